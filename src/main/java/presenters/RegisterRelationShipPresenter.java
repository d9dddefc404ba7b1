package presenters;

import com.renlatro.jpaymobileapp.models.soapobjects.JPayInmateInfo;
import com.renlatro.jpaymobileapp.views.JRegisterRelationShipFragmentView;

import java.util.ArrayList;

import app.screens.ScreenId;

/**
 * Register step 3b: the relationship to the contact, then the contact's details.
 */
public class RegisterRelationShipPresenter extends BasePresenter<JRegisterRelationShipFragmentView> {

    private JPayInmateInfo selectedInmate;
    private ArrayList<String> relationships;
    private String username;
    private String password;
    private int userId;
    private ScreenId moveToWithResultType;
    private String snapAndSendInmate;
    private String relationship;

    public void initialize(JPayInmateInfo selectedInmate, ArrayList<String> relationships, String username, String password,
                           int userId, ScreenId moveToWithResultType, String snapAndSendInmate) {
        this.selectedInmate = selectedInmate;
        this.relationships = relationships;
        this.username = username;
        this.password = password;
        this.userId = userId;
        this.moveToWithResultType = moveToWithResultType;
        this.snapAndSendInmate = snapAndSendInmate;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (relationships != null) {
            getView().showRelationships(relationships);
        }
    }

    public void onRelationshipSelected(String relationship) {
        this.relationship = relationship;
        onContinue();
    }

    public void onContinue() {
        if (relationship != null) {
            pushFragment(getView().getNavigationArgs(selectedInmate, username, password, userId, relationship, moveToWithResultType, snapAndSendInmate));
        }
    }
}
