package presenters;

import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayInmateInfo;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayState;
import com.renlatro.jpaymobileapp.views.JRegisterSearchInmateFragmentView;

import java.util.ArrayList;

import app.fennotia.VmcEventType;
import app.presenter.ControllerEvent;
import app.screens.ScreenId;
import app.util.AppUtils;

/**
 * Register step 2: search the chosen state for the contact's inmate id (4 characters or more);
 * results go on to the inmate list, no result shows the not-found note.
 */
public class RegisterSearchInmatePresenter extends BasePresenter<JRegisterSearchInmateFragmentView> {

    private ScreenId moveToWithResultType;
    private String username;
    private String password;
    private int userId;
    private JPayState state;
    private String snapAndSendInmate;

    public void setMoveToWithResultType(ScreenId type) {
        this.moveToWithResultType = type;
    }

    public void initialize(String username, String password, int userId, JPayState state, String snapAndSendInmate) {
        this.username = username;
        this.password = password;
        this.userId = userId;
        this.state = state;
        this.snapAndSendInmate = snapAndSendInmate;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (state != null) {
            getView().setContactLocation(state.stateName);
        }
    }

    public void searchInmate(String inmateId) {
        if (AppUtils.isEmpty(inmateId)) {
            getView().showEnterInmateIdError();
            return;
        }
        if (inmateId.length() < 4) {
            getView().showInmateIdLengthError();
            return;
        }
        if (state == null) {
            getView().showSelectStateError();
            return;
        }
        getView().setInmateInfo(state.stateCode, inmateId);
        getView().showLoading(true);
        sendVMRequest(VmcEventType.EVENT_VMC_INMATE_SEARCH, inmateId, state.stateName);
    }

    public void onInmateIdFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            getView().showEnterInmateIdHint();
        } else {
            getView().showInmateIdHint();
        }
    }

    public void onInmateNotFoundClicked() {
        sendRequest(eControllerEvent.OPEN_WEB_PAGE_INMATE_NOT_FOUND);
    }

    /** The state is chosen again on the previous step. */
    public void onSelectContactLocationClicked() {
        getActivity().onBackPressed();
    }

    public void onContinue() {
        searchInmate(getView().getInmateId());
    }

    @Override
    public ControllerEvent[] getEventTypes() {
        return new ControllerEvent[]{VmcEventType.EVENT_VMC_INMATE_SEARCH};
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponseLoaded(FennoTiaResponseDataEvent response) {
        getView().showLoading(false);
        ArrayList<JPayInmateInfo> inmates = (ArrayList<JPayInmateInfo>) response.data;
        if (inmates == null || inmates.isEmpty()) {
            getView().showInmateNotFound();
        } else {
            pushFragment(getView().getSelectInmateNavigation(inmates, username, password, userId, moveToWithResultType, snapAndSendInmate));
        }
    }

    @Override
    public void onResponseErrorHandled(FennoTiaResponseDataEvent response) {
        getView().showLoading(false);
        getView().showInmateNotFound();
    }

    @Override
    public void onBackendResult(FennoTiaResponseDataEvent response) {
        onResponseErrorHandled(response);
    }
}
