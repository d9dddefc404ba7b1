/*
 * Asks whether a relationship must be given for a user and, if so, fetches the allowed
 * relationship names. doWork checks network and an Integer user id, calls the SOAP method with the
 * auth token through a ServerCall and passes the reply to checkResponse, which expects a Vector.
 * extractResult reads a flag at index 1. When it is false, the Boolean itself is returned; when it
 * is true, each property of the SoapObject at index 2 is copied as a string into an ArrayList.
 * onPostExecute sends either value to onSuccess, so the listener must handle both a Boolean and a
 * list.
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
import app.util.Logger;
import org.ksoap2.serialization.SoapObject;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

public class GetRelationshipRequiredTask extends BaseSoapTask {

    private ResultListener listener;
    private Context context;

    public GetRelationshipRequiredTask(ResultListener listener, Context context){
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params) {
        // Check network
        if(!AppUtils.isNetworkAvailable(context)){
            // The error carries an empty message, leaving only the error type for the listener.
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "");
        }

        // Check params
        if(params == null || params.length == 0){
            return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for GetRelationshipRequiredTask");
        }

        // Only params[0] is read, as an Integer user id; other types throw ClassCastException.
        final int userId = (Integer) params[0];

        // Call GetRelationshipRequired
        ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, GetRelationshipRequiredTask.this, params}));
                cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                return new CitizenWebService().getRelationshipRequired(new SoapRequest(), userId, AppUtils.getAuthToken());
            }
        });

        Object responseData = call.execute();

        return checkResponse(responseData, Vector.class.getSimpleName(), new String[]{SoapObject.class.getSimpleName()});
    }

    @Override
    public Task2 copy() {
        // No copy is offered; null is returned.
        return null;
    }

    @Override
    protected Object validateResult(WsResult result, Object responseData) {
        return result;
    }

    @Override
    protected Object extractResult(Object responseData) {
        if(responseData instanceof Vector){
            try
            {
                Vector vResponse = (Vector)responseData;
                // AppUtils.toBoolean converts the raw element at index 1; a Vector shorter than
                // two elements throws, and the catch below handles it.
                boolean valid = AppUtils.toBoolean(vResponse.get(1));

                // A false flag is returned as Boolean false, and the list at index 2 is never
                // read.
                if(!valid)
                    return valid;

                SoapObject listName = (SoapObject) vResponse.get(2);

                int count = listName.getPropertyCount();

                ArrayList<String> relationshipList = new ArrayList<String>();
                // Properties are copied in order. An empty SoapObject gives an empty list, which
                // still counts as success.
                for(int i=0; i<count; i++) {
                    relationshipList.add(listName.getProperty(i).toString());
                }

                return relationshipList;
            }
            catch(Exception ex)
            {
                // Any cast, index or conversion failure is logged, then turned into an error with
                // the exception's message appended.
                Logger.logError(ex);

                return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "successDataParse got exception: " + ex.getMessage());
            }
        }
        else{
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Returned data on successDataParse is not expected type");
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        if(listener != null){
            if(result instanceof ServiceError){
                listener.onError((ServiceError) result);
            }
            else if (result instanceof WsResult) {
                listener.onServerMessage((WsResult) result);
            }
            else {
                // A success can be either Boolean false or an ArrayList of names.
                listener.onSuccess(result);
            }
        }
    }
}
