/*
 * Binds one list item with a RelativeLayout root, a check icon and three text views. inflate
 * builds the item and calls bind, which reuses the root for rlInmateInfo and looks up the four
 * children. Any absent child stops binding with a NullPointerException naming its id.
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

public final class InmateItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imvCheckIcon;

  @NonNull
  public final RelativeLayout rlInmateInfo;

  @NonNull
  public final TextView txtInmateFacility;

  @NonNull
  public final TextView txtInmateId;

  @NonNull
  public final TextView txtInmateName;

  private InmateItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imvCheckIcon,
      @NonNull RelativeLayout rlInmateInfo, @NonNull TextView txtInmateFacility,
      @NonNull TextView txtInmateId, @NonNull TextView txtInmateName) {
    this.rootView = rootView;
    this.imvCheckIcon = imvCheckIcon;
    this.rlInmateInfo = rlInmateInfo;
    this.txtInmateFacility = txtInmateFacility;
    this.txtInmateId = txtInmateId;
    this.txtInmateName = txtInmateName;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InmateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only; the item is added to it below only on
    // request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_inmate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InmateItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imv_check_icon;
      ImageView imvCheckIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imvCheckIcon == null) {
        break missingId;
      }

      // The root stands in for this field with no lookup, and the cast runs before the text
      // lookups. A root of another type fails here with ClassCastException while id still holds
      // imv_check_icon.
      RelativeLayout rlInmateInfo = (RelativeLayout) rootView;

      // Field names use a txt prefix while the ids use tv, so match them by id when the layout
      // changes.
      id = R.id.tv_inmate_facility;
      TextView txtInmateFacility = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtInmateFacility == null) {
        break missingId;
      }

      id = R.id.tv_inmate_id;
      TextView txtInmateId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtInmateId == null) {
        break missingId;
      }

      id = R.id.tv_inmate_name;
      TextView txtInmateName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtInmateName == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; rootView and rlInmateInfo are the same object.
      return new InmateItemBinding((RelativeLayout) rootView, imvCheckIcon, rlInmateInfo,
          txtInmateFacility, txtInmateId, txtInmateName);
    }
    // Reports only the first absent id in lookup order, as its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
