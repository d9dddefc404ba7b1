package app.presenter;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;

import app.account.CloseAccountFragment;
import app.fennotia.VmcEventType;
import app.util.AppUtils;
import service.ServiceError;

/**
 * Controller of the close-account screen: checks the password was given, asks the server to close
 * the account (CitizenAccountSelfInactivation) and signs the user out once it is closed.
 */
public class CloseAccountPresenter extends BaseController {

    @Override
    public ControllerEvent[] getEventTypes() {
        return new ControllerEvent[]{VmcEventType.EVENT_VMC_CLOSE_ACCOUNT};
    }

    public void onCloseAccount(String password) {
        if (AppUtils.isNullOrEmpty(password)) {
            ((CloseAccountFragment) host).showPasswordError();
            return;
        }
        ((CloseAccountFragment) host).showProgress();
        sendVMRequest(VmcEventType.EVENT_VMC_CLOSE_ACCOUNT, password);
    }

    @Override
    public void onResponseLoaded(FennoTiaResponseDataEvent response) {
        ((CloseAccountFragment) host).dismissLoading();
        sendRequest(eControllerEvent.GOTO_LOGIN);
    }

    @Override
    public void onBackendResult(FennoTiaResponseDataEvent response) {
        ((CloseAccountFragment) host).dismissLoading();
        ((CloseAccountFragment) host).showMessage(response.backendResult.errorMessage);
    }

    @Override
    public void onResponseErrorHandled(FennoTiaResponseDataEvent response) {
        ((CloseAccountFragment) host).dismissLoading();
        if (response.error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || response.error.type == ServiceError.ErrorType.TIMEOUT_ERROR) {
            ((CloseAccountFragment) host).showNoInternetDialog();
        } else {
            ((CloseAccountFragment) host).showErrorSnackbar(getActivity(), CloseAccountPresenter.class.getSimpleName(),
                    getActivity().getString(R.string.generic_ws_err), response.error.message,
                    getActivity().getString(R.string.generic_ws_err_code_account4));
        }
    }
}
