/*
 * Runs the login screen's controller side. It checks the email and password and sends a login
 * request. After a successful login it sends five follow-up backend requests, counts their
 * completions with a LoadingHelper, and then offers biometric sign-in before completing the login.
 * Backend replies arrive through onResponseLoaded, onResponseErrorHandled and onBackendResult,
 * which switch on the event type and hand off to small handlers that update cached preferences,
 * the session and the host screen. Every screen action goes through the host cast to
 * LoginFragment, so the host must be of that type. The biometric part chains two dialogs into a
 * BiometricPrompt whose callback either completes the login or logs in again with stored
 * credentials.
 */
package app.presenter;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.models.soapobjects.InmateAvailableProduct;
import com.renlatro.jpaymobileapp.pushnotifications.NotificationTopics;

import app.biometric.BiometricSupport;
import app.device.BadgeCounts;
import cache.CachePrefs;
import app.device.LoginResult;
import app.inmate.payment.UserProfile;
import service.ServiceError;
import app.screens.LoginFragment;
import app.ui.AppUpdateHelper;
import app.ui.OsVersionDialogs;
import app.util.AppState;
import app.util.AppUtils;
import app.util.LoadingHelper;
import app.util.Logger;
import app.util.Session2;
import app.fennotia.VmcEventType;
import app.fennotia.ViewModelManager;

import java.util.concurrent.Executor;

/**
 * Holds the state shared across one login attempt: the product fetched after login, the prompt
 * being shown and the task counter. The onMissing* overrides receive the missing-data cases from
 * the OffenderMenuScreen base.
 */
public class BiometricLoginFragment extends OffenderMenuScreen {

    /**
     * Replaced by each createBiometricPrompt call; onBiometricConfirm then authenticates with the
     * prompt that call just stored.
     */
    private BiometricPrompt biometricPrompt;
    /**
     * Created only in startBiometricLogin, after a successful login. onBiometricData and
     * handleAccountCheck add tasks to it and onResponseLoaded completes them, so the follow-up
     * replies depend on it having been created first.
     */
    private LoadingHelper loader;
    /**
     * Returned by getTitle and passed into the register entry pushed for a missing inmate.
     */
    private String title;
    /**
     * Stays null until the inmate product reply succeeds; every completeLogin call in this class
     * passes it on as it is.
     */
    private InmateAvailableProduct availableProduct;
    /**
     * When null or empty, showMainMenu pushes the plain main menu entry; otherwise it pushes the
     * entry the host builds for this route.
     */
    private String pendingRoute;

    public void setPendingRoute(String pendingRoute) {
        this.pendingRoute = pendingRoute;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void openDefaultFragment() {
        // Sends a PUSH_FRAGMENT request with the host's forgot-password menu entry.
        pushDefaultFragment();
    }

    public void openAccountHelp() {
        // Sends a PUSH_FRAGMENT request with the host's register menu entry.
        sendRequest(eControllerEvent.PUSH_FRAGMENT, ((LoginFragment) host).getRegisterMenuEntry());
    }

    public void fetchRemoteConfig() {
        // Loading is dismissed on both outcomes. Only a failure also shows the fetch-data error,
        // and no login follows, unlike the callback in submitLogin.
        this.fetchRemoteConfig(new BaseController.ConfigCallback() {
            @Override
            public void onConfigFailed() {
                ((LoginFragment) host).dismissLoading();
                ((LoginFragment) host).showFetchDataError();
            }

            @Override
            public void onConfigFetched(com.google.firebase.remoteconfig.FirebaseRemoteConfig config) {
                ((LoginFragment) host).dismissLoading();
            }
        });
    }

    public void submitDob(int year, int month, int day, String username, String password) {

        // Builds a year-month-day string with zero-padded month and day. For example, 1990, 3, 7
        // gives "1990-03-07"; the year is not padded.
        String dob = year + "-" + String.format("%02d", month) + "-" + String.format("%02d", day);
        // Both the date check and the age limit must pass. On failure the picker reopens with the
        // same credentials so the user can pick again.
        if (AppUtils.isValidDate(dob) && AppUtils.isAllowedAge(dob)) {
            ((LoginFragment) host).showProgress();
            // A successful reply reaches handleLoginRequest, which logs in again with these
            // credentials.
            requestUpdateDob(username, password, dob);
        } else {
            ((LoginFragment) host).showAgeRestrictionError();
            ((LoginFragment) host).showDatePicker(username, password);
        }
    }

    @Override
    public ControllerEvent[] getEventTypes() {
        // Nine event types; each response callback below switches over exactly these.
        return new ControllerEvent[]{
                VmcEventType.EVENT_VMC_REQUEST_LOGIN,
                VmcEventType.EVENT_VMC_UPDATE_DOB,
                VmcEventType.EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT,
                VmcEventType.EVENT_VMC_GET_PUSH_NOTIFICATION_COUNT,
                VmcEventType.EVENT_VMC_REFRESH_CONTACT_LIST,
                VmcEventType.EVENT_VMC_CHECK_USER_ACCOUNT_UPDATE,
                VmcEventType.EVENT_VMC_GET_LIMITED_CITIZEN_ACCOUNT_USR_PWD,
                VmcEventType.EVENT_VMC_REGISTER_PUSH_NOTIFICATION_USER_BY_TOKEN,
                VmcEventType.EVENT_VMC_GET_OPTED_IN_FOR_PUSH_NOTIFICATION_BY_USER
        };
    }

    @Override
    public void onBackendResult(FennoTiaResponseDataEvent response) {
        // Login and DOB update are sent outside the loader's counted tasks, so only the follow-up
        // events cancel the pending tasks here.
        if (response.getEventType() != VmcEventType.EVENT_VMC_REQUEST_LOGIN &&
                response.getEventType() != VmcEventType.EVENT_VMC_UPDATE_DOB) {
            cancelAllTasks();
        }
        switch (response.getEventType()) {
            case EVENT_VMC_UPDATE_DOB:
                // A backend failure of the DOB update shows the DOB update error, not the generic
                // dialog.
                onAccountUpdated();
                break;
            case EVENT_VMC_GET_PUSH_NOTIFICATION_COUNT:
                // A failed notification count does not stop the flow; another available-products
                // request is sent.
                requestAvailableProducts();
                break;
            case EVENT_VMC_REQUEST_LOGIN:
            case EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT:
            case EVENT_VMC_CHECK_USER_ACCOUNT_UPDATE:
            case EVENT_VMC_REFRESH_CONTACT_LIST:
            case EVENT_VMC_GET_LIMITED_CITIZEN_ACCOUNT_USR_PWD:
            case EVENT_VMC_REGISTER_PUSH_NOTIFICATION_USER_BY_TOKEN:
            case EVENT_VMC_GET_OPTED_IN_FOR_PUSH_NOTIFICATION_BY_USER:
                // Every other event ends in the generic web-service error with the login6 code
                // appended.
                showError(getActivity().getApplicationContext(),
                        BiometricLoginFragment.class.getSimpleName(),
                        getActivity().getResources().getString(R.string.generic_ws_err),
                        "",
                        getActivity().getResources().getString(R.string.generic_ws_err_code_login6));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseErrorHandled(FennoTiaResponseDataEvent response) {
        // Same cancel rule as in onBackendResult: login and DOB update are not counted tasks.
        if (response.getEventType() != VmcEventType.EVENT_VMC_REQUEST_LOGIN &&
                response.getEventType() != VmcEventType.EVENT_VMC_UPDATE_DOB) {
            cancelAllTasks();
        }
        switch (response.getEventType()) {
            case EVENT_VMC_REQUEST_LOGIN:
                // Missing DOB, inmate or profile errors show no dialog here. Network and timeout
                // errors get the no-internet dialog, and every other login error goes through
                // handleLoginError.
                switch (response.error.type) {
                    case LOGIN_DATA_ERROR_MISSING_DOB:
                    case LOGIN_DATA_ERROR_MISSING_INMATE:
                    case LOGIN_DATA_ERROR_MISSING_PROFILE:
                        break;
                    case NO_NETWORK_ERROR:
                    case TIMEOUT_ERROR:
                        ((LoginFragment) host).showNoInternetDialog();
                        break;

                    default:
                        handleLoginError(response);
                        break;
                }
                break;

            case EVENT_VMC_REFRESH_CONTACT_LIST:
                switch (response.error.type) {

                    case NO_NETWORK_ERROR:
                    case TIMEOUT_ERROR:
                        ((LoginFragment) host).showNoInternetDialog();
                        break;
                    // A missing inmate during the contact refresh is passed over; other
                    // non-network failures show the generic error with code login4.
                    case LOGIN_DATA_ERROR_MISSING_INMATE:
                        break;

                    default:
                        showError(getActivity().getApplicationContext(),
                                BiometricLoginFragment.class.getSimpleName(),
                                getActivity().getResources().getString(R.string.generic_ws_err),
                                "",
                                getActivity().getResources().getString(R.string.generic_ws_err_code_login4));
                        break;
                }
                break;

            case EVENT_VMC_GET_PUSH_NOTIFICATION_COUNT:
                // A non-network failure of the count still moves on by requesting available
                // products; only network or timeout errors stop with the no-internet dialog.
                if (response.error.type != ServiceError.ErrorType.NO_NETWORK_ERROR
                        && response.error.type != ServiceError.ErrorType.TIMEOUT_ERROR) {
                    requestAvailableProducts();
                } else {
                    ((LoginFragment) host).showNoInternetDialog();
                }
                break;
            case EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT:
            case EVENT_VMC_CHECK_USER_ACCOUNT_UPDATE:
            case EVENT_VMC_GET_LIMITED_CITIZEN_ACCOUNT_USR_PWD:
            case EVENT_VMC_REGISTER_PUSH_NOTIFICATION_USER_BY_TOKEN:
            case EVENT_VMC_GET_OPTED_IN_FOR_PUSH_NOTIFICATION_BY_USER:
                // Network and timeout errors get the no-internet dialog; any other failure of
                // these follow-ups shows the generic error with code login5.
                if (response.error.type != ServiceError.ErrorType.NO_NETWORK_ERROR
                        && response.error.type != ServiceError.ErrorType.TIMEOUT_ERROR) {
                    showError(getActivity().getApplicationContext(),
                            BiometricLoginFragment.class.getSimpleName(),
                            getActivity().getResources().getString(R.string.generic_ws_err),
                            "",
                            getActivity().getResources().getString(R.string.generic_ws_err_code_login5));
                } else {
                    ((LoginFragment) host).showNoInternetDialog();
                }
                break;
            case EVENT_VMC_UPDATE_DOB:
                // Non-network DOB failures show the DOB update error through onAccountUpdated.
                if (response.error.type != ServiceError.ErrorType.NO_NETWORK_ERROR
                        && response.error.type != ServiceError.ErrorType.TIMEOUT_ERROR) {
                    onAccountUpdated();
                } else {
                    ((LoginFragment) host).showNoInternetDialog();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Checks run in this order and stop at the first failure: network, empty email, email format,
     * empty password. Progress is shown only after all pass. For example, an empty username with
     * the network up shows the email error and sends nothing.
     */
    public void submitLogin(final String username, final String password) {

        if (getActivity() != null && AppUtils.isNetworkAvailable(getActivity())) {
            if (AppUtils.isNullOrEmpty(username)) {
                ((LoginFragment) host).showEmailError();
                return;
            } else if (!AppUtils.isValidEmail(username)) {
                ((LoginFragment) host).showInvalidEmailError();
                return;
            }
            if (AppUtils.isNullOrEmpty(password)) {
                ((LoginFragment) host).showPasswordError();
                return;
            }
            ((LoginFragment) host).showProgress();
            // With a valid config the login goes out at once. Otherwise it waits for the remote
            // config, and a failed fetch dismisses loading and shows the fetch error instead of
            // logging in.
            if (isConfigValid()) {
                requestLogin(username, password);
            } else {
                fetchRemoteConfig(new BaseController.ConfigCallback() {
                    @Override
                    public void onConfigFailed() {
                        ((LoginFragment) host).dismissLoading();
                        ((LoginFragment) host).showFetchDataError();
                    }

                    @Override
                    public void onConfigFetched(com.google.firebase.remoteconfig.FirebaseRemoteConfig config) {
                        requestLogin(username, password);
                    }
                });
            }
        } else {
            ((LoginFragment) host).showNoInternetDialog();
        }
    }

    @Override
    protected void onMissingInmate(final Object params[]) {
        ((LoginFragment) host).dismissLoading();
        // params[0] must hold an int code; the credentials come from the host's input fields, not
        // from params.
        pushDetailFragment(((LoginFragment) host).getUsername(), ((LoginFragment) host).getPassword(), (int) params[0], title);
    }

    @Override
    protected void onMissingProfile(final Object params[]) {
        ((LoginFragment) host).dismissLoading();
        // Reads params[1] and params[2] as strings and params[3] as an int; params[0] is not read.
        pushFragment((String) params[1], (String) params[2], (int) params[3]);
    }

    @Override
    protected void onMissingDob(final Object params[]) {
        ((LoginFragment) host).dismissLoading();
        // params[1] and params[2] carry the credentials, which the date picker hands back to
        // submitDob with the chosen date.
        String username = (String) params[1];
        String password = (String) params[2];
        ((LoginFragment) host).showDatePicker(username, password);
    }

    @Override
    protected String getTitle() {
        return title;
    }

    @Override
    public void showMainMenu() {
        // The OS check runs only while the OS-update flag is unset.
        if (!CachePrefs.isOsUpdateShown(getActivity())) {
            checkOsVersion();
        }
        // The menu is cleared to "menu.mainmenu" before the push, and pendingRoute decides which
        // main menu entry is pushed.
        sendRequest(eControllerEvent.CLEAR_MENU, new Object[]{"menu.mainmenu"});
        sendRequest(eControllerEvent.PUSH_FRAGMENT, AppUtils.isNullOrEmpty(pendingRoute) ? ((LoginFragment) host).mainMenuEntry() : ((LoginFragment) host).getMainMenuEntry(pendingRoute));
    }

    /**
     * First of two dialogs. Ticking the don't-ask-again box disables Yes, so the user can only
     * decline. Declining while ticked stores BIO_DONOT_SHOW_AGAIN, which proceedAfterBiometric
     * reads to skip this dialog on later logins.
     */
    public void showBiometricEnableDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_checkbox, null);
        TextView titleTv = dialogView.findViewById(R.id.dialog_title);
        TextView descriptionTv = dialogView.findViewById(R.id.dialog_description);
        TextView btnYes = dialogView.findViewById(R.id.positive_button);
        TextView btnJustOnce = dialogView.findViewById(R.id.negative_button);
        CheckBox checkBox = dialogView.findViewById(R.id.check_box);
        titleTv.setText(R.string.biometric_touch_face_login);
        descriptionTv.setText(R.string.enable_biometric_authentication);
        btnYes.setText(R.string.popup_yes_button);
        btnJustOnce.setText(R.string.biometrics_no_thanks);
        checkBox.setText(R.string.don_t_ask_again);

        dialog.setView(dialogView);
        // Not cancelable, so the flow continues only through its buttons, and each button handler
        // dismisses the dialog.
        dialog.setCancelable(false);
        AlertDialog createDialog = dialog.create();
        createDialog.show();

        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckedChanged(btnYes, buttonView, isChecked));

        btnYes.setOnClickListener(view -> onEnableDialogYes(createDialog, view));

        btnJustOnce.setOnClickListener(view -> onDialogDontAskAgain(createDialog, checkBox, view));
    }

    /**
     * Second dialog, reached only from Yes in the first. Continue starts the prompt with
     * isEnrollment false; Cancel clears the registered email and completes the login without
     * biometrics.
     */
    private void showBiometricDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_custom_v2, null);
        TextView titleTv = dialogView.findViewById(R.id.dialog_title);
        TextView descriptionTv = dialogView.findViewById(R.id.dialog_description);
        TextView btnContinue = dialogView.findViewById(R.id.positive_button);
        TextView btnCancel = dialogView.findViewById(R.id.negative_button);
        titleTv.setText(R.string.biometric_touch_face_login);
        descriptionTv.setText(R.string.biometric_terms_description);
        btnContinue.setText(R.string.biometric_terms_continue);
        btnCancel.setText(R.string.popup_cancel_button);

        dialog.setView(dialogView);
        dialog.setCancelable(false);
        AlertDialog createDialog = dialog.create();
        createDialog.show();

        btnContinue.setOnClickListener(view -> onBiometricConfirm(createDialog, view));

        btnCancel.setOnClickListener(view -> onBiometricCancel(createDialog, view));
    }

    /**
     * isEnrollment changes what success does. When true, the stored credentials are read and a
     * fresh login is sent, and the biometric button is hidden if fewer than two entries come back.
     * When false, biometric credentials are saved and the login is completed. Callbacks run on the
     * activity's main executor.
     */
    public BiometricPrompt createBiometricPrompt(Boolean isEnrollment) {
        Executor executor = ContextCompat.getMainExecutor(getActivity());
        biometricPrompt = new BiometricPrompt((FragmentActivity) getActivity(), executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);

                String errorMessage = "Authentication error";

                // A lockout shows the system message as a toast. Cancel and negative-button errors
                // are logged as "User canceled", and any other error as "Authentication error".
                if (errorCode == BiometricPrompt.ERROR_LOCKOUT) {
                    errorMessage = errString.toString();
                    Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                } else if (errorCode == BiometricPrompt.ERROR_USER_CANCELED || errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                    errorMessage = "User canceled";
                }

                Logger.log(getClass().getSimpleName(), "Get data result error, reason " + errorMessage);
                // After a password login the flow must not stall on a prompt error, so the login
                // still completes, without saving biometric credentials. With isEnrollment true
                // nothing follows the error.
                if (!isEnrollment) {
                    AppUtils.completeLogin(BiometricLoginFragment.this, availableProduct);
                }
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                if (isEnrollment) {
                    String[] data = AppUtils.getStoredCredentials(getActivity());
                    // data[0] is the username and data[1] the password; an array shorter than two
                    // means no usable credentials are stored.
                    if (data.length > 1) {
                        String username = data[0];
                        String password = data[1];
                        ((LoginFragment) host).showProgress();
                        requestLoginFor(username, password);
                    } else {
                        ((LoginFragment) host).hideBiometricButton();
                    }
                } else {
                    AppUtils.saveBiometricCredentials(getActivity());
                    AppUtils.completeLogin(BiometricLoginFragment.this, availableProduct);
                }
            }
        });

        return biometricPrompt;
    }

    private void requestLoginFor(String username, String password) {
        requestLogin(username, password);
    }

    private void pushDetailFragment(String username, String password, int dobErrorCode, String title) {
        // Pushes the register entry carrying the typed credentials, the DOB error code and the
        // title.
        sendRequest(eControllerEvent.PUSH_FRAGMENT,
                ((LoginFragment) host).registerMenuEntry(username, password, dobErrorCode, title));
    }

    private void pushFragment(String email, String status, int errorCode) {
        // Pushes the user-detail register entry built from the email, status and error code taken
        // from the missing-profile params.
        sendRequest(eControllerEvent.PUSH_FRAGMENT,
                ((LoginFragment) host).getRegisterUserDetailMenuEntry(email, status, errorCode));
    }

    private void pushDefaultFragment() {
        sendRequest(eControllerEvent.PUSH_FRAGMENT,
                ((LoginFragment) host).getForgotPasswordMenuEntry());
    }

    private void requestPushOptIn(int userAccountId, int userInmateId, String username) {
        sendVMRequest(VmcEventType.EVENT_VMC_GET_OPTED_IN_FOR_PUSH_NOTIFICATION_BY_USER,
                userAccountId, userInmateId, username);
    }

    private void requestPushCount(int accountId) {
        sendVMRequest(VmcEventType.EVENT_VMC_GET_PUSH_NOTIFICATION_COUNT, accountId);
    }

    private void registerPushForData(LoginResult data) {
        // Passes fields of a loaded login result on to registerPushToken.
        registerPushToken(data.userId, data.userId, data.userAccountId, data.token);
    }

    private void registerPushToken(int userId, int userAccountId, int userInmateId, String userName) {
        sendVMRequest(VmcEventType.EVENT_VMC_REGISTER_PUSH_NOTIFICATION_USER_BY_TOKEN,
                userId, userAccountId, userInmateId, userName);
    }

    private void requestAccountUpdate(int userId) {
        sendVMRequest(VmcEventType.EVENT_VMC_CHECK_USER_ACCOUNT_UPDATE, userId);
    }

    private void requestContactList(int userId, String username) {
        sendVMRequest(VmcEventType.EVENT_VMC_REFRESH_CONTACT_LIST, userId, username);
    }

    private void requestLogin(String username, String password) {
        // Its success reply starts the follow-up chain through startBiometricLogin.
        sendVMRequest(VmcEventType.EVENT_VMC_REQUEST_LOGIN, username, password);
    }

    private void requestAvailableProducts() {
        // Reads the user id and email from the session profile, so Session2.userProfile must be
        // set before any call.
        UserProfile profile = Session2.userProfile;
        requestInmateProduct(profile.userId, profile.emailAddress);
    }

    private void requestUpdateDob(String username, String password, String dob) {
        // The date is sent first, then username and password; handleLoginRequest relies on this
        // order when it reads params[1] and params[2].
        sendVMRequest(VmcEventType.EVENT_VMC_UPDATE_DOB, dob, username, password);
    }

    private void requestInmateProduct(int userId, String username) {
        sendVMRequest(VmcEventType.EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT, userId, username);
    }

    private void handleAvailableProduct(FennoTiaResponseDataEvent response) {
        // The stored product is what every later completeLogin call receives.
        availableProduct = (InmateAvailableProduct) response.data;
        // A null reply cancels the remaining tasks and is treated as a login error.
        if (availableProduct == null) {
            cancelAllTasks();
            handleLoginError(response);
        }
    }

    private void handlePushOptIn(FennoTiaResponseDataEvent response) {
        // response.data is expected as a three-element Object[] of Booleans: news, payments, reminders.
        CachePrefs.setNewsNotificationEnabled(getActivity(), (Boolean) ((Object[]) response.data)[0]);
        CachePrefs.setPaymentsNotificationEnabled(getActivity(), (Boolean) ((Object[]) response.data)[1]);
        CachePrefs.setRemindersNotificationEnabled(getActivity(), (Boolean) ((Object[]) response.data)[2]);
        // The news flag also decides the topic subscription, so the stored preference and the
        // subscription stay in step.
        if ((Boolean) ((Object[]) response.data)[0]) {
            NotificationTopics.subscribeNewsAndPromotions(getActivity());
        } else {
            NotificationTopics.unsubscribeNewsAndPromotions();
        }
    }

    private void handleNotificationCount(FennoTiaResponseDataEvent response) {
        // Expects an int array of at least three entries: index 1 is reminders and index 2
        // deposits, and index 0 is not read. For example, {5, 2, 1} saves 2 reminders and 1
        // deposit.
        int data[] = (int[]) response.data;
        int reminders = data[1];
        int deposits = data[2];
        CachePrefs.saveNotificationCount(((LoginFragment) host).getActivity(), new BadgeCounts(reminders, deposits));
    }

    private void handleContactRefresh() {
        // Processes the contact list held on the session profile; the reply data itself is not
        // read.
        AppUtils.processContactList(Session2.userProfile, getActivity());
    }

    /**
     * Always dismisses loading first. Missing-data types show nothing. Blocked, closed-account and
     * wrong-credential types each get their own host message, and a closed account shows the
     * server's message. Every other type gets the generic login8 dialog.
     */
    private void handleLoginError(FennoTiaResponseDataEvent response) {
        ((LoginFragment) host).dismissLoading();
        Log.d(getControllerName(), "Got login error : " + response.error.message);
        switch (response.error.type) {
            case LOGIN_DATA_ERROR_MISSING_DOB:
            case LOGIN_DATA_ERROR_MISSING_INMATE:
            case LOGIN_DATA_ERROR_MISSING_PROFILE:
                break;
            case LOGIN_BLOCKED_ERROR:
                ((LoginFragment) host).showAccountBlockedError();
                break;
            case LOGIN_CLOSED_ACCOUNT:
                ((LoginFragment) host).showErrorDialog(response.error.message);
                break;
            case LOGIN_WRONG_CREDENTIAL:
                ((LoginFragment) host).showWrongCredentialError();
                break;
            default:
                showError(getActivity().getApplicationContext(),
                        BiometricLoginFragment.class.getSimpleName(),
                        getActivity().getResources().getString(R.string.generic_ws_err),
                        "",
                        getActivity().getResources().getString(R.string.generic_ws_err_code_login8));
                break;
        }
    }

    private void showError(Context context, String tag, String userMessage, String extra, String code) {
        // Logs tag, code and message together, then shows the message followed by the code. For
        // example, tag X, code C and message M log "X, Code:C, UserMessage:M" and show "M C";
        // extra goes only to the log.
        AppUtils.logError(context, tag + ", Code:" + code + ", UserMessage:" + userMessage, extra);
        ((LoginFragment) host).dismissLoading();
        ((LoginFragment) host).showErrorDialog(context, userMessage + " " + code);
    }

    private void handleSessionData(FennoTiaResponseDataEvent response) {
        // Only an element 0 exactly equal to "Y" enables the flag; any other text, "y" included,
        // disables it.
        AppState.limitedCitizenEnabled = ((Object[]) response.data)[0].toString().equals("Y");
        // Element 1 is kept as text. Afterwards the cached login result is loaded and handed to
        // push registration.
        AppState.limitedCitizenValue = ((Object[]) response.data)[1].toString();
        AppUtils.loadLoginResult(getActivity(), this::registerPushForData);
    }

    private void handleAccountCheck(FennoTiaResponseDataEvent response) {
        // Any Boolean reply, true or false, counts as success. One more task is added before the
        // contact refresh is sent, so the loader also waits for that reply. A null reply or any
        // other type cancels the tasks and shows the account3 error.
        if (response.data != null && (response.data instanceof Boolean)) {
            loader.addTask();
            UserProfile profile = Session2.userProfile;
            requestContactList(profile.userId, profile.emailAddress);
        } else {
            cancelAllTasks();
            showError(getActivity().getApplicationContext(),
                    BiometricLoginFragment.class.getSimpleName(),
                    getActivity().getResources().getString(R.string.generic_ws_err),
                    "",
                    getActivity().getResources().getString(R.string.generic_ws_err_code_account3));
        }
    }

    /**
     * Reached both from a successful DOB update reply in onBackendResult and from a non-network
     * DOB failure.
     */
    private void onAccountUpdated() {
        ((LoginFragment) host).dismissLoading();
        ((LoginFragment) host).showDobUpdateError(getActivity());
    }

    /**
     * Push registration replies carry nothing to use; the task is still completed in
     * onResponseLoaded.
     */
    private void onIgnoredEvent(FennoTiaResponseDataEvent response) {

    }

    private void startBiometricLogin() {
        // Marks the app as logged in and starts a fresh task counter, then loads the stored login
        // result, which feeds onBiometricData.
        AppUtils.setLoginState(true);
        loader = new LoadingHelper();
        AppUtils.loadLoginResult(getActivity(), this::onBiometricData);
    }

    private void checkOsVersion() {
        String OsRelease = String.valueOf(Build.VERSION.RELEASE);
        String CurrentVersion = Session2.minOsVersion;
        Log.v("OsVersion", "Current Android OS version " + OsRelease + ", Min Android OS version " + CurrentVersion);
        // Goes on to the app update check when the OS warning was already shown or compareVersions
        // puts the running release at or above Session2.minOsVersion; otherwise it raises the OS
        // check event.
        if (CachePrefs.isOsWarningShown(getActivity()) || AppUtils.compareVersions(OsRelease, CurrentVersion) >= 0) {
            new AppUpdateHelper().checkForUpdate(getActivity());
        } else {
            new OsVersionDialogs().sendOsCheckEvent();
        }
    }

    private void clearRegisteredEmail() {
        String registeredEmail = CachePrefs.getPrefString(getActivity(), "REGISTERED_BIOMETRIC_EMAIL");
        String currentEmail = CachePrefs.getUserName(getActivity()).trim();

        // Cleared only when it matches the trimmed stored username, ignoring case, so declining
        // for one account leaves another account's registration in place.
        if (registeredEmail.equalsIgnoreCase(currentEmail)) {
            CachePrefs.putPrefString(getActivity(), "REGISTERED_BIOMETRIC_EMAIL", "");
        }
    }

    private void proceedAfterBiometric() {
        // Runs once all counted tasks finish; the two ViewModelManager managers are nulled before
        // the dialog or the completion.
        ViewModelManager.accountManager = null;
        ViewModelManager.notificationManager = null;
        ((LoginFragment) host).dismissLoading();
        boolean isBiometricAvailable = BiometricSupport.INSTANCE.canAuthenticate(getActivity());
        boolean checkBox = CachePrefs.getPrefBoolean(getActivity(), "BIO_DONOT_SHOW_AGAIN");
        // The enable dialog appears only if biometrics can authenticate, the session skip flag is
        // unset and the don't-show-again preference is false. Otherwise the skip flag is reset, so
        // it affects a single login, and the login completes.
        if (isBiometricAvailable && !Session2.skipBiometricPrompt && !checkBox) {
            showBiometricEnableDialog();
        } else {
            Session2.skipBiometricPrompt = false;
            AppUtils.completeLogin(this, availableProduct);
        }
    }

    /**
     * Adds a task before each of the five requests so no reply can drain the counter early, and
     * registers the done callback last. handleAccountCheck adds a sixth task for the contact
     * refresh.
     */
    private void onBiometricData(LoginResult data) {
        loader.addTask();
        registerPushToken(data.userId, data.userId, data.userAccountId, data.token);
        loader.addTask();
        requestPushOptIn(data.userAccountId, data.userInmateId, data.userName);
        loader.addTask();
        requestAccountUpdate(Session2.userProfile.userId);
        loader.addTask();
        requestPushCount(Session2.userProfile.userAccountId);
        loader.addTask();
        requestAvailableProducts();
        loader.onAllTasksDone(this::proceedAfterBiometric);
    }

    public void prefillEmail(EditText loginUsername) {
        String emailFromPrefs = CachePrefs.getUserName(getActivity());
        if (emailFromPrefs != null) {
            loginUsername.setText(emailFromPrefs);
        }
        String savedEmail = CachePrefs.getPrefString(getActivity(), "REGISTERED_BIOMETRIC_EMAIL");
        // Set second, so when biometrics can authenticate the non-empty registered biometric email
        // overrides the stored username.
        if (BiometricSupport.INSTANCE.canAuthenticate(getActivity()) && !savedEmail.isEmpty()) {
            loginUsername.setText(savedEmail);
        }
    }

    private void onBiometricConfirm(AlertDialog dialog, View v) {
        dialog.dismiss();
        // Rebuilds the prompt with isEnrollment false, so success saves biometric credentials and
        // completes this login.
        createBiometricPrompt(false);
        biometricPrompt.authenticate(BiometricSupport.INSTANCE.buildPromptInfo(getActivity()));
    }

    private void onBiometricCancel(AlertDialog dialog, View v) {
        dialog.dismiss();
        // Declining at the terms step clears the registered email and completes the login without
        // biometrics.
        clearRegisteredEmail();
        AppUtils.completeLogin(this, availableProduct);
    }

    private static void onCheckedChanged(TextView btnYes, CompoundButton buttonView, boolean isChecked) {
        // Checked disables Yes and unchecked enables it again.
        btnYes.setEnabled(!isChecked);
    }

    private void onEnableDialogYes(AlertDialog dialog, View v) {
        dialog.dismiss();
        // Nothing is stored at this step; biometric credentials are saved only when the prompt
        // succeeds.
        showBiometricDialog();
    }

    private void onDialogDontAskAgain(AlertDialog dialog, CheckBox checkBox, View v) {
        dialog.dismiss();
        // The preference is written only when the box is ticked; in either case the registered
        // email is cleared and the login completes.
        if (checkBox.isChecked()) {
            CachePrefs.putPrefBoolean(getActivity(), "BIO_DONOT_SHOW_AGAIN", true);
        }
        clearRegisteredEmail();
        AppUtils.completeLogin(this, availableProduct);
    }

    @Override
    public String getControllerName() {
        return BiometricLoginFragment.class.getSimpleName();
    }

    @Override
    public void onResponseLoaded(FennoTiaResponseDataEvent response) {
        // Switches successful replies by event type. A successful login starts the follow-up
        // chain, and a successful DOB update logs in again.
        switch (response.getEventType()) {
            case EVENT_VMC_GET_PUSH_NOTIFICATION_COUNT:
                handleNotificationCount(response);
                break;
            case EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT:
                handleAvailableProduct(response);
                break;
            case EVENT_VMC_GET_OPTED_IN_FOR_PUSH_NOTIFICATION_BY_USER:
                handlePushOptIn(response);
                break;
            case EVENT_VMC_REFRESH_CONTACT_LIST:
                handleContactRefresh();
                break;
            case EVENT_VMC_CHECK_USER_ACCOUNT_UPDATE:
                handleAccountCheck(response);
                break;
            case EVENT_VMC_UPDATE_DOB:
                handleLoginRequest(response);
                break;
            case EVENT_VMC_REGISTER_PUSH_NOTIFICATION_USER_BY_TOKEN:
                onIgnoredEvent(response);
                break;
            case EVENT_VMC_GET_LIMITED_CITIZEN_ACCOUNT_USR_PWD:
                handleSessionData(response);
                break;
            case EVENT_VMC_REQUEST_LOGIN:
                startBiometricLogin();
                break;
            default:
                break;
        }
        // Login and DOB replies were never counted, so only the follow-up replies complete a task.
        // Completing the counted tasks lets the loader run proceedAfterBiometric, which
        // onBiometricData registered.
        if (response.getEventType() != VmcEventType.EVENT_VMC_REQUEST_LOGIN &&
                response.getEventType() != VmcEventType.EVENT_VMC_UPDATE_DOB) {
            loader.completeTask();
        }
    }

    private void handleLoginRequest(FennoTiaResponseDataEvent response) {
        // The DOB request was sent as dob, username, password, so params[1] and params[2] are the
        // credentials reused for the new login.
        Object p[] = response.requestEvent.params;
        requestLogin((String) p[1], (String) p[2]);
    }


}
