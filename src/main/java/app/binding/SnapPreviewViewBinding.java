/*
 * Binds the snap_preview_view layout, rooted at a RelativeLayout, to nineteen typed fields plus
 * the root. inflate creates the tree and passes it to bind. bind resolves eighteen children by id
 * in a fixed order and assigns contentLayout from the root itself. Field types include
 * GPUImageView, HListView and PopupSpinner, so this class needs those types on the classpath. Any
 * missing id makes bind throw before the constructor runs, so an instance never holds a null
 * field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.PopupSpinner;

import it.sephiroth.android.library.widget.HListView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public final class SnapPreviewViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancelSticker;

  @NonNull
  public final ImageButton btnDiscard;

  @NonNull
  public final Button btnDoneSticker;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final ImageButton btnSticker;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RelativeLayout drawingViewContainer;

  @NonNull
  public final GPUImageView previewImage;

  @NonNull
  public final RelativeLayout frameLayout;

  @NonNull
  public final HListView toolsList;

  /**
   * Same object as rootView: bind assigns the root here instead of looking it up.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LinearLayout mainArea;

  @NonNull
  public final LinearLayout sendArea;

  @NonNull
  public final LinearLayout sendButtonArea;

  @NonNull
  public final PopupSpinner receiversSpinner;

  @NonNull
  public final LinearLayout stickerButtonArea;

  @NonNull
  public final LinearLayout toolbarArea;

  @NonNull
  public final TextView photoMonitoredText;

  @NonNull
  public final TextView stampCostText;

  /**
   * Private, with bind as the only caller; bind passes the root both as rootView and as
   * contentLayout.
   */
  private SnapPreviewViewBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCancelSticker, @NonNull ImageButton btnDiscard,
      @NonNull Button btnDoneSticker, @NonNull Button btnSend, @NonNull ImageButton btnSticker,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull RelativeLayout drawingViewContainer, @NonNull GPUImageView previewImage,
      @NonNull RelativeLayout frameLayout, @NonNull HListView toolsList,
      @NonNull RelativeLayout contentLayout, @NonNull LinearLayout mainArea,
      @NonNull LinearLayout sendArea, @NonNull LinearLayout sendButtonArea,
      @NonNull PopupSpinner receiversSpinner, @NonNull LinearLayout stickerButtonArea,
      @NonNull LinearLayout toolbarArea, @NonNull TextView photoMonitoredText,
      @NonNull TextView stampCostText) {
    this.rootView = rootView;
    this.btnCancelSticker = btnCancelSticker;
    this.btnDiscard = btnDiscard;
    this.btnDoneSticker = btnDoneSticker;
    this.btnSend = btnSend;
    this.btnSticker = btnSticker;
    this.coordinatorLayout = coordinatorLayout;
    this.drawingViewContainer = drawingViewContainer;
    this.previewImage = previewImage;
    this.frameLayout = frameLayout;
    this.toolsList = toolsList;
    this.contentLayout = contentLayout;
    this.mainArea = mainArea;
    this.sendArea = sendArea;
    this.sendButtonArea = sendButtonArea;
    this.receiversSpinner = receiversSpinner;
    this.stickerButtonArea = stickerButtonArea;
    this.toolbarArea = toolbarArea;
    this.photoMonitoredText = photoMonitoredText;
    this.stampCostText = stampCostText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnapPreviewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, which bind casts; with true,
    // LayoutInflater would return the parent instead.
    View root = inflater.inflate(R.layout.snap_preview_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnapPreviewViewBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing id is reported below.
    int id;
    // The eighteen lookups run in field order, and the first null stops the rest. For example, if
    // btn_send and sp_receivers are both missing, only btn_send is reported.
    missingId: {
      id = R.id.btn_cancel_stick;
      Button btnCancelSticker = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelSticker == null) {
        break missingId;
      }

      id = R.id.btn_discard;
      ImageButton btnDiscard = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscard == null) {
        break missingId;
      }

      id = R.id.btn_done_stick;
      Button btnDoneSticker = ViewBindings.findChildViewById(rootView, id);
      if (btnDoneSticker == null) {
        break missingId;
      }

      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btn_sticker;
      ImageButton btnSticker = ViewBindings.findChildViewById(rootView, id);
      if (btnSticker == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.drawing_view_container;
      RelativeLayout drawingViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawingViewContainer == null) {
        break missingId;
      }

      id = R.id.img_preview;
      // findChildViewById is generic, so assigning its result to a GPUImageView local throws
      // ClassCastException if another view type has img_preview. That happens before the null
      // check is reached.
      GPUImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.imvFrame;
      RelativeLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.list_tools;
      HListView toolsList = ViewBindings.findChildViewById(rootView, id);
      if (toolsList == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup, so it cannot break to the error path. It still
      // throws ClassCastException here if the root is not a RelativeLayout, before main_area and
      // the later ids are checked.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.main_area;
      LinearLayout mainArea = ViewBindings.findChildViewById(rootView, id);
      if (mainArea == null) {
        break missingId;
      }

      id = R.id.send_area;
      LinearLayout sendArea = ViewBindings.findChildViewById(rootView, id);
      if (sendArea == null) {
        break missingId;
      }

      id = R.id.send_button_area;
      LinearLayout sendButtonArea = ViewBindings.findChildViewById(rootView, id);
      if (sendButtonArea == null) {
        break missingId;
      }

      id = R.id.sp_receivers;
      PopupSpinner receiversSpinner = ViewBindings.findChildViewById(rootView, id);
      if (receiversSpinner == null) {
        break missingId;
      }

      id = R.id.sticker_button_area;
      LinearLayout stickerButtonArea = ViewBindings.findChildViewById(rootView, id);
      if (stickerButtonArea == null) {
        break missingId;
      }

      id = R.id.toolbar_area;
      LinearLayout toolbarArea = ViewBindings.findChildViewById(rootView, id);
      if (toolbarArea == null) {
        break missingId;
      }

      id = R.id.tv_inform_photo_are_monitored;
      TextView photoMonitoredText = ViewBindings.findChildViewById(rootView, id);
      if (photoMonitoredText == null) {
        break missingId;
      }

      id = R.id.tv_stamp_cost;
      TextView stampCostText = ViewBindings.findChildViewById(rootView, id);
      if (stampCostText == null) {
        break missingId;
      }

      // This second RelativeLayout cast of the same root always succeeds, since the contentLayout
      // step has already passed.
      return new SnapPreviewViewBinding((RelativeLayout) rootView, btnCancelSticker, btnDiscard,
          btnDoneSticker, btnSend, btnSticker, coordinatorLayout, drawingViewContainer,
          previewImage, frameLayout, toolsList, contentLayout, mainArea, sendArea, sendButtonArea,
          receiversSpinner, stickerButtonArea, toolbarArea, photoMonitoredText, stampCostText);
    }
    // Only a break reaches here, with id set to the lookup that returned null; getResourceName
    // gives it in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no SnapPreviewViewBinding exists for a layout that lacks any of the
    // eighteen ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
