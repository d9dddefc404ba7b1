/*
 * Shows a confirmation dialog for buying one stamp pack with a chosen card, then runs the purchase
 * and refreshes stamp balances. Showing the dialog fetches card-on-file settings into termsId and
 * cardOnFileEnabled. Pressing OK fetches billing details; that callback settles termsId, logs a
 * checkout event and starts the purchase task off the UI thread. The purchase callback dismisses
 * the dialog, reports to the ResultListener, and on success starts two balance-refresh tasks.
 * Network and timeout failures along each path go to one shared, reusable connection-lost alert,
 * and progress is shown and hidden through the owning activity.
 */
package app.mail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import service.ServiceError;
import service.ServiceError.ErrorType;

import com.brisk.jpay.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renlatro.jpaymobileapp.JPayApplication;
import com.renlatro.jpaymobileapp.base.ActionbarActivity;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedCreditCard;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import app.config.BaseDialog;
import cache.CachePrefs;
import app.inmate.payment.CardType;
import app.garmebex.ChannelType;
import app.model.WsResult;
import app.task.BillingDetailFetcher;
import app.task.PurchaseStampsTask;
import app.task.RecordFetchTask;
import app.task2.FacilitiesStampBalanceTask;
import app.task2.OffenderLoadTask;

import app.util.AppState;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import java.math.BigDecimal;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class BuyStampsDialog extends BaseDialog {
    private View rootView = null;
    private Button okButton;
    private Button cancelButton;
    private LimitedCreditCard card;
    private StampProduct stampPack;
    private int facilityId;
    private ResultListener listener;
    /**
     * Any object may be stored here; onBackPressed re-shows it only when it is a BaseDialog.
     */
    private Object previousDialog;
    /**
     * Created on the first connection-lost event and reused afterwards, so its button keeps the
     * fromService value passed on that first call.
     */
    private AlertDialog alertDialog;
    /**
     * The three callbacks are built once by createCallbacks and shared by every task this dialog
     * starts.
     */
    private PurchaseStampsTask.PurchaseCallback purchaseCallback = null;
    private OffenderLoadTask.ServiceErrorCallback balanceCallback = null;
    private FacilitiesStampBalanceTask.FacilitiesStampBalanceListener facilityCallback = null;
    /**
     * Set when the purchase task fails on network loss or timeout; acknowledging the
     * connection-lost alert then also cancels this dialog and clears the flag.
     */
    private boolean retryPending = false;

    /**
     * Package-private so DialogAnalytics can assign it; it is passed to every analytics call in
     * this class.
     */
    FirebaseAnalytics analytics;
    /**
     * Filled by loadCardOnFileSettings; while false, onFingerprintUid always sends a terms id of
     * "0".
     */
    private boolean cardOnFileEnabled = false;
    /**
     * Loaded from the card-on-file settings, then set to "0", kept, or set to null in
     * onFingerprintUid before it is sent with the purchase.
     */
    private String termsId;

    /**
     * Views are bound before the callbacks exist; the callbacks are first read only after OK is
     * pressed and a task returns.
     */
    public BuyStampsDialog(Context context, int facilityId, LimitedCreditCard card, StampProduct pack, ResultListener listener) {
        super(context, R.style.DialogTheme);
        this.facilityId = facilityId;
        this.listener = listener;
        this.card = card;
        this.stampPack = pack;

        initView();
        createCallbacks();
    }



    /**
     * Runs each time the dialog is shown (see show); an error or server message sets termsId to
     * "0" so a later purchase still has a value to send.
     */
    private void loadCardOnFileSettings() {
        showProgress("Loading...");
        RecordFetchTask task = new RecordFetchTask(new app.task2.ResultListener() {
            @Override
            public void onError(ServiceError e) {
                termsId = "0";
                hideProgress();
                // Only network loss and timeout open the connection-lost alert; other errors show
                // the generic error with its own error-code resource and are logged.
                if (e != null && (e.type == ErrorType.NO_NETWORK_ERROR || e.type == ErrorType.TIMEOUT_ERROR)) {
                    showConnectionLostDialog(false);
                } else {
                    showError(getContext(), BuyStampsDialog.class.getSimpleName(), e.message, e.message, getContext().getString(R.string.generic_ws_err_code_stamps6));
                    Logger.error(BuyStampsDialog.class.getSimpleName(), e.message);
                }
            }

            @Override
            public void onServerMessage(WsResult serverMessageResult) {
                termsId = "0";
                hideProgress();
                showError(getContext(), BuyStampsDialog.class.getSimpleName(), serverMessageResult.errorMessage, serverMessageResult.errorMessage, getContext().getString(R.string.generic_ws_err_code_stamps5));
                Logger.error(BuyStampsDialog.class.getSimpleName(), serverMessageResult.errorMessage);
            }

            @Override
            public void onSuccess(Object results) {
                // The result is read as a Vector whose second element holds the response
                // container; settings missing from it leave termsId and cardOnFileEnabled as they
                // were.
                Vector<?> objects = (Vector<?>) results;
                SoapObject rc = (SoapObject) objects.get(1);

                if (rc.hasProperty("CardOnFileSettings")) {
                    SoapObject cardOnFileSettings = (SoapObject) rc.getProperty("CardOnFileSettings");
                    if (cardOnFileSettings.hasProperty("TermsOfServiceId")) {
                        termsId = cardOnFileSettings.getProperty("TermsOfServiceId").toString();
                    }

                    if (cardOnFileSettings.hasProperty("CardOnFileEnabled")) {
                        // Boolean.parseBoolean yields true only for "true" in any letter case, so
                        // any other value turns card on file off.
                        cardOnFileEnabled = Boolean.parseBoolean(cardOnFileSettings.getProperty("CardOnFileEnabled").toString());
                    }
                }
                hideProgress();
            }
        }, getContext());
        task.execute("JPayDollars");
    }



    /**
     * Shared end point for a failed purchase or billing lookup: shows the short message when
     * AppUtils.isUserMessage accepts the text, otherwise the detailed error with functionName as
     * the code, then records it in AppState, notifies the listener and closes the dialog.
     */
    private void onPurchaseFailure(String message, String functionName) {
        hideProgress();
        if (AppUtils.isUserMessage(message)) {
            showMessage("Stamp Purchase Failed - " + message);
        } else {
            showError(getContext(), BuyStampsDialog.class.getSimpleName(), "Stamp Purchase Failed", message, functionName);
        }

        AppState.lastErrorMessage = message;

        if (listener != null) {
            listener.onError(getContext().getString(R.string.buy_stamps_payment_method_error) + getContext().getString(R.string.generic_ws_err_code_stamps15));
        }
        dismiss();
    }

    /**
     * Mirrors showProgress: only the two handled activity types have a progress UI, so for any
     * other owner both calls do nothing.
     */
    private void hideProgress() {
        Activity ownerActivity = findActivity(getContext());
        if (ownerActivity != null) {
            if (ownerActivity instanceof ActionbarActivity) {
                ActionbarActivity activity = (ActionbarActivity) ownerActivity;
                activity.hideProgressDialog();
            } else if (ownerActivity instanceof JPayMainActivity) {
                JPayMainActivity activity = (JPayMainActivity) ownerActivity;
                activity.hideProgressDialog();
            }
        }
    }

    private void bindButtons() {
        okButton.setOnClickListener(view -> onOkClicked(view));
        cancelButton.setOnClickListener(view -> onCancelClicked(view));
    }

    /**
     * Builds the callbacks for the purchase and for the two balance refreshes started after a
     * successful purchase.
     */
    private void createCallbacks() {
        // Callback for the per-offender balance refresh; every outcome except a network or timeout
        // error closes the dialog.
        balanceCallback = new OffenderLoadTask.ServiceErrorCallback() {
            @Override
            public void onError(ServiceError e) {
                hideProgress();
                if (e != null && (e.type == ErrorType.NO_NETWORK_ERROR || e.type == ErrorType.TIMEOUT_ERROR)) {
                    // Passes true, so when this call creates the alert its button cancels this
                    // dialog and also goes back in the owning activity.
                    showConnectionLostDialog(true);
                } else {
                    AppUtils.reportError(getContext(), BuyStampsDialog.class.getSimpleName(),
                            OffenderLoadTask.ServiceErrorCallback.class.getSimpleName() + ".onFailure-Errors", e.message);
                    dismiss();
                }
            }

            @Override
            public void onMessage(WsResult serverMessageResult) {
                AppUtils.reportError(getContext(), BuyStampsDialog.class.getSimpleName(), OffenderLoadTask.ServiceErrorCallback.class.getSimpleName() + ".onFailure-FunctionResult", serverMessageResult.errorMessage);
                hideProgress();
                dismiss();
            }

            @Override
            public void onSuccess(Object[] results) {
                hideProgress();
                dismiss();
            }
        };

        // Callback for the all-facilities balance refresh; it only hides progress and reports
        // problems, leaving dismissal to balanceCallback.
        facilityCallback = new FacilitiesStampBalanceTask.FacilitiesStampBalanceListener() {
            @Override
            public void onError(ServiceError e) {
                hideProgress();
                if (e != null && (e.type == ErrorType.NO_NETWORK_ERROR || e.type == ErrorType.TIMEOUT_ERROR)) {
                    showConnectionLostDialog(true);
                } else {
                    AppUtils.reportError(getContext(), BuyStampsDialog.class.getSimpleName(),
                            OffenderLoadTask.ServiceErrorCallback.class.getSimpleName() + ".onFailure-Errors", e.message);
                }
            }

            @Override
            public void onMessage(WsResult serverMessageResult) {
                AppUtils.reportError(getContext(), BuyStampsDialog.class.getSimpleName(), OffenderLoadTask.ServiceErrorCallback.class.getSimpleName() + ".onFailure-FunctionResult", serverMessageResult.errorMessage);
                hideProgress();
            }

            @Override
            public void onSuccess(Object[] results) {
                hideProgress();
            }
        };

        purchaseCallback = new PurchaseStampsTask.PurchaseCallback() {
            @Override
            public void onError(ServiceError e) {
                // Only network loss or timeout go further: they flag retryPending so that
                // dismissing the alert also cancels this dialog.
                hideProgress();
                if (e != null && (e.type == ErrorType.NO_NETWORK_ERROR || e.type == ErrorType.TIMEOUT_ERROR)) {
                    retryPending = true;
                    showConnectionLostDialog(false);
                }
            }

            @Override
            public void onFailure(String message) {
                logPurchaseResult(false);
                onPurchaseFailure(message, getContext().getString(R.string.generic_ws_err_code_stamps1));
            }

            @Override
            public void onSuccess() {
                // Closes the dialog and progress before reporting success; the balance refreshes
                // that follow report back through facilityCallback and balanceCallback.
                dismiss();
                hideProgress();
                logPurchaseResult(true);

                if (listener != null) {
                    listener.onSuccess(getContext().getString(R.string.stamp_purchase_success));
                }

                AppUtils.logEvent("Buy Stamps", true, analytics);

                // A refresh needs the signed-in user and at least one offender; only the first
                // offender's agency is refreshed, e.g. offenders [A, B] refreshes A's agency only.
                if (Session2.userProfile != null && Session2.offenders != null && !Session2.offenders.isEmpty()) {
                    FacilitiesStampBalanceTask facilitiesStampBalanceTask = new FacilitiesStampBalanceTask(facilityCallback, getContext());
                    facilitiesStampBalanceTask.execute(Integer.valueOf(Session2.userProfile.userId));

                    OffenderLoadTask offenderLoadTask = new OffenderLoadTask(balanceCallback, getContext());
                    LimitedOffender limitedOffender = Session2.offenders.get(0);
                    offenderLoadTask.execute(Integer.valueOf(Session2.userProfile.userId), Integer.valueOf(limitedOffender.agencyId));
                } else {
                    // Without that data no refresh starts; the problem is only reported and the
                    // dialog closed.
                    AppUtils.reportError(getContext(), BuyStampsDialog.class.getSimpleName(),
                            PurchaseStampsTask.PurchaseCallback.class.getSimpleName() + ".onSuccess",
                            "ResponseContainer.CurrentUser or ResponseContainer.limitedOffenders are null or empty. Can not call GetAllFacilitiesStampBalance and GetStampBalance");
                    hideProgress();
                    dismiss();
                }
            }
        };
    }


    /**
     * Formats the pack price from property 2 with a dollar sign, adds a space after the sign when
     * the price divided by 10 is below 1, and pads a single decimal digit to two. E.g. "5.5" gives
     * 0.55 < 1, so "$ " + "5.5" + "0" is "$ 5.50"; "12.99" gives 1.299 and two decimals, so
     * "$12.99".
     */
    private String getAmountText() {
        String amount = this.stampPack.getProperty(2).toString();
        double stampCount = Double.valueOf(amount) / 10.0;
        String textStamp = "$";
        if (stampCount < 1) {
            textStamp = textStamp + " ";
        }
        if (amount.substring(amount.indexOf(".") + 1).length() < 2) {
            return textStamp + amount + "0";
        } else {
            return textStamp + amount;
        }
    }


    /**
     * Builds the card label from the type label (or CardType.NO_CARD when type is null), then "
     * ****" and the last four digits, e.g. last4Digits 1234 ends in "****1234".
     */
    private String getCardText() {
        StringBuilder builder = new StringBuilder();
        CardType cardType = this.card.type;
        builder.append(cardType != null ? cardType.getLabel() : CardType.NO_CARD.toString());
        builder.append(" ****");
        builder.append(this.card.last4Digits);
        return builder.toString();
    }

    /**
     * Property 3 is shown as the letter count, e.g. price "5.5" and count "10" give "$ 5.50 (Gets
     * you 10 letters)".
     */
    private String getPackageText() {
        return getAmountText() + " (Gets you " + this.stampPack.getProperty(3).toString() + " letters)";
    }

    /**
     * The amount and total fields both show getAmountText; the terms text is rendered from HTML
     * and opens showTermsOfService when tapped.
     */
    private void bindViews() {
        okButton = rootView.findViewById(R.id.buttonOkId);
        cancelButton = rootView.findViewById(R.id.buttonCancelId);
        TextView packageText = rootView.findViewById(R.id.textViewPkgValue);
        TextView cardText = rootView.findViewById(R.id.textViewPaymentCard);
        TextView amountText = rootView.findViewById(R.id.textViewAmountValue);
        TextView termsText = rootView.findViewById(R.id.TextTermsOfUse);

        packageText.setText(getPackageText());
        cardText.setText(getCardText());
        TextView viewTotal = rootView.findViewById(R.id.textViewTotal);
        amountText.setText(getAmountText());
        viewTotal.setText(getAmountText());

        termsText.setText(HtmlCompat.fromHtml(getContext().getString(R.string.general_terms_and_conditions), HtmlCompat.FROM_HTML_MODE_LEGACY));
        termsText.setOnClickListener(view -> onTermsClicked(view));

        bindButtons();
    }

    /**
     * Both buttons are disabled before the billing lookup so the purchase cannot start twice;
     * BuyStampsCallback re-enables them only on network or timeout errors.
     */
    private void onOkClicked(View view) {
        okButton.setEnabled(false);
        cancelButton.setEnabled(false);
        showProgress(getContext().getString(R.string.purchase_stamp_in_dialog));
        if (card == null) {
            return;
        }
        BillingDetailFetcher billingDetailFetcher = new BillingDetailFetcher(new BuyStampsCallback(this), getContext());
        // Billing details are fetched for the Mail channel and the card's billing provider; the
        // result arrives in BuyStampsCallback.
        billingDetailFetcher.fetchBillingDetail(facilityId, ChannelType.Mail, card.billingProviderType);
    }

    /**
     * Cancelling is reported to the listener through onError with a fixed message.
     */
    private void onCancelClicked(View view) {
        if (listener != null) {
            listener.onError("Stamp Purchase Cancelled");
        }
        dismiss();
    }

    private void onTermsClicked(View view) {
        showTermsOfService();
    }

    /**
     * showActivity is the fromService value the alert was created with.
     */
    private void onConnectionLostChoice(boolean showActivity, DialogInterface dialog, int which) {
        if (showActivity) {
            // The service-driven case cancels this dialog and sends the owning activity back as
            // well.
            this.cancel();
            Activity ownerActivity = findActivity(getContext());
            ownerActivity.onBackPressed();
        } else {
            // Otherwise only the alert closes; the dialog also closes when a failed purchase set
            // retryPending.
            alertDialog.cancel();
            if (retryPending) {
                retryPending = false;
                this.cancel();
            }
        }
    }

    /**
     * Receives the billing-detail result; dialog refers to the enclosing BuyStampsDialog, through
     * which it reads the card, callbacks and terms id.
     */
    class BuyStampsCallback implements BillingDetailFetcher.Callback {
        final BuyStampsDialog dialog;

        BuyStampsCallback(BuyStampsDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * Runs in the background via AppUtils.runAsync and starts the purchase only when a user
         * profile and card exist, stamping AppState.purchaseStartTime just before. The arguments
         * go in this order: uid, user id, facility id, product id, card id, terms id.
         */
        private void submitPurchase(String uid) {
            if (Session2.userProfile != null && dialog.card != null) {
                Logger.debug("onFingerPrintSentSuccess", "UID " + uid);
                AppState.purchaseStartTime = System.nanoTime();

                PurchaseStampsTask task = new PurchaseStampsTask(dialog.purchaseCallback, getContext());
                task.execute(uid, Integer.valueOf(Session2.userProfile.userId), Integer.valueOf(dialog.facilityId),
                        Integer.valueOf(dialog.stampPack.productId), Long.valueOf(dialog.card.cardId), dialog.termsId);
            }
        }

        /**
         * Logs the checkout event and settles termsId, then submits the purchase in the
         * background.
         */
        @Override
        public void onFingerprintUid(String uid) {
            dialog.logPurchase();

            // The terms id is only sent when a newly entered card is being saved on file
            if (!dialog.cardOnFileEnabled) {
                dialog.termsId = "0";
            } else if (CachePrefs.getNewCard(getContext()) != null && String.valueOf(card.cardId).equalsIgnoreCase(String.valueOf(CachePrefs.getNewCard(getContext()).cardId))) {
                if (!CachePrefs.isSavedCard(getContext())) {
                    dialog.termsId = "0";
                }
            } else {
                // Any other card sends a null terms id.
                dialog.termsId = null;
            }

            AppUtils.runAsync(() -> submitPurchase(uid));
        }

        @Override
        public void onFailure(String message) {
            hideProgress();
            AppUtils.logFailure(BuyStampsDialog.class.getSimpleName() + " - " + BillingDetailFetcher.class.getSimpleName(), message);

            onPurchaseFailure(message, getContext().getString(R.string.generic_ws_err_code_stamps4));
        }

        /**
         * Network loss or timeout re-enables both buttons so OK can be pressed again; other errors
         * only hide progress.
         */
        @Override
        public void onError(ServiceError e) {
            hideProgress();
            if (e != null && (e.type == ErrorType.NO_NETWORK_ERROR || e.type == ErrorType.TIMEOUT_ERROR)) {
                dialog.okButton.setEnabled(true);
                dialog.cancelButton.setEnabled(true);
                showConnectionLostDialog(false);
            }
        }
    }

    /**
     * Logs the purchase outcome with the price, facility name, pack label and stamp count;
     * property 3 must parse as a number, or Double.parseDouble throws NumberFormatException.
     */
    private void logPurchaseResult(boolean success) {
        Object[] stampPack = new Object[]{"StampPack", this.stampPack.getProperty(3).toString() + " pack"};
        double stampCount = Double.parseDouble(this.stampPack.getProperty(3).toString());
        AppUtils.setCurrentFacility(this.facilityId);
        AppUtils.logPurchaseEvent("Stamp Purchase", BigDecimal.valueOf(this.stampPack.price), "Stamp", success,
                new Object[][]{{"FacilityName", AppState.facilityName}, stampPack, {"StampCount", stampCount}}, analytics);
    }


    /**
     * Fetches the Mail channel's terms and shows them as HTML; when ProductSettings or HtmlContent
     * is missing, the dialog body is empty.
     */
    private void showTermsOfService() {
        showProgress("Loading...");
        RecordFetchTask task = new RecordFetchTask(new app.task2.ResultListener() {
            @Override
            public void onError(ServiceError e) {
                hideProgress();
                if (e != null && (e.type == ErrorType.NO_NETWORK_ERROR || e.type == ErrorType.TIMEOUT_ERROR)) {
                    showConnectionLostDialog(false);
                } else {
                    showError(getContext(), BuyStampsDialog.class.getSimpleName(), e.message, e.message, getContext().getString(R.string.generic_ws_err_code_stamps3));
                }
            }

            @Override
            public void onServerMessage(WsResult serverMessageResult) {
                hideProgress();
                showError(getContext(), BuyStampsDialog.class.getSimpleName(), serverMessageResult.errorMessage, serverMessageResult.errorMessage, getContext().getString(R.string.generic_ws_err_code_stamps2));
            }

            @Override
            public void onSuccess(Object results) {
                Vector<?> objects = (Vector<?>) results;
                SoapObject rc = (SoapObject) objects.get(1);
                String termsText = "";
                if (rc.hasProperty("ProductSettings")) {
                    SoapObject productSettingsSoapObject = (SoapObject) rc.getProperty("ProductSettings");
                    if (productSettingsSoapObject.hasProperty("HtmlContent")) {
                        termsText = productSettingsSoapObject.getProperty("HtmlContent").toString();
                    }
                }
                AppUtils.showHtmlDialog(getContext()
                        , getContext().getString(R.string.general_terms_conditions_title)
                , termsText);
                hideProgress();
            }
        }, getContext());
        task.execute(ChannelType.Mail.toString());
    }


    /**
     * Uses the same parameters as logPurchaseResult, but logs a checkout event before the purchase
     * is submitted.
     */
    private void logPurchase() {
        Object[] stampPack = new Object[]{"StampPack", this.stampPack.getProperty(3).toString() + " pack"};
        double stampCount = Double.parseDouble(this.stampPack.getProperty(3).toString());
        AppUtils.setCurrentFacility(this.facilityId);
        AppUtils.logCheckoutEvent("Stamp Purchase", BigDecimal.valueOf(this.stampPack.price), "Stamp", new Object[][]{{"FacilityName", AppState.facilityName}, stampPack, {"StampCount", stampCount}}, analytics);
    }


    /**
     * Progress goes through the owning activity's loading UI, and only for the two activity types
     * handled here.
     */
    private void showProgress(String message) {
        Activity ownerActivity = findActivity(getContext());
        if (ownerActivity != null) {
            if (ownerActivity instanceof ActionbarActivity) {
                ActionbarActivity activity = (ActionbarActivity) ownerActivity;
                activity.showLoading("", message, true);
            } else if (ownerActivity instanceof JPayMainActivity) {
                JPayMainActivity activity = (JPayMainActivity) ownerActivity;
                activity.showLoading("", message, true);
            }
        }
    }

    /**
     * Inflates the confirmation layout, injects dependencies, fills the views, then fixes the
     * width at 310 dp with the height wrapping content. E.g. density 2.0 gives (int)(620 + 0.5) =
     * 620 px, and density 1.5 gives (int)(465 + 0.5) = 465 px.
     */
    public void initView() {
        LayoutInflater inflater = getLayoutInflater();
        rootView = inflater.inflate(R.layout.activity_email_stamps_confirm, null);
        JPayApplication.getAppComponent().inject(this);
        bindViews();
        setContentView(rootView);
        if (getWindow() != null) {
            final float scale = getContext().getResources().getDisplayMetrics().density;
            int pixels = (int) (310 * scale + 0.5f);
            getWindow().setLayout(pixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setPreviousDialog(Object dialog) {
        this.previousDialog = dialog;
    }

    /**
     * Replaces the card used for the purchase; the card label already shown is not rebuilt.
     */
    public void setCard(LimitedCreditCard card) {
        this.card = card;
    }

    /**
     * Shown only while the owning activity is not finishing; the alert is built once, so later
     * calls only re-show it and keep the first call's fromService choice.
     */
    public void showConnectionLostDialog(boolean fromService) {
        Activity ownerActivity = findActivity(getContext());
        if (!ownerActivity.isFinishing()) {
            if (alertDialog == null) {
                alertDialog = new AlertDialog.Builder(getContext())
                        .setMessage(getContext().getString(R.string.lost_internet_connection_message))
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.yes, (dialog, which) -> onConnectionLostChoice(fromService, dialog, which)).show();
            } else if (!alertDialog.isShowing()) {
                alertDialog.show();
            }
        }
    }

    /**
     * Back closes this dialog and re-shows the one stored by setPreviousDialog when it is a
     * BaseDialog.
     */
    @Override
    public void onBackPressed() {
        dismiss();
        if (previousDialog != null && previousDialog instanceof BaseDialog) {
            ((BaseDialog) previousDialog).show();
        }
    }

    /**
     * Settings are loaded after the window appears, so each show fetches them again and overwrites
     * termsId.
     */
    @Override
    public void show() {
        super.show();
        this.loadCardOnFileSettings();
    }
}
