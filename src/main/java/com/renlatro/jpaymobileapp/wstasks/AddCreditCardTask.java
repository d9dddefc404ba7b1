/*
 * Sends a credit card add or change request to the citizens SOAP service on a background thread
 * and reports the outcome to a listener on the UI thread. The caller fills in ccDetails, and can
 * change creditCardTransactionType, before calling execute. doInBackground reads the user and
 * account ids from ResponseContainer.outLimitedCitizenAccount. onPostExecute dismisses the
 * progress dialog and parses the response vector into functionResult and payCardID. It then calls
 * onSuccess with the card id or onFailure with a reason.
 */
package com.renlatro.jpaymobileapp.wstasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.renlatro.jpaymobileapp.exception.ConfigurationServiceException;
import com.renlatro.jpaymobileapp.limitedcitizen.JPayCitizensService;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;
import com.renlatro.jpaymobileapp.soapobjects.CreditCardDetails;
import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.ResponseContainer;
import com.renlatro.jpaymobileapp.util.Utils;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AddCreditCardTask extends AsyncTask<String, String, String> 
{
	//Local class vars
	public CreditCardDetails ccDetails = null;
	/**
	 * Defaults to Add; because the field is public, a caller can switch the event type before
	 * execute.
	 */
	public WS_Enums.CreditCardEventType creditCardTransactionType = WS_Enums.CreditCardEventType.Add;
	public int payCardID;
	
	//Service related vars
	private JPayCitizensService citizensService = new JPayCitizensService();
	private SoapRequest inLoginDetails = new SoapRequest();
	
	//Output vars
	private Vector<SoapObject> wsResponse = null;
	
	// local vars initialization
	private ProgressDialog mdialog = null;
	
	// Service Call Back Interface
	public interface OnAddCCResponseListener {
		public void onSuccess(int payCardID);
		public void onFailure(String reason);
	}
	private OnAddCCResponseListener responder;
	
	private FunctionResult functionResult = null;
	
    public AddCreditCardTask(OnAddCCResponseListener responder, String message, ProgressDialog pd) 
    {
		mdialog = pd;		
		this.responder = responder;
	}
	
	@Override
	protected String doInBackground(String... params) 
	{
		try {
			// A ConfigurationServiceException is only printed, so wsResponse stays null and
			// onPostExecute reports the "functionResult is null" failure.
			wsResponse = citizensService.SetCitizenCreditCardData(inLoginDetails,ResponseContainer.outLimitedCitizenAccount.userId,
			ResponseContainer.outLimitedCitizenAccount.userAccountId ,ccDetails, creditCardTransactionType, Utils.getHeader());
		} catch (ConfigurationServiceException e) {						
			e.printStackTrace();
		}
		
		return null;
	}

	@Override
	protected void onProgressUpdate(String... values) 
	{		
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(String result) 
	{
		if (mdialog != null && mdialog.isShowing()) 
		{
			try{
				mdialog.dismiss();
				mdialog = null;
			}
			catch(Exception e){
			    // dismiss can throw once the dialog's window is gone, as after a rotation; the
			    // exception is only logged so the listener is still called below.
			    Log.d("IllegalArgumentException", "exception caught when start login and see process screen then rotate the phone");
			}
	   }
		
		// Parse service output
		this.ParseOutput(wsResponse);
		
		// Check results
		if(functionResult == null){
			// Invoke Callback Listener
			if (responder != null) responder.onFailure("AddCreditCard Failed - functionResult is null");
		}
		else{
			
			// Invoke Callback Listener
			if (responder != null) {
				if(functionResult.success == true){
					// payCardID is the value parsed from the response's second element.
					responder.onSuccess(this.payCardID);
				}
				else{
					responder.onFailure(functionResult.errorMessage);								
				}			
			}
        	
			super.onPostExecute(result);
		}	
	}
	
	// Parses the Service Output Vector into local class vars
	protected void ParseOutput (Vector<SoapObject> soVec)
	{
		 // A null or empty vector leaves functionResult null, which onPostExecute turns into a
		 // failure callback.
		 if(soVec == null || soVec.size() == 0) return;
		 
		 SoapPrimitive soCardId;

		// First object holds the function result
        SoapObject result = soVec.get(0);		
		functionResult = new FunctionResult(result);		
		
		// Second object holds the pay card id
		soCardId = (SoapPrimitive) (Object) soVec.get(1);
		// The double cast through Object is needed because the vector is typed as SoapObject while
		// this element is a primitive; text such as "1234" becomes 1234, and non-numeric text
		// makes parseInt throw NumberFormatException.
		this.payCardID = Integer.parseInt(soCardId.toString());
	}
}
