/*
 * Checks with the e-message service whether a customer may send an email to one recipient. If
 * allowed, it hands the send details plus free mail, stamp and balance figures to a
 * SendEmailListener. doWork stores seven parameters in fields, and both the ServerCall callback
 * and extractResult read them later, so they must be set before the call runs. extractResult
 * decodes the fixed-position Vector and turns a refusal into a ServiceError. onPostExecute routes
 * the outcome to onSent, onError or onServerMessage.
 */
package app.task2;

import android.content.Context;

import app.config.Event;
import app.config.Task2;
import service.ServerCall;
import service.ServiceError;
import app.mail.EMessageSoapClient;
import app.mail.SelfAddressMode;
import app.model.SoapRequest;
import app.model.WsResult;
import app.util.AppUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.io.IOException;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.xmlpull.v1.XmlPullParserException;

public class CheckToSendCustomerEmailSingleRecipientTask extends BaseSoapTask {

    private SendEmailListener listener;
    private Context context;

    /**
     * Filled by doWork and read back by the SOAP call and by extractResult, which echoes them in
     * the success array.
     */
    private int inmateId;
    private int facilityId;
    private int customerId;
    private int recipientId;
    private int sendType;
    private String emailAddress;
    private SelfAddressMode addressType;

    public CheckToSendCustomerEmailSingleRecipientTask(SendEmailListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params) {
        // Check for internet connection
        if (!AppUtils.isNetworkAvailable(context))
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        // Slots 0 to 4 are Integers (inmate, facility, customer, recipient, send type), slot 5 is
        // the email address and slot 6 is a Boolean. Missing slots give LOGIC_ERROR, a wrong type
        // gives ClassCastException, and a null in slot 6 throws NullPointerException on unboxing.
        if (params != null && params.length >= 7) {
            this.inmateId = (Integer) params[0];
            this.facilityId = (Integer) params[1];
            this.customerId = (Integer) params[2];
            this.recipientId = (Integer) params[3];
            this.sendType = (Integer) params[4];
            this.emailAddress = (String) params[5];
            // true maps to SelfAddressed and false to NotSelfAddressed. extractResult later
            // reports this value as the enum ordinal rather than as the Boolean.
            this.addressType = (Boolean)params[6]
                    ? SelfAddressMode.SelfAddressed
                    : SelfAddressMode.NotSelfAddressed;
            //Passed Parameters

            final Object[] paramsArr = params;

            ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {
                @Override
                public void onServerMaintenance() {
                    AppUtils.postEvent(new Event("push.event.server.maintain", null));
                    CheckToSendCustomerEmailSingleRecipientTask.this.cancel(true);
                }

                @Override
                public void onUnauthorized() {
                    // The event carries the original argument array, because copy() does not keep
                    // the fields set here.
                    AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, CheckToSendCustomerEmailSingleRecipientTask.this, paramsArr}));
                    CheckToSendCustomerEmailSingleRecipientTask.this.cancel(true);

                }

                @Override
                public Object call() throws ServerMaintainException, IOException, XmlPullParserException {
                    // Reads the values from the task fields set in doWork rather than from locals.
                    return new EMessageSoapClient().checkToSendCustomerEmailSingleRecipient(
                            new SoapRequest(),
                            CheckToSendCustomerEmailSingleRecipientTask.this.inmateId,
                            CheckToSendCustomerEmailSingleRecipientTask.this.customerId,
                            CheckToSendCustomerEmailSingleRecipientTask.this.recipientId,
                            CheckToSendCustomerEmailSingleRecipientTask.this.sendType,
                            CheckToSendCustomerEmailSingleRecipientTask.this.emailAddress,
                            CheckToSendCustomerEmailSingleRecipientTask.this.addressType,
                            AppUtils.getRequestSettings());
                }
            });
            Object out = call.execute();
            Object r = checkResponse(out, Vector.class.getSimpleName(), SoapObject.class.getSimpleName());
            return r;
        }
        return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for CheckToSendCustomerEmailSingleRecipient");
    }

    @Override
    public Task2 copy() {
        return new CheckToSendCustomerEmailSingleRecipientTask(listener, context);
    }

    @Override
    protected Object validateResult(WsResult result, Object o) {
        // A Vector response yields the WsResult itself; any other shape gives the generic error.
        if (o instanceof Vector) {
            Vector vector = (Vector) o;

            return result;
        } else
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
    }

    @Override
    protected Object extractResult(Object out) {
        try {
            if (out instanceof Vector) {
                Vector vector = (Vector) out;

                // Index 0 is the status WsResult. When it is not successful, that WsResult is
                // returned as is and reaches onServerMessage.
                WsResult wsResult = new WsResult((SoapObject) vector.get(0));
                Object r = wsResult;

                if (wsResult.success) {

                    // The positions are fixed: 1 is the allowed flag, 2 the free mail count, 3 the
                    // refusal message, 4 the stamp count, 5 the balance in cents and 6 an email
                    // string. A missing index, wrong type or non-numeric count throws and lands in
                    // the catch below.
                    SoapPrimitive result = (SoapPrimitive) vector.get(1);
                    int freemailCount = Integer.parseInt(((SoapPrimitive) vector.get(2)).toString());
                    int stampCount = Integer.parseInt(((SoapPrimitive) vector.get(4)).toString());
                    int balanceCents = Integer.parseInt(((SoapPrimitive) vector.get(5)).toString());
                    String email = AppUtils.soapToString(vector.get(6));

                    // When allowed, returns an 11-element array: the seven inputs (the address
                    // mode as its ordinal), followed by free mail count, stamp count, balance
                    // cents and the returned email.
                    if (Boolean.valueOf(result.toString())) {
                        return new Object[]{
                                this.inmateId, this.facilityId, this.customerId,
                                this.recipientId, this.sendType, this.emailAddress, this.addressType.ordinal(),
                                freemailCount, stampCount, balanceCents, email
                        };
                    } else {
                        String message = ((SoapPrimitive) vector.get(3)).toString();
                        // Refusal text that starts with "You need" is classed as
                        // NOT_ENOUGH_STAMP_ERROR; any other text becomes UNABLE_TO_SEND_ERROR, and
                        // both keep the server's message.
                        if (message.startsWith("You need")) {
                            return new ServiceError(ServiceError.ErrorType.NOT_ENOUGH_STAMP_ERROR, message);
                        } else {
                            return new ServiceError(ServiceError.ErrorType.UNABLE_TO_SEND_ERROR, message);
                        }
                    }

                }
                return r;
            }
        } catch (Exception e) {
            // Any failure while decoding is recorded to Crashlytics and reported as the generic
            // error instead of being thrown.
            FirebaseCrashlytics.getInstance().recordException(e);
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
        }
        // Reached only when out is not a Vector.
        return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (listener != null) {
            // Anything that is neither a ServiceError nor a WsResult is cast to Object[] for
            // onSent, which matches the success array from extractResult.
            if (result instanceof ServiceError)
                listener.onError((ServiceError) result);
            else if (result instanceof WsResult)
                listener.onServerMessage((WsResult) result);
            else listener.onSent((Object[]) result);
        }

    }

    /**
     * onSent receives the 11-element array described in extractResult.
     */
    public interface SendEmailListener {
        void onSent(Object[] result);

        void onError(ServiceError error);

        void onServerMessage(WsResult result);
    }
}
