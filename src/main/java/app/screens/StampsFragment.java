/*
 * Runs the stamps screen: it shows the stamp balance, lets the user pick an inmate contact from a
 * popup spinner, buy or transfer stamps, and open the per-facility balance list. Loading work goes
 * to InmateContactPresenter (the controller), which calls back into the public show and set
 * methods here. Each dialog sits in a field, is built lazily, is reused, and is nulled by its
 * dismiss listener, so the next show builds a fresh one. Every resume runs resetSelections, which
 * clears the presenter's selection, puts a placeholder into the spinner, reloads the offender list
 * and rebuilds the picker popup. Purchase results come back through TransferCallback.
 */
package app.screens;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.Lifecycle;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.common.ui.BuyStampsDialog;
import com.renlatro.jpaymobileapp.common.ui.ContactPickerDialog;
import com.renlatro.jpaymobileapp.common.ui.PopupSpinner;
import com.renlatro.jpaymobileapp.login.InmateListDialog;
import com.renlatro.jpaymobileapp.login.InmateSearchDialog;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import app.ui.InmateSpinnerAdapter;
import ui.MessageDialog;
import app.ui.TransferStampsDialog;

import app.presenter.InmateContactPresenter;

import app.mail.OffenderSelectListener;

import cache.CachePrefs;

import app.util.AppState;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import app.dialogs.LearnMoreDialog;

import java.util.ArrayList;
import java.util.List;

public class StampsFragment
extends EmailBaseFragment<InmateContactPresenter> {

    private static final String TAG = "h0";
    private LinearLayout         buyStampsLayout;
    private LinearLayout         transferLayout;
    /**
     * Built by showResultDialog and set back to null by dismissResultDialog, so each result dialog
     * carries the stamp count it was created with.
     */
    private BuyStampsDialog      buyStampsDialog;
    private TextView             stampBalanceText;
    /**
     * Built once and never cleared, so later calls reuse it with the isPopupInitialized value
     * captured on the first call.
     */
    private AlertDialog          connectionDialog;
    /**
     * Shared by the "Stamps Needed" prompt and the "Contact Added" message, so each show resets
     * the text and listeners; the boolean and listener passed to the constructor stay those of
     * whichever call built it first.
     */
    private MessageDialog        messageDialog;
    /**
     * Rebuilt whenever the presenter's offender list differs from the list it was built with.
     */
    private ContactPickerDialog  inmatePopup;
    private PopupSpinner         inmateSpinner;
    private InmateSearchDialog   loginDialog;
    private InmateListDialog     reloginDialog;
    private LearnMoreDialog      learnMoreDialog;
    private TransferStampsDialog transferDialog;

    @Override
    protected InmateContactPresenter createController() { return new InmateContactPresenter(); }

    /**
     * Installs an empty adapter, then selects a placeholder offender so no real contact shows as
     * selected; each step catches and logs its own failure, so a failed adapter swap still lets
     * the selection run.
     */
    private void initInmateSpinner() {
        // Populate the GUI with the default data
        InmateSpinnerAdapter spinnerAdapter = new InmateSpinnerAdapter(getActivity(),
                R.layout.spinner_item2,
                new ArrayList<>());
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item2);

        try {
            inmateSpinner.setProxyAdapter(spinnerAdapter);
        } catch (Exception e) {
            Logger.logException(e);
        }

        // An inmateUniqueId of -1 marks the placeholder, not a real offender.
        LimitedOffender dummy = new LimitedOffender();
        dummy.inmateUniqueId = -1;

        try {
            inmateSpinner.setSelection(dummy);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Drops a popup whose contact list is stale, then builds one from the presenter's current list
     * if none is left.
     */
    private void setupInmatePopup() {
        if (inmatePopup != null &&
                inmatePopup.isContactListChanged(controller.getOffenderList())) {
            inmatePopup = null;
        }

        if (inmatePopup == null) {
            inmatePopup = new ContactPickerDialog(getActivity(), controller.getOffenderList(), (parent, view, position, id) ->
                    StampsFragment.this.onInmateSelected(parent, view, position, id));
        }
        // Reattached on every call because the popup may be reused; onPopupDismissed clears the
        // field, so the next setup builds a fresh dialog.
        inmatePopup.setOnDismissListener(dialog ->
                StampsFragment.this.onPopupDismissed(dialog));
        inmateSpinner.setPopUpDialog(inmatePopup);
    }

    /**
     * Checks the current visibility first, so only a real change touches the view.
     */
    private void setTransferLayoutVisible(boolean visible) {
        if (visible) {
            if (transferLayout.getVisibility() == View.GONE) {
                transferLayout.setVisibility(View.VISIBLE);
            }
        } else if (transferLayout.getVisibility() == View.VISIBLE) {
            transferLayout.setVisibility(View.GONE);
        }
    }

    private void onInmateSelected(AdapterView<?> parent, View view, int position, long id) {
        if (getActivity() == null) {
            return;
        }

        // The last list position opens the inmate search dialog instead of selecting anyone; with
        // three entries, position 2 calls showLogin while positions 0 and 1 select offenders.
        if (controller.getOffenderList() != null &&
                position == controller.getOffenderList().size() - 1) {
            showLogin();
        } else {
            // Clears the selection before the presenter handles the position and reloads balances,
            // then restores the presenter's last offender if it has one.
            controller.setSelectedOffender(null);
            controller.onOffenderSelected(position);
            controller.loadStampBalances();

            if (controller.getLastOffender() != null) {
                controller.setSelectedOffender(controller.getLastOffender());
            }
        }
    }

    private void onPopupDismissed(DialogInterface dialog) {
        inmatePopup = null;
    }

    private void onHomeClicked(View view) {
        AppUtils.hideKeyboard(view);
        controller.goToMainMenu();
    }

    private void onEmailClicked(View view) {
        enableSelectionNavigation();
        // Opens the base class spinner with selection navigation enabled.
        spinner.performClick();
    }

    private void onSettingsClicked(View view) {
        if (getActivity() != null) {
            ((JPayMainActivity) getActivity()).toggleSettingsFragment();
        }
    }

    private void onBuyStampsClicked(View view) {
        controller.onFingerprintClick();
    }

    private void onStampBalanceClicked(View view) {
        // Needs both a loaded balance and at least one per-facility entry; otherwise the tap does
        // nothing.
        if (AppState.stampBalance != null && AppState.stampBalanceList.size() > 0) {
            // The balance screen lists the per-facility balances of the last load.
            AppState.results = new ArrayList(AppState.stampBalanceList);
            navigateToFolder(ScreenId.StampsBalance);
        }
    }

    private void onTransferClicked(View view) {
        controller.onTransferClick();
    }

    private void onLoginDismissed(DialogInterface dialog) {
        loginDialog = null;
    }

    private void onBuyStampsConfirmed(int stampCount, boolean isOkPressed) {
        // Only OK marks the purchase confirmed and schedules the result dialog; cancel only
        // dismisses.
        if (isOkPressed) {
            AppState.buyStampsConfirmed = true;
            showResultDialogLater(stampCount);
        }
    }

    private void onBuyStampsDismissed(DialogInterface dialog) {
        messageDialog = null;
    }

    /**
     * Called after the "Contact Added" message closes; clearing both dialogs and resetting
     * selections reloads the contact list, so the new contact appears.
     */
    private void onContactDismissed(DialogInterface dialog) {
        loginDialog  = null;
        inmatePopup = null;
        resetSelections();
    }

    private void onConnectionRetry(boolean isPopupInitialized, DialogInterface dialog, int which) {
        // When the popup was initialized, the base class reset runs; otherwise the dialog is just
        // cancelled.
        if (isPopupInitialized) {
            resetDialogAndRefresh();
        } else {
            connectionDialog.cancel();
        }
    }

    private void onTransferDismissed(DialogInterface dialog) {
        if (transferDialog != null) {
            transferDialog.dismiss();
            transferDialog = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.activity_email_stamps, container, false);

        transferLayout = view.findViewById(R.id.linearLayoutStampTransfer);
        // The transfer section stays hidden until setTransferVisible(true) is called.
        transferLayout.setVisibility(View.GONE);
        buyStampsLayout = view.findViewById(R.id.linearLayoutBuyStamps);
        RelativeLayout balanceLayout = view.findViewById(R.id.LayoutStampsBalance);
        inmateSpinner = view.findViewById(R.id.spinnerInmate);
        stampBalanceText  = view.findViewById(R.id.textViewStampBalance);

        buyStampsLayout.setOnClickListener(v     -> StampsFragment.this.onBuyStampsClicked(v));
        balanceLayout.setOnClickListener(v       -> StampsFragment.this.onStampBalanceClicked(v));
        transferLayout.setOnClickListener(v      -> StampsFragment.this.onTransferClicked(v));

        setupSpinner(view);
        bindCoordinatorLayout(view);

        // From Android 15 (VANILLA_ICE_CREAM) on, the main activity is switched to fullscreen.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ((JPayMainActivity) getActivity()).setFullscreen();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Dismisses each dialog still showing and drops its reference so it does not outlive the
        // view; a dialog that is not showing keeps its reference.
        if (buyStampsDialog != null && buyStampsDialog.isShowing()) {
            buyStampsDialog.dismiss();
            buyStampsDialog = null;
        }

        if (transferDialog != null && transferDialog.isShowing()) {
            transferDialog.dismiss();
            transferDialog = null;
        }

        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
            messageDialog = null;
        }

        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
            loginDialog = null;
        }

        if (inmatePopup != null && inmatePopup.isShowing()) {
            inmatePopup.dismiss();
            inmatePopup = null;
        }

        if (reloginDialog != null && reloginDialog.isShowing()) {
            reloginDialog.dismiss();
            reloginDialog = null;
        }

        // Clears the cached new card and sets the saved-card flag, the same cache update
        // TransferCallback makes after a purchase result.
        CachePrefs.saveNewCard(getActivity(), null);
        CachePrefs.setSavedCard(getActivity(), true);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the contact list and spinner are rebuilt each
        // time.
        resetSelections();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Returns false so no menu item is consumed here; the screen's actions are on the custom
        // action bar view built in onCreateMenu.
        return false;
    }

    @Override
    public ScreenId getCurrentFolder() {
        return ScreenId.Stamps;
    }

    public void showLogin() {
        // Skips when the activity is gone or not resumed, since a dialog can't be shown then.
        if (getActivity() == null || !((JPayMainActivity) getActivity()).isResumed()) {
            return;
        }

        // The search dialog is reused; its listener opens the inmate list dialog, which gets the
        // same listener and sends its result to the presenter.
        if (loginDialog == null) {
            // Setup the login dialog
            loginDialog = new InmateSearchDialog(
                    getActivity(),
                    "userEmail",
                    "userPassword",
                    null,
                    new InmateSearchDialog.InmateSearchListener() {
                        @Override
                        public void onCancelled() {
                        }

                        @Override
                        public void displayInmateList() {
                            if (getActivity() == null || !((JPayMainActivity) getActivity()).isResumed()) {
                                return;
                            }

                            if (reloginDialog == null) {
                                reloginDialog = new InmateListDialog(
                                        getActivity(),
                                        "userEmail",
                                        "userPassword",
                                        this,
                                        (soapObject, errorMessage) ->
                                                controller.onInmateListListener(soapObject, errorMessage));
                            }

                            // Nulling the field on dismiss makes the next displayInmateList build
                            // a new list dialog.
                            reloginDialog.setOnDismissListener(dialog -> {
                                reloginDialog = null;
                            });
                            reloginDialog.show();
                        }
                    });
        }

        loginDialog.setOnDismissListener(dialog ->
                StampsFragment.this.onLoginDismissed(dialog));
        loginDialog.show();
    }

    private void showResultDialog(int stampCount) {
        if (getActivity() == null) {
            return;
        }

        // If the dialog is showing, dismiss first
        dismissResultDialog();

        if (buyStampsDialog == null) {
            buyStampsDialog = new BuyStampsDialog(getActivity(), stampCount, new TransferCallback(this));
        }

        buyStampsDialog.show();
    }

    public void showResultDialogLater(int stampCount) {
        // Deferred through runWhenReady instead of showing at once.
        AppUtils.runWhenReady(() ->
                StampsFragment.this.showResultDialog(stampCount));
    }

    public void showBuyStampsDialog(int stampCount) {
        if (getActivity() == null) {
            return;
        }

        if (messageDialog == null) {
            messageDialog = new MessageDialog(
                    getActivity(),
                    "Stamps Needed",
                    "You don't have enough stamps to " +
                        "transfer. Do you want to buy stamps now?", false,null);
        }

        // The text is set again because the shared instance may have been built by
        // showContactAdded.
        messageDialog.setMessage("Stamps Needed", "You don't have enough stamps to " +
                "transfer. Do you want to buy stamps now?");
        // OK passes the same stampCount to onBuyStampsConfirmed, which then shows the result
        // dialog.
        messageDialog.setListener(isOkPressed ->
                StampsFragment.this.onBuyStampsConfirmed(stampCount, isOkPressed));
        messageDialog.setOnDismissListener(dialog ->
                StampsFragment.this.onBuyStampsDismissed(dialog));
        messageDialog.show();
    }

    public void dismissInmatePopup() {
        // The cast assumes the popup is the ContactPickerDialog installed by setupInmatePopup; its
        // contact list is refreshed and the dialog stays open.
        ContactPickerDialog popupDialog = (ContactPickerDialog) inmateSpinner.getPopUpDialog();
        popupDialog.refreshContacts();
    }

    public void resetSelections() {
        // Order matters: the selection is cleared and the placeholder set first, then the list
        // loads, and setupInmatePopup compares against the presenter's list as it stands at that
        // moment.
        controller.setSelectedOffender(null);
        controller.setLastOffender(null);
        initInmateSpinner();
        controller.loadOffenderList();
        setupInmatePopup();
    }

    /**
     * Sets the same placeholder selection as initInmateSpinner but keeps the current adapter.
     */
    public void resetInmateSelection() {
        // Force a reset of the spinner selection
        LimitedOffender dummy = new LimitedOffender();
        dummy.inmateUniqueId = -1;

        try {
            inmateSpinner.setSelection(dummy);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void selectInmate(LimitedOffender offender) {
        try {
            inmateSpinner.setSelection(offender);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void showContactAdded() {
        // Builds the name from the session's selected inmate; first name "Ann" and last name "Lee"
        // give "Ann Lee" followed by the success string.
        String inmateName = Session2                   .selectedInmate
                .      getProperty(        "sFirstName")  .toString() + " " +
            Session2  .selectedInmate
                .      getProperty(        "sLastName")   .toString();
        String dialogMsg  = inmateName + " " +
                getString(R.string.add_inmate_success);

        if (messageDialog == null) {
            messageDialog = new MessageDialog(
                    getActivity(),
                    "Contact Added",
                    dialogMsg,
                    true,
                    this);
        }

        messageDialog.setMessage("Contact Added", dialogMsg);
        // Closing the message resets selections through onContactDismissed, so the added contact
        // is loaded.
        messageDialog.setOnDismissListener(dialog -> {
            StampsFragment.this.onContactDismissed(dialog);
        });
        messageDialog.show();
    }

    public void showConnectionLostDialog(boolean isPopupInitialized) {
        // Not cancelable, so only the positive button closes it; later calls reshow the same
        // dialog if it is hidden.
        if (connectionDialog == null) {
            connectionDialog = new AlertDialog.Builder(getContext())
                    .setMessage(getContext().getString(R.string.lost_internet_connection_message))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                        StampsFragment.this.onConnectionRetry(isPopupInitialized, dialog, which);
                    })
                    .show();
        } else if (!connectionDialog.isShowing()) {
            connectionDialog.show();
        }
    }

    public void showProductUnavailable(LimitedOffender offender) {
        // Appends the offender's names in upper case; first name "Ann" and last name "Lee" give
        // the message string followed by " ANN LEE".
        String errorMessage = getString(R.string.error_msg_product_not_available) + " " +
                offender.firstName.toUpperCase() + " " + offender.lastName.toUpperCase();
        showMessage(errorMessage);
    }

    public void showPermissionError() {
        String errorMessage = getString(R.string.permission_needed_error_message_for_buying_stamp);
        showMessage(errorMessage);
    }

    public void showTransferDialog(LimitedOffender selectedOffender) {
        if (getActivity() == null) {
            return;
        }

        // Reused across calls, so an existing dialog keeps the offender it was built with.
        if (transferDialog == null) {
            transferDialog = new TransferStampsDialog(getActivity(), selectedOffender, new OffenderSelectListener() {
                @Override
                public void onNameEntered(String name) {
                    if (getActivity() == null) {
                        return;
                    }

                    // Listener callbacks may arrive off the UI thread, so the message is posted to
                    // it.
                    getActivity().runOnUiThread(() ->
                            showUiMessage(name));
                }

                @Override
                public void onOffenderSelected(int stampCount, LimitedOffender offender) {
                    // The pending-load flag is set and balances reload even if the activity is
                    // already gone; only the toast and the log depend on it.
                    InmateContactPresenter.isPendingLoad = true;
                    controller.loadStampBalances();

                    if (getActivity() == null) {
                        return;
                    }

                    getActivity().runOnUiThread(() -> showTransferSuccess());
                    Logger.logInfo(TAG, "Transfered " + stampCount + " to " +
                            offender.firstName + " " + offender.lastName);
                }

                private void showTransferSuccess() {
                    ((JPayMainActivity) getActivity()).showToastAsync("Transfering stamps successful");
                }

                private void showUiMessage(String msg) {
                    showMessage(msg);
                }
            });
        }

        transferDialog.setOnDismissListener(dialog ->
                StampsFragment.this.onTransferDismissed(dialog));
        transferDialog.show();
    }

    public void openVideoClient(String appNotification, String appNotificationUrl) {
        // With video enabled and no URL set, the video client's store listing opens through the
        // market scheme, falling back to the web listing when no app handles that scheme.
        if (AppState.videoClientEnabled) {
            if (AppUtils.isNullOrEmpty(AppState.videoClientUrl)) {
                try {
                    getActivity().startActivity(
                            new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.securus.videoclient")));
                } catch (ActivityNotFoundException e) {
                    getActivity().startActivity(
                            new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.securus.videoclient")));
                }
            } else {
                // A configured URL is tried in one fixed browser package first; if that is
                // missing, the package is cleared so any handler can open it, and other failures
                // are ignored.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppState.videoClientUrl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage("com.android.chrome");

                try {
                    getActivity().startActivity(intent);
                } catch (ActivityNotFoundException exception) {
                    intent.setPackage(null);
                    getActivity().startActivity(intent);
                } catch (Exception ignored) {}
            }
        } else if (!AppUtils.isNullOrEmpty(appNotification)) {
            String learnMoreContent = getResources().getString(R.string.unity_learn_more_short);
            // Display the learn more text
            learnMoreDialog = new LearnMoreDialog(getActivity(), appNotification, appNotificationUrl, learnMoreContent);
            learnMoreDialog.show();
        }
    }

    public void openVideoClientFor(LimitedOffender offender) {
        openVideoClient(offender.appNotification, offender.appNotificationUrl);
    }

    public void setStampBalance(int balance) {
        stampBalanceText.setText(String.valueOf(balance));
    }

    public void setTransferVisible(boolean isVisible) {
        // Posted to the view's queue, so it may be called from any thread and takes effect on the
        // UI thread.
        transferLayout.post(() ->
                StampsFragment.this.setTransferLayoutVisible(isVisible));
    }

    public void hideTransferSection() {
        // Hides at once and also queues a hide; the queued call then finds GONE and changes
        // nothing. The spinner is disabled so no contact can be picked.
        setTransferVisible(false);
        transferLayout.setVisibility(View.GONE);
        buyStampsLayout.setVisibility(View.GONE);
        inmateSpinner.setEnabled(false);
    }

    public void dismissResultDialog() {
        if (buyStampsDialog != null) {
            if (buyStampsDialog.isShowing()) {
                buyStampsDialog.dismiss();
            }

            // Nulled even when not showing, so the next showResultDialog builds a new dialog.
            buyStampsDialog = null;
        }
    }

    @Override
    public Bundle getExtras() {
        Bundle returnBundle = new Bundle();
        // Always reports false for this key.
        returnBundle.putBoolean(
                "extra,bundle.fragment.is.current.fragment.existed",
                false);
        return returnBundle;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            // Tying the provider to the view lifecycle at RESUMED adds the menu while the view is
            // resumed and removes it when the view is destroyed.
            getActivity().addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        }
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater inflater) {
        if (getActivity() == null) {
            return;
        }

        // The action bar gets a custom view in place of menu items; it is set only when an action
        // bar exists, but the listeners are bound on it either way.
        RelativeLayout relativeLayout = (RelativeLayout) getActivity()
                .getLayoutInflater()
                .inflate(R.layout.mailbox_actionbar_menu, null);
        ActionBar actionBar = ((JPayMainActivity) getActivity()).getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(relativeLayout);
        }

        relativeLayout.findViewById(R.id.menu_home)
                .      setOnClickListener(v -> StampsFragment.this.onHomeClicked(v));
        relativeLayout.findViewById(R.id.menu_email)
                .      setOnClickListener(v -> StampsFragment.this.onEmailClicked(v));

        if (Session2.accountFeatures != null) {
            List enabledFeatures = Session2.accountFeatures.mailEnabled;
            List unityFeatures   = Session2.accountFeatures.unityEnabled;

            // The email button hides only when account features are loaded and either mail
            // features are missing or email is disabled; with no account features it stays
            // visible.
            if (enabledFeatures == null || AppState.emailDisabled) {
                relativeLayout.findViewById(R.id.menu_email).setVisibility(View.GONE);
            }
        }

        relativeLayout.findViewById(R.id.menu_setting)
                .      setOnClickListener(v ->  StampsFragment.this.onSettingsClicked(v));
        // INVISIBLE keeps the search button's space in the layout, while the email button above
        // uses GONE.
        relativeLayout.findViewById(R.id.menu_search_email)
                .      setVisibility(View.INVISIBLE);
        bindMenuView(relativeLayout);
    }

}
