/*
 * Downloads one URL over a certificate-pinned OkHttp client on AsyncTask's thread pool, writing
 * the body to a file (optionally through an encrypting stream) and reporting to a
 * DownloadListener. start queues the task, and doInBackground runs download on a worker thread.
 * Because of that, onStart, onTotalSize, onProgress, onError and onFileExists are called there,
 * while onComplete comes from onPostExecute on the main thread. The failed flag set during
 * download keeps notifyFinished from reporting completion after an error. A 302 response hands the
 * work to a fresh task for the Location URL, which repeats the whole sequence including onStart.
 */
package app.download;

import android.content.Context;
import android.os.AsyncTask;

import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import app.config.AppConfig;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask extends AsyncTask<Void, Integer, File> {

    private String fileName;
    private String dirName;
    private File dirFile;
    private boolean encrypt, overwrite;
    private String urlString;
    private DownloadListener listener;
    private Context context;
    private URL url;
    /**
     * Kept as a field so the finally block can close the body on every exit path of download.
     */
    private Response response;
    private OkHttpClient client;

    /**
     * Set wherever download reports onError, and read later in notifyFinished to suppress
     * onComplete.
     */
    private boolean failed = false;

    public DownloadTask(
            DownloadListener listener,
            Context context,
            String fileName,
            String dirName,
            String urlString,
            boolean encrypt,
            boolean overwrite
    ) {

        this.fileName = fileName;
        this.dirName = dirName;
        this.urlString = urlString;
        this.context = context;
        this.encrypt = encrypt;
        this.listener = listener;
        this.overwrite = overwrite;
    }

    public DownloadTask(
            DownloadListener listener,
            Context context,
            String fileName,
            File dirFile,
            String urlString,
            boolean encrypt,
            boolean overwrite
    ) {

        this.fileName = fileName;
        this.dirFile = dirFile;
        this.urlString = urlString;
        this.context = context;
        this.encrypt = encrypt;
        this.listener = listener;
        this.overwrite = overwrite;
    }

    /**
     * Returns null on a redirect, on an existing file without overwrite, on a non-OK status, or
     * when no target file can be resolved. Otherwise it returns the target file, which
     * notifyFinished ignores if failed was set.
     */
    @SuppressWarnings("all")
    protected File download(Void... voids) {



        File file = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            if (listener != null)
                listener.onStart();

            url = new URL(urlString);

            // Two hashes per host come from Session2. A connection whose chain matches none of
            // them throws, and the exception is reported below as onError(0, message).
            CertificatePinner certificatePinner = new CertificatePinner.Builder()
                    .add("android.services.example", "sha256/" + Session2.cpInHouse)
                    .add("android.services.example", "sha256/" + Session2.cpInHouseBackup)
                    .add(android.net.Uri.parse(Session2.secureUrl).getHost(), "sha256/" + Session2.cpSecureServer)
                    .add(android.net.Uri.parse(Session2.secureUrl).getHost(), "sha256/" + Session2.cpSecureServerBackup)
                    .build();

            client = new OkHttpClient.Builder()
                    .connectTimeout(AppConfig.timeoutSeconds, TimeUnit.SECONDS)
                    .writeTimeout(AppConfig.timeoutSeconds, TimeUnit.SECONDS)
                    .readTimeout(AppConfig.timeoutSeconds, TimeUnit.SECONDS)
                    .certificatePinner(certificatePinner)
                    .build();
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            response = client.newCall(request).execute();
            in = response.body().byteStream();

            // OkHttp gives -1 when the server sends no length. The length > 0 check in the copy
            // loop then skips progress reports, and onTotalSize receives a negative size.
            final int contentLength = (int) response.body().contentLength();

            float length = (float) contentLength;

            response.cacheControl().noStore();
            // Any status other than 200 ends here before touching disk. Only 302 is followed;
            // every other code goes to onError with the response's code and message.
            if (response.code() != HttpURLConnection.HTTP_OK) {
                if (response.code() == HttpURLConnection.HTTP_MOVED_TEMP) {
                    String location = response.header("Location");
                    if (location == null || location.equals(""))
                        return null;
                    // follow the redirect in a new task
                    if (!AppUtils.isEmpty(dirName) || dirFile == null) {
                        new DownloadTask(listener, context, fileName, dirName, location, encrypt, overwrite).start();
                    } else {
                        new DownloadTask(listener, context, fileName, dirFile, location, encrypt, overwrite).start();
                    }
                    response.body().close();
                    // failed stays false and null is returned, so this task reports nothing
                    // further; the new task owns the callbacks.
                    return null;
                }
                if (listener != null)
                    listener.onError(response.code(), response.message());
                failed = true;
                return null;
            }
            if (listener != null)
                listener.onTotalSize(length / 1024);
            // A target needs a non-empty fileName and one of the two directory forms. Otherwise
            // file stays null and the body is never copied.
            if (!AppUtils.isEmpty(fileName)) {
                if (!AppUtils.isEmpty(dirName))
                    file = AppUtils.getFile(context, dirName, fileName);
                else if (dirFile != null) {
                    // The result of mkdirs is not checked. If the directory is still missing,
                    // FileOutputStream throws FileNotFoundException, which is reported with code
                    // -1111.
                    if (!dirFile.exists())
                        dirFile.mkdirs();
                    file = new File(dirFile, fileName);
                }


            }

            if (file != null) {
                // With overwrite, the old file is removed before writing. Without it, an existing
                // file ends the task via onFileExists and a null return, so onComplete is never
                // called.
                if (overwrite) {
                    if (file.exists())
                        file.delete();

                } else {
                    if (file.exists()) {
                        if (listener != null) {
                            listener.onFileExists();
                        }
                        return null;
                    }

                }
                if (encrypt)
                    out = AppUtils.encryptStream(new FileOutputStream(file));
                else
                    out = new FileOutputStream(file);


                // Copies in 4096-byte chunks; the timestamp check limits progress reports to at
                // most one per second.
                byte[] buf = new byte[4096];
                int i;
                long time = System.currentTimeMillis();
                long total = 0;
                while ((i = in.read(buf)) != -1) {

                    // Cancellation stops the copy loop; AsyncTask then calls onCancelled instead
                    // of onPostExecute, so onComplete is not reported.
                    if (isCancelled()) { /// cancel download task here
                        in.close();
                        break;
                    }

                    total += i;

                    final long currentTimeMillis = System.currentTimeMillis();
                    final long diff = currentTimeMillis - time;
                    if (length > 0 && diff >= 1000) { // progressbar
                        if (listener != null) {
                            // Percentage from bytes so far: 512,000 of 2,048,000 bytes gives 25.
                            // The second argument is the total in kilobytes.
                            listener.onProgress((int) (100L * total / length), length / 1024);
                        }
                        time = System.currentTimeMillis();
                    }
                    out.write(buf, 0, i);
                }
            }
        } catch (MalformedURLException e) {
            Logger.log(e);
            if (listener != null) {
                listener.onError(0, e.getMessage());
            }
            failed = true;
        } catch (FileNotFoundException e) {
            Logger.log(e);
            if (listener != null) {
                listener.onError(-1111, e.getMessage());
            }
            failed = true;
        } catch (IOException e) {
            Logger.log(e);
            // The partly written file is deleted only if the output stream had been opened.
            // FileNotFoundException is caught above and skips this step.
            if (out != null && file != null)
                file.delete();
            if (listener != null) {
                listener.onError(0, e.getMessage());
            }
            failed = true;
        } catch (Exception e) {
            Logger.log(e);
            if (listener != null) {
                listener.onError(0, e.getMessage());
            }
            failed = true;
        } finally {

            // Streams are closed on every path, including the early returns, and close errors are
            // only logged.
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
                if (in != null)
                    in.close();
            } catch (IOException e) {
                Logger.log(e);

            }
            // Closing the body releases the connection; on the redirect path it was already closed
            // once before returning.
            if (response != null)
                response.body().close();
            System.gc();

        }

        return file;
    }



    /**
     * Completion is reported only for a non-null file, a present listener and no recorded error.
     */
    protected void notifyFinished(File file) {
        super.onPostExecute(file);
        if (file != null && listener != null && !failed) {
            listener.onComplete(file);
        }
    }

    /**
     * THREAD_POOL_EXECUTOR lets several downloads run in parallel rather than queueing on the
     * default serial executor. A task can run only once: a second start throws
     * IllegalStateException, which is printed and ignored like a rejected execution. In either
     * case the listener hears nothing.
     */
    public void start() {
        try {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    } // start

    /**
     * Runs on a worker thread; AsyncTask hands the returned file to onPostExecute on the main
     * thread.
     */
    @Override
    protected File doInBackground(Void... params) {
        return download(params);
    }

    @Override
    protected void onPostExecute(File file) {
        notifyFinished(file);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }


}
