/*
 * Fetches the fee schedule for the offender's agency from the money-transfer SOAP service off the
 * UI thread and publishes it through static fields. onPostExecute dismisses the progress dialog
 * and runs ParseOutput, which expects a vector holding a FunctionResult and then a list of fee
 * rules. ParseOutput stores the raw vector, the parsed FunctionResult and a FeeRule array in
 * ResponseContainer. It also raises VariableContainer.maxSumOfAgency to the largest CreditCard
 * upper range and logs a text summary. No listener is called; callers read the results from the
 * containers.
 */
package com.renlatro.jpaymobileapp.sendmoney.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.renlatro.jpaymobileapp.exception.ConfigurationServiceException;
import moneytransfer.FeeRule;
import com.renlatro.jpaymobileapp.moneytransfer.JPayMoneyTransferService;
import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.ResponseContainer;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class GetFeesTask extends AsyncTask<String, String, String> {

	private JPayMoneyTransferService moneyTransferService = new JPayMoneyTransferService();
	private SoapRequest inLoginDetails = new SoapRequest();

	private ProgressDialog dialog;
	private Activity parentActivity;
	private Vector<SoapObject> wsResponse;

	public GetFeesTask(Activity pActivity, ProgressDialog pDialog) {
		parentActivity = pActivity;
		dialog = pDialog;
	}

	@Override
	protected String doInBackground(String... arg0) {

		try {
			
			// The agency comes from VariableContainer.offenderAgencyID, which must be set before
			// the task runs.
			wsResponse = moneyTransferService.GetFees(inLoginDetails,
					VariableContainer.offenderAgencyID,Utils.getHeader());

		} catch (ConfigurationServiceException e1) {
			// On failure wsResponse stays null and ParseOutput leaves every container unchanged.
			e1.printStackTrace();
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

	protected void onPostExecute(String result) {
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
				dialog = null;
			} 
			 catch (final Exception e) {
				 Log.d("IllegalArgumentException", "exception caught when start login and see process screen then rotate the phone");
			 }
		}
		ParseOutput(wsResponse);

		System.out.println("onPostExecute...");
		super.onPostExecute(result);	
	}

	protected void ParseOutput(Vector<SoapObject> response) {

		if (null == response) {
			return;
		}

		//Fill ResponseContainer
		ResponseContainer.feesResponse = response;

		//Print GetFees Response
		String outMsg = "";
		String success = "";
		String errorCode = "";
		String errorCodeString = "";
		String errorMessage = "";

		int count = response.size();
		// Returned Object is [FunctionResult, VectorJPayCommission]
		if (count  < 2) {
			return;
		}
		
		//Fill FunctionResult
		SoapObject result = response.get(0);
		FunctionResult feesResult = new FunctionResult(result);
		ResponseContainer.getFeeResult = feesResult;

		// The named status fields are read only when the result has at least four properties, and
		// they feed only the log message.
		int propertyCount = result.getPropertyCount();
		
		//FunctionResult.success
		if (propertyCount >= 4) {
			success = result.getProperty("success").toString();
			//FunctionResult.errorCode
			errorCode = result.getProperty("ErrorCode").toString();
			//FunctionResult.errorCodeString
			errorCodeString = result.getProperty("ErrorCodeString").toString();
			//FunctionResult.errorMessage
			errorMessage = result.getProperty("ErrorMessage").toString();
			outMsg = "GetFeesTask - Success: " + success + " ErrorCode: " + errorCode + " ErrorCodeString: " + errorCodeString + " ErrorMessage: " + errorMessage + "\n";
		}

		String Type;
		String DollarsFees;
		String DollarsRangeFrom;
		String DollarsRangeTo;
	
		//Fill JPayCommission
		SoapObject outJPayCommission = response.get(1);
		int feeCount = outJPayCommission.getPropertyCount();
		// One FeeRule is made per property of the second element; an empty list yields an empty
		// array.
		FeeRule[] commissions = new FeeRule[feeCount]; 
		
		for (int i = 0; i < feeCount; i++) {
			//Fill JPayCommission
			SoapObject jpayCommission = (SoapObject) outJPayCommission.getProperty(i);
			commissions[i] = new FeeRule(jpayCommission);
			
			//DollarsRangeFrom
			DollarsRangeFrom = jpayCommission.getProperty("DollarsRangeFrom").toString();
			//DollarsRangeTo
			DollarsRangeTo = jpayCommission.getProperty("DollarsRangeTo").toString();
			//DollarsFees
			DollarsFees = jpayCommission.getProperty("DollarsFees").toString();
			//Type
			Type = String.valueOf(jpayCommission.getProperty("Type"));
			
			// Only CreditCard rules move the cap, and only upward: starting from 0 with rules
			// ending at 500 and 1000, maxSumOfAgency ends at 1000, and it is never lowered here,
			// even across calls. Type is read with String.valueOf, so a missing property becomes
			// the text "null" and does not match.
			if (Type.equalsIgnoreCase("CreditCard")) {
				// A non-numeric DollarsRangeTo makes Float.valueOf throw NumberFormatException.
				float dollarsRangeTo = Float.valueOf(DollarsRangeTo);
				if (VariableContainer.maxSumOfAgency < dollarsRangeTo) {
					VariableContainer.maxSumOfAgency = dollarsRangeTo;
				}
			}
			
			// Built only for the log line below.
			outMsg = outMsg + "\nType: " + Type + "\nFrom: $" + DollarsRangeFrom + "\nTo: $" + DollarsRangeTo + "\nFee: $" + DollarsFees + "\n";
		}
		
		//Fill ResponseContainer
		ResponseContainer.commissions = commissions;
		
		Log.v(getClass().getName(),outMsg);

	}
}
