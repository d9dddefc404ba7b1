// Stand-in for the device-fingerprint step of the billing flow (the card processor's device
// profiling SDK, which can't be had): instead of profiling the device it makes a session id and
// hands it to the backend stand-in's plain profiling service ({base}/DeviceProfiling), as the SDK
// does with its own service, then reports the id.
package fingerprint;

import android.os.AsyncTask;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import app.util.AppUtils;
import listener.StatusCallback;

/**
 * Runs with args {vendor (String), organizationId (String), context}; reports the profiled session
 * id through StatusCallback.onFingerprintSent(uid), or onComplete() when no
 * organization id was given or the profiling service did not take the session.
 */
public class FingerprintTask extends AsyncTask<Object, Void, String> {

    private final StatusCallback callback;

    public FingerprintTask(StatusCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Object... params) {
        if (params == null || params.length < 2 || params[1] == null || String.valueOf(params[1]).isEmpty()) {
            return null;
        }
        String session = UUID.randomUUID().toString();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppUtils.getBaseUrl() + "/DeviceProfiling").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            byte[] body = ("org_id=" + URLEncoder.encode(String.valueOf(params[1]), "UTF-8")
                    + "&session_id=" + URLEncoder.encode(session, "UTF-8")).getBytes(StandardCharsets.UTF_8);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
            int status = c.getResponseCode();
            c.disconnect();
            return status == HttpURLConnection.HTTP_OK ? session : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String uid) {
        if (callback == null) {
            return;
        }
        if (uid == null) {
            callback.onComplete();
        } else {
            callback.onFingerprintSent(uid);
        }
    }
}
