/*
 * Base activity that gives screens shared UI helpers: one progress dialog, snackbars, a
 * notification badge and update or OS-version dialogs. While resumed it observes the app EventBus;
 * update hands each event to handleEvent on the UI thread. handleEvent routes the event by name to
 * a token refresh, a dialog, a logout, a badge bump or the maintenance screen. A 401 event starts
 * RefreshLoginTokenTask with a SessionCallback, which retries the pending task or shows the
 * session-expired dialog. Lifecycle methods also update the activity counters on JPayApplication
 * that isAppInBackground reads.
 */
package com.renlatro.jpaymobileapp.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import bus.BusProvider;
import service.EventListener;
import service.ServiceError;

import com.brisk.jpay.R;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renlatro.jpaymobileapp.JPayApplication;
import com.renlatro.jpaymobileapp.checkservermaintain.ServerMaintainScreen;
import com.renlatro.jpaymobileapp.events.UpdatedCreditCardsEvent;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayInmateAvailablePlayer;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayNotification;

import app.ui.AppUpdateHelper;
import app.ui.OsVersionDialogs;

import app.model.UpdateInfo;
import app.model.WsResult;

import app.config.Event;
import app.config.EventBus;

import cache.CachePrefs;

import app.util.AppState;
import app.util.AppUtils;
import app.util.Logger;
import android.app.ProgressDialog;
import app.util.Session2;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import app.screens.ScreenId;

import app.galnorel.GalnoRelDialog;

import app.task2.RefreshInmateProductTask;
import app.task2.RefreshLoginTokenTask;
import app.task2.ResultListener;
import app.task2.GetNewNotificationCountTask;

public abstract class ActionbarActivity extends AppCompatActivity implements Observer, EventListener {

    /**
     * Looked up lazily from R.id.snackbar_layout; if the layout has no such view it stays null and
     * snackbars are skipped.
     */
    protected CoordinatorLayout snackbarLayout;
    /**
     * At most one is kept; showMessageDialog dismisses the old one before showing a new one.
     */
    private ProgressDialog progressDialog;
    /**
     * Set only by bindNotificationMenu; while null, badge updates are logged and skipped.
     */
    private TextView notificationBadge;
    /**
     * Shared by the OS-check and update dialogs, so showing one dismisses whichever is showing.
     */
    private AlertDialog loadingDialog;

    /**
     * Clears the session and logs analytics but does not navigate, unlike the static logOut below.
     */
    protected void logout() {
        String category = "Account";
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        AppUtils.logAnalyticsEvent(category, firebaseAnalytics, "Log out");

        Logger.log(getClass().getSimpleName(), "Logout");

        AppUtils.clearSession(this);
    }

    /**
     * Does nothing if the view has no menu_notification item, leaving notificationBadge null.
     */
    protected void bindNotificationMenu(View view) {
        if (view.findViewById(R.id.menu_notification) != null) {
            view.findViewById(R.id.menu_notification)
                    .setOnClickListener(this::onNotificationClicked);

            notificationBadge = view.findViewById(R.id.tv_notification_badget);

            // Shows the cached count straight away if one was already fetched, before this
            // screen's own fetch returns.
            refreshNotificationBadge();
        }
    }

    protected void initSnackbar() {
        snackbarLayout = findSnackbarLayout();
    }

    public void showPlayer(JPayInmateAvailablePlayer player) {
        showPlayerWithDismissListener(player, null);
    }

    /**
     * Posts to the main thread, so callers on background threads can use it.
     */
    public void showPlayerWithDismissListener(JPayInmateAvailablePlayer player,
                                              DialogInterface.OnDismissListener dismissListener) {
        AppUtils.runOnMainThread(() -> displayPlayerDialog(player, dismissListener));
    }

    public void showProcessing() {
        showLoading("", "Processing", true);
    }

    /**
     * Not cancelable, so the OK button is the only way out, and it logs the user out.
     */
    public void showSessionExpiredDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

        builder.setTitle(R.string.session_expired_title);
        builder
                .setMessage(R.string.session_expired_message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, this::onSessionExpiredOk);

        builder.create().show();
    }

    /**
     * The third argument arrives in showMessageDialog as the indeterminate flag; cancelable is
     * always false here, so the back key does not close it until hideProgressDialog.
     */
    @Override
    public void showLoading(String title, String message, boolean cancelable) {
        showMessageDialogOnUiThread(title, message, cancelable, false);
    }

    public void showMessageDialogOnUiThread(final String title, final String message,
                                            final boolean indeterminate,
                                            final boolean cancelable) {
        runOnUiThread(() -> showMessageDialog(title, message, indeterminate, cancelable));
    }

    @Override
    public void hideProgressDialog() {
        runOnUiThread(this::dismissProgressDialog);
    }

    /**
     * CLEAR_TASK with NEW_TASK empties the back stack so the main menu becomes the root; finish
     * ends this screen as well.
     */
    protected void navigateToMainMenu() {
        Intent it = new Intent(this,
                JPayMainActivity.class);
        it.putExtra("intent.extra.menu", "menu.mainmenu");
        it.putExtra("intent.extra.sub.menu", ScreenId.MainMenu.ordinal());
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        it.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        startActivity(it);
        finish();
    }
    /**
     * Returns true at once, after filling the device info in Session2, when READ_PHONE_STATE is
     * granted. Otherwise it requests the permission and returns false, and the answer arrives in
     * onRequestPermissionsResult. Request code 827 is used when callLogin is true and 828
     * otherwise.
     */
    protected boolean checkPhoneStatePermission(boolean  callLogin) {

        List<String> reqPermissions = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            reqPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (reqPermissions.isEmpty()) {
            AppUtils.initDeviceInfo(getApplicationContext(), Session2.deviceId, Session2.deviceName, Session2.deviceModel, Session2.deviceOs);

            return true;
        }

        ActivityCompat.requestPermissions(this,
                reqPermissions.toArray(new String[reqPermissions.size()]),callLogin ? 827 : 828);

        return false;
    }

    public void showSnackbar(CharSequence show) {
        showSnackbarWithCallback(show, null);
    }

    /**
     * Retries the layout lookup on each call while it is null, so a layout inflated after
     * initSnackbar is still found.
     */
    public void showSnackbarWithCallback(CharSequence show, BaseTransientBottomBar.BaseCallback callback) {
        if (snackbarLayout == null) {
            snackbarLayout = findSnackbarLayout();
        }

        if (snackbarLayout != null) {
            AppUtils.showSnackbar(snackbarLayout, show, callback);
        }
    }

    public void showSnackbarWithContext(CharSequence show, BaseTransientBottomBar.BaseCallback callback) {
        if (snackbarLayout == null) {
            snackbarLayout = findSnackbarLayout();
        }

        if (snackbarLayout != null) {
            AppUtils.showErrorSnackbar(snackbarLayout, show, callback,getApplicationContext());
        }
    }

    /**
     * For screen "Login", message "Bad", code "E1" it logs "Login, Code:E1, UserMessage:Bad" and
     * shows the snackbar text "Bad E1".
     */
    public void showError(Context context, String screen, String message, String userMessage, String errorCode) {
        AppUtils.logError(context, screen + ", Code:" + errorCode + ", UserMessage:" + message, userMessage);

        showSnackbarWithContext(message + " " + errorCode, null);
    }

    public void showErrorWithCallback(Context context, String screen, String message, String userMessage, String errorCode, BaseTransientBottomBar.BaseCallback callback) {
        AppUtils.logError(context, screen + ", Code:" + errorCode + ", UserMessage:" + message, userMessage);

        showSnackbarWithContext(message + " " + errorCode, callback);
    }

    /**
     * Returns null when the layout has no snackbar_layout view or when the lookup throws.
     */
    protected CoordinatorLayout findSnackbarLayout() {
        try {
            return findViewById(R.id.snackbar_layout);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return null;
    }

    /**
     * Needs a fragment_container whose layout params are MarginLayoutParams; its top margin
     * becomes the status bar height so content starts below the status bar.
     */
    protected void setupFullScreenLayout() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        RelativeLayout fragmentContainer = findViewById(R.id.fragment_container);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fragmentContainer.getLayoutParams();
        params.topMargin = AppUtils.getStatusBarHeight(this);
    }

    /**
     * Request code 9999 becomes an UpdatedCreditCardsEvent on the BusProvider bus: RESULT_OK gives
     * (true, false), RESULT_CANCELED gives (false, true) and any other code gives (false, false).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9999) {
            UpdatedCreditCardsEvent event;
            if (resultCode == Activity.RESULT_OK) {
                event = new UpdatedCreditCardsEvent("", true, false);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                event = new UpdatedCreditCardsEvent("", false, true);
            } else {
                event = new UpdatedCreditCardsEvent("", false, false);
            }

            BusProvider.getInstance().getBus().post(event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the base class name, not the subclass name, as the last screen for CrashHandler.
        crash.CrashHandler.setLastScreen(ActionbarActivity.class.getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with addObserver in onResume, so only the screen in the foreground receives
        // EventBus events.
        EventBus.getInstance().deleteObserver(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only code 828 is handled here; 827 and any other code go to super. Each result must be
        // granted, and an empty results array counts as granted because the loop never runs.
        if (requestCode == 828) {
            boolean granted = true;
            for (int grantResult : grantResults) {
                granted = granted && grantResult == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                onPermissionGranted();
            } else {
                onPermissionDenied();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Hook for subclasses, called after a granted 828 request; does nothing by default.
     */
    protected void onPermissionGranted() {

    }

    /**
     * Hook for subclasses, called after a denied 828 request; does nothing by default.
     */
    protected void onPermissionDenied() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        ((JPayApplication) getApplication()).startedActivityCount++;

        EventBus.getInstance().addObserver(this);

        // The badge count is fetched only while a user profile is in the session.
        if (Session2.userProfile != null) {
            fetchNotificationCount(Session2.userProfile.userId);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        ((JPayApplication) getApplication()).stoppedActivityCount++;
    }

    /**
     * Runs RefreshInmateProductTask with the task code and memo id; its outcome goes to the
     * listener.
     */
    public void executeTask(int task, String requestMemoId, ResultListener listener) {
        new RefreshInmateProductTask(
                listener, getApplicationContext())
                .execute(task, requestMemoId);
    }

    /**
     * Observer callbacks may come on any thread, so handling moves to the UI thread; an exception
     * from runOnUiThread is logged.
     */
    @Override
    public void update(final Observable observable, final Object event) {
        try {
            runOnUiThread(() -> handleEvent(event));
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    private void refreshNotificationBadge() {
        // -1 marks a count that has not been fetched yet, so the badge is left as it is.
        if (AppState.notificationCount != -1) {
            updateBadgeCount(AppState.notificationCount);
        }
    }

    private void showOsCheckDialog() {
        if (loadingDialog != null
                && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        loadingDialog = OsVersionDialogs.showOsVersionDialog(this);
        loadingDialog.show();
    }

    private void showUpdateDialog(UpdateInfo updateInfo, boolean update) {
        if (loadingDialog != null
                && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        // Writes the session release notes into the passed object, so the caller's UpdateInfo
        // changes too; a null info gives the dialog an empty message.
        if (updateInfo != null) {
            updateInfo.title = Session2.releaseNotesVersion;
            updateInfo.message = Session2.releaseNotes;
        }

        loadingDialog = AppUpdateHelper.createUpdateDialog(this, updateInfo == null ? "" : updateInfo.message, update, AppUtils.getAppVersion(this));
        if (loadingDialog != null) {
            // Custom button handlers are bound only when compareVersions(installed,
            // Session2.minVersion) is negative.
            if (AppUtils.compareVersions(AppUtils.getAppVersion(this), Session2.minVersion) < 0) {
                // Binding runs in the show listener because the dialog's buttons exist only after
                // it is shown.
                loadingDialog.setOnShowListener(this::bindDialogButtons);
            }
            loadingDialog.show();
        }
    }

    private void displayPlayerDialog(JPayInmateAvailablePlayer player,
                                     DialogInterface.OnDismissListener dismissListener) {
        final GalnoRelDialog galnoRelDialog = new GalnoRelDialog.Builder(this)
                .setOffenders(Session2.offenders)
                .setInmatePlayer(player)
                .setDismissListener(dismissListener)
                .build();

        galnoRelDialog.show();
    }

    private void handleEvent(Object object) {
        // Each event must be an Event; its data shape depends on its name, and unknown names are
        // ignored.
        Event event = (Event) object;

        if ("push.event.401.error".equals(event.name)) {
            if (event.data != null) {
                // The data is an Object[]: element 0 is a Boolean and element 1 is the Task2 that
                // SessionCallback starts after a successful refresh. The refresh runs only when
                // element 0 is false.
                final Object[] params = (Object[]) event.data;
                if (!(Boolean) params[0]) {
                    executeLoginTask(new SessionCallback(this, params));
                }
            }
        } else if ("event.check.os".equals(event.name)) {
            showOsCheckDialog();
        } else if ("event.update.app".equals(event.name)) {
            // The data is an Object[] holding the UpdateInfo and a Boolean update flag.
            UpdateInfo info = (UpdateInfo) ((Object[]) event.data)[0];
            showUpdateDialog(info, (Boolean) ((Object[]) event.data)[1]);
        } else if ("push.event.log.out".equals(event.name)) {
            logOut(this);
        } else if ("push.event.notification".equals(event.name)) {
            showNotification((JPayNotification) event.data);
        } else if ("push.event.server.maintain".equals(event.name)) {
            ServerMaintainScreen.start(this);
        }
    }

    private void showNotification(final JPayNotification notification) {
        AppUtils.runOnMainThread(() -> incrementBadge(notification));
    }

    private void onSessionExpiredOk(DialogInterface dialog, int which) {
        logOut(this);
    }

    /**
     * Guards against double taps before opening the notification list.
     */
    private void onNotificationClicked(View v) {
        AppUtils.preventDoubleClick(v);

        openNotifications();
    }

    private void onPositiveClicked(View view) {
        AppUtils.openAppStore(this);
    }

    private void onNegativeClicked(View view) {
        // Resets the cached flag to false when the negative button is clicked.
        CachePrefs.setOsUpdateShown(this, false);
    }

    /**
     * Increments what the badge shows: empty text counts as 0, so "" becomes 1 and "4" becomes 5.
     * Non-numeric text is logged and the badge is left as it is.
     */
    private void incrementBadge(JPayNotification notification) {
        try {
            if (notificationBadge == null || notification == null) {
                return;
            }

            int counting;
            if (AppUtils.isNullOrEmpty(notificationBadge.getText().toString())) {
                counting = 0;
            } else {
                counting = Integer.parseInt(notificationBadge.getText().toString());
            }

            updateBadgeCount(++counting);
        } catch (NumberFormatException e) {
            Logger.logException(e);
        }
    }

    /**
     * Runs on the main thread: a count above 0 shows the badge with that number, and 0 or less
     * hides it.
     */
    private void updateBadgeCount(int count) {
        AppUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (getNotificationBadge(ActionbarActivity.this) == null) {
                    Logger.log(getClass().getSimpleName(), "Please set up notification icon to actionbar of the running activity!");

                    return;
                }

                getNotificationBadge(ActionbarActivity.this).setText(String.valueOf(count));
                if (count > 0) {
                    getNotificationBadge(ActionbarActivity.this).setVisibility(View.VISIBLE);
                } else {
                    getNotificationBadge(ActionbarActivity.this).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Needs Session2.userProfile to be set. The progress dialog stays up until SessionCallback
     * hides it.
     */
    private void executeLoginTask(ResultListener listener) {
        showLoading("", getString(R.string.loading), true);
        new RefreshLoginTokenTask(listener, this)
                .execute(Session2.userProfile.emailAddress, Session2.userProfile.memo);
    }

    /**
     * Static accessors let the anonymous listeners reach this instance's private state.
     */
    static TextView getNotificationBadge(ActionbarActivity activity) {
        return activity.notificationBadge;
    }

    static void applyBadgeCount(ActionbarActivity activity, int count) {
        activity.updateBadgeCount(count);
    }

    private void fetchNotificationCount(int userId) {
        ResultListener listener = new ResultListener() {
            @Override
            public void onSuccess(Object data) {
                // Success data must be an Integer; it is cached in AppState so later screens show
                // it through refreshNotificationBadge. Errors and server messages are ignored.
                AppState.notificationCount = (Integer) data;
                applyBadgeCount(ActionbarActivity.this, AppState.notificationCount);
            }

            @Override
            public void onError(ServiceError error) {

            }

            @Override
            public void onServerMessage(WsResult result) {

            }
        };
        (new GetNewNotificationCountTask(listener))
                .execute(userId);
    }

    private void showMessageDialog(final String title, final String message,
                                   final boolean indeterminate, final boolean cancelable) {
        try {
            // The old dialog is dismissed and dropped first so dialogs never stack; an exception
            // while showing is logged.
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(title);
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(indeterminate);
            progressDialog.setCancelable(cancelable);
            progressDialog.show();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void bindDialogButtons(DialogInterface dialogInterface) {
        // Setting listeners on the buttons directly replaces AlertDialog's own click handling, so
        // these clicks do not close the dialog.
        AlertDialog alertDialog = (AlertDialog) dialogInterface;
        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(this::onPositiveClicked);

        Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setOnClickListener(this::onNegativeClicked);
    }

    /**
     * Static so any Context can use it. The session is always cleared, but navigation to login and
     * finish happen only when the context is an Activity.
     */
    public static void logOut(Context activity) {
        Intent intent;

        Toast.makeText(activity, "Logging Out", Toast.LENGTH_SHORT).show();

        AppUtils.clearSession(activity);

        if (activity instanceof Activity) {
            intent = new Intent(activity, JPayMainActivity.class);
            intent.putExtra("intent.extra.menu", "menu.login");
            intent.putExtra("intent.extra.sub.menu", ScreenId.Login.ordinal());
            // Marks the login screen as reached through a logout.
            intent.putExtra("intent.extra.log.out", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            activity.startActivity(intent);
            ((Activity) activity).finish();
        }
    }

    /**
     * Adds no clear flags, so the notification screen opens on top of the current back stack.
     */
    private void openNotifications() {
        Intent intent = new Intent(this, JPayMainActivity.class);
        intent.putExtra("intent.extra.menu", "menu.notification");
        intent.putExtra("intent.extra.sub.menu", ScreenId.NotificationList.ordinal());
        startActivity(intent);
    }
}
