/*
 * Deletes the oldest files in an app folder until the volume's free space exceeds a requested
 * size, then reports the outcome to a FreeSpaceListener. doInBackground either records a failure
 * key in resultKey or leaves it null. onPostExecute passes through notifyResult, which calls
 * onSuccess only when that key is null or empty and otherwise calls onError with the key.
 */
package com.renlatro.jpaymobileapp.velmetor;

import android.content.Context;
import android.os.AsyncTask;

import app.util.AppUtils;
import app.util.Logger;

import java.io.File;

public class FreeSpaceTask extends AsyncTask<String, Void, Void> {
    private Context context;
    private FreeSpaceListener listener;
    private String resultKey;

    public FreeSpaceTask(Context cxt, FreeSpaceListener aListener) {
        context = cxt;
        listener = aListener;
    }

    @Override
    protected Void doInBackground(String... params) {

		// params[0] is the needed size as a decimal string, compared directly with File space
		// values in bytes; params[1] names the folder.
		long fileSize = Long.parseLong(params[0]);
		String folderName = params[1];

		File outputDir = AppUtils.getFolder(context, folderName);

		if (outputDir != null && outputDir.exists()) {
			long totalSpace = outputDir.getTotalSpace();
			if (totalSpace == 0) {
				resultKey = "folder.emptied";
				return null;
			}


			if (outputDir.getTotalSpace() > fileSize) {
				// The first pass always runs, deleting at least the oldest file
				long availableMemory = 0;
				// Free space is re-read after each deletion. For example, needing 500 with 300
				// free deletes another file; once free space reaches 600 the loop ends, while a
				// value equal to 500 keeps deleting.
				while (availableMemory <= fileSize) {
					Logger.debug(getClass().getSimpleName(), "Free memory task : need space " + fileSize + " avaiable space " + availableMemory);
					File oldestFile = AppUtils.getOldestFile(outputDir);
					// Running out of files before enough space is freed reports folder.emptied,
					// the same key used for a zero-size volume.
					if (oldestFile == null) {
						resultKey = "folder.emptied";
						return null;
					}

					oldestFile.delete();
					availableMemory = outputDir.getFreeSpace();
				}
			} else {
				resultKey = "folder.not.enough.space";
				return null;
			}

		} else {
			resultKey = "folder.not.existed";
			return null;
		}

        return null;
    }


    protected void notifyResult(Void aVoid) {
        super.onPostExecute(aVoid);
        if (listener != null) {
            if (AppUtils.isNullOrEmpty(resultKey))
                listener.onSuccess();
            else
                listener.onError(resultKey);
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        notifyResult(aVoid);
    }


    public interface FreeSpaceListener {
        void onSuccess();

        void onError(String message);
    }
}
