/*
 * Loads the inmates linked to the signed-in user on a background thread and makes the first one
 * the current selection in VariableContainer. The user id comes from
 * ResponseContainer.outLimitedCitizenAccount, and the headers come from Utils.getHeader().
 * ParseOutput reads reply element 0 as inmateResult and element 1 as the inmate list. It then
 * either copies the first inmate's id, names and facility id into shared state, or resets those
 * fields to empty values. GetInmateDetailsTask later reads offenderID and offenderAgencyID from
 * that state. onPostExecute dismisses the dialog, parses, and calls onSuccess or onFailure.
 */
package com.renlatro.jpaymobileapp.wstasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.renlatro.jpaymobileapp.exception.ConfigurationServiceException;
import com.renlatro.jpaymobileapp.limitedcitizen.JPayCitizensService;
import com.renlatro.jpaymobileapp.moneytransfer.WS_Enums;
import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import com.renlatro.jpaymobileapp.soapobjects.JPayUserInmate;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.soapobjects.VectorJPayUserInmate;
import com.renlatro.jpaymobileapp.util.ResponseContainer;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class GetInmateListTask extends AsyncTask<String, String, ProgressDialog>
{
	
	JPayCitizensService citizensService = new JPayCitizensService();
	
	SoapRequest inLoginDetails = new SoapRequest();
	private  FunctionResult inmateResult = null;
	private Vector<SoapObject> wsResponse = null;

	private OnInmateListResponseListener responder;

	private ProgressDialog mdialog = null;
	
	public String mInmateId = "";
	public String mInmateStateCode = "";
	
	public GetInmateListTask(OnInmateListResponseListener responder, String uiMessage, ProgressDialog progressDialog)
	{
		this.mdialog = progressDialog;
		this.responder = responder;
	}
	
	@Override
	protected ProgressDialog doInBackground(String... arg0) {
		// This user id comes from ResponseContainer, while GetInmateDetailsTask takes its user id
		// from VariableContainer.authenticationResults.
		int nUserID = ResponseContainer.outLimitedCitizenAccount.userId;

		
		try
		{
			// On failure wsResponse stays null and ParseOutput leaves VariableContainer untouched,
			// and onFailure is called instead of onSuccess.
			wsResponse = citizensService.GetAllUserInmates(inLoginDetails, nUserID, Utils.getHeader());
		}
		catch(ConfigurationServiceException e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
	@Override
	protected void onProgressUpdate(String... msg) {
		System.out.println("onProgressUpdate...");

		System.out.println("Getting User...");

		super.onProgressUpdate(msg);
	}
	
	@Override
	protected void onPostExecute(ProgressDialog result) 
	{
		if (mdialog != null && mdialog.isShowing()) {
			try {
				mdialog.dismiss();
				mdialog = null;
			} catch (Exception e) {
				Log.d("IllegalArgumentException", "exception caught when start login and see process screen then rotate the phone");
			}
		}
		
		ParseOutput(wsResponse);
		
		// onSuccess is called only when a reply arrived and inmateResult.success is set.
		if (this.responder != null)
		{
			if (inmateResult != null && inmateResult.success)
				this.responder.onSuccess();
			else
				this.responder.onFailure("Unable to load the inmate list.");
		}
		
		super.onPostExecute(mdialog);
	}
	
	protected void ParseOutput(Vector<SoapObject> response)
	{
		if (response != null)
		{
			SoapObject result = response.get(0);
			
			inmateResult = new FunctionResult(result);
			
			// The list is applied to shared state whenever a reply arrived, even when element 0
			// reports failure.
			SoapObject inmateList = response.get(1);
			
			int count = inmateList.getPropertyCount();
			
			// With one or more inmates, the first in reply order wins; for example, a list of
			// three selects element 0 and ignores the other two.
			if(count > 0)
			{
				VectorJPayUserInmate vectorJPayUserInmate = new VectorJPayUserInmate(inmateList);
				
				VariableContainer.offenderID = vectorJPayUserInmate.get(0).aInmateID;
				VariableContainer.offenderFirstName = vectorJPayUserInmate.get(0).aInmateFirstName;
				VariableContainer.offenderLastName = vectorJPayUserInmate.get(0).aInmateLastName;
				VariableContainer.offenderName = vectorJPayUserInmate.get(0).NameAndID;
				VariableContainer.offenderAgencyID = vectorJPayUserInmate.get(0).iFacilityID;
				// maxSumOfAgency is set to a fixed 1000 rather than taken from the reply.
				VariableContainer.maxSumOfAgency = 1000f;
				// The payment category selection is reset to None in both branches, so each parsed
				// reply clears an earlier choice.
				VariableContainer.selectedPaymentCategory = WS_Enums.ePaymentCategory.None;
				
			}
			else
			{
				// An empty list clears the selection to empty strings, facility id -1 and a zero
				// maxSumOfAgency, and a later GetInmateDetailsTask then sends "" and -1.
				VariableContainer.offenderID = "";
				VariableContainer.offenderFirstName = "";
				VariableContainer.offenderLastName = "";
				VariableContainer.offenderName = "";
				VariableContainer.offenderAgencyID = -1;
				VariableContainer.maxSumOfAgency = 0f;
				VariableContainer.selectedPaymentCategory = WS_Enums.ePaymentCategory.None;
			}
		}
	}
	
	/// <summary>
	/// Listen to responses from the webservice
	/// </summary>
	public interface OnInmateListResponseListener {
		/// The webservice response indicating success.
		public void onSuccess();
		
		/// The webservice response indicating failure or warning.
		public void onFailure(String message);
	}
}
