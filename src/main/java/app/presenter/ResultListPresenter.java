/*
 * Exposes the shared result list held in AppState and sends a request to go back to the main menu;
 * refresh only delegates to ListController.
 */
package app.presenter;

import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;

import app.util.AppState;

import java.util.ArrayList;

public class ResultListPresenter extends ListController {

    // region public method for view
    public ArrayList getResults() {
        // Returns AppState.results as it is, whether it is a list or null.
        if(AppState.results != null){
            return AppState.results;
        } else {
            return null;
        }
    }

    public void goToMainMenu() {
        sendRequest(eControllerEvent.GOTO_MAIN_MENU);
    }
    // endregion

    @Override
    public void onResponseErrorHandled(FennoTiaResponseDataEvent e) {

    }

    @Override
    public void onBackendResult(FennoTiaResponseDataEvent e) {

    }

    @Override
    public void refresh(){
        // Adds nothing to the base refresh.
        super.refresh();
    }
}
