/*
 * Fetches the attachment list of one email draft on a background thread and hands it to a listener
 * on the UI thread. doInBackground sends three things: the user id from ResponseContainer, the
 * letter id in mLetterID, and the stored auth code as a WS_AUTH_TOKEN header. onPostExecute then
 * closes the progress dialog, parses the reply with ParseOutput and calls onSuccess or onFailure.
 * The reply is read as element 0 holding the FunctionResult and element 1 holding one property per
 * attachment. A successful call also stores the attachment count in
 * VariableContainer.numAttachments.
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
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.ksoap2.HeaderProperty;
import org.ksoap2.serialization.SoapObject;

public class GetEmailDraftAttachmentsTask extends AsyncTask<String, String, ProgressDialog>
{
	
	JPayMailService mailService = new JPayMailService();
	
	SoapRequest inLoginDetails = new SoapRequest();
	private  FunctionResult draftAttachmentResult = null;
	private Vector<SoapObject> wsResponse = null;
	private String mErrorMessage = null;

	private OnDraftAttachmentsResponseListener responder;

	private ProgressDialog mdialog = null;
	
	private List<JPayUserEmailAttahment> mListEmailAttachments = null;
	/**
	 * Letter whose draft attachments are requested; callers set it before execute(), because
	 * doInBackground sends it unchanged and the default is -1.
	 */
	public int mLetterID = -1;
	
	/**
	 * The progress dialog may be null; onPostExecute dismisses it only if it is still showing.
	 */
	public GetEmailDraftAttachmentsTask(OnDraftAttachmentsResponseListener responder, String uiMessage, ProgressDialog progressDialog)
	{
		this.mdialog = progressDialog;
		this.responder = responder;
				

	}
	
	@Override
	protected ProgressDialog doInBackground(String... arg0) {
		int userId = ResponseContainer.outLimitedCitizenAccount.userId;

		List<HeaderProperty> headers = new ArrayList<HeaderProperty>();
        headers.add(new HeaderProperty("WS_AUTH_TOKEN", ResponseContainer.authCode));
		
		try
		{
			// Any exception leaves wsResponse null, which makes onPostExecute report onFailure
			// with the stored error message.
			wsResponse = mailService.GetCustomerEmailDraftAttachments(inLoginDetails, userId, mLetterID, headers);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			mErrorMessage = e.toString();
		}
		
		// The result is always null; the outcome travels through wsResponse, mErrorMessage and the
		// parsed fields, which onPostExecute reads on the UI thread.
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
				// Any exception from dismiss is only logged, so parsing and the listener callbacks
				// still run.
				Log.d("IllegalArgumentException", "exception caught onPostExecute");
			}
		}
		
		ParseOutput(wsResponse);
		
		if(wsResponse != null)
		{
			if (this.responder != null)
			{
				if(draftAttachmentResult.success)
				{
					// An empty attachment list leaves mListEmailAttachments null, so the count
					// becomes 0 and onSuccess receives null rather than an empty list.
					if(mListEmailAttachments != null)
						VariableContainer.numAttachments = mListEmailAttachments.size();
					else
						VariableContainer.numAttachments = 0;
					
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
		
		// super receives mdialog, which is already null once the dialog was dismissed above.
		super.onPostExecute(mdialog);
	}
	
	protected void ParseOutput(Vector<SoapObject> response)
	{
		
		if(response != null)
		{
			SoapObject result = response.get(0);

			draftAttachmentResult = new FunctionResult(result);
				
			SoapObject attachmentList = response.get(1);
			
			int count = attachmentList.getPropertyCount();
			
			// With zero properties no list is created; for example, a draft with no attachments
			// yields null, not an empty list.
			if(count >= 1)
			{
				mListEmailAttachments = new ArrayList<JPayUserEmailAttahment>();
				
				for(int i = 0; i<count;i++)
				{
					// Each property i of element 1 becomes one attachment, in reply order; three
					// properties give a list of size 3.
					mListEmailAttachments.add(new JPayUserEmailAttahment(	(SoapObject) attachmentList.getProperty(i)));
					System.out.println("JPayUserEmailAttahment...");

				}
			}
			
		}
	}
	
	/// <summary>
	/// Listen to responses from the webservice
	/// </summary>
	public interface OnDraftAttachmentsResponseListener {
		public void onSuccess(List<JPayUserEmailAttahment> attachments);
		
		public void onFailure(String message);
	}
}
