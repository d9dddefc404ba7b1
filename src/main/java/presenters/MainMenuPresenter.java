package presenters;

import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.models.soapobjects.InmateAvailableProduct;
import com.renlatro.jpaymobileapp.views.JMainMenuFragmentView;

import java.util.ArrayList;

import app.device.BadgeCounts;
import app.fennotia.VmcEventType;
import app.presenter.ControllerEvent;
import app.ui.MainMenuItem;
import app.util.AppState;
import app.util.Session2;
import cache.CachePrefs;

/**
 * Main menu tiles: which products the signed-in user's contacts offer decides the tiles (from the
 * cached available products, else the server), and the tiles open their screens.
 */
public class MainMenuPresenter extends BasePresenter<JMainMenuFragmentView> {

    private String pushType;
    private String learnMoreUrl;
    private boolean snapAllowed;

    public void handlePushType(String pushType) {
        this.pushType = pushType;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Session2.userProfile == null) {
            sendRequest(eControllerEvent.GOTO_LOGIN);
            return;
        }
        InmateAvailableProduct product = CachePrefs.getAvailableProduct(getActivity());
        if (product != null) {
            showProducts(product);
        } else {
            sendVMRequest(VmcEventType.EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT, Session2.userProfile.userId, Session2.userProfile.emailAddress);
        }
    }

    @Override
    public ControllerEvent[] getEventTypes() {
        return new ControllerEvent[]{VmcEventType.EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT};
    }

    @Override
    public void onResponseLoaded(FennoTiaResponseDataEvent response) {
        InmateAvailableProduct product = (InmateAvailableProduct) response.data;
        if (product == null) {
            sendRequest(eControllerEvent.GOTO_LOGIN);
        } else {
            showProducts(product);
        }
    }

    private void showProducts(InmateAvailableProduct product) {
        JMainMenuFragmentView view = getView();
        boolean restricted = product.option8;
        boolean email = product.hasSendEmail() || product.hasReceiveEmail();
        boolean velmetor = product.hasSendVelmetor() || product.hasReceiveVelmetor();
        snapAllowed = product.hasSnapNSend();
        learnMoreUrl = product.description;
        AppState.musicFundAllowed = product.hasMediaFund();
        AppState.musicFundEnabled = Session2.accountFeatures != null && Session2.accountFeatures.dollarsEnabled != null
                && !Session2.accountFeatures.dollarsEnabled.isEmpty();

        ArrayList<MainMenuItem> items = new ArrayList<>();
        if (product.hasSendMoney()) {
            items.add(view.createSendMoneyItem());
        }
        if (email && !restricted) {
            items.add(view.createEmailItem());
        }
        if (snapAllowed && !restricted) {
            items.add(view.createSnapItem());
        }
        if (product.hasMediaFund()) {
            items.add(view.createMediaItem());
        }
        if (velmetor && !restricted) {
            items.add(view.createVelmetorItem());
        }
        // Learn More stands in for what the restriction hides.
        if (restricted && (email || snapAllowed || velmetor)) {
            items.add(view.createLearnMoreItem(product.label));
        }
        AppState.restrictedAccess = restricted;
        view.showMenuItems(items);

        BadgeCounts counts = CachePrefs.getNotificationCount(getActivity());
        view.updateEmailBadge(counts != null ? counts.emailCount : 0);
        view.updateVelmetorBadge(counts != null ? counts.velmetorCount : 0);

        if ("Email".equalsIgnoreCase(pushType) && email) {
            pushType = null;
            onEmailClicked();
        } else if ("Velmetor".equalsIgnoreCase(pushType) && velmetor) {
            pushType = null;
            onVelmetorClicked();
        }
    }

    public void onEmailClicked() {
        pushFragment(getView().createEmailTab());
    }

    public void onSnapClicked() {
        pushFragment(snapAllowed ? getView().createSnapTab() : getView().createSnapUnavailableTab());
    }

    public void onSendMoneyClicked() {
        getView().openSendMoney();
    }

    public void onMusicClicked() {
        getView().openFundMedia();
    }

    public void onVelmetorClicked() {
        getView().openVelmetor();
    }

    public void onLearnMoreClicked() {
        getView().openUrl(learnMoreUrl);
    }
}
