/*
 * Holds the five views of one receiver list row; the constructor passes the row to ButterKnife,
 * which uses SnapReceiverListViewHolder_ViewBinding to assign each field.
 */
package com.renlatro.jpaymobileapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brisk.jpay.R;

public class SnapReceiverListViewHolder {

    /**
     * These fields stay non-private because the binding class assigns them directly.
     */
    @BindView(R.id.txt_inmate_name)
    TextView receiverFullName;
    @BindView(R.id.txt_inmate_facility)
    TextView facilityName;
    @BindView(R.id.txt_inmate_id)
    TextView inmateId;
    @BindView(R.id.txt_single_line)
    TextView singleLine;
    @BindView(R.id.ln_inmate_info)
    View inmateInfo;

    public SnapReceiverListViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
