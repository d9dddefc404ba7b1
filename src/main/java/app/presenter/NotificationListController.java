/*
 * Drives the notification list with paging. The first page is requested with index -1, and later
 * pages with the id of the last item received, triggered by an endless scroll listener. Responses
 * fill or extend the fragment's list, while errors and backend results end the loading state. When
 * no profile is in memory, login data is loaded locally and Remote Config is fetched before the
 * first page is requested, with login offered on failure. Tapping a notification marks it read and
 * pushes the detail screen, while showNotification deletes one.
 */
package app.presenter;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.brisk.jpay.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayNotification;

import app.ui.EndlessScrollListener;
import app.screens.NotificationFragment;
import org.greenrobot.eventbus.Subscribe;
import app.fennotia.VmcEventType;

import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import app.model.NotificationList;

import java.util.ArrayList;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.ThreadMode;

public class NotificationListController extends LoginRequiredScreen {

    /**
     * Created once by getEndlessScrollListener. finishLoading and onLoadMoreResponse call it, so
     * the listener must be obtained before those responses arrive.
     */
    private EndlessScrollListener loader;
    private JPayNotification notification;
    /**
     * Index of the row removed by the most recent showNotification call.
     */
    private int position;
    // The oldest notification shown; the next page starts after it.
    private int lastNotificationId = -1;

    /**
     * An index of -1 asks for the first page. reloadNotifications, refreshNotifications and the
     * remote-config path all use it.
     */
    private void requestReceiveNotification(int index, int userId) {

        sendVMRequest(VmcEventType.EVENT_VMC_GET_RECEIVE_NOTIFICATION, index, userId);
    }

    private void requestDeleteNotification(int userId, int notificationId) {

        sendVMRequest(VmcEventType.EVENT_VMC_DELETE_NOTIFICATION, userId, notificationId);
    }

    private void requestUpdateReadStatus(int userId, int notificationId) {

        sendVMRequest(VmcEventType.EVENT_VMC_UPDATE_READ_STATUS_NOTIFICATION, userId, notificationId);
    }

    private void requestMoreNotifications() {
        // Uses the last id received as the cursor, which is still -1 before any page has arrived.
        // It reads userProfile directly, so a profile must be loaded.
        sendVMRequest(VmcEventType.EVENT_VMC_GET_RECEIVE_NOTIFICATION_LOAD_MORE, lastNotificationId, Session2.userProfile.userId);
    }

    public RecyclerView.OnScrollListener getEndlessScrollListener(LinearLayoutManager layoutManager) {
        // Returns the same listener on every call, so its loading state persists between calls.
        // Each onLoadMore sends one load-more request.
        if (loader == null) {
            loader = new EndlessScrollListener(layoutManager) {
                @Override
                public void onLoadMore() {
                    requestMoreNotifications();
                }
            };
        }
        return loader;
    }

    private void requestLoginDataLocally() {
        sendVMRequest(VmcEventType.EVENT_VMC_LOAD_CURRENT_USER_LOGIN_DATA_LOCALLY);
    }

    @Override
    public String getControllerName() {
        return NotificationListController.class.getSimpleName();
    }

    @Override
    public void onResponseErrorHandled(FennoTiaResponseDataEvent response) {

        super.onResponseErrorHandled(response);

        // After the parent's handling, both page requests end their loading state on error.
        switch (response.getEventType()) {

            case EVENT_VMC_GET_RECEIVE_NOTIFICATION:
            case EVENT_VMC_GET_RECEIVE_NOTIFICATION_LOAD_MORE:
                finishLoading();
                break;
        }
    }

    /**
     * Shows the list, clears the loader's loading flag, and turns on the empty view. It is used
     * for both error and backend-result outcomes.
     */
    private void finishLoading() {
        ( (NotificationFragment) host).showListAsync();
        loader.setLoading(false);
        ( (NotificationFragment) host).setEmptyVisibleAsync(true);
    }

    @Override
    public void onBackendResult(FennoTiaResponseDataEvent response) {
        super.onBackendResult(response);
        switch (response.getEventType()) {

            case EVENT_VMC_GET_RECEIVE_NOTIFICATION:
            case EVENT_VMC_GET_RECEIVE_NOTIFICATION_LOAD_MORE:
                finishLoading();
                break;
        }
    }

    @Override
    public void onResponseLoaded(FennoTiaResponseDataEvent response) {

        super.onResponseLoaded(response);

        switch (response.getEventType()) {

            case EVENT_VMC_GET_RECEIVE_NOTIFICATION_LOAD_MORE:
                onLoadMoreResponse(response);
                break;

            case EVENT_VMC_GET_RECEIVE_NOTIFICATION:
                onNotificationsResponse(response);
                break;

            // Local login data arriving means the profile has been restored, so the Remote Config
            // step runs next, before the first page.
            case EVENT_VMC_LOAD_CURRENT_USER_LOGIN_DATA_LOCALLY:
                loadRemoteConfig();
                break;
        }
    }

    private void onLoadMoreResponse(FennoTiaResponseDataEvent response) {

        ( (NotificationFragment) host).showListAsync();
        // The loading flag is cleared before the size check, so an empty page also lets the
        // listener ask again.
        loader.setLoading(false);
        NotificationList notifications = (NotificationList) response.data;

        Logger.debug(getControllerName(), "Got " + notifications.size() + " from loading more notification");
        // An empty page keeps the current list. A non-empty page is added to it: the fragment's
        // replaceNotifications adds the items to the adapter (appendNotifications replaces them).
        if (notifications.size() <= 0) return;

        // Example: a page with ids 50, 48 and 45 sets lastNotificationId to 45, the cursor for the
        // next load-more; an empty page leaves it unchanged. The page is copied into a new
        // ArrayList before it is handed to the fragment.
        lastNotificationId = notifications.get(notifications.size() - 1).getNotificationId();
        ( (NotificationFragment) host).replaceNotificationsAsync(new ArrayList<>(notifications));
    }

    private void onNotificationsResponse(FennoTiaResponseDataEvent response) {

        ( (NotificationFragment) host).showListAsync();

        // response.data is cast to NotificationList, so any other type throws here.
        NotificationList notifications = (NotificationList) response.data;

        // A first-page load replaces the list, and the empty view shows only when the result has
        // no items.
        if (notifications.size() > 0) {
            // As in load-more, the last item's id becomes the cursor, so the first scroll
            // continues after this page.
            lastNotificationId = notifications.get(notifications.size() - 1).getNotificationId();
            ( (NotificationFragment) host).appendNotificationsAsync(new ArrayList<>(notifications));
            ( (NotificationFragment) host).setEmptyVisibleAsync(false);
        }
        else {
            ( (NotificationFragment) host).setEmptyVisibleAsync(true);
        }

    }

    @Override
    public ControllerEvent[] getEventTypes() {
        // Appends these three VM events to the parent's list so that BaseController's type filter
        // passes their replies.
        return (ControllerEvent[]) AppUtils.concat(new ControllerEvent[][]{
                super.getEventTypes(),
                {
                        VmcEventType.EVENT_VMC_GET_RECEIVE_NOTIFICATION,
                        VmcEventType.EVENT_VMC_GET_RECEIVE_NOTIFICATION_LOAD_MORE,
                        VmcEventType.EVENT_VMC_LOAD_CURRENT_USER_LOGIN_DATA_LOCALLY
                }
        });
    }

    @Override
    public void showNotifications() {
        refreshNotifications();
    }

    public void showNotification(JPayNotification notification, int position) {

        this.notification = notification;
        this.position = position;

        // The deletion is requested and the row at position is removed from the list immediately,
        // without waiting for the reply. The count is then sent again.
        requestDeleteNotification(Session2.userProfile.getUserId(), this.notification.getNotificationId());
        ( (NotificationFragment) host).removeNotificationAsync(this.position);

        sendNotificationCount(Session2.userProfile.getUserId());
        ( (NotificationFragment) host).clearNotificationsAsync();
    }

    public void markNotificationRead(JPayNotification notification) {

        // Category 4 keeps its current status; any other notification gets status 2 locally before
        // the read-status request is sent.
        boolean isDuress = (notification.getCategoryId() == 4);
        if (!isDuress) {
            notification.status = 2;
        }

        requestUpdateReadStatus(Session2.userProfile.getUserId(), notification.getNotificationId());
        sendNotificationCount(Session2.userProfile.getUserId());
        ( (NotificationFragment) host).clearNotificationsAsync();

        // The detail screen is pushed last, after the read-status and count requests have been
        // sent.
        openNotification(notification);
    }

    private void openNotification(JPayNotification notification) {
        // The fragment builds the positional array that ActivityController.pushFragment unpacks:
        // menu name, screen id, fragment and three flags.
        sendRequest(eControllerEvent.PUSH_FRAGMENT, ( (NotificationFragment) host).buildDetailMenuItems(notification));
    }

    @Override
    protected void performLogin() {
        sendRequest(eControllerEvent.GOTO_LOGIN, new Object[0]);
    }

    public void reloadNotifications() {
        super.onNotificationsShown();
        ( (NotificationFragment) host).showContentAsync();
        // Without a profile, the chain runs from local login data to loadRemoteConfig to the first
        // page. With a profile, the first page is requested directly.
        if (Session2.userProfile == null) {
            requestLoginDataLocally();
        }
        else {
            requestReceiveNotification(-1, Session2.userProfile.userId);

        }
    }

    public void refreshNotifications() {
        // Unlike reloadNotifications, this assumes a loaded profile and does not call
        // showContentAsync.
        super.onNotificationsShown();
        requestReceiveNotification(-1, Session2.userProfile.userId);
    }

    //========================================
    // ON BACKGROUND NOTIFICATION
    //========================================

    public void loadRemoteConfig() {

        // Without a profile, login is shown and the fetch does not run.
        if (Session2.userProfile == null) {
            performLogin();
            return;
        }

        fetchRemoteConfig(new ConfigCallback() {
            @Override
            public void onConfigFetched(FirebaseRemoteConfig remoteConfig) {

                // Even a config that passed validation leads to an error dialog when AppUtils
                // reports remote config as blocked.
                if (AppUtils.isRemoteConfigBlocked()) {
                    showErrorDialog(R.string.generic_ws_err_code_fetch_data_firebase_remote_error01);
                }
                else {
                    // Receive notification
                    requestReceiveNotification(-1, Session2.userProfile.userId);
                }
            }

            @Override
            public void onConfigFailed() {
                showErrorDialog(R.string.generic_ws_err_code_fetch_data_firebase_remote_error02);
            }
        });
    }

    public void showErrorDialog(int errorMessageId) {
        // Needs an attached host, since getActivity is dereferenced. The message joins the generic
        // text and the specific error text with a space. The dialog cannot be cancelled, so the OK
        // button, which leads to login, is the only way out.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.fetch_data_firebase_after_app_killed_dialog_title)
                .setMessage(getActivity().getResources().getString(R.string.fetch_data_firebase_after_app_killed_dialog_error_message) + " " +
                        getActivity().getResources().getString(errorMessageId)
                ).setCancelable(false).setPositiveButton(R.string.ok, (dialog, which) -> onDialogOk(dialog, which));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void onDialogOk(DialogInterface dialog, int which) {
        performLogin();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(JPayNotification n) {
        // ASYNC mode delivers each posted notification on a background thread. After the parent's
        // handling, the notification is added to the list through the fragment's async method.
        super.onEventAsync(n);
        ( (NotificationFragment) host).addNotificationAsync(n);
    }

}
