/*
 * Turns menu listener callbacks into navigation for a subclass that supplies the title. Each
 * action either sends a controller request such as PUSH_FRAGMENT, CLEAR_MENU or FINISH_ACTIVITY,
 * or calls the host directly, so the host must implement MenuEntryProvider. The snap entry is
 * chosen by matching Session2's allowed ids against the offenders' unique ids, and the title
 * decides whether that check runs or a title-specific pick entry opens.
 */
package app.presenter;

import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import listeners.MenuActionListener;
import app.screens.MenuEntryProvider;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import java.util.List;

public abstract class OffenderMenuScreen extends BaseController implements MenuActionListener {

    protected abstract String getTitle();

    @Override
    public void onSkip() {
        showAccount();
        finishActivity();
    }

    protected void showHome() {
        sendRequest(eControllerEvent.PUSH_FRAGMENT, ((MenuEntryProvider) host).inboxMenuEntry());
    }

    /**
     * Clears the menu named menu.mainmenu before pushing the main menu entry, in that order.
     */
    public void showMainMenu() {
        sendRequest(eControllerEvent.CLEAR_MENU, "menu.mainmenu");
        sendRequest(eControllerEvent.PUSH_FRAGMENT, ((MenuEntryProvider) host).mainMenuEntry());
    }

    protected void showSettings() {
        ((MenuEntryProvider)host).openMusicFundAccount();
    }

    protected void showHelp() {
        ((MenuEntryProvider)host).openSendMoney();
    }

    // Opens the send screen if any limited offender's id is in the id list, else the unavailable screen
    protected void showSnapMenuEntry() {

        // Session2.account must be set before this runs.
        java.util.List<String> allowedIds = Session2.account.allowedInmateIds;
        List<LimitedOffender> limitedOffenders = Session2.offenders;

        // A null or empty id list shows the unavailable entry without looking at the offenders.
        if(allowedIds == null || allowedIds.size() == 0) {
            sendRequest(eControllerEvent.PUSH_FRAGMENT, ((MenuEntryProvider) host).snapUnavailableMenuEntry());
            return;
        }


        // The first match wins and returns; null offenders are skipped. For example, allowed id
        // "1042" parses to 1042 and matches an offender whose inmateUniqueId is 1042.
        for(LimitedOffender offender : limitedOffenders) {
            for(String allowedId : allowedIds) {
                if(offender != null) {
                    try {
                        if(Integer.parseInt(allowedId) == offender.inmateUniqueId) {
                            sendRequest(eControllerEvent.PUSH_FRAGMENT, ((MenuEntryProvider) host).snapSendMenuEntry());
                            return;
                        }
                    } catch(NumberFormatException ex) {
                        Logger.logException(ex);
                    }
                }
            }
        }

        // Reached when nothing matches, including when the offender list is empty.
        sendRequest(eControllerEvent.PUSH_FRAGMENT, ((MenuEntryProvider) host).snapUnavailableMenuEntry());
    }

    /**
     * An empty title falls back to the availability check above.
     */
    protected void showFragmentForTitle(String title) {
        if(AppUtils.isEmpty(title)) {
            showSnapMenuEntry();
        } else {
            sendRequest(eControllerEvent.PUSH_FRAGMENT, ((MenuEntryProvider) host).snapPickMenuEntry(title));
        }
    }

    protected void showAccount() {
        ((MenuEntryProvider)host).openVelmetor();
    }

    protected void requestEmailPermission() {
        sendRequest(eControllerEvent.REQUEST_EMAIL_PERMISSION);
    }

    protected void requestSnsPermission() {
        sendRequest(eControllerEvent.REQUEST_SNS_PERMISSION);
    }

    protected void finishActivity() {
        sendRequest(eControllerEvent.FINISH_ACTIVITY);
    }

    /**
     * Reads the email address, memo and user id from Session2.userProfile, so a profile must be
     * set; the last argument is null.
     */
    @Override
    public void onShowMainMenu() {
        sendRequest(eControllerEvent.PUSH_FRAGMENT,
        ((MenuEntryProvider) host).registerMenuEntry(Session2.userProfile.emailAddress, Session2.userProfile.memo, Session2.userProfile.userId, null));
    }

    @Override
    public void onClose() {
        showHelp();
        finishActivity();
    }

    @Override
    public void onEmailClick() {
        requestEmailPermission();
        showHome();
    }

    /**
     * A non-empty title opens its pick entry and an empty one the main menu, so the availability
     * check is not reached from here.
     */
    @Override
    public void onTitleChanged() {
        if(!AppUtils.isEmpty(getTitle())) {
            showFragmentForTitle(getTitle());
        } else {
            showMainMenu();
        }
    }

    /**
     * Unlike onTitleChanged, an empty title here leads to the availability check.
     */
    @Override
    public void onSnsClick() {

        requestSnsPermission();
        showFragmentForTitle(getTitle());
    }

    @Override
    public void onCancelClick() {
        showSettings();
        finishActivity();
    }
}
