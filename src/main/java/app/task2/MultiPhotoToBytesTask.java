package app.task2;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import app.mail.AttachmentData;
import app.mail.LetterRecord;
import app.util.AppState;
import service.ServiceError;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads several picked photos into attachment bytes. Params: the draft letter, the attachment
 * names, the photos' Uris, the facility id and the user id. The callback gets the bytes, the letter,
 * the file name of each photo, and the two ids unchanged.
 */
public class MultiPhotoToBytesTask extends AsyncTask<Object, Void, Object> {

    private MultiPhotoCallback callback;
    private Context context;
    private LetterRecord letter;
    private ArrayList fileNames = new ArrayList();
    private int serviceID;
    private int requestHashCode;

    public MultiPhotoToBytesTask(MultiPhotoCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object... params) {
        if (params == null || params.length < 5)
            return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for MultiPhotoToBytesTask");
        letter = (LetterRecord) params[0];
        ArrayList uris = (ArrayList) params[2];
        serviceID = (Integer) params[3];
        requestHashCode = (Integer) params[4];
        ArrayList photos = new ArrayList();
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = (Uri) uris.get(i);
            // The names the attachment screen kept for the picked photos, else the Uri's own.
            fileNames.add(AppState.attachmentNames != null && AppState.attachmentNames.size() == uris.size()
                    ? String.valueOf(AppState.attachmentNames.get(i)) : uri.getLastPathSegment());
            try {
                photos.add(new AttachmentData(PhotoToBytesTask.readPhoto(context, uri)));
            } catch (IOException | RuntimeException e) {
                // A photo that can't be read keeps its place, so AttachPhotoTask reports it by name.
                photos.add(null);
            }
        }
        return photos;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (callback == null)
            return;
        if (result instanceof ServiceError)
            callback.onError((ServiceError) result);
        else
            callback.onMultiPhotoBytes((ArrayList) result, letter, fileNames, serviceID, requestHashCode);
    }

    public interface MultiPhotoCallback {
        void onError(ServiceError error);

        void onMultiPhotoBytes(ArrayList newPaths, LetterRecord letter, ArrayList email, int serviceID, int requestHashCode);
    }
}
