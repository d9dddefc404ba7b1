package presenters;

import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;

import app.presenter.BaseController;
import app.presenter.ControllerEvent;

/**
 * Base of the presenters of the ButterKnife screens (views.*). A presenter is the controller of
 * its screen: it reaches the screen as {@link #getView()}, moves between screens with the main
 * activity's controller requests and asks the view-model layer for data with sendVMRequest.
 * Responses it does not ask for are ignored.
 */
public abstract class BasePresenter<V> extends BaseController {

    @SuppressWarnings("unchecked")
    protected V getView() {
        return (V) host;
    }

    @Override
    public ControllerEvent[] getEventTypes() {
        return new ControllerEvent[0];
    }

    @Override
    public void onResponseErrorHandled(FennoTiaResponseDataEvent response) {
    }

    @Override
    public void onBackendResult(FennoTiaResponseDataEvent response) {
    }

    @Override
    public void onResponseLoaded(FennoTiaResponseDataEvent response) {
    }

    /** Pushes a screen entry: {menu key, ScreenId, fragment, three flags}. */
    protected void pushFragment(Object[] entry) {
        sendRequest(eControllerEvent.PUSH_FRAGMENT, entry);
    }

    public void goHome() {
        sendRequest(eControllerEvent.GOTO_MAIN_MENU);
    }
}
