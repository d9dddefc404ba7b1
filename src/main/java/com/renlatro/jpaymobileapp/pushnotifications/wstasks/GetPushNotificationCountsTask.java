/*
 * Runs a count query for the current account on a background thread and hands the result to a
 * callback on the UI thread. doInBackground stores the service reply in wsResponse. onPostExecute
 * then dismisses the optional dialog, calls ParseOutput to fill functionResult and the three count
 * fields, and picks onSuccess or onFailure from functionResult. The fields carry state from one
 * execution to the next step, so each request needs a fresh task instance, as AsyncTask allows
 * only one execute per object.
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

/**
 * Fetches the badge, email and velmetor counts for VariableContainer.accountId and reports them
 * to the responder on the UI thread.
 */
public class GetPushNotificationCountsTask extends AsyncTask<String, String, String> {

	JPayCitizensService citizensService = new JPayCitizensService();
	SoapRequest inLoginDetails = new SoapRequest();

	private OnGetPushNotificationCounts responder;

	private FunctionResult functionResult = null;
	private Vector<SoapObject> wsResponse = null;
	private ProgressDialog mDialog = null;

	private int badgeCount = 0;
	private int emailCount = 0;
	private int velmetorCount = 0;

	public GetPushNotificationCountsTask(OnGetPushNotificationCounts responder, ProgressDialog dialog) {
		this.responder = responder;
		mDialog = dialog;
	}

	// Invoked by execute() method of this object
	@Override
	protected String doInBackground(String... params) {

		int inAccountId = VariableContainer.accountId;

		try {
			// Any exception from the call is only printed, which leaves wsResponse null so that
			// onPostExecute reports failure.
			wsResponse = citizensService.GetPushNotificationCounts(inLoginDetails, inAccountId, Utils.getHeader());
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

		// The dialog may be null or already closed; an exception from dismiss is printed and
		// ignored so the callback below still runs.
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
			// functionResult stays null when the call threw or returned nothing, because
			// ParseOutput only sets it for a non-null response.
			if (functionResult == null) {
				responder.onFailure("Get Notification Count Failed");
			}
			else if (functionResult.success) {
				responder.onSuccess(badgeCount, emailCount, velmetorCount);
			}
			else {
				responder.onFailure("Get Notification Count Failed.");
			}
		}
		super.onPostExecute(result);
	}

	protected void ParseOutput(Vector<SoapObject> response) {
		if (response != null){
			// Element 0 holds the function result and elements 1 to 3 hold the badge, email and
			// velmetor counts, in that order.
			SoapObject result = response.get(0); // Function Result
			functionResult = new FunctionResult(result);

			if (functionResult.success){
				// get the notification count string
				SoapPrimitive badgePrimitive = (SoapPrimitive) (Object) response.get(1); // badge
				badgeCount = Integer.parseInt(badgePrimitive.toString());

				SoapPrimitive emailPrimitive = (SoapPrimitive) (Object) response.get(2); // email
				emailCount = Integer.parseInt(emailPrimitive.toString());

				SoapPrimitive velmetorPrimitive = (SoapPrimitive) (Object) response.get(3); // velmetor
				velmetorCount = Integer.parseInt(velmetorPrimitive.toString());
			}
		}

	}


	public interface OnGetPushNotificationCounts {
		public void onSuccess(int badgeCount, int emailCount, int velmetorCount);	// success
		public void onFailure(String user);	// failure
	}

}
