/*
 * Collects a first name, middle initial, last name, date of birth and phone number and sends them
 * to a web service as the profile for VariableContainer.userId. The submit button checks the
 * fields, then callWS starts SetUserAccountDataTask. That task builds a MyProfileCustomerDetails
 * from the text fields in the background and keeps the SOAP reply in wsResponse. On completion the
 * task closes the progress dialog, and ParseOutput either moves on to the login screen or shows an
 * error toast. The date field opens DatePickerFragment, which shares mYear, mMonth and mDay with
 * the activity, and a confirmed cancel also leads to the login screen.
 */
package com.renlatro.jpaymobileapp.login;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.JPayActivity;
import com.renlatro.jpaymobileapp.exception.ConfigurationServiceException;
import com.renlatro.jpaymobileapp.limitedcitizen.JPayCitizensService;
import com.renlatro.jpaymobileapp.limitedcitizen.MyProfileCustomerDetails;
import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.util.Calendar;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class ProfileActivity extends JPayActivity{

	private EditText editTextFirstName = null;
	private EditText editTextMiddleInitial = null;
	private EditText editTextLastName = null;
	private EditText editTextDateOfBirth = null;
	private EditText editTextPhone = null;

	private Button buttonCancel = null;
	private Button buttonSubmit = null;
	
	/**
	 * Shown while the save task runs; onPostExecute sets it back to null once it has been
	 * dismissed.
	 */
	private ProgressDialog dialog = null;

	private FunctionResult functionResult = null;
	/**
	 * Written in doInBackground and read in onPostExecute; ParseOutput treats null or an empty
	 * vector as a failure.
	 */
	private Vector<SoapObject> wsResponse = null;
	/**
	 * Server error text for the last failed save; displayFailure falls back to a generic message
	 * when this is null or empty.
	 */
	private String userValidationError = null;
	
	/**
	 * Public so the static DatePickerFragment can reach them through its activity. Building the
	 * picker sets them to today as the latest allowed date, and onDateSet later overwrites them
	 * with the chosen date.
	 */
	public int mYear;
	public int mMonth;
	public int mDay;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Log.v(getClass().getName(), "onCreate()");

		super.initView(
				R.layout.activity_profile,
				R.layout.titlebar_back_title
				);

		initVariables();
		initDateOfBirthSection();
		super.showButtonTitleLeft();
		super.showImageViewTitle();

		super.setBottomBorderColor(getResources().getColor(R.color.white));
	}

	@Override
	protected void initVariables() 
	{
		Log.v(getClass().getName(), "initVariables()");
		super.initVariables();

		editTextFirstName = (EditText) findViewById(R.id.editTextFirstName);
		editTextMiddleInitial = (EditText) findViewById(R.id.editTextMiddleInitial);
		editTextLastName = (EditText) findViewById(R.id.editTextLastName);
		editTextDateOfBirth = (EditText) findViewById(R.id.editTextDateOfBirth);
		editTextPhone = (EditText) findViewById(R.id.editTextPhone);

		buttonCancel = (Button) findViewById(R.id.buttonCancel);

		buttonSubmit = (Button) findViewById(R.id.buttonSubmit);

		buttonCancel.setOnClickListener
		(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Log.v(getClass().getName(), "onClick() -> Cancel");
						AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
						// Back cannot dismiss this dialog. "Yes" is wired to the negative button
						// and leaves through nextIntent, while "No" only closes the dialog.
						builder
						.setMessage("Are you sure you want to cancel creating an account?")
						.setCancelable(false)
						.setNegativeButton
						(
								"Yes",
								new DialogInterface.OnClickListener() 
								{
									@Override
									public void onClick(DialogInterface dialog, int id) 
									{
										nextIntent();
									}
								}
								)
								.setPositiveButton
								(
										"No",
										new DialogInterface.OnClickListener()
										{
											@Override
											public void onClick(DialogInterface dialog, int id)
											{
											}
										}
										);
						AlertDialog alert = builder.create();
						alert.show();
					}
				}
				);

		buttonSubmit.setOnClickListener
		(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Log.v(getClass().getName(), "buttonNext.setOnClickListener()");
						// Fields are checked in screen order, and only the first one that fails
						// gets a toast; the middle initial is optional. The date needs at least 8
						// characters, and the phone must be exactly 10.
						if (editTextFirstName.getText().toString() != null && editTextFirstName.getText().toString().length() >= 1)
						{
							if (editTextLastName.getText().toString() != null && editTextLastName.getText().toString().length() >= 1)
							{
								if (editTextDateOfBirth.getText().toString() != null && editTextDateOfBirth.getText().toString().length() >= 8)
								{
									if(editTextPhone.getText().toString() != null && editTextPhone.getText().toString().length() == 10)
									{
										callWS();
									}
									else
									{
										Toast.makeText(v.getContext(), "Please enter a 10 digit phone number starting with the area code.", Toast.LENGTH_SHORT).show();
									}								
								}
								else
								{
									Toast.makeText(v.getContext(), "Please select the date of birth.", Toast.LENGTH_SHORT).show();
								}
							}
							else
							{
								Toast.makeText(v.getContext(), "Please enter a last name.", Toast.LENGTH_SHORT).show();
							}
						}
						else
						{
							Toast.makeText(v.getContext(), "Please enter a first name.", Toast.LENGTH_SHORT).show();
						}
					}
				}
				);
	}

	/**
	 * Static nested fragment: it writes the activity's mYear, mMonth and mDay and calls
	 * updateDateOfBirthDisplay through the hosting ProfileActivity.
	 */
	@SuppressLint("ValidFragment")
	public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener 
	{

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) 
		{
			// Use the current date as the default date in the picker
			final Calendar c = Calendar.getInstance();
			// Overwritten with the current date every time the dialog is built, so these values
			// act as the upper bound until onDateSet replaces them.
			final ProfileActivity profileActivity = (ProfileActivity) getActivity();
			profileActivity.mYear = c.get(Calendar.YEAR);
			profileActivity.mMonth = c.get(Calendar.MONTH);
			profileActivity.mDay = c.get(Calendar.DAY_OF_MONTH);

			// Create a new instance of DatePickerDialog and return it
			@SuppressWarnings("deprecation")
			DatePickerDialog result = new DatePickerDialog(getActivity(), this, profileActivity.mYear, profileActivity.mMonth, profileActivity.mDay)
			{
				@Override
				public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
				{
					// A date after today is snapped back to today. This covers a later year, a
					// later month in the current year, or a later day in the current month and
					// year; earlier dates pass unchanged.
					if(year > profileActivity.mYear)
					{
						view.updateDate(profileActivity.mYear,profileActivity.mMonth,profileActivity.mDay);
					}

					if(monthOfYear > profileActivity.mMonth && year == profileActivity.mYear)
					{
						view.updateDate(profileActivity.mYear,profileActivity.mMonth,profileActivity.mDay);
					}

					if(dayOfMonth > profileActivity.mDay && year == profileActivity.mYear && monthOfYear == profileActivity.mMonth)
					{
						view.updateDate(profileActivity.mYear,profileActivity.mMonth,profileActivity.mDay);
					}
				}
			};

			return result;
		}

		/**
		 * Runs when the user confirms a date. The month is zero-based and is passed on unchanged
		 * for updateDateOfBirthDisplay to format.
		 */
		@Override
		public void onDateSet(DatePicker view, int year, int month, int day)
		{
			((ProfileActivity) getActivity()).updateDateOfBirthDisplay(year, month, day);
		}
	}

	private void initDateOfBirthSection() 
	{
		// Capture our button from layout
		editTextDateOfBirth = (EditText) findViewById(R.id.editTextDateOfBirth);

		// Add an onClickListener to the editText
		editTextDateOfBirth.setOnClickListener
		(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// A new fragment is made for each click; the tag only names it in the
						// fragment manager.
						DialogFragment newFragment = new DatePickerFragment();
						newFragment.show(getSupportFragmentManager(), "Date of Birth");
					}
				}
				);
	}

	private void updateDateOfBirthDisplay(int year, int month, int day) 
	{
		mYear = year;
		mMonth = month;
		mDay = day;
		// The zero-based month is shifted by one and both month and day are padded to two digits.
		// Month 0 and day 5 give YYYY-01-05, followed by a trailing space.
		editTextDateOfBirth.setText(new StringBuilder()
		.append(year).append("-")
		.append(String.format("%02d",(month + 1))).append("-")
		.append(String.format("%02d",day)).append(" ")
		);
	}

	private void callWS()
	{
		SetUserAccountDataTask setUserAccountDataTask = new SetUserAccountDataTask();
		// No parameters are passed; doInBackground reads the text fields directly.
		setUserAccountDataTask.execute(new String[] {});
		// onPostExecute dismisses this dialog if it is still showing.
		dialog = ProgressDialog.show(ProfileActivity.this, "", "Processing...", true);
	}

	/**
	 * Go to next intent (Login Screen)
	 */
	private void nextIntent()
	{
			Intent myIntent = new Intent(ProfileActivity.this, LoginActivity.class);
			// Calling finish right after starting LoginActivity removes this screen from the back
			// stack. This runs after a confirmed cancel and after a successful save.
			startActivityForResult(myIntent, 0);
			finish();



	}

	private void displayFailure()
	{
		if(userValidationError != null && userValidationError.length() > 0)
		{
			Toast.makeText(getBaseContext(), userValidationError, Toast.LENGTH_SHORT).show();
		}
		else
		{
			Toast.makeText(getBaseContext(), "Unable to add profile information.", Toast.LENGTH_SHORT).show();
		}
	}

	public class SetUserAccountDataTask extends AsyncTask<String, String, String>
	{
		/**
		 * Each task instance builds its own service, request and details objects, and since an
		 * AsyncTask runs only once, every submit creates a new task.
		 */
		JPayCitizensService citizensService = new JPayCitizensService();
		SoapRequest inLoginDetails = new SoapRequest();
		MyProfileCustomerDetails myProfileCustomerDetails = new MyProfileCustomerDetails();

		@Override
		protected String doInBackground(String... params) 
		{
			Log.v(getClass().getName(), "doInBackground()");

			myProfileCustomerDetails.firstName  = editTextFirstName.getText().toString();
			myProfileCustomerDetails.middleName = editTextMiddleInitial.getText().toString();
			myProfileCustomerDetails.lastName = editTextLastName.getText().toString();
			myProfileCustomerDetails.dateOfBirth = editTextDateOfBirth.getText().toString();
			// Ten characters are split 3-3-4 with dashes, so 0123456789 becomes 012-345-6789; any
			// other length is sent as typed.
			if(editTextPhone.getText().toString().length() == 10)
			{
				myProfileCustomerDetails.phoneNum = editTextPhone.getText().toString().substring(0,3) + "-" +
						editTextPhone.getText().toString().substring(3,6) + "-" +
						editTextPhone.getText().toString().substring(6,10);
			}
			else
			{
				myProfileCustomerDetails.phoneNum = editTextPhone.getText().toString();
			}
			

			try 
			{
				// On ConfigurationServiceException only the stack trace is printed and wsResponse
				// is not assigned here. The task always returns null because its result travels
				// through wsResponse instead.
				wsResponse = citizensService.MobileSetUserAccountData(inLoginDetails, VariableContainer.userId, myProfileCustomerDetails, Utils.getHeader());
			} 
			catch (ConfigurationServiceException e) 
			{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) 
		{
			Log.v(getClass().getName(), "onProgressUpdate()");
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result)
		{
			Log.v(getClass().getName(), "onPostExecute()");
			// Dismissing can throw once the window is gone, for example after a rotation. The
			// exception is logged and parsing still runs.
			if(dialog != null)
			{
				if(dialog.isShowing())
				{
					try
					{
						dialog.dismiss();
						dialog = null;
					}
					catch(Exception e)
					{
						Log.d("IllegalArgumentException", "exception caught when start login and see process screen then rotate the phone");
					}
				}
			}
			
			ParseOutput(wsResponse);
			super.onPostExecute(result);
		}

		protected void ParseOutput(Vector<SoapObject> response)
		{
			Log.v(getClass().getName(), "ParseOutput()");

			// Reset the error message shown if saving the profile fails
			userValidationError = "";
			// Cleared so that a failed parse leaves no result from a previous attempt.
			functionResult = null;
			if(response == null)
			{
				displayFailure();
			}
			else if(response.size() < 1)
			{
				displayFailure();
			}
			else
			{
				// Only the first SoapObject in the reply is read; FunctionResult supplies its
				// success flag and error message.
				SoapObject result = response.get(0);
				functionResult = new FunctionResult(result);
				// On failure a non-empty server message replaces the empty default so
				// displayFailure shows it; on success the user goes to the login screen.
				if(functionResult.success == false)
				{
					if(functionResult.errorMessage != null && functionResult.errorMessage.length() > 0)
					{
						userValidationError = functionResult.errorMessage;
					}
					displayFailure();
				}
				else
				{
					nextIntent();
				}
			}
		}
	}
}
