/*
 * Drives app startup and login for a HomeFragment host. runStartupCheck may fetch remote config
 * and ask the server whether it is under maintenance; a successful answer opens the maintenance
 * screen, while a failed one moves on to a crash check and then to loading stored login data. That
 * data leads to remote config, then either auto login or a login with the stored profile's email
 * and memo. A successful login starts four counted follow-up requests on a LoadingHelper, whose
 * all-completed callback clears the static account and notification managers and finishes login
 * with the stored product. Responses arrive in onResponseLoaded, failures in onBackendResult or
 * onResponseErrorHandled, and most failures fall back to pushing screens keyed by targetScreen.
 */
package app.presenter;

import android.os.Build;
import android.util.Log;

import com.renlatro.jpaymobileapp.checkservermaintain.ServerMaintainScreen;
import com.renlatro.jpaymobileapp.events.InterControllerRequestEvent;
import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.models.soapobjects.InmateAvailableProduct;
import com.renlatro.jpaymobileapp.pushnotifications.NotificationTopics;

import app.device.BadgeCounts;
import cache.CachePrefs;
import app.device.LoginResult;
import app.inmate.payment.UserProfile;
import app.screens.HomeFragment;
import app.ui.AppUpdateHelper;
import app.ui.OsVersionDialogs;
import app.fennotia.ViewModelManager;
import app.fennotia.VmcEventType;

import service.ServiceError;

import app.util.AppUtils;
import app.util.LoadingHelper;
import app.util.Session2;

/**
 * IntroController - Login and app startup flow.
 */
public class IntroController extends OffenderMenuScreen {

    private static final String screenId = "t";
    /**
     * Set from the inmate-product response by storeInmateProduct and handed to
     * AppUtils.finishLogin in clearSessionAndContinue; it stays null if that response never
     * arrived or carried no data.
     */
    private InmateAvailableProduct inmateProduct;
    /**
     * Menu key that decides where navigation lands: showMainMenu uses the plain main-menu entry
     * when it is null or empty, and reloadCurrentScreen and showDefaultScreen pass it on as given.
     */
    private String targetScreen;
    /**
     * Created fresh in initLoaderAndSubscribe when a login response arrives and null before that,
     * so the completeTask call in onResponseLoaded expects the counted responses to come after a
     * login response.
     */
    private LoadingHelper loader;

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    public String getControllerName() {
        return screenId;
    }

    @Override
    public ControllerEvent[] getEventTypes() {
        // Every VmcEventType listed here has a case in onResponseLoaded;
        // SHOW_LOGIN_LOADING_AT_INTRO is the one eControllerEvent entry and has none there.
        return new ControllerEvent[]{
            eControllerEvent.SHOW_LOGIN_LOADING_AT_INTRO,
            VmcEventType.EVENT_VMC_REQUEST_AUTO_LOGIN,
            VmcEventType.EVENT_VMC_UPDATE_DOB,
            VmcEventType.EVENT_VMC_GET_PUSH_NOTIFICATION_COUNT,
            VmcEventType.EVENT_VMC_LOAD_CURRENT_USER_LOGIN_DATA_LOCALLY,
            VmcEventType.EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT,
            VmcEventType.EVENT_VMC_CHECK_USER_ACCOUNT_UPDATE,
            VmcEventType.EVENT_VMC_REFRESH_CONTACT_LIST,
            VmcEventType.EVENT_VMC_GET_LIMITED_CITIZEN_ACCOUNT_USR_PWD,
            VmcEventType.EVENT_VMC_REQUEST_LOGIN,
            VmcEventType.EVENT_VMC_GET_OPTED_IN_FOR_PUSH_NOTIFICATION_BY_USER,
            VmcEventType.EVENT_VMC_CHECK_SERVER_IS_MAINTAIN
        };
    }

    @Override
    public void showMainMenu() {
        // The OS check runs only when CachePrefs has not recorded the OS update notice as shown.
        if(!CachePrefs.isOsUpdateShown(getActivity())){
            checkOsVersion();
        }
        sendRequest(eControllerEvent.CLEAR_MENU, new Object[]{"menu.mainmenu"});
        // A null or empty targetScreen gets the default main-menu entry; any other key builds a
        // main menu aimed at that screen.
        sendRequest(eControllerEvent.PUSH_FRAGMENT,
                AppUtils.isNullOrEmpty(targetScreen) ?
                    ((HomeFragment) host).mainMenuEntry() :
                        ((HomeFragment) host).buildMainMenu(targetScreen));
    }


    public void setTargetScreen(String targetScreen){
        this.targetScreen = targetScreen;
    }

    public void pushScreen(String targetScreen){
        // Pushes the login menu built for the given key; reloadCurrentScreen and
        // handleAutoLoginResult call it with targetScreen.
        sendRequest(eControllerEvent.PUSH_FRAGMENT, ((HomeFragment) host).buildLoginMenu(targetScreen));
    }


    @Override
    public void onResponseLoaded(FennoTiaResponseDataEvent res) {
        // Each event is routed to its handler first, and the shared loader is ticked afterwards
        // for the counted events.
        switch (res.getEventType()) {
            case EVENT_VMC_REQUEST_AUTO_LOGIN:
                handleAutoLoginResult(res);
                break;
            case EVENT_VMC_UPDATE_DOB:
                requestAutoLoginFromEvent(res);
                break;
            case EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT:
                storeInmateProduct(res);
                break;
            case EVENT_VMC_GET_PUSH_NOTIFICATION_COUNT:
                saveCoordinates(res);
                break;
            case EVENT_VMC_CHECK_USER_ACCOUNT_UPDATE:
                handleAccountUpdateResult(res);
                break;
            case EVENT_VMC_CHECK_SERVER_IS_MAINTAIN:
                showMaintenanceScreen();
                break;
            case EVENT_VMC_REFRESH_CONTACT_LIST:
                openUpdatePrompt();
                break;

            case EVENT_VMC_GET_LIMITED_CITIZEN_ACCOUNT_USR_PWD:
                ignoreEvent(res);
                break;

            case EVENT_VMC_REQUEST_LOGIN:
                initLoaderAndSubscribe();
                break;
            case EVENT_VMC_LOAD_CURRENT_USER_LOGIN_DATA_LOCALLY:
                handleRemoteConfig(res);
                break;
            case EVENT_VMC_GET_OPTED_IN_FOR_PUSH_NOTIFICATION_BY_USER:
                savePushSettings(res);
                break;
        }

        // Auto login, DOB update, local login-data load, maintenance check and login itself come
        // before the counted follow-ups, so they complete no loader task; every other event
        // completes one. Handlers run before this point, so handleAccountUpdateResult can add the
        // contact-refresh task before the account-update task is completed here.
        if(res.getEventType() != VmcEventType.EVENT_VMC_REQUEST_AUTO_LOGIN &&
                res.getEventType() != VmcEventType.EVENT_VMC_UPDATE_DOB &&
                res.getEventType() != VmcEventType.EVENT_VMC_LOAD_CURRENT_USER_LOGIN_DATA_LOCALLY &&
                res.getEventType() != VmcEventType.EVENT_VMC_CHECK_SERVER_IS_MAINTAIN &&
                res.getEventType() != VmcEventType.EVENT_VMC_REQUEST_LOGIN
        ){
            loader.completeTask();
        }
    }



    private void showDefaultScreen(){
        // Delayed push by menu name, unlike reloadCurrentScreen, which builds the login menu.
        showScreenByName(targetScreen);
    }

    private void reloadCurrentScreen(){
        // Fallback used after most failures: pushes the login menu for targetScreen.
        pushScreen(targetScreen);
    }

    @Override
    public void onBackendResult(FennoTiaResponseDataEvent ev) {
        // Failures cancel all pending tasks except for the four flow-level events, so a failed
        // follow-up abandons the counted batch; unlike onResponseLoaded, the maintenance check is
        // not exempt here.
        if(ev.getEventType() != VmcEventType.EVENT_VMC_REQUEST_AUTO_LOGIN &&
                ev.getEventType() != VmcEventType.EVENT_VMC_UPDATE_DOB &&
                ev.getEventType() != VmcEventType.EVENT_VMC_LOAD_CURRENT_USER_LOGIN_DATA_LOCALLY &&
                ev.getEventType() != VmcEventType.EVENT_VMC_REQUEST_LOGIN
        ){
            cancelAllTasks();
        }
        // A failed maintenance check proceeds with normal startup, failed follow-ups fall back to
        // the default or login screen, and a failed push-count request sends an inmate-product
        // request.
        switch (ev.getEventType()) {
            case EVENT_VMC_CHECK_SERVER_IS_MAINTAIN:
                showCurrentScreen();
                break;
            case EVENT_VMC_REQUEST_AUTO_LOGIN:
                reloadCurrentScreen();
                break;
            case EVENT_VMC_UPDATE_DOB:
                handleDobUpdateError(ev);
                break;
            case EVENT_VMC_GET_PUSH_NOTIFICATION_COUNT:
                requestInmateProductCount();
                break;
            case EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT:
            case EVENT_VMC_CHECK_USER_ACCOUNT_UPDATE:
            case EVENT_VMC_REFRESH_CONTACT_LIST:
                reloadContacts();
                break;
            case EVENT_VMC_GET_LIMITED_CITIZEN_ACCOUNT_USR_PWD:
            case EVENT_VMC_REQUEST_LOGIN:
            case EVENT_VMC_GET_OPTED_IN_FOR_PUSH_NOTIFICATION_BY_USER:
                reloadCurrentScreen();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseErrorHandled(FennoTiaResponseDataEvent ev) {
        // Same cancellation rule as onBackendResult: the four flow-level events keep the loader's
        // tasks, and everything else cancels them.
        if(ev.getEventType() != VmcEventType.EVENT_VMC_REQUEST_AUTO_LOGIN &&
                ev.getEventType() != VmcEventType.EVENT_VMC_UPDATE_DOB && ev.getEventType() != VmcEventType.EVENT_VMC_LOAD_CURRENT_USER_LOGIN_DATA_LOCALLY &&
                ev.getEventType() != VmcEventType.EVENT_VMC_REQUEST_LOGIN ){

            cancelAllTasks();
        }
        switch (ev.getEventType()) {
            case EVENT_VMC_CHECK_SERVER_IS_MAINTAIN:
                showCurrentScreen();
                break;
            case EVENT_VMC_REQUEST_AUTO_LOGIN:
                // These four auto-login error types return with no navigation; any other type
                // pushes the login menu for targetScreen. The return leaves the whole method, not
                // just the inner switch.
                switch(ev.error.type) {
                    case AUTO_LOGIN_NO_CREDENTIAL:
                    case LOGIN_DATA_ERROR_MISSING_DOB:
                    case LOGIN_DATA_ERROR_MISSING_INMATE:
                    case LOGIN_DATA_ERROR_MISSING_PROFILE:
                        return;

                    default:
                        reloadCurrentScreen();
                        return;
                }
            case EVENT_VMC_UPDATE_DOB:
                handleDobUpdateError(ev);
                break;
            case EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT:
            case EVENT_VMC_CHECK_USER_ACCOUNT_UPDATE:
            case EVENT_VMC_REFRESH_CONTACT_LIST:
                reloadContacts();
                break;
            case EVENT_VMC_GET_PUSH_NOTIFICATION_COUNT:
                requestInmateProductCount();
                break;
            // A handled failure of the local login-data load goes back to the login menu;
            // onBackendResult has no case for this event.
            case EVENT_VMC_LOAD_CURRENT_USER_LOGIN_DATA_LOCALLY:
                reloadScreen();
                break;
            case EVENT_VMC_GET_LIMITED_CITIZEN_ACCOUNT_USR_PWD:
            case EVENT_VMC_REQUEST_LOGIN:
            case EVENT_VMC_GET_OPTED_IN_FOR_PUSH_NOTIFICATION_BY_USER:
                reloadCurrentScreen();
                break;
            default:
                break;
        }
    }

    private void handleAutoLoginResult(FennoTiaResponseDataEvent res) {
        // The logged-in flag is set before branching, so it holds on both paths.
        AppUtils.setLoggedIn(true);
        // With auto login enabled the login menu is pushed directly; otherwise stored login data
        // is loaded, and its response goes to handleRemoteConfig.
        if(AppUtils.isAutoLoginEnabled()){
            pushScreen(targetScreen);
        }else{
            loadLoginDataLocally();
        }
    }

    private void requestAutoLogin(String fn, String ln){
        sendVMRequest(VmcEventType.EVENT_VMC_REQUEST_AUTO_LOGIN, fn, ln);
    }

    private void openUpdatePrompt(){
        // Runs when the contact-list refresh succeeds, continuing with the session's user profile.
        AppUtils.continueAfterContactRefresh(Session2.userProfile, getActivity());
    }
    private void loadLoginDataLocally(){
        sendVMRequest(VmcEventType.EVENT_VMC_LOAD_CURRENT_USER_LOGIN_DATA_LOCALLY);
    }
    private void requestPushNotificationCount(int userId){
        // The response data is read by saveCoordinates as an int array of badge counts.
        sendVMRequest(VmcEventType.EVENT_VMC_GET_PUSH_NOTIFICATION_COUNT, userId);
    }

    private void requestInmateAvailableProduct(int accountId, String email){
        sendVMRequest(VmcEventType.EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT, accountId, email);
    }

    private void requestContactListRefresh(int accountId, String email){
        // Only sent from handleAccountUpdateResult, after that branch has added a loader task for
        // it.
        sendVMRequest(VmcEventType.EVENT_VMC_REFRESH_CONTACT_LIST, accountId, email);
    }

    private void requestLogin(String username, String password){
        // username and password come from the stored profile's emailAddress and memo in
        // handleRemoteConfig.
        sendVMRequest(VmcEventType.EVENT_VMC_REQUEST_LOGIN, username, password);
    }
    private void checkOsVersionAndAutoLogin(){
        // The OS check runs before the auto-login request, which here carries no name parameters,
        // unlike requestAutoLogin.
        checkOsVersion();
        sendVMRequest(VmcEventType.EVENT_VMC_REQUEST_AUTO_LOGIN);
    }
     private void requestAutoLoginFromEvent(FennoTiaResponseDataEvent res){
        // Parameters of the DOB-update request behind this response; requestUpdateDob sent dob,
        // tag, source, so positions 1 and 2 hold tag and source, which are forwarded as the two
        // auto-login arguments.
        Object[] data = res.requestEvent.params;
         requestAutoLogin((String)data[1], (String) data[2]);
    }

    private void requestInmateProductCount(){
        // This requests the available product, not a count, for the session user's id and email.
        requestInmateAvailableProduct(Session2.userProfile.userId, Session2.userProfile.emailAddress);
    }

    private void requestAccountUpdateCheck(int userId){
        // The response goes to handleAccountUpdateResult, which expects a Boolean in its data.
        sendVMRequest(VmcEventType.EVENT_VMC_CHECK_USER_ACCOUNT_UPDATE, userId);
    }
    private void reloadScreen(){
        reloadCurrentScreen();
    }

    private void showCurrentScreen(){
        // Runs when the maintenance check fails: a recorded crash shows the issue report,
        // otherwise stored login data is loaded.
        checkCrashState();
    }

    private void showMaintenanceScreen(){
        // A successful maintenance-check response means the server is under maintenance, so
        // pending tasks are cancelled and the maintenance screen takes over.
        cancelAllTasks();
        ServerMaintainScreen.start(getActivity());
    }
    private void initLoaderAndSubscribe(){
        // A new helper per login response discards any count left from an earlier attempt.
        loader = new LoadingHelper();

        // The follow-up requests start once the login data has been loaded.
        AppUtils.fetchLoginData(getActivity(), result -> onLoginDataReceived(result));
    }

    /**
     * Runs the server maintenance check when it is required, otherwise
     * shows the login screen.
     */
    public void runStartupCheck(){
        // The check asks the configured server, so the remote config is fetched first when its
        // values are not loaded yet; if that fails the login screen is shown.
        if(getActivity() != null && !isConfigValid()){
            // Once the config arrives, the whole check runs again from the top.
            fetchRemoteConfig(new ConfigCallback() {
                @Override
                public void onConfigFetched(com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig) {
                    runStartupCheck();
                }

                @Override
                public void onConfigFailed() {
                    reloadCurrentScreen();
                }
            });
            return;
        }
        // Without an activity, or when no maintenance check is needed, the login menu for
        // targetScreen is pushed instead.
        if(getActivity() != null && AppUtils.shouldCheckServerMaintenance(getActivity())){
            requestServerMaintenanceCheck();
            return;
        }
        reloadCurrentScreen();

    }

    public void requestServerMaintenanceCheck(){
        // A successful response opens the maintenance screen; a failed one continues to
        // checkCrashState.
        sendVMRequest(VmcEventType.EVENT_VMC_CHECK_SERVER_IS_MAINTAIN);
    }

    private void checkCrashState(){
        if(CachePrefs.hasAppCrashed(getActivity())){
               showCrashReport();
        }else{
               loadLoginDataLocally();
        }
    }
    private void showCrashReport(){
               ((HomeFragment)host).reportIssue();
    }
    /**
     * Compares the device's Android OS version against the configured minimum.
     * An older OS gets a warning unless it was shown before; otherwise the
     * app update check runs.
     */
    private void checkOsVersion() {
        // RELEASE is the user-visible Android version string, compared below by
        // AppUtils.compareVersions against the session's minimum.
        String currentVersion = String.valueOf(Build.VERSION.RELEASE);
        String minVersion = Session2.minOsVersion;

        Log.v("OsVersion", "Current Android OS version " + currentVersion + ", Min Android OS version " + minVersion);

        // The warning is raised only when it has not been shown yet and the device is below the
        // minimum; otherwise the update check runs, so once the warning has been shown, an old
        // device gets the update check instead.
        if(!CachePrefs.isOsWarningShown(getActivity()) && AppUtils.compareVersions(currentVersion, minVersion) < 0){
            new OsVersionDialogs().sendOsCheckEvent();
        }else {
            AppUpdateHelper helper = new AppUpdateHelper();
            helper.checkForUpdate(getActivity());
        }
    }

    /**
     * Registered as the loader's all-completed callback in onLoginDataReceived; it clears both
     * static managers, drops the loading indicator and finishes login with whatever inmateProduct
     * holds.
     */
    private void clearSessionAndContinue(){
        ViewModelManager.accountManager = null;
        ViewModelManager.notificationManager = null;
        ((HomeFragment) host).dismissLoading();
        AppUtils.finishLogin(this, inmateProduct);
    }

    private void onLoginDataReceived(LoginResult res) {
        // Each request is counted; when all have answered, the login is finished.
        loader.addTask();
        // Only this request takes its ids from the LoginResult; the next three read
        // Session2.userProfile, which therefore has to be set when this callback runs.
        requestOptedInPushStatus(res.userId, res.userAccountId, res.userName);
        loader.addTask();
        requestAccountUpdateCheck(Session2.userProfile.userId);
        loader.addTask();
        requestPushNotificationCount(Session2.userProfile.userId);
        loader.addTask();
        UserProfile profile = Session2.userProfile;
        requestInmateAvailableProduct(profile.userId, profile.emailAddress);

        // The completion callback is registered after all four tasks have been added.
        loader.setOnAllCompleted(this::clearSessionAndContinue);
    }

    private void requestOptedInPushStatus(int offenderId, int accountId, String jaiUserKey){
        sendVMRequest(VmcEventType.EVENT_VMC_GET_OPTED_IN_FOR_PUSH_NOTIFICATION_BY_USER, offenderId, accountId, jaiUserKey);
    }
    @Override
    protected void onMissingDob(Object[] optionalData){
        ((HomeFragment)host).dismissLoading();
        // Position 1 is read as the date-picker tag and position 2 as its source.
        String tag = (String) optionalData[1];
        String source = (String) optionalData[2];
        ((HomeFragment)host).showDatePicker(tag, source);
    }

    @Override
    protected void onMissingInmate(Object[] optionalData){
        ((HomeFragment)host).dismissLoading();
        // With two or fewer elements nothing is pushed, though the loading indicator is already
        // dismissed; position 0 supplies the menu index.
        if(optionalData.length > 2) {
            String menuTitle = (String) optionalData[1];
            String menuTag = (String) optionalData[2];
            pushFragmentWithIndex(menuTitle, menuTag, (Integer) optionalData[0]);
        }
    }
    @Override
    protected void onMissingProfile(Object[] optionalData){
        ((HomeFragment)host).dismissLoading();
        String menuTitle = (String) optionalData[1];
        String menuTag = (String) optionalData[2];
        // optionalData is {profile, username, password, user id} from RefreshLoginTokenTask; the
        // user id is at index 3.
        pushFragmentWithTab(menuTitle, menuTag, (Integer) optionalData[3]);
    }

    /**
     * Validates the birthdate entered; if it is not accepted an error
     * message is shown and the date picker opens again.
     * @param year Entered year
     * @param month Entered month
     * @param day Entered day
     * @param tag Tag passed on to the update request and the date picker
     * @param source Source passed on to the update request and the date picker
     */
    public void validateDobAndUpdate(int year, int month, int day, String tag, String source){
         // Month and day are zero-padded and used as given, so 1990, 3, 7 becomes "1990-03-07".
         String strDate = year + "-" + String.format("%02d", month) + "-" + String.format("%02d", day);

        // Both the date check and the age check must pass; on failure the picker reopens with the
        // same tag and source.
        if(AppUtils.isValidDate(strDate) && AppUtils.isAllowedAge(strDate)){
            ((HomeFragment)host).showProgress();
            requestUpdateDob(tag, source,strDate);
        }else{
            ((HomeFragment)host).showAgeRestrictionError();
            ((HomeFragment)host).showDatePicker(tag, source);
        }
    }
    /**
     * Requests a DOB update via the ViewModelController.
     */
    private void requestUpdateDob(String tag, String source,  String dob){
        // Parameters go in the order dob, tag, source; requestAutoLoginFromEvent reads tag and
        // source back by position, so this order must stay.
        sendVMRequest(VmcEventType.EVENT_VMC_UPDATE_DOB, dob, tag, source);
    }

    /**
     * Handles DOB update error.
     */
    private void handleDobUpdateError(FennoTiaResponseDataEvent res){
        ((HomeFragment)host).dismissLoading();

        // A null error, or any type other than no-network or timeout, gets the generic error.
        if(res.error != null && (res.error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || res.error.type == ServiceError.ErrorType.TIMEOUT_ERROR)){
            ((HomeFragment)host).showNoInternetDialog();
        }else{
            ((HomeFragment)host).showGenericError(getActivity().getApplicationContext());
        }
    }

    private void handleAccountUpdateResult(FennoTiaResponseDataEvent res){
        // Null or non-Boolean data abandons the batch and returns to the login menu; the Boolean
        // value itself is not inspected, so true and false both go on to the contact refresh.
        if(res.data == null || !(res.data instanceof Boolean)) {
            cancelAllTasks();
            pushScreen(targetScreen);
            return;
        }
        // The task is added before onResponseLoaded completes this event's task, so the refresh is
        // counted while the batch is still open.
        loader.addTask();
        UserProfile profile = Session2.userProfile;
        requestContactListRefresh(profile.userId, profile.emailAddress);
    }

    private void reloadContacts(){
        showDefaultScreen();
    }

    /**
     * Stores the available inmate product.
     * @param res FennoTiaResponseDataEvent
     */
    private void storeInmateProduct(FennoTiaResponseDataEvent res){
        // A null product cancels the batch and hands control to AppUtils.onNoInmateProduct;
        // onResponseLoaded still calls completeTask afterwards.
        inmateProduct = (InmateAvailableProduct) res.data;
        if(inmateProduct == null){
            cancelAllTasks();
            AppUtils.onNoInmateProduct(getActivity());
        }
    }

    private void handleRemoteConfig(FennoTiaResponseDataEvent event) {
        // Only a Boolean false shows the default screen; true, null or any other data goes on to
        // fetch remote config.
        if (event.data instanceof Boolean && (boolean) event.data == false) {
            showDefaultScreen();
        } else {
            fetchRemoteConfig(new ConfigCallback() {
                @Override
                public void onConfigFetched(com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig) {

                    // With auto login enabled the OS check runs and auto login is requested;
                    // otherwise login uses the profile's emailAddress and memo as username and
                    // password.
                    if (AppUtils.isAutoLoginEnabled()) {
                        checkOsVersionAndAutoLogin();
                    } else {
                        UserProfile profile = Session2.userProfile;
                        requestLogin(profile.emailAddress, profile.memo);
                    }
                }

                @Override
                public void onConfigFailed() {
                    reloadCurrentScreen();
                }
            });
        }
    }

    /**
     * No-op, though onResponseLoaded still completes a loader task for this event.
     */
    private void ignoreEvent(FennoTiaResponseDataEvent res){

    }

    private void savePushSettings(FennoTiaResponseDataEvent res){
        // res.data is read as an Object array of three Booleans, news, payments and reminders,
        // stored in that order.
        CachePrefs.setNewsNotificationEnabled(getActivity(), (Boolean) ((Object[])res.data)[0]);
        CachePrefs.setPaymentsNotificationEnabled(getActivity(), (Boolean) ((Object[])res.data)[1]);
        CachePrefs.setRemindersNotificationEnabled(getActivity(), (Boolean) ((Object[])res.data)[2]);
        // The news flag also drives the news-and-promotions topic subscription; the other two
        // flags are only stored.
        if((Boolean) ((Object[])res.data)[0]){
            NotificationTopics.subscribeNewsAndPromotions(getActivity());
        }else{
            NotificationTopics.unsubscribeNewsAndPromotions();

        }
    }

    private void saveCoordinates(FennoTiaResponseDataEvent res){
        // Without a session profile the batch is cancelled and the default screen is shown instead
        // of storing counts.
        if(Session2.userProfile==null){
            cancelAllTasks();
            showDefaultScreen();
            return;
        }
        // Elements 1 and 2 of the int array feed BadgeCounts; element 0 is not used.
        BadgeCounts count = new BadgeCounts(((int[]) res.data)[1], ((int[]) res.data)[2]);
        CachePrefs.saveNotificationCount(((HomeFragment)host).getActivity(), count);
    }

    /**
     * Inter-controller requests are ignored by this controller.
     */
    @Override
    protected void dispatchRequest(InterControllerRequestEvent req) {

    }

    private void showScreenByName(String menuKey) {
        ((HomeFragment) host).pushScreenDelayed(menuKey);
    }

    private void pushFragmentWithIndex(String menuTitle, String menuTag, int menuIndex){
        // Builds the register menu with the index passed from onMissingInmate.
        sendRequest(eControllerEvent.PUSH_FRAGMENT, ((HomeFragment)host).buildRegisterMenu(menuTitle, menuTag, menuIndex));
    }

    private void pushFragmentWithTab(String menuTitle, String menuTag, int menuIndex){
        // Builds the register detail menu with the index passed from onMissingProfile.
        sendRequest(eControllerEvent.PUSH_FRAGMENT, ((HomeFragment)host).buildRegisterDetailMenu(menuTitle, menuTag, menuIndex));
    }
}
