/*
 * Assigns a SnapReceiverListViewHolder's view fields from a row view and can clear them later.
 * ButterKnife.bind in the holder's constructor creates this binding with the holder and row, and
 * unbind may succeed only once after that.
 */
package com.renlatro.jpaymobileapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brisk.jpay.R;

import butterknife.internal.Utils;

public class SnapReceiverListViewHolder_ViewBinding implements Unbinder {
    private SnapReceiverListViewHolder target;

    public SnapReceiverListViewHolder_ViewBinding(SnapReceiverListViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is missing or the view
        // is not a TextView, so a layout mismatch shows up as soon as the row is bound.
        target.receiverFullName = Utils.findRequiredViewAsType(source, R.id.txt_inmate_name, "field 'receiverFullName'", TextView.class);
        target.facilityName = Utils.findRequiredViewAsType(source, R.id.txt_inmate_facility, "field 'facilityName'", TextView.class);
        target.inmateId = Utils.findRequiredViewAsType(source, R.id.txt_inmate_id, "field 'inmateId'", TextView.class);
        target.singleLine = Utils.findRequiredViewAsType(source, R.id.txt_single_line, "field 'singleLine'", TextView.class);
        // inmateInfo is a plain View, so only the presence of the id is checked and no cast is
        // made.
        target.inmateInfo = Utils.findRequiredView(source, R.id.ln_inmate_info, "field 'inmateInfo'");
    }


    @Override
    public void unbind() {
        SnapReceiverListViewHolder target = this.target;
        // A null target means unbind already ran; a second call throws instead of silently
        // succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.receiverFullName = null;
        target.facilityName = null;
        target.inmateId = null;
        target.singleLine = null;
        target.inmateInfo = null;
    }
}
