package app.task2;

import android.content.Context;

import app.config.Event;
import app.config.Task2;
import app.inmate.payment.AccountFeatures;
import app.inmate.payment.PaymentCategory;
import app.notification.NotificationCategory;
import app.model.SoapRequest;
import app.model.WsResult;
import app.models.CitizenWebService;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;
import com.renlatro.jpaymobileapp.pushnotifications.NotificationTopics;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.transport.HttpResponseException;

import cache.CachePrefs;
import service.ServerCall;
import service.ServiceError;

/**
 * Loads the user's contacts (GetCitizenContactListDetails) into the session: the product matrix
 * (Session2.accountFeatures and Session2.account), the people in custody (Session2.offenders) and
 * their payment categories. params: user id (int), e-mail (String). A user without any contact
 * gets LOGIN_DATA_ERROR_MISSING_INMATE with {user id, e-mail, password}, which sends the login to
 * the register screens.
 */
public class ContactListRefreshTask extends BaseSoapTask {

    private ResultListener listener;
    private Context context;
    private String userEmail;
    private int userId;

    public ContactListRefreshTask(ResultListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params) {
        if (!AppUtils.isNetworkAvailable(context)) {
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        }
        if (params == null || params.length < 2) {
            return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for ContactListRefreshTask");
        }
        userId = (Integer) params[0];
        userEmail = (String) params[1];

        ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                return new CitizenWebService().getCitizenContactListDetails(new SoapRequest(), userId, AppUtils.getRequestHeaders());
            }

            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, ContactListRefreshTask.this, params}));
                cancel(true);
            }
        });
        return checkResponse(call.execute(), Vector.class.getSimpleName(), SoapObject.class.getSimpleName());
    }

    /**
     * Keeps the account's products and its contacts' facilities ("agencyId_permlocId" and
     * "agencyId_0") for the marketing-push filter of FireBaseListenerService.
     */
    static void savePushFilters(Context context, AccountFeatures features, List<LimitedOffender> offenders) {
        AccountFeatures f = features == null ? new AccountFeatures(null, null) : features;
        CachePrefs.setProductAvailable(context, NotificationCategory.MoneyTransfer, has(f.moneyEnabled));
        CachePrefs.setProductAvailable(context, NotificationCategory.JPayMediaFunding, has(f.dollarsEnabled));
        CachePrefs.setProductAvailable(context, NotificationCategory.Email, has(f.mailEnabled));
        CachePrefs.setProductAvailable(context, NotificationCategory.eCard, has(f.ecardEnabled));
        CachePrefs.setProductAvailable(context, NotificationCategory.Velmetor, has(f.velmetorEnabled));
        CachePrefs.setProductAvailable(context, NotificationCategory.VideoVisitation, has(f.visitationEnabled));
        CachePrefs.saveUserPermLocs(context, NotificationTopics.buildTopics(null, offenders));
    }

    private static boolean has(List<?> enabledFor) {
        return enabledFor != null && !enabledFor.isEmpty();
    }

    @Override
    public Task2 copy() {
        return new ContactListRefreshTask(listener, context);
    }

    @Override
    protected Object validateResult(WsResult wsResult, Object response) {
        return wsResult;
    }

    @Override
    protected Object extractResult(Object response) {
        Vector ret = (Vector) response;
        if (ret.size() <= 1 || !(ret.get(1) instanceof SoapObject)) {
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
        }
        try {
            SoapObject body = (SoapObject) ret.get(1);
            if (body.hasProperty("ProductMatrix")) {
                Session2.accountFeatures = new AccountFeatures(userEmail, (SoapObject) body.getProperty("ProductMatrix"));
            }
            List<LimitedOffender> offenders = new ArrayList<>();
            if (body.hasProperty("LimitedOffenders") && body.getProperty("LimitedOffenders") instanceof SoapObject) {
                SoapObject list = (SoapObject) body.getProperty("LimitedOffenders");
                for (int i = 0; i < list.getPropertyCount(); i++) {
                    offenders.add(new LimitedOffender(userEmail, (SoapObject) list.getProperty(i)));
                }
            }
            Session2.offenders = offenders;
            List<PaymentCategory> categories = new ArrayList<>();
            if (body.hasProperty("InmatePaymentCategories") && body.getProperty("InmatePaymentCategories") instanceof SoapObject) {
                SoapObject list = (SoapObject) body.getProperty("InmatePaymentCategories");
                for (int i = 0; i < list.getPropertyCount(); i++) {
                    categories.add(new PaymentCategory(userEmail, (SoapObject) list.getProperty(i)));
                }
            }
            Session2.paymentCategories = categories;
            Session2.account = AppUtils.buildAccount(Session2.userProfile, Session2.accountFeatures, offenders);
            savePushFilters(context, Session2.accountFeatures, offenders);
            if (offenders.isEmpty()) {
                String password = Session2.userProfile != null ? Session2.userProfile.memo : null;
                return new ServiceError(ServiceError.ErrorType.LOGIN_DATA_ERROR_MISSING_INMATE,
                        "Login data error missing inmate", userId, userEmail, password);
            }
            return offenders;
        } catch (Exception ex) {
            Logger.logException(ex);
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
