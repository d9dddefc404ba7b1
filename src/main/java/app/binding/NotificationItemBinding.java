/*
 * Binds one row built from the notification_item_view layout, a FrameLayout root, to seven typed
 * fields. These include a background layout and a foreground layout, plus icons and texts. inflate
 * builds a row and hands it to bind, which checks each child id in turn and throws naming the
 * first one missing. Otherwise all seven views go to the private constructor and stay fixed for
 * the life of the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.brisk.jpay.R;

public final class NotificationItemBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under delete_icon, the first id bind checks. When several children are missing, this is
   * the one the message names.
   */
  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final TextView displayDateText;

  @NonNull
  public final TextView shortContentText;

  /**
   * backgroundLayout and foregroundLayout come from view_background and view_foreground, the last
   * two ids checked. Both are RelativeLayouts, so swapping their arguments would compile without
   * notice.
   */
  @NonNull
  public final RelativeLayout backgroundLayout;

  @NonNull
  public final RelativeLayout foregroundLayout;

  /**
   * Takes views by position from bind. Three pairs of parameters share a type (two ImageViews, two
   * TextViews and, besides imageLayout, two RelativeLayouts), so the argument order must stay in
   * step with this list.
   */
  private NotificationItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView deleteIcon,
      @NonNull ImageView itemIcon, @NonNull RelativeLayout imageLayout,
      @NonNull TextView displayDateText, @NonNull TextView shortContentText,
      @NonNull RelativeLayout backgroundLayout, @NonNull RelativeLayout foregroundLayout) {
    this.rootView = rootView;
    this.deleteIcon = deleteIcon;
    this.itemIcon = itemIcon;
    this.imageLayout = imageLayout;
    this.displayDateText = displayDateText;
    this.shortContentText = shortContentText;
    this.backgroundLayout = backgroundLayout;
    this.foregroundLayout = foregroundLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the row the parent's layout parameters. It also keeps
    // the return value the FrameLayout root that bind casts.
    View root = inflater.inflate(R.layout.notification_item_view, parent, false);
    // Attaching manually needs a non-null parent when attachToParent is true; otherwise addView
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.imv_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      // rl_imv_layout must hold a RelativeLayout. A view of another class under that id fails at
      // this assignment with ClassCastException, not with the missing-view message.
      id = R.id.rl_imv_layout;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.tv_display_date;
      TextView displayDateText = ViewBindings.findChildViewById(rootView, id);
      if (displayDateText == null) {
        break missingId;
      }

      id = R.id.tv_short_content;
      TextView shortContentText = ViewBindings.findChildViewById(rootView, id);
      if (shortContentText == null) {
        break missingId;
      }

      id = R.id.view_background;
      RelativeLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.view_foreground;
      RelativeLayout foregroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (foregroundLayout == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed. The root cast to FrameLayout fails if bind is
      // handed a view of another class.
      return new NotificationItemBinding((FrameLayout) rootView, deleteIcon, itemIcon, imageLayout,
          displayDateText, shortContentText, backgroundLayout, foregroundLayout);
    }
    // Reached only by a break, with id holding the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
