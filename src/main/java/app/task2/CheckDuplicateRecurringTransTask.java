/*
 * Asks the citizen web service whether a recurring payment already exists for a customer, inmate
 * and card usage, and reports the answer to a ResultListener. doWork checks the network, unpacks
 * four positional parameters, and runs the SOAP call through a ServerCall. Its callbacks post
 * maintenance or 401 events and then cancel this task. The raw response goes to the inherited
 * checkResponse, which validateResult and extractResult shape. onPostExecute then routes the final
 * object to exactly one listener method.
 */
package app.task2;

import android.content.Context;

import app.config.Event;
import app.config.Task2;
import service.ServerCall;
import service.ServiceError;
import app.model.SoapRequest;
import app.model.WsResult;
import app.models.CitizenWebService;
import app.util.AppUtils;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.io.IOException;
import java.util.Vector;
import java.net.HttpURLConnection;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.transport.HttpResponseException;
import org.xmlpull.v1.XmlPullParserException;

public class CheckDuplicateRecurringTransTask extends BaseSoapTask {

    /**
     * Receives the outcome in onPostExecute; it may be null, in which case the result is simply
     * dropped.
     */
    private ResultListener listener;
    private Context context;

    public CheckDuplicateRecurringTransTask(ResultListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params) {

        // Check for internet connection
        if (!AppUtils.isNetworkAvailable(context)) return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");

        // Expects Integer customer id, Integer inmate id, String token and Integer card usage id
        // in that order. A null array or fewer than four entries yields LOGIC_ERROR, and a wrong
        // type in any slot throws ClassCastException.
        if (params != null && params.length >= 4) {
            //Passed Parameters

            final int customerId = (Integer) params[0];
            final int inmateId = (Integer) params[1];
            final String token = (String) params[2];
            final int cardUsageId = (Integer) params[3];

            ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {
                @Override
                public void onServerMaintenance() {
                    AppUtils.postEvent(new Event("push.event.server.maintain", null));
                    CheckDuplicateRecurringTransTask.this.cancel(true);
                }

                @Override
                public Object call() throws ServerMaintainException, IOException, XmlPullParserException {

                    try {
                        return new CitizenWebService().checkDuplicateUserRecurringPayment(new SoapRequest(), customerId, inmateId, token, cardUsageId, AppUtils.getRequestSettings());
                    } catch (HttpResponseException e) {
                        // A 401 that arrives as an HttpResponseException is handled the same way
                        // as onUnauthorized; any other status is rethrown to the ServerCall.
                        if (e.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            // The event carries the task instance so it can be copied and retried
                            AppUtils.postEvent(new Event("push.event.401.error", new Object[] { false, CheckDuplicateRecurringTransTask.this, params }));
                            CheckDuplicateRecurringTransTask.this.cancel(true);
                        } else throw e;
                    }

                    // Reached only after the 401 branch, because otherwise the try block either
                    // returns or rethrows; by this point the task has already been cancelled.
                    return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
                }

                @Override
                public void onUnauthorized() {
                    // Post 401 error event
                    AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, CheckDuplicateRecurringTransTask.this, params}));
                    CheckDuplicateRecurringTransTask.this.cancel(true);
                }
            });

            // checkResponse receives the response together with the simple names of Vector and
            // SoapObject, the shapes that validateResult and extractResult work with.
            Object r = checkResponse(call.execute(), Vector.class.getSimpleName(), SoapObject.class.getSimpleName());

            return r;

        }

        return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for CheckDuplicateRecurringTransTask");
    }

    @Override
    public Task2 copy() {
        // Builds a fresh task with the same listener and context but no parameters, so a rerun
        // must supply them again, as the 401 event array does.
        return new CheckDuplicateRecurringTransTask(listener, context);
    }

    @Override
    protected Object validateResult(WsResult result, Object out) {
        // Passes the WsResult through unchanged, so onPostExecute hands it to onServerMessage.
        return result;
    }

    @Override
    protected Object extractResult(Object out) {
        if (out instanceof Vector) {
            //Vector

            Vector vector = (Vector) out;

            // Element 1 holds the answer. For example, a one-element Vector or a null at index 1
            // ends in the generic UNKNOWN_EXCEPTION error.
            if (vector.size() > 1 && vector.get(1) != null) {

                return new Object[]{AppUtils.parseSoapValue(vector.get(1))};

            } else return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");

        } else return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        if (listener != null) {

            // ServiceError and WsResult are tested first, so onSuccess receives everything else,
            // including the one-element array built by extractResult.
            if (o instanceof ServiceError) listener.onError((ServiceError) o);
            else if (o instanceof WsResult) listener.onServerMessage((WsResult) o);
            else listener.onSuccess(o);
        }

    }
}
