/*
 * Receives the billing lookup started by RecurringTransactionFragment.sendMoney and, once a
 * fingerprint id arrives, posts the card charge with the transaction's amounts, handing the
 * outcome to TransactionCallback. The fields hold the arguments from the moment of submission, so
 * TransactionCallback can later send the create request with the same values. Billing errors and
 * failures dismiss progress and show the lost connection dialog or a message.
 */
package app.presenter;

import payment.task.PostCCTransTask;

import com.brisk.jpay.R;

import app.util.AppUtils;

import app.inmate.payment.PaymentScheduleRequest;
import service.ServiceError;
import app.screens.RecurringTransferConfirmationFragment;
import app.task.BillingDetailFetcher;

class SendMoneyCallback implements BillingDetailFetcher.Callback {

    final RecurringTransactionFragment fragment;
    final int userId;
    final PaymentScheduleRequest transaction;
    final String systemId;
    final String termsOfServiceId;

    SendMoneyCallback(RecurringTransactionFragment fragment, int userId,
                      PaymentScheduleRequest transaction, String systemId, String termsOfServiceId) {
        this.fragment = fragment;
        this.userId = userId;
        this.transaction = transaction;
        this.systemId = systemId;
        this.termsOfServiceId = termsOfServiceId;
    }

    @Override
    public void onFingerprintUid(String fingerprintUid) {
        // The task receives the terms id and the text "true" as its execute parameters; paymentId
        // is narrowed to int.
        new PostCCTransTask(new TransactionCallback(this),
                transaction.amount,
                transaction.transferCategory,
                transaction.paymentType,
                0,
                transaction.fee,
                transaction.surcharge,
                fingerprintUid,
                (int) transaction.paymentId,
                transaction.providerId,
                fragment.getActivity()).execute(new String[]{termsOfServiceId, String.valueOf(true)});
    }

    @Override
    public void onError(ServiceError error) {
        // hide the current progress dialog
        ((RecurringTransferConfirmationFragment) fragment.host).dismissLoading();

        // Only network and timeout errors are shown to the user; any other or null error just
        // dismisses progress.
        if (error != null && (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR ||
                error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {

            fragment.showLostConnectionDialog(false);
        }
    }

    @Override
    public void onFailure(String message) {
        // hide the current progress dialog
        ((RecurringTransferConfirmationFragment) fragment.host).dismissLoading();

        // Exact, case-sensitive match on the text; a null message falls through to the hasText
        // check.
        if ("No internet connection".equals(message)) {
            fragment.showLostConnectionDialog(false);
        } else {
            // Empty or null text falls back to the generic snackbar with code recurring6.
            if (AppUtils.hasText(message)) {
                ((RecurringTransferConfirmationFragment) fragment.host).showMessage(message);
            } else {
                ((RecurringTransferConfirmationFragment) fragment.host).showErrorSnackbar(fragment.getActivity(), RecurringTransactionFragment.class.getSimpleName(),
                        fragment.getActivity().getString(R.string.generic_ws_err), message,
                        fragment.getActivity().getString(R.string.generic_ws_err_code_recurring6));
            }
        }
    }
}
