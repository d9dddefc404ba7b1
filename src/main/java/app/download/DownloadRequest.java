/*
 * Collects download settings through a chained Builder, then execute starts one DownloadTask with
 * them. Only one directory form reaches the task: a dirName that AppUtils.isEmpty accepts as
 * non-empty wins over a File directory. The File is used only when dirName is empty and a
 * directory was set.
 */
package app.download;

import android.content.Context;

import app.util.AppUtils;

import java.io.File;

public class DownloadRequest {
    private String dirName, fileName;
    private String url;
    private File dirFile;
    private boolean encrypt;
    private boolean overwrite;
    private Context context;
    private DownloadListener listener;

    /**
     * Leaves dirFile null, so the check in execute takes the dirName branch.
     */
    private DownloadRequest(
            Context context,
            DownloadListener listener,
            String url,
            String fileName,
            String dirName,
            boolean encrypt,
            boolean overwrite
    ) {
        this.dirName = dirName;
        this.listener = listener;
        this.context = context;
        this.encrypt = encrypt;
        this.fileName = fileName;
        this.url = url;
        this.overwrite = overwrite;
    }

    /**
     * Leaves dirName null, so with a non-null dirFile the check in execute picks the File
     * constructor of DownloadTask.
     */
    private DownloadRequest(
            Context context,
            DownloadListener listener,
            String url,
            String fileName,
            File dirFile,
            boolean encrypt,
            boolean overwrite
    ) {
        this.url = url;
        this.listener = listener;
        this.context = context;
        this.encrypt = encrypt;
        this.fileName = fileName;
        this.dirFile = dirFile;
        this.overwrite = overwrite;
    }

    /**
     * Each call builds and starts a new task, so calling execute twice downloads twice.
     */
    public void execute() {
        // Same condition as build, so the directory form chosen there is the one passed on here.
        if (!AppUtils.isEmpty(dirName) || dirFile == null)
            new DownloadTask(listener, context, fileName, dirName, url, encrypt, overwrite).start();
        else
            new DownloadTask(listener, context, fileName, dirFile, url, encrypt, overwrite).start();
    }

    public static class Builder {

        private String dirName,
                fileName,
                url;
        private boolean encrypt, overwrite;
        private Context context;
        private DownloadListener listener;
        private File dirFile;

        /**
         * Setters return the builder for chaining; values never set stay null or false and are
         * passed on unchecked.
         */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setListener(DownloadListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setEncrypt(boolean encrypt) {
            this.encrypt = encrypt;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setDirectory(File dirFile) {
            this.dirFile = dirFile;
            return this;
        }

        public Builder setDirName(String dirName) {
            this.dirName = dirName;
            return this;
        }

        /**
         * Example: dirName "docs" plus a directory File gives the dirName request. No dirName and
         * no directory also gives the dirName request, whose task then resolves no target file,
         * writes nothing and never calls onComplete.
         */
        public DownloadRequest build() {
            if (!AppUtils.isEmpty(dirName) || dirFile == null) {
                return new DownloadRequest(context, listener, url, fileName, dirName, encrypt, overwrite);
            } else {
                return new DownloadRequest(context, listener, url, fileName, dirFile, encrypt, overwrite);
            }
        }
    }


}
