/*
 * Collects an email, a password and acceptance of the terms, checks them on the device, asks the
 * user to confirm the email, then creates a user on the citizens web service for the inmate held
 * in VariableContainer.currentInmate. The buttonNext listener set up in initVariables runs a chain
 * of checks that ends in callWS, which shows a progress dialog and starts GetUserTask. The task
 * fills wsResponse in the background; onPostExecute then dismisses the dialog and lets ParseOutput
 * copy the reply into newUserId, emailAlreadyExists, inmateIsBlocked and outUserError. nextIntent
 * reads those fields to show an error toast, or to store the login and open ProfileActivity.
 */
package com.renlatro.jpaymobileapp.login;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.JPayActivity;
import com.renlatro.jpaymobileapp.exception.ConfigurationServiceException;
import com.renlatro.jpaymobileapp.limitedcitizen.JPayCitizensService;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;
import com.renlatro.jpaymobileapp.soapobjects.FirstTimeUserDetails;
import com.renlatro.jpaymobileapp.soapobjects.InmateDetails;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.RMSDepot;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CreateAccountActivity extends JPayActivity {

	/**
	 * Progress dialog shown by callWS and dismissed in onPostExecute; it is null when none is
	 * showing.
	 */
	private ProgressDialog dialog = null;

	/**
	 * Written by the task's background thread and read on the UI thread in onPostExecute; null
	 * means no reply arrived.
	 */
	private Vector<SoapObject> wsResponse = null;

	/**
	 * Set from element 1 of the reply and stored into VariableContainer.userId on success; it
	 * stays -1 until a reply is parsed.
	 */
	private int newUserId = -1;
	private boolean emailAlreadyExists = false;
	private boolean inmateIsBlocked = false;
	private String outUserError = "";

	private EditText editTextEmail = null;
	private EditText editTextPassword = null;
	private EditText editTextConfirmPassword = null;

	private CheckBox checkBoxTerms = null;
	private TextView textViewTermsLink = null;

	private WebView webViewTerms = null;
	private ScrollView scrollView = null;

	private Button buttonCancel = null;
	private Button buttonNext = null;

	/**
	 * Checked together with the checkbox before submitting; initVariables sets it true, and the
	 * WebView touch listener also sets it true.
	 */
	private boolean termsAndConditionsAccepted = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(getClass().getName(), "onCreate()");

		super.initView(R.layout.activity_create_account,
				R.layout.titlebar_back_title);

		// Views are looked up with findViewById here, so this call comes after initView, which is
		// passed the layout.
		initVariables();

		super.showButtonTitleLeft();
		super.showImageViewTitle();
		super.setBottomBorderColor(getResources().getColor(R.color.white));

		// buttonTitleLeft comes from JPayActivity, and the title-bar button acts like the system
		// back key.
		buttonTitleLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initVariables() {
		Log.v(getClass().getName(), "initVariables()");
		super.initVariables();

		editTextEmail = (EditText) findViewById(R.id.editTextEmail);
		editTextPassword = (EditText) findViewById(R.id.editTextPassword);
		editTextConfirmPassword = (EditText) findViewById(R.id.editTextConfirmPassword);

		checkBoxTerms = (CheckBox) findViewById(R.id.checkBoxTerms);
		textViewTermsLink = (TextView) findViewById(R.id.textViewLink);

		scrollView = (ScrollView) findViewById(R.id.scroller);
		webViewTerms = (WebView) findViewById(R.id.webViewTerms);

		buttonCancel = (Button) findViewById(R.id.buttonCancel);
		buttonNext = (Button) findViewById(R.id.buttonNext);

		termsAndConditionsAccepted = true;
		// The terms panel stays hidden until the underlined link is tapped.
		scrollView.setVisibility(View.GONE);

		SpannableString content = new SpannableString(getResources().getString(
				R.string.termsConditions));
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		textViewTermsLink.setText(content);

		textViewTermsLink.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.v(getClass().getName(), "textViewTermsLink.setOnClickListener()");
				// Loads the terms page bundled in the app's assets, then reveals the panel that
				// holds it.
				webViewTerms.loadUrl("file:///android_asset/termsandconditions.html");
				scrollView.setVisibility(View.VISIBLE);
			}
		});

		buttonCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.v(getClass().getName(), "buttonCancel.setOnClickListener()");
				AlertDialog.Builder builder = new AlertDialog.Builder(v
						.getContext());
				// "Yes" is placed on the negative button and closes the screen; "No" only lets the
				// dialog dismiss itself.
				builder.setMessage(
						"Are you sure you want to cancel creating an account?")
						.setCancelable(false)
						.setNegativeButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										finish();
									}
								})
						.setPositiveButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {

									}
								});
				AlertDialog alert = builder.create();
				alert.show();

			}
		});

		buttonNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				Log.v(getClass().getName(), "buttonNext.setOnClickListener()");
				// Checks run in order and stop at the first failure, each with its own toast:
				// email of at least 3 characters that Utils accepts, password of 6 to 16
				// characters, confirmation of 6 to 16, equal passwords, then terms. For example,
				// "abc12" fails at the password length check.
				if (editTextEmail.getText().toString() == null
						|| editTextEmail.getText().toString().length() < 3
						|| !Utils.isValidEmail(editTextEmail.getText()
								.toString())) {
					Toast.makeText(v.getContext(), "Please enter an email address." , Toast.LENGTH_SHORT).show();
				} else {
					if (editTextPassword.getText().toString() == null
							|| editTextPassword.getText().toString()
									.length() < 6 || editTextPassword.getText().toString().length() > 16) {
						Toast.makeText(v.getContext(), "Please enter 6-16 characters long", Toast.LENGTH_SHORT).show();
					} else {
						if (editTextConfirmPassword.getText().toString() == null
								|| editTextConfirmPassword.getText()
										.toString().length() < 6 || editTextConfirmPassword.getText().toString().length() > 16) {
							Toast.makeText(v.getContext(), "Please enter a confirmation password.", Toast.LENGTH_SHORT).show();
						} else {
							if (!editTextPassword.getText().toString()
									.equals(editTextConfirmPassword.getText()
											.toString())) {
								Toast.makeText(v.getContext(), "The passwords do not match.", Toast.LENGTH_SHORT).show();
							} else {
								if (!checkBoxTerms.isChecked() || termsAndConditionsAccepted == false) {
									Toast.makeText(v.getContext(), "Please read and accept the terms and conditions of use.", Toast.LENGTH_SHORT).show();
								} else {
									AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
									// The user must confirm the typed email; "Yes" calls callWS
									// and "No" leaves the form unchanged.
									builder.setMessage("Is your email correct?\n" + editTextEmail.getText().toString())
									       .setCancelable(false)
									       .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
									           public void onClick(DialogInterface dialog, int id) {
									        	   callWS(v);
									           }
									       })
									       .setPositiveButton("No", new DialogInterface.OnClickListener() {
									           public void onClick(DialogInterface dialog, int id) {
									                
									           }
									       });
									AlertDialog alert = builder.create();
									alert.show();

								}
							}
						}
					}
				}
			}
		});

		webViewTerms.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Scrolling near the end of the terms counts as having read them
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					// getContentHeight is in CSS pixels, so it is scaled by density to compare
					// with scroll pixels. With density 2, content height 1000 (2000 px) and a view
					// 400 px high, the test passes once scrollY exceeds 1200.
					if (webViewTerms.getScrollY() + (webViewTerms.getHeight() * 2) > (webViewTerms.getContentHeight() * getResources().getDisplayMetrics().density)) {
						termsAndConditionsAccepted = true;						
					}
				}
				// Returning false lets the WebView still handle the touch and scroll.
				return false;
			}
		});

		webViewTerms.setHorizontalScrollBarEnabled(false);
		webViewTerms.getSettings().setJavaScriptEnabled(true);
		webViewTerms.getSettings().setUserAgentString("AndroidWebView");
		// Passing true also clears the disk cache, so the asset page is read again when next
		// loaded.
		webViewTerms.clearCache(true);
	}

	private void callWS(View v) {
		Log.v(getClass().getName(), "callWS()");
		// The indeterminate progress dialog covers the form until onPostExecute dismisses it.
		dialog = ProgressDialog
				.show(CreateAccountActivity.this, "", "Processing...", true);
		GetUserTask createNewUserTask = new GetUserTask();
		createNewUserTask.execute();		
	}

	/**
	 * Field initializers run when callWS constructs the task on the UI thread. inFacilityID parses
	 * "iFacility" from the current inmate, so construction throws NumberFormatException if that
	 * value is not an integer.
	 */
	public class GetUserTask extends AsyncTask<String, String, String> {
		JPayCitizensService citizensService = new JPayCitizensService();

		SoapRequest inLoginDetails = new SoapRequest();
		int inUserID = 0;
		int inFacilityID = Integer.parseInt(VariableContainer.currentInmate
				.getProperty("iFacility").toString());
		FirstTimeUserDetails userDetails = new FirstTimeUserDetails();

		@Override
		protected String doInBackground(String... params) {
			Log.v(getClass().getName(), "doInBackground()");

			userDetails.userEmail = editTextEmail.getText().toString();
			userDetails.userPassword = editTextPassword.getText()
					.toString();
			userDetails.userSecurityQuestionType = WS_Enums.eScurityQuestions.None;

			// Inmate ID and names are copied from the current inmate's SOAP properties into the
			// request.
			userDetails.inmate = new InmateDetails();
			userDetails.inmate.inmateId = VariableContainer.currentInmate
					.getProperty("sInmateID").toString();
			userDetails.inmate.inmateFN = VariableContainer.currentInmate
					.getProperty("sFirstName").toString();
			userDetails.inmate.inmateLN = VariableContainer.currentInmate
					.getProperty("sLastName").toString();

			String firstName = userDetails.inmate.inmateFN;
			// The text "anyType{}" is how ksoap2 renders an empty element; it and an empty first
			// name are sent as "N/A". The last name gets no such substitution.
			if (firstName == null || firstName.equalsIgnoreCase("anyType{}")
					|| firstName.equalsIgnoreCase("")) {
				firstName = "N/A";
				userDetails.inmate.inmateFN = firstName;
			}
			// Returns "error" only for ConfigurationServiceException and null otherwise; any other
			// exception is not caught here.
			try {
				wsResponse = citizensService.MobileCreateNewUser(inLoginDetails,
						inFacilityID, userDetails);			
			} catch (ConfigurationServiceException e) {
				e.printStackTrace();
				return "error";
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			Log.v(getClass().getName(), "onProgressUpdate()");
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) {
			Log.v(getClass().getName(), "onPostExecute()");
			// dismiss can throw when the activity's window is gone, for example after a rotation,
			// so the failure is only logged.
			if (dialog != null && dialog.isShowing()) {
				try {
					dialog.dismiss();
					dialog = null;
				} catch (Exception e) {
					Log.d("IllegalArgumentException", "exception caught when start login and see process screen then rotate the phone");
				}
			}

			// A non-null result or a missing reply ends with a generic toast and no parsing.
			if (result != null || wsResponse == null) {
				Toast.makeText(CreateAccountActivity.this, "Unable to complete the request.", Toast.LENGTH_SHORT).show();
				return;
			}
			// ParseOutput has to run first because nextIntent reads the fields it sets.
			ParseOutput(wsResponse);
			super.onPostExecute(result);
			nextIntent(emailAlreadyExists, inmateIsBlocked, outUserError);
		}

		/**
		 * Reads the reply by position: element 0 is skipped, 1 is the new user id, 2 the
		 * email-exists flag, 3 the blocked flag and 4 the error text when it is a primitive. Later
		 * elements are ignored. The flags are reset first so a previous reply cannot carry over;
		 * with only 3 elements, inmateIsBlocked stays false.
		 */
		protected void ParseOutput(Vector<SoapObject> response) {
			Log.v(getClass().getName(), "ParseOutput()");
			inmateIsBlocked = false;
			emailAlreadyExists = false;
			outUserError = "";

			if (response != null && response.size() >= 1) {
				for (int i = 1; i < response.size(); i++) {

					switch (i) {
					case 1: {
						// The double cast through Object is needed because the vector is typed for
						// SoapObject while these elements are SoapPrimitive.
						SoapPrimitive value = (SoapPrimitive) (Object) response.get(i);
						String val = value.toString();
						// Integer.parseInt throws if the reply is not numeric;
						// Boolean.parseBoolean below yields true only for "true", ignoring case.
						newUserId = Integer.parseInt(val);
						break;
					}
					case 2: {
						SoapPrimitive value = (SoapPrimitive) (Object) response.get(i);
						String val = value.toString();
						emailAlreadyExists = Boolean.parseBoolean(val);
						break;
					}
					case 3: {
						SoapPrimitive value = (SoapPrimitive) (Object) response.get(i);
						String val = value.toString();
						inmateIsBlocked = Boolean.parseBoolean(val);
						break;
					}
					case 4: {
						Object value = response.get(i);
						if (value instanceof SoapPrimitive)
							outUserError = value.toString();
					}
					}
				}
			}
		}
	}

	/**
	 * Priority is server error text, then email in use, then blocked inmate; only when none apply
	 * does the account count as created.
	 */
	private void nextIntent(boolean argEmailAlreadyExists, boolean argInmateIsBlocked, String argOutUserError) {
		Log.v(getClass().getName(), "nextIntent()");
		if (argOutUserError.length() > 0)
			Toast.makeText(this, "Unable to complete the request.\n" + argOutUserError, Toast.LENGTH_SHORT).show();
		else {
			if (argEmailAlreadyExists) {
				Toast.makeText(this, "The email " + editTextEmail.getText().toString() + " is already in use. Please enter a different email address.", Toast.LENGTH_SHORT).show();
			} else {
				if (argInmateIsBlocked) {
					Toast.makeText(this, "The selected inmate is blocked.", Toast.LENGTH_SHORT).show();
				} else {
					VariableContainer.username = editTextEmail.getText().toString();
					VariableContainer.password = editTextPassword.getText().toString();

					VariableContainer.userId = newUserId;

					RMSDepot.saveBoolean(this, "isSaveUserID", true);
					RMSDepot.saveString(this, "login", editTextEmail.getText().toString());
					// The login email is remembered for later, while the stored password is set to
					// an empty string.
					RMSDepot.saveString(this, "password", "");

					Intent myIntent = new Intent(CreateAccountActivity.this, ProfileActivity.class);
					startActivityForResult(myIntent, 0);
					// finish removes this screen, so pressing back from ProfileActivity does not
					// return to it.
					finish();
				}
			}
		}
	}
}
