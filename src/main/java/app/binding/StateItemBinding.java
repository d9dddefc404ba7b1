/*
 * Binds one state list item: a RelativeLayout root, a check icon and a name TextView. inflate
 * builds the item and calls bind. bind reuses the root as rlStateInfo, looks up the other two
 * children and throws on the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brisk.jpay.R;

import androidx.viewbinding.ViewBindings;

public final class StateItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imvCheckIcon;

  @NonNull
  public final RelativeLayout rlStateInfo;

  @NonNull
  public final TextView txtStateName;

  private StateItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imvCheckIcon,
      @NonNull RelativeLayout rlStateInfo, @NonNull TextView txtStateName) {
    this.rootView = rootView;
    this.imvCheckIcon = imvCheckIcon;
    this.rlStateInfo = rlStateInfo;
    this.txtStateName = txtStateName;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters; addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The inmate item binding uses the same imv_check_icon id, but each bind searches only under
      // the rootView it receives.
      id = R.id.imv_check_icon;
      ImageView imvCheckIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imvCheckIcon == null) {
        break missingId;
      }

      // The root doubles as this field without a lookup; a root that is not a RelativeLayout fails
      // here with ClassCastException while id still holds imv_check_icon.
      RelativeLayout rlStateInfo = (RelativeLayout) rootView;

      id = R.id.txt_state_name;
      TextView txtStateName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtStateName == null) {
        break missingId;
      }

      // rootView and rlStateInfo are passed as the same object.
      return new StateItemBinding((RelativeLayout) rootView, imvCheckIcon, rlStateInfo, txtStateName
          );
    }
    // Reports the full resource name of whichever lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
