/*
 * Continues an inmate pick once the relation type lookup has finished. When types come back, it
 * shows a relationship dialog; when none are needed, it adds the inmate straight away. Both paths
 * end in an AddInmateTask that uses the activity's contact callback. The activity is reached
 * through pickCallback.callback.activity, and the warning dialog is stored on it through static
 * accessors.
 */
package com.renlatro.jpaymobileapp.sendmoney;

import android.content.DialogInterface;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.PaymentMethodScreen;
import com.renlatro.jpaymobileapp.login.RelationshipDialog;

import service.ServiceError;
import app.model.InmateCredits;
import app.task.AddInmateTask;
import app.task.RelationTypeTask;
import app.util.AppState;

import java.util.ArrayList;

class RelationTypeCallback implements RelationTypeTask.RelationTypeListener {

    final RecipientPickCallback pickCallback;
    final InmateCredits inmate;

    RelationTypeCallback(RecipientPickCallback parent, InmateCredits forInmate) {
        pickCallback = parent;
        inmate = forInmate;
    }

    /**
     * Clears the stored dialog, so the next relation lookup builds a new one, and hides any
     * progress left from the lookup.
     */
    private void onDismissDialog(DialogInterface dlg) {
        SendMoneyActivity.setWarningDialog(pickCallback.callback.activity, null);
        pickCallback.callback.activity.hideProgressDialog();
    }

    /**
     * Starts the add-contact task only when the dialog reports added as true, with the title the
     * user chose; when it is false, nothing happens here.
     */
    private void sendMoney(InmateCredits inmate, boolean added, final String newInmateTitle) {
        if (added) {
            AddInmateTask task = new AddInmateTask(SendMoneyActivity.getContactCallback(pickCallback.callback.activity),
                    inmate.getInmateId(), inmate.getFacilityId(), newInmateTitle,
                    inmate.getFirstName(), inmate.getLastName(), pickCallback.callback.activity);
            task.execute();
        }
    }


    @Override
    public void onError(ServiceError err) {
        // The form is reset before any message, so the user has to pick a recipient again after
        // any lookup error.
        pickCallback.callback.activity.hideProgressDialog();
        pickCallback.callback.activity.resetForm();

        // No-network and timeout errors show the connection error; every other type shows the
        // generic error with the money error code.
        if (err.type == ServiceError.ErrorType.NO_NETWORK_ERROR ||
                err.type == ServiceError.ErrorType.TIMEOUT_ERROR) {
            SendMoneyActivity.showConnectionError(pickCallback.callback.activity);
        } else {
            pickCallback.callback.activity.showError(pickCallback.callback.activity.getApplicationContext(),
                    PaymentMethodScreen.class.getSimpleName(), pickCallback.callback.activity.getString(R.string.generic_ws_err), err.message,
                    pickCallback.callback.activity.getString(R.string.generic_ws_err_code_money30));
        }
    }

    @Override
    public void onRelationTypes(ArrayList types) {
        // A new dialog, built from these types, is created only when none is stored; a stored
        // dialog is reused as it is.
        if (SendMoneyActivity.getWarningDialog(pickCallback.callback.activity) == null) {
            SendMoneyActivity.setWarningDialog(pickCallback.callback.activity, new RelationshipDialog(pickCallback.callback.activity, types, null));
        }

        SendMoneyActivity.getWarningDialog(pickCallback.callback.activity).setOnDismissListener(RelationTypeCallback.this::onDismissDialog);
        SendMoneyActivity.getWarningDialog(pickCallback.callback.activity).show();
        // The listener is set after show; it is called only when the user makes a choice, and then
        // it goes to sendMoney with the picked inmate.
        SendMoneyActivity.getWarningDialog(pickCallback.callback.activity).setListener((added, newInmateTitle) -> sendMoney(inmate, added, newInmateTitle));
    }

    @Override
    public void onNotRequired() {
        // No relationship is needed, so lastInmateName is cleared to "" and that empty string is
        // passed as the contact title.
        AppState.lastInmateName = "";

        AddInmateTask task = new AddInmateTask(SendMoneyActivity.getContactCallback(pickCallback.callback.activity),
                inmate.getInmateId(), inmate.getFacilityId(), AppState.lastInmateName,
                inmate.getFirstName(), inmate.getLastName(), pickCallback.callback.activity);

        task.execute();
    }
}
