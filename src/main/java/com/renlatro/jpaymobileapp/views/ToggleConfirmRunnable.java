/*
 * Builds and shows the modal confirmation for changing one schedule's active status, queued on the
 * UI thread by showToggleConfirmDialog. The action decides the texts and the listener; either
 * confirm button ends in the presenter's toggle for the stored position.
 */
package com.renlatro.jpaymobileapp.views;

import androidx.appcompat.app.AlertDialog;

import com.brisk.jpay.R;

class ToggleConfirmRunnable implements Runnable {
    final JRecurringTransFragmentView fragment;
    /**
     * 0 builds the deactivate dialog and 1 the activate dialog; any other value leaves only a
     * Cancel button, with no title or message.
     */
    final int action;
    final int position;

    ToggleConfirmRunnable(JRecurringTransFragmentView fragment, int action, int position) {
        this.fragment = fragment;
        this.action = action;
        this.position = position;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null) return;

        // Closes the earlier status dialog before the field is overwritten, so the replaced dialog
        // is not left showing.
        if (fragment.statusDialog != null)
            fragment.statusDialog.dismiss();

        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(fragment.getActivity());
        dlgBuilder.setNegativeButton(R.string.cancelBtn, null);

        switch (action) {
            case 0:
                dlgBuilder.setPositiveButton(R.string.deactivate, new DeactivateClickListener(this));
                dlgBuilder.setTitle(fragment.getString(R.string.deactivate_recurring_title_alert));
                dlgBuilder.setMessage(fragment.getString(R.string.deactivate_recurring_message_alert));
                break;
            case 1:
                dlgBuilder.setPositiveButton(R.string.activate, new ActivateClickListener(this));
                dlgBuilder.setTitle(fragment.getString(R.string.activate_recurring_title_alert));
                dlgBuilder.setMessage(fragment.getString(R.string.activate_recurring_message_alert));
                break;
        }

        // Stored on the fragment so the next toggle and onDestroyView can dismiss it.
        fragment.statusDialog = dlgBuilder.create();
        fragment.statusDialog.setCanceledOnTouchOutside(false);
        fragment.statusDialog.setCancelable(false);
        fragment.statusDialog.show();

        // getButton returns the buttons only after show(), so the recoloring has to come last.
        fragment.statusDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(fragment.getActivity().getResources().getColor(R.color.recurring_header_color));
        fragment.statusDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(fragment.getActivity().getResources().getColor(R.color.recurring_header_color));
    }
}
