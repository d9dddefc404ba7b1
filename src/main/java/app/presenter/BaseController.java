/*
 * Base for screen controllers: it ties a controller to a host view and an activity group, and
 * routes its traffic over three EventBus buses from BusProvider. Requests between controllers go
 * out on the controller bus, tagged with the group. Requests to the view-model layer go out on the
 * VM bus, tagged with this instance's identity hash. Only responses carrying that hash and group
 * come back into the error, backend-result and loaded hooks. The lifecycle order is attach, then
 * onResume to register on both buses, then detach to unregister. The class also fetches Firebase
 * Remote Config into Session2's static fields and checks them before reporting success.
 */
package app.presenter;

import android.app.Activity;
import android.os.AsyncTask;

import bus.BusProvider;

import com.brisk.jpay.R;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.renlatro.jpaymobileapp.events.ExceptionEvent;
import com.renlatro.jpaymobileapp.events.InterControllerRequestEvent;
import com.renlatro.jpaymobileapp.events.InterControllerResponseEvent;
import com.renlatro.jpaymobileapp.events.FennoTiaRequestDataEvent;
import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.exception.MissingControllerException;
import com.renlatro.jpaymobileapp.exception.NetworkException;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import cache.CachePrefs;
import app.screens.ViewContract;
import org.greenrobot.eventbus.Subscribe;
import app.fennotia.VmcEventType;
import app.fennotia.ViewModelManager;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseController {

    private static final String TAG = "d";
    /**
     * Group key that every incoming event's group is compared against. It is set by attach and
     * defaults to "activity.group.main".
     */
    protected String activityGroup;
    /**
     * Zero means no VM request has been sent yet. sendVMRequest replaces it with the identity
     * hash, and isCurrentRequest matches responses against it.
     */
    protected int controllerHashCode = 0;
    protected ViewContract host;
    /**
     * Cache of getEventTypes, filled on first use by whichever event handler runs first, so the
     * subclass array is built once.
     */
    protected ControllerEvent[] eventTypes;

    /**
     * Empty hook for subclasses. onEventAsync calls it only for responses of this group whose type
     * is in eventTypes.
     */
    protected void onControllerResponse(InterControllerResponseEvent event) {

    }

    /**
     * ASYNC mode runs dispatchRequest on a background thread rather than the poster's thread. The
     * checks run in order: fill the cache, drop other groups, then dispatch only listed types. For
     * example, a CLEAR_MENU request from group "activity.group.main" reaches a controller only if
     * that controller has the same group and lists CLEAR_MENU.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(InterControllerRequestEvent request) {

        if (this.eventTypes == null) this.eventTypes = getEventTypes();

        if (!this.activityGroup.equals(request.activityGroup)) return;

        if (AppUtils.contains(this.eventTypes, request.eventType)) {
            dispatchRequest(request);
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(InterControllerResponseEvent event) {

        if (this.eventTypes == null) this.eventTypes = getEventTypes();

        // The group is read from the original request carried inside the response, as sendResponse
        // packs it. This matches the response to the group that asked.
        if (!this.activityGroup.equals(event.requestEvent.activityGroup)) return;

        if (AppUtils.contains(this.eventTypes, event.getEventType())) {
            onControllerResponse(event);
        }
    }

    /**
     * Result handler for fetchRemoteConfig. onRemoteConfigFetched calls exactly one of the two
     * methods per fetch.
     */
    interface ConfigCallback {

        void onConfigFetched(FirebaseRemoteConfig config);

        void onConfigFailed();

    }

    // Apply config values to static variables
    private void applyRemoteConfig(FirebaseRemoteConfig mFirebaseRemoteConfig) {
        // Every fetch overwrites these Session2 statics. Firebase yields an empty string or false
        // for keys with no value, and for the fields it checks, isConfigValid's length checks then
        // reject those empty strings.
        Session2.vantivOrganizationId = mFirebaseRemoteConfig.getString(
                "android_vantiv_organization_id");
        Session2.vantivSha256Cer1 = mFirebaseRemoteConfig.getString(
                "android_vantiv_sha_256_cer_1");
        Session2.vantivSha256Cer2 = mFirebaseRemoteConfig.getString(
                "android_vantiv_sha_256_cer_2");
        Session2.vantivDfUrl = mFirebaseRemoteConfig.getString(
                "android_vantiv_df_url");
        Session2.secureUrl = mFirebaseRemoteConfig.getString(
                "android_secure_url");
        Session2.cpInHouse = mFirebaseRemoteConfig.getString(
                "android_cp_in_house");
        Session2.cpInHouseBackup = mFirebaseRemoteConfig.getString(
                "android_cp_in_house_backup");
        Session2.cpSecureServer = mFirebaseRemoteConfig.getString(
                "android_cp_secure_server");
        Session2.cpSecureServerBackup = mFirebaseRemoteConfig.getString(
                "android_cp_secure_server_backup");
        // getBoolean returns the boolean flags; getString returns the strings.
        Session2.enableFp = mFirebaseRemoteConfig.getBoolean(
                "android_enable_fp");
        Session2.maxVersion = mFirebaseRemoteConfig.getString(
                "android_max_version");
        Session2.minVersion = mFirebaseRemoteConfig.getString(
                "android_min_version");
        Session2.minOsVersion = mFirebaseRemoteConfig.getString(
                "android_min_os_version");
        Session2.maxOsVersion = mFirebaseRemoteConfig.getString(
                "android_max_os_version");
        Session2.releaseNotes = mFirebaseRemoteConfig.getString(
                "android_release_notes");
        Session2.releaseNotesVersion = mFirebaseRemoteConfig.getString(
                "android_release_notes_version");
        Session2.enableBiometrics = mFirebaseRemoteConfig.getBoolean(
                "android_enableBiometrics");
        Session2.enableWs64Bit = mFirebaseRemoteConfig.getBoolean(
                "android_enable_ws_64bit");

    }

    private void logEventType(FennoTiaResponseDataEvent response) {
        response.getEventType().ordinal();
    }

    private void onRemoteConfigFetched(FirebaseRemoteConfig mFirebaseRemoteConfig, ConfigCallback cb, Task task) {

        // A failed task leaves Session2 untouched. A successful one saves an expiration period of
        // 30 when an activity is attached, applies the values, and only then validates them. As a
        // result, an invalid set is already in Session2 when onConfigFailed runs.
        if (task.isSuccessful()) {
            if (getActivity() != null) {
                CachePrefs.saveExpirationPeriod(getActivity().getApplicationContext(), 30L);
            }
            applyRemoteConfig(mFirebaseRemoteConfig);
            if (isConfigValid()) {
                cb.onConfigFetched(mFirebaseRemoteConfig);
            }
            else {
                cb.onConfigFailed();
            }
        }
        else {
            cb.onConfigFailed();
        }
    }

    /**
     * Called from onEvent after handleErrorEvent has mapped the error, so subclasses can add
     * screen-specific handling such as ending a loading state.
     */
    public abstract void onResponseErrorHandled(FennoTiaResponseDataEvent response);

    /**
     * Called when a response has no error but carries a backend result. This takes precedence over
     * onResponseLoaded.
     */
    public abstract void onBackendResult(FennoTiaResponseDataEvent response);

    /**
     * Called for responses with neither an error nor a backend result.
     */
    public abstract void onResponseLoaded(FennoTiaResponseDataEvent response);

    public void onResume() {
        Logger.debug(BaseController.TAG, new StringBuilder().append("Controller ").append(getControllerName()).append(" OnResume").toString());
        // Registers on both buses with isRegistered guards. Repeated onResume calls therefore do
        // nothing extra, and a bus already joined in attach or in ActivityController's constructor
        // is not joined twice.
        if (!BusProvider.getInstance().vmBus().isRegistered(this)) {
            BusProvider.getInstance().vmBus().register(this);
        }
        if (!BusProvider.getInstance().controllerBus().isRegistered(this)) {
            BusProvider.getInstance().controllerBus().register(this);
        }
    }

    public void onStart() {
        Logger.debug(BaseController.TAG, new StringBuilder().append("Controller ").append(getControllerName()).append(" onStart").toString());
    }

    public void onStop() {
        Logger.debug(BaseController.TAG, new StringBuilder().append("Controller ").append(getControllerName()).append(" onStop").toString());
    }

    public void onPause() {
        Logger.debug(BaseController.TAG, new StringBuilder().append("Controller ").append(getControllerName()).append(" onPause").toString());
    }

    protected void handleErrorEvent(FennoTiaResponseDataEvent event) {
        // Maps the error type to an action. Network and timeout errors become a NetworkException
        // on the exception bus, so an ActivityController of the same group can refresh. For
        // example, the message reads "NotificationListController -
        // EVENT_VMC_GET_RECEIVE_NOTIFICATION - error " followed by the error's text. Types not
        // listed fall through with no action.
        switch (event.error.type) {
            case NO_NETWORK_ERROR:
            case TIMEOUT_ERROR:
                String message = getControllerName() + " - " + event.getEventType().toString() + " - error " + event.error.toString();
                NetworkException ne;
                // The profile is attached to the exception only when a user profile is present in
                // Session2.
                if (Session2.userProfile != null) {
                    ne = new NetworkException(Session2.userProfile, message);
                }
                else {
                    ne = new NetworkException(message);
                }
                BusProvider.getInstance().exceptionBus().post(new ExceptionEvent(ne, this.activityGroup));
                break;

            case UNKNOWN_EXCEPTION:
                // Unknown errors are wrapped in a plain Exception. ActivityController handles it
                // by showing a message if the host is resumed.
                BusProvider.getInstance().exceptionBus().post(new ExceptionEvent(new Exception(event.error.message), this.activityGroup));
                break;

            case LOGIN_DATA_ERROR_MISSING_PROFILE:
                // The three missing-data cases cast error.data to Object[], so the data must be an
                // array or null. The hooks they call are empty unless a subclass overrides them.
                onMissingProfile( (Object[]) event.error.data);
                break;

            case LOGIN_DATA_ERROR_MISSING_INMATE:
                onMissingInmate( (Object[]) event.error.data);
                break;

            case LOGIN_DATA_ERROR_MISSING_DOB:
                onMissingDob( (Object[]) event.error.data);
                break;

            case AUTO_LOGIN_NO_CREDENTIAL:
                Object errorData = event.error.data;
                // With error data, login is requested through GOTO_LOGIN_FROM_SNS carrying that
                // data. Without it, the plain login request is sent with empty params.
                if (errorData != null) {
                    sendRequest(eControllerEvent.GOTO_LOGIN_FROM_SNS, new Object[]{errorData});
                    break;
                }
                else {
                    sendRequest(eControllerEvent.GOTO_LOGIN, new Object[0]);
                    break;
                }
        }
    }

    protected void onMissingProfile(Object[] args) {
    }

    protected void onMissingInmate(Object[] args) {
    }

    protected void onMissingDob(Object[] args) {
    }

    /**
     * The default ignores every request. ActivityController overrides it to act on the types it
     * lists.
     */
    protected void dispatchRequest(InterControllerRequestEvent request) {
    }

    protected void setKeyboardInputMode(int modeFlag) {
        // The mode is boxed into params[0], where ActivityController.changeKeyboardInputMode reads
        // it back as an int.
        this.sendRequest(eControllerEvent.CHANGE_KEYBOARD_INPUT_MODE, new Object[]{modeFlag});
    }

    /**
     * Types this controller accepts. The list filters both inter-controller requests and VM
     * responses, so a subclass must list every VM event it expects a reply for.
     */
    public abstract ControllerEvent[] getEventTypes();

    /**
     * A null host throws before activityGroup is assigned, so the exception carries whatever group
     * was set earlier, which is null on the first attach. Only the VM bus is joined here; the
     * controller bus is joined in onResume.
     */
    public void attach(ViewContract host, String activityGroup) throws MissingControllerException {

        if (host == null) {
            throw new MissingControllerException(this.getControllerName(), this.activityGroup);
        }
        else {

            if (AppUtils.isEmpty(activityGroup)) {
                this.activityGroup = "activity.group.main";
            }
            else {
                this.activityGroup = activityGroup;
            }

            this.host = host;
            // Replies to requests sent before onResume (a screen's first load, while its enter
            // animation holds it short of RESUMED) reach the controller too.
            if (!BusProvider.getInstance().vmBus().isRegistered(this)) {
                BusProvider.getInstance().vmBus().register(this);
            }
            Logger.debug(BaseController.TAG, new StringBuilder().append("Controller ").append(getControllerName()).append(" onCreate").toString());
        }
    }

    public void detach() {
        Logger.debug(BaseController.TAG, new StringBuilder().append("Controller ").append(getControllerName()).append(" onDestroy").toString());
        if (BusProvider.getInstance().vmBus().isRegistered(this)) {
            BusProvider.getInstance().vmBus().unregister(this);
        }
        if (BusProvider.getInstance().controllerBus().isRegistered(this)) {
            BusProvider.getInstance().controllerBus().unregister(this);
        }
    }

    public void sendRequest(eControllerEvent eventType, Object... params) {
        // Requests carry this controller's group, so only controllers attached with the same group
        // dispatch them.
        BusProvider.getInstance().controllerBus().post(new InterControllerRequestEvent(eventType, params, this.activityGroup));
    }

    public void sendResponse(Object[] response, InterControllerRequestEvent requestEvent) {
        // The original request travels inside the response so receivers can match its group and
        // type.
        BusProvider.getInstance().controllerBus().post(new InterControllerResponseEvent(requestEvent, response));
    }

    public void sendVMRequest(VmcEventType eventType, Object... params) {
        // The identity hash is taken once, on the first VM request, and reused for all later ones.
        // Every response to this instance therefore carries the same value.
        if (this.controllerHashCode == 0) {
            this.controllerHashCode = System.identityHashCode(this);
        }
        Logger.debug(BaseController.TAG, "A VM request's sending: " + eventType.toString() + " in group " + this.activityGroup);
        BusProvider.getInstance().vmBus().post(new FennoTiaRequestDataEvent(eventType, params, this.controllerHashCode, this.activityGroup));
    }

    /**
     * POSTING mode runs this on the thread that posted the response. Responses are filtered by
     * hash, then group, then type. An accepted error goes through handleErrorEvent and then
     * onResponseErrorHandled. Otherwise, a backend result goes to onBackendResult and anything
     * else to onResponseLoaded.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(FennoTiaResponseDataEvent event) {

        if (!isCurrentRequest(event.getHashCode())) return;
        if (!this.activityGroup.equals(event.requestEvent.activityGroup)) return;
        if (this.eventTypes == null) this.eventTypes = getEventTypes();

        if (AppUtils.contains(this.eventTypes, event.getEventType())) {

            if (event.error != null) {
                handleErrorEvent(event);
                onResponseErrorHandled(event);
            }
            else if (event.backendResult != null) {
                onBackendResult(event);
            }
            else {

                logEventType(event);
                onResponseLoaded(event);
            }
        }
    }

    public String getControllerName() {
        // Uses the runtime class, so it returns the subclass's name. Subclasses may override it
        // with a fixed name.
        return BaseController.this.getClass().getSimpleName();
    }

    public Activity getActivity() {
        // Returns null while no host is attached, which is why callers such as
        // onRemoteConfigFetched check the result before using it.
        Activity activity;
        if (this.host != null) {
            activity = this.host.getActivity();
        }
        else {
            activity = null;
        }
        return activity;
    }

    public String getActivityGroup() {
        return this.activityGroup;
    }

    /**
     * Cancels, with interruption allowed, each account and notification task that exists and has
     * not finished. It then clears both manager references whether or not anything was cancelled.
     */
    public void cancelAllTasks() {
        if (ViewModelManager.accountManager != null) {
            if (ViewModelManager.accountManager.pushRegistrationTask != null) {
                if (ViewModelManager.accountManager.pushRegistrationTask.getStatus().compareTo(AsyncTask.Status.FINISHED) != 0) {
                    ViewModelManager.accountManager.pushRegistrationTask.cancel(true);
                }
            }
            if (ViewModelManager.accountManager.optedInPushTask != null) {
                if (ViewModelManager.accountManager.optedInPushTask.getStatus().compareTo(AsyncTask.Status.FINISHED) != 0) {
                    ViewModelManager.accountManager.optedInPushTask.cancel(true);
                }
            }
            if (ViewModelManager.accountManager.accountUpdateTask != null) {
                if (ViewModelManager.accountManager.accountUpdateTask.getStatus().compareTo(AsyncTask.Status.FINISHED) != 0) {
                    ViewModelManager.accountManager.accountUpdateTask.cancel(true);
                }
            }
            if (ViewModelManager.accountManager.contactListTask != null) {
                if (ViewModelManager.accountManager.contactListTask.getStatus().compareTo(AsyncTask.Status.FINISHED) != 0) {
                    ViewModelManager.accountManager.contactListTask.cancel(true);
                }
            }
            if (ViewModelManager.accountManager.availableProductsTask != null) {
                if (ViewModelManager.accountManager.availableProductsTask.getStatus().compareTo(AsyncTask.Status.FINISHED) != 0) {
                    ViewModelManager.accountManager.availableProductsTask.cancel(true);
                }
            }
        }

        if (ViewModelManager.notificationManager != null) {
            if (ViewModelManager.notificationManager.pushCountTask != null) {
                if (ViewModelManager.notificationManager.pushCountTask.getStatus().compareTo(AsyncTask.Status.FINISHED) != 0) {
                    ViewModelManager.notificationManager.pushCountTask.cancel(true);
                }
            }
        }
        ViewModelManager.accountManager = null;
        ViewModelManager.notificationManager = null;
    }

    public boolean isConfigValid() {
        // Checks seven fields. All must be non-null; the two Cer values must be exactly 64
        // characters, cpSecureServer and cpInHouse exactly 44, and the other three non-empty. The
        // null checks come first and && short-circuits, so length() is only reached on non-null
        // strings.
        return Session2.vantivSha256Cer1 != null &&
                Session2.vantivSha256Cer2 != null &&
                Session2.cpSecureServer != null &&
                Session2.vantivOrganizationId != null &&
                Session2.vantivDfUrl != null &&
                Session2.secureUrl != null &&
                Session2.cpInHouse != null && Session2.vantivSha256Cer1.length() == 64 &&
                Session2.vantivSha256Cer2.length() == 64 &&
                Session2.cpSecureServer.length() == 44 &&
                Session2.vantivOrganizationId.length() != 0 &&
                Session2.vantivDfUrl.length() != 0 &&
                Session2.secureUrl.length() != 0 &&
                Session2.cpInHouse.length() == 44;
    }

    /**
     * True only when the response carries the hash this controller sent. This is how other
     * controllers' responses on the shared VM bus are dropped.
     */
    public boolean isCurrentRequest(int hashCode) {
        return this.controllerHashCode == hashCode;
    }

    //========================================
    // Fetch Firebase remote config values
    //========================================
    public void fetchRemoteConfig(ConfigCallback cb) {

        // Settings and defaults are applied to the shared instance before each fetch: a minimum
        // fetch interval of 3 seconds and defaults from the remote_config_defaults XML. The
        // completion listener, which Play services tasks run on the main thread, passes the result
        // to onRemoteConfigFetched.
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchInterval(3L)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(task -> BaseController.this.onRemoteConfigFetched(mFirebaseRemoteConfig, cb, task));
    }

}
