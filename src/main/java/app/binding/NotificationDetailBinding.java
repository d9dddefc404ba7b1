/*
 * Binds the notification_detail_view layout, whose root is a ScrollView, to five typed children: a
 * coordinator layout, an image, a back layout, a WebView and a date text. inflate creates the
 * layout and passes its root to bind. bind finds each child by id, throws naming the first one
 * absent, and otherwise builds the binding through the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.brisk.jpay.R;

public final class NotificationDetailBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView dateIconImage;

  @NonNull
  public final LinearLayout backLayout;

  /**
   * Found under the id tv_content. The layout must hold a WebView there, because the lookup result
   * is assigned as one.
   */
  @NonNull
  public final WebView contentWebView;

  @NonNull
  public final TextView displayDateText;

  private NotificationDetailBinding(@NonNull ScrollView rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView dateIconImage,
      @NonNull LinearLayout backLayout, @NonNull WebView contentWebView,
      @NonNull TextView displayDateText) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.dateIconImage = dateIconImage;
    this.backLayout = backLayout;
    this.contentWebView = contentWebView;
    this.displayDateText = displayDateText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching by hand below keeps the returned view
    // the ScrollView root, and it requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.notification_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      // imv_icon fills dateIconImage here. The notification item binding reads the same id into
      // its own itemIcon field.
      id = R.id.imv_icon;
      ImageView dateIconImage = ViewBindings.findChildViewById(rootView, id);
      if (dateIconImage == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.tv_content;
      WebView contentWebView = ViewBindings.findChildViewById(rootView, id);
      if (contentWebView == null) {
        break missingId;
      }

      id = R.id.tv_display_date;
      TextView displayDateText = ViewBindings.findChildViewById(rootView, id);
      if (displayDateText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind is handed a root that is not a ScrollView,
      // even when all five children are present.
      return new NotificationDetailBinding((ScrollView) rootView, coordinatorLayout, dateIconImage,
          backLayout, contentWebView, displayDateText);
    }
    // id still holds the lookup that broke out of the block, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
