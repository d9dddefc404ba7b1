/*
 * Receives the result of the billing detail lookup that the dialog's OK button starts. On success
 * it posts the card transaction using the dialog's values and its PostCCTransTask callback. It
 * reads and writes the dialog's package fields directly, and termsOfServiceId is settled before
 * the task runs because it is the first execution argument.
 */
package sendmoney.dialog;

import service.ServiceError;

import payment.task.PostCCTransTask;

import com.brisk.jpay.R;

import app.util.AppUtils;

import app.task.BillingDetailFetcher;

import cache.CachePrefs;

class SendMoneyDialogBillingCallback implements BillingDetailFetcher.Callback {
    final PostCCTransTask.PostCCTransCallback callback;
    final SendMoneyDialog outer;
    SendMoneyDialogBillingCallback(SendMoneyDialog outer, PostCCTransTask.PostCCTransCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }
    @Override
    public void onFingerprintUid(String fingerprintUid) {
        // Card-on-file disabled sends "0". No cached new card, or a cached card whose id differs
        // from creditCard's, sends null. The same card that is not marked saved sends "0".
        // Otherwise the server id from loadCardOnFileSettings is kept.
        if (!outer.cardOnFileEnabled) {
            outer.termsOfServiceId = "0";
        } else if (CachePrefs.getNewCard(outer.getContext()) == null || !String.valueOf(outer.creditCard.cardId).equalsIgnoreCase(String.valueOf(CachePrefs.getNewCard(outer.getContext()).cardId))) {
            outer.termsOfServiceId = null;
        } else if (!CachePrefs.isSavedCard(outer.getContext())) {
            outer.termsOfServiceId = "0";
        }
        if (!AppUtils.isNetworkAvailable(outer.getContext())) {
            outer.hideLoading();
            outer.showLostConnectionAlert();
        } else {
            PostCCTransTask task = new PostCCTransTask(callback, outer.amount, outer.requestId,
                    outer.account, outer.paymentTypeId, outer.transactionFee,
                    outer.total, fingerprintUid, (int) outer.creditCard.cardId, outer.playerId, outer.getContext());
            // The second argument is always the text "false".
            task.execute(new String[]{outer.termsOfServiceId, String.valueOf(false)});
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        outer.hideLoading();
        // User-facing messages are shown as they are; any other text goes through the generic
        // error with its own error code.
        if (AppUtils.isUserMessage(errorMessage)) {
            outer.showMessage(errorMessage);
        } else {
            outer.showError(outer.getContext(), SendMoneyDialog.class.getSimpleName(), outer.getContext().getString(R.string.generic_ws_err), errorMessage, outer.getContext().getString(R.string.generic_ws_err_code_money22));
        }

    }

    @Override
    public void onError(ServiceError result) {
        outer.hideLoading();
        // Errors other than network or timeout only hide the progress indicator and leave the
        // dialog open with no message.
        if (result != null && (result.type == ServiceError.ErrorType.NO_NETWORK_ERROR || result.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
            outer.showLostConnectionAlert();
        }
    }

}
