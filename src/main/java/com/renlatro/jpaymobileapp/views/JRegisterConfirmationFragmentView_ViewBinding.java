/*
 * Connects the confirmation fragment's product text views and its start-using-app button to the
 * inflated layout, and undoes that on unbind. The constructor writes each TextView into the
 * fragment's fields and installs the click listener. unbind clears those fields again, which is
 * why the fragment re-finds views from rootView when a field is null.
 */
package com.renlatro.jpaymobileapp.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisk.jpay.R;

public class JRegisterConfirmationFragmentView_ViewBinding implements Unbinder {
  private JRegisterConfirmationFragmentView target;

  private View viewStartUsingApp;

  public JRegisterConfirmationFragmentView_ViewBinding(final JRegisterConfirmationFragmentView target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is missing from the layout or has another type, so
    // binding fails at once instead of leaving a null field.
    target.tvProductEmail = Utils.findRequiredViewAsType(source, R.id.tv_product_email, "field 'tvProductEmail'", TextView.class);
    target.tvProductVelmetor = Utils.findRequiredViewAsType(source, R.id.tv_product_videograms, "field 'tvProductVelmetor'", TextView.class);
    target.tvProductMedia = Utils.findRequiredViewAsType(source, R.id.tv_product_media, "field 'tvProductMedia'", TextView.class);
    target.tvProductMoney = Utils.findRequiredViewAsType(source, R.id.tv_product_money, "field 'tvProductMoney'", TextView.class);
    target.tvSnapNSend = Utils.findRequiredViewAsType(source, R.id.tv_product_sns, "field 'tvSnapNSend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_start_using_app, "method 'onBtnStartUsingAppClicked'");
    viewStartUsingApp = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // calls onBtnStartUsingAppClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onBtnStartUsingAppClicked();
      }
    });
  }

  @Override
  public void unbind() {
    JRegisterConfirmationFragmentView target = this.target;
    // A second unbind is an error; the target reference is cleared first so any later call hits
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProductEmail = null;
    target.tvProductVelmetor = null;
    target.tvProductMedia = null;
    target.tvProductMoney = null;
    target.tvSnapNSend = null;

    // The listener is removed so the button no longer holds a reference to the fragment.
    viewStartUsingApp.setOnClickListener(null);
    viewStartUsingApp = null;
  }
}
