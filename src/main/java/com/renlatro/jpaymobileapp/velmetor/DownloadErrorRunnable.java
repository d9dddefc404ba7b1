/*
 * Handles a failed mail download on the UI thread. A 404 reloads the mail list at that mail's id.
 * A full-storage write error starts a FreeSpaceTask whose FreeMemoryCallback retries the download.
 * Other errors show a toast, and an error code of 0 also shows the activity's connection error.
 */
package com.renlatro.jpaymobileapp.velmetor;

import android.widget.Toast;

import java.net.HttpURLConnection;

import com.brisk.jpay.R;

import app.velmetor.VelmetorFragment;

class DownloadErrorRunnable implements Runnable {
    final int errorCode;
    final String errorMessage;
    final DownloadListener downloadListener;

    DownloadErrorRunnable(DownloadListener downloadListener, int errorCode, String errorMessage) {
        this.downloadListener = downloadListener;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        // There is no return after the reload, so a 404 still falls through to the toast at the
        // end.
        if (errorCode == HttpURLConnection.HTTP_NOT_FOUND) {
            VelmetorListFragment.loadMailsAt(downloadListener.fragment, downloadListener.mail.uniqueId, true);
        }

        // Only this exact message text counts as out of space; any other wording falls through to
        // the generic handling.
        if (errorMessage.equals("write failed: ENOSPC (No space left on device)")) {
            FreeSpaceTask task = new FreeSpaceTask(VelmetorListFragment.getHostActivity(downloadListener.fragment), new FreeMemoryCallback(this));
            // Asks to free twice the maximum velmetor size, so the retry has headroom beyond a
            // single file.
            task.execute(String.valueOf(VelmetorFragment.MAX_FILE_SIZE * 2L), "VelmeTor");
            // Returning here skips the toast; FreeMemoryCallback reports the outcome of freeing
            // space instead.
            return;
        }

        // Code 0 gets the connection error on top of the toast.
        if (errorCode == 0) {
            ((VelmetorActivity) VelmetorListFragment.getHostActivity(downloadListener.fragment)).showConnectionError();
        }
        Toast.makeText(VelmetorListFragment.getHostActivity(downloadListener.fragment), downloadListener.fragment.getString(R.string.unableToRetrieveVelmetor), Toast.LENGTH_LONG).show();
    }

}
