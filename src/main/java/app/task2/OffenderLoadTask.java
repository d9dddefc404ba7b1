package app.task2;

import android.content.Context;

import app.config.Event;
import app.config.Task2;
import service.ServerCall;
import service.ServiceError;
import app.mail.EMessageSoapClient;
import app.model.SoapRequest;
import app.model.WsResult;
import app.util.AppUtils;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.transport.HttpResponseException;

/**
 * Loads the stamps the user holds at one facility (GetCustomerNumOfAvailableStamps). The callback
 * gets {stamps, unlimited stamps, transfer allowed, purchase allowed}.
 */
public class OffenderLoadTask extends BaseSoapTask {

    private ServiceErrorCallback listener;
    private Context context;

    public OffenderLoadTask(ServiceErrorCallback listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params) {
        if (!AppUtils.isNetworkAvailable(context))
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        // Expects the user id and the facility id, both Integers.
        if (params == null || params.length < 2)
            return error = new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for OffenderLoadTask");

        final int userId = (Integer) params[0];
        final int facilityId = (Integer) params[1];
        return checkResponse(new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                return new EMessageSoapClient().getCustomerNumOfAvailableStamps(new SoapRequest(), userId, facilityId, AppUtils.getSessionToken());
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{Boolean.FALSE, OffenderLoadTask.this, params}));
                cancel(true);
            }
        }).execute(), Vector.class.getSimpleName(), SoapObject.class.getSimpleName());
    }

    @Override
    public Task2 copy() {
        return new OffenderLoadTask(listener, context);
    }

    @Override
    protected Object validateResult(WsResult result, Object out) {
        return result;
    }

    @Override
    protected Object extractResult(Object out) {
        Vector vector = (Vector) out;
        // Reply layout: 1 stamp count, 2 unlimited stamps, 3 transfer allowed, 4 purchase allowed.
        if (vector.size() < 5 || vector.get(1) == null)
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
        return new Object[]{AppUtils.toInt(vector.get(1)), AppUtils.toBoolean(vector.get(2)),
                AppUtils.toBoolean(vector.get(3)), AppUtils.toBoolean(vector.get(4))};
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (listener != null) {
            if (result instanceof ServiceError)
                listener.onError((ServiceError) result);
            else if (result instanceof WsResult)
                listener.onMessage((WsResult) result);
            else if (result instanceof Object[])
                listener.onSuccess((Object[]) result);
            else
                listener.onError(new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception"));
        }
    }

    public interface ServiceErrorCallback {
        void onError(ServiceError error);

        void onMessage(WsResult result);

        void onSuccess(Object[] result);
    }
}
