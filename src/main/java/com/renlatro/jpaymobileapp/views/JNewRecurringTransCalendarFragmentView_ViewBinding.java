/*
 * Wires the calendar fragment's views for ButterKnife. The constructor looks up each view by id in
 * source and assigns it to the fragment's field. Each button gets a DebouncingOnClickListener that
 * forwards the tap to the fragment's handler method. unbind clears the fields and listeners, and a
 * second call throws.
 */
package com.renlatro.jpaymobileapp.views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.CalendarTutorialView;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class JNewRecurringTransCalendarFragmentView_ViewBinding implements Unbinder
{
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private JNewRecurringTransCalendarFragmentView target;
  
  /**
   * Views that got listeners are kept here, so unbind can detach the listeners after the fragment
   * fields are cleared.
   */
  private View viewWeek;
  private View viewBiWeek;
  private View viewMonth;
  private View viewContinue;
  
  public JNewRecurringTransCalendarFragmentView_ViewBinding(final JNewRecurringTransCalendarFragmentView target, View source)
  {
    this.target = target;
    
    target.cldCalendar = Utils.findRequiredViewAsType(source, R.id.cld_Calendar, "field 'cldCalendar'", MaterialCalendarView.class);
    // findRequiredView fails with the given description when the layout lacks the id; the same
    // view is then cast to a Button and stored.
    View view = Utils.findRequiredView(source, R.id.bt_Week, "field 'btWeek' and method 'onBtnWeekClicked'");
    target.btWeek = Utils.castView(view, R.id.bt_Week, "field 'btWeek'", Button.class);
    this.viewWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onBtnWeekClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_BiWeek, "field 'btBiWeek' and method 'onBtnBiWeekClicked'");
    target.btBiWeek = Utils.castView(view, R.id.bt_BiWeek, "field 'btBiWeek'", Button.class);
    this.viewBiWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onBtnBiWeekClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_Month, "field 'btMonth' and method 'onBtnMonthClicked'");
    target.btMonth = Utils.castView(view, R.id.bt_Month, "field 'btMonth'", Button.class);
    this.viewMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onBtnMonthClicked();
      }
    });
    target.headerTitleTextView = Utils.findRequiredViewAsType(source, R.id.txt_recurring_header_title, "field 'headerTitleTextView'", TextView.class);
    target.dialogNotification = Utils.findRequiredViewAsType(source, R.id.calendar_tutorial_view, "field 'dialogNotification'", CalendarTutorialView.class);
    // The continue button gets only a click listener; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.btnContinue, "method 'onBtnContinueClicked'");
    this.viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onBtnContinueClicked();
      }
    });
  }
  
  @Override
  public void unbind()
  {
    // A second unbind throws IllegalStateException.
    JNewRecurringTransCalendarFragmentView bound = this.target;
    if (bound == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    
    bound.cldCalendar = null;
    bound.btWeek = null;
    bound.btBiWeek = null;
    bound.btMonth = null;
    bound.headerTitleTextView = null;
    bound.dialogNotification = null;
    
    // Removing the listeners stops these views from calling handlers on the fragment after unbind.
    this.viewWeek.setOnClickListener(null);
    this.viewWeek = null;
    this.viewBiWeek.setOnClickListener(null);
    this.viewBiWeek = null;
    this.viewMonth.setOnClickListener(null);
    this.viewMonth = null;
    this.viewContinue.setOnClickListener(null);
    this.viewContinue = null;
  }
}
