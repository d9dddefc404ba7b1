/*
 * Looks up product details for the currently selected inmate on a background thread and publishes
 * them through VariableContainer. doInBackground takes the user id from
 * VariableContainer.authenticationResults, and the inmate's unique id, id and facility id from
 * VariableContainer. Among the shown tasks, GetInmateListTask writes offenderID and
 * offenderAgencyID, and GetEmailDraftTask writes offenderUniqueID. ParseOutput turns reply element
 * 0 into inmateResult and element 1 into VariableContainer.selectedInmateProductDetails. It also
 * sets the transferCategory and paymentCategory flags from the category lists and logs a summary.
 * onPostExecute dismisses the dialog, runs the parse and calls the listener.
 */
package com.renlatro.jpaymobileapp.wstasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.renlatro.jpaymobileapp.exception.ConfigurationServiceException;
import com.renlatro.jpaymobileapp.limitedcitizen.JPayCitizensService;
import com.renlatro.jpaymobileapp.limitedcitizen.PaymentsCategory;
import com.renlatro.jpaymobileapp.limitedcitizen.UserInmateProductDetails;
import com.renlatro.jpaymobileapp.limitedcitizen.TransfersCategory;
import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class GetInmateDetailsTask extends AsyncTask<String, String, ProgressDialog> {

	JPayCitizensService citizensService = new JPayCitizensService();

	SoapRequest inLoginDetails = new SoapRequest();
	private FunctionResult inmateResult = null;
	private Vector<SoapObject> wsResponse = null;

	private OnResponseDetailsListener responder;

	private ProgressDialog mdialog = null;

	public GetInmateDetailsTask(OnResponseDetailsListener responder, String uiMessage, ProgressDialog progressDialog) {
		this.mdialog = progressDialog;
		this.responder = responder;
	}

	@Override
	protected ProgressDialog doInBackground(String... arg0) {

		int inUserId = VariableContainer.authenticationResults.userId;

		int inmateUniqueId = VariableContainer.offenderUniqueID;
		String inInmateId = VariableContainer.offenderID;
		int facilityId = VariableContainer.offenderAgencyID;

		// A ConfigurationServiceException leaves wsResponse null, so ParseOutput does nothing and
		// the listener gets onFailure with an empty message.
		try {
			wsResponse = citizensService.GetUserInmateProductDetails(inLoginDetails, inUserId,
					inmateUniqueId, inInmateId, facilityId, Utils.getHeader());
		} catch (ConfigurationServiceException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onProgressUpdate(String... message) {
		System.out.println("onProgressUpdate...");

		System.out.println("Getting User...");

		super.onProgressUpdate(message);
	}

	@Override
	protected void onPostExecute(ProgressDialog result) {
		if (mdialog != null && mdialog.isShowing()) {
			try {
				mdialog.dismiss();
				mdialog = null;
			} catch (Exception e) {
				Log.d("IllegalArgumentException",
						"exception caught when start login and see process screen then rotate the phone");
			}
		}

		ParseOutput(wsResponse);

		// onSuccess is called only when the call returned and inmateResult.success is true;
		// otherwise onFailure is called.
		if (this.responder != null) {
			if (inmateResult != null && inmateResult.success)
				this.responder.onSuccess();
			else
				this.responder.onFailure(inmateResult != null ? inmateResult.errorMessage : "");
		}

		System.out.println("onPostExecute...");

		super.onPostExecute(result);

	}

	protected void ParseOutput(Vector<SoapObject> response) {

		if (response != null) {
			int responseCount = response.size();

			SoapObject result = response.get(0);

			inmateResult = new FunctionResult(result);

			// Element 1 is read whenever a reply exists, whether or not element 0 reports success,
			// so the shared details are replaced either way.
			SoapObject inmateDetails = response.get(1);
			VariableContainer.selectedInmateProductDetails = new UserInmateProductDetails(inmateDetails);

			// outMsg only feeds the console and verbose log output below; it never reaches the
			// listener.
			String outMsg = "isSuccess = " + Boolean.toString(inmateResult.success) + "\nMessage: " + inmateResult.errorMessage + "\n";

			// Transfer categories count only when the details enable them and the list exists; for
			// example, enableTransferCategory false with three categories still sets
			// transferCategory to false.
			if (VariableContainer.selectedInmateProductDetails != null && VariableContainer.selectedInmateProductDetails.enableTransferCategory
					&& VariableContainer.selectedInmateProductDetails.inmateTransferCategories != null) {
				int count = VariableContainer.selectedInmateProductDetails.inmateTransferCategories.size();
				outMsg += "\nTransfer Categories:\n----------------------------\n";
				if (count > 0) {
					// Both flags are written on every parsed reply, whichever branch runs, so
					// values from an earlier inmate do not carry over.
					VariableContainer.transferCategory = true;
					for (int i = 0; i < count; i++) {
						TransfersCategory transferCategory = VariableContainer.selectedInmateProductDetails.inmateTransferCategories.get(i);
						outMsg += transferCategory.categoryName + "\n";
					}
				} else {
					VariableContainer.transferCategory = false;
				}
			} else {
				VariableContainer.transferCategory = false;
			}

			// Payment categories have no enable switch here: any non-empty list sets
			// paymentCategory true, and a null or empty one sets it false.
			if (VariableContainer.selectedInmateProductDetails != null && VariableContainer.selectedInmateProductDetails.inmatePaymentsCategories != null) {
				int count = VariableContainer.selectedInmateProductDetails.inmatePaymentsCategories.size();
				outMsg += "\nPayment Categories:\n----------------------------\n";
				if (count > 0) {
					VariableContainer.paymentCategory = true;
					for (int i = 0; i < count; i++) {
						PaymentsCategory paymentCategory = VariableContainer.selectedInmateProductDetails.inmatePaymentsCategories.get(i);
						outMsg += paymentCategory.pymtCategoryName + "\n";
					}
				} else {
					VariableContainer.paymentCategory = false;
				}
			} else {
				VariableContainer.paymentCategory = false;
			}

			System.out.println("ParseOutput- outMsg:" + outMsg);
			Log.v(this.getClass().getName(), "GetInmateDetailsTask outMsg =\n" + outMsg);

		}
	}

	/**
	 * Listen to responses from the webservice
	 */
	public interface OnResponseDetailsListener {
		/** The webservice response indicating success. */
		public void onSuccess();

		/** The webservice response indicating failure or warning. */
		public void onFailure(String message);
	}

}
