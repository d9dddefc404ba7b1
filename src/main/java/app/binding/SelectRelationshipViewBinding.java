/*
 * Binds the relationship selection layout: a RelativeLayout root, a CoordinatorLayout and a
 * NoIOBListView. inflate builds the tree and calls bind. bind checks both children in order and
 * throws naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.NoIOBListView;

import androidx.viewbinding.ViewBindings;

public final class SelectRelationshipViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final NoIOBListView lvRelationship;

  private SelectRelationshipViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull NoIOBListView lvRelationship) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.lvRelationship = lvRelationship;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectRelationshipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters; attachment is explicit below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_select_relationship_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectRelationshipViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.lv_relationship;
      // The cast expects NoIOBListView; a view of another class with this id fails with
      // ClassCastException rather than the missing-view exception.
      NoIOBListView lvRelationship = (NoIOBListView) ViewBindings.findChildViewById(rootView, id);
      if (lvRelationship == null) {
        break missingId;
      }

      // Reached only when both lookups succeed.
      return new SelectRelationshipViewBinding((RelativeLayout) rootView, coordinatorLayout,
          lvRelationship);
    }
    // Names the first absent child by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
