package presenters;

import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayNotification;
import com.renlatro.jpaymobileapp.views.JNotificationDetailFragmentView;

import java.io.IOException;

import app.util.Logger;

/**
 * One notification: its text and icon, the notification style sheet injected once the page has
 * loaded, and back to the list.
 */
public class NotificationDetailPresenter extends BasePresenter<JNotificationDetailFragmentView> {

    private JPayNotification notification;

    public void setNotification(JPayNotification notification) {
        this.notification = notification;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (notification != null) {
            getView().showNotification(notification);
        } else {
            getView().showDelayedWsError();
        }
    }

    public void onPageLoaded() {
        try {
            getView().injectStyle(getView().readCssBase64());
        } catch (IOException e) {
            Logger.logException(e);
        }
    }

    public void onBackClicked() {
        sendRequest(eControllerEvent.GO_BACK_FROM_NOTIFICATION_SCREEN);
    }
}
