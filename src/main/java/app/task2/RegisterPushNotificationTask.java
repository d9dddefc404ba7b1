/*
 * Registers a logged-in user's push-notification token with the citizen web service. doWork takes
 * a LoginResult and sends its status, ids and token with the AndroidFCM origin and stored auth
 * headers; checkResponse is given SoapObject as the expected type and no inner types.
 * extractResult reads a count from element 1 of a Vector and compares it with previousCount, which
 * doWork set. It returns either the whole Vector or the count.
 */
package app.task2;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

import app.device.LoginResult;
import app.config.Event;
import app.config.Task2;
import app.model.SoapRequest;
import app.model.WsResult;
import service.ServerCall;
import service.ServiceError;
import org.ksoap2.serialization.SoapObject;
import app.util.AppUtils;
import app.models.CitizenWebService;

public class RegisterPushNotificationTask extends BaseSoapTask {
    /**
     * Set from loginResult.userId in doWork and compared in extractResult, so both must run on the
     * same instance in that order.
     */
    private int previousCount;

    private ResultListener callback;

    public RegisterPushNotificationTask(ResultListener callback) {
        this.callback = callback;
    }

    @Override
    protected Object doWork(final Object... params) {
        if (params == null || params.length == 0) {
            return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for RegisterPushNotificationTask");
        }

        // Only params[0] is read, and it must be a LoginResult.
        final LoginResult loginResult = (LoginResult) params[0];

        previousCount = loginResult.userId;

        {
            return checkResponse(new ServerCall(new ServerCall.ServiceCallback() {
                @Override
                public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                    return new CitizenWebService().registerPushNotificationUserByToken(new SoapRequest(), loginResult.status, loginResult.userId, loginResult.userAccountId, loginResult.token,
                            WS_Enums.EOriginDetails.AndroidFCM, AppUtils.getAuthHeaders());
                }

                @Override
                public void onServerMaintenance() {
                    AppUtils.postEvent(new Event("push.event.server.maintain", null));
                    cancel(true);
                }

                @Override
                public void onUnauthorized() {
                    AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, RegisterPushNotificationTask.this, params}));
                    cancel(true);
                }
            }).execute(), SoapObject.class.getSimpleName(), new String[]{});
        }
    }

    @Override
    public Task2 copy() {
        return new RegisterPushNotificationTask(callback);
    }

    @Override
    protected Object validateResult(WsResult wsResult, Object parseResult) {
        return wsResult;
    }

    @Override
    protected Object extractResult(Object parseResult) {
        if (parseResult instanceof Vector) {
            Vector vector = (Vector) parseResult;

            if (!(vector.size() <= 1 || vector.get(1) == null)) {
                // AppUtils.toInt converts element 1 into the count.
                int count = AppUtils.toInt(vector.get(1));

                // Negative counts are treated as 0.
                if (count < 0)
                    count = 0;

                // For example, with previousCount 7 a count of 0 or 7 returns the whole Vector,
                // while a count of 3 returns the Integer 3.
                if (count == 0 || count == previousCount)
                    return parseResult;
                else
                    return count;
            } else {
                // un-handled exceptions
                return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
            }
        } else {
            //un-handled exception
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
        }
    }
}
