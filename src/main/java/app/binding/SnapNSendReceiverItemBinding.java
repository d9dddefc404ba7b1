/*
 * Binds the snap_n_send_receiver_item_list layout, rooted at a LinearLayout, to five typed
 * children found by id. Only the three-argument inflate is offered, and it always passes the
 * inflated root on to bind. Both inflate and bind end in the private constructor. bind throws
 * rather than return an instance with a missing child, so every field is non-null once
 * constructed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.brisk.jpay.R;

public final class SnapNSendReceiverItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by its own id, ln_inmate_info, unlike the root, which is the view handed to bind and
   * returned by getRoot.
   */
  @NonNull
  public final LinearLayout inmateInfoLayout;

  @NonNull
  public final TextView facilityText;

  @NonNull
  public final TextView inmateIdText;

  @NonNull
  public final TextView inmateNameText;

  @NonNull
  public final TextView singleLineText;

  private SnapNSendReceiverItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout inmateInfoLayout, @NonNull TextView facilityText,
      @NonNull TextView inmateIdText, @NonNull TextView inmateNameText,
      @NonNull TextView singleLineText) {
    this.rootView = rootView;
    this.inmateInfoLayout = inmateInfoLayout;
    this.facilityText = facilityText;
    this.inmateIdText = inmateIdText;
    this.inmateNameText = inmateNameText;
    this.singleLineText = singleLineText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnapNSendReceiverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that LayoutInflater returns the inflated row itself rather than
    // the parent. addView below is the only attaching step and needs a non-null parent.
    View root = inflater.inflate(R.layout.snap_n_send_receiver_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnapNSendReceiverItemBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing id is reported below.
    int id;
    // ln_inmate_info is checked first, then the txt_ ids in order. For example, with txt_inmate_id
    // and txt_single_line both missing, txt_inmate_id is reported.
    missingId: {
      id = R.id.ln_inmate_info;
      LinearLayout inmateInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (inmateInfoLayout == null) {
        break missingId;
      }

      id = R.id.txt_inmate_facility;
      TextView facilityText = ViewBindings.findChildViewById(rootView, id);
      if (facilityText == null) {
        break missingId;
      }

      id = R.id.txt_inmate_id;
      TextView inmateIdText = ViewBindings.findChildViewById(rootView, id);
      if (inmateIdText == null) {
        break missingId;
      }

      id = R.id.txt_inmate_name;
      TextView inmateNameText = ViewBindings.findChildViewById(rootView, id);
      if (inmateNameText == null) {
        break missingId;
      }

      id = R.id.txt_single_line;
      TextView singleLineText = ViewBindings.findChildViewById(rootView, id);
      if (singleLineText == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException here for a root of another type, after
      // all five lookups pass.
      return new SnapNSendReceiverItemBinding((LinearLayout) rootView, inmateInfoLayout,
          facilityText, inmateIdText, inmateNameText, singleLineText);
    }
    // Only a break reaches here, and id is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
