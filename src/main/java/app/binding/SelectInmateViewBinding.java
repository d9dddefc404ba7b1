/*
 * Binds the inmate selection layout: a RelativeLayout root with a CoordinatorLayout, a
 * LinearLayout, a RecyclerView and a title TextView. inflate builds the tree and passes it to
 * bind. bind resolves the four children in a fixed order and throws NullPointerException with the
 * first missing id's name, so a returned binding never has an empty field.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.brisk.jpay.R;

import androidx.viewbinding.ViewBindings;

public final class SelectInmateViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout llInmates;

  /**
   * Despite the lv prefix, this field is a RecyclerView, and bind casts the lv_inmates view to
   * that type; a view of another class there fails with ClassCastException.
   */
  @NonNull
  public final RecyclerView lvInmates;

  @NonNull
  public final TextView txtInmateListTitle;

  private SelectInmateViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout llInmates,
      @NonNull RecyclerView lvInmates, @NonNull TextView txtInmateListTitle) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.llInmates = llInmates;
    this.lvInmates = lvInmates;
    this.txtInmateListTitle = txtInmateListTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectInmateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout parameters only; attachment happens below, and only with
    // a non-null parent.
    View root = inflater.inflate(R.layout.view_select_inmate_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectInmateViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups run coordinatorLayout, ll_inmates, lv_inmates, txt_inmate_list_title; the first one
    // absent ends the block.
    missingId: {
      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.ll_inmates;
      LinearLayout llInmates = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llInmates == null) {
        break missingId;
      }

      id = R.id.lv_inmates;
      RecyclerView lvInmates = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (lvInmates == null) {
        break missingId;
      }

      id = R.id.txt_inmate_list_title;
      TextView txtInmateListTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtInmateListTitle == null) {
        break missingId;
      }

      // All four children were found by this point; the root cast is the last check.
      return new SelectInmateViewBinding((RelativeLayout) rootView, coordinatorLayout, llInmates,
          lvInmates, txtInmateListTitle);
    }
    // The resource name of the failing id becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
