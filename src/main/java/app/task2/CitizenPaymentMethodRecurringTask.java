package app.task2;

import android.content.Context;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.transport.HttpResponseException;

import app.config.Event;
import app.config.Task2;
import app.model.SoapRequest;
import app.model.WsResult;
import app.models.CitizenWebService;
import app.util.AppUtils;
import app.util.Logger;
import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedCreditCard;
import service.ServerCall;
import service.ServiceError;

/**
 * GetCitizenPaymentMethodsForUser: all of the user's cards, for the recurring-transfer list. Runs
 * with args {userId (int)}; the listener gets the List of LimitedCreditCard.
 */
public class CitizenPaymentMethodRecurringTask extends BaseSoapTask {

    private final ResultListener listener;
    private final Context context;

    public CitizenPaymentMethodRecurringTask(ResultListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(final Object... params) {
        if (!AppUtils.isNetworkAvailable(context)) {
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        }
        if (params == null || params.length < 1) {
            return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for CitizenPaymentMethodRecurringTask");
        }
        final int userId = (Integer) params[0];

        ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, CitizenPaymentMethodRecurringTask.this, params}));
                cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                return new CitizenWebService().getCitizenPaymentMethodsForUser(new SoapRequest(), userId, AppUtils.getRequestHeaders());
            }
        });
        return checkResponse(call.execute(), Vector.class.getSimpleName(), SoapObject.class.getSimpleName());
    }

    @Override
    public Task2 copy() {
        return new CitizenPaymentMethodRecurringTask(listener, context);
    }

    @Override
    protected Object validateResult(WsResult wsResult, Object response) {
        return wsResult;
    }

    @Override
    protected Object extractResult(Object response) {
        try {
            Vector ret = (Vector) response;
            // Element 0 is the result struct, element 1 the card list.
            List<LimitedCreditCard> cards = new ArrayList<>();
            if (ret.size() > 1 && ret.get(1) instanceof SoapObject) {
                SoapObject list = (SoapObject) ret.get(1);
                for (int i = 0; i < list.getPropertyCount(); i++) {
                    if (list.getProperty(i) instanceof SoapObject) {
                        cards.add(new LimitedCreditCard((SoapObject) list.getProperty(i)));
                    }
                }
            }
            return cards;
        } catch (Exception ex) {
            Logger.logError(ex);
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
        }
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
