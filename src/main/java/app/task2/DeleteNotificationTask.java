/*
 * Deletes one user notification through CitizenWebService.deleteUserNotifications, given a
 * notification id and a source type id. Unlike the network-checking tasks, it takes no Context and
 * makes no connectivity check. A 401 HttpResponseException is handled inside call() by posting the
 * unauthorized event and cancelling; the onUnauthorized callback does the same. The reply is
 * checked as a SoapObject and passed unchanged through extractResult and validateResult to the
 * listener.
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
import service.ServiceError.ErrorType;
import app.util.AppUtils;
import org.ksoap2.serialization.SoapObject;
import java.net.HttpURLConnection;

public class DeleteNotificationTask extends BaseSoapTask {

    /**
     * copy() passes this same listener to the new task.
     */
    private final ResultListener listener;

    public DeleteNotificationTask(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected Object doWork(final Object... params) {

        if (params == null || params.length < 2) {
            return new ServiceError(ErrorType.LOGIC_ERROR, "Missing parameters for DeleteNotificationTask");
        }

        // Both params must be Integer; a null unboxes into a NullPointerException before any
        // request is made.
        final int idNotifyMessage = (Integer) params[0];
        final int sourceTypeID = (Integer) params[1];

        ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public Object call() throws ServerMaintainException, HttpResponseException {

                try {
                    CitizenWebService citizenSoap2Client = new CitizenWebService();

                    return citizenSoap2Client.deleteUserNotifications(new SoapRequest(), idNotifyMessage, sourceTypeID, AppUtils.getCredentials());
                } catch (HttpResponseException e) {

                    // Only status 401 is handled here. Any other HTTP status is rethrown for
                    // ServerCall to deal with.
                    if (e.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        // Authorization failed
                        AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, DeleteNotificationTask.this, params}));
                        cancel(true);
                    } else {
                        throw e;
                    }
                }

                // Reached only after the 401 branch, so the task has already asked to cancel when
                // this error is returned.
                return new ServiceError(ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, DeleteNotificationTask.this, params}));
                cancel(true);
            }

            @Override
            public void onServerMaintenance() {

                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }
        });

        Object o = call.execute();

        // Check response
        o = checkResponse(o, SoapObject.class.getSimpleName(), null);

        return o;
    }

    @Override
    public Task2 copy() {
        return new DeleteNotificationTask(listener);
    }

    @Override
    protected Object validateResult(WsResult baseResult, Object extractedResult) {
        return baseResult;
    }

    @Override
    protected Object extractResult(Object object) {
        // The reply is not parsed; callers get whatever checkResponse produced.
        return object;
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
                // Everything that is not an error or server message, including the raw reply, goes
                // to onSuccess.
                listener.onSuccess(result);
            }
        }
    }
}
