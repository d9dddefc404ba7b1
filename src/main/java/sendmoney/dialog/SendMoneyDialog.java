/*
 * Confirms and submits a money transfer for the inmate held in AppState, showing the amount, fee,
 * total, card and optional category rows. show() first loads card-on-file settings into
 * termsOfServiceId and cardOnFileEnabled. OK then fetches billing details, and
 * SendMoneyDialogBillingCallback posts the card transaction using the callback built in
 * populateViews. A success code stores the confirmation number and starts a player availability
 * check; its responder picks the next screen, dismisses the dialog and has the host reload
 * products. The context must be an Activity, and several paths also cast it to ActionbarActivity
 * or SendMoneyActivity.
 */
package sendmoney.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;

import service.ServiceError;

import payment.task.PostCCTransTask;

import com.brisk.jpay.R;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renlatro.jpaymobileapp.JPayApplication;
import com.renlatro.jpaymobileapp.base.ActionbarActivity;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayInmateAvailablePlayer;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedCreditCard;
import com.renlatro.jpaymobileapp.sendmoney.FreeNoteActivity;
import com.renlatro.jpaymobileapp.sendmoney.SendMoneyActivity;
import com.renlatro.jpaymobileapp.sendmoney.SendMoneySuccessConfirmActivity;

import app.model.WsResult;

import app.util.AppState;
import app.util.AppUtils;
import app.util.Logger;

import app.garmebex.ChannelType;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.Vector;

import app.task.BillingDetailFetcher;
import app.task.RecordFetchTask;

import app.inmate.tasks.VerifyAjp5PlayerTask;

import cache.CachePrefs;

import app.inmate.payment.CardType;

import app.task2.ResultListener;

import moneytransfer.PaymentCategory;

import org.ksoap2.serialization.SoapObject;

import app.config.BaseDialog;

public class SendMoneyDialog extends BaseDialog {
    PaymentCategory account;
    int paymentTypeId;
    float amount;
    float transactionFee;
    float total;
    int playerId;
    LimitedCreditCard creditCard;
    /**
     * Set by loadCardOnFileSettings and read by SendMoneyDialogBillingCallback to decide what
     * termsOfServiceId is sent with the transaction.
     */
    public boolean cardOnFileEnabled = false;
    /**
     * Ends up as "0", null or the server's id, and is passed as the first execution argument of
     * PostCCTransTask.
     */
    public String termsOfServiceId;
    public Activity activity;
    long requestId;
    private String transferCategory;
    private boolean showTransferCategory;
    private String paymentCategory;
    private boolean showPaymentCategory;
    /**
     * Filled from the success code in onErrorCode and read later by the navigation methods, so it
     * stays 0 if navigation happens without a success code.
     */
    private int confirmationNumber;
    /**
     * Not set by either constructor; SendMoneyDialogAccessor assigns it, and onStart and the
     * transaction callbacks hand it to the logging helpers.
     */
    FirebaseAnalytics analytics;
    protected View contentView;
    /**
     * Handles the result of the availability check that runs after a successful payment. Every
     * branch hides loading. All branches except the lost-connection one then navigate, dismiss and
     * reload the host's products.
     */
    private ResultListener responder = new ResultListener() {
        @Override
        public void onSuccess(Object result) {
            SendMoneyDialog.this.hideLoading();

            // A null result still counts as a finished payment: the error is shown, but the user
            // is moved on to the confirmation flow anyway.
            if (result == null) {
                SendMoneyDialog.this.showError(getContext(), SendMoneyDialog.class.getSimpleName(), getContext().getString(R.string.generic_ws_err), getContext().getString(R.string.generic_ws_err), getContext().getString(R.string.generic_ws_err_code_money23));
                SendMoneyDialog.this.navigateAfterSuccess();
                dismiss();
                //refresh inmate product list
                if (activity != null) {
                    ((SendMoneyActivity) activity).loadAvailableProducts();
                }
                return;
            }

            JPayInmateAvailablePlayer player = (JPayInmateAvailablePlayer) result;
            // An unavailable player gets the plain confirmation or free-note screen. An available
            // one gets the confirmation screen with the player object attached as an extra.
            if (!player.availableToPurchase) {
                SendMoneyDialog.this.navigateAfterSuccess();
            } else {
                SendMoneyDialog.this.openSuccessConfirm(player);
            }

            dismiss();
            //refresh inmate product list
            if (activity != null) {
                ((SendMoneyActivity) activity).loadAvailableProducts();
            }
        }

        @Override
        public void onError(ServiceError result) {
            SendMoneyDialog.this.hideLoading();
            // For network or timeout errors, navigation waits until the user taps OK on the alert,
            // which runs onLostConnectionOk with the same navigate, dismiss and reload steps.
            if (result != null && (result.type ==
                    ServiceError.ErrorType.NO_NETWORK_ERROR || result.type ==
                    ServiceError.ErrorType.TIMEOUT_ERROR)) {
                SendMoneyDialog.this.showLostConnectionAlertDismiss();
            } else {
                // result.message is read here, so this branch expects a non-null result.
                AppUtils.reportError(SendMoneyDialog.this.getContext(), SendMoneyDialog.class.getSimpleName(), "checkInmateTabletAvailabilityResponder.onFail-Errors", result.message);
                SendMoneyDialog.this.navigateAfterSuccess();
                SendMoneyDialog.this.dismiss();
                //refresh inmate product list
                if (activity != null) {
                    ((SendMoneyActivity) activity).loadAvailableProducts();
                }
            }
        }

        @Override
        public void onServerMessage(WsResult result) {
            SendMoneyDialog.this.hideLoading();

            SendMoneyDialog.this.navigateAfterSuccess();
            // Only messages that are not meant for the user are reported; navigation has already
            // happened in either case.
            if (!AppUtils.isUserMessage(result.errorMessage)) {
                AppUtils.reportError(SendMoneyDialog.this.getContext(), SendMoneyDialog.class.getSimpleName(), "checkInmateTabletAvailabilityResponder.onFail-FunctionResult", result.errorMessage);
            }
            dismiss();
            //refresh inmate product list
            if (activity != null) {
                ((SendMoneyActivity) activity).loadAvailableProducts();
            }
        }
    };

    public SendMoneyDialog(Context context, long rqId, String transCategory, PaymentCategory account,
                           boolean showTransCategory, String paymentCategory, boolean showPaymentCategory,
                           float amount,final float transactionFee,float total, int paymentTypeId, int playerId,
                           LimitedCreditCard creditCard) {
        // Every field is assigned before setUpDialog because populateViews reads them; calling it
        // earlier would render zero amounts and hide the category rows.
        super(context, R.style.DialogTheme);

        this.activity = (Activity) context;
        this.requestId = rqId;
        this.transferCategory = transCategory;
        this.account = account;
        this.showTransferCategory = showTransCategory;
        this.paymentCategory = paymentCategory;
        this.showPaymentCategory = showPaymentCategory;
        this.amount = amount;
        this.transactionFee = transactionFee;
        this.total = total;
        this.paymentTypeId = paymentTypeId;
        this.playerId = playerId;
        this.creditCard = creditCard;

        setUpDialog();
    }

    public SendMoneyDialog(Context context) {
        // With this constructor, amount, fee and total stay 0 and creditCard stays null, so
        // populateViews shows $0.00 values and leaves the card rows untouched.
        super(context, R.style.DialogTheme);

        this.activity = (Activity) context;
        setUpDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the dialog starts. It logs a purchase event whose value is the
        // transaction fee, with the facility name and total as parameters.
        AppUtils.setPlayerId(playerId);
        AppUtils.logPurchase("Sent Money", BigDecimal.valueOf(transactionFee),"Money",new Object[][]{{"FacilityName", AppState.facilityName}, {"Total", total}}, analytics);
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // These resets run when a listener is registered, not when the dialog is actually
        // dismissed.
        termsOfServiceId = "0";
        CachePrefs.saveNewCard(getContext(), null);
        CachePrefs.setSavedCard(getContext(), true);
        super.setOnDismissListener(listener);
    }

    @Override
    public void show() {
        super.show();
        // Settings are fetched again on every show, so cardOnFileEnabled and termsOfServiceId are
        // refreshed before OK can be pressed.
        loadCardOnFileSettings();
    }

    public void setUpDialog() {
        // Injection runs before populateViews so that injected members are in place when the views
        // and callbacks are built.
        JPayApplication.getAppComponent().inject(this);
        populateViews();
        try {

            ((Button) contentView.findViewById(R.id.buttonCancelId)).setOnClickListener((view) -> onCancelClicked(view));

        } catch (Exception e) {
            // A missing or mistyped cancel button is only logged, and setup carries on.
            e.printStackTrace();
        }

        float scale = getContext().getResources().getDisplayMetrics().density;
        // Converts 310 dp to pixels, and the +0.5 rounds to the nearest pixel: at density 2.0 this
        // gives 620.5, which truncates to 620.
        int dialogWidth = (int) (310 * scale + 0.5f);

        //set popup width
        getWindow().setLayout(dialogWidth,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void hideLoading() {
        // Both loading helpers drive the host activity's progress indicator, so nothing shows when
        // activity is null.
        if (activity != null) {
            ((ActionbarActivity) activity).hideProgressDialog();
        }
    }

    void showLostConnectionAlert() {
        // The OK button only closes this alert and leaves the dialog open for a retry, unlike
        // showLostConnectionAlertDismiss.
        if (activity != null) {
            new AlertDialog.Builder(getContext(), R.style.AlertDialogLostConnection)
                    .setMessage(R.string.lost_internet_connection_message)
                    .setPositiveButton(R.string.OK, null)
                    .show();
        }
    }

    private void checkInmateAvailability() {
        showLoading();
        VerifyAjp5PlayerTask task = new VerifyAjp5PlayerTask(responder, getContext());
        // Runs only after a successful payment; the inmate and location come from AppState and the
        // player from this dialog, and the outcome goes to responder.
        task.execute(AppState.inmateId, playerId, AppState.permLocation);
    }

    private void loadCardOnFileSettings() {
        if (!AppUtils.isNetworkAvailable(getContext())) {
            // When offline, no request is made and the two card-on-file fields keep their current
            // values.
            showLostConnectionAlert();
        } else {
            showLoading();
            RecordFetchTask task = new RecordFetchTask(new ResultListener() {
                @Override
                public void onError(ServiceError result) {
                    // Any failure falls back to "0", the same value used when card-on-file is
                    // disabled.
                    termsOfServiceId = "0";
                    hideLoading();

                    if (result.type == ServiceError.ErrorType.NO_NETWORK_ERROR || result.type == ServiceError.ErrorType.TIMEOUT_ERROR) {
                        showLostConnectionAlert();
                    } else {
                        showMessage(result.message);
                    }
                    Logger.error(SendMoneyDialog.class.getSimpleName(), result.message);
                }

                @Override
                public void onServerMessage(WsResult result) {
                    termsOfServiceId = "0";
                    hideLoading();
                    showMessage(result.errorMessage);
                    Logger.error(SendMoneyDialog.class.getSimpleName(), result.errorMessage);
                }

                @Override
                public void onSuccess(Object data) {
                    Vector results = (Vector) data;
                    // The reply is expected to be a Vector whose element at index 1 is the
                    // SoapObject holding the settings.
                    SoapObject main = (SoapObject) results.get(1);
                    if (main.hasProperty("CardOnFileSettings")) {
                        SoapObject cardOnFileSettings = (SoapObject) main.getProperty("CardOnFileSettings");
                        if (cardOnFileSettings.hasProperty("TermsOfServiceId")) {
                            // Properties that are missing leave the earlier values in place.
                            termsOfServiceId = cardOnFileSettings.getProperty("TermsOfServiceId").toString();
                        }
                        if (cardOnFileSettings.hasProperty("CardOnFileEnabled")) {
                            final String val = cardOnFileSettings.getProperty("CardOnFileEnabled").toString();
                            // parseBoolean returns true only for "true" in any case; any other
                            // text, such as "1", gives false.
                            cardOnFileEnabled = Boolean.parseBoolean(val);
                        }
                    }
                    hideLoading();
                }
            }, getContext());
            // Same fetch task as loadTermsOfService with a different key; this reply is expected
            // to carry CardOnFileSettings.
            task.execute("JPayDollars");
        }
    }

    public void loadTermsOfService() {
        showLoading();

        RecordFetchTask task = new RecordFetchTask(new ResultListener() {
            @Override
            public void onError(ServiceError result) {
                hideLoading();

                // Errors other than network or timeout only hide the progress indicator, with no
                // message.
                if (result.type == ServiceError.ErrorType.NO_NETWORK_ERROR || result.type == ServiceError.ErrorType.TIMEOUT_ERROR) {
                    showLostConnectionAlert();
                }
            }

            @Override
            public void onServerMessage(WsResult result) {
                hideLoading();
                showMessage(result.errorMessage);
            }

            @Override
            public void onSuccess(Object data) {
                Vector results = (Vector) data;
                SoapObject main = (SoapObject) results.get(1);
                // Stays empty if ProductSettings or HtmlContent is missing, and the terms dialog
                // still opens with no content.
                String html = "";

                if (main.hasProperty("ProductSettings")) {
                    SoapObject productSettings = (SoapObject) main.getProperty("ProductSettings");
                    if (productSettings.hasProperty("HtmlContent")) {
                        html = productSettings.getProperty("HtmlContent").toString();
                    }
                }

                //show dialog terms of service
                AppUtils.showHtmlDialog(getContext(), getContext().getString(R.string.payment_terms_of_service_title), html);

                hideLoading();
            }
        }, getContext());
        task.execute("Generic");
    }

    /**
     * Builds the whole content view and the transaction callback from fields that the constructor
     * has already set. Amounts use "$%7.2f" with the US locale, so 25.5 is padded to width 7 and
     * shows as "$  25.50".
     */
    protected void populateViews() {

        contentView = getLayoutInflater().inflate(R.layout.dialog_send_money, null);
        setContentView(contentView);

        //inmate name and ID
        ((TextView) contentView.findViewById(R.id.TextViewInmateName)).setText(AppState.inmateFullName);
        ((TextView) contentView.findViewById(R.id.TextViewInmateID)).setText(AppState.inmateId);

        //amount
        float amountAfterFee = amount;

        ((TextView) contentView.findViewById(R.id.TextViewAmount)).setText(String.format(Locale.US, "$%7.2f", amountAfterFee));

        //payment method
        TextView TextViewPaymentMethod = contentView.findViewById(R.id.TextViewPaymentMethod);
        TextView TextViewExpDate = contentView.findViewById(R.id.TextViewExpDate);

        if (creditCard != null) {
            // If the card type is null, the label falls back to CardType.NO_CARD's text;
            // last4Digits 1234 shows as "<label> ****1234".
            TextViewPaymentMethod.setText(String.format("%s ****%s", creditCard.type != null ? creditCard.type.getLabel() : CardType.NO_CARD.toString(), creditCard.last4Digits));
            String expDateString = AppUtils.formatExpDate(creditCard.expDate);
            TextViewExpDate.setText(expDateString);
        }

        //transfer account
        TextView TextViewTransferCategory = contentView.findViewById(R.id.TextViewTransferCategory);
        TextView TextViewLabelTransferCategory = contentView.findViewById(R.id.LabelTransferCategory);

        if (showTransferCategory) {
            TextViewTransferCategory.setVisibility(View.VISIBLE);
            TextViewLabelTransferCategory.setVisibility(View.VISIBLE);
            TextViewTransferCategory.setText(transferCategory);
        } else {
            TextViewTransferCategory.setVisibility(View.GONE);
            TextViewLabelTransferCategory.setVisibility(View.GONE);
        }

        //payment category
        TextView TextViewPaymentCategory = contentView.findViewById(R.id.TextViewPaymentCategory);
        TextView TextViewLabelPaymentCategory = contentView.findViewById(R.id.LabelPaymentCategory);

        if (showPaymentCategory) {
            TextViewPaymentCategory.setVisibility(View.VISIBLE);
            TextViewLabelPaymentCategory.setVisibility(View.VISIBLE);
            TextViewPaymentCategory.setText(paymentCategory);
        } else {
            TextViewPaymentCategory.setVisibility(View.GONE);
            TextViewLabelPaymentCategory.setVisibility(View.GONE);
        }

        //payment type
        TextView TextViewPaymentType = contentView.findViewById(R.id.TextViewPaymentType);
        TextView LabelPaymentType = contentView.findViewById(R.id.LabelPaymentType);

        // The payment type row comes from AppState rather than from a constructor argument, and it
        // is hidden when the name is null or empty.
        if (!AppUtils.isNullOrEmpty(AppState.paymentTypeName)) {
            LabelPaymentType.setVisibility(View.VISIBLE);
            TextViewPaymentType.setVisibility(View.VISIBLE);
            TextViewPaymentType.setText(AppState.paymentTypeName);
        } else {
            LabelPaymentType.setVisibility(View.GONE);
            TextViewPaymentType.setVisibility(View.GONE);
        }

        //transaction fee
        ((TextView) contentView.findViewById(R.id.TextViewTransactionFee)).setText(String.format(Locale.US, "$%7.2f", transactionFee));

        //Payment total
        ((TextView) contentView.findViewById(R.id.TextViewTotal)).setText(String.format(Locale.US, "$%7.2f", total));

        //terms of use
        TextView textTermsOfUse = (TextView) contentView.findViewById(R.id.TextTermsOfUse);
        textTermsOfUse.setText(HtmlCompat.fromHtml(getContext().getString(R.string.terms_of_use_send_money), HtmlCompat.FROM_HTML_MODE_LEGACY));

        textTermsOfUse.setOnClickListener((view) -> onTermsClicked(view));

        // Receives the outcome of PostCCTransTask. onMessage, onErrorCode and onFailure each clear
        // the cached new card and mark the saved-card flag true first.
        PostCCTransTask.PostCCTransCallback callback = new PostCCTransTask.PostCCTransCallback() {
            @Override
            public void onError(ServiceError result) {
                hideLoading();
                if (result.type == ServiceError.ErrorType.NO_NETWORK_ERROR || result.type == ServiceError.ErrorType.TIMEOUT_ERROR) {
                    showLostConnectionAlert();
                } else {
                    showMessage(result.message);
                }
            }

            @Override
            public void onMessage(String s) {
                //reset saved card
                CachePrefs.saveNewCard(getContext(), null);
                CachePrefs.setSavedCard(getContext(), true);
                // Only this exact server text is replaced, with the localized contact-not-found
                // string.
                if (s.equals("Contact not found.")) {
                    s = getContext().getString(R.string.contact_not_found_error);
                }

                final String errorMessageFinal = s;
                hideLoading();
                AppUtils.logTransactionResult("Send Money", false, analytics);
                // The error is shown only when the host is a SendMoneyActivity. The dialog closes
                // and payment methods reload once the snackbar is dismissed, not straight away.
                if (activity != null && activity instanceof SendMoneyActivity) {
                    ((SendMoneyActivity) activity).showErrorWithCallback(getContext(), SendMoneyDialog.class.getCanonicalName(), errorMessageFinal, "", getContext().getString(R.string.generic_ws_err_code_money28), new BaseTransientBottomBar.BaseCallback<Snackbar>() {
                        @Override
                        public void onDismissed(Snackbar transientBottomBar, int event) {
                            super.onDismissed(transientBottomBar, event);
                            dismiss();
                            //reload payment methods
                            if (activity != null && activity instanceof SendMoneyActivity) {
                                ((SendMoneyActivity) activity).reloadPaymentMethods();
                            }
                        }
                    });
                }
            }

            @Override
            public void onErrorCode(int code) {
                //reset saved card
                CachePrefs.saveNewCard(getContext(), null);
                CachePrefs.setSavedCard(getContext(), true);
                String successMessage = getContext().getResources().getString(R.string.errorCodeStringSuccess);
                Toast.makeText(getContext(), successMessage, Toast.LENGTH_LONG).show();
                confirmationNumber = code;
                AppUtils.logTransactionResult("Send Money", true, analytics);
                checkInmateAvailability();
            }

            @Override
            public void onFailure() {
                // Used for a failed transaction that has no server message; the dialog stays open.
                hideLoading();
                //reset saved card
                CachePrefs.saveNewCard(getContext(), null);
                CachePrefs.setSavedCard(getContext(), true);
                showError(getContext(), SendMoneyDialog.class.getSimpleName(), getContext().getString(R.string.transactionFailed), "", getContext().getString(R.string.generic_ws_err_code_money27));
            }
        };

        //ok button
        ((Button) contentView.findViewById(R.id.buttonOkId)).setOnClickListener((view) -> onOkClicked(callback, view));
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void onTermsClicked(View v) {
        loadTermsOfService();
    }

    private void onOkClicked(PostCCTransTask.PostCCTransCallback callback, View v) {
        if (!AppUtils.isNetworkAvailable(getContext())) {
            showLostConnectionAlert();
        } else {
            // The start time is stored in shared AppState before any network work, for use by code
            // outside this dialog.
            AppState.transactionStartTime = System.nanoTime();
            showLoading();
            // With no card selected, nothing is fetched after showLoading. With a card, the
            // billing result goes to SendMoneyDialogBillingCallback, which posts the transaction
            // through callback.
            if (creditCard != null) {
                BillingDetailFetcher billingDetailFetcher = new BillingDetailFetcher(new SendMoneyDialogBillingCallback(this, callback), activity);
                billingDetailFetcher.fetchBillingDetail(playerId, ChannelType.Money, creditCard.billingProviderType);
            }
        }
    }

    private void navigateAfterSuccess() {
        // AppState.showFreeNote has to be read before AppState.reset() below clears shared state.
        if (AppState.showFreeNote) { //show FreeNote
            openFreeNote(confirmationNumber);
        } else {
            openSendMoneyConfirm(confirmationNumber);
        }

        // Resets shared app state after the next screen has been started; the screens get the
        // confirmation number only through their intent extras.
        AppState.reset();
    }

    private void openSendMoneyConfirm(int code) {
        Intent intent = new Intent(activity, SendMoneySuccessConfirmActivity.class);
        intent.putExtra("extra.confirmation.number", code);
        activity.startActivity(intent);
    }

    private void openSuccessConfirm(JPayInmateAvailablePlayer player) {
        Intent intent = new Intent(activity, SendMoneySuccessConfirmActivity.class);
        intent.putExtra("extra.confirmation.number", confirmationNumber);
        // The availability result is passed as an extra under its own key next to the confirmation
        // number.
        intent.putExtra("extra.send.money.success.purchase.player.availability", player);
        activity.startActivity(intent);
    }

    private void openFreeNote(int confirmationNumber) {
        Intent intent = new Intent(activity, FreeNoteActivity.class);
        intent.putExtra("extra.free.note.confirmation.number", confirmationNumber);
        activity.startActivity(intent);
    }

    protected void showLoading() {
        if (activity != null) {
            ((ActionbarActivity) activity).showProcessing();
        }
    }

    /**
     * Unlike showLostConnectionAlert, confirming this alert ends the flow through
     * onLostConnectionOk.
     */
    private void showLostConnectionAlertDismiss() {
        if (activity != null) {
            new AlertDialog.Builder(getContext(), R.style.AlertDialogLostConnection)
                    .setMessage(R.string.lost_internet_connection_message)
                    .setPositiveButton(R.string.OK, (dialog, which) -> onLostConnectionOk(dialog, which))
                    .show();
        }
    }

    private void onLostConnectionOk(DialogInterface dialog, int which) {
        // Uses the same navigate, dismiss and reload order as the responder's other branches.
        navigateAfterSuccess();
        dismiss();
        //refresh inmate product list
        if (activity != null) {
            ((SendMoneyActivity) activity).loadAvailableProducts();
        }
    }
}
