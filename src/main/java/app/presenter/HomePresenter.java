/*
 * Drives the home menu by loading the inmate's available-product flags and turning them into
 * either a direct jump to one feature or a list of menu items on the host MainMenuFragment. On
 * resume it checks the session, then reads a cached product or, when none is cached, requests it
 * through sendVMRequest and receives it in onResponseLoaded. Both paths copy the product into the
 * feature fields, mirror the fund-media flags into AppState, rebuild the menu, request permissions
 * when CachePrefs says they were not yet shown, set badges and route any deep link on the activity
 * intent. Badge counts can also arrive later as asynchronous CampaignPayload events.
 */
package app.presenter;

import android.content.Intent;

import app.util.AppState;
import app.util.AppUtils;
import app.util.Session2;
import app.config.Event;
import app.device.BadgeCounts;
import cache.CachePrefs;
import org.greenrobot.eventbus.Subscribe;
import app.notification.CampaignPayload;
import app.screens.MainMenuFragment;
import app.fennotia.VmcEventType;

import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.models.soapobjects.InmateAvailableProduct;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The host is cast to MainMenuFragment throughout, so this presenter only works when attached to
 * that fragment type; any other host throws ClassCastException on the first menu call.
 */
public class HomePresenter extends NotificationScreen {
    /**
     * Set to Session2.offenders only when checkAndLoadProduct finds that list non-empty.
     */
    private List offenders;
    /**
     * Taken from the product's description and opened by openLearnMoreUrl.
     */
    private String learnMoreUrl;
    private String pendingArgument;
    /**
     * Taken from the product's label and passed to the learn-more menu item.
     */
    private String inmateId;
    private boolean emailAllowed = false;
    /**
     * Taken from product.option8; when true it hides the email, snap and velmetor entries.
     */
    private boolean restricted = false;
    private boolean velmetorAllowed = false;
    private boolean sendMoneyAllowed = false;
    private boolean fundMediaAllowed = false;
    private boolean snapNSendAllowed = false;

    /**
     * Worked example: with only emailAllowed and restricted both true, none of the five
     * single-feature branches match and the no-feature branch fails, so the menu path runs and
     * yields a list holding just the learn-more item.
     */
    private void refreshMenu() {
        // When exactly one feature is available, open it directly instead of showing the menu
        if (sendMoneyAllowed &&
                (!emailAllowed && !velmetorAllowed && !fundMediaAllowed && !this.snapNSendAllowed)) {
            showSendMoney();
        } else if (emailAllowed && !restricted &&
                (!sendMoneyAllowed && !velmetorAllowed && !fundMediaAllowed && !this.snapNSendAllowed)) {
            goToEmail();
        } else if (fundMediaAllowed &&
                (!emailAllowed && !velmetorAllowed && !sendMoneyAllowed && !this.snapNSendAllowed)) {
            showFundMedia();
        } else if (velmetorAllowed && !restricted &&
                (!emailAllowed && !sendMoneyAllowed && !fundMediaAllowed && !this.snapNSendAllowed)) {
            showVelmetor();
        } else if (!velmetorAllowed && !emailAllowed && !sendMoneyAllowed
                && !fundMediaAllowed && this.snapNSendAllowed && !restricted) {
            showSnapNSend();
        } else if (!velmetorAllowed && !emailAllowed && !sendMoneyAllowed &&
                !fundMediaAllowed && !this.snapNSendAllowed) {
            // No feature is allowed at all, so the register item built from the user id is pushed
            // instead of a menu.
            pushFragment(Session2.userProfile.userId);
        } else {
            // Items are added in a fixed order: money, email, snap, music, velmetor, then learn
            // more.
            ArrayList menuItems = new ArrayList<>();
            if (sendMoneyAllowed) {
                menuItems.add(((MainMenuFragment)host).createMoneyItem());
            }
            if (emailAllowed && !restricted) {
                menuItems.add(((MainMenuFragment)host).createEmailItem());
            }
            if (this.snapNSendAllowed && !restricted) {
                menuItems.add(((MainMenuFragment)host).createSnapItem());
            }
            if (fundMediaAllowed) {
                menuItems.add(((MainMenuFragment)host).createMusicItem());
            }

            if (velmetorAllowed && !restricted) {
                menuItems.add(((MainMenuFragment)host).createVelmetorItem());
            }

            // AppState.restrictedAccess is written only on this list path; the direct-open
            // branches leave its earlier value.
            if (restricted) {
                AppState.restrictedAccess = true;
                // Learn more is offered only when the restriction hides at least one of the three
                // features it affects.
                if (emailAllowed || this.snapNSendAllowed|| velmetorAllowed) {
                    menuItems.add(((MainMenuFragment)host).createLearnMoreItem(inmateId));
                }
            } else {
                AppState.restrictedAccess = false;
            }

            ((MainMenuFragment)host).setMenuItems(menuItems);
        }

    }

    private void showNoFullScreen() {
        this.sendRequest(eControllerEvent.NO_FULL_SCREEN);
    }

    /**
     * Callers pass the user id as eventType.
     */
    private void pushFragment(int eventType) {
        sendRequest(eControllerEvent.PUSH_FRAGMENT,
                ((MainMenuFragment)host).buildRegisterMenuItem(eventType));
    }

    private void showMainFragment() {
        this.sendRequest(eControllerEvent.PUSH_FRAGMENT,
                ((MainMenuFragment)host).buildEmailMenuItem());
        // Posted after the push so that a tablet dialog over the menu is closed.
        AppUtils.postEvent(new Event("push.event.dismiss.dialog.tablet", null));
    }

    private void gotoLogin() {
        this.sendRequest(eControllerEvent.GOTO_LOGIN);
    }

    private void showLimitedOffenderPage() {
        // Without an account or an offender list the user is sent back to login and no dismiss
        // event is posted.
        if (Session2.account == null || Session2.offenders == null) {
            gotoLogin();
            return;
        }
        // A null or empty allowed list means no offender can match, so the unavailable item is
        // shown.
        if (Session2.account.allowedInmateIds == null || Session2.account.allowedInmateIds.isEmpty()) {
            this.sendRequest(eControllerEvent.PUSH_FRAGMENT,
                    ((MainMenuFragment)host).buildSnapUnavailableItem());
        } else {
            // Snap n' Send is offered only if one of the user's offenders is in the allowed id list
            boolean isCorrect = false;
            for (LimitedOffender limitedOffender : Session2.offenders) {
                for (String allowedId : Session2.account.allowedInmateIds) {
                    // Worked example: offenders with ids 5 and 9 and allowed ids ["9"]: 5 matches
                    // nothing, 9 matches, so the take-picture item is pushed once. A non-numeric
                    // allowed id throws NumberFormatException out of this method.
                    if (limitedOffender != null && Integer.parseInt(allowedId) == limitedOffender.inmateUniqueId) {
                        isCorrect = true;
                        this.sendRequest(eControllerEvent.PUSH_FRAGMENT,
                                ((MainMenuFragment)host).buildSnapTakePictureItem());
                        // This break leaves only the inner loop; the check below leaves the outer
                        // loop so that only one item is pushed.
                        break;
                    }
                }

                if (isCorrect) {
                    break;
                }
            }
            if (!isCorrect) {
                this.sendRequest(eControllerEvent.PUSH_FRAGMENT,
                        ((MainMenuFragment)host).buildSnapUnavailableItem());
            }
        }
        AppUtils.postEvent(new Event("push.event.dismiss.dialog.tablet", null));
    }

    private void openLearnMoreUrl() {
        ((MainMenuFragment)host).openUrl(learnMoreUrl);
    }

    /**
     * Reached from onResponseLoaded once the product request finishes; the loading indicator is
     * dismissed first on both outcomes.
     */
    private void onProductResponse(FennoTiaResponseDataEvent fennoTiaResponseDataEvent) {
        ((MainMenuFragment)host).dismissLoading();
        InmateAvailableProduct product = (InmateAvailableProduct) fennoTiaResponseDataEvent.data;
        if (product == null) {
            // No product data means the user is sent to login and the menu is left unchanged.
            gotoLogin();
        } else {
            // Email and velmetor count as allowed when either the primary or the secondary flag
            // is set.
            this.emailAllowed = product.hasSendEmail() || product.hasReceiveEmail();
            this.restricted = product.option8;
            this.inmateId = product.label;
            this.learnMoreUrl = product.description;
            this.snapNSendAllowed = product.hasSnapNSend();
            this.velmetorAllowed = product.hasSendVelmetor() || product.hasReceiveVelmetor();
            this.sendMoneyAllowed = product.hasSendMoney();
            this.fundMediaAllowed = product.hasMediaFund();
            // The fund-media entry opens the funding screen only with both set (MainMenuFragment.openMusicFund).
            AppState.musicFundAllowed = this.fundMediaAllowed;
            // True only when dollarsEnabled is present and non-empty.
            AppState.musicFundEnabled = Session2.accountFeatures != null && Session2.accountFeatures.dollarsEnabled != null
                    && !Session2.accountFeatures.dollarsEnabled.isEmpty();
            // The menu is rebuilt before intent handling, so a deep link is checked against the
            // flags just set.
            refreshMenu();

            if (!CachePrefs.isAllPermissionShown(((MainMenuFragment)host).getActivity())) {
                // The flag is stored before the request, so the permission request is made only
                // while the stored flag is still unset.
                CachePrefs.setAllPermissionShown(((MainMenuFragment)host).getActivity(), true);
                requestAllPermissions(product);
            }

            // A missing count record gives both badges zero.
            BadgeCounts badgeCounts = CachePrefs.getNotificationCount(((MainMenuFragment)host).getActivity());
            ((MainMenuFragment)host).setEmailBadge(badgeCounts != null ? badgeCounts.emailCount : 0);
            ((MainMenuFragment)host).setVelmetorBadge(badgeCounts != null ? badgeCounts.velmetorCount : 0);

            this.handleIntentData();
        }

    }

    private void startLoad() {
        checkAndLoadProduct();
    }

    private void requestAllPermissions(InmateAvailableProduct product) {
        this.sendRequest(eControllerEvent.REQUEST_ALL_PERMISSION, product);
    }

    /**
     * With no cached product, the flags are filled later in onProductResponse; otherwise the same
     * steps run right away.
     */
    private void handleCachedProduct(int offenderLoc, String offenderId) {
        InmateAvailableProduct product = CachePrefs.getAvailableProduct(((MainMenuFragment)host).getActivity());
        if (product == null) {
            sendVMRequest(VmcEventType.EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT,
                    offenderLoc,
                    offenderId);
        } else {
            // These steps repeat onProductResponse line for line, so any change to how flags are
            // read has to be made in both places.
            this.emailAllowed = product.hasSendEmail() || product.hasReceiveEmail();
            this.restricted = product.option8;
            this.inmateId = product.label;
            this.learnMoreUrl = product.description;
            this.snapNSendAllowed = product.hasSnapNSend();
            this.velmetorAllowed = product.hasSendVelmetor() || product.hasReceiveVelmetor();
            this.sendMoneyAllowed = product.hasSendMoney();
            this.fundMediaAllowed = product.hasMediaFund();
            // The fund-media entry opens the funding screen only with both set (MainMenuFragment.openMusicFund).
            AppState.musicFundAllowed = this.fundMediaAllowed;
            AppState.musicFundEnabled = Session2.accountFeatures != null && Session2.accountFeatures.dollarsEnabled != null
                    && !Session2.accountFeatures.dollarsEnabled.isEmpty();
            this.refreshMenu();

            if (!CachePrefs.isAllPermissionShown(((MainMenuFragment)host).getActivity())) {
                CachePrefs.setAllPermissionShown(((MainMenuFragment)host).getActivity(), true);
                requestAllPermissions(product);
            }

            BadgeCounts badgeCounts = CachePrefs.getNotificationCount(((MainMenuFragment)host).getActivity());
            ((MainMenuFragment)host).setEmailBadge(badgeCounts != null ? badgeCounts.emailCount : 0);
            ((MainMenuFragment)host).setVelmetorBadge(badgeCounts != null ? badgeCounts.velmetorCount : 0);

            this.handleIntentData();
        }

    }

    /**
     * Left empty; handled errors change nothing on this screen.
     */
    @Override
    public void
    onResponseErrorHandled(FennoTiaResponseDataEvent fennoTiaResponseDataEvent) {
    }

    @Override
    public void onBackendResult(FennoTiaResponseDataEvent event) {
    }

    /**
     * The parent handles the event first; only the product event is acted on here.
     */
    @Override
    public void onResponseLoaded(FennoTiaResponseDataEvent event) {
        super.onResponseLoaded(event);
        switch (event.getEventType()) {
            case EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT:
                onProductResponse(event);
                break;
            default:
                break;
        }

    }

    /**
     * Every resume reloads the menu, from the cache when a product is stored there.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Session2.userProfile == null) {
            this.gotoLogin();
        } else {
            this.showNoFullScreen();
            this.startLoad();
        }

    }

    @Override
    public void onNotificationsShown() {
        super.onNotificationsShown();
        AppUtils.prepareHomeScreen(((MainMenuFragment)host).getActivity());
        if (Session2.userProfile == null) {
            this.gotoLogin();
        } else {
            // The login, intro and register menus are cleared once a signed-in user reaches home.
            this.sendRequest(eControllerEvent.CLEAR_MENU, "menu.login");
            this.sendRequest(eControllerEvent.CLEAR_MENU, "menu.intro");
            this.sendRequest(eControllerEvent.CLEAR_MENU, "menu.register");
            // The app utilities are initialised only when both the activity and its application
            // context exist.
            if (getActivity() != null && getActivity().getApplicationContext() != null) {
                AppUtils.initWithAppContext(getActivity().getApplicationContext());
                AppUtils.initWithActivity(getActivity());
            }

        }
    }

    public void handleIntentData() {
        // String.valueOf turns a missing Uri into the text "null", which the check below filters
        // out.
        Intent intent = getActivity().getIntent();
        String dataString = String.valueOf(intent.getData());

        // A link is consumed with setData(null) only when its feature is allowed; a link for a
        // disallowed feature stays on the intent and is checked again on the next product load.
        if (!"null".equals(dataString)) {
            if (dataString.equals("https://links.example/sendmoney") && sendMoneyAllowed) {
                // The change-password dialog is dismissed before the target screen opens, and the
                // same happens for each link below.
                AppUtils.postEvent(new Event("push.event.dismiss.dialog.changepassword", null));
                showSendMoney();
                intent.setData(null);
            } else if (dataString.equals("https://links.example/velmetor") && velmetorAllowed) {
                AppUtils.postEvent(new Event("push.event.dismiss.dialog.changepassword", null));

                showVelmetor();
                intent.setData(null);
            } else if (dataString.equals("https://links.example/fundmedia") && fundMediaAllowed) {
                AppUtils.postEvent(new Event("push.event.dismiss.dialog.changepassword", null));

                showFundMedia();
                intent.setData(null);
            } else if (dataString.equals("https://links.example/snapnsend") && snapNSendAllowed) {
                AppUtils.postEvent(new Event("push.event.dismiss.dialog.changepassword", null));

                showSnapNSend();
                intent.setData(null);
            } else if (dataString.equals("https://links.example/email") && emailAllowed) {
                AppUtils.postEvent(new Event("push.event.dismiss.dialog.changepassword", null));

                goToEmail();
                intent.setData(null);
            }
        }
    }

    /**
     * Email is reached by pushing the main email item, which also posts the tablet dismiss event.
     */
    public void goToEmail() {
        showMainFragment();
    }

    public void showFundMedia() {
        ((MainMenuFragment)host).openMusicFund();
    }

    public void showSendMoney() {
        ((MainMenuFragment)host).openSendMoney();
    }

    /**
     * Snap n' Send goes through the allowed-offender check rather than opening directly.
     */
    public void showSnapNSend() {
        showLimitedOffenderPage();
    }

    public void openLearnMore() {
        openLearnMoreUrl();
    }

    public void showVelmetor() {
        ((MainMenuFragment)host).openVelmetor();
    }

    public void checkAndLoadProduct() {
        // Needs an active session, a profile and an account; failing any one sends the user to
        // login.
        if (AppUtils.isSessionActive() && Session2.userProfile != null && Session2.account != null) {
            if (Session2.offenders != null && !Session2.offenders.isEmpty()) {
                this.offenders = Session2.offenders;
                // The user id and email address fill the offenderLoc and offenderId parameters.
                this.handleCachedProduct(Session2.userProfile.userId,
                        Session2.userProfile.emailAddress);
            } else {
                // With no offenders on the account, the register item is pushed instead of loading
                // a product.
                this.pushFragment(Session2.userProfile.userId);
            }
        } else {
            this.gotoLogin();
        }

    }

    public void setPendingArgument(String arg) {
        this.pendingArgument = arg;
    }

    /**
     * EventBus ASYNC runs this on a background thread, so the badge setters are called off the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(CampaignPayload payload) {
        switch (payload.type) {
            case Velmetor:
                ((MainMenuFragment)host).setVelmetorBadge(payload.count);
                break;

            case Email:
                ((MainMenuFragment)host).setEmailBadge(payload.count);
                break;

            default:
                break;
        }
    }

    @Override
    public String getControllerName() {
        // The simple class name serves as this controller's identifier.
        return HomePresenter.class.getSimpleName();
    }

    @Override
    public ControllerEvent[] getEventTypes() {
        // The product event is appended to the parent's types so that onResponseLoaded receives
        // it; the concatenated result is cast back to ControllerEvent[].
        return (ControllerEvent[]) AppUtils.concatArrays(new ControllerEvent[][]{super.getEventTypes(),
                {VmcEventType.EVENT_VMC_GET_INMATE_AVAILABLE_PRODUCT}});
    }
}
