/*
 * Builds one list cell for an e-card from an inflated layout holding an image view, with an
 * animated loading GIF from the app assets centred over it. The cell starts unclickable.
 * setECardImage shows the real bitmap, stops the GIF animation and then makes the cell clickable.
 * fitToScreen casts the context to Activity, so the view must be built with an Activity context.
 */
package com.renlatro.jpaymobileapp.email.ecard;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brisk.jpay.R;

import app.util.Logger;

import java.io.InputStream;

public class ECardItemView extends RelativeLayout {

    private ImageView ecardImage;
    private GifDecoderView gifView;

    public ECardItemView(Context context) {
        super(context);
        initView(context);
    }

    public ECardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ECardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        li.inflate(R.layout.ecard_item_view, this);
        this.ecardImage = (ImageView) this.findViewById(R.id.ecard_image);

        InputStream inputStream = null;

        try {
            inputStream = context.getAssets().open("ecard_loading.gif");
        } catch (Exception e) {
            Logger.logException(e);
        }

        // If the asset cannot be opened, the exception is only logged and the null stream is
        // handed on to GifDecoderView.
        this.gifView = new GifDecoderView(context, inputStream);

        this.addView(this.gifView);

        // The params are read only after addView, because addView gives the child default
        // RelativeLayout params, which the cast depends on; -1 is RelativeLayout.TRUE for the
        // rule.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gifView.getLayoutParams();

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        gifView.setLayoutParams(layoutParams);

        this.setClickable(false);
        this.fitToScreen();
    }

    private void fitToScreen() {

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) this.getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Two cards fit side by side in portrait and three in landscape, less 16 pixels each; for
        // example, 1080 pixels portrait gives 1080 / 2 - 16 = 524.
        int width = metrics.widthPixels;

        if (this.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = width / 3;
        } else {
            width = width / 2;
        }

        width = width - 16;

        // Keep the 800x600 aspect ratio of the e-card
        double scaleFactorW = 800.0 / width;

        // The height works out to width * 3 / 4, truncated; a width of 524 gives 800 / 524 ≈ 1.527
        // and 600 / 1.527 = 393.
        int height = (int) (600.0 / scaleFactorW);

        // Inside a constructor the view has no parent yet, so the params are normally null and new
        // AbsListView params are made, sizing the cell as an item of a list or grid.
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) this.getLayoutParams();
        if(layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = height;
        } else {
            layoutParams = new AbsListView.LayoutParams(width, height);
        }

        this.setLayoutParams(layoutParams);
        // These padding values are raw pixels and are not scaled for screen density.
        this.setPadding(12, 8, 12, 8);
    }

    /**
     * A null image returns at once, leaving the loading GIF running and the cell unclickable.
     */
    public void setECardImage(Bitmap image) {

        if (image == null) {
            return;
        }

        if (ecardImage != null) {
            this.ecardImage.setImageBitmap(image);
            this.ecardImage.setVisibility(View.VISIBLE);
        }

        gifView.stopAnimation();
        gifView.setVisibility(View.GONE);
        this.setClickable(true);
    }
}
