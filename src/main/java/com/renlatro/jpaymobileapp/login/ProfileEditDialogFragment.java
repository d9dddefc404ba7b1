/*
 * Shows a dialog form for editing the user's profile: it loads the current profile through
 * GetUserProfileTask, fills the fields, validates the edits, and sends them through
 * SetUserAccountDataTask. The constructor drives the setup order: inflate the layout, find the
 * views and create the task listeners, attach UI listeners, then start the load.
 * VariableContainer.myProfileCustomerDetails is the shared profile that the form reads when
 * loading and the source of fields that the form itself does not edit. The nested
 * DatePickerFragment feeds the chosen date back through updateDateOfBirthDisplay, and a successful
 * save notifies the host activity and dismisses the dialog.
 */
package com.renlatro.jpaymobileapp.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.brisk.jpay.R;
import com.google.analytics.tracking.android.EasyTracker;
import app.config.BaseDialog;
import com.renlatro.jpaymobileapp.common.ui.CroutonStyle;
import com.renlatro.jpaymobileapp.limitedcitizen.MyProfileCustomerDetails;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;
import com.renlatro.jpaymobileapp.wstasks.GetUserProfileTask;
import com.renlatro.jpaymobileapp.wstasks.SetUserAccountDataTask;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The context passed in is cast to Activity, to FragmentActivity when the date picker opens, and
 * to OnButtonSelectedListener after a save, so the host must be all three.
 */
@SuppressLint("ValidFragment")
public class ProfileEditDialogFragment extends BaseDialog {
	// UI references...
	private TextView tvTitle;
	private EditText etFirstName;
	private EditText etLastName;
	private EditText etAddress;
	private EditText etCity;
	private EditText etZipCode;
	private EditText etPhoneNumber;
	private EditText etDOB;
	private Spinner spinnerStates;
	private Spinner spinnerCountries;
	private Button btnOK;
	private Button btnCancel;
	
	// Variables...
	public int mYear;
    /**
     * Set by updateDateOfBirthDisplay with the picker's values; this class does not read them
     * back.
     */
    public int mMonth;
    public int mDay;
	/**
	 * The date picked, as year-month-day for the web service. It stays empty until the picker is
	 * used, which tells callWSSetProfileData to keep the stored date.
	 */
	private String formatDOB = "";
	private ProgressDialog dialog = null;
	private ArrayAdapter<CharSequence> adapterCountry;
	private ArrayAdapter<CharSequence> adapterState;
	/**
	 * Maps each country's display text, which is what the spinner shows, to the code kept in
	 * selectedCountry. The linked map keeps the spinner in the order that Utils.LoadCountries
	 * returns.
	 */
	private LinkedHashMap<String, String> countryMap;
	/**
	 * Last error text from a task listener; displayFailure falls back to a generic message when it
	 * is null or empty.
	 */
	private String userValidationError = null;
	private String selectedState = "";
	/**
	 * Both hold codes rather than display text, and the country code decides which state list, if
	 * any, is shown.
	 */
	private String selectedCountry = "";
	private View view;
	private Activity activity;
	/**
	 * Self-reference so anonymous listeners can hand this dialog to the date picker and dismiss
	 * it.
	 */
	private ProfileEditDialogFragment profileEditDialogFragment;

	// Web service listeners...
	private SetUserAccountDataTask.OnSetUserResponseListener onSetUserResponseListener;
	private GetUserProfileTask.OnGetUserProfileResponseListener onGetUserProfileResponseListener;

	public ProfileEditDialogFragment(Context context) {
		super(context, R.style.DialogTheme);

		// Set the value as passed into the constructor by the parent
		this.activity = (Activity) context;
		this.profileEditDialogFragment = this;
		view = getLayoutInflater().inflate(R.layout.activity_add_profile,  
		        null);
		// initVariables must run before callWSGetProfileData, because it assigns the listener that
		// the load task receives; called earlier, the task would get null.
		initVariables();
		setListeners();
		callWSGetProfileData();
		setContentView(view);

		// Convert the 310dp dialog width to pixels...
		float scale = getContext().getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel; at density 2.625, 310 × 2.625 + 0.5 = 814.25, giving 814
		// px.
		int width = (int) (310.0F * scale + 0.5F);
		getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	    
	private void initVariables() {
		tvTitle = (TextView) view.findViewById(R.id.textViewAddProfile);
		tvTitle.setText("Edit Profile");
		etFirstName = (EditText) view.findViewById(R.id.editTextFirstName);
		etLastName = (EditText) view.findViewById(R.id.editTextLastName);
		etAddress = (EditText) view.findViewById(R.id.editTextAddress);		
		etCity = (EditText) view.findViewById(R.id.editTextCity);
		etZipCode = (EditText) view.findViewById(R.id.editTextZipCode);
		etDOB = (EditText) view.findViewById(R.id.editTextDOB);
		etPhoneNumber = (EditText) view.findViewById(R.id.editTextPhoneNumber);
		spinnerCountries = (Spinner) view.findViewById(R.id.spinnerCountry);
		spinnerStates = (Spinner) view.findViewById(R.id.spinnerState);
		btnCancel = (Button) view.findViewById(R.id.buttonCancel);
		btnOK = (Button) view.findViewById(R.id.buttonOK);

		adapterCountry = new ArrayAdapter<CharSequence>(view.getContext(), R.layout.spinner_text_dialog);
		adapterCountry.setDropDownViewResource(R.drawable.spinner_row);
		// Each key is a display text added as a spinner row, so row position matches map iteration
		// order.
		countryMap = Utils.LoadCountries();
		for (Map.Entry<String, String> entry : countryMap.entrySet()) { 
			adapterCountry.add(entry.getKey());
		}
		spinnerCountries.setAdapter(adapterCountry);
		
	    adapterState = new ArrayAdapter<CharSequence>(view.getContext(), R.layout.spinner_text_dialog);
	    adapterState.setDropDownViewResource(R.drawable.spinner_row);
	    // selectedCountry is still empty here, so this takes the hide branch and leaves the state
	    // spinner gone until a country is known.
	    setStateBasedOnCountry(selectedCountry); // Default to none.
		
		// Web service listeners...
		onGetUserProfileResponseListener = new GetUserProfileTask.OnGetUserProfileResponseListener() {
			@Override
			public void onSuccess() {
				// Runs after a successful load and fills the form from the shared profile.
				setProfileData();
			}

			@Override
			public void onFailure(String message) {
				userValidationError = message;
				displayFailure();
			}
		};
		
		onSetUserResponseListener = new SetUserAccountDataTask.OnSetUserResponseListener() {
			@Override
			public void onSuccess() {
				// Move to next screen...
				nextIntent();
			}

			@Override
			public void onFailure(String message, String validationError) {
				userValidationError = validationError;
				displayFailure();
			}
		};
	}
	
	/**
	 * Copies the shared profile into the form, converting the stored date and preselecting the
	 * country and state spinners.
	 */
	private void setProfileData() {
		etFirstName.setText(VariableContainer.myProfileCustomerDetails.firstName);        
		etLastName.setText(VariableContainer.myProfileCustomerDetails.lastName);        
		etDOB.setText("");
		if (VariableContainer.myProfileCustomerDetails.dateOfBirth != null &&
				VariableContainer.myProfileCustomerDetails.dateOfBirth.length() >= 10) {
			// Reorders the leading year-month-day part for display; a stored "1970-03-09T00:00:00"
			// shows as "03/09/1970 ", the same form that updateDateOfBirthDisplay writes.
			etDOB.setText(VariableContainer.myProfileCustomerDetails.dateOfBirth.substring(5, 7) + "/" + 
					VariableContainer.myProfileCustomerDetails.dateOfBirth.substring(8, 10) + "/" + 
					VariableContainer.myProfileCustomerDetails.dateOfBirth.substring(0, 4) + " "); 
		}
		etAddress.setText(VariableContainer.myProfileCustomerDetails.streetAddress);
		etCity.setText(VariableContainer.myProfileCustomerDetails.city);
		
		// Get countries/states...
		selectedCountry = VariableContainer.myProfileCustomerDetails.country;
		if (selectedCountry != null) {
			// Turns the stored code back into its display text so the spinner row can be found; a
			// null country leaves the spinner on its default row.
			String profileCountry = Utils.getKeyByValue(countryMap, selectedCountry);
			int selCountryPos = adapterCountry.getPosition(profileCountry);
			spinnerCountries.setSelection(selCountryPos, false);
		}
		// The state is assigned before the state list is rebuilt, so setStateBasedOnCountry can
		// preselect it.
		selectedState = VariableContainer.myProfileCustomerDetails.state;
		setStateBasedOnCountry(selectedCountry);
		
		etZipCode.setText(VariableContainer.myProfileCustomerDetails.zip);
		etPhoneNumber.setText(VariableContainer.myProfileCustomerDetails.phoneNum);
	}
	
	private void setListeners() {
		etDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("CommitTransaction")
            public void onClick(View v) {
                // The picker gets this dialog so that onDateSet can write the date back into the
                // form.
                DialogFragment newFragment = new DatePickerFragment(profileEditDialogFragment);
                newFragment.show(((FragmentActivity)activity).
                		getSupportFragmentManager().beginTransaction(), "DOB");
            }
        });
		
		spinnerCountries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, 
					View view, int position, long id) {
				String country = (String) parent.getSelectedItem();
				// The row text is mapped back to its code, and the state list is rebuilt for that
				// code.
				selectedCountry = countryMap.get(country);
				setStateBasedOnCountry(selectedCountry);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		spinnerStates.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Adapter rows were added in the same order as the rows of the state array, so the
				// spinner position indexes that array directly.
				int index = parent.getSelectedItemPosition(); 
				if (selectedCountry.equalsIgnoreCase("US")) {
					selectedState = Utils.states[index][1];
				}
				else if (selectedCountry.equalsIgnoreCase("CA")) {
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

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				cancel();
			}
		});

		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The checks run in order and stop at the first failure, so only one error shows
				// at a time.
				if (etFirstName.getText().toString() == null || etFirstName.getText().toString().length() < 1) {
					displayError("Enter a first name.");
					return;
				}
				if (etLastName.getText().toString() == null || etLastName.getText().toString().length() < 1) {
					displayError("Enter a last name.");
					return;
				}
				if (etAddress.getText().toString() == null || etAddress.getText().toString().length() < 1) {
					displayError("Enter a street address.");
					return;
				}
				if (etCity.getText().toString() == null || etCity.getText().toString().length() < 1) {
					displayError("Enter a city.");
					return;
				}
				// A state is required only for US and CA, the two countries that show a state
				// list.
				if (selectedCountry != null) {
					if ((selectedCountry.equalsIgnoreCase("US") || selectedCountry.equalsIgnoreCase("CA"))
							&& (selectedState == null || selectedState.length() < 1)) {
						displayError("Select a state.");
						return;
					}
					if (selectedCountry == null || selectedCountry.length() < 1) {
						displayError("Select a country.");
						return;
					}
				}
				if (etZipCode.getText().toString() == null || etZipCode.getText().toString().length() < 1) {
					displayError("Enter a zip code.");
					return;
				}
				// The picker writes "MM/DD/YYYY " into this field, which is 11 characters, so any
				// picked or loaded date passes this length check.
				if (etDOB.getText().toString() == null || etDOB.getText().toString().length() < 8) {
					displayError("Select a date of birth.");
					return;
				}
				// Ten characters is the minimum; a bare 10-digit number gets dashes added in
				// callWSSetProfileData.
				if (etPhoneNumber.getText().toString() == null || etPhoneNumber.getText().toString().length() < 10) {
					displayError("Enter a 10 digit phone number starting with the area code.");
					return;
				}
				callWSSetProfileData();
			}
		});
	}
	
	/* When Country is changed, this updates the State Spinner with a list of 
	 * states or provinces, or hides it for other countries.
	 */
	private void setStateBasedOnCountry(String selCountry) {
		// A fresh adapter is built on every call so rows from the previous country do not remain.
		adapterState = null;
		adapterState = new ArrayAdapter<CharSequence>(activity, R.layout.spinner_text_dialog);
		adapterState.setDropDownViewResource(R.drawable.spinner_row);
		int selStatePos;
		if (selCountry != null && selCountry.equalsIgnoreCase("US")) {
			for (int lcv = 0; lcv < Utils.states.length; lcv++) {
				// Row 0 is a label row, so in the spinner and the state array the real entries
				// start at index 1.
				if (lcv == 0) { // Label...
					adapterState.add(Utils.states[lcv][0]);
				}
				else { // Data...
					adapterState.add(Utils.states[lcv][1]);
				}
			}
			spinnerStates.setAdapter(adapterState);
			spinnerStates.setVisibility(View.VISIBLE);
			// Finds the array row for the current state code; the position matches the spinner row
			// because the adapter mirrors the array.
			selStatePos = Utils.indexOfState(Utils.states, selectedState);
			spinnerStates.setSelection(selStatePos, false);
		}
		else if (selCountry != null && selCountry.equalsIgnoreCase("CA")) {
			for (int lcv = 0; lcv < Utils.canadaStates.length; lcv++) {
				if (lcv == 0) { // Label...
					// Canada's label row reads "Prov" in place of the array's first entry, but
					// positions stay aligned with Utils.canadaStates.
					adapterState.add("Prov");
				}
				else { // Data...
					adapterState.add(Utils.canadaStates[lcv][1]);
				}
			}
			spinnerStates.setAdapter(adapterState);
			spinnerStates.setVisibility(View.VISIBLE);
			selStatePos = Utils.indexOfState(Utils.canadaStates, selectedState);
			spinnerStates.setSelection(selStatePos, false);
		}
		else { // Default to none...
			// Clears the state so a profile for any other country is saved with an empty state.
			selectedState = "";
			spinnerStates.setAdapter(adapterState);
			spinnerStates.setVisibility(View.GONE);
		}
	}

	// This is getting the profile data...
	private void callWSGetProfileData() {
    	// The progress dialog is handed to the task; this class never dismisses it.
    	dialog = ProgressDialog.show(activity, "", 
    			"Processing...", true);
		GetUserProfileTask getUserProfileTask = new GetUserProfileTask(onGetUserProfileResponseListener, "", dialog);
    	getUserProfileTask.execute();
	}

	// This is saving the edited profile data...
	private void callWSSetProfileData() {
    	dialog = ProgressDialog.show(activity, "", 
    			"Processing...", true);
		SetUserAccountDataTask setUserAccountDataTask = new SetUserAccountDataTask(onSetUserResponseListener, "", dialog);
		// The edits go onto a copy, so VariableContainer.myProfileCustomerDetails changes only when
		// the task reports success; the fields this form lacks are carried over.
		setUserAccountDataTask.myProfileCustomerDetails = new MyProfileCustomerDetails();
		setUserAccountDataTask.myProfileCustomerDetails.cellPhone = VariableContainer.myProfileCustomerDetails.cellPhone;
		setUserAccountDataTask.myProfileCustomerDetails.middleName = VariableContainer.myProfileCustomerDetails.middleName;
		setUserAccountDataTask.myProfileCustomerDetails.streetAddress2 = VariableContainer.myProfileCustomerDetails.streetAddress2;
		setUserAccountDataTask.myProfileCustomerDetails.firstName = etFirstName.getText().toString();
		setUserAccountDataTask.myProfileCustomerDetails.lastName = etLastName.getText().toString();
		// An empty formatDOB means the picker was not used, so the stored date is sent with only
		// its first 10 characters, "1970-03-09T00:00:00" becoming "1970-03-09".
		if (formatDOB.equals("") && VariableContainer.myProfileCustomerDetails.dateOfBirth != null) {
			setUserAccountDataTask.myProfileCustomerDetails.dateOfBirth = VariableContainer.myProfileCustomerDetails.dateOfBirth.substring(0, 10);
		}
		else {
			setUserAccountDataTask.myProfileCustomerDetails.dateOfBirth = formatDOB;
		}
		setUserAccountDataTask.myProfileCustomerDetails.streetAddress = etAddress.getText().toString();
		setUserAccountDataTask.myProfileCustomerDetails.city = etCity.getText().toString();
		setUserAccountDataTask.myProfileCustomerDetails.country = selectedCountry;
		setUserAccountDataTask.myProfileCustomerDetails.state = selectedState;
		setUserAccountDataTask.myProfileCustomerDetails.zip = etZipCode.getText().toString();
		// If no dashes, then add them in...
		if (etPhoneNumber.getText().toString().length() == 10) {
			setUserAccountDataTask.myProfileCustomerDetails.phoneNum = etPhoneNumber.getText().toString().substring(0, 3) + "-" +  
					etPhoneNumber.getText().toString().substring(3, 6) + "-" +   
					etPhoneNumber.getText().toString().substring(6, 10);   
		}
		else {
			setUserAccountDataTask.myProfileCustomerDetails.phoneNum = etPhoneNumber.getText().toString();
		}
		setUserAccountDataTask.execute();
	}
	
	/* This is fired up when a date is set on the DatePickerFragment 
	 * screen. It formats the date to be displayed and sent to the
	 * web service.
	 */
	private void updateDateOfBirthDisplay(int year, int month, int day) {
		mYear = year;
		mMonth = month;
		mDay = day;
		// DatePicker months are zero-based, hence month + 1; year 1990, month 0, day 5 gives
		// "1990-01-05" here and "01/05/1990 " on screen.
		formatDOB = year + "-" + String.format("%02d", (month + 1)) + "-" +
				String.format("%02d", day);  
		etDOB.setText(
				new StringBuilder()
					.append(String.format("%02d", (month + 1))).append("/")
					.append(String.format("%02d", (day))).append("/")
					.append(year).append(" "));
	}
	
	/* Notifies the calling Activity that the profile was saved and
	 * closes this dialog.
	 */
	private void nextIntent() {
		// Activities that open this dialog must implement the interface.
		((OnButtonSelectedListener) activity).onFinishEditDialog("");
		// Dismisses the outer dialog through the saved self-reference, since this runs inside a
		// task listener.
		profileEditDialogFragment.dismiss();
	}
	
	/*
	 * Shows the web service error in a Crouton. Tapping the Crouton
	 * hides it.
	 */
	private void displayFailure() {
	    // Both branches first cancel any shown Crouton, so at most one message is visible, and
	    // both attach it to the dialog's own view rather than the activity.
	    if (userValidationError != null && userValidationError.length() > 0) {
		    Crouton.cancelAllCroutons();
		    final Crouton crouton = Crouton.makeText(activity, userValidationError,
		        CroutonStyle.style, (ViewGroup) view);	    	
		    crouton.setOnClickListener(new View.OnClickListener(){
		      @Override
			  public void onClick(View arg0) {
		        Crouton.hide(crouton);
		      }
		               
		    });
		    crouton.show();
	    }
	    else {
		    Crouton.cancelAllCroutons();
		    final Crouton crouton = Crouton.makeText(activity, "Unable to add profile information.",
		        CroutonStyle.style, (ViewGroup) view);	    	
		    crouton.setOnClickListener(new View.OnClickListener(){
		      @Override
			  public void onClick(View arg0) {
		        Crouton.hide(crouton);
		      }
		               
		    });
		    crouton.show();
	    }
	}

	/**
	 * Used by the OK button's checks; it shows the message the same way displayFailure shows task
	 * errors.
	 */
	protected void displayError(String msg) {
		Crouton.cancelAllCroutons();
		final Crouton errorCrouton = Crouton.makeText(activity, msg,
				CroutonStyle.style, (ViewGroup) view);
		errorCrouton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Crouton.hide(errorCrouton);
			}
		});
		errorCrouton.show();
	}
	
	@SuppressLint("ValidFragment")
	public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

	    /**
	     * Null when the fragment manager re-creates the picker through the no-argument
	     * constructor, which onDateSet checks for.
	     */
	    private ProfileEditDialogFragment owner;
	    private int mYear;
	    private int mMonth;
	    private int mDay;

	    /**
	     * For the fragment manager, which re-creates the picker with its activity: the form it
	     * fills does not come back, so a re-created picker only closes.
	     */
	    public DatePickerFragment() {
	    }

	    DatePickerFragment(ProfileEditDialogFragment owner) {
	        this.owner = owner;
	    }

	    @Override
	    public Dialog onCreateDialog(Bundle savedInstanceState) {
	        // Use the current date as the default date in the picker
	        final Calendar c = Calendar.getInstance();
	        // These set the picker's mYear/mMonth/mDay to today; the picker always opens on today
	        // and treats it as the latest date allowed.
	        mYear = c.get(Calendar.YEAR);
	        mMonth = c.get(Calendar.MONTH);
	        mDay = c.get(Calendar.DAY_OF_MONTH);

	        // Dates after today are reset to today
	        return new DatePickerDialog(getActivity(), this, mYear, mMonth, mDay) {
	        	@Override
	        	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
	        	  // The three checks clamp by year, then by month within the current year, then by
	        	  // day within the current month; scrolling to the day after today snaps back to
	        	  // today.
	        	  if(year > mYear) {
	        	    view.updateDate(mYear,mMonth,mDay);
	        	  }
	        	  if(monthOfYear > mMonth && year == mYear) {
	        	    view.updateDate(mYear,mMonth,mDay);
	        	  }
	        	  if(dayOfMonth > mDay && year == mYear && monthOfYear == mMonth) {
	        	    view.updateDate(mYear,mMonth,mDay);
	        	  }
	        	}
	        };
	    }

	    @Override
	    public void onDateSet(DatePicker view, int year, int month, int day) {
	        // The month passed on is the picker's zero-based value; updateDateOfBirthDisplay adds
	        // one.
	        if (owner != null)
	            owner.updateDateOfBirthDisplay(year, month, day);
	    }
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reports the screen view to analytics each time the dialog starts, using the host
		// activity as the context.
		EasyTracker.getInstance().setContext(activity);
		EasyTracker.getTracker().sendView("Edit Profile");
	}
}
