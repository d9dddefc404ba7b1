package app.task2;

import android.content.Context;

import service.ServerCall;
import service.ServiceError;
import app.config.Event;
import app.config.Task2;
import app.mail.EMessageSoapClient;
import app.mail.SelfAddressMode;
import app.model.SoapRequest;
import app.model.WsResult;
import app.util.AppUtils;
import org.ksoap2.serialization.SoapObject;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

/**
 * Asks whether a photo can be sent to a contact (CheckCanSendSnapNSend); params are {userId,
 * inmateUniqueId}. The reply is V[FR, can send, stamps needed, stamp balance, message]. The result
 * is {stamps needed, stamp balance}; too few stamps give a NOT_ENOUGH_STAMP_ERROR carrying the same
 * two values, a failed result struct a server message.
 */
public class CheckCanSendSnsEmailTask extends BaseSoapTask {
    private ResultListener listener;
    private Context context;

    public CheckCanSendSnsEmailTask(ResultListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(final Object... params) {
        if (!AppUtils.isNetworkConnected(context)) {
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "");
        }

        if (params == null || params.length < 2) {
            return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for CheckCanSendSNSEmailTask");
        }

        final int userId = (int) params[0];
        final int inmateUniqueId = (int) params[1];

        return checkResponse(new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                return new EMessageSoapClient().checkCanSendSnapNSend(new SoapRequest(), userId, inmateUniqueId, SelfAddressMode.NotSelfAddressed, AppUtils.getSessionToken());
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{Boolean.FALSE, CheckCanSendSnsEmailTask.this, params}));
                cancel(true);
            }
        }).execute(), Vector.class.getSimpleName(), new String[]{SoapObject.class.getSimpleName()});
    }

    @Override
    public Task2 copy() {
        return new CheckCanSendSnsEmailTask(listener, context);
    }

    @Override
    protected Object validateResult(WsResult wsResult, Object o) {
        return wsResult;
    }

    @Override
    protected Object extractResult(Object o) {
        Vector<?> result = (Vector<?>) o;
        if (result.size() < 4) {
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
        }
        boolean canSend = AppUtils.toBoolean(result.get(1));
        int stampsNeeded = AppUtils.toIntSafe(result.get(2));
        int stampBalance = AppUtils.toIntSafe(result.get(3));
        if (!canSend) {
            String message = result.size() > 4 ? AppUtils.toStringSafe(result.get(4)) : "";
            return new ServiceError(ServiceError.ErrorType.NOT_ENOUGH_STAMP_ERROR, message, stampsNeeded, stampBalance);
        }
        return new Object[]{stampsNeeded, stampBalance};
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        if (listener != null) {
            if (o instanceof ServiceError) {
                listener.onError((ServiceError) o);
            } else if (o instanceof WsResult) {
                listener.onServerMessage((WsResult) o);
            } else {
                listener.onSuccess(o);
            }
        }
    }
}
