/*
 * Holds the recipients chosen for one multi-recipient email, along with the account's lists of
 * offender IDs that take mail and attachments. These lists are read from ResponseContainer when
 * the controller is built, so the account must already be loaded. The controller answers whether
 * every recipient accepts attachments. It also starts the background tasks that check whether the
 * message can go to the list and that send it, and each task reports back through the listener
 * passed in.
 */
package com.renlatro.jpaymobileapp.email;

import android.app.ProgressDialog;

import com.renlatro.jpaymobileapp.limitedcitizen.LimitedOffender;
import com.renlatro.jpaymobileapp.limitedcitizen.VectorInt32;
import com.renlatro.jpaymobileapp.util.ResponseContainer;
import com.renlatro.jpaymobileapp.wstasks.CheckCanSendMultiEmailTask;
import com.renlatro.jpaymobileapp.wstasks.SendMultiEmailsTask;

import java.util.ArrayList;

public class MultiRecipientController {
	
	private ArrayList<LimitedOffender> mOffenderList = null;
	private VectorInt32 enabledForEmail = null;
	private VectorInt32 supportsAttachments = null;
	
	public MultiRecipientController(ArrayList<LimitedOffender> offenderList) {
		
		mOffenderList = offenderList;
		
		// Both vectors hold inmateUniqueID values; the controller keeps the vector references that
		// are current when it is constructed.
		enabledForEmail = ResponseContainer.outLimitedCitizenAccount.productMatrix.enableMail;
		supportsAttachments = ResponseContainer.outLimitedCitizenAccount.productMatrix.emailSupportsAttachment;
	}
	
	/**
	 * Linear scan of enableMail for the offender's inmateUniqueID that returns true at the first
	 * match.
	 */
	private boolean isEnabledForMail(LimitedOffender offender) {
		
		boolean status = false;
		
		int count = enabledForEmail.size();
		for (int i=0; i<count; i++) {
			int offenderID = (int)enabledForEmail.get(i);
			if (offender.inmateUniqueID == offenderID) {
				status = true;
				break;
			}
		}
		
		return status;
	}
	
	private boolean supportsAttachments(LimitedOffender offender) {
		
		boolean status = false;
		
		int count = supportsAttachments.size();
		for (int i=0; i<count; i++) {
			int offenderID = (int)supportsAttachments.get(i);
			if (offender.inmateUniqueID == offenderID) {
				status = true;
				break;
			}
		}
		
		return status;
	}

	/**
	 * True only if every recipient's ID is in emailSupportsAttachment; it stops at the first
	 * missing one, and an empty list gives false. Example: recipients 5 and 9 with only 5 listed
	 * give false.
	 */
	public boolean canDoAttachments() {
		
		boolean status = false;
		
		int count = mOffenderList.size();
		for (int i=0; i<count; i++) {

			LimitedOffender offender = mOffenderList.get(i);

			if (!supportsAttachments(offender) ) {
				status = false;
				break;
			} else {
				status = true;
			}
		}
		
		return status;
	}
	
	/**
	 * Runs a CheckCanSendMultiEmailTask over the stored recipients and message; the answer arrives
	 * on the given responder, not as a return value.
	 */
	public void GetMailFeesTransaction(ProgressDialog progressDialog, String message, CheckCanSendMultiEmailTask.OnCanSendMultiEmailResponseListener canSendMultiEmailResponder) {		
		CheckCanSendMultiEmailTask checkCanSendMultiEmailTask = new CheckCanSendMultiEmailTask(canSendMultiEmailResponder, null, progressDialog);
		checkCanSendMultiEmailTask.setOffenderList(mOffenderList);
		checkCanSendMultiEmailTask.setMessage(message);
		checkCanSendMultiEmailTask.execute();		
	}
	
	/**
	 * Follows the same pattern as the check above, but runs SendMultiEmailsTask to send the
	 * message to the stored recipients.
	 */
	public void SendMultiEmailsTransaction(ProgressDialog progressDialog, String message, SendMultiEmailsTask.OnSendMultiEmailResponseListener sendMultiEmailResponder) {		
		SendMultiEmailsTask sendMultiEmailsTask = new SendMultiEmailsTask(sendMultiEmailResponder, null, progressDialog);
		sendMultiEmailsTask.setOffenderList(mOffenderList);
		sendMultiEmailsTask.setMessage(message);
		sendMultiEmailsTask.execute();	
	}
}
