/*
 * Drives a screen for adding money to a contact's media account: the user picks a contact from a
 * spinner, types an amount, picks a payment method, gets a fee quote and confirms in a dialog.
 * Selecting a contact starts the payment-method and balance loads; a successful payment-method
 * load then fetches the fee rule, and a successful balance load may reload payment methods.
 * Amounts reach submitPayment here only after parseAmountField, which checks the selection and the
 * period or balance limits against transactions and the fee rule loaded earlier. The last spinner
 * entry starts a search-and-add-contact flow whose success refreshes the contact list. State is
 * shared through fields plus the Session2 and AppState statics, and a return from the
 * payment-method screen is flagged in resultCode so onStart and onResume keep the current
 * selection instead of reloading.
 */
package com.renlatro.jpaymobileapp.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentTransaction;

import app.config.BaseTask;
import app.config.Event;
import cache.CachePrefs;
import service.ServiceError;
import app.inmate.payment.FeeRule;
import app.inmate.tasks.AgencySettingsEnableTask;
import app.inmate.tasks.CreditTask;
import app.inmate.tasks.DebitBalanceTask;
import app.inmate.tasks.InmateMediaListTask;
import app.garmebex.ChannelType;
import app.model.WsResult;
import app.task.AddInmateTask;
import app.task.RecordFetchTask;
import app.task2.CitizenPaymentMethodTask;
import app.task2.ContactListRefreshTask;
import app.task2.RefreshInmateProductTask;
import app.task2.ResultListener;
import ui.MessageDialog;
import app.ui.SettingsFragment;
import app.adapter.OffenderSpinnerAdapter;
import app.util.ActivityResultDispatcher;
import app.util.AppState;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.JPayApplication;
import com.renlatro.jpaymobileapp.base.ActionbarActivity;
import com.renlatro.jpaymobileapp.common.ui.ContactPickerDialog;
import com.renlatro.jpaymobileapp.common.ui.EditTextBackEvent;
import com.renlatro.jpaymobileapp.common.ui.PaymentMethodScreen;
import com.renlatro.jpaymobileapp.common.ui.PaymentSpinner;
import com.renlatro.jpaymobileapp.common.ui.PopupSpinner;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;
import com.renlatro.jpaymobileapp.login.InmateListDialog;
import com.renlatro.jpaymobileapp.login.InmateSearchDialog;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedCreditCard;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;
import com.renlatro.jpaymobileapp.models.soapobjects.SecurusDebitBalanceInfo;

import org.ksoap2.serialization.SoapObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * Implements the search, list and payment-spinner listener interfaces so those dialogs and the
 * payment spinner call back into this activity directly. The lint suppression covers the touch
 * listener on the amount field, which returns false so the field still handles the touch itself.
 */
@SuppressLint("ClickableViewAccessibility")
public class MusicFundMediaAccountActivity extends ActionbarActivity implements
                InmateSearchDialog.InmateSearchListener,
                InmateListDialog.InmateSelectListener,
                PaymentSpinner.ProviderSelectionListener,
                PaymentSpinner.AddPaymentListener {
        /**
         * Wraps the launcher registered in registerActivityLauncher; onProviderSelected launches
         * through it with request code 9999, and onActivityResult hands each result back to it.
         */
        private ActivityResultDispatcher activityLauncher;
        /**
         * Added to the back dispatcher in onCreate and removed in onDestroy; on back it zeroes the
         * amount fields and finishes.
         */
        private OnBackPressedCallback backCallback;
        /**
         * Holds the amount as typed or, once formatted, as "$" plus a 7-wide two-decimal number;
         * parseAmountField accepts both forms.
         */
        private EditTextBackEvent amountField;
        private Button continueButton;
        /**
         * Shows the contact choices through a popup picker; a selected item whose inmateUniqueId
         * is -1 means no real contact is chosen.
         */
        private PopupSpinner inmateSpinner;
        /**
         * Kept disabled until payment methods load for the chosen contact; position 0 is the
         * cleared state used throughout.
         */
        private PaymentSpinner paymentSpinner;
        private TextView feeView;
        /**
         * Built lazily on the first added contact and reused afterwards; later calls only replace
         * its text.
         */
        private MessageDialog successDialog;
        /**
         * The contact search dialog; its dismiss listener nulls this field so showInmateSearch
         * builds a new one next time.
         */
        private InmateSearchDialog inmateListDialog;
        /**
         * The list dialog opened by displayInmateList; nulled on dismiss.
         */
        private InmateListDialog loginDialog;
        /**
         * Built anew for each fee quote that asks for confirmation; dismissed in onStop.
         */
        private MediaFundDialog paymentDialog = null;
        /**
         * Last amount sent for a fee quote; set to zero when a limit check rejects, when the quote
         * errors, or on back.
         */
        private float amount;
        /**
         * Fee from the last successful quote; total is amount plus fee, and both go to the
         * confirmation dialog. Example: amount 20.00 and fee 3.95 give total 23.95.
         */
        private float fee;
        private float total;
        /**
         * Becomes 9999 when the payment-method screen returns RESULT_OK; onStart and onResume then
         * skip the full reload and keep the current contact.
         */
        private int resultCode;
        /**
         * The contact whose data fills the fields below; set on selection, by the single-contact
         * path of reloadInmateList, and nulled in onDestroy.
         */
        private LimitedOffender selectedOffender;
        /**
         * These name and id fields are copied from the chosen contact and reset to empty strings
         * on each new selection; accountId keys the balance lookup and transaction sums, and
         * fullName fills limit messages and the confirmation dialog.
         */
        private String firstName;
        private String lastName;
        private String fullName;
        private String accountId;
        private boolean cardOnFile;
        /**
         * -1 while no contact is chosen; loadPaymentMethods returns early on -1 and loadBalance,
         * which takes it as imd, does the same.
         */
        private int facilityId;
        /**
         * Backing list built by reloadInmateList: the session contacts followed by one synthetic
         * entry with id -2, so its last index is the add-contact action.
         */
        private ArrayList offenders;
        /**
         * Raw list stored by loadTransactions and read as GalraDorTransactionInmate items by the
         * period sums; while it is null those sums are 0.
         */
        private ArrayList transactions;
        /**
         * Replaced by a default FeeRule when the fetch fails; while it is still null both limit
         * checks pass every amount through.
         */
        private FeeRule feeRule;
        /**
         * Both callbacks are built in initCallbacks: the first handles the add-contact task, the
         * second the contact-list refresh started by loadAccountInfo.
         */
        private AddInmateTask.AddInmateListener contactAddCallback;
        private ResultListener fundCallback;
        /**
         * Set to CONTACT_ADDED by a successful add; showContactAddedMessage shows nothing in any
         * other state.
         */
        protected Object contactState;
        /**
         * The loading indicator shown here is hidden by contactAddCallback whichever way the task
         * ends.
         */
        private void addContact(SoapObject inmate) {
                showLoading("", "Adding Contact...", true);
                AddInmateTask task = new AddInmateTask(contactAddCallback, inmate, this);
                task.execute();
        }

        /**
         * Selects a new placeholder contact with id -1, the value onContinueClick and
         * parseAmountField treat as no selection; a spinner failure is logged rather than thrown
         * so the caller keeps going.
         */
        private void resetInmateSelection() {
                LimitedOffender inmate = new LimitedOffender();
                inmate.inmateUniqueId = -1;
                try {
                        inmateSpinner .setSelection(inmate);
                } catch (Exception e) {
                        Logger.logException(e);
                }
        }

        /**
         * Fetches the agency's fee rule for the contact's location. Each of the three task
         * outcomes hides the progress indicator and leaves feeRule non-null. Without a profile the
         * session is ended; without a connection only the dialog is shown and feeRule keeps its
         * earlier value.
         */
        private void loadFeeRule(final int permLocId, final int agencyId) {
                if (Session2.userProfile == null) {
                        hideProgressDialog();
                        logout();
                        return;
                }
                if (!AppUtils.isConnected(this)) {
                        hideProgressDialog();
                        showNoInternetDialog();
                        return;
                }
                new AgencySettingsEnableTask(new AgencySettingsEnableTask.AgencySettingsEnableListener() {
                        @Override
                        public void onError(ServiceError error) {
                                // An error and a plain response both fall back to a default rule,
                                // so the limit checks then follow whatever that default holds.
                                MusicFundMediaAccountActivity.this.feeRule = new FeeRule();
                                hideProgressDialog();
                        }

                        @Override
                        public void onResponse(WsResult response) {
                                MusicFundMediaAccountActivity.this.feeRule = new FeeRule();
                                hideProgressDialog();
                        }

                        @Override
                        public void onSettings(FeeRule feeRule) {
                                MusicFundMediaAccountActivity.this.feeRule = feeRule;
                                hideProgressDialog();
                        }
                    }).execute(permLocId, agencyId);
        }

        /**
         * First step of the chain started in onStart: reads the card-on-file flag for a fixed
         * product name, then loads transactions whether or not the read worked. cardOnFile later
         * decides whether a newly added cached card is appended to the payment list.
         */
        private void loadCardOnFileSettings() {
                if (!AppUtils.isConnected(this)) {
                        showNoInternetDialog();
                        return;
                }
                showLoading("", getString(R.string.loading), true);
                new RecordFetchTask(new ResultListener() {
                        @Override
                        public void onError(ServiceError error) {
                                // Transactions still load after a failure so the limit sums have
                                // data.
                                MusicFundMediaAccountActivity.this.loadTransactions();
                                if (error != null && (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
                                        showConnectionLostDialog();
                                } else {
                                    MusicFundMediaAccountActivity.this.showError(getApplicationContext(), MusicFundMediaAccountActivity.class.getSimpleName(), getString(R.string.generic_ws_err), error.message, getString(R.string.generic_ws_err_code_media10));
                                        Logger.logError(MusicFundMediaAccountActivity.class.getSimpleName(), error.message);
                                }
                        }

                        @Override
                        public void onServerMessage(WsResult result) {
                                MusicFundMediaAccountActivity.this.loadTransactions();
                                MusicFundMediaAccountActivity.this.showError(getApplicationContext(), MusicFundMediaAccountActivity.class.getSimpleName(), getString(R.string.generic_ws_err), result.errorMessage, getString(R.string.generic_ws_err_code_media9));
                                Logger.logError(MusicFundMediaAccountActivity.class.getSimpleName(), result.errorMessage);
                        }

                        @Override
                        public void onSuccess(Object response) {
                                // The response is a vector whose second element carries the
                                // settings; if either property is missing, cardOnFile keeps its
                                // previous value.
                                Vector data = (Vector) response;
                                SoapObject settings = (SoapObject) data.get(1);
                                if (settings.hasProperty("CardOnFileSettings")) {
                                        SoapObject cardOnFileSettings = (SoapObject) settings.getProperty("CardOnFileSettings");
                                        if (cardOnFileSettings.hasProperty("CardOnFileEnabled")) {
                                                // Boolean.parseBoolean gives true only for "true" in
                                                // any letter case; every other string sets false.
                                                cardOnFile = Boolean.parseBoolean(cardOnFileSettings.getProperty("CardOnFileEnabled").toString());
                                        }
                                }
                                loadTransactions();
                        }
                }, this).execute("JPayDollars");
        }


        /**
         * Adds the amounts of transactions for this account and facility created today in the
         * device's time zone. Example: 10.00 today, 5.00 today at another facility and 20.00
         * yesterday give 10.00. A null list gives 0.
         */
        private double sumDailyTransactions(String fundAccount, int facilityId, List<GalraDorTransactionInmate> list) {
                LocalDate currentDate = LocalDate.now();
                double total = 0.0;
                if (list != null) {
                        for (GalraDorTransactionInmate t : list) {
                                // The created timestamp becomes a local date in the system default
                                // zone before the comparison, so the day boundary follows the
                                // device clock.
                                LocalDate transactionDate = AppUtils.parseDate(t.getCreatedDate()).toInstant()
                                        .atZone(ZoneId.systemDefault()).toLocalDate();
                                // Year, month and day must all match; account ids are compared
                                // with equals, facility ids with ==.
                                if (t.getInmateId().equals(fundAccount) && t.getFacilityId() == facilityId && transactionDate.getYear() == currentDate.getYear() && transactionDate.getMonth() == currentDate.getMonth()
                                        && transactionDate.getDayOfMonth() == currentDate.getDayOfMonth()) {
                                        total += t.getAmount();
                                }
                        }
                }
                return total;
        }


        /**
         * Same filter as the daily sum but matching year and month only, so every transaction so
         * far this calendar month counts. Example: 15.00 on the 2nd and 25.00 today give 40.00.
         */
        private double sumMonthlyTransactions(String fundAccount, int facilityId, List<GalraDorTransactionInmate> list) {
                LocalDate currentDate = LocalDate.now();
                double total = 0.0;
                if (list != null) {
                        for (GalraDorTransactionInmate t : list) {
                                LocalDate transactionDate = AppUtils.parseDate(t.getCreatedDate()).toInstant()
                                        .atZone(ZoneId.systemDefault()).toLocalDate();
                                if (t.getInmateId().equals(fundAccount) && t.getFacilityId() == facilityId && transactionDate.getYear() == currentDate.getYear() && transactionDate.getMonth() == currentDate.getMonth()) {
                                        total += t.getAmount();
                                }
                        }
                }
                return total;
        }

        /**
         * Loads the user's media transactions into transactions for the limit checks. The profile
         * check must precede execute, which reads the user id from the profile.
         */
        private void loadTransactions() {
                if (!AppUtils.isConnected(this)) {
                        showNoInternetDialog();
                        return;
                }
                if (Session2.userProfile == null) {
                        hideProgressDialog();
                        logout();
                        return;
                }
                showLoading("", getString(R.string.loading), true);
                new InmateMediaListTask(new BaseTask.TaskCallback() {
                        @Override
                        public void onFailure(ServiceError error) {
                                // Failures other than network or timeout show the generic error.
                                hideProgressDialog();
                                if (error != null && (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
                                        showNoInternetDialog();
                                } else {
                                        MusicFundMediaAccountActivity.this.showError(getApplicationContext(), MusicFundMediaAccountActivity.class.getSimpleName(), getString(R.string.generic_ws_err), error != null ? error.message : null, getString(R.string.generic_ws_err_code_media11));
                                }
                        }

                        @Override
                        public void onError(String message) {
                                        MusicFundMediaAccountActivity.this.showError(getApplicationContext(), MusicFundMediaAccountActivity.class.getSimpleName(), getString(R.string.generic_ws_err), message, getString(R.string.generic_ws_err_code_media11));
                                hideProgressDialog();
                        }

                        @Override
                        public void onSuccess(Object result) {
                                // Stored as a raw list; the period sums cast its items when they
                                // iterate.
                                transactions = (ArrayList) result;
                                hideProgressDialog();
                        }
                }, this).execute(Session2.userProfile.userId);
        }

        /**
         * Fetches the balance for the chosen contact, passing facilityId as imd. Returns without
         * any message on imd -1, an empty account id or no connection. Every failure path rebuilds
         * the contact list, which clears the choice unless only one contact exists, and in that
         * case selects it and starts these loads again.
         */
        private void loadBalance(long imd, String accountId) {
                if (imd == -1 || accountId.isEmpty()) {
                        return;
                }
                if (!AppUtils.isConnected(this)) {
                        return;
                }
                showProcessing();
                new DebitBalanceTask(new ResultListener() {
                        @Override
                        public void onError(ServiceError error) {
                                hideProgressDialog();
                                String message = error.message;
                                if (AppUtils.hasText(message)) {
                                        showSnackbar(getString(R.string.unable_to_process_request));
                                        reloadInmateList();
                                } else {
                                                MusicFundMediaAccountActivity.this.showError(getApplicationContext(), MusicFundMediaAccountActivity.class.getSimpleName(), getString(R.string.generic_ws_err), message, getString(R.string.generic_ws_err_code_media8));
                                        reloadInmateList();
                                }
                        }

                        @Override
                        public void onServerMessage(WsResult response) {
                                hideProgressDialog();
                                String message = response.errorMessage;
                                if (AppUtils.hasText(message)) {
                                        showSnackbar(getString(R.string.unable_to_process_request));
                                } else {
                                        MusicFundMediaAccountActivity.this.showError(getApplicationContext(), MusicFundMediaAccountActivity.class.getSimpleName(), getString(R.string.generic_ws_err), message, getString(R.string.generic_ws_err_code_media7));
                                }
                                reloadInmateList();
                        }

                        @Override
                        public void onSuccess(Object result) {
                                hideProgressDialog();
                                // Stored for parseAmountField, whose brand flag check picks
                                // between the two limit checks.
                                MusicFundMediaAccountActivity.this.balanceInfo = (SecurusDebitBalanceInfo) result;
                                boolean unityBrand = balanceInfo.isUnityBrand;
                                 // Example: balance 50.00 with maximum 50.00 shows the message and
                                 // skips loading payment methods, leaving the spinner as the
                                 // selection path set it.
                                 if (unityBrand && balanceInfo.balance >= balanceInfo.maxBalance) {
                                        showSnackbar(getString(R.string.fund_unity_media_current_balance_exceed_max_balance));
                                } else {
                                        // Otherwise payment methods reload, which in turn fetches
                                        // the fee rule.
                                        loadPaymentMethods(Session2.userProfile.userId, facilityId);
                                }
                        }
                }, this).execute(imd, accountId);
        }

        /**
         * Uses the decor view's window token so the keyboard hides whichever view has focus, and
         * does nothing unless an input is accepting text.
         */
        private void hideKeyboard() {
                InputMethodManager imm = (InputMethodManager) getApplicationContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                        // Hide the soft keyboard
                        if (imm.isAcceptingText()) {
                                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                                                0);
                        }
                }
        }

        /**
         * Called from every outcome of the task that follows a contact refresh, so the
         * confirmation shows even when that task fails. The name comes from the sFirstName and
         * sLastName properties of AppState.currentInmate.
         */
        private void showContactAddedMessage() {
                if (contactState == ContactAction.CONTACT_ADDED) {
                        String name = AppState.currentInmate.getProperty("sFirstName").toString() + " "
                                        + AppState.currentInmate.getProperty("sLastName").toString();
                        String message = name + " " + getString(R.string.add_inmate_success);
                        if (successDialog == null) {
                                // The dialog is created once; later calls only replace its title
                                // and text.
                                successDialog = new MessageDialog(this, "Contact Added", message, true, this);
                        }
                        successDialog.setMessage("Contact Added", message);
                        if (!isFinishing() && successDialog != null) {
                                successDialog.show();
                        }
                }
        }

        /**
         * Only CONTACT_ADDED is checked in this class.
         */
        private enum ContactAction {
                CONTACT_ADDED, CONTACT_DELETED
        }

        /**
         * Must run after bindViews because it wires listeners on amountField and continueButton.
         * It builds both task callbacks, attaches the amount and button handlers, and, when a
         * profile and session contact list exist, configures the contact spinner, its picker and
         * the payment spinner. Without them it returns after the handlers, showing a toast only
         * when the profile reports missing information.
         */
        private void initCallbacks() {
                contactAddCallback = new AddInmateTask.AddInmateListener() {
                        @Override
                        public void onError(ServiceError error) {
                                hideProgressDialog();
                                // Only network and timeout errors get a dialog; any other error
                                // just ends the loading indicator.
                                if (error != null && (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
                                        showNoInternetDialog();
                                }
                        }

                        @Override
                        public void onFailure(String message) {
                                hideProgressDialog();
                                // A failure with text shows that text; an empty one falls back to
                                // the generic error with its own code.
                                if (AppUtils.hasText(message)) {
                                        showSnackbar(message);
                                } else {
                                        MusicFundMediaAccountActivity.this.showError(getApplicationContext(), MusicFundMediaAccountActivity.class.getSimpleName(), getString(R.string.generic_ws_err), message, getString(R.string.generic_ws_err_code_media1));
                                }
                        }

                        @Override
                        public void onSuccess() {
                                hideProgressDialog();
                                // State is set before anything else so the message later shown by
                                // showContactAddedMessage has the right state.
                                contactState = ContactAction.CONTACT_ADDED;
                                dismissDialogs();
                                if (!AppUtils.isConnected(MusicFundMediaAccountActivity.this)){
                                        showNoInternetDialog();
                                        return;
                                }
                                // loadAccountInfo refreshes the contact list through fundCallback,
                                // and reloadInmateList rebuilds the spinner from the session list
                                // as it stands now.
                                loadAccountInfo();
                                reloadInmateList();
                                AppUtils.recordAction();
                        }
                };

                // Handles the contact-list refresh started by loadAccountInfo. Failures end the
                // indicator and show the text or the generic error. On success it updates the
                // profile, rebuilds the spinner list, then runs one more task with the user id and
                // email; all three outcomes of that task end the indicator and show the
                // contact-added message.
                fundCallback = new ResultListener() {
                        @Override
                        public void onError(ServiceError error) {
                                hideProgressDialog();
                                if (AppUtils.hasText(error.message)) {
                                        showSnackbar(error.message);
                                } else {
                                                MusicFundMediaAccountActivity.this.showError(getApplicationContext(), MusicFundMediaAccountActivity.class.getSimpleName(), getString(R.string.generic_ws_err), error.message, getString(R.string.generic_ws_err_code_media13));
                                }
                        }

                        @Override
                        public void onServerMessage(WsResult result) {
                                hideProgressDialog();
                                if (AppUtils.hasText(result.errorMessage)) {
                                        showSnackbar(result.errorMessage);
                                } else {
                                                MusicFundMediaAccountActivity.this.showError(getApplicationContext(), MusicFundMediaAccountActivity.class.getSimpleName(), getString(R.string.generic_ws_err), result.errorMessage, getString(R.string.generic_ws_err_code_media12));
                                }
                        }

                        @Override
                        public void onSuccess(Object response) {
                                AppUtils.updateUserProfile(Session2.userProfile, MusicFundMediaAccountActivity.this);
                                reloadInmateList();
                                executeTask(Session2.userProfile.userId, Session2.userProfile.emailAddress, new ResultListener() {
                                        @Override
                                        public void onError(ServiceError error) {
                                                hideProgressDialog();
                                                showContactAddedMessage();
                                                // Do not show this error
                                                String message = getString(R.string.generic_ws_err_code_media13) + " - " + error.message + " - " + getString(R.string.generic_ws_err);
                                                AppUtils.reportError(MusicFundMediaAccountActivity.class.getSimpleName(), RefreshInmateProductTask.class.getSimpleName(), message);
                                        }

                                        @Override
                                        public void onServerMessage(WsResult result) {
                                                hideProgressDialog();
                                                showContactAddedMessage();
                                                // Do not show this error
                                                String message = getString(R.string.generic_ws_err_code_media12) + " - " + result.errorMessage + " - " + getString(R.string.generic_ws_err);
                                                AppUtils.reportError(MusicFundMediaAccountActivity.class.getSimpleName(), RefreshInmateProductTask.class.getSimpleName(), message);
                                        }

                                        @Override
                                        public void onSuccess(Object response) {
                                                hideProgressDialog();
                                                showContactAddedMessage();
                                        }
                                });
                                AppUtils.recordAction();
                        }
                };

                // The IME back and editor-action handlers dismiss the keyboard only when the text
                // parses to a positive amount; parsing may itself show a message or clear the
                // field.
                amountField.setOnEditTextImeBackListener((view, text) -> onAmountBackPressed(view, text));
                amountField.setOnEditorActionListener((view, actionId, keyEvent) -> onAmountEditorAction(view, actionId, keyEvent));
                // Losing focus with a valid amount requests a fee quote without the confirmation
                // dialog.
                amountField.setOnFocusChangeListener((view, hasFocus) -> onAmountFocusChange(view, hasFocus));
                // Touching the field selects all of its text so a new value replaces the old one.
                amountField.setOnTouchListener((view, motionEvent) -> onAmountTouch(view, motionEvent));

                continueButton.setOnClickListener(view -> onContinueClick(view));

                findViewById(R.id.txt_goto_jpay).setOnClickListener(view -> onMusicSiteClick(view));

                // Without a profile or contact list the spinners stay unconfigured and selections
                // cannot be made from this screen.
                if (Session2.userProfile == null || Session2.offenders == null) {
                        if (Session2.userProfile != null && Session2.userProfile.missingProfileInfo) {
                                showToast(getString(R.string.message_missing_profile_info));
                        }
                        return;
                }

                // The adapter starts empty; the contacts reach the user through the picker dialog
                // built below.
                OffenderSpinnerAdapter adapter = new OffenderSpinnerAdapter(this,
                                R.layout.spinner_item2, new ArrayList<>());

                adapter.setDropDownViewResource(R.layout.spinner_dropdown_item2);
                try {
                        inmateSpinner.setProxyAdapter(adapter);
                } catch (Exception e) {
                        Logger.logException(e);
                }

                // The placeholder is selected first; reloadInmateList may then replace it with the
                // only contact.
                resetInmateSelection();

                reloadInmateList();

                // The picker is given the offenders list that reloadInmateList just filled;
                // choices come back by position through onInmateSelected.
                ContactPickerDialog dialog = new ContactPickerDialog(this, this.offenders,
                                (adapterView, view, position, id) -> onInmateSelected(adapterView, view, position, id));

                inmateSpinner.setPopUpDialog(dialog);

                // This activity receives both the provider-selection and the add-payment
                // callbacks; the spinner stays disabled until payment methods load.
                paymentSpinner.setup(R.layout.spinner_item2, R.layout.spinner_dropdown_item2, this, this);
                paymentSpinner.setEnabled(false);
        }

        /**
         * Nulling the field lets showInmateSearch build a fresh dialog the next time.
         */
        private void clearInmateListDialog(DialogInterface dialogInt) {
                inmateListDialog = null;
        }

        private void onAmountBackPressed(EditTextBackEvent view, String text) {
                float amount = parseAmountField();
                if (amount > 0) {
                        AppUtils.dismissKeyboard(MusicFundMediaAccountActivity.this);
                }
        }

        /**
         * Returns false so the editor action still gets its default handling after the keyboard
         * check.
         */
        private boolean onAmountEditorAction(TextView view, int keyCode, KeyEvent event) {
                float amount = parseAmountField();
                if (amount > 0) {
                        AppUtils.dismissKeyboard(MusicFundMediaAccountActivity.this);
                }
                return false;
        }

        /**
         * On gaining focus a non-empty field is rewritten from the stored amount and the keyboard
         * is shown. On losing focus a valid amount requests a quote without opening the
         * confirmation dialog. Example: a stored amount of 12.5 writes "$  12.50".
         */
        private void onAmountFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                        if (amountField.getText().length() > 0) {
                                amountField.setText(String.format(Locale.US, "$%7.2f", amount));
                        }
                        showKeyboard(amountField);
                } else {
                        float amount = parseAmountField();
                        if (amount > 0) {
                                submitPayment(amount, false);
                        }
                }
        }

        /**
         * Returning false lets the field go on to handle the touch, such as placing the cursor.
         */
        private boolean onAmountTouch(View view, MotionEvent motionEvent) {
                amountField.selectAll();
                return false;
        }

        /**
         * Checks in order: connection, a parsed amount, a real contact (id not -1), a chosen card
         * and the phone-state permission. Zero asks for an amount; a negative value means
         * parseAmountField already showed its own message. Only when everything passes is a quote
         * requested with the confirmation dialog.
         */
        private void onContinueClick(View view) {
                if (!AppUtils.isConnected(MusicFundMediaAccountActivity.this)) {
                        showConnectionLostDialog();
                        return;
                }

                float amount = parseAmountField();

                LimitedOffender selectedOffender = (LimitedOffender) inmateSpinner.getSelectedItem();
                if (selectedOffender != null && selectedOffender.inmateUniqueId != -1) {
                    if (amount == 0.0f) {
                        showSnackbar(getResources().getString(R.string.enterAmount));
                    } else if (amount < 0) {
                        return;
                    } else {
                        if (paymentSpinner.getSelectedCard() == null) {
                            showSnackbar(getResources().getString(R.string.selectPaymentMethod));
                            return;
                        }
                        AppUtils.recordAction();
                        // On false the flow stops here; onPermissionGranted, when called, re-runs
                        // the quote through refreshAmount.
                        if (!checkPhoneStatePermission(false)) {
                            return;
                        }
                        submitPayment(amount, true);
                    }
                } else {
                    showSnackbar(getResources().getString(R.string.selectContact));
                }
        }

        /**
         * Opens an external page for the music service through AppUtils.
         */
        private void onMusicSiteClick(View view) {
                AppUtils.openUrl("https://www.vendor.example/PMusic.aspx", this);
        }

        /**
         * Clears the amount, fee, payment choice, contact fields and balance before acting on the
         * new position, so nothing from the previous contact reaches a quote. The last position is
         * the synthetic add entry and opens contact search. Other contacts are refused when their
         * status is New, None or Suspended or their notified flag is false; otherwise their fields
         * are copied and the payment-method and balance loads start.
         */
        private void onInmateSelected(AdapterView<?> parent, View view, int position, long id) {
                amountField.setText("");
                feeView.setText("");
                paymentSpinner.setSelection(0);
                paymentSpinner.setEnabled(false);

                facilityId = -1;
                lastName = "";
                firstName = "";
                accountId = "";
                fullName = "";
                balanceInfo = null;

                // Check if it is time to add an offender
                if (position == (offenders.size() - 1)) {
                        showInmateSearch();
                        AppUtils.recordAction();
                } else {
                        // A missing session list stops here with the fields already cleared.
                        if (Session2.offenders == null) {
                                return;
                        }

                        selectedOffender = (LimitedOffender) offenders.get(position);
                        if (selectedOffender != null) {

                                if (selectedOffender.inmateAccountStatus == WS_Enums.eOffenderAccountStatus.New ||
                                        selectedOffender.inmateAccountStatus == WS_Enums.eOffenderAccountStatus.None ||
                                        selectedOffender.inmateAccountStatus == WS_Enums.eOffenderAccountStatus.Suspended ||
                                        !selectedOffender.notified) {
                                        hideProgressDialog();
                                        showSnackbar(getString(R.string.error_msg_product_not_available) + " " +
                                                selectedOffender.firstName.toUpperCase() + " " + selectedOffender.lastName.toUpperCase());
                                        // A refused contact puts the spinner back on the -1
                                        // placeholder, so the amount checks treat it as no
                                        // selection.
                                        resetInmateSelection();
                                } else {
                                        try {
                                                inmateSpinner.setSelection(selectedOffender);
                                        } catch (Exception e) {
                                                Logger.logException(e);
                                        }

                                        facilityId = selectedOffender.agencyId;
                                        lastName = selectedOffender.lastName;
                                        firstName = selectedOffender.firstName;
                                        accountId = selectedOffender.getOffenderId();
                                        fullName = firstName + " " + lastName;
                                        AppUtils.recordAction();
                                        // Both loads start without waiting on each other; a
                                        // successful payment-method load then fetches the fee
                                        // rule.
                                        loadPaymentMethods(Session2.userProfile.userId, facilityId);
                                        loadBalance(facilityId, accountId);
                                }
                        }
                }
        }

        /**
         * Navigates home and finishes, so this screen is not left underneath.
         */
        private void onHomeClick(View view) {
                AppUtils.navigateHome(view);
                finish();
        }

        private void onSettingsClick(View view) {
                toggleSearchFragment();
        }

        /**
         * Re-reads the field and requests a quote with the confirmation dialog for a positive
         * amount; zero or a rejected value does nothing more.
         */
        private void refreshAmount() {
                if (this.offenders != null) {
                        float amount = parseAmountField();
                        if (amount > 0) {
                                submitPayment(amount, true);
                        }
                }
        }

        // check with selected offender
        private void restoreOffenderSelection() {
                // Puts the spinner back on the stored contact after returning from the payment
                // screen; with no stored contact the spinner is left as it is.
                try {
                        if (selectedOffender != null)
                                inmateSpinner.setSelection(this.selectedOffender);
                } catch (Exception e) {
                        Logger.logException(e);
                }
        }

        private void onLoginDismiss(DialogInterface dialogInterface) {
                this.loginDialog = null;
        }

        /**
         * Hands every result to the dispatcher, which calls onResult with the request and result
         * codes.
         */
        private void onActivityResult(ActivityResult result) {
                activityLauncher.dispatch(result);
        }

        /**
         * Balance from the last successful lookup; nulled on each new selection, in which case
         * parseAmountField uses only the period limit.
         */
        private SecurusDebitBalanceInfo balanceInfo;

        /**
         * Pressing OK runs back, whose callback zeroes the amounts and finishes the screen.
         */
        private void onConnectionLostDismiss(DialogInterface dialog, int which) {
                getOnBackPressedDispatcher().onBackPressed();
        }

        /**
         * Uses the current facilityId, so it does nothing while no contact is chosen (-1).
         */
        public void reloadPaymentMethods() {
                loadPaymentMethods(Session2.userProfile.userId, facilityId);
        }

        /**
         * Runs during onCreate, since the Activity Result API requires launchers to be registered
         * before the activity starts. Only RESULT_OK for request 9999 changes state; any other
         * result is ignored.
         */
        private void registerActivityLauncher() {
                ActivityResultLauncher<Intent> launcher = registerForActivityResult(
                                new ActivityResultContracts.StartActivityForResult(),
                                result -> onActivityResult(result));
                this.activityLauncher = new ActivityResultDispatcher(launcher) {
                        @Override
                        protected void onResult(Intent data, int requestCode,
                                        int resultCode) {

                                if (requestCode == 9999 && resultCode == RESULT_OK) {
                                        MusicFundMediaAccountActivity.this.resultCode = 9999;
                                }
                        }
                };
        }

        private void resetAmounts() {
                this.amount = 0.0f;
                this.fee = 0.0f;
                this.total = 0.0f;
        }

        /**
         * OK just closes this dialog and the screen stays open.
         */
        private void showConnectionLostDialog() {
                if (!isFinishing()) {
                        new androidx.appcompat.app.AlertDialog.Builder(this)
                                .setMessage(R.string.lost_internet_connection_message)
                                .setPositiveButton(R.string.OK, null).show();
                }
        }

        /**
         * Unlike showConnectionLostDialog, pressing OK here also leaves the screen through back.
         */
        private void showNoInternetDialog() {
                if (!isFinishing()) {
                        new androidx.appcompat.app.AlertDialog.Builder(this)
                                .setMessage(R.string.lost_internet_connection_message)
                                .setPositiveButton(R.string.OK,
                                                (dialog,
                                                                which) -> {
                                                                onConnectionLostDismiss(
                                                                                dialog,
                                                                                which);
                                                })
                                .show();
                }
        }

        /**
         * Rebuilds the offenders list from Session2.offenders. When exactly one inmate exists, it is
         * selected automatically and its payment methods and balance are loaded. A synthetic entry
         * with id -2 is always appended last; its position is what onInmateSelected treats as "add
         * a contact".
         */
        private void reloadInmateList() {
                // Clearing first drops entries from earlier reloads, and the payment spinner is
                // disabled and cleared because its choice belonged to the previous contact.
                offenders.clear();
                AppUtils.updateUserProfile(Session2.userProfile, getApplication());
                paymentSpinner.setEnabled(false);
                paymentSpinner.setSelection(0);
                List<LimitedOffender> inmates = Session2.offenders;
                // With no session list the offenders list stays empty, without even the add entry.
                if (inmates == null) {
                        return;
                }
                int inmateSize = inmates.size();
                for (int i = 0; i < inmateSize; i++) {
                        LimitedOffender inmate = Session2.offenders.get(i);
                        // notified (isEnableJPayDollars) comes from the product matrix's EnableJPayDollars.
                        inmate.notified = Session2.accountFeatures != null && Session2.accountFeatures.dollarsEnabled != null
                                        && Session2.accountFeatures.dollarsEnabled.contains(String.valueOf(inmate.inmateUniqueId));
                        offenders.add(inmate);
                }
                // Checked before the add entry is appended, so a size of 1 means one real contact.
                if (offenders != null && offenders.size() == 1) {
                        selectedOffender =  (LimitedOffender) offenders.get(0);
                        try {
                                inmateSpinner.setSelection(selectedOffender);
                        } catch (Exception e) {
                                Logger.logException(e);
                        }
                        facilityId = selectedOffender.agencyId;
                        lastName = selectedOffender.lastName;
                        firstName = selectedOffender.firstName;
                        accountId = selectedOffender.getOffenderId();
                        fullName = firstName + " " + lastName;
                        loadPaymentMethods(Session2.userProfile.userId, facilityId);
                        loadBalance(facilityId, accountId);
                } else {
                        resetInmateSelection();
                }

                LimitedOffender addContact = new LimitedOffender();
                addContact.inmateUniqueId = -2;
                offenders.add(addContact);
        }

        /**
         * Returns 0 for an empty field, -1 after a message for any rejection, or the amount once
         * it passes a limit check. Rejections: no real contact (field cleared), a selected item
         * whose text contains the select or add prompt, an amount of zero or less (field and
         * amount cleared), a limit breach, and text that is not a number.
         */
        private float parseAmountField() {
                if (amountField.getText() == null || amountField.getText().toString().equals("")) {
                        return 0;
                }
                try {

                        // A placeholder selection also empties the typed text, so the next read
                        // returns 0.
                        if (selectedOffender == null || ((LimitedOffender) inmateSpinner.getSelectedItem()).inmateUniqueId == -1) {
                                showSnackbar(getResources().getString(R.string.selectContact));
                                amountField.setText("");
                                return -1;
                        }

                         if (inmateSpinner.getSelectedItem() == null ||
                                inmateSpinner.getSelectedItem().toString().contains(getResources().getString(R.string.selectContact)) ||
                                inmateSpinner.getSelectedItem().toString().contains(getResources().getString(R.string.addContact))) {
                                showSnackbar(getResources().getString(R.string.selectContact));
                                return -1;
                        }

                        float amount = 0.0f;

                        if (amountField.getText().length() >= 1) {
                                if (amountField.getText().charAt(0) == '$') {
                                        // substring(1) drops the "$"; Float.parseFloat ignores the
                                        // padding spaces left by the format, so "$  12.50" reads
                                        // as 12.5.
                                        amount = Float.parseFloat(amountField.getText().toString().substring(1));
                                } else {
                                        // Text without a leading "$" is parsed first and then
                                        // rewritten in the field. Example: "12.5" becomes "$
                                        // 12.50", and "abc" throws before any rewrite and reaches
                                        // the catch.
                                        amount = Float.parseFloat(amountField.getText().toString());
                                        amountField.setText(String.format(Locale.US, "$%7.2f", amount));
                                }
                        }

                        if (amount <= 0) {
                                showSnackbar(getResources().getString(R.string.errorCodeStringLessThanMiniumAmount));
                                amountField.setText("");
                                this.amount = 0.0f;
                                return -1;
                        }
                        float validatedAmount = 0.0f;
                        // unity brand accounts are also checked against their maximum balance
                        if (balanceInfo == null || !balanceInfo.isUnityBrand) {
                                validatedAmount = checkSpendLimit(amount);
                        } else {
                                validatedAmount = checkBalanceLimit(amount);
                        }
                        AppUtils.recordAction();
                        return validatedAmount;
                } catch (NumberFormatException e) {
                        showSnackbar("Please input correct number");
                        return -1;
                }
        }

        /**
         * Applies the same period checks as checkSpendLimit, then caps the deposit at maxBalance
         * minus balance. Example: balance 40, maximum 50 and amount 20 give 60 above 50, so the
         * message offers 10.00 and -1 is returned; a balance already above the maximum offers
         * 0.00. All checks sit inside the fee rule test, so with no fee rule the amount passes
         * unchecked.
         */
        private float checkBalanceLimit(float amount) {
                if (feeRule != null) {
                        double current = 0;
                        String type = "";
                        // Period type 1 sums this calendar month and 2 sums today; any other value
                        // leaves current at 0 and the label empty.
                        if (feeRule.getPeriodType() == 1) {
                                current = sumMonthlyTransactions(accountId, facilityId, transactions);
                                type = getString(R.string.monthly);
                        } else if (feeRule.getPeriodType() == 2) {
                                current = sumDailyTransactions(accountId, facilityId, transactions);
                                type = getString(R.string.daily);
                        }
                        // verify if this limit has been reached
                        if (feeRule.isLimitEnabled() && current >= feeRule.getLimit()) {
                                showSnackbar(String.format(Locale.getDefault(), getString(R.string.mediaReachedError), feeRule.getLimit(), type, fullName));
                                this.amount = 0.f;
                                return -1.0f;
                        }

                        // verify if the funding value is above the limit
                        if (feeRule.isLimitEnabled() && current + (double) amount > feeRule.getLimit()) {
                                showSnackbar(String.format(Locale.getDefault(), getString(R.string.mediaSurpassError), feeRule.getLimit(), type, fullName));
                                this.amount = 0.f;
                                return -1.0f;
                        }

                        double balance = balanceInfo.balance;
                        double maxBalance = balanceInfo.maxBalance;

                        //verify if balance exceed maxbalance
                        if (balance + (double) amount > maxBalance) {
                                double currentBalanceWithDeposit = maxBalance - balance;
                                if (currentBalanceWithDeposit < 0) {
                                        currentBalanceWithDeposit = 0.0;
                                }
                                // The message formats the remaining room with the default locale,
                                // as in the limit messages above.
                                showSnackbar(String.format(getString(R.string.fund_unity_media_current_balance_with_deposit_exceed_max_balance), currentBalanceWithDeposit));
                                this.amount = 0.0f;
                                return -1.0f;
                        }
                }
                return amount;
        }

        /**
         * Returns the amount unchanged, or -1 with a message and this.amount zeroed when the
         * period limit is already reached or would be passed. With no fee rule, or with limits
         * disabled, every amount passes.
         */
        private float checkSpendLimit(float amount) {
                if (feeRule != null) {
                        double current = 0;
                        String type = "";
                        if (feeRule.getPeriodType() == 1) {
                                current = sumMonthlyTransactions(accountId, facilityId, transactions);
                                type = getString(R.string.monthly);
                        } else if (feeRule.getPeriodType() == 2) {
                                current = sumDailyTransactions(accountId, facilityId, transactions);
                                type = getString(R.string.daily);
                        }
                        // verify if this limit has been reached
                        if (feeRule.isLimitEnabled() && current >= feeRule.getLimit()) {
                                showSnackbar(String.format(Locale.getDefault(), getString(R.string.mediaReachedError), feeRule.getLimit(), type, fullName));
                                this.amount = 0.f;
                                return -1.0f;
                        }

                        // verify if the funding value is above the limit
                        if (feeRule.isLimitEnabled() && current + (double) amount > feeRule.getLimit()) {
                                showSnackbar(String.format(Locale.getDefault(), getString(R.string.mediaSurpassError), feeRule.getLimit(), type, fullName));
                                this.amount = 0.f;
                                return -1.0f;
                        }
                }

                return amount;
        }


        /**
         * Loads the user's cards for the agency and refreshes the payment spinner, skipping agency
         * -1. Server messages always disable and clear the spinner; errors do so only when they
         * have neither a network cause nor message text. On success the fee rule for the chosen
         * contact is fetched next.
         */
        private void loadPaymentMethods(int userId, int agencyId) {

                if (agencyId == -1) {
                        return;
                }

                if (!AppUtils.isConnected(this)) {
                        showNoInternetDialog();
                        return;
                }

                showProcessing();

                CitizenPaymentMethodTask task = new CitizenPaymentMethodTask(new ResultListener() {
                        @Override
                        public void onError(ServiceError error) {
                                hideProgressDialog();
                                String message = error.message;
                                if (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR
                                                || error.type == ServiceError.ErrorType.TIMEOUT_ERROR) {
                                        showNoInternetDialog();
                                } else {
                                        if (AppUtils.hasText(message)) {
                                                showSnackbar(message);
                                        } else {
                                                MusicFundMediaAccountActivity.this.showError(getApplicationContext(), MusicFundMediaAccountActivity.class.getSimpleName(), getString(R.string.generic_ws_err), message, getString(R.string.generic_ws_err_code_media8));
                                                paymentSpinner.setEnabled(false);
                                                paymentSpinner.setSelection(0);
                                        }
                                }
                        }

                        @Override
                        public void onServerMessage(WsResult response) {
                                hideProgressDialog();
                                String message = response.errorMessage;
                                if (AppUtils.hasText(message)) {
                                        showSnackbar(message);
                                } else {
                                        showError(getApplicationContext(), MusicFundMediaAccountActivity.class.getSimpleName(), getString(R.string.generic_ws_err), message, getString(R.string.generic_ws_err_code_media7));
                                }
                                paymentSpinner.setEnabled(false);
                                paymentSpinner.setSelection(0);
                        }

                        @Override
                        public void onSuccess(Object response) {
                                // The response pairs the selected provider type at index 0 with
                                // the card list at index 1.
                                Object[] results = (Object[]) response;
                                List<LimitedCreditCard> cards = (List<LimitedCreditCard>) results[1];
                                LimitedCreditCard creditCard = null;
                                WS_Enums.eBillingProviderType selectedType = (WS_Enums.eBillingProviderType) results[0];

                                // The cached new card is appended only when card on file is on;
                                // the assignment inside the condition keeps the card for the add.
                                if (cardOnFile && (creditCard = CachePrefs.getNewCard(MusicFundMediaAccountActivity.this)) != null) {
                                        cards.add(creditCard);
                                }

                                try {
                                        paymentSpinner.refresh(selectedType, cards);
                                } catch (Exception e) {
                                        Logger.logException(e);
                                        MusicFundMediaAccountActivity.this.showError(getApplicationContext(), MusicFundMediaAccountActivity.class.getSimpleName(), getString(R.string.generic_ws_err), e.getMessage(), getString(R.string.generic_ws_err_code_media5));
                                }

                                // The spinner is enabled even when refresh threw, after that error
                                // was shown.
                                paymentSpinner.setEnabled(true);

                                if (CachePrefs.getNewCard(MusicFundMediaAccountActivity.this) != null) {
                                        try {
                                                // The +1 skips position 0, the cleared state.
                                                // Example: a cached card found at index 2 of the
                                                // card list selects position 3.
                                                paymentSpinner.setSelection(AppUtils.findCardIndex(paymentSpinner.getCards(), CachePrefs.getNewCard(MusicFundMediaAccountActivity.this).cardId) + 1, true);
                                        } catch (Exception e) {
                                                Logger.logException(e);
                                                MusicFundMediaAccountActivity.this.showError(getApplicationContext(), MusicFundMediaAccountActivity.class.getSimpleName(), getString(R.string.generic_ws_err), e.getMessage(), getString(R.string.generic_ws_err_code_media6));
                                        }
                                }

                                // The progress indicator shown above stays up here; loadFeeRule
                                // hides it when its result arrives.
                                if (selectedOffender != null){
                                        loadFeeRule(selectedOffender.permlocId, selectedOffender.agencyId);
                                }
                        }
                }, MusicFundMediaAccountActivity.this);

                task.execute(userId, agencyId, ChannelType.JPayDollars.toString());
        }

        public void showToast(String message) {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }

        protected void showKeyboard(EditText editText) {
                InputMethodManager imm = (InputMethodManager)getSystemService(
                        INPUT_METHOD_SERVICE);
                if (imm != null) {
                        imm.showSoftInput(editText, 0);
                }
        }

        /**
         * Shows the settings fragment with slide animations when the back stack is empty and pops
         * it otherwise, so the settings button toggles it; the keyboard is dismissed either way.
         */
        protected void toggleSearchFragment() {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                        SettingsFragment fragmentInline = new SettingsFragment();

                        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                        trans.setCustomAnimations(R.animator.slide_in_right, R.animator.slide_out_right,
                                        R.animator.slide_in_right, R.animator.slide_out_right);
                        trans.add(R.id.fragment_container, fragmentInline);
                        trans.addToBackStack(null);
                        trans.commit();
                } else {
                        getSupportFragmentManager().popBackStack();
                }

                AppUtils.dismissKeyboard(MusicFundMediaAccountActivity.this);
        }

        /**
         * When no search dialog exists it returns at once, leaving any list dialog open.
         */
        public void dismissDialogs() {
                Log.v(getClass().getName(), "removeFragmentInmateList()");

                if (inmateListDialog == null) {
                        return;
                }

                inmateListDialog.dismiss();

                if (loginDialog != null) {
                        loginDialog.dismiss();
                }
        }

        /**
         * Reuses an existing search dialog or builds one; the dismiss listener nulls the field so
         * a later call builds it again.
         */
        public void showInmateSearch() {
                Log.v(getClass().getName(), "addFragmentSearchInmate()");

                if (inmateListDialog == null) {
                        inmateListDialog = new InmateSearchDialog(this, "userEmail",
                                        "userPassword", this);
                }

                inmateListDialog.setOnDismissListener(
                                dialogInt -> clearInmateListDialog(dialogInt));

                if (!isFinishing() && inmateListDialog != null) {
                        inmateListDialog.show();
                }
        }

        /**
         * Stores the amount, writes it formatted into the field, then asks CreditTask for the fee
         * for this facility and amount. Success sets and shows fee and total; with
         * displayPaymentDialog true and a card chosen it builds a new confirmation dialog from the
         * contact, amounts and card. The keyboard is hidden right after the task starts, but not
         * when the connection check returns early.
         */
        public void submitPayment(float amount, boolean displayPaymentDialog) {
                this.amount = amount;
                amountField.setText(String.format(Locale.US, "$%7.2f", amount));

                if (!AppUtils.isConnected(this)) {
                        showNoInternetDialog();
                        return;
                }

                showProcessing();

                new CreditTask(new BaseTask.TaskCallback() {
                        @Override
                        public void onFailure(ServiceError error) {
                                hideProgressDialog();
                                // Only network and timeout failures get a dialog; others just end
                                // the indicator and keep the previous fee text.
                                if (error != null && (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || error.type == ServiceError.ErrorType.TIMEOUT_ERROR)) {
                                        showNoInternetDialog();
                                }
                        }

                        @Override
                        public void onError(String message) {
                                hideProgressDialog();
                                // An error zeroes the stored amount and clears the fee text so no
                                // stale quote stays on screen.
                                MusicFundMediaAccountActivity.this.amount = 0.0f;
                                feeView.setText("");
                                String s = AppUtils.isBlank(message) ? getString(R.string.generic_ws_err) : message;
                                if (AppUtils.hasText(s)) {
                                        showSnackbar(s);
                                } else {
                                        MusicFundMediaAccountActivity.this.showError(getApplicationContext(), MusicFundMediaAccountActivity.class.getSimpleName(), getString(R.string.generic_ws_err), s, getString(R.string.generic_ws_err_code_media3));
                                }
                        }

                        @Override
                        public void onSuccess(Object result) {
                                hideProgressDialog();
                                fee = (Float) result;
                                // Example: amount 25.00 and a returned fee of 2.50 give total
                                // 27.50, and the fee view shows "$   2.50".
                                total = (MusicFundMediaAccountActivity.this.amount + fee);

                                feeView.setText(String.format(Locale.US, "$%7.2f", fee));
                                AppUtils.recordAction();

                                // Quotes from focus loss and resume stop here, showing only the
                                // fee.
                                if (!displayPaymentDialog) {
                                        return;
                                }

                                LimitedCreditCard card = paymentSpinner.getSelectedCard();

                                // The card is checked again because the spinner can change while
                                // the quote is in flight.
                                if (card == null) {
                                        showSnackbar(getResources().getString(R.string.selectPaymentMethod));
                                        return;
                                }

                                paymentDialog = new MediaFundDialog(
                                                MusicFundMediaAccountActivity.this,
                                                new MediaFundDialog.MediaFundListener() {
                                                        @Override
                                                        public void onPaymentResult(String result) {
                                                                showToast(result);
                                                                getOnBackPressedDispatcher().onBackPressed();
                                                                AppUtils.recordAction();
                                                        }

                                                        @Override
                                                        public void onPaymentError(String errorMsg) {
                                                                String s = (errorMsg == null) ? getString(R.string.generic_ws_err)
                                                                                : errorMsg;
                                                                if (AppUtils.hasText(s)) {
                                                                        showSnackbar(s);
                                                                } else {
                                                                        MusicFundMediaAccountActivity.this.showError(getApplicationContext(), MusicFundMediaAccountActivity.class.getSimpleName(), getString(R.string.generic_ws_err), s, getString(R.string.generic_ws_err_code_media2));
                                                                }
                                                        }
                                                },
                                                fullName,
                                                accountId,
                                                MusicFundMediaAccountActivity.this.amount,
                                                fee,
                                                total,
                                                card.type,
                                                facilityId,
                                                "",
                                                (int) card.cardId,
                                                Session2.userProfile.userId,
                                                card.last4Digits,
                                                card.expDate,
                                                card.billingProviderType);

                                if (!isFinishing() && paymentDialog != null) {
                                        paymentDialog.show();
                                }
                        }
                }).executeWith(facilityId, amount);

                hideKeyboard();
        }

        /**
         * The loading indicator is hidden by fundCallback when the refresh ends.
         */
        public void loadAccountInfo() {
                showLoading("", getString(R.string.loading), true);

                ContactListRefreshTask task = new ContactListRefreshTask(
                                fundCallback, this);
                task.execute(Session2.userProfile.userId, Session2.userProfile.emailAddress);
        }

        @Override
        public void onInmateSelected(SoapObject inmate, String inmateId) {
                String message = inmate.getProperty("sFirstName").toString() + " "
                                + inmate.getProperty("sLastName").toString() + "\n"
                                + inmate.getProperty("sInmateID").toString() + "\n"
                                + inmate.getProperty("sState").toString() + "\n"
                                + inmate.getProperty("sName").toString();
                Log.v(getClass().getName(), "onInmateListListener() -> " + message);

                if (!AppUtils.isConnected(this)) {
                        showNoInternetDialog();
                        return;
                }
                AppState.currentInmateId = inmateId;
                addContact(inmate);
        }

        /**
         * Creates the offenders list and looks up the views; initCallbacks and reloadInmateList
         * need these set, which is why onCreate calls this before them.
         */
        protected void bindViews() {
                offenders = new ArrayList<>();
                this.amountField = findViewById(R.id.editTextAmount);
                this.continueButton = findViewById(R.id.btnContinue);
                this.inmateSpinner = findViewById(R.id.spinnerInmate);
                this.paymentSpinner = findViewById(R.id.spinnerPaymentMethod);
                this.feeView = findViewById(R.id.textViewFee);
        }

        @Override
        public void onProviderSelected(
                        WS_Enums.eBillingProviderType type) {
                Intent paymentIntent = new Intent(this, PaymentMethodScreen.class);
                paymentIntent.putExtra("payment.screen.extra.facility.id", facilityId);
                paymentIntent.putExtra("payment.screen.extra.product", ChannelType.JPayDollars.toString());
                if (type != null) {
                        paymentIntent.putExtra("payment.screen.extra.billing.provider.type", type.toString());
                }
                paymentIntent.putExtra("payment.screen.extra.previous", MusicFundMediaAccountActivity.class.getSimpleName());
                activityLauncher.launch(9999, paymentIntent);
        }

        @Override
        public void onCancelled() {
        }

        @Override
        public void onAddPaymentRequested() {
                if (this.amountField.hasFocus()) {
                        this.amountField.clearFocus();
                }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_music_fund_media_account);

                JPayApplication.getAppComponent().inject(this);

                checkPhoneStatePermission(true);

                bindViews();

                // only enable edge to edge on Android 15 and above
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                        setupFullScreenLayout();
                }

                initCallbacks();

                registerActivityLauncher();

                backCallback = new OnBackPressedCallback(true) {

                        @Override
                        public void handleOnBackPressed() {
                                // The amounts are zeroed before finishing, matching every path
                                // that leaves through back.
                                resetAmounts();
                                finish();
                        }

                };

                getOnBackPressedDispatcher().addCallback(this, this.backCallback);
        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
                View customView = LayoutInflater.from(this).inflate(R.layout.music_actionbar_menu, null);

                if (getSupportActionBar() != null) {
                        getSupportActionBar().setDisplayShowCustomEnabled(true);
                        getSupportActionBar().setCustomView(customView);
                }

                customView.findViewById(R.id.menu_home).setOnClickListener((view) -> onHomeClick(view));

                customView.findViewById(R.id.menu_setting).setOnClickListener((view) -> onSettingsClick(view));

                bindNotificationMenu(customView);

                return super.onCreateOptionsMenu(menu);
        }

        @Override
        protected void onDestroy() {
                // The stored contact is dropped, and the back callback is removed after the
                // superclass call.
                selectedOffender = null;
                super.onDestroy();
                backCallback.remove();
        }

        @Override
        protected void onResume() {
                super.onResume();
                if (resultCode != 9999) {
                        reloadInmateList();
                } else {
                        AppUtils.runOnMainThread(() -> restoreOffenderSelection());
                        if (selectedOffender != null) {
                                loadPaymentMethods(Session2.userProfile.userId, selectedOffender.agencyId);
                        }
                }

                float amount = parseAmountField();
                if (amount > 0) {
                        submitPayment(amount, false);
                }
        }

        @Override
        protected void onStart() {
                if (resultCode != 9999) {
                        AppUtils.postEvent(new Event(
                                        "push.event.dismiss.dialog.tablet", null));
                        loadCardOnFileSettings();
                }
                super.onStart();
        }

        @Override
        public void onStop() {
                super.onStop();
                if (paymentDialog != null) {
                        paymentDialog.dismiss();
                }
                if (inmateListDialog != null) {
                        inmateListDialog.dismiss();
                }
                if (loginDialog != null) {
                        loginDialog.dismiss();
                }
                if (successDialog != null) {
                        successDialog.dismiss();
                }
                CachePrefs.saveNewCard(this, null);
        }

        @Override
        public void displayInmateList() {
                if (loginDialog == null) {
                        loginDialog = new InmateListDialog(this,
                                        "userEmail", "userPassword", inmateListDialog);
                }

                loginDialog.setOnDismissListener(
                                dialogInterface -> onLoginDismiss(dialogInterface));

                if (!isFinishing() && loginDialog != null) {
                        loginDialog.show();
                }
        }

        @Override
        protected void onPermissionDenied() {
                showSnackbar(getString(R.string.permission_needed_error_message,
                                "Phone and Location", "Fund Media"));
        }

        @Override
        protected void onPermissionGranted() {
                AppUtils.runOnMainThread(() -> refreshAmount());
        }

}
