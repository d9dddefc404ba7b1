/*
 * Sends the same message to each offender in a list, one recipient at a time, using a check call
 * followed by a send call. For each offender, doInBackground asks the mail service whether the
 * message can be sent and sends it only on a successful check. Any failed check, failed send or
 * exception sets a shared failure flag and keeps the first service error message. accountResult is
 * shared state: SuccessResponse overwrites it after every call, markSendFailed reads it, and
 * ParseOutput rebuilds it from the last reply. onPostExecute reports failure if any recipient
 * failed, otherwise the outcome of that last reply.
 */
package com.renlatro.jpaymobileapp.wstasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.renlatro.jpaymobileapp.email.CanSendEmailResponse;
import com.renlatro.jpaymobileapp.email.JPayMailService;
import com.renlatro.jpaymobileapp.email.WS_Enums;
import com.renlatro.jpaymobileapp.limitedcitizen.LimitedOffender;
import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.util.ArrayList;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SendMultiEmailsTask extends AsyncTask<String, String, ProgressDialog> {
	JPayMailService mailService = new JPayMailService();
	SoapRequest inLoginDetails = new SoapRequest();
	private FunctionResult accountResult  = null;
	private Vector<SoapObject> wsResponse = null;
	private ArrayList<Vector<SoapObject>> wsResponseList = null; 
	private ProgressDialog mdialog = null;
	private CanSendEmailResponse canSendEmailResponse = null;
	/**
	 * Set once any recipient fails and never cleared within a run.
	 */
	private boolean sendFailed = false;
	/**
	 * Holds the first service error message seen, and later failures don't replace it.
	 */
	private String failureMessage = null;
	
	private OnSendMultiEmailResponseListener responder;
	
	private ArrayList<LimitedOffender> mOffenderList = null;
	private String mMessage;
	private int mReplyLetterId;
	
	
	public interface OnSendMultiEmailResponseListener {
		void onSuccess();
		void onFailure(String errorMessage);
	}
	
	public void setOffenderList(ArrayList<LimitedOffender> offenderList) {
		mOffenderList = offenderList;
	}

	public void setMessage(String agencyMessage) {
		mMessage = agencyMessage;
	}
	
	public SendMultiEmailsTask(OnSendMultiEmailResponseListener responder, String agencyMessage, ProgressDialog dialog) {
		mdialog = dialog;
		this.responder = responder;
	}

	@Override
	protected ProgressDialog doInBackground(String... params) {
		// These locals are passed by value, so the service calls cannot change them; results come
		// back only in the response vector.
		int agencyId =   -1;
		int inmateId =    -1;
		String message = mMessage;
		int conversationId = -1;
		WS_Enums.eEmailFontSize inFontSize = WS_Enums.eEmailFontSize.Medium;
		WS_Enums.eEmailSelfAddressedStatus inSelfAddressedStatus = WS_Enums.eEmailSelfAddressedStatus.NotSelfAddressed;
		String[] inAllowedImageExtensions = null;
		String[] inAllowedVideoExtensions = null;
		int outLetterId = -1;
		int stampCost = -1;
		int stampBalance = -1;
		int newLetterIdReturn = -1;
		int stampsUsed = -1;
		int stampsRemaining = -1;
		boolean userHasEnoughStamps = false;
		boolean inmateAccountClosed = false;
		boolean hasUnlimitedStamps = false;
		boolean hasAttachments = false;
		boolean allowTransferForInmate = false;
		
		// setOffenderList must be called before executing, because size() is called with no null
		// check. An empty list makes no calls and leaves wsResponse null.
		int offenderListCount = mOffenderList.size();
		LimitedOffender offender;

		wsResponseList = new ArrayList<Vector<SoapObject>>();
		for (int i = 0; i < offenderListCount; i++) {
			offender = mOffenderList.get(i);
			agencyId = offender.agencyID;
			inmateId = offender.inmateUniqueID;
			try {

	            // SuccessResponse on this reply rebuilds accountResult, which markSendFailed reads
	            // if the check fails.
	            wsResponse = mailService.CheckCanSendCustomerEmail(
	            	inLoginDetails,
	            	VariableContainer.userId,
	            	agencyId,
	            	inmateId,
	            	message,
	            	inFontSize,
	            	inSelfAddressedStatus,
	            	inAllowedImageExtensions,
	            	inAllowedVideoExtensions,
	            	outLetterId,
	            	stampCost,
	            	stampBalance,
	            	hasUnlimitedStamps,
	            	hasAttachments,
	            	allowTransferForInmate,
	            	Utils.getHeader());
	            
	            // Only send when the service confirms this recipient can be mailed
	            if (SuccessResponse(wsResponse)) {
	            	wsResponse = mailService.SendCustomerEmail(inLoginDetails, 
			        		VariableContainer.userId,
			        		agencyId,
			        		inmateId,
			        		mReplyLetterId,
			        		conversationId,
			        		message,
			        		inFontSize,
			        		inSelfAddressedStatus,
			        		inAllowedImageExtensions,
			        		inAllowedVideoExtensions,
			        		newLetterIdReturn,
			        		stampsUsed,
			        		stampsRemaining,
			        		userHasEnoughStamps,
			        		inmateAccountClosed,
			        		Utils.getHeader());
	            	// The send reply replaces the check reply, so after the loop wsResponse holds
	            	// the last reply received for the last offender.
	            	if (!SuccessResponse(wsResponse)) {
	            		markSendFailed();
	            	}
	            } else {
	            	markSendFailed();
	            }
				 
			} catch (Exception ex) {
				// A failure for one recipient is printed and recorded, and the loop moves on to the next one.
				ex.printStackTrace();
				markSendFailed();
			}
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
	protected void onPostExecute(final ProgressDialog result) {
		if (mdialog != null){
			if (mdialog.isShowing()){
				try{
					mdialog.dismiss();
					mdialog = null;
				}catch (Exception ex){
					Log.d("IllegalArgumentException", ex.getMessage());
				}
			}
		}

		// A failure for any recipient is reported; otherwise the outcome reflects the last recipient.
		ParseOutput(wsResponse);
		if(responder != null) {
			if (sendFailed){
				responder.onFailure(failureMessage != null ? failureMessage : "Try again later");
			}else if (accountResult == null){
				responder.onFailure("Try again later");
			}else if (accountResult.success){
				responder.onSuccess();
			}else{
				responder.onFailure(accountResult.errorMessage);
			}
		}		
		
		System.out.println("onPostExecute...CompleteSendEmailTask()");
		super.onPostExecute(result);
	}
	
	protected void ParseOutput(Vector<SoapObject> response) {
		// With an empty offender list the response is null here, so accountResult stays null and
		// the listener hears "Try again later".
		if (response == null) return;
		int countResponse = response.size();	

		
			// Element 0 holds the function result of the call
			SoapObject wsResult = response.get(0);
			this.accountResult = new FunctionResult(wsResult);

			// Elements 1 to 3 are read as primitives and parsed as ints into the shared
			// confirmation number, stamps used and available-stamp total. Elements 4 and 5 are
			// parsed as booleans too, so this branch reads six elements.
			if (countResponse > 2) {
				
				SoapPrimitive replyValue;
				
				replyValue = (SoapPrimitive) (Object) response.get(1);
				VariableContainer.lastEmailConfirmationNumber =  Integer.parseInt(replyValue.toString());
				
				replyValue = (SoapPrimitive) (Object) response.get(2);
				VariableContainer.lastEmailStampsUsed =  Integer.parseInt(replyValue.toString());
				
				replyValue = (SoapPrimitive) (Object) response.get(3);
				VariableContainer.numAvailableStamps = Integer.parseInt(replyValue.toString());			
				
				replyValue = (SoapPrimitive) (Object) response.get(4);
				Boolean.parseBoolean(replyValue.toString());
				
				replyValue = (SoapPrimitive) (Object) response.get(5);
				Boolean.parseBoolean(replyValue.toString());
				
				System.out.println("Parse Complete...");
			}
		
	}
	
	/**
	 * Returns false for a null reply without touching accountResult. Otherwise it rebuilds
	 * accountResult from element 0 and returns its success flag, a side effect that markSendFailed
	 * and onPostExecute depend on.
	 */
	protected Boolean SuccessResponse(Vector<SoapObject> response) {
		if (response == null) 
			return false;

		Boolean ret = false;
				
		SoapObject wsResult = response.get(0);
		this.accountResult = new FunctionResult(wsResult);
		
		if (this.accountResult.success)
			ret = true;
			
		return ret;
	}

	/**
	 * Keeps an error message only if none is held yet and the latest function result is an
	 * unsuccessful one. For example, a check failing for the first offender with "A" and a send
	 * failing for the second with "B" reports "A". An exception on the first offender leaves
	 * failureMessage null, so onPostExecute reports "Try again later".
	 */
	private void markSendFailed() {
		sendFailed = true;
		if (failureMessage == null && accountResult != null && !accountResult.success) {
			failureMessage = accountResult.errorMessage;
		}
	}

	

}
