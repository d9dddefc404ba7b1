package app.task2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import app.mail.AttachmentData;
import app.mail.LetterRecord;
import service.ServiceError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads a picked photo into attachment bytes. Params: the draft letter, the attachment names, the
 * photo's Uri, the facility id and the user id; the last two are handed on unchanged.
 */
public class PhotoToBytesTask extends AsyncTask<Object, Void, Object> {

    /** A photo larger than this is scaled down and sent as JPEG. */
    static final int MAX_BYTES = 1024 * 1024;
    static final int MAX_DIM = 1600;

    private PhotoBytesCallback callback;
    private Context context;
    private LetterRecord letter;
    private ArrayList attachmentList;
    private int serviceID;
    private int requestHashCode;

    public PhotoToBytesTask(PhotoBytesCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object... params) {
        if (params == null || params.length < 5)
            return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for PhotoToBytesTask");
        letter = (LetterRecord) params[0];
        attachmentList = (ArrayList) params[1];
        serviceID = (Integer) params[3];
        requestHashCode = (Integer) params[4];
        try {
            return new AttachmentData(readPhoto(context, (Uri) params[2]));
        } catch (IOException | RuntimeException e) {
            return new ServiceError(ServiceError.ErrorType.IO_ERROR, "Could not read the photo");
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (callback == null)
            return;
        if (result instanceof ServiceError)
            callback.onError((ServiceError) result);
        else
            callback.onPhotoBytes((AttachmentData) result, letter, attachmentList, serviceID, requestHashCode);
    }

    /** The photo's bytes as they are, or scaled down to JPEG when they are too many. */
    static byte[] readPhoto(Context context, Uri uri) throws IOException {
        byte[] bytes;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null)
                throw new IOException("No stream for " + uri);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            bytes = out.toByteArray();
        }
        if (bytes.length <= MAX_BYTES)
            return bytes;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_DIM)
            options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (bitmap == null)
            throw new IOException("Not a picture: " + uri);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }

    public interface PhotoBytesCallback {
        void onError(ServiceError error);

        void onPhotoBytes(AttachmentData data, LetterRecord letter, ArrayList attachmentList, int serviceID, int requestHashCode);
    }
}
