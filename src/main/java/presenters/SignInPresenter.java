package presenters;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.views.JSignInFragmentView;

import app.fennotia.VmcEventType;
import app.presenter.ControllerEvent;
import app.util.AppUtils;
import app.util.Session2;
import service.ServiceError;

/**
 * Sign-in: e-mail and password are checked, the user signs in, the products are loaded and the
 * main menu opens. A missing date of birth asks for it (18 or older), a missing contact leads to
 * the register steps and a missing profile to the details step.
 */
public class SignInPresenter extends BasePresenter<JSignInFragmentView> {

    private String snsFilePath;
    private String pushType;
    private String username;
    private String password;

    public void setSnsFilePath(String snsFilePath) {
        this.snsFilePath = snsFilePath;
    }

    public void setGcmPushType(String pushType) {
        this.pushType = pushType;
    }

    /** The settings the sign-in needs (server, billing) come from the remote config. */
    public void start() {
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                getView().showFetchDataFirebaseRemoteError();
            }
        });
    }

    public void login(String username, String password) {
        if (AppUtils.isNullOrEmpty(username)) {
            getView().showEnterEmailError();
            return;
        }
        if (!AppUtils.isValidEmail(username)) {
            getView().showInvalidEmailError();
            return;
        }
        if (AppUtils.isNullOrEmpty(password)) {
            getView().showEnterPasswordError();
            return;
        }
        this.username = username;
        this.password = password;
        getView().showProgress();
        sendVMRequest(VmcEventType.EVENT_VMC_REQUEST_LOGIN, username, password);
    }

    public void onCreateNewAccount() {
        pushFragment(getView().buildRegisterEntry());
    }

    public void onForgotPassword() {
        pushFragment(getView().buildForgotPasswordEntry());
    }

    /** The date of birth asked for at sign-in (18 or older) is saved, then the sign-in is retried. */
    public void onDateOfBirthSelected(int year, int month, int day, String username, String password) {
        String dob = year + "-" + String.format("%02d", month) + "-" + String.format("%02d", day);
        if (AppUtils.isValidDate(dob) && AppUtils.isAllowedAge(dob)) {
            getView().showProgress();
            sendVMRequest(VmcEventType.EVENT_VMC_UPDATE_DOB, dob, username, password);
        } else {
            getView().showAgeRestrictionError();
            getView().showDateOfBirthPicker(username, password);
        }
    }

    @Override
    public ControllerEvent[] getEventTypes() {
        return new ControllerEvent[]{VmcEventType.EVENT_VMC_REQUEST_LOGIN, VmcEventType.EVENT_VMC_UPDATE_DOB,
                VmcEventType.EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT};
    }

    @Override
    public void onResponseLoaded(FennoTiaResponseDataEvent response) {
        switch (response.getEventType()) {
            case EVENT_VMC_REQUEST_LOGIN:
                sendVMRequest(VmcEventType.EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT, Session2.userProfile.userId, Session2.userProfile.emailAddress);
                break;
            case EVENT_VMC_UPDATE_DOB:
                sendVMRequest(VmcEventType.EVENT_VMC_REQUEST_LOGIN, username, password);
                break;
            case EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT:
                getView().dismissLoading();
                if (response.data == null) {
                    getView().showGenericWsError(getActivity());
                    return;
                }
                sendRequest(eControllerEvent.CLEAR_MENU, "menu.mainmenu");
                pushFragment(AppUtils.isNullOrEmpty(pushType) ? getView().buildMainMenuEntry() : getView().buildMainMenuEntryWithArg(pushType));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseErrorHandled(FennoTiaResponseDataEvent response) {
        getView().dismissLoading();
        switch (response.error.type) {
            case LOGIN_DATA_ERROR_MISSING_DOB:
            case LOGIN_DATA_ERROR_MISSING_INMATE:
            case LOGIN_DATA_ERROR_MISSING_PROFILE:
                // The onMissing* hooks below took care of these.
                break;
            case NO_NETWORK_ERROR:
            case TIMEOUT_ERROR:
                getView().showNoInternetDialog();
                break;
            case LOGIN_BLOCKED_ERROR:
                getView().showAccountBlockedError();
                break;
            case LOGIN_WRONG_CREDENTIAL:
                getView().showWrongCredentialError();
                break;
            case LOGIN_CLOSED_ACCOUNT:
                getView().showTitleMessage(getActivity(), response.error.message);
                break;
            default:
                getView().showGenericWsError(getActivity());
                break;
        }
    }

    @Override
    public void onBackendResult(FennoTiaResponseDataEvent response) {
        getView().dismissLoading();
        getView().showGenericWsError(getActivity());
    }

    /** Error data: {error code, e-mail, password, user id}. */
    @Override
    protected void onMissingDob(Object[] args) {
        getView().dismissLoading();
        getView().showDateOfBirthPicker((String) args[1], (String) args[2]);
    }

    @Override
    protected void onMissingInmate(Object[] args) {
        getView().dismissLoading();
        pushFragment(getView().buildRegisterWithContactEntry(username, password, (int) args[0], snsFilePath));
    }

    @Override
    protected void onMissingProfile(Object[] args) {
        getView().dismissLoading();
        pushFragment(getView().buildRegisterUserDetailEntry((String) args[1], (String) args[2], (int) args[3]));
    }
}
