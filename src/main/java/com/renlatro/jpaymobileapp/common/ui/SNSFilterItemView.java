/*
 * Filter tile that inflates its layout into itself and exposes the name, thumbnail and check icon
 * views. It sizes itself as a list cell from the screen width: a third of the width in landscape
 * or half in portrait, minus 16 pixels, with the height three quarters of that. A 1080-pixel
 * portrait screen gives 540 - 16 = 524 wide and 600 / (800 / 524) = 393 high.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisk.jpay.R;

public class SNSFilterItemView extends RelativeLayout {
    public TextView nameView;
    public JSNSFilterDownloadImageView thumbnailView;
    public ImageView checkIcon;

    public SNSFilterItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context);
    }

    public SNSFilterItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public SNSFilterItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.sns_filter_item_view, this);
        nameView = findViewById(R.id.filter_name);
        thumbnailView = findViewById(R.id.filter_thumbnail);
        checkIcon = findViewById(R.id.imv_check_icon);
        // Kept non-clickable so taps reach the containing list's item handling.
        setClickable(false);
        adjustSize();
    }

    private void adjustSize() {
        // The context must be an Activity for the display metrics to be read.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width /= 3;
        } else {
            width /= 2;
        }
        width -= 16;
        int height = (int) (600.0d / (800.0d / ((double) width)));
        // Params are usually absent during construction, so new AbsListView params are made for
        // use inside a list or grid.
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = height;
        } else {
            layoutParams = new AbsListView.LayoutParams(width, height);
        }
        setLayoutParams(layoutParams);
        // Padding is given in raw pixels.
        setPadding(12, 8, 12, 8);
    }
}
