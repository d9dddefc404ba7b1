/*
 * Runs the direct-post settings call with only the session token, so execute parameters matter
 * just as the payload of the unauthorized event. saveCreditCard leaves its outcome in fields,
 * responses for a server reply and error for a network or timeout failure, and always returns
 * null. onPostExecute then builds a WsResult and, on success, a DirectPostSettings from the reply,
 * and picks one of the three Callback methods.
 */
package app.task;

import android.content.Context;

import service.ServerCall;
import service.ServiceError;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import app.util.AppUtils;
import app.util.Logger;

import app.config.Event;
import app.config.Task2;
import app.model.SoapRequest;
import app.model.WsResult;
import app.models.CitizenWebService;
import com.renlatro.jpaymobileapp.limitedcitizen.DirectPostSettings;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

import org.ksoap2.serialization.SoapObject;

/**
 * Background task that fetches direct-post settings for a credit card and returns them as a
 * DirectPostSettings through Callback.
 */
public class SaveCreditCardTask extends Task2 {
    public interface Callback {
        void onSuccess(DirectPostSettings result);
        void onFailure(String reason);
        void onError(ServiceError error);
    }

    private Context context;
    private Callback listener;
    private ServiceError error;

    CitizenWebService service = new CitizenWebService();
    SoapRequest request = new SoapRequest();

    /**
     * Stays null until applyResponse parses a reply; onPostExecute treats null as no reply having
     * arrived.
     */
    private WsResult result = null;
    /**
     * Set only for a successful reply whose settings object has properties.
     */
    private DirectPostSettings card;

    private Vector responses = null;

    public SaveCreditCardTask(Callback listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(Object[] params) {
        // params must be a String[]; the returned value is always null, so results reach
        // onPostExecute only through the responses and error fields.
        return saveCreditCard((String[]) params);
    }

    @Override
    public Task2 copy() {
        return new SaveCreditCardTask(listener, context);
    }

    protected ServiceError saveCreditCard(final String... params) {
        // No network found before the call is recorded the same way as a network error returned by
        // the call.
        if (!AppUtils.isNetworkAvailable(context)) {
            responses = null;
            error = new ServiceError(
                    ServiceError.ErrorType.NO_NETWORK_ERROR,
                    "No internet connection");
            return null;
        }

        ServerCall safeService = new ServerCall(new ServerCall.ServiceCallback() {
                                                     @Override
                                                     public void onServerMaintenance() {
                                                         AppUtils.postEvent(new Event("push.event.server.maintain", null));
                                                         cancel(true);
                                                     }

                                                     @Override
                                                     public void onUnauthorized() {
                                                         AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, SaveCreditCardTask.this,
                                                                 params}));
                                                         cancel(true);
                                                     }

                                                     @Override
                                                     public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                                                         return service.getDirectPostSettings(request, AppUtils.getSessionToken());
                                                     }
                                                 }
        );
        Object result = safeService.execute();

        // Only no-network and timeout errors are rewritten into fixed messages here.
        if (result instanceof ServiceError) {
            switch (((ServiceError)result).type) {
                case NO_NETWORK_ERROR:
                    responses = null;
                    error = new  ServiceError(
                            ServiceError.ErrorType.NO_NETWORK_ERROR,
                            "No internet connection");
                    return null;
                case TIMEOUT_ERROR:
                    responses = null;
                    error = new ServiceError(
                            ServiceError.ErrorType.TIMEOUT_ERROR,
                            "Socket timeout exception");
                    return null;
            }
        }

        responses = (Vector) result;
        return null;
    }

    protected void applyResponse(Vector responses) {
        if (responses == null) {
            return;
        }

        // Index 0 is the WsResult; index 1, the settings, is read only when that result reports
        // success.
        SoapObject wsResult = (SoapObject)responses.get(0);
        result = new WsResult(wsResult);
        if (!result.success)
            return;

        SoapObject cardObj = (SoapObject)responses.get(1);
        // A settings object with no properties leaves card null, which onPostExecute reports as a
        // failure.
        if (cardObj.getPropertyCount() > 0)
            card = new DirectPostSettings(cardObj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        Logger.warn(getClass().getName(), "onPostExecute()");

        applyResponse(responses);

        // With a parsed result: success and a card give onSuccess, success without a card gives
        // onFailure with a fixed message, and an unsuccessful result passes its errorMessage to
        // onFailure.
        if (result != null) {
            if (listener != null) {
                if (result.success) {
                    if (card != null) {
                        listener.onSuccess(card);
                    }
                    else {
                        listener.onFailure("Error saving credit card data.");
                    }
                }
                else {
                    listener.onFailure(result.errorMessage);
                }
            }
        }
        else {
            // Without a parsed result, a stored error goes to onError and the early return skips
            // super.onPostExecute; with no stored error, onFailure gets an empty string.
            if (listener != null) {
                if (error != null) {
                    listener.onError(error);
                    return;
                }
                listener.onFailure("");
            }
        }
        super.onPostExecute(obj);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        Logger.warn(getClass().getName(), "onProgressUpdate()");
        // values must hold Strings, since they are cast to String[] before reaching the base
        // class.
        super.onProgressUpdate((String[])values);
    }
}
