// Stand-in for the device-fingerprint step of the billing flow (the card processor's device
// profiling SDK, which can't be had): instead of profiling the device it makes a local session id
// and reports it, as the SDK's task does once the profile is sent.
package fingerprint;

import android.os.AsyncTask;

import java.util.UUID;

import listener.StatusCallback;

/**
 * Runs with args {vendor (String), organizationId (String), context}; reports the session id
 * through StatusCallback.onError(uid) (the callback's name for "sent"), or onComplete() when no
 * organization id was given.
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
        return UUID.randomUUID().toString();
    }

    @Override
    protected void onPostExecute(String uid) {
        if (callback == null) {
            return;
        }
        if (uid == null) {
            callback.onComplete();
        } else {
            callback.onError(uid);
        }
    }
}
