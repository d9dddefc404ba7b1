/*
 * Prepares the receivers spinner of the recurring-transfer fragment: an empty adapter, a hint
 * entry, and a picker dialog listing the given offenders. It runs as a Runnable and does nothing
 * when the spinner is unbound or the fragment has no activity. The same offenders list goes to the
 * dialog and to the ReceiverItemClickListener built from this object, which indexes it by the
 * tapped position.
 */
package com.renlatro.jpaymobileapp.views;

import android.widget.ArrayAdapter;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.ContactPickerDialog;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import app.adapter.OffenderSpinnerAdapter;

import app.util.Logger;

import java.util.ArrayList;

/**
 * Sets up the receivers spinner with a hint item and a picker dialog
 * listing the given offenders.
 */
class ReceiverSpinnerSetup implements Runnable {
    /**
     * The listener reads this fragment to reset the form and reach the presenter.
     */
    final JNewRecurringTransFragmentView fragment;
    /**
     * The list is raw, but the listener casts each element to LimitedOffender, so it must hold
     * only those, in the order the dialog shows them.
     */
    final ArrayList offenders;

    ReceiverSpinnerSetup(JNewRecurringTransFragmentView fragment, ArrayList offenders) {
        this.fragment = fragment;
        this.offenders = offenders;
    }

    @Override
    public void run() {
        if (fragment.spReceivers != null && fragment.getActivity() != null) {
            // The adapter starts with an empty list; the offenders are shown only in the picker
            // dialog.
            ArrayAdapter<LimitedOffender> adapterOffenders = new OffenderSpinnerAdapter(fragment.getActivity(), R.layout.recurring_spinner_item, new ArrayList());
            adapterOffenders.setDropDownViewResource(R.layout.spinner_dropdown_item2);
            // If the spinner rejects the adapter or the hint entry, the failure is logged and the
            // dialog is still attached.
            try {
                fragment.spReceivers.setProxyAdapter(adapterOffenders);
            } catch (Exception e) {
                Logger.logError(e);
            }
            LimitedOffender hintOffender = new LimitedOffender();
            // An inmateUniqueId of -1 marks the hint entry, keeping it apart from real offenders.
            hintOffender.inmateUniqueId = -1;
            try {
                fragment.spReceivers.setEmptyItem(hintOffender);
            } catch (Exception e) {
                Logger.logError(e);
            }
            // Wrapping this object lets the listener tell the recurring screen apart from the
            // other screen that uses it, and reach both the fragment and the offenders.
            ContactPickerDialog receiverPickerDialog = new ContactPickerDialog(fragment.getActivity(), offenders, new ReceiverItemClickListener(this));
            fragment.spReceivers.setPopUpDialog(receiverPickerDialog);
        }
    }
}
