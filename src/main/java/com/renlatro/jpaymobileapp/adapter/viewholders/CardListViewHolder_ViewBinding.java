/*
 * Binds the seven card-row views of a CardListViewHolder from its row view and clears them on
 * unbind. The constructor does every lookup at once, so a missing view fails at bind time. Unbind
 * drops the holder reference first, then nulls every field, which makes a second call throw.
 */
package com.renlatro.jpaymobileapp.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brisk.jpay.R;

import butterknife.internal.Utils;

public class CardListViewHolder_ViewBinding implements Unbinder {
    private CardListViewHolder target;

    public CardListViewHolder_ViewBinding(CardListViewHolder target, View source) {
        this.target = target;

        // The quoted name is used only in the error message when the view is missing or has the
        // wrong type.
        target.textViewNumber = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'textViewNumber'", TextView.class);
        target.textViewExpirationDate = Utils.findRequiredViewAsType(source, R.id.card_expiration, "field 'textViewExpirationDate'", TextView.class);
        target.textViewHoldersName = Utils.findRequiredViewAsType(source, R.id.card_holders_name, "field 'textViewHoldersName'", TextView.class);
        // viewForeGround, viewBackground and viewDivider are plain Views, so findRequiredView
        // checks only that the id exists and does no cast.
        target.viewForeGround = Utils.findRequiredView(source, R.id.view_foreground, "field 'viewForeGround'");
        target.viewBackground = Utils.findRequiredView(source, R.id.view_background, "field 'viewBackground'");
        target.imgMoveToAgreement = Utils.findRequiredViewAsType(source, R.id.img_agreement, "field 'imgMoveToAgreement'", ImageView.class);
        target.viewDivider = Utils.findRequiredView(source, R.id.divider, "field 'viewDivider'");
    }

    @Override
    public void unbind() {
        CardListViewHolder target = this.target;
        // Guards against a double unbind; the state check comes before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, getForegroundView on the holder returns null.
        target.textViewNumber = null;
        target.textViewExpirationDate = null;
        target.textViewHoldersName = null;
        target.viewForeGround = null;
        target.viewBackground = null;
        target.imgMoveToAgreement = null;
        target.viewDivider = null;
    }
}
