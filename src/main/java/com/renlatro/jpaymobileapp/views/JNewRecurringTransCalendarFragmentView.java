/*
 * Lets the user pick a start date on a MaterialCalendarView and a repeat pattern (every week,
 * every two weeks or every month), then continue to the next step. Tapping a day or a repeat
 * button clears and rebuilds the calendar's decorators. One decorator styles every day, one marks
 * the selected day, one greys days before today, and one marks later days that match the pattern
 * held in selectedType. The chosen values are written into presenter.data, which
 * onBtnContinueClicked saves before opening the next screen. onDataReady either restores a stored
 * date and interval or starts on today's date.
 */
package com.renlatro.jpaymobileapp.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.common.ui.CalendarTutorialView;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import presenters.RecurringTransPresenter;

import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.screens.ScreenId;
import app.inmate.payment.PaymentScheduleRequest;

public class JNewRecurringTransCalendarFragmentView extends BaseFragment<RecurringTransPresenter>
{
	
/**
 * Bundle key that newInstance writes the request under and onCreateView reads back with
 * getSerializable.
 */
private static String ARG_KEY = "data";

public JNewRecurringTransCalendarFragmentView()
{
	
}

/**
 * With null data no arguments bundle is set, so onCreateView skips presenter.setData for this
 * fragment.
 */
public static final JNewRecurringTransCalendarFragmentView newInstance(PaymentScheduleRequest data)
{
	JNewRecurringTransCalendarFragmentView fragment = new JNewRecurringTransCalendarFragmentView();
	
	if(data != null)
	{
		Bundle bundle = new Bundle();
		bundle.putSerializable(ARG_KEY, data);
		fragment.setArguments(bundle);
	}
	
	return fragment;
}


    /**
     * These fields are filled by the _ViewBinding class when onCreateView calls ButterKnife.bind,
     * and unbind sets them back to null.
     */
    @BindView(R.id.cld_Calendar) MaterialCalendarView cldCalendar;
    @BindView(R.id.bt_Week)    Button btWeek;
    @BindView(R.id.bt_BiWeek)    Button btBiWeek;
    @BindView(R.id.bt_Month)    Button btMonth;
    @BindView(R.id.txt_recurring_header_title) TextView headerTitleTextView;

    @BindView(R.id.calendar_tutorial_view)  CalendarTutorialView dialogNotification;

    /**
     * 0 means no repeat chosen, and 1, 2 and 3 mean weekly, biweekly and monthly; the repeat
     * decorator and the date listener read it on every check.
     */
    int selectedType=0;
    /**
     * The chained assignment sets both Booleans to false; only the select methods set
     * repeatSelected to true, and onBtnContinueClicked checks it.
     */
    Boolean repeatSelected, hasSelection =repeatSelected=false;
    /**
     * Static, so the last value set by any select method is shared by every instance of this
     * fragment.
     */
    public static int repeatType;
    /**
     * Passed to eRecurringIntervalType.fromNumber: weekly uses 1, monthly 2 and biweekly 3, so it
     * does not equal selectedType.
     */
    public int intervalType= 0;

    int fallbackValue= 0 ;
@OnClick(R.id.btnContinue)
public void onBtnContinueClicked()
{
    // Continue is refused until a repeat button has succeeded; the data is saved before the next
    // screen is opened.
    if(this.repeatSelected == false)
    {
        this.showMessage(this.getResources().getString(R.string.new_recurring_calendar_dialog_error_repeat_type));
        return;
    }

    this.presenter.saveData();

    this.presenter.openNextScreen();
}

/**
 * Both days are formatted as zero-padded yyyyMMdd strings, so string order matches date order and
 * the time of day is ignored, e.g. "...0309" sorts before "...0310".
 */
private static int compareDays(CalendarDay day1, CalendarDay day2)
{
	SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
	return formatter.format(day1.getDate()).compareTo(formatter.format(day2.getDate()));
}
/**
 * Same yyyyMMdd comparison, but a null on either side returns 0, so callers take their "same day
 * or later" branch.
 */
public static int compareDates(Date d1, Date d2)
{
    SimpleDateFormat formatter;
	
	if(d1 == null || d2 == null)
		return 0;
	
    formatter = new SimpleDateFormat("yyyyMMdd");

    return formatter.format(d1).compareTo(formatter.format(d2));

}

/**
 * Fresh start: selects the current moment and adds only the selected-day and past-day decorators.
 */
private void initCalendar()
{
    final MaterialCalendarView materialCalendar = this.cldCalendar;
    Date day = Calendar.getInstance().getTime();
    materialCalendar.setSelectedDate(day);
    materialCalendar.addDecorator(this.createSelectedDecorator());
    materialCalendar.addDecorator(this.createPastDecorator());
}

/**
 * shouldDecorate is always true, so this gives every day a base style; it is added first after a
 * reset so the later decorators are added after it.
 */
public DayViewDecorator createFirstSelectionDecorator()
{
	return new DayViewDecorator() {
		@Override
		public void decorate(DayViewFacade view) {
			view.addSpan(new ForegroundColorSpan(getResources().getColor( R.color.recurring_selection_calendar)));
			view.setBackgroundDrawable(getResources().getDrawable(R.drawable.trans_color_check_first_calendar));
		}

		@Override
		public boolean shouldDecorate(CalendarDay day) {
			return true;
		}
	};
}
	
/**
 * The match test reads the field selectedType each time a day is checked, and it calls
 * cldCalendar.getSelectedDate(), so a day must be selected when it runs.
 */
public DayViewDecorator createRepeatDecorator(int type)
{
	return new DayViewDecorator() {
		@TargetApi(21)
		@Override
		public void decorate(DayViewFacade view) {
			view.addSpan(new ForegroundColorSpan(getResources().getColor(R.color.color1)));
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.trans_color_calendar));

        }

		@Override
		public boolean shouldDecorate(CalendarDay day) {
			boolean res = false;
			Date repeatDate;
			Date selectedDate;
			switch (selectedType)
			{
				// Weekly marks days strictly after the selected day that fall on the same
				// DAY_OF_WEEK.
				case 1://Weekly
					selectedDate = cldCalendar.getSelectedDate().getDate();//Get the first selected date
					repeatDate = day.getCalendar().getTime();
					if(compareDates(selectedDate,repeatDate) < 0)
					{
						res = (day.getCalendar().get(Calendar.DAY_OF_WEEK) != cldCalendar.getSelectedDate().getCalendar().get(Calendar.DAY_OF_WEEK)) ? false : true;

					}
					else
						res = false;
					break;
				// Biweekly adds a 14-day step: with the start on day 1, day 15 gives a difference
				// of -14 and -14 % 14 == 0, so it matches, while day 8 gives -7 and does not.
				case 2://BiWeekly
					selectedDate = cldCalendar.getSelectedDate().getDate();//Get the first selected date
					repeatDate = day.getCalendar().getTime();
					int cmp = compareDates(selectedDate,repeatDate);
					// Positive when the selected date is after day. Rounded to whole days, so a
					// daylight-saving change does not make the modulo 14 test miss that week.
					long diff = selectedDate.getTime() - repeatDate.getTime();
					int differenceInDays = (int)Math.round(diff / (double)TimeUnit.DAYS.toMillis(1));

					if(cmp < 0)
					{
						res = (day.getCalendar().get(Calendar.DAY_OF_WEEK) != cldCalendar.getSelectedDate().getCalendar().get(Calendar.DAY_OF_WEEK)) ? false : true;
						if(res)
							res = (differenceInDays % 14) == 0;
					}
					else
						res = false;
					break;
				// Monthly marks later days with the same DAY_OF_MONTH, so a start on the 31st
				// marks nothing in months with fewer days.
				case 3://Monthly
					selectedDate = cldCalendar.getSelectedDate().getDate();//Get the first selected date
					repeatDate = day.getCalendar().getTime();
					if(compareDates(selectedDate,repeatDate) < 0)
					{
						res = (day.getCalendar().get(Calendar.DAY_OF_MONTH) != cldCalendar.getSelectedDate().getCalendar().get(Calendar.DAY_OF_MONTH)) ? false : true;
					}
					else
						res = false;
					break;
			}
			// Stays false for selectedType 0, so with no repeat chosen no day gets the repeat
			// style.
			return res;
		}
	};
}
	
	/**
	 * Greys the text of any day before today, comparing whole days with compareDays.
	 */
	public DayViewDecorator createPastDecorator()
	{
		return new DayViewDecorator() {
			@Override
			public void decorate(DayViewFacade view) {
				view.addSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey05)));
			}

			@Override
			public boolean shouldDecorate(CalendarDay day) {
				return (compareDays(day, CalendarDay.today()) < 0);
			}
		};
	}
	
	/**
	 * Styles only the day equal to the current selection.
	 */
	public DayViewDecorator createSelectedDecorator()
	{
		return new DayViewDecorator() {
			@Override
			public void decorate(DayViewFacade view) {
				view.addSpan(new ForegroundColorSpan(getResources().getColor(android.R.color.white)));
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.trans_color_selection_calendar));

            }

			@Override
			public boolean shouldDecorate(CalendarDay day) {
                // The match test has side effects: every time the widget checks a day, it sets
                // hasSelection and writes the selected date into presenter.data.startDate.
                hasSelection = true;
                Date selectedDate = cldCalendar.getSelectedDate().getDate();//Get the first selected date
                Date repeatDate = day.getCalendar().getTime();
                // The date pattern comes from a string resource; startDate is the value that
                // restoreRecurringState and the date listener later pass to presenter.parseDate.
                String strDt= new SimpleDateFormat(JNewRecurringTransCalendarFragmentView.this.getActivity().getString(R.string.date_format_yyyy_mm_dd)).format(selectedDate);
                presenter.data.startDate  = strDt;
				return (compareDates(selectedDate,repeatDate) == 0);
			}
		};
	}

/**
 * Builds the confirmation page entry: a menu title key, the screen id, the fragment and three true
 * flags. The fragment gets the current data when there is some, and no arguments otherwise.
 */
public Object[] getConfirmationPageEntry()
{
    JNewRecurringTransConfirmationFragmentView view = presenter.data != null
            ? JNewRecurringTransConfirmationFragmentView.newInstance(presenter.data)
            : new JNewRecurringTransConfirmationFragmentView();
    return new Object[] { "menu.recurring.transfer", ScreenId.RecurringTransConfirmation, view, true, true, true };
}

//region Setup Listeners
public void setupDateListener()
  {
      cldCalendar.setOnDateChangedListener(new OnDateSelectedListener() {
          @Override
          public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
              Date selectedDate = cldCalendar.getSelectedDate().getDate();//Get the first selected date
              Date today = CalendarDay.today().getDate();

              // The tapped day is compared with today as whole yyyyMMdd days, so tapping today
              // counts as a valid choice.
              int cmp = compareDates(selectedDate,today);

              // When a past day is tapped, the stored startDate is selected again and the
              // decorators are rebuilt. showSelectedDayError first clears them with removeDecorators().
              if(cmp < 0)
              {
                  hasSelection = false;
                  showSelectedDayError();
                  cldCalendar.setSelectedDate(presenter.parseDate(presenter.data.startDate));

                  cldCalendar.addDecorator(createSelectedDecorator());
                  if(selectedType!=0)
                       cldCalendar.addDecorator(createRepeatDecorator(selectedType));
              }

              // Same day or later: all decorators are rebuilt in this order: base style, past
              // days, selected day, then the repeat decorator if a pattern is chosen.
              if(cmp >= 0)
              {
                  //Reset calendar
                  cldCalendar.removeDecorators();
                  cldCalendar.addDecorator(createFirstSelectionDecorator());
                  cldCalendar.addDecorator(createPastDecorator());
                  // With monthly repeat, a day after the 28th is refused and the selection goes
                  // back to the stored startDate before the selected and repeat decorators are
                  // added.
                  if(selectedType==3 && cldCalendar.getSelectedDate().getCalendar().get(Calendar.DAY_OF_MONTH)>28)
                  {
                      showMessage(getResources().getString(R.string.new_recurring_calendar_monthly_repeat));
                      cldCalendar.setSelectedDate(presenter.parseDate(presenter.data.startDate));
                  }

                  cldCalendar.addDecorator(createSelectedDecorator());
                  if(selectedType!=0)
                       cldCalendar.addDecorator(createRepeatDecorator(selectedType));
              }


          }
      });
  }
//endregion

//region  Restore State
public void restoreRecurringState(PaymentScheduleRequest temp)
{
    // Restore path for a stored start date with a non-null interval.
    if((presenter.data.startDate !=null&& presenter.data.interval!=null))
    {
        Date selectedTransDt= presenter.parseDate(presenter.data.startDate);
        Date today= Calendar.getInstance().getTime();
        // A stored date of today or later is selected again, and the matching select method
        // rebuilds the buttons and decorators. That select method clears the decorator added on
        // the next lines and adds it again, then saveIntervalFromCalendar writes the derived
        // fields.
        if( compareDates(selectedTransDt, today) >=0)
        {


             cldCalendar.setSelectedDate(selectedTransDt);
             cldCalendar.addDecorator(createSelectedDecorator());


             switch (presenter.data.interval)
             {
                 case Weekly:
                     selectWeekly();
                     saveIntervalFromCalendar();
                     break;

                 case BiWeekly:
                     selectBiWeekly();
                     saveIntervalFromCalendar();
                     break;

                 case Monthly:
                     selectMonthly();
                     saveIntervalFromCalendar();
                     break;
                 default:
                     break;


             }

        }
        else
        {
            // A stored date in the past is not selected; only the past decorator is added and an
            // error is shown.
            cldCalendar.addDecorator(createPastDecorator());
            showMessage(this.getActivity().getString(R.string.edit_recurring_dialog_error_day));
        }


    }


    // Second restore path: a stored start date whose interval has no name through
    // eRecurringIntervalType.toString.
    if((presenter.data.startDate !=null && WS_Enums.eRecurringIntervalType.toString(presenter.data.interval) == null ))
    {
        Date selectedTransDt= presenter.parseDate(presenter.data.startDate);
        Date today= Calendar.getInstance().getTime();
        int cmp = compareDates(selectedTransDt,today);

        if(cmp >= 0)
        {
            cldCalendar.setSelectedDate(presenter.parseDate(presenter.data.startDate));
            cldCalendar.addDecorator(createSelectedDecorator());
            cldCalendar.addDecorator(createPastDecorator());
            // The date is restored, but Continue stays blocked until a repeat button is pressed.
            repeatSelected =false; // Must select week/m biweek

        }
        else
        {
            cldCalendar.addDecorator(createPastDecorator());
            showMessage(this.getActivity().getString(R.string.edit_recurring_dialog_error_day));
        }
    }


}

//endregion

//region  save Interval From Calender

public void saveIntervalFromCalendar()
{

    //Day of week
    int dayOfWeek= cldCalendar.getSelectedDate().getCalendar().get(Calendar.DAY_OF_WEEK);
    // Every value is derived from the current selection. limit takes DAY_OF_WEEK, 1 to 7 with
    // Sunday as 1 in java.util.Calendar. The dayToRun branch reads selectedType, which is why each
    // caller runs a select method first.
    presenter.data.limit= dayOfWeek ;

    //Day of month
    int dayOfMonth= cldCalendar.getSelectedDate().getCalendar().get(Calendar.DAY_OF_MONTH);
    // reference is the day of the month as text. status takes Calendar.MONTH, which is zero-based,
    // so March is stored as 2. sourceCode holds the four-digit year as a string.
    presenter.data.reference= String.valueOf(dayOfMonth);

    // dayToRun follows the selected date as well (as in selectWeekly, selectBiWeekly and
    // selectMonthly), so a date tapped after the repeat button is saved with its own day.
    presenter.data.dayToRun = selectedType == 3 ? dayOfMonth : dayOfWeek - 1;

    //Month
    presenter.data.status = cldCalendar.getSelectedDate().getCalendar().get(Calendar.MONTH);

    //Year

    presenter.data.sourceCode= String.valueOf(cldCalendar.getSelectedDate().getCalendar().get(Calendar.YEAR));
}
//endregion

//region  Week Bi Month

public void selectBiWeekly()
{
    // The three select methods follow one pattern: record the type, set repeatSelected, highlight
    // one button, reset the other two, rebuild the decorators and set the interval.
    selectedType = 2;
    repeatSelected = true;

    btBiWeek.setBackgroundResource(R.color.recurring_selection_calendar);
    btBiWeek.setTextColor(this.getResources().getColor(android.R.color.white));

    btWeek.setBackgroundResource(android.R.color.white);
    btMonth.setBackgroundResource(android.R.color.white);

    btWeek.setTextColor(this.getResources().getColor(R.color.recurring_selection_calendar));
    btMonth.setTextColor(this.getResources().getColor(R.color.recurring_selection_calendar));

    // removeDecorators() clears every decorator. The repeat decorator is then rebuilt for the new selectedType.
    cldCalendar.removeDecorators();
    // Decorators are added in this order: selected day, repeat pattern, past days.
    cldCalendar.addDecorator(this.createSelectedDecorator());
    cldCalendar.addDecorator(this.createRepeatDecorator(selectedType));
    cldCalendar.addDecorator(this.createPastDecorator());

    repeatType = 2;
    intervalType= 3;

    int dayOfWeek = cldCalendar.getSelectedDate().getCalendar().get(Calendar.DAY_OF_WEEK);
    // DAY_OF_WEEK minus 1 gives 0 to 6, e.g. Wednesday (4) becomes 3.
    presenter.data.dayToRun = dayOfWeek- 1 ;

    presenter.data.interval= WS_Enums.eRecurringIntervalType.fromNumber(intervalType);
}

public void selectMonthly()
{
    selectedType = 3;
    repeatSelected = true;

    btMonth.setBackgroundResource(R.color.recurring_selection_calendar);
    btMonth.setTextColor(this.getResources().getColor(android.R.color.white));

    btWeek.setBackgroundResource(android.R.color.white);
    btBiWeek.setBackgroundResource(android.R.color.white);

    btWeek.setTextColor(this.getResources().getColor(R.color.recurring_selection_calendar));
    btBiWeek.setTextColor(this.getResources().getColor(R.color.recurring_selection_calendar));

    cldCalendar.removeDecorators();
    cldCalendar.addDecorator(this.createSelectedDecorator());
    cldCalendar.addDecorator(this.createRepeatDecorator(selectedType));
    cldCalendar.addDecorator(this.createPastDecorator());

    repeatType = 3;
    intervalType= 2;

    int dayOfMonth = cldCalendar.getSelectedDate().getCalendar().get(Calendar.DAY_OF_MONTH);
    // Monthly stores the day of the month itself, 1 to 31, and not a weekday index.
    presenter.data.dayToRun =  dayOfMonth ;

    presenter.data.interval= WS_Enums.eRecurringIntervalType.fromNumber(intervalType);

}

public void selectWeekly()
{
    selectedType = 1;
    repeatSelected = true;

    btWeek.setBackgroundResource(R.color.recurring_selection_calendar);
    btWeek.setTextColor(this.getResources().getColor(android.R.color.white));

    btBiWeek.setBackgroundResource(android.R.color.white);
    btMonth.setBackgroundResource(android.R.color.white);

    btBiWeek.setTextColor(this.getResources().getColor(R.color.recurring_selection_calendar));
    btMonth.setTextColor(this.getResources().getColor(R.color.recurring_selection_calendar));

    cldCalendar.removeDecorators();
    cldCalendar.addDecorator(this.createSelectedDecorator());
    cldCalendar.addDecorator(this.createRepeatDecorator(selectedType));
    cldCalendar.addDecorator(this.createPastDecorator());

    repeatType = 1;

    intervalType= 1;

    int dayOfWeek = cldCalendar.getSelectedDate().getCalendar().get(Calendar.DAY_OF_WEEK);

    // Weekly uses the same 0 to 6 weekday index as biweekly.
    presenter.data.dayToRun  = dayOfWeek-1 ;
    presenter.data.interval= WS_Enums.eRecurringIntervalType.fromNumber(intervalType);
}


//endregion

@Override
protected RecurringTransPresenter createPresenter() {
    return new RecurringTransPresenter();
}

//region Show Dialogs
    public void showPastDateError()
	{
		// Clears every decorator, including the selected-day and repeat marks, and leaves only the
		// base style and the grey past days. selectedType and repeatSelected are left as they are.
		cldCalendar.removeDecorators();
		cldCalendar.addDecorator(this.createFirstSelectionDecorator());
		cldCalendar.addDecorator(this.createPastDecorator());

		this.showMessage(this.getResources().getString(R.string.new_recurring_calendar_dialog_error));
	}


    /**
     * Same reset with a different message; the date listener calls it before it selects the stored
     * start date again.
     */
    public void showSelectedDayError()
	{
		cldCalendar.removeDecorators();
		cldCalendar.addDecorator(this.createFirstSelectionDecorator());
		cldCalendar.addDecorator(this.createPastDecorator());

		this.showMessage(this.getResources().getString(R.string.new_recurring_calendar_dialog_error_show_day));
	}

	public void showTutorialView()
	{
		// Recurring Tutorial Dialog
		AppUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Posted to the UI thread, where the bound view may already be null after unbind,
				// so the task returns without showing anything.
				if(dialogNotification == null)
					return;
				dialogNotification.setVisibility(View.VISIBLE);
				dialogNotification.bringToFront();
			}
		});
	}

@OnClick(R.id.bt_Week)
public void onBtnWeekClicked()
{
    // getSelectedDate() is the selected day. With no selection, an error is shown instead of saving.
    if(cldCalendar.getSelectedDate() == null)
    {
        this.showMessage(this.getResources().getString(R.string.new_recurring_calendar_dialog_error));
        return;
    }

    Date selectedDate = cldCalendar.getSelectedDate().getDate();
    Date today = CalendarDay.today().getDate();

    if(compareDates(selectedDate, today) < 0)
        this.showPastDateError();
    else
    {
        selectWeekly();
        saveIntervalFromCalendar();
    }

}

    @OnClick(R.id.bt_BiWeek)
    public void onBtnBiWeekClicked() {

        if(cldCalendar.getSelectedDate() == null) {
            this.showMessage(this.getResources().getString(R.string.new_recurring_calendar_dialog_error));
            return;
        }

        Date selectedDate = cldCalendar.getSelectedDate().getDate();
        Date today = CalendarDay.today().getDate();

        if (compareDates(selectedDate, today) < 0)
            this.showPastDateError();
        else {
            selectBiWeekly();
            saveIntervalFromCalendar();
        }
    }

    @OnClick(R.id.bt_Month)
    public void onBtnMonthClicked() {
        if (cldCalendar.getSelectedDate() == null) {
            this.showMessage(this.getResources().getString(R.string.new_recurring_calendar_dialog_error));
            return;
        }

        Date selectedDate = cldCalendar.getSelectedDate().getDate();
        Date today = CalendarDay.today().getDate();

        if (compareDates(selectedDate, today) < 0)
            this.showPastDateError();
        else {
            // Monthly also refuses a start after the 28th and leaves the selection and the current
            // pattern unchanged.
            if (cldCalendar.getSelectedDate().getCalendar().get(Calendar.DAY_OF_MONTH) > 28) {
                showMessage(this.getResources().getString(R.string.new_recurring_calendar_monthly_repeat));
                return;
            }

            {
                selectMonthly();
                saveIntervalFromCalendar();
            }
        }
    }
//endregion

//region  Menu
@Override
@SuppressLint("InflateParams")
public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Returns early when the fragment has no activity; otherwise it puts a custom action bar
        // layout in place. The cast requires the host to be a JPayMainActivity.
        super.onCreateOptionsMenu(menu, inflater);
if(this.getActivity() == null)
	return;

RelativeLayout layout =  (RelativeLayout)this.getActivity().getLayoutInflater().inflate(R.layout.mainmenu_actionbar_menu, null);

ActionBar actionBar = ((JPayMainActivity) this.getActivity()).getSupportActionBar();
actionBar.setDisplayShowCustomEnabled( true);
actionBar.setCustomView(layout);
    // The home button goes through the presenter, and the settings button toggles the host
    // activity's settings fragment.
    layout.findViewById(R.id.menu_home).setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        presenter.goHome();
    }
});
    layout.findViewById(R.id.menu_setting).setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        ((JPayMainActivity)getActivity()).toggleSettingsFragment();
    }
});
setActionBarView(layout);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Returning false leaves menu item handling to other handlers.
        return false;
    }

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
{
    super.onCreateView(inflater, container, savedInstanceState);

	setHasOptionsMenu(true);
	
	View view = inflater.inflate(R.layout.recurring_trans_calendar, container, false);
	
    // The views must be bound before setupDateListener, which uses cldCalendar.
    ButterKnife.bind(this, view);

    this.setupDateListener();
	
	setupView(view);


    // The request from newInstance is handed to the presenter; with no arguments setData is not
    // called.
    if(getArguments() != null)
    {
        PaymentScheduleRequest data = (PaymentScheduleRequest) getArguments().getSerializable(ARG_KEY);
        presenter.setData(data);
    }


	return view;
}

@Override
public void onViewCreated(View view, Bundle savedInstanceState)
{
    super.onViewCreated(view, savedInstanceState);

}

    @Override
    public boolean onBackPressed() {

                // Pops this fragment off the back stack, then returns whatever the base class
                // decides.
                getFragmentManager().popBackStack();
                setUserVisibleHint(false);

                return super.onBackPressed();

    }
//endregion

@Override
protected void onDataReady()
{
    // loadData runs first because the branch below reads presenter.data.
    this.presenter.loadData();

    // With a stored start date and a named interval, the earlier choice is restored; otherwise the
    // selection is cleared and today is selected.
    if((presenter.data.startDate !=null&& WS_Enums.eRecurringIntervalType.toString(presenter.data.interval)!=null))
    {
        restoreRecurringState(presenter.data);
    }
    else
    {
        cldCalendar.clearSelection();
        this.initCalendar();

    }

    // A nonzero installments value switches the header to the edit title.
    if(presenter.data.installments != 0) {
        this.headerTitleTextView.setText(this.getActivity().getString(R.string.edit_recurring_transfers_header_tilte));
    }


    // The calendar is set to single selection, so getSelectedDate returns the one chosen day.
    cldCalendar.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
    cldCalendar.setSelectionColor(R.color.recurring_selection_calendar);
    cldCalendar.setDateTextAppearance(R.style.TextAppearance_MyCustomDay);
}

}
