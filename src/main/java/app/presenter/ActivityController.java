/*
 * Handles activity-level requests that other controllers post on the controller bus: keyboard mode
 * changes, fragment pushes, menu clearing, finishing, and navigating back. Each one is forwarded
 * to the host activity. BaseController's async request handler filters requests by activity group
 * and by the five types in getEventTypes, then calls dispatchRequest here. The class also reacts
 * to ExceptionEvents of its own group, finishing, refreshing or showing a message depending on the
 * exception's class.
 */
package app.presenter;

import bus.BusProvider;

import com.renlatro.jpaymobileapp.base.JBaseMVCVMActivity;
import com.renlatro.jpaymobileapp.events.ExceptionEvent;
import com.renlatro.jpaymobileapp.events.InterControllerRequestEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.exception.BrokenFlowException;
import com.renlatro.jpaymobileapp.exception.MissingControllerException;
import com.renlatro.jpaymobileapp.exception.NetworkException;

import app.util.AppUtils;

import app.screens.BaseMvcFragment;
import app.screens.ScreenId;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public abstract class ActivityController extends BaseController {

    /**
     * Registers on the controller bus at construction rather than in onResume. The isRegistered
     * guard matters because EventBus throws when a subscriber registers twice. activityGroup is
     * set only by attach, so attach has to run before requests arrive, because the group check
     * dereferences it.
     */
    public ActivityController() {
        if (!BusProvider.getInstance().controllerBus().isRegistered(this)) {
            BusProvider.getInstance().controllerBus().register(this);
        }
    }

    private void changeKeyboardInputMode(InterControllerRequestEvent request) {
        // Reads the mode from params[0], the single value that BaseController.setKeyboardInputMode
        // packs. A missing or non-Integer value throws here.
        int mode = (int) request.params[0];
        ( (JBaseMVCVMActivity) host).setSoftInputModeAsync(mode);
    }

    @SuppressWarnings("ConstantConditions")
    private void clearMenu(InterControllerRequestEvent request) {
        // A request with null or empty params clears every menu. For example,
        // sendRequest(CLEAR_MENU) with no extra arguments gets an empty varargs array and takes
        // this branch.
        if (request.params == null || request.params.length == 0) {
            ( (JBaseMVCVMActivity) host).clearAllMenus();
        }
        else {
            String menuName = (String) request.params[0];
            ( (JBaseMVCVMActivity) host).clearMenu(menuName);
        }
    }

    private void finishActivity() {
        ( (JBaseMVCVMActivity) host).finishOnUiThread();
    }

    private void goBackFromNotificationScreen() {
        ( (JBaseMVCVMActivity) host).navigateBackAsync();
    }

    private void pushFragment(InterControllerRequestEvent request) {
        // The params are positional: menu name, screen id, fragment, then three flags for
        // refreshing the menu, refreshing the header and allowing a duplicate fragment. The flags
        // are unboxed, so a null or non-Boolean in slots 3 to 5 throws. The screen id's string
        // form is also passed to pushMenu.
        String menuName = (String) request.params[0];
        ScreenId screenId = (ScreenId) request.params[1];
        BaseMvcFragment fragment = (BaseMvcFragment) request.params[2];
        boolean refreshMenu = (boolean) request.params[3];
        boolean refreshHeader = (boolean) request.params[4];
        boolean allowDupFrag = (boolean) request.params[5];
        ( (JBaseMVCVMActivity) host).pushMenu(menuName, screenId, fragment, refreshMenu, refreshHeader, screenId.toString(), allowDupFrag);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ExceptionEvent ex) {

        // Events with no exception, or from another activity group, are ignored.
        if (ex.exception == null) return;
        if (!this.activityGroup.equals(ex.activityGroup)) return;

        // The branches run most specific first. The plain Exception test catches every other
        // Exception, so it has to stay last. Missing-controller and broken-flow errors both end
        // the activity.
        if (ex.exception instanceof MissingControllerException) {
            ( (JBaseMVCVMActivity) host).finishOnUiThread();
        }
        else if (ex.exception instanceof BrokenFlowException) {
            ( (JBaseMVCVMActivity) host).finishOnUiThread();
        }
        else if (ex.exception instanceof NetworkException) {
            // A network error refreshes the host only while it is resumed. It is handed to
            // AppUtils whether or not the host is resumed.
            if (( (JBaseMVCVMActivity) host).isResumed()) {
                ( (JBaseMVCVMActivity) host).refreshIfResumed();
            }
            AppUtils.handleNetworkException(ex.exception);
        }
        else if (ex.exception instanceof Exception) {
            if (( (JBaseMVCVMActivity) host).isResumed()) {
                ( (JBaseMVCVMActivity) host).showInboxEmailMessage();
            }
        }
    }

    @Override
    public ControllerEvent[] getEventTypes() {
        return new ControllerEvent[]{
                eControllerEvent.CHANGE_KEYBOARD_INPUT_MODE,
                eControllerEvent.PUSH_FRAGMENT,
                eControllerEvent.CLEAR_MENU,
                eControllerEvent.FINISH_ACTIVITY,
                eControllerEvent.GO_BACK_FROM_NOTIFICATION_SCREEN
        };
    }

    @Override
    protected void dispatchRequest(InterControllerRequestEvent request) {
        switch (request.eventType) {
            case CHANGE_KEYBOARD_INPUT_MODE:
                changeKeyboardInputMode(request);
                break;

            case PUSH_FRAGMENT:
                pushFragment(request);
                break;

            case CLEAR_MENU:
                clearMenu(request);
                break;

            case FINISH_ACTIVITY:
                finishActivity();
                break;

            case GO_BACK_FROM_NOTIFICATION_SCREEN:
                goBackFromNotificationScreen();
                break;
        }
    }

}
