/*
 * Sends a user's name, address, date of birth and phone to the citizen web service. doWork reads
 * eleven positional arguments into a PaymentData and reformats a ten-digit phone. It then calls
 * setUserAccountData with headers built from the supplied access token instead of stored ones,
 * expecting a Vector of SoapObject. validateResult copies element 1 of that Vector into
 * wsResult.data as text, while extractResult passes the parse result through. onPostExecute routes
 * errors, server messages and everything else as success.
 */
package app.task2;

import android.content.Context;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

import app.config.Event;
import app.config.Task2;
import app.model.SoapRequest;
import app.model.WsResult;
import service.ServerCall;
import service.ServiceError;
import org.ksoap2.serialization.SoapObject;
import app.util.AppUtils;
import app.models.CitizenWebService;
import app.models.PaymentData;

public class RegisterDetailTask extends BaseSoapTask {
    private ResultListener callback;
    private Context context;

    public RegisterDetailTask(ResultListener callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected Object doWork(final Object... params) {
        if (!AppUtils.isNetworkAvailable(this.context)) {
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        }

        // Eleven arguments are required, the last being the access token.
        if (params == null || params.length < 11) {
            return error = new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for RegisterDetailTask");
        }

        final PaymentData payInfo = new PaymentData();

        // The (int) cast unboxes through Integer, so any other type throws ClassCastException.
        final int userId = (int) params[0];

        payInfo.firstName = (String) params[1];
        payInfo.lastName = (String) params[2];
        payInfo.address = (String) params[3];
        payInfo.city = (String) params[4];
        // params[5] is the country code and params[7] the state, in RegisterPresenter2 order
        payInfo.state = (String) params[7];
        // The zip code sits at index 6, between the country and the state.
        payInfo.zipCode = (String) params[6];
        payInfo.country = (String) params[5];
        payInfo.dob = (String) params[8];
        payInfo.phone = (String) params[9];

        // Used only to build headers for this one call.
        final String accessToken = (String) params[10];

        // 10-digit phone numbers are sent as xxx-xxx-xxxx
        if (payInfo.phone.length() == 10) {
            // For example, 5551234567 becomes 555-123-4567; other lengths are sent unchanged. A
            // null phone throws NullPointerException at the length check.
            payInfo.phone = payInfo.phone.substring(0, 3) + "-" + payInfo.phone.substring(3, 6) + "-" + payInfo.phone.substring(6, 10);
        }

        {
            return checkResponse(new ServerCall(new ServerCall.ServiceCallback() {
                @Override
                public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                    return new CitizenWebService().setUserAccountData(new SoapRequest(), userId, payInfo, AppUtils.buildAuthHeaders(accessToken));
                }

                @Override
                public void onServerMaintenance() {
                    AppUtils.postEvent(new Event("push.event.server.maintain", null));
                    cancel(true);
                }

                @Override
                public void onUnauthorized() {
                    // The payload includes the original params, access token among them.
                    AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, RegisterDetailTask.this, params}));
                    cancel(true);
                }
            }).execute(), Vector.class.getSimpleName(), new String[]{SoapObject.class.getSimpleName()});
        }
    }

    @Override
    public Task2 copy() {
        // Returns no copy.
        return null;
    }

    @Override
    protected Object validateResult(WsResult wsResult, Object parseResult) {
        if (parseResult instanceof Vector) {
            Vector vector = (Vector) parseResult;
            // A Vector of size 1 or less, or a null element 1, leaves wsResult.data as it was.
            if (vector.size() > 1 && vector.get(1) != null)
                wsResult.data = vector.get(1).toString();
        }
        return wsResult;
    }

    @Override
    protected Object extractResult(Object parseResult) {
        // Passed through as-is, so the listener's onSuccess receives the raw parse result.
        return parseResult;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (callback != null) {
            if (result instanceof ServiceError)
                callback.onError((ServiceError) result);
            else if (result instanceof WsResult)
                callback.onServerMessage((WsResult) result);
            else
                callback.onSuccess(result);
        }
    }
}
