/*
 * Compresses an image file on a background thread into a fixed temp JPEG file and gives the
 * listener that file's path or a ServiceError. It extends AsyncTask directly rather than
 * BaseSoapTask, so it makes no network check and posts no events. doInBackground waits,
 * compresses, saves, and returns either a String path or an error. onPostExecute dispatches on
 * that type.
 */
package app.task2;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.util.concurrent.TimeUnit;

import service.ServiceError;
import service.ServiceError.ErrorType;
import app.util.AppUtils;
import app.util.Logger;

public class SNSPreProcessImageTask extends AsyncTask {

    private static final String logTag = "t1";
    private ResultListener listener;
    private Context context;

    public SNSPreProcessImageTask(ResultListener listener, Context context) {

        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object... params) {

        if (params == null || params.length == 0) {
            return new ServiceError(ErrorType.LOGIC_ERROR, "Missing parameters for SNSPreProcessImageTask");
        }

        try {

            // The fixed two-second pause runs before any work. If the task is interrupted, the
            // InterruptedException is caught below and becomes UNKNOWN_EXCEPTION.
            TimeUnit.SECONDS.sleep(2);

            String filePath = (String) params[0];
            // The arguments are 1280, 720 and 200 * 1024 = 204800. If compressImage returns null,
            // b.length throws and the catch reports UNKNOWN_EXCEPTION.
            byte[] b = AppUtils.compressImage(filePath, 1280, 720, 200 * 1024);

            Logger.log(logTag, "Compressed byte array: " + b.length);

            // Save to the SNS temp file
            File tempFile = AppUtils.getFile(this.context, "SNS_TEMP.jpeg");
            // Every run writes to the same name, SNS_TEMP.jpeg, so a later run overwrites an
            // earlier result. The returned path points at this file, not the input.
            filePath = tempFile.getAbsolutePath();

            boolean savingOK = AppUtils.saveBytesToFile(b, filePath);

            if (savingOK) {
                return filePath;
            } else {
                // A failed write is reported with its own error type, separate from exceptions.
                return new ServiceError(ErrorType.PRE_PROCESSING_SNS_IMAGE_FAILED, "Pre-processing for sns image was failed");
            }
        } catch (Exception e) {
            Logger.logException(e);
            return new ServiceError(ErrorType.UNKNOWN_EXCEPTION, e.getMessage());
        }
    }

    @Override
    protected void onPostExecute(Object result) {

        super.onPostExecute(result);

        if (listener != null) {

            // Only a String counts as success; null and any other type become UNKNOWN_EXCEPTION
            // errors with distinct messages.
            if (result != null) {
                if (result instanceof String) {
                    listener.onSuccess(result);
                } else if (result instanceof ServiceError) {
                    listener.onError((ServiceError) result);
                } else {
                    listener.onError(new ServiceError(ErrorType.UNKNOWN_EXCEPTION, "Result of the processing is unexpected at SNSPreProcessImageTask"));
                }
            } else {
                listener.onError(new ServiceError(ErrorType.UNKNOWN_EXCEPTION, "Result of the processing is null at SNSPreProcessImageTask"));
            }
        }
    }
}
