/*
 * Shows a date picker dialog, seeded from an optional month/day/year string, and reports either
 * the chosen date or a cancel to one registered listener. newInstance parses the string into
 * fragment arguments, and onCreateDialog reads them back, turning the 1-based month into the
 * 0-based month the picker expects. onDateSet turns it back to 1-based before calling the
 * listener. The listener must be set through setListener before the user acts, or both callbacks
 * are dropped.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import app.util.AppUtils;
import app.util.Logger;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Splits on slashes as month/day/year, so "07/04/1990" stores month 7, day 4 and year 1990.
     * Any parse or index error is logged and the fragment comes back with no arguments, so the
     * dialog falls back to today.
     */
    public static DatePickerFragment newInstance(String mmddyyyyDate) {
        DatePickerFragment fragment = new DatePickerFragment();

        if (!AppUtils.isEmpty(mmddyyyyDate)) {
            try {
                String[] elements = mmddyyyyDate.split("/");
                int month = Integer.parseInt(elements[0]);
                int day = Integer.parseInt(elements[1]);
                int year = Integer.parseInt(elements[2]);

                Bundle args = new Bundle();
                args.putInt("key.date.month", month);
                args.putInt("key.date.day", day);
                args.putInt("key.date.year", year);
                fragment.setArguments(args);
            }
            catch (Exception ex) {
                Logger.logError(ex);
            }
        }

        return fragment;
    }

    private DateSelectionListener listener;

    private void onCancelClicked(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onCancelled();
        }
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int day) {
        // The picker reports a 0-based month, so adding 1 hands the listener a calendar month:
        // picking July arrives as 7.
        if (listener != null) {
            listener.onDateSelected(picker, year, month + 1, day);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();

        int year = 0;
        int day = 0;
        int month = 0;

        if (getArguments() != null) {
            year = getArguments().getInt("key.date.year", c.get(Calendar.YEAR));
            day = getArguments().getInt("key.date.day", c.get(Calendar.DAY_OF_MONTH));
            // Stored months are 1-based, so subtracting 1 gives the picker's 0-based index: a
            // stored 7 opens on July (index 6).
            month = getArguments().getInt("key.date.month", c.get(Calendar.MONTH)) - 1;
        }
        else {
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        }

        // The dialog cannot be dismissed by a back press or an outside tap, so it closes only
        // through its buttons, and the Cancel button is what reaches the listener.
        setCancelable(false);

        // onDateChanged snaps the picker back to today whenever the scrolled date lies after
        // today. It compares the year first, then the month within the same year, then the day
        // within the same month.
        DatePickerDialog dlg = new DatePickerDialog(getActivity(), this, year, month, day) {
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int day) {
                Calendar currentDate = Calendar.getInstance();
                int currentYear = currentDate.get(Calendar.YEAR);
                int currentMonth = currentDate.get(Calendar.MONTH);
                int currentDay = currentDate.get(Calendar.DAY_OF_MONTH);

                if (year > currentYear) {
                    view.updateDate(currentYear, currentMonth, currentDay);
                }

                if (month > currentMonth &&
                    year == currentYear) {
                    view.updateDate(currentYear, currentMonth, currentDay);
                }

                if (day > currentDay &&
                    year == currentYear &&
                    month == currentMonth) {
                    view.updateDate(currentYear, currentMonth, currentDay);
                }
            }
        };

        // *** Implement back dating limits
        Calendar calendar = Calendar.getInstance();
        // The earliest selectable date is this day 115 years ago; the latest, set just below, is
        // this day 18 years ago.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) -115);

        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.set(Calendar.YEAR, maxCalendar.get(Calendar.YEAR) -18);

        dlg.getDatePicker().setMinDate(calendar.getTimeInMillis());
        dlg.getDatePicker().setMaxDate(maxCalendar.getTimeInMillis());

        // The negative button is replaced so that a cancel goes through onCancelClicked and
        // notifies the listener.
        dlg.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", (v, id) -> onCancelClicked(v, id));

        return dlg;
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setListener(DateSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the chosen date with a 1-based month, or a cancel.
     */
    public interface DateSelectionListener {
        public void onDateSelected(DatePicker picker, int year, int monthOfYear, int dayOfMonth);
        public void onCancelled();
    }
}
