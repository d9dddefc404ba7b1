/*
 * Loads an agency's purchase history and delivers it to a ResultListener as a list of
 * GalraDorPlayerTransfer. doWork checks the network and then the arguments, returning a
 * ServiceError at once if either check fails. It then calls getPurchaseHistory through ServerCall,
 * whose callback posts maintenance and 401 events and cancels the task. The reply goes through
 * checkResponse, extractResult builds the list from it, and onPostExecute sends the outcome to
 * onError, onServerMessage or onSuccess by its runtime type.
 */
package app.inmate.tasks;

import android.content.Context;

import service.ServerCall;
import service.ServiceError;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import com.renlatro.jpaymobileapp.models.soapobjects.GalraDorPlayerTransfer;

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
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

import org.ksoap2.serialization.SoapObject;

/**
 * Loads the purchase history for an agency and turns it into a list of GalraDorPlayerTransfer.
 */
public class MediaTransferListTask extends BaseSoapTask {
    /**
     * Used only as the task label in the missing-argument error text.
     */
    private static final String name = "b";
    private ResultListener listener;
    private Context context;

    public MediaTransferListTask(ResultListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(final Object... args) {
        // The network check runs before the argument check, so with no connection the no-network
        // error is returned even when the arguments are missing.
        if (!AppUtils.isNetworkAvailable(context))
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        if (args == null || args.length == 0)
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "You have to pass at least one parameter to " + name);

        // args[0] must be an Integer; a boxed value of any other type throws ClassCastException.
        final int agencyId = (int) args[0];
        ServerCall serverCall = new ServerCall(new ServerCall.ServiceCallback() {

            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                MediaTransferListTask.this.cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, SocketException,
                    SocketTimeoutException, UnknownHostException, HttpResponseException {

                GalraDorClient galraDorClient = new GalraDorClient();
                SoapRequest sessionKey = new SoapRequest();
                return galraDorClient.getPurchaseHistory(sessionKey, agencyId, AppUtils.getSessionInfo());
            }

            @Override
            public void onUnauthorized() {
                // The event carries FALSE, this task and the arguments it was run with.
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{Boolean.FALSE, MediaTransferListTask.this, args}));
                MediaTransferListTask.this.cancel(true);
            }
        });

        Object result = serverCall.execute();

        return checkResponse(result, Vector.class.getSimpleName(), new String[]{SoapObject.class.getSimpleName()});
    }

    @Override
    public Task2 copy() {
        // The copy is bound to the same listener and context.
        return new MediaTransferListTask(listener, context);
    }

    @Override
    protected Object validateResult(final WsResult wsResult, final Object result) {
        // Returning wsResult unchanged lets a server message reach onPostExecute as a WsResult,
        // which then goes to onServerMessage.
        return wsResult;
    }

    @Override
    protected Object extractResult(Object result) {
        try {
            // Element 1 of the reply holds the list, and each of its properties is one transfer,
            // so a node with three properties gives a list of three. An empty node gives an empty
            // list, which still goes to onSuccess.
            SoapObject transList = (SoapObject) ((Vector) result).get(1);
            List<GalraDorPlayerTransfer> transfers = new ArrayList<>();
            for (int i = 0; i < transList.getPropertyCount(); i++) {
                transfers.add(new GalraDorPlayerTransfer((SoapObject) transList.getProperty(i)));
            }
            return transfers;
        } catch (Exception e) {
            Logger.logException(e);
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, e.getMessage());
        }
    }

    @Override
    protected void onPostExecute(final Object result) {
        super.onPostExecute(result);

        if (listener != null) {
            // A null result becomes a generic error. Otherwise the runtime type picks the listener
            // method, and anything that is neither a ServiceError nor a WsResult counts as
            // success.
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
