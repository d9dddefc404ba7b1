/*
 * Sends a badge count increment for the current account to the server on a background thread and
 * reports the count the server returns. onPostExecute dismisses the optional dialog and calls
 * ParseOutput. ParseOutput reads element 0 of the reply into functionResult and, on success,
 * element 1 into badgeCount. The responder then gets onSuccess with that count, or onFailure.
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

public class SetPushNotificationBadgeCountTask extends AsyncTask<String, String, String> {

	JPayCitizensService citizensService = new JPayCitizensService();
	SoapRequest inLoginDetails = new SoapRequest();

	private OnSetPushNotificationBadgeCount responder;

	private FunctionResult functionResult = null;
	private Vector<SoapObject> wsResponse = null;
	private ProgressDialog mDialog = null;

	private int badgeCount;
	/**
	 * Passed to the service unchanged; nothing here checks its range, so a zero or negative
	 * increment is sent as is.
	 */
	private int badgeIncrement = 0;

	public SetPushNotificationBadgeCountTask(OnSetPushNotificationBadgeCount responder, int badgeIncrement, ProgressDialog dialog) {
		this.responder = responder;
		this.badgeIncrement = badgeIncrement;
		mDialog = dialog;
	}

	// Invoked by execute() method of this object
	@Override
	protected String doInBackground(String... params) {

		int inAccountId = VariableContainer.accountId;
		int inBadgeIncrement = badgeIncrement;

		try {
			// A thrown exception is only printed. wsResponse then stays null, ParseOutput skips
			// it, and onPostExecute reports failure.
			wsResponse = citizensService.SetPushNotificationBadgeCount(inLoginDetails, inAccountId, inBadgeIncrement, Utils.getHeader());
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
				responder.onFailure("Set Badge Count Failed.");
			}
			else if (functionResult.success) {
				responder.onSuccess(badgeCount);
			}
			else {
				responder.onFailure("Set Badge Count Failed");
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
				badgeCount = Integer.parseInt(primitive.toString());
			}
		}
	}

	public interface OnSetPushNotificationBadgeCount {
		public void onSuccess(int badgeCount);	// success
		public void onFailure(String user);	// failure
	}

}
