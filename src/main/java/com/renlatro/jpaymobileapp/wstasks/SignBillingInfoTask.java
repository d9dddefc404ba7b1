/*
 * Sends a caller-supplied ParamsArray to the citizens service for signing on a background thread.
 * On the UI thread it dismisses the dialog, parses the reply and calls the listener. Element 0 of
 * the reply becomes a FunctionResult; only on success is element 1 wrapped as the signed
 * ParamsArray handed to onSuccess. setParamsArray must be called before execute().
 */
package com.renlatro.jpaymobileapp.wstasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.renlatro.jpaymobileapp.limitedcitizen.FunctionResult;
import com.renlatro.jpaymobileapp.limitedcitizen.JPayCitizensService;
import com.renlatro.jpaymobileapp.limitedcitizen.ParamsArray;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.Utils;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class SignBillingInfoTask extends AsyncTask<String, String, String> {
	private OnSignBillingInfoResponseListener responder;
	
	JPayCitizensService citizensService = new JPayCitizensService();
	SoapRequest inLoginDetails = new SoapRequest();
	/**
	 * Set through setParamsArray and passed to the service unchanged.
	 */
	private ParamsArray inParamsArray;
	/**
	 * Built from reply element 1; stays null unless the reply reports success.
	 */
	private ParamsArray outParamsArray;
	private FunctionResult functionResult = null;
	
	//Output
	private Vector<SoapObject> wsResponse = null;
	
	//Progress Dialog
	private ProgressDialog mdialog = null;

	
	
	
	/**
	 * 
	 * @param responder SignBillingInfoTask will return the signed
	 * 		ParamsArray to this object.
	 * @param errorString unused
	 * @param dialog progress dialog dismissed when the task finishes
	 */
	public SignBillingInfoTask( 
			OnSignBillingInfoResponseListener responder,
			String errorString,
			ProgressDialog dialog) {
		this.mdialog = dialog;
		this.responder   = responder;
		
	}
	
	public void setParamsArray(ParamsArray paramsArray){
		inParamsArray = paramsArray;
	}
	
	@Override
	protected String doInBackground(String... params) {

		String errorMessage = null;

		try {
			// Any exception is printed and swallowed, which leaves wsResponse null so
			// onPostExecute takes the failure branch.
			wsResponse = citizensService.SignBillingInfo(  inLoginDetails,
								  			this.inParamsArray,
										    Utils.getHeader() );

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return errorMessage;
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
		
		ParseOutput(wsResponse);
		
		if (functionResult != null) {

			
			if (responder != null)
			{
				if (functionResult.success) {
					responder.onSuccess(outParamsArray);
				}
				else	// Failure case
					responder.onFailure(functionResult.errorMessage);
			}
		} else {
			// When no reply was parsed, the listener receives an empty string rather than a
			// descriptive message.
			if (responder != null)
				responder.onFailure("");
				
		}
		
		super.onPostExecute(result);
	}
	
	/**
	 * Expects index 0 to be the function result and, on success, index 1 to be a SoapObject with
	 * the signed parameters; a null vector leaves functionResult and outParamsArray unchanged.
	 */
	protected void ParseOutput(Vector<SoapObject> wsResponse) {
		if (wsResponse != null) 
		{
			SoapObject result = wsResponse.get(0);
			functionResult = new FunctionResult(result);
			
			
			//The signed parameters are only read on success
			if (functionResult.success)
			{
				SoapObject soapObj = wsResponse.get(1);
				outParamsArray = new ParamsArray(soapObj);
			}
		}
	
	}
	
	public interface OnSignBillingInfoResponseListener {
		
		// If Web service call has failed;
		void onFailure(String errorMessage);
		
		/**
		 * Receives the ParamsArray built from the reply's second element.
		 */
		void onSuccess(ParamsArray signBillingInfo);
		
		
	}



}
