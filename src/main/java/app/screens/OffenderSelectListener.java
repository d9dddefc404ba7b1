/*
 * Forwards recipient picker events to a RecurringTransferFragment. Dismissing the picker resets
 * the fragment's form asynchronously. Picking an inmate or a limited offender passes that choice
 * to the fragment's controller as the current inmate or the recurring offender.
 */
package app.screens;

import com.renlatro.jpaymobileapp.common.ui.RecipientPickerDialog;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import app.model.InmateCredits;

/**
 * This class handle the event on offender selection from all recipient list. 
 *
 */
class OffenderSelectListener implements RecipientPickerDialog.PickerListener {
	final RecurringTransferFragment outer;
	
	OffenderSelectListener(RecurringTransferFragment outer) {
		this.outer = outer;
	}
	
	@Override
	public void onDismissRequested() {
		outer.resetFormAsync();
	}

	@Override
	public void onItemPicked(InmateCredits currentInmate) {
		outer.controller.setCurrentInmate(currentInmate);
	}

	@Override
	public void onOffenderPicked(LimitedOffender offender) {
		outer.controller.setRecurringOffender(offender);
	}

}
