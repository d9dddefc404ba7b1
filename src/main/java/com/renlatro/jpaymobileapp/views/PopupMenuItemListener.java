/*
 * Maps the row popup's choices to the fragment: deactivate and activate open the toggle
 * confirmation with action 0 or 1, and remove opens the delete confirmation, each for the captured
 * position.
 */
package com.renlatro.jpaymobileapp.views;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.brisk.jpay.R;

class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final PopupMenuRunnable runnable;

    PopupMenuItemListener(PopupMenuRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.deactivate_recurring_trans) {
            runnable.fragment.showToggleConfirmDialog(0, runnable.position);
            return true;
        } else if (itemId == R.id.activate_recurring_trans) {
            runnable.fragment.showToggleConfirmDialog(1, runnable.position);
            return true;
        } else if (itemId == R.id.remove_recurring_trans) {
            runnable.fragment.showDeleteConfirm(runnable.position);
            return true;
        } else {
            // Any other item returns false, which leaves it to the menu's default handling.
            return false;
        }
    }
}
