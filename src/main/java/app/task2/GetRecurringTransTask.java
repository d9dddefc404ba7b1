/*
 * Fetches the user's recurring payment schedules for a source type, optionally limited to active
 * ones, and returns them as a list of PaymentSchedule. doWork checks the network and the two
 * parameters, then runs getUserRecurringPaymentList in a ServerCall. A 401 is handled both inside
 * call() and in onUnauthorized by posting the unauthorized event and cancelling. The reply is
 * checked as a Vector of SoapObject, converted row by row in extractResult, and delivered to the
 * listener as a list, a WsResult or a ServiceError.
 */
package app.task2;

import android.content.Context;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

import app.config.Event;
import app.config.Task2;
import app.inmate.payment.PaymentSchedule;
import app.model.SoapRequest;
import app.model.WsResult;
import app.models.CitizenWebService;
import service.ServerCall;
import service.ServiceError;
import service.ServiceError.ErrorType;
import app.util.AppUtils;
import app.util.Logger;
import org.ksoap2.serialization.SoapObject;

public class GetRecurringTransTask extends BaseSoapTask {

    private ResultListener listener;
    private Context context;

    public GetRecurringTransTask(ResultListener listener, Context context) {

        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(final Object... params) {

        if (!AppUtils.isNetworkAvailable(this.context)) {
            return new ServiceError(ErrorType.NO_NETWORK_ERROR, "No internet connection");
        }

        if (params == null || params.length < 2) {
            return new ServiceError(ErrorType.LOGIC_ERROR, "Missing parameters for GetRecurringTransTask");
        }

        // params[0] must be an Integer and params[1] a Boolean. Either one null unboxes into a
        // NullPointerException here, before ServerCall runs.
        final int sourceTypeID = (Integer) params[0];

        // The flag is sent to the server unchanged; this code does no filtering of its own.
        final boolean activeOnly = (Boolean) params[1];

        ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {

            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {

                try {

                    CitizenWebService service = new CitizenWebService();

                    return service.getUserRecurringPaymentList(new SoapRequest(), sourceTypeID, activeOnly, AppUtils.getCredentials());
                } catch (HttpResponseException e) {

                    // Only 401 is handled; other HTTP errors are rethrown to ServerCall.
                    if (e.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        // Authorization failed
                        AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, GetRecurringTransTask.this, params}));
                        cancel(true);
                    } else {
                        throw e;
                    }
                }

                // Reached only after a 401 has posted its event and cancelled the task.
                return new ServiceError(ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
            }

            @Override
            public void onUnauthorized() {

                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, GetRecurringTransTask.this, params}));
                cancel(true);
            }

            @Override
            public void onServerMaintenance() {

                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

        });

        Object o = call.execute();

        o = checkResponse(o, Vector.class.getSimpleName(), new String[]{SoapObject.class.getSimpleName()});

        return o;
    }

    @Override
    public Task2 copy() {
        return new GetRecurringTransTask(listener, context);
    }

    @Override
    protected Object validateResult(WsResult baseResult, Object extractedResult) {

        return baseResult;
    }

    @Override
    protected Object extractResult(Object object) {

        try {

            // A non-Vector or null reply throws here and becomes a ServiceError in the catch
            // below.
            Vector resultVec = (Vector) object;

            ArrayList paymentList = new ArrayList();

            // A reply with fewer than two elements yields an empty list, not an error.
            if (resultVec.size() > 1) {
                SoapObject table = (SoapObject) resultVec.get(1);
                for (int j = 0; j < table.getPropertyCount(); j++) {

                    SoapObject ins = (SoapObject) table.getProperty(j);
                    // One PaymentSchedule per row, kept in the server's row order; a row that is
                    // not a SoapObject aborts the whole parse.
                    PaymentSchedule paymentSchedule = new PaymentSchedule(ins);
                    paymentList.add(paymentSchedule);
                }
            }

            // Callers cannot tell "no schedules" from "short reply", because both come back as an
            // empty list.
            return paymentList;
        } catch (Exception e) {
            Logger.logException(e);
            return new ServiceError(ErrorType.UNKNOWN_EXCEPTION, e.getMessage());
        }
    }

    @Override
    protected void onPostExecute(Object result) {

        super.onPostExecute(result);

        if (listener != null) {

            if (result instanceof ServiceError) {
                listener.onError((ServiceError) result);
            } else if (result instanceof WsResult) {
                listener.onServerMessage((WsResult) result);
            } else {
                // onSuccess receives the PaymentSchedule list, which may be empty.
                listener.onSuccess(result);
            }
        }
    }
}
