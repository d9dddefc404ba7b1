/*
 * Reacts to choices made in the recipient picker, reaching the activity through the parent lookup
 * callback. Picking an inmate stores it as the pending contact and starts a relation type lookup
 * for its facility. Picking an offender applies it directly, and dismissing the picker resets the
 * form.
 */
package com.renlatro.jpaymobileapp.sendmoney;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.RecipientPickerDialog;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import app.model.InmateCredits;
import app.task.RelationTypeTask;

class RecipientPickCallback implements RecipientPickerDialog.PickerListener {

    final OffenderLookupCallback callback;

    RecipientPickCallback(OffenderLookupCallback parent) {
        callback = parent;
    }

    @Override
    public void onItemPicked(InmateCredits inmate) {
        // Stored on the activity before the lookup starts; the same inmate is also given to
        // RelationTypeCallback, which later adds it.
        SendMoneyActivity.setPendingContact(callback.activity, inmate);
        callback.activity.showLoading("", callback.activity.getString(R.string.processing_loading), true);
        RelationTypeTask task = new RelationTypeTask(callback.activity, new RelationTypeCallback(this, inmate), inmate.getFacilityId());
        task.execute();
    }

    @Override
    public void onOffenderPicked(LimitedOffender result) {
        SendMoneyActivity.applySelectedOffender(callback.activity, result);
    }

    @Override
    public void onDismissRequested() {
        callback.activity.resetForm();
    }
}
