/*
 * Connects GalnoRelDialog to its layout: two selection spinners, a payment spinner, three amount
 * text views and three buttons are found by id, and most of them are stored in the dialog's
 * fields. Selections on the inmate and tablet spinners go to onInmateSPItemSelected and
 * onInmateSPPlayerSelected, and the OK, cancel and info buttons call their handlers through
 * debouncing click listeners. The binding keeps each view that has a listener, so unbind can
 * detach every listener and null every field; a second unbind throws.
 */
package com.renlatro.jpaymobileapp.media.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.PaymentSpinner;
import com.renlatro.jpaymobileapp.common.ui.PopupSpinner;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GalnoRelDialog_ViewBinding implements Unbinder {
  private GalnoRelDialog dialog;

  private View inmateSpinnerView;

  private View tabletSpinnerView;

  private View okButtonView;

  private View cancelButtonView;

  private View infoButtonView;

  public GalnoRelDialog_ViewBinding(final GalnoRelDialog dialog, View view) {
    this.dialog = dialog;

    View view2;
    // findRequiredView followed by castView is used where one view both fills a field and gets a
    // listener; the cast fails unless the view at sp_inmate is a PopupSpinner.
    view2 = Utils.findRequiredView(view, R.id.sp_inmate, "field 'spInmate' and method 'onInmateSPItemSelected'");
    dialog.spInmate = Utils.castView(view2, R.id.sp_inmate, "field 'spInmate'", PopupSpinner.class);
    inmateSpinnerView = view2;
    ((AdapterView<?>) view2).setOnItemSelectedListener((new AdapterView.OnItemSelectedListener() {
      // Hands the parent, row view, position and id to the dialog unchanged.
      public void onItemSelected(AdapterView parent, View selectedView, int position, long id) {
        dialog.onInmateSPItemSelected(parent, selectedView, position, id);
      }

      // Losing the selection is ignored; the dialog is not notified.
      public void onNothingSelected(AdapterView<?> parent) {
      }
    }));
    view2 = Utils.findRequiredView(view, R.id.sp_tablet, "field 'spTablet' and method 'onInmateSPPlayerSelected'");
    dialog.spTablet = Utils.castView(view2, R.id.sp_tablet, "field 'spTablet'", Spinner.class);
    tabletSpinnerView = view2;
    ((AdapterView<?>) view2).setOnItemSelectedListener((new AdapterView.OnItemSelectedListener() {
      public void onItemSelected(AdapterView parent, View selectedView, int position, long id) {
        dialog.onInmateSPPlayerSelected(parent, selectedView, position, id);
      }

      public void onNothingSelected(AdapterView<?> parent) {
      }
    }));
    // The payment spinner and the three amount views get no listeners, so only their fields are
    // filled.
    dialog.spPayment = Utils.findRequiredViewAsType(view, R.id.sp_payment, "field 'spPayment'", PaymentSpinner.class);
    dialog.tvAmount = Utils.findRequiredViewAsType(view, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    dialog.tvTax = Utils.findRequiredViewAsType(view, R.id.tv_tax, "field 'tvTax'", TextView.class);
    dialog.tvTotal = Utils.findRequiredViewAsType(view, R.id.tv_total, "field 'tvTotal'", TextView.class);
    view2 = Utils.findRequiredView(view, R.id.buttonOkId, "field 'bOk' and method 'onOKButtonClicked'");
    dialog.bOk = Utils.castView(view2, R.id.buttonOkId, "field 'bOk'", Button.class);
    okButtonView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View clickedView) {
        dialog.onOKButtonClicked();
      }
    });
    // The cancel and info buttons have no field in the dialog; only the binding keeps them, to
    // clear their listeners in unbind.
    cancelButtonView = Utils.findRequiredView(view, R.id.buttonCancelId, "method 'onCancelButtonClicked'");
    cancelButtonView.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View clickedView) {
        dialog.onCancelButtonClicked();
      }
    });
    infoButtonView = Utils.findRequiredView(view, R.id.btn_info, "method 'onBtnInforClicked'");
    infoButtonView.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View clickedView) {
        dialog.onBtnInforClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The dialog reference is cleared first, so a repeated unbind throws before touching views
    // that were already released.
    GalnoRelDialog dialog = this.dialog;
    if (dialog == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.dialog = null;

    dialog.spInmate = null;
    dialog.spTablet = null;
    dialog.spPayment = null;
    dialog.tvAmount = null;
    dialog.tvTax = null;
    dialog.tvTotal = null;
    dialog.bOk = null;

    ((AdapterView<?>) inmateSpinnerView).setOnItemSelectedListener(null);
    // The spinners are cast back to AdapterView so their selection listeners can be dropped before
    // the references are released.
    inmateSpinnerView = null;
    ((AdapterView<?>) tabletSpinnerView).setOnItemSelectedListener(null);
    tabletSpinnerView = null;
    // The buttons' click listeners are cleared in turn so none of these views keeps the dialog
    // reachable.
    okButtonView.setOnClickListener(null);
    okButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    infoButtonView.setOnClickListener(null);
    infoButtonView = null;
  }
}
