package app.task;

import android.content.Context;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.transport.HttpResponseException;

import app.config.Event;
import app.config.Task2;
import app.model.MoneyTransferCard;
import app.model.SoapRequest;
import app.model.WsResult;
import app.models.CitizenWebService;
import app.task2.BaseSoapTask;
import app.task2.ResultListener;
import app.util.AppUtils;
import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;
import service.ServerCall;
import service.ServiceError;

/**
 * SetCitizenCreditCardData: stores a card tokenised by RegisterAnyToken on the user's account.
 * Runs with args {userId (int), accountId (int), MoneyTransferCard, CreditCardEventType}; the
 * listener gets the new card id.
 */
public class AddCardTask extends BaseSoapTask {

    private final ResultListener listener;
    private final Context context;

    public AddCardTask(ResultListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(final Object... params) {
        if (!AppUtils.isNetworkAvailable(context)) {
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        }
        if (params == null || params.length < 4) {
            return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for AddCardTask");
        }
        final int userId = (Integer) params[0];
        final int accountId = (Integer) params[1];
        final MoneyTransferCard card = (MoneyTransferCard) params[2];
        final WS_Enums.CreditCardEventType event = (WS_Enums.CreditCardEventType) params[3];

        ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, AddCardTask.this, params}));
                cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                return new CitizenWebService().setCitizenCreditCardData(new SoapRequest(), userId, accountId, card, event,
                        AppUtils.getRequestHeaders());
            }
        });
        return checkResponse(call.execute(), Vector.class.getSimpleName(), SoapObject.class.getSimpleName());
    }

    @Override
    public Task2 copy() {
        return new AddCardTask(listener, context);
    }

    @Override
    protected Object validateResult(WsResult wsResult, Object response) {
        return wsResult;
    }

    @Override
    protected Object extractResult(Object response) {
        Vector ret = (Vector) response;
        // Element 0 is the result struct, element 1 the id of the stored card.
        if (ret.size() <= 1 || ret.get(1) == null) {
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
        }
        return Integer.valueOf(ret.get(1).toString());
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
