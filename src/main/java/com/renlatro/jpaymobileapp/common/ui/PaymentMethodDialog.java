/*
 * An Android screen for adding, editing or deleting a payment card, with billing fields on one tab
 * and card fields on another. onCreate reads the "caller" extra. For "PayMethodActivity" it
 * prefills the form from the card stored in VariableContainer; for any other caller it starts from
 * a blank card whose jPayCardID is -1. Save and delete run validateData, copy the form into
 * creditCardDetails and run AddCreditCardTask. A success stores the returned card id and starts
 * GetCCListTask. Checking the copy-profile box runs GetUserProfileTask, which loads the user's
 * profile over SOAP and copies it into the form.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.exception.ConfigurationServiceException;
import com.renlatro.jpaymobileapp.limitedcitizen.JPayCitizensService;
import com.renlatro.jpaymobileapp.limitedcitizen.MyProfileCustomerDetails;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;
import com.renlatro.jpaymobileapp.sendmoney.util.GetCCListTask;
import com.renlatro.jpaymobileapp.soapobjects.CreditCardDetails;
import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;
import com.renlatro.jpaymobileapp.wstasks.AddCreditCardTask;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class PaymentMethodDialog extends Activity {

	private EditText editTextFirstName;
	private EditText editTextMiddleInitial;
	private EditText editTextLastName;
	private EditText editTextCardNumber;
	private Spinner spinnerExpMonth;
	private Spinner spinnerExpYear;
	private EditText editTextAddress;
	private EditText editTextCity;
	private EditText editTextZip;
	private Spinner spinnerCountries;
	private Spinner spinnerStates;
	private Button buttonSave;
	private Button buttonCancel;
	private Button buttonDelete;
	/**
	 * This second set of buttons gets the same handlers as the first set, so either set leads to
	 * the same save, cancel and delete paths.
	 */
	private Button buttonSave2;
	private Button buttonCancel2;
	private Button buttonDelete2;

	/**
	 * Built once in initVariables and handed to every AddCreditCardTask that callWS creates.
	 */
	private AddCreditCardTask.OnAddCCResponseListener onAddCCResponseListener;

	private ArrayAdapter<CharSequence> adapterState;
	private ArrayAdapter<CharSequence> adapterCountry;
	private ArrayAdapter<CharSequence> adapterExpMonth;
	private ArrayAdapter<CharSequence> adapterExpYear;

	/**
	 * Holds the state code from column 1 of the state tables, not the name shown in the spinner.
	 */
	private String selectedState = "";
	/**
	 * Holds a value from countryMap, such as "US" or "CA", not the map key that the country
	 * spinner shows.
	 */
	private String selectedCountry = "";

	/**
	 * These three fields are written by GetUserProfileTask. wsResponse is filled on the background
	 * thread and read in onPostExecute on the main thread.
	 */
	private FunctionResult functionResult;
	private Vector<SoapObject> wsResponse;
	private String userValidationError;

	/**
	 * Shared by the profile load, callWS and the add-card success path. Each one assigns a new
	 * progress dialog here.
	 */
	private ProgressDialog dialog = null;
	/**
	 * The caller name picks the title, whether the form is prefilled, and whether the delete
	 * buttons are visible.
	 */
	private String parentActivity = null;

	private LinkedHashMap<String, String> countryMap;

	private AddCreditCardTask addCreditCardTask = null;

	private CheckBox checkBoxCopyProfile;

	/**
	 * Month text exactly as it appears in the month array; monthStrToInt turns it into a number.
	 */
	private String selectedMonth = "";
	/**
	 * Four-digit year string. validateData and callWS use substring(2), so "2031" becomes "31".
	 */
	private String selectedYear = "";

	/**
	 * Either the selected existing card or a new card with id -1. callWS writes the form values
	 * into this same object before sending it.
	 */
	public CreditCardDetails creditCardDetails;

	private int curCalYear;

	/**
	 * Set by the save and delete handlers just before validateData, so a delete skips the
	 * card-number checks.
	 */
	private boolean isDeleteCard = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		parentActivity = getIntent().getStringExtra("caller");

		if (parentActivity.equals("PayMethodActivity")) {
			// Edit mode works on the card that the calling screen left in VariableContainer.
			creditCardDetails = VariableContainer.selectCreditCardiDetail;
			setTitle(getResources().getString(R.string.EditPaymentMethodTitle));
		} else {
			setTitle(getResources().getString(R.string.addPaymentMethodTitle));
		}

		// The layout must be set before any findViewById below, including the views looked up in
		// initVariables.
		setContentView(R.layout.dialog_payment_method);

		curCalYear = Calendar.getInstance().get(Calendar.YEAR);

		// TabHost Begin -------------------------------------------------
		TabHost tabs = (TabHost) findViewById(R.id.tabhost);

		// A TabHost found by id must have setup() called before addTab, or adding tabs fails.
		tabs.setup();

		TabHost.TabSpec spec = tabs.newTabSpec(getResources().getString(
				R.string.billingInfo));
		spec.setContent(R.id.tab1);
		spec.setIndicator(getResources().getString(R.string.billingInfo));
		tabs.addTab(spec);

		spec = tabs.newTabSpec(getResources().getString(R.string.cardInfo));
		spec.setContent(R.id.tab2);
		spec.setIndicator(getResources().getString(R.string.cardInfo));
		tabs.addTab(spec);

		// TabHost End ---------------------------------------------------

		initVariables();
		// initVariables has to run before setCardData because setCardData uses the views and
		// adapters it creates.
		setCardData();
		// This runs last, so its delete-button visibility wins over whatever setCardData set.
		setUIBasedOnParentActivity();
	}

	private void setUIBasedOnParentActivity() {
		Log.v(getClass().getName(), "setUIBasedOnParentActivity()");

		// For any caller other than these two, both delete buttons are shown, even after
		// setCardData hid them for a blank card.
		if (!parentActivity.equals("SendMoneyActivity")
				&& !parentActivity.equals("EmailActivity")) {
			buttonDelete.setVisibility(View.VISIBLE);
			buttonDelete2.setVisibility(View.VISIBLE);
		} else {
			buttonDelete.setVisibility(View.GONE);
			buttonDelete2.setVisibility(View.GONE);
		}
	}

	private void setCardData() {
		Log.v(getClass().getName(), "setCardData()");

		if (creditCardDetails != null) {
			// Billing Info Tab
			editTextFirstName.setText(creditCardDetails.firstName);
			editTextMiddleInitial.setText(creditCardDetails.middleName);
			editTextLastName.setText(creditCardDetails.lastName);

			// Card Info Tab
			editTextCardNumber.setText(creditCardDetails.number);

			// Converts the stored month number to text that matches an entry in the month array,
			// so getPosition can find it.
			selectedMonth = Utils.monthIntToStr(creditCardDetails.expMonth);
			spinnerExpMonth.setSelection(adapterExpMonth
					.getPosition(selectedMonth));

			// The card keeps a two-digit year; adding the "20" prefix turns 27 into "2027",
			// matching the four-digit entries in the year spinner.
			selectedYear = "20" + String.valueOf(creditCardDetails.expYear);
			spinnerExpYear.setSelection(adapterExpYear.getPosition(selectedYear));

			editTextAddress.setText(creditCardDetails.address1);
			editTextCity.setText(creditCardDetails.city);

			selectedCountry = creditCardDetails.country;

			if (selectedCountry != null) {
				// The card stores the country value, so the map is searched backwards to get the
				// display key the adapter holds.
				String profileCountry = Utils.getKeyByValue(countryMap,
						selectedCountry);
				int selCountryPos = adapterCountry.getPosition(profileCountry);
				spinnerCountries.setSelection(selCountryPos, false);
			}

			selectedState = creditCardDetails.state;
			// The state list depends on the country, so it is rebuilt after the country is chosen,
			// passing the stored state to preselect.
			setStateBasedOnCountry(selectedCountry, selectedState);

			editTextZip.setText(creditCardDetails.zip);
			buttonDelete.setVisibility(View.VISIBLE);
		} else {
			editTextFirstName.setText("");
			editTextMiddleInitial.setText("");
			editTextLastName.setText("");

			editTextCardNumber.setText("");
			spinnerExpMonth.setSelection(0);
			spinnerExpYear.setSelection(0);

			editTextAddress.setText("");
			editTextCity.setText("");
			editTextZip.setText("");

			buttonDelete.setVisibility(View.GONE);
			buttonDelete2.setVisibility(View.GONE);

			creditCardDetails = new CreditCardDetails();
			// An id of -1 tells handleSaveButton to send Add instead of Update.
			creditCardDetails.jPayCardID = -1;
			parentActivity.equals("SendMoneyActivity");
		}
	}

	/**
	 * Binds every view, fills the country, month and year adapters, and attaches all listeners. It
	 * depends on setContentView having already run.
	 */
	protected void initVariables() {
		Log.v(getClass().getName(), "initVariables()");

		// Billing Info Tab

		editTextFirstName = (EditText) findViewById(R.id.editTextFirstName);
		editTextMiddleInitial = (EditText) findViewById(R.id.editTextMiddleInitial);
		editTextLastName = (EditText) findViewById(R.id.editTextLastName);

		// Card Info Tab

		editTextCardNumber = (EditText) findViewById(R.id.editTextCardNumber);

		spinnerExpMonth = (Spinner) findViewById(R.id.spinnerExpMonth);
		spinnerExpYear = (Spinner) findViewById(R.id.spinnerExpYear);

		editTextAddress = (EditText) findViewById(R.id.editTextAddress);
		editTextCity = (EditText) findViewById(R.id.editTextCity);
		editTextZip = (EditText) findViewById(R.id.editTextZip);

		spinnerCountries = (Spinner) findViewById(R.id.spinnerCountry);
		checkBoxCopyProfile = (CheckBox) findViewById(R.id.copyProfile);

		checkBoxCopyProfile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only checking the box loads the profile; unchecking it leaves the copied values
				// in place.
				if (((CheckBox) v).isChecked()) {
					callWSGetProfileData();
				}
			}
		});

		adapterCountry = new ArrayAdapter<CharSequence>(this,
				R.layout.spinner_item);

		adapterCountry.setDropDownViewResource(R.layout.spinner_dropdown_item);

		countryMap = Utils.LoadCountries();

		// Map keys fill the spinner, and the matching values become selectedCountry when one is
		// picked.
		for (Map.Entry<String, String> entry : countryMap.entrySet()) {
			adapterCountry.add(entry.getKey());
		}

		// Populate the spinner for country selection
		
		spinnerCountries.setAdapter(adapterCountry);

		spinnerCountries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				String country = (String) parent.getSelectedItem();
				selectedCountry = countryMap.get(country);

				// Passing the current selectedState lets the rebuilt list keep that state selected
				// if the new country's table has it.
				setStateBasedOnCountry(selectedCountry, selectedState);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// do nothing
			}
		});

		spinnerStates = (Spinner) findViewById(R.id.spinnerState);

		adapterState = new ArrayAdapter<CharSequence>(this,
				R.layout.spinner_item);
		adapterState.setDropDownViewResource(R.layout.spinner_dropdown_item);

		// At startup selectedCountry is empty, so this hides the state spinner and clears
		// selectedState until a country is chosen.
		setStateBasedOnCountry(selectedCountry, selectedState);

		spinnerStates.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// The position indexes rows in the same table that setStateBasedOnCountry used to
				// fill the spinner. Column 0 is the displayed name and column 1 the stored code,
				// so position 2 stores states[2][1].
				int index = parent.getSelectedItemPosition();

				if (selectedCountry.equalsIgnoreCase("US")) {
					selectedState = Utils.states[index][1];
				} else if (selectedCountry.equalsIgnoreCase("CA")) {
					selectedState = Utils.canadaStates[index][1];
				} else {
					selectedState = "";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// do nothing
			}
		});

		// The month entries come from a resource array, so monthIntToStr and monthStrToInt must
		// produce and accept that same text.
		adapterExpMonth = new ArrayAdapter<CharSequence>(this,
				R.layout.spinner_item, getResources().getStringArray(
						R.array.monthArray));

		adapterExpMonth
				.setDropDownViewResource(R.layout.spinner_dropdown_item);

		spinnerExpMonth.setAdapter(adapterExpMonth);

		spinnerExpMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				selectedMonth = spinnerExpMonth.getSelectedItem().toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// do nothing
			}
		});

		adapterExpYear = new ArrayAdapter<CharSequence>(this,
				R.layout.spinner_item);

		adapterExpYear.setDropDownViewResource(R.layout.spinner_dropdown_item);

		// Lists 20 consecutive years: if the current year is Y, the entries run from Y to Y+19.
		for (int i = 0; i < 20; i++) {
			adapterExpYear.add(String.valueOf(curCalYear + i));
		}

		spinnerExpYear.setAdapter(adapterExpYear);

		spinnerExpYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				selectedYear = spinnerExpYear.getSelectedItem().toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// do nothing
			}
		});

		buttonDelete = (Button) findViewById(R.id.buttonDelete);
		buttonCancel = (Button) findViewById(R.id.buttonCancel);
		buttonSave = (Button) findViewById(R.id.buttonSave);

		buttonDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleDeleteButton(v);
			}
		});

		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		buttonSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleSaveButton(v);
			}
		});

		buttonDelete2 = (Button) findViewById(R.id.buttonDelete2);
		buttonCancel2 = (Button) findViewById(R.id.buttonCancel2);
		buttonSave2 = (Button) findViewById(R.id.buttonSave2);

		buttonDelete2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleDeleteButton(v);
			}
		});

		buttonCancel2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		buttonSave2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleSaveButton(v);
			}
		});

		onAddCCResponseListener = new AddCreditCardTask.OnAddCCResponseListener() {

			@Override
			public void onSuccess(int payCardID) {
				// Stores the id the service returned for the added or changed card so other
				// screens can read it.
				VariableContainer.jPayCardID = payCardID;

				dialog = ProgressDialog.show(PaymentMethodDialog.this, "",
						"Processing", true);
				
				// A new progress dialog is handed to GetCCListTask, which reloads the card list
				// after a successful change.
				GetCCListTask getCCListTask = new GetCCListTask(PaymentMethodDialog.this, dialog);
				getCCListTask.execute();
				
			}

			@Override
			public void onFailure(String errorMessage) {
				// Earlier messages are cancelled so only one crouton shows at a time; tapping it
				// hides it.
				Crouton.cancelAllCroutons();
				final Crouton failureCrouton = Crouton.makeText(PaymentMethodDialog.this, errorMessage, CroutonStyle.style);
				failureCrouton.setOnClickListener(new View.OnClickListener()
				{
				    @Override
				    public void onClick(View v)
				    {
				        Crouton.hide(failureCrouton);
				    }
				});
				failureCrouton.show();
			}
		};
	}

	/**
	 * Copies each profile field only when it is non-blank, so blank profile fields keep whatever
	 * the user typed. The card number and expiry are always reset, and the zip is copied even when
	 * blank.
	 */
	private void copyProfileData() {
		Log.v(getClass().getName(), "copyProfileData()");

		if (VariableContainer.myProfileCustomerDetails != null) {
			if (!Utils
					.isBlank(VariableContainer.myProfileCustomerDetails.firstName)) {
				editTextFirstName
						.setText(VariableContainer.myProfileCustomerDetails.firstName);
			}

			if (!Utils
					.isBlank(VariableContainer.myProfileCustomerDetails.middleName)) {
				editTextMiddleInitial
						.setText(VariableContainer.myProfileCustomerDetails.middleName);
			}

			if (!Utils
					.isBlank(VariableContainer.myProfileCustomerDetails.lastName)) {
				editTextLastName
						.setText(VariableContainer.myProfileCustomerDetails.lastName);
			}

			editTextCardNumber.setText("");
			spinnerExpMonth.setSelection(0);
			spinnerExpYear.setSelection(0);

			if (!Utils
					.isBlank(VariableContainer.myProfileCustomerDetails.streetAddress)) {
				editTextAddress
						.setText(VariableContainer.myProfileCustomerDetails.streetAddress);
			}

			if (!Utils
					.isBlank(VariableContainer.myProfileCustomerDetails.city)) {
				editTextCity.setText(VariableContainer.myProfileCustomerDetails.city);
			}

			if (!Utils
					.isBlank(VariableContainer.myProfileCustomerDetails.country)) {
				// The profile country is a map value, so it is turned back into the display key
				// before looking up its spinner position.
				String profileCountry = Utils.getKeyByValue(countryMap,
						VariableContainer.myProfileCustomerDetails.country);
				int selCountryPos = adapterCountry.getPosition(profileCountry);
				spinnerCountries.setSelection(selCountryPos, false);
			}

			// Rebuilds the state list for the profile's country and preselects the profile's
			// state.
			setStateBasedOnCountry(
					VariableContainer.myProfileCustomerDetails.country,
					VariableContainer.myProfileCustomerDetails.state);

			editTextZip.setText(VariableContainer.myProfileCustomerDetails.zip);
			buttonDelete.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds a fresh adapter on every call, so state entries from an earlier country never pile
	 * up. For US or CA it shows that country's table and preselects selState through indexOfState.
	 * For any other country it hides the spinner and clears selectedState, so validateData does
	 * not ask for a state.
	 */
	private void setStateBasedOnCountry(String selCountry, String selState) {
		Log.v(getClass().getName(), "setStateBasedOnCountry()");

		adapterState = null;

		adapterState = new ArrayAdapter<CharSequence>(this,
				R.layout.spinner_item);
		adapterState.setDropDownViewResource(R.layout.spinner_dropdown_item);

		int selStatePos;

		if (selCountry != null && selCountry.equalsIgnoreCase("US")) {
			for (int lcv = 0; lcv < Utils.states.length; lcv++) {
				adapterState.add(Utils.states[lcv][0]);
			}
			spinnerStates.setAdapter(adapterState);

			spinnerStates.setVisibility(View.VISIBLE);

			selStatePos = Utils.indexOfState(Utils.states, selState);
			// Passing false means no selection animation. selectedState itself is updated by the
			// state spinner's listener, not here.
			spinnerStates.setSelection(selStatePos, false);
		} else if (selCountry != null && selCountry.equalsIgnoreCase("CA")) {
			for (int lcv = 0; lcv < Utils.canadaStates.length; lcv++) {
				adapterState.add(Utils.canadaStates[lcv][0]);
			}

			spinnerStates.setAdapter(adapterState);

			spinnerStates.setVisibility(View.VISIBLE);

			selStatePos = Utils.indexOfState(Utils.canadaStates, selState);
			spinnerStates.setSelection(selStatePos, false);
		} else {
			spinnerStates.setAdapter(adapterState);
			spinnerStates.setVisibility(View.GONE);
			selectedState = "";
		}
	}

	@Override
	public void onPause() {
		Log.v(getClass().getName(), "onPause()");

		super.onPause();
	}

	@Override
	public void onDestroy() {
		Log.v(getClass().getName(), "onDestroy()");

		super.onDestroy();
	}

	/**
	 * The dialog is assigned right after execute, but onPostExecute runs on the main thread after
	 * this method returns, so it sees this dialog.
	 */
	private void callWSGetProfileData() {
		GetUserProfileTask getUserProfileTask = new GetUserProfileTask();
		getUserProfileTask.execute();

		dialog = ProgressDialog.show(PaymentMethodDialog.this, "",
				"Processing...", true);
	}

	/**
	 * Shows a progress dialog, copies every form value into creditCardDetails and runs
	 * AddCreditCardTask with the given Add, Update or Delete type. The result comes back through
	 * onAddCCResponseListener.
	 */
	private void callWS(Context ctx,
			WS_Enums.CreditCardEventType creditCardTransactionType) {
		Log.v(getClass().getName(), "callWS()");

		dialog = ProgressDialog.show(ctx, "", "Processing...",
				true);

		addCreditCardTask = new AddCreditCardTask(onAddCCResponseListener, null, dialog);

		addCreditCardTask.creditCardTransactionType = creditCardTransactionType;

		// ccDetails and creditCardDetails are the same object, so the assignments below also
		// change the card this screen holds.
		addCreditCardTask.ccDetails = creditCardDetails;

		addCreditCardTask.ccDetails.number = editTextCardNumber.getText()
				.toString();
		addCreditCardTask.ccDetails.expMonth = Utils.monthStrToInt(selectedMonth);
		// Keeps the last two digits of the four-digit year, turning "2031" into 31.
		addCreditCardTask.ccDetails.expYear = Integer.valueOf(selectedYear.substring(2));

		// A delete may go through with a blank card number, so the card type is only worked out
		// when a number is present.
		if (!Utils.isBlank(addCreditCardTask.ccDetails.number)) {
			addCreditCardTask.ccDetails.type = Utils.getCreditCardType(addCreditCardTask.ccDetails.number);
		}
		
		addCreditCardTask.ccDetails.firstName = editTextFirstName.getText()
				.toString();
		addCreditCardTask.ccDetails.middleName = editTextMiddleInitial
				.getText().toString();
		addCreditCardTask.ccDetails.lastName = editTextLastName.getText()
				.toString();
		
		addCreditCardTask.ccDetails.address1 = editTextAddress.getText()
				.toString();
		addCreditCardTask.ccDetails.address2 = "";
		
		addCreditCardTask.ccDetails.city = editTextCity.getText().toString();
		addCreditCardTask.ccDetails.country = selectedCountry;
		addCreditCardTask.ccDetails.state = selectedState;
		addCreditCardTask.ccDetails.zip = editTextZip.getText().toString();

		addCreditCardTask.execute();
	}

	// ----------------------------------
	// handleDeleteButton()
	// ----------------------------------
	private void handleDeleteButton(View v) {
		Log.v(getClass().getName(), "handleDeleteButton()");

		// Must be set before validateData; deletes still check the billing fields and expiry but
		// not the card number.
		isDeleteCard = true;
		
		if (validateData(v)) {

			// Captured as final so the dialog callback can use it to get a Context later.
			final View view = v;

			final SimpleMessageDialog confirmDelDlg = new SimpleMessageDialog(
					this, "Are you sure you want to delete this card?", false);

			confirmDelDlg
					.setCallback(new SimpleMessageDialog.OnDialogResult() {
						public void dialogChoice(boolean choice) {
							// The web service is called only when the user confirms; declining
							// changes nothing.
							if (choice) {
								callWS(view.getContext(),
										WS_Enums.CreditCardEventType.Delete);
							}
						}
					});

			confirmDelDlg.show();
		}
	}

	// ----------------------------------
	// handleSaveButton()
	// ----------------------------------
	private void handleSaveButton(View v) {
		Log.v(getClass().getName(), "handleSaveButton()");

		isDeleteCard = false;
		
		if (validateData(v)) {
			// A card id of -1 marks a card the service has not stored yet, so it is added; any
			// other id is updated.
			callWS(v.getContext(),
					creditCardDetails.jPayCardID == -1 ? WS_Enums.CreditCardEventType.Add
							: WS_Enums.CreditCardEventType.Update);
		}
	}

	// ----------------------------------
	// showCroutonWithMessage()
	// ----------------------------------
	public void showCroutonWithMessage(String message) {

		// Public, so GetCCListTask and other holders of this activity can show messages here. Any
		// visible crouton is cancelled first, and tapping the new one hides it.
		Crouton.cancelAllCroutons();
		
		final Crouton failureCrouton = Crouton.makeText(this, message, CroutonStyle.style);
		failureCrouton.setOnClickListener(new View.OnClickListener()
		{
		    @Override
		    public void onClick(View v)
		    {
		        Crouton.hide(failureCrouton);
		    }
		});
		failureCrouton.show();
	}

	// ----------------------------------
	// validateData()
	// ----------------------------------
	private boolean validateData(View v) {
		// Checks the fields in a fixed order and stops at the first failure, showing one message
		// and focusing that field when it is a text box. It returns true only when every check
		// passes. Example: the names, address, city, country and state are filled but the zip is
		// empty, so only the zip message shows and false is returned.
		boolean valid = false;

		if (editTextFirstName.getText().toString() == null
				|| editTextFirstName.getText().toString().length() < 1) {
			showCroutonWithMessage("Please enter the card holder's first name.");
			editTextFirstName.requestFocus();
			editTextFirstName.setSelection(0);
		} else if (editTextLastName.getText().toString() == null
				|| editTextLastName.getText().toString().length() < 1) {
			showCroutonWithMessage("Please enter the card holder's last name.");
			editTextLastName.requestFocus();
			editTextLastName.setSelection(0);
		} else if (editTextAddress.getText().toString() == null
				|| editTextAddress.getText().toString().length() < 1) {
			showCroutonWithMessage("Please enter a street address.");
			editTextAddress.requestFocus();
			editTextAddress.setSelection(0);
		} else if (editTextCity.getText().toString() == null
				|| editTextCity.getText().toString().length() < 1) {
			showCroutonWithMessage("Please enter a city.");
			editTextCity.requestFocus();
			editTextCity.setSelection(0);
		} else if (selectedCountry == null || selectedCountry.length() < 1) {
			showCroutonWithMessage("Please select a country.");
		} else if ((selectedCountry.equalsIgnoreCase("US") || selectedCountry
				.equalsIgnoreCase("CA"))
				&& (selectedState == null || selectedState.length() < 1)) {
			showCroutonWithMessage("Please select a state.");
		} else if (editTextZip.getText().toString() == null
				|| editTextZip.getText().toString().length() < 1) {
			showCroutonWithMessage("Please enter a zip code.");
			editTextZip.requestFocus();
			editTextZip.setSelection(0);
		} else if (selectedCountry.equalsIgnoreCase("US")
				&& !Utils.isAValidZipCode(editTextZip.getText().toString())) {
			showCroutonWithMessage("Please enter a valid US zip code.");
		} else if (!isDeleteCard && (editTextCardNumber.getText().toString() == null
				|| editTextCardNumber.getText().toString().length() < 16)) {
			showCroutonWithMessage("Please enter a full card number.");
			editTextCardNumber.requestFocus();
			editTextCardNumber.setSelection(0);
		} else if (!isDeleteCard && !Utils.isSupportedCard(editTextCardNumber.getText().toString())) {
			showCroutonWithMessage("Please enter a Visa or MasterCard.");
			editTextCardNumber.requestFocus();
			editTextCardNumber.setSelection(0);
		} else if (Utils.isExpired(String.valueOf(Utils.monthStrToInt(selectedMonth)), selectedYear.substring(2))) {
			showCroutonWithMessage("Card expiration date is not valid!");
		} else {
			valid = true;
		}

		return valid;
	}

	// ----------------------------------
	// displayFailure()
	// ----------------------------------
	private void displayFailure() {
		// Prefers the service's own error text when ParseOutput saved one, and falls back to a
		// generic message otherwise.
		if (userValidationError != null && userValidationError.length() > 0) {
			showCroutonWithMessage(userValidationError);
		} else {
			showCroutonWithMessage("Unable to add card information.");
		}
	}

	// ----------------------------------
	// GetUserProfileTask (inner class)
	// ----------------------------------
	public class GetUserProfileTask extends AsyncTask<String, String, String> {
		/**
		 * Loads the user's account data in the background and, on success, copies it into the form
		 * through copyProfileData.
		 */
		JPayCitizensService citizensService = new JPayCitizensService();
		SoapRequest inLoginDetails = new SoapRequest();

		@Override
		protected String doInBackground(String... args) {
			Log.v(getClass().getName(), "doInBackground()");

			try {
				// If the service throws, the exception is only printed and wsResponse keeps its
				// earlier value, which starts out null.
				wsResponse = citizensService.GetUserAccountData(inLoginDetails,
						VariableContainer.userId, Utils.getHeader());
			} catch (ConfigurationServiceException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			Log.v(getClass().getName(), "onProgressUpdate()");

			super.onProgressUpdate(values);

		}

		@Override
		protected void onPostExecute(String file_url) {
			Log.v(getClass().getName(), "onPostExecute()");

			if (dialog != null && dialog.isShowing()) {
				// Dismissing is wrapped in try so an exception from a dismiss does not stop the
				// response from being parsed.
				try {
					dialog.dismiss();
					dialog = null;
				} catch (Exception e) {
					Log.d("IllegalArgumentException","exception caught when start login and see process screen then rotate the phone");
				}
			}

			ParseOutput(wsResponse);
			super.onPostExecute(file_url);
		}

		/**
		 * Element 0 of the response is the function result and element 1 the profile data. The
		 * error text is cleared first so an old message is not shown for this response. A null
		 * response, one with fewer than two elements, or a failed result ends in displayFailure.
		 * On success the profile is stored in VariableContainer and copied into the form.
		 */
		protected void ParseOutput(Vector<SoapObject> response) {
			Log.v(getClass().getName(), "ParseOutput()");

			userValidationError = "";
			functionResult = null;

			if (response == null) {
				displayFailure();
				return;
			}

			if (response.size() < 1) {
				displayFailure();
				return;
			}

			SoapObject result = response.get(0);

			functionResult = new FunctionResult(result);

			if (!functionResult.success) {
				if (functionResult.errorMessage != null
						&& functionResult.errorMessage.length() > 0) {
					userValidationError = functionResult.errorMessage;
				}

				displayFailure();
			} else {
				if (response.size() < 2) {
					displayFailure();
					return;
				}

				SoapObject outProfileDataResult = response.get(1);

				if (outProfileDataResult != null) {
					VariableContainer.myProfileCustomerDetails = new MyProfileCustomerDetails(
							outProfileDataResult);
					copyProfileData();
				}
			}
		}
	}

	public interface OnCardManagementListener {
		public void onCardManagementListener(boolean value);
	}
}
