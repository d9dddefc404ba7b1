/*
 * Adds credit of a given type and amount through MediaServiceClient and reports the resulting
 * balance. executeWith starts the task in parallel. runInBackground checks the input, makes the
 * SOAP call through ServerCall and records any failure in the error or errorMessage fields.
 * handleResult then passes the reply to processResult, which reads those fields before it touches
 * the reply. Because the background step and the result step share these fields, processResult
 * depends on the state runInBackground left behind.
 */
package app.inmate.tasks;

import service.ServerCall;
import service.ServiceError;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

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
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CreditTask extends BaseTask {

    /**
     * Set from the arguments in runInBackground and read later by the callback's call().
     */
    private int type;
    private float amount;

    private ServiceError error;
    /**
     * Starts empty, so processResult takes its message branch only after some step has set a text.
     * It is cleared to null after each report.
     */
    private String errorMessage = "";

    private MediaServiceClient service = new MediaServiceClient();
    /**
     * One request object, created with "MobileApp_Credit", serves every call this task makes.
     */
    private SoapRequest session = new SoapRequest("MobileApp_Credit");

    public CreditTask(TaskCallback handler) {
        super(handler);
    }

    @Override
    public Task2 copy() {
        return new CreditTask(listener);
    }

    @Override
    protected void handleResult(final Object result) {
        processResult((Vector) result);
    }

    public void executeWith(int type, float amount) {
        // The int and float are boxed to Integer and Float, which matches the casts in
        // runInBackground.
        super.executeParallel(type, amount);
    }

    @Override
    protected Vector runInBackground(final Object... args) {
        type = (Integer) args[0];
        amount = (Float) args[1];
        // For example, executeWith(0, 5f) and executeWith(2, 0f) both stop here with "Invalid
        // input" and make no server call.
        if (type == 0 || amount <= 0) {
            errorMessage = "Invalid input";
            return null;
        }

        ServerCall serverCall = new ServerCall(
                new ServerCall.ServiceCallback() {

                    @Override
                    public void onServerMaintenance() {
                        AppUtils.postEvent(new Event("push.event.server.maintain", null));
                        CreditTask.this.cancel(true);
                    }

                    @Override
                    public void onUnauthorized() {
                        // The event carries FALSE, this task and the original arguments.
                        AppUtils.postEvent(new Event("push.event.401.error", new Object[]{Boolean.FALSE, CreditTask.this, args}));
                        CreditTask.this.cancel(true);
                    }

                    @Override
                    public Object call() throws ServerMaintainException, SocketException,
                            SocketTimeoutException, UnknownHostException, HttpResponseException {
                        return service.addCredit(session, type, amount, AppUtils.getSessionInfo());
                    }
                });
        Object result = serverCall.execute();
        // Network and timeout errors get their own messages; any other ServiceError is stored
        // as the error as it is.
        if (result instanceof ServiceError) {
            switch (((ServiceError) result).type) {

                case NO_NETWORK_ERROR:
                    error = new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
                    errorMessage = "No internet connection";
                    return null;

                case TIMEOUT_ERROR:
                    error = new ServiceError(ServiceError.ErrorType.TIMEOUT_ERROR, "Socket Timeout Exception");
                    errorMessage = "Socket Timeout Exception";
                    return null;

                default:
                    error = (ServiceError) result;
                    return null;
            }
        }

        return (Vector) result;
    }

    protected void processResult(final Vector result) {
        // Checks run in this order: a stored ServiceError goes to onFailure, a stored message goes
        // to reportError, and a null or empty reply goes to reportError with empty text.
        if (error != null) {
            listener.onFailure(error);
            return;
        }

        if (!AppUtils.isNullOrEmpty(errorMessage)) {
            reportError(errorMessage);
            errorMessage = null;
            return;
        }

        if (result == null || result.size() < 1) {
            reportError("");
            return;
        }

        float balance = 0f;
        WsResult wsResult = null;
        try {
            // Element 0 becomes the WsResult and element 1 holds the balance as text; for example,
            // "12.50" gives a balance of 12.5.
            wsResult = new WsResult((SoapObject) result.get(0));
            errorMessage = wsResult.errorMessage;
            SoapPrimitive balanceSd = (SoapPrimitive) result.get(1);
            balance = Float.parseFloat(balanceSd.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Success depends only on wsResult.success. Otherwise the server's error text is reported,
        // and it may be empty or null if wsResult could not be built.
        if (wsResult != null && wsResult.success) {
            notifySuccess(balance);
        } else {
            reportError(errorMessage);
        }
        errorMessage = null;
    }
}
