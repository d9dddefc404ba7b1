/*
 * Sends one email to a single recipient and reports either the new message id or a typed error.
 * doWork checks network and five parameters, calls the single-recipient send method through a
 * ServerCall, and passes the reply to checkResponse, which expects a Vector. extractResult reads a
 * success flag, a duplicate flag, a message id and error text from indexes 1 to 4, then checks
 * them in a fixed order. A failed send with usable text becomes a stamp error, other rejected text
 * becomes a general error, then duplicates and plain failures are checked. Only a clean success
 * yields a one-element array holding the id. validateResult keeps a server message only when its
 * text is meaningful.
 */
package app.task2;

import android.content.Context;

import app.config.Event;
import app.config.Task2;
import app.mail.EMessageSoapClient;
import app.mail.SelfAddressMode;
import app.model.SoapRequest;
import app.model.WsResult;
import service.ServerCall;
import service.ServiceError;
import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import app.util.AppUtils;
import org.ksoap2.serialization.SoapObject;

import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParserException;

public class SendCustomerEmailSingleRecipientTask extends BaseSoapTask {

    private SendEmailListener listener;
    private Context context;

    public SendCustomerEmailSingleRecipientTask(SendEmailListener listener, Context context){
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params) {

        // Check network
        if(!AppUtils.isNetworkAvailable(context)){
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        }

        // Check params
        if(params == null || params.length < 5){
            return error = new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for SendCustomerEmailSingleRecipientTask");
        }

        // The layout is fixed: [0] user id, [1] inmate access code, [2] recipient id, [3] body
        // text, [4] SelfAddressMode ordinal. Parameters past index 4 are ignored.
        final int lUserId = (Integer) params[0];
        final int inmateAccessCode = (Integer) params[1];
        final int recipientId = (Integer) params[2];
        final String sBody = (String) params[3];
        final SelfAddressMode mode = SelfAddressMode.values()[(int)params[4]];

        // Call send email service
        ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, IOException, XmlPullParserException {
                // -1 is passed as the fourth argument on every send.
                return new EMessageSoapClient().sendCustomerEmailSingleRecipient(new SoapRequest(), lUserId, inmateAccessCode, -1, recipientId, sBody, mode, AppUtils.getAuthToken());
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, SendCustomerEmailSingleRecipientTask.this, params}));
                cancel(true);
            }
        });

        Object response = call.execute();

        return checkResponse(response, Vector.class.getSimpleName(), new String[]{SoapObject.class.getSimpleName()});
    }

    @Override
    public Task2 copy() {
        return new SendCustomerEmailSingleRecipientTask(this.listener, this.context);
    }

    @Override
    protected Object validateResult(WsResult result, Object responseData) {
        // A WsResult without meaningful error text is replaced by a generic error, so onResponse
        // only sees messages that can be shown.
        if(result.errorMessage != null && AppUtils.isMeaningfulMessage(result.errorMessage)) {
            return result;
        }
        else {
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception: ");
        }
    }

    @Override
    protected Object extractResult(Object responseData) {
        if(responseData instanceof Vector) {
            try {
                Vector vResponse = (Vector) responseData;
                // A reply without index 1 is an error. A reply that has index 1 but lacks indexes
                // 2 to 4 throws, and the catch below handles it.
                if(vResponse.size()<=1 || vResponse.get(1) == null) {
                    return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
                }

                boolean succeeded = AppUtils.toBoolean(vResponse.get(1));
                boolean duplicatedSentEmail = AppUtils.toBoolean(vResponse.get(2));
                int newMsgId =  AppUtils.toInt(vResponse.get(3));
                String errorMessage = AppUtils.toText(vResponse.get(4));

                // Because of this order, a failed send with usable text is always a stamp error,
                // even when it is also a duplicate. Text containing "anyType{}" is treated as no
                // text.
                if (!succeeded && errorMessage != null && !errorMessage.contains("anyType{}") && !errorMessage.isEmpty()) {
                    // The server's text is shown when AppUtils judges it meaningful; otherwise a
                    // fixed stamps message is used.
                    if(AppUtils.isMeaningfulMessage(errorMessage)) {
                        return new ServiceError(ServiceError.ErrorType.NOT_ENOUGH_STAMP_ERROR, errorMessage);
                    }
                    else {
                        return new ServiceError(ServiceError.ErrorType.NOT_ENOUGH_STAMP_ERROR, "You don't have enough stamps to send email.");
                    }
                }
                else if (errorMessage != null && !errorMessage.contains("anyType{}") && !AppUtils.isValidResponse(errorMessage)) {
                    if(AppUtils.isMeaningfulMessage(errorMessage)) {
                        return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, errorMessage);
                    }
                    else {
                        return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
                    }
                }
                else if (duplicatedSentEmail) {
                    return new ServiceError(ServiceError.ErrorType.DUPLICATED_SENT_EMAIL, "The sent email is duplicated!");
                }
                else if (!succeeded) {
                    // The send failed with no usable text, so only a generic error can be given.
                    return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
                }
                else {
                    // The id is wrapped in a one-element array so onPostExecute treats it as
                    // success; [0] is the new message id.
                    return new Object[]{newMsgId};
                }
            } catch(Exception ex) {
                // Conversion failures in AppUtils are caught here, and the exception's message is
                // appended to the error.
                return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception: " + ex.getMessage());
            }
        }
        else {
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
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
                listener.onResponse((WsResult) result);
            }
            else if (result instanceof Object[]){
                listener.onSuccess((Object[]) result);
            }
            else {
                // Any unexpected result type reaches the listener as an error, never as a success.
                listener.onError(new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception"));
            }
        }
    }

    /**
     * onSuccess receives the one-element id array; onResponse receives a WsResult whose text
     * passed validateResult.
     */
    public interface SendEmailListener {
        void onSuccess(Object[] params);
        void onError(ServiceError error);
        void onResponse(WsResult error);
    }
}
