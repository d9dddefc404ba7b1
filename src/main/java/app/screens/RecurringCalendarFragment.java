/*
 * Lets the user pick a start date and a weekly, bi-weekly or monthly repeat for a recurring
 * transfer held in controller.listener, a PaymentScheduleRequest. Day cells are painted by
 * DayViewDecorator objects that are removed and re-added whenever the date or repeat type changes.
 * The selected-day decorator also writes the chosen date into listener.startDate each time the
 * calendar evaluates days. The repeat buttons validate the selection, then call a select* method
 * that sets repeatType, intervalType, calendarMode, dayToRun and interval, followed by
 * updateRecurringFields. Dates are compared as yyyyMMdd strings, so time of day never matters.
 */
package app.screens;

import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.prolificinteractive.materialcalendarview.DayViewDecorator;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JBaseMVCVMActivity;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import app.binding.RecurringTransCalendarBinding;

import app.inmate.payment.PaymentScheduleRequest;

import app.presenter.HomePresenter2;

import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class RecurringCalendarFragment extends NotificationMenuFragment<HomePresenter2> {

    /**
     * Number handed to eRecurringIntervalType.fromNumber: weekly 1, monthly 2, bi-weekly 3. This
     * order differs from repeatType and calendarMode.
     */
    public int intervalType = 0;
    /**
     * Static, so its value is shared by every instance of this fragment. It is set to 1 for
     * weekly, 2 for bi-weekly and 3 for monthly.
     */
    public static int calendarMode;
    /**
     * Bundle key under which newInstance stores the request and onCreateView reads it back.
     */
    private static String dataKey = "data";
    /**
     * 0 means no repeat chosen, 1 weekly, 2 bi-weekly, 3 monthly. The repeat decorator reads this
     * field each time it evaluates a day.
     */
    int repeatType = 0;
    /**
     * Set by each select* method and cleared by restoreSelection when no interval is stored.
     * confirmRecurring refuses to continue while it is false.
     */
    Boolean repeatSelected = false;
    /**
     * Set true whenever the selected-day decorator evaluates a day, and false when onDateChanged
     * rejects a past date.
     */
    Boolean dateChosen = false;
    int pendingCount = 0;
    private RecurringTransCalendarBinding binding;

    static int compareCalendarDays(final CalendarDay day1, final CalendarDay day2) {
        return compareDayStrings(day1, day2);
    }

    /**
     * Formatting both days as yyyyMMdd makes string order match date order, for example "20240105"
     * < "20240110". The sign of the result says which day comes first, and the same day at
     * different times gives 0.
     */
    private static int compareDayStrings(final CalendarDay day1, final CalendarDay day2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        final Date date1 = day1.getDate();
        final Date date2 = day2.getDate();
        final String firstTime = sdf.format(date1);
        final String secondTime = sdf.format(date2);
        return firstTime.compareTo(secondTime);
    }

    /**
     * Either date being null counts as the same day and returns 0. Otherwise the result is
     * negative when date1 falls on an earlier day than date2.
     */
    public static int compareDates(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return 0;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        final String firstTime = sdf.format(date1);
        final String secondTime = sdf.format(date2);
        return firstTime.compareTo(secondTime);
    }

    /**
     * With a null request no arguments are set, so onCreateView never calls setListener.
     */
    public static final RecurringCalendarFragment newInstance(PaymentScheduleRequest request) {

        final RecurringCalendarFragment fragment = new RecurringCalendarFragment();
        if (request != null) {
            Bundle b = new Bundle();
            b.putSerializable(dataKey, request);
            fragment.setArguments(b);
        }
        return fragment;
    }

    /**
     * Adding the selected decorator also makes the calendar write today's date into
     * listener.startDate when it evaluates days.
     */
    private void selectToday() {
        Date today = Calendar.getInstance().getTime();
        binding.calendar.setSelectedDate(today);
        binding.calendar.addDecorator(createSelectedDecorator());
        binding.calendar.addDecorator(createDisabledDecorator());
    }

    private void onDateChanged(com.prolificinteractive.materialcalendarview.MaterialCalendarView widget,
                               CalendarDay date, boolean selected) {
        // Reads the calendar's current selection rather than the date argument. A negative value
        // means the selection lies before today.
        int daysLeft = compareDates(binding.calendar.getSelectedDate().getDate(), CalendarDay.today().getDate());
        if (daysLeft < 0) {
            dateChosen = false;
            // Clears the decorators and shows the error, then re-selects listener.startDate.
            // startDate still holds the last valid selection, because the selected decorator wrote
            // it during the previous redraw.
            showShowDayError();
            Date mDate;
            mDate = controller.parseDate(controller.listener.startDate);
            binding.calendar.setSelectedDate(mDate);
            binding.calendar.addDecorator(createSelectedDecorator());
            if (repeatType != 0) {
                binding.calendar.addDecorator(createRepeatDecorator(repeatType));
            }
        }

        if (daysLeft >= 0) {
            // The stack is rebuilt from scratch so markers from the previous selection do not
            // linger. Every day gets the highlight, and past days are greyed.
            binding.calendar.removeDecorators();
            binding.calendar.addDecorator(createHighlightDecorator());
            binding.calendar.addDecorator(createDisabledDecorator());

            if (repeatType == 3) { // monthly
                // A monthly repeat cannot start on days 29 to 31. Picking the 30th, for example,
                // shows the message and moves the selection back to startDate, which is still the
                // previous choice because the selected decorator has not been re-added yet.
                if(binding.calendar.getSelectedDate().getCalendar().get(Calendar.DAY_OF_MONTH) > 28) {
                    Date mDate;
                    showMessage(getResources().getString(R.string.new_recurring_calendar_monthly_repeat));
                    mDate = controller.parseDate(controller.listener.startDate);
                    binding.calendar.setSelectedDate(mDate);
                }
            }

            binding.calendar.addDecorator(createSelectedDecorator());
            if (repeatType != 0) {
                binding.calendar.addDecorator(createRepeatDecorator(repeatType));
            }
        }

    }

    private void onWeeklyClick(View view) {
        onWeeklyClick();
    }

    private void onBiweeklyClick(View view) {
        onBiweeklyClick();
    }

    private void onMonthlyClick(View view) {
        onMonthlyClick();
    }

    private void onConfirmClick(View view) {
        confirmRecurring();
    }

    private void onHomeClick(View view) {
        // The keyboard is hidden before the controller navigates to the main menu.
        AppUtils.hideKeyboard(view);
        controller.goToMainMenu();
    }

    private void onSettingsClick(View view) {
        ((JPayMainActivity) getHostActivity()).toggleSettingsFragment();
    }


    private void showOverlayView() {

        // Returns without change when the layout has no tutorial view.
        if (binding.calendarTutorialView == null) {
            return;
        }

        binding.calendarTutorialView.setVisibility(View.VISIBLE);
        binding.calendarTutorialView.bringToFront();
    }

    /**
     * shouldDecorate is always true, so every visible day gets the highlight colour and
     * background.
     */
    public DayViewDecorator createHighlightDecorator() {
        return (new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                return true;
            }

            @Override
            public void decorate(DayViewFacade view) {
                view.addSpan(
                        (new ForegroundColorSpan(ContextCompat.getColor(getHostActivity(), R.color.recurring_selection_calendar))));
                view.setBackgroundDrawable(ContextCompat.getDrawable(getHostActivity(), R.drawable.trans_color_check_first_calendar));
            }
        });

    }

    /**
     * shouldDecorate switches on the field repeatType at evaluation time, not on its argument, so
     * changing repeatType changes which days are marked.
     */
    public DayViewDecorator createRepeatDecorator(int repeat) {
        return (new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                boolean shouldShow = false;
                switch (repeatType) {
                    case 1:
                        // A negative result means the day falls after the selected date. Weekly
                        // marks every later day with the same weekday, for example the 10th, 17th
                        // and so on after a selected Wednesday the 3rd.
                        int daysLeft = compareDates(binding.calendar.getSelectedDate().getDate(), day.getCalendar().getTime());
                        if (daysLeft < 0) {
                            shouldShow = day.getCalendar().get(Calendar.DAY_OF_WEEK) == binding.calendar.getSelectedDate().getCalendar().get(Calendar.DAY_OF_WEEK);
                        }
                        break;
                    case 2:
                        Date selectedDate = binding.calendar.getSelectedDate().getDate();
                        Date compareDate = day.getCalendar().getTime();
                        int daysLeft2 = compareDates(selectedDate, compareDate);

                        // The value is negative for days after the selection.
                        long duration = selectedDate.getTime() - compareDate.getTime();
                        // Day gaps are rounded to the nearest whole day, so a daylight-saving
                        // shift that gives 13.96 days still counts as 14.
                        long diffInDays = Math.round(duration / (double) TimeUnit.DAYS.toMillis(1));

                        // Java's % keeps the sign, so a gap of -14 or -28 days gives 0 and is
                        // marked, while -7 is not. For example, with the 1st selected, the 15th is
                        // marked and the 8th is not.
                        shouldShow = (daysLeft2 < 0 && day.getCalendar().get(Calendar.DAY_OF_WEEK) == binding.calendar.getSelectedDate().getCalendar().get(Calendar.DAY_OF_WEEK) && (diffInDays % 14) == 0);


                        break;
                    case 3: // monthly
                        // Monthly marks every later day with the same day of the month as the
                        // selection.
                        int daysLeft3 = compareDates(binding.calendar.getSelectedDate().getDate(), day.getCalendar().getTime());
                        if (daysLeft3 < 0) {
                            shouldShow = day.getCalendar().get(Calendar.DAY_OF_MONTH) == binding.calendar.getSelectedDate().getCalendar().get(Calendar.DAY_OF_MONTH);
                        }
                        break;
                    default:
                        shouldShow = false;
                        break;
                }
                return shouldShow;
            }

            @Override
            public void decorate(DayViewFacade view) {
                view.addSpan(
                        (new ForegroundColorSpan(ContextCompat.getColor(getHostActivity(), R.color.color1))));
                view.setBackgroundDrawable(ContextCompat.getDrawable(getHostActivity(), R.drawable.trans_color_calendar));
            }
        });

    }

    public DayViewDecorator createDisabledDecorator() {
        return (new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                // Days strictly before today are greyed; today itself is not.
                return compareCalendarDays(day, CalendarDay.today()) < 0;
            }

            @Override
            public void decorate(DayViewFacade view) {
                view.addSpan(
                        (new ForegroundColorSpan(ContextCompat.getColor(getHostActivity(), R.color.grey05))));
            }
        });
    }

    public DayViewDecorator createSelectedDecorator() {
        return (new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {

                // Each evaluation of a day re-derives listener.startDate from the current
                // selection, using the resource date format. This keeps startDate in step with
                // whatever the calendar shows.
                dateChosen = true;
                Date selectedDate = binding.calendar.getSelectedDate().getDate();
                Date compareDate = day.getCalendar().getTime();
                SimpleDateFormat sdf = new SimpleDateFormat(getHostActivity().getString(R.string.date_format_yyyy_mm_dd));
                String finalDate = sdf.format(selectedDate);
                controller.listener.startDate = finalDate;
                // Only the single day equal to the selection receives the white-on-selection
                // style.
                return compareDates(selectedDate, compareDate) == 0;
            }

            @Override
            public void decorate(DayViewFacade view) {
                view.addSpan(
                        (new ForegroundColorSpan(ContextCompat.getColor(getHostActivity(), android.R.color.white))));
                view.setBackgroundDrawable(
                        ContextCompat.getDrawable(getHostActivity(), R.drawable.trans_color_selection_calendar));
            }
        });
    }

    public Object[] buildRecurringEntry() {
        // The confirmation fragment receives the schedule request when one exists; otherwise it is
        // built empty.
        RecurringTransferConfirmationFragment fragment = (controller.listener != null)
                ? RecurringTransferConfirmationFragment.newInstance(controller.listener)
                : new RecurringTransferConfirmationFragment();

        return new Object[]{"menu.recurring.transfer", ScreenId.RecurringTransConfirmation, fragment, true, true, true};
    }

    @Override
    public boolean onBackPressed() {
        // Asks the host activity to navigate back before the base class handles the press.
        if (getHostActivity() != null) ((JBaseMVCVMActivity) getHostActivity()).navigateBackAsync();
        return super.onBackPressed();
    }

    @Override
    protected void onTransitionIn() {
        controller.onNotificationsShown();
        // controller.listener must be non-null here. A stored start date and a named interval
        // restore the earlier choice; otherwise the selection resets to today.
        if (controller.listener.startDate != null &&
                WS_Enums.eRecurringIntervalType.toString(controller.listener.interval) != null) {
            restoreSelection(controller.listener);

        } else {

            binding.calendar.clearSelection();
            selectToday();

        }
        // A non-zero installment count switches the header to the edit-transfer title.
        if (controller.listener.installments != 0) {
            binding.headerTitleText.setText(getHostActivity().getString(R.string.edit_recurring_transfers_header_tilte));
        }
        binding.calendar.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        binding.calendar.setSelectionColor(R.color.recurring_selection_calendar);
        binding.calendar.setDateTextAppearance(R.style.TextAppearance_MyCustomDay);
    }


    public void restoreSelection(PaymentScheduleRequest listener) {

        // Reads controller.listener rather than the parameter. This block handles a stored start
        // date that has an interval.
        if (controller.listener.startDate != null && controller.listener.interval != null) {
            Date date = controller.parseDate(controller.listener.startDate);
            final int noDays = compareDates(date, Calendar.getInstance().getTime());
            // A start date of today or later is re-selected and its interval re-applied. A past
            // date only greys past days and shows an error, leaving nothing selected.
            if (noDays >= 0) {
                binding.calendar.setSelectedDate(date);
                binding.calendar.addDecorator(createSelectedDecorator());
                // Each case re-runs the same select method a repeat button would, so the button
                // colours, decorators and listener fields match a fresh choice.
                switch (controller.listener.interval) {
                    case Weekly:
                        selectWeekly();
                        updateRecurringFields();
                        break;
                    case BiWeekly:
                        selectBiweekly();
                        updateRecurringFields();
                        break;
                    case Monthly:
                        selectMonthly();
                        updateRecurringFields();
                        break;
                    default:
                        break;
                }

            } else {
                binding.calendar.addDecorator(createDisabledDecorator());
                showMessage(getHostActivity().getString(R.string.edit_recurring_dialog_error_day));
            }
        }


        // A start date whose interval has no name restores only the date. repeatSelected stays
        // false, so confirming still demands a repeat choice.
        if (controller.listener.startDate != null &&
                WS_Enums.eRecurringIntervalType.toString(controller.listener.interval) == null) {

            final int noDays = compareDates(controller.parseDate(controller.listener.startDate), Calendar.getInstance().getTime());
            if (noDays >= 0) {

                binding.calendar.setSelectedDate(controller.parseDate(controller.listener.startDate));
                binding.calendar.addDecorator(createSelectedDecorator());
                binding.calendar.addDecorator(createDisabledDecorator());
                repeatSelected = false;

            } else {
                binding.calendar.addDecorator(createDisabledDecorator());
                showMessage(getHostActivity().getString(R.string.edit_recurring_dialog_error_day));
            }
        }

    }

    public void onBiweeklyClick() {
        // Checks run in order: no selection first, then a selection before today, and only then is
        // bi-weekly applied.
        if (binding.calendar.getSelectedDate() == null) {
            showMessage(getResources().getString(R.string.new_recurring_calendar_dialog_error));
        } else if (compareDates(binding.calendar.getSelectedDate().getDate(), CalendarDay.today().getDate()) < 0) {
            showInvalidDateError();
        } else {
            selectBiweekly();
            updateRecurringFields();
        }
    }

    public void confirmRecurring() {
        // Without a repeat type only a message is shown, and the payment steps are not started.
        if(!repeatSelected) {
            showMessage(getResources().getString(R.string.new_recurring_calendar_dialog_error_repeat_type));
        }
        else {
            // A date tapped after the repeat button changed only startDate so far.
            updateRecurringFields();
            // Fingerprint permissions are requested before the payment SDK is initialised.
            controller.requestFingerprintPermissions();
            controller.initPaymentSdk();
        }
    }

    public void onMonthlyClick() {
        if (binding.calendar.getSelectedDate() == null) {
            showMessage(getResources().getString(R.string.new_recurring_calendar_dialog_error));
        } else if (compareDates(binding.calendar.getSelectedDate().getDate(), CalendarDay.today().getDate()) < 0) {
            showInvalidDateError();
        } else if(binding.calendar.getSelectedDate().getCalendar().get(Calendar.DAY_OF_MONTH) > 28){
            showMessage(getResources().getString(R.string.new_recurring_calendar_monthly_repeat));
        }else {
            selectMonthly();
            updateRecurringFields();
        }
    }

    public void onWeeklyClick() {
        if (binding.calendar.getSelectedDate() == null) {
            showMessage(getResources().getString(R.string.new_recurring_calendar_dialog_error));
        } else if (compareDates(binding.calendar.getSelectedDate().getDate(), CalendarDay.today().getDate()) < 0) {
            showInvalidDateError();
        } else {
            selectWeekly();
            updateRecurringFields();
        }
    }

    /**
     * The selected date is split into parts and stored in fields named limit, reference, status
     * and sourceCode, and dayToRun as the select* methods set it. MONTH is zero-based, so January
     * is stored as 0.
     */
    public void updateRecurringFields() {

        // Example for a Wednesday the 15th in March: DAY_OF_WEEK is 4 so limit is 4, reference is
        // "15", dayToRun is 3 (or 15 when monthly) and status is 2. Calendar counts Sunday as 1,
        // so dayToRun runs from 0 for Sunday to 6 for Saturday.
        int dayOfWeek = binding.calendar.getSelectedDate().getCalendar().get(Calendar.DAY_OF_WEEK);
        controller.listener.limit = dayOfWeek;

        int monthDay = binding.calendar.getSelectedDate().getCalendar().get(Calendar.DAY_OF_MONTH);
        controller.listener.reference = String.valueOf(monthDay);
        controller.listener.dayToRun = repeatType == 3 ? monthDay : dayOfWeek - 1;

        int month = binding.calendar.getSelectedDate().getCalendar().get(Calendar.MONTH);
        controller.listener.status = month;

        int year = binding.calendar.getSelectedDate().getCalendar().get(Calendar.YEAR);
        controller.listener.sourceCode = String.valueOf(year);

    }

    public void selectBiweekly() {

        // repeatType must be set before the decorators are rebuilt below, because the repeat
        // decorator reads it while drawing.
        repeatType = 2; // biweekly
        repeatSelected = true;

        binding.biWeekButton.setBackgroundResource(R.color.recurring_selection_calendar);
        binding.biWeekButton.setTextColor(ContextCompat.getColor(getHostActivity(), android.R.color.white)); // white

        binding.weekButton.setBackgroundResource(android.R.color.white);
        binding.monthButton.setBackgroundResource(android.R.color.white);

        binding.weekButton.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.recurring_selection_calendar));
        binding.monthButton.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.recurring_selection_calendar));

        // Only the selected day, the bi-weekly markers and the greyed past days remain, so the
        // full-calendar highlight is dropped.
        binding.calendar.removeDecorators();
        binding.calendar.addDecorator(createSelectedDecorator());
        binding.calendar.addDecorator(createRepeatDecorator(repeatType));
        binding.calendar.addDecorator(createDisabledDecorator());

        calendarMode = 2;
        intervalType = 3;

        int dayOfWeek = binding.calendar.getSelectedDate().getCalendar().get(Calendar.DAY_OF_WEEK);
        // The weekday is converted to a Sunday-based 0 to 6 index, the same as in
        // updateRecurringFields.
        controller.listener.dayToRun = dayOfWeek - 1;
        controller.listener.interval = WS_Enums.eRecurringIntervalType.fromNumber(intervalType);

    }

    public void selectMonthly() {

        // Callers have already refused days above 28, so dayToRun below always stays within 1 to
        // 28.
        repeatType = 3; // monthly
        repeatSelected = true;

        binding.monthButton.setBackgroundResource(R.color.recurring_selection_calendar);
        binding.monthButton.setTextColor(ContextCompat.getColor(getHostActivity(), android.R.color.white));

        binding.weekButton.setBackgroundResource(android.R.color.white);
        binding.biWeekButton.setBackgroundResource(android.R.color.white);


        binding.weekButton.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.recurring_selection_calendar));
        binding.biWeekButton.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.recurring_selection_calendar));


        binding.calendar.removeDecorators();
        binding.calendar.addDecorator(createSelectedDecorator());
        binding.calendar.addDecorator(createRepeatDecorator(repeatType));
        binding.calendar.addDecorator(createDisabledDecorator());

        calendarMode = 3;
        intervalType = 2;
        // A monthly repeat runs on the day of the month rather than a weekday.
        controller.listener.dayToRun = binding.calendar.getSelectedDate().getCalendar().get(Calendar.DAY_OF_MONTH);
        controller.listener.interval = WS_Enums.eRecurringIntervalType.fromNumber(intervalType);
    }

    public void selectWeekly() {

        // Weekly uses 1 for repeatType, calendarMode and intervalType alike.
        repeatType = 1; // weekly
        repeatSelected = true;

        binding.weekButton.setBackgroundResource(R.color.recurring_selection_calendar);
        binding.weekButton.setTextColor(ContextCompat.getColor(getHostActivity(), android.R.color.white)); // white

        binding.biWeekButton.setBackgroundResource(android.R.color.white);
        binding.monthButton.setBackgroundResource(android.R.color.white);

        binding.biWeekButton.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.recurring_selection_calendar));
        binding.monthButton.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.recurring_selection_calendar));
        binding.calendar.removeDecorators();
        binding.calendar.addDecorator(createSelectedDecorator());
        binding.calendar.addDecorator(createRepeatDecorator(repeatType));
        binding.calendar.addDecorator(createDisabledDecorator());

        calendarMode = 1;
        intervalType = 1;

        int dayOfWeek = binding.calendar.getSelectedDate().getCalendar().get(Calendar.DAY_OF_WEEK);
        controller.listener.dayToRun = dayOfWeek - 1;
        controller.listener.interval = WS_Enums.eRecurringIntervalType.fromNumber(intervalType);

    }

    @Override
    protected HomePresenter2 createController() {
        return new HomePresenter2();
    }

    public void showInvalidDateError() {
        // Resets to the highlight and past-day decorators only, which removes both the selection
        // mark and the repeat markers.
        binding.calendar.removeDecorators();
        binding.calendar.addDecorator(createHighlightDecorator());
        binding.calendar.addDecorator(createDisabledDecorator());
        showMessage(getResources().getString(R.string.new_recurring_calendar_dialog_error));
    }

    public void showShowDayError() {
        // Same reset as showInvalidDateError, but with the message used when a past day is tapped.
        binding.calendar.removeDecorators();
        binding.calendar.addDecorator(createHighlightDecorator());
        binding.calendar.addDecorator(createDisabledDecorator());
        showMessage(getResources().getString(R.string.new_recurring_calendar_dialog_error_show_day));
    }

    public void postShowOverlay() {
        // The overlay is shown on the UI thread, so this can be called from any thread.
        AppUtils.runOnUiThread(() -> showOverlayView());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = RecurringTransCalendarBinding.inflate(inflater, container, false);
        RelativeLayout rootView = binding.getRoot();

        // Listeners are bound before the request is handed to the controller, and both happen
        // before onTransitionIn reads controller.listener.
        bindListeners();

        bindCoordinatorLayout(rootView);

        if (getArguments() != null) {
            Bundle b = getArguments();
            PaymentScheduleRequest data = (PaymentScheduleRequest) b.getSerializable(dataKey);
            controller.setListener(data);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The menu provider is tied to the view lifecycle and active only while resumed, so
        // onCreateMenu runs at that point and the provider is removed along with the view.
        if (getHostActivity() != null) getHostActivity().addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.RESUMED);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater inflater) {
        if (getHostActivity() == null) return;
        // Replaces the action bar with a custom header whose home and settings views open the main
        // menu and the settings panel.
        RelativeLayout menuHeader = (RelativeLayout) getHostActivity().getLayoutInflater().inflate(R.layout.mainmenu_actionbar_menu, null);
        ActionBar mActionBar = ((JPayMainActivity) getHostActivity()).getSupportActionBar();
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setCustomView(menuHeader);
        menuHeader.findViewById(R.id.menu_home).setOnClickListener(v -> onHomeClick(v));
        menuHeader.findViewById(R.id.menu_setting).setOnClickListener(v -> onSettingsClick(v));
        bindMenuView(menuHeader);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public void bindListeners() {
        // Date changes go through onDateChanged, which validates the new selection and rebuilds
        // the decorators.
        binding.calendar.setOnDateChangedListener((widget, date, selected) -> onDateChanged(widget, date, selected));
        binding.weekButton.setOnClickListener(v -> onWeeklyClick(v));
        binding.biWeekButton.setOnClickListener(v -> onBiweeklyClick(v));
        binding.monthButton.setOnClickListener(v -> onMonthlyClick(v));
        binding.continueButton.setOnClickListener(v -> onConfirmClick(v));
    }

}
