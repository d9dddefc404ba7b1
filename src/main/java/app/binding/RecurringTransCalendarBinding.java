/*
 * Binds the recurring_trans_calendar layout to seventeen typed child views, among them the buttons
 * bt_BiWeek, bt_Month and bt_Week, a MaterialCalendarView, a CalendarTutorialView and a continue
 * button. inflate creates the layout and passes its root to bind. bind looks each child up by id,
 * stops at the first one absent and throws a NullPointerException naming it; otherwise it hands
 * all views to the private constructor. Several ids, such as LinearLayoutContinueBtn, header,
 * imv_step_bar and txt_recurring_header_title, also appear in NewRecurringTransBinding, with the
 * same view types.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.CalendarTutorialView;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public final class RecurringTransCalendarBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * biWeekButton, monthButton and weekButton are all Buttons, as is continueButton. The
   * constructor's four Button parameters could therefore be swapped without any compile error, so
   * their order matters.
   */
  @NonNull
  public final Button biWeekButton;

  @NonNull
  public final Button monthButton;

  @NonNull
  public final Button weekButton;

  /**
   * Found under cld_Calendar. Its declared type is the library class MaterialCalendarView, so the
   * layout must use that class under this id or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final MaterialCalendarView calendar;

  /**
   * Found under calendar_tutorial_view. bind checks this id before cld_Calendar, even though the
   * constructor takes the calendar first.
   */
  @NonNull
  public final CalendarTutorialView calendarTutorialView;

  @NonNull
  public final RelativeLayout continueButtonContainer;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Found under txt_recurring_header_title, the same id NewRecurringTransBinding stores as
   * recurringHeaderTitleText.
   */
  @NonNull
  public final TextView headerTitleText;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * Found under txtRepeat, the last id bind checks.
   */
  @NonNull
  public final TextView repeatText;

  @NonNull
  public final LinearLayout scrollContainer;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Found under text_step1.
   */
  @NonNull
  public final TextView step1Text;

  @NonNull
  public final ImageView stepBarImage;

  @NonNull
  public final FrameLayout stepLayout;

  /**
   * Only bind calls this. Views are matched by position, and the parameter order differs from the
   * lookup order in bind, so both lists must be edited together.
   */
  private RecurringTransCalendarBinding(@NonNull RelativeLayout rootView, @NonNull Button biWeekButton,
      @NonNull Button monthButton, @NonNull Button weekButton,
      @NonNull MaterialCalendarView calendar, @NonNull CalendarTutorialView calendarTutorialView,
      @NonNull RelativeLayout continueButtonContainer, @NonNull Button continueButton,
      @NonNull LinearLayout contentLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull TextView headerTitleText, @NonNull LinearLayout headerLayout,
      @NonNull TextView repeatText, @NonNull LinearLayout scrollContainer,
      @NonNull ScrollView scrollView, @NonNull TextView step1Text, @NonNull ImageView stepBarImage,
      @NonNull FrameLayout stepLayout) {
    this.rootView = rootView;
    this.biWeekButton = biWeekButton;
    this.monthButton = monthButton;
    this.weekButton = weekButton;
    this.calendar = calendar;
    this.calendarTutorialView = calendarTutorialView;
    this.continueButtonContainer = continueButtonContainer;
    this.continueButton = continueButton;
    this.contentLayout = contentLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.headerTitleText = headerTitleText;
    this.headerLayout = headerLayout;
    this.repeatText = repeatText;
    this.scrollContainer = scrollContainer;
    this.scrollView = scrollView;
    this.step1Text = step1Text;
    this.stepBarImage = stepBarImage;
    this.stepLayout = stepLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind received and cast; all the fields are descendants of
    // it.
    return rootView;
  }

  @NonNull
  public static RecurringTransCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. With attachToRoot true, inflate would
    // return the parent, and bind would cast and search the wrong view.
    View root = inflater.inflate(R.layout.recurring_trans_calendar, parent, false);
    // Manual attachment requires a non-null parent when attachToParent is true; otherwise addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecurringTransCalendarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      // id is reassigned before every lookup, so after a break it names the view that failed.
      id = R.id.LinearLayoutContinueBtn;
      RelativeLayout continueButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (continueButtonContainer == null) {
        break missingId;
      }

      id = R.id.LinearLayoutScroll;
      LinearLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      // The three buttons are checked in the order bt_BiWeek, bt_Month, bt_Week. If all three were
      // missing, the message would name only bt_BiWeek.
      id = R.id.bt_BiWeek;
      Button biWeekButton = ViewBindings.findChildViewById(rootView, id);
      if (biWeekButton == null) {
        break missingId;
      }

      id = R.id.bt_Month;
      Button monthButton = ViewBindings.findChildViewById(rootView, id);
      if (monthButton == null) {
        break missingId;
      }

      id = R.id.bt_Week;
      Button weekButton = ViewBindings.findChildViewById(rootView, id);
      if (weekButton == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.calendar_tutorial_view;
      // The cast to CalendarTutorialView happens at this assignment. A view of another class under
      // this id raises ClassCastException rather than the missing-view exception.
      CalendarTutorialView calendarTutorialView = ViewBindings.findChildViewById(rootView, id);
      if (calendarTutorialView == null) {
        break missingId;
      }

      id = R.id.cld_Calendar;
      MaterialCalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.imv_step_bar;
      ImageView stepBarImage = ViewBindings.findChildViewById(rootView, id);
      if (stepBarImage == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.step_layout;
      FrameLayout stepLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepLayout == null) {
        break missingId;
      }

      id = R.id.text_step1;
      TextView step1Text = ViewBindings.findChildViewById(rootView, id);
      if (step1Text == null) {
        break missingId;
      }

      id = R.id.txt_recurring_header_title;
      TextView headerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleText == null) {
        break missingId;
      }

      id = R.id.txtRepeat;
      TextView repeatText = ViewBindings.findChildViewById(rootView, id);
      if (repeatText == null) {
        break missingId;
      }

      // Reached only when all seventeen views were found. The root cast to RelativeLayout fails if
      // bind receives a root of another class.
      return new RecurringTransCalendarBinding((RelativeLayout) rootView, biWeekButton, monthButton,
          weekButton, calendar, calendarTutorialView, continueButtonContainer, continueButton,
          contentLayout, coordinatorLayout, headerTitleText, headerLayout, repeatText,
          scrollContainer, scrollView, step1Text, stepBarImage, stepLayout);
    }
    // Converts the failed id into its full resource name so the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returned, so callers of bind and inflate never receive a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
