/*
 * Shows a confirmation dialog for buying a player device for an inmate with a chosen credit card,
 * and runs that purchase. show() first fetches card-on-file settings, which fill termsOfServiceId
 * and cardOnFileEnabled. Pressing OK logs analytics and asks BillingDetailFetcher for a
 * fingerprint session id, and its callback builds the request in purchasePlayer and starts
 * PurchasePlayerTask. purchaseCallback resets the cached card preferences on every outcome, and on
 * success closes the dialog and opens FreeNoteActivity on the UI thread. Network and timeout
 * errors from the requests share one lost-connection alert, and the card, offender and player
 * fields must be set through the longer constructor before onCreate reads them.
 */
package app.galnorel;

import sendmoney.dialog.SendMoneyDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.text.HtmlCompat;

import service.ServiceError;

import com.brisk.jpay.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renlatro.jpaymobileapp.JPayApplication;
import com.renlatro.jpaymobileapp.base.ActionbarActivity;
import com.renlatro.jpaymobileapp.base.JBaseMVCVMActivity;
import com.renlatro.jpaymobileapp.models.soapobjects.GalraDorPurchaseDetails;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayFacilityAvailablePlayer;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayInmateAvailablePlayer;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedCreditCard;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;
import com.renlatro.jpaymobileapp.models.soapobjects.PurchaseGalraDorPlayerDataObject;
import com.renlatro.jpaymobileapp.models.soapobjects.PurchaseGalraDorPlayerResponse;
import com.renlatro.jpaymobileapp.sendmoney.FreeNoteActivity;

import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import app.task.BillingDetailFetcher;
import app.task.RecordFetchTask;
import app.inmate.tasks.PurchasePlayerTask;
import cache.CachePrefs;
import app.task2.ResultListener;
import app.config.BaseDialog;
import app.binding.TabletPurchaseDialogBinding;
import app.model.WsResult;
import app.garmebex.ChannelType;

import galrador.PaymentMethod;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.Vector;

/**
 * Uses findActivity, showMessage and showError, which are inherited, for finding the host activity
 * and reporting errors.
 */
public class PlayerPurchaseDialog extends BaseDialog {

    /**
     * Log tag for the transaction result lines written in purchaseCallback.
     */
    private static final String TAG = "f";
    /**
     * Package-visible so PlayerPurchaseDialogBinder.setAnalytics can assign it; trackPurchase
     * passes it to AppUtils.logPurchase.
     */
    FirebaseAnalytics analytics;
    /**
     * Created in onCreate and set to null in onStop, so views can only be reached between those
     * two calls.
     */
    private TabletPurchaseDialogBinding binding;
    private LimitedCreditCard creditCard;
    private PurchaseCallback purchaseListener;
    private JPayInmateAvailablePlayer inmatePlayer;
    private LimitedOffender offender;
    private JPayFacilityAvailablePlayer facilityPlayer;
    /**
     * Filled from the card-on-file settings reply, or set to "0" when that request fails or a
     * dismiss listener is set; it is sent as the agreement id only when the cached card matches
     * and is marked saved.
     */
    private String termsOfServiceId;
    /**
     * Created on the first lost connection and reused after that, so repeated errors reshow one
     * alert instead of stacking new ones.
     */
    private AlertDialog connectionDialog;
    /**
     * Stays false unless the settings reply holds CardOnFileEnabled that parses as true; while it
     * is false the purchase sends agreement id "0".
     */
    private boolean cardOnFileEnabled = false;

    /**
     * Receives the fingerprint session id requested in trackPurchase; only onFingerprintUid goes
     * on to the purchase, while the other paths hide the spinner and report.
     */
    private BillingDetailFetcher.Callback fingerPrintCallback = new BillingDetailFetcher.Callback() {
        @Override
        public void onFingerprintUid(String uid) {
            dismissLoading();
            purchasePlayer(uid);
        }

        @Override
        public void onFailure(String message) {
            dismissLoading();
            AppUtils.logEvent(GalnoRelDialog.class.getSimpleName() + "-" + BillingDetailFetcher.Callback.class.getSimpleName() + ".onFingerPrintError", "Message:" + message);
            // Falls back to the generic fingerprint failure text when the fetcher gives no
            // message.
            showMessage(AppUtils.isNullOrEmpty(message) ? getContext().getString(R.string.finger_print_transaction_fail) : message);
        }

        @Override
        public void onError(ServiceError error) {
            dismissLoading();
            // Only network and timeout errors are reported here; any other error just hides the
            // spinner.
            if (error != null && (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
                // false means acknowledging the alert closes only the alert and leaves the
                // purchase dialog open.
                showConnectionLostDialog(false);
            }
        }
    };
    /**
     * Handles the PurchasePlayerTask result; every branch first hides the spinner and resets the
     * card preferences, clearing the new and cached card and setting the saved flag back to true,
     * before it reports.
     */
    private ResultListener purchaseCallback = new ResultListener() {
        @Override
        public void onError(ServiceError error) {
            dismissLoading();
            dismissLoading();
            CachePrefs.saveNewCard(getContext(),null);
            CachePrefs.saveCachedCard(getContext(), null);
            CachePrefs.setSavedCard(getContext(), true);
            if (error != null && (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
                showConnectionLostDialog(false);
                return;
            }

            showError(getContext(), SendMoneyDialog.class.getSimpleName(), getContext().getString(R.string.generic_ws_err), error.message, getContext().getString(R.string.generic_ws_err_code_buy_tablet3));
        }

        @Override
        public void onServerMessage(WsResult result) {
            dismissLoading();
            dismissLoading();
            CachePrefs.saveNewCard(getContext(),null);
            CachePrefs.saveCachedCard(getContext(), null);
            CachePrefs.setSavedCard(getContext(), true);
            // A non-empty server message is shown as it is; otherwise a generic error with its own
            // buy error code is shown.
            if (AppUtils.isNotEmpty(result.errorMessage)) {
                showMessage(result.errorMessage);
            } else {
                showError(getContext(), PlayerPurchaseDialog.class.getSimpleName(), getContext().getString(R.string.generic_ws_err), result.errorMessage, getContext().getString(R.string.generic_ws_err_code_buy_tablet2));
            }
        }

        @Override
        public void onSuccess(Object data) {
            dismissLoading();
            dismissLoading();
            CachePrefs.saveNewCard(getContext(),null);
            CachePrefs.saveCachedCard(getContext(), null);
            CachePrefs.setSavedCard(getContext(), true);
            // A null result or one that is not a purchase response counts as a service error with
            // the first buy code, and the dialog stays open.
            if (data == null || !(data instanceof PurchaseGalraDorPlayerResponse)) {
                showError(getContext(), PlayerPurchaseDialog.class.getSimpleName(), getContext().getString(R.string.generic_ws_err), "", getContext().getString(R.string.generic_ws_err_code_buy_tablet1));
                return;
            }

            // The dialog closes before the branch, so both failure and success carry on in another
            // screen.
            dismiss();
            PurchaseGalraDorPlayerResponse purchasePlayerResponse = (PurchaseGalraDorPlayerResponse) data;

            // A response marked unsuccessful reopens GalnoRelDialog for the same inmate player
            // with the fingerprint-failed flag, using the session's offender list.
            if (!purchasePlayerResponse.success) {
                new GalnoRelDialog.Builder(findActivity(getContext())).setOffenders(Session2.offenders)
                        .setInmatePlayer(inmatePlayer)
                        .setFingerPrintFailed(true)
                        .build().show();
                dismissLoading();
                Logger.debug(TAG, "Transaction failed: " + purchasePlayerResponse.transferId);
            } else {
                Logger.debug(TAG, "Transaction success: " + purchasePlayerResponse.transferId);
                int transferId = purchasePlayerResponse.transferId;
                // The transfer id becomes the confirmation number that FreeNoteActivity shows.
                scheduleFreeNote(transferId);
            }
        }
    };

    /**
     * Sets only the theme; the longer constructor calls this one and then stores the purchase
     * data.
     */
    public PlayerPurchaseDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    /**
     * freeNoteListener is called once the purchase succeeds, just before FreeNoteActivity starts.
     */
    public PlayerPurchaseDialog(Context context,
                                PurchaseCallback freeNoteListener,
                                JPayInmateAvailablePlayer inmatePlayer,
                                LimitedOffender offender,
                                JPayFacilityAvailablePlayer facilityPlayer,
                                LimitedCreditCard creditCard) {
        this(context);
        this.inmatePlayer = inmatePlayer;
        this.offender = offender;
        this.facilityPlayer = facilityPlayer;
        this.creditCard = creditCard;
        this.purchaseListener = freeNoteListener;
    }

    private void onTermsLinkClicked(View view) {
        loadTerms();
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    /**
     * The spinner shown here is hidden by fingerPrintCallback, and purchasePlayer shows it again
     * for the purchase request.
     */
    private void onPurchaseClicked(View view) {
        showLoading();
        trackPurchase(inmatePlayer, facilityPlayer);
    }

    /**
     * When the context resolves to no Activity, nothing happens: the listener is not told and no
     * screen starts.
     */
    private void startFreeNote(int confirmation) {
        if (findActivity(getContext()) == null) {
            return;
        }
        dismiss();
        purchaseListener.onDone();
        Intent intent = new Intent(findActivity(getContext()), FreeNoteActivity.class);
        // The extras carry the confirmation number, the inmate's first and last name, and the
        // screen type as the ordinal of PURCHASE_PLAYER.
        intent.putExtra("extra.free.note.confirmation.number", confirmation);
        intent.putExtra("extra.free.note.purchase.player.inmate.name", inmatePlayer.inmateFirstName + " " + inmatePlayer.inmateLastName);
        intent.putExtra("extra.free.note.screen.type", FreeNoteActivity.ScreenType.PURCHASE_PLAYER.ordinal());
        getContext().startActivity(intent);
        dismiss();
    }

    /**
     * With closeSelf true the whole purchase dialog is cancelled; with false only the alert
     * closes.
     */
    private void onLostConnectionChoice(boolean closeSelf, DialogInterface dialogInterface, int which) {
        if (closeSelf) {
            cancel();
        } else {
            connectionDialog.cancel();
        }
    }

    /**
     * Goes through AppUtils.runOnUiThread so that dismissing and starting the activity happen on
     * the UI thread.
     */
    private void scheduleFreeNote(int confirmation) {
        AppUtils.runOnUiThread(() -> startFreeNote(confirmation));
    }

    /**
     * Fetches the terms for the GalraDorPlayers channel and shows their HTML in a dialog; every
     * outcome hides the spinner.
     */
    private void loadTerms() {
        new RecordFetchTask(new ResultListener() {

            @Override
            public void onError(ServiceError error) {
                dismissLoading();
                if (error != null
                        && (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR
                        || error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
                    showConnectionLostDialog(false);
                    return;
                }
                showMessage(error.message);
            }

            @Override
            public void onServerMessage(WsResult result) {
                dismissLoading();
                showMessage(result.errorMessage);
            }

            @Override
            public void onSuccess(Object result) {
                // The reply is the second element of the result vector; if ProductSettings or
                // HtmlContent is absent, html keeps its initial value.
                Vector<org.ksoap2.serialization.SoapObject> results = (Vector<org.ksoap2.serialization.SoapObject>) result;
                org.ksoap2.serialization.SoapObject reply = results.get(1);
                String html = "";
                if (reply.hasProperty("ProductSettings")) {
                    org.ksoap2.serialization.SoapObject productSettings = (org.ksoap2.serialization.SoapObject) reply.getProperty("ProductSettings");
                    if (productSettings.hasProperty("HtmlContent")) {
                        html = productSettings.getProperty("HtmlContent").toString();
                    }
                }
                AppUtils.showHtmlDialog(getContext(), getContext().getString(R.string.general_terms_conditions_title), html);
                dismissLoading();
            }
        }, getContext()).execute(ChannelType.GalraDorPlayers.toString());
    }

    /**
     * Builds the request from the fingerprint id and the chosen inmate, player and card, then
     * starts PurchasePlayerTask with purchaseCallback.
     */
    private void purchasePlayer(String uid) {
        PurchaseGalraDorPlayerDataObject purchase = new PurchaseGalraDorPlayerDataObject();

        purchase.deviceFingerprintSessionId = uid;
        purchase.facilityId = inmatePlayer.facilityId;
        purchase.mediaDeviceId = facilityPlayer.playerId;
        purchase.tranType = PaymentMethod.InternetCreditCard;
        purchase.inmateId = inmatePlayer.inmateId;
        purchase.paymentCode = "";
        // cardId is cast to int here; the card-on-file check below compares this value, as text,
        // with the cached card's id.
        purchase.paymentId = (int) creditCard.cardId;
        purchase.paymentType = PaymentMethod.InternetCreditCard.ordinal();
        purchase.userId = Session2.userProfile.userId;
        purchase.ipAddress = "";

        // Agreement id: "0" when card on file is off; null when no card is cached or the cached id
        // differs, e.g. paying with card 42 while 17 is cached; termsOfServiceId when the ids
        // match and the card is marked saved; "0" otherwise.
        if (!cardOnFileEnabled) {
            purchase.cardOnFileAgreementId = "0";
        } else if (CachePrefs.getCachedCard(getContext()) == null
                || !String.valueOf(purchase.paymentId).equals(String.valueOf(CachePrefs.getCachedCard(getContext()).cardId))) {
            purchase.cardOnFileAgreementId = null;

        } else if (CachePrefs.isSavedCard(getContext())) {
            purchase.cardOnFileAgreementId = termsOfServiceId;

        } else {
            purchase.cardOnFileAgreementId = "0";
        }

        // Amount and tax are taken from the facility player's price and sales tax fields.
        GalraDorPurchaseDetails details = new GalraDorPurchaseDetails();
        details.amount = facilityPlayer.playerPrice;
        details.tax = facilityPlayer.salesTax;

        purchase.purchaseDetails = details;

        showLoading();

        new PurchasePlayerTask(purchaseCallback, getContext()).execute(purchase);
    }

    /**
     * Fills the confirmation rows from the card, offender and facility player; amounts are
     * formatted with Locale.US so the decimal sign does not depend on the device.
     */
    private void populateConfirmation() {
        StringBuffer exp = new StringBuffer(creditCard.expDate);
        binding.TextViewPurchasedFor.setText(String.format(getContext().getString(R.string.firstNameAndLastName), offender.firstName, offender.lastName));
        binding.TextViewTabletType.setText(facilityPlayer.playerDescription);
        binding.TextViewPaymentMethod.setText(String.format(getContext().getString(R.string.paymentMethodConfirmation),
                creditCard.type.getLabel(), creditCard.last4Digits));
        // Inserts a slash after the second character of the expiry text, so "1234" shows as
        // "12/34".
        binding.TextViewExpDate.setText(exp.insert(2, "/"));
        binding.TextViewAmount.setText(String.format(Locale.US, getContext().getString(R.string.amountConfirmation), facilityPlayer.playerPrice));
        binding.TextViewTax.setText(String.format(Locale.US, getContext().getString(R.string.taxConfirmation), facilityPlayer.salesTax));
        binding.TextViewTotal.setText(String.format(Locale.US, getContext().getString(R.string.totalConfirmation), facilityPlayer.totalAmount));

        // Link movement lets taps on links inside the terms text reach their spans.
        binding.TextTermsOfUse.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows the host activity's progress dialog, choosing the call by activity type; for any other
     * activity type, or no activity, nothing is shown.
     */
    private void showLoading() {

        Activity activity = findActivity(getContext());

        if (activity == null) return;

        if (activity instanceof JBaseMVCVMActivity) {
            ((JBaseMVCVMActivity) activity).showDialog("", getContext().getString(R.string.loading), true);
        } else if (activity instanceof ActionbarActivity) {
            ((ActionbarActivity) activity).showLoading("", getContext().getString(R.string.loading), true);
        }
    }

    /**
     * Records the facility and a purchase event with the total, then requests the billing detail
     * whose fingerprint id starts purchasePlayer.
     */
    private void trackPurchase(JPayInmateAvailablePlayer inmatePlayer,
                               JPayFacilityAvailablePlayer facilityPlayer) {

        AppUtils.trackFacility(inmatePlayer.facilityId);

        AppUtils.logPurchase("Purchase Player",
                BigDecimal.valueOf(facilityPlayer.totalAmount),
                "PurchasePlayer",
                new Object[][]{
                        {"FacilityName", inmatePlayer.facilityId},
                        {"Total", facilityPlayer.totalAmount}
                },
                analytics
        );
        new BillingDetailFetcher(fingerPrintCallback, getContext())
                .fetchBillingDetail(inmatePlayer.facilityId, ChannelType.GalraDorPlayers, creditCard.billingProviderType);
    }

    /**
     * Injects dependencies, renders the terms label from HTML and makes a tap on it load the
     * terms.
     */
    private void setupViews(View container) {

        JPayApplication.getAppComponent().inject(this);

        binding.TextTermsOfUse.setText(HtmlCompat.fromHtml(getContext().getString(R.string.general_terms_and_conditions), 0));
        binding.TextTermsOfUse.setOnClickListener(this::onTermsLinkClicked);
    }

    /**
     * Fetches the card-on-file settings after each show(); a failure sets termsOfServiceId to "0"
     * and leaves cardOnFileEnabled as it was.
     */
    private void loadCardOnFile() {
        showLoading();

        new RecordFetchTask(new ResultListener() {
            @Override
            public void onError(ServiceError error) {
                termsOfServiceId = "0";
                dismissLoading();
                if (error != null
                        && (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR
                        || error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
                    // true here means that acknowledging the alert cancels the whole purchase
                    // dialog.
                    showConnectionLostDialog(true);
                    return;
                }
                showMessage(error.message);
                Logger.error(PlayerPurchaseDialog.class.getSimpleName(), error.message);
            }

            @Override
            public void onServerMessage(WsResult result) {
                termsOfServiceId = "0";
                dismissLoading();
                showMessage(result.errorMessage);
                Logger.error(PlayerPurchaseDialog.class.getSimpleName(), result.errorMessage);
            }

            @Override
            public void onSuccess(Object result) {
                Vector<org.ksoap2.serialization.SoapObject> results = (Vector<org.ksoap2.serialization.SoapObject>) result;

                // The settings are in the second element; properties that are missing leave the
                // earlier values in place.
                org.ksoap2.serialization.SoapObject reply = results.get(1);

                if (reply.hasProperty("CardOnFileSettings")) {
                    org.ksoap2.serialization.SoapObject cardOnFileSettings = (org.ksoap2.serialization.SoapObject) reply.getProperty("CardOnFileSettings");
                    if (cardOnFileSettings.hasProperty("TermsOfServiceId")) {
                        termsOfServiceId = cardOnFileSettings.getProperty("TermsOfServiceId").toString();
                    }
                    if (cardOnFileSettings.hasProperty("CardOnFileEnabled")) {
                        cardOnFileEnabled = Boolean.parseBoolean(cardOnFileSettings.getProperty("CardOnFileEnabled").toString());
                    }
                }
                dismissLoading();
            }
        }, getContext()).execute("JPayDollars");
    }

    /**
     * Mirrors showLoading: it hides the progress dialog with the call that matches the activity
     * type, and does nothing when no activity is found.
     */
    private void dismissLoading() {

        Activity activity = findActivity(getContext());

        if (activity == null)
            return;

        if (activity instanceof JBaseMVCVMActivity) {
            ((JBaseMVCVMActivity) activity).dismissDialogAsync();
        } else if (activity instanceof ActionbarActivity) {
            ((ActionbarActivity) activity).hideProgressDialog();
        }
    }

    private void bindListeners() {
        binding.buttonCancel.setOnClickListener(this::onCancelClicked);
        binding.buttonOk.setOnClickListener(this::onPurchaseClicked);
    }

    /**
     * The alert is created once and cannot be cancelled; closeOnChoice is fixed by the call that
     * creates it, so later calls only reshow it with that first behavior.
     */
    public void showConnectionLostDialog(final boolean closeOnChoice) {
        if (connectionDialog == null) {
            connectionDialog = new AlertDialog.Builder(getContext())
                    .setMessage(getContext().getString(R.string.lost_internet_connection_message))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> onLostConnectionChoice(closeOnChoice, dialog, which))
                    .show();
        } else if (!connectionDialog.isShowing()) {
            connectionDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must exist before listeners and texts are set on it, and populateConfirmation
        // reads the constructor data, so it needs the longer constructor.
        JPayApplication.getAppComponent().inject(this);
        binding = TabletPurchaseDialogBinding.inflate(getLayoutInflater());
        LinearLayout root = binding.getRoot();
        bindListeners();
        populateConfirmation();
        setupViews(root);
        setContentView(root);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The binding is released here; it is read only during onCreate, so no later callback
        // needs it.
        binding = null;
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Setting a dismiss listener also resets termsOfServiceId to "0" and does the same card
        // preference reset as purchaseCallback.
        termsOfServiceId = "0";
        CachePrefs.saveNewCard(getContext(), null);
        CachePrefs.saveCachedCard(getContext(), null);
        CachePrefs.setSavedCard(getContext(), true);
        super.setOnDismissListener(listener);
    }

    @Override
    public void show() {
        super.show();
        // Each show starts a new settings fetch once the dialog is visible.
        loadCardOnFile();
    }
}
