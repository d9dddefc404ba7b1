/*
 * Binds the notification_view layout, whose root is a RelativeLayout, to five typed children: a
 * coordinator layout, a progress bar, the layout with id rl_empty_view, a RecyclerView and a
 * SwipeRefreshLayout. inflate builds the view tree and passes its root to bind. bind looks the
 * children up in a fixed order, throws naming the first absent one, and otherwise constructs the
 * binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.brisk.jpay.R;

public final class NotificationListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final RelativeLayout emptyViewLayout;

  /**
   * Found under rlv_notification_list. The binding only holds the reference; nothing here sets an
   * adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView notificationList;

  /**
   * Found under swipeRefreshLayoutNotification.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private NotificationListBinding(@NonNull RelativeLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ProgressBar loadingProgressBar,
      @NonNull RelativeLayout emptyViewLayout, @NonNull RecyclerView notificationList,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.loadingProgressBar = loadingProgressBar;
    this.emptyViewLayout = emptyViewLayout;
    this.notificationList = notificationList;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so inflate returns the layout's own root, which bind casts to
    // RelativeLayout. When attachToParent is true, the root is added below, and that requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.notification_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.pgb_loading;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.rl_empty_view;
      RelativeLayout emptyViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewLayout == null) {
        break missingId;
      }

      id = R.id.rlv_notification_list;
      RecyclerView notificationList = ViewBindings.findChildViewById(rootView, id);
      if (notificationList == null) {
        break missingId;
      }

      // Checked last. If only this view is missing, the four earlier lookups still succeed before
      // the exception names swipeRefreshLayoutNotification.
      id = R.id.swipeRefreshLayoutNotification;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor order, which here happens to match the lookup order.
      return new NotificationListBinding((RelativeLayout) rootView, coordinatorLayout,
          loadingProgressBar, emptyViewLayout, notificationList, refreshLayout);
    }
    // Turns the failed numeric id into its resource name for the message, then throws instead of
    // returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
