package app.task2;

import android.content.Context;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

import app.config.Event;
import app.config.Task2;
import app.model.SoapRequest;
import app.model.WsResult;
import app.models.CitizenWebService;
import app.util.AppUtils;
import app.util.Logger;
import service.ServerCall;
import service.ServiceError;

/**
 * CheckCanAddUserRecurringPayment for one contact. Runs with args {userId (int), inmateUniqueId
 * (int)}; the listener gets Object[]{Boolean recurring transfers enabled for the contact, Boolean
 * the contact already has a schedule}.
 */
public class CheckCanAddRecurringPaymentTask extends BaseSoapTask {

    private final ResultListener callback;
    private final Context context;

    public CheckCanAddRecurringPaymentTask(ResultListener callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected Object doWork(final Object... params) {
        if (!AppUtils.isNetworkAvailable(context)) {
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        }
        if (params == null || params.length < 2) {
            return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for CheckCanAddRecurringPaymentTask");
        }
        final int userId = (Integer) params[0];
        final int inmateUniqueId = (Integer) params[1];

        ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{Boolean.FALSE, CheckCanAddRecurringPaymentTask.this, params}));
                cancel(true);
            }

            @Override
            public Object call() throws Exception {
                return new CitizenWebService().checkCanAddUserRecurringPayment(new SoapRequest(), userId, inmateUniqueId,
                        AppUtils.getSessionToken());
            }
        });
        return checkResponse(call.execute(), Vector.class.getSimpleName(), SoapObject.class.getSimpleName());
    }

    @Override
    public Task2 copy() {
        return new CheckCanAddRecurringPaymentTask(callback, context);
    }

    @Override
    protected Object validateResult(WsResult wsResult, Object response) {
        return wsResult;
    }

    @Override
    protected Object extractResult(Object response) {
        try {
            Vector vector = (Vector) response;
            // Element 0 is the result struct, then the two flags.
            return new Object[]{AppUtils.asBoolean(vector.get(1)), AppUtils.asBoolean(vector.get(2))};
        } catch (Exception ex) {
            Logger.logError(ex);
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (callback == null) {
            return;
        }
        if (result instanceof ServiceError) {
            callback.onError((ServiceError) result);
        } else if (result instanceof WsResult) {
            callback.onServerMessage((WsResult) result);
        } else {
            callback.onSuccess(result);
        }
    }
}
