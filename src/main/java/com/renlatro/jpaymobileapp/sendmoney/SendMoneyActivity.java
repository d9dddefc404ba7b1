package com.renlatro.jpaymobileapp.sendmoney;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.text.HtmlCompat;

import com.brisk.jpay.R;
import com.google.android.material.snackbar.Snackbar;
import com.renlatro.jpaymobileapp.JPayApplication;
import com.renlatro.jpaymobileapp.base.ActionbarActivity;
import com.renlatro.jpaymobileapp.common.ui.ContactPickerDialog;
import com.renlatro.jpaymobileapp.common.ui.EditTextBackEvent;
import com.renlatro.jpaymobileapp.common.ui.PaymentMethodScreen;
import com.renlatro.jpaymobileapp.common.ui.PaymentSpinner;
import com.renlatro.jpaymobileapp.common.ui.PopupSpinner;
import com.renlatro.jpaymobileapp.common.ui.RecipientPickerDialog;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;
import com.renlatro.jpaymobileapp.login.InmateListDialog;
import com.renlatro.jpaymobileapp.login.InmateSearchDialog;
import com.renlatro.jpaymobileapp.login.RelationshipDialog;
import com.renlatro.jpaymobileapp.models.soapobjects.InmateAvailableProduct;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import ui.StyledSpinnerAdapter;

import app.util.ActivityResultDispatcher;
import app.util.AppState;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import sendmoney.dialog.CashAdvanceFeeDialog;
import sendmoney.dialog.SendMoneyDialog;

import app.config.Event;

import app.inmate.payment.CategoryInfo;
import app.inmate.payment.PromotionInfo;
import app.inmate.payment.UserProfile;

import moneytransfer.AccountBalance;
import moneytransfer.FeeRule;
import moneytransfer.PaymentCategory;
import moneytransfer.PaymentMethod;

import payment.task.GetFeesTask;
import payment.task.GetMoneyTransferBalanceTask;

import cache.CachePrefs;

import app.garmebex.ChannelType;

import app.model.InmateCredits;
import app.model.WsResult;

import app.task2.CitizenPaymentMethodTask;
import app.task2.ExtendedTaskCallback;
import app.task2.ContactListRefreshTask;
import app.task2.RefreshInmateProductTask;
import app.task2.ResultListener;
import app.task2.SearchTask;

import app.task.AddInmateTask;
import app.task.GetFacilitySettingsMoneyTask;
import app.task.LookupTask;
import app.task.RecordFetchTask;
import app.task.UserProfileTask;

import ui.MessageDialog;
import com.renlatro.jpaymobileapp.common.ui.SimpleMessageDialog;
import app.ui.RecurringSpinnerAdapter;

import service.ServiceError;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * Receives three kinds of callbacks: results from the inmate search dialog, selections from the
 * inmate list dialog, and billing-provider picks from the payment method spinner, which open the
 * payment method screen.
 */
public class SendMoneyActivity extends JPayMoneyActivity implements InmateSearchDialog.InmateSearchListener,
		InmateListDialog.InmateSelectListener, PaymentSpinner.ProviderSelectionListener {

    private AlertDialog fraudAlertDialog;
    private OnBackPressedCallback backPressCallback;
    /**
     * Wraps the launcher registered in initActivityLauncher. launch takes a request code along
     * with the intent, and results come back through onActivityResultReceived to its onResult.
     */
    private ActivityResultDispatcher activityLauncher;

	/**
	 * Its items are the LimitedOffender entries of offenders. Two sentinel entries are told apart
	 * by inmateUniqueId: -1 for the empty choice and -2 for the trailing item that opens the
	 * inmate search.
	 */
	private PopupSpinner inmateSpinner;
	private Spinner transferCategorySpinner;
	private Spinner paymentCategorySpinner;
	private Spinner paymentTypeSpinner;
	private PaymentSpinner paymentMethodSpinner;

	private EditText restitutionEdit;
	private EditTextBackEvent amountEdit;

	private TextView feeText;
    private Button continueButton;

    private StyledSpinnerAdapter transferCategoryAdapter;
    private StyledSpinnerAdapter paymentCategoryAdapter;
    private StyledSpinnerAdapter paymentTypeAdapter;

    /**
     * Set from isAgencyBlocked in applyOffenderDetails and cleared in resetForm; while it is true,
     * submitPayment returns without any message.
     */
    private boolean agencyBlocked;

    private RelationshipDialog warningDialog;
    private AlertDialog networkErrorDialog;
	/**
	 * Created lazily in showSearchInmateDialog and set back to null on dismissal, so each opening
	 * after a dismissal builds a fresh dialog; displayInmateList hands it to the list dialog it
	 * creates.
	 */
	public InmateSearchDialog inmateListDialog;
    private InmateListDialog loginDialog;
    /**
     * Set to ContactStatus.CONTACT_ADDED after an add succeeds. The profile refresh that follows
     * the contact-list reload shows the contact-added dialog only when it holds that value.
     */
    protected Object contactStatus;
    private AddInmateTask.AddInmateListener contactCallback;
    private ResultListener inmateDetailCallback;
    /**
     * Backs the contact picker. After loadOffenderList fills it from the session, it holds the
     * session's contacts followed by one add-contact placeholder, so the last index opens the
     * search and a single real contact gives a size of 2.
     */
    private ArrayList offenders = new ArrayList();
    private List transferList;
    private List paymentTypeList;
    /**
     * Holds the current confirmation dialog; each place that builds a new one dismisses the
     * previous one first, and onStop dismisses it too.
     */
    private SendMoneyDialog feeDialog = null;
    /**
     * Facility ids as strings from Session2.moneySettings; isFacilityAllowed parses each one with
     * Integer.parseInt.
     */
    private List allowedFacilityIds;

    /**
     * Marks an amount above AppState.maxCreditCardAmount. When no fee rule matched, submitPayment
     * uses it to choose the maximum-amount message over the generic enter-amount one.
     */
    private boolean amountInvalid = false;
    /**
     * Zero means no transfer category is chosen; while transferEnabled is true, submitPayment
     * refuses to continue with zero.
     */
    private long transferCategoryId = 0L;
    private String transferCategoryName;
    private PaymentCategory paymentCategory = PaymentCategory.None;
    private boolean transferEnabled;
    private boolean paymentCategoryEnabled;
    /**
     * Copied from the contact's agencyBlockedForMoney flag; when true, applyOffenderDetails stops
     * before any fee request.
     */
    private boolean agencyBlockedFlag;
    private String paymentType;
    private String restitutionNote;
    /**
     * amountEntered is in dollars as parsed from the field. feeAmount and totalAmount come from
     * the matched fee rule, and amountCents is amountEntered times 100 truncated to int.
     * updateAmountAndFee fills all four together and they are passed to SendMoneyDialog.
     */
    private float amountEntered;
    private float feeAmount;
    private float totalAmount;
    private int amountCents;
    /**
     * Taken from the matched fee rule. When above zero, submitPayment shows the promotion snackbar
     * and the balance callback skips opening the dialog, so the snackbar buttons open it instead.
     */
    private float amountToCredit;

    /**
     * Set through setPendingContact and consumed once by restorePendingContact, which selects the
     * matching contact by id and facility after the list reloads.
     */
    private InmateCredits pendingContact;

    private RecipientPickerDialog searchDialog;

    private boolean resumedFromPayment = false;

    private MessageDialog contactAddedDialog;

    /**
     * Captured from the spinner in the fee callback. Later steps use its agencyId: the balance
     * request, reloadPaymentMethods and the return from the payment method screen.
     */
    private LimitedOffender selectedOffender;

    /**
     * Becomes 9999 once the payment method screen returns RESULT_OK. Nothing in this class sets it
     * back, so every later onStart and onResume takes the returning path.
     */
    private int resultCode;
    /**
     * Read from the card-on-file settings record in loadCardOnFileSettings; when true, the card
     * cached in CachePrefs is appended to the fetched card list.
     */
    private boolean cardOnFileEnabled;

    /**
     * Only CONTACT_ADDED is assigned in this class; the profile refresh compares contactStatus
     * against it.
     */
    private enum ContactStatus {
        CONTACT_ADDED,
        CONTACT_DELETED
    }

    /**
     * Called when the fee request for the chosen contact's agency ends. onComplete takes the
     * spinner's current contact as selectedOffender and, for a logged-in user, enables the card
     * spinner and loads payment methods, which then chain to transfer categories.
     */
    private GetFeesTask.FeesCallback feesCallback = new GetFeesTask.FeesCallback() {
		@Override
		public void onComplete() {
            hideProgressDialog();
            selectedOffender = getSelectedContact();
            if (selectedOffender == null) {
                showSnackbar(SendMoneyActivity.this.getResources().getString(
                        R.string.selectContact));
                return;
            }
            // Without a profile there is no user id for the card request, so the user is logged
            // out instead.
            if (Session2.userProfile == null) {
                SendMoneyActivity.this.logout();
                return;
            }
            // Get payment info
            paymentMethodSpinner.setEnabled(true);
            loadPaymentMethods(Session2.userProfile.userId, selectedOffender.agencyId);
		}

		@Override
		public void onError(ServiceError error) {
            hideProgressDialog();

            // Only no-network and timeout errors reset the form and show the dialog; other errors,
            // and a null error, just clear the progress indicator.
            if (error != null) {
                // Network connectivity issues
                if (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR
                        || error.type == ServiceError.ErrorType.TIMEOUT_ERROR) {
                    showConnectionLostDialog();
                    resetForm();
                }
            }
        }
	};

    /**
     * Runs after GetMoneyTransferBalanceTask for the selected agency and inmate, and reads the
     * result from Session2.accountBalance.
     */
    private GetMoneyTransferBalanceTask.MoneyTransferBalanceCallback balanceCallback =
            new GetMoneyTransferBalanceTask.MoneyTransferBalanceCallback() {
		@Override
		public void onComplete() {
            float amount = getAmount();

            AccountBalance b = Session2.accountBalance;
            // The checks run in order and only the first that applies acts; the limits apply only
            // when balanceValidated is true. With maxBalance 300: a balance of 300 shows the
            // maximum-reached message; a balance of 250 with 60 entered gives 310 and shows the
            // will-exceed message; 250 with 40 entered passes, and the dialog then opens only if
            // amountToCredit is zero or less.
            if (b.balanceValidated && (b.balance >= b.maxBalance)) {
                showSnackbar(getResources().getString(R.string.send_money_max_allowed));
            } else if (b.balanceValidated && ((amount + b.balance) > b.maxBalance)) {
                showSnackbar(getResources().getString(R.string.send_money_amount_will_exceed));
            } else if ((amountToCredit <= 0.0F) && (offenders != null)) {
                showSendMoneyDialog(selectedOffender.agencyId);
            }
		}

		// Handles errors the same way as the fee callback: network problems reset the form,
		// anything else only hides the progress indicator.
		@Override
		public void onError(ServiceError error) {
            hideProgressDialog();

            if (error != null) {
                // Network connectivity issues
                if (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR
                        || error.type == ServiceError.ErrorType.TIMEOUT_ERROR) {
                    showConnectionLostDialog();
                    resetForm();
                }
            }
        }
	};

    /**
     * Runs refreshInmateState when the facility settings request finishes; assigned in the
     * constructor.
     */
    private GetFacilitySettingsMoneyTask.Callback facilitySettingsCallback;
    /**
     * Sorts category names by their String form with String.compareTo, which orders by character
     * code, so "Zeta" sorts before "alpha" because upper-case letters come first.
     */
    private final Comparator charSequenceComparator;

    /**
     * Assigns the settings callback and the name comparator used by the category adapters.
     */
    public SendMoneyActivity() {
        this.facilitySettingsCallback = () -> SendMoneyActivity.this.refreshInmateState();
        this.charSequenceComparator = (Comparator<CharSequence>) (first, second) -> SendMoneyActivity.compareCharSequences(first, second);
    }

    // Accessors used by classes outside this file
    static void setWarningDialog(SendMoneyActivity activity, RelationshipDialog dialog) {
        activity.warningDialog = dialog;
    }

    static void setPendingContact(SendMoneyActivity activity, InmateCredits contact) {
        activity.pendingContact = contact;
    }

    static void setSearchDialog(SendMoneyActivity activity, RecipientPickerDialog dialog) {
        activity.searchDialog = dialog;
    }

    /**
     * Runs the full applyOffenderDetails, so callers also reset the per-contact choices and start
     * the fee and settings requests.
     */
    static void applySelectedOffender(SendMoneyActivity activity, LimitedOffender offender) {
        activity.applyOffenderDetails(offender);
    }

    static RelationshipDialog getWarningDialog(SendMoneyActivity activity) {
        return activity.warningDialog;
    }

    static AddInmateTask.AddInmateListener getContactCallback(SendMoneyActivity activity) {
        return activity.contactCallback;
    }

    static RecipientPickerDialog getSearchDialog(SendMoneyActivity activity) {
        return activity.searchDialog;
    }

    static void showConnectionError(SendMoneyActivity activity) {
        activity.showConnectionLostDialog();
    }

    private void onRestitutionFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            showKeyboard(restitutionEdit);
        } else {
            hideKeyboard(restitutionEdit);
        }
    }

    /**
     * Selects all text so typing replaces it; returning false lets the field still handle the
     * touch itself.
     */
    private boolean onRestitutionTouch(View v, MotionEvent event) {
        restitutionEdit.selectAll();
        return false;
    }

	/**
	 * Checks the network first, then recomputes the fee only for a valid amount with a chosen
	 * contact. submitPayment still runs for any logged-in user and does its own checks, so a stale
	 * or zero amount stops there.
	 */
	private void onContinueClick(View v) {
        if (!AppUtils.isNetworkAvailable(this)) {
            showConnectionLostDialog();
            return;
        }
        if (validateAmount() && getSelectedContact() != null) {
            updateAmountAndFee();
        }

        if (Session2.userProfile != null) {
            submitPayment();
        }
    }

    /**
     * Clears the form first, so the previous contact's categories and selections are gone before
     * the new pick. The position maps straight into offenders, so the last position is the
     * add-contact placeholder. A contact whose blockedForMoney or blockedForCreditCardPayment is
     * exactly "Y" is refused; any other contact is looked up with an OffenderLookupCallback while
     * a loading indicator shows.
     */
    private void onInmateItemClick(AdapterView parent, View view, int position, long id) {
        resetForm();
        // The last item opens the inmate search
        if (position == offenders.size() - 1) {
            showSearchInmateDialog();
            return;
        }
        LimitedOffender clo = (LimitedOffender) offenders.get(position);
        if (clo != null) {
            if (!(clo.blockedForMoney.equals("Y") || clo.blockedForCreditCardPayment.equals("Y"))) {

                // Wait spinner
                showLoading("", getString(R.string.loading), true);
                loadOffenderDetails(new OffenderLookupCallback(this, clo), clo);
            } else {
                showSnackbar(getString(R.string.inmate_blocked_for_money_error));
            }
        }
    }

    private void onLearnMoreClick(View v) {
        new CashAdvanceFeeDialog(this).show();
    }

    /**
     * Follows the facility settings request: clears the progress indicator and, when the session's
     * fraud-alert flag is set, fetches and shows the alert content.
     */
    private void refreshInmateState() {
        hideProgressDialog();

        if (Session2.moneyGramFraudAlert) {
            showFraudAlert();
        }
    }

    private static int compareCharSequences(CharSequence first, CharSequence second) {
        String firstValue = first.toString();
        String secondValue = second.toString();
        return firstValue.compareTo(secondValue);
    }

    /**
     * Rebuilds offenders from Session2.offenders and disables the card spinner until a contact is
     * chosen. With no session list it returns early, leaving the list empty with no placeholder.
     * The empty sentinel is registered when there are zero or several contacts; with exactly one
     * contact, none is set.
     */
    private void loadOffenderList() {
        offenders.clear();
        paymentMethodSpinner.setEnabled(false);
        paymentMethodSpinner.setSelection(0);

        List sessionOffenders = Session2.offenders;
        if (sessionOffenders == null) {
            return;
        }
        int size = sessionOffenders.size();
        for (int i = 0; i < size; i++) {
            LimitedOffender offender = Session2.offenders.get(i);
            offenders.add(offender);
        }

        if (offenders.size() == 0 || offenders.size() > 1) {
            LimitedOffender emptyItem = new LimitedOffender();
            emptyItem.inmateUniqueId = -1;
            try {
                inmateSpinner.setEmptyItem(emptyItem);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }

        // Placeholder item at the bottom of the list that opens the inmate search
        LimitedOffender addItem = new LimitedOffender();
        // Appended last on each rebuild; onInmateItemClick treats the final position as this item
        // and opens the search.
        addItem.inmateUniqueId = -2;
        offenders.add(addItem);
    }

    /**
     * Runs after the phone-state permission is granted and goes straight to showSendMoneyDialog
     * for the current contact, without the balance request that submitPayment makes.
     */
    private void submitSelectedContact() {

        if (offenders != null) {
            LimitedOffender selectedContact = getSelectedContact();

            if (selectedContact == null) {
                showSnackbar(getResources().getString(
                        R.string.selectContact));
                return;
            }

            showSendMoneyDialog(selectedContact.agencyId);
        }
    }

    /**
     * Returns the spinner's item unless it is missing or one of the two sentinels. Any exception
     * from the spinner is logged and also gives null, so callers only need a null check.
     */
    private LimitedOffender getSelectedContact() {
        try {
            LimitedOffender selectedItem = (LimitedOffender) inmateSpinner.getSelectedItem();
            // -1 is the empty item, -2 the "add contact" item
            if (selectedItem != null) {
                int uniqueId = selectedItem.inmateUniqueId;
                if (uniqueId != -1 && uniqueId != -2) {
                    return selectedItem;
                }
            }
            return null;
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }

    /**
     * Re-selects selectedOffender after a return from the payment method screen; failures are
     * logged and ignored.
     */
    private void restoreInmateSelection() {
        try {
            inmateSpinner.setSelection(selectedOffender);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void onLoginDialogDismiss(DialogInterface dialog) {
        loginDialog = null;
    }

    /**
     * Passes each result to the dispatcher, which calls onResult with the request code supplied at
     * launch.
     */
    private void onActivityResultReceived(ActivityResult result) {
        activityLauncher.dispatch(result);
    }

    /**
     * OK handler for the dialog built by showLostConnectionDialog; it closes the activity.
     */
    private void onErrorDialogOk(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

	/**
	 * Callback of the restitution-note dialog. Any open confirmation dialog is dismissed, and a
	 * new one with the current amounts, categories and card is shown only when the note was
	 * accepted.
	 */
	private void onFeeDialogResult(int facilityId, boolean submitPayment) {
        if (feeDialog != null) {
            feeDialog.dismiss();
        }

		if (submitPayment) {
			feeDialog = new SendMoneyDialog(this, transferCategoryId, transferCategoryName, paymentCategory,
					transferEnabled, paymentType, paymentCategoryEnabled, amountEntered, feeAmount,
					totalAmount, amountCents, facilityId, paymentMethodSpinner.getSelectedCard());
			feeDialog.show();
		}
	}

    /**
     * Fetches the user's cards for the contact's facility on the money channel and refreshes the
     * payment spinner; a facilityId of -1 skips the request. On success it chains to
     * loadTransferCategories, so categories load only after cards.
     */
    private void loadPaymentMethods(int userId, int facilityId) {
        if (facilityId == -1) {
            return;
        }

        showProcessing();

        CitizenPaymentMethodTask ptask = new CitizenPaymentMethodTask(new ResultListener() {

            // The cached new card's list position is shifted by one because spinner position 0 is
            // the entry the form resets to.
            private void selectDefaultPaymentMethod() {
                paymentMethodSpinner.setSelection(AppUtils.findCardPosition(paymentMethodSpinner.getCards(),
                        CachePrefs.getNewCard(SendMoneyActivity.this).cardId) + 1, true);
            }

            // Resets the form and disables the card spinner. Network and timeout errors get the
            // connection dialog; other errors get a generic error tagged with the money21 code.
            @Override
            public void onError(ServiceError error) {
                hideProgressDialog();

                resetForm();

                ServiceError.ErrorType errorType = error.type;
                if (errorType != ServiceError.ErrorType.NO_NETWORK_ERROR && errorType != ServiceError.ErrorType.TIMEOUT_ERROR) {
                    showError(getApplicationContext(), PaymentMethodScreen.class.getSimpleName(), getString(R.string.generic_ws_err), error.message, getString(R.string.generic_ws_err_code_money21));
                } else {
                    showConnectionLostDialog();
                }

                paymentMethodSpinner.setEnabled(false);
                paymentMethodSpinner.setSelection(0);
            }

            // A non-empty server message is shown as a snackbar; an empty one falls back to the
            // generic error with the money20 code. The card spinner is disabled either way.
            @Override
            public void onServerMessage(WsResult result) {
                hideProgressDialog();

                // Application errors
                if (AppUtils.isNotEmpty(result.errorMessage)) {
                    showSnackbar(result.errorMessage);
                } else {
                    showError(getApplicationContext(), SendMoneyDialog.class.getSimpleName(), getString(R.string.generic_ws_err), result.errorMessage, getString(R.string.generic_ws_err_code_money20));
                }

                paymentMethodSpinner.setEnabled(false);
                paymentMethodSpinner.setSelection(0);
            }

            @Override
            public void onSuccess(Object data) {
                paymentMethodSpinner.setEnabled(true);

                // The task delivers a two-element array: index 0 is the billing provider type and
                // index 1 the list of cards.
                Object[] result = (Object[]) data;

                List cards = (List) result[1];

                WS_Enums.eBillingProviderType billingProviderType = (WS_Enums.eBillingProviderType) result[0];

                hideProgressDialog();

                // The cached card is added to the returned list itself before the refresh, and
                // only when card-on-file is enabled.
                if (cardOnFileEnabled && CachePrefs.getNewCard(SendMoneyActivity.this) != null) {
                    cards.add(CachePrefs.getNewCard(SendMoneyActivity.this));
                }

                try {
                    // Refresh failures are logged and reported with the money18 code, but the
                    // method still goes on to the category request.
                    paymentMethodSpinner.refresh(billingProviderType, cards);
                } catch (Exception e) {
                    Logger.logException(e);
                    showError(getApplicationContext(), PaymentMethodScreen.class.getSimpleName(), getString(R.string.generic_ws_err), e.getMessage(), getString(R.string.generic_ws_err_code_money18));
                }

                // Without a chosen contact the flow stops here with a snackbar, so transfer
                // categories are not requested.
                LimitedOffender offender = getSelectedContact();

                if (offender == null) {
                    showSnackbar(getString(R.string.select_contact));
                    return;
                }

                // Select the newly added card after refreshing the card on file list
                if (CachePrefs.getNewCard(SendMoneyActivity.this) != null) {
                    // Moves the selection to the card just saved on the payment screen; errors are
                    // reported with the money19 code.
                    try {
                        AppUtils.runSafely(() -> selectDefaultPaymentMethod());
                    } catch (Exception e) {
                        Logger.logException(e);
                        showError(getApplicationContext(), PaymentMethodScreen.class.getSimpleName(), getString(R.string.generic_ws_err), e.getMessage(), getString(R.string.generic_ws_err_code_money19));
                    }
                }

                if (Session2.userProfile != null) {
                    loadTransferCategories(offender.getOffenderId(), offender.agencyId, Session2.userProfile.userId);
                }
            }
        }, this);

        // The arguments are the user id, the facility id and the channel name, in that order.
        ptask.execute(Integer.valueOf(userId), Integer.valueOf(facilityId), ChannelType.Money.toString());
    }

    /**
     * Requests transfer categories for the contact number, facility and user. Success replaces the
     * transfer list and adapter; both failure paths hide the progress indicator first.
     */
    private void loadTransferCategories(String offenderNumber, int facilityId, int userId) {
        showProcessing();

        SearchTask transferTask = new SearchTask(new ResultListener() {
            @Override
            public void onError(ServiceError error) {
                hideProgressDialog();

                resetForm();

                ServiceError.ErrorType errorType = error.type;
                if (errorType != ServiceError.ErrorType.NO_NETWORK_ERROR && errorType != ServiceError.ErrorType.TIMEOUT_ERROR) {
                    showError(getApplicationContext(), PaymentMethodScreen.class.getSimpleName(), getString(R.string.generic_ws_err), error.message, getString(R.string.generic_ws_err_code_money17));
                    return;
                }
                showConnectionLostDialog();
            }

            @Override
            public void onServerMessage(WsResult result) {
                hideProgressDialog();

                // Application errors
                if (AppUtils.isNotEmpty(result.errorMessage)) {
                    showSnackbar(result.errorMessage);
                } else {
                    showError(getApplicationContext(), PaymentMethodScreen.class.getSimpleName(), getString(R.string.generic_ws_err), result.errorMessage, getString(R.string.generic_ws_err_code_money16));
                }
            }

            @Override
            public void onSuccess(Object data) {
                hideProgressDialog();
                setTransferList((List) data);
			}
        }, this);

        transferTask.execute(offenderNumber, Integer.valueOf(facilityId), Integer.valueOf(userId));
    }

    /**
     * Applies a chosen contact: copies its identity into AppState, reads its Y/N flags, clears
     * per-contact choices and, unless the agency is blocked, loads payment categories and starts
     * the fee and facility-settings requests. The order matters: AppState.inmateId must be set
     * before loadPaymentCategories, which filters by it. A null contact does nothing.
     */
    private void applyOffenderDetails(LimitedOffender clo) {
        if (clo == null) {
            return;
        }

        AppState.inmateLastName = clo.lastName;
        AppState.inmateFirstName = clo.firstName;
        AppState.inmateId = clo.getOffenderId();
        AppState.inmateUniqueId = clo.inmateUniqueId;
        AppState.inmateFullName = AppState.inmateFirstName + " " + AppState.inmateLastName;

        AppState.permLocation = clo.permloc;

        // Flags are compared with equalsIgnoreCase, so "y" also counts as enabled.
        transferEnabled = clo.transferCategoryEnabled.equalsIgnoreCase("Y");
        transferCategoryId = 0L;

        paymentCategoryEnabled = clo.pymtCategoryEnabled.equalsIgnoreCase("Y");
        paymentCategory = PaymentCategory.None;
        restitutionNote = "";
        // "NO" is the same code the payment-type spinner restores when nothing is chosen.
        AppState.paymentTypeCode = "NO";
        AppState.paymentTypeName = "";

        agencyBlockedFlag = clo.agencyBlockedForMoney.equalsIgnoreCase("Y");

        // A blocked agency shows the product-unavailable message with the contact's name in upper
        // case and stops. No fee, settings or card request runs, and agencyBlocked keeps its
        // earlier value.
        if (agencyBlockedFlag) {
            hideProgressDialog();
            showSnackbar(getString(R.string.error_msg_product_not_available) + " " + clo.firstName.toUpperCase() + " " + clo.lastName.toUpperCase());
            return;
        }

        agencyBlocked = isAgencyBlocked();
        loadPaymentCategories();

        // Compares the contact's inmateUniqueId against the allowed facility ids loaded in
        // initFields.
        AppState.facilityAllowed = isFacilityAllowed(clo.inmateUniqueId);

        amountInvalid = false;

        // validateAmount compares amounts against this value, so while it stays 0 every positive
        // amount counts as above the maximum.
        AppState.maxCreditCardAmount = 0.0F;

        try {
            inmateSpinner.setSelection(clo);
        } catch (Exception e) {
            Logger.logException(e);
        }

        // With the old list dropped, the transfer spinner's selection listener finds no categories
        // until the new list arrives.
        transferList = null;
        showProcessing();

        // When offline, the form is reset and the connection dialog shown; the reset also clears
        // the identity just written to AppState.
        if (!AppUtils.isNetworkAvailable(this)) {
            resetForm();
            showConnectionLostDialog();
            return;
        }

        // Both requests use the contact's agencyId and run independently: the fee callback
        // continues to cards and the settings callback to the fraud alert.
        new GetFeesTask(feesCallback).execute(Integer.valueOf(clo.agencyId));
        new GetFacilitySettingsMoneyTask(facilitySettingsCallback).execute(Integer.valueOf(clo.agencyId));
    }

    /**
     * Assumes a logged-in profile and a selectedOffender; if either is null this throws.
     */
    public void reloadPaymentMethods() {
        loadPaymentMethods(Session2.userProfile.userId, selectedOffender.agencyId);
    }

    /**
     * Fetches the user's available products. Only when none of the three product groups is on does
     * the form reset and reload its contact list; otherwise the activity closes. Without a profile
     * it sends the user to login.
     */
    public void loadAvailableProducts() {
        if (Session2.userProfile == null) {
            AppUtils.redirectToLogin(this);
            return;
        }

        RefreshInmateProductTask task = new RefreshInmateProductTask(new ExtendedTaskCallback() {

            // cmd is true when option1 or option2 is set, and vvc when option3 or option4 is. For
            // example, option5 alone true makes payphone true and finishes the activity, while all
            // five false keeps the form and reloads it.
            private void handleProduct(InmateAvailableProduct resp) {
                boolean cmd = false;
                if ((resp.option1) || (resp.option2)) {
                    cmd = true;
                }
                boolean vvc = false;
                if ((resp.option3) || (resp.option4)) {
                    vvc = true;
                }
                boolean payphone = resp.option5;

                if (!cmd && !vvc && !payphone) {
                    resetForm();
                    loadOffenderList();
                    autoSelectSingleContact();
                } else {
                    finish();
                }
            }

            // Network and timeout errors show the dialog from showLostConnectionDialog; other
            // errors are logged and close the activity at once.
            @Override
            public void onError(ServiceError error) {
                hideProgressDialog();

                if (error != null) {
                    if (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || error.type == ServiceError.ErrorType.TIMEOUT_ERROR) {
                        showLostConnectionDialog();
                        return;
                    }
                }

                AppUtils.logEvent(getApplicationContext(), SendMoneyActivity.class.getSimpleName(),
                        RefreshInmateProductTask.class.getSimpleName() + "." + ExtendedTaskCallback.class.getSimpleName() +
                                ".onFail-Errors", error.message);
                finish();
            }

            // A server message is logged as an event and also ends the activity.
            @Override
            public void onServerMessage(WsResult result) {
                hideProgressDialog();

                AppUtils.logEvent(getApplicationContext(), SendMoneyActivity.class.getSimpleName(),
                        RefreshInmateProductTask.class.getSimpleName() + "." + ExtendedTaskCallback.class.getSimpleName() +
                                ".onFail-FunctionResult", result.errorMessage);
                finish();
            }

            @Override
            public void onSuccess(Object data) {
                InmateAvailableProduct resp = (InmateAvailableProduct) data;

                AppUtils.runSafely(() -> handleProduct(resp));
            }
        }, this);

        // Sends the user id and the session id.
        task.execute(Integer.valueOf(Session2.userProfile.userId), Session2.sessionId);
    }

    /**
     * registerForActivityResult must be called before the activity is started, so onCreate calls
     * this during setup. onResult records a successful return from the payment screen by setting
     * resultCode to 9999.
     */
    private void initActivityLauncher() {
        ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onActivityResultReceived(result));

        activityLauncher = new ActivityResultDispatcher(launcher) {

            @Override
            protected void onResult(Intent data, int requestCode, int result) {
                // Only request code 9999 with RESULT_OK is recorded; a cancelled return leaves
                // resultCode as it was.
                if (requestCode == 9999 && result == RESULT_OK) {
                    resultCode = 9999;
                }
            }
        };
    }

    /**
     * Closes the search dialog and then the list dialog; when no search dialog exists, it returns
     * before touching the list dialog.
     */
    public void removeFragmentInmateList() {
        Logger.logInfo(getClass().getName(), "removeFragmentInmateList()");

        if (inmateListDialog == null) {
            return;
        }
        inmateListDialog.dismiss();

        if (loginDialog != null) {
            loginDialog.dismiss();
        }
    }

    /**
     * Runs the lookup with the contact's offender id and agency id; the given callback receives
     * the result.
     */
    public void loadOffenderDetails(LookupTask.Callback callback, LimitedOffender clo) {
        LookupTask task = new LookupTask(callback, this);
        task.execute(clo.getOffenderId(), Integer.valueOf(clo.agencyId));
    }

	/**
	 * Only the back-press handler calls this, just before finishing.
	 */
	private void resetAmounts() {
		amountEntered = 0.0F;
		feeAmount = 0.0F;
		totalAmount = 0.0F;
		amountCents = 0;
	}

	/**
	 * Clears the contact selection, texts, category spinners, card spinner and the per-contact
	 * state held in AppState and in this class. amountEntered, feeAmount, totalAmount and
	 * amountToCredit are left as they are, but amountCents goes to 0, so submitPayment reports a
	 * missing amount until updateAmountAndFee runs again.
	 */
	protected void resetForm() {

        try {
            inmateSpinner.restoreEmptyItem();
        } catch (Exception e) {
           Logger.logException(e);
        }

        amountEdit.setText("");
        feeText.setText("");

        restitutionEdit.setText("");
        restitutionEdit.setVisibility(View.GONE);

        transferCategorySpinner.setVisibility(View.GONE);
        paymentCategorySpinner.setVisibility(View.GONE);
        paymentTypeSpinner.setVisibility(View.GONE);

        transferCategorySpinner.setSelection(0);
        paymentCategorySpinner.setSelection(0);
        paymentTypeSpinner.setSelection(0);
        paymentMethodSpinner.setSelection(0);
        paymentMethodSpinner.setEnabled(false);

        AppState.inmateLastName = "";
        AppState.inmateFirstName = "";
        AppState.inmateId = "";
        AppState.inmateUniqueId = -1;
        AppState.inmateFullName = "";
        AppState.permLocation = "";
        transferEnabled = false;
        transferCategoryId = 0L;
        transferCategoryName = "";

        paymentCategoryEnabled = false;
        paymentCategory = PaymentCategory.None;
        restitutionNote = "";
        paymentType = "";
        agencyBlockedFlag = false;
        agencyBlocked = false;

        // Drops any contact that was waiting to be restored after a list reload.
        pendingContact = null;

        amountCents = 0;
	}

    /**
     * Selects the contact that matches pendingContact by offender id (ignoring case) and facility
     * id, then clears pendingContact. With an empty list or no pending contact it returns without
     * clearing anything.
     */
    protected void restorePendingContact() {
        LimitedOffender offender = null;
        if (offenders.size() <= 0 || pendingContact == null) {
            return;
        }
        // Each non-matching entry sets offender back to null, so after the loop it holds either
        // the match or null.
        for (Iterator iterator = offenders.iterator(); iterator.hasNext();) {
            offender = (LimitedOffender) iterator.next();
            if (offender.getOffenderId().equalsIgnoreCase(pendingContact.getInmateId()) && offender.agencyId == pendingContact.getFacilityId()) {
                break;
            }
            offender = null;
        }

        pendingContact = null;
        if (offender != null) {
            applyOffenderDetails(offender);
        }
    }

    /**
     * Shows the restitution text field only when the chosen payment category's name is "Offender
     * Restitution", ignoring case.
     */
    private void updateRestitutionVisibility() {
        if (paymentType != null && paymentType.equalsIgnoreCase("Offender Restitution")) {
            restitutionEdit.setVisibility(View.VISIBLE);
        } else {
            restitutionEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the shared networkErrorDialog once, with an OK button that only closes it, and shows
     * it again later if hidden. Nothing is shown while the activity is finishing.
     */
    private void showConnectionLostDialog() {
        hideProgressDialog();
        if (!isFinishing()) {
            if (networkErrorDialog == null) {
                networkErrorDialog = new AlertDialog.Builder(this)
                        .setMessage(R.string.lost_internet_connection_message).setPositiveButton(R.string.OK, null)
                        .create();
                networkErrorDialog.show();
            } else if (!networkErrorDialog.isShowing()) {
                networkErrorDialog.show();
            }
        }
    }

    /**
     * Uses the same networkErrorDialog field as showConnectionLostDialog, so whichever method
     * creates it first decides its OK action. Built here, OK closes the activity; built there, OK
     * only dismisses it, and this method then reuses that dialog.
     */
    private void showLostConnectionDialog() {
        hideProgressDialog();
        if (networkErrorDialog == null) {
            networkErrorDialog = new AlertDialog.Builder(this).setMessage(R.string.lost_internet_connection_message)
                    .setPositiveButton(R.string.OK, (dialog, which) -> onErrorDialogOk(dialog, which)).create();
            networkErrorDialog.show();
        } else if (!networkErrorDialog.isShowing()) {
            networkErrorDialog.show();
        }
    }

    /**
     * With exactly one real contact plus the placeholder, picks position 0 through the picker
     * dialog as if it were tapped and returns true. Otherwise it returns false and does nothing.
     */
    private boolean autoSelectSingleContact() {
        if (inmateSpinner != null && inmateSpinner.getPopUpDialog() != null) {
            // A single contact plus the "add contact" item: select the contact directly
            if (offenders != null && offenders.size() == 2) {
                ((ContactPickerDialog) inmateSpinner.getPopUpDialog()).onListItemClick(null, null, 0, 0L);
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the confirmation dialog for the facility. With payment categories on and a non-empty
     * restitution note, the note dialog comes first and its answer goes to onFeeDialogResult;
     * otherwise the confirmation dialog opens straight away.
     */
    private void showSendMoneyDialog(int facilityId) {
        if (paymentCategoryEnabled) {
            SimpleMessageDialog noteDialog = new SimpleMessageDialog(this, restitutionNote, false);
            noteDialog.setCallback(accepted -> onFeeDialogResult(facilityId, accepted));
            if (!AppUtils.isNullOrEmpty(restitutionNote)) {
                noteDialog.show();
            } else {
                if (feeDialog != null) {
                    feeDialog.dismiss();
                }
                feeDialog = new SendMoneyDialog(this, transferCategoryId, transferCategoryName, paymentCategory,
                        transferEnabled, paymentType, paymentCategoryEnabled, amountEntered, feeAmount,
                        totalAmount, amountCents, facilityId, paymentMethodSpinner.getSelectedCard());
                feeDialog.show();
            }
        } else {
            if (feeDialog != null) {
                feeDialog.dismiss();
            }
            // In this branch the payment-category flag is false, so a literal false is passed.
            feeDialog = new SendMoneyDialog(this, transferCategoryId, transferCategoryName, paymentCategory,
                    transferEnabled, paymentType, false, amountEntered, feeAmount,
                    totalAmount, amountCents, facilityId, paymentMethodSpinner.getSelectedCard());
            feeDialog.show();
        }
    }

    /**
     * A missing moneySettings throws NullPointerException, which is logged; allowedFacilityIds
     * then keeps its previous value.
     */
    private void loadAllowedFacilityIds() {
        try {
            allowedFacilityIds = Session2.moneySettings.facilityIds;
        } catch (NullPointerException e) {
            Logger.logException(e);
        }
    }

    /**
     * When categories are on, rebuilds the payment-category adapter for AppState.inmateId;
     * otherwise hides the spinner. Names are filtered to the current inmate, null names are
     * skipped, the rest are sorted and the prompt goes in at position 0; for example,
     * "Restitution" and "Fines" end as [prompt, "Fines", "Restitution"]. The selection listener
     * treats positions 1 and up as real categories.
     */
    private void loadPaymentCategories() {
        // Clearing also removes the prompt added in initViews, so with no session categories the
        // adapter stays empty.
        paymentCategoryAdapter.clear();
        if (paymentCategoryEnabled) {
            paymentCategorySpinner.setVisibility(View.VISIBLE);
            paymentCategorySpinner.setSelection(0);
            List categories = Session2.paymentCategories;
            if (categories != null) {
                int size = categories.size();
                for (int i = 0; i < size; i++) {
                    app.inmate.payment.PaymentCategory category = Session2.paymentCategories.get(i);
                    if (category.inmateId.equalsIgnoreCase(AppState.inmateId)) {
                        String name = category.categoryName;
                        if (name != null) {
                            paymentCategoryAdapter.add(name);
                        }
                    }
                }
                paymentCategoryAdapter.sort(charSequenceComparator);
                paymentCategoryAdapter.insert(getResources().getString(R.string.selectPaymentCategory), 0);
            }
            return;
        }
        paymentCategorySpinner.setVisibility(View.GONE);
    }

    /**
     * Stores the list for the transfer selection listener and rebuilds the adapter the same way as
     * the payment categories: current inmate only, sorted, prompt at 0. When transfer categories
     * are off, the spinner is hidden but the list is still stored.
     */
    private void setTransferList(List transfers) {
        transferList = transfers;
        transferCategoryAdapter.clear();
        if (transferEnabled) {
            transferCategorySpinner.setVisibility(View.VISIBLE);
            if (transfers != null) {
                for (CategoryInfo category : (List<CategoryInfo>) transfers) {
                    if (category.inmateId.equalsIgnoreCase(AppState.inmateId)) {
                        String name = category.categoryName;
                        if (name != null) {
                            transferCategoryAdapter.add(name);
                        }
                    }
                }
                transferCategoryAdapter.sort(charSequenceComparator);
                transferCategoryAdapter.insert(getResources().getString(R.string.selectTransferCategory), 0);
            }
            return;
        }
        transferCategorySpinner.setVisibility(View.GONE);
    }

    /**
     * Adds the chosen search result as a contact; contactCallback handles the outcome.
     */
    private void addContact(org.ksoap2.serialization.SoapObject selectedContact) {
        showLoading("", getString(R.string.adding_contact), true);
        new AddInmateTask(contactCallback, selectedContact, this).execute(new String[0]);
    }

    /**
     * Parses the field, stripping a leading '$'. A nonzero amount under 2, such as 1.50, clears
     * the field and returns false; 0 passes. An amount over AppState.maxCreditCardAmount shows the
     * limit, sets amountEntered to it and marks amountInvalid, but still returns true;
     * updateAmountAndFee then re-reads the field. A parse failure shows a snackbar and also
     * returns true.
     */
    private boolean validateAmount() {
        try {
            float amount = getAmount();
            if (amountEdit.getText().length() >= 1) {
                if (amountEdit.getText().charAt(0) == '$') {
                    amount = Float.parseFloat(amountEdit.getText().toString().substring(1));
                } else {
                    amount = Float.parseFloat(amountEdit.getText().toString());
                }
            }
            if (amount < 2.0F && amount != 0.0F) {
                showSnackbar(getResources().getString(R.string.errorCodeStringLessThanMiniumAmount));
                amountEdit.setText("");
                return false;
            }
            float maxAmount = AppState.maxCreditCardAmount;
            if (amount > maxAmount) {
                showSnackbar(getString(R.string.message_enter_amount, Float.valueOf(maxAmount)));
                amountEntered = AppState.maxCreditCardAmount;
                amountInvalid = true;
                return true;
            }
        } catch (NumberFormatException e) {
            showSnackbar(getString(R.string.input_correct_number));
        }
        return true;
    }

    /**
     * Whenever it returns true, it also shows the agency-blocked message.
     */
    private boolean isAgencyBlocked() {
        if (!agencyBlockedFlag) {
            return false;
        }
        showSnackbar(getResources().getString(R.string.errorCodeStringAgencyBlockedForMoney));
        return true;
    }

    /**
     * Fetches the fraud-alert record and, when it carries HTML, shows it in a non-cancelable
     * dialog holding a WebView; empty HTML shows nothing.
     */
    private void showFraudAlert() {
        new RecordFetchTask(new ResultListener() {
            private void onFraudAlertDismiss(DialogInterface dialog) {
                fraudAlertDialog = null;
            }

            @Override
            public void onError(ServiceError error) {
                hideProgressDialog();
                ServiceError.ErrorType errorType = error.type;
                if (errorType != ServiceError.ErrorType.NO_NETWORK_ERROR && errorType != ServiceError.ErrorType.TIMEOUT_ERROR) {
                    showSnackbar(error.message);
                } else {
                    resetForm();
                    showConnectionLostDialog();
                }
            }

            @Override
            public void onServerMessage(WsResult result) {
                hideProgressDialog();
                showSnackbar(result.errorMessage);
            }

            @Override
            public void onSuccess(Object data) {
                // The task's result is a Vector whose element 1 is the settings object;
                // HtmlContent is read from its ProductSettings child when both exist.
                org.ksoap2.serialization.SoapObject settings = (org.ksoap2.serialization.SoapObject) ((Vector) data).get(1);
                org.ksoap2.serialization.SoapObject productSettings;
                String html;
                if (settings.hasProperty("ProductSettings") && (productSettings = (org.ksoap2.serialization.SoapObject) settings.getProperty("ProductSettings")).hasProperty("HtmlContent")) {
                    html = productSettings.getProperty("HtmlContent").toString().replace("####", "test");
                } else {
                    html = "";
                }
                if (!AppUtils.isNullOrEmpty(html)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SendMoneyActivity.this,
                            R.style.alertDialogOKButton);
                    WebView webView = new WebView(SendMoneyActivity.this);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.clearHistory();
                    webView.clearFormData();
                    webView.setHorizontalScrollBarEnabled(false);
                    webView.getSettings().setUserAgentString("AndroidWebView");
                    webView.clearCache(true);
                    // The HTML is Base64-encoded and loaded with the "base64" encoding, so
                    // loadData does not treat characters such as '#' or '%' as URL syntax.
                    webView.loadData(Base64.encodeToString(html.getBytes(), 1), "text/html", "base64");
                    builder.setView(webView);
                    builder.setPositiveButton(R.string.OK, null);
                    builder.setCancelable(false);
                    // A dialog left from an earlier call is reused; the dismiss listener sets the
                    // field to null, so the next alert builds a new dialog.
                    if (fraudAlertDialog == null) {
                        fraudAlertDialog = builder.create();
                    }
                    fraudAlertDialog.setOnDismissListener(dialog -> onFraudAlertDismiss(dialog));
                    fraudAlertDialog.show();
                }
                hideProgressDialog();
            }
        }, this).execute("MoneyGramFBOPFraudAlert");
    }

    /**
     * Fetches the pricing-trial record and shows its HTML in a custom snackbar. Its OK and close
     * buttons both dismiss it and open the confirmation dialog for the facility, which makes this
     * snackbar the route to the dialog when amountToCredit is positive.
     */
    private void showPricingTrialPromotion(int facilityId) {
        new RecordFetchTask(new ResultListener() {
            private void onOkClick(Snackbar snackbar, int id, View view) {
                snackbar.dismiss();
                if (offenders != null) {
                    showSendMoneyDialog(id);
                }
            }

            private void onCloseClick(Snackbar snackbar, int id, View view) {
                snackbar.dismiss();
                if (offenders != null) {
                    showSendMoneyDialog(id);
                }
            }

            @Override
            public void onError(ServiceError error) {
                hideProgressDialog();
                ServiceError.ErrorType errorType = error.type;
                if (errorType != ServiceError.ErrorType.NO_NETWORK_ERROR && errorType != ServiceError.ErrorType.TIMEOUT_ERROR) {
                    showSnackbar(error.message);
                } else {
                    resetForm();
                    showConnectionLostDialog();
                }
            }

            @Override
            public void onServerMessage(WsResult result) {
                hideProgressDialog();
                showSnackbar(result.errorMessage);
            }

            @Override
            public void onSuccess(Object data) {
                org.ksoap2.serialization.SoapObject settings = (org.ksoap2.serialization.SoapObject) ((Vector) data).get(1);
                org.ksoap2.serialization.SoapObject productSettings;
                String html;
                if (settings.hasProperty("ProductSettings") && (productSettings = (org.ksoap2.serialization.SoapObject) settings.getProperty("ProductSettings")).hasProperty("HtmlContent")) {
                    html = productSettings.getProperty("HtmlContent").toString();
                } else {
                    html = "";
                }
                // Duration -2 is Snackbar.LENGTH_INDEFINITE, so the snackbar stays until a button
                // dismisses it.
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "", -2);
                View view = getLayoutInflater().inflate(R.layout.money_transfer_promotional_snackbar, null);
                // The snackbar's own view is made transparent with no padding, and the inflated
                // layout is inserted at index 0, so that layout supplies the look.
                snackbar.getView().setBackgroundColor(0);
                FrameLayout layout = (FrameLayout) snackbar.getView();
                layout.setPadding(0, 0, 0, 0);
                // When HtmlContent is empty, the snackbar still appears with the layout's WebView
                // left unloaded.
                if (!AppUtils.isNullOrEmpty(html)) {
                    WebView webView = (WebView) view.findViewById(R.id.webViewMessage);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.clearHistory();
                    webView.clearFormData();
                    webView.setHorizontalScrollBarEnabled(false);
                    webView.getSettings().setUserAgentString("AndroidWebView");
                    webView.clearCache(true);
                    // The {{AmountToCredit}} placeholder is filled with two decimals; for example,
                    // 5.0 becomes "5.00".
                    webView.loadData(Base64.encodeToString(html.replace("{{AmountToCredit}}",
                            String.format("%.02f", Float.valueOf(amountToCredit))).getBytes(), 1),
                            "text/html", "base64");
                }
                ((Button) view.findViewById(R.id.btnOK))
                        .setOnClickListener(v -> onOkClick(snackbar, facilityId, v));
                ((ImageView) view.findViewById(R.id.imageViewClose))
                        .setOnClickListener(v -> onCloseClick(snackbar, facilityId, v));
                layout.addView(view, 0);
                snackbar.show();
            }
        }, this).execute("MoneyTransferPricingTrial");
    }

    private void showNoSearchResults() {
        showSnackbar(getString(R.string.noSearchResults));
    }

    /**
     * Reads the card-on-file setting while a loading indicator shows; onStart calls this unless
     * the activity is returning from the payment screen.
     */
    private void loadCardOnFileSettings() {
        showLoading("", getString(R.string.loading), true);
        new RecordFetchTask(new ResultListener() {
            @Override
            public void onError(ServiceError error) {
                hideProgressDialog();
                ServiceError.ErrorType errorType = error.type;
                if (errorType != ServiceError.ErrorType.NO_NETWORK_ERROR && errorType != ServiceError.ErrorType.TIMEOUT_ERROR) {
                    showSnackbar(error.message);
                } else {
                    resetForm();
                    showConnectionLostDialog();
                }
                Logger.logError(SendMoneyActivity.class.getSimpleName(), error.message);
            }

            @Override
            public void onServerMessage(WsResult result) {
                hideProgressDialog();
                showSnackbar(result.errorMessage);
                Logger.logError(SendMoneyActivity.class.getSimpleName(), result.errorMessage);
            }

            @Override
            public void onSuccess(Object data) {
                org.ksoap2.serialization.SoapObject settings = (org.ksoap2.serialization.SoapObject) ((Vector) data).get(1);
                if (settings != null && settings.hasProperty("CardOnFileSettings")) {
                    org.ksoap2.serialization.SoapObject cardOnFileSettings = (org.ksoap2.serialization.SoapObject) settings.getProperty("CardOnFileSettings");
                    // Boolean.parseBoolean gives true only for "true", ignoring case; when the
                    // property is missing, cardOnFileEnabled keeps its earlier value.
                    if (cardOnFileSettings.hasProperty("CardOnFileEnabled")) {
                        cardOnFileEnabled = Boolean.parseBoolean(cardOnFileSettings.getProperty("CardOnFileEnabled").toString());
                    }
                }
                hideProgressDialog();
            }
        }, this).execute("JPayDollars");
    }

    /**
     * Returns the field's value in dollars, and 0 for empty or blank text. A leading '$' is
     * removed and Float.parseFloat trims spaces, so the padded text "$  12.50" written by
     * updateAmountAndFee reads back as 12.5. Any parse failure shows a snackbar and returns 0.
     */
    private float getAmount() {
        float amount = 0.0F;
        try {
            if (amountEdit.getText() != null && !amountEdit.getText().toString().isEmpty()
                    && !amountEdit.getText().toString().trim().isEmpty()) {
                if (amountEdit.getText().charAt(0) == '$') {
                    return Float.parseFloat(amountEdit.getText().toString().substring(1));
                }
                return Float.parseFloat(amountEdit.getText().toString());
            }
            return amount;
        } catch (Exception e) {
            showSnackbar(getString(R.string.input_correct_number));
            return 0.0F;
        }
    }

    /**
     * Creates the contact-add and contact-reload callbacks and wires the amount and restitution
     * fields and the Continue button. When a profile and a session contact list exist, it also
     * sets up the contact picker, the three category spinners and the card spinner.
     */
    private void initViews() {
        transferCategorySpinner.setVisibility(View.GONE);
        paymentCategorySpinner.setVisibility(View.GONE);
        paymentTypeSpinner.setVisibility(View.GONE);

        // Handles adding a contact from the search. Success reloads the contact list, which ends
        // in the contact-added dialog; every failure resets the form.
        contactCallback = new AddInmateTask.AddInmateListener() {
            @Override
            public void onError(ServiceError error) {
                hideProgressDialog();
                resetForm();
                if (error != null) {
                    if (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR
                            || error.type == ServiceError.ErrorType.TIMEOUT_ERROR) {
                        showConnectionLostDialog();
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                hideProgressDialog();
                AppUtils.logEvent(getApplicationContext(), SendMoneyActivity.class.getSimpleName(),
                        AddInmateTask.AddInmateListener.class.getSimpleName() + ".onFailure", message);
                // An empty message gets the generic error with the money13 code; a non-empty one
                // is shown as a snackbar.
                if (!AppUtils.isNotEmpty(message)) {
                    showError(getApplicationContext(), PaymentMethodScreen.class.getSimpleName(),
                            getString(R.string.generic_ws_err), message,
                            getString(R.string.generic_ws_err_code_money13));
                } else {
                    showSnackbar(message);
                }
                resetForm();
            }

            @Override
            public void onSuccess() {
                hideProgressDialog();
                // Recorded before the reload, so the profile refresh in inmateDetailCallback knows
                // to show the contact-added dialog.
                contactStatus = ContactStatus.CONTACT_ADDED;
                removeFragmentInmateList();
                loadPendingContactDetails();
            }
        };

        // Handles the contact-list reload. On success it rebuilds offenders, reloads facility ids,
        // saves the profile and refreshes it; any failure shows the no-results message and resets
        // the form.
        inmateDetailCallback = new ResultListener() {
            @Override
            public void onError(ServiceError error) {
                hideProgressDialog();
                showNoSearchResults();
                resetForm();
                if (error != null) {
                    if (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR
                            || error.type == ServiceError.ErrorType.TIMEOUT_ERROR) {
                        showConnectionLostDialog();
                    }
                }
            }

            @Override
            public void onServerMessage(WsResult result) {
                hideProgressDialog();
                showNoSearchResults();
                resetForm();
            }

            @Override
            public void onSuccess(Object data) {
                hideProgressDialog();
                loadOffenderList();
                loadAllowedFacilityIds();
                AppUtils.saveUserProfile(Session2.userProfile, SendMoneyActivity.this);
                UserProfile user = Session2.userProfile;
                refreshUserProfile(user.userId, Session2.sessionId, new ResultListener() {
                    // Closing the contact-added dialog selects the contact when there is only one;
                    // otherwise it restores pendingContact.
                    private void onContactAddedDialogClosed(boolean confirmed) {
                        if (!autoSelectSingleContact()) {
                            restorePendingContact();
                        }
                    }

                    @Override
                    public void onError(ServiceError error) {
                        hideProgressDialog();
                        if (error != null) {
                            if (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR
                                    || error.type == ServiceError.ErrorType.TIMEOUT_ERROR) {
                                showConnectionLostDialog();
                                return;
                            }
                        }
                        showSnackbar(error.message);
                    }

                    @Override
                    public void onServerMessage(WsResult result) {
                        showSnackbar(result.errorMessage);
                    }

                    @Override
                    public void onSuccess(Object profileData) {
                        hideProgressDialog();
                        // The dialog appears only after an add. The name comes from
                        // AppState.selectedInmate; when either name property is missing, it falls
                        // back to "Unavailable" and the problem is logged and recorded.
                        if (contactStatus == ContactStatus.CONTACT_ADDED) {
                            org.ksoap2.serialization.SoapObject currentInmate = AppState.selectedInmate;
                            String name;
                            if (currentInmate != null && currentInmate.hasProperty("sFirstName") && AppState.selectedInmate.hasProperty("sLastName")) {
                                name = AppState.selectedInmate.getProperty("sFirstName").toString() + " "
                                        + AppState.selectedInmate.getProperty("sLastName").toString();
                            } else {
                                Logger.logError(getClass().getSimpleName(),
                                        "Current inmate null, or unavailable sFirstName/sLastName properties");
                                AppUtils.recordException(new IllegalArgumentException("Current inmate null, or unavailable sFirstName/sLastName properties"));
                                name = "Unavailable";
                            }
                            String message = name + " " + getString(R.string.add_inmate_success);
                            // One MessageDialog is kept and reused; its message and listener are
                            // reset each time.
                            if (contactAddedDialog == null) {
                                contactAddedDialog = new MessageDialog(SendMoneyActivity.this,
                                        SendMoneyActivity.this.getString(R.string.contact_added_title), message, true, this);
                            }
                            contactAddedDialog.setMessage(getString(R.string.contact_added_title), message);
                            contactAddedDialog.setListener(confirmed -> onContactAddedDialogClosed(confirmed));
                            if (!isFinishing()) {
                                contactAddedDialog.show();
                            }
                        }
                    }
                });
            }
        };

        // The amount is checked and the fee recomputed on IME back, on an editor action and on
        // focus loss, so the fee text follows the field.
        amountEdit.setOnEditTextImeBackListener((view, text) -> onAmountImeBack(view, text));
        amountEdit.setOnEditorActionListener((view, actionId, event) -> onAmountEditorAction(view, actionId, event));
        amountEdit.setOnFocusChangeListener((view, hasFocus) -> onAmountFocusChange(view, hasFocus));
        amountEdit.setOnTouchListener((view, event) -> onAmountTouch(view, event));
        restitutionEdit.setOnFocusChangeListener((view, hasFocus) -> onRestitutionFocusChange(view, hasFocus));
        restitutionEdit.setOnTouchListener((view, event) -> onRestitutionTouch(view, event));
        continueButton.setOnClickListener(view -> onContinueClick(view));

        if (Session2.userProfile != null && Session2.offenders != null) {
            // The proxy adapter starts with an empty list; the picker dialog built below is given
            // offenders itself.
            ArrayAdapter adapter = new RecurringSpinnerAdapter(this, R.layout.spinner_item2, new ArrayList<>());
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item2);
            try {
                inmateSpinner.setProxyAdapter(adapter);
            } catch (Exception e) {
                Logger.logException(e);
            }
            LimitedOffender emptyItem = new LimitedOffender();
            emptyItem.inmateUniqueId = -1;
            try {
                inmateSpinner.setEmptyItem(emptyItem);
            } catch (Exception e) {
                Logger.logException(e);
            }
            // The list must be built before the picker dialog is created with it and with
            // onInmateItemClick as its click handler.
            loadOffenderList();
            ContactPickerDialog pickerDialog = new ContactPickerDialog(this, offenders,
                    (parent, view, position, id) -> onInmateItemClick(parent, view, position, id));
            inmateSpinner.setPopUpDialog(pickerDialog);

            paymentCategoryAdapter = new StyledSpinnerAdapter(this, R.layout.spinner_item2);
            paymentCategoryAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item2);
            paymentCategorySpinner.setAdapter(paymentCategoryAdapter);
            paymentCategoryAdapter.add(getResources().getString(R.string.selectPaymentCategory));
            // Each selection clears the category, note and type. For positions 1 and up it then
            // looks up the category for the current inmate by name; if several match, the last one
            // wins. The restitution field's visibility is updated only when session categories
            // exist.
            paymentCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView parent, View view, int position, long id) {
                    paymentCategory = PaymentCategory.None;
                    restitutionNote = "";
                    paymentType = "";
                    if (position >= 1 && paymentCategoryEnabled) {
                        List categories = Session2.paymentCategories;
                        if (categories != null) {
                            int size = categories.size();
                            for (int i = 0; i < size; i++) {
                                app.inmate.payment.PaymentCategory category = Session2.paymentCategories.get(i);
                                if (category.inmateId.equalsIgnoreCase(AppState.inmateId)
                                        && category.categoryName.equals(paymentCategoryAdapter.getItem(position))) {
                                    paymentCategory = PaymentCategory.fromName(category.categoryId);
                                    restitutionNote = category.categoryDetail;
                                    paymentType = category.categoryName;
                                }
                            }
                            updateRestitutionVisibility();
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView parent) {}
            });

            transferCategoryAdapter = new StyledSpinnerAdapter(this, R.layout.spinner_item2);
            transferCategoryAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item2);
            transferCategoryAdapter.add(getResources().getString(R.string.selectTransferCategory));
            transferCategorySpinner.setAdapter(transferCategoryAdapter);
            transferCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView parent, View view, int position, long id) {
                    // Same pattern for transfer categories, matched against transferList. Position
                    // 0 leaves transferCategoryId at 0, which submitPayment rejects while
                    // transfers are on.
                    transferCategoryId = 0L;
                    transferCategoryName = "";
                    if (position >= 1 && transferEnabled && transferList != null) {
                        int size = transferList.size();
                        for (int i = 0; i < size; i++) {
                            CategoryInfo category = (CategoryInfo) transferList.get(i);
                            if (category.inmateId.equalsIgnoreCase(AppState.inmateId)
                                    && category.categoryName.equals(transferCategoryAdapter.getItem(position))) {
                                transferCategoryId = category.categoryId;
                                transferCategoryName = category.categoryName;
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView parent) {}
            });

            paymentTypeAdapter = new StyledSpinnerAdapter(this, R.layout.spinner_item2);
            paymentTypeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item2);
            paymentTypeAdapter.add(getResources().getString(R.string.selectPaymentType));
            paymentTypeSpinner.setAdapter(paymentTypeAdapter);
            paymentTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView parent, View view, int position, long id) {
                    // Resets the shared payment-type code to "NO" and the name to empty, then
                    // fills both from the matching PromotionInfo for positions 1 and up.
                    AppState.paymentTypeCode = "NO";
                    AppState.paymentTypeName = "";
                    if (position >= 1 && paymentTypeList != null) {
                        int size = paymentTypeList.size();
                        for (int i = 0; i < size; i++) {
                            PromotionInfo type = (PromotionInfo) paymentTypeList.get(i);
                            if (type.inmateId.equalsIgnoreCase(AppState.inmateId)
                                    && type.promotionName.equals(paymentTypeAdapter.getItem(position))) {
                                AppState.paymentTypeCode = type.promotionId;
                                AppState.paymentTypeName = type.promotionName;
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView parent) {}
            });

            // This activity is passed as the provider listener, so choosing a provider calls
            // onProviderSelected.
            paymentMethodSpinner.setup(R.layout.spinner_item2, R.layout.spinner_dropdown_item2, this, null);
            paymentMethodSpinner.setEnabled(false);
            updateRestitutionVisibility();
        } else {
            // Without a profile or session contact list, none of the spinners are set up; the only
            // notice is for missing profile info.
            UserProfile user = Session2.userProfile;
            if (user != null && user.missingProfileInfo) {
                showToast(getString(R.string.message_missing_profile_info));
            }
        }
    }

    /**
     * Runs the Continue checks in order and stops at the first failure: agency blocked, no
     * contact, zero amount, then, only when amountCents is positive, date of birth, transfer and
     * payment categories, card and phone-state permission. When all pass, it requests the balance
     * and, with a positive amountToCredit, also shows the promotion snackbar.
     */
    private void submitPayment() {
        if (agencyBlocked) {
            return;
        }
        if (inmateSpinner == null) {
            showSnackbar(getResources().getString(R.string.selectContact));
            return;
        }
        LimitedOffender offender = getSelectedContact();
        if (offender == null) {
            showSnackbar(getResources().getString(R.string.selectContact));
            return;
        }
        // Returns silently here; getAmount has already shown a snackbar if the text could not be
        // parsed.
        if (getAmount() == 0.0F) {
            return;
        }
        // amountCents is positive only after updateAmountAndFee matched a credit-card fee rule;
        // for example, 25.00 in a 20–100 rule gives 2500. Without a match it is 0 and the code
        // falls through to the messages at the end.
        if (amountCents > 0) {
            amountEdit.clearFocus();
            UserProfile user = Session2.userProfile;
            if (user != null) {
                // A missing date of birth is reported with the money31 code; a present one must
                // format to a valid date that also passes isValidBirthDate.
                if (user.dateOfBirth == null) {
                    showError(getApplicationContext(), SendMoneyActivity.class.getSimpleName(),
                            getString(R.string.generic_ws_err),
                            getString(R.string.generic_ws_err),
                            getString(R.string.generic_ws_err_code_money31));
                    return;
                }
                String birthDate = AppUtils.formatDate(user.getDateOfBirth());
                if (AppUtils.isNullOrEmpty(birthDate) || !AppUtils.isValidDate(birthDate) || !AppUtils.isValidBirthDate(birthDate)) {
                    showSnackbar(getResources().getString(R.string.invalid_dob_message));
                    return;
                }
            }
            if (transferEnabled && transferCategoryId == 0L) {
                showSnackbar(getResources().getString(R.string.message_selection_transfer_category));
                return;
            }
            if (paymentCategoryEnabled && paymentCategory.equals(PaymentCategory.None)) {
                showSnackbar(getResources().getString(R.string.message_selection_payment_category));
                return;
            }
            if (paymentMethodSpinner.getSelectedCard() == null) {
                showSnackbar(getResources().getString(R.string.message_selection_payment_method));
                return;
            }
            // Restitution text is copied into AppState only when the field has content.
            if (!AppUtils.isEditTextEmpty(restitutionEdit)) {
                AppState.restitutionText = restitutionEdit.getText().toString();
            }
            // When the permission is not yet granted it returns here; onPermissionGranted later
            // resumes through submitSelectedContact.
            if (!checkPhoneStatePermission(false)) {
                return;
            }
            // Uses selectedOffender's agency, captured in the fee callback, with the inmate id
            // from AppState.
            new GetMoneyTransferBalanceTask(balanceCallback).execute(Integer.valueOf(selectedOffender.agencyId), AppState.inmateId);
            if (amountToCredit > 0.0F && offenders != null) {
                showPricingTrialPromotion(offender.agencyId);
            }
            return;
        }
        if (amountInvalid) {
            showSnackbar(getString(R.string.message_enter_amount, Float.valueOf(AppState.maxCreditCardAmount)));
            return;
        }
        showSnackbar(getResources().getString(R.string.enterAmount));
    }

    /**
     * Returns true when an entry parses to the given id; for example, ["12", "40"] with 40 gives
     * true. A null list gives false, and an entry that is not a number throws
     * NumberFormatException.
     */
    private boolean isFacilityAllowed(int id) {
        List facilityIds = allowedFacilityIds;
        if (facilityIds == null) {
            return false;
        }
        int size = facilityIds.size();
        for (int i = 0; i < size; i++) {
            if (id == Integer.parseInt((String) allowedFacilityIds.get(i))) {
                return true;
            }
        }
        return false;
    }

    private void onInmateDialogDismiss(DialogInterface dialog) {
        inmateListDialog = null;
    }

    /**
     * The UI-thread half of showSnackbar, posted when the caller runs on another thread.
     */
    private void showSnackbarMessage(CharSequence message) {
        CoordinatorLayout layout = snackbarLayout;
        if (layout != null) {
            AppUtils.showSnackbarOn(layout, message, 5);
        }
    }

    private void onAmountImeBack(EditTextBackEvent view, String text) {
        if (validateAmount()) {
            updateAmountAndFee();
        }
    }

    /**
     * Returning false leaves the editor action to the default handling as well.
     */
    private boolean onAmountEditorAction(TextView view, int actionId, KeyEvent event) {
        if (validateAmount()) {
            updateAmountAndFee();
        }
        return false;
    }

    /**
     * On focus, a non-empty field is rewritten from amountEntered in "$%7.2f" form, for example
     * 12.5 as "$  12.50", so it shows the last accepted amount. On focus loss, the amount is
     * validated and the fee recomputed.
     */
    private void onAmountFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (amountEdit.getText().length() > 0) {
                amountEdit.setText(String.format(Locale.US, "$%7.2f", Float.valueOf(amountEntered)));
            }
            showKeyboard(amountEdit);
        } else if (validateAmount()) {
            updateAmountAndFee();
        }
    }

    private boolean onAmountTouch(View view, MotionEvent event) {
        amountEdit.selectAll();
        return false;
    }

    /**
     * Opens the payment method screen for the current contact's facility on the money channel.
     * Request code 9999 lets the launcher's onResult recognise the return; the provider type is
     * added only when known.
     */
    @Override
    public void onProviderSelected(WS_Enums.eBillingProviderType billingProviderType) {
        LimitedOffender offender = getSelectedContact();

        if (offender == null) {
            showSnackbar(getResources().getString(R.string.selectContact));
            return;
        }

        Intent i = new Intent(this, PaymentMethodScreen.class);
        i.putExtra("payment.screen.extra.facility.id", offender.agencyId);
        i.putExtra("payment.screen.extra.product", ChannelType.Money.toString());

        if (billingProviderType != null) {
            i.putExtra("payment.screen.extra.billing.provider.type", billingProviderType.toString());
        }

        i.putExtra("payment.screen.extra.previous", SendMoneyActivity.class.getSimpleName());

        activityLauncher.launch(9999, i);
    }

    @Override
    public void onCancelled() {

    }

    /**
     * Finds the snackbar host on first use and shows the message directly on the main thread. From
     * any other thread it posts through runOnUiThread, because views may only be touched from the
     * main thread.
     */
    @Override
    public void showSnackbar(CharSequence message) {
        if (snackbarLayout == null) {
            snackbarLayout = findSnackbarLayout();
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            CoordinatorLayout layout = snackbarLayout;
            if (layout != null) {
                AppUtils.showSnackbarOn(layout, message, 5);
            }
        } else {
            runOnUiThread(() -> showSnackbarMessage(message));
        }
    }

	/**
	 * Creates the search dialog on first use, attaches a dismiss listener that drops the
	 * reference, and shows it.
	 */
	public void showSearchInmateDialog() {
		Logger.logInfo(getClass().getName(), "addFragmentSearchInmate()");

        if (inmateListDialog == null) {
            inmateListDialog = new InmateSearchDialog(this, getString(R.string.user_email), getString(R.string.user_password), this);
        }
        inmateListDialog.setOnDismissListener((dialog) -> onInmateDialogDismiss(dialog));
        inmateListDialog.show();
	}

    /**
     * Reads the amount from the field and, when fee rules are loaded, clears the computed values
     * and takes the first credit-card rule whose inclusive range holds the amount. For example, a
     * rule from 20 to 100 with fee 5.95 and an entry of 25 gives fee 5.95, total 30.95 and 2500
     * cents. With no match these stay 0 and amountInvalid is unchanged. The amount and fee are
     * then written back as "$%7.2f".
     */
    public void updateAmountAndFee() {
        AppUtils.dismissKeyboard();

        try {
            // An empty field leaves amountEntered at its previous value.
            if (amountEdit.getText().length() >= 1) {
                if (amountEdit.getText().charAt(0) == '$') {
                    amountEntered = Float.parseFloat(amountEdit.getText()
                            .toString().substring(1));
                } else {
                    amountEntered = Float.parseFloat(amountEdit.getText()
                            .toString());
                }
            }
            if (Session2.feeRules != null) {
                feeAmount = 0.0F;
                totalAmount = 0.0F;
                amountCents = 0;
                amountToCredit = 0.0F;

                for (int i = 0; i < Session2.feeRules.length; ++i) {
                    FeeRule fi = Session2.feeRules[i];
                    if (fi.type.equals(PaymentMethod.fromName("CreditCard"))) {
                        if ((amountEntered >= fi.rangeFrom)
                                && (amountEntered <= fi.rangeTo)) {
                            feeAmount = fi.fees;
                            amountToCredit = fi.amountToCredit;
                            totalAmount = feeAmount + amountEntered;
                            // The cast truncates any fraction of a cent.
                            amountCents = (int) (amountEntered * 100.0F);
                            amountInvalid = false;
                            break;
                        }
                    }
                }
                amountEdit.setText(String.format(Locale.US, "$%7.2f", Float.valueOf(amountEntered)));
                feeText.setText(String.format(Locale.US, "$%7.2f", Float.valueOf(feeAmount)));
                return;
            }
            // Focus back to inmate
            inmateSpinner.setFocusable(true);
            // Reached only when Session2.feeRules is null: nothing is computed and focus moves to
            // the contact spinner.
            inmateSpinner.setFocusableInTouchMode(true);
            inmateSpinner.requestFocus();
        } catch (NumberFormatException e) {
            showSnackbar(getString(R.string.input_correct_number));
        }
    }

    /**
     * Reloads the user's contact list by user id and email, with results going to
     * inmateDetailCallback. When offline it shows the connection dialog instead.
     */
    public void loadPendingContactDetails() {
        if (!AppUtils.isNetworkAvailable(this)) {
            hideProgressDialog();
            showConnectionLostDialog();
            return;
        }

        showLoading("", getString(R.string.loading), true);

        ContactListRefreshTask task = new ContactListRefreshTask(inmateDetailCallback, this);
        task.execute(Integer.valueOf(Session2.userProfile.userId), Session2.userProfile.emailAddress);
    }

    /**
     * Runs UserProfileTask for the user; the given listener receives the result.
     */
    private void refreshUserProfile(int userId, String sessionId, ResultListener listener) {
        new UserProfileTask(listener, this).execute(Integer.valueOf(userId));
    }

    /**
     * Logs the chosen record's sFirstName, sLastName, sInmateID, sState and sName values, stores
     * the account key in AppState and starts adding the contact.
     */
    @Override
    public void onInmateSelected(org.ksoap2.serialization.SoapObject selectedInmate, String limitedCitizenUSAccountId) {
        String inmateInfo = selectedInmate.getProperty("sFirstName").toString() + " "
                + selectedInmate.getProperty("sLastName").toString() + "\n"
                + selectedInmate.getProperty("sInmateID").toString() + "\n"
                + selectedInmate.getProperty("sState").toString() + "\n"
                + selectedInmate.getProperty("sName").toString();
        Logger.logInfo(getClass().getName(), "onInmateListListener() -> "
                + inmateInfo);

        AppState.selectedInmateKey = limitedCitizenUSAccountId;
        addContact(selectedInmate);
    }

    /**
     * Creates the list dialog once, linked to the current search dialog, and shows it unless the
     * activity is finishing. Dismissing it drops the reference, so the next call builds a new one.
     */
    @Override
    public void displayInmateList() {
        if (loginDialog == null) {
            loginDialog = new InmateListDialog(this,
                    getString(R.string.user_email),
                    getString(R.string.user_password),
                    inmateListDialog);
        }
        loginDialog.setOnDismissListener((dialog) -> onLoginDialogDismiss(dialog));
        if (!isFinishing()) {
            if (loginDialog != null) {
                loginDialog.show();
            }
        }
    }

    /**
     * The order matters: injection, then the profile check, then view binding in initFields before
     * initViews uses those views, with the result launcher registered during creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_send_money);

        JPayApplication.getAppComponent().inject(this);

        // No user session: log out
        if (Session2.userProfile == null) {
            // Returns before any view is bound, so the view fields stay null.
            ActionbarActivity.logOut(this);
            return;
        }

        checkPhoneStatePermission(true);

        initFields();
        initViews();
        initActivityLauncher();

        // Android 15 (API level 35) and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            setupFullScreenLayout();
        }

        // Back clears the amounts and closes the activity.
        backPressCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                resetAmounts();
                finish();
            }
        };

        getOnBackPressedDispatcher().addCallback(this, backPressCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        selectedOffender = null;

        // Clearing the cached card means a later visit does not preselect it in
        // loadPaymentMethods.
        CachePrefs.saveNewCard(this, null);

        backPressCallback.remove();
    }

    /**
     * On a normal resume, the contact list is rebuilt and a single contact picked, and any failure
     * closes the activity. After a return from the payment screen, the earlier contact is
     * re-selected, its cards are reloaded so a new card can be picked, and the amount is checked
     * and the fee recomputed.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (resultCode != 9999) { // not returning from the payment method screen
            if (resumedFromPayment) {
                resumedFromPayment = false;
            }

            try {
                loadOffenderList();
                autoSelectSingleContact();
            } catch (Exception e) {
                finish();
            }
        } else {
            AppUtils.runSafely(() -> restoreInmateSelection());

            if (selectedOffender != null) {
                UserProfile user = Session2.userProfile;
                if (user != null) {
                    loadPaymentMethods(user.userId, selectedOffender.agencyId);
                }
            }

            if (validateAmount()) {
                updateAmountAndFee();
            }
        }
    }

    /**
     * Unless returning from the payment screen, posts the dialog-dismiss event and reloads the
     * card-on-file setting before the superclass start.
     */
    @Override
    protected void onStart() {
        if (resultCode != 9999) {
            AppUtils.postEvent(new Event("push.event.dismiss.dialog.tablet", null));

            loadCardOnFileSettings();
        }

        super.onStart();
    }

    /**
     * Clears the cached card and dismisses each dialog this activity holds, so none stays attached
     * while the activity is hidden.
     */
    @Override
    public void onStop() {
        super.onStop();

        CachePrefs.saveNewCard(this, null);
        if (feeDialog != null) feeDialog.dismiss();
        if (loginDialog != null) loginDialog.dismiss();
        if (inmateListDialog != null) inmateListDialog.dismiss();
        if (warningDialog != null) warningDialog.dismiss();
        if (searchDialog != null) searchDialog.dismiss();
        if (contactAddedDialog != null) contactAddedDialog.dismiss();
    }

    /**
     * Binds the views, renders the two HTML notes, wires the learn-more link and loads the allowed
     * facility ids; initViews depends on these bindings.
     */
    protected void initFields() {
        amountEdit = (EditTextBackEvent) this.findViewById(R.id.editTextAmount);
        restitutionEdit = (EditText) this.findViewById(R.id.editTextPaymentRestitution);

        continueButton = (Button) this.findViewById(R.id.btnContinue);

        inmateSpinner = (PopupSpinner) this.findViewById(R.id.spinnerInmate);
        paymentCategorySpinner = (Spinner) this.findViewById(R.id.spinnerPaymentCategory);
        transferCategorySpinner = (Spinner) this.findViewById(R.id.spinnerTransferCategory);
        paymentTypeSpinner = (Spinner) this.findViewById(R.id.spinnerPaymentType);
        paymentMethodSpinner = (PaymentSpinner) this.findViewById(R.id.spinnerPaymentMethod);

        feeText = (TextView) this.findViewById(R.id.textViewFee);
        TextView txtLearnMore = (TextView) this.findViewById(R.id.txt_learn_more);
        txtLearnMore.setText(HtmlCompat.fromHtml(getString(R.string.money_learn_more_here), HtmlCompat.FROM_HTML_MODE_LEGACY));
        txtLearnMore.setOnClickListener((v) -> onLearnMoreClick(v));

        TextView txtCashAdvanceFeeNote = (TextView) this.findViewById(R.id.txt_cash_advance_fee_note);
        txtCashAdvanceFeeNote.setText(HtmlCompat.fromHtml(getString(R.string.cash_advance_fee_note_description), HtmlCompat.FROM_HTML_MODE_LEGACY));

        loadAllowedFacilityIds();
    }

    /**
     * Shows the permission-needed message naming the permissions and the product.
     */
    @Override
    protected void onPermissionDenied() {
        showSnackbar(getString(R.string.permission_needed_error_message, "Phone and Location", "Money"));
    }

    /**
     * Resumes the payment flow from submitPayment's permission stop by opening the confirmation
     * dialog for the current contact.
     */
    @Override
    protected void onPermissionGranted() {
        AppUtils.runSafely(() -> submitSelectedContact());
    }
}
