/*
 * Wraps the history layout: a RelativeLayout root holding a CoordinatorLayout, a RecyclerView and
 * a SwipeRefreshLayout. inflate builds the tree and calls bind. bind looks up the three children
 * in order and either returns a binding with all fields set or throws NullPointerException naming
 * the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brisk.jpay.R;

import androidx.viewbinding.ViewBindings;

public final class HistoryViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView rcvHistory;

  @NonNull
  public final SwipeRefreshLayout srlHistory;

  private HistoryViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView rcvHistory,
      @NonNull SwipeRefreshLayout srlHistory) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.rcvHistory = rcvHistory;
    this.srlHistory = srlHistory;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout parameters; the
    // addView below then needs a non-null parent.
    View root = inflater.inflate(R.layout.sns_history_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The lookup order here (coordinatorLayout, then rcv_history, then srl_history) decides which
    // name is reported when more than one is absent.
    missingId: {
      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.rcv_history;
      RecyclerView rcvHistory = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcvHistory == null) {
        break missingId;
      }

      id = R.id.srl_history;
      SwipeRefreshLayout srlHistory = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (srlHistory == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root of the wrong type gives
      // ClassCastException here.
      return new HistoryViewBinding((RelativeLayout) rootView, coordinatorLayout, rcvHistory,
          srlHistory);
    }
    // Converts the stored id to its package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
