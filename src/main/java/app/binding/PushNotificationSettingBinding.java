/*
 * Binds the activity_push_notification_setting layout, whose root is a RelativeLayout, to
 * twenty-four typed fields plus that root. inflate creates the tree and passes it to bind. bind
 * resolves twenty-three children by id in a fixed order and takes contentLayout straight from the
 * root without a lookup. The cb_, left_layout_, ll_ and line_ ids each come in fives. If any id is
 * absent, bind throws before construction, so no instance is ever partly filled.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.brisk.jpay.R;

public final class PushNotificationSettingBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbAppUpdate;

  @NonNull
  public final AppCompatCheckBox cbNews;

  @NonNull
  public final AppCompatCheckBox cbPayments;

  @NonNull
  public final AppCompatCheckBox cbProduct;

  @NonNull
  public final AppCompatCheckBox cbReminder;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot return
   * the same object.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LinearLayout layoutAppUpdate;

  @NonNull
  public final LinearLayout layoutNews;

  @NonNull
  public final LinearLayout layoutPayments;

  @NonNull
  public final LinearLayout layoutProduct;

  @NonNull
  public final LinearLayout layoutReminder;

  /**
   * Typed as plain View, like the other line_ fields and notifLayout. Any view type at these ids
   * satisfies bind, and only View methods are available without a cast.
   */
  @NonNull
  public final View lineOne;

  @NonNull
  public final View lineTwo;

  @NonNull
  public final View lineThree;

  @NonNull
  public final View lineFour;

  @NonNull
  public final View lineFive;

  @NonNull
  public final View notifLayout;

  @NonNull
  public final RelativeLayout llAppUpdate;

  @NonNull
  public final RelativeLayout llNews;

  @NonNull
  public final RelativeLayout llPayments;

  @NonNull
  public final RelativeLayout llProduct;

  @NonNull
  public final RelativeLayout llReminder;

  @NonNull
  public final CoordinatorLayout snackbarLayout;

  @NonNull
  public final TextView notificationsText;

  /**
   * Private, with bind as the only caller; bind passes the root twice, once as rootView and once
   * as contentLayout.
   */
  private PushNotificationSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox cbAppUpdate, @NonNull AppCompatCheckBox cbNews,
      @NonNull AppCompatCheckBox cbPayments, @NonNull AppCompatCheckBox cbProduct,
      @NonNull AppCompatCheckBox cbReminder, @NonNull RelativeLayout contentLayout,
      @NonNull LinearLayout layoutAppUpdate, @NonNull LinearLayout layoutNews,
      @NonNull LinearLayout layoutPayments, @NonNull LinearLayout layoutProduct,
      @NonNull LinearLayout layoutReminder, @NonNull View lineOne, @NonNull View lineTwo,
      @NonNull View lineThree, @NonNull View lineFour, @NonNull View lineFive,
      @NonNull View notifLayout, @NonNull RelativeLayout llAppUpdate,
      @NonNull RelativeLayout llNews, @NonNull RelativeLayout llPayments,
      @NonNull RelativeLayout llProduct, @NonNull RelativeLayout llReminder,
      @NonNull CoordinatorLayout snackbarLayout, @NonNull TextView notificationsText) {
    this.rootView = rootView;
    this.cbAppUpdate = cbAppUpdate;
    this.cbNews = cbNews;
    this.cbPayments = cbPayments;
    this.cbProduct = cbProduct;
    this.cbReminder = cbReminder;
    this.contentLayout = contentLayout;
    this.layoutAppUpdate = layoutAppUpdate;
    this.layoutNews = layoutNews;
    this.layoutPayments = layoutPayments;
    this.layoutProduct = layoutProduct;
    this.layoutReminder = layoutReminder;
    this.lineOne = lineOne;
    this.lineTwo = lineTwo;
    this.lineThree = lineThree;
    this.lineFour = lineFour;
    this.lineFive = lineFive;
    this.notifLayout = notifLayout;
    this.llAppUpdate = llAppUpdate;
    this.llNews = llNews;
    this.llPayments = llPayments;
    this.llProduct = llProduct;
    this.llReminder = llReminder;
    this.snackbarLayout = snackbarLayout;
    this.notificationsText = notificationsText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushNotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with a null parent, so no parent supplies layout params for
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's root rather than the parent. The
    // manual addView below does any attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_push_notification_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushNotificationSettingBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing id is reported below.
    int id;
    // The twenty-three lookups run in declaration order. For example, if both cb_news and line_3
    // are missing, the break happens at cb_news and only that name appears in the exception.
    missingId: {
      id = R.id.cb_app_update;
      AppCompatCheckBox cbAppUpdate = ViewBindings.findChildViewById(rootView, id);
      if (cbAppUpdate == null) {
        break missingId;
      }

      id = R.id.cb_news;
      AppCompatCheckBox cbNews = ViewBindings.findChildViewById(rootView, id);
      if (cbNews == null) {
        break missingId;
      }

      id = R.id.cb_payments;
      AppCompatCheckBox cbPayments = ViewBindings.findChildViewById(rootView, id);
      if (cbPayments == null) {
        break missingId;
      }

      id = R.id.cb_product;
      AppCompatCheckBox cbProduct = ViewBindings.findChildViewById(rootView, id);
      if (cbProduct == null) {
        break missingId;
      }

      id = R.id.cb_reminder;
      AppCompatCheckBox cbReminder = ViewBindings.findChildViewById(rootView, id);
      if (cbReminder == null) {
        break missingId;
      }

      // This value is taken from the root instead of found by id, so this step cannot break out.
      // The cast still throws ClassCastException if bind receives a root that is not a
      // RelativeLayout, before any of the remaining lookups run.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.left_layout_app_update;
      LinearLayout layoutAppUpdate = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppUpdate == null) {
        break missingId;
      }

      id = R.id.left_layout_news;
      LinearLayout layoutNews = ViewBindings.findChildViewById(rootView, id);
      if (layoutNews == null) {
        break missingId;
      }

      id = R.id.left_layout_payments;
      LinearLayout layoutPayments = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayments == null) {
        break missingId;
      }

      id = R.id.left_layout_product;
      LinearLayout layoutProduct = ViewBindings.findChildViewById(rootView, id);
      if (layoutProduct == null) {
        break missingId;
      }

      id = R.id.left_layout_reminder;
      LinearLayout layoutReminder = ViewBindings.findChildViewById(rootView, id);
      if (layoutReminder == null) {
        break missingId;
      }

      id = R.id.line_1;
      View lineOne = ViewBindings.findChildViewById(rootView, id);
      if (lineOne == null) {
        break missingId;
      }

      id = R.id.line_2;
      View lineTwo = ViewBindings.findChildViewById(rootView, id);
      if (lineTwo == null) {
        break missingId;
      }

      id = R.id.line_3;
      View lineThree = ViewBindings.findChildViewById(rootView, id);
      if (lineThree == null) {
        break missingId;
      }

      id = R.id.line_4;
      View lineFour = ViewBindings.findChildViewById(rootView, id);
      if (lineFour == null) {
        break missingId;
      }

      id = R.id.line_5;
      View lineFive = ViewBindings.findChildViewById(rootView, id);
      if (lineFive == null) {
        break missingId;
      }

      // linearLayoutNotif is bound as a plain View, so the null check is the only requirement
      // placed on it; its concrete layout type is never checked.
      id = R.id.linearLayoutNotif;
      View notifLayout = ViewBindings.findChildViewById(rootView, id);
      if (notifLayout == null) {
        break missingId;
      }

      id = R.id.ll_app_update;
      RelativeLayout llAppUpdate = ViewBindings.findChildViewById(rootView, id);
      if (llAppUpdate == null) {
        break missingId;
      }

      id = R.id.ll_news;
      RelativeLayout llNews = ViewBindings.findChildViewById(rootView, id);
      if (llNews == null) {
        break missingId;
      }

      id = R.id.ll_payments;
      RelativeLayout llPayments = ViewBindings.findChildViewById(rootView, id);
      if (llPayments == null) {
        break missingId;
      }

      id = R.id.ll_product;
      RelativeLayout llProduct = ViewBindings.findChildViewById(rootView, id);
      if (llProduct == null) {
        break missingId;
      }

      id = R.id.ll_reminder;
      RelativeLayout llReminder = ViewBindings.findChildViewById(rootView, id);
      if (llReminder == null) {
        break missingId;
      }

      // snackbar_layout is also an id in dialog_buy_tablet; each binding resolves it only inside
      // its own root, so the two never mix.
      id = R.id.snackbar_layout;
      CoordinatorLayout snackbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (snackbarLayout == null) {
        break missingId;
      }

      id = R.id.textViewNotifications;
      TextView notificationsText = ViewBindings.findChildViewById(rootView, id);
      if (notificationsText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout again for the rootView argument. This cast cannot fail,
      // because the same cast at the contentLayout step has already succeeded.
      return new PushNotificationSettingBinding((RelativeLayout) rootView, cbAppUpdate, cbNews,
          cbPayments, cbProduct, cbReminder, contentLayout, layoutAppUpdate, layoutNews,
          layoutPayments, layoutProduct, layoutReminder, lineOne, lineTwo, lineThree, lineFour,
          lineFive, notifLayout, llAppUpdate, llNews, llPayments, llProduct, llReminder,
          snackbarLayout, notificationsText);
    }
    // Reached only by a break; id then holds the failed entry, which getResourceName resolves to
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception ends bind without creating a binding, so callers get either all twenty-four
    // fields set or none.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
