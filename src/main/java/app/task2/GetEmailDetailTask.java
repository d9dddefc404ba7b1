/*
 * Fetches the details of one customer email from the e-message service and delivers them as a
 * MailMessage to an EmailDetailListener. doWork checks the network and passes three positional
 * parameters straight into the SOAP call inside a ServerCall. Its callbacks post maintenance or
 * 401 events and cancel the task. After the inherited checkResponse, extractResult wraps element 1
 * of the Vector in a MailMessage. onPostExecute then dispatches by the type of the final object.
 */
package app.task2;

import android.content.Context;

import app.config.Event;
import app.config.Task2;
import service.ServerCall;
import service.ServiceError;
import app.mail.EMessageSoapClient;
import app.model.SoapRequest;
import app.model.WsResult;
import app.mail.MailMessage;
import app.util.AppUtils;
import app.util.Logger;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.io.IOException;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParserException;

public class GetEmailDetailTask extends BaseSoapTask {

    private EmailDetailListener listener;
    private Context context;

    public GetEmailDetailTask(GetEmailDetailTask.EmailDetailListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params) {
        // Check for internet connection
        if (!AppUtils.isNetworkAvailable(context))
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        // The slots are an Integer, a Long and a Boolean, but they are cast only inside call(),
        // not when the length is checked here.
        if (params != null && params.length >= 3) {
            //Passed Parameters

            ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {
                @Override
                public void onServerMaintenance() {
                    AppUtils.postEvent(new Event("push.event.server.maintain", null));
                    GetEmailDetailTask.this.cancel(true);
                }

                @Override
                public void onUnauthorized() {
                    // The 401 event carries the original argument array so that a copy of the task
                    // can be rerun with it.
                    AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, GetEmailDetailTask.this, params}));
                    GetEmailDetailTask.this.cancel(true);
                }

                @Override
                public Object call() throws ServerMaintainException, IOException, XmlPullParserException {
                    return new EMessageSoapClient().retriveCustomerEmailDetails(
                            new SoapRequest(), (Integer) params[0], (Long) params[1], (Boolean) params[2], AppUtils.getRequestSettings());
                }
            });

            Object out = call.execute();

            Object r = checkResponse(out, Vector.class.getSimpleName(), SoapObject.class.getSimpleName());

            return r;

        }

        // Assigning to the inherited error field keeps the failure on the task as well as
        // returning it.
        return error = new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for GetEmailDetailTask");
    }

    @Override
    public Task2 copy() {
        // A fresh instance with the same listener and context; the arguments must be passed again.
        return new GetEmailDetailTask(listener, context);
    }

    @Override
    protected Object validateResult(WsResult result, Object out) {
        return result;
    }

    @Override
    protected Object extractResult(Object out) {
        try {
            if (out instanceof Vector) {
                //Vector
                Vector vector = (Vector) out;

                // Element 1 must be a SoapObject; any other type throws ClassCastException, which
                // is logged and turned into the generic error.
                if (vector.size() > 1 && vector.get(1) != null) {
                    return new MailMessage((SoapObject) vector.get(1));
                } else
                    return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");

            } else
                return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
        } catch (ClassCastException ex) {
            Logger.logException(ex);
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (listener != null) {
            // Unexpected result types still end in onError, so a non-null listener gets exactly
            // one callback per run.
            if (result instanceof ServiceError)
                listener.onError((ServiceError) result);
            else if (result instanceof WsResult)
                listener.onServerMessage((WsResult) result);
            else if (result instanceof MailMessage)
                listener.onDetailLoaded((MailMessage) result);
            else
                listener.onError(new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception"));
        }
    }

    public interface EmailDetailListener {
        void onDetailLoaded(MailMessage result);

        void onError(ServiceError error);

        void onServerMessage(WsResult result);
    }
}
