/*
 * Handles the outcome of the card charge posted by SendMoneyCallback, reaching the fragment and
 * its host through that callback. An error code continues the flow: it sends the create request
 * with the arguments SendMoneyCallback captured, and the reply returns to
 * RecurringTransactionFragment. Messages, errors and failures dismiss progress and show text to
 * the user.
 */
package app.presenter;

import payment.task.PostCCTransTask;

import com.brisk.jpay.R;

import app.util.AppUtils;

import service.ServiceError;
import app.screens.RecurringTransferConfirmationFragment;
import app.screens.RecurringTransferFragment;
import app.fennotia.VmcEventType;

class TransactionCallback implements PostCCTransTask.PostCCTransCallback {

    final SendMoneyCallback sendMoneyCallback;

    TransactionCallback(SendMoneyCallback sendMoneyCallback) {
        this.sendMoneyCallback = sendMoneyCallback;
    }

    @Override
    public void onError(ServiceError error) {
        // hide the current progress dialog
        ((RecurringTransferConfirmationFragment) sendMoneyCallback.fragment.host).dismissLoading();

        // A null error only dismisses progress; network and timeout errors show the lost
        // connection dialog, and other errors show their message.
        if (error != null && (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR ||
            error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
            sendMoneyCallback.fragment.showLostConnectionDialog(false);
        } else if (error != null) {
            ((RecurringTransferConfirmationFragment) sendMoneyCallback.fragment.host).showMessage(error.message);
        }
    }

    @Override
    public void onMessage(String message) {
        // Exact match only: this text is swapped for the localized not found message, and any
        // other text is shown as is.
        if ("Contact not found.".equals(message)) {
            message = ((RecurringTransferConfirmationFragment) sendMoneyCallback.fragment.host).getActivity().getString(R.string.contact_not_found_error);
        }

        ((RecurringTransferConfirmationFragment) sendMoneyCallback.fragment.host).dismissLoading();

        // Logs a Send Money event with false, then clears the stored new card and logs the failure
        // text.
        AppUtils.logEvent("Send Money", false, sendMoneyCallback.fragment.analytics);
        
        ((RecurringTransferConfirmationFragment) sendMoneyCallback.fragment.host).showMessage(message);

        RecurringTransferFragment.setNewCard(null);

        AppUtils.logFailure(RecurringTransactionFragment.class.getSimpleName() + " - onTransactionFailed", message);
    }

    @Override
    public void onErrorCode(int errorCode) {
        // The code value is not read; any code triggers the create request with the captured
        // arguments.
        sendMoneyCallback.fragment.sendVMRequest(
                VmcEventType.EVENT_VMC_CREATE_RECURRING_TRANS,
                sendMoneyCallback.userId,
                sendMoneyCallback.transaction,
                sendMoneyCallback.systemId,
                sendMoneyCallback.termsOfServiceId);
    }

    @Override
    public void onFailure() {
        ((RecurringTransferConfirmationFragment) sendMoneyCallback.fragment.host).dismissLoading();

        ((RecurringTransferConfirmationFragment) sendMoneyCallback.fragment.host).showMessage(((RecurringTransferConfirmationFragment) sendMoneyCallback.fragment.host).getActivity().getString(R.string.transactionFailed));

        AppUtils.logFailure(RecurringTransactionFragment.class.getSimpleName() + " - onTransactionFailed", "Failed on sending transaction!");
    }
}
