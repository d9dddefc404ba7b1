/*
 * Retrieves one velmetor video by repairing it on the server, downloading it encrypted into the
 * VelmeTor folder and decrypting it, then reports success or an error to the callback.
 * fixCodecError is the entry point: it removes any local copy and runs FixVideoCodecTask, and on
 * success starts a download whose completion feeds SaveVelmetorTask. retriesLeft and fallbackTried
 * are shared across these asynchronous steps. They limit the repair retries and allow a single 404
 * fallback through FetchVelmetorTask for the lifetime of the handler.
 */
package com.renlatro.jpaymobileapp.velmetor;

import android.content.Context;

import app.download.DownloadListener;
import app.download.DownloadRequest;
import app.task.SaveVelmetorTask;
import app.velmetor.VelmetorAttachmentList;

import com.brisk.jpay.R;

import app.util.AppState;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Downloads, decrypts and repairs one velmetor, reporting a single success or error to the
 * callback.
 */
public class VelmetorHandler {
    private static final String TAG = "e";
    private VelmetorHandlerCallback callback;
    /**
     * Counts down on each failed repair. Starting at 3, the third failure reaches 0 and stops
     * retrying, so the repair is requested at most three times.
     */
    private int retriesLeft = 3;
    private JPayUserVMail mail;
    private Context context;
    private String filePath;

    /**
     * Set on the first 404 and never reset, so a later 404 ends in onError instead of another
     * metadata fetch.
     */
    private boolean fallbackTried = false;

    public interface VelmetorHandlerCallback {
        void onError(String message);
        void onSuccess();
    }

    public VelmetorHandler(JPayUserVMail velmetor,  Context context, String filePath,
                            VelmetorHandlerCallback callback) {
        this.mail = velmetor;
        this.context = context;
        this.filePath = filePath;
        this.callback = callback;
    }

    private void deleteDownloadedFile() {
        if(mail == null) return;
        String fileName = mail.getVideoFileName();

        // filePath is deleted unconditionally; only the VelmeTor-folder copy goes through the
        // canonical-path check.
        File fileAtPath = new File(filePath);
        if (fileAtPath.exists()) {
            fileAtPath.delete();
        }
        File folderCopy = AppUtils.getFile(context, "VelmeTor", fileName);
        if (folderCopy != null && folderCopy.exists()) {
            try {
                // An IOException while resolving paths is rethrown unchecked to the caller. Inside
                // fixCodecError's try, that exception becomes an onError.
                String canonicalPath = AppUtils.getFile(context, "VelmeTor", fileName)
                        .getCanonicalPath();
                if (folderCopy.getCanonicalPath().startsWith(canonicalPath)) {
                    folderCopy.delete();
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private void startDownload(String fileName, String url) {
        DownloadRequest request = new DownloadRequest.Builder()
                .setContext(context)
                .setListener(new DownloadListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFileExists() {
                        // A file that already exists at the target is treated as a failure rather
                        // than reused.
                        if (callback != null)
                            callback.onError(context.getString(R.string.unableToRetrieveVelmetor));
                    }

                    @Override
                    public void onComplete(File f) {
                        // Decryption uses the path the download actually wrote to, not the
                        // filePath given to the constructor.
                        startDecrypt(mail, f.getAbsolutePath());
                    }

                    @Override
                    public void onProgress(int percent, float downloadedSize) {
                    }

                    @Override
                    public void onTotalSize(float totalSize) {
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        Logger.debug(TAG, "onDownloadError " + errorMessage);
                        // Only a 404 triggers the fallback, and only once. For example, 404 then
                        // 404 gives one refetch and then onError, while a 500 gives onError at
                        // once.
                        if (errorCode == HttpURLConnection.HTTP_NOT_FOUND && !fallbackTried) {
                            fallbackTried = true;
                            requestVelmetor();
                        } else {
                            // Inform user unable to retrieve videos
                            if (callback != null)
                                callback.onError(context.getString(R.string.unableToRetrieveVelmetor));
                        }
                    }
                })
                .setFileName(fileName)
                .setDirName("VelmeTor")
                .setEncrypt(true)
                .setUrl(url)
                .build();
        request.execute();
    }

    private void onCodecFixResult(int retriesLeft) {
        // With no retries left, the downloaded file is removed before the error is reported;
        // otherwise the whole repair sequence runs again, including another delete.
        if (retriesLeft == 0) {
            deleteDownloadedFile();
            if (callback != null)
                callback.onError(context.getString(R.string.unableToRetrieveVelmetor));

        } else {
            fixCodecError();
        }
    }

    private void requestVelmetor() {
        FetchVelmetorTask.FetchListener fetchListener = new FetchVelmetorTask.FetchListener() {
            @Override
            public void onSuccess(VelmetorAttachmentList velmetor) {
                String fileName = mail.getVideoFileName();
                // This URL uses the mail's authCodeDate, while the repair path in fixCodecError
                // uses authorizationCode; both add uniqueId and the session user id.
                String url = String.format("%s/JPayMail64WS/JPayEMessageService.asmx/velmetor/%s.mp4?AuthorizationCode=%s&&CustomerId=%s", AppUtils.getServerUrl(), mail.uniqueId, mail.authCodeDate, Session2.userProfile.userId);
                startDownload(fileName, url);
            }
            @Override
            public void onFailure(String message) {
                if (callback != null)
                    callback.onError(context.getString(R.string.unableToRetrieveVelmetor));
            }
        };
        // Records the request start time in shared app state just before the fetch is started.
        AppState.requestStartTime = System.nanoTime();
        FetchVelmetorTask fetchVelmetor = new FetchVelmetorTask(fetchListener);
        fetchVelmetor.execute();
    }

    private void startDecrypt(JPayUserVMail velmetor, String filePath) {
        SaveVelmetorTask task = new SaveVelmetorTask(context, velmetor, filePath, new SaveVelmetorTask.SaveVelmetorListener() {
            @Override
            public void onSaved(JPayUserVMail velmetor) {
                Logger.debug("VelmetorListFragment", "DecryptFileTask success");
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(String message) {
                AppUtils.logError(context,
                        VelmetorHandler.class.getSimpleName(),
                        SaveVelmetorTask.class.getSimpleName() + "." + SaveVelmetorTask.SaveVelmetorListener.class.getSimpleName() + ".onFailure",
                        message);
                // A failed decrypt removes the downloaded file, so no undecrypted video stays in
                // the folder.
                deleteDownloadedFile();
                if (callback != null)
                    callback.onError(context.getString(R.string.unableToRetrieveVelmetor));
            }
        });

        task.execute();
    }

    public void fixCodecError() {
        try{
            Logger.debug(getClass().getSimpleName(), "VideoCodecErrorHandler run to fix codec error, remain " + this.retriesLeft + " time");
            String mVideoPath = mail.getVideoFileName();
            // Clearing the local copy before the repair matters because the download that follows
            // would otherwise hit onFileExists and report an error.
            deleteDownloadedFile();

            FixVideoCodecTask fixCodecTask = new FixVideoCodecTask(new FixVideoCodecTask.FixVideoCodecListener() {
                @Override
                public void onSuccess() {
                    String url = String.format("%s/JPayMail64WS/JPayEMessageService.asmx/velmetor/%s.mp4?AuthorizationCode=%s&&CustomerId=%s", AppUtils.getServerUrl(), mail.uniqueId, mail.authorizationCode, Session2.userProfile.userId);
                    startDownload(mVideoPath, url);
                }

                @Override
                public void onFailure(String message) {
                    retriesLeft--;
                    onCodecFixResult(retriesLeft);
                }
            });

            // Passes the session user id and mail.uniqueId, which doWork casts to int and long in
            // that order.
            fixCodecTask.execute(Session2.userProfile.userId, mail.uniqueId);
        } catch (Exception e) {
            // Catches only synchronous failures while starting the repair, such as an unchecked
            // exception from deleteDownloadedFile; later failures arrive through the listeners.
            Logger.logException(e);
            if (callback != null)
                callback.onError(context.getString(R.string.unableToRetrieveVelmetor));
        }
    }
}
