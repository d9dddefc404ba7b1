/*
 * Collects a cardholder's name, billing address and card details, checks them on the device, then
 * submits them through a chain of background tasks. SaveCreditCardTask yields DirectPostSettings,
 * RegisterAnyTokenTask registers them together with a MoneyTransferCard built from the form, and
 * AddCardTask stores the result, after which the activity finishes with RESULT_OK and the new card
 * in its result intent. Intent extras supply facility, product, billing provider and the calling
 * screen; a settings fetch then decides which save-card controls appear and which rules validation
 * applies. Spinner and text listeners keep the country, state and expiry fields in sync with the
 * widgets, and a US zip entry triggers a state lookup. Package-private static methods at the end
 * let other classes read and change the country, state and zip state.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;

import service.ServiceError;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.ActionbarActivity;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;
import com.renlatro.jpaymobileapp.login.InmateListDialog;
import com.renlatro.jpaymobileapp.login.InmateSearchDialog;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedCreditCard;

import app.galnorel.GalnoRelDialog;
import cache.CachePrefs;
import app.inmate.payment.CardType;
import app.inmate.payment.UserProfile;
import app.model.MoneyTransferCard;
import app.model.WsResult;
import app.models.ErrorResult;
import app.models.ListResponse;
import app.models.PaymentData;
import com.renlatro.jpaymobileapp.limitedcitizen.DirectPostSettings;
import app.models.StateEntry;
import app.screens.RecurringTransferFragment;
import app.task.AccountLookupTask;
import app.task.AddCardTask;
import app.task.RecordFetchTask;
import app.task.SaveCreditCardTask;
import app.task.UserProfileTask;
import app.task2.RegisterAnyTokenTask;
import app.task2.ResultListener;
import app.ui.DebouncedTextWatcher;

import app.util.AppState;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import app.payment.CreditCardData;

import org.ksoap2.serialization.SoapObject;

import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Implements the inmate search and selection callbacks with empty bodies, so those dialog events
 * have no effect on this screen.
 */
public class PaymentMethodScreen extends ActionbarActivity implements InmateSearchDialog.InmateSearchListener, InmateListDialog.InmateSelectListener
{
    private EditText tvLastName, tvFirstName, tvZip, tvCardNumber, tvCVV, tvAddress, tvCity;
    private Spinner spinnerExpMonth, spinnerExpYear, spCountry,spState;
    private Switch switchSaveCard;
    private CheckBox chkSaveCard;
    private TextView textViewAddEditPaymentMethod;
    private CheckBox copyProfile;
    /**
     * Read from the intent extras; Bundle.getInt yields 0 when the key is absent. It is passed to
     * RegisterAnyTokenTask.
     */
    private int facilityId;
    /**
     * Parsed from the billing provider extra string and copied into every card that buildCardData
     * builds.
     */
    private WS_Enums.eBillingProviderType ebillingProviderType;
    /**
     * Holds the label of the selected month-spinner item, set by its listener. AppUtils converts
     * it to a month number for validation and for the card.
     */
    private String expMonth = "";
    /**
     * Holds the selected four-digit year as text, such as "2031". validateForm keeps the last two
     * digits ("31") for the expiry check.
     */
    private String expYear = "";
    /**
     * Country code written through setCountry; validateForm, the zip watcher and the state
     * listener all branch on it. It starts empty, so the state spinner starts hidden.
     */
    private String strCountry="";
    /**
     * State or province value taken from column 1 of the matching table row. It is cleared
     * whenever the country has no state list or the zip field is emptied.
     */
    private String strState="";
    private String product;
    /**
     * Must be set before initViews, because the expiry-year spinner is filled starting from this
     * year.
     */
    private int currentYear;
    private ArrayAdapter<String> spinnerCountryAdapter;
    private ArrayAdapter<String> spinnerStateAdapter;
    /**
     * Its keys are the labels shown in the country spinner; fillProfileData finds the key for a
     * stored country value to select the matching row.
     */
    private LinkedHashMap mSpinnerCountryList;
    private TextView agreementTv,agreeTv,tvSaveCard;


    /**
     * Dismissed and cleared in onStop, so no dialog outlives the visible activity.
     */
    private AlertDialog loadingDialog;
    /**
     * Stays false unless the settings fetch reports CardOnFileEnabled. It controls which save-card
     * views appear, the save-card checks in validateForm, the event type sent by AddCardTask and
     * the flag returned to the caller.
     */
    private boolean cardOnFileEnabled=false;
    /**
     * Built once and reused. Its button keeps the flag from the first showLostConnectionDialog
     * call, because that flag is captured when the dialog is built.
     */
    private AlertDialog lostConnectionDialog;
    private CheckBox chkAgreement;
    /**
     * Simple class name of the calling screen. It is compared with RecurringTransferFragment and
     * GalnoRelDialog to choose between the recurring and standard save-card flows and the cache
     * method to use.
     */
    private String previousScreen;
    /**
     * These three fields are filled by loadCardOnFileInfo from the typed card and spliced into the
     * card-on-file HTML.
     */
    private String cardLastFour;
    private String cardType;
    private String cardExpiry;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The session is checked before any layout is set; an invalid session logs out and skips
        // all further setup.
        if (!AppUtils.isSessionValid())
        {
            logOut(this);
            return;
        }

        setContentView(R.layout.activity_payment_method_edit);

        // On API level VANILLA_ICE_CREAM and newer, the inherited full-screen layout setup runs
        // before the views are looked up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            setupFullScreenLayout();
        }

        Calendar calendar = Calendar.getInstance();
        // Computed before initViews, which reads it to build the year list.
        currentYear = calendar.get(Calendar.YEAR);

        Intent intent = getIntent();
        if (intent != null)
        {
            Bundle extras = intent.getExtras();
            if(extras != null)
            {
                // Missing string extras come back as null. previousScreen then matches neither
                // flow name and is treated as the standard flow.
                facilityId = extras.getInt("payment.screen.extra.facility.id");
                product = extras.getString("payment.screen.extra.product");
                String paymentProvider = extras.getString("payment.screen.extra.billing.provider.type");
                ebillingProviderType = WS_Enums.eBillingProviderType.fromString(paymentProvider);
                previousScreen=extras.getString("payment.screen.extra.previous");

            }
        }

        // Binds every view and listener. The later steps touch the title view and the save-card
        // views, so they need this to run first.
        initViews();

        textViewAddEditPaymentMethod.setText(getResources().getString(R.string.addPaymentMethodTitle));

        // get device screen resolution
        DisplayMetrics  metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Displays 480 pixels wide or narrower get a smaller title of 28sp.
        if(metrics.widthPixels <= 480)
            textViewAddEditPaymentMethod.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Hides every save-card control until loadCardOnFileSettings decides which ones to show.
        AppUtils.runOnMainThread(() -> hideOptionalViews());
        loadCardOnFileSettings();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Replaces the action bar with a custom view whose only action is the home button.
        View actionBarMenu = LayoutInflater.from(this).inflate(R.layout.only_home_actionbar_menu, null);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setCustomView(actionBarMenu);
        }

        // The home button hides the keyboard and returns to the main menu, leaving the form
        // unsaved.
        actionBarMenu.findViewById(R.id.menu_home).setOnClickListener(view -> onHomeClick(view));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onInmateSelected(SoapObject inmate, String ssn)
    {
    }

    @Override
    public void displayInmateList()
    {
    }

    @Override
    public void onCancelled()
    {
    }

    /**
     * Fills the form from the user's payment profile when the copy-profile box is checked. A
     * missing session profile hands off to AppUtils.handleMissingSession instead of calling the
     * task.
     */
    private void loadUserProfile()
    {
        UserProfile profile = Session2.userProfile;
        if (profile == null)
        {
            AppUtils.handleMissingSession(this);
            return;
        }

        showLoading("", getString(R.string.processing_in_dialog), true);
        new UserProfileTask(new ResultListener()
        {
            @Override
            public void onSuccess(Object output)
            {
                hideProgressDialog();
                // The success path ignores the task output and reads AppState.paymentData instead.
                fillProfileData(AppState.paymentData);
            }

            @Override
            public void onServerMessage(WsResult msg)
            {
                hideProgressDialog();
                // Messages that AppUtils accepts as displayable show in a snackbar; any other
                // message goes to the generic error screen with its own error code.
                if (AppUtils.isDisplayableError(msg.errorMessage)) // validate error message
                {
                    showSnackbar(msg.errorMessage);
                }
                else
                {
                    showError(PaymentMethodScreen.this.getApplicationContext(), PaymentMethodScreen.class.getSimpleName(), getString(R.string.generic_ws_err), msg.errorMessage, getString(R.string.generic_ws_err_code_money11));
                }
            }

            @Override
            public void onError(ServiceError error)
            {
                hideProgressDialog();
                if (error != null)
                {
                    if (error.type == ServiceError.ErrorType.TIMEOUT_ERROR || error.type == ServiceError.ErrorType.NO_NETWORK_ERROR)
                    {
                        // Unchecking the box lets the user retry by checking it again once the
                        // connection returns.
                        copyProfile.setChecked(false);
                        showLostConnectionDialog(false);
                        return;
                    }
                }
                if (AppUtils.isDisplayableError(error.message))
                {
                    showSnackbar(error.message);
                }
                else
                {
                    showError(PaymentMethodScreen.this.getApplicationContext(), PaymentMethodScreen.class.getSimpleName(), getString(R.string.generic_ws_err), error.message, getString(R.string.generic_ws_err_code_money12));
                }
            }
        }, this).execute(profile.userId);
    }

    /**
     * Copies only the non-empty profile fields over the form, so values the user typed are kept
     * where the profile has none. Card number, CVV and both expiry spinners are always reset.
     */
    private void fillProfileData(PaymentData data)
    {
        Logger.i(getClass().getName(), "copyProfileData()");
        if (data == null)
        {
            return;
        }

        if (!AppUtils.isNullOrEmpty(data.firstName))
        {
            tvFirstName.setText(data.firstName);
        }
        if (!AppUtils.isNullOrEmpty(data.lastName))
        {
            tvLastName.setText(data.lastName);
        }

        tvCardNumber.setText("");
        tvCVV.setText("");
        spinnerExpMonth.setSelection(0);
        spinnerExpYear.setSelection(0);

        if (!AppUtils.isNullOrEmpty(data.address))
        {
            tvAddress.setText(data.address);
        }
        if (!AppUtils.isNullOrEmpty(data.city))
        {
            tvCity.setText(data.city);
        }
        if (!AppUtils.isNullOrEmpty(data.country))
        {
            // The profile stores a country value; the map lookup turns it back into the spinner
            // label. For example, a stored "US" maps to its label, then to that label's adapter
            // position.
            String countryName = (String) AppUtils.getKeyForValue(mSpinnerCountryList,data.country);
            int spinnerPosition = spinnerCountryAdapter.getPosition(countryName);
            spCountry.setSelection(spinnerPosition,false);
        }

        // Rebuilds the state list for the profile's country and selects the profile's state,
        // hiding the spinner for other countries.
        setupStateSpinner(data.country,data.state );

        tvZip.setText(data.zipCode);
    }

    /**
     * Fetches the card-on-file settings and shows the matching save-card controls. The progress
     * dialog stays up until the reply arrives.
     */
    private void loadCardOnFileSettings(){
        showLoading("", getString(R.string.loading), true);
        new RecordFetchTask(new ResultListener() {
            @Override
            public void onSuccess(Object output)
            {
                // The task output is a Vector whose second element carries the settings object.
                SoapObject cardOnFileSettings = (SoapObject) ((Vector) output).get(1);

                if (cardOnFileSettings.hasProperty("CardOnFileSettings")) {
                    SoapObject cardOnFileData = (SoapObject) cardOnFileSettings.getProperty("CardOnFileSettings");
                    if (cardOnFileData.hasProperty("CardOnFileEnabled")) {
                        // Boolean.parseBoolean gives true only for "true" in any letter case; any
                        // other value leaves the flag false.
                        cardOnFileEnabled = Boolean.parseBoolean(cardOnFileData.getProperty("CardOnFileEnabled").toString());
                    }
                }

                if(cardOnFileEnabled)
                {
                    // In the recurring flow only the single save-card checkbox is shown, and
                    // validateForm requires it to be checked.
                    if(RecurringTransferFragment.class.getSimpleName().equals(previousScreen))
                    {
                        switchSaveCard.setVisibility(View.GONE);
                        tvSaveCard.setVisibility(View.GONE);
                        agreementTv.setVisibility(View.GONE);
                        agreeTv.setVisibility(View.GONE);
                        chkAgreement.setVisibility(View.GONE);
                        chkSaveCard.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        // Outside the recurring flow the switch is shown. The agreement checkbox
                        // and texts stay hidden until the switch is turned on.
                        switchSaveCard.setVisibility(View.VISIBLE);
                        tvSaveCard.setVisibility(View.VISIBLE);
                        chkAgreement.setVisibility(View.GONE);
                        chkAgreement.setChecked(false);
                        agreeTv.setVisibility(View.GONE);
                        agreementTv.setVisibility(View.GONE);
                        agreementTv.setOnClickListener(v -> onInfoClick(v));
                        switchSaveCard.setOnCheckedChangeListener((buttonView, isChecked) -> onToggleChanged(buttonView, isChecked));
                    }
                }

                hideProgressDialog();
            }

            // Each toggle, on or off, unchecks the agreement box, so consent must be given again
            // after every change.
            private void onToggleChanged(CompoundButton buttonView, boolean isChecked) {
                chkAgreement.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                agreeTv.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                agreementTv.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                chkAgreement.setChecked(false);
            }

            private void onInfoClick(View v) {
                loadCardOnFileInfo();
            }

            @Override
            public void onServerMessage(WsResult msg)
            {
                hideProgressDialog();
                showSnackbar(msg.errorMessage);
            }
            @Override
            public void onError(ServiceError error) {
                hideProgressDialog();
                if (error != null) {
                    if (error.type == ServiceError.ErrorType.TIMEOUT_ERROR || error.type == ServiceError.ErrorType.NO_NETWORK_ERROR) {
                        // Passing true makes the dialog's button leave the screen, since the
                        // save-card options could not be settled.
                        showLostConnectionDialog(true);
                        return;
                    }
                }
                showSnackbar(error.message);
            }

        }, this).execute("JPayDollars");
    }

    /**
     * Opens the card-on-file terms with the typed card filled in. The summary is built only when
     * more than four characters are typed.
     */
    private void loadCardOnFileInfo()
    {
        showLoading("", "Loading...", false);
        String card = tvCardNumber.getText().toString().trim();

        boolean cardDataRetrieved=false;
        if(card.length()>4) {
            // For "4111111111111111", this yields last four "1111" and brand digit 4, which
            // CardType.fromLegacyCode maps to a label.
            cardLastFour = card.substring(card.length() - 4);
            int brand = Integer.parseInt(card.substring(0, 1));
            CardType cardBrand = CardType.fromLegacyCode(brand);
            cardType = cardBrand.getLabel();

            // The month number and the four-digit year are joined, then AppUtils.formatExpiry
            // formats the result.
            cardExpiry = AppUtils.formatExpiry(AppUtils.getMonthNumber(expMonth) + expYear);
            cardDataRetrieved=true;
        }

        // The anonymous listener can only capture an effectively final local, hence this copy.
        boolean finalCardDataRetrieved = cardDataRetrieved;
        new RecordFetchTask(new ResultListener()
        {
            @Override
            public void onSuccess(Object output)
            {
                SoapObject cardOnFileSettings = (SoapObject) ((Vector) output).get(1);
                String htmlContent = "";
                if (cardOnFileSettings.hasProperty("CardOnFileSettings")) {
                    SoapObject cardOnFileData = (SoapObject) cardOnFileSettings.getProperty("CardOnFileSettings");
                    if (cardOnFileData.hasProperty("HtmlContent")) {
                        if(finalCardDataRetrieved)
                            htmlContent = cardOnFileData.getProperty("HtmlContent").toString().replace("(#CardType",cardType).replace("#LastFour",cardLastFour).replace("#Expiry)",cardExpiry);

                        else
                            htmlContent = cardOnFileData.getProperty("HtmlContent").toString().replace("(#CardType ending in #LastFour | Exp #Expiry)","");
                    }
                }

                // If the reply has no HtmlContent, the dialog is shown with an empty body.
                AppUtils.showHtmlDialog(PaymentMethodScreen.this,getString(R.string.card_on_file_title),htmlContent);
                hideProgressDialog();

            }

            @Override
            public void onServerMessage(WsResult msg)
            {
                hideProgressDialog();
                showSnackbar(msg.errorMessage);
            }

            @Override
            public void onError(ServiceError error)
            {
                hideProgressDialog();
                if (error != null)
                {
                    if (error.type == ServiceError.ErrorType.TIMEOUT_ERROR || error.type == ServiceError.ErrorType.NO_NETWORK_ERROR)
                    {
                        // Unlike the other handlers, this one does not return, so the snackbar
                        // also runs after the connection dialog.
                        showLostConnectionDialog(true);
                    }
                }
                showSnackbar(error.message);

            }
        }, this).execute("JPayDollars");
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure. Each failure shows a
     * snackbar and usually focuses the field, so only one problem is reported at a time.
     */
    private boolean validateForm()
    {
        if (tvFirstName.getText().toString().length() < 1)
        {
            showSnackbar(getString(R.string.payment_method_error_empty_first_name_last_name));
            tvFirstName.requestFocus();
            tvFirstName.setSelection(0);
            return false;
        }
        // The pattern matches a digit anywhere, so a name like "Ann2" is rejected.
        if(tvFirstName.getText().toString().matches(".*\\d.*"))
        {
            showSnackbar(getString(R.string.payment_method_error_contain_number));
            tvFirstName.requestFocus();
            return false;
        }
        if (tvLastName.getText().toString().length() < 1)
        {
            showSnackbar(getString(R.string.payment_method_error_empty_first_name_last_name));
            tvLastName.requestFocus();
            tvLastName.setSelection(0);
            return false;
        }
        if( tvLastName.getText().toString().matches(".*\\d.*"))
        {
            showSnackbar(getString(R.string.payment_method_error_contain_number));
            tvLastName.requestFocus();
            return false;
        }

        if (tvAddress.getText().toString().length() < 1)
        {
            showSnackbar(getString(R.string.enter_stress_address));
            tvAddress.requestFocus();
            tvAddress.setSelection(0);
            return false;
        }
        if (tvCity.getText().toString().length() < 1)
        {
            showSnackbar(getString(R.string.enter_a_city));
            tvCity.requestFocus();
            tvCity.setSelection(0);
            return false;
        }
        if (strCountry==null || strCountry.length()<1)
        {
            showSnackbar(getString(R.string.select_a_country));
            return false;
        }
        // A Canadian address needs a province picked, because the province spinner is the only
        // source of strState for CA.
        if (strCountry.equalsIgnoreCase("CA"))
        {
            if (strState==null || strState.length()<1)
            {
                showSnackbar(getString(R.string.select_a_state));
                return false;
            }
        }
        if (tvZip.getText().toString().length() < 1)
        {
            showSnackbar(getString(R.string.enter_a_zipcode));
            tvZip.requestFocus();
            tvZip.setSelection(0);
            return false;
        }
        // allow only numbers for Zip Code if selected Country is USA

        if (strCountry.equalsIgnoreCase("US"))
        {
            // The US state spinner is disabled and gets its value only from the zip lookup. An
            // empty state therefore means the zip was not recognised, which is why the invalid-zip
            // message is shown.
            if (strState==null || strState.length()<1)
            {
                showSnackbar(getString(R.string.enter_a_valid_us_zipcode));
                tvZip.requestFocus();
                tvZip.setSelection(0);
                return false;
            }
        }
        // The format check compares the country with a string resource, ignoring case.
        if(strCountry.equalsIgnoreCase(getString(R.string.country_code_us)) && !AppUtils.isValidUsZip(tvZip.getText().toString()))
        {
            showSnackbar(getString(R.string.enter_a_valid_us_zipcode));
            tvZip.requestFocus();
            tvZip.setSelection(0);
            return false;
        }
        if (tvCardNumber.getText().toString().length() < 16)
        {
            showSnackbar(getString(R.string.enter_full_card_number));
            tvCardNumber.requestFocus();
            tvCardNumber.setSelection(0);
            // After 200 ms the keyboard is reopened on the card number field.
            this.tvCardNumber.postDelayed(() -> focusCardNumber(), 200);
            return false;
        }
        if (!AppUtils.isVisaOrMasterCard(tvCardNumber.getText().toString()))
        {
            showSnackbar(getString(R.string.enter_visa_or_master_card));
            tvCardNumber.requestFocus();
            tvCardNumber.setSelection(0);
            return false;
        }

        // The year is cut to its last two digits before the expiry check; for example, "2031"
        // becomes "31".
        String expirationMonth = String.valueOf(AppUtils.parseMonth(expMonth));
        String expirationYear = expYear.substring(2);

        // Validate card expiration date
        if (AppUtils.isCardExpired(expirationMonth, expirationYear))
        {
            showSnackbar(getString(R.string.card_expiration_date_is_not_valid));
            return false;
        }

        if (tvCVV.getText().toString().isEmpty())
        {
            showSnackbar(getString(R.string.enter_a_cvv));
            tvCVV.requestFocus();
            tvCVV.setSelection(0);
            return false;
        }

        // A CVV must be at least three characters; no upper limit is checked here.
        if (tvCVV.getText().toString().length() < 3)
        {
            showSnackbar(getString(R.string.enter_a_valid_cvv));
            tvCVV.requestFocus();
            return false;
        }

        if(!RecurringTransferFragment.class.getSimpleName().equals(previousScreen)) {
            // Outside the recurring flow, turning the save switch on requires the agreement box,
            // but only when card-on-file is enabled.
            if (switchSaveCard.isChecked() && !chkAgreement.isChecked()&&cardOnFileEnabled) {
                showSnackbar(HtmlCompat.fromHtml(getString(R.string.agreeError), HtmlCompat.FROM_HTML_MODE_COMPACT));
                return false;
            }
        }
        else
        {
            // In the recurring flow, with card-on-file enabled, saving the card is mandatory.
            if (!chkSaveCard.isChecked()&&cardOnFileEnabled) {
                showSnackbar(HtmlCompat.fromHtml(getString(R.string.saveCardForRecurringError), HtmlCompat.FROM_HTML_MODE_COMPACT));
                return false;
            }
        }

        return true;
    }

    /**
     * Submission starts only after every check in validateForm passes.
     */
    private void validateAndSubmit()
    {
        if (!validateForm())
        {
            return;
        }
        saveCreditCard();
    }

    /**
     * Second step of the submit chain. It registers the settings from SaveCreditCardTask together
     * with a card built from the current form fields.
     */
    private void registerAnyToken(DirectPostSettings savedCard)
    {
        MoneyTransferCard registerCardRequest = buildCardData();
        new RegisterAnyTokenTask(new ResultListener()
        {
            @Override
            public void onSuccess(Object card)
            {
                // The progress dialog is left up here, because addCardRequest shows its own
                // loading dialog for the next step.
                addCardRequest((MoneyTransferCard) card);
            }

            @Override
            public void onServerMessage(WsResult msg)
            {
                hideProgressDialog();
                showSnackbar(msg.errorMessage);
            }

            @Override
            public void onError(ServiceError error)
            {
                hideProgressDialog();
                switch (error.type)
                {
                    case NO_NETWORK_ERROR:
                    case TIMEOUT_ERROR:
                        // With false, the dialog's button only closes the dialog, so the user
                        // stays on the filled form and can retry.
                        showLostConnectionDialog(false);
                        break;

                    case ADDING_NEW_CARD_ERROR:
                        if (AppUtils.isDisplayableError(error.message))
                        {
                            showSnackbar(error.message);
                        }
                        else
                        {
                            showError(PaymentMethodScreen.this.getApplicationContext(), PaymentMethodScreen.class.getSimpleName(), getString(R.string.generic_ws_err),  error.message, getString(R.string.generic_ws_err_code_money6));
                        }
                        break;

                    default:
                        showError(PaymentMethodScreen.this.getApplicationContext(), PaymentMethodScreen.class.getSimpleName(), getString(R.string.generic_ws_err),  error.message, getString(R.string.generic_ws_err_code_money7));
                        break;
                }
            }
        }, PaymentMethodScreen.this).execute(savedCard, registerCardRequest, facilityId, product, Session2.userProfile.emailAddress, Session2.userProfile.displayName);

    }

    /**
     * Final step: stores the registered card, caches it for the caller's flow and returns it in
     * the result intent.
     */
    private void addCardRequest(MoneyTransferCard card)
    {
        showLoading("", getString(R.string.processing_in_dialog), true);
        new AddCardTask(new ResultListener()
        {
            @Override
            public void onSuccess(Object output)
            {
                hideProgressDialog();
                // previousScreen may be absent and is then treated as outside the recurring flow.
                // Consent and the cached card are stored only outside the recurring
                // flow.
                if (!RecurringTransferFragment.class.getSimpleName().equalsIgnoreCase(previousScreen))
                {
                    // Card-on-file consent is recorded as true only when both the switch and the
                    // agreement box are checked.
                    CachePrefs.setSavedCard(PaymentMethodScreen.this, switchSaveCard.isChecked() && chkAgreement.isChecked());
                    // Callers named GalnoRelDialog get the card through saveCachedCard; every
                    // other non-recurring caller gets it through saveNewCard.
                    if (GalnoRelDialog.class.getSimpleName().equalsIgnoreCase(previousScreen))
                    {
                        // The task output is the new card's id as text, parsed to a long.
                        // buildCardData is called again, so the form values must not change before
                        // this runs.
                        CachePrefs.saveCachedCard(PaymentMethodScreen.this, new CreditCardData(Long.parseLong(output.toString()), buildCardData()));
                    }
                    else
                    {
                        CachePrefs.saveNewCard(PaymentMethodScreen.this, new CreditCardData(Long.parseLong(output.toString()), buildCardData()));
                    }
                }
                Intent intent = new Intent();
                // The caller receives the card-on-file flag along with the new card.
                intent.putExtra("payment.screen.extra.card.on.file.enabled", cardOnFileEnabled);
                intent.putExtra("payment.screen.extra.new.card", new LimitedCreditCard(Long.parseLong(output.toString()), buildCardData()));
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onServerMessage(WsResult msg)
            {
                hideProgressDialog();
                if (AppUtils.isDisplayableError(msg.errorMessage))
                {
                    showSnackbar(msg.errorMessage);
                }
                else
                {
                    showError(PaymentMethodScreen.this.getApplicationContext(), PaymentMethodScreen.class.getSimpleName(), getString(R.string.generic_ws_err), msg.errorMessage, getString(R.string.generic_ws_err_code_money9));
                }
            }

            @Override
            public void onError(ServiceError error)
            {
                hideProgressDialog();
                if (error != null)
                {
                    if (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || error.type == ServiceError.ErrorType.TIMEOUT_ERROR)
                    {
                        showLostConnectionDialog(false);
                        return;
                    }
                }
                showError(PaymentMethodScreen.this.getApplicationContext(), PaymentMethodScreen.class.getSimpleName(), getString(R.string.generic_ws_err), error.message, getString(R.string.generic_ws_err_code_money10));
            }
        }, this).execute(Integer.valueOf(Session2.userProfile.userId), Integer.valueOf(Session2.userProfile.userAccountId), card,
                cardOnFileEnabled ? WS_Enums.CreditCardEventType.AddSoftDeleted : WS_Enums.CreditCardEventType.Add);
    }

    /**
     * Builds a fresh card from the current form and session values on every call. The card id
     * starts at -1 before registration.
     */
    private MoneyTransferCard buildCardData()
    {
        String cardNumber = tvCardNumber.getText().toString();
        MoneyTransferCard card = new MoneyTransferCard();
        card.jpayCardId = -1;
        card.accountId = Session2.userProfile.userAccountId;
        card.number = cardNumber;
        // For example, a selected year "2031" gives expYear 31, while transferId gets the full
        // 2031.
        card.expMonth = AppUtils.getMonthNumber(this.expMonth);
        if (this.expYear.length() > 2)
        {
            card.expYear = Integer.valueOf(this.expYear.substring(2));
        }
        card.transferId = Integer.valueOf(this.expYear);
        card.type = AppUtils.getCardType(cardNumber);
        card.firstName = tvFirstName.getText().toString();
        card.middleName = "";
        card.lastName = tvLastName.getText().toString();
        card.address1 = tvAddress.getText().toString();
        card.address2 = "";
        card.city = tvCity.getText().toString();
        // The state is empty for countries without a state list.
        card.state = strState;
        card.zip = tvZip.getText().toString();
        card.country = strCountry;
        card.cardStatus = WS_Enums.CardStatus.Active;
        card.userId = Session2.userProfile.userId;
        card.code = tvCVV.getText().toString();
        card.billingProviderType = ebillingProviderType;

        return card;
    }

    /**
     * First step of the submit chain. It runs SaveCreditCardTask with no arguments and passes its
     * DirectPostSettings to registerAnyToken.
     */
    private void saveCreditCard()
    {
        String title = "";
        String message = getString(R.string.processing_in_dialog);
        showLoading(title, message, true);
        new SaveCreditCardTask(new SaveCreditCardTask.Callback()
        {
            @Override
            public void onSuccess(DirectPostSettings savedCard)
            {
                // The progress dialog stays shown across this hand-off.
                registerAnyToken(savedCard);


            }

            @Override
            public void onFailure(String result)
            {
                hideProgressDialog();
                if (AppUtils.isDisplayableError(result)) // validate error message
                {
                    showSnackbar(result);
                }
                else
                {
                    showError(PaymentMethodScreen.this.getApplicationContext(), PaymentMethodScreen.class.getSimpleName(), getString(R.string.generic_ws_err), result, getString(R.string.generic_ws_err_code_money8));
                }
            }

            @Override
            public void onError(ServiceError error)
            {
                hideProgressDialog();
                // With a null error, only the progress dialog is hidden and nothing is reported.
                if (error != null)
                {
                    if (error.type == ServiceError.ErrorType.TIMEOUT_ERROR || error.type == ServiceError.ErrorType.NO_NETWORK_ERROR)
                    {
                        showLostConnectionDialog(false);
                        return;
                    }
                    showSnackbar(error.message);
                }
            }
        },this).execute(new String[0]);
    }

    private void onHomeClick(View v)
    {
        AppUtils.hideKeyboard(v);
        navigateToMainMenu();
    }

    /**
     * Called from a post in initViews, so the listener is attached after the country adapter is
     * set.
     */
    private void setupCountryListener()
    {

        spCountry.setOnItemSelectedListener(new PaymentMethodItemListener(this));
    }

    private void onSaveClick(View v)
    {
        validateAndSubmit();
    }

    private void onCancelClick(View v)
    {
        this.finish();
    }

    /**
     * Only checking the box loads the profile; unchecking it leaves the copied values in place.
     */
    private void onCopyProfileClick(View v)
    {
        boolean checked = ((CheckBox) v).isChecked();

        if (checked)
        {
            loadUserProfile();
        }
    }
    private void focusCardNumber()
    {
        AppUtils.showKeyboard(this, tvCardNumber);
    }

    /**
     * Looks up the US state for a zip code. It selects the matching row, and the state listener
     * then updates strState.
     */
    private void lookupState(String zipcode)
    {
        showLoading("", getString(R.string.loading), true);
        new AccountLookupTask(new AccountLookupTask.AccountLookupListener()
        {
            // This callback receives an ErrorResult; it logs the error and resets the state
            // spinner to its first row.
            @Override
            public void onAccount(ErrorResult msg)
            {
                hideProgressDialog();
                if (msg != null)
                {
                    Logger.e("GetStateByZipCodeTask onFail", msg.toString());
                }
                spState.setSelection(0);
            }

            // This callback carries the lookup list; the state code of its first StateEntry is
            // located in the US table and selected.
            @Override
            public void onAccountNotFound(ListResponse lookup)
            {
                hideProgressDialog();
                if(lookup.items!=null && lookup.items.size()>0) {
                    StateEntry entry = (StateEntry) lookup.items.get(0);
                    if(entry!=null)
                        spState.setSelection(AppUtils.indexOfState(AppUtils.usStates, entry.stateCode),false);
                }
            }

            @Override
            public void onError(ServiceError error)
            {
                hideProgressDialog();
                if (error != null)
                {
                    if (error.type == ServiceError.ErrorType.TIMEOUT_ERROR || error.type == ServiceError.ErrorType.NO_NETWORK_ERROR)
                    {
                        showLostConnectionDialog(false);
                        return;
                    }
                }
                showSnackbar(error.message);
            }
        }, this).execute(zipcode);
    }

    /**
     * Rebuilds the state adapter for the given country and selects the given state. The state
     * listener reads column 1 of the same table by position, so adapter rows must stay in table
     * order.
     */
    private void setupStateSpinner(String selectedCountry, String state)
    {
        Logger.i(getClass().getName(), "setStateBasedOnCountry()");
        spinnerStateAdapter = null;
        spinnerStateAdapter = new ArrayAdapter<String>(this, R.layout.spinner_text_dialog);
        spinnerStateAdapter.setDropDownViewResource(R.layout.spinner_row);
        if (selectedCountry != null && selectedCountry.equalsIgnoreCase("US"))
        {
            for (int i=0; i<AppUtils.usStates.length; i++)
            {
                // Row 0 uses column 0 of the table as its label; every other row uses column 1.
                if (i == 0)
                {
                    spinnerStateAdapter.add(AppUtils.usStates[i][0]);
                }
                else
                {
                    spinnerStateAdapter.add(AppUtils.usStates[i][1]);
                }
            }
            // The US spinner cannot be changed by hand; only the zip lookup or profile data
            // selects a state.
            spState.setEnabled(false);
            spState.setClickable(false);
            spState.setAdapter(spinnerStateAdapter);
            spState.setVisibility(View.VISIBLE);
            int spinnerPosition = AppUtils.indexOfState(AppUtils.usStates,state);
            spState.setSelection(spinnerPosition,false);
        }
        else if (selectedCountry != null && (selectedCountry.equalsIgnoreCase("CA")))
        {
            for (int i=0; i < AppUtils.canadaProvinces.length; i++)
            {
                if (i == 0)
                {
                    // The first Canadian row is the fixed label "Prov", followed by the province
                    // names.
                    spinnerStateAdapter.add("Prov");
                }
                else
                {
                    spinnerStateAdapter.add(AppUtils.canadaProvinces[i][1]);
                }
            }
            spState.setEnabled(true);
            spState.setClickable(true);
            spState.setAdapter(spinnerStateAdapter);
            spState.setVisibility(View.VISIBLE);
            int spinnerPosition = AppUtils.indexOfState(AppUtils.canadaProvinces,state);
            spState.setSelection(spinnerPosition,false);
        }
        else
        {
            // For any other country, or a null country, the spinner is hidden with an empty
            // adapter and the stored state is cleared.
            strState = "";
            spState.setAdapter(spinnerStateAdapter);
            spState.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses a single non-cancelable dialog and shows it again only when it is not already
     * showing.
     */
    private void showLostConnectionDialog(boolean isCardOnFileEnabled)
    {
        if (lostConnectionDialog == null)
        {
            lostConnectionDialog = new AlertDialog.Builder(this)
                    .setMessage(this.getString(R.string.lost_internet_connection_message))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> onConfirmDismiss(isCardOnFileEnabled, dialog, which)).show();
        }
        else if (!lostConnectionDialog.isShowing())
        {
            lostConnectionDialog.show();
        }
    }

    /**
     * With true, the button triggers back navigation and leaves the screen; with false, it just
     * cancels the dialog.
     */
    private void onConfirmDismiss(boolean isCardOnFileEnabled, DialogInterface dialog, int which)
    {
        if (isCardOnFileEnabled)
        {
            getOnBackPressedDispatcher().onBackPressed();
        }
        else
        {
            lostConnectionDialog.cancel();
        }
    }

    /**
     * Looks up every view and attaches its adapters and listeners. The save-card views are also
     * bound here, which hideOptionalViews and loadCardOnFileSettings rely on.
     */
    protected void initViews()
    {
        textViewAddEditPaymentMethod = (TextView) findViewById(R.id.textViewAddEditPaymentMethod);

        tvFirstName = (EditText) findViewById(R.id.editTextFirstName);
        tvLastName = (EditText) findViewById(R.id.editTextLastName);
        tvCardNumber = (EditText) findViewById(R.id.editTextCardNumber);

        spinnerExpMonth = (Spinner) findViewById(R.id.spinnerExpMonth);
        spinnerExpYear = (Spinner) findViewById(R.id.spinnerExpYear);

        tvAddress = (EditText) findViewById(R.id.editTextAddress);
        tvCity = (EditText) findViewById(R.id.editTextCity);
        tvZip = (EditText) findViewById(R.id.editTextZip);

        spCountry = (Spinner) findViewById(R.id.spinnerCountry);

        tvCVV = (EditText) findViewById(R.id.tv_cvv);

        copyProfile = (CheckBox) findViewById(R.id.copyProfile);
        copyProfile.setOnClickListener(this::onCopyProfileClick);

        spinnerCountryAdapter = new ArrayAdapter<String>(this, R.layout.spinner_text_dialog);
        spinnerCountryAdapter.setDropDownViewResource(R.layout.spinner_row);

        Iterator iterator ;
        // The countries come back as a LinkedHashMap, so the spinner lists its keys in insertion
        // order.
        mSpinnerCountryList = AppUtils.getCountries();
        Set set = mSpinnerCountryList.entrySet();
        iterator = set.iterator();

        while(iterator.hasNext())
        {
            Map.Entry countryEntry = (Map.Entry)iterator.next();
            spinnerCountryAdapter.add((String) countryEntry.getKey());
        }

        spCountry.setAdapter(spinnerCountryAdapter);
        spCountry.post(() -> setupCountryListener());

        // don't forget to instantiate state spinner
        spState = (Spinner) findViewById(R.id.spinnerState);

        spinnerStateAdapter = new ArrayAdapter<String>(this, R.layout.spinner_text_dialog);
        spinnerStateAdapter.setDropDownViewResource(R.layout.spinner_row);

        // strCountry is still empty at this point, so the state spinner starts hidden.
        setupStateSpinner(strCountry, strState);
        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
            {
                // The position indexes the table for the current country. The US and CA adapters
                // are built row for row from those tables, so positions line up.
                int pos = spState.getSelectedItemPosition();
                if (strCountry.equalsIgnoreCase("US") ) // check selected country first
                {
                    strState = AppUtils.usStates[pos][1];
                }
                else if (strCountry.equalsIgnoreCase("CA"))
                {
                    strState = AppUtils.canadaProvinces[pos][1];
                }
                else
                {
                    strState = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView)
            {

            }
        });


        // don't forget to instantiate expiration month spinner
        ArrayAdapter<String> spinnerExpMonthAdapter = new ArrayAdapter<String>(this, R.layout.spinner_text_dialog, getResources().getStringArray(R.array.monthArray));

        spinnerExpMonthAdapter.setDropDownViewResource(R.layout.spinner_row);

        spinnerExpMonth.setAdapter(spinnerExpMonthAdapter);
        spinnerExpMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
            {
                expMonth = spinnerExpMonth.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });


        // don't forget to instantiate expiration year spinner
        ArrayAdapter<String> spinnerExpYearAdapter = new ArrayAdapter<String>(this, R.layout.spinner_text_dialog);

        spinnerExpYearAdapter.setDropDownViewResource(R.layout.spinner_row);

        // Offers twenty years, from the current year Y through Y+19.
        for (int i = 0; i < 20; i++)
        {
            spinnerExpYearAdapter.add(String.valueOf(currentYear + i));
        }

        spinnerExpYear.setAdapter(spinnerExpYearAdapter);

        spinnerExpYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position,
                                       long id)
            {
                expYear = spinnerExpYear.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        Button btnCancel = (Button) findViewById(R.id.buttonCancel);
        Button btnSave = (Button) findViewById(R.id.buttonSave);
        btnCancel.setOnClickListener(view -> onCancelClick(view));
        btnSave.setOnClickListener(view -> onSaveClick(view));

        // Clearing the zip resets the state at once. A change reported after the watcher's delay
        // runs the lookup, and only for US addresses.
        tvZip.addTextChangedListener(new DebouncedTextWatcher(1200)
        {
            @Override
            public void onTextCleared()
            {
                strState = "";
                spState.setSelection(0);
            }
            @Override
            public void onDelayedTextChanged()
            {
                if (strCountry != null && strCountry.equalsIgnoreCase("US")) {
                    lookupState(tvZip.getText().toString().trim());
                }
            }
        });

        agreeTv = findViewById(R.id.tvAgree);

        agreementTv = findViewById(R.id.tvAgreement);
        switchSaveCard = findViewById(R.id.switchSaveCard);
        tvSaveCard = findViewById(R.id.tvSaveCard);
        chkSaveCard=findViewById(R.id.chkSaveCard);
        chkAgreement = findViewById(R.id.chkAgreement);

        // The agreement string is formatted with an empty string, a colour value and an empty
        // string, then parsed as HTML into a spannable text.
        agreementTv.setText(HtmlCompat.fromHtml(String.format(Locale.getDefault(), getString(R.string.cardOnFileAgreement), "", "#33B5E5", ""), HtmlCompat.FROM_HTML_MODE_COMPACT) , TextView.BufferType.SPANNABLE);
    }

    /**
     * Hides all six save-card controls; loadCardOnFileSettings shows only the ones its settings
     * reply allows.
     */
    private void hideOptionalViews()
    {
        switchSaveCard.setVisibility(View.GONE);
        tvSaveCard.setVisibility(View.GONE);
        chkAgreement.setVisibility(View.GONE);
        agreeTv.setVisibility(View.GONE);
        agreementTv.setVisibility(View.GONE);
        chkSaveCard.setVisibility(View.GONE);
    }

    @Override
    public void onStop()
    {
        // Dismisses and drops the loading dialog so it is not left attached after the activity
        // stops.
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        // Logs the lifecycle step and then defers to the base class.
        Logger.i(getClass().getName(), "onDestroy()");
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        // Logs the lifecycle step and then defers to the base class.
        Logger.i(getClass().getName(), "onPause()");
        super.onPause();
    }

    // Accessors for code outside this class
    static LinkedHashMap getCountryMap(PaymentMethodScreen screen)
    {
        // Returns the same map the country spinner was built from.
        return screen.mSpinnerCountryList;
    }

    /**
     * Returns the state value that validateForm and buildCardData read.
     */
    static String getState(PaymentMethodScreen screen)
    {
        return screen.strState;
    }

    /**
     * Sets the country code that validateForm, the zip watcher and the state listener branch on.
     */
    static void setCountry(PaymentMethodScreen screen, String country)
    {
        screen.strCountry = country;
    }

    /**
     * Returns the current country code, which is empty until a country is set.
     */
    static String getCountryCode(PaymentMethodScreen screen)
    {
        return screen.strCountry;
    }

    /**
     * Despite its name, it writes strState, the state value sent with the card.
     */
    static void setPostalCode(PaymentMethodScreen screen, String state)
    {
        screen.strState = state;
    }

    /**
     * Exposes the zip field itself, so callers can read or change its text.
     */
    static EditText getPostalCodeInput(PaymentMethodScreen screen)
    {
        return screen.tvZip;
    }

    /**
     * Starts the zip-to-state lookup for the given code, with its loading dialog and error
     * handling.
     */
    static void storePostalCode(PaymentMethodScreen screen, String zipcode)
    {
        screen.lookupState(zipcode);
    }

    /**
     * Rebuilds the state spinner for a country, as fillProfileData does.
     */
    static void updateStateSpinner(PaymentMethodScreen screen, String country, String state)
    {
        screen.setupStateSpinner(country, state);
    }

}
