/*
 * Loads a batch of the user's sent mail through EMessageSoapClient and hands it to a
 * SentMailFolderListener. doWork checks the network, reads the user id, a boolean flag and the
 * last mail id, and stores the flag in requestFlag. The server callback reads that flag through
 * requestFlagOf, and extractResult later copies it onto every loaded mail. extractResult builds a
 * SentMailList from the second vector element, and onPostExecute passes that list, a WsResult or a
 * ServiceError to the matching listener method.
 */
package app.task2;

import android.content.Context;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayUserEmailSentMail;

import java.io.IOException;
import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParserException;

import app.config.Event;
import app.config.Task2;
import app.mail.EMessageSoapClient;
import app.mail.SentMailList;
import app.model.SoapRequest;
import app.model.WsResult;
import service.ServerCall;
import service.ServiceError;
import app.util.AppUtils;
import app.util.Logger;
import org.ksoap2.serialization.SoapObject;

public class SentMailFolderTask extends BaseSoapTask {
    private static final String TAG = "e0";
    /**
     * Set in doWork before the server call, then read both by that call and by extractResult, so
     * it must be assigned first.
     */
    private boolean requestFlag;
    private SentMailFolderListener listener;
    private Context context;

    public SentMailFolderTask(SentMailFolderListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    static boolean requestFlagOf(SentMailFolderTask task) {
        return task.requestFlag;
    }

    @Override
    protected Object doWork(Object... params) {
        String tag = TAG;
        Logger.debug(tag, "GetCustomerSentMailFolderModelTask JDoInBackground");
        if (!AppUtils.isNetworkAvailable(context)) {
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        }

        // Expects the user id (Integer), the flag (Boolean) and the last mail id (Long); the Long
        // cast means an Integer in slot 2 throws. Unlike the network error, this error is also
        // stored in the inherited error field.
        if(params == null || params.length < 3) {
            return error = new ServiceError(ServiceError.ErrorType.LOGIC_ERROR,"Missing parameters for " + tag);
        }

        final int userId = (Integer) params[0];
        requestFlag = (Boolean) params[1];
        final long lastMailId = (Long) params[2];

        return checkResponse(new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, IOException, XmlPullParserException {
                return new EMessageSoapClient().getCustomerSentMailFolderByLetterAmountByBrand(new SoapRequest(), userId, lastMailId,
                        requestFlagOf(SentMailFolderTask.this), false, AppUtils.getAuthToken());
            }

            @Override
            public void onUnauthorized() {
                // The 401 event carries FALSE, this task and the original params, and the task is
                // then cancelled.
                AppUtils.postEvent(new Event("push.event.401.error", new Object[] {Boolean.FALSE, SentMailFolderTask.this, params}));
                cancel(true);
            }
        }).execute(), Vector.class.getSimpleName(), new String[] {SoapObject.class.getSimpleName()});
    }

    @Override
    public Task2 copy() {
        return new SentMailFolderTask(listener, context);
    }

    @Override
    protected Object validateResult(WsResult result, Object finalOutput) {
        return result;
    }

    @Override
    protected Object extractResult(Object output) {
        if (output instanceof Vector) {
            Vector result = (Vector) output;
            // The mail list sits in entry 1 of the vector; a shorter vector, or a null entry 1,
            // becomes an error.
            if (result.size() > 1 && result.get(1) != null) {
                AbstractCollection sentMails = new SentMailList((SoapObject) result.get(1));
                Iterator it = sentMails.iterator();
                // Every mail is marked selected or not according to requestFlag, and each element
                // must be a JPayUserEmailSentMail for the cast to hold.
                while (it.hasNext()) {
                    ((JPayUserEmailSentMail) it.next()).isSelected = requestFlag;
                }
                return sentMails;
            }
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
        }
        return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        if (listener != null) {
            if (result instanceof ServiceError) {
                listener.onError((ServiceError) result);
            } else if (result instanceof WsResult) {
                listener.onWsError((WsResult) result);
            } else if (result instanceof SentMailList) {
                listener.onSentMailLoaded((SentMailList) result);
            } else {
                // Any other result type, including null, is reported as a generic error, so
                // onSentMailLoaded only ever gets a SentMailList.
                listener.onError(
                        new ServiceError(
                                ServiceError.ErrorType.UNKNOWN_EXCEPTION,
                                "Un-handled exception"));
            }
        }
    }

    /**
     * Exactly one of these methods is called per run, and only when the listener is not null.
     */
    public interface SentMailFolderListener {
        void onError(ServiceError error);

        void onWsError(WsResult result);

        void onSentMailLoaded(SentMailList sentMails);
    }
}
