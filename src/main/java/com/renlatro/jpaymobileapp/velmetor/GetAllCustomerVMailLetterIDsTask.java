/*
 * Makes one GetCustomerVMailLetterIDs call per inmate listed in the account's enableVelmetor
 * vector, off the main thread, and merges the replies into one VelmetorAttachmentList.
 * doInBackground keeps only the non-null replies in wsResponses. onPostExecute dismisses the
 * dialog, parses the replies and reports to the listener. In each reply, the first element is read
 * as a FunctionResult and the optional second element as attachment data; the merged list is also
 * stored in VariableContainer.
 */
package com.renlatro.jpaymobileapp.velmetor;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import com.renlatro.jpaymobileapp.email.JPayMailService;
import com.renlatro.jpaymobileapp.email.WS_Enums;
import com.renlatro.jpaymobileapp.limitedcitizen.VectorInt32;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.ResponseContainer;
import app.velmetor.VelmetorAttachmentList;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

/**
 * Collects velmetor attachment IDs for every inmate enabled for videograms, one service call per
 * inmate.
 */
public class GetAllCustomerVMailLetterIDsTask extends AsyncTask<String, String, ProgressDialog>{
	private JPayMailService mailService = new JPayMailService();
	private SoapRequest inLoginDetails = new SoapRequest();
	private FunctionResult functionResult = null;
	private Vector<SoapObject> wsResponse = null;
	private Vector<Vector<SoapObject>> wsResponses = null;
	private ProgressDialog mdialog = null;
	private String errorMessage;
	private VelmetorAttachmentList vectorVelmetorAttachments = null;
	
	public interface OnGetAllCustomerVMailLetterIDsResponseListener {
		public void onSuccess(VelmetorAttachmentList velmetorAttachments);
		public void onFailure(String failureMessage);
	}
	
	private OnGetAllCustomerVMailLetterIDsResponseListener responder;
	
	public GetAllCustomerVMailLetterIDsTask(OnGetAllCustomerVMailLetterIDsResponseListener responder, String message, ProgressDialog mdialog) {
		this.mdialog = mdialog;
		this.responder = responder;
	}
	
	@Override
	protected ProgressDialog doInBackground(String... params) {
		int inUserID = VariableContainer.userId;
		VectorInt32 inmatesEnabledForVG = ResponseContainer.outLimitedCitizenAccount.productMatrix.enableVelmetor;
		int inInmateID;
		boolean inIsArchived = false;
		boolean inIsAdminCall = false;
		
		int count = inmatesEnabledForVG.size();
		wsResponses = new Vector<Vector<SoapObject>>();
		
		// Each call has its own try, so a failing inmate only leaves its reply out, and the
		// remaining inmates are still queried.
		for (int i = 0; i < count; i++) {
			try {
				inInmateID = inmatesEnabledForVG.elementAt(i);
				wsResponse = mailService.GetCustomerVMailLetterIDs(inLoginDetails, WS_Enums.eOrigin.InmateKiosk, inUserID, inInmateID, inIsArchived, inIsAdminCall, Utils.getHeader());
				if (wsResponse != null) {
					wsResponses.add(wsResponse);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	@Override
	protected void onPostExecute(ProgressDialog result) {
		// Dismissing can throw when the dialog's window is gone, as after a rotation, so the error
		// is only logged.
		if (mdialog != null && mdialog.isShowing()) {
			try {
				mdialog.dismiss();
				mdialog = null;
			} catch (Exception e) {
				Log.d("IllegalArgumentException","exception caught when start login and see process screen then rotate the phone");
			}
		}
		ParseOutput(wsResponses);
		
		if (responder != null) {
			// functionResult stays null when no reply was stored, including when no inmate is
			// enabled, and the listener then gets an empty failure message.
			if (functionResult == null) {
				responder.onFailure("");
			} else if (functionResult.success) {
				responder.onSuccess(vectorVelmetorAttachments);
			} else {
				responder.onFailure(errorMessage);
			}
		}
		System.out.println("onPostExecute...");
		super.onPostExecute(result);
	}
	
	protected void ParseOutput(Vector<Vector<SoapObject>> response) {
		if (response == null) {
			return;
		} else {
			int count = response.size();
			vectorVelmetorAttachments = new VelmetorAttachmentList();
			
			for (int i = 0; i < count; i++) {
				Vector<SoapObject> wsResponse = response.get(i);;
				// Every stored reply must hold at least the status element.
				SoapObject result = wsResponse.get(0);
				// A failed reply is kept, so the task fails if any inmate's reply failed.
				if (functionResult == null || functionResult.success) {
					functionResult = new FunctionResult(result);
				}
				// Only replies with a second element add attachments; with two inmates where only
				// one has attachments, the list holds just that inmate's entries.
				if (wsResponse.size() > 1) {
					SoapObject vMailKeyframesLite = wsResponse.get(1);
					vectorVelmetorAttachments.addAll(new VelmetorAttachmentList(vMailKeyframesLite));
				}
			}
		}
		// The list is non-null whenever a reply vector was given, even an empty one, so an empty
		// list replaces the previous attachments.
		if (vectorVelmetorAttachments != null) {
			VariableContainer.vectorVelmetorAttachments = vectorVelmetorAttachments;
		}
	}
}
