/*
 * Wraps an already-inflated camera-options layout with a RelativeLayout root, resolving its
 * history, pick-photo and take-picture ImageButtons in one pass. Only bind is offered, and
 * SnapTakePictureBinding calls it on its included bottom toolbar view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.brisk.jpay.R;

public final class CameraOptionsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnHistory;

  @NonNull
  public final ImageButton btnPickPhoto;

  @NonNull
  public final ImageButton btnTakingPicture;

  private CameraOptionsBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnHistory,
      @NonNull ImageButton btnPickPhoto, @NonNull ImageButton btnTakingPicture) {
    this.rootView = rootView;
    this.btnHistory = btnHistory;
    this.btnPickPhoto = btnPickPhoto;
    this.btnTakingPicture = btnTakingPicture;
  }

  @NonNull
  public static CameraOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_history;
      ImageButton btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btn_pick_photo;
      ImageButton btnPickPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnPickPhoto == null) {
        break missingId;
      }

      id = R.id.btn_taking_picture;
      ImageButton btnTakingPicture = ViewBindings.findChildViewById(rootView, id);
      if (btnTakingPicture == null) {
        break missingId;
      }

      // The cast requires the given root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException, after all three buttons were already found.
      return new CameraOptionsBinding((RelativeLayout) rootView, btnHistory, btnPickPhoto,
          btnTakingPicture);
    }
    // getResourceName turns the stored integer ID into its 'package:id/entry' name, so the message
    // identifies the missing button by its layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
