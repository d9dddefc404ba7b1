package com.renlatro.jpaymobileapp.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.inmate.payment.Sticker;

import app.util.AppUtils;

import java.io.File;

import s6.c_2;

import t6.d_2;

/**
 * Sticker thumbnail, always fetched from the server by sticker id.
 */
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
    protected c_2 createOptions() {
        // Sets the scale type here because this runs just before each load, after the views
        // already exist.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        c_2 options = new c_2.b_2()
                .C(true)
                .y(0)
                .v(true)
                .w(true)
                .B(d_2.IN_SAMPLE_POWER_OF_2)
                .t(Bitmap.Config.RGB_565)
                .z(new w6.b_2())
                .A(new Handler())
                .u();
        return options;
    }

    @Override
    protected String getImageUrl() {
        if (data == null) {
            return "";
        }
        // The ScreenType=thumbnail parameter asks the server for the thumbnail rendering of the
        // sticker.
        return String.format("%s/JPayMail64WS/JPayEMessageService.asmx/GetSticker/Sticker.png?StickerId=%s&ScreenType=thumbnail",
                AppUtils.getBaseUrl(),
                ((Sticker)data).getStickerId());
    }

    @Override
    protected File getLocalFile() {
        // No local copy is kept, so every sticker load uses the network.
        return null;
    }
}
