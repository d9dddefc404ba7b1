/*
 * Asks the e-message service whether a customer is restricted from mail for a facility, and
 * reports the answer to a ResultListener. doWork checks the network, reads three values from the
 * task's stored params, and runs the call through a ServerCall. Its maintenance and 401 callbacks
 * post events and cancel the task. The response then passes through the inherited checkResponse,
 * validateResult and extractResult, and onPostExecute routes the resulting object to the listener.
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
import app.util.AppUtils;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.io.IOException;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParserException;

public class CheckIsCustomerRestrictedForMailVisitorTask extends BaseSoapTask {

    private ResultListener listener;
    private Context context;

    public CheckIsCustomerRestrictedForMailVisitorTask(ResultListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params) {
        // Check for internet connection
        if (!AppUtils.isNetworkAvailable(context)) return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "");

        // Reads the parameters stored on the task rather than the argument
        if (this.params != null && this.params.length >= 3) {

            // The slots are Integer customer id, String token and Integer facility id. The client
            // call then takes facility id before customer id, and a missing slot gives
            // LOGIC_ERROR.
            final int customerId = (Integer) this.params[0];
            final String token = (String) this.params[1];
            final int facilityId = (Integer) this.params[2];

            ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {
                @Override
                public void onServerMaintenance() {
                    AppUtils.postEvent(new Event("push.event.server.maintain", null));
                    CheckIsCustomerRestrictedForMailVisitorTask.this.cancel(true);
                }

                @Override
                public Object call() throws ServerMaintainException, IOException, XmlPullParserException {
                    return new EMessageSoapClient().isCustomerRestrictedForMailVisitor(
                            new SoapRequest(), facilityId, customerId, token, AppUtils.getRequestSettings());
                }

                @Override
                public void onUnauthorized() {
                    // The event payload carries the same stored params array the values were read
                    // from, so a retried copy can be given them back.
                    AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, CheckIsCustomerRestrictedForMailVisitorTask.this, CheckIsCustomerRestrictedForMailVisitorTask.this.params}));
                    CheckIsCustomerRestrictedForMailVisitorTask.this.cancel(true);
                }
            });

            Object out = call.execute();

            Object r = checkResponse(out, Vector.class.getSimpleName(), SoapObject.class.getSimpleName());

            return r;

        }

        return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for CheckIsCustomerRestrictedForMailVisitorTask");
    }

    @Override
    public Task2 copy() {
        // Returns a new task that shares the listener and context but not the stored params.
        return new CheckIsCustomerRestrictedForMailVisitorTask(listener, context);
    }

    @Override
    protected Object validateResult(WsResult result, Object out) {
        return result;
    }

    @Override
    protected Object extractResult(Object out) {
        if (out instanceof Vector) {
            //Vector

            Vector vector = (Vector) out;

            // Only index 1 is read and parsed. A Vector shorter than two, or a null entry there,
            // becomes the generic UNKNOWN_EXCEPTION error.
            if (vector.size() > 1 && vector.get(1) != null) {

                return new Object[]{AppUtils.parseSoapValue(vector.get(1))};

            } else return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");

        } else return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        if (listener != null) {

            // A WsResult from validateResult goes to onServerMessage, while the one-element array
            // from extractResult falls through to onSuccess.
            if (o instanceof ServiceError) listener.onError((ServiceError) o);
            else if (o instanceof WsResult) listener.onServerMessage((WsResult) o);
            else listener.onSuccess(o);
        }
    }
}
