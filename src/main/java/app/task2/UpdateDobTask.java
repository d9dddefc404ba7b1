/*
 * Sends a new date of birth for the account named by the given id through
 * setLimitedCitizenAccountData and reports the outcome to a ResultListener. doWork checks the
 * network, reads the date and account id, and passes the reply to checkResponse expecting a
 * SoapObject. The reply carries no data for the listener: success is reported as onSuccess(null),
 * and a WsResult goes to onServerMessage.
 */
package app.task2;

import android.content.Context;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import app.config.Event;
import app.config.Task2;
import app.model.SoapRequest;
import app.model.WsResult;
import app.models.CitizenWebService;
import service.ServerCall;
import service.ServiceError;
import app.util.AppUtils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.ksoap2.transport.HttpResponseException;

public class UpdateDobTask extends BaseSoapTask {
    
    private ResultListener listener;
    private Context context;

    public UpdateDobTask(ResultListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }
    
    @Override
    protected Object doWork(Object... params) {
        if (!AppUtils.isNetworkAvailable(context)) {
            // Unlike the missing-parameter error below, this error carries an empty message.
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "");
        }
        int parameters = 2;
        if (params != null && params.length >= parameters) {
            // Params arrive with the date first and the account id second, but the service call
            // takes the account id before the date.
            final String dob = (String) params[0];
            final String jpayId = (String) params[1];
            Object response = new ServerCall(new ServerCall.ServiceCallback() {
                @Override
                public void onServerMaintenance() {
                    AppUtils.postEvent(new Event("push.event.server.maintain", null));
                    cancel(true);
                }
                
                @Override
                public void onUnauthorized() {
                    AppUtils.postEvent(new Event("push.event.401.error", new Object[] {false, UpdateDobTask.this, params}));
                    cancel(true);
                }
                
                @Override
                public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                    return new CitizenWebService().setLimitedCitizenAccountData(new SoapRequest(), jpayId, dob,
                            AppUtils.getSoapHeaders());
                }
            }).execute();
            return checkResponse(response, org.ksoap2.serialization.SoapObject.class.getSimpleName(), new String[0]);
        }
        return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for UpdateDOBTask");
    }

    @Override
    public Task2 copy() {
        return new UpdateDobTask(listener, context);
    }
    
    @Override
    protected Object validateResult(WsResult result, Object input) {
        return result;
    }
    
    @Override
    protected Object extractResult(Object input) {
        return input;
    }
    
    @Override
    protected void onPostExecute(Object result) {
        // Any result that is not a ServiceError or WsResult counts as success, and the listener
        // gets null rather than the reply.
        super.onPostExecute(result);
        if (listener != null) {
            if (result instanceof ServiceError) {
                listener.onError((ServiceError)result);
            }
            else if (result instanceof WsResult) {
                listener.onServerMessage((WsResult) result);
            }
            else {
                listener.onSuccess(null);
            }
        }
    }

}
