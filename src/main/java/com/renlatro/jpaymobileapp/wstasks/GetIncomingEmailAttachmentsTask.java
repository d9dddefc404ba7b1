/*
 * Fetches the attachments of one received email on a background thread and hands them to a
 * listener on the UI thread. The request carries the user id from ResponseContainer, mLetterID,
 * the archive flag given to the constructor, and the stored auth code as a WS_AUTH_TOKEN header.
 * onPostExecute dismisses the progress dialog and parses the reply only when one arrived. It then
 * reports onSuccess with the list, or onFailure with the server's or the exception's message.
 * Unlike GetEmailDraftAttachmentsTask, it does not touch VariableContainer.numAttachments.
 */
package com.renlatro.jpaymobileapp.wstasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.renlatro.jpaymobileapp.email.JPayMailService;
import com.renlatro.jpaymobileapp.email.JPayUserEmailAttahment;
import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.ResponseContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.ksoap2.HeaderProperty;
import org.ksoap2.serialization.SoapObject;

public class GetIncomingEmailAttachmentsTask extends AsyncTask<String, String, ProgressDialog>
{
	
	JPayMailService mailService = new JPayMailService();
	
	SoapRequest inLoginDetails = new SoapRequest();
	private  FunctionResult draftAttachmentResult = null;
	private Vector<SoapObject> wsResponse = null;
	private String mErrorMessage = null;

	private OnIncomingAttachmentsResponseListener responder;

	private ProgressDialog mdialog = null;
	
	private List<JPayUserEmailAttahment> mListEmailAttachments = null;
	/**
	 * Set only by the constructor and sent unchanged to the service call as its archive flag.
	 */
	private boolean _isArchived = false;
	/**
	 * Must be set before execute(); otherwise -1 is sent as the letter id.
	 */
	public int mLetterID = -1;
	
	public GetIncomingEmailAttachmentsTask(OnIncomingAttachmentsResponseListener responder, String uiMessage, ProgressDialog progressDialog, boolean isArchived)
	{
		this.mdialog = progressDialog;
		this.responder = responder;
		_isArchived = isArchived;

	}
	
	@Override
	protected ProgressDialog doInBackground(String... arg0) {
		int userId = ResponseContainer.outLimitedCitizenAccount.userId;

		List<HeaderProperty> headers = new ArrayList<HeaderProperty>();
        headers.add(new HeaderProperty("WS_AUTH_TOKEN", ResponseContainer.authCode));
		
		try
		{
			// On exception wsResponse stays null and the failure callback runs.
			wsResponse = mailService.GetCustomerIncomingEmailAttachments(inLoginDetails, userId, mLetterID, _isArchived, headers);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// e.toString() puts the exception class name before its message, and this text is what
			// onFailure receives.
			mErrorMessage = e.toString();
		}
		
		return null;
	}
	
	@Override
	protected void onProgressUpdate(String... arg0) {
		System.out.println("onProgressUpdate...");

		System.out.println("Getting User...");

		super.onProgressUpdate(arg0);

	}
	
	@Override
	protected void onPostExecute(ProgressDialog dialog)
	{
		if (mdialog != null && mdialog.isShowing()) {
			try {
				mdialog.dismiss();
				mdialog = null;
			} catch (Exception e) {
				Log.d("IllegalArgumentException", "exception caught onPostExecute");
			}
		}
		
		// Parsing happens only inside this branch, so a null reply never reaches ParseOutput and
		// the result fields stay at their defaults.
		if (wsResponse != null)
		{
			ParseOutput(wsResponse);
			if(this.responder != null)
			{
				if(draftAttachmentResult.success)
				{
					// Receives null when element 1 had no properties.
					this.responder.onSuccess(mListEmailAttachments);

				}
				else
				{
					this.responder.onFailure(draftAttachmentResult.errorMessage);
				}
			}
		}
		else if (this.responder != null)
		{
			this.responder.onFailure(mErrorMessage);
		}
		
		super.onPostExecute(mdialog);
	}
	
	protected void ParseOutput(Vector<SoapObject> response)
	{
		if(response != null)
		{
			SoapObject result = response.get(0);

			draftAttachmentResult = new FunctionResult(result);
				
			// Element 1 holds the attachments, one property each; for example, two properties give
			// two JPayUserEmailAttahment objects in reply order.
			SoapObject attachmentList = response.get(1);
			
			int count = attachmentList.getPropertyCount();
			
			if(count >= 1)
			{
				mListEmailAttachments = new ArrayList<JPayUserEmailAttahment>();
				
				for(int i = 0; i<count;i++)
				{
					mListEmailAttachments.add(new JPayUserEmailAttahment((SoapObject) attachmentList.getProperty(i)));
					System.out.println("JPayUserEmailAttahment...");

				}
			}
			
		}
	}
	
	/// <summary>
	/// Listen to responses from the webservice
	/// </summary>
	public interface OnIncomingAttachmentsResponseListener {
		public void onSuccess(List<JPayUserEmailAttahment> attachments);
		
		public void onFailure(String message);
	}
}
