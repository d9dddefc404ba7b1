/*
 * Self-inactivates a citizen account in the background. doWork checks connectivity and takes the
 * account id from the first parameter. It then calls citizenAccountSelfInactivation with the
 * signed-in user's ids from Session2 and the session token. The raw response goes to
 * checkResponse, which is told to expect a SoapObject. extractResult passes the response through
 * unchanged, and onPostExecute delivers it to the ResultListener as an error, a server message or
 * a success.
 */
package app.task2;

import android.content.Context;

import service.ServerCall;
import service.ServiceError;
import app.config.Event;
import app.config.Task2;
import app.model.SoapRequest;
import app.model.WsResult;
import app.models.CitizenWebService;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import org.ksoap2.transport.HttpResponseException;

import org.ksoap2.serialization.SoapObject;

public class CloseAccountTask extends BaseSoapTask {
    private static final String TAG = "l";
    private ResultListener callback;
    private Context context;
    public String accountId;
    public CloseAccountTask(ResultListener callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params) {
        Logger.debug(TAG, "CloseAccountTask JDoInBackground");
        if (!AppUtils.isNetworkAvailable(context)) {
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        }
        // Kept on a field so the anonymous call() can read it; a task made by copy() starts
        // without it and takes it from its own params.
        accountId = (String) params[0];
        ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public void onUnauthorized() {
                // The 401 event passes Boolean.FALSE, this task and its params, and the task then
                // cancels itself.
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{Boolean.FALSE, CloseAccountTask.this, params}));
                cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, HttpResponseException {
                return new CitizenWebService().citizenAccountSelfInactivation(new SoapRequest(),
                        Session2.userProfile.userId,
                        Session2.userProfile.userAccountId, accountId,
                        AppUtils.getSessionToken());
            }
        });

        Object result = call.execute();
        // Only a SoapObject is named as the expected type, with no element types, because this
        // response is a single object and not a collection.
        return checkResponse(result, SoapObject.class.getSimpleName(), null);
    }

    @Override
    public Task2 copy() {
        return new CloseAccountTask(callback, context);
    }

    /**
     * Returns the server's WsResult as is and ignores the decoded result.
     */
    @Override
    protected Object validateResult(WsResult wsResult, Object result) {
        return wsResult;
    }

    @Override
    protected Object extractResult(Object result) {
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (callback != null) {
            // Errors are checked first, then server messages; everything else, including a null
            // result, reaches onSuccess.
            if (result instanceof ServiceError) {
                callback.onError((ServiceError)result);
            } else {
                if (result instanceof WsResult) {
                    callback.onServerMessage((WsResult)result);
                } else {
                    callback.onSuccess(result);
                }
            }
        }
    }
}
