/*
 * Marks one user notification as read through CitizenWebService and reports the result to a
 * ResultListener. doWork takes the user id and the notification id. The callback handles a 401
 * both through onUnauthorized and by catching an HttpResponseException with that status inside
 * call(). extractResult and validateResult pass values through, and onPostExecute routes a
 * ServiceError, a WsResult or anything else to onError, onServerMessage or onSuccess.
 */
package app.task2;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import org.ksoap2.transport.HttpResponseException;

import app.config.Event;
import app.config.Task2;
import app.model.SoapRequest;
import app.model.WsResult;
import app.models.CitizenWebService;
import service.ServerCall;
import service.ServiceError;
import app.util.AppUtils;
import org.ksoap2.serialization.SoapObject;
import java.net.HttpURLConnection;

public class ReadNotificationUpdateTask extends BaseSoapTask {

    ResultListener listener;

    public ReadNotificationUpdateTask(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected Object doWork(Object... params) {
        // Expects the user id and then the notification id, both Integer; fewer than two gives a
        // LOGIC_ERROR. No network check is made before the call.
        if(params == null || params.length < 2) {
            return new ServiceError(
                    ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for UpdateReadNotificationTask");
        }

        final int userId = (Integer) params[0];
        final int notificationId = (Integer) params[1];

        // The service output goes to checkResponse with the type name "SoapObject" and no element
        // type names.
        return checkResponse(new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, HttpResponseException {
                try {
                    return new CitizenWebService().markUserNotificationRead(
                            new SoapRequest(), userId, notificationId, AppUtils.getAuthToken());
                } catch (HttpResponseException e) {
                    // Any other HTTP status is rethrown to ServerCall unchanged.
                    if (e.getStatusCode() != HttpURLConnection.HTTP_UNAUTHORIZED) {
                        throw e;
                    }

                    // The task itself is passed, as in onUnauthorized.
                    AppUtils.postEvent(new Event("push.event.401.error", new Object[]{ Boolean.FALSE, ReadNotificationUpdateTask.this, params}));
                    cancel(true);
                    // After posting the event and cancelling, call() still needs a return value,
                    // so it hands back this generic error.
                    return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
                }
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{ Boolean.FALSE, ReadNotificationUpdateTask.this, params}));
                cancel(true);
            }
        }).execute(), SoapObject.class.getSimpleName(), null);
    }

    @Override
    public Task2 copy() {
        return new ReadNotificationUpdateTask(listener);
    }

    @Override
    protected Object validateResult(WsResult result, Object output) {
        return result;
    }

    @Override
    protected Object extractResult(Object output) {
        return output;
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
                // A null result also lands here and counts as a success.
                listener.onSuccess(result);
            }
        }
    }
}
