/*
 * Builds a mail attachment from a byte vector and shared video state, uploads it to a contact
 * through the mail service, then stores an encrypted local copy of the decrypted video file.
 * Callers pass the bytes through setVelmetorBytes and a context through setContext before
 * executing. Without bytes, doInBackground returns at once and the listener hears SendFailed.
 * Recipient, prepaid flag, file name, orientation and width all come from VariableContainer.
 * onPostExecute dismisses the dialog, parses the reply into functionResult and the shared letter
 * and stamp values, and maps the outcome to one listener callback.
 */
package com.renlatro.jpaymobileapp.wstasks;

import app.mail.AttachmentData;
import app.mail.AttachmentType;
import app.mail.DisplayMode;
import app.mail.Orientation;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.renlatro.jpaymobileapp.velmetor.VelmetorErrorDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Uploads the current velmetor file as an attachment, then stores an encrypted copy locally.
 */
public class SendVelmetorTask extends AsyncTask<String, String, ProgressDialog> {
	JPayMailService mailService = new JPayMailService();
	SoapRequest inLoginDetails = new SoapRequest();
	private FunctionResult functionResult  = null;
	private Vector<SoapObject> wsResponse = null;
	private ProgressDialog mdialog = null;
	private MailAttachment inMailAttachment = null;
	private Context mContext;
	private OnSendVelmetorResponseListener responder;
	private String errorMessage;
	
	
	/**
	 * Failures arrive either as an error type for the velmetor error dialog or as a plain message
	 * string.
	 */
	public interface OnSendVelmetorResponseListener {
		void onSuccess();
		void onFailure(VelmetorErrorDialog.ErrorType errorMode);
		void onFailure(String errorMessage);
	}
	
	public SendVelmetorTask(OnSendVelmetorResponseListener responder, String agencyMessage, ProgressDialog dialog) {
		mdialog = dialog;
		this.responder = responder;
	}
	
	public void setVelmetorBytes(VectorByte velmetorByte) {
		// A null vector leaves inMailAttachment null, which makes doInBackground skip the upload.
		if (velmetorByte != null){
			String fileName = VariableContainer.currentVideoFile.getName();
			// The created date holds only the day as year-month-day, with no time part.
			SimpleDateFormat dateformatter = new SimpleDateFormat("yyyy-MM-dd");
			Date currdate = new Date();			
			String currentTimestamp = dateformatter.format(currdate).toString();			

			inMailAttachment = new MailAttachment();
			inMailAttachment.attachment = new AttachmentData(velmetorByte.getBytes());
			inMailAttachment.createdDate = currentTimestamp;
			inMailAttachment.fileName = fileName;
			inMailAttachment.id = 0;
			inMailAttachment.includeFullHeader = true;
			inMailAttachment.letterId = -1;
			// Orientation is carried across by enum constant name, so both enums need a constant
			// with the same name.
			inMailAttachment.orientation = Orientation.fromName(VariableContainer.videoOrientation.name());
			inMailAttachment.sourceID = -1;
			inMailAttachment.status = DisplayMode.Show;
			inMailAttachment.type = AttachmentType.Velmetor;
			inMailAttachment.fileWidth = VariableContainer.videoWidth;
		}
	}
	
	public void setContext(Context ctx) {
		mContext = ctx;
	}

	@Override
	protected ProgressDialog doInBackground(String... params) {
		if (inMailAttachment == null){
			return null;
		}
		int userId = VariableContainer.userId; 
		// The recipient is the unique id of the shared video contact.
		int toProfileId = VariableContainer.videoContact.inmateUniqueID;
		int replyLetterId = -1;
		int conversationId = -1;
		WS_Enums.eEmailSelfAddressedStatus selfAddressedStatus = WS_Enums.eEmailSelfAddressedStatus.NotSelfAddressed;
		// A prepaid velmetor is sent as self-addressed; otherwise it is sent as not
		// self-addressed.
		if(VariableContainer.velmetorPrepaid){
			selfAddressedStatus = WS_Enums.eEmailSelfAddressedStatus.SelfAddressed;
		}
	 
		
		WS_Enums.eOrigin origin = WS_Enums.eOrigin.Mobile;	

		try {
            // The service timeout is set to 120 before this upload.
            mailService.setTimeOut(120);
            
            wsResponse = mailService.SendVelmetor(inLoginDetails, 
            		userId,
            		toProfileId,
            		replyLetterId,
            		conversationId,
            		selfAddressedStatus,
            		origin,
            		inMailAttachment,
            		Utils.getHeader());
            
            // Encryption runs only when SendVelmetor returned without throwing, whatever success
            // flag the reply carries.
            encryptVelmetorAndStore();

		} catch (Exception ex) {

			// The failure message is kept here and reported once from onPostExecute on the UI
			// thread.
			if (responder != null) {
				// The message is stored only when a listener exists. onPostExecute passes it on
				// only when functionResult is null or unsuccessful.
				errorMessage = "Sending velmetor failed";
			}

			ex.printStackTrace();
		}
		
		return null;
	}


	@Override
	protected void onPostExecute(final ProgressDialog result) {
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
		if(responder != null) {
			// The order matters. A thrown send with no reply yields the stored message, and no
			// reply with no message yields SendFailed. Success yields onSuccess, and error code
			// 2817 yields DuplicateVelmetorOnServer. Any other error yields the message read from
			// element 6, or SendFailed when there is none.
			if (functionResult == null && errorMessage != null) {
				responder.onFailure(errorMessage);
			}
			else if (functionResult == null) {
				responder.onFailure(VelmetorErrorDialog.ErrorType.SendFailed);
			}
			else if (functionResult.success) {
				responder.onSuccess();
			}
			else if (functionResult.errorCode  == 2817) {
				responder.onFailure(VelmetorErrorDialog.ErrorType.DuplicateVelmetorOnServer);
			}
			else {
				if (errorMessage == null) {
					responder.onFailure(VelmetorErrorDialog.ErrorType.SendFailed);
				}
				else {
					responder.onFailure(errorMessage);
				}
			}
				
		}
		
		System.out.println("onPostExecute...");
		super.onPostExecute(result);
	}
	
	protected void ParseOutput(Vector<SoapObject> response) {
		if (response == null ) return;
		int countResponse = response.size();	

		
			// Element 0 holds the function result of the call
			SoapObject wsResult = response.get(0);
			this.functionResult = new FunctionResult(wsResult);
			
			// A reply longer than two elements is read up to element 7. Elements 1 to 3 set the
			// shared letter id, stamps used and available-stamp total. Element 6, when it is a
			// primitive rather than a SoapObject, becomes errorMessage.
			if (countResponse > 2) {
				
				SoapPrimitive replyValue;
				
				replyValue = (SoapPrimitive) (Object) response.get(1);
				VariableContainer.lastVideoLetterId =  Integer.parseInt(replyValue.toString());
				
				replyValue = (SoapPrimitive) (Object) response.get(2);
				VariableContainer.lastVideoStampsUsed =  Integer.parseInt(replyValue.toString());
				
				replyValue = (SoapPrimitive) (Object) response.get(3);
				VariableContainer.numAvailableStamps = Integer.parseInt(replyValue.toString());			
				
				replyValue = (SoapPrimitive) (Object) response.get(4);
				Boolean.parseBoolean(replyValue.toString());
				
				replyValue = (SoapPrimitive) (Object) response.get(5);
				Boolean.parseBoolean(replyValue.toString());
				
				if(!(response.get(6) instanceof SoapObject)){
					replyValue = (SoapPrimitive) (Object) response.get(6);
					errorMessage = replyValue.toString();
				}
				
				if((!(response.get(7) instanceof SoapObject))){
					replyValue = (SoapPrimitive) (Object) response.get(7);
				}
			}
		
	}
	/**
	 * Encryption failures are printed and swallowed so they never turn a sent velmetor into a
	 * failure.
	 */
	private void encryptVelmetorAndStore() {
		try {
			// The source is the shared decrypted video file and the destination is the shared
			// encrypted-file location; mContext comes from setContext.
			Utils.encryptVelmetorStreamFromLocationandStore(this.mContext, VariableContainer.currentDecryptedVideoFile.getAbsolutePath(), 
					VariableContainer.locationToStoreCurrentEncryptedFile);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
	}

}
