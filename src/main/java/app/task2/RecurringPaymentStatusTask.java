/*
 * Changes the status of a recurring payment through CitizenWebService and reports back to a
 * ResultListener. doWork checks the network, reads the recurring id, the new status and the note,
 * and passes the ServerCall output to checkResponse, which is told to expect a Vector of
 * SoapObject. extractResult and validateResult both look inside that vector for a response message
 * and put it into a WsResult's errorMessage. onPostExecute sends a ServiceError, a WsResult or any
 * other result to onError, onServerMessage or onSuccess. A 401 is handled both by onUnauthorized
 * and by catching an HttpResponseException with that status inside call().
 */
package app.task2;

import android.content.Context;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.io.IOException;
import java.util.Vector;
import java.net.HttpURLConnection;

import org.ksoap2.transport.HttpResponseException;
import org.xmlpull.v1.XmlPullParserException;

import app.config.Event;
import app.config.Task2;
import app.model.SoapRequest;
import app.model.WsResult;
import app.models.CitizenWebService;
import service.ServerCall;
import service.ServiceError;
import app.util.AppUtils;
import org.ksoap2.serialization.SoapObject;

public class RecurringPaymentStatusTask extends BaseSoapTask {
    private ResultListener listener;
    private Context context;

    public RecurringPaymentStatusTask(ResultListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params) {
        if (!AppUtils.isNetworkAvailable(context)) { // no Network
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        }

        // The values come from the inherited params field, not from the doWork argument, and the
        // 401 events pass that same field; it must hold an Integer, an Integer and a String in
        // that order.
        if (this.params == null || this.params.length < 3) {
            return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for ChangeUserRecurringPaymentStatusTask");
        }
        final int recurringId = (Integer) this.params[0];
        final int newStatus = (Integer) this.params[1];
        final String note = (String) this.params[2];

        return checkResponse(new ServerCall(new ServerCall.ServiceCallback() {

            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[] {Boolean.FALSE, RecurringPaymentStatusTask.this, RecurringPaymentStatusTask.this.params}));
                cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, IOException, XmlPullParserException {
                try {
                    return new CitizenWebService().changeUserRecurringPaymentStatus(
                            new SoapRequest(), recurringId, newStatus, note, AppUtils.getAuthToken());
                } catch (HttpResponseException e) {
                    if (e.getStatusCode() != HttpURLConnection.HTTP_UNAUTHORIZED) {
                        // Other HTTP statuses propagate to ServerCall.
                        throw e;
                    }

                    // Pass the task itself, not the anonymous callback object.
                    AppUtils.postEvent(new Event("push.event.401.error", new Object[] {Boolean.FALSE, RecurringPaymentStatusTask.this, RecurringPaymentStatusTask.this.params}));
                    cancel(true);
                    // call() must still return a value, so a generic error follows the event and
                    // the cancellation.
                    return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
                }
            }
        }).execute(),
                Vector.class.getSimpleName(),
                new String[]{SoapObject.class.getSimpleName()});
    }

    @Override
    public Task2 copy() {
        return new RecurringPaymentStatusTask(listener, context);
    }

    @Override
    protected Object validateResult(WsResult result, Object finalOutput) {
        // Any output that is not a Vector becomes an UNKNOWN_EXCEPTION. With four or more entries,
        // entry 3 replaces errorMessage only when it holds real text, and the literal "anyType{}"
        // counts as empty. A shorter vector gets a fixed fallback message instead.
        if (finalOutput instanceof Vector) {
            Vector<Object> results = (Vector<Object>)finalOutput;
            // At least 4 entries are needed, since index 3 is read.
            if (results.size() >= 4) {
                String responseMessage = AppUtils.valueToString(results.get(3));
                if (!AppUtils.isNullOrEmpty(responseMessage) && !"anyType{}".equalsIgnoreCase(responseMessage)) {
                    result.errorMessage = responseMessage;
                }
            } else {
                result.errorMessage = "Something when wrong, please try again later";
            }
            return result;
        }
        return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
    }

    @Override
    protected Object extractResult(Object output) {
        Object final2Ret = output;
        if (output instanceof Vector) {
            Vector<Object> results = (Vector<Object>)output;
            // Needs a non-null entry 1. Example: a vector of a SoapObject and "Payment paused"
            // gives a WsResult built from entry 0 with errorMessage "Payment paused". An entry 1
            // that is empty or "anyType{}" lets the vector itself pass through unchanged.
            if (results.size() > 1 && results.get(1) != null) {
                String responseMessage = AppUtils.valueToString(results.get(1));
                if (!AppUtils.isNullOrEmpty(responseMessage) && !"anyType{}".equalsIgnoreCase(responseMessage)) {
                    WsResult wsResult = new WsResult((SoapObject)results.get(0));
                    wsResult.errorMessage = responseMessage;
                    final2Ret = wsResult;
                }
            } else {
                // A vector of one element, or one whose entry 1 is null, is treated as an error.
                return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
            }
        } else {
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
        }
        return final2Ret;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (listener != null) {
            if (result instanceof ServiceError) {
                listener.onError((ServiceError) result);
            } else if (result instanceof WsResult) {
                listener.onServerMessage((WsResult) result);
            } else {
                // Results that are neither a ServiceError nor a WsResult, such as a passed-through
                // vector, reach onSuccess.
                listener.onSuccess(result);
            }
        }
    }
}
