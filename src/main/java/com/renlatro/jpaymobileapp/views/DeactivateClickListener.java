/*
 * Positive-button handler for the deactivate confirmation: dismisses the dialog and makes the same
 * toggleRecurringStatus call as activation, for the stored position.
 */
package com.renlatro.jpaymobileapp.views;

import android.content.DialogInterface;


class DeactivateClickListener implements DialogInterface.OnClickListener {
    final ToggleConfirmRunnable runnable;

    DeactivateClickListener(ToggleConfirmRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        runnable.fragment.presenter.toggleRecurringStatus(runnable.position);
    }
}
