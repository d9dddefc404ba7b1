/*
 * Receives download callbacks for one mail on behalf of a VelmetorListFragment. Start, size and
 * progress callbacks only log. File-exists, error and completion hide the host activity's progress
 * dialog. Errors post a DownloadErrorRunnable to the UI thread, and completion passes the file
 * path to the fragment's decrypt task. The host activity is looked up on every call because it can
 * be null once the fragment is detached, and it is cast to VelmetorActivity.
 */
package com.renlatro.jpaymobileapp.velmetor;


import app.util.Logger;

import java.io.File;

class DownloadListener implements app.download.DownloadListener {

    /**
     * Read by DownloadErrorRunnable and FreeMemoryCallback to reach the fragment and retry or
     * reload.
     */
    final VelmetorListFragment fragment;
    /**
     * The mail being downloaded; its uniqueId is used to reload the list on a 404, and the whole
     * mail to restart the download.
     */
    final JPayUserVMail mail;

    DownloadListener(VelmetorListFragment fragment, JPayUserVMail mail) {
        this.fragment = fragment;
        this.mail = mail;
    }

    @Override
    public void onStart() {
        Logger.error(fragment.getTag(), "onDownloadConnecting");
    }

    @Override
    public void onTotalSize(float totalSize) {
        Logger.error(fragment.getTag(), "onDownloadStarted " + totalSize);
    }

    @Override
    public void onProgress(int percent, float totalSize) {
        Logger.error(fragment.getTag(), "onDownLoadGoing : percent" + percent);
    }

    @Override
    public void onFileExists() {
        Logger.error(fragment.getTag(), "onDownloadCancel");
        // The activity is looked up again for the cast; it is only used when the first lookup
        // found it.
        if (VelmetorListFragment.getHostActivity(fragment) != null) {
            ((VelmetorActivity) VelmetorListFragment.getHostActivity(fragment)).hideProgressDialog();
        }
    }

    @Override
    public void onError(int errorCode, String err) {
        Logger.error(fragment.getTag(), "onDownloadError " + err);
        if (VelmetorListFragment.getHostActivity(fragment) != null) {
            ((VelmetorActivity) VelmetorListFragment.getHostActivity(fragment)).hideProgressDialog();
        }
        // Like the null checks above, this call only runs while the host activity is still present. The
        // error handling is posted to the UI thread because it touches views.
        android.app.Activity host = VelmetorListFragment.getHostActivity(fragment);
        if (host != null) {
            host.runOnUiThread(new DownloadErrorRunnable(this, errorCode, err));
        }
    }

    @Override
    public void onComplete(File file) {
        // Only the dialog hiding depends on the host activity; the log line and the decrypt call
        // below run in either case.
        if (VelmetorListFragment.getHostActivity(fragment) != null) {
            ((VelmetorActivity) VelmetorListFragment.getHostActivity(fragment)).hideProgressDialog();
        }
        Logger.error(fragment.getTag(), "onDownloadFinished : path " + file.getAbsolutePath());
        // Decryption is handed the absolute path of the downloaded file together with its mail.
        VelmetorListFragment.accessStartDecryptTask(fragment, mail, file.getAbsolutePath());
    }
}
