/*
 * Sends one message to several recipients in a single mail-service call and hands the
 * per-recipient outcome to a listener. Callers set the message and the recipient ids before
 * executing. doInBackground sends them with the shared user id, a medium font and a
 * not-self-addressed status, and keeps the raw response vector. onPostExecute then dismisses the
 * progress dialog and lets ParseOutput turn the vector into a function result plus two
 * index-aligned lists. It then picks onSuccess or onFailure, and parsing can also overwrite the
 * shared available-stamp count in VariableContainer.
 */
package com.renlatro.jpaymobileapp.wstasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.renlatro.jpaymobileapp.email.CanSendEmailResponse;
import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import com.renlatro.jpaymobileapp.email.JPayMailService;
import com.renlatro.jpaymobileapp.email.WS_Enums;
import com.renlatro.jpaymobileapp.limitedcitizen.LimitedOffender;
import com.renlatro.jpaymobileapp.limitedcitizen.VectorInt32;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.soapobjects.WSSendEmailResult;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.util.ArrayList;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SendCustomerEmailMultiRecipientTask extends AsyncTask<String, String, ProgressDialog> {
	JPayMailService mailService = new JPayMailService();
	SoapRequest inLoginDetails = new SoapRequest();
	private FunctionResult accountResult  = null;
	private Vector<SoapObject> wsResponse = null;
	private ArrayList<Vector<SoapObject>> wsResponseList = null; 
	private ProgressDialog mdialog = null;
	private CanSendEmailResponse canSendEmailResponse = null;
	
	private OnSendMultiEmailRecipientResponseListener responder;
	
	private VectorInt32 mInmateUniqueIds;
	private String mMessage;

	private ArrayList<LimitedOffender> mOffenderList = null;

	private String stampError = ""; 
	private ArrayList<Integer> mConfirmationNums = null;
	private ArrayList<Integer> mStampsUsed = null;

	/**
	 * When a listener was given, exactly one of these two callbacks fires per run, from
	 * onPostExecute on the UI thread.
	 */
	public interface OnSendMultiEmailRecipientResponseListener {
		void onSuccess(VectorInt32 inmateIds, ArrayList<Integer> confirmationNumbers, ArrayList<Integer> stampsUsedNum);
		void onFailure(String errorMessage);
	}
	
	public void setMessage(String inMessage) {
		mMessage = inMessage;
	}
	
	public void setInmateIds(VectorInt32 inInmateIds) {
		mInmateUniqueIds = inInmateIds;
	}
	
	public SendCustomerEmailMultiRecipientTask(OnSendMultiEmailRecipientResponseListener responder, String agencyMessage, ProgressDialog dialog) {
		mdialog = dialog;
		this.responder = responder;
		inLoginDetails.NAMESPACE = "http://services.mailapp.example/emessage"; 
	}

	@Override
	protected ProgressDialog doInBackground(String... params) {
		int userID = VariableContainer.userId;

		// The lists are created afresh on every run before the call, so ParseOutput can append to
		// them and onSuccess never receives null lists, even when the reply carries no recipient
		// results.
		mConfirmationNums = new ArrayList<Integer>();
		mStampsUsed = new ArrayList<Integer>();
		
		try {

            wsResponse = mailService.SendCustomerEmailMultiRecipient(inLoginDetails, 
            														userID, 
            														mInmateUniqueIds, 
            														mMessage, 
            														WS_Enums.eEmailFontSize.Medium, 
            														WS_Enums.eEmailSelfAddressedStatus.NotSelfAddressed,
            														Utils.getHeader());
			 
		} catch (Exception ex) {
			// An exception leaves wsResponse null, so ParseOutput returns early, accountResult
			// stays null and the listener gets "Try again later".
			ex.printStackTrace();
		}
		
		// The returned null becomes the onPostExecute argument; the dialog itself travels in
		// mdialog.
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
		// The dialog is dismissed before any callback runs, and a failure while dismissing is only
		// logged.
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

		ParseOutput(wsResponse);
		if(responder != null) {
			// A null result means no usable reply arrived, while a reply with success false passes
			// the service's own error message on.
			if (accountResult == null){
				responder.onFailure("Try again later");
			}else if (accountResult != null && accountResult.success){
				responder.onSuccess(mInmateUniqueIds, mConfirmationNums, mStampsUsed);
			}else{
				responder.onFailure(accountResult.errorMessage);
			}
		}		
		
		System.out.println("onPostExecute...SendEmailTask()");
		super.onPostExecute(result);
	}
	
	protected void ParseOutput(Vector<SoapObject> wsResponse) {
		if (wsResponse == null ) return;
		int countResponse = wsResponse.size();	

		// Element 0 holds the function result of the call
		SoapObject wsResult = wsResponse.get(0);
		this.accountResult = new FunctionResult(wsResult);

		// A successful result with two or fewer elements leaves both lists empty, and onSuccess
		// still fires with them.
		if (this.accountResult.success && countResponse > 2 ) {

			// Element 1 holds one send result per recipient
			SoapObject recipientResults = wsResponse.get(1);	
			SoapObject recipientResult = null;
			WSSendEmailResult wsSendEmailResult = null;
			// Entry i of both lists comes from the i-th recipient result, so three recipient
			// results give three confirmation numbers and three stamp counts in the same order.
			for (int i = 0; i < recipientResults.getPropertyCount(); i++) {
				recipientResult 	= (SoapObject) recipientResults.getProperty(i);
				wsSendEmailResult = new WSSendEmailResult(recipientResult);
				mConfirmationNums.add(wsSendEmailResult.newLetterId);
				mStampsUsed.add(wsSendEmailResult.stampsUsed);
			}
			
			// Set the total stamps available to this user from the service, when the reply has it
			if (countResponse > 3) {
				// The vector is typed as SoapObject but this element is a primitive, so the cast
				// passes through Object; with a reply of four elements, element 3 is parsed as an
				// int and becomes the new stamp total.
				SoapPrimitive replyValue = (SoapPrimitive) (Object) wsResponse.get(3);
				VariableContainer.numAvailableStamps = Integer.parseInt(replyValue.toString());			
			}
		}
	}

	

}
