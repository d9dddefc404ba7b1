/*
 * Loads the attachment file chosen elsewhere in the app into memory as AttachmentData, using an
 * AsyncTask. readFile takes the file from AppState, checks a path, reads every byte and wraps
 * them. handleResult then calls onLoaded when both the bytes and the parsed data exist, and
 * onFailure otherwise.
 */
package app.task;

import android.content.Context;
import android.os.AsyncTask;

import app.util.AppState;
import app.util.AppUtils;
import app.util.Logger;

import app.mail.AttachmentData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ReadFileTask extends AsyncTask {

    private File file;
    private String filePath;
    private byte[] fileBytes;
    private ReadFileListener listener;
    private AttachmentData parsedFile;
    private Context context;


    public interface ReadFileListener {
        void onLoaded(AttachmentData file);

        void onFailure();
    }


    public ReadFileTask(ReadFileListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }


    /**
     * Read a file to byte array
     *
     * @param file
     *            File
     * @return byte[]
     * @throws IOException
     */
    private byte[] readFileBytes(File file) throws IOException {
        FileInputStream is;
        try {
            is = new FileInputStream(file);

        } catch (FileNotFoundException e) {
            // A file that cannot be opened gives null, which handleResult reports as onFailure.
            return null;
        }
        // Get the size of the file
        int length = (int) file.length();

        // Create the byte array to hold the data
        byte[] bytes = new byte[length];

        // Read in the bytes
        int offset = 0;
        while (offset != length) {
            // read may return fewer bytes than asked for, so offset advances by each count until
            // it reaches length; for a 10-byte file, read might return 6 and then 4.
            offset += is.read(bytes, offset, length - offset);
        }

        // Close the input stream and return bytes
        is.close();
        System.gc();
        return bytes;
    }


    /*
     * Reads the selected attachment file into memory.
     */
    protected Void readFile(final String... params) {

        // The bytes come from AppState.attachmentFile, while the validity check uses the path of
        // AppState.selectedFile, which must be non-null here.
        file = AppState.attachmentFile;
        filePath = AppState.selectedFile.getAbsolutePath();

        if (filePath == null || !AppUtils.isValidFile(filePath)) {
            // handleResult reports the failure on the main thread, since fileBytes stays null.
            return null;
        }
        try {
            // An IOException leaves fileBytes or parsedFile null, so handleResult reports failure.
            fileBytes = readFileBytes(file);
            parsedFile = new AttachmentData(fileBytes);

        } catch (IOException e) {
            AppUtils.reportException(e);
            Logger.error(e);
        }

        return null;
    }

    protected void handleResult(Void result) {

        if (listener != null) {

            // Both must be set; either one null means onFailure.
            if (fileBytes != null && parsedFile != null) {
                listener.onLoaded(parsedFile);
            } else {
                listener.onFailure();
            }


        }

        System.out.println("onPostExecute...");

        super.onPostExecute(result);

    }

    protected void reportProgress(String... values) {

        System.out.println("onProgressUpdate...");

        super.onProgressUpdate(values);

    }


    @Override
    protected Object doInBackground(Object[] params) {
        // readFile is called with no arguments; the task's own params are not used.
        return readFile();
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
