/*
 * Fetches one purchase-history detail through GalraDorClient and delivers it to a ResultListener
 * as a PayCard. doWork checks the network and then the arguments, calls getPurchaseHistoryDetail
 * through ServerCall, and passes the reply to checkResponse. Maintenance and 401 responses post
 * app events and cancel the task. extractResult builds the PayCard from the reply, and
 * onPostExecute routes the outcome to the listener by its runtime type.
 */
package app.inmate.tasks;

import android.content.Context;

import service.ServerCall;
import service.ServiceError;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import com.renlatro.jpaymobileapp.models.soapobjects.PayCard;

import app.config.Event;
import app.config.Task2;
import app.model.SoapRequest;
import app.model.WsResult;
import app.task2.BaseSoapTask;
import app.task2.ResultListener;

import app.util.AppUtils;
import app.util.Logger;

import galrador.GalraDorClient;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

import org.ksoap2.serialization.SoapObject;

public class PayCardTask extends BaseSoapTask {

    /**
     * Used only as the task label in the missing-argument error text.
     */
    private static final String name = "c";

    private ResultListener listener;
    private Context context;

    public PayCardTask(final ResultListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(final Object... args) {
        // No network is checked first, so its error wins over missing arguments.
        if (!AppUtils.isNetworkAvailable(context)) {
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        }
        if (args == null || args.length == 0) {
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "You have to pass at least one parameter to " + name);
        }

        // args[0] is sent as the detail request's value and must be an Integer, or the unboxing
        // cast throws.
        final int approve = (int) args[0];
        ServerCall serverCall = new ServerCall(
                new ServerCall.ServiceCallback() {

                    @Override
                    public void onServerMaintenance() {
                        AppUtils.postEvent(new Event("push.event.server.maintain", null));
                        PayCardTask.this.cancel(true);
                    }

                    @Override
                    public Object call() throws ServerMaintainException, SocketException,
                            SocketTimeoutException, UnknownHostException, HttpResponseException {

                        GalraDorClient galraDorClient = new GalraDorClient();
                        SoapRequest sessionKey = new SoapRequest();
                        return galraDorClient.getPurchaseHistoryDetail(sessionKey, approve, AppUtils.getSessionInfo());
                    }

                    @Override
                    public void onUnauthorized() {
                        // The event carries FALSE, this task and the arguments it was run with.
                        AppUtils.postEvent(new Event("push.event.401.error", new Object[]{Boolean.FALSE, PayCardTask.this, args}));
                        PayCardTask.this.cancel(true);
                    }
                });

        Object result = serverCall.execute();
        return checkResponse(result, Vector.class.getSimpleName(), new String[]{SoapObject.class.getSimpleName()});
    }

    @Override
    public Task2 copy() {
        // The copy is bound to the same listener and context.
        return new PayCardTask(listener, context);
    }

    @Override
    protected Object validateResult(final WsResult wsResult, final Object result) {
        // Returning wsResult unchanged lets a server message reach onPostExecute as a WsResult,
        // which then goes to onServerMessage.
        return wsResult;
    }

    @Override
    protected Object extractResult(final Object result) {
        try {
            // Only element 1 is read here. If the reply has fewer than two entries, or element 1
            // is not a SoapObject, the exception is logged and becomes an UNKNOWN_EXCEPTION error
            // with its message.
            SoapObject payCardObj = (SoapObject) ((Vector) result).get(1);
            return new PayCard(payCardObj);
        } catch (Exception e) {
            Logger.logException(e);
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, e.getMessage());
        }
    }

    @Override
    protected void onPostExecute(final Object result) {
        super.onPostExecute(result);

        if (listener != null) {
            // A null result becomes a generic error, a ServiceError goes to onError and a WsResult
            // goes to onServerMessage. Anything else, normally the PayCard, goes to onSuccess.
            if (result == null) {
                listener.onError(new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled error"));
                return;
            } else if (result instanceof ServiceError) {
                listener.onError((ServiceError) result);
                return;
            } else if (result instanceof WsResult) {
                listener.onServerMessage((WsResult) result);
                return;
            } else {
                listener.onSuccess(result);
            }
        }
    }
}
