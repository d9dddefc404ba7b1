/*
 * Base frame view that shows an image with a progress spinner and a not-found placeholder.
 * Subclasses give the remote URL, an optional local file and the image loader's display options.
 * setImageData stores the payload and runs loadImage, which uses an existing local file before the
 * remote URL. Loader callbacks switch the three child views on the UI thread; on failure, a
 * server-maintenance check either opens the maintenance screen or shows the placeholder. The type
 * parameter is unused here: the payload is held as a plain Object and cast by subclasses.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import service.ServiceError;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.checkservermaintain.ServerMaintainScreen;

import app.model.WsResult;
import app.task.CheckServerMaintainTask;
import app.task2.ResultListener;

import app.util.AppUtils;
import app.util.Logger;

import java.io.File;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.assist.FailReason;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public abstract class JAutoDownloadImageVIew<T> extends FrameLayout {
    private static final String TAG = JAutoDownloadImageVIew.class.getSimpleName();


    /**
     * Set by initViews, which each constructor calls, so these three views exist from construction
     * on.
     */
    protected ImageView imageView;
    protected View notFoundView;
    protected ProgressBar progressBar;
    /**
     * Payload from setImageData that subclasses cast when building URLs or file names; while it is
     * null, loadImage does nothing.
     */
    protected Object data;

    public JAutoDownloadImageVIew(Context context) {
        super(context);
        initViews();
    }

    public JAutoDownloadImageVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public JAutoDownloadImageVIew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        RelativeLayout viewSnsImageView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.sns_auto_download_image_view_layout, null);
        addView(viewSnsImageView);
        imageView = (ImageView) viewSnsImageView.findViewById(R.id.img_view);
        notFoundView = viewSnsImageView.findViewById(R.id.fl_image_not_found);
        progressBar = (ProgressBar) viewSnsImageView.findViewById(R.id.progress_bar);
    }

    /**
     * Stops a pending or running load bound to imageView; onLoadingCancelled is empty, so the
     * visibility of the three views stays as it was.
     */
    public void cancelImage() {
        ImageLoader.getInstance().cancelDisplayTask(imageView);
    }

    protected abstract String getImageUrl();

    protected abstract File getLocalFile();

    protected abstract DisplayImageOptions createOptions();

    private void loadImage() {
        if(data==null){
            return;
        }
        String url = null;
        File localFile = getLocalFile();
        if (localFile != null && localFile.exists()) {
            url = "file://" + localFile.getAbsolutePath();
            Logger.debug(TAG, "Load local SNS Image: " + url);
        } else {
            url = getImageUrl();
            Logger.debug(TAG, "Download SNS: " + url);
        }

        // Effectively final copy so the anonymous listener can read the chosen URL.
        String finalUrl = url ;
        ImageLoader.getInstance().displayImage(url, imageView, createOptions(), new ImageLoadingListener() {
            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                AppUtils.runOnUiThread(() -> {
                    showImageView();
                });
            }

            @Override
            public void onLoadingStarted(String s, View view) {
                // Only remote loads show the spinner.
                if(!finalUrl.contains("file://")){
                    AppUtils.runOnUiThread(()->showProgress());
                }
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                Logger.debug(getLogTag(), "onLoadingFailed " + failReason.toString() + " img " + s);
                // Every load failure asks the server whether it is in maintenance. Success opens
                // the maintenance screen, which needs the view's context to be an Activity; a
                // server message or an error shows the not-found placeholder instead.
                new CheckServerMaintainTask(new ResultListener() {
                    @Override
                    public void onSuccess(Object result) {
                        ServerMaintainScreen.start((Activity) getContext());

                    }

                    @Override
                    public void onServerMessage(WsResult result) {
                        AppUtils.runOnUiThread(()->showNotFoundForMessage());
                    }

                    @Override
                    public void onError(ServiceError error) {
                        AppUtils.runOnUiThread(()->showNotFoundForError());
                    }
                    private void showNotFoundForMessage() {
                        progressBar.setVisibility(GONE);
                        imageView.setVisibility(GONE);
                        notFoundView.setVisibility(VISIBLE);
                    }

                    private void showNotFoundForError() {
                        progressBar.setVisibility(GONE);
                        imageView.setVisibility(GONE);
                        notFoundView.setVisibility(VISIBLE);
                    }
                }, getContext()).execute();

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    private void showImageView() {
        progressBar.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
        notFoundView.setVisibility(GONE);
    }

    private void showProgress() {
        progressBar.setVisibility(VISIBLE);
    }

    static String getLogTag() {
        return TAG;
    }

    /**
     * Stores the payload and loads at once, so any subclass field read by getImageUrl, such as the
     * user id in the mail attachment view, must be set before this call.
     */
    public void setImageData(Object data) {
        this.data = data;
        loadImage();
    }
}
