/*
 * Wraps an already-inflated camera-control layout whose root is a RelativeLayout, resolving its
 * three ImageButtons once so callers use the public fields instead of repeated lookups. No inflate
 * method exists, so the only way in is bind on a view obtained elsewhere, as
 * SnapTakePictureBinding does with its top toolbar.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.brisk.jpay.R;

public final class CameraControlsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnFilter;

  @NonNull
  public final ImageButton btnFlash;

  @NonNull
  public final ImageButton btnSwitchCamera;

  private CameraControlsBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnFilter,
      @NonNull ImageButton btnFlash, @NonNull ImageButton btnSwitchCamera) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.btnFlash = btnFlash;
    this.btnSwitchCamera = btnSwitchCamera;
  }

  @NonNull
  public static CameraControlsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // missing view; with btn_flash absent, the message ends in ':id/btn_flash' and
    // btn_switch_camera is never searched.
    missingId: {
      id = R.id.btn_filter;
      ImageButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btn_flash;
      ImageButton btnFlash = ViewBindings.findChildViewById(rootView, id);
      if (btnFlash == null) {
        break missingId;
      }

      id = R.id.btn_switch_camera;
      ImageButton btnSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchCamera == null) {
        break missingId;
      }

      return new CameraControlsBinding((RelativeLayout) rootView, btnFilter, btnFlash,
          btnSwitchCamera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
