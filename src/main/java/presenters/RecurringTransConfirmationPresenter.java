package presenters;

import android.os.Bundle;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;
import com.renlatro.jpaymobileapp.views.JNewRecurringTransConfirmationFragmentView;

import org.ksoap2.serialization.SoapObject;

import java.util.Vector;

import app.fennotia.VmcEventType;
import app.garmebex.ChannelType;
import moneytransfer.PaymentCategory;
import app.inmate.payment.PaymentScheduleRequest;
import app.presenter.ControllerEvent;
import app.task.BillingDetailFetcher;
import app.util.AppUtils;
import app.util.Session2;
import payment.task.PostCCTransTask;
import service.ServiceError;

/**
 * Recurring transfer confirmation: shows the schedule and its fees, the terms pages, and saves it.
 * Saving checks for a duplicate schedule, previews it, checks the card with a zero-amount charge
 * and then creates the schedule; an edit first deletes the schedule it replaces.
 */
public class RecurringTransConfirmationPresenter extends BasePresenter<JNewRecurringTransConfirmationFragmentView> {

    public PaymentScheduleRequest transactionData;
    public boolean isViewCreated;

    private boolean cardOnFileRequest;
    private boolean cardOnFileEnabled;
    private String termsOfServiceId = "0";

    public void setRecurringData(PaymentScheduleRequest data) {
        this.transactionData = data;
    }

    public void initializeForm() {
        if (transactionData != null) {
            getView().showRecurringDetails(transactionData);
        }
    }

    /** "JPayDollars" asks for the card-on-file settings, any other key for that terms page. */
    public void navigateTo(String key) {
        cardOnFileRequest = "JPayDollars".equals(key);
        sendVMRequest(VmcEventType.EVENT_VMC_GET_TERMS_OF_USE, key);
    }

    public void openWithBundle(Bundle bundle) {
        sendRequest(eControllerEvent.GO_BACK_FROM_CONFIRMATION_SCREEN, bundle);
    }

    public void release() {
        detach();
    }

    public void saveNewTransfer() {
        if (Session2.userProfile == null || transactionData == null) {
            return;
        }
        getView().showProgress();
        sendVMRequest(VmcEventType.EVENT_VMC_CHECK_DUPLICATE_RECURRING_TRANS, Session2.userProfile.userId,
                transactionData.inmateUniqueId, WS_Enums.eRecurringIntervalType.toString(transactionData.interval), transactionData.dayToRun);
    }

    /** An edit replaces the schedule: the old one (installments holds its id) is deleted first. */
    public void updateTransfer() {
        if (Session2.userProfile == null || transactionData == null) {
            return;
        }
        getView().showProgress();
        sendVMRequest(VmcEventType.EVENT_VMC_DELETE_RECURRING_TRANS, Session2.userProfile.userId, transactionData.installments);
    }

    private void checkCard() {
        if (!cardOnFileEnabled) {
            termsOfServiceId = "0";
        }
        final int userId = Session2.userProfile.userId;
        final String systemId = WS_Enums.eSystemID.Unknown.toString();
        new BillingDetailFetcher(new BillingDetailFetcher.Callback() {
            @Override
            public void onFingerprintUid(String fingerprintUid) {
                new PostCCTransTask(new PostCCTransTask.PostCCTransCallback() {
                    @Override
                    public void onMessage(String message) {
                        getView().dismissLoading();
                        getView().showMessage(message);
                    }

                    @Override
                    public void onError(ServiceError error) {
                        showFailure(error);
                        if (error != null && error.type != ServiceError.ErrorType.NO_NETWORK_ERROR && error.type != ServiceError.ErrorType.TIMEOUT_ERROR) {
                            getView().showMessage(error.message);
                        }
                    }

                    @Override
                    public void onFailure() {
                        getView().dismissLoading();
                        getView().showMessage(getActivity().getString(R.string.transactionFailed));
                    }

                    @Override
                    public void onErrorCode(int code) {
                        sendVMRequest(VmcEventType.EVENT_VMC_CREATE_RECURRING_TRANS, userId, transactionData, systemId, termsOfServiceId);
                    }
                }, transactionData.amount, transactionData.transferCategory, transactionData.paymentType, 0, transactionData.fee,
                        transactionData.surcharge, fingerprintUid, (int) transactionData.paymentId, transactionData.providerId,
                        getActivity()).execute(termsOfServiceId, String.valueOf(true));
            }

            @Override
            public void onError(ServiceError error) {
                showFailure(error);
            }

            @Override
            public void onFailure(String message) {
                getView().dismissLoading();
                getView().showMessage(message);
            }
        }, getActivity()).fetchBillingDetail(transactionData.providerId, ChannelType.Money, transactionData.billingProviderType);
    }

    private void showFailure(ServiceError error) {
        getView().dismissLoading();
        if (error != null && (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
            getView().showNoInternetDialog();
        }
    }

    @Override
    public ControllerEvent[] getEventTypes() {
        return new ControllerEvent[]{VmcEventType.EVENT_VMC_CREATE_RECURRING_TRANS, VmcEventType.EVENT_VMC_DELETE_RECURRING_TRANS,
                VmcEventType.EVENT_VMC_CHECK_DUPLICATE_RECURRING_TRANS, VmcEventType.EVENT_VMC_PREVIEW_RECURRING_TRANS,
                VmcEventType.EVENT_VMC_GET_TERMS_OF_USE};
    }

    @Override
    public void onResponseLoaded(FennoTiaResponseDataEvent response) {
        switch (response.getEventType()) {
            case EVENT_VMC_DELETE_RECURRING_TRANS:
                // The replaced schedule is gone; the new one is saved.
                transactionData.installments = 0;
                saveNewTransfer();
                break;
            case EVENT_VMC_CHECK_DUPLICATE_RECURRING_TRANS:
                if ((Boolean) ((Object[]) response.data)[0]) {
                    getView().dismissLoading();
                    getView().showMessage(getActivity().getString(R.string.new_recurring_duplicate));
                } else {
                    if (transactionData.paymentType == null) {
                        transactionData.paymentType = PaymentCategory.None;
                    }
                    sendVMRequest(VmcEventType.EVENT_VMC_PREVIEW_RECURRING_TRANS, Session2.userProfile.userId, transactionData);
                }
                break;
            case EVENT_VMC_PREVIEW_RECURRING_TRANS:
                checkCard();
                break;
            case EVENT_VMC_CREATE_RECURRING_TRANS:
                getView().dismissLoading();
                getView().navigateWithData();
                break;
            case EVENT_VMC_GET_TERMS_OF_USE:
                onTerms((SoapObject) ((Vector<?>) response.data).get(1));
                break;
            default:
                break;
        }
    }

    private void onTerms(SoapObject settings) {
        if (cardOnFileRequest) {
            cardOnFileRequest = false;
            if (settings.hasProperty("CardOnFileSettings")) {
                SoapObject cardOnFile = (SoapObject) settings.getProperty("CardOnFileSettings");
                if (cardOnFile.hasProperty("TermsOfServiceId")) {
                    termsOfServiceId = cardOnFile.getProperty("TermsOfServiceId").toString();
                }
                if (cardOnFile.hasProperty("CardOnFileEnabled")) {
                    cardOnFileEnabled = Boolean.parseBoolean(cardOnFile.getProperty("CardOnFileEnabled").toString());
                }
            }
        } else {
            String html = "";
            if (settings.hasProperty("ProductSettings")) {
                SoapObject product = (SoapObject) settings.getProperty("ProductSettings");
                if (product.hasProperty("HtmlContent")) {
                    html = product.getProperty("HtmlContent").toString();
                }
            }
            getView().showTermsOfService(html);
        }
    }

    @Override
    public void onBackendResult(FennoTiaResponseDataEvent response) {
        getView().dismissLoading();
        if (response.backendResult != null && AppUtils.hasText(response.backendResult.errorMessage)) {
            getView().showMessage(response.backendResult.errorMessage);
        } else {
            getView().showMessage(getActivity().getString(R.string.generic_ws_err));
        }
    }

    @Override
    public void onResponseErrorHandled(FennoTiaResponseDataEvent response) {
        showFailure(response.error);
    }
}
