package com.renlatro.jpaymobileapp.wstasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.renlatro.jpaymobileapp.limitedcitizen.FunctionResult;
import com.renlatro.jpaymobileapp.limitedcitizen.JPayCitizensService;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import org.ksoap2.serialization.SoapObject;

/**
 * Sends a password change for the current user. Set all three passwords before execute(), since
 * doInBackground reads them when it runs.
 */
public class SetCitizenPasswordTask extends AsyncTask<String, String, String> {
	private OnSetPasswordResponseListener responder;

	JPayCitizensService citizensService = new JPayCitizensService();
	SoapRequest inLoginDetails = new SoapRequest();
	private String inExistingPassword,	inNewPassword,	inValidatePassword;
	
	private FunctionResult functionResult = null;
	
	//Output
	private SoapObject wsResponse = null;
	
	//Progress Dialog
	private ProgressDialog mdialog = null;

	/**
	 * 
	 * @param responder to post result
	 * @param errorString unused
	 * @param dialog progress dialog dismissed when the task finishes
	 */
	public SetCitizenPasswordTask( 
			OnSetPasswordResponseListener responder,
			String errorString,
			ProgressDialog dialog) {
		this.mdialog = dialog;
		this.responder   = responder;
		
	}
	
	/**
	 * Sets web service data member inExistingPassword
	 * @param existingPassword Password to be changed
	 */
	public void setExistingPassword(String existingPassword){
		this.inExistingPassword = existingPassword;
	}
	
	/**
	 * Sets web service data member inNewPassword
	 * @param newPassword The new password to be set
	 */
	public void setNewPassword(String newPassword){
		this.inNewPassword = newPassword;
	}
	
	/**
	 * Sets web service data member inValidatePassword
	 * @param validatePassword Password to validate user identity
	 */
	public void setValidatePassword(String validatePassword){
		this.inValidatePassword = validatePassword;
	}

	@Override
	protected String doInBackground(String... params) {

		try {
			// The existing, new and validation passwords go through as set. A setter that was
			// never called sends null.
			wsResponse = citizensService.SetCitizenPassword( inLoginDetails, 
									  VariableContainer.userId, 
									  this.inExistingPassword,
									  this.inNewPassword,
									  this.inValidatePassword,
									  Utils.getHeader() );

		} catch (Exception e) {
			// The exception is swallowed here, so wsResponse stays null and the listener gets the
			// fixed "functionResult is null" failure.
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
	protected void onPostExecute(String result) {
		Log.v(getClass().getName(), "onPostExecute()");

		if (mdialog != null && mdialog.isShowing()) {

			try {
				mdialog.dismiss();
				mdialog = null;
			} catch (Exception e) {
				// The dialog may be detached after a screen rotation
				Log.d("IllegalArgumentException", 
						"exception caught when start login and see process screen then rotate the phone");

			}
		}
		
		// Runs on the UI thread after the dialog is gone. The parsed result decides between
		// onSuccess and onFailure.
		ParseOutput(wsResponse);
		
		if (functionResult != null)
		{
			if (responder != null)
			{
				if (functionResult.success)
					responder.onSuccess();
				else	// Failure case
					responder.onFailure(functionResult.errorMessage);
			}
		} else {
			if (responder != null)
				responder.onFailure("SetCitizenPassword Failed - functionResult is null");
				
		}
		
		super.onPostExecute(result);
	}
	
	/* Parse SoapObject into the function result */
	protected void ParseOutput(SoapObject wsResponse) {
		Log.v(getClass().getName(), "ParseOutput()");
		
		functionResult = null;
				
		if (wsResponse != null) {
			functionResult = new FunctionResult(wsResponse);
		}		
	}
	
	public interface OnSetPasswordResponseListener {
		
		void onFailure(String errorMessage);
		
		void onSuccess();	
	}

}
