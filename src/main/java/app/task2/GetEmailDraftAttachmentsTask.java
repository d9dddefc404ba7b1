/*
 * Loads the attachments of a customer's email draft from the e-message service and delivers them
 * to a DraftAttachmentsListener as a list of AttachmentInfo. doWork checks the network, unpacks a
 * customer id and a draft id, and runs the SOAP call inside a ServerCall. Its callbacks post
 * maintenance or 401 events and cancel the task. After the inherited checkResponse, extractResult
 * turns each child of the Vector's second element into an AttachmentInfo, and onPostExecute routes
 * by result type.
 */
package app.task2;

import android.content.Context;

import app.config.Event;
import app.config.Task2;
import service.ServerCall;
import service.ServiceError;
import app.mail.AttachmentInfo;
import app.mail.EMessageSoapClient;
import app.model.SoapRequest;
import app.model.WsResult;
import app.util.AppUtils;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.transport.HttpResponseException;

public class GetEmailDraftAttachmentsTask extends BaseSoapTask {

    private DraftAttachmentsListener listener;
    private Context context;

    public GetEmailDraftAttachmentsTask(DraftAttachmentsListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params) {
        // Check for internet connection
        if (!AppUtils.isNetworkAvailable(context))
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        // Slot 0 must be an Integer and slot 1 a Long; for example, passing an Integer in slot 1
        // fails the Long cast with ClassCastException.
        if (params != null && params.length >= 2) {
            //Passed Parameters

            final int customerId = (Integer) params[0];
            final long draftId = (Long) params[1];

            ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {
                @Override
                public void onServerMaintenance() {
                    AppUtils.postEvent(new Event("push.event.server.maintain", null));
                    GetEmailDraftAttachmentsTask.this.cancel(true);
                }

                @Override
                public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                    return new EMessageSoapClient().getCustomerEmailDraftAttachments(
                            new SoapRequest(), customerId, draftId, AppUtils.getRequestSettings());
                }

                @Override
                public void onUnauthorized() {
                    // Passes the untouched argument array in the event so a copy can be rerun with
                    // the same customer and draft.
                    AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, GetEmailDraftAttachmentsTask.this, params}));
                    GetEmailDraftAttachmentsTask.this.cancel(true);
                }
            });

            Object out = call.execute();

            Object r = checkResponse(out, Vector.class.getSimpleName(), SoapObject.class.getSimpleName());

            return r;

        }

        // Also stored in the inherited error field before being returned.
        return error = new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for GetEmailDraftAttachmentsTask");
    }

    @Override
    public Task2 copy() {
        // Arguments are not carried over, so the rerun must pass them again.
        return new GetEmailDraftAttachmentsTask(listener, context);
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

            // Element 1 holds the attachment collection; a one-element Vector or a null there
            // gives the generic error.
            if (vector.size() > 1 && vector.get(1) != null) {
                ArrayList<AttachmentInfo> result = new ArrayList<AttachmentInfo>();
                SoapObject attachments = (SoapObject) vector.get(1);
                // Builds one AttachmentInfo per child property, so three children give a
                // three-entry list. Zero children give an empty list, which is still delivered
                // through onAttachmentsLoaded.
                int count = attachments.getPropertyCount();
                for (int i = 0; i < count; i++) {
                    result.add(
                            new AttachmentInfo((SoapObject) attachments.getProperty(i))
                    );
                }
                return result;
            } else
                return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");

        } else
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (listener != null) {
            // Results are tested in the order ServiceError, WsResult, ArrayList; anything else is
            // reported through onError with the generic error.
            if (result instanceof ServiceError)
                listener.onError((ServiceError) result);
            else if (result instanceof WsResult)
                listener.onServerMessage((WsResult) result);
            else if (result instanceof ArrayList)
                listener.onAttachmentsLoaded((ArrayList<AttachmentInfo>) result);
            else
                listener.onError(new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception"));
        }

    }

    /**
     * onAttachmentsLoaded may receive an empty list.
     */
    public interface DraftAttachmentsListener {
        void onAttachmentsLoaded(ArrayList<AttachmentInfo> result);

        void onError(ServiceError error);

        void onServerMessage(WsResult result);
    }
}
