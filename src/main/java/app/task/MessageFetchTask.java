package app.task;

import android.content.Context;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.transport.HttpResponseException;

import app.config.Event;
import app.config.Task2;
import app.model.SoapRequest;
import app.model.WsResult;
import app.models.CitizenWebService;
import app.task2.BaseSoapTask;
import app.task2.ResultListener;
import app.util.AppUtils;
import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import service.ServerCall;
import service.ServiceError;

/**
 * GetTermsOfServiceById: one terms page (the card-on-file agreement of CardOnFileActivity). Runs
 * with args {agreement id (int)}; the listener gets the reply Vector, whose element 1 is the
 * page's HTML.
 */
public class MessageFetchTask extends BaseSoapTask {

    private final ResultListener listener;
    private final Context context;

    public MessageFetchTask(ResultListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(final Object... params) {
        if (!AppUtils.isNetworkAvailable(context)) {
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        }
        if (params == null || params.length < 1) {
            return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for MessageFetchTask");
        }
        final int agreementId = params[0] instanceof Number ? ((Number) params[0]).intValue() : Integer.parseInt(String.valueOf(params[0]));

        ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, MessageFetchTask.this, params}));
                cancel(true);
            }

            @Override
            public Object call() throws Exception {
                return new CitizenWebService().getTermsOfServiceById(agreementId, new SoapRequest(), AppUtils.getRequestHeaders());
            }
        });
        return checkResponse(call.execute(), Vector.class.getSimpleName(), SoapPrimitive.class.getSimpleName());
    }

    @Override
    public Task2 copy() {
        return new MessageFetchTask(listener, context);
    }

    @Override
    protected Object validateResult(WsResult wsResult, Object response) {
        return wsResult;
    }

    @Override
    protected Object extractResult(Object response) {
        Vector ret = (Vector) response;
        if (ret.size() <= 1 || !(ret.get(1) instanceof SoapPrimitive)) {
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
        }
        return ret;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (listener == null) {
            return;
        }
        if (result instanceof ServiceError) {
            listener.onError((ServiceError) result);
        } else if (result instanceof WsResult) {
            listener.onServerMessage((WsResult) result);
        } else {
            listener.onSuccess(result);
        }
    }
}
