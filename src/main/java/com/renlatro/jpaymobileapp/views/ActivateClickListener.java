/*
 * Positive-button handler for the activate confirmation: dismisses the dialog, then has the
 * fragment's presenter toggle the recurring status at the stored position.
 */
package com.renlatro.jpaymobileapp.views;

import android.content.DialogInterface;


class ActivateClickListener implements DialogInterface.OnClickListener {
    final ToggleConfirmRunnable runnable;

    ActivateClickListener(ToggleConfirmRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        runnable.fragment.presenter.toggleRecurringStatus(runnable.position);
    }
}
