/*
 * Asks the mail service whether the user may send one message to several inmates, and at what
 * stamp cost. The caller sets the inmate ids, the message and a Context through the setters before
 * execute, and the constructor fixes the emessage namespace. ParseOutput takes the function result
 * from index 0 of the reply and either the stamp cost or an error text from index 2. onPostExecute
 * dismisses the dialog and calls onSuccess with the cost or onFailure with the best error text
 * available.
 */
package com.renlatro.jpaymobileapp.wstasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import com.renlatro.jpaymobileapp.email.JPayMailService;
import com.renlatro.jpaymobileapp.email.WS_Enums;
import com.renlatro.jpaymobileapp.limitedcitizen.VectorInt32;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CheckCanSendEmailMultiRecipientTask extends AsyncTask<String, String, ProgressDialog> 
{	
	//Service related vars
	JPayMailService mailService = new JPayMailService();
	SoapRequest inLoginDetails = new SoapRequest();
	
	//Output vars
	private FunctionResult accountResult = null;	
	private Vector<SoapObject> wsResponse = null;
	
	// local vars initialization
	private ProgressDialog mdialog = null;
	private int stampCost = 0;
	private Context mContext;	
	private String outUserError;
	private String mMessage;
	private VectorInt32 mInmateUniqueIds;
	/*
	 * Constructor
	 */
	public CheckCanSendEmailMultiRecipientTask(OnCanSendEmailMultiRecipientResponseListener responder, String message, ProgressDialog pd) 
    {
		mdialog = pd;
		this.responder = responder;	
		// Set once here so every request from this task uses the emessage namespace.
		inLoginDetails.NAMESPACE = "http://services.renlatro.com/emessage";
	}
	
	/*
	 * Setters
	 */
	public void setMessage(String message){
		mMessage = message;
	}
	
	public void setInmateIds(VectorInt32 inmateUniqueIds){
		mInmateUniqueIds = inmateUniqueIds;
	}
	
	/**
	 * The context is used only to load the fallback error string, so it must be set before a
	 * refusal that has no error text reaches onPostExecute.
	 */
	public void setContext(Context context){
		mContext = context;
	}
	
	// Service Call Back Interface
	public interface OnCanSendEmailMultiRecipientResponseListener {
		public void onSuccess(int stampCost);
		public void onFailure(String reason);	
	}
	private OnCanSendEmailMultiRecipientResponseListener responder; 
	
	@Override
	protected ProgressDialog doInBackground(String... params) {
		
		int userId = VariableContainer.userId;		
			
		try {
			// Exceptions are only printed; wsResponse then stays null, accountResult stays null
			// and the network-check message is reported.
			wsResponse = mailService.CheckCanSendCustomerEmailMultiRecipient(inLoginDetails, userId, mInmateUniqueIds, 
					mMessage, WS_Enums.eEmailFontSize.Medium, WS_Enums.eEmailSelfAddressedStatus.NotSelfAddressed, Utils.getHeader());
		} catch (Exception e) {
			e.printStackTrace();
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
	protected void onPostExecute(ProgressDialog result) 
	{
		if (mdialog != null && mdialog.isShowing()) 
		{
			try{
				mdialog.dismiss();
				mdialog = null;
			}
			catch(Exception e){
			    Log.d("IllegalArgumentException", e.getMessage());
			}			   
		}				
		// Parse service output
		this.ParseOutput(wsResponse);
						
	   // Check results	  
      if(responder != null){
		if(accountResult == null){
			// Invoke Callback Listener		    				
			responder.onFailure("Error sending. Check network connection and try again.");
			return;
        } else {
		    if(accountResult.success){
			// Invoke Callback Listener			    			        	
			   responder.onSuccess(stampCost);
		   } else {
			   
			   // outUserError is set only when the reply had at most three elements and index 2
			   // was a primitive; otherwise the errorPreprocessing string resource is shown.
			   if(outUserError != null)				    
				   responder.onFailure(outUserError);		
			   else
				    responder.onFailure(mContext.getResources().getString(R.string.errorPreprocessing));
		   }
        }
		
	  }
	 System.out.println("onPostExecute...CheckCanSendEmailTask()");
	 super.onPostExecute(result);	
	}
	
	// Parses the Service Output Vector into local class vars
	protected void ParseOutput (Vector<SoapObject> wsResponse)
	{
		if(wsResponse != null){
			
		  SoapPrimitive strError = null;
		  int countWSResponse = 0;		
		
		  countWSResponse = wsResponse.size();				
		
		  SoapObject result = wsResponse.get(0);		
		  accountResult = new FunctionResult(result);
		
		  //For successful attempt only
		  if(countWSResponse > 3){
			 // A reply longer than three elements is treated as the successful shape, where index
			 // 2 holds the cost; for example "3" gives stampCost 3.
			 SoapPrimitive stampCostObj = (SoapPrimitive) (Object) wsResponse.get(2); 
			 stampCost = Integer.parseInt(stampCostObj.toString());			 		 
		  } else if (!(wsResponse.get(2) instanceof SoapObject)) {
			// In a short reply, a primitive at index 2 carries the user-facing error text; a
			// SoapObject there leaves outUserError null so the resource string is used.
			strError = (SoapPrimitive) (Object) wsResponse.get(2);
			if(strError != null )
			outUserError = strError.toString(); 
		  }
		}
	}

}
