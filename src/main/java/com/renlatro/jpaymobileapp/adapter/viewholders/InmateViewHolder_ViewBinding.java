/*
 * Assigns the four inmate-row views of an InmateViewHolder from its row view and clears them on
 * unbind. The holder's constructor triggers it through ButterKnife.bind before the click listener
 * is attached.
 */
package com.renlatro.jpaymobileapp.adapter.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brisk.jpay.R;

import butterknife.internal.Utils;

public class InmateViewHolder_ViewBinding implements Unbinder {
    private InmateViewHolder target;

    public InmateViewHolder_ViewBinding(InmateViewHolder target, View source) {
        this.target = target;

        target.tvInmateName = Utils.findRequiredViewAsType(source, R.id.tv_inmate_name, "field 'tvInmateName'", TextView.class);
        target.tvInmateId = Utils.findRequiredViewAsType(source, R.id.tv_inmate_id, "field 'tvInmateId'", TextView.class);
        target.tvInmateFacility = Utils.findRequiredViewAsType(source, R.id.tv_inmate_facility, "field 'tvInmateFacility'", TextView.class);
        // imgCheckIcon is typed as a plain View, so any view type under this id is accepted.
        target.imgCheckIcon = Utils.findRequiredView(source, R.id.imv_check_icon, "field 'imgCheckIcon'");
    }

    @Override
    public void unbind() {
        InmateViewHolder target = this.target;
        // A second unbind throws because the target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views from the holder; the click listener set on the row
        // is left in place.
        target.tvInmateName = null;
        target.tvInmateId = null;
        target.tvInmateFacility = null;
        target.imgCheckIcon = null;
    }
}
