/*
 * Fetches one page of promotion messages for a single inmate identity and turns them into
 * PromotionInfo objects for a ResultListener. doWork reads a user id, type and page index, builds
 * a one-item identity list and calls getOffendersPromos, with checkResponse expecting a Vector
 * holding SoapObject elements. extractResult walks the properties of element 1 and reuses the type
 * field that doWork stored, so doWork must run first on the same instance. Maintenance and 401
 * replies post events and cancel the task.
 */
package app.task2;

import android.content.Context;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

import app.config.Event;
import app.config.Task2;
import app.inmate.payment.InmateIdentityItem;
import app.inmate.payment.InmateIdentityList;
import app.inmate.payment.PromotionInfo;
import app.model.SoapRequest;
import app.model.WsResult;
import service.ServerCall;
import service.ServiceError;
import org.ksoap2.serialization.SoapObject;
import app.util.AppUtils;
import app.util.Logger;
import app.models.CitizenWebService;

public class GetMessagesTask extends BaseSoapTask {
    /**
     * Appears only in the missing-parameter error text.
     */
    private static final String tag = "p0";

    private ResultListener callback;
    private Context context;

    private String userId;
    /**
     * Written in doWork and read in extractResult, so every PromotionInfo built is tagged with the
     * requested type.
     */
    private int type;

    public GetMessagesTask(ResultListener callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected Object doWork(final Object... params) {
        if (params == null || params.length < 3) {
            // The error is stored in the inherited error field as well as returned.
            return error = new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for " + tag);
        }
        userId = (String) params[0];
        type = (Integer) params[1];
        final int pageIndex = (Integer) params[2];

        // Arguments are checked and parsed before the network check here, so missing arguments
        // report LOGIC_ERROR even when offline.
        final List list = new InmateIdentityList();
        // The request always carries exactly one identity, the given user id with its type.
        list.add(new InmateIdentityItem(userId, type));

        if (!AppUtils.isNetworkAvailable(context)) {
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        }

        return checkResponse(new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                return (new CitizenWebService()).getOffendersPromos(new SoapRequest(), pageIndex, list, AppUtils.getAuthHeaders());
            }

            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, GetMessagesTask.this, params}));
                cancel(true);
            }
        }).execute(), Vector.class.getSimpleName(), new String[]{SoapObject.class.getSimpleName()});
    }

    @Override
    public Task2 copy() {
        return new GetMessagesTask(callback, context);
    }

    @Override
    protected Object validateResult(WsResult wsResult, Object parseResult) {
        return wsResult;
    }

    @Override
    protected Object extractResult(Object parseResult) {
        final Object data;

        try {
            // Element 1 of the Vector holds the page data and element 0 is not read. A size of 1
            // or less, or a null element 1, yields an UNKNOWN_EXCEPTION error.
            if (parseResult instanceof Vector && ((Vector) parseResult).size() > 1 && ((Vector) parseResult).get(1) != null) {
                if (!(((Vector) parseResult).size() <= 1 && ((Vector) parseResult).get(1) == null)) {
                    SoapObject resultData = (SoapObject) ((Vector) parseResult).get(1);
                    data = new ArrayList();

                    // Each property of the result SoapObject becomes one PromotionInfo; for
                    // example, three properties give a three-element list, all with the same type.
                    final int count = resultData.getPropertyCount();

                    for (int i = 0; i < count; i++) {
                        SoapObject soapItem = (SoapObject) resultData.getProperty(i);
                        ((List) data).add(new PromotionInfo(soapItem, type));
                    }
                } else {
                    data = true;
                }
            } else {
                data = new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
            }
            return data;
        } catch (Exception e) {
            // A failed cast or PromotionInfo construction is logged and reported as the generic
            // error instead of propagating.
            Logger.logException(e);
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (callback != null) {
            // The list of promotions arrives through onSuccess as a plain Object.
            if (result instanceof ServiceError)
                callback.onError((ServiceError) result);
            else if (result instanceof WsResult)
                callback.onServerMessage((WsResult) result);
            else
                callback.onSuccess(result);
        }
    }
}
