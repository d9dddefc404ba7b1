/*
 * Image view for mail attachments, with a MailItem2 as payload. The image comes from a cached file
 * named after the item when one exists, and otherwise from an attachment URL built with the user
 * id. Display options decode at a power-of-two sample size in RGB_565, cache in memory and on
 * disk, and reset the view before each load.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;

import app.inmate.payment.MailItem2;

import app.util.AppUtils;

import java.io.File;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class JSNSDownloadImageView extends JAutoDownloadImageVIew<MailItem2> {
    /**
     * Used only in the attachment URL; defaults to 0 and must be set with setUserId before
     * setImageData, because setImageData loads at once.
     */
    private int userId;

    public JSNSDownloadImageView(Context context) {
        super(context);
    }

    public JSNSDownloadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JSNSDownloadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Empty string when there is no payload; loadImage already returns early on null data, so
        // this only covers direct calls.
        if (data == null) {
            return "";
        }
        return AppUtils.getAttachmentUrl((MailItem2)data, userId);
    }

    @Override
    protected File getLocalFile() {
        String url = getImageKey();
        // An empty file name skips the disk lookup, and the base class then falls back to the
        // attachment URL.
        if (!AppUtils.isEmpty(url)) {
            return AppUtils.getCachedFile(getContext(), url);
        }
        return null;
    }

    protected String getImageKey() {
        return AppUtils.getFileName((MailItem2) data);
    }

    public void setUserId(int uid) {
        this.userId = uid;
    }
}
