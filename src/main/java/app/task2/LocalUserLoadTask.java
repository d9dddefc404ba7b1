/*
 * Copies the cached user name, password, token and user id from CachePrefs into a new UserProfile
 * on Session2 and reports the outcome to a ResultListener. doWork returns TRUE after filling the
 * profile, FALSE when credentials are missing, or an exception message, and onPostExecute turns
 * each of these into a listener call.
 */
package app.task2;

import android.content.Context;

import cache.CachePrefs;
import app.inmate.payment.UserProfile;
import app.model.WsResult;
import service.ServiceError;
import app.util.Logger;
import app.util.Session2;
import app.config.Task2;

/**
 * Restores the cached login into Session2.userProfile without a network call.
 */
public class LocalUserLoadTask extends BaseSoapTask {
    private ResultListener listener;
    private Context context;

    public LocalUserLoadTask(ResultListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params) {
        try {
            String newEncryptedEmail = CachePrefs.getUserName(context);
            String newEncryptedPass = CachePrefs.getPassword(context);
            String displayName = CachePrefs.getWsToken(context);
            int userId = CachePrefs.getUserId(context);
            // Only the name and password must be non-null and non-empty; the display name (read
            // from the WS token preference) and the user id are copied as found.
            if (newEncryptedPass != null && newEncryptedEmail != null && !newEncryptedPass.isEmpty() && !newEncryptedEmail.isEmpty()) {
                Session2.userProfile = new UserProfile();
                Session2.userProfile.emailAddress = newEncryptedEmail;
                Session2.userProfile.memo = newEncryptedPass;
                Session2.userProfile.displayName = displayName;
                Session2.userProfile.userId = userId;
                return Boolean.TRUE;
            } else {
                // Session2.userProfile is left untouched in this case.
                return Boolean.FALSE;
            }
        } catch (Exception e) {
            Logger.logException(e);
            // The message becomes a LOCAL_DB_EXCEPTION in onPostExecute; a null message falls
            // through to the branch with empty text.
            return e.getMessage();
        }
    }

    @Override
    public Task2 copy() {
        return new LocalUserLoadTask(listener, context);
    }

    @Override
    protected Object validateResult(WsResult result, Object finalOutput) {
        return null;
    }

    @Override
    protected Object extractResult(Object output) {
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        if (listener != null) {
            if (result != null && result instanceof Boolean) {
                // FALSE also goes to onSuccess, so the listener must check the value to tell
                // whether a profile was loaded.
                listener.onSuccess(result);
            } else if (result != null && result instanceof String) {
                listener.onError(
                        new ServiceError(
                                ServiceError.ErrorType.LOCAL_DB_EXCEPTION,
                                (String) result));
            } else {
                listener.onError(
                        new ServiceError(
                                ServiceError.ErrorType.LOCAL_DB_EXCEPTION,
                                ""));
            }
        }
    }
}
