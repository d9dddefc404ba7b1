/*
 * Fetches the letters of one mailbox folder over SOAP and hands the parsed list to an
 * InboxListener. doWork checks the network, reads the mailbox id, unread flag and folder id, makes
 * the service call and passes the raw reply to checkResponse. extractResult then turns the reply
 * vector into an InboxListResult, and onPostExecute picks a listener callback from the type of the
 * final result. Server maintenance and 401 replies post app-wide events and cancel the task
 * instead of returning a value.
 */
package app.task2;

import android.content.Context;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayUserEmailInbox;

import app.config.Event;
import app.config.Task2;
import app.mail.EMessageSoapClient;
import app.mail.InboxListResult;
import app.model.SoapRequest;
import app.model.WsResult;
import service.ServerCall;
import service.ServiceError;
import app.util.AppUtils;
import app.util.Logger;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

public class InboxMailFolderTask extends BaseSoapTask {
    private final static String TAG = "c0";
    private InboxListener listener;
    private Context context;
    /**
     * mailboxId is set in doWork and read later in the call callback. unread is also read by
     * extractResult, so both fields are only valid after doWork has parsed its parameters.
     */
    private int mailboxId;
    private boolean unread;

    public InboxMailFolderTask(InboxListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }
    
    public interface InboxListener {
        void onSuccess(InboxListResult list);
        void onResponse(WsResult result);
        void onError(ServiceError error);
    }
    
    @Override
    protected Object doWork(Object... params) {
        Logger.debug(TAG, "GetCustomerInboxMailFolderModelTask JDoInBackground");
        // The network check comes before parameter parsing, so an offline device gets
        // NO_NETWORK_ERROR even when parameters are missing.
        if (!AppUtils.isNetworkAvailable(context)){
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        }
        int parameters = 3;
        // Expects params as an Integer mailbox id, a Boolean unread flag and a Long folder id, in
        // that order. A wrong boxed type throws ClassCastException, and extra elements are
        // ignored.
        if (params != null && params.length >= parameters) {
            mailboxId = (Integer)params[0];
            unread = (Boolean)params[1];
            final long folderId = (Long) params[2];
            Object result = new ServerCall(new ServerCall.ServiceCallback() {
                @Override
                public void onServerMaintenance() {
                    AppUtils.postEvent(new Event("push.event.server.maintain", null));
                    cancel(true);
                }
                
                @Override
                public void onUnauthorized() {
                    // The event carries this task instance and its original params array.
                    AppUtils.postEvent(new Event("push.event.401.error", new Object[] {false, InboxMailFolderTask.this, params}));
                    cancel(true);
                }
                
                @Override
                public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                    return new EMessageSoapClient().getCustomerInboxFolderByLetterAmountByBrand(new SoapRequest(), mailboxId, folderId,
                            unread, false, AppUtils.getSoapHeaders());
                }
            }).execute();
            return checkResponse(result, Vector.class.getSimpleName(), new String[] {org.ksoap2.serialization.SoapObject.class.getSimpleName()});
        }
        // Only this path stores the error in the inherited error field; the network error above is
        // returned without it.
        return error = new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for "+TAG);
    }
    
    @Override
    public Task2 copy() {
        return new InboxMailFolderTask(listener, context);
    }

    @Override
    protected Object validateResult(WsResult result, Object input) {
        return result;
    }
    
    @Override
    protected Object extractResult(Object result) {
        if (!(result instanceof Vector)) {
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
        }
        Vector vec = (Vector)result;
        // The list payload is read from index 1 of the reply vector. A vector with fewer than two
        // elements, or a null second element, is reported as UNKNOWN_EXCEPTION.
        if (!(vec.size() > 1) || vec.get(1) == null) {
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
        }
        InboxListResult list = new InboxListResult((org.ksoap2.serialization.SoapObject)vec.get(1));
        // Every letter in the returned list gets marked equal to the unread flag this task was run
        // with; for example, a run with unread true marks all entries true.
        for (JPayUserEmailInbox e : list)
            e.marked = unread;
        return list;
    }
    
    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (listener != null) {
            // Checks ServiceError first, then WsResult (a server message), then the parsed list.
            // Any other type, including null, reaches onError with a generic UNKNOWN_EXCEPTION.
            if (result instanceof ServiceError) {
                listener.onError((ServiceError)result);
            }
            else if (result instanceof WsResult) {
                listener.onResponse((WsResult) result);
            }
            else if (result instanceof InboxListResult) {
                listener.onSuccess((InboxListResult) result);
            }
            else {
                listener.onError(new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception"));
            }
        }
    }
}
