/*
 * Asks the backend to send a password-reset link for one email address. doWork requires network
 * and exactly one String parameter, calls the forgot-password SOAP method through a ServerCall and
 * passes the reply to checkResponse. Only maintenance is acted on: it posts an event and cancels
 * the task. The 401 callback does nothing, and the call sends no auth token. The result reaches
 * the listener as an error, a server message or a success, and the hook overrides return their
 * input unchanged.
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

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

public class ForgotPasswordRequestLinkTask extends BaseSoapTask {

    private ResultListener listener;
    private Context context;

    public ForgotPasswordRequestLinkTask(ResultListener listener, Context context){
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params) {

        // Check network
        if(!AppUtils.isNetworkAvailable(context)){
            // The error carries an empty message, so the listener has only the error type to go
            // on.
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "");
        }

        // Check params
        if(params == null || params.length != 1){
            // The check requires exactly one parameter, so zero parameters and two or more are
            // both rejected.
            return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for ForgotPasswordRequestLinkTask");
        }

        final String email = (String) params[0];

        // Call UserForgotPassword
        ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public void onUnauthorized() {
            }

            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                // Only the email is sent, with no auth token, since the user is not signed in at
                // this point.
                return new CitizenWebService().userForgotPasswordRequest(new SoapRequest(), email);
            }
        });

        Object response = call.execute();

        // Unlike the other tasks, a SoapObject is expected here; a Vector reply is a backend
        // error.
        return checkResponse(response, SoapObject.class.getSimpleName(), new String[]{Vector.class.getSimpleName()});
    }

    @Override
    public Task2 copy() {
        // No copy is offered; a request to repeat this task gets null.
        return null;
    }

    @Override
    protected Object validateResult(WsResult result, Object responseData) {
        return result;
    }

    @Override
    protected Object extractResult(Object responseData) {
        return responseData;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        // With no listener, the result is dropped. Anything other than a ServiceError or WsResult,
        // including the raw reply, goes to onSuccess.
        if(listener != null){
            if(result instanceof ServiceError){
                listener.onError((ServiceError) result);
            }
            else if (result instanceof WsResult){
                listener.onServerMessage((WsResult) result);
            }
            else {
                listener.onSuccess(result);
            }
        }
    }
}
