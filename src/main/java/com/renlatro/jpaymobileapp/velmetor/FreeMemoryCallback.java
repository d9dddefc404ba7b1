/*
 * Receives the result of the FreeSpaceTask that DownloadErrorRunnable starts after a full-storage
 * failure. On success it restarts the download of the same mail in the same fragment. On failure
 * it logs and shows a full-storage snackbar.
 */
package com.renlatro.jpaymobileapp.velmetor;

import com.brisk.jpay.R;

import app.util.Logger;

class FreeMemoryCallback implements FreeSpaceTask.FreeSpaceListener {
    /**
     * Reached only for its downloadListener, which supplies the fragment and mail.
     */
    final DownloadErrorRunnable downloadErrorRunnable;

    FreeMemoryCallback(DownloadErrorRunnable downloadErrorRunnable) {
        this.downloadErrorRunnable = downloadErrorRunnable;
    }

    @Override
    public void onError(String message) {
        Logger.error(getClass().getSimpleName(), "onFreeMemoryFail " + message);
        downloadErrorRunnable.downloadListener.fragment.showSnackbar(downloadErrorRunnable.downloadListener.fragment.getString(R.string.error_full_storage_to_get_videograms));
    }

    @Override
    public void onSuccess() {
        Logger.error(getClass().getSimpleName(), "onFreeMemorySuccess");
        // The restarted download reports through its own listener, so a second full-storage
        // failure goes through the same path again.
        VelmetorListFragment.startDownloadMail(downloadErrorRunnable.downloadListener.fragment, downloadErrorRunnable.downloadListener.mail);
    }

}
