package presenters;

import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayState;
import com.renlatro.jpaymobileapp.views.JRegisterSelectContactFragmentView;

import java.util.ArrayList;

import app.fennotia.VmcEventType;
import app.presenter.ControllerEvent;
import app.screens.ScreenId;

/**
 * Register step 1: pick the state the contact is held in (an A-Z indexed list), then go on to the
 * inmate search for that state.
 */
public class JRegisterSelectContactPresenter extends BasePresenter<JRegisterSelectContactFragmentView> {

    private ScreenId screenType;
    private String username;
    private String password;
    private int userId;
    private String snapAndSendInmate;
    private JPayState selectedState;
    private ArrayList<JPayState> states;
    private boolean listShown;

    public void setScreenType(ScreenId screenType) {
        this.screenType = screenType;
    }

    public void setUserInfo(String username, String password, int userId, String snapAndSendInmate) {
        this.username = username;
        this.password = password;
        this.userId = userId;
        this.snapAndSendInmate = snapAndSendInmate;
    }

    /** Shows the state list, loading it the first time. */
    public void onSelectContact() {
        if (states == null) {
            sendVMRequest(VmcEventType.EVENT_VMC_GET_ALL_STATE);
        } else {
            showStates();
        }
    }

    private void showStates() {
        getView().setContacts(states);
        if (selectedState != null) {
            getView().selectPosition(states.indexOf(selectedState));
        }
        listShown = true;
        getView().animateFacilityPanel(true, true);
    }

    public void onContactSelected(JPayState state) {
        selectedState = state;
        onContinue();
    }

    public void onLetterSelected(String letter) {
        getView().scrollToLetter(letter);
    }

    public void onContinue() {
        if (selectedState == null) {
            return;
        }
        pushFragment(getView().getSearchInmateMenuEntry(username, password, userId, screenType, selectedState, snapAndSendInmate));
    }

    /** Back first closes the state list. */
    public boolean canGoBack() {
        if (listShown) {
            listShown = false;
            getView().animateFacilityPanel(false, true);
            return false;
        }
        return true;
    }

    @Override
    public ControllerEvent[] getEventTypes() {
        return new ControllerEvent[]{VmcEventType.EVENT_VMC_GET_ALL_STATE};
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponseLoaded(FennoTiaResponseDataEvent response) {
        states = (ArrayList<JPayState>) response.data;
        if (states != null) {
            showStates();
        }
    }
}
