/*
 * Checks, one inmate at a time, whether the user can send the letter to each selected offender,
 * and merges the answers into one CanSendEmailResponse. The caller sets the offender list and
 * message before execute. doInBackground calls CheckCanSendCustomerEmail for each offender in list
 * order and collects every reply vector. ParseOutput then walks the replies in the same order: it
 * sums the stamp costs, keeps the latest letter id, balance and flags, and stops at the first
 * missing-stamps marker or refusal. onPostExecute reports success with the merged response and the
 * offender list, or a failure message chosen from the stamp state and the service error.
 */
package com.renlatro.jpaymobileapp.wstasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.renlatro.jpaymobileapp.email.CanSendEmailResponse;
import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import com.renlatro.jpaymobileapp.email.JPayMailService;
import com.renlatro.jpaymobileapp.email.WS_Enums;
import com.renlatro.jpaymobileapp.limitedcitizen.LimitedOffender;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.util.ArrayList;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CheckCanSendMultiEmailTask extends AsyncTask<String, String, ProgressDialog> 
{	
	//Service related vars
	JPayMailService mailService = new JPayMailService();
	SoapRequest inLoginDetails = new SoapRequest();
	
	//Output vars
	private FunctionResult accountResult = null;	
	private Vector<SoapObject> wsResponse = null;
	private ArrayList<Vector<SoapObject>> wsResponseList = null;
	
	// local vars initialization
	private ProgressDialog mdialog = null;
	private CanSendEmailResponse canSendEmailResponse = null;
	private ArrayList<LimitedOffender> mOffenderList = null;
	private String stampError = "";
	private String mMessage;
	/*
	 * Constructor
	 */
	public CheckCanSendMultiEmailTask(OnCanSendMultiEmailResponseListener responder, String message, ProgressDialog pd) 
    {
		mdialog = pd;
		this.responder = responder;	
		inLoginDetails.NAMESPACE = "http://services.renlatro.com/emessage";
	}
	
	public void setOffenderList(ArrayList<LimitedOffender> offender){
		mOffenderList = offender;
	}
	public void setMessage(String message){
		mMessage = message;
	}
	
	// Service Call Back Interface
	public interface OnCanSendMultiEmailResponseListener {
		public void onSuccess(CanSendEmailResponse canSendEmailResponse, ArrayList<LimitedOffender> selectedInmateList);
		public void onFailure(String reason);	
	}
	private OnCanSendMultiEmailResponseListener responder; 
	
	@Override
	protected ProgressDialog doInBackground(String... params) {
		
		// These starting values are passed unchanged for every offender; the real letter id, cost,
		// balance and flags are read back from each reply in ParseOutput.
		String[] allowedImageExtensions = null;
		String[] allowedVideoExtensions = null;
		int stampCost = -1;
		int outLetterId = -1;
		int stampBalance = -1;
		boolean hasUnlimitedStamps = false;
		boolean hasAttachments = false; 
		boolean allowTransferForInmate = false;
		
		// mOffenderList must be set before execute; an empty list leaves the response list empty,
		// so nothing is parsed and "Try again later" is reported.
		int count = mOffenderList.size();
		wsResponseList = new ArrayList<Vector<SoapObject>>();
		
		for(int i = 0; i < count; i++)
		{
			LimitedOffender offender = mOffenderList.get(i);
			
			try {
				// Each request uses the same user id and message, with the offender's own agency
				// id and inmate unique id.
				wsResponse = mailService.CheckCanSendCustomerEmail(inLoginDetails, VariableContainer.userId, offender.agencyID, offender.inmateUniqueID, 
						mMessage, WS_Enums.eEmailFontSize.Medium, WS_Enums.eEmailSelfAddressedStatus.NotSelfAddressed, allowedImageExtensions, allowedVideoExtensions, 
						outLetterId, stampCost, stampBalance, hasUnlimitedStamps, hasAttachments, allowTransferForInmate, Utils.getHeader());
				
				// A request that throws discards the whole list, so nothing is parsed and a failure
				// is reported.
				wsResponseList.add(wsResponse);
				
			} catch (Exception e) {
				e.printStackTrace();
				wsResponseList = null;
				// Breaking out stops the remaining offenders from being queried once one request
				// has failed.
				break;
			}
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
		if(wsResponseList != null){
			this.ParseOutput(wsResponseList);
		}
							
	   // Check results	  
      if(responder != null){
   		// A null result means no response was parsed: the list was empty, a request threw, or an
   		// entry was null.
   		if(accountResult == null){
   			// Invoke Callback Listener		    				
   			responder.onFailure("Try again later");
   			return;
           } else {
   		    // On success the same offender list given to setOffenderList is handed back with the
   		    // merged response.
   		    if(accountResult.success){
   			// Invoke Callback Listener			    			        	
   			   responder.onSuccess(canSendEmailResponse, mOffenderList);
   		    } else {
   		    	//Missing Stamps
   		    	if(stampError.equals(""))
   		    		responder.onFailure(accountResult.errorMessage);
   		    	else{
   		    		// With stampError set, error code JPWS1039E is reported as "You must write the
   		    		// letter first."; any other code, or none, reports "Missing Stamps".
   		    		if(accountResult.errorCodeString != null){
   		    			if(accountResult.errorCodeString.equals("JPWS1039E")){
   		    				responder.onFailure("You must write the letter first.");
   		    			}
   		    			else{
   		    				responder.onFailure(stampError);
   		    			}
   		    		}
   		    		else{
   		    			responder.onFailure(stampError);
   		    		}
   		    	}
   		 }
      }
		
	  }
	 System.out.println("onPostExecute...SendEmailTask()");
	 super.onPostExecute(result);	
	}
	
	// Parses the Service Output Vector into local class vars
	protected void ParseOutput (ArrayList<Vector<SoapObject>> wsResponseList)
	{
		if(wsResponseList != null){
			
		  
		  int countWSResponse = 0;		
		  
		  int count = wsResponseList.size();
		  
		  // A fresh response is created for each parse, so stampCost is summed from a new
		  // CanSendEmailResponse's starting value.
		  canSendEmailResponse = new CanSendEmailResponse();
		  
		  for(int i = 0; i < count; i++)
		  {
			  Vector<SoapObject> wsResponse = wsResponseList.get(i);
			  // A null entry (the service returns null when its request fails) stops all parsing and
			  // clears the result, so a failure is reported.
			  if(wsResponse == null){
				  accountResult = null;
				  return;
			  }
			  
			  countWSResponse = wsResponse.size();			
			  
			  SoapObject result = wsResponse.get(0);		
			  // accountResult is overwritten for each offender, so after a full pass it holds the
			  // last offender's result.
			  accountResult = new FunctionResult(result);		
			
			  // A non-object at index 8 means stamps are missing
			  if(!(wsResponse.get(8) instanceof SoapObject)){
				 // The stamp check comes before the success check, so a reply with this marker
				 // always takes the stamp-specific failure path in onPostExecute, even though
				 // accountResult is still set for it.
				 this.stampError = "Missing Stamps";
				 return;//leave
			  }
			  
			  // A refused offender stops parsing so its result is the one reported
			  if(!accountResult.success) return;
			  
			  // Fields are read only from replies with more than two elements. For example, two
			  // offenders costing 2 and 3 add 5 to stampCost, while the letter id, balance and
			  // flags end up as those of the second offender.
			  if(countWSResponse > 2){
				  
				  SoapPrimitive outLetterIDObj = (SoapPrimitive) (Object) wsResponse.get(1); 
				  // Overwritten on each pass, so the last parsed offender's letter id is kept.
				  canSendEmailResponse.outLetterID = Integer.parseInt(outLetterIDObj.toString());
				  
				  SoapPrimitive stampCostObj = (SoapPrimitive) (Object) wsResponse.get(2); 
				  canSendEmailResponse.stampCost += Integer.parseInt(stampCostObj.toString());
				  
				  SoapPrimitive stampBalanceObj = (SoapPrimitive) (Object) wsResponse.get(3);
				  // The balance is also overwritten on each pass rather than summed.
				  canSendEmailResponse.stampBalance = Integer.parseInt(stampBalanceObj.toString());
				  
				  SoapPrimitive hasUnlimitedStampsObj = (SoapPrimitive) (Object) wsResponse.get(4);
				  // Boolean.parseBoolean yields true only for "true" in any letter case; any other
				  // text, including empty text, gives false.
				  canSendEmailResponse.hasUnlimitedStamps = Boolean.parseBoolean(hasUnlimitedStampsObj.toString());
	
				  
				  SoapPrimitive hasAttachmentsObj =  (SoapPrimitive) (Object) wsResponse.get(5);
				  canSendEmailResponse.hasAttachments = Boolean.parseBoolean(hasAttachmentsObj.toString());
				  
				  SoapPrimitive allowTransferForInmateObj = (SoapPrimitive) (Object) wsResponse.get(6);
				  canSendEmailResponse.allowTransferForInmate = Boolean.parseBoolean(allowTransferForInmateObj.toString());
				  
				  System.out.println("Parse Complete...");
				  
			   } 		  			  
		   } 
	    }   
	}
}
