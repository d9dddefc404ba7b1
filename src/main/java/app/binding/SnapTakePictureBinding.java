/*
 * Binds the take-picture screen, whose RelativeLayout root holds a GPUImageView preview,
 * filter-adjuster controls, a tutorial view and two included toolbars. inflate builds
 * snap_take_picture_view_api_1 and passes it to bind, which resolves children by ID and, for each
 * toolbar, finds the include's root and hands it to CameraOptionsBinding.bind or
 * CameraControlsBinding.bind. The two resulting bindings are stored as fields, so toolbar buttons
 * are reached through them. Every lookup, inner or outer, must succeed, or a NullPointerException
 * naming the missing ID is thrown.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.SNSTutorialView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public final class SnapTakePictureBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnFilterAdjuster;

  @NonNull
  public final LinearLayout control;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout lnFilterAdjuster;

  /**
   * Bottom toolbar binding, exposing btnHistory, btnPickPhoto and btnTakingPicture.
   */
  @NonNull
  public final CameraOptionsBinding snapSendBottonToolbarView;

  /**
   * Top toolbar binding, exposing btnFilter, btnFlash and btnSwitchCamera.
   */
  @NonNull
  public final CameraControlsBinding snapSendTopToolbarView;

  @NonNull
  public final SNSTutorialView snsTutorialView;

  @NonNull
  public final GPUImageView texture;

  @NonNull
  public final TextView tvInformPhotoAreMonitored;

  private SnapTakePictureBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnFilterAdjuster, @NonNull LinearLayout control,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout lnFilterAdjuster,
      @NonNull CameraOptionsBinding snapSendBottonToolbarView,
      @NonNull CameraControlsBinding snapSendTopToolbarView,
      @NonNull SNSTutorialView snsTutorialView, @NonNull GPUImageView texture,
      @NonNull TextView tvInformPhotoAreMonitored) {
    this.rootView = rootView;
    this.btnFilterAdjuster = btnFilterAdjuster;
    this.control = control;
    this.coordinatorLayout = coordinatorLayout;
    this.lnFilterAdjuster = lnFilterAdjuster;
    this.snapSendBottonToolbarView = snapSendBottonToolbarView;
    this.snapSendTopToolbarView = snapSendTopToolbarView;
    this.snsTutorialView = snsTutorialView;
    this.texture = texture;
    this.tvInformPhotoAreMonitored = tvInformPhotoAreMonitored;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnapTakePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added to parent only on request; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.snap_take_picture_view_api_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnapTakePictureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_filter_adjuster;
      ImageButton btnFilterAdjuster = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterAdjuster == null) {
        break missingId;
      }

      id = R.id.control;
      LinearLayout control = ViewBindings.findChildViewById(rootView, id);
      if (control == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.ln_filter_adjuster;
      LinearLayout lnFilterAdjuster = ViewBindings.findChildViewById(rootView, id);
      if (lnFilterAdjuster == null) {
        break missingId;
      }

      id = R.id.snap_send_botton_toolbar_view;
      // Fetched as a plain View because its subtree is bound separately: CameraOptionsBinding.bind
      // casts it to RelativeLayout, looks up its three buttons inside it, and throws its own
      // NullPointerException with the inner ID if one is missing.
      View snapSendBottonToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (snapSendBottonToolbarView == null) {
        break missingId;
      }
      // This runs before the remaining outer lookups, so a missing inner button is reported ahead
      // of, for example, a missing sns_tutorial_view.
      CameraOptionsBinding binding_snapSendBottonToolbarView = CameraOptionsBinding.bind(snapSendBottonToolbarView);

      id = R.id.snap_send_top_toolbar_view;
      View snapSendTopToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (snapSendTopToolbarView == null) {
        break missingId;
      }
      // Same pattern for the top toolbar through CameraControlsBinding.bind; a missing btn_flash
      // there ends this method with a message naming btn_flash, not the toolbar.
      CameraControlsBinding binding_snapSendTopToolbarView = CameraControlsBinding.bind(snapSendTopToolbarView);

      id = R.id.sns_tutorial_view;
      SNSTutorialView snsTutorialView = ViewBindings.findChildViewById(rootView, id);
      if (snsTutorialView == null) {
        break missingId;
      }

      id = R.id.texture;
      // texture is typed as GPUImageView; the generic lookup casts on assignment, so a different
      // view type under this ID fails with ClassCastException.
      GPUImageView texture = ViewBindings.findChildViewById(rootView, id);
      if (texture == null) {
        break missingId;
      }

      id = R.id.tv_inform_photo_are_monitored;
      TextView tvInformPhotoAreMonitored = ViewBindings.findChildViewById(rootView, id);
      if (tvInformPhotoAreMonitored == null) {
        break missingId;
      }

      return new SnapTakePictureBinding((RelativeLayout) rootView, btnFilterAdjuster, control,
          coordinatorLayout, lnFilterAdjuster, binding_snapSendBottonToolbarView,
          binding_snapSendTopToolbarView, snsTutorialView, texture, tvInformPhotoAreMonitored);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
