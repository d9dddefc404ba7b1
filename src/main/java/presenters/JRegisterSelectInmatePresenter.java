package presenters;

import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayInmateInfo;
import com.renlatro.jpaymobileapp.views.JRegisterSelectInmateFragmentView;

import java.util.ArrayList;

import app.fennotia.VmcEventType;
import app.presenter.ControllerEvent;
import app.screens.ScreenId;

/**
 * Register step 3: pick the contact among the search results. The facility's relationship rule
 * decides the next step: the relationship list, or the contact's details directly.
 */
public class JRegisterSelectInmatePresenter extends BasePresenter<JRegisterSelectInmateFragmentView> {

    private ScreenId screenType;
    private ArrayList<JPayInmateInfo> inmates;
    private String username;
    private String password;
    private int userId;
    private String snapAndSendInmate;
    private JPayInmateInfo selectedInmate;

    public void setScreenType(ScreenId screenType) {
        this.screenType = screenType;
    }

    public void initWithArgs(ArrayList<JPayInmateInfo> inmates, String username, String password, int userId, String snapAndSendInmate) {
        this.inmates = inmates;
        this.username = username;
        this.password = password;
        this.userId = userId;
        this.snapAndSendInmate = snapAndSendInmate;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (inmates != null) {
            getView().setInmates(inmates);
        }
    }

    public void onInmateSelected(JPayInmateInfo inmate) {
        selectedInmate = inmate;
        onContinue();
    }

    public void onContinue() {
        if (selectedInmate != null) {
            sendVMRequest(VmcEventType.EVENT_VMC_GET_INMATE_RELATION_SHIPS, selectedInmate.facilityId);
        }
    }

    @Override
    public ControllerEvent[] getEventTypes() {
        return new ControllerEvent[]{VmcEventType.EVENT_VMC_GET_INMATE_RELATION_SHIPS};
    }

    /** A list of relationships means one must be chosen; otherwise none is required. */
    @Override
    @SuppressWarnings("unchecked")
    public void onResponseLoaded(FennoTiaResponseDataEvent response) {
        if (response.data instanceof ArrayList && !((ArrayList<String>) response.data).isEmpty()) {
            pushFragment(getView().getRelationshipMenuEntry(selectedInmate, (ArrayList<String>) response.data, username, password, userId, screenType, snapAndSendInmate));
        } else {
            pushFragment(getView().getInmateInfoMenuEntry(selectedInmate, username, password, userId, screenType, snapAndSendInmate));
        }
    }
}
