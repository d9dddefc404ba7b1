/*
 * Binds one history list item, a LinearLayout row with a JSNSDownloadImageView thumbnail, a check
 * icon and three text fields. inflate creates the row from sns_history_item_view, and bind
 * resolves its five children in order, returning a binding only when all exist. The first missing
 * one ends the call with a NullPointerException that names its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.JSNSDownloadImageView;

public final class SnsHistoryItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JSNSDownloadImageView imgSnsThumbnail;

  @NonNull
  public final ImageView imvCheckIcon;

  @NonNull
  public final TextView tvCreatedDate;

  @NonNull
  public final TextView tvInmateFullName;

  @NonNull
  public final TextView tvStampCost;

  private SnsHistoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull JSNSDownloadImageView imgSnsThumbnail, @NonNull ImageView imvCheckIcon,
      @NonNull TextView tvCreatedDate, @NonNull TextView tvInmateFullName,
      @NonNull TextView tvStampCost) {
    this.rootView = rootView;
    this.imgSnsThumbnail = imgSnsThumbnail;
    this.imvCheckIcon = imvCheckIcon;
    this.tvCreatedDate = tvCreatedDate;
    this.tvInmateFullName = tvInmateFullName;
    this.tvStampCost = tvStampCost;
  }

  /**
   * Returns the LinearLayout that bind received; for a row inflated without attaching, this is the
   * view to add to a container.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnsHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the parent only contributes layout parameters; the explicit
    // addView below attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.sns_history_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnsHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step records the ID before searching, so the value of id at any break matches the
      // view that came back null.
      id = R.id.img_sns_thumbnail;
      JSNSDownloadImageView imgSnsThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgSnsThumbnail == null) {
        break missingId;
      }

      id = R.id.imv_check_icon;
      ImageView imvCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (imvCheckIcon == null) {
        break missingId;
      }

      id = R.id.tv_created_date;
      TextView tvCreatedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedDate == null) {
        break missingId;
      }

      id = R.id.tv_inmate_full_name;
      TextView tvInmateFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvInmateFullName == null) {
        break missingId;
      }

      id = R.id.tv_stamp_cost;
      TextView tvStampCost = ViewBindings.findChildViewById(rootView, id);
      if (tvStampCost == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout; otherwise
      // ClassCastException is thrown even though all five lookups succeeded.
      return new SnsHistoryItemBinding((LinearLayout) rootView, imgSnsThumbnail, imvCheckIcon,
          tvCreatedDate, tvInmateFullName, tvStampCost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
