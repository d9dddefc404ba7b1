/*
 * Fetches the detail of one transfer, by id, from the transfer history service and hands it to a
 * ResultListener as a PayCardInfo. doWork validates connectivity and parameters, then runs
 * GetCustomerTransfersHistoryDetail through ServerCall with the session token. It passes the
 * response to checkResponse, naming a Vector of SoapObjects as the expected shape. extractResult
 * builds the PayCardInfo from element 1. onPostExecute routes null, ServiceError, WsResult and
 * successful results to the matching listener method.
 */
package app.task2;

import android.content.Context;

import service.ServerCall;
import service.ServiceError;
import app.config.Event;
import app.config.Task2;
import app.inmate.payment.PayCardInfo;
import app.garmebex.GarmeBexTransferClient;
import app.model.SoapRequest;
import app.model.WsResult;
import app.util.AppUtils;
import app.util.Logger;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

import org.ksoap2.serialization.SoapObject;

public class GetTransferDetailTask extends BaseSoapTask {

    private ResultListener callback;
    private Context context;

    public GetTransferDetailTask(ResultListener callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params) {
        if (!AppUtils.isNetworkAvailable(context)) {
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        }
        // The transfer id is required; with no params an UNKNOWN_EXCEPTION error is returned
        // before any call is made.
        if (params == null || params.length == 0) {
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "You have to pass at least one parameter to GetGarmeBexTransferDetailTask");
        }
        // params[0] must be an Integer. It is unboxed into a final local so the anonymous call()
        // can capture it, and a null value fails with a NullPointerException on unboxing.
        final int transferId = (Integer) params[0];
        ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                return new GarmeBexTransferClient().GetCustomerTransfersHistoryDetail(new SoapRequest(), transferId, AppUtils.getSessionToken());
            }

            @Override
            public void onUnauthorized() {
                // Unlike the maintenance event, the 401 event also carries this task and its
                // params alongside Boolean.FALSE; the task then cancels itself.
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{Boolean.FALSE, GetTransferDetailTask.this, params}));
                cancel(true);
            }
        });

        Object result = call.execute();
        return checkResponse(result, Vector.class.getSimpleName(), new String[]{SoapObject.class.getSimpleName()});
    }

    @Override
    public Task2 copy() {
        // Only the listener and context are copied; the transfer id comes from the params given to
        // the copy's own run.
        return new GetTransferDetailTask(callback, context);
    }

    @Override
    protected Object validateResult(WsResult wsResult, Object result) {
        return wsResult;
    }

    @Override
    protected Object extractResult(Object result) {
        try {
            if (result instanceof Vector) {
                Vector v = (Vector) result;
                // Element 1 carries the detail. A Vector shorter than two, or a non-SoapObject at
                // that index, throws and is caught below.
                PayCardInfo garmeBexTransferInfo = new PayCardInfo((SoapObject) v.get(1));
                return garmeBexTransferInfo;
            } else {
                // A non-Vector result is reported as BACKEND_ERROR, while failures inside the
                // Vector branch become UNKNOWN_EXCEPTION carrying the exception's message.
                return new ServiceError(ServiceError.ErrorType.BACKEND_ERROR, "Unexpected error was happened! successDataParse got invalid parameter");
            }
        } catch (Exception e) {
            Logger.logError(e);
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, e.getMessage());
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (callback != null) {
            // A null result is turned into an UNKNOWN_EXCEPTION error instead of reaching
            // onSuccess; after that, ServiceError is checked before WsResult.
            if (result == null) {
                callback.onError(new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled error"));
                return;
            }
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
