/*
 * A clickable text span that shows the cash advance fee dialog for a RecurringTransferFragment. It
 * creates the dialog only when none is stored, reuses it otherwise, and clears it when it is
 * dismissed.
 */
package app.screens;

import android.content.DialogInterface;
import android.text.style.ClickableSpan;
import android.view.View;

import sendmoney.dialog.CashAdvanceFeeDialog;

class DialogClickSpan extends ClickableSpan {
    final RecurringTransferFragment outer;

    DialogClickSpan(RecurringTransferFragment outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void onClick(View widget) {
        if (RecurringTransferFragment.getCardDialog(outer) == null) {
            RecurringTransferFragment.setCardDialog(outer, new CashAdvanceFeeDialog(outer.getActivity()));
        }
        RecurringTransferFragment.getCardDialog(outer).setOnDismissListener(dialog -> onDialogDismissed(dialog));
        RecurringTransferFragment.getCardDialog(outer).show();
    }

    private void onDialogDismissed(DialogInterface dialog) {
        // Clearing the stored dialog makes the next click build a new one.
        RecurringTransferFragment.setCardDialog(outer, null);
    }
}
