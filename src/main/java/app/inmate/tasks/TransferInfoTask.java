/*
 * Loads the detail of one transfer through MediaServiceClient and delivers it together with the
 * related pay card view. runInBackground checks the network and the arguments, calls
 * getTransferDetail through ServerCall, and stores any failure in error or message. onPostExecute
 * goes through deliverResult, which runs the base post-execute step and reports a stored error
 * through onFailure when there is no reply. processResult, reached through handleResult, covers
 * the message, empty-reply and success cases. The error and message fields carry state from the
 * background step to these result steps.
 */
package app.inmate.tasks;

import android.content.Context;

import service.ServerCall;
import service.ServiceError;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import com.renlatro.jpaymobileapp.media.JPayDollarTransfer;
import com.renlatro.jpaymobileapp.moneytransfer.PayCardInfoView;

import app.config.BaseTask;
import app.config.Event;
import app.config.Task2;
import app.model.SoapRequest;
import app.model.WsResult;

import app.util.AppUtils;
import app.util.Logger;

import galrador.MediaServiceClient;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

import org.ksoap2.serialization.SoapObject;

public class TransferInfoTask extends BaseTask {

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

    public TransferInfoTask(TaskCallback handler, Context context) {
        super(handler);
        this.context = context;
    }

    @Override
    public Task2 copy() {
        return new TransferInfoTask(listener, context);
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

        // args[0] is the transfer number sent to getTransferDetail and must be an Integer.
        final int transNum = (int) args[0];
        ServerCall serverCall = new ServerCall(
                new ServerCall.ServiceCallback() {

                    @Override
                    public void onServerMaintenance() {
                        AppUtils.postEvent(new Event("push.event.server.maintain", null));
                        TransferInfoTask.this.cancel(true);
                    }

                    @Override
                    public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                        MediaServiceClient service = new MediaServiceClient();
                        SoapRequest session = new SoapRequest("MobileApp_Credit");
                        return service.getTransferDetail(session, transNum, AppUtils.getSessionInfo());
                    }

                    @Override
                    public void onUnauthorized() {
                        AppUtils.postEvent(new Event("push.event.401.error", new Object[]{Boolean.FALSE, TransferInfoTask.this, args}));
                        TransferInfoTask.this.cancel(true);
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
        // Only a null reply with a stored error reaches onFailure here. The invalid-input case,
        // which has no stored error, is left to processResult.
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
        Object transDetail = null;
        PayCardInfoView cardInfo = null;
        try {
            // Elements 0 to 2 are read in order: the WsResult, the transfer detail and the card
            // view. If building one of them throws, the exception is logged and those after it
            // stay null.
            wsResult = new WsResult((SoapObject) result.get(0));
            message = wsResult.errorMessage;
            transDetail = new JPayDollarTransfer((SoapObject) result.get(1));
            cardInfo = new PayCardInfoView((SoapObject) result.get(2));
        } catch (Exception e) {
            Logger.logException(e);
        }

        if (wsResult != null && wsResult.success) {
            // The listener gets a two-element array with the transfer detail at index 0 and the
            // card info at index 1. Either can be null after a partial failure, because success
            // depends only on wsResult.success.
            notifySuccess(new Object[]{transDetail, cardInfo});
        } else {
            reportError(message);
        }
    }

    @Override
    protected void onPostExecute(final Object result) {
        // runInBackground returns only a Vector or null, so this cast holds.
        deliverResult((Vector) result);
    }
}
