/*
 * Binds a layout of three text views under a RelativeLayout root, which is also exposed as
 * unavailableLayout. inflate builds the tree and hands it to bind. bind looks up the three text
 * ids in order and throws naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brisk.jpay.R;

import androidx.viewbinding.ViewBindings;

public final class UnavailableViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout unavailableLayout;

  @NonNull
  public final TextView unavailableTitle;

  @NonNull
  public final TextView unavailableDescription;

  @NonNull
  public final TextView unavailableHelp;

  private UnavailableViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout unavailableLayout, @NonNull TextView unavailableTitle,
      @NonNull TextView unavailableDescription, @NonNull TextView unavailableHelp) {
    this.rootView = rootView;
    this.unavailableLayout = unavailableLayout;
    this.unavailableTitle = unavailableTitle;
    this.unavailableDescription = unavailableDescription;
    this.unavailableHelp = unavailableHelp;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnavailableViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters; attachment happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.sns_unavailable_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnavailableViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The root is reused with no lookup. No break can occur before id is first assigned, which
      // keeps id definitely assigned for the name lookup after the block.
      RelativeLayout unavailableLayout = (RelativeLayout) rootView;

      // Field names differ from the ids: unavailableTitle holds txt_des_1, unavailableDescription
      // holds txt_des_2, and unavailableHelp holds the third id looked up.
      id = R.id.txt_des_1;
      TextView unavailableTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unavailableTitle == null) {
        break missingId;
      }

      id = R.id.txt_des_2;
      TextView unavailableDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unavailableDescription == null) {
        break missingId;
      }

      id = R.id.txt_goto_jpay;
      TextView unavailableHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unavailableHelp == null) {
        break missingId;
      }

      // Reached only after all three text views are found; rootView and unavailableLayout are the
      // same object.
      return new UnavailableViewBinding((RelativeLayout) rootView, unavailableLayout,
          unavailableTitle, unavailableDescription, unavailableHelp);
    }
    // The message carries the full resource name, so it shows the txt_des style id rather than the
    // field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
