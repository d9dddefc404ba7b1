/*
 * Fetches a user's push-notification opt-in settings. doWork checks network and a user id
 * parameter, calls the SOAP method with the auth token through a ServerCall and passes the reply
 * to checkResponse, which expects a Vector. extractResult reads indexes 1 to 3 of that Vector as
 * SoapPrimitive booleans and packs them into a three-element Object array. onPostExecute gives
 * that array to the listener as success and turns any other value that is not a ServiceError or
 * WsResult into an unknown-exception error. A 401 or a maintenance reply posts an event and
 * cancels the task.
 */
package app.task2;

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
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

public class GetRegisterForPushNotificationTask extends BaseSoapTask {

    private ResultListener listener;
    private Context context;

    public GetRegisterForPushNotificationTask(ResultListener listener, Context context){
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params) {

        // Check network
        if(!AppUtils.isNetworkAvailable(context)){
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        }

        // Check params
        if(params == null || params.length == 0){
            // Only this error is also stored in error; the network error above is returned
            // without it.
            return error = new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for GetRegisterForPushNotificationTask");
        }

        // Only params[0] is read, and it must be an Integer user id; anything else throws
        // ClassCastException.
        final int userId = (Integer) params[0];

        // Call service
        ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                return new CitizenWebService().getOptedInForPushNotifications(new SoapRequest(), userId, AppUtils.getAuthToken());
            }

            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public void onUnauthorized() {
                // The event carries false, this task and the original params, so the receiver can
                // see exactly which request was refused.
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, GetRegisterForPushNotificationTask.this, params}));
                cancel(true);
            }
        });
        Object response = call.execute();

        // Check response
        return checkResponse(response, Vector.class.getSimpleName(), new String[]{SoapObject.class.getSimpleName()});

    }

    @Override
    public Task2 copy() {
        return new GetRegisterForPushNotificationTask(this.listener, this.context);
    }

    @Override
    protected Object validateResult(WsResult result, Object responseData) {
        return result;
    }

    @Override
    protected Object extractResult(Object responseData) {
        if(responseData instanceof Vector) {
            Vector vResponse = (Vector) responseData;
            // A Vector with one element, or with null at index 1, holds no settings, so it becomes
            // an error instead of a success.
            if(vResponse.size()<=1 || vResponse.get(1) == null) {
                return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
            }
            // Each flag is the SoapPrimitive's value text run through Boolean.parseBoolean, so
            // only "true" in any letter case gives true: "True" gives true, while "1" gives false.
            boolean canAlert = Boolean.parseBoolean(((SoapPrimitive) vResponse.get(1)).getValue().toString());
            boolean canText = Boolean.parseBoolean(((SoapPrimitive) vResponse.get(2)).getValue().toString());
            boolean receiveEmail = Boolean.parseBoolean(((SoapPrimitive) vResponse.get(3)).getValue().toString());
            // The order is fixed: [0] alert, [1] text, [2] email. onSuccess receives the array in
            // that order.
            Object[] arrays = new Object[3];
            arrays[0] = canAlert;
            arrays[1] = canText;
            arrays[2] = receiveEmail;
            return arrays;
        }
        else {
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (listener != null) {
            if (result instanceof ServiceError) {
                listener.onError((ServiceError) result);
            }
            else if (result instanceof WsResult) {
                listener.onServerMessage((WsResult) result);
            }
            else if (result instanceof Object[]) {
                listener.onSuccess((Object[])result);
            }
            else {
                // Values of any other type end up here, so onSuccess receives nothing but the
                // Object array.
                listener.onError(new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception"));
            }
        }
    }
}
