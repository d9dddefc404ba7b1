/*
 * Shows a stamp-package picker with a payment-method spinner and, on OK, hands the chosen package
 * and card to a separate purchase dialog. Two loads start from construction and attachment. The
 * constructor fetches card-on-file settings and then payment methods, so the flag
 * `cardOnFileEnabled` is set before the card list is built. `onAttachedToWindow` fetches stamp
 * packages into the shared `AppState.stampPackages`, which `populatePackages` turns into spinner
 * labels. An event-bus subscription marks cards as refreshed, and the next window-focus gain
 * reloads payment methods.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import bus.BusProvider;
import service.ServiceError;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.ActionbarActivity;
import com.renlatro.jpaymobileapp.base.JBaseMVCVMActivity;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import com.renlatro.jpaymobileapp.events.UpdatedCreditCardsEvent;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;

import app.model.WsResult;

import app.util.Session2;
import app.util.AppState;
import app.util.AppUtils;
import app.util.Logger;

import app.garmebex.ChannelType;

import app.mail.StampProduct;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import app.task.RecordFetchTask;
import app.task.StampPackagesTask;

import ui.StyledSpinnerAdapter;

import org.greenrobot.eventbus.ThreadMode;

import cache.CachePrefs;

import org.greenrobot.eventbus.Subscribe;

import app.task2.CitizenPaymentMethodTask;
import app.task2.ResultListener;

import org.ksoap2.serialization.SoapObject;

import app.config.BaseDialog;

public class BuyStampsDialog extends BaseDialog implements PaymentSpinner.ProviderSelectionListener {

    /**
     * Facility used for both the package request and the payment-method request; a negative value
     * stops the focus-driven reload in `onWindowFocusChanged`.
     */
    private int facilityId;
    /**
     * Holds the selected spinner label, the same string as `selectedPackageName`; the label is
     * also the key into the label-to-product map.
     */
    private String selectedPackage;
    private Spinner packageSpinner;
    private PaymentSpinner paymentSpinner;
    /**
     * Stays null while the "Select package" placeholder is selected, because the placeholder label
     * is never put in the map.
     */
    private StampProduct selectedPackageInfo;
    private String selectedPackageName;
    private StyledSpinnerAdapter packageAdapter;
    private AlertDialog connectionErrorDialog;
    /**
     * Set from a background event-bus thread and read in `onWindowFocusChanged` to trigger one
     * reload of payment methods.
     */
    private boolean creditCardsRefreshed = false;
    /**
     * Stays false unless the settings response carries `CardOnFileEnabled` as "true"
     * (case-insensitive); it decides whether the cached new card joins the card list.
     */
    private boolean cardOnFileEnabled;
    /**
     * Created on the first valid OK and reused afterwards; `dismiss`, `cancel` and `onStop` all
     * close it along with this dialog.
     */
    private app.mail.BuyStampsDialog purchaseDialog;
    private StampPackagesTask.StampPackagesListener packagesCallback;
    /**
     * Optional; only the three-argument constructor sets it, and cancel reports to it through
     * `onError("")`.
     */
    private app.mail.ResultListener listener;

    public BuyStampsDialog(final Context context, int facilityId, app.mail.ResultListener resultListener) {

        this(context, facilityId);
        listener = resultListener;

    }

    public BuyStampsDialog(final Context context, int facilityId) {

        super(context, R.style.DialogTheme);


        this.facilityId = facilityId;


        // Cleared so the `populatePackages` call inside `initViews` shows only the placeholder
        // rather than packages left from an earlier load.
        AppState.stampPackages = null;
        View view = getLayoutInflater().inflate(R.layout.dialog_buy_stamps, null);
        initViews(view);
    }


    private void initViews(View view) {

        packageSpinner = (Spinner) view.findViewById(R.id.spinnerPackages);
        paymentSpinner = (PaymentSpinner) view.findViewById(R.id.spinnerPaymentMethod);

        // Passes this dialog as the provider-selection listener, so picking a billing provider in
        // the spinner ends up in `onProviderSelected`.
        paymentSpinner.setup(R.layout.spinner_text_dialog, com.brisk.jpay.R.layout.spinner_row, BuyStampsDialog.this, null);


        // callback implementation
        packagesCallback = new StampPackagesTask.StampPackagesListener() {

            @Override
            public void onError(ServiceError error) {

                // Progress is hidden for every error, but only network and timeout errors lead to
                // the connection dialog; other errors, and a null error, produce no message here.
                hideProgress();

                if (error != null) {
                    if ((error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
                        // no Internet connectivity
                        showConnectionError();
                        return;
                    }
                }
            }

            @Override
            public void onFailure(final String message) {

                // Failures are logged with the listener name plus ".onFailure", and the toast is
                // posted to the UI thread because the callback may arrive elsewhere.
                AppUtils.logError(getContext(), BuyStampsDialog.class.getSimpleName(), StampPackagesTask.StampPackagesListener.class.getSimpleName() + ".onFailure", getContext().getString(R.string.generic_load_stamp_package_error) + ":" + message);

                hideProgress();

                AppUtils.runOnUiThread(
                        new Runnable() {

                            @Override
                            public void run() {
                                showLoadError();
                            }
                        }
                );
            }

            @Override
            public void onSuccess() {

                hideProgress();
                // Rebuilds the adapter from `AppState.stampPackages`, which the task is expected
                // to have filled before calling `onSuccess`.
                populatePackages();
            }

            private void showLoadError() {
                Toast.makeText(getContext(), R.string.generic_load_stamp_package_error, Toast.LENGTH_SHORT).show();
            }
        };

        // At this point the package list has been cleared, so the spinner holds only "Select
        // package" until the package task succeeds.
        populatePackages();

        // Event Listeners
        Button button = (Button) view.findViewById(R.id.buttonBuyStampOK);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                onOkClicked(v);
            }
        });

        button = (Button) view.findViewById(R.id.buttonBuyStampCancel);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                onCancelClicked(v);
            }
        });

        setContentView(view);


        /* Set fixed width in DP <310> */
        if (getWindow() != null) {
            // Converts 310 dp to pixels with rounding. For example, density 2.0 gives 620.5, which
            // truncates to 620 px, and density 1.5 gives 465.5, which truncates to 465 px.
            int w = (int) ((310 * getContext().getResources().getDisplayMetrics().density) + 0.5f);
            getWindow().setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Starts the settings-then-payment-types chain; packages load separately when the window
        // attaches.
        loadCardOnFileSettings();

    }

    private void loadStampPackages() {

        Activity activity = findActivity(getContext());
        if (activity == null)
            return;

        // The processing message is shown only for these two activity types; any other host gets
        // no indicator from this method.
        if (activity instanceof ActionbarActivity) {
            ((ActionbarActivity) activity).showMessageDialogOnUiThread("", activity.getString(com.brisk.jpay.R.string.processing_in_dialog), true, false);
        } else if (activity instanceof JPayMainActivity) {
            ((JPayMainActivity) activity).showMessageDialogOnUiThread("", activity.getString(com.brisk.jpay.R.string.processing_in_dialog), true, false);
        }


        // The task reports back through `packagesCallback`, whose `onSuccess` repopulates the
        // spinner.
        StampPackagesTask stampPackagesTask = new StampPackagesTask(packagesCallback, getContext());

        stampPackagesTask.setPackageId(facilityId);

        stampPackagesTask.execute();
    }

    private void loadCardOnFileSettings() {

        showProgress();
        new RecordFetchTask(new ResultListener() {

            @Override
            public void onError(final ServiceError error) {

                hideProgress();

                if (error != null) {
                    if ((error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
                        // no Internet connectivity
                        showConnectionError();
                        return;
                    }
                }

                // Reached for non-network errors. If `error` were null, the null check above would
                // fall through and `error.message` would be dereferenced here.
                showError(getContext(), BuyStampsDialog.class.getSimpleName(), error.message, error.message, getContext().getString(R.string.generic_ws_err_code_stamps12));
                Logger.logError(BuyStampsDialog.class.getSimpleName(), error.message);
            }

            @Override
            public void onServerMessage(WsResult msg) {

                hideProgress();

                showError(getContext(), BuyStampsDialog.class.getSimpleName(), msg.errorMessage, msg.errorMessage, getContext().getString(R.string.generic_ws_err_code_stamps11));
                Logger.logError(BuyStampsDialog.class.getSimpleName(), msg.errorMessage);
            }

            @Override
            public void onSuccess(Object object) {

                // response object --> data
                SoapObject result = (SoapObject) ((Vector) object).get(1);

                if (result.hasProperty("CardOnFileSettings")) {

                    SoapObject settings = (SoapObject) result.getProperty("CardOnFileSettings");

                    if (settings.hasProperty("CardOnFileEnabled")) {

                        // `parseBoolean` yields true only for "true" in any case; any other text
                        // leaves the flag false.
                        boolean value = Boolean.parseBoolean(settings.getProperty("CardOnFileEnabled").toString());
                        cardOnFileEnabled = value;
                    }
                }

                // Payment types are loaded only after settings succeed, because their success
                // handler reads `cardOnFileEnabled`. This call requires `Session2.userProfile` to
                // be non-null.
                loadPaymentTypes(Session2.userProfile.userId, facilityId);
            }

        }, getContext()).execute("JPayDollars");
    }

    private void populatePackages() {

        packageAdapter = new StyledSpinnerAdapter(getContext(), R.layout.spinner_text_dialog);
        packageAdapter.setDropDownViewResource(com.brisk.jpay.R.layout.spinner_row);
        // The placeholder always sits at position 0, so a selection there maps to no product.
        packageAdapter.add("Select package");
        final HashMap<String, StampProduct> productsByLabel = new HashMap<String, StampProduct>();
        if (AppState.stampPackages != null) {
            for (int j = 0, count = AppState.stampPackages.getPropertyCount(); j < count; j++) {
                StampProduct prod = new StampProduct((SoapObject) AppState.stampPackages.getProperty(j));
                String s = prod.getProperty(2).toString();
                // Property 2 must be a `Double` for this cast. `d` is the price divided by ten, so
                // `d < 1` holds for prices under 10, and those labels get an extra space after
                // "$".
                double d = (Double) prod.getProperty(2) / 10;
                String label = "$";
                if (d < 1)
                    label = "$ ";
                // This pads a single decimal digit. For "5.0", the text after "." is "0" (length
                // 1), so the label becomes "$ 5.00 (Gets you N letters)". "12.5" becomes "$12.50
                // …", while "12.75" is used as-is.
                if (s.substring(s.indexOf(".") + 1).length() < 2)
                    label += s + "0" + " (" + "Gets you " + prod.getProperty(3).toString() + " letters)";
                else
                    //TODO: use String resource for formatting
                    label += s + " (" + "Gets you " + prod.getProperty(3).toString() + " letters)";
                // Labels are the map keys, so two products that format to the same label share one
                // entry and the later product wins.
                productsByLabel.put(label, prod);
                packageAdapter.add(label);
            }
        }
        packageSpinner.setAdapter(packageAdapter);
        packageSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                selectedPackage = (String) packageAdapter.getItem(position);
                selectedPackageInfo = productsByLabel.get(selectedPackage);
                selectedPackageName = selectedPackage;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

                // do nothing
            }
        });
    }

    private void onPurchaseDismissed(DialogInterface di) {

        // Called when the purchase dialog reports dismissal; it dismisses that same dialog again.
        purchaseDialog.dismiss();
    }


    private void onOkClicked(View v) {

        // Both checks are needed: the placeholder label has no map entry, and any label missing
        // from the map also leaves the product null.
        if (selectedPackageName.equals("Select package") || selectedPackageInfo == null) {
            showMessage("Select stamp package");
            return;
        }

        if (paymentSpinner.getSelectedCard() == null) {

            showMessage("Select payment method");
            return;
        }

        // This dialog closes before the purchase dialog opens, and the purchase dialog is given a
        // reference back to it through `setPreviousDialog`.
        dismiss();

        // The package is fixed when the purchase dialog is first built; later OK clicks refresh
        // only its card, its previous dialog and its dismiss listener.
        if (purchaseDialog == null)
            purchaseDialog = new app.mail.BuyStampsDialog(getContext(), facilityId, paymentSpinner.getSelectedCard(), selectedPackageInfo, listener);

        purchaseDialog.setCard(paymentSpinner.getSelectedCard());
        purchaseDialog.setPreviousDialog(this);
        purchaseDialog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface di) {

                onPurchaseDismissed(di);
            }
        });

        purchaseDialog.show();
    }


    private void onCancelClicked(View v) {

        dismiss();
        if (listener != null)
            listener.onError("");
    }

    private void onConnectionErrorDismissed(DialogInterface di, int which) {

        // `cancel` also dismisses any purchase dialog, so acknowledging a lost connection closes
        // the whole flow.
        cancel();
    }


    private void loadPaymentTypes(int userId, int facilityId) {

        Activity activity = findActivity(getContext());
        if (activity == null)
            return;


        // The spinner stays disabled on every error path and is re-enabled only after a successful
        // refresh.
        paymentSpinner.setEnabled(false);

        CitizenPaymentMethodTask task = new CitizenPaymentMethodTask(new ResultListener() {

            @Override
            public void onError(final ServiceError error) {

                hideProgress();

                // Unlike the settings callback, this handler does not null-check `error` before
                // reading its type.
                if (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || error.type == ServiceError.ErrorType.TIMEOUT_ERROR) {

                    // no Internet connectivity
                    showConnectionError();
                    return;
                }

                showError(getContext(), BuyStampsDialog.class.getSimpleName(), getContext().getString(R.string.generic_ws_err), error.message, getContext().getString(R.string.generic_ws_err_code_stamps9));
                paymentSpinner.setEnabled(false);
            }

            @Override
            public void onServerMessage(final WsResult errorMessage) {

                hideProgress();

                String message = errorMessage.errorMessage;
                if (AppUtils.isEmpty(message)) {
                    message = getContext().getString(R.string.generic_ws_err);
                }

                // The plain-message test uses the raw server text, not the fallback, so an empty
                // server message is judged on the empty string.
                if (AppUtils.isPlainMessage(errorMessage.errorMessage)) {
                    // plain message -- don't show error in popup
                    showMessage(message);
                } else {
                    // otherwise -- show error in popup
                    showError(getContext(), BuyStampsDialog.class.getSimpleName(), getContext().getString(R.string.generic_ws_err), message, getContext().getString(R.string.generic_ws_err_code_stamps8));
                }

                paymentSpinner.setEnabled(false);
            }

            @Override
            public void onSuccess(final Object response) {

                // Clearing the flag here means one refresh event triggers at most one reload on
                // the next focus gain.
                creditCardsRefreshed = false;
                hideProgress();

                // The success payload is a two-element array: the billing provider type, then a
                // mutable list of cards.
                Object[] paymentTypes = (Object[]) response;
                WS_Enums.eBillingProviderType providerType = (WS_Enums.eBillingProviderType) paymentTypes[0];
                List cards = (List) paymentTypes[1];

                // The cached new card is appended only when card-on-file is enabled, but the
                // selection step below runs whenever a cached card exists.
                if (cardOnFileEnabled && CachePrefs.getNewCard(getContext()) != null) {
                    cards.add(CachePrefs.getNewCard(getContext()));
                }

                // update
                paymentSpinner.refresh(providerType, cards);
                paymentSpinner.setEnabled(true);

                if (CachePrefs.getNewCard(getContext()) != null) {
                    try {

                        // Selection is posted to the UI thread because this callback may not run
                        // on it.
                        AppUtils.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                selectSavedCard();
                            }
                        });

                    } catch (Exception e) {
                        Logger.logException(e);
                        showError(getContext(), BuyStampsDialog.class.getSimpleName(), getContext().getString(R.string.generic_ws_err), e.getMessage(), getContext().getString(R.string.generic_ws_err_code_stamps7));
                    }
                }
            }

            private void selectSavedCard() {

                int position = AppUtils.getPositionOf(paymentSpinner.getCards(), CachePrefs.getNewCard(getContext()).cardId);
                // The card-list index is shifted by one before it is used as a spinner position.
                paymentSpinner.setSelection(position + 1, true);
            }


        }, getContext());

        // The request is made for the Mail channel, the same channel named in the
        // provider-selection intent.
        task.execute(userId, facilityId, ChannelType.Mail.toString());
    }


    protected void hideProgress() {

        Activity activity = findActivity(getContext());
        if (activity == null)
            return;

        // `ActionbarActivity` is checked first, so an activity that is both types only takes the
        // action-bar path.
        if (activity instanceof ActionbarActivity) {
            ((ActionbarActivity) activity).hideProgressDialog();
        } else if (activity instanceof JBaseMVCVMActivity) {
            ((JBaseMVCVMActivity) activity).dismissDialogAsync();
        }
    }

    public void showConnectionError() {

        // One connection dialog is created lazily and re-shown when hidden, so repeated errors
        // never stack several dialogs.
        if (connectionErrorDialog == null) {

            // The dialog cannot be cancelled, so the positive button, which cancels this dialog,
            // is the only way out.
            connectionErrorDialog = new AlertDialog.Builder(getContext()).setMessage(getContext().getString(R.string.lost_internet_connection_message))
                    .setCancelable(false).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface di, int which) {

                            onConnectionErrorDismissed(di, which);
                        }
                    }).show();

        } else if (!connectionErrorDialog.isShowing()) {

            connectionErrorDialog.show();
        }
    }

    protected void showProgress() {

        Activity activity = findActivity(getContext());
        if (activity == null)
            return;

        if (activity instanceof ActionbarActivity) {
            ((ActionbarActivity) activity).showProcessing();
        } else if (activity instanceof JBaseMVCVMActivity) {
            ((JBaseMVCVMActivity) activity).showDialogAsync();
        }
    }


    @Override
    public void onProviderSelected(WS_Enums.eBillingProviderType providerType) {


        Activity activity = findActivity(getContext());
        if (activity == null)
            return;


        // Opens the payment-method screen for the chosen provider under request code 9999; the
        // extras carry facility, channel, provider and this dialog's name.
        Intent intent = new Intent(activity, PaymentMethodScreen.class);
        intent.putExtra("payment.screen.extra.facility.id", facilityId);
        intent.putExtra("payment.screen.extra.product", ChannelType.Mail.toString());
        intent.putExtra("payment.screen.extra.billing.provider.type", providerType.toString());
        intent.putExtra("payment.screen.extra.previous", BuyStampsDialog.class.getSimpleName());

        activity.startActivityForResult(intent, 9999);

        // Returns the spinner to its first row so the provider entry does not stay selected after
        // the screen opens.
        paymentSpinner.setSelection(0);
    }


    @Override
    public void cancel() {

        if (purchaseDialog != null)
            purchaseDialog.dismiss();
        super.cancel();
    }

    @Override
    public void dismiss() {

        if (purchaseDialog != null)
            purchaseDialog.dismiss();
        super.dismiss();
    }

    @Override
    public void show() {

        super.show();
    }


    @Override
    public void onAttachedToWindow() {

        // Packages are fetched on every attach, before the base class handles attachment.
        loadStampPackages();
        super.onAttachedToWindow();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Registration is guarded because `onCreate` can run again for the same instance, and
        // registering twice would throw.
        if (!BusProvider.getInstance().getBus().isRegistered(this))
            BusProvider.getInstance().getBus().register(BuyStampsDialog.this);
    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onCreditCardsRefreshedEvent(UpdatedCreditCardsEvent event) {

        // Only successful events with a logged-in user set the flag; the reload itself waits for
        // `onWindowFocusChanged`.
        if (event != null && event.isSuccess && Session2.userProfile != null)
            creditCardsRefreshed = true;

    }


    @Override
    public void onDetachedFromWindow() {

        // Unregistered on detach, mirroring the guarded registration in `onCreate`.
        if (BusProvider.getInstance().getBus().isRegistered(this))
            BusProvider.getInstance().getBus().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onStop() {

        super.onStop();

        // Dismissal is wrapped because the purchase dialog's window may already be gone when this
        // dialog stops; failures are only logged.
        if (purchaseDialog != null && purchaseDialog.isShowing()) {

            try {

                purchaseDialog.dismiss();

            } catch (Exception e) {

                Logger.logException(e);
            }
        }
    }


    public void dismissPurchaseDialog() {

        if (purchaseDialog != null && purchaseDialog.isShowing())
            purchaseDialog.dismiss();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);

        // Focus returning after the card screen closes is the point where a pending refresh
        // reloads payment methods. Without a valid facility, the flag is simply cleared.
        if (hasFocus && creditCardsRefreshed && Session2.userProfile != null) {

            // refresh
            if (facilityId > -1)
                loadPaymentTypes(Session2.userProfile.userId, facilityId);
            else
                creditCardsRefreshed = false;
        }
    }
}
