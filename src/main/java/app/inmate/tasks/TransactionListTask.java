/*
 * Loads up to a given number of transactions through MediaServiceClient and delivers them as a
 * list of GalraDorTransaction. runInBackground checks the network and the arguments, makes the
 * SOAP call through ServerCall, and stores any failure in error or message. onPostExecute goes
 * through deliverResult, which runs the base post-execute step and then reports a stored error
 * through onFailure when there is no reply. processResult, reached through handleResult, covers
 * the message, empty-reply and success cases. The error and message fields are shared between the
 * background step and these result steps.
 */
package app.inmate.tasks;

import android.content.Context;

import service.ServerCall;
import service.ServiceError;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import com.renlatro.jpaymobileapp.media.GalraDorTransaction;

import app.config.BaseTask;
import app.config.Event;
import app.config.Task2;
import app.model.SoapRequest;
import app.model.WsResult;

import app.util.AppUtils;

import galrador.MediaServiceClient;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

import org.ksoap2.serialization.SoapObject;

public class TransactionListTask extends BaseTask {

    private Context context;

    /**
     * Set only on paths where runInBackground returns null.
     */
    private ServiceError error;
    /**
     * Holds the invalid-input text at first, and later the server's error text taken from the
     * reply.
     */
    private String message;

    public TransactionListTask(BaseTask.TaskCallback handler, Context context) {
        super(handler);
        this.context = context;
    }

    @Override
    public Task2 copy() {
        return new TransactionListTask(listener, context);
    }

    @Override
    protected void handleResult(final Object result) {
        processResult((Vector) result);
    }

    @Override
    protected Vector runInBackground(final Object... args) {
        if (!AppUtils.isNetworkAvailable(context)) {
            error = new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
            return null;
        }
        if (args == null || args.length == 0) {
            message = "Invalid input";
            return null;
        }

        // args[0] is passed to getTransactions as the maximum count and must be an Integer.
        final int maxNum = (Integer) args[0];
        ServerCall serverCall = new ServerCall(
                new ServerCall.ServiceCallback() {

                    @Override
                    public void onServerMaintenance() {
                        AppUtils.postEvent(new Event("push.event.server.maintain", null));
                        TransactionListTask.this.cancel(true);
                    }

                    @Override
                    public void onUnauthorized() {
                        AppUtils.postEvent(new Event("push.event.401.error", new Object[]{Boolean.FALSE, TransactionListTask.this, args}));
                        TransactionListTask.this.cancel(true);
                    }

                    @Override
                    public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                        MediaServiceClient service = new MediaServiceClient();
                        SoapRequest session = new SoapRequest("MobileApp_Credit");
                        return service.getTransactions(session, maxNum, AppUtils.getSessionInfo());
                    }
                });

        Object result = serverCall.execute();
        // Network and timeout errors are replaced with fixed texts, while any other ServiceError
        // is kept as it is.
        if (result instanceof ServiceError) {
            switch (((ServiceError) result).type) {

                case NO_NETWORK_ERROR:
                    error = new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
                    return null;

                case TIMEOUT_ERROR:
                    error = new ServiceError(ServiceError.ErrorType.TIMEOUT_ERROR, "Socket timeout exception");
                    return null;

                default:
                    error = (ServiceError) result;
                    return null;
            }
        }

        return (Vector) result;
    }

    protected void deliverResult(final Vector result) {
        super.onPostExecute(result);
        // Only a null reply with a stored error reaches onFailure here. A null reply without one,
        // such as the invalid-input case, is left to processResult.
        if (listener != null && result == null) {
            if (error != null) {
                listener.onFailure(error);
            }
        }
    }

    protected void processResult(final Vector result) {
        // This case was already reported by deliverResult through onFailure, so it is skipped
        // here.
        if (result == null && error != null) return;
        if (!AppUtils.isNullOrEmpty(message)) {
            reportError(message);
            return;
        }

        // A null or empty reply with no stored error or message is reported with empty text.
        if (result == null || result.size() < 1) {
            reportError("");
            return;
        }

        WsResult wsResult = null;
        List<Object> transList = new ArrayList<>();
        try {
            wsResult = new WsResult((SoapObject) result.get(0));
            message = wsResult.errorMessage;
            // Element 0 is the WsResult and element 1 holds the list; each property becomes one
            // GalraDorTransaction, so a node with four properties gives four entries.
            for (int i = 0, n = ((SoapObject) result.get(1)).getPropertyCount(); i < n; i++) {
                transList.add(new GalraDorTransaction((SoapObject) ((SoapObject) result.get(1)).getProperty(i))
                );
            }
        } catch (Exception e) {
            // A failure partway through keeps the transactions built before it, and success still
            // depends only on wsResult.success.
            e.printStackTrace();
        }

        if (wsResult != null && wsResult.success) {
            notifySuccess(transList);
        } else {
            // message holds the server's error text if wsResult was built; otherwise it keeps its
            // earlier empty or null value.
            reportError(message);
        }
    }

    @Override
    protected void onPostExecute(final Object result) {
        // runInBackground returns only a Vector or null, so this cast holds.
        deliverResult((Vector) result);
    }
}
