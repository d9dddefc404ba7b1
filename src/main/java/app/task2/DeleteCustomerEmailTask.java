/*
 * Deletes one customer email, identified by an integer id and a long letter number, and reports
 * the outcome to an EmailCallback. doWork checks the network and both arguments, then runs the
 * SOAP delete through a ServerCall and passes the reply to checkResponse, expecting a SoapObject.
 * Maintenance and 401 replies post app events and cancel the task. onPostExecute routes the result
 * to onError, onResult or onSuccess.
 */
package app.task2;

import android.content.Context;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import app.config.Event;
import app.config.Task2;
import app.mail.EMessageSoapClient;
import app.model.SoapRequest;
import app.model.WsResult;
import service.ServerCall;
import service.ServiceError;
import org.ksoap2.serialization.SoapObject;
import app.util.AppUtils;
import app.util.Logger;

public class DeleteCustomerEmailTask extends BaseSoapTask {
    private static final String tag = DeleteCustomerEmailTask.class.getSimpleName();

    /**
     * Optional; when null the outcome of the delete is not reported.
     */
    private EmailCallback callback;
    private Context context;

    public DeleteCustomerEmailTask(EmailCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params) {
        Logger.debug(tag, "DeleteCustomerEmailTask JDoInBackground");

        // Checked before the arguments, so an offline call reports NO_NETWORK_ERROR even when
        // arguments are missing.
        if (!AppUtils.isNetworkAvailable(context)) {
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        }

        // Both values are required, in order: email id, then letter number.
        if (params == null || params.length < 2) {
            return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for " + tag);
        }

        final int emailId = (Integer) params[0];
        // Must be a boxed Long; passing an int literal such as 5 instead of 5L throws
        // ClassCastException here.
        final long letterNumber = (Long) params[1];

        return checkResponse(new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public Object call() throws ServerMaintainException, IOException, XmlPullParserException {
                return (new EMessageSoapClient()).deleteCustomerEmail(new SoapRequest(), emailId, letterNumber, AppUtils.getAuthHeaders());
            }

            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public void onUnauthorized() {
                // The 401 event carries false, this task and its arguments, giving the event
                // handler everything needed to identify the failed delete.
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, DeleteCustomerEmailTask.this, params}));
                cancel(true);
            }

        }).execute(), SoapObject.class.getSimpleName(), null);
    }

    @Override
    public Task2 copy() {
        // The new task gets the same callback and context; the email id and letter number are not
        // copied.
        return new DeleteCustomerEmailTask(callback, context);
    }

    @Override
    protected Object validateResult(WsResult wsResult, Object parseResult) {
        return wsResult;
    }

    @Override
    protected Object extractResult(Object parseResult) {
        return parseResult;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (callback != null) {
            // Error first, then server message; any other value, null included, counts as a
            // successful delete.
            if (result instanceof ServiceError)
                callback.onError((ServiceError) result);
            else if (result instanceof WsResult)
                callback.onResult((WsResult) result);
            else
                callback.onSuccess();
        }
    }

    public interface EmailCallback {
        void onError(ServiceError error);

        void onResult(WsResult wsResult);

        void onSuccess();
    }
}
