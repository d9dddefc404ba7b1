/*
 * Handles the forgot-password form. The entered email is validated and sent as a forgot-password
 * request. The backend reply is then turned into a closed-account snackbar, a success panel, a
 * no-internet dialog or a generic error snackbar on the ForgotPasswordFragment host.
 */
package app.presenter;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;

import app.model.ErrorInfo;

import service.ServiceError;

import app.util.AppUtils;

import app.screens.ForgotPasswordFragment;

import app.fennotia.VmcEventType;

import org.ksoap2.serialization.SoapObject;

public class ForgotPasswordPresenter extends BaseController {

    // region public method for view
    public void onSubmitClicked() {
        String email = ((ForgotPasswordFragment) host).getEmail();

        // Empty and malformed addresses get the same error, and no request is sent for them.
        if (AppUtils.isEmpty(email) || !AppUtils.isValidEmail(email)) {
            ((ForgotPasswordFragment) host).showInvalidEmailError();
            return;
        }

        ((ForgotPasswordFragment) host).hideProgress();
        requestPasswordLink(email);
    }

    public void showForgotPasswordScreen() {
        sendRequest(
                eControllerEvent.PUSH_FRAGMENT,
                ((ForgotPasswordFragment) host).loginMenuEntry()
        );
    }

    public void goBack() {
        setKeyboardInputMode(AppUtils.getKeyboardInputMode());
    }
    // endregion

    // region private methods
    private void showPasswordClosedMessage() {
        ((ForgotPasswordFragment) host).postShowErrorPanel();
        ((ForgotPasswordFragment) host).postSuccessMessage(((ForgotPasswordFragment) host).getEmail());
    }

    private void requestPasswordLink(String email) {
        // The reply comes back through onResponseLoaded, onResponseErrorHandled or
        // onBackendResult.
        sendVMRequest(VmcEventType.EVENT_VMC_FORGOT_PASSWORD_REQUEST_LINK, email);
    }
    // endregion

    @Override
    public void onResponseLoaded(FennoTiaResponseDataEvent e) {
        ((ForgotPasswordFragment) host).dismissLoading();

        // The reply data is read as a SoapObject and wrapped in ErrorInfo so its errorMessage can
        // be checked for the two closed-account markers.
        ErrorInfo theData = new ErrorInfo((SoapObject)e.data);

        // Both markers are matched in any letter case; anything else counts as success for the
        // forgot-password event.
        if(theData.errorMessage.equalsIgnoreCase("IsAccountClosed=1")) {
            ((ForgotPasswordFragment) host).showSnackbarResId(R.string.account_closed_by_user);
        } else if(theData.errorMessage.equalsIgnoreCase("IStatus=4")) {
            ((ForgotPasswordFragment) host).showSnackbarResId(R.string.account_closed_by_admin);
        } else {
            switch(e.getEventType()) {
                case EVENT_VMC_FORGOT_PASSWORD_REQUEST_LINK:
                    showPasswordClosedMessage();
                    break;
            }
        }
    }

    @Override
    public void onResponseErrorHandled(FennoTiaResponseDataEvent e) {
        ((ForgotPasswordFragment) host).dismissLoading();
        ServiceError.ErrorType errType = e.error.type;
        // Network and timeout failures get a dialog; every other error type shows a snackbar
        // carrying the backend message, or an empty message when there is no backendResult.
        if (errType == ServiceError.ErrorType.NO_NETWORK_ERROR || errType == ServiceError.ErrorType.TIMEOUT_ERROR) {
            ((ForgotPasswordFragment) host).showNoInternetDialog();
        } else {
            ((ForgotPasswordFragment) host).showErrorSnackbar(getActivity(), ForgotPasswordPresenter.class.getSimpleName(), getActivity().getString(R.string.generic_ws_err), e.backendResult != null ? e.backendResult.errorMessage : "", getActivity().getString(R.string.generic_ws_err_code_password3));
        }
    }

    @Override
    public void onBackendResult(FennoTiaResponseDataEvent e) {
        ((ForgotPasswordFragment) host).dismissLoading();

        ((ForgotPasswordFragment) host).showErrorSnackbar(getActivity(), ForgotPasswordPresenter.class.getSimpleName(), getActivity().getString(R.string.generic_ws_err), e.backendResult != null ? e.backendResult.errorMessage : "", getActivity().getString(R.string.generic_ws_err_code_password4));
    }

    @Override
    public ControllerEvent[] getEventTypes() {
        // Only the forgot-password request event is declared here.
        return new ControllerEvent[] {VmcEventType.EVENT_VMC_FORGOT_PASSWORD_REQUEST_LINK};
    }
}
