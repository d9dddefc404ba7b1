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
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedCreditCard;
import service.ServerCall;
import service.ServiceError;

/**
 * GetCitizenPaymentMethodsForUserByProvider: the user's cards usable at one facility for one
 * channel. Runs with args {userId (int), facilityId (int), channel (String)}; the listener gets
 * Object[]{eBillingProviderType, List of LimitedCreditCard}.
 */
public class CitizenPaymentMethodTask extends BaseSoapTask {

    private final ResultListener listener;
    private final Context context;

    public CitizenPaymentMethodTask(ResultListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(final Object... params) {
        if (!AppUtils.isNetworkAvailable(context)) {
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        }
        if (params == null || params.length < 3) {
            return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for CitizenPaymentMethodTask");
        }
        final int userId = (Integer) params[0];
        final int facilityId = (Integer) params[1];
        final String channel = (String) params[2];

        ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, CitizenPaymentMethodTask.this, params}));
                cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                return new CitizenWebService().getCitizenPaymentMethodsForUserByProvider(new SoapRequest(), userId, facilityId, channel,
                        AppUtils.getRequestHeaders());
            }
        });
        return checkResponse(call.execute(), Vector.class.getSimpleName(), SoapObject.class.getSimpleName());
    }

    @Override
    public Task2 copy() {
        return new CitizenPaymentMethodTask(listener, context);
    }

    @Override
    protected Object validateResult(WsResult wsResult, Object response) {
        return wsResult;
    }

    @Override
    protected Object extractResult(Object response) {
        try {
            Vector ret = (Vector) response;
            // Element 0 is the result struct, element 1 the card list, element 2 the billing
            // provider of the facility.
            List<LimitedCreditCard> cards = new ArrayList<>();
            WS_Enums.eBillingProviderType provider = WS_Enums.eBillingProviderType.None;
            if (ret.size() > 2 && ret.get(2) != null) {
                WS_Enums.eBillingProviderType named = WS_Enums.eBillingProviderType.fromString(ret.get(2).toString());
                if (named != null) {
                    provider = named;
                }
            }
            if (ret.size() > 1 && ret.get(1) instanceof SoapObject) {
                SoapObject list = (SoapObject) ret.get(1);
                for (int i = 0; i < list.getPropertyCount(); i++) {
                    if (list.getProperty(i) instanceof SoapObject) {
                        LimitedCreditCard card = new LimitedCreditCard((SoapObject) list.getProperty(i));
                        card.billingProviderType = provider;
                        cards.add(card);
                    }
                }
            }
            return new Object[]{provider, cards};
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
