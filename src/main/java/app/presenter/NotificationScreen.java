/*
 * Keeps the notification badge on the host in step with the backend count. On resume the cached
 * AppState count is shown at once, then, if a profile exists, a fresh count is requested by user
 * id; the count response updates the cache and the badge. Each JPayNotification posted on the
 * EventBus refreshes the badge and requests the count again. The host must be a
 * NotificationMenuFragment, since every badge call casts to it.
 */
package app.presenter;

import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayNotification;

import app.screens.NotificationMenuFragment;
import app.fennotia.VmcEventType;
import app.util.AppState;
import app.util.Session2;
import app.util.Logger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class NotificationScreen extends BaseController {

    /**
     * The event data must be an Integer; the value is cached in AppState so that
     * refreshNotificationCount can show it later without a request.
     */
    private void updateNotificationCount(FennoTiaResponseDataEvent event) {

        int vmNotificationCount = ((Integer)event.data).intValue();

        if(AppState.notificationCount != vmNotificationCount ) {
            AppState.notificationCount = vmNotificationCount;
        }

        ((NotificationMenuFragment)host).setBadgeCount(vmNotificationCount);
    }

    @Override
    public void onResponseLoaded(FennoTiaResponseDataEvent event) {
        switch(event.getEventType()) {
            case EVENT_VMC_GET_FCM_PUSH_NOTIFICATION_COUNT:
                updateNotificationCount(event);
                break;
        }
    }

    /**
     * The cached count goes to the badge first; the new count request only runs when a profile
     * exists.
     */
    @Override
    public void onResume() {
        super.onResume();

        refreshNotificationCount();

        if( Session2.userProfile == null ) {
            return;
        }

        final String userId = (String.valueOf(Session2.userProfile.getUserId()));
        sendNotificationCount(Integer.parseInt(userId));
    }

    protected void openNotifications() {
        sendRequest(eControllerEvent.PUSH_FRAGMENT, ((NotificationMenuFragment) host).menuEntry());
    }

    public void showNotifications() {
        openNotifications();
    }

    public void onNotificationsShown() {

    }

    protected void sendNotificationCount(int userId) {
        sendVMRequest(VmcEventType.EVENT_VMC_GET_FCM_PUSH_NOTIFICATION_COUNT, new Object[]{userId});
    }

    public void refreshNotificationCount() {
        int count = AppState.notificationCount;
        // -1 means no count has been received yet
        if(count != -1) {
            ((NotificationMenuFragment)host).setBadgeCount(count);
        }
    }

    /**
     * Runs on an EventBus background thread and reads Session2.userProfile without a check, so a
     * profile must already be set.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(JPayNotification event) {
        Logger.log(getControllerName(), "Received new notification: " + event.notificationBody);
        ((NotificationMenuFragment) host).refreshBadge();

        sendNotificationCount(Session2.userProfile.getUserId());
    }

    @Override
    public ControllerEvent[] getEventTypes() {
        return new ControllerEvent[] {
                VmcEventType.EVENT_VMC_GET_FCM_PUSH_NOTIFICATION_COUNT,
        };
    }
}
