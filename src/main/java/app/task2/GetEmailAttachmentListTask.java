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

import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Loads the attachment list of a received or a sent letter (GetCustomerIncomingEmailAttachments /
 * GetCustomerSentEmailAttachments) as a list of AttachmentInfo.
 */
public class GetEmailAttachmentListTask extends BaseSoapTask {

    private AttachmentListCallback listener;
    private Context context;

    public GetEmailAttachmentListTask(AttachmentListCallback listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params) {
        if (!AppUtils.isNetworkAvailable(context))
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        // Expects the letter id (Long), the user id (Integer), the archived flag and the inbox flag
        // (Booleans).
        if (params == null || params.length < 4)
            return error = new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for GetEmailAttachmentListTask");

        final long letterId = (Long) params[0];
        final int userId = (Integer) params[1];
        final boolean archived = (Boolean) params[2];
        final boolean inbox = (Boolean) params[3];
        return checkResponse(new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, IOException, XmlPullParserException {
                if (inbox)
                    return new EMessageSoapClient().getCustomerIncomingEmailAttachments(new SoapRequest(), userId, letterId, archived, AppUtils.getRequestSettings());
                return new EMessageSoapClient().getCustomerSentEmailAttachments(new SoapRequest(), userId, letterId, archived, AppUtils.getRequestSettings());
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, GetEmailAttachmentListTask.this, params}));
                cancel(true);
            }
        }).execute(), Vector.class.getSimpleName(), SoapObject.class.getSimpleName());
    }

    @Override
    public Task2 copy() {
        return new GetEmailAttachmentListTask(listener, context);
    }

    @Override
    protected Object validateResult(WsResult result, Object out) {
        return result;
    }

    @Override
    protected Object extractResult(Object out) {
        Vector vector = (Vector) out;
        // Element 1 holds the list; each of its properties is one attachment.
        if (vector.size() < 2 || !(vector.get(1) instanceof SoapObject))
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
        SoapObject list = (SoapObject) vector.get(1);
        ArrayList<AttachmentInfo> result = new ArrayList<>();
        for (int i = 0; i < list.getPropertyCount(); i++) {
            result.add(new AttachmentInfo((SoapObject) list.getProperty(i)));
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (listener != null) {
            if (result instanceof ServiceError)
                listener.onError((ServiceError) result);
            else if (result instanceof WsResult)
                listener.onResult((WsResult) result);
            else if (result instanceof ArrayList)
                listener.onAttachmentList((ArrayList) result);
            else
                listener.onError(new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception"));
        }
    }

    public interface AttachmentListCallback {
        void onError(ServiceError error);

        void onResult(WsResult result);

        void onAttachmentList(ArrayList attachments);
    }
}
