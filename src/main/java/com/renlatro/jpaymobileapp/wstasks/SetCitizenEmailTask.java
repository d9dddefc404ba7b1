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
 * Sends the current user's email change to the citizens service and reports the outcome to the
 * listener on the UI thread. Set both emails before execute(), because doInBackground reads them.
 */
public class SetCitizenEmailTask extends AsyncTask<String, String, String> {
	private OnSetEmailResponseListener responder;

	JPayCitizensService citizensService = new JPayCitizensService();
	SoapRequest inLoginDetails = new SoapRequest();
	private String inExistingEmail,	inNewEmail;
	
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
	public SetCitizenEmailTask( 
			OnSetEmailResponseListener responder,
			String errorString,
			ProgressDialog dialog) {
		this.mdialog = dialog;
		this.responder   = responder;
		
	}
	
	/**
	 * Sets web service data member inExistingEmail
	 * @param existingEmail Email to be changed
	 */
	public void setExistingEmail(String existingEmail){
		this.inExistingEmail = existingEmail;
	}
	
	/**
	 * Sets web service data member inNewEmail
	 * @param newEmail The new email to be set
	 */
	public void setNewEmail(String newEmail){
		this.inNewEmail = newEmail;
	}

	@Override
	protected String doInBackground(String... params) {

		try {
			// Any exception is only printed, so wsResponse stays null and onPostExecute reports a
			// failure instead of the task crashing.
			wsResponse = citizensService.SetCitizenEmail( inLoginDetails, 
									  VariableContainer.userId, 
									  this.inExistingEmail,
									  this.inNewEmail,
									  Utils.getHeader() );

		} catch (Exception e) {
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


		// The dialog is dismissed before the listener runs, so a listener that opens another
		// dialog doesn't stack it on this one.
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
		
		// ParseOutput clears functionResult first, so a missing response always ends in onFailure.
		ParseOutput(wsResponse);
		
		if (functionResult != null) {
			if (responder != null)
			{
				// A failed call passes the server's errorMessage, which may be null.
				if (functionResult.success)
					responder.onSuccess();
				else	// Failure case
					responder.onFailure(functionResult.errorMessage);
			}
		} 
		else	// If response is NULL
		{
			if (responder != null)
				responder.onFailure("SetCitizenEmail Failed - functionResult is null");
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
	
	public interface OnSetEmailResponseListener {
		
		void onFailure(String errorMessage);
		
		void onSuccess();	
	}

}
