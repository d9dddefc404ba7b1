/*
 * Fetches a user's unread notification count over SOAP and delivers it as an Integer. doWork takes
 * the user id from the inherited params field rather than from its own argument. It wraps the
 * web-service call in ServerCall, whose hooks post a 401 or maintenance event and cancel the task.
 * extractResult parses the second element of the reply vector as an integer. onPostExecute informs
 * the listener before running the base class.
 */
package app.task2;

import service.ServerCall;
import service.ServiceError;
import app.util.AppUtils;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import app.config.Event;
import app.config.Task2;
import app.model.WsResult;
import app.model.SoapRequest;
import app.models.CitizenWebService;
import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

public class GetNewNotificationCountTask extends BaseSoapTask {


    private ResultListener callback;


    public GetNewNotificationCountTask(ResultListener callback) {
        this.callback = callback;
    }

    @Override
    protected Object doWork(Object[] params) {
        int userId;
        // Reads the inherited params field, not the method argument; at least one entry, an
        // Integer user id, is required.
        if (this.params == null || this.params.length < 1) {
            return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for GetNewNotificationCountTask");
        }

        userId = (int) this.params[0];

        return checkResponse(new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public Object call() throws ServerMaintainException, HttpResponseException {
                return new CitizenWebService().getUnreadNotificationsCount(new SoapRequest(), userId, AppUtils.getAuthToken());
            }

            @Override
            public void onUnauthorized() {
                // The event carries this.params, so the listener sees the same arguments doWork
                // used.
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, GetNewNotificationCountTask.this, GetNewNotificationCountTask.this.params}));
                GetNewNotificationCountTask.this.cancel(true);
            }

            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                GetNewNotificationCountTask.this.cancel(true);
            }
        }).execute(), Vector.class.getSimpleName(), new String[] {
                SoapObject.class.getSimpleName()
        });
    }

    @Override
    public Task2 copy() {
        // The copy keeps only the listener; the user id must be supplied again.
        return new GetNewNotificationCountTask(callback);
    }

    @Override
    protected Object validateResult(WsResult wsResult, Object response) {
        return wsResult;
    }

    @Override
    protected Object extractResult(Object dataRaw) {
        if (dataRaw instanceof Vector) {
            Vector<?> soapResult = (Vector<?>) dataRaw;
            // Element 1 must be a SoapPrimitive holding a decimal integer, so "7" yields 7. A
            // non-numeric value makes parseInt throw NumberFormatException.
            return Integer.parseInt(((SoapPrimitive) soapResult.get(1)).toString());
        }
        // -1 marks a reply that is not a Vector; it is still an Integer, so onPostExecute passes
        // it to onSuccess.
        return -1;
    }

    @Override
    protected void onPostExecute(Object response) {
        // Here the listener is notified before super.onPostExecute runs, the reverse of the order
        // used in the other tasks.
        if (callback != null) {
            if (response instanceof ServiceError) {
                callback.onError((ServiceError) response);
            } else if (response instanceof WsResult) {
                callback.onServerMessage((WsResult) response);
            } else if (response instanceof Integer) {
                callback.onSuccess((Integer) response);
            } else {
                callback.onServerMessage((WsResult) response);
            }

        }
        super.onPostExecute(response);
    }
}
