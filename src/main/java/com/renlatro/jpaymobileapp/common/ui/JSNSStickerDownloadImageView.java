/*
 * Image view for sticker thumbnails, built like the filter view but keyed by Sticker.getStickerId
 * and asking for the thumbnail screen type. getLocalFile returns null, so images come from the
 * loader's caches or the remote URL. createOptions also sets the image view's scale type.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.inmate.payment.Sticker;

import app.util.AppUtils;

import java.io.File;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class JSNSStickerDownloadImageView extends JAutoDownloadImageVIew<Sticker> {

    public JSNSStickerDownloadImageView(Context context) {
        super(context);
    }

    public JSNSStickerDownloadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JSNSStickerDownloadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected DisplayImageOptions createOptions() {
        // createOptions runs on each loadImage, so the view is set to FIT_CENTER before every
        // sticker load, which scales the whole sticker to fit inside the view.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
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
        // A sticker id of 12 gives a URL ending in StickerId=12&ScreenType=thumbnail after the
        // base URL and service path.
        return String.format("%s/JPayMail64WS/JPayEMessageService.asmx/GetSticker/Sticker.png?StickerId=%s&ScreenType=thumbnail",
                AppUtils.getBaseUrl(),
                ((Sticker)data).getStickerId());
    }

    @Override
    protected File getLocalFile() {
        // Null sends loadImage down the remote branch, so the progress spinner shows.
        return null;
    }
}
