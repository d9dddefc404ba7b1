/*
 * Connects the fragment's view fields to the inflated layout and routes the add button's clicks to
 * target.onClick; unbind undoes this once. Every lookup is required, so if the layout lacks any of
 * the five ids, binding throws an exception that names the field.
 */
package com.renlatro.jpaymobileapp.views;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.JTouchFeedBackImageButton;
import com.renlatro.jpaymobileapp.common.ui.NewRecurringSavedDialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class JRecurringTransFragmentView_ViewBinding implements Unbinder {
  private JRecurringTransFragmentView target;

  /**
   * Kept separately because unbind sets the target's button field to null before it detaches the
   * listener.
   */
  private View addButtonView;

  public JRecurringTransFragmentView_ViewBinding(final JRecurringTransFragmentView target,
      View source) {
    this.target = target;

    target.rcvRecurring = Utils.findRequiredViewAsType(source, R.id.rcv_recurring_trans,
        "field 'rcvRecurring'", RecyclerView.class);
    target.pgbLoading = Utils.findRequiredViewAsType(source, R.id.pgb_recurring_loading, "field 'pgbLoading'",
        ProgressBar.class);
    target.emptyView = Utils.findRequiredView(source, R.id.rcv_recurring_empty_view, "field 'emptyView'");
    View view;
    view = Utils.findRequiredView(source, R.id.btn_add_recurring, "field 'btnAddRecurring' and method 'onClick'");
    target.btnAddRecurring = Utils.castView(view, R.id.btn_add_recurring, "field 'btnAddRecurring'", JTouchFeedBackImageButton.class);
    addButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not call
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.notificationDialog = Utils.findRequiredViewAsType(source, R.id.notification_save_dialog, "field 'notificationDialog'", NewRecurringSavedDialog.class);
  }

  @Override
  public void unbind() {
    JRecurringTransFragmentView target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvRecurring = null;
    target.pgbLoading = null;
    target.emptyView = null;
    target.btnAddRecurring = null;
    target.notificationDialog = null;

    // Detaching the listener removes its reference to the fragment held through the target.
    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
