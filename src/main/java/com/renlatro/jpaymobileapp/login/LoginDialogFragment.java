/*
 * Shows a login dialog that checks the email and password input, optionally remembers the email,
 * and authenticates through a SOAP call on a background task. A login click validates the input,
 * then callWS shows a progress dialog and starts GetLimitedCitizenAccountUsrPwdTask. Its
 * onPostExecute closes the progress dialog and parses the response into static state in
 * VariableContainer and ResponseContainer. It then shows an error crouton or, on success, fetches
 * badge counts, stores the auth code and opens the next screen unless profile, inmate or date of
 * birth data is missing. The hosting activity is cast to OnDialogChoiceListener and
 * OnButtonSelectedListener, so it must implement the ones its paths reach.
 */
package com.renlatro.jpaymobileapp.login;

import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brisk.jpay.R;
import com.google.analytics.tracking.android.EasyTracker;
import app.config.BaseDialog;
import com.renlatro.jpaymobileapp.common.ui.CroutonStyle;
import com.renlatro.jpaymobileapp.limitedcitizen.AuthenticationResults;
import com.renlatro.jpaymobileapp.limitedcitizen.JPayCitizensService;
import com.renlatro.jpaymobileapp.limitedcitizen.LimitedCitizenAccount;
import com.renlatro.jpaymobileapp.limitedcitizen.LimitedOffender;
import com.renlatro.jpaymobileapp.pushnotifications.RegisterDevice;
import com.renlatro.jpaymobileapp.pushnotifications.wstasks.GetPushNotificationCountsTask;
import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.RMSDepot;
import com.renlatro.jpaymobileapp.util.ResponseContainer;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;
import android.net.Uri;
import com.renlatro.jpaymobileapp.velmetor.VelmetorActivity;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.Arrays;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

/**
 * The constructor takes a Context that is cast to Activity, so it must be given an Activity or
 * construction throws ClassCastException.
 */
@SuppressLint("ValidFragment") 
public class LoginDialogFragment extends BaseDialog {
	private EditText etEmail;
	private EditText etPassword;
	private Button btnCancel;
	private Button btnLogin;
	private TextView tvForgotUserPw;
	private TextView tvCreateAcct;
	public CheckBox cbSaveUser=null;
	private ProgressDialog dialog=null;
	/**
	 * Assigned only in ParseOutput; it stays null when the response is null, too short or marks
	 * the account as blocked.
	 */
	private FunctionResult loginResult=null;
	/**
	 * Written by the background thread and read in onPostExecute. Element 0 holds the function
	 * result and element 1 holds the account data or the blocked flag.
	 */
	private Vector<SoapObject> wsResponse=null;
	private String inUserEmail;
	private String inUserPassword;
	/**
	 * Set during parsing and read in the catch branch of onPostExecute, where it picks the error
	 * message.
	 */
	private boolean blockedAcct=false;
	/**
	 * When set, the intent is started after a fully successful login. A VideoActivity extra can
	 * make it be replaced first.
	 */
	private Intent nextScreen=null;
	/**
	 * These three flags stop the next screen from opening because a listener has already been told
	 * which data is missing.
	 */
	private boolean missingInmate=false;
	private boolean missingProfile=false;
	private boolean missingDOB=false;
	private View view;
	/**
	 * Lets the anonymous click listeners dismiss this dialog.
	 */
	private LoginDialogFragment loginDialogFragment;
	private Activity activity;
	
	@Override
	public void onStart()
	{
		super.onStart();
		//Store Google Analytics Here
		EasyTracker.getInstance().setContext(activity);
		EasyTracker.getTracker().sendView("Login");
	}
	
	/**
	 * The content is built before the window is sized, and initVariables must run before
	 * setListeners because the listeners use the views it looks up.
	 */
	public LoginDialogFragment(Context context, String title, Intent returnIntent) {
        super(context, R.style.DialogTheme);
        this.activity = (Activity) context;
        loginDialogFragment = this;

        if (returnIntent != null) {
        	// The return intent is also stored globally, so other screens can read it after this
        	// dialog is gone.
        	VariableContainer.nextScreen = returnIntent;
        	nextScreen = returnIntent;
        }

        view = getLayoutInflater().inflate(R.layout.activity_login, null);

        initVariables();
        setListeners();

        setContentView(view);
        
        // Converts 310 dp to pixels with rounding. Density 2.0 gives 310*2+0.5=620.5, which
        // truncates to 620 px. Density 1.5 gives 465.5, which becomes 465 px.
        float scale = getContext().getResources().getDisplayMetrics().density;
        int dpAsPixels = (int) (310*scale + 0.5f);
        getWindow().setLayout(dpAsPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
	
	private void initVariables(){
		
		// Clears the flags left by an earlier attempt. missingDOB is not reset here.
		missingInmate = false;
		missingProfile = false;
		blockedAcct = false;
		etEmail = (EditText) view.findViewById(R.id.editTextEmail);
		// Turning off long click blocks the text selection menu, so text cannot be copied or
		// pasted into the fields.
		etEmail.setLongClickable(false);
		etPassword = (EditText) view.findViewById(R.id.editTextPassword);
		etPassword.setTypeface(Typeface.DEFAULT);
		etPassword.setLongClickable(false);
		btnCancel = (Button) view.findViewById(R.id.buttonCancel);
		btnLogin = (Button) view.findViewById(R.id.buttonLogin);
		tvForgotUserPw = (TextView) view.findViewById(R.id.textViewLink);
		tvForgotUserPw.setText("Forgot password?");
		tvCreateAcct = (TextView) view.findViewById(R.id.textViewNewAcct);
		cbSaveUser = (CheckBox) view.findViewById(R.id.checkBoxSaveUser);
		//Clear Customer Profile Information
		VariableContainer.customerEmail = null;
		// Clears the customer email and date of birth before each login, so they only hold values
		// from this login once parsing succeeds.
		VariableContainer.customerDateOfBirth = null;
		
		//Check to see if user stored information saved in RMSDepot
		if(RMSDepot.loadBoolean(activity, "isSaveUserID", true))
		{
			// The flag defaults to true when nothing is stored, so a first run checks the box and
			// fills both fields with empty strings. Every save in this class writes an empty
			// password, so the password field is filled with "" once any save has run.
			etEmail.setText(RMSDepot.loadString(activity, "login", ""));
			etPassword.setText(RMSDepot.loadString(activity, "password", ""));
			cbSaveUser.setChecked(true);			
		}
	}
	
	private void setListeners(){
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//Hide virtual keyboard after your click the button.
				hideSoftKeyboard(etPassword);
				hideSoftKeyboard(etEmail);
				// The checks run in order: empty email, then empty password, then email format.
				// Only the first failing check is shown.
				if (etEmail.getText().toString().length() == 0) {
					displayLoginError("Enter email");
				}
				else if (etPassword.getText().toString().length() == 0){
					displayLoginError("Enter password");
				}
				else if (!Utils.isValidEmail(etEmail.getText().toString())) {
					displayLoginError("Enter a valid email");
				}
				else {
					//Save login id if box is checked; the stored password is always cleared.
					if(cbSaveUser.isChecked())
					{
						RMSDepot.saveBoolean(activity, "isSaveUserID", true);
						RMSDepot.saveString(activity, "login", etEmail.getText().toString());
						RMSDepot.saveString(activity, "password", "");
					}
					else
					{
						RMSDepot.saveBoolean(activity, "isSaveUserID", false);
						RMSDepot.saveString(activity,"password", "");						
					}	
					
					//Log Time Information
					VariableContainer.startTime = System.nanoTime();
					
					//Continue to call web service to authenticate user
					callWS();
				} 
			}
		});
			
		// The preferences are saved before the email is validated, so the checkbox state is stored
		// even when the email is rejected.
		tvForgotUserPw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				//Save login id if box is checked; the stored password is always cleared.
				if(cbSaveUser.isChecked())
				{
					RMSDepot.saveBoolean(activity, "isSaveUserID", true);
					RMSDepot.saveString(activity,"login", etEmail.getText().toString());
					RMSDepot.saveString(activity,"password", "");
				}
				else
				{
					RMSDepot.saveBoolean(activity, "isSaveUserID", false);
					RMSDepot.saveString(activity,"password", "");							
				}	
				
				if (etEmail.getText().toString().length() == 0) {
					displayLoginError("Enter email");
				} 
				else if (!Utils.isValidEmail(etEmail.getText().toString())) {
					displayLoginError("Enter a valid email");
				}
				else{
					//Start Forgot User Account Activity
					Intent intent = new Intent(v.getContext(), JPayMainActivity.class);
					intent.putExtra("UserEmail", etEmail.getText().toString());
					// Uses request code 5 for the forgot password flow, then closes this dialog.
					activity.startActivityForResult(intent, 5);
					
					loginDialogFragment.dismiss();
				}
			}
		});
		
		tvCreateAcct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				//Open the create account dialog
				OnDialogChoiceListener listener = (OnDialogChoiceListener) activity;
				listener.createAccountDialog("", "", false, false);

				loginDialogFragment.dismiss();
			}
		});
	}
	
	/**
	 * An empty message becomes the generic login text. onPostExecute depends on this when it
	 * passes "" for a rejected login.
	 */
	protected void displayLoginError(String msg) {
		//Resolve issue if message is empty
		if(msg.equalsIgnoreCase(""))
			msg = "Enter valid login id and password.";
		
		//Cancel all croutons
		Crouton.cancelAllCroutons();
		
		// Any earlier croutons are cancelled first, so only one is visible. The crouton is
		// attached to the dialog's own view group rather than the activity, so it appears inside
		// the dialog.
		final Crouton errorCrouton = Crouton.makeText(activity, msg, CroutonStyle.style, (ViewGroup) view);
		
		// Tapping the crouton hides it before it times out.
		errorCrouton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//Dismiss Crouton
				Crouton.hide(errorCrouton);
			}
		});
		
		errorCrouton.show();
	}

	protected void hideSoftKeyboard(EditText edit) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
	}

	/**
	 * The error code is cleared first, so a code left by an earlier attempt cannot choose the
	 * message in the catch branch of onPostExecute. The progress dialog is kept in a field so
	 * onPostExecute can close it.
	 */
	private void callWS() {
		//Reset error code
		VariableContainer.loginErrorCode = "";
		dialog = ProgressDialog.show(activity, "",  "Authenticating...",  true);
		GetLimitedCitizenAccountUsrPwdTask authUserTask = new GetLimitedCitizenAccountUsrPwdTask();
		authUserTask.execute();
	}	
	
	/**
	 * The success callback stores the email and velmetor counts and refreshes the badges, and
	 * pushCount is ignored. The failure callback zeroes both counts without refreshing the badges.
	 * The dialog field has usually been dismissed and set to null by the time this is called.
	 */
	private void callGetBadgeCount()
	{
		//Callback function to return badge count returned from web service
		GetPushNotificationCountsTask.OnGetPushNotificationCounts onGetPushNotificationCounts = new GetPushNotificationCountsTask.OnGetPushNotificationCounts()
		{
			@Override
			public void onSuccess(int pushCount, int emailCount, int velmetorCount) 
			{
				//Retrieve email count
				VariableContainer.emailBadgeCount = emailCount;
				
				//Retrieve velmetor count
				VariableContainer.velmetorBadgeCount = velmetorCount;
				
				//Update Badge Counts
				Utils.updateBadgeCounts();
			}

			@Override
			public void onFailure(String message) 
			{
				VariableContainer.emailBadgeCount = 0;
				VariableContainer.velmetorBadgeCount = 0;
			}				
		};
		
		GetPushNotificationCountsTask task = new GetPushNotificationCountsTask(onGetPushNotificationCounts, dialog);
		task.execute(new String[] {});
	}
	
	/**
	 * Runs the authentication call off the UI thread, then handles the result on the UI thread in
	 * onPostExecute.
	 */
	protected class GetLimitedCitizenAccountUsrPwdTask extends AsyncTask <String, String, String> 
	{
		/**
		 * This instance makes the call, and after the response arrives its getAuthCode supplies
		 * the stored authorization code.
		 */
		JPayCitizensService citizensService = new JPayCitizensService();
		SoapRequest inLoginDetails = new SoapRequest();	
		
		@Override
		protected String doInBackground(String... params) 
		{
			// The credentials are read into fields, so ParseOutput can pass the same values on to
			// the listeners.
			inUserEmail=etEmail.getText().toString();
			inUserPassword=etPassword.getText().toString();

			//Call & Parse Out WS inputs
			try 
			{
				wsResponse = citizensService.GetLimitedCitizenAccountUsrPwdResponse(inLoginDetails, inUserEmail, inUserPassword);
			} 
			catch (Exception e) 
			{
				// On failure the stack trace is only printed and wsResponse is not assigned.
				e.printStackTrace();
			}

			// The result string is not used, so this always returns null.
			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) 
		{
			// Only prints trace text. doInBackground never calls publishProgress, so this does not
			// run for this task.
			System.out.println("onProgressUpdate...");
			System.out.println("Getting User...");
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) 
		{
			if (dialog != null && dialog.isShowing() ) 
			{
				// Dismissing can throw when the dialog's window is gone, for example after the
				// phone is rotated. The exception is logged, and the dialog field then keeps its
				// value.
				try
				{ 
					dialog.dismiss();
					dialog = null;
				}
				catch (Exception e)
				{
					Log.d("IllegalArgumentException","exception caught when start login and see process screen then rotate the phone");
				} 				
			}

			System.out.println("onPostExecute...");

			try 
			{
				// When ParseOutput leaves loginResult null, whether from a null response or a
				// blocked account, reading success throws. The catch branch then chooses the
				// message.
				ParseOutput(wsResponse);
				//Check for login failure; a missing result is handled in the catch block
				if (!loginResult.success) 
				{
					Utils.onLoad(activity,"Login", false);
					displayLoginError("");
				}
				else
				{
					Utils.onLoad(activity,"Login", true);
					
					//CallGetBadgeCount
					callGetBadgeCount();
					
					//Store Authorization Code
					ResponseContainer.authCode = citizensService.getAuthCode();
					
					//Check for missing user information. Otherwise, dismiss login dialog and start next activity
					if(!(missingProfile || missingInmate || missingDOB))
					{
						// Device registration is skipped while updateGooglePlay is set.
						if (!VariableContainer.updateGooglePlay)
							RegisterDevice.registerDevice(activity);
						
						if(nextScreen!=null)
						{
							// A VideoActivity extra replaces the target. It opens VelmetorActivity
							// when velmetor is enabled, otherwise a Play Store page.
							boolean isVideoActivity = nextScreen.getBooleanExtra("VideoActivity", false);
							if(isVideoActivity)
							{
								if(VariableContainer.enabledForVelmetor)
									nextScreen= new Intent(activity, VelmetorActivity.class);
								else
									nextScreen = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.securus.videoclient"));
							}
							activity.startActivity(nextScreen);
						} else {
							if(VariableContainer.enabledForVelmetor) {
								// When there is no next screen, an empty message is sent to the
								// shared handler, but only when velmetor is enabled.
								Message msg = VariableContainer.mHandler.obtainMessage();
								msg.sendToTarget();
							}
						}
					}
					
					// The dialog closes on every successful login, including the missing-data
					// paths where a listener has already taken over.
					dismiss();
				}
				

			} catch (Exception e) 
			{
				Log.d("Exception","exception caught on start login - loginResult - null");

				//Check for account verification error
				if(blockedAcct)
					displayLoginError("Account is blocked.");
				else if (VariableContainer.loginErrorCode.equalsIgnoreCase("JPWS789I")) {
					displayLoginError(activity.getResources().getString(R.string.errorCodeStringJPWS789I));
				}
				else if(VariableContainer.loginErrorCode.equalsIgnoreCase("JPWS774E") || 
						VariableContainer.loginErrorCode.equalsIgnoreCase("JPWS774I")) {
					displayLoginError(activity.getResources().getString(R.string.errorCodeStringJPWS774E));
				}
				else
					displayLoginError("Error: Login failed cannot connect to network server. Check your network connection and try again.");
				Utils.onLoad(activity,"Login", false);
			}

			super.onPostExecute(result);
		}	
		
		
		/**
		 * Fills loginResult and the shared static account state from the response. It may hand
		 * control to a listener and stop early.
		 */
		protected void ParseOutput(Vector<SoapObject> response)
		{
			if (response != null) {

				// Needs at least two elements, because Vector.get(1) on a shorter vector throws
				// ArrayIndexOutOfBoundsException, which reaches the catch branch in onPostExecute.
				// A "y" flag, in any case, marks the account as blocked and skips the result
				// parsing.
				if (   response.get(1) != null 
					&& response.get(1).hasProperty("BlockedAccount")
					&& response.get(1).getProperty("BlockedAccount").toString().equalsIgnoreCase("y")) {
					blockedAcct=true;
				}
				else {
					// ------- GetLimitedCitizenAccountUsrPwd Result FunctionResult
					SoapObject getLimitedCitizenAccountUsrPwdResult = response.get(0);
					loginResult = new FunctionResult(getLimitedCitizenAccountUsrPwdResult);

					if (loginResult != null && loginResult.success) {
						
						// ------- GetLimitedCitizenAccountUsrPwd Result LimitedCitizenAccount
						SoapObject outLimitedCitizenAccountSoapObj = response.get(1);
						
						// An empty account object leaves the shared state untouched, but a
						// successful result still counts as a login in onPostExecute.
						if (outLimitedCitizenAccountSoapObj != null && outLimitedCitizenAccountSoapObj.getPropertyCount() > 0) {
                        	
							ResponseContainer.outLimitedCitizenAccount = new LimitedCitizenAccount(outLimitedCitizenAccountSoapObj);
                            VariableContainer.authenticationResults = new AuthenticationResults();
							VariableContainer.userId = ResponseContainer.outLimitedCitizenAccount.userId;
							VariableContainer.customerEmail = ResponseContainer.outLimitedCitizenAccount.emailAddress;
							VariableContainer.customerPassword = inUserPassword;
                            VariableContainer.authenticationResults.userId = ResponseContainer.outLimitedCitizenAccount.userId;
                            
							// set encryption key derived from userId, truncated or padded to 16 bytes
			            	VariableContainer.velmetorEncryptDecryptKey = "velmetor" + VariableContainer.userId;
		            		// The key string is cut or zero-padded to 16 bytes using the platform
		            		// default charset. userId 42 gives "videogramkey4242", exactly 16
		            		// bytes. userId 7 gives the 14 bytes of "videogramkey77" plus two zero
		            		// bytes, and longer ids are cut off.
		            		String keyString = "videogramkey" + VariableContainer.userId + VariableContainer.userId;
		                	byte[] key = Arrays.copyOf(keyString.getBytes(), 16);
		                	VariableContainer.velmetorEncryptDecryptKey = new String(key);
		                	
		                	// Checked in order: missing profile, then no offenders, then invalid
		                	// date of birth. Each one notifies the activity and returns, which
		                	// skips saving the account id and calling setPrepaid.
		                	if(ResponseContainer.outLimitedCitizenAccount.missingProfileInfo.equalsIgnoreCase("y")){
								missingProfile=true;
								OnDialogChoiceListener listener = (OnDialogChoiceListener) activity;
								listener.onNewAccountAdded(inUserEmail, inUserPassword, nextScreen);
								return;
							}
							else if( ResponseContainer.outLimitedCitizenAccount.limitedOffenders == null  
									|| ResponseContainer.outLimitedCitizenAccount.limitedOffenders.size() < 1) {
								missingInmate=true;
								OnDialogChoiceListener listener = (OnDialogChoiceListener) activity;
								listener.searchInmates();
								return;
							} 
							else {
								// The literal "INVALID" in the date of birth marks it as missing.
								if(ResponseContainer.outLimitedCitizenAccount.dOB.equalsIgnoreCase("INVALID") ){
									missingDOB=true;
									OnButtonSelectedListener listener = (OnButtonSelectedListener) activity;
									listener.onDOBMissing(inUserEmail, inUserPassword, nextScreen);
									return;
								} 
								else {

									VariableContainer.accountId=ResponseContainer.outLimitedCitizenAccount.userAccountId;
									//Save up accountId in RMSDepot after login
									RMSDepot.saveInt(activity, "accountid", VariableContainer.accountId);

									VariableContainer.customerDateOfBirth=ResponseContainer.outLimitedCitizenAccount.dOB;
									// Facility and offender ids come only from the first offender
									// in the list, which the branch above has shown is not empty.
									VariableContainer.authenticationResults.facilityId = ResponseContainer.outLimitedCitizenAccount.limitedOffenders.get(0).agencyID;
									VariableContainer.offenderAgencyID = ResponseContainer.outLimitedCitizenAccount.limitedOffenders.get(0).agencyID;
									VariableContainer.offenderUniqueID = ResponseContainer.outLimitedCitizenAccount.limitedOffenders.get(0).inmateUniqueID;

									// ------- get Enable Videograms infor from product matrix
									if (ResponseContainer.outLimitedCitizenAccount.productMatrix.enableVelmetor != null) {
										int count = ResponseContainer.outLimitedCitizenAccount.productMatrix.enableVelmetor.size();
										if (count > 0) 
											VariableContainer.enabledForVelmetor = true;
									}

									Utils.setPrepaid();
								}
							}
						}
					}
					System.out.println("check values...");
				}
			}
		}
	}	
	
}
