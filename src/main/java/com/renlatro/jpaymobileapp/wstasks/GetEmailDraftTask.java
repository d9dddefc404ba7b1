/*
 * Loads the signed-in user's saved email draft on a background thread and stores it in shared
 * VariableContainer state. The user id comes from VariableContainer.authenticationResults, and the
 * headers come from Utils.getHeader(). onPostExecute dismisses the progress dialog and lets
 * ParseOutput turn reply element 0 into draftResult. When element 1 is present and non-empty,
 * ParseOutput turns it into VariableContainer.emailDraft. The listener is then told whether the
 * server reported success.
 */
package com.renlatro.jpaymobileapp.wstasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.renlatro.jpaymobileapp.email.EmailDraft;
import com.renlatro.jpaymobileapp.email.JPayMailService;
import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class GetEmailDraftTask extends AsyncTask<String, String, ProgressDialog>
{
	
	JPayMailService mailService = new JPayMailService();
	
	SoapRequest inLoginDetails = new SoapRequest();
	private  FunctionResult draftResult = null;
	private Vector<SoapObject> wsResponse = null;

	private OnGetDraftResponseListener responder;

	private String failureMessage = null;

	private ProgressDialog mdialog = null;
	
	
	public GetEmailDraftTask(OnGetDraftResponseListener responder, String uiMessage, ProgressDialog progressDialog)
	{
		this.mdialog = progressDialog;
		this.responder = responder;
				

	}
	
	@Override
	protected ProgressDialog doInBackground(String... arg0) {
		
		// -1 is sent when no authentication results are stored yet.
		int inUserID = -1;
		
		if(VariableContainer.authenticationResults != null)
			inUserID = VariableContainer.authenticationResults.userId;
		
		try
		{
			wsResponse = mailService.GetCustomerEmailDraft(inLoginDetails, inUserID, Utils.getHeader());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// This runs on the background thread, so the failure is reported once from onPostExecute.
			failureMessage = "GetDraft Failed - " + e.getMessage();
		}
		
		return null;
	}
	
	@Override
	protected void onProgressUpdate(String... msg) {
		System.out.println("onProgressUpdate...");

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
		
		// draftResult is null only when no reply arrived, either because the call threw or because
		// it returned null; the message falls back to fixed text when no exception message was
		// kept.
		if(draftResult == null)
		{
			if (this.responder != null)
			{
				this.responder.onFailure(failureMessage != null ? failureMessage : "GetDraft Failed - GetDraftResult is null");
			}
		}
		else
		{
			if (this.responder != null)
			{
				// A reply that was received but flagged unsuccessful passes the server's
				// errorMessage to onFailure instead.
				if(draftResult.success)
					this.responder.onSuccess();
				else
					this.responder.onFailure(draftResult.errorMessage);
			}
			System.out.println("onPostExecute...");


			super.onPostExecute(result);
		}
		
	}
	
	protected void ParseOutput(Vector<SoapObject> wsResponse)
	{
		if (wsResponse != null)
		{
			int countResponse = wsResponse.size();
			SoapObject result = wsResponse.get(0);
			draftResult = new FunctionResult(result);
			
			// The draft element is optional: a reply of size 1 sets draftResult only and leaves
			// any earlier VariableContainer.emailDraft in place.
			if(countResponse > 1)
			{

				SoapObject emailDraftSoap = wsResponse.get(1);
				int resultsCount = emailDraftSoap.getPropertyCount();
				// An empty draft object is skipped, so the previous draft and offenderUniqueID
				// keep their values.
				if (resultsCount > 0)
				{
					VariableContainer.emailDraft = new EmailDraft(emailDraftSoap);
					// The draft's recipient becomes offenderUniqueID, which GetInmateDetailsTask
					// reads as the inmateUniqueId it sends.
					VariableContainer.offenderUniqueID = VariableContainer.emailDraft.iRecipientID;
				}

			}
		}
		
	}
	
	/// <summary>
	/// Listen to responses from the webservice
	/// </summary>
	public interface OnGetDraftResponseListener {
		/// The webservice response indicating success.
		public void onSuccess();
		
		/// The webservice response indicating failure or warning.
		public void onFailure(String message);
	}
}
