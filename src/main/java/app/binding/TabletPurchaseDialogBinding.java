/*
 * Binds the tablet purchase confirmation dialog, a LinearLayout holding many TextViews, OK and
 * Cancel buttons and a CoordinatorLayout. Two inflate overloads build
 * dialog_tablet_purchase_confirmation and pass the root to bind, which resolves nineteen child
 * views by ID and reuses the root itself as containerLayout. The private constructor runs only
 * after every lookup succeeds; otherwise the first missing view ends bind with a
 * NullPointerException naming its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.brisk.jpay.R;

public final class TabletPurchaseDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView LabelAmount;

  @NonNull
  public final TextView LabelExpDate;

  @NonNull
  public final TextView LabelPaymentMethod;

  @NonNull
  public final TextView LabelTax;

  @NonNull
  public final TextView LabelTotal;

  @NonNull
  public final TextView LabelType;

  @NonNull
  public final TextView TextTermsOfUse;

  @NonNull
  public final TextView TextViewAmount;

  @NonNull
  public final TextView TextViewExpDate;

  @NonNull
  public final TextView TextViewPaymentMethod;

  @NonNull
  public final TextView TextViewPurchasedFor;

  @NonNull
  public final TextView TextViewTabletType;

  @NonNull
  public final TextView TextViewTax;

  @NonNull
  public final TextView TextViewTotal;

  /**
   * Bound to R.id.buttonCancelId; the field name and the ID differ, so a search by ID must use
   * buttonCancelId.
   */
  @NonNull
  public final Button buttonCancel;

  /**
   * Bound to R.id.buttonOkId, with the same difference between field and ID.
   */
  @NonNull
  public final Button buttonOk;

  /**
   * Always the root view itself, so it and getRoot() return the same LinearLayout object.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView labelPurchasedFor;

  @NonNull
  public final TextView labelTitle;

  /**
   * Bound to R.id.snackbar_layout, the only ID in this layout written with an underscore.
   */
  @NonNull
  public final CoordinatorLayout snackbarLayout;

  private TabletPurchaseDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView LabelAmount, @NonNull TextView LabelExpDate,
      @NonNull TextView LabelPaymentMethod, @NonNull TextView LabelTax,
      @NonNull TextView LabelTotal, @NonNull TextView LabelType, @NonNull TextView TextTermsOfUse,
      @NonNull TextView TextViewAmount, @NonNull TextView TextViewExpDate,
      @NonNull TextView TextViewPaymentMethod, @NonNull TextView TextViewPurchasedFor,
      @NonNull TextView TextViewTabletType, @NonNull TextView TextViewTax,
      @NonNull TextView TextViewTotal, @NonNull Button buttonCancel, @NonNull Button buttonOk,
      @NonNull LinearLayout containerLayout, @NonNull TextView labelPurchasedFor,
      @NonNull TextView labelTitle, @NonNull CoordinatorLayout snackbarLayout) {
    // Called only from bind with all lookups satisfied, so every field stays non-null for the life
    // of the binding.
    this.rootView = rootView;
    this.LabelAmount = LabelAmount;
    this.LabelExpDate = LabelExpDate;
    this.LabelPaymentMethod = LabelPaymentMethod;
    this.LabelTax = LabelTax;
    this.LabelTotal = LabelTotal;
    this.LabelType = LabelType;
    this.TextTermsOfUse = TextTermsOfUse;
    this.TextViewAmount = TextViewAmount;
    this.TextViewExpDate = TextViewExpDate;
    this.TextViewPaymentMethod = TextViewPaymentMethod;
    this.TextViewPurchasedFor = TextViewPurchasedFor;
    this.TextViewTabletType = TextViewTabletType;
    this.TextViewTax = TextViewTax;
    this.TextViewTotal = TextViewTotal;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.containerLayout = containerLayout;
    this.labelPurchasedFor = labelPurchasedFor;
    this.labelTitle = labelTitle;
    this.snackbarLayout = snackbarLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for callers with no parent: it passes null and false, so the inflater has
   * no ViewGroup to build layout parameters from and nothing is attached.
   */
  @NonNull
  public static TabletPurchaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabletPurchaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout parameters during inflation; attaching happens explicitly
    // below, which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_tablet_purchase_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabletPurchaseDialogBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block with one exit per lookup: any break skips the return and falls to the throw,
    // carrying the ID assigned just before the failed search.
    missingId: {
      id = R.id.LabelAmount;
      TextView LabelAmount = ViewBindings.findChildViewById(rootView, id);
      if (LabelAmount == null) {
        break missingId;
      }

      id = R.id.LabelExpDate;
      TextView LabelExpDate = ViewBindings.findChildViewById(rootView, id);
      if (LabelExpDate == null) {
        break missingId;
      }

      id = R.id.LabelPaymentMethod;
      TextView LabelPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (LabelPaymentMethod == null) {
        break missingId;
      }

      id = R.id.LabelTax;
      TextView LabelTax = ViewBindings.findChildViewById(rootView, id);
      if (LabelTax == null) {
        break missingId;
      }

      id = R.id.LabelTotal;
      TextView LabelTotal = ViewBindings.findChildViewById(rootView, id);
      if (LabelTotal == null) {
        break missingId;
      }

      id = R.id.LabelType;
      TextView LabelType = ViewBindings.findChildViewById(rootView, id);
      if (LabelType == null) {
        break missingId;
      }

      id = R.id.TextTermsOfUse;
      TextView TextTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (TextTermsOfUse == null) {
        break missingId;
      }

      id = R.id.TextViewAmount;
      TextView TextViewAmount = ViewBindings.findChildViewById(rootView, id);
      if (TextViewAmount == null) {
        break missingId;
      }

      id = R.id.TextViewExpDate;
      TextView TextViewExpDate = ViewBindings.findChildViewById(rootView, id);
      if (TextViewExpDate == null) {
        break missingId;
      }

      id = R.id.TextViewPaymentMethod;
      TextView TextViewPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (TextViewPaymentMethod == null) {
        break missingId;
      }

      id = R.id.TextViewPurchasedFor;
      TextView TextViewPurchasedFor = ViewBindings.findChildViewById(rootView, id);
      if (TextViewPurchasedFor == null) {
        break missingId;
      }

      id = R.id.TextViewTabletType;
      TextView TextViewTabletType = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTabletType == null) {
        break missingId;
      }

      id = R.id.TextViewTax;
      TextView TextViewTax = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTax == null) {
        break missingId;
      }

      id = R.id.TextViewTotal;
      TextView TextViewTotal = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTotal == null) {
        break missingId;
      }

      // On failure here the message names buttonCancelId, not buttonCancel, because id is read
      // from the resource table.
      id = R.id.buttonCancelId;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonOkId;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      // There is no lookup or null check for containerLayout: the root view is reused directly, so
      // this step cannot fail on a missing view, and a non-LinearLayout root throws
      // ClassCastException here before labelPurchasedFor is searched.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.labelPurchasedFor;
      TextView labelPurchasedFor = ViewBindings.findChildViewById(rootView, id);
      if (labelPurchasedFor == null) {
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

      // Reached only after all nineteen lookups succeeded; the second cast of rootView yields the
      // same object as containerLayout.
      return new TabletPurchaseDialogBinding((LinearLayout) rootView, LabelAmount, LabelExpDate,
          LabelPaymentMethod, LabelTax, LabelTotal, LabelType, TextTermsOfUse, TextViewAmount,
          TextViewExpDate, TextViewPaymentMethod, TextViewPurchasedFor, TextViewTabletType,
          TextViewTax, TextViewTotal, buttonCancel, buttonOk, containerLayout, labelPurchasedFor,
          labelTitle, snackbarLayout);
    }
    // Example: if LabelTax is missing, the three earlier lookups succeeded, id holds
    // R.id.LabelTax, and the message is 'Missing required view with ID: ' followed by its full
    // resource name; no later view is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
