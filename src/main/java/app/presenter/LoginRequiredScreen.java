/*
 * Extends the notification badge controller with a login check: checkLogin sends a login request
 * carrying the profile's email address and memo when no profile exists or AppUtils reports that
 * login is required, then navigates back from the notification screen. A login response, whether a
 * normal backend result or an error that was already handled, hands control to the subclass's
 * performLogin.
 */
package app.presenter;

import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;

import app.fennotia.VmcEventType;
import app.util.AppUtils;
import app.util.Session2;

public abstract class LoginRequiredScreen extends NotificationScreen {

    private void goBackFromNotificationScreen() {
        sendRequest(eControllerEvent.GO_BACK_FROM_NOTIFICATION_SCREEN);
    }

    private void requestLogin() {
        sendVMRequest(VmcEventType.EVENT_VMC_REQUEST_LOGIN,
                Session2.userProfile.emailAddress,
                Session2.userProfile.memo);
    }

    @Override
    public void onResponseErrorHandled(FennoTiaResponseDataEvent e) {
        switch(e.getEventType()) {

            case EVENT_VMC_REQUEST_LOGIN:
                performLogin();
                break;
        }
    }

    @Override
    public void onBackendResult(FennoTiaResponseDataEvent e) {

        switch(e.getEventType()) {
            case EVENT_VMC_REQUEST_LOGIN:
                performLogin();
                break;
        }
    }

    @Override
    public void onResponseLoaded(FennoTiaResponseDataEvent event) {
        super.onResponseLoaded(event);

        switch(event.getEventType()) {

        }
    }

    protected abstract void performLogin();

    /**
     * Returns false on every path, and goBack runs whether or not a login request was sent.
     */
    public boolean checkLogin() {

        if( Session2.userProfile == null || AppUtils.isLoginRequired() ) {
            requestLogin();
        }

        goBack();

        return false;
    }

    public void goBack() {
        goBackFromNotificationScreen();
    }

    /**
     * Adds the login event to the event types inherited from NotificationScreen.
     */
    @Override
    public ControllerEvent[] getEventTypes() {
        return (ControllerEvent[]) AppUtils.concat(super.getEventTypes(), new ControllerEvent[] {
                VmcEventType.EVENT_VMC_REQUEST_LOGIN,
        });
    }

}
