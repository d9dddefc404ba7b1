/*
 * Sends a marketing push-notification opt-in request with mode, limit, flag and the user session
 * to the web service in the background. The outcome goes to a PushUnregisterCallback. unregister
 * stores a SOAP reply in response or a ServiceError in error and returns null. onPostExecute
 * parses the reply and picks one callback. A ServiceError result from Task2 goes straight to
 * onFailure. Otherwise a parsed reply chooses onSuccess or onError, and with no reply error goes
 * to onFailure or onError gets an empty string.
 */
package app.task3;

import android.content.Context;

import app.config.Event;
import app.config.Task2;
import app.model.SoapRequest;
import app.model.WsResult;
import app.models.CitizenWebService;

import service.ServerCall;
import service.ServiceError;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import app.util.AppUtils;
import app.util.Logger;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.ksoap2.transport.HttpResponseException;

import org.ksoap2.serialization.SoapObject;

/*
* Task that unregisters the user from push notifications
* through the web service
*/
public class PushUnregisterTask extends Task2 {

    /**
     * Set only when the call fails; reported when no reply was parsed.
     */
    private ServiceError error;

    // Callback that receives the outcome
    private PushUnregisterCallback listener;

    // Unregister operation result
    private WsResult unregisterResult;

    /**
     * Raw SOAP reply; null on every failure path.
     */
    private SoapObject response;

    /**
     * Passed to the service as given, in the order mode, limit, flag.
     */
    private final int mode;
    private final int limit;
    private final boolean flag;

    private Context context;

    public interface PushUnregisterCallback {
        void onSuccess();
        void onError(String err);
        void onFailure(ServiceError err);
    }

    public PushUnregisterTask(int nMode, int nLimit, boolean bFlag, PushUnregisterCallback callbackInstance, Context android_context) {
        unregisterResult = null;
        response = null;
        mode = nMode;
        limit = nLimit;
        flag = bFlag;

        listener = callbackInstance;
        context = android_context;
    }

    @Override
    protected Object doWork(Object[] params) {
        // The cast requires the task to have been executed with a String array.
        return unregister((String[])params);
    }

    @Override
    public Task2 copy() {
        // Builds a fresh task with the same arguments and callback for another run.
        return new PushUnregisterTask(mode,limit,flag, listener, context);
    }

    // Calls the web service; the reply or the error is kept for onPostExecute
    protected Object unregister(String... params) {

        // With no network the server call is skipped and the failure is kept in error.
        if (!AppUtils.isNetworkAvailable(context)) {
            response = null;
            error = new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR,"No internet connection");
            return null;
        }

        ServerCall serverCall = new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the
                // callback hears nothing.
                cancel(true);
            }

            @Override
            public void onUnauthorized() {
                // The payload carries false, this task and the params it was run with.
                AppUtils.postEvent(new Event("push.event.401.error", new Object[] { false, PushUnregisterTask.this, params }));
                cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                CitizenWebService wservice = new CitizenWebService();

                SoapRequest request = new SoapRequest();

                return wservice.optInForMarketingPushNotification(request, getMode(PushUnregisterTask.this), getLimit(PushUnregisterTask.this), getFlag(PushUnregisterTask.this), AppUtils.getUserSession());
            }
        });

        Object result = null;

        result = serverCall.execute();
        if (result instanceof ServiceError) {
            ServiceError err = (ServiceError) result;

            // Network and timeout errors are recorded with their own messages; other ServiceErrors
            // are recorded as they are.
            switch (err.type) {
                case NO_NETWORK_ERROR:
                    response = null;
                    error = new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR,"No internet connection");
                    return null;

                case TIMEOUT_ERROR:
                    response = null;
                    error = new ServiceError(ServiceError.ErrorType.TIMEOUT_ERROR,"Socket timeout exception");
                    return null;

                default:
                    response = null;
                    error = err;
                    return null;
            }
        }

        // A reply that isn't a ServiceError is taken to be a SoapObject.
        response = (SoapObject) result;
        return null;

    }

    /**
     * A null reply leaves unregisterResult null, which onPostExecute reads as no reply.
     */
    protected void handleUnregisterResult(SoapObject result) {

        if (result == null)
            return;

        unregisterResult = new WsResult(result);
        if (unregisterResult.success) {
            // Success
            Logger.i("Push Notifications", "User unregistered");
        }
        else {
            Logger.i("Push Notifications", "Failed to unregister with server");
        }

    }

    @Override
    protected void onPostExecute(Object result) {

        // Parses the stored reply first so unregisterResult is ready for the checks below.
        handleUnregisterResult(response);

        // A ServiceError result comes from Task2 catching an exception in doWork. It goes to
        // onFailure, and everything after it is skipped, including AsyncTask's own onPostExecute.
        if (result instanceof ServiceError)
        {
            if (listener != null)
                listener.onFailure((ServiceError) result);
            return;
        }

        if(unregisterResult == null){
            if(listener != null){
                if (error != null)
                    listener.onFailure(error);
                else
                    listener.onError("");
            }
        }else{
            if(listener != null){
                if (unregisterResult.success) {
                    listener.onSuccess();
                }
                else {
                    listener.onError(unregisterResult.errorMessage);
                }
            }
            // AsyncTask's own onPostExecute runs only when a reply was parsed.
            super.onPostExecute(result);
        }

    }

    protected static int getMode(PushUnregisterTask ins){return ins.mode;}

    protected static int getLimit(PushUnregisterTask ins){return ins.limit;}

    protected static boolean getFlag(PushUnregisterTask ins){return ins.flag;}
}
