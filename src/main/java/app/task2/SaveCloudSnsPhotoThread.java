/*
 * Writes a bitmap to a temporary PNG file on its own thread, reports the file path or an error to
 * the listener, and then recycles the bitmap. Nothing happens when the listener or bitmap is null,
 * or when the bitmap is already recycled.
 */
package app.task2;

import android.content.Context;
import android.graphics.Bitmap;

import service.ServiceError;
import app.util.AppUtils;

import java.io.File;

public class SaveCloudSnsPhotoThread extends Thread {

    private ResultListener listener;
    private Bitmap bitmap;
    private Context context;

    public SaveCloudSnsPhotoThread(ResultListener listener, Bitmap bitmap, Context context){
        this.listener = listener;
        this.bitmap = bitmap;
        this.context = context;
    }

    @Override
    public void run() {
        super.run();
        if(listener != null && bitmap != null && !bitmap.isRecycled()) {
            // The file name is fixed, so every run targets the same name.
            File tempFile = AppUtils.getTempFile(context, "sns_cloud_temp.png");
            String path = tempFile.getAbsolutePath();
            if(AppUtils.saveBitmap(bitmap, path)) {
                // The callback runs on the thread executing run(), not necessarily the UI thread.
                listener.onSuccess(path);
            }
            else {
                listener.onError(new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Failed on Save cloud sns photo"));
            }
            // The bitmap is recycled whether or not the save worked, so the caller must not use it
            // afterwards.
            bitmap.recycle();
        }
    }
}
