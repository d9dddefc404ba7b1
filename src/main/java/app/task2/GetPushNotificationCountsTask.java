/*
 * Fetches three notification counts for a user and passes them to a ResultListener as an int
 * array. doWork checks the network, requires exactly one Integer argument and calls
 * getPushNotificationCounts through a ServerCall, with checkResponse expecting a Vector of
 * SoapObject. extractResult parses elements 1 to 3 into integers. onPostExecute reports a null
 * result as an error rather than a success.
 */
package app.task2;

import android.content.Context;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

import app.config.Event;
import app.config.Task2;
import app.model.SoapRequest;
import app.model.WsResult;
import service.ServerCall;
import service.ServiceError;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import app.util.AppUtils;
import app.models.CitizenWebService;

public class GetPushNotificationCountsTask extends BaseSoapTask {

    private ResultListener callback;
    private Context context;

    public GetPushNotificationCountsTask(ResultListener callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected Object doWork(final Object... params) {
        if (!AppUtils.isNetworkAvailable(context)) {
            // The offline error carries an empty message here.
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "");
        }

        // Exactly one argument is accepted; more than one is rejected with the same
        // missing-parameter error.
        if (params == null || params.length != 1) {
            return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for GetPushNotificationCountsTask");
        }

        // Must be a boxed Integer, otherwise ClassCastException.
        final int userId = (Integer) params[0];

        return checkResponse(new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                return (new CitizenWebService()).getPushNotificationCounts(new SoapRequest(), userId, AppUtils.getAuthHeaders());
            }

            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, GetPushNotificationCountsTask.this, params}));
                cancel(true);
            }

        }).execute(), Vector.class.getSimpleName(), new String[]{SoapObject.class.getSimpleName()});
    }

    @Override
    public Task2 copy() {
        return new GetPushNotificationCountsTask(callback, context);
    }

    @Override
    protected Object validateResult(WsResult wsResult, Object parseResult) {
        return wsResult;
    }

    @Override
    protected Object extractResult(Object parseResult) {
        if (parseResult instanceof Vector) {
            Vector vector = (Vector) parseResult;
            // Elements 1, 2 and 3 become counts[0], counts[1] and counts[2]; for example, elements
            // "4", "0" and "2" give {4, 0, 2}. A Vector with fewer than four elements, a
            // non-SoapPrimitive element or non-numeric text throws here instead of returning a
            // ServiceError.
            int[] counts = new int[3];
            counts[0] = Integer.parseInt(((SoapPrimitive) vector.get(1)).toString());
            counts[1] = Integer.parseInt(((SoapPrimitive) vector.get(2)).toString());
            counts[2] = Integer.parseInt(((SoapPrimitive) vector.get(3)).toString());
            return counts;
        } else {
            // Any parse result that is not a Vector becomes an error that onPostExecute passes to
            // onError.
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "successDataParse of GetPushNotificationCountsTask got wrong parsed result type");
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (callback != null) {
            // A null result goes to onError as unhandled, instead of falling through to onSuccess
            // with null.
            if (result != null) {
                if (result instanceof ServiceError)
                    callback.onError((ServiceError) result);
                else if (result instanceof WsResult)
                    callback.onServerMessage((WsResult) result);
                else
                    callback.onSuccess(result);
            } else {
                callback.onError(new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception on GetPushNotificationCountsTask"));
            }
        }
    }
}
