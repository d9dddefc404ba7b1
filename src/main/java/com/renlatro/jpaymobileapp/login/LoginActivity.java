/*
 * Runs the login screen: it checks the email and password, remembers the login when asked, and
 * signs the user in through two background web-service calls in a row. The login button starts
 * GetLimitedCitizenAccountUsrPwdTask. If that succeeds, its onPostExecute starts AuthUserTask,
 * which opens the main screen and finishes this activity. Both tasks share the wsResponse,
 * loginResult and dialog fields and copy their parsed results into the static VariableContainer
 * and ResponseContainer. A second path chains the create-account, inmate search and inmate list
 * dialogs through listener callbacks and ends on the profile screen.
 */
package com.renlatro.jpaymobileapp.login;

import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.base.ActionbarActivity;
import com.renlatro.jpaymobileapp.exception.ConfigurationServiceException;
import com.renlatro.jpaymobileapp.limitedcitizen.AuthenticationResults;
import com.renlatro.jpaymobileapp.limitedcitizen.JPayCitizensService;
import com.renlatro.jpaymobileapp.limitedcitizen.LimitedCitizenAccount;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;
import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.RMSDepot;
import com.renlatro.jpaymobileapp.util.ResponseContainer;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class LoginActivity extends ActionbarActivity implements View.OnClickListener, 
		OnDialogChoiceListener, InmateSearchDialog.InmateSearchListener {

	/**
	 * Holds this activity as the context for dialogs, RMSDepot storage and the task callbacks,
	 * including inside anonymous listeners.
	 */
	public	Activity activity = this;
	public Button btnCancel = null;
	public Button btnLogin = null;
	public TextView tvNewAcct = null;
	public TextView tvLink = null;
	public EditText etEmail = null;
	public EditText etPassword = null;
	public CheckBox cbSaveUser = null;
	private ProgressDialog dialog = null;
	/**
	 * Set by each task's ParseOutput and read in its onPostExecute, so only one task should run at
	 * a time.
	 */
	private FunctionResult loginResult = null;
	
	/**
	 * Session values for the current login or new account; both tasks write them and the dialog
	 * callbacks read them.
	 */
	private WS_Enums.eSystemID inSystem;
	private String inUserEmail;
	private String inUserPassword;
	
	// dialogs
	CreateAccountDialog _createAccountDialog = null;
	/**
	 * Created once by onCreateAccountDialogChoice and then reused; searchInmates swaps in a new
	 * instance with this activity as its listener.
	 */
	InmateSearchDialog _inmateSearchDialog = null;
	InmateListDialog _inmateListDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// The EXIT extra marks a return after logout, so cached mailbox lists, the last card
		// transaction response and the shared session variables are cleared before the form is
		// built.
		boolean logout = getIntent().getBooleanExtra("EXIT",false);
		 if(logout){
			 ResponseContainer.emailListInbox = null;
			 ResponseContainer.emailListSentbox = null;
			 ResponseContainer.emailListInboxArchive = null;
			 ResponseContainer.emailListSentArchive = null;
			 ResponseContainer.postCreditCardTransactionResponse = null;
			 VariableContainer.reset();
		 }
		 initVariables();
		 setListeners();
	}
	
	private Vector<SoapObject> wsResponse = null;
	
	@Override
	public void onBackPressed() {
	    // Sends the whole task to the background instead of finishing, so Back never returns to a
	    // screen behind the login.
	    moveTaskToBack(true);
	}
	
	protected void initVariables() {
		Log.v(getClass().getName(), "initVariables()");
		
		btnCancel = (Button)findViewById(R.id.buttonCancel);
		btnLogin = (Button)findViewById(R.id.buttonLogin);
		tvNewAcct = (TextView)findViewById(R.id.textViewNewAcct);
		etEmail = (EditText)findViewById(R.id.editTextEmail);
		etPassword = (EditText)findViewById(R.id.editTextPassword);
		cbSaveUser = (CheckBox)findViewById(R.id.checkBoxSaveUser);
		tvLink = (TextView) findViewById(R.id.textViewLink);
		
		// underline the "Forgot Password?" text view
		SpannableString content = new SpannableString("Forgot Password?");
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		tvLink.setText(content);
		tvNewAcct = (TextView) findViewById(R.id.textViewNewAcct);
		
		// underline the "Create new account" text view 
		content = new SpannableString("Create new account");
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		tvNewAcct.setText(content);
		
		// check if remember user is enabled
		if(RMSDepot.loadBoolean(activity, "isSaveUserID", true)) {
		    // retrieve defaults from memory
		    etEmail.setText(RMSDepot.loadString(activity, "login", ""));
		    etPassword.setText(RMSDepot.loadString(activity, "password", ""));
		    cbSaveUser.setChecked(true);
		}
		
	}
	protected void displayLoginError(String msg) {
		if(msg.equalsIgnoreCase("")) {
		}
	}	
	
	protected void setListeners() {
		// The reset link only opens a dialog. Its negative button launches a browser view intent
		// and its positive button just closes the dialog.
		tvLink.setOnClickListener(new View.OnClickListener() {
			 @Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setPositiveButton("Cancel",new DialogInterface.OnClickListener() {
					   @Override
					  public void onClick(DialogInterface dialog, int id) {
					   }
					  });
				builder.setNegativeButton("Portal.example",new DialogInterface.OnClickListener() {
					   @Override
					  public void onClick(DialogInterface dialog, int id) {
					    Uri uri = Uri.parse("https://www.portal.example/");
					    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
					    startActivity(intent);
					   }
					  });

				  CharSequence message = "Please reset your\npassword at Portal.example";
				  builder.setMessage(message);

				  CharSequence title = "Reset Password";
				  builder.setTitle(title);

				  AlertDialog dialog = builder.create();                   
				  dialog.show();
			}	
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			 @Override
			public void onClick(View v) {
				 Intent intent = new Intent();
				 // Closes the login screen and returns RESULT_OK to the caller, even though no
				 // login took place.
				 LoginActivity.this.setResult(RESULT_OK, intent);
				 LoginActivity.this.finish();
			}	
		});		
		
		btnLogin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Rejects the input when either field is empty or the email fails
				// Utils.isValidEmail; no request is sent in that case.
				if(etEmail.getText().toString().length() == 0 || etPassword.getText().length() == 0 || !Utils.isValidEmail(etEmail.getText().toString())) {
					displayLoginError("");
				} else {
					// onclick of login.. save the value
					if(cbSaveUser.isChecked()) {
						RMSDepot.saveBoolean(activity, "isSaveUserID", true);
						RMSDepot.saveString(activity, "login", etEmail.getText().toString());
						RMSDepot.saveString(activity, "password", "");
					} else {
						RMSDepot.saveBoolean(activity, "isSaveUserID", false);
						RMSDepot.saveString(activity, "password", "");
					}
					
					GetLimitedCitizenAccountUsrPwdTask authUserTask = new GetLimitedCitizenAccountUsrPwdTask();	
					authUserTask.execute();
					// The progress dialog is assigned after execute(), but onPostExecute runs on
					// the UI thread only after this click handler returns. The dialog field is
					// therefore set before the task tries to dismiss it.
					dialog = ProgressDialog.show(v.getContext(), "", "Processing...", true);
				}
			}
		});
		
		tvNewAcct.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Starts the account dialog chain with empty values and the attempted flag off, so
				// a new CreateAccountDialog is built.
				LoginActivity.this.createAccountDialog("", "", false, false);
			}
		});
	}

	@Override
	public void onClick(View view) {
		// Shows a short toast and prints a message; none of the listeners set in setListeners
		// route to this method.
		Toast.makeText(view.getContext(), "onTouchEvent", Toast.LENGTH_SHORT).show();	
		System.out.println("onTouchEvent");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_login, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void createAccountDialog(String email, String password, boolean terms, boolean isAccountCreationAlreadyAttempted) {
		// When the flag is false, any open dialog is dismissed and a new one is shown with the
		// given values. When it is true, the current dialog is kept and only told that creation
		// was already tried, so _createAccountDialog must be non-null then.
		if(isAccountCreationAlreadyAttempted != true) {
			// dismiss existing dialog
			this.dismissCreateAccountDialog();
			
			// show new create account dialog
			_createAccountDialog = new CreateAccountDialog(activity, email, password, terms, null);
			_createAccountDialog.show();
		}
		else {
			_createAccountDialog.setIsAccountCreationAlreadyAttempted(isAccountCreationAlreadyAttempted);
		}

	}

	@Override
	public void onCreateAccountDialogChoice(boolean ok, String emailAddress, String password) {
		if(ok) {
			// set login session value
			inUserEmail = emailAddress;
			inUserPassword = password;
			
			// show heirarchy of other dialogs
			if(_inmateSearchDialog == null) {
				_inmateSearchDialog = new InmateSearchDialog(activity, inUserEmail, inUserPassword, _createAccountDialog);
			}
			
			_inmateSearchDialog.show();
		}
	}
	
	@Override
	public void onCancelled() {
	}

	@Override
	public void displayInmateList() {
		// show inmate list dialog box
		_inmateListDialog = new InmateListDialog(activity, inUserEmail, inUserPassword, _inmateSearchDialog);
		_inmateListDialog.show();
	}
	
	@Override
	public void onNewAccountAdded(String email, String password, Intent intent) {
		// dismiss all dialogs
		this.dismissAllDialogs();
		
		// open the profile screen
		Intent myIntent = new Intent(this, ProfileActivity.class);
		startActivity(myIntent);
	}
	
	@Override
	public void onNewAccountValidationFailed(String email, String password, boolean terms) {
		// Passing true keeps the open create-account dialog and the user's entries instead of
		// building a new one.
		this.createAccountDialog(email, password, terms, true);
	}
	

	public void dismissCreateAccountDialog() {
		// dismiss existing dialog
		if(_createAccountDialog != null) {
			_createAccountDialog.dismiss();
			_createAccountDialog = null;
		}
	}
	
	public void dismissAllDialogs() {
		// dismiss existing dialog
		if(_createAccountDialog != null) {
			// Each dialog is dismissed and its field cleared, so a later call finds nothing and
			// the next show builds fresh instances.
			_createAccountDialog.dismiss();
			_createAccountDialog = null;
		}
		
		if(_inmateSearchDialog != null) {
			_inmateSearchDialog.dismiss();
			_inmateSearchDialog = null;
		}
		
		if(_inmateListDialog != null) {
			_inmateListDialog.dismiss();
			_inmateListDialog = null;
		}
	}
	
	@Override
	public void searchInmates() {
		_inmateSearchDialog = new InmateSearchDialog(activity, inUserEmail, inUserPassword, this);
		_inmateSearchDialog.show();
	}
	
	
	/*************************************************************
	 * 							AuthUserTask()
	 *************************************************************/
	protected class AuthUserTask extends AsyncTask<String, String, String>
	{
		/**
		 * Each task instance owns its service and request object, and an AsyncTask runs only once,
		 * so every attempt needs a new task.
		 */
		JPayCitizensService citizensService = new JPayCitizensService();
		SoapRequest inLoginDetails = new SoapRequest();
		
		@Override
		protected String doInBackground(String... params) {
			// Reads the form again on the worker thread, so the credentials sent are the field
			// values at the moment the task runs.
			inUserEmail = etEmail.getText().toString();
			inUserPassword = etPassword.getText().toString();
			// The authentication call is always made with the WWW system ID.
			inSystem = WS_Enums.eSystemID.WWW;

			// wsResponse and loginResult are cleared first, so when no response comes back
			// ParseOutput has nothing to read and the login is reported as failed.
			wsResponse = null;
			loginResult = null;
			try {
				wsResponse = citizensService.AuthenticateUser(inLoginDetails, inUserEmail, inUserPassword, inSystem);
			} catch (ConfigurationServiceException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			System.out.println("onProgressUpdate...");
			System.out.println("Getting User...");
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) {

			// Dismissing can throw once the activity window is gone; the log text links this to
			// rotating the phone while the progress screen shows.
			if(dialog != null && dialog.isShowing()){
				try {
					dialog.dismiss();
					dialog = null;
				} catch (Exception e) {
					Log.d("IllegalArgumentException","exception caught when start login and see process screen then rotate the phone");
				}

			}
			ParseOutput(wsResponse);
			System.out.println("onPostExecute...");
			try {
				// loginResult is null when no response came back. The NullPointerException that
				// follows is caught below and reported as a network failure.
				if(loginResult.success) {
					Intent myIntent = new Intent(getBaseContext(), JPayMainActivity.class);
					Bundle bundle = new Bundle();
					bundle.putBoolean("bNewLogin", true);					
					myIntent.putExtras(bundle);
					// Flags the main screen as a fresh login through the bNewLogin extra, then
					// finishes this activity so it is gone from the back stack.
					startActivityForResult(myIntent, 0);
					activity.finish();
				} else {
					displayLoginError("");
				}
			} catch (Exception e) {
				Log.d("Exception","exception caught on start login - loginResult - null");
				// Any exception in the success check, most often a null loginResult, ends up here
				// and is reported as a network failure.
				displayLoginError("Error: Login failed cannot connect to network server. Check your network connection and try again.");
			}
			super.onPostExecute(result);
		}

		protected void ParseOutput(Vector<SoapObject> response) {
			if(response!=null){
				// The response is read by position: element 0 is the call's function result and
				// element 1 holds the authentication results.
				SoapObject result = response.get(0);
				loginResult = new FunctionResult(result);
				
				SoapObject outAuthenticationResults = response.get(1);
				int resultsCount = outAuthenticationResults.getPropertyCount();
				// Session fields are copied only when the results object has at least one
				// property. With a count of 0, loginResult is still set but VariableContainer
				// keeps its earlier values.
				if(resultsCount > 0){
					VariableContainer.authenticationResults = new AuthenticationResults(outAuthenticationResults);
					VariableContainer.customerEmail = inUserEmail;
					VariableContainer.customerDateOfBirth = VariableContainer.authenticationResults.dateOfBirth;
					VariableContainer.previousLoginDate =VariableContainer.authenticationResults.accountPreviousLoginDate;
					VariableContainer.userId = VariableContainer.authenticationResults.userId;
					VariableContainer.accountId = VariableContainer.authenticationResults.accountId;
				}
				System.out.println("check values...");
			}
		}
	}
	
	/*************************************************************
	 * 				GetLimitedCitizenAccountUsrPwdTask()
	 *************************************************************/
	protected class GetLimitedCitizenAccountUsrPwdTask extends AsyncTask<String, String, String>
	{
		/**
		 * Runs first in the login chain and fetches the limited citizen account for the entered
		 * email and password.
		 */
		JPayCitizensService citizensService = new JPayCitizensService();
		SoapRequest inLoginDetails = new SoapRequest();
		
		@Override
		protected String doInBackground(String... params) {
			inUserEmail = etEmail.getText().toString();
			inUserPassword = etPassword.getText().toString();
			inSystem = WS_Enums.eSystemID.WWW;

			try {
				// Any exception is printed and swallowed, so a failed call shows up only as
				// whatever wsResponse holds when onPostExecute reads it.
				wsResponse = citizensService.GetLimitedCitizenAccountUsrPwdResponse(inLoginDetails, inUserEmail, inUserPassword);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			System.out.println("onProgressUpdate...");
			System.out.println("Getting User...");
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) {

			if(dialog != null && dialog.isShowing()){
				try {
					dialog.dismiss();
					dialog = null;
				} catch (Exception e) {
					Log.d("IllegalArgumentException","exception caught when start login and see process screen then rotate the phone");
				}

			}
			ParseOutput(wsResponse);
			System.out.println("onPostExecute...");
			try {
				// A false result shows the login error right away, and AuthUserTask never starts.
				if(loginResult.success) {
					
					// This progress dialog is shown and AuthUserTask is started. AuthUserTask's
					// onPostExecute opens the main screen and finishes this activity.
					dialog = ProgressDialog.show(activity, "", "Processing...", true);
					
					AuthUserTask authUserTask = new AuthUserTask();	
					authUserTask.execute();
				} else {
					displayLoginError("");
				}
			} catch (Exception e) {
				Log.d("Exception","exception caught on start login - loginResult - null");
				displayLoginError("Error: Login failed cannot connect to network server. Check your network connection and try again.");
			}
			super.onPostExecute(result);
		}

		protected void ParseOutput(Vector<SoapObject> response) {
			if(response!=null) {
				SoapObject getLimitedCitizenAccountUsrPwdResult = response.get(0);
				loginResult = new FunctionResult(getLimitedCitizenAccountUsrPwdResult);
				// The account object at index 1 is read only when the function result reports
				// success.
				if(loginResult != null && loginResult.success){
					SoapObject outLimitedCitizenAccountSoapObj = response.get(1);
					// The account is stored only when the returned object exists and has at least
					// one property; its date of birth becomes the session's date of birth.
					if(outLimitedCitizenAccountSoapObj != null && outLimitedCitizenAccountSoapObj.getPropertyCount() > 0){
						ResponseContainer.outLimitedCitizenAccount = new LimitedCitizenAccount(outLimitedCitizenAccountSoapObj);
						VariableContainer.customerEmail = inUserEmail;
						VariableContainer.customerDateOfBirth = ResponseContainer.outLimitedCitizenAccount.dOB;
					}
				}
				System.out.println("check values...");
			}
		}
	}

}
