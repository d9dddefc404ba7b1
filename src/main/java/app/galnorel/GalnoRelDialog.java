/*
 * A non-cancelable purchase dialog where the user picks an offender, then a player offered at that
 * offender's facility, then a payment card, before handing off to a confirmation dialog. Choosing
 * an offender runs VerifyAjp5PlayerTask, and requestCallback fills the tablet spinner from the
 * returned facility players. A non-empty player list triggers CitizenPaymentMethodTask, which
 * fills the payment spinner. The selection state lives in selectedOffender, inmatePlayer and
 * facilityPlayer, and submitPayment reads all three. The Builder setters must run before show(),
 * because onCreate and initView read what they store; show() also reloads the card-on-file setting
 * every time it runs.
 */
package app.galnorel;

import sendmoney.dialog.SendMoneyDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.adapter.OffenderSpinnerAdapter;
import app.binding.GalnoRelDialogBinding;
import app.config.BaseDialog;
import app.config.Event;
import bus.BusProvider;
import service.ServiceError;
import cache.CachePrefs;
import app.inmate.payment.UserProfile;
import app.inmate.tasks.VerifyAjp5PlayerTask;
import app.garmebex.ChannelType;
import app.model.WsResult;
import app.task.RecordFetchTask;
import app.task2.CitizenPaymentMethodTask;
import app.task2.ResultListener;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;
import ui.StyledSpinnerAdapter;

import com.brisk.jpay.R;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.renlatro.jpaymobileapp.base.ActionbarActivity;
import com.renlatro.jpaymobileapp.base.JBaseMVCVMActivity;
import com.renlatro.jpaymobileapp.common.ui.ContactPickerDialog;
import com.renlatro.jpaymobileapp.common.ui.PaymentMethodScreen;
import com.renlatro.jpaymobileapp.common.ui.PaymentSpinner;
import com.renlatro.jpaymobileapp.events.UpdatedCreditCardsEvent;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayFacilityAvailablePlayer;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayInmateAvailablePlayer;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ksoap2.serialization.SoapObject;

/**
 * The three interfaces are the dialog's outside hooks: onDone dismisses after a purchase,
 * onProviderSelected opens the payment-method screen, and update reacts to app-wide events while
 * the dialog is started.
 */
public class GalnoRelDialog
        extends BaseDialog
        implements PurchaseCallback,
        PaymentSpinner.ProviderSelectionListener,
        Observer {

    /**
     * Inflated in onCreate, so every view access in this class depends on onCreate having already
     * run.
     */
    private GalnoRelDialogBinding binding;
    /**
     * Popup list attached to the offender spinner; cancel, dismiss and update close it along with
     * this dialog.
     */
    private ContactPickerDialog playerDialog;

    /**
     * Set only through the Builder and never copied here; both offender-selection paths index into
     * this list.
     */
    private List<LimitedOffender> offenders;
    /**
     * Must be non-null for submitPayment to proceed; its agencyId is also the facility id used
     * when cards are reloaded on focus.
     */
    private LimitedOffender selectedOffender;

    /**
     * Either preset by the Builder or replaced by the verify task's result; its
     * facilityAvailablePlayers backs tablet spinner rows 1..n.
     */
    private JPayInmateAvailablePlayer inmatePlayer;
    /**
     * The chosen tablet row; null means no player is chosen, and submitPayment then asks for one.
     */
    private JPayFacilityAvailablePlayer facilityPlayer;

    /**
     * Set by initView whenever offenders exist, then consumed by the next offender-selection
     * callback, which reuses the preset inmatePlayer instead of clearing it and calling the
     * server.
     */
    private boolean reloadPending = false;
    /**
     * Becomes true only through the Cancel button; dismissals from onDone or update leave it
     * false, and isCancelRequested reports this to callers.
     */
    private boolean cancelRequested = false;
    /**
     * Read once in onCreate to show the fingerprint failure message.
     */
    private boolean fingerPrintFailed;
    /**
     * Created lazily on the info button and set back to null when it is dismissed, so the next
     * click builds a new one.
     */
    private TermsDialog pickerDialog;
    /**
     * Built once and then only re-shown; its button keeps the closeThisDialog value from the call
     * that created it.
     */
    private AlertDialog connectionDialog;

    /**
     * Raised by the card-refresh event and consumed in onWindowFocusChanged, which reloads the
     * billing providers; a successful billing load lowers it again.
     */
    private boolean cardsUpdated = false;
    /**
     * Filled from the server in loadCardOnFileSettings; while true, the cached card is added to
     * the loaded card list.
     */
    private boolean cardOnFileEnabled;

    /**
     * Creates the dialog at once and forwards each setter to it; build returns that same instance,
     * so building twice gives the same dialog.
     */
    public static class Builder {
        private GalnoRelDialog dialog;

        public Builder(Context context) {
            dialog = new GalnoRelDialog(context);
            // Back presses and outside touches do not close the dialog; it closes only through its
            // own buttons, callbacks or events.
            dialog.setCancelable(false);
        }

        public GalnoRelDialog build() {
            return dialog;
        }

        public Builder setOffenders(List<LimitedOffender> offenders) {
            dialog.setOffenders(offenders);
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener l) {
            dialog.setOnDismissListener(l);
            return this;
        }

        public Builder setFingerPrintFailed(boolean fingerPrintFailed) {
            dialog.setFingerPrintFailed(fingerPrintFailed);
            return this;
        }

        public Builder setInmatePlayer(JPayInmateAvailablePlayer inmatePlayer) {
            dialog.setInmatePlayer(inmatePlayer);
            return this;
        }
    }

    /**
     * Private, so instances come only from the Builder.
     */
    private GalnoRelDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    /**
     * Runs in onCreate after initView and setContentView, so the click and selection listeners are
     * attached only after the initial spinner setup.
     */
    private void bindListeners() {

        binding.btnCancel.setOnClickListener(this::onCancelClick);
        binding.btnOk.setOnClickListener(this::onPayClick);
        binding.btnInfo.setOnClickListener(this::onPickerClick);

        binding.inmateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {

                // Hides any indefinite unavailability snackbar left by the previous choice.
                dismissSnackbarAsync();

                // A pending reload is consumed once: the tablet rows are rebuilt from the preset
                // inmatePlayer with no network call, and the previous selection is kept.
                if (reloadPending) {
                    reloadPending = false;
                    if (inmatePlayer != null)
                        loadFacilityPlayers(inmatePlayer.facilityAvailablePlayers,
                                inmatePlayer.facilityId);
                    return;
                }

                // Clearing first means that choosing the placeholder row 0 leaves no offender, so
                // submitPayment will ask for one.
                selectedOffender = null;
                inmatePlayer = null;

                if (position == 0) return;

                try {
                    // Spinner row n maps to offenders[n - 1], after the placeholder row. An
                    // IndexOutOfBoundsException is only logged, and the state cleared above stays
                    // cleared.
                    selectedOffender = offenders.get(position - 1);
                    // A null entry in the list gives error code 4 and leaves the selection
                    // cleared.
                    if (selectedOffender == null) {
                        showError(
                                getContext(),
                                GalnoRelDialog.class.getSimpleName(),
                                getContext().getString(R.string.generic_ws_err),
                                "",
                                getContext().getString(R.string.generic_ws_err_code_buy_tablet4)
                        );
                        return;
                    }

                    // Order matters: price fields go back to sample values, the tablet spinner is
                    // reduced to its placeholder (a null list loads no billing), and then the
                    // verify task starts, whose callback refills the spinner.
                    clearFacilityPlayer();
                    loadFacilityPlayers(null, -1);
                    loadInmatePlayer(selectedOffender);

                } catch (IndexOutOfBoundsException e) {
                    Logger.logException(e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        binding.tabletSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {

                // Nothing is done while there is no player list, for example while the tablet
                // spinner holds only its placeholder row.
                if (inmatePlayer == null || inmatePlayer.facilityAvailablePlayers == null || inmatePlayer.facilityAvailablePlayers.size() == 0)
                    return;

                // Row 0 is the "select player" placeholder, so choosing it drops the current
                // player and restores the sample amounts.
                if (position <= 0) {
                    clearFacilityPlayer();
                    return;
                }

                try {
                    // Row n maps to list index n - 1. Any failure here, including the cast, is
                    // logged and reported with error code 5.
                    facilityPlayer = (JPayFacilityAvailablePlayer) inmatePlayer.facilityAvailablePlayers.get(position - 1);

                    if (binding.amountText != null)
                        binding.amountText.setText(String.format(Locale.US, "$%7.2f", facilityPlayer.playerPrice));

                    if (binding.taxText != null)
                        binding.taxText.setText(String.format(Locale.US, "$%7.2f", facilityPlayer.salesTax));

                    if (binding.totalText != null)
                        binding.totalText.setText(String.format(Locale.US, "$%7.2f", facilityPlayer.totalAmount));

                } catch (Exception e) {
                    Logger.logException(e);
                    showError(
                            getContext(),
                            GalnoRelDialog.class.getSimpleName(),
                            getContext().getString(R.string.generic_ws_err),
                            "",
                            getContext().getString(R.string.generic_ws_err_code_buy_tablet5)
                    );
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Writes the same sample string into amount, tax and total; it returns without change when
     * there is no activity or any of the three views is missing.
     */
    private void showSampleMoneyValues() {

        if (findActivity(getContext()) == null || binding.amountText == null || binding.taxText == null || binding.totalText == null)
            return;

        binding.amountText.setText(findActivity(getContext()).getString(R.string.buy_tablet_sample_money_value));
        binding.taxText.setText(findActivity(getContext()).getString(R.string.buy_tablet_sample_money_value));
        binding.totalText.setText(findActivity(getContext()).getString(R.string.buy_tablet_sample_money_value));
    }

    private void onCancelClick(View v) {
        // The flag is set before dismiss so that the dismiss listener can already read it.
        cancelRequested = true;
        dismiss();
    }

    private void onPayClick(View v) {
        submitPayment();
    }

    /**
     * Dropping the reference makes onPickerClick build a new TermsDialog next time.
     */
    private void onPickerDismissed(DialogInterface dialog) {
        pickerDialog = null;
    }

    private void onPickerClick(View v) {
        if (pickerDialog == null)
            pickerDialog = new TermsDialog(findActivity(getContext()));

        // The dismiss listener is set again on every click, including when an existing dialog is
        // reused.
        pickerDialog.setOnDismissListener(this::onPickerDismissed);
        pickerDialog.show();
    }

    /**
     * Called from the ContactPickerDialog with a position into the popup list; unlike the spinner
     * listener, this position has no placeholder offset.
     */
    private void onInmateSelected(
            ArrayList<LimitedOffender> inmates,
            AdapterView<?> container,
            View resource,
            int position,
            long id
    ) {
        if (findActivity(getContext()) == null || binding.paymentSpinner == null)
            return;

        dismissSnackbarAsync();

        // The payment spinner is locked and reset before anything else, so cards loaded for an
        // earlier offender cannot be chosen until a new billing load enables it again.
        binding.paymentSpinner.setEnabled(false);
        binding.paymentSpinner.setSelection(0);

        if (reloadPending) {
            reloadPending = false;
            if (inmatePlayer != null)
                loadFacilityPlayers(inmatePlayer.facilityAvailablePlayers, inmatePlayer.facilityId);
            return;
        }

        selectedOffender = null;
        inmatePlayer = null;
        try {
            // offenders and the inmates copy built in initView hold the same elements in the same
            // order, so one position indexes both.
            selectedOffender = offenders.get(position);
            if (selectedOffender == null) {
                showError(
                        getContext(),
                        GalnoRelDialog.class.getSimpleName(),
                        getContext().getString(R.string.generic_ws_err),
                        "",
                        getContext().getString(R.string.generic_ws_err_code_buy_tablet12)
                );
                return;
            }

            clearFacilityPlayer();
            loadFacilityPlayers(null, -1);
            loadInmatePlayer(selectedOffender);

        } catch (IndexOutOfBoundsException e) {
            Logger.logException(e);
        }

        // Mirrors the popup choice into the spinner's display; a null entry clears the spinner
        // instead.
        LimitedOffender inmate = inmates.get(position);
        if (inmate == null) {
            try {
                binding.inmateSpinner.clearSelection();
            } catch (Exception ex) {
                Logger.logException(ex);
            }
            return;
        }

        try {
            binding.inmateSpinner.setSelection(inmate);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * The spinner adapter starts with an empty list. Offenders reach the user through the
     * ContactPickerDialog that is attached to the spinner at the end.
     */
    private void setupInmateSpinner(ArrayList<LimitedOffender> inmates) {

        if (binding.inmateSpinner == null || findActivity(getContext()) == null)
            return;

        ArrayAdapter<LimitedOffender> adapter = new OffenderSpinnerAdapter(
                findActivity(getContext()),
                R.layout.spinner_text_dialog,
                new ArrayList<>()
        );

        adapter.setDropDownViewResource(R.layout.spinner_row);

        try {
            binding.inmateSpinner.setProxyAdapter(adapter);
        } catch (Exception ex) {
            Logger.logException(ex);
        }

        // A blank LimitedOffender with inmateUniqueId -1 is given to the spinner as its empty
        // item.
        LimitedOffender selectInmate = new LimitedOffender();
        selectInmate.inmateUniqueId = -1;
        try {
            binding.inmateSpinner.setEmptyItem(selectInmate);
        } catch (Exception ex) {
            Logger.logException(ex);
        }

        // The callback captures this inmates list, so popup positions are resolved against the
        // same copy that was shown.
        playerDialog = new ContactPickerDialog(
                findActivity(getContext()),
                inmates,
                (container, resource, position, id) ->
                        onInmateSelected(inmates, container, resource, position, id)
        );

        binding.inmateSpinner.setPopUpDialog(playerDialog);
    }

    private void onConnectionDialogClick(
            boolean closeThisDialog,
            DialogInterface dialog,
            int which
    ) {
        // true cancels this whole dialog, and the cancel override also closes its child dialogs;
        // false closes only the alert.
        if (closeThisDialog) {
            cancel();
        } else {
            connectionDialog.cancel();
        }
    }

    public void showConnectionError(boolean closeThisDialog) {

        // Because the dialog is built only once, a later call with a different flag still uses the
        // first listener. Example: a card-settings failure shows it with true, so a later billing
        // timeout's OK button also closes the purchase dialog.
        if (connectionDialog == null) {

            connectionDialog = new AlertDialog.Builder(getContext())
                    .setMessage(getContext().getString(R.string.lost_internet_connection_message))
                    .setCancelable(false)
                    .setPositiveButton(
                            android.R.string.yes,
                            (dialog, which) ->
                                    onConnectionDialogClick(closeThisDialog, dialog, which)
                    )
                    .show();

        } else {
            if (!connectionDialog.isShowing())
                connectionDialog.show();
        }
    }

    /**
     * Fetches the cards usable for this facility; -1 is the "no facility" value sent by the empty
     * loadFacilityPlayers calls, and it skips the request.
     */
    private void loadBillingProviders(int inmateId, int facilityUniqueId) {

        if (facilityUniqueId == -1) return;

        showLoading();
        new CitizenPaymentMethodTask(
                new ResultListener() {

                    @Override
                    public void onSuccess(Object in) {
                        // Lowering the flag here stops onWindowFocusChanged from repeating the
                        // reload.
                        cardsUpdated = false;

                        hideLoading();
                        // The payload is read as [0] = billing provider type and [1] = card list.
                        Object[] payload = (Object[]) in;
                        List cards = (List) payload[1];
                        WS_Enums.eBillingProviderType billingProviderType =
                                (WS_Enums.eBillingProviderType) payload[0];

                        // The cached card is added only when the server allows card on file; it is
                        // appended to the returned list itself.
                        if (cardOnFileEnabled && CachePrefs.getCachedCard(getContext()) != null)
                            cards.add(CachePrefs.getCachedCard(getContext()));

                        if (binding.paymentSpinner != null) {
                            binding.paymentSpinner.refresh(billingProviderType, cards);
                            binding.paymentSpinner.setEnabled(true);
                        }

                        // When a cached card exists, it is preselected on the UI thread after the
                        // spinner has been refreshed.
                        if (CachePrefs.getCachedCard(getContext()) != null) {
                            try {
                                AppUtils.runOnUiThread(
                                        () -> selectDefaultCard()
                                );
                            } catch (Exception e) {
                                Logger.logException(e);
                                showError(getContext(), GalnoRelDialog.class.getSimpleName(), getContext().getString(R.string.generic_ws_err), e.getMessage(), getContext().getString(R.string.generic_ws_err_code_buy_tablet9));
                            }
                        }
                    }

                    // The + 1 skips the spinner's row 0, which the reset paths below select as the
                    // "no card" state; for example, card index 2 becomes row 3.
                    private void selectDefaultCard() {
                        binding.paymentSpinner.setSelection(
                                AppUtils.findCardIndex(
                                        binding.paymentSpinner.getCards(),
                                        CachePrefs.getCachedCard(getContext()).cardId
                                ) + 1,
                                true
                        );
                    }

                    @Override
                    public void onServerMessage(WsResult m) {
                        hideLoading();
                        // A non-blank server message is shown as it is; otherwise a generic error
                        // with code 10 is shown. Either way the spinner is then locked.
                        if (AppUtils.isNotBlank(m.errorMessage))
                            showMessage(m.errorMessage);
                        else
                            showError(getContext(), SendMoneyDialog.class.getSimpleName(), getContext().getString(R.string.generic_ws_err), m.errorMessage, getContext().getString(R.string.generic_ws_err_code_buy_tablet10));

                        if (binding.paymentSpinner != null) {
                            binding.paymentSpinner.setEnabled(false);
                            binding.paymentSpinner.setSelection(0);
                        }
                    }

                    @Override
                    public void onError(ServiceError e) {
                        hideLoading();
                        // A network or timeout failure shows the connection alert and clears the
                        // offender, so the user has to choose again; other failures show code 11.
                        if (e.type == ServiceError.ErrorType.NO_NETWORK_ERROR
                                || e.type == ServiceError.ErrorType.TIMEOUT_ERROR) {
                            showConnectionError(false);
                            try {
                                binding.inmateSpinner.clearSelection();
                            } catch (Exception ex) {
                                Logger.logException(ex);
                            }
                        } else {
                            showError(getContext(), GalnoRelDialog.class.getSimpleName(), getContext().getString(R.string.generic_ws_err), e.message, getContext().getString(R.string.generic_ws_err_code_buy_tablet11));
                        }

                        if (binding.paymentSpinner != null) {
                            binding.paymentSpinner.setEnabled(false);
                            binding.paymentSpinner.setSelection(0);
                        }
                    }
                },
                getContext()
        ).execute(
                inmateId,
                facilityUniqueId,
                ChannelType.GalraDorPlayers.toString()
        );
    }

    /**
     * Builds a fresh adapter each time: row 0 is the placeholder, followed by the player
     * descriptions in list order, which keeps row n matched to players[n - 1] in the tablet
     * listener.
     */
    private void loadFacilityPlayers(ArrayList<JPayFacilityAvailablePlayer> players,
                                     int facilityId) {
        boolean hasPlayers = false;

        StyledSpinnerAdapter adapter = new StyledSpinnerAdapter(
                getContext(),
                R.layout.spinner_text_dialog
        );

        adapter.setDropDownViewResource(R.layout.spinner_row);
        adapter.add(getContext().getString(R.string.select_player));

        if (players != null) {
            for (JPayFacilityAvailablePlayer player : players) {
                adapter.add(player.playerDescription);
                // Becomes true only when the list has at least one entry; a null or empty list
                // therefore skips the billing load.
                if (!hasPlayers)
                    hasPlayers = true;
            }
        }

        binding.tabletSpinner.setAdapter(adapter);

        // With at least one player, row 1 is selected so that the first player is preselected.
        // With only the placeholder, the count is 1 and nothing is selected.
        if (adapter.getCount() > 1)
            binding.tabletSpinner.setSelection(1);

        if (hasPlayers) {
            // The user id for the billing request comes from the session; with no profile, a
            // session error is shown and no cards are loaded.
            UserProfile userProfile = Session2.userProfile;
            if (userProfile == null) {
                AppUtils.showSessionError(getContext());
                return;
            }

            loadBillingProviders(userProfile.userId, facilityId);
        }
    }

    /**
     * The loading overlay stays up until one of requestCallback's three branches hides it. The
     * request sends the offender id, agencyId and permloc.
     */
    private void loadInmatePlayer(LimitedOffender inmate) {

        showLoading();

        new VerifyAjp5PlayerTask(
                requestCallback,
                getContext()
        )
                .execute(inmate.getOffenderId(),
                        inmate.agencyId,
                        inmate.permloc
                );
    }

    /**
     * One shared listener for every verify request; each of its branches hides the loading overlay
     * first.
     */
    private ResultListener requestCallback = new ResultListener() {

        @Override
        public void onSuccess(Object in) {

            hideLoading();

            // A null result gives a generic error with code 6 and leaves inmatePlayer as the null
            // set by the selection handler.
            if (in == null) {
                showError(
                        getContext(),
                        GalnoRelDialog.class.getSimpleName(),
                        getContext().getString(R.string.generic_ws_err),
                        "",
                        getContext().getString(R.string.generic_ws_err_code_buy_tablet6)
                );
                return;
            }

            inmatePlayer = (JPayInmateAvailablePlayer) in;
            // An unavailable player clears the tablet list and shows an indefinite snackbar, which
            // stays until the next offender selection dismisses it.
            if (!inmatePlayer.availableToPurchase) {

                String errMsg;

                // Message choice: a blank server text is formatted with the returned names; the
                // exact text "Inmate account is null" is formatted with the selected offender's
                // names; any other text is shown as it is.
                if (AppUtils.isNullOrEmpty(inmatePlayer.errorMessage) || !AppUtils.isNotBlank(inmatePlayer.errorMessage)) {
                    errMsg = String.format(
                            getContext().getString(R.string.buy_tablet_not_available_error),
                            inmatePlayer.inmateFirstName + " " + inmatePlayer.inmateLastName);
                } else if (inmatePlayer.errorMessage.equals("Inmate account is null") && selectedOffender != null) {

                    errMsg = String.format(
                            getContext().getString(R.string.buy_tablet_not_available_error),
                            selectedOffender.firstName + " " + selectedOffender.lastName);
                } else {
                    errMsg = inmatePlayer.errorMessage;
                }
                clearFacilityPlayer();
                loadFacilityPlayers(null, -1);
                showSnackbar(errMsg, BaseTransientBottomBar.LENGTH_INDEFINITE);
                return;
            }

            // On success, the tablet rows are filled and the returned facilityId is passed on to
            // the billing load.
            loadFacilityPlayers(inmatePlayer.facilityAvailablePlayers,
                    inmatePlayer.facilityId);
        }

        @Override
        public void onServerMessage(WsResult m) {
            // Any server message resets the price fields and the tablet list before it is shown,
            // so no player from the earlier offender stays selectable.
            hideLoading();
            clearFacilityPlayer();
            loadFacilityPlayers(null, -1);

            if (AppUtils.isNotBlank(m.errorMessage))
                showSnackbar(m.errorMessage, BaseTransientBottomBar.LENGTH_INDEFINITE);
            else
                showError(
                        getContext(),
                        GalnoRelDialog.class.getSimpleName(),
                        getContext().getString(R.string.generic_ws_err),
                        m.errorMessage,
                        getContext().getString(R.string.generic_ws_err_code_buy_tablet7)
                );
        }

        @Override
        public void onError(ServiceError e) {
            hideLoading();

            clearFacilityPlayer();
            loadFacilityPlayers(null, -1);

            // e may be null here, and then the else branch runs with an empty message.
            if (e != null
                    && (e.type == ServiceError.ErrorType.NO_NETWORK_ERROR
                    || e.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
                showConnectionError(false);
                try {
                    binding.inmateSpinner.clearSelection();
                } catch (Exception ex) {
                    Logger.logException(ex);
                }
            } else {
                showError(
                        getContext(),
                        GalnoRelDialog.class.getSimpleName(),
                        getContext().getString(R.string.generic_ws_err),
                        e != null ? e.message : "",
                        getContext().getString(R.string.generic_ws_err_code_buy_tablet8)
                );
            }
        }
    };

    /**
     * Keeps the caller's list reference; initView copies it into a separate list for the popup.
     */
    private void setOffenders(List<LimitedOffender> offenders) {
        this.offenders = offenders;
    }

    private void setFingerPrintFailed(boolean fingerPrintFailed) {
        // Only true is stored, so a later false call leaves an earlier true in place.
        if (fingerPrintFailed) {
            this.fingerPrintFailed = fingerPrintFailed;
        }
    }

    private void setInmatePlayer(JPayInmateAvailablePlayer player) {
        inmatePlayer = player;
    }

    private void initView(View layout) {

        // The inherited container field is pointed at the coordinator layout with id
        // snackbar_layout.
        container = (CoordinatorLayout) layout.findViewById(R.id.snackbar_layout);
        // With no offenders, a message is shown and the method returns early, so the tablet
        // adapter and payment spinner setup below are skipped.
        if (offenders == null || offenders.size() == 0) {
            showMessage(String.format(
                    getContext().getString(R.string.buy_tablet_not_available_error),
                    getContext().getString(R.string.non_of_your_contacts)));
            return;
        }

        ArrayList<LimitedOffender> inmates = new ArrayList<>();
        inmates.addAll(offenders);

        populateInmates(inmates);

        if (inmates.size() > 0) {
            int selectedInmateIndex = -1;
            // set the default selection base on the offender if possible.
            reloadPending = true;

            // A preset player is matched to an offender only when offender id, agencyId and
            // facilityId, and permloc all agree; the first match becomes selectedOffender.
            if (inmatePlayer != null) {
                selectedInmateIndex = -1;
                int position = 0;
                for (LimitedOffender inmate : inmates) {
                    if (inmate.getOffenderId().equals(inmatePlayer.inmateId)
                            && inmate.agencyId == inmatePlayer.facilityId
                            && inmatePlayer.inmatePermLoc.equals(inmate.permloc)) {
                        selectedOffender = inmate;
                        selectedInmateIndex = position;
                        break;
                    }

                    position++;
                }
            } else
                selectedInmateIndex = -1;

            if (selectedInmateIndex != -1) {

                // Indexing offenders with a position found in inmates is sound because inmates is
                // an in-order copy of offenders.
                LimitedOffender inmate = offenders.get(selectedInmateIndex);

                if (inmate == null) {
                    try {
                        binding.inmateSpinner.clearSelection();
                    } catch (Exception ex) {
                        Logger.logException(ex);
                    }
                    return;
                }

                try {
                    binding.inmateSpinner.setSelection(inmate);
                } catch (Exception ex) {
                    Logger.logException(ex);
                }
            }
        }

        // The tablet spinner starts with only its placeholder; loadFacilityPlayers replaces this
        // adapter once players are known.
        StyledSpinnerAdapter adapter = new StyledSpinnerAdapter(getContext(), R.layout.spinner_text_dialog);
        adapter.setDropDownViewResource(R.layout.spinner_row);
        adapter.add(getContext().getString(R.string.select_player));
        binding.tabletSpinner.setAdapter(adapter);

        // This dialog is registered as the payment spinner's provider listener, which routes
        // provider choices to onProviderSelected.
        binding.paymentSpinner.setup(
                R.layout.spinner_text_dialog,
                R.layout.spinner_row,
                this,
                null
        );
    }

    public void populateInmates(ArrayList<LimitedOffender> models) {
        // Setup is posted to the UI thread, so the spinner adapter and popup may be attached only
        // after this method returns.
        AppUtils.runOnUiThread(
                () -> setupInmateSpinner(models)
        );
    }

    private void showLoading() {
        // The overlay is drawn by the host activity; an activity that is neither of the two base
        // types shows no overlay.
        Activity activity = findActivity(getContext());

        if (activity == null) return;

        if (activity instanceof JBaseMVCVMActivity) {
            ((JBaseMVCVMActivity) activity).showDialog(
                    "",
                    getContext().getString(R.string.loading),
                    true
            );
        } else if (activity instanceof ActionbarActivity) {
            ((ActionbarActivity) activity).showLoading(
                    "",
                    getContext().getString(R.string.loading),
                    true
            );
        }
    }

    private void hideLoading() {
        Activity activity = findActivity(getContext());

        if (activity == null) return;

        if (activity instanceof JBaseMVCVMActivity) {
            ((JBaseMVCVMActivity) activity).dismissDialogAsync();
        } else if (activity instanceof ActionbarActivity) {
            ((ActionbarActivity) activity).hideProgressDialog();
        }
    }

    /**
     * The field is cleared at once, but the sample values are written later on the UI thread.
     */
    private void clearFacilityPlayer() {
        facilityPlayer = null;
        AppUtils.runOnUiThread(
                () -> showSampleMoneyValues()
        );
    }

    /**
     * Checks run in a fixed order, and the first failure shows its message and stops: offender and
     * player record, availability, chosen player, chosen card.
     */
    private void submitPayment() {
        if (findActivity(getContext()) == null)
            return;

        if (inmatePlayer == null || selectedOffender == null) {
            showMessage(getContext().getString(R.string.select_inmate));
            return;
        }

        // This also covers a preset inmatePlayer given through the Builder, which reached this
        // point without passing through requestCallback's availability check.
        if (!inmatePlayer.availableToPurchase) {
            showMessage(
                    String.format(
                            getContext().getString(R.string.buy_tablet_not_available_error),
                            selectedOffender.firstName + " " + selectedOffender.lastName
                    )
            );
            return;
        }

        if (facilityPlayer == null) {
            showMessage(getContext().getString(R.string.select_player));
            return;
        }

        if (binding.paymentSpinner.getSelectedCard() == null) {
            showMessage(getContext().getString(R.string.enter_visa_or_master_card));
            return;
        }

        // Four session values are saved to the application context before the confirmation dialog
        // opens.
        AppUtils.storeTransactionContext(findActivity(getContext()).getApplicationContext(),
                Session2.cachedValue1,
                Session2.cachedValue2,
                Session2.cachedValue3,
                Session2.cachedValue4
        );

        //confirm purchase now.

        PlayerPurchaseDialog dialog = new PlayerPurchaseDialog(
                findActivity(getContext()),
                this,
                inmatePlayer,
                selectedOffender,
                facilityPlayer,
                binding.paymentSpinner.getSelectedCard()
        );

        // hide() rather than dismiss() keeps this dialog and its selections alive;
        // PlayerPurchaseDialog receives this as its callback and later reaches onDone.
        dialog.show();
        hide();
    }

    public boolean isCancelRequested() {
        return cancelRequested;
    }

    /**
     * Opens the payment-method screen with request code 9999, passing facility, product, provider
     * type and this class's name as extras. The payment spinner is then reset to row 0 so that the
     * provider row is not left selected.
     */
    @Override
    public void onProviderSelected(WS_Enums.eBillingProviderType billingProviderType) {
        Activity activity = findActivity(getContext());
        if (activity == null || inmatePlayer == null)
            return;

        Intent i = new Intent(findActivity(getContext()), PaymentMethodScreen.class);
        i.putExtra("payment.screen.extra.facility.id", inmatePlayer.facilityId);
        i.putExtra("payment.screen.extra.product", ChannelType.GalraDorPlayers.toString());
        i.putExtra("payment.screen.extra.billing.provider.type", billingProviderType.toString());
        i.putExtra("payment.screen.extra.previous", GalnoRelDialog.class.getSimpleName());

        activity.startActivityForResult(
                i,
                9999
        );

        binding.paymentSpinner.setSelection(0);
    }

    @Override
    public void onDone() {
        dismiss();
    }

    @Override
    public void cancel() {

        if (playerDialog != null)
            playerDialog.dismiss();
        if (pickerDialog != null)
            pickerDialog.dismiss();

        // Dialog.cancel() goes on to call dismiss(), so the override below also runs and clears
        // the card cache.
        super.cancel();
    }

    @Override
    public void dismiss() {

        if (playerDialog != null)
            playerDialog.dismiss();

        if (pickerDialog != null)
            pickerDialog.dismiss();

        // Every dismissal clears the new and cached cards and sets the saved-card flag to true.
        CachePrefs.saveNewCard(getContext(), null);
        CachePrefs.saveCachedCard(getContext(), null);
        CachePrefs.setSavedCard(getContext(), true);
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The binding must exist before initView, which reads binding views; listeners are
        // attached only after the content is set.
        binding = GalnoRelDialogBinding.inflate(getLayoutInflater());

        ScrollView layout = binding.getRoot();
        initView(layout);
        setContentView(layout);
        bindListeners();

        // The registration check stops a repeated onCreate from registering twice, and the
        // fingerprint message appears only when registration happens.
        if (!BusProvider.getInstance().getBus().isRegistered(this)) {
            BusProvider.getInstance().getBus().register(this);

            if (fingerPrintFailed) {
                showMessage(
                        getContext().getString(
                                R.string.finger_print_transaction_fail
                        )
                );
            }
        }
    }

    /**
     * Runs on a background thread, so it only raises cardsUpdated; the UI reload waits for
     * onWindowFocusChanged. No session profile means no flag.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onCreditCardsRefreshedEvent(UpdatedCreditCardsEvent event) {
        if (event != null && event.isSuccess) {
            if (Session2.userProfile != null) {
                cardsUpdated = true;
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregistering on detach pairs with the registration in onCreate.
        if (BusProvider.getInstance().getBus().isRegistered(this))
            BusProvider.getInstance().getBus().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The dialog observes the app EventBus only between onStart and onStop, so update does not
        // fire while it is hidden or stopped.
        app.config.EventBus.getInstance().addObserver(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        app.config.EventBus.getInstance().deleteObserver(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Reloads only when focus returns with cardsUpdated raised, for example after returning
        // from the payment-method screen.
        if (!hasFocus || !cardsUpdated) return;

        UserProfile userProfile = Session2.userProfile;
        if (userProfile != null) {
            // The selected offender's agencyId serves as the facility id. With no offender the
            // flag is dropped; with no profile it is kept for the next focus change.
            if (selectedOffender != null)
                loadBillingProviders(userProfile.userId, selectedOffender.agencyId);
            else
                cardsUpdated = false;
        }
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, before the settings request starts; every
        // later show requests the settings again.
        super.show();
        loadCardOnFileSettings();
    }

    //Load if card on file is enabled or not for jpaydollars.
    private void loadCardOnFileSettings() {

        // The overlay is hidden in every branch of the listener below.
        showLoading();
        new RecordFetchTask(new ResultListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object in) {

                // The result is read as a Vector whose element 1 is a SoapObject; missing
                // properties leave cardOnFileEnabled at its previous value, false by default.
                SoapObject resultObject = (SoapObject) ((Vector<Object>) in).get(1);
                if (resultObject.hasProperty("CardOnFileSettings")) {

                    SoapObject cardOnFileSetting = (SoapObject) resultObject.getProperty("CardOnFileSettings");

                    if (cardOnFileSetting.hasProperty("CardOnFileEnabled")) {
                        // Boolean.parseBoolean returns true only for "true" in any case; every
                        // other text gives false.
                        cardOnFileEnabled = Boolean.parseBoolean(cardOnFileSetting.getProperty("CardOnFileEnabled").toString());
                    }
                }
                hideLoading();
            }

            @Override
            public void onServerMessage(WsResult m) {
                hideLoading();
                showMessage(m.errorMessage);
                Logger.logError(GalnoRelDialog.class.getSimpleName(), m.errorMessage);
            }

            @Override
            public void onError(ServiceError e) {

                hideLoading();

                if (e != null && (e.type == ServiceError.ErrorType.NO_NETWORK_ERROR || e.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
                    // Passing true means the alert's button cancels this whole dialog. The alert
                    // is created once, so this choice also holds for later connection errors.
                    showConnectionError(true);
                } else {
                    // A null error falls back to the generic error text, which is then both shown
                    // and logged.
                    String message = e != null ? e.message : getContext().getString(R.string.generic_ws_err);
                    showMessage(message);
                    Logger.logError(GalnoRelDialog.class.getSimpleName(), message);
                }
            }
        }, getContext()).execute("JPayDollars");
    }

    @Override
    public void update(Observable o, Object arg) {

        // The argument is cast to Event without a check, so this observer expects only Event
        // objects.
        Event event = (Event) arg;
        Activity ownerActivity = getOwnerActivity();

        // Dismissal happens only for the named event while the dialog is showing and its owner
        // activity exists and is not finishing.
        if ("push.event.dismiss.dialog.tablet".equals(event.name)
                && isShowing()
                && ownerActivity != null
                && !ownerActivity.isFinishing()) {
            dismiss();

            if (playerDialog != null ) {
                playerDialog.dismiss();
            }
        }
    }
}
