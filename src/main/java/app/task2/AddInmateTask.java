package app.task2;

import android.content.Context;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.io.IOException;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParserException;

import app.config.Event;
import app.config.Task2;
import app.model.InmateInfo;
import app.model.SoapRequest;
import app.model.WsResult;
import app.models.CitizenWebService;
import app.util.AppUtils;
import service.ServerCall;
import service.ServiceError;

/**
 * Adds a person in custody to the signed-in account (AddInmateToUser) for the add-contact branch of
 * the register screens. Params: user id, facility id, InmateInfo, relationship.
 */
public class AddInmateTask extends BaseSoapTask {

    public interface AddInmateCallback {
        void onError(ServiceError error);

        void onResponse(WsResult w);

        void onSuccess();
    }

    private AddInmateCallback callback;
    private Context context;

    public AddInmateTask(AddInmateCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected Object doWork(final Object... params) {
        if (!AppUtils.isNetworkAvailable(context)) {
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "");
        }
        if (params == null || params.length < 4) {
            return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for AddInmateTask");
        }
        final int userId = (Integer) params[0];
        final int facilityId = (Integer) params[1];
        final InmateInfo inmate = (InmateInfo) params[2];
        final String relationship = (String) params[3];

        ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, AddInmateTask.this, params}));
                cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, IOException, XmlPullParserException {
                return new CitizenWebService().addInmateToUser(new SoapRequest(), facilityId, inmate, userId, relationship, AppUtils.getDefaultHeaders());
            }
        });
        return checkResponse(call.execute(), Vector.class.getSimpleName(), SoapObject.class.getSimpleName());
    }

    @Override
    public Task2 copy() {
        return new AddInmateTask(callback, context);
    }

    @Override
    protected Object validateResult(WsResult wsResult, Object response) {
        // -1000: the person is already one of the account's contacts
        if (wsResult.errorCode == -1000) {
            return new ServiceError(ServiceError.ErrorType.INMATE_ALREADY_EXISTED, wsResult.errorMessage);
        }
        return wsResult;
    }

    @Override
    protected Object extractResult(Object response) {
        return response;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (callback != null) {
            if (result instanceof ServiceError) {
                callback.onError((ServiceError) result);
            } else if (result instanceof WsResult) {
                callback.onResponse((WsResult) result);
            } else {
                callback.onSuccess();
            }
        }
    }
}
