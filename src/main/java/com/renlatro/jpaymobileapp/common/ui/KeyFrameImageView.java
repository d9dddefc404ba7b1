/*
 * Shows a mail item's keyframe image by loading a PNG from the app media directory with Universal
 * Image Loader, and downloads that PNG from the web service when the local load fails. setVMail
 * stores the mail and callback and starts the first load. loadThumbnail and downloadKeyframe call
 * each other through their listeners: a failed load starts a download, and a finished download
 * loads again. The downloading flag keeps a second request from starting while one is running. On
 * a not-found error a server maintenance check runs, which either reports the missing keyframe or
 * calls the callback's onDone.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import service.ServiceError;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.exception.ConfigurationServiceException;
import com.renlatro.jpaymobileapp.velmetor.JPayUserVMail;

import app.download.DownloadListener;
import app.download.DownloadRequest;
import app.model.WsResult;
import app.task.CheckServerMaintainTask;
import app.task2.ResultListener;
import app.velmetor.RecordingCallback;

import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import java.io.File;
import java.net.HttpURLConnection;

/**
 * Image view that shows a velmetor keyframe from the media directory and downloads it when the
 * local load fails.
 */
public class KeyFrameImageView extends AppCompatImageView {

    /**
     * Tag passed to every Logger call in this class.
     */
    private static final String logTag = KeyFrameImageView.class.getSimpleName();
    /**
     * Set true in onTotalSize and cleared on complete, error or file-exists; downloadKeyframe
     * returns early while it is true, so repeated load failures during a running download do not
     * queue more requests.
     */
    private boolean downloading = false;
    /**
     * Mail whose keyframe is shown; null until setVMail, and loadThumbnail does nothing while it
     * is null.
     */
    private JPayUserVMail vMail;
    /**
     * Callback whose onDone runs when the maintenance check after a not-found download succeeds.
     */
    private RecordingCallback mailInfo;

    public KeyFrameImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public KeyFrameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyFrameImageView(Context context) {
        super(context);
    }

    /**
     * Builds the keyframe URL from the base URL, the mail's unique id and authorization code and
     * the logged-in user's id, then starts an unencrypted download into the media directory. Does
     * nothing while a download is running or when no user profile exists, since the URL needs the
     * user id.
     */
    private void downloadKeyframe(final JPayUserVMail mail) throws ConfigurationServiceException {
        if (downloading) {
            return;
        }

        if (Session2.userProfile == null) {
            return;
        }

        String downloadURL = String.format("%s/JPayMail64WS/JPayEmessageService.asmx/velmetorKeyframe/%s.png?AuthorizationCode=%s&&CustomerId=%s",
                AppUtils.getBaseUrl(),
                mail.uniqueId,
                mail.authorizationCode,
                Session2.userProfile.userId);

        Logger.log(logTag, "Download keyframe: " + mail.uniqueId);

        // The file name is the same one loadThumbnail reads, so a finished download is picked up
        // by the next load.
        DownloadRequest downloadRequest = new DownloadRequest.Builder()
                .setContext(getContext())
                .setUrl(downloadURL)
                .setEncrypt(false)
                .setDirectory(AppUtils.getMediaDirectory(getContext(), ""))
                .setFileName(mail.getImageFileName())
                .setListener(new DownloadListener() {
                    @Override
                    public void onStart() {
                        Logger.log(logTag, "onDownloadStarted Keyframe " + mail.getImageFileName());
                    }

                    @Override
                    public void onProgress(int downloadId, float totalBytes) {
                        Logger.log(logTag, "onDownLoadGoing Keyframe " + mail.getImageFileName() + " " + downloadId + "% ");
                    }

                    @Override
                    public void onComplete(File file) {

                        // Cleared before reloading so that, if the new file still fails to load,
                        // the failure handler can start another download.
                        downloading = false;

                        Logger.log(logTag, "onDownloadFinished Keyframe " + mail.getImageFileName() + " file path " + file.getAbsolutePath());

                        // Reloads using the vMail field, not the mail parameter, so the view shows
                        // whichever mail is current when the download ends.
                        loadThumbnail();
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        downloading = false;

                        Logger.log(logTag, "onDownloadError errorCode " + mail.getImageFileName());

                        // Only a not-found error leads to the maintenance check; any other error
                        // code is only logged.
                        if (errorCode == HttpURLConnection.HTTP_NOT_FOUND) {
                            // Maintenance check
                            new CheckServerMaintainTask(new ResultListener() {
                                @Override
                                public void onError(ServiceError serviceError) {

                                    // Both onError and onServerMessage report the same
                                    // missing-keyframe message with the account name and inmate
                                    // id.
                                    AppUtils.reportError(
                                            KeyFrameImageView.this.getContext(),
                                            KeyFrameImageView.class.getSimpleName(),
                                            DownloadListener.class.getSimpleName() + ".onDownloadError",
                                            "Keyframe "
                                                    + mail.getImageFileName()
                                                    + " is missing, data[account name:"
                                                    + mail.accountName
                                                    + " inmate id: "
                                                    + mail.inmateId
                                                    + "]");
                                }

                                @Override
                                public void onServerMessage(WsResult wsResult) {

                                    AppUtils.reportError(
                                            KeyFrameImageView.this.getContext(),
                                            KeyFrameImageView.class.getSimpleName(),
                                            DownloadListener.class.getSimpleName() + ".onDownloadError",
                                            "Keyframe "
                                                    + mail.getImageFileName()
                                                    + " is missing, data[account name:"
                                                    + mail.accountName
                                                    + " inmate id: "
                                                    + mail.inmateId
                                                    + "]");
                                }

                                @Override
                                public void onSuccess(Object o) {
                                    mailInfo.onDone();
                                }
                            }, KeyFrameImageView.this.getContext()).execute();
                        }
                    }

                    @Override
                    public void onFileExists() {
                        // The file is already on disk; the flag is cleared but no reload is
                        // started here.
                        downloading = false;
                    }

                    @Override
                    public void onTotalSize(float totalBytes) {
                        // The flag is set here, once the size is known, not when the request is
                        // executed.
                        downloading = true;
                        Logger.log(logTag, "onDownloadStarted Keyframe " + mail.getImageFileName());
                    }
                }).build();

        downloadRequest.execute();
    }

    private void loadThumbnail() {
        if (vMail == null) {
            return;
        }
        String img = "file://" + AppUtils.getMediaDirectory(getContext(), "").getPath() + File.separator + vMail.getImageFileName();

        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(img, this,
                AppUtils.getDisplayOptions(R.drawable.ic_default_keyframe),
                new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                        Logger.log(logTag, "onLoadingFailed " + failReason.toString() + " img " + imageUri);

                        // Image missing locally, download it again
                        try {
                            // Starts the download whose onComplete calls loadThumbnail again; the
                            // downloading flag limits this load/download loop to one request at a
                            // time.
                            downloadKeyframe(vMail);
                        } catch (ConfigurationServiceException e) {
                            Logger.logException(e);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
    }

    /**
     * Both fields are set before loading because the load and download listeners read them later.
     */
    public void setVMail(JPayUserVMail vMail, RecordingCallback mailInfo) {
        this.vMail = vMail;
        this.mailInfo = mailInfo;

        loadThumbnail();
    }
}
