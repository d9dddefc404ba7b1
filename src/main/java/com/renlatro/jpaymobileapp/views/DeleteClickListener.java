/*
 * Positive-button handler for the delete confirmation: dismisses the dialog, then asks the
 * fragment's presenter to delete the recurring entry at the stored position.
 */
package com.renlatro.jpaymobileapp.views;

import android.content.DialogInterface;


class DeleteClickListener implements DialogInterface.OnClickListener {
    final DeleteConfirmRunnable runnable;

    DeleteClickListener(DeleteConfirmRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        runnable.fragment.presenter.deleteRecurring(runnable.position);
    }
}
