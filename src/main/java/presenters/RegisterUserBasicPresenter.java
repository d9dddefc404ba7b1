package presenters;

import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.models.soapobjects.InmateAvailableProduct;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayInmateInfo;
import com.renlatro.jpaymobileapp.views.JRegisterUserBasicFragmentView;

import org.ksoap2.serialization.SoapObject;

import java.util.Vector;

import app.fennotia.VmcEventType;
import app.presenter.ControllerEvent;
import app.util.AppUtils;
import service.ServiceError;

/**
 * Register step 4: e-mail, password (twice) and both terms; submitting creates the account for the
 * chosen contact, then the products the contact offers are shown.
 */
public class RegisterUserBasicPresenter extends BasePresenter<JRegisterUserBasicFragmentView> {

    private JPayInmateInfo inmateInfo;
    private InmateAvailableProduct availableProduct;
    private String relationship;
    private String email;
    private String password;
    private String confirmPassword;
    private boolean generalTerms;
    private boolean paymentTerms;
    private int accountId;

    public void initialize(JPayInmateInfo inmateInfo, InmateAvailableProduct availableProduct, String relationship) {
        this.inmateInfo = inmateInfo;
        this.availableProduct = availableProduct;
        this.relationship = relationship;
    }

    public void fireControllerEvent(eControllerEvent event, Object[] params) {
        sendRequest(event, params);
    }

    private void updateSubmitState() {
        getView().setSubmitButtonEnabled(!AppUtils.isNullOrEmpty(email) && !AppUtils.isNullOrEmpty(password)
                && !AppUtils.isNullOrEmpty(confirmPassword) && generalTerms && paymentTerms);
    }

    public void onEmailChanged(String email) {
        this.email = email;
        updateSubmitState();
    }

    public void onPasswordChanged(String password) {
        this.password = password;
        updateSubmitState();
    }

    public void onConfirmPasswordChanged(String confirmPassword) {
        this.confirmPassword = confirmPassword;
        updateSubmitState();
    }

    public void onGeneralTermsChecked(boolean checked) {
        generalTerms = checked;
        updateSubmitState();
    }

    public void onPaymentTermsChecked(boolean checked) {
        paymentTerms = checked;
        updateSubmitState();
    }

    public void resetInputs() {
        email = null;
        password = null;
        confirmPassword = null;
        updateSubmitState();
    }

    public void requestTerms(String productId) {
        sendVMRequest(VmcEventType.EVENT_VMC_GET_TERMS_OF_USE, productId);
    }

    public void handleContinue() {
        if (getView().termsAccepted) {
            continueRegistration();
        } else {
            submitBasicInfo();
        }
    }

    /** Checks the form (first failure shown) and creates the account. */
    public void submitBasicInfo() {
        if (AppUtils.isNullOrEmpty(email)) {
            getView().showEmptyEmailError();
            return;
        }
        if (!AppUtils.isValidEmail(email)) {
            getView().showInvalidEmailError();
            return;
        }
        if (!AppUtils.passwordsMatch(password, confirmPassword)) {
            getView().showErrorMessage(AppUtils.getPasswordMismatchMessage(password, confirmPassword));
            return;
        }
        if (!generalTerms || !paymentTerms) {
            getView().showTermsNotAcceptedError();
            return;
        }
        getView().setLoading(true);
        getView().setInputsEnabled(false);
        sendVMRequest(VmcEventType.EVENT_VMC_BASIC_REGISTER, email, password, relationship, inmateInfo.inmateId,
                inmateInfo.firstName, inmateInfo.lastName, inmateInfo.facilityId);
    }

    /** The account exists: on to the products the contact offers. */
    public void continueRegistration() {
        pushFragment(getView().getRegisterConfirmationArgs(email, password, accountId, availableProduct));
    }

    @Override
    public ControllerEvent[] getEventTypes() {
        return new ControllerEvent[]{VmcEventType.EVENT_VMC_BASIC_REGISTER, VmcEventType.EVENT_VMC_GET_TERMS_OF_USE};
    }

    @Override
    public void onResponseLoaded(FennoTiaResponseDataEvent response) {
        if (response.getEventType() == VmcEventType.EVENT_VMC_BASIC_REGISTER) {
            getView().setLoading(false);
            AppUtils.setRegistrationPending(true);
            accountId = (Integer) response.data;
            getView().termsAccepted = true;
            continueRegistration();
        } else {
            SoapObject settings = (SoapObject) ((Vector<?>) response.data).get(1);
            if (settings.hasProperty("ProductSettings")) {
                SoapObject product = (SoapObject) settings.getProperty("ProductSettings");
                String type = product.hasProperty("TermsOfServiceType") ? product.getProperty("TermsOfServiceType").toString() : "";
                String html = product.hasProperty("HtmlContent") ? product.getProperty("HtmlContent").toString() : "";
                getView().openTermsPage(html, type);
            }
        }
    }

    /** Backend refusals: the password-reset offer, a blocked contact, or the server's message. */
    @Override
    public void onBackendResult(FennoTiaResponseDataEvent response) {
        if (response.getEventType() != VmcEventType.EVENT_VMC_BASIC_REGISTER) {
            getView().showErrorMessage(response.backendResult.errorMessage);
            return;
        }
        getView().setLoading(false);
        getView().setInputsEnabled(true);
        Object[] result = (Object[]) response.backendResult.data;
        String message = (String) result[2];
        if (response.backendResult.errorCode == 40006) {
            getView().showErrorDialog(message);
        } else if ((Boolean) result[0]) {
            getView().showResetPasswordDialog();
        } else if ((Boolean) result[1]) {
            getView().showBlockedAccountError();
        } else if (!AppUtils.isNullOrEmpty(message)) {
            getView().showErrorMessage(message);
        } else {
            getView().showGenericError();
        }
    }

    @Override
    public void onResponseErrorHandled(FennoTiaResponseDataEvent response) {
        getView().setLoading(false);
        getView().setInputsEnabled(true);
        ServiceError.ErrorType type = response.error.type;
        if (type == ServiceError.ErrorType.NO_NETWORK_ERROR || type == ServiceError.ErrorType.TIMEOUT_ERROR) {
            getView().showNoInternetDialog();
        } else {
            getView().showGenericError();
        }
    }
}
