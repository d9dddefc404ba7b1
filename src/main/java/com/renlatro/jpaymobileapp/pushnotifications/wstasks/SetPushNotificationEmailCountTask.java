/*
 * Sends an email count increment for the current account on a background thread and returns the
 * server's resulting count through a callback. doInBackground stores the reply vector.
 * onPostExecute dismisses the optional dialog and calls ParseOutput. ParseOutput turns element 0
 * into functionResult and, only on success, element 1 into emailCount. Then exactly one of
 * onSuccess or onFailure is called if a responder was given.
 */
package com.renlatro.jpaymobileapp.pushnotifications.wstasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.renlatro.jpaymobileapp.limitedcitizen.FunctionResult;
import com.renlatro.jpaymobileapp.limitedcitizen.JPayCitizensService;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SetPushNotificationEmailCountTask extends AsyncTask<String, String, String> {

	JPayCitizensService citizensService = new JPayCitizensService();
	SoapRequest inLoginDetails = new SoapRequest();

	private OnSetPushNotificationEmailCount responder;

	private FunctionResult functionResult = null;
	private Vector<SoapObject> wsResponse = null;
	private ProgressDialog mDialog = null;

	private int emailCount;
	/**
	 * Sent to the service as given, with no range check here; zero or negative values go through
	 * unchanged.
	 */
	private int emailIncrement = 0;

	public SetPushNotificationEmailCountTask(OnSetPushNotificationEmailCount responder, int emailIncrement, ProgressDialog dialog) {
		this.responder = responder;
		this.emailIncrement = emailIncrement;
		mDialog = dialog;
	}

	// Invoked by execute() method of this object
	@Override
	protected String doInBackground(String... params) {

		int inAccountId = VariableContainer.accountId;
		int inEmailIncrement = emailIncrement;

		try {
			// An exception is only printed; wsResponse stays null and the responder receives
			// onFailure.
			wsResponse = citizensService.SetPushNotificationEmailCount(inLoginDetails, inAccountId, inEmailIncrement, Utils.getHeader());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}

	// Called once doInBackground finishes
	@Override
	protected void onPostExecute(String result) {

		if (mDialog != null && mDialog.isShowing()) {
			try {
				mDialog.dismiss();
				mDialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		ParseOutput(wsResponse);
		if (responder != null) {
			if (functionResult == null) {
				responder.onFailure("Set Email Count Failed");
			}
			else if (functionResult.success) {
				responder.onSuccess(emailCount);
			}
			else {
				responder.onFailure("Set Email Count Failed");
			}
		}
		super.onPostExecute(result);
	}

	protected void ParseOutput(Vector<SoapObject> response) {
		if (response != null){
			SoapObject result = response.get(0); // Function Result
			functionResult = new FunctionResult(result);

			if (functionResult.success){
				// get the notification count string
				SoapPrimitive primitive = (SoapPrimitive) (Object) response.get(1);
				emailCount = Integer.parseInt(primitive.toString());
			}
		}
	}

	public interface OnSetPushNotificationEmailCount {
		public void onSuccess(int emailCount);	// success
		public void onFailure(String user);	// failure
	}

}
