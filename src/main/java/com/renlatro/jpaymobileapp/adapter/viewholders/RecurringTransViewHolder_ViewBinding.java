/*
 * Assigns the seven views of a RecurringTransViewHolder from its row view and clears them on
 * unbind. The holder's constructor triggers the lookups through ButterKnife.bind. Each lookup
 * checks both that the view is present and that it has the declared type. Unbind works once and
 * throws on any later call.
 */
package com.renlatro.jpaymobileapp.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.JTouchFeedBackImageButton;

import butterknife.internal.Utils;

public class RecurringTransViewHolder_ViewBinding implements Unbinder {
    private RecurringTransViewHolder target;

    public RecurringTransViewHolder_ViewBinding(RecurringTransViewHolder target, View source) {
        this.target = target;

        // Every lookup in this constructor is typed, so a missing id or a view of another class
        // throws an exception naming the quoted field.
        target.imvPaymentMethod = Utils.findRequiredViewAsType(source, R.id.imv_icon, "field 'imvPaymentMethod'", ImageView.class);
        target.txtPaymentMethod = Utils.findRequiredViewAsType(source, R.id.txt_payment_method, "field 'txtPaymentMethod'", TextView.class);
        target.txtInmateName = Utils.findRequiredViewAsType(source, R.id.txt_inmate, "field 'txtInmateName'", TextView.class);
        target.txtInterval = Utils.findRequiredViewAsType(source, R.id.txt_interval, "field 'txtInterval'", TextView.class);
        target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
        target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txtAmount'", TextView.class);
        // The cast target is the project's button class, so the layout has to declare that class
        // for this id.
        target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btnEdit'", JTouchFeedBackImageButton.class);
    }

    @Override
    public void unbind() {
        RecurringTransViewHolder target = this.target;
        // A null target signals an earlier unbind; the reference is dropped before the fields are
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled here, in the same order.
        target.imvPaymentMethod = null;
        target.txtPaymentMethod = null;
        target.txtInmateName = null;
        target.txtInterval = null;
        target.txtStatus = null;
        target.txtAmount = null;
        target.btnEdit = null;
    }
}
