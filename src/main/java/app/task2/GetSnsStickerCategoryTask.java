package app.task2;

import android.content.Context;

import service.ServerCall;
import service.ServiceError;
import app.config.Event;
import app.config.Task2;
import app.mail.EMessageSoapClient;
import app.model.SoapRequest;
import app.model.WsResult;
import app.util.AppUtils;
import app.util.Logger;
import app.inmate.payment.Category;
import org.ksoap2.serialization.SoapObject;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

/**
 * Loads the sticker categories (GetAllCategory); params[0] is the include-disabled flag passed
 * through to the service. The result is a Vector of Category.
 */
public class GetSnsStickerCategoryTask extends BaseSoapTask {
    private ResultListener listener;
    private Context context;

    public GetSnsStickerCategoryTask(ResultListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(final Object... params) {
        if (!AppUtils.isNetworkConnected(context)) {
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "");
        }

        if (params == null || params.length == 0) {
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "You have to pass at least one parameter to GetSNSStickerCategoryTask");
        }

        final boolean includeDisabled = (boolean) params[0];

        return checkResponse(new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                return new EMessageSoapClient().getAllCategory(new SoapRequest(), includeDisabled, AppUtils.getSessionToken());
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{Boolean.FALSE, GetSnsStickerCategoryTask.this, params}));
                cancel(true);
            }
        }).execute(), Vector.class.getSimpleName(), new String[]{SoapObject.class.getSimpleName()});
    }

    @Override
    public Task2 copy() {
        return new GetSnsStickerCategoryTask(listener, context);
    }

    @Override
    protected Object validateResult(WsResult wsResult, Object o) {
        return wsResult;
    }

    @Override
    protected Object extractResult(Object o) {
        try {
            Vector<?> result = (Vector<?>) o;
            Vector<Category> categories = new Vector<>();
            if (result.size() > 1) {
                SoapObject rpc = (SoapObject) result.get(1);
                for (int i = 0, count = rpc.getPropertyCount(); i < count; i++) {
                    categories.add(new Category((SoapObject) rpc.getProperty(i)));
                }
            }
            return categories;
        } catch (Exception ex) {
            Logger.logException(ex);
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, ex.getMessage());
        }
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        if (listener != null) {
            if (o instanceof ServiceError) {
                listener.onError((ServiceError) o);
            } else if (o instanceof WsResult) {
                listener.onServerMessage((WsResult) o);
            } else {
                listener.onSuccess(o);
            }
        }
    }
}
