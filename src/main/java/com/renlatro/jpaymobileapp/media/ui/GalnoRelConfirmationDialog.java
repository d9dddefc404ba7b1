/*
 * Shows a confirmation for buying a player for an inmate, filling its text views from the
 * offender, facility player and credit card given to the constructor. Each show() first fetches
 * the JPayDollars settings to learn whether card on file is enabled and which terms-of-service id
 * to send. Confirming starts a fingerprint check, and only its success token reaches sendPurchase,
 * which builds the request and runs PurchaseTask with purchaseCallback. Every purchase outcome
 * clears the stored payment method preferences and flags a refresh. A successful reply opens
 * FreeNoteActivity with the confirmation number, while a declined one reopens GalnoRelDialog
 * marked as failed.
 */
package com.renlatro.jpaymobileapp.media.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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

import d5.JPayBaseDialog;

import d6.WebServiceErrorDialog;

import service.ServiceError;

import h6.ServiceFault;

import app.util.Session2;
import app.util.AppUtils;
import app.util.Logger;

import j6.ProductType;

import java.math.BigDecimal;
import java.util.Vector;

import o6.FingerPrintHelper;
import o6.WebServiceTask;

import r5.PaymentMethod;
import r5.PurchaseType;

import s5.PurchaseTask;

import t5.FreeNoteCallback;

import v5.PrefsUtils;

import y5.RequestCallback;

import org.ksoap2.serialization.SoapObject;

public class GalnoRelConfirmationDialog extends JPayBaseDialog {
    private static final String TAG = GalnoRelConfirmationDialog.class.getSimpleName();
    /**
     * Passed to AppUtils.logPurchaseEvent when the purchase is submitted; this file does not
     * assign it.
     */
    FirebaseAnalytics analytics;
    @BindView
    public TextView purchasedFor;
    @BindView
    public TextView tabletType;
    @BindView
    public TextView paymentMethod;
    @BindView
    public TextView expDate;
    @BindView
    public TextView amount;
    @BindView
    public TextView tax;
    @BindView
    public TextView total;
    @BindView
    public TextView termsOfUse;
    /**
     * Stays false until fetchCardOnFileSettings reads CardOnFileEnabled from the server; while
     * false, sendPurchase sends termsOfServiceId "0" whatever card is chosen.
     */
    private boolean cardOnFileEnabled = false;
    /**
     * Read from CardOnFileSettings.TermsOfServiceId; reset to "0" when the settings fetch errors
     * or faults and whenever a dismiss listener is set.
     */
    private String termsOfServiceId;
    private Unbinder unbinder;
    private LimitedOffender offender;
    private JPayFacilityAvailablePlayer facilityPlayer;
    private JPayInmateAvailablePlayer inmate;
    private LimitedCreditCard creditCard;
    private FreeNoteCallback callback;
    /**
     * Built once by showConnectionError and reused, so repeated connection errors reshow one alert
     * instead of stacking new ones.
     */
    private AlertDialog internetErrorDialog;
    /**
     * Receives the result of the fingerprint check that submitPurchase starts; each path hides the
     * loading indicator that onConfirmationClicked showed.
     */
    private FingerPrintHelper.FingerPrintCallback fingerPrintCallback = new FingerPrintHelper.FingerPrintCallback() {

        @Override
        public void onFingerPrintSuccess(String token) {
            hideLoading();
            sendPurchase(token);
        }

        @Override
        public void onFingerPrintError(String fingerPrintErrorMessage) {
            hideLoading();
            AppUtils.logEvent(GalnoRelDialog.class.getSimpleName() + "-" + FingerPrintHelper.FingerPrintCallback.class.getSimpleName() + ".onFingerPrintError", "Message:" + fingerPrintErrorMessage);
            // Falls back to the generic fingerprint-failure string when the helper reports no
            // message.
            showErrorMessage(AppUtils.isNullOrEmpty(fingerPrintErrorMessage) ? getContext().getString(R.string.finger_print_transaction_fail) : fingerPrintErrorMessage);
        }

        @Override
        public void onServiceError(ServiceError error) {
            hideLoading();
            // Only network and timeout errors get the lost-connection alert; other service errors
            // just close the loading indicator.
            if (error != null && (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
                // false makes the alert's OK button close only the alert, so the confirmation
                // dialog stays open and the user can confirm again.
                showConnectionError(false);
            }
        }
    };
    /**
     * Handles the PurchaseTask reply started by sendPurchase; all three paths reset the stored
     * payment method before showing anything.
     */
    private RequestCallback purchaseCallback = new RequestCallback() {

        @Override
        public void onError(ServiceError error) {
            hideLoading();
            hideLoading();
            // Reset the stored payment method state
            PrefsUtils.setStoredPaymentMethod(getContext(), null);
            PrefsUtils.setStoredPaymentMethodRefId(getContext(), null);
            PrefsUtils.setPaymentMethodRefreshNeeded(getContext(), true);
            // Network and timeout errors show the lost-connection alert; any other error, or a
            // null error, shows the service error dialog with the buy_tablet3 error code.
            if (error != null && (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
                showConnectionError(false);
            } else {
                // When error is null this branch is taken, with an empty message.
                showServiceErrorDialog(getContext(), WebServiceErrorDialog.class.getSimpleName(), getContext().getString(R.string.generic_ws_err), error != null ? error.message : "", getContext().getString(R.string.generic_ws_err_code_buy_tablet3));
            }
        }

        @Override
        public void onFault(ServiceFault fault) {
            hideLoading();
            hideLoading();
            // Reset the stored payment method state
            PrefsUtils.setStoredPaymentMethod(getContext(), null);
            PrefsUtils.setStoredPaymentMethodRefId(getContext(), null);
            PrefsUtils.setPaymentMethodRefreshNeeded(getContext(), true);
            // A fault that carries a message shows that text directly; otherwise the service error
            // dialog is shown with the buy_tablet2 code.
            if (AppUtils.isNotNullOrEmpty(fault.message)) {
                showErrorMessage(fault.message);
            } else {
                showServiceErrorDialog(getContext(), GalnoRelConfirmationDialog.class.getSimpleName(), getContext().getString(R.string.generic_ws_err), fault.message, getContext().getString(R.string.generic_ws_err_code_buy_tablet2));
            }
        }

        @Override
        public void onSuccess(Object response) {
            hideLoading();
            hideLoading();
            // Reset the stored payment method state
            PrefsUtils.setStoredPaymentMethod(getContext(), null);
            PrefsUtils.setStoredPaymentMethodRefId(getContext(), null);
            PrefsUtils.setPaymentMethodRefreshNeeded(getContext(), true);
            // Only a PurchaseGalraDorPlayerResponse counts as an answer; null or any other object
            // falls to the service error dialog with the buy_tablet1 code.
            if (response != null && response instanceof PurchaseGalraDorPlayerResponse) {
                // Dismissed before branching, so either the retry dialog or the free note screen
                // takes this dialog's place.
                dismiss();
                PurchaseGalraDorPlayerResponse purchaseGalraDorPlayerResponse = (PurchaseGalraDorPlayerResponse) response;
                if (!purchaseGalraDorPlayerResponse.success) {
                    // A declined purchase reopens the selection dialog with the session's offender
                    // list, the same player preselected and the failed flag set.
                    new GalnoRelDialog.DialogBuilder(getActivity(getContext()))
                            .setInmates(Session2.offenders)
                            .setSelectedPlayer(inmate)
                            .setPurchaseFailed(true)
                            .build()
                            .show();
                    hideLoading();

                    // handle unsuccessful transaction
                    Logger.debug(TAG, "Transaction failed: " + purchaseGalraDorPlayerResponse.confirmationNumber);
                } else {
                    Logger.debug(TAG, "Transaction success: " + purchaseGalraDorPlayerResponse.confirmationNumber);
                    onPurchaseSuccess(purchaseGalraDorPlayerResponse.confirmationNumber);
                }
            } else {
                showServiceErrorDialog(getContext(), GalnoRelConfirmationDialog.class.getSimpleName(), getContext().getString(R.string.generic_ws_err), "", getContext().getString(R.string.generic_ws_err_code_buy_tablet1));
            }
        }
    };

    public GalnoRelConfirmationDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    /**
     * The models stored here are dereferenced without null checks by populateViews in onCreate and
     * by the purchase path, so all of them must be supplied.
     */
    public GalnoRelConfirmationDialog(Context context, FreeNoteCallback callback, JPayInmateAvailablePlayer inmate, LimitedOffender offender, JPayFacilityAvailablePlayer facilityPlayer, LimitedCreditCard creditCard) {
        this(context);

        this.inmate = inmate;
        this.offender = offender;
        this.facilityPlayer = facilityPlayer;
        this.creditCard = creditCard;
        this.callback = callback;
    }

    private void populateViews() {
        // Fills the firstNameAndLastName format string with the offender's first and last name, in
        // that order.
        purchasedFor.setText(String.format(getContext().getString(R.string.firstNameAndLastName), offender.firstName, offender.lastName));
        tabletType.setText(facilityPlayer.name);
        paymentMethod.setText(String.format(getContext().getString(R.string.paymentMethodConfirmation), creditCard.cardType.getDisplayName(), creditCard.cardNumber));
        // Puts a slash after the first two characters, so an expiration stored as "0527" shows as
        // "05/27"; a value shorter than two characters makes insert throw.
        StringBuffer expDateSb = new StringBuffer(creditCard.expirationDate);
        expDate.setText(expDateSb.insert(2, "/"));
        amount.setText(String.format(getContext().getString(R.string.amountConfirmation), facilityPlayer.amount));
        tax.setText(String.format(getContext().getString(R.string.taxConfirmation), facilityPlayer.tax));
        total.setText(String.format(getContext().getString(R.string.totalConfirmation), facilityPlayer.total));

        // Lets the links in the HTML text that initViews sets respond to taps.
        termsOfUse.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Delegates to the host activity's progress dialog; a context with no activity, or a host of
     * any other type, shows nothing.
     */
    private void showLoading() {
        Activity activity = getActivity(getContext());
        if (activity == null)
            return;

        if (activity instanceof JBaseMVCVMActivity) {
            ((JBaseMVCVMActivity) activity).showProgressDialog("", getContext().getString(R.string.loading), true);
        } else if (activity instanceof ActionbarActivity) {
            ((ActionbarActivity) activity).showProgressDialog("", getContext().getString(R.string.loading), true);
        }
    }

    /**
     * Logs facility tracking and a purchase analytics event carrying the total, then starts the
     * fingerprint check for the chosen card; the purchase itself is sent only from
     * fingerPrintCallback on success.
     */
    private void submitPurchase(JPayInmateAvailablePlayer inmate, JPayFacilityAvailablePlayer facilityPlayer) {
        AppUtils.trackFacility(inmate.facilityName);
        AppUtils.logPurchaseEvent("Purchase Player", BigDecimal.valueOf(facilityPlayer.total), "PurchasePlayer", new Object[][]{
                {
                        "FacilityName", inmate.facilityName
                },
                {
                        "Total", facilityPlayer.total
                }
        }, analytics);
        // Authenticate purchase via fingerprint
        new FingerPrintHelper(fingerPrintCallback, getContext()).authenticate(inmate.facilityName, ProductType.GalraDorPlayers, creditCard.cardReference);
    }

    /**
     * Sets the terms text from an HTML string resource and makes a tap on it fetch and show the
     * full terms from the server.
     */
    private void initViews(View view) {
        JPayApplication.getAppComponent().inject(this);
        termsOfUse.setText(Html.fromHtml(getContext().getString(R.string.general_terms_and_conditions)));
        termsOfUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTermsOfUse();
            }
        });
    }

    /**
     * Runs the JPayDollars settings request; its results decide the termsOfServiceId that
     * sendPurchase sends later.
     */
    private void fetchCardOnFileSettings() {
        showLoading();

        // Fetch card on file settings.
        new WebServiceTask(new RequestCallback() {

            @Override
            public void onError(ServiceError error) {
                // A failed fetch falls back to terms id "0" and leaves cardOnFileEnabled at its
                // previous value.
                termsOfServiceId = "0";
                hideLoading();
                if (error != null && (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
                    // true makes the alert's OK button cancel the whole confirmation dialog rather
                    // than just the alert.
                    showConnectionError(true);
                } else {
                    String message = error != null ? error.message : getContext().getString(R.string.generic_ws_err);
                    showErrorMessage(message);
                    Logger.error(GalnoRelConfirmationDialog.class.getSimpleName(), message);
                }
            }

            @Override
            public void onFault(ServiceFault fault) {
                termsOfServiceId = "0";
                hideLoading();
                showErrorMessage(fault.message);
                Logger.error(GalnoRelConfirmationDialog.class.getSimpleName(), fault.message);
            }

            @Override
            public void onSuccess(Object response) {
                // The reply must be a Vector whose element at index 1 holds the settings; a vector
                // with fewer than two elements throws here.
                Vector<SoapObject> vector = (Vector<SoapObject>) response;
                SoapObject jPayDollarsSettings = vector.get(1);

                // A missing property leaves the matching field at its previous value.
                if (jPayDollarsSettings.hasProperty("CardOnFileSettings")) {
                    SoapObject cardOnFileSettings = (SoapObject) jPayDollarsSettings.getProperty("CardOnFileSettings");
                    if (cardOnFileSettings.hasProperty("TermsOfServiceId")) {
                        termsOfServiceId = cardOnFileSettings.getProperty("TermsOfServiceId").toString();
                    }
                    if (cardOnFileSettings.hasProperty("CardOnFileEnabled")) {
                        // parseBoolean gives true only for the text "true" in any letter case;
                        // anything else disables card on file.
                        cardOnFileEnabled = Boolean.parseBoolean(cardOnFileSettings.getProperty("CardOnFileEnabled").toString());
                    }
                }
                hideLoading();
            }
        }, getContext()).execute("JPayDollars");
    }

    /**
     * Mirrors showLoading: closes the progress dialog on whichever of the two supported host types
     * is present.
     */
    private void hideLoading() {
        Activity activity = getActivity(getContext());
        if (activity == null) {
            return;
        }

        if (activity instanceof JBaseMVCVMActivity)
            ((JBaseMVCVMActivity) activity).hideProgressDialog();
        else if (activity instanceof ActionbarActivity)
            ((ActionbarActivity) activity).hideProgressDialog();
    }

    /**
     * Does nothing without a host activity; otherwise it tells the caller through
     * callback.onComplete and opens FreeNoteActivity with the confirmation number and the inmate's
     * full name.
     */
    private void openFreeNote(int confirmationNumber) {
        if (getActivity(getContext()) == null) {
            return;
        }

        dismiss();
        callback.onComplete();
        Intent intent = new Intent(getActivity(getContext()), FreeNoteActivity.class);
        intent.putExtra("extra.free.note.confirmation.number", confirmationNumber);
        intent.putExtra("extra.free.note.purchase.player.inmate.name", inmate.inmateFirstName + " " + inmate.inmateLastName);
        // The screen type travels as an ordinal, so the receiver must map it back by position in
        // ScreenType.
        intent.putExtra("extra.free.note.screen.type", FreeNoteActivity.ScreenType.PURCHASE_PLAYER.ordinal());
        getContext().startActivity(intent);
        dismiss();
    }

    /**
     * Posts openFreeNote to AppUtils.runOnUiThread with the confirmation number from the purchase
     * reply.
     */
    private void onPurchaseSuccess(int confMessage) {
        Runnable onNoteIDReceived = () -> openFreeNote(confMessage);
        AppUtils.runOnUiThread(onNoteIDReceived);
    }

    @SuppressLint({
            "SetJavaScriptEnabled"
    })
    private void showTermsOfUse() {
        new WebServiceTask(new RequestCallback() {

            @Override
            public void onError(ServiceError error) {
                hideLoading();
                if (error != null && (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
                    showConnectionError(false);
                } else {
                    showErrorMessage(error != null ? error.message : getContext().getString(R.string.generic_ws_err));
                }
            }

            @Override
            public void onFault(ServiceFault fault) {
                hideLoading();
                showErrorMessage(fault.message);
            }

            @Override
            public void onSuccess(Object response) {
                // As in the card-on-file fetch, the settings object is read from index 1 of the
                // reply vector.
                Vector<SoapObject> vector = (Vector<SoapObject>) response;
                SoapObject productSettings = vector.get(1);

                String html = "";
                if (productSettings.hasProperty("ProductSettings")) {
                    SoapObject productSettingsData = (SoapObject) productSettings.getProperty("ProductSettings");
                    if (productSettingsData.hasProperty("HtmlContent")) {
                        html = productSettingsData.getProperty("HtmlContent").toString();
                    }
                }

                AppUtils.showHtmlDialog(getContext(), getContext().getString(R.string.general_terms_conditions_title), html);

                hideLoading();

            }
        }, getContext()).execute(ProductType.GalraDorPlayers.toString());
    }

    /**
     * Builds the purchase request from the inmate, player, card and session customer id, choosing
     * the terms id from the card-on-file state fetched when the dialog was shown.
     */
    private void sendPurchase(String fingerPrintToken) {
        PurchaseGalraDorPlayerDataObject purchaseGalraDorPlayerDataObject = new PurchaseGalraDorPlayerDataObject();
        purchaseGalraDorPlayerDataObject.fingerprintToken = fingerPrintToken;
        purchaseGalraDorPlayerDataObject.facilityName = inmate.facilityName;
        purchaseGalraDorPlayerDataObject.playerId = facilityPlayer.id;
        purchaseGalraDorPlayerDataObject.purchaseType = PurchaseType.InternetCreditCard;
        purchaseGalraDorPlayerDataObject.inmateId = inmate.inmateId;
        purchaseGalraDorPlayerDataObject.referenceCode = "";
        purchaseGalraDorPlayerDataObject.cardId = (int) creditCard.id;
        // The payment method travels as its enum ordinal, so the order of PaymentMethod constants
        // matters to the server.
        purchaseGalraDorPlayerDataObject.paymentMethodType = PaymentMethod.InternetCreditCard.ordinal();
        purchaseGalraDorPlayerDataObject.customerId = Session2.userProfile.customerId;
        purchaseGalraDorPlayerDataObject.note = "";
        // The terms of service id depends on the card-on-file settings and the stored payment method
        if (!cardOnFileEnabled) {
            purchaseGalraDorPlayerDataObject.termsOfServiceId = "0";
        } else {
            // stored payment method matches the selected card
            if (PrefsUtils.getStoredPaymentMethod(getContext()) != null && String.valueOf(purchaseGalraDorPlayerDataObject.cardId).equals(String.valueOf(PrefsUtils.getStoredPaymentMethod(getContext()).id))) {
                if (PrefsUtils.isCardOnFileTermsAccepted(getContext())) {
                    purchaseGalraDorPlayerDataObject.termsOfServiceId = termsOfServiceId;
                } else {
                    purchaseGalraDorPlayerDataObject.termsOfServiceId = "0";
                }
            } else {
                purchaseGalraDorPlayerDataObject.termsOfServiceId = null;
            }
        }
        GalraDorPurchaseDetails details = new GalraDorPurchaseDetails();
        details.amount = facilityPlayer.amount;
        details.tax = facilityPlayer.tax;
        purchaseGalraDorPlayerDataObject.purchaseDetails = details;
        // The loading indicator shown here is hidden in each branch of purchaseCallback.
        showLoading();
        new PurchaseTask(purchaseCallback, getContext()).execute(purchaseGalraDorPlayerDataObject);
    }

    /**
     * Shows a non-cancelable lost-connection alert; cancelActivity is captured only when the alert
     * is first built, so later calls reuse the first call's button behaviour.
     */
    public void showConnectionError(final boolean cancelActivity) {
        if (internetErrorDialog == null) {
            internetErrorDialog = new AlertDialog.Builder(getContext()).setMessage(getContext().getString(R.string.lost_internet_connection_message)).setCancelable(false).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (cancelActivity) {
                        cancel();
                    } else {
                        internetErrorDialog.cancel();
                    }
                }
            }).show();
        } else if (!internetErrorDialog.isShowing()) {
            internetErrorDialog.show();
        }
    }

    @OnClick
    void onCancelButtonClicked() {
        dismiss();
    }

    @OnClick
    void onConfirmationClicked() {
        showLoading();
        submitPurchase(inmate, facilityPlayer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JPayApplication.getAppComponent().inject(this);
        // Binding must come before populateViews and initViews, which write to the bound text
        // views.
        View view = getLayoutInflater().inflate(R.layout.dialog_tablet_purchase_confirmation, null);
        unbinder = ButterKnife.bind(this, view);
        populateViews();
        initViews(view);
        setContentView(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Unbinding nulls every bound text view, so nothing may touch them after the dialog stops.
        super.onStop();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        termsOfServiceId = "0";
        PrefsUtils.setStoredPaymentMethod(getContext(), null);
        PrefsUtils.setStoredPaymentMethodRefId(getContext(), null);
        PrefsUtils.setPaymentMethodRefreshNeeded(getContext(), true);
        super.setOnDismissListener(listener);
    }

    @Override
    public void show() {
        // The card-on-file settings are fetched again on every show, after the dialog becomes
        // visible.
        super.show();
        fetchCardOnFileSettings();
    }
}
