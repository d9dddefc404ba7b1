/*
 * Holds the name, id, facility and check-icon views for one inmate row. ButterKnife binds them
 * through InmateViewHolder_ViewBinding, and row taps are forwarded to a listener the caller
 * supplies.
 */
package com.renlatro.jpaymobileapp.adapter.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brisk.jpay.R;

public class InmateViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_inmate_name)
    public TextView tvInmateName;
    @BindView(R.id.tv_inmate_id)
    public TextView tvInmateId;

    @BindView(R.id.tv_inmate_facility)
    public TextView tvInmateFacility;
    @BindView(R.id.imv_check_icon)
    public View imgCheckIcon;

    public InmateViewHolder(View view, View.OnClickListener onClickListener) {
        super(view);
        ButterKnife.bind(this, view);
        // The listener is attached to the row root, not to any bound child view.
        view.setOnClickListener(onClickListener);
    }
}
