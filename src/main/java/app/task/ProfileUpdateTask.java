package app.task;

import android.content.Context;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import org.ksoap2.serialization.SoapObject;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import app.config.Event;
import app.config.Task2;
import app.model.SoapRequest;
import app.model.WsResult;
import app.models.CitizenWebService;
import app.models.PaymentData;
import app.task2.BaseSoapTask;
import app.util.AppState;
import app.util.AppUtils;
import app.util.Session2;
import service.ServerCall;
import service.ServiceError;

/**
 * Saves the signed-in account's profile (MobileSetUserAccountData). Set paymentData before
 * execute(); on success it becomes AppState.paymentData.
 */
public class ProfileUpdateTask extends BaseSoapTask {

    public interface ProfileUpdateCallback {
        void onSuccess();

        void onFail(String code, String message);

        void onError(ServiceError error);
    }

    public PaymentData paymentData;

    private final ProfileUpdateCallback callback;
    private final Context context;

    public ProfileUpdateTask(ProfileUpdateCallback callback, Context context) {
        super();
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params) {
        if (!AppUtils.isNetworkAvailable(context)) {
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        }
        if (Session2.account == null || paymentData == null) {
            return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing profile at ProfileUpdateTask");
        }
        final int userId = Session2.account.accountId;
        ServerCall caller = new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                ProfileUpdateTask.this.cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, org.ksoap2.transport.HttpResponseException {
                return new CitizenWebService().setUserAccountData(new SoapRequest(), userId, paymentData, AppUtils.getSessionToken());
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, ProfileUpdateTask.this, params}));
                ProfileUpdateTask.this.cancel(true);
            }
        });
        return checkResponse(caller.execute(), Vector.class.getSimpleName(), SoapObject.class.getSimpleName());
    }

    @Override
    public Task2 copy() {
        ProfileUpdateTask task = new ProfileUpdateTask(callback, context);
        task.paymentData = paymentData;
        return task;
    }

    @Override
    protected Object validateResult(WsResult result, Object parseResult) {
        return result;
    }

    @Override
    protected Object extractResult(Object parseResult) {
        AppState.paymentData = paymentData;
        return Boolean.TRUE;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (callback == null) {
            return;
        }
        if (result instanceof Boolean) {
            callback.onSuccess();
        } else if (result instanceof WsResult) {
            callback.onFail(((WsResult) result).errorCodeString, ((WsResult) result).errorMessage);
        } else if (result instanceof ServiceError) {
            callback.onError((ServiceError) result);
        } else {
            callback.onError(new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception"));
        }
    }
}
