/*
 * A form dialog collects a customer's name, address, country and state, postal code, birth date
 * and phone, and checks each field in turn before sending them to a profile-saving web task. When
 * the save succeeds, the dialog stores the username and password in VariableContainer and chains a
 * second task that fetches the limited citizen account. When that fetch succeeds, the device is
 * registered, and the dialog either opens the next screen or notifies the shared handler before it
 * dismisses. The country spinner drives the state spinner, whose list is rebuilt on each country
 * pick. A nested date picker writes the birth date back as display text and as a server value.
 */
package com.renlatro.jpaymobileapp.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.brisk.jpay.R;
import com.google.analytics.tracking.android.EasyTracker;
import app.config.BaseDialog;
import com.renlatro.jpaymobileapp.common.ui.CroutonStyle;
import com.renlatro.jpaymobileapp.limitedcitizen.MyProfileCustomerDetails;
import com.renlatro.jpaymobileapp.pushnotifications.RegisterDevice;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;
import android.net.Uri;
import com.renlatro.jpaymobileapp.velmetor.VelmetorActivity;
import com.renlatro.jpaymobileapp.wstasks.GetLimitedCitizenAccountUsrPwdTask;
import com.renlatro.jpaymobileapp.wstasks.SetUserAccountDataTask;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Built directly from a context and credentials rather than from arguments. The context is cast to
 * Activity, so it must be one.
 */
@SuppressLint("ValidFragment")
public class ProfileAddDialogFragment extends BaseDialog {

	/**
	 * Progress dialog handed to whichever web task is running; each call to callWS or each save
	 * success replaces it.
	 */
	private ProgressDialog dialog = null;
	private EditText etZipCode, etCity, etFirstName, etDOB, etLastName, etPhone, etAddress;
	private Spinner spinnerCountries, spinnerStates;
	private Button btnOK, btnCancel;
	private ArrayAdapter<CharSequence> adapterCountry, adapterState;
	/**
	 * Filled by either task's failure callback. displayFailure shows it, or a generic message when
	 * it is null or empty.
	 */
	private String userValidationError = null;
	/**
	 * Holds the code value from countryMap, not the displayed name. It starts as "", so the state
	 * spinner begins hidden.
	 */
	private String selectedCountry = "";
	/**
	 * Column 1 of Utils.states or Utils.canadaStates for the chosen row, or "" when the country
	 * has no state list.
	 */
	private String selectedState = "";
	/**
	 * Optional screen started after the account fetch succeeds. When it is null, the shared
	 * handler is notified instead.
	 */
	private Intent nextScreen = null;
	/**
	 * Assigned in the save-success callback and on back press. The account-success path cancels
	 * it, which relies on the save-success assignment having run first.
	 */
	private Toast toast;
	private Activity activity;
	/**
	 * Self reference so the anonymous listeners can dismiss or cancel this dialog.
	 */
	private ProfileAddDialogFragment profileAddDialogFragment;
	private LinkedHashMap<String, String> countryMap;
	private View view;
	private String mUsername;
	private String mPassword;
	/**
	 * Stays empty until the date picker sets a date, and is what gets sent as dateOfBirth.
	 */
	private String formatDOB = "";
	/**
	 * Last picked date, with the month 0-based as the picker delivers it.
	 */
	public int mYear;
	public int mMonth;
	public int mDay;
	
	/**
	 * Context must be an Activity; i may be null.
	 */
	public ProfileAddDialogFragment(Context context, String username, String password, Intent i) {

		super(context, R.style.DialogTheme);
		activity = (Activity) context;
		profileAddDialogFragment = this;
		
		mUsername = username;
		mPassword = password;
		if(i != null){
			nextScreen = i;
		}

		/** Setting the content view for the dialog box */
		LayoutInflater li = getLayoutInflater();
		// Inflated with no parent, so the root's layout size is not applied; the window width is
		// set explicitly below.
		view = li.inflate(R.layout.activity_add_profile, null);

		// Views must be looked up before setListeners attaches handlers to them.
		initVariables();
		setListeners();

		setContentView(view);

		final float scale = getContext().getResources().getDisplayMetrics().density;
		// Converts 310 dp to pixels. At density 2.0 that is 310*2+0.5 = 620.5, truncated to 620;
		// the added 0.5 makes the cast round to the nearest pixel.
		int pixels = (int) (310 * scale + 0.5f);
		getWindow().setLayout(pixels, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void initVariables() {
		etFirstName = (EditText) view.findViewById(R.id.editTextFirstName);
		etLastName = (EditText) view.findViewById(R.id.editTextLastName);
		etAddress = (EditText) view.findViewById(R.id.editTextAddress);
		etCity = (EditText) view.findViewById(R.id.editTextCity);
		etZipCode = (EditText) view.findViewById(R.id.editTextZipCode);
		etDOB = (EditText) view.findViewById(R.id.editTextDOB);
		etPhone = (EditText) view.findViewById(R.id.editTextPhoneNumber);
		
		spinnerCountries = (Spinner) view.findViewById(R.id.spinnerCountry);
		spinnerStates = (Spinner) view.findViewById(R.id.spinnerState);

		btnCancel = (Button) view.findViewById(R.id.buttonCancel);
		btnOK = (Button) view.findViewById(R.id.buttonOK);

		adapterCountry = new ArrayAdapter<CharSequence>(view.getContext(), R.layout.spinner_text_dialog);
		adapterCountry.setDropDownViewResource(R.drawable.spinner_row);
		// Insertion order of the LinkedHashMap sets the spinner order. Keys are display names and
		// values are country codes.
		countryMap = Utils.LoadCountries();

		for (Map.Entry<String, String> entry : countryMap.entrySet()) {
			adapterCountry.add(entry.getKey());
		}

		spinnerCountries.setAdapter(adapterCountry);

		adapterState = new ArrayAdapter<CharSequence>(view.getContext(), R.layout.spinner_text_dialog);
		adapterState.setDropDownViewResource(R.drawable.spinner_row);
		// selectedCountry is still "" here, so this takes the branch that hides the state spinner.
		setStateBasedOnCountry(selectedCountry);

		onSetUserResponseListener = new SetUserAccountDataTask.OnSetUserResponseListener() {
			public void onSuccess() {
				
				toast = Toast.makeText(activity.getBaseContext(), "Added", Toast.LENGTH_SHORT);
				toast.show();
				
				/** Updating customer email and password variables to use for creating a new limited citizen account */
				VariableContainer.customerEmail = mUsername;
				VariableContainer.customerPassword = mPassword;

				/** Creating a new dialog */
				dialog = ProgressDialog.show(activity, "", "Processing...", true);

				/** Creating callback task */
				GetLimitedCitizenAccountUsrPwdTask authUserTask = new GetLimitedCitizenAccountUsrPwdTask(onGetLimitedCitizenAccountUsrPwdResponseListener, dialog, activity);
				// The second web task runs only after the profile save succeeds, with a fresh
				// progress dialog.
				authUserTask.execute();
			}

			public void onFailure(String message, String validationError) {
				userValidationError = validationError;
				displayFailure();
			}
		};
		
		onGetLimitedCitizenAccountUsrPwdResponseListener = new GetLimitedCitizenAccountUsrPwdTask.OnGetLimitedCitizenAccountUsrPwdResponseListener() {
			public void onSuccess() {
				// Done before navigating so that both the next-screen and the handler branches
				// have a registered device.
				RegisterDevice.registerDevice(activity);

				if(nextScreen != null){
					// A caller that passes an intent flagged "VideoActivity" gets it replaced by a
					// velmetor or a video visitation screen, depending on the account's velmetor
					// setting.
					boolean isVideoActivity = nextScreen.getBooleanExtra("VideoActivity", false);
					if(isVideoActivity){
						if(VariableContainer.enabledForVelmetor){
							nextScreen = new Intent(activity, VelmetorActivity.class);
						}else{
							nextScreen = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.securus.videoclient"));
						}
					}
					activity.startActivity(nextScreen);
					// Hides the "Added" toast shown by the save-success callback before leaving.
					toast.cancel();
					profileAddDialogFragment.dismiss();
				}else{
					// With no next screen, the shared handler is notified only when velmetor is
					// enabled; the dialog is dismissed either way.
					if(VariableContainer.enabledForVelmetor){
						// Sends an empty message; what it means is left to whichever handler
						// VariableContainer holds.
						Message sendMessage = VariableContainer.mHandler.obtainMessage();
						sendMessage.sendToTarget();
					}
					profileAddDialogFragment.dismiss();
				}
			}

			public void onFailure(String message) {
				
				userValidationError = message;

				// Compared case-insensitively. This result closes the dialog and passes the stored
				// credentials to the host activity with false. The host must implement
				// OnDialogChoiceListener, or the cast throws.
				if(message.equalsIgnoreCase("Missing Inmate")){
					profileAddDialogFragment.dismiss();
					OnDialogChoiceListener listener = (OnDialogChoiceListener) activity;
					listener.onCreateAccountDialogChoice(false, VariableContainer.customerEmail, VariableContainer.customerPassword);
				}else{
					displayFailure();
				}
			}
		};
	}

	private void setListeners() {

		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Toast.makeText(activity, "Logging Out", Toast.LENGTH_SHORT).show();

				// cancel rather than dismiss, so any cancel listener on this dialog runs before it
				// closes.
				profileAddDialogFragment.cancel();
			}
		});

		btnOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Checks run top to bottom, and the first failure shows its message and returns,
				// so only one error is shown at a time.
				if(etFirstName.getText().toString() == null || etFirstName.getText().toString().length() < 1){
					displayError("Enter a first name.");
					return;
				}
				
				if(etLastName.getText().toString() == null || etLastName.getText().toString().length() < 1){
					displayError("Enter a last name.");
					return;
				}
				
				if(etAddress.getText().toString() == null || etAddress.getText().toString().length() < 1){
					displayError("Enter an address.");
					return;
				}

				if(etCity.getText().toString() == null || etCity.getText().toString().length() < 1){
					displayError("Enter a city.");
					return;
				}
				
				if(selectedCountry != null){
					// A state is required only for US and CA; other countries skip the state
					// check.
					if(selectedCountry.equalsIgnoreCase("US") || selectedCountry.equalsIgnoreCase("CA")){
						if(selectedState == null || selectedState.length() < 1){
							displayError("Select a state.");
							return;
						}
					}else if(selectedCountry == null || selectedCountry.length() < 1){
						displayError("Select a country.");
						return;
					}
				}
				
				if(etZipCode.getText().toString() == null || etZipCode.getText().toString().length() < 1){
					displayError("Enter a postal code.");
					return;
				}

				// Needs at least 8 characters. Text set by the picker has the form MM/dd/yyyy plus
				// a trailing space, which is 11.
				if(etDOB.getText().toString() == null || etDOB.getText().toString().length() < 8){
					displayError("Select a date of birth.");
					return;
				}

				// Needs at least 10 characters. callWS adds dashes only when the text is exactly
				// 10 long.
				if(etPhone.getText().toString() == null || etPhone.getText().toString().length() < 10){
					displayError("Enter a 10 digit phone number starting with the area code.");
					return;
				}

				callWS();
			}
		});

		etDOB.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("CommitTransaction")
			@Override
			public void onClick(View v) {
				// Passes this dialog as owner so the picked date can be written back into the
				// form.
				DialogFragment newFragment = new DatePickerFragment(profileAddDialogFragment);


				// show commits the transaction itself under the tag "DOB".
				newFragment.show(((FragmentActivity) activity).getSupportFragmentManager().beginTransaction(), "DOB");


			}
		});

		spinnerCountries.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String country = (String) parent.getSelectedItem();
				// Maps the displayed name to its code, which also decides the state list below.
				selectedCountry = countryMap.get(country);
				setStateBasedOnCountry(selectedCountry);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		spinnerStates.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Position indexes the same table that setStateBasedOnCountry filled row by row.
				// Position 0 is the placeholder row, so it stores column 1 of row 0.
				int index = parent.getSelectedItemPosition();

				if(selectedCountry.equalsIgnoreCase("US")){
					selectedState = Utils.states[index][1];
				}else if(selectedCountry.equalsIgnoreCase("CA")){
					selectedState = Utils.canadaStates[index][1];
				}else{
					selectedState = "";
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {


			}
		});
	}

	@SuppressLint("ValidFragment")
	public static class DatePickerFragment extends DialogFragment
	implements DatePickerDialog.OnDateSetListener {

		/**
		 * Null when the fragment manager re-creates the picker, so onDateSet then writes nothing.
		 */
		private ProfileAddDialogFragment owner;
		private int mYear;
		private int mMonth;
		private int mDay;

		/**
		 * For the fragment manager, which re-creates the picker with its activity: the form it
		 * fills does not come back, so a re-created picker only closes.
		 */
		public DatePickerFragment() {
		}

		DatePickerFragment(ProfileAddDialogFragment owner) {
			this.owner = owner;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current date as the default date in the picker
			final Calendar c = Calendar.getInstance();
			// The picker's upper bound is taken from today's date and kept in its own fields, so
			// dates after today are pushed back to today.
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);

			// Create a new instance of DatePickerDialog and return it
			DatePickerDialog dpd = new DatePickerDialog(getActivity(), this, mYear, mMonth, mDay) {

				// Clamps any date after today back to today. For example, in the current month and
				// year, moving the day past today's day resets it to today.
				public void onDateChanged(DatePicker view, int newyear, int newmonth,
						int newday) {

					if (newyear > mYear) {
						view.updateDate(mYear, mMonth, mDay);
					}

					if (newmonth > mMonth && newyear == mYear) {
						view.updateDate(mYear, mMonth, mDay);
					}

					if (newday > mDay && newyear == mYear && newmonth == mMonth) {
						view.updateDate(mYear, mMonth, mDay);
					}

				}
			};

			return dpd;
		}

		/**
		 * Forwards the month still 0-based; updateDateOfBirthDisplay adds 1.
		 */
		public void onDateSet(DatePicker view, int year, int month, int day) {
			if (owner != null)
				owner.updateDateOfBirthDisplay(year , month , day);
		}
	}

	private void updateDateOfBirthDisplay(int year, int month, int day) {

		mYear = year;
		mMonth = month;
		mDay = day;


		// Month 0 and day 5 give "-01-05" here and "01/05/" in the display text below. %02d pads
		// single digits so both fields are two wide.
		formatDOB = year + "-" + String.format("%02d",(month + 1)) + "-" + String.format("%02d",day);

		etDOB.setText(
				new StringBuilder()
				// Month is 0 based so add 1
				.append(String.format("%02d",(month + 1))).append("/")
				.append(String.format("%02d",day)).append("/")
				.append(year).append(" "));

	}

	/**
	 * Builds a new adapter on every call, so a country change never leaves rows from the previous
	 * country's list.
	 */
	private void setStateBasedOnCountry(String selCountry) {

		adapterState = null;
		adapterState = new ArrayAdapter<CharSequence>(activity, R.layout.spinner_text_dialog);
		adapterState.setDropDownViewResource(R.drawable.spinner_row);
		if(selCountry != null && selCountry.equalsIgnoreCase("US")){

			for(int lcv = 0; lcv < Utils.states.length; lcv++){
				// Row 0 is a header row: for US it shows column 0, while every other row shows
				// column 1.
				if(lcv == 0){
					adapterState.add(Utils.states[lcv][0]);
				}else{
					adapterState.add(Utils.states[lcv][1]);
				}
			}

			spinnerStates.setAdapter(adapterState);
			spinnerStates.setVisibility(View.VISIBLE);
			// Reselects the previously chosen state if the table has it. Passing false skips the
			// selection animation.
			int selStatePos = Utils.indexOfState(Utils.states, selectedState);
			spinnerStates.setSelection(selStatePos, false);
		}else if(selCountry != null && selCountry.equalsIgnoreCase("CA")){

			for(int lcv = 0; lcv < Utils.canadaStates.length; lcv++){
				if(lcv == 0){
					adapterState.add("Prov");
				}else{
					adapterState.add(Utils.canadaStates[lcv][1]);
				}
			}

			spinnerStates.setAdapter(adapterState);
			spinnerStates.setVisibility(View.VISIBLE);
			int selStatePos = Utils.indexOfState(Utils.canadaStates, selectedState);
			spinnerStates.setSelection(selStatePos, false);

		}else{
			// Clears the state so a country without a state list sends "" and passes validation.
			selectedState = "";
			spinnerStates.setAdapter(adapterState);
			spinnerStates.setVisibility(View.GONE);
		}
	}

	private void callWS() {

		dialog = ProgressDialog.show(activity, "", "Processing...", true);

		// The progress dialog is handed to the task along with the listener that chains the
		// account fetch.
		SetUserAccountDataTask setUserAccountDataTask = new SetUserAccountDataTask(onSetUserResponseListener, "", dialog);

		setUserAccountDataTask.myProfileCustomerDetails = new MyProfileCustomerDetails();

		setUserAccountDataTask.myProfileCustomerDetails.firstName = etFirstName.getText().toString();
		setUserAccountDataTask.myProfileCustomerDetails.lastName = etLastName.getText().toString();
		setUserAccountDataTask.myProfileCustomerDetails.streetAddress = etAddress.getText().toString();
		setUserAccountDataTask.myProfileCustomerDetails.city = etCity.getText().toString();
		setUserAccountDataTask.myProfileCustomerDetails.country = selectedCountry;
		setUserAccountDataTask.myProfileCustomerDetails.zip = etZipCode.getText().toString();
		setUserAccountDataTask.myProfileCustomerDetails.state = selectedState;
		// Sends the yyyy-MM-dd value from the picker, not the MM/dd/yyyy text shown in the field.
		setUserAccountDataTask.myProfileCustomerDetails.dateOfBirth = formatDOB;
		if(etPhone.getText().toString().length() == 10){
			// Exactly 10 characters are split 3-3-4: "3055551234" becomes "305-555-1234". Any
			// other length is sent as typed.
			setUserAccountDataTask.myProfileCustomerDetails.phoneNum = etPhone.getText().toString().substring(0, 3) + "-" + etPhone.getText().toString().substring(3, 6) + "-" + etPhone.getText().toString().substring(6, 10);
		}else{
			setUserAccountDataTask.myProfileCustomerDetails.phoneNum = etPhone.getText().toString();
		}
		setUserAccountDataTask.execute();
	}

	private void displayFailure(){
		// Prefers the server's message; an empty or missing one falls back to the generic text.
		if(userValidationError != null && userValidationError.length() > 0){
			Crouton.cancelAllCroutons();
			// Attached to the dialog's own view so the message appears inside the dialog, and a
			// tap hides it.
			final Crouton errorCrouton = Crouton.makeText(activity, userValidationError, CroutonStyle.style, (ViewGroup) view);
			errorCrouton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					Crouton.hide(errorCrouton);
				}
			});
			errorCrouton.show();

		}else{
			Crouton.cancelAllCroutons();
			final Crouton crouton = Crouton.makeText(activity, "Unable to add profile information.", CroutonStyle.style, (ViewGroup) view);
			crouton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					Crouton.hide(crouton);
				}
			});
			crouton.show();
		}
	}
	
	protected void displayError(String msg) {
		// Cancels earlier croutons so a new validation message replaces the old one instead of
		// queuing behind it.
		Crouton.cancelAllCroutons();
		final Crouton errorCrouton = Crouton.makeText(activity, msg, CroutonStyle.style, (ViewGroup) view);
		errorCrouton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Crouton.hide(errorCrouton);
			}
		});
		errorCrouton.show();
	}

	@Override
	public void onBackPressed() {
		
		// Back press behaves like the Cancel button: it shows a toast and cancels the dialog.
		toast = Toast.makeText(activity.getBaseContext(), "Logging Out", Toast.LENGTH_SHORT);
		toast.show();

		profileAddDialogFragment.cancel();
	}

	/** Callback for login calls */
	private SetUserAccountDataTask.OnSetUserResponseListener onSetUserResponseListener;
	/**
	 * Both listeners are assigned in initVariables, which the constructor runs before any task can
	 * start.
	 */
	private GetLimitedCitizenAccountUsrPwdTask.OnGetLimitedCitizenAccountUsrPwdResponseListener onGetLimitedCitizenAccountUsrPwdResponseListener;
	
	/** Reports the screen view to Google Analytics. */
	@Override
	public void onStart() {
		super.onStart();
		// Context must be set on the tracker before the view is sent.
		EasyTracker.getInstance().setContext(activity);
		EasyTracker.getTracker().sendView("Add Profile");
	}
}
