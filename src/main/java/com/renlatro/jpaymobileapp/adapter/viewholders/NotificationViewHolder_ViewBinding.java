/*
 * Assigns the five notification-row views of a NotificationViewHolder from its row view and clears
 * them on unbind. Every lookup is a typed lookup, so each view must exist and match its declared
 * class. Unbind may succeed only once, because it drops its target reference before clearing.
 */
package com.renlatro.jpaymobileapp.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brisk.jpay.R;

import butterknife.internal.Utils;

public class NotificationViewHolder_ViewBinding implements Unbinder {
    private  NotificationViewHolder target;

    public  NotificationViewHolder_ViewBinding( NotificationViewHolder target, View source) {
        this.target = target;

        // Each call throws an exception naming the quoted field if the id is missing or the view
        // cannot be cast to the given class.
        target.tvShortContent = Utils.findRequiredViewAsType(source, R.id.tv_short_content, "field 'tvShortContent'", TextView.class);
        target.tvDisplayDate = Utils.findRequiredViewAsType(source, R.id.tv_display_date, "field 'tvDisplayDate'", TextView.class);
        target.imvIcon = Utils.findRequiredViewAsType(source, R.id.imv_icon, "field 'imvIcon'", ImageView.class);
        // The background and foreground containers are cast to RelativeLayout, so the layout's
        // view type for these ids is part of the contract.
        target.viewBackground = Utils.findRequiredViewAsType(source, R.id.view_background, "field 'viewBackground'", RelativeLayout.class);
        target.viewForeground = Utils.findRequiredViewAsType(source, R.id.view_foreground, "field 'viewForeground'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
         NotificationViewHolder target = this.target;
        // Throws on a repeated call; the target is nulled first, so even a call that throws midway
        // cannot be repeated.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvShortContent = null;
        target.tvDisplayDate = null;
        target.imvIcon = null;
        target.viewBackground = null;
        // Once cleared, getForegroundView on the holder returns null.
        target.viewForeground = null;
    }
}
