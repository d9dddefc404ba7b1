/*
 * Confirmation dialog for a media-fund payment: it shows the inmate, amount, fee, total and card,
 * and when OK is pressed it runs a two-step remote flow. BillingDetailFetcher first returns a
 * fingerprint UID to PaymentCallback. PaymentCallback picks a terms-of-service id from the
 * card-on-file state and the cached new card, builds an AccountQuery and starts AccountQueryTask.
 * That task's PaymentResultCallback hides the loading state and reports the outcome to
 * MediaFundListener, after dismissing the dialog except when the connection is lost. The nested
 * callbacks keep only a reference to the dialog and read its fields directly, so those fields must
 * stay set for the whole request.
 */
package com.renlatro.jpaymobileapp.media;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;

import app.inmate.payment.CardType;

import com.brisk.jpay.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renlatro.jpaymobileapp.JPayApplication;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums.eBillingProviderType;

import sendmoney.dialog.SendMoneyDialog;

import app.garmebex.ChannelType;
import app.garmebex.PaymentMethod;

import app.task.BillingDetailFetcher;
import app.task.RecordFetchTask;

import app.task2.ResultListener;

import app.model.AccountQuery;
import app.model.WsResult;

import app.inmate.tasks.AccountQueryTask;

import cache.CachePrefs;

import service.ServiceError;

import app.config.BaseTask;

import app.util.AppState;
import app.util.AppUtils;

import org.ksoap2.serialization.SoapObject;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.Vector;

import javax.inject.Inject;

public class MediaFundDialog extends SendMoneyDialog {
    /**
     * May be null; every path that reports a result checks it before calling.
     */
    private MediaFundListener listener;

    private String inmateName;
    private String inmateId;
    /**
     * Only this amount goes into the AccountQuery; the fee is added to it only for the analytics
     * "Total" value.
     */
    private float amount2;
    private float transactionFee2;
    /**
     * Used only for display; the logged totals are recomputed as amount2 + transactionFee2
     * instead.
     */
    private float total2;
    private CardType card;
    private int facilityId;
    private String accountCode;
    private int providerId;
    private int paymentTypeId2;
    private String cardSuffix;
    private String expireDate;

    /**
     * Passed to the billing-detail fetch that starts the payment flow.
     */
    private eBillingProviderType providerType;

    /**
     * Filled by the injection in populateViews, or by MediaFundAnalyticsBinder, which needs this
     * package-level access.
     */
    @Inject
    FirebaseAnalytics analytics;

    /**
     * Gets the final outcome of a payment attempt; the dialog has already been dismissed when
     * either method is called.
     */
    public interface MediaFundListener {
        void onPaymentResult(String finishMessage);
        void onPaymentError(String errorMessage);
    }

    /**
     * bindViews reads contentView, which populateViews inflates, so the base constructor must have
     * run populateViews before this body reaches bindViews.
     */
    public MediaFundDialog(Context context, MediaFundListener listener, String inmateName, String inmateId, float amount, float transactionFee, float total, CardType card, int facilityId, String accountCode, int providerId, int paymentTypeId, String cardSuffix, String expireDate, eBillingProviderType providerType) {
        super(context);

        this.listener = listener;
        this.inmateName = inmateName;
        this.inmateId = inmateId;
        this.amount2 = amount;
        this.transactionFee2 = transactionFee;
        this.total2 = total;
        this.card = card;
        this.facilityId = facilityId;
        this.accountCode = accountCode;
        this.providerId = providerId;
        this.paymentTypeId2 = paymentTypeId;
        this.cardSuffix = cardSuffix;
        this.expireDate = expireDate;
        this.providerType = providerType;

        bindViews();
    }

    //region Payment
    private void onOkClicked(View v) {
        // Checks the network before showing the loading state, so an offline tap changes nothing
        // but shows the alert.
        if(!AppUtils.isNetworkAvailable(getContext())){
            showLostConnectionAlert();
            return;
        }

        // Start measuring time
        AppState.requestStartTime = System.nanoTime();
        // The loading state stays on until one of the callbacks below calls hideLoading.
        showLoading();
        AppUtils.setCurrentFacilityId(facilityId);
        // Logs the attempt; for example, amount 20.00 and fee 2.95 give a "Total" of 22.95, a
        // float sum that may carry rounding error.
        AppUtils.logEvent("send media fund log", BigDecimal.valueOf(amount2), "MediaFund", new Object[][]{ {"FacilityName", AppState.facilityName},{"Total", amount2 + transactionFee2} },analytics);

        // Asks for the billing detail on the JPayDollars channel; the result arrives in exactly
        // one PaymentCallback method.
        new BillingDetailFetcher(new MediaFundDialog.PaymentCallback(this), activity).fetchBillingDetail(facilityId, ChannelType.JPayDollars, providerType);

    }
    /**
     * Static nested class that holds the dialog reference explicitly and reads its private fields
     * through it.
     */
    static class PaymentCallback implements BillingDetailFetcher.Callback{
        final MediaFundDialog dialog;

        PaymentCallback(MediaFundDialog dialog){
            this.dialog = dialog;
        }

        /**
         * Sets termsOfServiceId: to "0" when card-on-file is off. When it is on and the cached new
         * card's cardId matches providerId as a string (57 and 57), it becomes "0" only if that
         * card is not marked saved; if the card is saved, the earlier value is kept. When no
         * cached new card matches, it becomes null.
         */
        @Override
        public void onFingerprintUid(String fingerprintUid) {
            if (!dialog.cardOnFileEnabled) {
                dialog.termsOfServiceId = "0";
            } else if (CachePrefs.getNewCard(dialog.getContext()) != null && String.valueOf(dialog.providerId).equalsIgnoreCase(String.valueOf(CachePrefs.getNewCard(dialog.getContext()).cardId)) ) {
                if(!CachePrefs.isSavedCard(dialog.getContext()))
                    dialog.termsOfServiceId = "0";
            }
            else
                dialog.termsOfServiceId = null;

            // Sends amount2 rather than the total, together with the fingerprint and the
            // terms-of-service id chosen above.
            AccountQuery accountQuery =
                    new AccountQuery(
                            dialog.amount2,
                            dialog.facilityId,
                            dialog.inmateId,
                            "",
                            dialog.accountCode,
                            dialog.providerId,
                            14,
                            PaymentMethod.InternetCreditCard,
                            dialog.paymentTypeId2,
                            fingerprintUid,
                            dialog.termsOfServiceId
                    );
            // Network is down
            if (! AppUtils.isNetworkAvailable(dialog.getContext())) {
                // No callback will run on this path, so the loading state has to be cleared here.
                dialog.hideLoading();
                dialog.showLostConnectionAlert();
            } else {
                // The task reports to PaymentResultCallback, which reaches the dialog through this
                // callback.
                new AccountQueryTask(new PaymentResultCallback(this)).start(accountQuery);
            }
        }

        /**
         * A failed fingerprint lookup ends the attempt: the cached new card is dropped, the saved
         * flag is reset and the dialog closes.
         */
        @Override
        public void onFailure(String errorMessage) {
            dialog.hideLoading();

            CachePrefs.saveNewCard(dialog.getContext(), null);
            CachePrefs.setSavedCard(dialog.getContext(), true);

            AppUtils.logError("send media fund log.onFingerPrintError", "failed: " + errorMessage);

            dialog.dismiss();

            if (dialog.listener != null) {
                // Messages that pass isUserFacingMessage are shown as they are; any other message
                // is replaced by the generic error string.
                if (AppUtils.isUserFacingMessage(errorMessage)) {
                    dialog.listener.onPaymentError(errorMessage);
                } else {
                    dialog.listener.onPaymentError(dialog.getContext().getString(R.string.generic_ws_err_no_report));
                }
            }
        }

        /**
         * Only network and timeout errors show an alert; any other error just hides loading,
         * leaves the dialog open and does not call the listener.
         */
        @Override
        public void onError(ServiceError serviceResult) {
            dialog.hideLoading();
            // Only connection errors show the lost connection alert
            if (serviceResult != null && (serviceResult.type == ServiceError.ErrorType.NO_NETWORK_ERROR || serviceResult.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
                dialog.showLostConnectionAlert();
            }
        }

        static class PaymentResultCallback implements BaseTask.TaskCallback{
            final PaymentCallback paymentCallback;

            PaymentResultCallback(PaymentCallback paymentCallback){
                this.paymentCallback = paymentCallback;
            }

            /**
             * Expects an Object[] with the status at index 0 and text appended to the user message
             * at index 1.
             */
            @Override
            public void onSuccess(Object result) {
                // Both the success path and the error path clear the cached new card and set the
                // saved flag, so the next attempt starts from stored cards.
                CachePrefs.saveNewCard(paymentCallback.dialog.getContext(), null);
                CachePrefs.setSavedCard(paymentCallback.dialog.getContext(), true);

                paymentCallback.dialog.hideLoading();
                Object[] resultContents = (Object[]) result;
                paymentCallback.dialog.dismiss();

                // Stays true for any status other than "Pending", and also when there is no
                // listener, so such results are logged as "Approved".
                Boolean showThankYou = true;
                if(paymentCallback.dialog.listener!=null){
                    // A status other than "Pending" or "Approved" produces no listener call at
                    // all.
                    if(resultContents[0].toString().equals("Pending")){
                        paymentCallback.dialog.listener.onPaymentResult(paymentCallback.dialog.activity.getString(R.string.media_fund_finish_payment_pending) + resultContents[1].toString());
                        showThankYou = false;
                    }
                    else if(resultContents[0].toString().equals("Approved")){
                        paymentCallback.dialog.listener.onPaymentResult(paymentCallback.dialog.activity.getString(R.string.media_fund_finish_payment_approved) + resultContents[1].toString());
                    }
                }
                AppUtils.setCurrentFacilityId(paymentCallback.dialog.facilityId);
                AppUtils.logEventWithSuccess("send media fund log", BigDecimal.valueOf(paymentCallback.dialog.amount2), "MediaFund", true, new Object[][]{ {"FacilityName", AppState.facilityName},{"Status", showThankYou ? "Approved" : "Pending"},{"Total", paymentCallback.dialog.amount2 + paymentCallback.dialog.transactionFee2} },paymentCallback.dialog.analytics);
            }

            /**
             * The task returned an error message, so the payment is treated as failed and logged
             * with success set to false.
             */
            @Override
            public void onError(String errorMessage) {
                CachePrefs.saveNewCard(paymentCallback.dialog.getContext(), null);
                CachePrefs.setSavedCard(paymentCallback.dialog.getContext(), true);

                paymentCallback.dialog.hideLoading();
                AppUtils.logError(MediaFundDialog.class.getSimpleName() + " - " + AccountQueryTask.class.getSimpleName() + "." + BaseTask.TaskCallback.class.getSimpleName() + ".onFailure", errorMessage);

                AppUtils.setCurrentFacilityId(paymentCallback.dialog.facilityId);
                AppUtils.logEventWithSuccess("send media fund log", BigDecimal.valueOf(paymentCallback.dialog.amount2), "MediaFund", false, new Object[][]{ {"FacilityName", AppState.facilityName},{"Total", paymentCallback.dialog.amount2 + paymentCallback.dialog.transactionFee2} },paymentCallback.dialog.analytics);

                // Reloads payment methods only when the host is a MusicFundMediaAccountActivity,
                // which lets that screen refresh its card list after a failed charge.
                if(paymentCallback.dialog.activity!=null && paymentCallback.dialog.activity instanceof MusicFundMediaAccountActivity){
                    ((MusicFundMediaAccountActivity)paymentCallback.dialog.activity).reloadPaymentMethods();
                }

                paymentCallback.dialog.dismiss();

                if(paymentCallback.dialog.listener!=null){
                    if (AppUtils.isUserFacingMessage(errorMessage)) {
                        paymentCallback.dialog.listener.onPaymentError(errorMessage);
                    } else {
                        paymentCallback.dialog.listener.onPaymentError(paymentCallback.dialog.getContext().getString(R.string.generic_ws_err_no_report));
                    }
                }
            }

            /**
             * Unlike onError, this path leaves the cached new card and the saved flag as they are.
             */
            @Override
            public void onFailure(ServiceError serviceResult) {
                paymentCallback.dialog.hideLoading();
                // Only connection errors show the lost connection alert
                if (serviceResult != null && (serviceResult.type == ServiceError.ErrorType.NO_NETWORK_ERROR || serviceResult.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
                    // For connection problems the dialog stays open, so the user can press OK
                    // again once back online.
                    paymentCallback.dialog.showLostConnectionAlert();
                } else {
                    paymentCallback.dialog.dismiss();
                    if (paymentCallback.dialog.listener != null) {
                        paymentCallback.dialog.listener.onPaymentError(paymentCallback.dialog.getContext().getString(R.string.generic_ws_err_no_report));
                    }
                }
            }
        }
    }
    /**
     * Shows the alert only when activity is set; its OK button has no handler and just closes the
     * alert.
     */
    private void showLostConnectionAlert() {
        if(activity != null) {
            new AlertDialog.Builder(getContext(), R.style.AlertDialogLostConnection)
                    .setMessage(R.string.lost_internet_connection_message)
                    .setPositiveButton(R.string.OK, null)
                    .show();
        }
    }
    //endregion

    //region View Listeners
    private void onTermsClicked(View v) { loadTermsOfService(); }
    //endregion

    private void bindViews() {
        //inmate
        TextView textViewInmate = contentView.findViewById(R.id.TextViewInmateName);
        textViewInmate.setText(inmateName);

        //inmate,ID
        textViewInmate = contentView.findViewById(R.id.TextViewInmateID);
        textViewInmate.setText(inmateId);

        //amount
        textViewInmate = contentView.findViewById(R.id.TextViewAmount);
        // Formats to two decimals, padded to width 7 with US separators; for example, 5.5 becomes
        // "$   5.50".
        textViewInmate.setText(String.format(Locale.US, "$%7.2f", amount2));

        //expire date
        textViewInmate = contentView.findViewById(R.id.TextViewExpireDate);
        textViewInmate.setText(AppUtils.formatExpireDate(expireDate));

        //payment method
        textViewInmate = contentView.findViewById(R.id.TextViewPaymentMethod);
        // With no card, NO_CARD's text is used; the result reads like "<label> ****1234" for the
        // suffix "1234".
        String txt = card != null ? card.getLabel() : CardType.NO_CARD.toString();
        txt = txt + " ****";
        txt = txt + cardSuffix;
        textViewInmate.setText(txt);

        //transaction fee
        textViewInmate = contentView.findViewById(R.id.TextViewTransactionFee);
        textViewInmate.setText(String.format(Locale.US, "$%7.2f", transactionFee2));

        //total
        textViewInmate = contentView.findViewById(R.id.TextViewTotal);
        textViewInmate.setText(String.format(Locale.US, "$%7.2f", total2));

        //tos
        textViewInmate = contentView.findViewById(R.id.tos_notification);
        // Renders the HTML terms notice; tapping it loads and shows the full terms.
        textViewInmate.setText(HtmlCompat.fromHtml(getContext().getString(R.string.fund_media_payment_tos_notification), HtmlCompat.FROM_HTML_MODE_LEGACY));
        textViewInmate.setOnClickListener((v) -> onTermsClicked(v));
    }


    /**
     * Fetches the JPayDollars product record and shows its HtmlContent in a terms dialog, keeping
     * the loading state on meanwhile.
     */
    @Override
    public void loadTermsOfService() {
        showLoading();
        new RecordFetchTask(new ResultListener() {
            @Override
            public void onSuccess(Object result) {
                /* Get the data */
                Vector datatWithSettings = (Vector)result;
                // The settings are the element at index 1 of the returned Vector.
                SoapObject productSettings = (SoapObject)datatWithSettings.get(1);

                // Stays empty when ProductSettings or HtmlContent is missing, so the terms dialog
                // opens with no body text.
                String termsWithStyle = "";
                if(productSettings.hasProperty("ProductSettings")){
                    SoapObject productData = (SoapObject)productSettings.getProperty("ProductSettings");

                    if(productData.hasProperty("HtmlContent")){
                        String htmlCode = productData.getProperty("HtmlContent").toString();

                        termsWithStyle = htmlCode;
                    }

                }

                AppUtils.showTermsDialog( getContext(),   getContext().getString(R.string.general_terms_conditions_title),  termsWithStyle);

                hideLoading();
            }

            @Override
            public void onError(ServiceError serviceResult) {
                hideLoading();
                // Shows the error text on the dialog while leaving it open.
                showMessage(serviceResult.message);
            }

            @Override
            public void onServerMessage(WsResult wsResult) {
                hideLoading();
                showMessage(wsResult.errorMessage);
            }
        }, getContext()).execute(ChannelType.JPayDollars.toString());
    }

    /**
     * Inflates the layout and sets contentView, which bindViews relies on, then injects analytics
     * and wires the OK button.
     */
    @Override
    protected void populateViews() {
        contentView = getLayoutInflater().inflate(R.layout.dialog_send_music_fund, null);
        setContentView(contentView);

        JPayApplication.getAppComponent().inject(this);

        ((Button) contentView.findViewById(R.id.buttonOkId)).setOnClickListener( (v) -> onOkClicked(v));
    }
}
