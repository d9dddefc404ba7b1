/*
 * Fetches the signed-in user's recurring payment list from the citizens SOAP service off the UI
 * thread and reports the outcome to an OnResponseListener. doInBackground stores the raw SOAP
 * vector in wsResponse. onPostExecute then runs on the UI thread: it dismisses the progress
 * dialog, parses the first element into taskResult through ParseOutput, and calls onSuccess or
 * onFailure based on it. The list itself is not kept or passed on by this class; only the
 * FunctionResult status reaches the listener.
 */
package com.renlatro.jpaymobileapp.recurring.wstasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.renlatro.jpaymobileapp.exception.ConfigurationServiceException;
import com.renlatro.jpaymobileapp.limitedcitizen.JPayCitizensService;
import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class RecurringPaymentListTask extends AsyncTask<String, String, ProgressDialog> {

	JPayCitizensService citizensService = new JPayCitizensService();
	/**
	 * A default-constructed SoapRequest is sent as the login details; the user is identified
	 * separately by the userId read in doInBackground.
	 */
	SoapRequest inLoginDetails = new SoapRequest();

	private FunctionResult taskResult = null;
	private Vector<SoapObject> wsResponse = null;
	private ProgressDialog mdialog = null;
	private OnResponseListener responder;
	/**
	 * Reported when no FunctionResult could be parsed, e.g. when the service returned null or an
	 * empty vector; it is replaced with the exception text if the call throws.
	 */
	private String failureMessage = "RecurringPaymentListTask Failed - taskResult is null";

	public interface OnResponseListener {
		public void onFailure(String message);
		public void onSuccess();
	}

	public RecurringPaymentListTask(OnResponseListener responder, String message, ProgressDialog pd) {
		this.mdialog = pd;
		this.responder = responder;
	}

	@Override
	protected ProgressDialog doInBackground(String... arg0) {
		ProgressDialog result = null;

		try {
			// Requires VariableContainer.authenticationResults to have been filled by an earlier
			// login.
			int userId = VariableContainer.authenticationResults.userId;
			boolean inWithDeleted = false;

			wsResponse = citizensService.GetUserRecurringPaymentList(inLoginDetails, userId, inWithDeleted, Utils.getHeader());

		} catch (ConfigurationServiceException e) {
			e.printStackTrace();

			// This runs on the background thread, so the message is kept and reported once from
			// onPostExecute.
			failureMessage = "RecurringPaymentListTask Failed - " + e.getMessage();
		}
		// Always null; the outcome travels through the fields wsResponse, taskResult and
		// failureMessage instead.
		return result;
	}

	@Override
	protected void onProgressUpdate(String... values) {
		System.out.println("onProgressUpdate...");
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(ProgressDialog result) {

		if (mdialog != null && mdialog.isShowing()) {
            try {
                   mdialog.dismiss();
                   mdialog = null;
            } catch (final Exception e) {
                   Log.d("IllegalArgumentException", "exception caught when start login and see process screen then rotate the phone");
            } 
		}

		// Parsing must come before the checks below, since taskResult is only set inside
		// ParseOutput.
		ParseOutput(wsResponse);

		// Null means no response could be parsed, so the stored failureMessage is what the
		// listener receives.
		if (taskResult == null) {
			if (responder != null) {
				responder.onFailure(failureMessage);
			}
		}
		else {
			if (responder != null) {			
				// A parsed result can still report a service-side failure, in which case its own
				// errorMessage is passed on.
				if (taskResult.success) {
					responder.onSuccess();
				}
				else {
					responder.onFailure(taskResult.errorMessage);
				}
			}

			System.out.println("onPostExecute...");
			// The log line and the super call run only on the branch where a result was parsed.
			super.onPostExecute(result);
		}  
	}

	protected void ParseOutput(Vector<SoapObject> response) {
		if (null == response || response.isEmpty()) {
			return;
		}

		//Fill FunctionResult
		int count = response.size();
		// An empty vector has already returned above, so get(0) is safe here.
		SoapObject result = response.get(0);
		taskResult = new FunctionResult(result);
	}
}
