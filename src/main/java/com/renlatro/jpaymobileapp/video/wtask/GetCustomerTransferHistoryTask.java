/*
 * Fetches the signed-in customer's transfer history with one service call off the main thread and
 * hands the parsed list to a listener. doInBackground stores the raw reply in wsResponse.
 * onPostExecute dismisses the dialog, parses the first element as the call's status and the
 * optional second element as the transfer list, then calls onSuccess or onFailure.
 */
package com.renlatro.jpaymobileapp.video.wtask;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;
import app.garmebex.GarmeBexTransferClient;
import app.garmebex.GarmeBexTransferList;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class GetCustomerTransferHistoryTask extends AsyncTask<String, String, String> {
	private GarmeBexTransferClient garmeBexService = new GarmeBexTransferClient();
	private SoapRequest inLoginDetails = new SoapRequest();
	private Vector<SoapObject> wsResponse = null;
	private ProgressDialog mdialog = null;
	private FunctionResult garmebexStatusResult = null;
	private GarmeBexTransferList vectorGarmeBexTransfer = null;

	public interface OnGetCustomerTransferHistoryResponseListener {
		public void onSuccess(GarmeBexTransferList garmebexTransfers);

		public void onFailure(String failureMessage);
	}

	private OnGetCustomerTransferHistoryResponseListener responder;

	public GetCustomerTransferHistoryTask(
			OnGetCustomerTransferHistoryResponseListener responder,
			String message, ProgressDialog mdialog) {
		this.mdialog = mdialog;
		this.responder = responder;
	}

	@Override
	protected String doInBackground(String... params) {

		try {
			// Throwing here jumps to the catch and leaves wsResponse null, which onPostExecute
			// reports as a failure.
			if (VariableContainer.authenticationResults == null) {
				throw new Exception();
			}
			wsResponse = garmeBexService.GetCustomerTransfersHistory(
					inLoginDetails,
					VariableContainer.authenticationResults.userId,
					Utils.getHeader());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onProgressUpdate(String... values) {
		System.out.println("onProgressUpdate...");
		System.out.println(" GetCustomerTransferHistory...");
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(String result) {

		// Dismissing can throw when the dialog's window is gone, so the error is only logged.
		if (mdialog != null && mdialog.isShowing()) {
			try {
				mdialog.dismiss();
			} catch (Exception e) {
				Log.d("IllegalArgumentException",
						"exception caught - GetCustomerTransferHistoryTask - onPostExecute(...)");
			}
		}
		ParseOutput(wsResponse);

		if (responder != null) {
			// A null status means no reply was parsed; the return also skips the log line and the
			// super call below.
			if (garmebexStatusResult == null) {
				responder
						.onFailure("GetCustomerTransferHistoryTask Failed - taskResult is null");
				return;
			}
			if (garmebexStatusResult.success) {
				// vectorGarmeBexTransfer can still be null here when the reply held only the status
				// element.
				responder.onSuccess(vectorGarmeBexTransfer);
			} else {
				responder.onFailure(garmebexStatusResult.errorMessage);
			}
		}

		System.out.println("onPostExecute...");

		super.onPostExecute(result);
	}

	/**
	 * A null reply leaves both the status and the list unset. The second element is read only when
	 * the reply holds more than one element.
	 */
	protected void ParseOutput(Vector<SoapObject> response) {
		if (response != null) {
			int countResponse = response.size();
			// The reply must hold at least the status element.
			SoapObject result = response.get(0);
			garmebexStatusResult = new FunctionResult(result);
			if (countResponse > 1) {
				SoapObject garmebexResults = response.get(1);
				vectorGarmeBexTransfer = new GarmeBexTransferList(garmebexResults);
			}
			System.out.println("Parse Complete...");
		}
		return;
	}

}
