/*
 * Holds the text, date, icon and two layered containers of one notification row in a RecyclerView.
 * getForegroundView from BaseFragment returns the foreground container, and ButterKnife fills
 * every field through NotificationViewHolder_ViewBinding.
 */
package com.renlatro.jpaymobileapp.adapter.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brisk.jpay.R;

import swipe.BaseFragment;

public class NotificationViewHolder extends RecyclerView.ViewHolder implements BaseFragment {

    @BindView(R.id.tv_short_content)
    public TextView tvShortContent;

    @BindView(R.id.tv_display_date)
    public TextView tvDisplayDate;

    @BindView(R.id.imv_icon)
    public ImageView imvIcon;

    /**
     * Both layers are typed RelativeLayout, so the layout must use RelativeLayout (or a subclass)
     * for these ids or binding throws.
     */
    @BindView(R.id.view_background)
    public RelativeLayout viewBackground;

    @BindView(R.id.view_foreground)
    public RelativeLayout viewForeground;

    public NotificationViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    /**
     * Returns null after NotificationViewHolder_ViewBinding.unbind has run.
     */
    @Override
    public View getForegroundView() {
        return viewForeground;
    }
}
