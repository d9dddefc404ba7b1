package presenter;

import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;

import app.presenter.BaseController;
import app.presenter.ControllerEvent;
import app.screens.ActionBarMenuFragment;

/**
 * Controller of the "Snap'n Send is not available" screen (ActionBarMenuFragment): it fills in the
 * explanation and takes the user home. It asks the server nothing.
 */
public class ActionBarMenuPresenter extends BaseController {

    @Override
    public void onResume() {
        super.onResume();
        ((ActionBarMenuFragment) host).postBindText();
    }

    public void navigateHome() {
        sendRequest(eControllerEvent.GOTO_MAIN_MENU);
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
}
