/*
 * Binds the snap_filter_view layout. inflate builds a RelativeLayout-rooted tree, and bind
 * resolves a CoordinatorLayout, a GridView and a TextView by id, throwing on the first one absent.
 * Only the three-argument inflate exists here, so callers always state a parent and whether to
 * attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.brisk.jpay.R;

public final class SnapFilterViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final GridView filterGridView;

  @NonNull
  public final TextView noDataText;

  private SnapFilterViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull GridView filterGridView,
      @NonNull TextView noDataText) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.filterGridView = filterGridView;
    this.noDataText = noDataText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnapFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done by the addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.snap_filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnapFilterViewBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing id is reported below.
    int id;
    // The order is coordinatorLayout, filter_gridview, txt_no_data; the first null among them is
    // the one named in the exception.
    missingId: {
      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.filter_gridview;
      GridView filterGridView = ViewBindings.findChildViewById(rootView, id);
      if (filterGridView == null) {
        break missingId;
      }

      id = R.id.txt_no_data;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      // The RelativeLayout cast runs after all three lookups, so a wrong root type shows up as
      // ClassCastException only when every id exists.
      return new SnapFilterViewBinding((RelativeLayout) rootView, coordinatorLayout, filterGridView,
          noDataText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
