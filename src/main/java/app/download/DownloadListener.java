/*
 * Callbacks a download reports: start, size, progress, completion, an existing target file, and
 * errors.
 */
package app.download;

import java.io.File;

public interface DownloadListener {

    void onFileExists();
    void onComplete(File file);
    void onError(int code, String description);
    void onStart();
    void onProgress(int current, float total);
    void onTotalSize(float total);
}
