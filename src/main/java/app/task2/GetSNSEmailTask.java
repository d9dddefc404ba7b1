/*
 * Loads a page of mail items from a folder using getCustomerSnapNSendInfo. doWork checks network
 * and four parameters, calls the mail SOAP client with them and the auth token through a
 * ServerCall, and passes the reply to checkResponse, which expects a Vector. extractResult builds
 * MailItem2 objects from the list at index 1. onPostExecute delivers only an ArrayList as success,
 * and any other value that is not a ServiceError or WsResult becomes an unknown-exception error. A
 * 401 or a maintenance reply posts an app-wide event and cancels the task.
 */
package app.task2;

import android.content.Context;

import app.config.Event;
import app.config.Task2;
import app.mail.EMessageSoapClient;
import app.model.SoapRequest;
import app.model.WsResult;
import app.inmate.payment.MailItem2;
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

public class GetSNSEmailTask extends BaseSoapTask {

    private ResultListener listener;
    private Context context;

    public GetSNSEmailTask(ResultListener listener, Context context){
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params) {
        // Check network
        if(!AppUtils.isNetworkAvailable(context)){
            // The error carries an empty message, so the listener has only the error type.
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "");
        }

        // Check params
        if(params == null || params.length < 4){
            return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for GetSNSEmailTask");
        }

        // The layout is fixed: [0] Integer user id, [1] Long folder id (an Integer here throws
        // ClassCastException), [2] Boolean direct-get flag, [3] Integer page index. Parameters
        // past index 3 are ignored.
        final int userId = (Integer) params[0];
        final long folderId = (Long) params[1];
        final boolean directGet = (boolean) params[2];
        final int currentPageIndex = (int)params[3];

        ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public void onUnauthorized() {
                // The event carries false, this task and the original params, so the receiver can
                // tell which page request was refused.
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, GetSNSEmailTask.this, params}));
                cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                // All four values pass through unchanged; the page index is not adjusted here.
                return new EMessageSoapClient().getCustomerSnapNSendInfo(new SoapRequest(), userId, folderId, directGet, currentPageIndex, AppUtils.getAuthToken());
            }
        });

        Object response = call.execute();

        return checkResponse(response, Vector.class.getSimpleName(), new String[]{SoapObject.class.getSimpleName()});
    }

    @Override
    public Task2 copy() {
        // The copy keeps the listener and context, and its parameters must be passed again when it
        // runs.
        return new GetSNSEmailTask(this.listener, this.context);
    }

    @Override
    protected Object validateResult(WsResult result, Object responseData) {
        return result;
    }

    /**
     * Turns each property of the list at index 1 into a MailItem2; an empty list gives an empty
     * ArrayList.
     */
    @Override
    protected Object extractResult(Object responseData) {
        try
        {
            if(responseData instanceof Vector){
                Vector vResponse = (Vector)responseData;
                // Any bad cast, missing index or MailItem2 failure is caught below and becomes an
                // error.
                SoapObject sandMailList = (SoapObject)vResponse.get(1);

                int count = sandMailList.getPropertyCount();
                ArrayList<MailItem2> list = new ArrayList<>();
                for(int i=0; i<count; i++){
                    SoapObject sandMail = (SoapObject) sandMailList.getProperty(i);
                    list.add(new MailItem2(sandMail));
                }

                return list;
            }
            else {
                return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
            }
        }
        catch(Exception ex)
        {
            Logger.logError(ex);

            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception: " + ex.getMessage());
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        if(listener != null){
            if(result instanceof ServiceError){
                listener.onError((ServiceError) result);
            }
            else if (result instanceof WsResult){
                listener.onServerMessage((WsResult) result);
            }
            else if (result instanceof ArrayList)
            {
                // The list may be empty, which still counts as success.
                listener.onSuccess(result);
            }
            else {
                // Any other value reaches the listener as an error, so onSuccess only ever gets an
                // ArrayList.
                listener.onError(new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception"));
            }
        }
    }
}
