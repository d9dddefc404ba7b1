package presenters;

import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayNotification;
import com.renlatro.jpaymobileapp.views.JNotificationFragmentView;

import java.util.ArrayList;

import app.fennotia.VmcEventType;
import app.model.NotificationList;
import app.presenter.ControllerEvent;
import app.util.Session2;

/**
 * The user's notifications: the first page on load and on pull-to-refresh, a tapped row opens its
 * detail (and is marked read), a row swiped away is deleted.
 */
public class NotificationListPresenter extends BasePresenter<JNotificationFragmentView> {

    public void loadNotifications() {
        getView().showLoading();
        refreshNotifications();
    }

    public void refreshNotifications() {
        if (Session2.userProfile == null) {
            return;
        }
        // An index of -1 asks for the first page.
        sendVMRequest(VmcEventType.EVENT_VMC_GET_RECEIVE_NOTIFICATION, -1, Session2.userProfile.userId);
    }

    public void onNotificationClicked(JPayNotification notification) {
        // Category 4 notifications keep their status; the others become read (2).
        if (notification.getCategoryId() != 4) {
            notification.status = 2;
        }
        sendVMRequest(VmcEventType.EVENT_VMC_UPDATE_READ_STATUS_NOTIFICATION, Session2.userProfile.userId, notification.getNotificationId());
        pushFragment(getView().getNavigationArgs(notification));
    }

    public void onNotificationSwiped(JPayNotification notification, int position) {
        sendVMRequest(VmcEventType.EVENT_VMC_DELETE_NOTIFICATION, Session2.userProfile.userId, notification.getNotificationId());
        getView().removeNotification(position);
    }

    /** Leaves the list for the screen it was opened from; the back press is then handled. */
    public boolean navigateBack() {
        sendRequest(eControllerEvent.GO_BACK_FROM_NOTIFICATION_SCREEN);
        return false;
    }

    @Override
    public ControllerEvent[] getEventTypes() {
        return new ControllerEvent[]{VmcEventType.EVENT_VMC_GET_RECEIVE_NOTIFICATION};
    }

    @Override
    public void onResponseErrorHandled(FennoTiaResponseDataEvent response) {
        getView().showList();
        getView().setEmptyViewVisible(true);
    }

    @Override
    public void onBackendResult(FennoTiaResponseDataEvent response) {
        onResponseErrorHandled(response);
    }

    @Override
    public void onResponseLoaded(FennoTiaResponseDataEvent response) {
        NotificationList notifications = (NotificationList) response.data;
        getView().showList();
        if (notifications != null && notifications.size() > 0) {
            getView().replaceNotifications(new ArrayList<JPayNotification>(notifications));
            getView().setEmptyViewVisible(false);
        } else {
            getView().setEmptyViewVisible(true);
        }
    }
}
