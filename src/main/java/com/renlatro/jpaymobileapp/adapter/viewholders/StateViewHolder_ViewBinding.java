/*
 * Assigns the three views of a StateViewHolder from its row view and clears them on unbind. The
 * holder's constructor triggers this through ButterKnife.bind.
 */
package com.renlatro.jpaymobileapp.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brisk.jpay.R;

import butterknife.internal.Utils;

public class StateViewHolder_ViewBinding implements Unbinder {
    private StateViewHolder target;

    public StateViewHolder_ViewBinding(StateViewHolder target, View source) {
        this.target = target;

        target.txtStateName = Utils.findRequiredViewAsType(source, R.id.txt_state_name, "field 'txtStateName'", TextView.class);
        target.imgCheckIcon = Utils.findRequiredViewAsType(source, R.id.imv_check_icon, "field 'imgCheckIcon'", ImageView.class);
        // parent is a plain View, so only the presence of rl_parent is checked.
        target.parent = Utils.findRequiredView(source, R.id.rl_parent, "field 'parent'");
    }

    @Override
    public void unbind() {
        StateViewHolder target = this.target;
        // A second unbind throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtStateName = null;
        target.imgCheckIcon = null;
        // StateViewHolder.setParentOnClickListener re-finds this view from itemView when it is
        // null.
        target.parent = null;
    }
}
