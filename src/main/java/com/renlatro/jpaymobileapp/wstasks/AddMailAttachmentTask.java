/*
 * Uploads an image attachment for the current email draft to the mail SOAP service.
 * setAttachmentBytes must be called before execute. It builds the MailAttachment either from the
 * most recently picked image or from the selected eCard in VariableContainer, tagged with the
 * draft's uniqueID and today's date. doInBackground sends it under the emessage namespace, using
 * offenderAgencyID as the facility. onPostExecute wraps the reply in a FunctionResult and reports
 * success, the service error, a stored exception message, or a generic failure when no request was
 * made.
 */
package com.renlatro.jpaymobileapp.wstasks;

import app.mail.AttachmentData;
import app.mail.AttachmentType;
import app.mail.DisplayMode;
import app.mail.Orientation;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import com.renlatro.jpaymobileapp.email.JPayMailService;
import com.renlatro.jpaymobileapp.email.MailAttachment;
import com.renlatro.jpaymobileapp.email.VectorByte;
import com.renlatro.jpaymobileapp.email.WS_Enums;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.ksoap2.serialization.SoapObject;

public class AddMailAttachmentTask extends AsyncTask<String, String, ProgressDialog>
{
	//Service related vars
	JPayMailService mailService = new JPayMailService();
	SoapRequest inLoginDetails = new SoapRequest();
	
	//Output vars	
	private SoapObject wsResponse = null;
	private FunctionResult taskResult = null;
	private String failureReason = null;
	
	// local vars initialization
	private ProgressDialog mdialog = null;
	private MailAttachment inMailAttachment = null;
	
	// Service Call Back Interface
	public interface OnEmailAttachmentResponseListener {
		public void onSuccess();
		public void onFailure(String reason);
	}
	private OnEmailAttachmentResponseListener responder;
	
	public AddMailAttachmentTask(OnEmailAttachmentResponseListener responder, String message, ProgressDialog pd) 
    {
		mdialog = pd;
		this.responder = responder;
	}
	
	/**
	 * Returns the text after the last '/'. For example "/sdcard/DCIM/pic.jpg" gives "pic.jpg", a
	 * path without a slash comes back unchanged, and null comes back as null.
	 */
	private String getFileNameFromPath(String sourceFilename){
			
		String filename = sourceFilename;
			if(filename != null && filename != ""){
				// Starting lastIndexOf at the full length makes it search the whole string.
				int dotPos =filename.lastIndexOf('/', filename.length());
				if(dotPos != -1){
					filename = filename.substring(dotPos+1, filename.length());
				}
			}
			return filename;				
	}
	
	/**
	 * A null argument returns before anything is built, even for an eCard, so inMailAttachment
	 * stays null and doInBackground then sends nothing.
	 */
	public void setAttachmentBytes(VectorByte attachmentImgBytes){		
		
		if(attachmentImgBytes == null) return;
		
		// Formats today's date as year-month-day text in the device's default time zone.
		SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date();
		String createdDate = curFormater.format(curDate).toString();
		
		// An index of -1 means no eCard is chosen, so the passed bytes are used together with the
		// last entry of imageAttachmentUrls, which must be non-empty.
		if(VariableContainer.attachmentECardIndex == -1)
		{
			int size = VariableContainer.imageAttachmentUrls.size();
			String imageAttachmentPath = VariableContainer.imageAttachmentUrls.get(size-1);
			
			//Populate MailAttachment
			inMailAttachment = new MailAttachment();
			inMailAttachment.isEcard = false;
			inMailAttachment.attachment = new AttachmentData(attachmentImgBytes.getBytes());
			inMailAttachment.createdDate = createdDate;
			inMailAttachment.externalDataURL = "";
			// Only the file name part of the picked path is sent, not the full local path.
			inMailAttachment.fileName = this.getFileNameFromPath(imageAttachmentPath);
			inMailAttachment.id = 0;
			inMailAttachment.includeFullHeader = true;
			inMailAttachment.letterId = VariableContainer.emailDraft.uniqueID;
			inMailAttachment.orientation = Orientation.Portrait;
			inMailAttachment.shareFileName = "";
			inMailAttachment.shareFilePath = "";
			inMailAttachment.sourceID = -1;
			inMailAttachment.status = DisplayMode.Show;
			inMailAttachment.type = AttachmentType.Image;
		}
		else{
			//Populate MailAttachment -- Use ECard Picture
			inMailAttachment = new MailAttachment();
			inMailAttachment.isEcard = true;
			// The eCard branch takes its bytes from rawECards at the chosen index, so the bytes
			// passed in only serve to get past the null check.
			inMailAttachment.attachment = new AttachmentData(VariableContainer.rawECards.get(VariableContainer.attachmentECardIndex).eCardImage.getBytes());
			inMailAttachment.createdDate = createdDate;
			inMailAttachment.externalDataURL = "";
			inMailAttachment.fileName = VariableContainer.attachmentECardName;
			inMailAttachment.id = 0;
			inMailAttachment.includeFullHeader = true;
			inMailAttachment.letterId = VariableContainer.emailDraft.uniqueID;
			inMailAttachment.orientation = Orientation.Portrait;
			inMailAttachment.shareFileName = "";
			inMailAttachment.shareFilePath = "";
			inMailAttachment.sourceID = -1;
			inMailAttachment.status = DisplayMode.Show;
			inMailAttachment.type = AttachmentType.Image;
		}		
		
	}
	
	@Override
	protected ProgressDialog doInBackground(String... params) {
		
		if(inMailAttachment != null)
		{
			int inMailFacilityId = VariableContainer.offenderAgencyID;
			
			// The mail service's namespace is set just before the call so the request is built
			// under it.
			inLoginDetails.NAMESPACE = "http://services.renlatro.com/emessage";
			
			try {
				// Any exception is caught; its message is kept so onPostExecute can report it
				// instead of the generic text.
				wsResponse = mailService.AddEmailAttachmentToLetter(inLoginDetails, inMailAttachment, inMailFacilityId, Utils.getHeader());
			} catch (Exception e) {
				// Keep the failure reason for the Callback Listener in onPostExecute
				failureReason = "AddEmailAttachmentToLetter Failed - " + e.getMessage();
				e.printStackTrace();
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
				
		// Check results
        if(taskResult == null){
			// Invoke Callback Listener
        	if (responder != null) responder.onFailure(failureReason != null ? failureReason : "AddEmailAttachmentToLetter Failed - taskResult is null");
		}
		else{
			
			// Invoke Callback Listener
			if (responder != null) {
				if(taskResult.success == true){					
					responder.onSuccess();
				}
				else{
					responder.onFailure(taskResult.errorMessage);								
				}			
			}		
			
			System.out.println("onPostExecute...");
			super.onPostExecute(result);
		}	
	}
	
	// Parses the Service Output Vector into local class vars
	protected void ParseOutput (SoapObject soapOut)
	{
		 // Any non-null reply is taken to be the function result element itself.
		 if(soapOut == null) return;
			taskResult = new FunctionResult(soapOut);
	}

}
