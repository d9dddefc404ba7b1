/*
 * Registers the device token for push notifications with the web service in the background and
 * reports to a ResultListener. doWork calls register, which checks the network and then runs a
 * ServerCall; its call sends device type, timeout, app id, token and the user session. The reply
 * or a ServiceError lands in the response field, and onPostExecute reads that field, not its
 * argument, to choose between onError and onSuccess. Maintenance and 401 replies post events and
 * cancel the task instead.
 */
package app.task3;

import android.content.Context;

import app.config.Event;
import app.config.Task2;
import app.model.SoapRequest;
import app.model.WsResult;
import app.models.CitizenWebService;
import app.task2.ResultListener;

import service.ServerCall;
import service.ServiceError;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;

import app.util.AppUtils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.ksoap2.transport.HttpResponseException;

import org.ksoap2.serialization.SoapObject;

/*
* Task that registers the device token for push
* notifications with the web service
*/
public class PushRegistrationTask extends Task2 {

    private ResultListener callback;

    // Registration operation result
    private WsResult registrationResult;

    /**
     * Holds either the SOAP reply or a ServiceError; written in the background and read by
     * onPostExecute.
     */
    private Object response;

    private final int timeout;
    private final int appId;
    private final String deviceToken;
    private final int deviceType;

    private Context context;

    public PushRegistrationTask(int nDeviceType, int nTimeout, int nAppID, String strRegID, ResultListener callbackInstance, Context android_context) {
        registrationResult = null;
        response = null;
        timeout = nTimeout;
        appId = nAppID;
        deviceToken = strRegID;
        deviceType = nDeviceType;

        callback = callbackInstance;
        context = android_context;
    }

    @Override
    protected Object doWork(Object[] params) {
        // The cast needs the task to have been executed with a String array.
        return register((String[])params);
    }

    @Override
    public Task2  copy() {
        // Keeps the same arguments, callback and context, so a rerun reports to the same listener.
        return new PushRegistrationTask(deviceType, timeout, appId, deviceToken, callback, context);
    }

    // Connect to the web service and register the device token
    protected Object register(String... params) {

        if (!AppUtils.isNetworkAvailable(context))
        {
            // Assigning response as well as returning it lets onPostExecute see the error.
            return response =  new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "");
        }

        ServerCall serverCall = new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the
                // callback is not told.
                cancel(true);
            }

            @Override
            public void onUnauthorized() {
                // The payload carries false, this task and the params it was run with.
                AppUtils.postEvent(new Event("push.event.401.error", new Object[] { false, PushRegistrationTask.this, params }));
                cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                CitizenWebService wservice = new CitizenWebService();

                SoapRequest request = new SoapRequest();

                return wservice.registerPushNotificationUserByToken(request, getDeviceType(PushRegistrationTask.this), getTimeout(PushRegistrationTask.this), getAppId(PushRegistrationTask.this), getDeviceToken(PushRegistrationTask.this), WS_Enums.EOriginDetails.AndroidFCM, AppUtils.getUserSession());
            }
        });

        Object result = null;

        // Every reply, including error types not matched below, stays in response.
        response = result = serverCall.execute();

        if (result instanceof ServiceError) {
            ServiceError err = (ServiceError) result;

            // Network and timeout errors are replaced with copies carrying fixed messages; other
            // errors are left as returned.
            switch (err.type) {
                case NO_NETWORK_ERROR:
                    return response = new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR,"No internet connection");

                case TIMEOUT_ERROR:
                    return response = new ServiceError(ServiceError.ErrorType.TIMEOUT_ERROR,"Socket timeout exception");

                default:
                    break;
            }
        }

        return null;
    }

    protected void reportProgress(String... message) {
        super.onProgressUpdate(message);
    }


    /**
     * Static readers used by the anonymous ServiceCallback to fetch this task's fields.
     */
    protected static String getDeviceToken(PushRegistrationTask ins){return ins.deviceToken;}

    protected static int getDeviceType(PushRegistrationTask ins){return ins.deviceType;}

    protected static int getAppId(PushRegistrationTask ins){return ins.appId;}

    protected static int getTimeout(PushRegistrationTask ins){return ins.timeout;}

    @Override
    protected void onPostExecute(Object result) {

        // A non-error response is cast to SoapObject and wrapped in WsResult; a reply whose
        // success flag is false becomes an UNKNOWN_EXCEPTION error.
        if(callback != null){
            if (response instanceof ServiceError) {
                callback.onError((ServiceError)response);
            }
            else {
                registrationResult = new WsResult((SoapObject)response);
                if (registrationResult.success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION,"Un-handled exception"));
                }
            }
        }
        super.onPostExecute(result);

    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        // Progress values must be strings; reportProgress hands them to AsyncTask's
        // onProgressUpdate, which does nothing by default.
        reportProgress((String[])values);
    }
}
