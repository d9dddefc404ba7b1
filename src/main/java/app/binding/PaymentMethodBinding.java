/*
 * Binds the payment-method layout. inflate creates the view tree under a RelativeLayout root and
 * passes it to bind, which looks up each required child by resource ID in a fixed order and stops
 * at the first one that is missing. The root is cast rather than looked up, and it is stored both
 * as rootView and as rootLayout. A successful bind returns one binding that holds every view;
 * otherwise it throws a NullPointerException naming the absent ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.brisk.jpay.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for the activity_payment_method layout.
 */
public final class PaymentMethodBinding {
  private final RelativeLayout rootView;

  public final LinearLayout content;

  public final TextView emptyDesc1;

  public final ImageView emptyPaymentImv;

  /**
   * Same object as rootView; the constructor receives the cast root twice.
   */
  public final RelativeLayout rootLayout;

  public final ImageView imvPaymentMethodInfo;

  public final RecyclerView listViewCards;

  public final RelativeLayout rlEmptyView;

  public final CoordinatorLayout snackbarLayout;

  public final TextView textViewStatementDetail;

  private PaymentMethodBinding(RelativeLayout rootView, LinearLayout content,
      TextView emptyDesc1, ImageView emptyPaymentImv,
      RelativeLayout rootLayout, ImageView imvPaymentMethodInfo,
      RecyclerView listViewCards, RelativeLayout rlEmptyView,
      CoordinatorLayout snackbarLayout, TextView textViewStatementDetail) {
    this.rootView = rootView;
    this.content = content;
    this.emptyDesc1 = emptyDesc1;
    this.emptyPaymentImv = emptyPaymentImv;
    this.rootLayout = rootLayout;
    this.imvPaymentMethodInfo = imvPaymentMethodInfo;
    this.listViewCards = listViewCards;
    this.rlEmptyView = rlEmptyView;
    this.snackbarLayout = snackbarLayout;
    this.textViewStatementDetail = textViewStatementDetail;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PaymentMethodBinding bind(View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.content;
      // A view found under this ID but of another class fails the cast with ClassCastException,
      // not with the missing-view error below.
      LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.empty_desc_1;
      TextView emptyDesc1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyDesc1 == null) {
        break missingId;
      }

      id = R.id.empty_payment_imv;
      ImageView emptyPaymentImv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyPaymentImv == null) {
        break missingId;
      }

      // The root needs no null check, but if it is not a RelativeLayout this cast throws before
      // the remaining lookups run.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.imv_payment_method_info;
      ImageView imvPaymentMethodInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imvPaymentMethodInfo == null) {
        break missingId;
      }

      id = R.id.listViewCards;
      RecyclerView listViewCards = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listViewCards == null) {
        break missingId;
      }

      id = R.id.rl_empty_view;
      RelativeLayout rlEmptyView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlEmptyView == null) {
        break missingId;
      }

      id = R.id.snackbar_layout;
      CoordinatorLayout snackbarLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (snackbarLayout == null) {
        break missingId;
      }

      id = R.id.textViewStatementDetail;
      TextView textViewStatementDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewStatementDetail == null) {
        break missingId;
      }

      return new PaymentMethodBinding(rootLayout, content, emptyDesc1, emptyPaymentImv, rootLayout, imvPaymentMethodInfo, listViewCards, rlEmptyView, snackbarLayout, textViewStatementDetail);
    }
    // Reached only through a break. getResourceName turns the failed ID into its resource name for
    // the message; for example, a missing listViewCards is reported even if later views are also
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PaymentMethodBinding inflate(LayoutInflater inflater) {
    // Convenience form with no parent, so the view is never attached and the caller must add
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  public static PaymentMethodBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterwards, so bind always receives the
    // layout's own root; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
