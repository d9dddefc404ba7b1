/*
 * Drives the confirmation step of a recurring transfer by sending backend requests and routing
 * their responses back to the confirmation screen held in host. Submitting runs a chain: a
 * duplicate check, then a preview, then a billing lookup through SendMoneyCallback, then a card
 * charge through TransactionCallback, and finally the create request. A finished delete restarts
 * the same chain at the duplicate check. The transaction field must be set before submit or
 * delete, and the terms request fills termsOfServiceId and cardOnFileEnabled, which submitPayment
 * reads later. Every response arrives through three overrides that switch on the event type, and
 * handled errors and backend results share the same handlers.
 */
package app.presenter;

import app.model.WsResult;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.brisk.jpay.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renlatro.jpaymobileapp.JPayApplication;
import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.exception.UserDataException;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;

import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import app.inmate.payment.PaymentScheduleRequest;
import app.inmate.payment.UserProfile;
import app.garmebex.ChannelType;
import service.ServiceError;
import app.screens.RecurringTransferConfirmationFragment;
import app.screens.RecurringTransferFragment;
import app.task.BillingDetailFetcher;
import app.fennotia.VmcEventType;
import moneytransfer.PaymentCategory;

import org.ksoap2.serialization.SoapObject;

import java.util.Vector;

public class RecurringTransactionFragment extends NotificationScreen {

    /**
     * Built on first need by showLostConnectionDialog and reused afterwards, so each instance has
     * at most one such dialog.
     */
    private AlertDialog lostConnectionDialog;

    /**
     * Recurring transfer being confirmed; read by submit, delete, preview and the duplicate check,
     * and of these only submitPayment checks it for null.
     */
    public PaymentScheduleRequest transaction;
    /**
     * Terms id sent with the payment; filled from the card on file settings, and forced to "0"
     * when card on file is off or when a pending terms request fails.
     */
    public String termsOfServiceId;
    /**
     * Stays false unless the card on file settings report true, so by default submitPayment
     * replaces termsOfServiceId with "0".
     */
    private boolean cardOnFileEnabled = false;
    /**
     * Decides how a terms of use response is read: true parses the card on file settings, false
     * shows the product HTML; handling a response while it is true clears it.
     */
    public boolean termsPending;

    /**
     * Read by TransactionCallback when it logs the send event.
     */
    FirebaseAnalytics analytics;

    /**
     * Instantiate
     */
    public RecurringTransactionFragment() {
        super();
        // Hands this instance to the application's dependency component for injection right after
        // construction.
        JPayApplication.getAppComponent().inject(this);
    }

    /**
     * Sends the duplicate check request with customer, recipient, interval text and run day; a
     * successful answer arrives in handleDuplicateCheckResult, failures in
     * showDuplicateCheckError.
     */
    private void checkDuplicate(final int customerId,
                                final int recipientId,
                                final String interval,
                                final int dayToRun) {
        sendVMRequest(VmcEventType.EVENT_VMC_CHECK_DUPLICATE_RECURRING_TRANS, customerId, recipientId, interval, dayToRun);
    }

    /**
     * Fetches billing details for the transaction's provider on the money channel;
     * SendMoneyCallback keeps these arguments and uses them to post the charge once the fetch
     * returns a fingerprint id.
     */
    private void sendMoney(int customerId, PaymentScheduleRequest transaction, String systemId, String termsOfServiceId) {
        new BillingDetailFetcher(new SendMoneyCallback(this, customerId, transaction, systemId, termsOfServiceId), getActivity())
                .fetchBillingDetail(transaction.providerId, ChannelType.Money, transaction.billingProviderType);
    }

    /**
     * Last step before charging; a missing profile or transaction is logged as a UserDataException
     * and ends the flow here.
     */
    private void submitPayment() {
        final UserProfile profile = Session2.userProfile;

        if (profile == null || transaction == null) {
            try {
                // Thrown and caught immediately, so it is logged and never reaches the caller.
                throw new UserDataException(getControllerName(), activityGroup);
            } catch (UserDataException e) {
                Logger.logException(e);
            }
            return;
        }
        // Example: settings gave CardOnFileEnabled=false and TermsOfServiceId=12, so the payment
        // still goes out with "0".
        if (!cardOnFileEnabled) {
            termsOfServiceId = "0";
        }
        // The system id is always the text of the Unknown enum value here.
        sendMoney(profile.userId, transaction, WS_Enums.eSystemID.Unknown.toString(), termsOfServiceId);
    }

    /**
     * clean is the isResetScreen value captured when the dialog was built: true resets and
     * refreshes the host screen, false only closes the dialog.
     */
    private void onDialogButton(boolean clean, DialogInterface dialog, int which) {
        if (clean) {
            ((RecurringTransferConfirmationFragment) host).resetDialogAndRefresh();
        } else {
            lostConnectionDialog.cancel();
        }
    }

    /**
     * A null event shows the snackbar with code recurring8. A network or timeout error shows the
     * lost connection dialog. Otherwise the backend message is shown if it has text, else code
     * recurring9.
     */
    private void showDuplicateCheckError(FennoTiaResponseDataEvent event) {
        ((RecurringTransferConfirmationFragment) host).dismissLoading();

        if (event != null) {
            if (event.error != null && (event.error.type == ServiceError.ErrorType.NO_NETWORK_ERROR
                    || event.error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
                showLostConnectionDialog(false);
            } else {
                if (event.backendResult != null && AppUtils.hasText(event.backendResult.errorMessage)) {
                    ((RecurringTransferConfirmationFragment) host).showMessage(event.backendResult.errorMessage);
                } else {
                    ((RecurringTransferConfirmationFragment) host).showErrorSnackbar(getActivity(), RecurringTransactionFragment.class.getSimpleName(),
                            getActivity().getString(R.string.generic_ws_err), "",
                            getActivity().getString(R.string.generic_ws_err_code_recurring9));
                }
            }
        } else {
            ((RecurringTransferConfirmationFragment) host).showErrorSnackbar(getActivity(), RecurringTransactionFragment.class.getSimpleName(),
                    getActivity().getString(R.string.generic_ws_err), "",
                    getActivity().getString(R.string.generic_ws_err_code_recurring8));
        }
    }

    private void handleDuplicateCheckResult(FennoTiaResponseDataEvent event) {
        // event.data must be an Object[] whose first element is a Boolean; any other shape throws
        // a ClassCastException here, and a null element throws on unboxing.
        boolean isDuplicate = (boolean) ((Object[]) event.data)[0];

        if (isDuplicate) {
            ((RecurringTransferConfirmationFragment) host).showMessage(((RecurringTransferConfirmationFragment) host).getString(R.string.new_recurring_duplicate));
            ((RecurringTransferConfirmationFragment) host).dismissLoading();
        } else {
            // Both branches request the preview; the only difference is that a null payment type
            // is first set to None.
            if (transaction.paymentType == null) {
                transaction.paymentType = PaymentCategory.None;
                requestPreview(Session2.userProfile.userId, transaction);
            } else {
                requestPreview(Session2.userProfile.userId, transaction);
            }
        }
    }

    private void handleCreateUnused(FennoTiaResponseDataEvent event) {
        // Logs the event class name at error level, then treats the response as a successful
        // create.
        Logger.logError(this.getClass().getSimpleName(), "Event " + event.getClass().getSimpleName() + " is not used");

        // Clears the stored new card, as the create error and message paths also do.
        RecurringTransferFragment.setNewCard(null);

        // hide the current progress
        ((RecurringTransferConfirmationFragment) host).dismissLoading();
        // Navigate to next screen
        ((RecurringTransferConfirmationFragment) host).navigateToNext();
    }

    /**
     * Network and timeout failures show the lost connection dialog; otherwise the backend text is
     * shown, or the generic snackbar with code recurring5 when there is no text.
     */
    private void handleCreateError(FennoTiaResponseDataEvent event) {
        // hide the current progress
        ((RecurringTransferConfirmationFragment) host).dismissLoading();

        // Clears the stored new card on failure as well as on success.
        RecurringTransferFragment.setNewCard(null);

        if (event.error != null && (event.error.type == ServiceError.ErrorType.NO_NETWORK_ERROR
                || event.error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
            showLostConnectionDialog(false);
        } else {
            if (event.backendResult != null && AppUtils.hasText(event.backendResult.errorMessage)) {
                ((RecurringTransferConfirmationFragment) host).showMessage(event.backendResult.errorMessage);
            } else {
                ((RecurringTransferConfirmationFragment) host).showErrorSnackbar(getActivity(), RecurringTransactionFragment.class.getSimpleName(),
                        getActivity().getString(R.string.generic_ws_err), "",
                        getActivity().getString(R.string.generic_ws_err_code_recurring5));
            }
        }
    }

    /**
     * Same error routing as the create path but with code recurring7, and the stored new card is
     * left as it is.
     */
    private void handleDeleteError(FennoTiaResponseDataEvent event) {
        // hide the current progress
        ((RecurringTransferConfirmationFragment) host).dismissLoading();
        if (event.error != null && (event.error.type == ServiceError.ErrorType.NO_NETWORK_ERROR
                || event.error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
            showLostConnectionDialog(false);
        } else {
            if (event.backendResult != null && AppUtils.hasText(event.backendResult.errorMessage)) {
                ((RecurringTransferConfirmationFragment) host).showMessage(event.backendResult.errorMessage);
            } else {
                ((RecurringTransferConfirmationFragment) host).showErrorSnackbar(getActivity(), RecurringTransactionFragment.class.getSimpleName(),
                        getActivity().getString(R.string.generic_ws_err), "",
                        getActivity().getString(R.string.generic_ws_err_code_recurring7));
            }
        }
    }

    /**
     * Runs when a delete succeeds: logs it, then sends a fresh duplicate check for the current
     * transaction, which goes on into preview and payment if no duplicate is reported.
     */
    private void retryCheckDuplicate(FennoTiaResponseDataEvent event) {
        Logger.logError(this.getClass().getSimpleName(), "Event " + event.getClass().getSimpleName() + " is not used");

        checkDuplicate(Session2.userProfile.userId,
                transaction.inmateUniqueId,
                WS_Enums.eRecurringIntervalType.toString(transaction.interval),
                transaction.dayToRun);

    }

    private void handleCardOnFileSettings(FennoTiaResponseDataEvent event) {
        // event.data must be a Vector whose element at index 1 is the SOAP result; missing
        // properties leave the earlier field values untouched.
        SoapObject res = (SoapObject) ((Vector) event.data).get(1);
        if (res.hasProperty("CardOnFileSettings")) {

            SoapObject soCardOnFiles = (SoapObject) res.getProperty("CardOnFileSettings");

            if (soCardOnFiles.hasProperty("TermsOfServiceId")) {
                Object propertyTerm = soCardOnFiles.getProperty("TermsOfServiceId");
                // Kept as text because it is later passed to PostCCTransTask as a string
                // parameter.
                termsOfServiceId = propertyTerm.toString();
            }

            if (soCardOnFiles.hasProperty("CardOnFileEnabled")) {
                Object propertyEnabled = soCardOnFiles.getProperty("CardOnFileEnabled");
                // Boolean.parseBoolean ignores case, so "TRUE" gives true while "1" gives false.
                cardOnFileEnabled = Boolean.parseBoolean(propertyEnabled.toString());
            }
        }

        // hide the current progress
        ((RecurringTransferConfirmationFragment) host).dismissLoading();
    }

    /**
     * Failure of the terms request. Data that is neither a ServiceError nor a WsResult shows
     * nothing beyond dismissing the progress.
     */
    private void handleTermsOfUse(FennoTiaResponseDataEvent event) {
        Object data = event.data;

        // hide the current progress
        ((RecurringTransferConfirmationFragment) host).dismissLoading();

        // Network and timeout errors take priority over whatever the data holds.
        if (event.error != null && (event.error.type == ServiceError.ErrorType.NO_NETWORK_ERROR
                || event.error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
            showLostConnectionDialog(false);
        } else if (data instanceof ServiceError) {
            ((RecurringTransferConfirmationFragment) host).showMessage(((ServiceError) data).message);
        } else if (data instanceof WsResult) {
            ((RecurringTransferConfirmationFragment) host).showMessage(((WsResult) data).errorMessage);
        }
    }

    private void handleProductHtml(FennoTiaResponseDataEvent event) {
        SoapObject res = (SoapObject) ((Vector) event.data).get(1);

        // Defaults to empty, so the terms dialog still opens, blank, when ProductSettings or
        // HtmlContent is absent.
        String html = "";

        if (res.hasProperty("ProductSettings")) {
            SoapObject prodSettings = (SoapObject) res.getProperty("ProductSettings");

            if (prodSettings.hasProperty("HtmlContent")) {
                Object propertyHtml = prodSettings.getProperty("HtmlContent");
                html = propertyHtml.toString();
            }
        }
        ((RecurringTransferConfirmationFragment) host).showTermsDialog(html);

        // hide the current progress
        ((RecurringTransferConfirmationFragment) host).dismissLoading();
    }

    /**
     * Same routing as the other error handlers, with code recurring10.
     */
    private void handlePreviewError(FennoTiaResponseDataEvent event) {
        // hide the current progress
        ((RecurringTransferConfirmationFragment) host).dismissLoading();

        if (event.error != null && (event.error.type == ServiceError.ErrorType.NO_NETWORK_ERROR
                || event.error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
            showLostConnectionDialog(false);
        } else {
            if (event.backendResult != null && AppUtils.hasText(event.backendResult.errorMessage)) {
                ((RecurringTransferConfirmationFragment) host).showMessage(event.backendResult.errorMessage);
            } else {
                ((RecurringTransferConfirmationFragment) host).showErrorSnackbar(getActivity(), RecurringTransactionFragment.class.getSimpleName(),
                        getActivity().getString(R.string.generic_ws_err), "",
                        getActivity().getString(R.string.generic_ws_err_code_recurring10));
            }
        }
    }

    /**
     * A loaded preview is taken as approval and the payment is submitted straight away.
     */
    private void handlePreviewUnused(FennoTiaResponseDataEvent event) {
        Logger.logError(this.getClass().getSimpleName(), "Event " + event.getClass().getSimpleName() + " is not used");

        // sending money now
        submitPayment();
    }

    private void requestPreview(int customerId, PaymentScheduleRequest transaction) {
        sendVMRequest(VmcEventType.EVENT_VMC_PREVIEW_RECURRING_TRANS, customerId, transaction);
    }

    /**
     * programRuleID is the value of transaction.installments passed by onDeleteClicked; the
     * success reply goes to retryCheckDuplicate.
     */
    private void requestDelete(int customerId, int programRuleID) {
        // show progress
        ((RecurringTransferConfirmationFragment) host).hideProgress();
        // send event
        sendVMRequest(VmcEventType.EVENT_VMC_DELETE_RECURRING_TRANS, customerId, programRuleID);
    }

    private void exitFullScreen() {
        // Sent from onNotificationsShown once notifications have been displayed.
        sendRequest(eControllerEvent.NO_FULL_SCREEN);
    }

    @Override
    public void onResponseErrorHandled(FennoTiaResponseDataEvent event) {
        // Handled errors: each event type goes to its own handler, and types not listed are
        // ignored.
        switch (event.getEventType()) {

            case EVENT_VMC_CREATE_RECURRING_TRANS:
                handleCreateError(event);
                break;

            case EVENT_VMC_CHECK_DUPLICATE_RECURRING_TRANS:
                showDuplicateCheckError(event);
                break;

            case EVENT_VMC_PREVIEW_RECURRING_TRANS:
                handlePreviewError(event);
                break;

            case EVENT_VMC_DELETE_RECURRING_TRANS:
                handleDeleteError(event);
                break;

            // A failed terms request while termsPending resets termsOfServiceId to "0", replacing
            // any id from an earlier response, then shows the error as usual.
            case EVENT_VMC_GET_TERMS_OF_USE:
                if (termsPending) {
                    termsOfServiceId = "0";
                    termsPending = false;
                    handleTermsOfUse(event);
                } else {
                    handleTermsOfUse(event);
                }
                break;
        }
    }

    @Override
    public void onBackendResult(FennoTiaResponseDataEvent event) {
        // Backend results are routed exactly as handled errors are, case for case.
        switch (event.getEventType()) {

            case EVENT_VMC_CREATE_RECURRING_TRANS:
                handleCreateError(event);
                break;

            case EVENT_VMC_CHECK_DUPLICATE_RECURRING_TRANS:
                showDuplicateCheckError(event);
                break;

            case EVENT_VMC_PREVIEW_RECURRING_TRANS:
                handlePreviewError(event);
                break;

            case EVENT_VMC_DELETE_RECURRING_TRANS:
                handleDeleteError(event);
                break;

            case EVENT_VMC_GET_TERMS_OF_USE:
                if (termsPending) {
                    termsOfServiceId = "0";
                    termsPending = false;
                    handleTermsOfUse(event);
                } else {
                    handleTermsOfUse(event);
                }
                break;
        }
    }

    @Override
    public void onResponseLoaded(FennoTiaResponseDataEvent event) {
        // Successful responses move the submit chain forward: duplicate check to preview, preview
        // to payment, create to the next screen.
        switch (event.getEventType()) {
            case EVENT_VMC_CREATE_RECURRING_TRANS:
                handleCreateUnused(event);
                break;

            case EVENT_VMC_CHECK_DUPLICATE_RECURRING_TRANS:
                handleDuplicateCheckResult(event);
                break;

            case EVENT_VMC_PREVIEW_RECURRING_TRANS:
                handlePreviewUnused(event);
                break;

            case EVENT_VMC_DELETE_RECURRING_TRANS:
                // A finished delete starts a new duplicate check for the same transaction.
                retryCheckDuplicate(event);
                break;

            case EVENT_VMC_GET_TERMS_OF_USE:
                // The flag decides how this event's data is parsed; it is cleared after the
                // settings are stored, and the HTML path leaves it false.
                if (termsPending) {
                    handleCardOnFileSettings(event);
                    termsPending = false;
                } else {
                    handleProductHtml(event);
                }
                break;

        }
    }

    @Override
    public void onNotificationsShown() {
        exitFullScreen();
    }

    /**
     * When submit button clicked to send the transaction, check for duplicate first.
     */
    public void onSubmitClicked() {

        // Only the profile is checked; transaction must already be set through setTransaction, or
        // building the duplicate check below fails on it.
        if (Session2.userProfile == null) {
            try {
                throw new UserDataException(getControllerName(), activityGroup);
            } catch (UserDataException e) {
                Logger.logException(e);
            }
            return;
        }

        // show current progress
        ((RecurringTransferConfirmationFragment) host).hideProgress();

        // check if duplicate
        checkDuplicate(
                Session2.userProfile.userId,
                transaction.inmateUniqueId,
                WS_Enums.eRecurringIntervalType.toString(transaction.interval),
                transaction .dayToRun);
    }

    /**
     * Deletes using transaction.installments as the rule id; it needs a profile and a set
     * transaction, and success restarts the duplicate check through retryCheckDuplicate.
     */
    public void onDeleteClicked() {

        if (Session2.userProfile == null) {
            try {
                throw new UserDataException(getControllerName(), activityGroup);
            } catch (UserDataException e) {
                Logger.logException(e);
            }
            return;
        }

        // show current progress
        ((RecurringTransferConfirmationFragment) host).hideProgress();

        // send request
        requestDelete(Session2.userProfile.userId, transaction.installments);
    }

    /**
     * Requests the terms of use and the card on file settings.
     */
    public void requestTermsOfUse(String customerId) {
        ((RecurringTransferConfirmationFragment) host).hideProgress();
        // customerId goes out as a string here, unlike the int used by the other requests; the
        // reply is read by handleCardOnFileSettings or handleProductHtml depending on
        // termsPending.
        sendVMRequest(VmcEventType.EVENT_VMC_GET_TERMS_OF_USE, customerId);
    }

    /**
     * Called when back button clicked
     *
     * @param bundle Bundle to be pass back to confirmation screen.
     */
    public void onBackFromConfirmation(Bundle bundle) {
        sendRequest(eControllerEvent.GO_BACK_FROM_CONFIRMATION_SCREEN, bundle);
    }

    /**
     * When preview button clicked, user is in confirmation screen and below function will
     * display the preview dialog of the transaction.
     */
    public void openPreview() {
        ((RecurringTransferConfirmationFragment) host).displayTransfer(transaction);
    }

    /**
     * Navigates to the main menu.
     */
    public void goToMainMenu() {
        sendRequest(eControllerEvent.GOTO_MAIN_MENU);
    }

    @Override
    public ControllerEvent[] getEventTypes() {
        // Each listed event type is matched in the three response switches above.
        return new ControllerEvent[]{
                VmcEventType.EVENT_VMC_CREATE_RECURRING_TRANS,
                VmcEventType.EVENT_VMC_DELETE_RECURRING_TRANS,
                VmcEventType.EVENT_VMC_CHECK_DUPLICATE_RECURRING_TRANS,
                VmcEventType.EVENT_VMC_PREVIEW_RECURRING_TRANS,
                VmcEventType.EVENT_VMC_GET_TERMS_OF_USE,
        };
    }

    /**
     * Set transaction object.
     *
     * @param transaction Object of recurring transaction.
     */
    public void setTransaction(PaymentScheduleRequest transaction) {
        this.transaction = transaction;
    }

    /**
     * Show dialog of no internet connection.
     *
     * @param isResetScreen boolean if the  screen need to reset
     */
    public void showLostConnectionDialog(final boolean isResetScreen) {
        // The first call fixes isResetScreen in the button listener; later calls only re-show the
        // same dialog, so their argument has no effect. Every call in this class and its callbacks
        // passes false.
        if (lostConnectionDialog == null) {
            // Not cancelable, so the Yes button, handled by onDialogButton, is the only way to
            // close it.
            lostConnectionDialog = new AlertDialog.Builder(getActivity()).setMessage(getActivity().getString(R.string.lost_internet_connection_message))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> onDialogButton(isResetScreen, dialog, which)).show();
        } else if (!lostConnectionDialog.isShowing()) {
            lostConnectionDialog.show();
        }
    }

}
