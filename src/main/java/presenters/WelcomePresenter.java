package presenters;

import com.renlatro.jpaymobileapp.views.JWelcomeFragmentView;

/** Welcome screen: sign in, register, or the note about the service not being available. */
public class WelcomePresenter extends BasePresenter<JWelcomeFragmentView> {

    public void loginClicked() {
        pushFragment(getView().getLoginTab());
    }

    public void registerClicked() {
        pushFragment(getView().getRegisterTab());
    }

    public void notAvailableNoteClicked() {
        getView().showNotAvailablePopup();
    }
}
