/*
 * Connects GalnoRelConfirmationDialog to its inflated layout: the constructor looks up the eight
 * text views by id into the dialog's fields and routes the cancel and OK buttons to
 * onCancelButtonClicked and onConfirmationClicked. unbind undoes all of this and may run only
 * once.
 */
package com.renlatro.jpaymobileapp.media.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brisk.jpay.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GalnoRelConfirmationDialog_ViewBinding implements Unbinder {
  private GalnoRelConfirmationDialog dialog;

  private View cancelButtonView;

  private View okButtonView;

  /**
   * Each lookup is required, so a layout missing any of these ids, or holding a non-TextView under
   * one, fails here instead of later.
   */
  public GalnoRelConfirmationDialog_ViewBinding(GalnoRelConfirmationDialog dialog, View view) {
    this.dialog = dialog;

    dialog.purchasedFor = Utils.findRequiredViewAsType(view, R.id.TextViewPurchasedFor, "field 'purchasedFor'", TextView.class);
    dialog.tabletType = Utils.findRequiredViewAsType(view, R.id.TextViewTabletType, "field 'tabletType'", TextView.class);
    dialog.paymentMethod = Utils.findRequiredViewAsType(view, R.id.TextViewPaymentMethod, "field 'paymentMethod'", TextView.class);
    dialog.expDate = Utils.findRequiredViewAsType(view, R.id.TextViewExpDate, "field 'expDate'", TextView.class);
    dialog.amount = Utils.findRequiredViewAsType(view, R.id.TextViewAmount, "field 'amount'", TextView.class);
    dialog.tax = Utils.findRequiredViewAsType(view, R.id.TextViewTax, "field 'tax'", TextView.class);
    dialog.total = Utils.findRequiredViewAsType(view, R.id.TextViewTotal, "field 'total'", TextView.class);
    dialog.termsOfUse = Utils.findRequiredViewAsType(view, R.id.TextTermsOfUse, "field 'termsOfUse'", TextView.class);
    cancelButtonView = Utils.findRequiredView(view, R.id.buttonCancelId, "method 'onCancelButtonClicked'");
    // Debouncing listeners ignore a repeat click that comes before the next frame, so a quick
    // double tap on OK starts a single fingerprint check.
    cancelButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        dialog.onCancelButtonClicked();
      }
    });
    okButtonView = Utils.findRequiredView(view, R.id.buttonOkId, "method 'onConfirmationClicked'");
    okButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        dialog.onConfirmationClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GalnoRelConfirmationDialog dialog = this.dialog;
    // A cleared dialog reference marks the binding as used; a second unbind throws instead of
    // touching views it already released.
    if (dialog == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.dialog = null;

    dialog.purchasedFor = null;
    dialog.tabletType = null;
    dialog.paymentMethod = null;
    dialog.expDate = null;
    dialog.amount = null;
    dialog.tax = null;
    dialog.total = null;
    dialog.termsOfUse = null;

    // The listeners are removed so the button views no longer hold a path back to the dialog.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
