/*
 * Base for screens whose menu view has a notification button and a count badge. bindMenuView must
 * run first: until it sets the badge, the badge methods return early. It wires the button to the
 * presenter and requests a fresh count. The badge text itself stores the count: refreshBadge reads
 * it and writes it back plus one, while setBadgeCount overwrites it.
 */
package app.screens;

import android.view.View;
import android.widget.TextView;

import com.brisk.jpay.R;

import app.presenter.NotificationScreen;

import app.util.AppUtils;
import app.util.Logger;

public abstract class NotificationMenuFragment<C extends NotificationScreen> extends BaseMvcFragment<C> {

    protected TextView badge;

    public Object[] menuEntry() {
        return new Object[] {"menu.notification", ScreenId.NotificationList, new NotificationFragment(), true, true, true};
    }

    @Override
    protected void onTransitionIn() {
        controller.onNotificationsShown();
    }

    public void refreshBadge() {
        AppUtils.runOnUiThread(() -> incrementBadge());
    }

    private void incrementBadge() {
        try {
            if (badge == null) return;

            // Empty text counts as 0, so the first increment shows 1. Non-numeric text throws,
            // which is logged and leaves the badge unchanged.
            int count = AppUtils.isEmpty(badge.getText().toString()) ? 0
                : Integer.parseInt(badge.getText().toString());

            count++;

            // This runnable is already on the UI thread, so the new count is written before the
            // next increment reads it.
            showBadgeCount(count);

        }
        catch (NumberFormatException e) {
            Logger.error(e);
        }

    }

    public void setBadgeCount(final int count) {
        AppUtils.runOnUiThread(() -> this.showBadgeCount(count));
    }

    private void showBadgeCount(int count) {
        if (badge == null) return;

        badge.setText(String.valueOf(count));

        // Zero or negative counts still set the text, but the badge is hidden.
        if (count > 0) {
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    public void bindMenuView(final View menuView) {
        menuView.findViewById(R.id.menu_notification).setOnClickListener(v -> onMenuClick(v));
        badge = menuView.findViewById(R.id.tv_notification_badget);
        // Requested after the badge is assigned, so a count that comes back has a view to update.
        controller.refreshNotificationCount();
    }

    private void onMenuClick(View v) {
        controller.showNotifications();
        AppUtils.hideKeyboard(v);
    }
}
