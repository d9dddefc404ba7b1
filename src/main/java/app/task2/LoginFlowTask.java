/*
 * Runs an automatic login in the background using the email and memo already on
 * Session2.userProfile, then loads account data, notification limits and the available product for
 * that user. doInBackground drives four SOAP calls in a fixed order: login refreshes the token and
 * replaces Session2.userProfile, loadAccountData fills Session2's features, offenders, payment
 * categories and account, fetchAmountLimits stores badge counts, and fetchInmateProduct caches the
 * product. Each call goes through ServerCall and then parseResponse, which checks the response
 * shape, reads the status node into a WsResult and hands the response to a ResultHandler. A
 * required step that fails reports through the ResultListener and the task is cancelled, so later
 * steps do not run; onSuccess(true) is sent only after all of them pass. Because the listener is
 * called from doInBackground, its callbacks run on the worker thread.
 */
package app.task2;

import android.content.Context;
import android.os.AsyncTask;

import app.config.Event;
import app.device.BadgeCounts;
import cache.CachePrefs;
import app.inmate.payment.AccountFeatures;
import app.inmate.payment.PaymentCategory;
import app.inmate.payment.UserProfile;
import app.model.SoapRequest;
import app.model.WsResult;
import app.models.CitizenWebService;

import service.ServerCall;
import service.ServiceError;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import com.renlatro.jpaymobileapp.models.soapobjects.InmateAvailableProduct;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;
import org.xmlpull.v1.XmlPullParserException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class LoginFlowTask extends AsyncTask<Object, Object, Void> {
    /**
     * Label embedded in the missing-parameter and bad-data messages below.
     */
    private static final String tag = "k1";

    /**
     * May be null; every notify helper checks it before calling.
     */
    private ResultListener callback;
    /**
     * Shared by login so that, after the call, its auth token can be read in onSuccess; the other
     * calls each create their own CitizenWebService.
     */
    private CitizenWebService service = new CitizenWebService();
    /**
     * Needed by CachePrefs and by ContactListRefreshTask.savePushFilters.
     */
    private Context context;

    public LoginFlowTask(ResultListener callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected Void doInBackground(Object... params) {
        try {
            Object error;

            // Without params, a LOGIC_ERROR is reported and the method returns without cancelling
            // the task.
            if (params == null || params.length == 0) {
                Logger.logWarning(tag, "Missing parameters for " + tag);
                error = new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for " + tag);
                notifyError((ServiceError) error);
                return null;
            }
            // A non-String first parameter throws ClassCastException, which the outer catch
            // reports as LOCAL_DB_EXCEPTION.
            String origin = (String) params[0];

            String emailAddr;
            String pwd;
            try {
                // A null session profile throws NullPointerException on the next line, and the
                // catch turns it into a no-credential report.
                UserProfile userProfile = Session2.userProfile;
                emailAddr = userProfile.emailAddress;
                // The first check catches both values missing; the second also rejects a single
                // null or empty one, so an email with an empty memo still ends in
                // notifyNoCredential.
                if (emailAddr == null && userProfile.memo == null) {
                    notifyNoCredential(origin);
                    return null;
                }

                pwd = userProfile.memo;
                if (AppUtils.isNullOrEmpty(emailAddr) || AppUtils.isNullOrEmpty(pwd)) {
                    notifyNoCredential(origin);
                    return null;
                }
            } catch (Exception e) {
                Logger.logError(e);
                AppUtils.logException(e);
                notifyNoCredential(origin);
                return null;
            }

            // On success login replaces Session2.userProfile, so every read below uses the profile
            // the server just returned, not the one the credentials came from.
            boolean isLogged = login(emailAddr, pwd, origin);
            if (!isLogged) {
                // For the ServiceError and WsResult outcomes, login has already notified the
                // listener before this cancel.
                cancel(true);
                return null;
            }

            boolean isDataLoaded = loadAccountData(Session2.userProfile.userId, Session2.userProfile.emailAddress);
            if (!isDataLoaded) {
                cancel(true);
                return null;
            }

            // Limits are optional: a null array skips applyLimits and the flow carries on.
            int[] amounts = fetchAmountLimits(Session2.userProfile.userAccountId);
            if (amounts != null) {
                applyLimits(amounts);
            }

            InmateAvailableProduct inmateAvailableProduct = fetchInmateProduct(Session2.userProfile.userId, Session2.userProfile.emailAddress);
            // fetchInmateProduct returns null only after it has notified the listener, so this
            // branch just cancels.
            if (inmateAvailableProduct == null) {
                cancel(true);
                return null;
            }
            notifySuccess();

        } catch (Exception e) {
            Logger.logError(e);
            notifyError(new ServiceError(ServiceError.ErrorType.LOCAL_DB_EXCEPTION, e.getMessage()));
        }
        return null;
    }

    /**
     * Requests the products available to userId, parses and caches them, and returns the
     * InmateAvailableProduct. It returns null after notifying the listener when parsing yields a
     * ServiceError or a WsResult.
     */
    private InmateAvailableProduct fetchInmateProduct(int userId, String userEmail) {
        ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                return new CitizenWebService().getAvailableProductsByUser(new SoapRequest(), userId, AppUtils.getRequestHeaders());
            }

            @Override
            public void onUnauthorized() {
            }

            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                // cancel(true) sets the cancelled flag and interrupts the thread, but nothing here
                // checks isCancelled, so the code after execute still handles whatever the call
                // returned.
                cancel(true);
            }
        });
        Object callResult = call.execute();
        // parseResponse rejects a bare SoapObject response and requires a Vector whose element 0 is
        // the status node.
        Object soapResult = parseResponse(callResult, Vector.class.getSimpleName(), new String[]{SoapObject.class.getSimpleName()}, new ResultHandler() {
            @Override
            public Object onSuccess(Object serviceResult) {
                try {
                    if (serviceResult instanceof java.util.Vector) {
                        Vector ret = (Vector) serviceResult;
                        // The product is built from the whole response Vector plus the email and
                        // saved in CachePrefs before it is returned.
                        InmateAvailableProduct inmateAvailableProduct = new InmateAvailableProduct(ret, userEmail);
                        CachePrefs.saveAvailableProduct(context, inmateAvailableProduct);
                        return inmateAvailableProduct;
                    }
                    return new ServiceError(ServiceError.ErrorType.BACKEND_ERROR, "Unexpected error was happened! successDataParse got invalid parameter");
                } catch (Exception ex) {
                    Logger.logError(ex);
                    return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, ex.getMessage());
                }
            }

            @Override
            public Object onFailure(WsResult wsResult, Object serviceResult) {
                // A non-success status goes up unchanged as the WsResult, which the caller reports
                // through onServerMessage.
                return wsResult;
            }
        });
        // A ServiceError goes to onError and a WsResult to onServerMessage; only a parsed product
        // reaches the cast.
        if (soapResult instanceof ServiceError) {
            notifyError((ServiceError) soapResult);
            return null;
        }
        if (soapResult instanceof WsResult) {
            notifyFailure((WsResult) soapResult);
            return null;
        }
        return (InmateAvailableProduct) soapResult;
    }

    /**
     * @return true if data is downloaded
     */
    private boolean loadAccountData(int userId, String userEmail) {
        // Downloads the contact-list details for userId and copies them into Session2. It returns
        // false after notifying the listener on a ServiceError or WsResult, and true otherwise.
        ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                return new CitizenWebService().getCitizenContactListDetails(new SoapRequest(), userId, AppUtils.getRequestHeaders());
            }

            @Override
            public void onUnauthorized() {
            }

            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }
        });
        Object callResult = call.execute();
        Object soapResult = parseResponse(callResult, Vector.class.getSimpleName(), new String[]{SoapObject.class.getSimpleName()}, new ResultHandler() {
            @Override
            public Object onSuccess(Object serviceResult) {
                try {
                    if (serviceResult instanceof java.util.Vector) {
                        Vector ret = (Vector) serviceResult;
                        // Element 0 is the status node that parseResponse read, and the account
                        // body is element 1, so fewer than two elements is an error.
                        if (ret.size() <= 1) {
                            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
                        } else {
                            SoapObject body = (SoapObject) ret.get(1);

                            if (body != null) {
                                //<editor-fold desc="Authorized Features">
                                if (body.hasProperty("ProductMatrix")) {
                                    SoapObject authorizedFeature = (SoapObject) body.getProperty("ProductMatrix");
                                    Session2.accountFeatures = new AccountFeatures(userEmail, authorizedFeature);
                                }
                                //</editor-fold>
                                //<editor-fold desc="Limited Offenders">
                                if (body.hasProperty("LimitedOffenders")) {
                                    SoapObject limitedOffendersObj = (SoapObject) body.getProperty("LimitedOffenders");
                                    List<LimitedOffender> limitOffenderList = new ArrayList<>();
                                    int count = limitedOffendersObj.getPropertyCount();
                                    // Each child SoapObject becomes one LimitedOffender tagged
                                    // with the email; the cast throws if a child is not a
                                    // SoapObject, and the catch below turns that into an error.
                                    for (int jj = 0; jj < count; jj++) {
                                        LimitedOffender limitOffender = new LimitedOffender(userEmail, (SoapObject) limitedOffendersObj.getProperty(jj));
                                        limitOffenderList.add(limitOffender);
                                    }
                                    Session2.offenders = limitOffenderList;
                                }
                                //</editor-fold>
                                //<editor-fold desc="Inmate Product Categories">
                                if (body.hasProperty("InmatePaymentCategories")) {
                                    SoapObject categories = (SoapObject) body.getProperty("InmatePaymentCategories");
                                    List<PaymentCategory> paymentCategoryList = new ArrayList<>();
                                    int count = categories.getPropertyCount();
                                    for (int jj = 0; jj < count; jj++) {
                                        PaymentCategory category = new PaymentCategory(userEmail, (SoapObject) categories.getProperty(jj));
                                        paymentCategoryList.add(category);
                                    }
                                    Session2.paymentCategories = paymentCategoryList;
                                }
                                //</editor-fold>
                                Session2.account = AppUtils.buildAccount(Session2.userProfile, Session2.accountFeatures, Session2.offenders);
                                ContactListRefreshTask.savePushFilters(context, Session2.accountFeatures, Session2.offenders);
                                return true;
                            }
                        }
                    }
                    // Reached when element 1 is null.
                    return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
                } catch (Exception ex) {
                    Logger.logError(ex);
                    AppUtils.logException(ex);
                    return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
                }
            }

            @Override
            public Object onFailure(WsResult wsResult, Object serviceResult) {
                return wsResult;
            }
        });
        if (soapResult instanceof ServiceError) {
            notifyError((ServiceError) soapResult);
            return false;
        }
        if (soapResult instanceof WsResult) {
            notifyFailure((WsResult) soapResult);
            return false;
        }
        return true;
    }

    /**
     * Reads three integers from elements 1 to 3 of the push-notification-count response and
     * returns them as an array. It returns null on any failure and, unlike the other steps, never
     * notifies the listener.
     */
    private int[] fetchAmountLimits(int userAccountId) {
        ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                return new CitizenWebService().getPushNotificationCounts(new SoapRequest(), userAccountId, AppUtils.getRequestHeaders());
            }

            @Override
            public void onUnauthorized() {

            }

            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }
        });
        Object soapResult = call.execute();

        soapResult = parseResponse(soapResult, Vector.class.getSimpleName(), new String[]{SoapObject.class.getSimpleName()}, new ResultHandler() {
            @Override
            public Object onSuccess(Object serviceResult) {
                try {
                    if (serviceResult instanceof Vector) {
                        Vector messageList = (Vector) serviceResult;
                        int[] retArr = new int[3];

                        // Each value is the text of a SoapPrimitive parsed with Integer.parseInt.
                        // Elements "5", "10" and "20" give {5, 10, 20}. A missing element or
                        // non-numeric text throws, and the catch makes the result null.
                        int tempDate = Integer.parseInt(((SoapPrimitive) messageList.get(1)).toString());
                        int maxByDate = Integer.parseInt(((SoapPrimitive) messageList.get(2)).toString());
                        int maxByMessage = Integer.parseInt(((SoapPrimitive) messageList.get(3)).toString());

                        retArr[0] = tempDate;
                        retArr[1] = maxByDate;
                        retArr[2] = maxByMessage;
                        return retArr;
                    }
                } catch (Exception ex) {
                    Logger.logError(ex);
                    AppUtils.logException(ex);
                }
                return null;
            }

            @Override
            public Object onFailure(WsResult wsResult, Object serviceResult) {
                return wsResult;
            }
        });
        // Anything other than the int array, whether null, ServiceError or WsResult, comes back as
        // null.
        if (soapResult != null && !(soapResult instanceof ServiceError) && !(soapResult instanceof WsResult)) {
            return (int[]) soapResult;
        }
        return null;
    }

    /**
     * Refreshes the login token with the stored credentials. On success it stores the returned
     * profile in Session2 and returns true. On a ServiceError or WsResult it notifies the listener
     * and returns false, and with empty credentials it returns false without notifying.
     */
    private boolean login(final String emailAddr, final String pwd, String origin) {
        if (!AppUtils.isNullOrEmpty(emailAddr) && !AppUtils.isNullOrEmpty(pwd)) {
            ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {
                @Override
                public Object call() throws ServerMaintainException, IOException, XmlPullParserException {
                    return service.refreshCustomerLoginToken(new SoapRequest(), emailAddr, pwd);
                }

                @Override
                public void onUnauthorized() {
                }

                @Override
                public void onServerMaintenance() {
                    AppUtils.postEvent(new Event("push.event.server.maintain", null));
                    cancel(true);
                }
            });
            Object soapResult = call.execute();
            soapResult = parseResponse(soapResult, Vector.class.getSimpleName(), new String[]{SoapObject.class.getSimpleName()}, new ResultHandler() {
                @Override
                public Object onSuccess(Object serviceResult) {
                    if (serviceResult instanceof java.util.Vector) {
                        Vector ret = (Vector) serviceResult;
                        // On success the profile sits at index 2, so fewer than three elements is
                        // a backend error.
                        if (ret.size() <= 2) {
                            return new ServiceError(ServiceError.ErrorType.BACKEND_ERROR, "WS " + tag + " does not return correct data structure");
                        } else {
                            SoapObject body = (SoapObject) ret.get(2);
                            final UserProfile user = new UserProfile(body);
                            // Checks run in order (missing profile, blocked, missing date of
                            // birth) and the first match decides the error; the missing-profile
                            // and missing-DOB errors also carry the parsed user, the credentials
                            // and the user id.
                            if (user.missingProfileInfo) {
                                return new ServiceError(ServiceError.ErrorType.LOGIN_DATA_ERROR_MISSING_PROFILE, "Login data error missing profile", user, emailAddr, pwd, user.userId);
                            } else {
                                if (user.blockedAccount) {
                                    return new ServiceError(ServiceError.ErrorType.LOGIN_BLOCKED_ERROR, "Login blocked");
                                }
                                java.util.Date dob = user.dateOfBirth;
                                if (dob == null) {
                                    return new ServiceError(ServiceError.ErrorType.LOGIN_DATA_ERROR_MISSING_DOB, "Login data error missing DOB", user, emailAddr, pwd, user.userId);
                                } else {
                                    // The display name is set from the token the shared service
                                    // holds after this call, and only then does the profile
                                    // replace Session2.userProfile.
                                    user.setDisplayName(service.getAuthToken());
                                    Session2.userProfile = user;
                                    // Only marks a non-error result; the caller returns true
                                    // without reading its contents.
                                    Object[] credentialData = new Object[]{emailAddr, pwd};
                                    return credentialData;
                                }
                            }
                        }
                    }
                    return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
                }

                @Override
                public Object onFailure(WsResult wsResult, Object serviceResult) {
                    // A failed status may still carry a profile at index 1. The same three profile
                    // checks run before the error codes, so a blocked account yields
                    // LOGIN_BLOCKED_ERROR rather than the server message.
                    if (serviceResult instanceof Vector) {
                        Vector ret = (Vector) serviceResult;
                        if (ret.size() > 1 && ret.get(1) != null && ret.get(1) instanceof SoapObject) {
                            SoapObject body = (SoapObject) ret.get(1);
                            final UserProfile user = new UserProfile(body);
                            if (user.missingProfileInfo) {
                                return new ServiceError(ServiceError.ErrorType.LOGIN_DATA_ERROR_MISSING_PROFILE, "Login data error missing profile", user, emailAddr, pwd, user.userId);
                            } else {
                                if (user.blockedAccount) {
                                    return new ServiceError(ServiceError.ErrorType.LOGIN_BLOCKED_ERROR, "Login blocked");
                                }
                                java.util.Date dob = user.dateOfBirth;
                                if (dob == null) {
                                    return new ServiceError(ServiceError.ErrorType.LOGIN_DATA_ERROR_MISSING_DOB, "Login data error missing DOB", user, emailAddr, pwd, user.userId);
                                }
                            }
                        }
                    }
                    // Otherwise code 40008 maps to LOGIN_CLOSED_ACCOUNT and the fixed code string
                    // to LOGIN_WRONG_CREDENTIAL; any other failure passes through as the WsResult.
                    if (40008 == wsResult.errorCode) {
                        return new ServiceError(ServiceError.ErrorType.LOGIN_CLOSED_ACCOUNT, wsResult.errorMessage);
                    }
                    if ("JPWS1353I".equals(wsResult.errorCodeString)) {
                        return new ServiceError(ServiceError.ErrorType.LOGIN_WRONG_CREDENTIAL, wsResult.errorMessage);
                    }
                    return wsResult;
                }
            });
            // Every ServiceError type built above is reported as AUTO_LOGIN_NO_CREDENTIAL carrying
            // origin, and notifyNoCredential also cancels the task.
            if (soapResult instanceof ServiceError) {
                notifyNoCredential(origin);
                return false;
            }
            if (soapResult instanceof WsResult) {
                WsResult wsResult = (WsResult) soapResult;
                notifyFailure(wsResult);
                return false;
            }
            return true;
        }
        return false;
    }

    //<editor-fold desc="Support Functions">
    private void notifyError(ServiceError error) {
        if (callback != null) {
            callback.onError(error);
        }
    }

    private void notifyFailure(WsResult wsResult) {
        if (callback != null) {
            callback.onServerMessage(wsResult);
        }
    }

    private void notifySuccess() {
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    private void notifyNoCredential(String origin) {
        // The origin (the picture to send) is the error's data itself; the controller hands it to the login screen.
        ServiceError error = new ServiceError(ServiceError.ErrorType.AUTO_LOGIN_NO_CREDENTIAL, "Auto login can not be executed because of no credential");
        error.data = origin;
        notifyError(error);
        // The cancel runs even when callback is null and the report is skipped.
        cancel(true);
    }

    //</editor-fold>

    interface ResultHandler {
        /**
         * parseResponse calls onFailure or onSuccess according to the status node's success flag,
         * passing the full response, and whatever either returns becomes parseResponse's result.
         */
        Object onFailure(WsResult wsResult, Object serviceResult);

        Object onSuccess(Object serviceResult);
    }

    /**
     * Validates the raw call result and dispatches it. A ServiceError passes through. A null
     * response, or one whose simple class name is excluded or differs from expectClassName,
     * becomes a BACKEND_ERROR. Otherwise the status node becomes a WsResult. For example, a Vector
     * whose element 0 is a SoapObject with success set goes to onSuccess, while an empty Vector
     * yields BACKEND_ERROR.
     */
    private Object parseResponse(final Object response, final String expectClassName, final String[] excludeClassNames, final ResultHandler success) {
        // An empty expected name is a programming error, so it throws instead of returning an
        // error object.
        if (AppUtils.isNullOrEmpty(expectClassName)) {
            throw new NullPointerException("Expected class name has to be set!");
        }
        if (response == null) {
            return new ServiceError(ServiceError.ErrorType.BACKEND_ERROR, "Un-handled backend error");
        }
        if (response instanceof ServiceError) {
            return response;
        } else {
            // Exclusions are checked before the expected name, so a listed name is rejected even
            // if it is also the expected one.
            if (excludeClassNames != null && excludeClassNames.length > 0) {
                for (int ii = 0; ii < excludeClassNames.length; ii++) {
                    if (response.getClass().getSimpleName().equals(excludeClassNames[ii])) {
                        return new ServiceError(ServiceError.ErrorType.BACKEND_ERROR, "Un-handled backend error");
                    }
                }
            }
            if (!response.getClass().getSimpleName().equals(expectClassName)) {
                return new ServiceError(ServiceError.ErrorType.BACKEND_ERROR, "Un-handled backend error");
            }
            SoapObject body = null;
            // Comparing simple names means any class named Vector or SoapObject matches, whatever
            // its package.
            if (expectClassName.equals(SoapObject.class.getSimpleName())) {
                // For a bare SoapObject response, the response itself is the status node.
                body = (SoapObject) response;
            } else if (expectClassName.equals(Vector.class.getSimpleName())) {
                Vector ret = (Vector) response;
                if (ret.size() > 0) {
                    // A non-SoapObject element 0 throws ClassCastException, which no caller
                    // catches locally, so it reaches doInBackground's catch.
                    body = (SoapObject) ret.get(0);
                }
            }
            if (body != null) {
                WsResult wsResult = new WsResult(body);
                if (wsResult.success) {
                    return success.onSuccess(response);
                } else {
                    return success.onFailure(wsResult, response);
                }
            }
            return new ServiceError(ServiceError.ErrorType.BACKEND_ERROR, "Un-handled backend error");
        }
    }

    /**
     * Builds BadgeCounts from the second and third values (response elements 2 and 3) and saves
     * them; {5, 10, 20} gives BadgeCounts(10, 20).
     */
    private void applyLimits(int[] amounts) {
        int tempDate = amounts[1];
        int maxByDate = amounts[2];
        BadgeCounts bc = new BadgeCounts(tempDate, maxByDate);
        CachePrefs.saveNotificationCount(context, bc);
    }
}
