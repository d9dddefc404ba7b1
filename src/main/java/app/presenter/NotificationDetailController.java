/*
 * Drives the notification detail screen. When notifications are shown, it displays the
 * notification set through setNotification, sends its read status to the view-model layer, and
 * loads its HTML body. Once the read-status update comes back, the notification count is sent
 * again. Login requests go out as a plain GOTO_LOGIN.
 */
package app.presenter;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renlatro.jpaymobileapp.JPayApplication;
import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayNotification;

import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import app.screens.NotificationDetailFragment;
import app.fennotia.VmcEventType;

public class NotificationDetailController extends LoginRequiredScreen {

    /**
     * Must be set before onNotificationsShown runs; otherwise that call shows nothing.
     */
    private JPayNotification notification;

    @Override
    public void showNotifications() {
        ( (NotificationDetailFragment) host).refreshView();
    }

    private void requestReadStatusUpdate(int userId, int notificationId) {
        sendVMRequest(VmcEventType.EVENT_VMC_UPDATE_READ_STATUS_NOTIFICATION, userId, notificationId);
    }

    FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onNotificationsShown() {

        super.onNotificationsShown();

        JPayApplication.getAppComponent().inject(this);

        // When a notification is set, Session2.userProfile must be non-null, because its user id
        // is read for the read-status request.
        if (notification != null) {
            ( (NotificationDetailFragment) host).showNotificationAsync(notification);
            requestReadStatusUpdate(Session2.userProfile.getUserId(), notification.getNotificationId());
            ( (NotificationDetailFragment) host).loadHtmlAsync(notification.notificationBody);
        }
    }

    @Override
    protected void performLogin() {
        sendRequest(eControllerEvent.GOTO_LOGIN, new Object[0]);
    }

    @Override
    public String getControllerName() {
        return NotificationDetailController.class.getSimpleName();
    }

    public void resetView() {
        ( (NotificationDetailFragment) host).refreshView();
    }

    public void reloadDetail() {
        loadDetail();
    }

    private void loadDetail() {

        // Any exception while loading or injecting the CSS is logged, and the fragment's error
        // display is posted instead of letting the exception propagate.
        try {
            ( (NotificationDetailFragment) host).injectCssAsync(( (NotificationDetailFragment) host).loadCssBase64());
        }
        catch (Exception e) {
            Logger.error(e);
            ( (NotificationDetailFragment) host).postErrorDisplay();
        }
    }

    private void markReadStatus() {
        // Runs once the read-status update has come back, so the count is sent after the
        // notification is marked read.
        sendNotificationCount(Session2.userProfile.getUserId());
    }

    @Override
    public void onResponseLoaded(FennoTiaResponseDataEvent response) {

        super.onResponseLoaded(response);

        switch (response.getEventType()) {

            case EVENT_VMC_UPDATE_READ_STATUS_NOTIFICATION:
                markReadStatus();
                break;
        }

    }

    public void setNotification(JPayNotification n) {
        this.notification = n;
    }

    @Override
    public ControllerEvent[] getEventTypes() {

        // Adds the read-status event to the parent's list. Without it, BaseController's type
        // filter would drop that response and markReadStatus would never run.
        return (ControllerEvent[]) AppUtils.concat(new ControllerEvent[][]{
                super.getEventTypes(),
                {
                        VmcEventType.EVENT_VMC_UPDATE_READ_STATUS_NOTIFICATION
                }
        });
    }
}
