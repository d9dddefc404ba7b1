package com.renlatro.jpaymobileapp.wstasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.renlatro.jpaymobileapp.email.JPayMailService;
import com.renlatro.jpaymobileapp.limitedcitizen.FunctionResult;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Moves numOfStamps from the current user to the inmate given by inmateUniqueId. Set both before
 * execute(). The listener is always called on the UI thread.
 */
public class TransferStampsFromCustomertoInmateTask extends AsyncTask<String, String, ProgressDialog> {
	
	private TransferStampsListener responder;
	
	JPayMailService mailService = new JPayMailService();
	SoapRequest inLoginDetails = new SoapRequest();
	private int inmateUniqueId;
	private int numOfStamps;
	private FunctionResult functionResult = null;
	private String  errorMessage;
	
	//Output
	private Vector<SoapObject> wsResponse = null;
	
	//Progress Dialog
	private ProgressDialog mDialog = null;

	
	
	
	/**
	 * 
	 * @param responder the stamp transfer result is posted to
	 * this object.
	 * @param errorString unused
	 * @param dialog progress dialog dismissed when the task finishes
	 */
	public TransferStampsFromCustomertoInmateTask( 
			TransferStampsListener responder,
			String errorString,
			ProgressDialog dialog) {
		this.mDialog = dialog;
		this.responder   = responder;
		
	}
	
	public void setInmateUniqueId(int uniqueId) {
		this.inmateUniqueId = uniqueId;
	}
	
	public void setNumberOfStamps(int numStamps) {
		this.numOfStamps = numStamps;
	}
	
	@Override
	protected ProgressDialog doInBackground(String... params) {

		int userId = VariableContainer.userId;

		try {
			wsResponse = mailService.TransferStampsFromCustomertoInmate(  inLoginDetails, 
									  userId,
									  this.inmateUniqueId,
									  this.numOfStamps,
									  Utils.getHeader() );

		} catch (Exception e) {
			// onPostExecute reports the failure on the UI thread because functionResult stays null.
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
	protected void onPostExecute(ProgressDialog dialog) {
		if (mDialog != null && mDialog.isShowing()) {

			try {
				mDialog.dismiss();
				mDialog = null;
			} catch (Exception e) {
				// The dialog may be detached after a screen rotation
				Log.d("IllegalArgumentException", 
						"exception caught when start login and see process screen then rotate the phone");

			}
		}
		
		
		ParseOutput(wsResponse);
		
		if (responder != null)
		{
			// The early return skips super.onPostExecute. On failure the listener gets
			// errorMessage from response index 3, which is null when absent.
			if (functionResult == null) {
				responder.onFailure("Stamp transfer failed.");
				return;
			}
			if (functionResult.success)
				responder.onSuccess();
			else	// Failure case
				responder.onFailure(errorMessage);
		}
		
		super.onPostExecute(mDialog);
	}

	/*
	 * Response layout: function result, number of available stamps,
	 * confirmation number and an optional error message.
	 */
	protected void ParseOutput(Vector<SoapObject> response) {
		if (response != null ) {
			int count = response.size();
				
			SoapObject result = response.get(0);
		
			functionResult = new FunctionResult(result);
			
			// The stamp count and confirmation number are stored globally only when at least three
			// elements came back. The count must parse as an int, or parseInt throws.
			if (count > 2)
			{
				SoapPrimitive primitive = (SoapPrimitive) (Object) response.get(1);
				VariableContainer.numAvailableStamps = Integer.parseInt(primitive.toString());
				
				SoapPrimitive confirmationPrimitive = (SoapPrimitive) (Object) response.get(2);
				VariableContainer.stampTransferConfirmationNum = confirmationPrimitive.toString();
				
				
				//Not all responses contain an Error Message therefore utilize
				//this check to retrieve the error message which we are most
				//importantly looking for in the event of an error.
				if (count > 3 && !(response.get(3) instanceof SoapObject)) {

					SoapPrimitive errorPrimitive = (SoapPrimitive) (Object) response.get(3);

					errorMessage = errorPrimitive.toString();
				
				}

				
			}
		}
	}
	

	public interface TransferStampsListener {
		
		void onFailure(String errorMessage);
		
		void onSuccess();	
	}

}
