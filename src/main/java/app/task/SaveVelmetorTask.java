/*
 * Compresses the video at path through AppUtils, then hands the velmetor, now pointing at the
 * compressed file, to SaveVelmetorListener. saveVelmetor sets the failed flag that handleResult
 * reads when the work completes. When compression fails for lack of space, a FreeSpaceTask is
 * launched; when it succeeds, it calls start() on this same task instance.
 */
package app.task;

import android.content.Context;

import com.brisk.jpay.R;

import app.config.Task2;
import app.velmetor.VelmetorFragment;

import com.renlatro.jpaymobileapp.velmetor.FreeSpaceTask;
import com.renlatro.jpaymobileapp.velmetor.JPayUserVMail;

import app.util.AppUtils;
import app.util.Logger;

import java.io.File;
import java.io.IOException;

/**
 * Compresses a recorded velmetor and, when storage is full, frees space and retries.
 */
public class SaveVelmetorTask extends Task2 {

    private String path;
    /**
     * Written by saveVelmetor and read by handleResult; every exception path sets it to true.
     */
    private boolean failed = false;
    private JPayUserVMail velmetor;
    private Context context;

    public interface SaveVelmetorListener {
        void onSaved(JPayUserVMail video);
        void onFailure(String message);
    }

    private SaveVelmetorListener listener;

    public SaveVelmetorTask(Context context, JPayUserVMail velmetor, String path, SaveVelmetorListener listener) {
        this.context = context;
        this.velmetor = velmetor;
        this.path = path;
        this.listener = listener;
    }

    @Override
    protected Object doWork(Object[] params) {
        return saveVelmetor((String[]) params);
    }

    @Override
    public Task2 copy() {
        return new SaveVelmetorTask(context, velmetor, path, listener);
    }

    protected Void saveVelmetor(String... values) {

        try {
            // The application context is passed, and the result is later read back through
            // getCompressedVideoFile.
            AppUtils.compressVideo(context.getApplicationContext(), path);
            failed = false;
        } catch (IOException e) {
            Logger.error(e);
            // Exact text match on the out-of-space message; an IOException with a null message
            // does not match.
            if ("write failed: ENOSPC (No space left on device)".equals(e.getMessage())) {
                FreeSpaceTask task = new FreeSpaceTask(context, new FreeSpaceTask.FreeSpaceListener() {
                    @Override
                    public void onError(String message) {
                        Logger.debug(this.getClass().getSimpleName(), "onFreeMemoryFail "+message);
                        if (listener != null) {
                            listener.onFailure(context.getString(R.string.error_full_storage_to_get_videograms));
                        }
                    }

                    @Override
                    public void onSuccess() {
                        Logger.debug(this.getClass().getSimpleName(), "onFreeMemorySuccess");
                        // Calls start() on this same task instance after space is freed.
                        start();
                    }
                });
                // Requests twice VelmetorFragment.MAX_FILE_SIZE, passed as a decimal string; a
                // MAX_FILE_SIZE of 50 would give 100.
                task.execute(String.valueOf(VelmetorFragment.MAX_FILE_SIZE * 2L), "VelmeTor");

                failed = true;
            }

            // failed is true after every IOException, out-of-space or not, so handleResult reports
            // failure even while the free-space task is still running.
            failed = true;
        } catch (Exception e) {
            failed = true;
            Logger.error(e);
        }
        return null;
    }

    protected void handleResult(Void result) {

        if (listener != null) {
            if (failed) {
                // The listener gets the fixed text failure, not the exception message.
                listener.onFailure("failure");

            } else {

                // On success the velmetor points at the compressed file, not the original path.
                File compressedPath = AppUtils.getCompressedVideoFile(context.getApplicationContext());
                // compressedPath is read even when velmetor is null, and the listener then
                // receives null.
                if (velmetor != null) {
                    velmetor.setVideoUrl(compressedPath.getAbsolutePath());
                }
                listener.onSaved(velmetor);
            }
        }

        System.out.println("onPostExecute...");

        super.onPostExecute(result);

    }

    protected void reportProgress(String... values) {
        Logger.info(this.getClass().getName(), "onProgressUpdate()");
        super.onProgressUpdate(values);

    }

    @Override
    protected void onPostExecute(Object result) {
        this.handleResult((Void) result);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        this.reportProgress((String[]) values);
    }
}
