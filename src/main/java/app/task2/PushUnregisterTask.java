/*
 * Unregisters a push notification token with the citizen web service and tells an
 * UnregisterListener whether it worked. doWork makes the SOAP call and stores the raw reply in a
 * field instead of returning it. onPostExecute then wraps that reply in a WsResult and picks
 * onSuccess or onFailure from its success flag. The user type, folder id, token and headers are
 * fixed when the task is built, so the call does not depend on the params passed to execute.
 */
package app.task2;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import app.config.Event;
import app.config.Task2;
import app.model.SoapRequest;
import app.model.WsResult;
import app.models.CitizenWebService;
import service.ServerCall;
import service.ServiceError;
import app.util.AppUtils;
import app.util.Logger;

public class PushUnregisterTask extends Task2 {
    
    /**
     * Holds the WsResult built on the main thread in onPostExecute. Inside that method the
     * parameter named result shadows this field, so the field is reached as this.result.
     */
    private WsResult result = null;
    private org.ksoap2.serialization.SoapObject response = null;
    private final int userType;
    private final int folderId;
    private final String token;
    private UnregisterListener listener;
    /**
     * The signed-in user's request headers, taken when the task is made: logout starts the task
     * and then ends the session at once.
     */
    private final java.util.List headers;
    
    public PushUnregisterTask(int userType, int folderId, String token, UnregisterListener listener) {
        this.userType = userType;
        this.folderId = folderId;
        this.token = token;
        this.listener = listener;
        this.headers = AppUtils.getSoapHeaders();
    }
    
    /**
     * Push unregistration task listener.
     */
    public interface UnregisterListener {
        /* Success actions */
        void onSuccess();
        /* Failure actions */
        void onFailure(String error);
    }

    @Override
    protected Object doWork(Object[] params) {
        // The cast needs params to be a real String[], although unregister does not read the
        // array.
        return unregister((String[]) params);
    }

    @Override
    public Task2 copy() {
        // The copy's constructor reads the headers again, so it carries the headers current at
        // copy time, not the ones this task captured.
        return new PushUnregisterTask(userType, folderId, token, listener);
    }
    
    protected Object unregister(String[] params) {
        response = (org.ksoap2.serialization.SoapObject) new ServerCall(new ServerCall.ServiceCallback() {
            
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }
            
            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[] {false, PushUnregisterTask.this, PushUnregisterTask.this.params}));
                cancel(true);
            }
            
            @Override
            public Object call() throws ServerMaintainException {
                return new CitizenWebService().unregisterPushNotificationUserByToken(new SoapRequest(),
                        userType, folderId, token, headers);
            }
        }).execute();
        // Always returns null; the outcome travels through the response field, which onPostExecute
        // reads.
        return null;
    }

    protected void handleResponse(org.ksoap2.serialization.SoapObject response) {
        if (response == null)
            return;
        result = new WsResult(response);
        if (result.success) {
            Logger.info("Push Notifications", "User unregistered");
        }
        else {
            Logger.info("Push Notifications", "Failed to unregister with server");
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResponse(response);
        // A ServiceError skips both the listener and super.onPostExecute.
        if (result instanceof ServiceError)
            return;
        // A missing reply reports onFailure with an empty message and returns before
        // super.onPostExecute. super therefore only runs once the listener has been given a parsed
        // result.
        if (this.result == null) {
            if (listener != null)
                listener.onFailure("");
            return;
        }
        else {
            if (listener != null) {
                if (this.result.success)
                    listener.onSuccess();
                else
                    listener.onFailure(this.result.errorMessage);
            }
        }
        super.onPostExecute(result);
    }
}
