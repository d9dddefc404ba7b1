/*
 * Image view for filter thumbnails, with a FilterItem as payload. The URL is built from the base
 * URL and the item's id, and getLocalFile returns null, so each load goes through the image
 * loader's caches or the network. Its display options are the same as the mail attachment view's:
 * reset before loading, memory and disk cache, power-of-two sampling and RGB_565.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;

import app.inmate.payment.FilterItem;

import app.util.AppUtils;

import java.io.File;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class JSNSFilterDownloadImageView extends JAutoDownloadImageVIew<FilterItem> {

    public JSNSFilterDownloadImageView(Context context) {
        super(context);
    }

    public JSNSFilterDownloadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JSNSFilterDownloadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected DisplayImageOptions createOptions() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .delayBeforeLoading(0)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .handler(new Handler())
                .build();
        return options;
    }

    @Override
    protected String getImageUrl() {
        if (data == null) {
            return "";
        }
        // Both placeholders are filled with %s, so the id goes in through its string form; an id
        // of 7 ends the URL with FilterId=7.
        return String.format("%s/JPayMail64WS/JPayEMessageService.asmx/GetFilter/Filter.png?FilterId=%s",
                AppUtils.getBaseUrl(),
                ((FilterItem)data).id);
    }

    @Override
    protected File getLocalFile() {
        // Null sends loadImage down the remote branch, so the spinner shows while each filter
        // loads.
        return null;
    }
}
