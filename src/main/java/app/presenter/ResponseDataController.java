/*
 * Replaces the base response routing for controllers that must tell in-progress and locally cached
 * results apart from final ones. Error and backend-result handling stay as in the base.
 */
package app.presenter;

import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;

import app.util.AppUtils;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public abstract class ResponseDataController extends NotificationScreen {

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(FennoTiaResponseDataEvent response) {

        // Unlike the base handler, this has no activity group check, so any response carrying this
        // controller's hash is accepted.
        if (!isCurrentRequest(response.getHashCode())) return;

        if (eventTypes == null) eventTypes = getEventTypes();

        if (AppUtils.contains(eventTypes, response.getEventType())) {
            if (response.error != null) {
                handleErrorEvent(response);
                onResponseErrorHandled(response);
            }
            else if (response.backendResult != null) {
                onBackendResult(response);
            }
            else {

                // Precedence is still-running, then local, then loaded. A response that is both
                // still running and local goes only to onResponseStillRunning.
                if (response.isStillRunning) {
                    onResponseStillRunning(response);
                }
                else if (response.isLocalData) {
                    onResponseLocal(response);
                }
                else {
                    onResponseLoaded(response);
                }
            }

        }
    }

    public abstract void onResponseStillRunning(FennoTiaResponseDataEvent response);

    public abstract void onResponseLocal(FennoTiaResponseDataEvent response);
}
