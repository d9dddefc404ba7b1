/*
 * Builds and shows the modal delete confirmation for one list position, queued on the UI thread by
 * the fragment. Cancel only closes it, and Delete goes through DeleteClickListener to the
 * presenter.
 */
package com.renlatro.jpaymobileapp.views;

import androidx.appcompat.app.AlertDialog;

import com.brisk.jpay.R;

class DeleteConfirmRunnable implements Runnable {
    final JRecurringTransFragmentView fragment;
    final int position;

    DeleteConfirmRunnable(JRecurringTransFragmentView fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        // Skips the dialog when the fragment is no longer attached, since the builder needs the
        // activity as its context.
        if (fragment.getActivity() == null) return;

        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(fragment.getActivity());
        dlgBuilder.setNegativeButton(R.string.cancelBtn, null);
        dlgBuilder.setPositiveButton(R.string.delete, new DeleteClickListener(this));
        dlgBuilder.setTitle(fragment.getString(R.string.delete_recurring_title_alert));
        dlgBuilder.setMessage(fragment.getString(R.string.delete_recurring_message_alert));
        // Kept on the fragment so onDestroyView can dismiss it.
        fragment.deleteDialog = dlgBuilder.create();
        fragment.deleteDialog.setCanceledOnTouchOutside(false);
        fragment.deleteDialog.setCancelable(false);
        fragment.deleteDialog.show();

        // Buttons exist only after show(), so recoloring must follow it.
        fragment.deleteDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(fragment.getActivity().getResources().getColor(R.color.recurring_header_color));
        fragment.deleteDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(fragment.getActivity().getResources().getColor(R.color.recurring_header_color));
    }
}
