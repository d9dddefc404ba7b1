/*
 * Fetches the stickers in one category over SOAP and hands them to the listener. doWork checks the
 * network and requires exactly two arguments, then runs a ServerCall to
 * EMessageSoapClient.getAllStickerByCategoryId with the session token; maintenance and 401
 * responses post app events and cancel the task. extractResult builds a Sticker from each child of
 * the response's second element. onPostExecute sends errors, server messages or the sticker Vector
 * to the listener.
 */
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
import app.inmate.payment.Sticker;
import org.ksoap2.serialization.SoapObject;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

public class GetSnsStickerByCategoryIdTask extends BaseSoapTask {
    private ResultListener listener;
    private Context context;

    public GetSnsStickerByCategoryIdTask(ResultListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(final Object... params) {
        if (!AppUtils.isNetworkConnected(context)) {
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "");
        }

        // No arguments give UNKNOWN_EXCEPTION, while one argument or three or more fall through to
        // the LOGIC_ERROR below.
        if (params == null || params.length == 0) {
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "You have to pass at least one parameter to GetSNSStickerByCategoryIdTask");
        }

        if (params.length != 2) {
            return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Parameters length must equal 2 for GetSNSStickerByCategoryIdTask");
        }

        // The arguments come as refresh flag then category id, both unboxed by cast, so they must
        // be a Boolean and an Integer; the client call takes them in the opposite order.
        final boolean refresh = (boolean) params[0];
        final int categoryId = (int) params[1];

        return checkResponse(new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                return new EMessageSoapClient().getAllStickerByCategoryId(new SoapRequest(), categoryId, refresh, AppUtils.getSessionToken());
            }

            @Override
            public void onUnauthorized() {
                // The event carries the task itself, not the anonymous callback.
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{Boolean.FALSE, GetSnsStickerByCategoryIdTask.this, params}));
                cancel(true);
            }
        }).execute(), Vector.class.getSimpleName(), new String[]{SoapObject.class.getSimpleName()});
    }

    @Override
    public Task2 copy() {
        return new GetSnsStickerByCategoryIdTask(listener, context);
    }

    @Override
    protected Object validateResult(WsResult wsResult, Object o) {
        return wsResult;
    }

    @Override
    protected Object extractResult(Object o) {
        try {
            // The cast is inside the try, so a non-Vector response is caught and returned as an
            // UNKNOWN_EXCEPTION error with the exception's message.
            Vector<?> result = (Vector<?>)o;
            Vector<Sticker> stickers = new Vector<>();
            // With one element or none, the result is an empty Vector and still reaches onSuccess.
            if (result.size() > 1) {
                int count, i;
                SoapObject rpc = (SoapObject) result.get(1);
                // count is read once before the loop, and each child SoapObject becomes one
                // Sticker, so a response listing 4 children gives a Vector of 4.
                for (count = rpc.getPropertyCount(), i = 0; i < count; i++) {
                    SoapObject stickerSoapObject = (SoapObject) rpc.getProperty(i);
                    Sticker sticker = new Sticker(stickerSoapObject);
                    stickers.add(sticker);
                }
            }

            return stickers;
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
                // Anything that is not an error or a server message, including null, goes to
                // onSuccess.
                listener.onSuccess(o);
            }
        }
    }
}
