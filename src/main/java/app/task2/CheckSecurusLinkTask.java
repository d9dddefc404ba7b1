/*
 * Asks the citizen web service whether a user, given by username and password, is linked to
 * another account, and reads back a link flag and a URL. It reports the answer to a
 * ResultListener. doWork checks connectivity and parameters, runs the SOAP call through
 * ServerCall, and passes the raw response to checkResponse along with the expected type names.
 * extractResult turns element 1 of the returned Vector into a two-string array. onPostExecute then
 * routes the outcome to one listener method according to its type.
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

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

import org.ksoap2.serialization.SoapObject;

public class CheckSecurusLinkTask extends BaseSoapTask {
    private static final String TASK_NAME = "n0";
    private ResultListener callback;
    private Context context;
    private String username;
    private String password;

    public CheckSecurusLinkTask(ResultListener callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params) {
        // Connectivity is tested before parameters, so with no network a NO_NETWORK_ERROR is
        // returned even when params are missing.
        if (!AppUtils.isNetworkAvailable(context)) {
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "");
        }
        ServiceError error;
        // Both username (params[0]) and password (params[1]) are required; null params or fewer
        // than two values yield a LOGIC_ERROR and no call is made.
        if (params == null || params.length < 2) {
            error = new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for " + TASK_NAME);
        } else {
            // Stored on fields because the anonymous call() below reads them when ServerCall
            // executes it.
            this.username = (String) params[0];
            this.password = (String) params[1];
            ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {
                @Override
                public void onServerMaintenance() {
                    AppUtils.postEvent(new Event("push.event.server.maintain", null));
                    cancel(true);
                }


                @Override
                public void onUnauthorized() {
                    // The 401 event carries Boolean.FALSE, this task and its original params, and
                    // the task then cancels itself.
                    AppUtils.postEvent(new Event("push.event.401.error", new Object[]{Boolean.FALSE, CheckSecurusLinkTask.this, params}));
                    cancel(true);
                }

                @Override
                public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                    return new CitizenWebService().getLimitedCitizenAccountUserPassword(new SoapRequest(), username, password, AppUtils.getSessionToken());
                }
            });

            Object result = call.execute();
            // The type names passed here describe the expected response shape, a Vector holding
            // SoapObjects, which matches the cast extractResult makes on element 1.
            return checkResponse(result, Vector.class.getSimpleName(), new String[] { SoapObject.class.getSimpleName() });
        }
        return error;
    }

    @Override
    public Task2 copy() {
        // The copy gets the same listener and context but no credentials; username and password
        // are set again from the params of its own run.
        return new CheckSecurusLinkTask(callback, context);
    }

    /**
     * Returns the server's WsResult unchanged and ignores the decoded result, so no further
     * validation is applied.
     */
    @Override
    protected Object validateResult(WsResult wsResult, Object result) {
        return wsResult;
    }

    @Override
    protected Object extractResult(Object result) {
        try {
            // Element 1 of the Vector holds the payload; a Vector of size 0 or 1, or a null
            // element 1, gives UNKNOWN_EXCEPTION. A two-element Vector with a SoapObject at index
            // 1 yields the string values of the two named properties, in that order.
            if (result instanceof Vector) {
                Vector vector = (Vector) result;
                if (vector.size() > 1 && vector.get(1) != null) {
                    SoapObject soapObject = (SoapObject) vector.get(1);
                    return new Object[]{soapObject.getProperty("IsUserLinkedToSecurusAccount").toString(), soapObject.getProperty("SecurusOnlineUrl").toString()};
                } else {
                    return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
                }
            } else {
                return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
            }
        } catch (Exception e) {
            Logger.logError(e);
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (callback != null) {
	        // ServiceError is tested before WsResult, and anything else, including a null result,
	        // is passed to onSuccess; with no listener the result is dropped.
	        if (result instanceof ServiceError) {
		        callback.onError((ServiceError)result);
		        return;
	        }
	        if (result instanceof WsResult) {
		        callback.onServerMessage((WsResult)result);
		        return;
	        }
            callback.onSuccess(result);
        }
    }
}
