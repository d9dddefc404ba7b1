/*
 * Assigns the five history-row views of an SNSHistoryAdapterViewHolder from its row view and
 * clears them on unbind. The holder's constructor triggers it through ButterKnife.bind, and every
 * lookup is typed, so a missing or mistyped view fails at bind time.
 */
package com.renlatro.jpaymobileapp.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.JSNSDownloadImageView;

import butterknife.internal.Utils;

public class SNSHistoryAdapterViewHolder_ViewBinding implements Unbinder {

    private SNSHistoryAdapterViewHolder target;

    public SNSHistoryAdapterViewHolder_ViewBinding(SNSHistoryAdapterViewHolder target, View source) {
        this.target = target;

        // The thumbnail must be a JSNSDownloadImageView or subclass; a plain ImageView under this
        // id makes the cast fail with an exception naming imgThumbnail.
        target.imgThumbnail = Utils.findRequiredViewAsType(source, R.id.img_sns_thumbnail, "field 'imgThumbnail'", JSNSDownloadImageView.class);
        target.tvCreatedDate = Utils.findRequiredViewAsType(source, R.id.tv_created_date, "field 'tvCreatedDate'", TextView.class);
        target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_inmate_full_name, "field 'tvFullName'", TextView.class);
        target.tvStampCost = Utils.findRequiredViewAsType(source, R.id.tv_stamp_cost, "field 'tvStampCost'", TextView.class);
        // imvCheck is typed ImageView here, while InmateViewHolder binds the same id as a plain
        // View.
        target.imvCheck = Utils.findRequiredViewAsType(source, R.id.imv_check_icon, "field 'imvCheck'", ImageView.class);
    }

    @Override
    public void unbind() {
        SNSHistoryAdapterViewHolder target = this.target;
        // Throws when unbind has already run, since the target reference was nulled on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is set to null so the holder no longer references the row's views.
        target.imgThumbnail = null;
        target.tvCreatedDate = null;
        target.tvFullName = null;
        target.tvStampCost = null;
        target.imvCheck = null;

    }
}
