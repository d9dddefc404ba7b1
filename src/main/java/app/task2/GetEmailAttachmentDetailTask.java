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

import com.renlatro.jpaymobileapp.email.MailAttachment;
import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.io.IOException;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Loads one attachment of a letter with its bytes (GetCustomerAttachmenDetails).
 */
public class GetEmailAttachmentDetailTask extends BaseSoapTask {

    private AttachmentDetailCallback listener;
    private Context context;

    public GetEmailAttachmentDetailTask(AttachmentDetailCallback listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params) {
        if (!AppUtils.isNetworkAvailable(context))
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        // Expects the user id (Integer) and the attachment id (Long).
        if (params == null || params.length < 2)
            return error = new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for GetEmailAttachmentDetailTask");

        final int userId = (Integer) params[0];
        final long attachmentId = (Long) params[1];
        return checkResponse(new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, IOException, XmlPullParserException {
                return new EMessageSoapClient().getCustomerAttachmenDetails(new SoapRequest(), userId, attachmentId, AppUtils.getRequestSettings());
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, GetEmailAttachmentDetailTask.this, params}));
                cancel(true);
            }
        }).execute(), Vector.class.getSimpleName(), SoapObject.class.getSimpleName());
    }

    @Override
    public Task2 copy() {
        return new GetEmailAttachmentDetailTask(listener, context);
    }

    @Override
    protected Object validateResult(WsResult result, Object out) {
        return result;
    }

    @Override
    protected Object extractResult(Object out) {
        Vector vector = (Vector) out;
        if (vector.size() < 2 || !(vector.get(1) instanceof SoapObject))
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
        return new MailAttachment((SoapObject) vector.get(1));
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (listener != null) {
            if (result instanceof ServiceError)
                listener.onError((ServiceError) result);
            else if (result instanceof WsResult)
                listener.onResult((WsResult) result);
            else if (result instanceof MailAttachment)
                listener.onAttachment((MailAttachment) result);
            else
                listener.onError(new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception"));
        }
    }

    public interface AttachmentDetailCallback {
        void onError(ServiceError error);

        void onResult(WsResult result);

        void onAttachment(MailAttachment attachment);
    }
}
