/*
 * Saves a date of birth for the shared customer email through the citizens service and tells a
 * listener whether it worked. Callers set the date of birth with setDOB before executing. Unlike
 * the mail tasks, the service returns a single SoapObject, and the whole object is turned into the
 * function result. onPostExecute dismisses the dialog, parses the reply and calls onSuccess or
 * onFailure. The failure carries the service's message, or a fixed message when no reply came
 * back.
 */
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

public class SetCitizenAccountDataTask extends AsyncTask<String, String, String> {
	JPayCitizensService citizensService = new JPayCitizensService();
	SoapRequest inLoginDetails = new SoapRequest();
	private FunctionResult functionResult  = null;
	private SoapObject wsResponse = null;
	private ProgressDialog mdialog = null;
	private String inDOB;
	
	
	public interface OnSetAccountDataResponseListener {
		void onSuccess();
		void onFailure(String message);
	}
	
	private OnSetAccountDataResponseListener responder;
	
	public SetCitizenAccountDataTask(OnSetAccountDataResponseListener responder, String agencyMessage, ProgressDialog dialog) {
		mdialog = dialog;
		this.responder = responder;
	}

	public void setDOB(String DOB){
		this.inDOB = DOB;
	}
	@Override
	protected String doInBackground(String... params) {
		try {

           wsResponse = citizensService.SetLimitedCitizenAccountData(inLoginDetails, VariableContainer.customerEmail, inDOB,Utils.getHeader());
			
		} catch (Exception ex) {
			// An exception leaves wsResponse null, which onPostExecute reports with the fixed
			// failure message.
			ex.printStackTrace();
		}
		
		return null;
	}


	@Override
	protected void onPostExecute(String result) {
		Log.v(this.getClass().getName(), "onPostExecute()");
		if (mdialog != null){
			if (mdialog.isShowing()){
				try{
					mdialog.dismiss();
					mdialog = null;
				}catch(Exception ex){
					Log.d("IllegalArgumentException", "exception caught when start login and see process screen then rotate the phone");
				}
			}
		}
		ParseOutput(wsResponse);
		// Without a listener, the result is parsed but no one is told.
		if (functionResult != null) {
			if(responder != null) {
				if (functionResult.success){
					responder.onSuccess();
				}else{
					responder.onFailure(functionResult.errorMessage);
				}
			}
		} else {
			if(responder != null) {
				responder.onFailure("SetLimitedCitizenAccountData Failed - functionResult is null");
			}
		}
	
		super.onPostExecute(result);
	}

	
	protected void ParseOutput(SoapObject wsResponse) {
		Log.v(this.getClass().getName(), "ParseOutput()");
		// functionResult is cleared first, so a null reply always reads as no result, never as one
		// left from an earlier parse.
		this.functionResult = null;
		if (wsResponse != null) {
			this.functionResult = new FunctionResult(wsResponse);		
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		Log.v(this.getClass().getName(), "onProgressUpdate()");
        super.onProgressUpdate(values);
	}

	

}
