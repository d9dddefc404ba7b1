/*
 * Sends a note through the mail service in the background and tells a listener whether the service
 * accepted it. Callers fill in the user, sender account, message, IP address and payment id
 * through the setters before executing, since doInBackground reads only those fields.
 * onPostExecute dismisses the dialog and builds a function result from the first element of the
 * reply. It then reports success, the service's error message, or a network message when no reply
 * came back.
 */
package com.renlatro.jpaymobileapp.wstasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import com.renlatro.jpaymobileapp.email.JPayMailService;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.Utils;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class SendInboundNoteTask extends AsyncTask<String, String, ProgressDialog> {
	JPayMailService mailService = new JPayMailService();
	SoapRequest inLoginDetails = new SoapRequest();
	private FunctionResult attachmentResult  = null;
	private Vector<SoapObject> wsResponse = null;
	private ProgressDialog mdialog = null;
	
	
	private OnSendInboundNoteResponseListener responder;
	
	/**
	 * Fields left unset before execution are sent as 0 for the ints and null for the strings.
	 */
	private int _userID; 
	private int _senderAccount; 
	private String _letterMessage; 
	private String _ipAddress;
	private int _paymentID;
	
	public interface OnSendInboundNoteResponseListener {
		void onSuccess();
		void onFailure(String errorMessage);
	}
	
	public SendInboundNoteTask(OnSendInboundNoteResponseListener responder, String Title, ProgressDialog dialog) {
		mdialog = dialog;
		this.responder = responder;
	}
	
	public void setUserID(int newUserID) {
		this._userID = newUserID;
	}
	
	public void setSenderAccount(int newSenderAccount) {
		this._senderAccount = newSenderAccount;
	}
	
	public void setMessage(String newMessage) {
		this._letterMessage = newMessage;
	}
	
	public void setipAddress(String newIP) {
		this._ipAddress = newIP;
	}
	
	public void setPaymentID(int newPaymentID) {
		this._paymentID = newPaymentID;
	}
		

	@Override
	protected ProgressDialog doInBackground(String... params) {
		
		try {
			
            wsResponse = mailService.SendInboundNote(inLoginDetails,_userID,
            		_senderAccount,_letterMessage,
            		_ipAddress,_paymentID,Utils.getHeader());

		} catch (Exception ex) {
			// Any exception leaves wsResponse null, which onPostExecute reports as the
			// network-connection failure.
			ex.printStackTrace();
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
			if (mdialog.isShowing()) {
				try{
					mdialog.dismiss();
					mdialog = null;
				}catch(Exception ex){
					Log.d("IllegalArgumentException", "exception caught SendInboundNoteTask.onPostExecute");
				}
			}
		}
		
		// Parsing runs on the UI thread after the background call has finished, so
		// attachmentResult is read only once it has been set or left null.
		ParseOutput(wsResponse);
		if(responder != null) {
			if (this.attachmentResult != null) {
				if (this.attachmentResult.success) {
					responder.onSuccess();
				}
				else {
					responder.onFailure(this.attachmentResult.errorMessage);
				}
			}
			else{
				responder.onFailure("Unable to send note. Check network connection.");
			}
		}
		
		super.onPostExecute(result);
	}
	
	/**
	 * Only element 0 is read, and any further elements of the reply are ignored.
	 */
	protected void ParseOutput(Vector<SoapObject> response) {
		if (response != null) {
			SoapObject wsResult = response.get(0);
			this.attachmentResult = new FunctionResult(wsResult);
		}	
		
	}
}
