/*
 * Removes one mail attachment, given its id and its letter id, and reports through a
 * RemoveAttachmentListener with one of three outcomes. doWork checks the network and parameters,
 * runs removeAttachment in a ServerCall, and checks the reply as a Vector of SoapObject.
 * extractResult passes the reply through. validateResult appends any SoapPrimitive text found in
 * the reply's second element to the WsResult error message. onPostExecute routes ServiceError to
 * onError, WsResult to onResult and everything else to onSuccess.
 */
package app.task2;

import android.content.Context;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParserException;

import app.config.Event;
import app.config.Task2;
import app.mail.EMessageSoapClient;
import app.model.SoapRequest;
import app.model.WsResult;
import service.ServerCall;
import service.ServiceError;
import service.ServiceError.ErrorType;
import app.util.AppUtils;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class RemoveAttachmentTask extends BaseSoapTask {

    private RemoveAttachmentListener listener;
    private Context context;

    public RemoveAttachmentTask(RemoveAttachmentListener listener, Context context) {

        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params) {

        if (!AppUtils.isNetworkAvailable(this.context)) {
            return new ServiceError(ErrorType.NO_NETWORK_ERROR, "No internet connection");
        }

        if (params == null || params.length < 2) {
            // Stores the error on the task and returns it, so the listener gets it through
            // onError.
            return error = new ServiceError(ErrorType.LOGIC_ERROR, "Missing parameters for RemoveAttachmentTask");
        }


        ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {

            @Override
            public Object call() throws ServerMaintainException, IOException, XmlPullParserException {

                EMessageSoapClient client = new EMessageSoapClient();
                // params[0] is the attachment id and params[1] the letter id, the same order the
                // batch deletion uses. Both must be Long, so a boxed Integer fails the cast.
                return client.removeAttachment(new SoapRequest(), (Long) params[0], (Long) params[1], AppUtils.getCredentials());
            }

            @Override
            public void onUnauthorized() {

                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, RemoveAttachmentTask.this, params}));
                cancel(true);
            }

            @Override
            public void onServerMaintenance() {

                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

        });

        Object o = call.execute();

        // Check response
        o = checkResponse(o, Vector.class.getSimpleName(), new String[]{SoapObject.class.getSimpleName()});

        return o;
    }

    @Override
    public Task2 copy() {
        return new RemoveAttachmentTask(listener, context);
    }

    @Override
    protected Object validateResult(WsResult baseResult, Object extractedResult) {

        if (extractedResult != null && extractedResult instanceof Vector) {
            // Error message
            Vector vectorResult = (Vector) extractedResult;
            // Only a SoapPrimitive second element adds text; a table or a missing element leaves
            // errorMessage as it is.
            if (vectorResult.size() > 1 && vectorResult.get(1) != null && vectorResult.get(1) instanceof SoapPrimitive) {

                SoapPrimitive primitiveResult = (SoapPrimitive) vectorResult.get(1);
                if (!AppUtils.isNullOrEmpty(baseResult.errorMessage)) {
                    baseResult.errorMessage += "\n";
                } else {
                    baseResult.errorMessage = "";
                }
                // Example: an existing "X" with primitive "Y" gives "X\nY", and a null or empty
                // message gives just "Y".
                baseResult.errorMessage += primitiveResult.toString();
            }
        }

        return baseResult;
    }

    @Override
    protected Object extractResult(Object object) {
        return object;
    }

    @Override
    protected void onPostExecute(Object result) {

        super.onPostExecute(result);

        if (listener != null) {

            if (result instanceof ServiceError) {
                listener.onError((ServiceError) result);
            } else if (result instanceof WsResult) {
                listener.onResult((WsResult) result);
            } else {
                // The reply content is dropped, because onSuccess takes no argument.
                listener.onSuccess();
            }
        }
    }

    /**
     * onSuccess signals deletion, onResult carries a server-side WsResult, and onError carries a
     * ServiceError.
     */
    public interface RemoveAttachmentListener {

        void onSuccess();

        void onResult(WsResult result);

        void onError(ServiceError error);
    }
}
