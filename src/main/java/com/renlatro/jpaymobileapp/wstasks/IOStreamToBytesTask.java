/*
 * Produces the bytes of one mail attachment and hands them to a responder on the UI thread. When
 * VariableContainer.attachmentECardIndex is -1, the last picked image is read through
 * attachmentUri, scaled down by a power of two toward about 300 pixels on its longest side,
 * rotated upright and JPEG-encoded. Otherwise the bytes of the chosen e-card image are taken as
 * they are. onPostExecute dismisses the dialog and reports success only for non-null data of at
 * most 1048576 bytes. The shared VariableContainer fields must be filled before execute().
 */
package com.renlatro.jpaymobileapp.wstasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import com.renlatro.jpaymobileapp.email.VectorByte;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class IOStreamToBytesTask extends AsyncTask<String, String, ProgressDialog> {

    private ProgressDialog mdialog = null;
    private IOStreamToBytesResponseListener responder;
    private byte[] mBytes;
    private String mFilePath;
    private Context ctx;

    public interface IOStreamToBytesResponseListener {
        void onSuccess(VectorByte result);

        void onFailure();
    }

    /**
     * urlBase is ignored; mFilePath starts null and is set only in doInBackground.
     */
    public IOStreamToBytesTask(IOStreamToBytesResponseListener responder, String urlBase, ProgressDialog dialog, Context context) {
        mdialog = dialog;
        this.responder = responder;
        mFilePath = null;
        ctx = context;
    }

    @Override
    protected ProgressDialog doInBackground(String... params) {
        // -1 selects the picked image; any other value is used as an index into rawECards.
        int index = VariableContainer.attachmentECardIndex;

        if (index == -1) {
            // Takes the most recently added URL. It only serves as a non-null check, because the
            // image itself is read through attachmentUri.
            int position = VariableContainer.imageAttachmentUrls.size();
            mFilePath = VariableContainer.imageAttachmentUrls.get(position - 1);

            if (mFilePath != null && VariableContainer.attachmentUri != null) {
                try {
                    // compress and scale the picked image
                    mBytes = compressImage(VariableContainer.attachmentUri);
                } catch (IOException e) {
                    // After an IOException, mBytes is left unassigned, which is null for a fresh
                    // task, so onPostExecute reports failure.
                    e.printStackTrace();
                }
            } else {
                // onPostExecute reports the failure on the UI thread
                mBytes = null;
            }
        } else {
            // E-card bytes are neither scaled nor re-encoded, so only the size check in
            // onPostExecute limits them.
            mBytes = VariableContainer.rawECards.get(index).eCardImage.getBytes();
        }

        return null;
    }

    protected void onProgressUpdate(String... values) {
        System.out.println("onProgressUpdate...");
        super.onProgressUpdate(values);
    }

    /**
     * Dismisses the progress dialog and hands the bytes to the responder.
     */
    @Override
    protected void onPostExecute(ProgressDialog result) {

        if (mdialog != null) {
            if (mdialog.isShowing()) {
                try {
                    mdialog.dismiss();
                    mdialog = null;
                } catch (Exception iae) {
                    Log.d("IllegalArgumentException", "exception caught when start login and see process screen then rotate the phone");
                }
            }
        }

        if (responder != null) {
            // The limit is inclusive, so exactly 1048576 bytes still succeeds. Null data, from a
            // failed read or decode, fails just like oversized data.
            if (mBytes != null && mBytes.length <= 1048576L) { // 1meg max size
                responder.onSuccess(new VectorByte(mBytes));
            } else {
                responder.onFailure();
            }
        }

        System.out.println("onPostExecute...");
        super.onPostExecute(result);
    }

    /**
     * @param selectedImageUri
     *                  required parameter uri used to return a compressed image
     * @return the JPEG bytes of the scaled and rotated image, or null if it could not be decoded
     * @throws IOException
     */
    private byte[] compressImage(Uri selectedImageUri) throws IOException {

        //First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the width and height into options without allocating pixels;
        // the bitmap it returns is null and is ignored.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(ctx.getContentResolver().openInputStream(selectedImageUri), null, options);

        int orientation = getOrientation(selectedImageUri);

        final int REQUIRED_DIM = 300, QUALITY_MAX = 100;

        // Calculate inSampleSize.  Specifies the factor to zoom out the image.
        options.inSampleSize = 1;
        // Images up to 300 pixels on both sides keep sample size 1. Otherwise the sample size is 2
        // raised to the rounded log2 of longestSide/300. For 4000x3000: 300/4000 = 0.075, log base
        // 0.5 is about 3.74, which rounds to 4, giving 16 and a 250x187 bitmap. For 600x400 the
        // exponent is exactly 1, giving 2. A 400-pixel side gives about 0.42, which rounds to 0,
        // so that image is decoded at full size.
        if (options.outHeight > REQUIRED_DIM || options.outWidth > REQUIRED_DIM) {
            options.inSampleSize = (int) Math.pow(2d, (int) Math.round(Math.log(REQUIRED_DIM
                    / (double) Math.max(options.outHeight, options.outWidth)) / Math.log(0.5d)));
        }

        // Decode bitmap with inSampleSize set
        BitmapFactory.Options compressedOptions = new BitmapFactory.Options();
        compressedOptions.inSampleSize = options.inSampleSize;
        // A fresh Options object leaves inJustDecodeBounds off, and the stream is opened again
        // because the first pass consumed the first one.
        Bitmap myBitmap = BitmapFactory.decodeStream(ctx.getContentResolver().openInputStream(selectedImageUri), null, compressedOptions);

        Matrix matrix = new Matrix();

        // The test passes for any positive value. EXIF codes 6, 3 and 8 and MediaStore degree
        // values 90, 180 and 270 select a rotation; any other positive value leaves the matrix as
        // identity, so the bitmap is only copied.
        if (myBitmap != null && (orientation > 1 || orientation > 0)) {
            if (orientation == 6 || orientation == 90) {
                matrix.postRotate(90);
            } else if (orientation == 3 || orientation == 180) {
                matrix.postRotate(180);
            } else if (orientation == 8 || orientation == 270) {
                matrix.postRotate(270);
            }

            // here, generate the bitmap with matrix parameters
            myBitmap = Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(), myBitmap.getHeight(), matrix, true);
        }

        // convert to byte[]
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte [] byteArray = null;
        if (myBitmap != null) {
            // The quality works out to 100 - 300/10 = 70.
            myBitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY_MAX - REQUIRED_DIM/10, outStream);
            byteArray = outStream.toByteArray();

            try {
                outStream.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }

        // This is null when the second decode returned no bitmap.
        return byteArray;
    }

    // finds the original image rotation so the compressed image is not stored sideways
    private int getOrientation(Uri selectedImage) {
        // -1 marks that the MediaStore lookup produced nothing, so the EXIF data is tried next.
        int orientation = -1;
        try {
            String[] orientationColumn = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION};
            Cursor cur = ctx.getContentResolver().query(selectedImage, orientationColumn, null, null, null);
            if (cur != null && cur.moveToFirst()) {
                // The MediaStore ORIENTATION column holds degrees, such as 0, 90, 180 or 270.
                orientation = cur.getInt(cur.getColumnIndex(orientationColumn[1]));
                cur.close();
            }
        } catch (Exception e) {
            // fall back to the EXIF data below
        }

        if (orientation == -1) {
            // If EXIF cannot be read either, the value stays 0, which compressImage treats as no
            // rotation.
            orientation = 0;

            try {
                ExifInterface exif = new ExifInterface(selectedImage.getPath());
                // EXIF gives the standard orientation codes; ORIENTATION_NORMAL (1) is returned
                // when the tag is absent.
                orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            } catch (Exception e) {
                // keep the default orientation
            }
        }

        return orientation;
    }

    /**
     * Reads a whole file into an array whose size comes from File.length(); it returns null when
     * the file cannot be opened.
     */
    private byte[] IOStreamToBytes(String this_selected_image_path) {

        BitmapFactory.decodeFile(this_selected_image_path, null);
        File file = null;
        FileInputStream is = null;
        byte[] bytes = null;

        try {
            file = new File(this_selected_image_path);
            is = new FileInputStream(file);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }


        if (is != null) {
            bytes = new byte[(int) file.length()];

            try {
                is.read(bytes);
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }

            try {
                is.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }


        return bytes;
    }
}
