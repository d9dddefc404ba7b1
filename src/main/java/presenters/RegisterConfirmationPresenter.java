package presenters;

import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.models.soapobjects.InmateAvailableProduct;
import com.renlatro.jpaymobileapp.views.JRegisterConfirmationFragmentView;

/**
 * Register step 5: the products the new contact offers; "start using the app" goes on to the
 * user's details.
 */
public class RegisterConfirmationPresenter extends BasePresenter<JRegisterConfirmationFragmentView> {

    private String username;
    private String password;
    private int userId;
    private InmateAvailableProduct product;

    public void initialize(String username, String password, int userId, InmateAvailableProduct product) {
        this.username = username;
        this.password = password;
        this.userId = userId;
        this.product = product;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (product != null) {
            getView().showProducts(product.hasSendEmail(), product.hasReceiveEmail(), product.hasSendVelmetor(),
                    product.hasReceiveVelmetor(), product.hasMediaFund(), product.hasSendMoney(), product.hasSnapNSend());
        }
    }

    public void onStartUsingAppClicked() {
        onContinue();
    }

    /** The register stack is done; the details step follows. */
    public void onContinue() {
        sendRequest(eControllerEvent.CLEAR_MENU, "menu.register");
        pushFragment(getView().getNavigationArgs(username, password, userId));
    }
}
