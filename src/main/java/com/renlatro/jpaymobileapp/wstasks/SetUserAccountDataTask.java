/*
 * Sends the caller-filled myProfileCustomerDetails to the citizens service on a background thread.
 * On the UI thread it then dismisses the dialog, parses the reply vector and calls the listener.
 * The first reply element becomes a FunctionResult. On failure, a non-object second element is
 * read as the server's validation error; on success, the submitted details are copied into
 * VariableContainer. Callers must assign myProfileCustomerDetails before execute().
 */
package com.renlatro.jpaymobileapp.wstasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.renlatro.jpaymobileapp.exception.ConfigurationServiceException;
import com.renlatro.jpaymobileapp.limitedcitizen.JPayCitizensService;
import com.renlatro.jpaymobileapp.limitedcitizen.MyProfileCustomerDetails;
import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SetUserAccountDataTask extends AsyncTask<String, String, String> {
	private OnSetUserResponseListener responder;

	JPayCitizensService citizensService = new JPayCitizensService();
	SoapRequest inLoginDetails = new SoapRequest();
	/**
	 * Public and assigned directly by the caller before execute(); it is sent as-is and, on a
	 * successful reply, becomes VariableContainer.myProfileCustomerDetails.
	 */
	public MyProfileCustomerDetails myProfileCustomerDetails;
	
	private FunctionResult functionResult = null;
	/**
	 * Filled only by ParseOutput when the server rejects the request and a primitive second
	 * element is present; otherwise it stays null.
	 */
	private String userValidationError;
	private String configError = null;
	
	//Output
	private Vector<SoapObject> wsResponse = null;
	
	//Progress Dialog
	private ProgressDialog mdialog = null;

	/**
	 * 
	 * @param responder to post result
	 * @param errorString unused
	 * @param dialog progress dialog dismissed when the task finishes
	 */
	public SetUserAccountDataTask( 
			OnSetUserResponseListener responder,
			String errorString,
			ProgressDialog dialog) {
		this.mdialog = dialog;
		this.responder   = responder;
		
	}

	@Override
	protected String doInBackground(String... params) {

		try {
			wsResponse = citizensService.MobileSetUserAccountData( inLoginDetails, 
									  VariableContainer.userId, 
									  this.myProfileCustomerDetails,
									  Utils.getHeader() );

		} catch (ConfigurationServiceException cfEx) {
			// The message is kept and reported once by onPostExecute, because wsResponse stays
			// null. Only ConfigurationServiceException is caught here.
			configError = "SetUserAccount Failed - " + cfEx.toString();
			
			cfEx.printStackTrace();
		}
		
		return null;
	}
	
	@Override
	protected void onProgressUpdate(String... values) {
		Log.v(getClass().getName(), "onProgressUpdate()");
		
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(String result) {
		Log.v(getClass().getName(), "onPostExecute()");

		if (mdialog != null && mdialog.isShowing()) {
			try {
				mdialog.dismiss();
				mdialog = null;
			} catch (Exception e) {
				// The dialog may be detached after a screen rotation
				Log.d("IllegalArgumentException", 
						"exception caught when start login and see process screen then rotate the phone");

			}
		}
		
		ParseOutput(wsResponse);
		
		if (responder != null)
		{
			// With no parsed result, a caught configuration error is reported in place of the
			// generic text and validationError is null; the early return also skips
			// super.onPostExecute.
			if (functionResult == null) {
				responder.onFailure(configError != null ? configError
						: "SetUserAccountTask Failed - functionResult is null", null);
				return;
			}
				
			if (functionResult.success)
				responder.onSuccess();
			else	// Failure case
				responder.onFailure(functionResult.errorMessage, userValidationError);
		}
		
		super.onPostExecute(result);
	}
	
	protected void ParseOutput( Vector<SoapObject> response) {
		Log.v(getClass().getName(), "ParseOutput()");
		
		functionResult = null;

		// A null or empty reply leaves functionResult null, which sends onPostExecute down the
		// failure branch.
		if (response == null || response.size() < 1)
			return;
				
		SoapObject result = response.get(0);
		
		functionResult = new FunctionResult(result);
		
		// For example, a two-element reply [failed result, primitive] sets userValidationError
		// from the primitive, while a successful reply stores the submitted details globally and
		// reads nothing further.
		if ( !functionResult.success) {

			// The Vector is typed SoapObject only at compile time, so index 1 can hold a
			// SoapPrimitive at runtime; the cast through Object lets that element be read as one.
			if (response.size() > 1 && !(response.get(1) instanceof SoapObject)) {

				SoapPrimitive primitive = (SoapPrimitive) (Object)  response.get(1);

				userValidationError = primitive.toString();
	
			}
		}
		else
			VariableContainer.myProfileCustomerDetails = this.myProfileCustomerDetails;
		
	}
	
	/**
	 * errorMessage holds the configuration error, the generic text or the server's message;
	 * validationError is non-null only when ParseOutput found one.
	 */
	public interface OnSetUserResponseListener {
		
		/**
		 * 
		 * @param errorMessage		Error if request failed to communicate through the WebService
		 * @param validationError	Error if request is rejected on the server side
		 */
		
		void onFailure(String errorMessage, String validationError);
		
		void onSuccess();	
	}

}
