package app.task2;

import app.config.Event;
import app.config.Task2;
import app.model.SoapRequest;
import app.model.WsResult;
import app.models.CitizenWebService;
import app.util.AppUtils;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.transport.HttpResponseException;

import service.ServerCall;
import service.ServiceError;

/**
 * Changes the e-mail badge count the server keeps for the account (SetPushNotificationEmailCount).
 * params: account id (int), increment (int; a negative one lowers it, to zero at the least). The
 * listener gets the new count.
 */
public class ResetBadgeCountTask extends BaseSoapTask {

    public interface Listener {
        void onError(ServiceError error);

        void onServerMessage(WsResult result);

        void onCount(int count);
    }

    private Listener listener;

    public ResetBadgeCountTask(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected Object doWork(Object... params) {
        if (params == null || params.length < 2) {
            return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for ResetBadgeCountTask");
        }
        final int accountId = (Integer) params[0];
        final int increment = (Integer) params[1];
        ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public Object call() throws ServerMaintainException, HttpResponseException {
                return new CitizenWebService().setPushNotificationEmailCount(new SoapRequest(), accountId, increment, AppUtils.getRequestHeaders());
            }

            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, ResetBadgeCountTask.this, params}));
                cancel(true);
            }
        });
        return checkResponse(call.execute(), Vector.class.getSimpleName(), SoapObject.class.getSimpleName());
    }

    @Override
    public Task2 copy() {
        return new ResetBadgeCountTask(listener);
    }

    @Override
    protected Object validateResult(WsResult wsResult, Object response) {
        return wsResult;
    }

    @Override
    protected Object extractResult(Object response) {
        Vector ret = (Vector) response;
        if (ret.size() <= 1 || ret.get(1) == null) {
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
        }
        return Integer.parseInt(ret.get(1).toString());
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (listener == null) {
            return;
        }
        if (result instanceof ServiceError) {
            listener.onError((ServiceError) result);
        } else if (result instanceof WsResult) {
            listener.onServerMessage((WsResult) result);
        } else if (result instanceof Integer) {
            listener.onCount((Integer) result);
        }
    }
}
