/*
 * Fetches the list of filter items over SOAP and hands it to the listener. doWork checks the
 * network and reads a refresh flag, then runs a ServerCall to EMessageSoapClient.getAllFilter with
 * the session token; maintenance and 401 responses post app events and cancel the task.
 * extractResult turns each child of the response's second element into a FilterItem. onPostExecute
 * sends errors, server messages or the resulting Vector to the listener.
 */
package app.task2;

import android.content.Context;

import service.ServerCall;
import service.ServiceError;
import app.config.Event;
import app.config.Task2;
import app.mail.EMessageSoapClient;
import app.model.SoapRequest;
import app.model.WsResult;
import app.util.AppUtils;
import app.util.Logger;
import app.inmate.payment.FilterItem;
import org.ksoap2.serialization.SoapObject;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

public class GetSnsFilterTask extends BaseSoapTask {
    private ResultListener listener;
    private Context context;

    public GetSnsFilterTask(ResultListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(final Object... params) {
        if (!AppUtils.isNetworkConnected(context)) {
            // The no-network error carries an empty message, so only its type tells the cause.
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "");
        }

        if (params == null || params.length == 0) {
            // A missing flag is reported as UNKNOWN_EXCEPTION, not as the LOGIC_ERROR the inmate
            // products task uses.
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "You have to pass at least one parameter to GetSNSFilterTask");
        }

        // Unboxing cast: the first argument must be a Boolean, otherwise ClassCastException is
        // thrown.
        final boolean refresh = (boolean) params[0];

        return checkResponse(new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                return new EMessageSoapClient().getAllFilter(new SoapRequest(), refresh, AppUtils.getSessionToken());
            }

            @Override
            public void onUnauthorized() {
                // The task itself is passed, not the anonymous callback, as in the stamp balance
                // task.
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{Boolean.FALSE, GetSnsFilterTask.this, params}));
                cancel(true);
            }
        }).execute(), Vector.class.getSimpleName(), new String[]{SoapObject.class.getSimpleName()});
    }

    @Override
    public Task2 copy() {
        return new GetSnsFilterTask(listener, context);
    }

    @Override
    protected Object validateResult(WsResult wsResult, Object o) {
        return wsResult;
    }

    @Override
    protected Object extractResult(Object o) {
        try {
            // The cast sits inside the try, so a non-Vector response is caught below and returned
            // as an UNKNOWN_EXCEPTION error instead of escaping.
            Vector<?> result = (Vector<?>) o;
            Vector<FilterItem> filterItems = new Vector<>();
            // A response with one element or none yields an empty Vector, which is still reported
            // as success.
            if (result.size() > 1) {
                int count, i;
                SoapObject rpc = (SoapObject) result.get(1);
                // Element 1 holds one SoapObject per filter, and each child is passed whole to
                // FilterItem.
                for (count = rpc.getPropertyCount(), i = 0; i < count; i++) {
                    SoapObject filterSoapObject = (SoapObject) rpc.getProperty(i);
                    FilterItem filterItem = new FilterItem(filterSoapObject);

                    filterItems.add(filterItem);
                }
            }

            return filterItems;
        } catch (Exception ex) {
            Logger.logException(ex);

            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, ex.getMessage());
        }
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        if (listener != null) {
            if (o instanceof ServiceError) {
                listener.onError((ServiceError) o);
            } else if (o instanceof WsResult) {
                listener.onServerMessage((WsResult) o);
            } else {
                // Every other value goes to onSuccess, including the FilterItem Vector and also
                // null.
                listener.onSuccess(o);
            }
        }
    }
}
