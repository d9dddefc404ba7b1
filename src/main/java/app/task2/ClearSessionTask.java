/*
 * Clears the cached user profile, account features, offenders and payment categories in Session2
 * on a background thread. It then reports success, or a LOCAL_DB_EXCEPTION carrying the exception
 * message, to the ResultListener on the UI thread.
 */
package app.task2;

import android.os.AsyncTask;

import service.ServiceError;

import app.util.Logger;
import app.util.Session2;

public class ClearSessionTask extends AsyncTask<Object, Object, Object> {

    private ResultListener callback;

    public ClearSessionTask(ResultListener callback) {
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            Session2.userProfile = null;
            Session2.accountFeatures = null;
            Session2.offenders = null;
            Session2.paymentCategories = null;
            // The Boolean true is the value onPostExecute hands to onSuccess.
            return true;
        } catch (Exception e) {
            Logger.logError(e);
            return new ServiceError(ServiceError.ErrorType.LOCAL_DB_EXCEPTION, e.getMessage());
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (callback != null) {
            /* Result */
            if (result != null && result instanceof Boolean) {
                callback.onSuccess(result);
            } else if (result != null && result instanceof ServiceError) {
                callback.onError((ServiceError) result);
            } else {
                // Covers a null result or any type other than Boolean and ServiceError, reporting
                // an error with an empty message.
                callback.onError(new ServiceError(ServiceError.ErrorType.LOCAL_DB_EXCEPTION, ""));
            }
        }
    }
}
