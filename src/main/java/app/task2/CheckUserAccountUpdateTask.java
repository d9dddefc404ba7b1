package app.task2;

import android.content.Context;

import app.config.Event;
import app.config.Task2;
import app.model.SoapRequest;
import app.model.WsResult;
import app.models.CitizenWebService;
import app.util.AppUtils;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.transport.HttpResponseException;

import service.ServerCall;
import service.ServiceError;

/**
 * Asks whether the user's account needs an update (GetUserAccountUpdate). params: user id (int).
 * The listener gets the server's flag as a Boolean.
 */
public class CheckUserAccountUpdateTask extends BaseSoapTask {

    private ResultListener listener;
    private Context context;

    public CheckUserAccountUpdateTask(ResultListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params) {
        if (!AppUtils.isNetworkAvailable(context)) {
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        }
        if (params == null || params.length == 0) {
            return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for CheckUserAccountUpdateTask");
        }
        final int userId = (Integer) params[0];
        ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                return new CitizenWebService().getUserAccountUpdate(new SoapRequest(), userId);
            }

            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, CheckUserAccountUpdateTask.this, params}));
                cancel(true);
            }
        });
        return checkResponse(call.execute(), Vector.class.getSimpleName(), SoapObject.class.getSimpleName());
    }

    @Override
    public Task2 copy() {
        return new CheckUserAccountUpdateTask(listener, context);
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
        return Boolean.parseBoolean(ret.get(1).toString());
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
        } else {
            listener.onSuccess(result);
        }
    }
}
