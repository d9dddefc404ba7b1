/*
 * Logs a customer in again to get a fresh login token, using credentials passed as parameters or
 * those held by the current Session2 profile. The login call runs inside a ServerCall whose
 * maintenance callback posts an event and cancels the task. The CitizenWebService it creates is
 * kept in a field because extractResult later reads the auth token from it, so extraction must
 * follow a completed call. The overrides parse index 2 of the response as a user profile and
 * reject closed, blocked, incomplete or undated accounts. On success the token, credentials and
 * user id are cached and the profile becomes Session2.userProfile.
 */
package app.task2;

import android.content.Context;

import service.ServerCall;
import service.ServiceError;
import app.config.Event;
import app.config.Task2;
import app.inmate.payment.UserProfile;
import app.model.SoapRequest;
import app.model.WsResult;
import app.models.CitizenWebService;
import app.util.AppUtils;
import app.util.Session2;
import cache.CachePrefs;

import com.renlatro.jpaymobileapp.JPayApplication;
import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParserException;

import org.ksoap2.serialization.SoapObject;

public class RefreshLoginTokenTask extends BaseSoapTask {

    private String username;
    private String password;
    /**
     * Stays false unless a third parameter is given. When true, extractResult skips the profile
     * checks and all caching.
     */
    private boolean rememberMe;
    private ResultListener callback;
    private Context context;

    private CitizenWebService client;

    public RefreshLoginTokenTask(ResultListener callback, Context context) {
        this.callback = callback;
        this.context = context;
    }
    @Override
    protected Object doWork(Object... params) {
        if (!AppUtils.isNetworkAvailable(context)) {
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "");
        }

        JPayApplication.getAppComponent().injectRefreshLoginTokenTask(this);

        // Explicit credentials need a non-empty username and password at indexes 0 and 1, and an
        // optional Boolean third entry sets rememberMe. Parameters that don't qualify fall back to
        // the session profile, whose memo field holds the password saved by the last successful
        // refresh.
        if (params != null && params.length != 0 && !AppUtils.isNullOrEmpty((String)params[0]) && !AppUtils.isNullOrEmpty((String)params[1])) {
            username = (String) params[0];
            password = (String) params[1];
            if (params.length == 3) {
                rememberMe = (Boolean) params[2];
            }
        } else if (Session2.userProfile != null) {
            // Without credentials the token of the session's stored login is refreshed.
            username = Session2.userProfile.emailAddress;
            password = Session2.userProfile.memo;
        }

        ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public void onUnauthorized() {

            }

            @Override
            public Object call() throws ServerMaintainException, IOException, XmlPullParserException {
                client = new CitizenWebService();
                return client.refreshCustomerLoginToken(new SoapRequest(), username, password);
            }
        });

        Object result = call.execute();
        return checkResponse(result, Vector.class.getSimpleName(), new String[]{SoapObject.class.getSimpleName()});
    }

    @Override
    public Task2 copy() {
        return null;
    }

    @Override
    protected Object validateResult(WsResult wsResult, Object result) {
        if (!(result instanceof Vector)) {
            return wsResult;
        }
        Vector vector = (Vector) result;
        // Known error identifiers are checked before any profile is parsed: code 40008 maps to a
        // closed-account error and JPWS1353I to a wrong-credential error, each keeping the
        // server's message.
        if (40008 == wsResult.errorCode) {
            return new ServiceError(ServiceError.ErrorType.LOGIN_CLOSED_ACCOUNT, wsResult.errorMessage);
        }
        if ("JPWS1353I".equals(wsResult.errorCodeString)) {
            return new ServiceError(ServiceError.ErrorType.LOGIN_WRONG_CREDENTIAL, wsResult.errorMessage);
        }
        // If there are fewer than three entries, or no SoapObject at index 2, the WsResult passes
        // through unchanged.
        if (vector.size() < 3) {
            return wsResult;
        }
        if (vector.get(2) == null || !(vector.get(2) instanceof SoapObject)) {
            return wsResult;
        }
        UserProfile profile = new UserProfile((SoapObject) vector.get(2));
        // The missing-profile and missing-DOB errors carry the profile, username, password and
        // user id in their data array, while the blocked-account error carries only its message.
        if (profile.missingProfileInfo) {
            return new ServiceError(ServiceError.ErrorType.LOGIN_DATA_ERROR_MISSING_PROFILE,
                    "Login data error missing profile",
                    new Object[]{profile, username, password, profile.userId});
        }
        if (profile.blockedAccount) {
            return new ServiceError(ServiceError.ErrorType.LOGIN_BLOCKED_ERROR, "Login blocked");
        }

        // The birth date must exist, format to a valid date and give an age within the range
        // AppUtils accepts; failing any of the three gives the same error.
        if (profile.dateOfBirth == null || !AppUtils.isValidDate(AppUtils.formatDate(profile.dateOfBirth)) || !AppUtils.isAgeInRange(AppUtils.formatDate(profile.dateOfBirth))) {
            return new ServiceError(ServiceError.ErrorType.LOGIN_DATA_ERROR_MISSING_DOB,
                    "Login data error missing DOB", new Object[]{profile, username, password, profile.userId});
        }

        return wsResult;
    }

    @Override
    protected Object extractResult(Object result) {
        if (!(result instanceof Vector)) {
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
        }
        Vector vector = (Vector) result;
        if (vector.size() <= 2) {
            return new ServiceError(ServiceError.ErrorType.BACKEND_ERROR, "WS RefreshCustomerLoginToken does not return correct data structure");
        }
        // With rememberMe the result is only the username, password and new token; no profile
        // check, caching or session update happens on this path.
        if (rememberMe) {
            return new Object[]{username, password, client.getAuthToken()};
        }
        SoapObject soapRes = (SoapObject) vector.get(2);
        UserProfile profile = new UserProfile(soapRes);
        if (profile.missingProfileInfo) {
            return new ServiceError(ServiceError.ErrorType.LOGIN_DATA_ERROR_MISSING_PROFILE,
                    "Login data error missing profile", new Object[]{profile, username, password, profile.userId});
        }
        if (profile.blockedAccount) {
            return new ServiceError(ServiceError.ErrorType.LOGIN_BLOCKED_ERROR, "Login blocked");
        }

        if (profile.dateOfBirth == null || !AppUtils.isValidDate(AppUtils.formatDate(profile.dateOfBirth)) || !AppUtils.isAgeInRange(AppUtils.formatDate(profile.dateOfBirth))) {
            return new ServiceError(ServiceError.ErrorType.LOGIN_DATA_ERROR_MISSING_DOB,
                    "Login data error missing DOB", new Object[]{profile, username, password, profile.userId});
        }

        // The auth token is stored in the profile's display name, which is then what gets cached
        // as the WS token. memo keeps the password for a later refresh without parameters.
        profile.setDisplayName(client.getAuthToken());
        profile.memo = password;
        CachePrefs.saveWsToken(context, profile.getDisplayName());
        CachePrefs.saveUserName(context, username);
        CachePrefs.savePassword(context, password);
        CachePrefs.saveUserId(context, profile.getUserId());
        // Session2.userProfile is replaced only after every check passes, so a rejected login
        // leaves the previous session profile in place.
        Session2.userProfile = profile;

        return new Object[]{username, password};
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (callback != null) {
            if (result instanceof UserProfile) {
                callback.onSuccess(result);
                return;
            }
            if (result instanceof ServiceError) {
                callback.onError((ServiceError)result);
                return;
            }
            if (result instanceof WsResult) {
                callback.onServerMessage((WsResult)result);
                return;
            }
            // Both Object[] success results reach the callback here.
            callback.onSuccess(result);
        }
    }
}
