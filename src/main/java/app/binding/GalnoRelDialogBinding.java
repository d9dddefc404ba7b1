/*
 * Wraps the dialog_buy_tablet layout. inflate builds the view tree and hands its root to bind,
 * which looks up eleven child views by id and stores them, with the ScrollView root, in public
 * final fields. Callers either call an inflate overload or pass an already inflated root straight
 * to bind. Both paths end in the private constructor, so an instance exists only once every lookup
 * has succeeded. A layout that lacks any of these ids makes bind throw instead of returning a
 * partly filled binding, so reading a field never needs a null check.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.PaymentSpinner;
import com.renlatro.jpaymobileapp.common.ui.PopupSpinner;

public final class GalnoRelDialogBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object bind received, cast to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnInfo;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView labelTitle;

  @NonNull
  public final CoordinatorLayout snackbarLayout;

  @NonNull
  public final PopupSpinner inmateSpinner;

  @NonNull
  public final PaymentSpinner paymentSpinner;

  @NonNull
  public final Spinner tabletSpinner;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView taxText;

  @NonNull
  public final TextView totalText;

  private GalnoRelDialogBinding(@NonNull ScrollView rootView, @NonNull ImageButton btnInfo,
      @NonNull Button btnCancel, @NonNull Button btnOk, @NonNull TextView labelTitle,
      @NonNull CoordinatorLayout snackbarLayout, @NonNull PopupSpinner inmateSpinner,
      @NonNull PaymentSpinner paymentSpinner, @NonNull Spinner tabletSpinner,
      @NonNull TextView amountText, @NonNull TextView taxText, @NonNull TextView totalText) {
    this.rootView = rootView;
    this.btnInfo = btnInfo;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.labelTitle = labelTitle;
    this.snackbarLayout = snackbarLayout;
    this.inmateSpinner = inmateSpinner;
    this.paymentSpinner = paymentSpinner;
    this.tabletSpinner = tabletSpinner;
    this.amountText = amountText;
    this.taxText = taxText;
    this.totalText = totalText;
  }

  /**
   * Returns the root given to bind. Use this, not a child field, when the whole layout has to be
   * shown or attached.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent and no attaching. LayoutInflater then has no parent from which to
   * build layout params for the root.
   */
  @NonNull
  public static GalnoRelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalnoRelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that LayoutInflater returns the layout's own root, which bind
    // needs; with true it would return the parent instead. The parent is still passed so it can
    // supply fitting layout params. Attaching is left to addView below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_buy_tablet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id still throws while the root is already attached
    // to parent.
    return bind(root);
  }

  @NonNull
  public static GalnoRelDialogBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing id is reported below.
    int id;
    // id is set before each lookup, so whenever a break leaves this labeled block it still holds
    // the id that failed. A lookup is reached only if every earlier one returned non-null.
    missingId: {
      id = R.id.btn_info;
      ImageButton btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.buttonCancelId;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.buttonOkId;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.labelTitle;
      TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      id = R.id.snackbar_layout;
      CoordinatorLayout snackbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (snackbarLayout == null) {
        break missingId;
      }

      id = R.id.sp_inmate;
      PopupSpinner inmateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (inmateSpinner == null) {
        break missingId;
      }

      id = R.id.sp_payment;
      PaymentSpinner paymentSpinner = ViewBindings.findChildViewById(rootView, id);
      if (paymentSpinner == null) {
        break missingId;
      }

      id = R.id.sp_tablet;
      Spinner tabletSpinner = ViewBindings.findChildViewById(rootView, id);
      if (tabletSpinner == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.tv_tax;
      TextView taxText = ViewBindings.findChildViewById(rootView, id);
      if (taxText == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView. A root of another type passed to bind
      // throws ClassCastException here, and only after all eleven lookups have passed.
      return new GalnoRelDialogBinding((ScrollView) rootView, btnInfo, btnCancel, btnOk,
          labelTitle, snackbarLayout, inmateSpinner, paymentSpinner, tabletSpinner, amountText,
          taxText, totalText);
    }
    // getResourceName turns the failed int id into its package:type/entry name. For example, a
    // missing tv_tax yields a message ending in id/tv_tax, which names the absent child.
    String missingId = rootView.getResources().getResourceName(id);
    // The break above is the only way control reaches this point, and the method throws rather
    // than returning null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
