/*
 * Adds an inmate to the signed-in user's account through the citizens SOAP service. doInBackground
 * takes the pending inmate from VariableContainer.addJPayUserInmate, the user id from
 * authenticationResults and the relationship from VariableContainer. It builds an InmateDetails
 * and sends it. Problems found on the worker thread are stored in failureReason rather than
 * reported there. onPostExecute parses the response into a FunctionResult and calls the listener
 * once, mapping error code -1000 to an "already exists" message.
 */
package com.renlatro.jpaymobileapp.wstasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.renlatro.jpaymobileapp.exception.ConfigurationServiceException;
import com.renlatro.jpaymobileapp.limitedcitizen.JPayCitizensService;
import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import com.renlatro.jpaymobileapp.soapobjects.InmateDetails;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class AddInmateTask extends AsyncTask<String, String, ProgressDialog> 
{
	//Service related vars
	JPayCitizensService citizensService = new JPayCitizensService();
	SoapRequest inLoginDetails = new SoapRequest();
	
	//Output vars
	private FunctionResult inmateResult = null; 
	private String failureReason = null;
	private Vector<SoapObject> wsResponse = null;
	
	// local vars initialization
	private ProgressDialog mdialog = null;
	
	// Service Call Back Interface
	public interface OnAddResponseListener {
		public void onSuccess();
		public void onFailure(String reason);
	}
	private OnAddResponseListener responder;
	private InmateDetails mInmateDetails;
	
	public AddInmateTask(OnAddResponseListener responder, String message, ProgressDialog pd) 
    {
		mdialog = pd;
		this.responder = responder;
	}
	
	
	/**
	 * Reads only shared VariableContainer state, so addJPayUserInmate must be non-null when this
	 * runs. Date of birth, booking, SSN and PIN are always sent as empty strings.
	 */
	private void setInmateDetails()
	{
		mInmateDetails = new InmateDetails();
		
		mInmateDetails.inmateId = VariableContainer.addJPayUserInmate.aInmateID;
		mInmateDetails.inmateFN = VariableContainer.addJPayUserInmate.aInmateFirstName;
		mInmateDetails.inmateLN = VariableContainer.addJPayUserInmate.aInmateLastName;
		mInmateDetails.inmateDOB = "";
		mInmateDetails.inmateBooking = "";
		mInmateDetails.inmateSSN = "";
		mInmateDetails.inmatePIN = "";
		
		// A first name that is null, empty or the literal anyType{} text (ksoap2's rendering of an
		// empty element) is sent as "N/A" instead.
		if(mInmateDetails.inmateFN == null || mInmateDetails.inmateFN.equalsIgnoreCase("anyType{}") || mInmateDetails.inmateFN.equalsIgnoreCase("")){
			mInmateDetails.inmateFN = "N/A";
		}
	}		
		
	@Override
	protected ProgressDialog doInBackground(String... params) {

		// The failure reason is stored here and reported once by onPostExecute on the UI thread.
		if (VariableContainer.addJPayUserInmate == null){
			// Record failure for the Callback Listener
			failureReason = "AddInmateTask Failed - VariableContainer.addJPayUserInmate is null";
		}
		else{
			// Only addJPayUserInmate is null-checked, so authenticationResults must already be set
			// when the task runs.
			int inUserId = VariableContainer.authenticationResults.userId;
			int facilityId = VariableContainer.addJPayUserInmate.iFacilityID;
						
			this.setInmateDetails();
		
			try {
				// On an exception wsResponse stays null, so ParseOutput does nothing and the
				// stored failureReason is what gets reported.
				wsResponse = citizensService.AddInmateToUser(inLoginDetails, facilityId, mInmateDetails, inUserId, VariableContainer.relationship, Utils.getHeader());
			} catch (ConfigurationServiceException e) {
				e.printStackTrace();
				// Record failure for the Callback Listener
				failureReason = "AddInmateTask Failed - " + e.getMessage();
			}	
		}
			
		return null;
	}

	@Override
	protected void onProgressUpdate(String... values) {	
		System.out.println("onProgressUpdate...");
		super.onProgressUpdate(values);
	}
	
	@Override
	protected void onPostExecute(ProgressDialog result) 
	{
		  if (mdialog != null && mdialog.isShowing()) 
		  {
			  try{
				  mdialog.dismiss();
				  mdialog = null;
			  }
			  catch(Exception e){
			    Log.d("IllegalArgumentException", "exception caught when start login and see process screen then rotate the phone");
			  }
		  }
		  
		  // Parse service output
		  this.ParseOutput(wsResponse);
			
        // failureReason is checked before inmateResult, so the specific worker-thread reason wins
        // over the generic null-result message.
        if(failureReason != null){
    	  if (responder != null) responder.onFailure(failureReason);
        }
        else if(inmateResult == null){
			// Invoke Callback Listener
    	  if (responder != null) responder.onFailure("AddInmateTask Failed - inmateResult is null");
		}
		else{
			
			// Invoke Callback Listener
			if (responder != null) {
				// Checked in order: success, then code -1000 for a duplicate, then any other
				// service error message, prefixed with "Error : ".
				if(inmateResult.success == true){
					responder.onSuccess();
				}
				else if(inmateResult.errorCode == -1000){
					//Inmate already exists
					responder.onFailure("Inmate Already Exist");
				}
				else{
					responder.onFailure("Error : "+ inmateResult.errorMessage);								
				}			
			}	
			System.out.println("onPostExecute...");
			super.onPostExecute(result);
		}	
	}
	
	protected void ParseOutput (Vector<SoapObject> soVec)
	{
		// A null vector leaves inmateResult null, which onPostExecute reports as a failure.
		if (soVec == null) return;
	
		int count = soVec.size();
		
		// 0 object
        SoapObject soInmate = soVec.get(0);		
        // The first element carries the success flag, error code and error message read in
        // onPostExecute.
        inmateResult = new FunctionResult(soInmate);		
	}

}
