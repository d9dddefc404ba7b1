/*
 * Builds and shows the per-row action popup, anchored at the tapped row view, on the UI thread.
 * The schedule's activeStatus decides whether Activate or Deactivate is visible, and selections go
 * to PopupMenuItemListener together with the fragment and position captured here.
 */
package com.renlatro.jpaymobileapp.views;

import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.brisk.jpay.R;
import app.inmate.payment.PaymentSchedule;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

class PopupMenuRunnable implements Runnable {
    final JRecurringTransFragmentView fragment;
    final View itemView;
    final PaymentSchedule item;
    final int position;

    PopupMenuRunnable(JRecurringTransFragmentView fragment, View itemView, PaymentSchedule item, int position) {
        this.fragment = fragment;
        this.itemView = itemView;
        this.item = item;
        this.position = position;
    }

    @Override
    public void run() {
        PopupMenu popup = new PopupMenu(itemView.getContext(), itemView, Gravity.RIGHT);
        popup.getMenuInflater().inflate(R.menu.popup_recurring_trans_menu, popup.getMenu());

        MenuItem activateItem = popup.getMenu().findItem(R.id.activate_recurring_trans);
        MenuItem deactiveItem = popup.getMenu().findItem(R.id.deactivate_recurring_trans);

        // A positive activeStatus counts as active, e.g. 1 shows only Deactivate, while 0 or a
        // negative value shows only Activate.
        if (item.activeStatus > 0) {
            // cannot activate
            activateItem.setVisible(false);
            deactiveItem.setVisible(true);
        } else {
            // cannot deactivate
            activateItem.setVisible(true);
            deactiveItem.setVisible(false);
        }

        popup.setOnMenuItemClickListener(new PopupMenuItemListener(this));

        try {
            // Reaches a PopupMenu internal helper by reflection and invokes a one-boolean method
            // on it with true; both the field name and the method name come from string resources.
            // Any exception, including one caused by a detached fragment with no activity, leaves
            // the popup with its default look.
            Field field = PopupMenu.class.getDeclaredField(fragment.getActivity().getString(R.string.popup_declared_field));
            field.setAccessible(true);
            Object menuPopupHelper = field.get(popup);
            Class<?> classPopupHelper = menuPopupHelper.getClass();
            Method setForceIcons = classPopupHelper.getDeclaredMethod(fragment.getActivity().getString(R.string.popup_declared_method), boolean.class);
            setForceIcons.invoke(menuPopupHelper, true);
        } catch (Exception e) {
            // Reflection failed; the menu is shown as it is.
        }

        popup.dismiss();
        popup.show();
    }
}
