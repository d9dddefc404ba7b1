/*
 * Holds the thumbnail, date, name, stamp-cost and check views of one history row in a
 * RecyclerView. ButterKnife fills each field through SNSHistoryAdapterViewHolder_ViewBinding when
 * the constructor runs.
 */
package com.renlatro.jpaymobileapp.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.JSNSDownloadImageView;

public class SNSHistoryAdapterViewHolder extends RecyclerView.ViewHolder {
    /**
     * Typed as JSNSDownloadImageView, so the layout must use that class for img_sns_thumbnail.
     */
    @BindView(R.id.img_sns_thumbnail)
    public JSNSDownloadImageView imgThumbnail;
    @BindView(R.id.tv_created_date)
    public TextView tvCreatedDate;
    @BindView(R.id.tv_inmate_full_name)
    public TextView tvFullName;
    @BindView(R.id.tv_stamp_cost)
    public TextView tvStampCost;
    /**
     * The id imv_check_icon is also bound by other holders; each holder binds only within its own
     * row view.
     */
    @BindView(R.id.imv_check_icon)
    public ImageView imvCheck;

    public SNSHistoryAdapterViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
