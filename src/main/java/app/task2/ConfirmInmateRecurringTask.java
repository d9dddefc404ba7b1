/*
 * Confirms an inmate for a user's recurring payment schedule through the SOAP service and reports
 * the outcome to a ResultListener. doWork checks the network and its two Integer parameters, then
 * runs the web call inside a ServerCall. The ServerCall callbacks turn maintenance and 401
 * responses into posted events followed by task cancellation. The raw response goes to
 * checkResponse, which is told to expect a Vector with SoapObject elements. The validateResult and
 * extractResult overrides read that vector as [status, payload, error description], and
 * onPostExecute routes a ServiceError, a WsResult carrying a server message, or any other value as
 * success to the callback.
 */
package app.task2;

import android.content.Context;

import service.ServerCall;
import service.ServiceError;
import app.config.Event;
import app.config.Task2;
import app.inmate.payment.ConfirmationData;
import app.model.SoapRequest;
import app.model.WsResult;
import app.models.CitizenWebService;
import app.util.AppUtils;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.io.IOException;
import java.util.Vector;
import java.net.HttpURLConnection;

import org.ksoap2.transport.HttpResponseException;
import org.xmlpull.v1.XmlPullParserException;

import org.ksoap2.serialization.SoapObject;

public class ConfirmInmateRecurringTask extends BaseSoapTask {

    private ResultListener callback;
    private Context context;

    public ConfirmInmateRecurringTask(ResultListener callback, Context context) {
        this.callback = callback;
        this.context = context;
    }
    @Override
    protected Object doWork(Object... params) {
        // The network is checked before the parameters, so an offline device reports
        // NO_NETWORK_ERROR even when parameters are missing.
        if (!AppUtils.isNetworkAvailable(context)) {
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        }

        if (params == null || params.length < 2) {
            return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for " + "ConfirmInmateForUserRecurringTask");
        }

        // Both parameters must be Integers, first the schedule request id and then the inmate id;
        // another type throws ClassCastException and a null fails on unboxing.
        final int scheduleRequestId = (Integer) params[0];
        final int inmateId = (Integer) params[1];

        ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {

            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, IOException, XmlPullParserException {
                try {
                    return new CitizenWebService().confirmInmateForUserRecurringPayment(new SoapRequest(), scheduleRequestId, inmateId, AppUtils.getSessionToken());
                } catch (HttpResponseException e) {
                    // Only a 401 is handled here; any other HTTP status is rethrown out of call().
                    if (e.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        // here the task itself goes with the event
                        AppUtils.postEvent(new Event("push.event.401.error", new Object[]{Boolean.FALSE, ConfirmInmateRecurringTask.this, params}));
                        cancel(true);
                        return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
                    }
                    throw e;
                }
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{Boolean.FALSE, ConfirmInmateRecurringTask.this, params}));
                cancel(true);
            }
        });
        Object result = call.execute();
        return checkResponse(result, Vector.class.getSimpleName(), new String[]{SoapObject.class.getSimpleName()});
    }

    @Override
    public Task2 copy() {
        return new ConfirmInmateRecurringTask(callback, context);
    }

    @Override
    protected Object validateResult(WsResult wsResult, Object result) {
        Vector vector = (Vector) result;

        // A usable response needs at least three entries and a non-null payload. In [status,
        // payload, text] the text at index 2 becomes the error message, while a two-entry vector
        // yields an UNKNOWN_EXCEPTION error.
        if (vector.size() > 2 && vector.get(1) != null) {
            wsResult.errorMessage = AppUtils.toSafeString(vector.get(2));
        } else {
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
        }

        return wsResult;
    }

    @Override
    protected Object extractResult(Object result) {
        if (!(result instanceof Vector)) {
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
        }

        Vector vector = (Vector) result;
        if (vector.size() > 2 && vector.get(1) != null) {
            SoapObject soapResult = (SoapObject) vector.get(1);
            ConfirmationData confirmationData = new ConfirmationData(soapResult);
            String errorDescription = AppUtils.toSafeString(vector.get(2));
            // An empty description, or the literal "anyType{}" that ksoap2 produces for an empty
            // element, counts as no error. So [status, payload, "anyType{}"] returns the
            // ConfirmationData built from index 1, while any other text returns a WsResult built
            // from index 0 that carries that text.
            if (!AppUtils.isNullOrEmpty(errorDescription) && !"anyType{}".equalsIgnoreCase(errorDescription)) {
                WsResult wsResult = new WsResult((SoapObject) vector.get(0));
                wsResult.errorMessage = errorDescription;
                return wsResult;
            }
            return confirmationData;
        } else {
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // With a null callback the result is dropped.
        if (callback != null) {
            if (result instanceof ServiceError) {
                callback.onError((ServiceError) result);
                return;
            }
            if (result instanceof WsResult) {
                callback.onServerMessage((WsResult) result);
                return;
            }
            callback.onSuccess(result);
        }
    }
}
