/*
 * Deletes one recurring payment on the backend as a background task. doWork checks connectivity
 * and the two integer parameters, runs the SOAP delete through a ServerCall and passes the reply
 * to checkResponse, which expects a SoapObject. Maintenance and 401 replies post an app-wide event
 * and cancel the task; the 401 event carries this task and its params. onPostExecute sends the
 * outcome to the listener as an error, a server message or a success. The extractResult and
 * validateResult overrides return their input unchanged.
 */
package app.task2;

import android.content.Context;

import app.config.Event;
import app.config.Task2;
import app.model.SoapRequest;
import app.model.WsResult;
import app.models.CitizenWebService;
import service.ServerCall;
import service.ServiceError;
import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import app.util.AppUtils;
import org.ksoap2.serialization.SoapObject;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.ksoap2.transport.HttpResponseException;
import org.xmlpull.v1.XmlPullParserException;

public class DeleteRecurringTransTask extends BaseSoapTask {

    private ResultListener listener;
    private Context context;

    public DeleteRecurringTransTask(ResultListener listener, Context context){
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params) {
        // Check network
        if(!AppUtils.isNetworkAvailable(context)){
            // Checked before the parameters are read, so a missing network is reported ahead of
            // bad parameters.
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        }

        // Check params
        if(params == null || params.length < 2){
            return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for DeleteRecurringTransTask");
        }

        // params[0] must be an Integer access code and params[1] an Integer recurring transaction
        // id; any other type throws ClassCastException here. Parameters past index 1 are ignored.
        final int accessCode = (Integer) params[0];
        final int recurringTransId = (Integer) params[1];

        ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public Object call() throws ServerMaintainException, IOException, XmlPullParserException {
                try
                {
                    return new CitizenWebService().deleteUserRecurringPayment(new SoapRequest(), accessCode, recurringTransId, AppUtils.getAuthToken());
                }
                catch(HttpResponseException ex)
                {
                    // Only a 401 is handled here; every other HTTP status is rethrown to the
                    // ServerCall.
                    if(ex.getStatusCode() != HttpURLConnection.HTTP_UNAUTHORIZED) {
                        throw ex;
                    }
                    // The task itself is posted, as in onUnauthorized below.
                    AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, DeleteRecurringTransTask.this, params}));
                    cancel(true);
                }
                // Reached only after a 401 was caught, so the cancelled task still returns an
                // error object rather than null.
                return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, DeleteRecurringTransTask.this, params}));
                cancel(true);
            }

            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }
        });

        Object responseData = call.execute();
        return checkResponse(responseData, SoapObject.class.getSimpleName(), null);
    }

    @Override
    public Task2 copy() {
        // The copy gets the same listener and context but none of the parameters, so they must be
        // supplied again when it runs.
        return new DeleteRecurringTransTask(this.listener, this.context);
    }

    @Override
    protected Object validateResult(WsResult result, Object responseData) {
        return result;
    }

    @Override
    protected Object extractResult(Object responseData) {
        return responseData;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // With no listener, the result is dropped after the base handling. Any value that is
        // neither a ServiceError nor a WsResult counts as success, including the raw reply.
        if (listener != null) {
            if (result instanceof ServiceError) {
                listener.onError((ServiceError) result);
            }
            else if (result instanceof WsResult) {
                listener.onServerMessage((WsResult) result);
            }
            else {
                listener.onSuccess(result);
            }
        }
    }
}
