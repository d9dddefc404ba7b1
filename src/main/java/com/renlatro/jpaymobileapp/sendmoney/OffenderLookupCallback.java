/*
 * Handles the result of an offender lookup for SendMoneyActivity. It either lets the user choose
 * among several matches or applies the offender it was created with. The activity's search dialog
 * is read and replaced through static accessors on SendMoneyActivity, so the activity holds one
 * dialog at a time. Every callback hides the progress dialog before acting.
 */
package com.renlatro.jpaymobileapp.sendmoney;

import android.content.DialogInterface;

import com.renlatro.jpaymobileapp.common.ui.RecipientPickerDialog;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import service.ServiceError;
import app.model.LookupResult;
import app.task.LookupTask;
import app.util.AppUtils;

class OffenderLookupCallback implements LookupTask.Callback {

    final SendMoneyActivity activity;
    final LimitedOffender offender;

    OffenderLookupCallback(SendMoneyActivity parent, LimitedOffender offender) {
        activity = parent;
        this.offender = offender;
    }

    @Override
    public void onSuccess(LookupResult result) {
        activity.hideProgressDialog();
        // More than one match opens the picker; one or zero matches apply the offender passed to
        // the constructor.
        if (result.size() > 1) {
            // The picker is not shown while the activity is finishing.
            if (!activity.isFinishing()) {
                // A dialog already on screen is cancelled and cleared so that a new one is built
                // with this result; an existing dialog that is not showing is kept and shown
                // again.
                if (SendMoneyActivity.getSearchDialog(activity) != null && SendMoneyActivity.getSearchDialog(activity).isShowing()) {
                    SendMoneyActivity.getSearchDialog(activity).cancel();
                    SendMoneyActivity.setSearchDialog(activity, null);
                }
                if (SendMoneyActivity.getSearchDialog(activity) == null) {
                    SendMoneyActivity.setSearchDialog(activity, new RecipientPickerDialog(activity, result, new RecipientPickCallback(OffenderLookupCallback.this)));
                }

                SendMoneyActivity.getSearchDialog(activity).setOnDismissListener(OffenderLookupCallback.this::onDismissDialog);
                SendMoneyActivity.getSearchDialog(activity).show();
            }
        } else {
            SendMoneyActivity.applySelectedOffender(activity, offender);
        }
    }

    /**
     * Clears the stored dialog, so the next multi-match result builds a new picker.
     */
    private void onDismissDialog(DialogInterface dlg) {
        SendMoneyActivity.setSearchDialog(activity, null);
    }

    @Override
    public void onEmpty() {
        // An empty result is logged as a failure but still applies the original offender, the same
        // as a single match.
        AppUtils.logFailure(activity.getApplicationContext(), SendMoneyActivity.class.getSimpleName(), LookupTask.Callback.class.getSimpleName(), "onFail");
        activity.hideProgressDialog();
        SendMoneyActivity.applySelectedOffender(activity, offender);
    }

    @Override
    public void onError(ServiceError err) {
        activity.hideProgressDialog();
        // Only no-network and timeout errors apply the offender and show the connection error;
        // other errors, or a null one, only hide the progress dialog.
        if (err != null && (err.type == ServiceError.ErrorType.NO_NETWORK_ERROR ||
                err.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
            SendMoneyActivity.applySelectedOffender(activity, offender);
            SendMoneyActivity.showConnectionError(activity);
        }
    }
}
