/*
 * Binds the inmate-information layout, rooted in a RelativeLayout, into typed fields including a
 * ProgressBar and a ProductAvailableView. inflate creates the view tree from inmate_info_view and
 * passes it to bind, which resolves nine child views by ID in the order of the fields and
 * constructs the binding only when all are present. A missing view aborts with a
 * NullPointerException carrying that view's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.ProductAvailableView;

public final class InmateInfoBinding {
  /**
   * Held privately and exposed only through getRoot, typed as RelativeLayout because bind casts
   * the given root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout llInfoDetail;

  @NonNull
  public final ProgressBar pbProductLoading;

  @NonNull
  public final ProductAvailableView productAvailable;

  @NonNull
  public final TextView tvInmateFacility;

  @NonNull
  public final TextView tvInmateId;

  @NonNull
  public final TextView tvInmateName;

  @NonNull
  public final TextView tvProductAvailableDes;

  private InmateInfoBinding(@NonNull RelativeLayout rootView, @NonNull Button btnContinue,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout llInfoDetail,
      @NonNull ProgressBar pbProductLoading, @NonNull ProductAvailableView productAvailable,
      @NonNull TextView tvInmateFacility, @NonNull TextView tvInmateId,
      @NonNull TextView tvInmateName, @NonNull TextView tvProductAvailableDes) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.coordinatorLayout = coordinatorLayout;
    this.llInfoDetail = llInfoDetail;
    this.pbProductLoading = pbProductLoading;
    this.productAvailable = productAvailable;
    this.tvInmateFacility = tvInmateFacility;
    this.tvInmateId = tvInmateId;
    this.tvInmateName = tvInmateName;
    this.tvProductAvailableDes = tvProductAvailableDes;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InmateInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added by hand, so bind receives the same root
    // either way; passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.inmate_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InmateInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.ll_info_detail;
      LinearLayout llInfoDetail = ViewBindings.findChildViewById(rootView, id);
      if (llInfoDetail == null) {
        break missingId;
      }

      id = R.id.pb_product_loading;
      ProgressBar pbProductLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbProductLoading == null) {
        break missingId;
      }

      id = R.id.product_available;
      // The lookup is generic, so the found view is cast to ProductAvailableView at assignment; a
      // view of another type under this ID fails with ClassCastException instead of yielding null.
      ProductAvailableView productAvailable = ViewBindings.findChildViewById(rootView, id);
      if (productAvailable == null) {
        break missingId;
      }

      id = R.id.tv_inmate_facility;
      TextView tvInmateFacility = ViewBindings.findChildViewById(rootView, id);
      if (tvInmateFacility == null) {
        break missingId;
      }

      id = R.id.tv_inmate_id;
      TextView tvInmateId = ViewBindings.findChildViewById(rootView, id);
      if (tvInmateId == null) {
        break missingId;
      }

      id = R.id.tv_inmate_name;
      TextView tvInmateName = ViewBindings.findChildViewById(rootView, id);
      if (tvInmateName == null) {
        break missingId;
      }

      id = R.id.tv_product_available_des;
      TextView tvProductAvailableDes = ViewBindings.findChildViewById(rootView, id);
      if (tvProductAvailableDes == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the root cast requires a
      // RelativeLayout root and throws ClassCastException otherwise.
      return new InmateInfoBinding((RelativeLayout) rootView, btnContinue, coordinatorLayout,
          llInfoDetail, pbProductLoading, productAvailable, tvInmateFacility, tvInmateId,
          tvInmateName, tvProductAvailableDes);
    }
    // Example: if tv_inmate_id is absent, id still holds R.id.tv_inmate_id from its assignment, so
    // the message names that entry and tv_inmate_name is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
