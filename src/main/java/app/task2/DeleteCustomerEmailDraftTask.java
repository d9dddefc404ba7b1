/*
 * Deletes one customer email draft, chosen by integer id, on the server and reports the outcome to
 * a DraftCallback. doWork checks connectivity and the argument, then wraps the SOAP delete in a
 * ServerCall and hands its result to checkResponse, naming SoapObject as the expected type. Server
 * maintenance and 401 replies post app events and cancel the task. onPostExecute then sorts the
 * final result into error, server message or plain success.
 */
package app.task2;

import android.content.Context;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import app.config.Event;
import app.config.Task2;
import app.mail.EMessageSoapClient;
import app.model.SoapRequest;
import app.model.WsResult;
import service.ServerCall;
import service.ServiceError;
import org.ksoap2.serialization.SoapObject;
import app.util.AppUtils;
import app.util.Logger;

public class DeleteCustomerEmailDraftTask extends BaseSoapTask {
    private static final String tag = DeleteCustomerEmailDraftTask.class.getSimpleName();

    /**
     * May be null; onPostExecute then drops the result without notifying anyone.
     */
    private DraftCallback callback;
    private Context context;

    public DeleteCustomerEmailDraftTask(DraftCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected Object doWork(final Object... params) {
        Logger.debug(tag, "DeleteCustomerEmailDraftTask JDoInBackground");

        // The network check runs before the argument check, so when offline even a call with no id
        // reports NO_NETWORK_ERROR.
        if (!AppUtils.isNetworkAvailable(context)) {
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        }

        if (params == null || params.length == 0) {
            return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for " + tag);
        }

        // params[0] must be a boxed Integer; any other type throws ClassCastException here rather
        // than returning an error.
        final int draftId = (Integer) params[0];


        return checkResponse(new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public Object call() throws ServerMaintainException, IOException, XmlPullParserException {
                return (new EMessageSoapClient()).deleteCustomerEmailDraft(new SoapRequest(), draftId, AppUtils.getAuthHeaders());
            }

            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public void onUnauthorized() {
                // The payload is false, this task and the original params array, so whoever
                // handles push.event.401.error gets the same request and its arguments.
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, DeleteCustomerEmailDraftTask.this, params}));
                cancel(true);
            }

        }).execute(), SoapObject.class.getSimpleName(), null);
    }

    @Override
    public Task2 copy() {
        // The copy shares the callback and context; the params are not part of it.
        return new DeleteCustomerEmailDraftTask(callback, context);
    }

    @Override
    protected Object validateResult(WsResult wsResult, Object parseResult) {
        // The WsResult is returned unchanged, so a server message reaches onResult as the server
        // sent it.
        return wsResult;
    }

    @Override
    protected Object extractResult(Object parseResult) {
        return parseResult;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (callback != null) {
            // ServiceError is tested first; any value that is neither ServiceError nor WsResult,
            // including null, is reported as success.
            if (result instanceof ServiceError)
                callback.onError((ServiceError) result);
            else if (result instanceof WsResult)
                callback.onResult((WsResult) result);
            else
                callback.onSuccess();
        }
    }

    public interface DraftCallback {
        void onError(ServiceError error);

        void onResult(WsResult wsResult);

        void onSuccess();
    }
}
