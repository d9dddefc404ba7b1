/*
 * Shows and edits the signed-in user's profile. When the view is created, the form fields are
 * wired up, the country spinner is filled from Utils.LoadCountries, and GetUserProfileTask starts;
 * on success it stores the parsed profile in VariableContainer.myProfileCustomerDetails and copies
 * it into the form. Submit checks the required fields in order, showing a toast for the first
 * missing one, then starts SetUserAccountDataTask, which sends the form values and finishes the
 * host activity on success. The two spinners share the selectedCountry and selectedState codes,
 * and both tasks write wsResponse, functionResult, userValidationError and the shared progress
 * dialog on this fragment.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import android.util.Log;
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
import com.renlatro.jpaymobileapp.exception.ConfigurationServiceException;
import com.renlatro.jpaymobileapp.limitedcitizen.JPayCitizensService;
import com.renlatro.jpaymobileapp.limitedcitizen.MyProfileCustomerDetails;
import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class ProfileManagementFragment extends Fragment {

	private EditText editTextFirstName = null;
	private EditText editTextMiddleInitial = null;
	private EditText editTextLastName = null;

	private EditText editTextAddress = null;
	private EditText editTextCity = null;
	private Spinner spinnerCountries;
	private ArrayAdapter<CharSequence> adapterCountry;
	private Spinner spinnerStates;
	private ArrayAdapter<CharSequence> adapterState;
	private EditText editTextZip = null;
	private EditText editTextPhoneNumber = null;

	private EditText editTextDateOfBirth = null;

	private Button buttonCancel = null;
	private Button buttonSubmit = null;

	private View view = null;
	private Activity fragmentParent = null;
	private ProgressDialog dialog = null;

	/**
	 * Filled in initVariables. Keys are the labels shown in the country spinner, in the map's
	 * insertion order; values are the codes compared with "US" and "CA" and sent as the profile
	 * country.
	 */
	private LinkedHashMap<String, String> countryMap;
	
	/**
	 * Result fields written by whichever task ran last. Each ParseOutput resets functionResult to
	 * null and userValidationError to "" before it reads a response.
	 */
	private FunctionResult functionResult = null;
	private Vector<SoapObject> wsResponse = null;
	private String userValidationError = null;

	/**
	 * Hold codes, not spinner labels. They start empty, so the first setStateBasedOnCountry call
	 * hides the state spinner.
	 */
	private String selectedState = "";
	private String selectedCountry = "";

	/**
	 * Public so the static DatePickerFragment can reach them through getParentFragment. While the
	 * picker is open they hold today's date as the upper limit; after onDateSet they hold the
	 * picked date.
	 */
	public int mYear;
	public int mMonth;
	public int mDay;

	/**
	 * Set in onAttach only when the host activity implements OnProfileManagementListener;
	 * otherwise it stays null.
	 */
	OnProfileManagementListener mCallback;

	public interface OnProfileManagementListener {
		public void onProfileManagementListener(boolean gotoViewCardsScreen);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.v(this.getClass().getName(), "onCreate() " + this.toString());
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v(this.getClass().getName(), "onCreateView() " + this.toString());
		super.onCreateView(inflater, container, savedInstanceState);

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.fragment_profile_management,
				container, false);
		Log.v(this.getClass().getName(),
				"onCreateView() view = " + view.toString());

		// initVariables must run first: the load task's onPostExecute writes into the fields and
		// spinners that initVariables looks up.
		initVariables();						
		callWSGetProfileData();
				
		return view;
	}

		/**
		 * Runs on the UI thread from GetUserProfileTask.onPostExecute and copies the shared
		 * profile into the form.
		 */
		private void setProfileData() {
			Log.v(this.getClass().getName(), "setCardData()");
			
			editTextFirstName.setText(VariableContainer.myProfileCustomerDetails.firstName);
			editTextMiddleInitial.setText(VariableContainer.myProfileCustomerDetails.middleName);
			editTextLastName.setText(VariableContainer.myProfileCustomerDetails.lastName);
			editTextDateOfBirth.setText("");
			// Only the first 10 characters are shown. A 19-character value keeps its first 10, and
			// a null or shorter value leaves the field blank.
			if (VariableContainer.myProfileCustomerDetails.dateOfBirth != null && VariableContainer.myProfileCustomerDetails.dateOfBirth.length() >= 10){
				editTextDateOfBirth.setText(VariableContainer.myProfileCustomerDetails.dateOfBirth.substring(0, 10));
			}
			editTextAddress.setText(VariableContainer.myProfileCustomerDetails.streetAddress);			
			editTextCity.setText(VariableContainer.myProfileCustomerDetails.city);

			selectedCountry = VariableContainer.myProfileCustomerDetails.country;
			if (selectedCountry != null){
				// The profile stores a country code, so the code is turned back into its spinner
				// label, and that label into an adapter position. The false argument selects it
				// without animation.
				String profileCountry = Utils.getKeyByValue(countryMap, selectedCountry);
				int selCountryPos = adapterCountry.getPosition(profileCountry);
	            spinnerCountries.setSelection(selCountryPos, false);
			}
			// selectedState must be set before setStateBasedOnCountry, which uses it to choose the
			// initial position in the state spinner.
			selectedState = VariableContainer.myProfileCustomerDetails.state;
            setStateBasedOnCountry(selectedCountry);
            
			editTextZip.setText(VariableContainer.myProfileCustomerDetails.zip);			
			editTextPhoneNumber.setText(VariableContainer.myProfileCustomerDetails.phoneNum);
		}

	protected void initVariables() {
		Log.v(this.getClass().getName(), "initVariables()");

		// Cached host activity, used as the context for dialogs, toasts and the state adapter, and
		// finished after a save or a confirmed cancel.
		fragmentParent = this.getActivity();

		editTextFirstName = (EditText) view.findViewById(R.id.editTextFirstName);
		editTextMiddleInitial = (EditText) view.findViewById(R.id.editTextMiddleInitial);
		editTextLastName = (EditText) view.findViewById(R.id.editTextLastName);
		editTextAddress = (EditText) view.findViewById(R.id.editTextAddress);
		editTextCity = (EditText) view.findViewById(R.id.editTextCity);		
		editTextZip = (EditText) view.findViewById(R.id.editTextZip);
		editTextPhoneNumber = (EditText) view
				.findViewById(R.id.editTextPhoneNumber);

		buttonCancel = (Button) view.findViewById(R.id.buttonCancel);
		buttonSubmit = (Button) view.findViewById(R.id.buttonSubmit);

		initDateOfBirthSection();
		
		spinnerCountries = (Spinner) view.findViewById(R.id.spinnerCountry);
		adapterCountry = new ArrayAdapter<CharSequence>(view.getContext(), R.layout.jpay_spinner);
		adapterCountry.setDropDownViewResource(R.layout.jpay_spinner_dropdown_item);
		
		// Only the labels (keys) go into the adapter, so a spinner position lines up with the
		// map's iteration order.
		countryMap = Utils.LoadCountries();
		for (Map.Entry<String, String> entry : countryMap.entrySet()) {
			adapterCountry.add(entry.getKey());
		}
		spinnerCountries.setAdapter(adapterCountry);
		spinnerCountries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						// Turns the chosen label back into its code through countryMap and
						// rebuilds the state list for that country.
						String country = (String) parent.getSelectedItem();										
						selectedCountry = countryMap.get(country);
												
						setStateBasedOnCountry(selectedCountry);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
		
		spinnerStates = (Spinner) view.findViewById(R.id.spinnerState);
		adapterState = new ArrayAdapter<CharSequence>(view.getContext(), R.layout.jpay_spinner);
		adapterState.setDropDownViewResource(R.layout.jpay_spinner_dropdown_item);

		// selectedCountry is still "" here, so the state spinner starts hidden until a US or CA
		// country is chosen.
		setStateBasedOnCountry(selectedCountry);
		
		spinnerStates.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						// The position indexes the same table that setStateBasedOnCountry used to
						// fill the adapter. Column 0 holds the shown label and column 1 the stored
						// code, so position 0 under US stores Utils.states[0][1].
						int index = parent.getSelectedItemPosition();

						if (selectedCountry.equalsIgnoreCase("US")){
							selectedState = Utils.states[index][1];
						}
						else if (selectedCountry.equalsIgnoreCase("CA")){
							selectedState = Utils.canadaStates[index][1];
						}
						else {
							selectedState = "";
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
		
		
		// Asks for confirmation. "Yes" is wired to the negative button and finishes the activity
		// without saving; "No" only closes the dialog.
		buttonCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				Log.v(this.getClass().getName(),
						"buttonCancel.setOnClickListener");

				AlertDialog.Builder builder = new AlertDialog.Builder(
						v.getContext());
				builder.setMessage("Are you sure you want to cancel?")
						.setCancelable(false)
						.setNegativeButton("Yes",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int id) {
										fragmentParent.finish();									
									}
								})
						.setPositiveButton("No",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int id) {
									}
								});
				AlertDialog alert = builder.create();
				alert.show();

			}
		});

		buttonSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				Log.v(this.getClass().getName(),
						"buttonSubmit.setOnClickListener()");

				// Checks run in order, and only the first failure shows a toast. The date must be
				// at least 8 characters; the picker writes 11 (yyyy-MM-dd plus a trailing space).
				if (editTextFirstName.getText().toString() == null || editTextFirstName.getText().toString().length() < 1){
					Toast.makeText(v.getContext(), "Please enter a first name.", Toast.LENGTH_SHORT).show();
				}				
				else if (editTextLastName.getText().toString() == null || editTextLastName.getText().toString().length() < 1){
					Toast.makeText(v.getContext(), "Please enter a last name.", Toast.LENGTH_SHORT).show();
				}				
				else if (editTextDateOfBirth.getText().toString() == null || editTextDateOfBirth.getText().toString().length() < 8){
					Toast.makeText(v.getContext(), "Please select the date of birth.", Toast.LENGTH_SHORT).show();
				}
				else if (editTextAddress.getText().toString() == null || editTextAddress.getText().toString().length() < 1){
					Toast.makeText(v.getContext(), "Please enter a street address.", Toast.LENGTH_SHORT).show();
				}
				else if (editTextCity.getText().toString() == null || editTextCity.getText().toString().length() < 1){
					Toast.makeText(v.getContext(), "Please enter a city.", Toast.LENGTH_SHORT).show();
				}
				else {
					if (selectedCountry != null){
						// A state is required only for US and CA. For other countries
						// setStateBasedOnCountry has already cleared selectedState and hidden the
						// spinner.
						if ((selectedCountry.equalsIgnoreCase("US") || selectedCountry.equalsIgnoreCase("CA")) && (selectedState == null || selectedState.length() < 1)){
							Toast.makeText(v.getContext(), "Please select a state.", Toast.LENGTH_SHORT).show();
							return;
						}				
						if (selectedCountry == null || selectedCountry.length() < 1){
							Toast.makeText(v.getContext(), "Please select a country.", Toast.LENGTH_SHORT).show();
							return;
						}				
					}
					// Zip and phone only need to be non-empty here; their contents are not
					// checked.
					if (editTextZip.getText().toString() == null || editTextZip.getText().toString().length() < 1){
						Toast.makeText(v.getContext(), "Please enter a zip code.", Toast.LENGTH_SHORT).show();
					}
					else if (editTextPhoneNumber.getText().toString() == null || editTextPhoneNumber.getText().toString().length() < 1){
						Toast.makeText(v.getContext(), "Please enter a 10 digit phone number starting with the area code.", Toast.LENGTH_SHORT).show();
					}
					else{	
						// Reached only after every check above has passed.
						callWSSetProfileData();
					}
				}				
			}
		});

	}
	
	/**
	 * Builds a new adapter on each call so no entries from the previous country remain. For US or
	 * CA (case-insensitive) it adds the column-0 labels, shows the spinner and selects the entry
	 * whose code matches selectedState. Any other or null country clears selectedState, sets an
	 * empty adapter and hides the spinner.
	 */
	private void setStateBasedOnCountry(String selCountry){
		adapterState = null;
		adapterState = new ArrayAdapter<CharSequence>(fragmentParent, R.layout.jpay_spinner);
		adapterState.setDropDownViewResource(R.layout.jpay_spinner_dropdown_item);
				
		int selStatePos = 0;
		if (selCountry != null && selCountry.equalsIgnoreCase("US")){
			
			for (int lcv = 0; lcv < Utils.states.length; lcv++) {
				adapterState.add(Utils.states[lcv][0]);			
			}
			spinnerStates.setAdapter(adapterState);
			spinnerStates.setVisibility(View.VISIBLE);
			
			selStatePos = Utils.indexOfState(Utils.states, selectedState);
            spinnerStates.setSelection(selStatePos, false);												
			return;
		}
		else if (selCountry != null && selCountry.equalsIgnoreCase("CA")){
			for (int lcv = 0; lcv < Utils.canadaStates.length; lcv++) {
				adapterState.add(Utils.canadaStates[lcv][0]);	
			}
			spinnerStates.setAdapter(adapterState);
			spinnerStates.setVisibility(View.VISIBLE);

			selStatePos = Utils.indexOfState(Utils.canadaStates, selectedState);
            spinnerStates.setSelection(selStatePos, false);												
			return;
		}
		else{
			selectedState = "";
			spinnerStates.setAdapter(adapterState);
			spinnerStates.setVisibility(View.GONE);
		}		
	}
	
	// ##########################################################
		// WS calls
		// ##########################################################

		private void callWSGetProfileData() {
			GetUserProfileTask getUserProfileTask = new GetUserProfileTask();
			getUserProfileTask.execute();
			// The dialog is set after execute returns. onPostExecute runs later on this same UI
			// thread, so dialog is already set when it checks it.
			dialog = ProgressDialog.show(fragmentParent, "", "Processing...", true);
		}

		private void callWSSetProfileData() {
			SetUserAccountDataTask setUserAccountDataTask = new SetUserAccountDataTask();
			setUserAccountDataTask.execute();
			dialog = ProgressDialog.show(fragmentParent, "", "Processing...", true);
		}

		private void initDateOfBirthSection() {
			editTextDateOfBirth = (EditText) view
					.findViewById(R.id.editTextDateOfBirth);
			// Tapping the date field opens the picker as a child fragment, so getParentFragment
			// inside the picker returns this fragment.
			editTextDateOfBirth.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					DialogFragment newFragment = new DatePickerFragment();
					newFragment.show(getChildFragmentManager(), "Date of Birth");
				}
			});
		}

		/**
		 * The picker is shown as a child fragment, so it writes mYear, mMonth and mDay and
		 * updates the field of its parent fragment.
		 */
		@SuppressLint("ValidFragment")
		public static class DatePickerFragment extends DialogFragment implements
				DatePickerDialog.OnDateSetListener {

			/**
			 * Stores today's date on the parent. That date is both the picker's starting value and
			 * the upper bound enforced in onDateChanged.
			 */
			@Override
			public Dialog onCreateDialog(Bundle savedInstanceState) {
				// Use the current date as the default date in the picker
				final Calendar c = Calendar.getInstance();
				final ProfileManagementFragment parent = (ProfileManagementFragment) getParentFragment();
				parent.mYear = c.get(Calendar.YEAR);
				parent.mMonth = c.get(Calendar.MONTH);
				parent.mDay = c.get(Calendar.DAY_OF_MONTH);

				// Create a new instance of DatePickerDialog and return it
				return new DatePickerDialog(getActivity(), this, parent.mYear, parent.mMonth,
						parent.mDay) {
					// Keep the picked date from going past today
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {

						// Each of the three checks snaps the picker back to today when the chosen
						// date would be later. For example, picking the 20th when today is the
						// 10th of the same month and year resets it to the 10th.
						if (year > parent.mYear) {
							view.updateDate(parent.mYear, parent.mMonth, parent.mDay);
						}

						if (monthOfYear > parent.mMonth && year == parent.mYear) {
							view.updateDate(parent.mYear, parent.mMonth, parent.mDay);
						}

						if (dayOfMonth > parent.mDay && year == parent.mYear
								&& monthOfYear == parent.mMonth) {
							view.updateDate(parent.mYear, parent.mMonth, parent.mDay);
						}
					}
				};
			}

			/**
			 * Passes the chosen date to the parent, which formats it into the date field.
			 */
			public void onDateSet(DatePicker view, int year, int month, int day) {
				((ProfileManagementFragment) getParentFragment()).updateDateOfBirthDisplay(year, month, day);
			}
		}

		/**
		 * DatePicker months are zero-based, so 1 is added, and month and day are zero-padded:
		 * month index 4 and day 7 become "-05-07". The trailing space is part of the text that is
		 * later sent as dateOfBirth.
		 */
		private void updateDateOfBirthDisplay(int year, int month, int day) {
			mYear = year;
			mMonth = month;
			mDay = day;
			editTextDateOfBirth.setText(new StringBuilder().append(year).append("-")
			.append(String.format("%02d", (month + 1))).append("-").append(String.format("%02d", day))
			.append(" "));
		}

		/**
		 * Finishing the host activity leaves this screen.
		 */
		private void nextIntent() {
			fragmentParent.finish();
		}

		/**
		 * Shows the server's error message when ParseOutput stored one, and a generic message
		 * otherwise.
		 */
		private void displayFailure() {
			if (userValidationError != null && userValidationError.length() > 0) {
				Toast.makeText(fragmentParent.getBaseContext(), userValidationError,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(fragmentParent.getBaseContext(),
						"Unable to add profile information.", Toast.LENGTH_SHORT).show();
			}
		}

		
		// ##########################################################
		// AsyncTask to get the profile data
		// ##########################################################
		public class GetUserProfileTask extends AsyncTask<String, String, String> {

			/**
			 * A new service and SoapRequest are created per task. AsyncTask instances run only
			 * once, so each request needs a new task.
			 */
			JPayCitizensService citizensService = new JPayCitizensService();
			SoapRequest inLoginDetails;

			public GetUserProfileTask() {
				inLoginDetails = new SoapRequest();
			}

			@Override
			protected String doInBackground(String... params) {
				Log.v(this.getClass().getName(), "doInBackground()");

				try {
					// Runs on the background thread. If ConfigurationServiceException is thrown,
					// the stack trace is printed and wsResponse keeps whatever it held before.
					wsResponse = citizensService.GetUserAccountData(inLoginDetails,
							VariableContainer.userId, Utils.getHeader());

				} catch (ConfigurationServiceException e) {
					e.printStackTrace();
				}

				// The return value is not used; onPostExecute reads wsResponse instead.
				return null;
			}

			@Override
			protected void onProgressUpdate(String... values) {
				Log.v(this.getClass().getName(), "onProgressUpdate()");
				super.onProgressUpdate(values);
			}

			@Override
			protected void onPostExecute(String result) {
				Log.v(this.getClass().getName(), "onPostExecute()");

				// The progress dialog is dismissed before parsing so any failure toast is not
				// hidden behind it. Exceptions from dismiss are caught and only logged.
				if (dialog != null && dialog.isShowing()) {
					try {
						dialog.dismiss();
						dialog = null;
					} catch (Exception e) {
						Log.d("IllegalArgumentException",
								"exception caught when start login and see process screen then rotate the phone");
					}
				}

				ParseOutput(wsResponse);

				super.onPostExecute(result);
			}

			/**
			 * Element 0 of the response is the call status (FunctionResult) and element 1 the
			 * profile data. A null or empty response, a status other than success, or a successful
			 * status without element 1 each end in displayFailure. If element 1 is null, the form
			 * is left unchanged.
			 */
			protected void ParseOutput(Vector<SoapObject> response) {
				Log.v(this.getClass().getName(), "ParseOutput()");

				userValidationError = "";
				functionResult = null;
				if (response == null) {
					displayFailure();
				}
				else if (response.size() < 1) {
					displayFailure();
				}
				else {
					// Parse return result
					SoapObject result = response.get(0);
					functionResult = new FunctionResult(result);

					// If not success, pull out the error message from the return
					if (functionResult.success != true) {
						if (functionResult.errorMessage != null
								&& functionResult.errorMessage.length() > 0){
							userValidationError = functionResult.errorMessage;
						}
						displayFailure();
					}
					else {
						if (response.size() < 2) {
							displayFailure();
						}
						else {
							SoapObject outProfileDataResult = response.get(1);

							if (outProfileDataResult != null) {
								VariableContainer.myProfileCustomerDetails = new MyProfileCustomerDetails(outProfileDataResult);
								
								setProfileData();
							}
						}
					}
				}
			}
		}
		

		// ##########################################################
		// AsyncTask to save the profile data
		// ##########################################################
		public class SetUserAccountDataTask extends AsyncTask<String, String, String> {

			JPayCitizensService citizensService = new JPayCitizensService();
			SoapRequest inLoginDetails;

			/**
			 * The profile object sent by this task. It replaces the shared profile only after a
			 * successful save.
			 */
			MyProfileCustomerDetails myProfileCustomerDetails;
			
			public SetUserAccountDataTask() {
				inLoginDetails = new SoapRequest();
				
				// The task works on a copy of the profile held in VariableContainer, and
				// doInBackground writes the form values onto it; the form has no cell phone or
				// second address line, so those are carried over.
				myProfileCustomerDetails = new MyProfileCustomerDetails();
				// VariableContainer.myProfileCustomerDetails must be non-null when this task is
				// constructed, or these reads throw.
				myProfileCustomerDetails.cellPhone = VariableContainer.myProfileCustomerDetails.cellPhone;
				myProfileCustomerDetails.streetAddress2 = VariableContainer.myProfileCustomerDetails.streetAddress2;
			}

			@Override
			protected String doInBackground(String... params) {
				Log.v(this.getClass().getName(), "doInBackground()");

				// Drop input fields into object
				myProfileCustomerDetails.firstName = editTextFirstName.getText().toString();
				myProfileCustomerDetails.middleName = editTextMiddleInitial.getText().toString();
				myProfileCustomerDetails.lastName = editTextLastName.getText().toString();
				myProfileCustomerDetails.dateOfBirth = editTextDateOfBirth.getText().toString();								
				myProfileCustomerDetails.streetAddress = editTextAddress.getText().toString();
				myProfileCustomerDetails.city = editTextCity.getText().toString();
				// Country and state come from the spinner-driven code fields, not from text
				// fields.
				myProfileCustomerDetails.country = selectedCountry;
				myProfileCustomerDetails.state = selectedState;
				myProfileCustomerDetails.zip = editTextZip.getText().toString();
				myProfileCustomerDetails.phoneNum = editTextPhoneNumber.getText().toString();

				// Cleared first, so a call that throws leaves null and ParseOutput reports a
				// failure instead of re-reading an earlier response.
				wsResponse = null;

				try {
					wsResponse = citizensService.MobileSetUserAccountData(inLoginDetails,
							VariableContainer.userId, myProfileCustomerDetails, Utils.getHeader());

				} catch (ConfigurationServiceException e) {
					e.printStackTrace();
				}

				return null;
			}

			@Override
			protected void onProgressUpdate(String... values) {
				Log.v(this.getClass().getName(), "onProgressUpdate()");
				super.onProgressUpdate(values);
			}

			@Override
			protected void onPostExecute(String result) {
				Log.v(this.getClass().getName(), "onPostExecute()");

				if (dialog != null && dialog.isShowing()) {
					try {
						dialog.dismiss();
						dialog = null;
					} catch (Exception e) {
						Log.d("IllegalArgumentException",
								"exception caught when start login and see process screen then rotate the phone");
					}
				}

				ParseOutput(wsResponse);

				super.onPostExecute(result);
			}

			/**
			 * Same status handling as the load task, except that success only needs element 0; no
			 * profile data is read back.
			 */
			protected void ParseOutput(Vector<SoapObject> response) {
				Log.v(this.getClass().getName(), "ParseOutput()");

				userValidationError = "";
				functionResult = null;
				if (response == null) {
					displayFailure();
				}
				else if (response.size() < 1) {
					displayFailure();
				}
				else {
					// Parse return result
					SoapObject result = response.get(0);
					functionResult = new FunctionResult(result);

					// If not success, pull out the error message from the return
					if (functionResult.success != true) {
						if (functionResult.errorMessage != null
								&& functionResult.errorMessage.length() > 0){
							userValidationError = functionResult.errorMessage;
						}
						displayFailure();
					}
					else {
						
						// The shared profile is replaced only after the server reports success, so
						// a failed save keeps the profile as it was loaded.
						VariableContainer.myProfileCustomerDetails = myProfileCustomerDetails;

						nextIntent();
					}
				}
			}
		}

		@Override
		public void onPause() {
			Log.v(this.getClass().getName(), "onPause()");
			super.onPause();
		}

		@Override
		public void onDestroy() {
			Log.v(this.getClass().getName(), "onDestroy()");

			super.onDestroy();
		}

		/**
		 * The listener is cast only after the instanceof check, so a host activity that does not
		 * implement it simply leaves mCallback null.
		 */
		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			try {
				if (activity instanceof OnProfileManagementListener) {
					mCallback = (OnProfileManagementListener) activity;
				}
			} catch (ClassCastException e) {
				throw new ClassCastException(activity.toString()
						+ " must implement onProfileManagementListener");
			}
		}
}
