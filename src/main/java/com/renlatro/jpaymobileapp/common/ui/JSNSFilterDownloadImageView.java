package com.renlatro.jpaymobileapp.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;

import app.inmate.payment.FilterItem;

import app.util.AppUtils;

import java.io.File;

import s6.c_2;

import t6.d_2;

/**
 * Filter preview image, always fetched from the server by filter id.
 */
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
    protected c_2 createOptions() {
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
        // Builds the filter URL from the base URL and the filter id, for example
        // base/.../GetFilter/Filter.png?FilterId=7.
        return String.format("%s/JPayMail64WS/JPayEMessageService.asmx/GetFilter/Filter.png?FilterId=%s",
                AppUtils.getBaseUrl(),
                ((FilterItem)data).id);
    }

    @Override
    protected File getLocalFile() {
        // No local copy is kept, so every load goes to the network and shows the progress bar.
        return null;
    }
}
