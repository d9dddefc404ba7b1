/*
 * Logs a user in with an email and password on a background thread, then parses the SOAP reply on
 * the UI thread and reports the outcome to a listener. doInBackground only stores the raw reply in
 * wsResponse. onPostExecute dismisses the dialog and calls ParseOutput, which fills loginResult,
 * the missingInmate and missingDOB flags and the static ResponseContainer and VariableContainer
 * holders with account, offender and date-of-birth values. onPostExecute then picks success or a
 * failure message from those fields. On success it copies the service's auth code into
 * ResponseContainer.authCode, which GetSentEmailAttachmentsTask sends as its WS_AUTH_TOKEN header.
 */
package com.renlatro.jpaymobileapp.wstasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.limitedcitizen.AuthenticationResults;
import com.renlatro.jpaymobileapp.limitedcitizen.JPayCitizensService;
import com.renlatro.jpaymobileapp.limitedcitizen.LimitedCitizenAccount;
import com.renlatro.jpaymobileapp.limitedcitizen.LimitedOffender;
import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.ResponseContainer;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class GetLimitedCitizenAccountUsrPwdTask extends AsyncTask<String, String, String> {  
    private JPayCitizensService citizensService = new JPayCitizensService();
    private SoapRequest inLoginDetails = new SoapRequest();
    /**
     * Raw reply. Element 0 is the function result and element 1 is the account object, as
     * ParseOutput reads them. It stays null when the service call throws.
     */
    private Vector<SoapObject> wsResponse = null;
    private FunctionResult loginResult = null;
    private ProgressDialog _progressDialog = null;
    /**
     * ParseOutput sets this flag or missingDOB only after a successful login. Either one turns the
     * result into a failure in onPostExecute.
     */
    private boolean missingInmate = false;
    private boolean missingDOB = false;
    private OnGetLimitedCitizenAccountUsrPwdResponseListener _responder;
    private Context _context;
    /**
     * Stays null unless setPassword is called before execute. While null,
     * VariableContainer.customerPassword is sent instead.
     */
    private String mPassword;
    
    //Use this constructor to declare call back handler (i.e onSuccess/onFailure)
    public GetLimitedCitizenAccountUsrPwdTask(OnGetLimitedCitizenAccountUsrPwdResponseListener responder, ProgressDialog progressDialog, Context context) {
        this._progressDialog = progressDialog;
        this._responder = responder;
        this._context = context;
    }

    /**
     * Use this method to overwrite the password
     * @param password
     */
    public void setPassword( String password ) {
        this.mPassword = password;
    }

    @Override
    protected String doInBackground(String... params) {	    
        String userPassword;
        if ( mPassword != null ) {
            userPassword = mPassword;
        }
        else {
            userPassword = VariableContainer.customerPassword;
        }
        
        // A thrown exception is only printed and leaves wsResponse null. ParseOutput then does
        // nothing and loginResult stays null, so onPostExecute reports "Please enter valid login
        // id and password." rather than a network error.
        try {	
            wsResponse = citizensService.GetLimitedCitizenAccountUsrPwdResponse(inLoginDetails, VariableContainer.customerEmail, userPassword);        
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
    protected void onPostExecute(String result)
    {
        // dismiss can throw when the dialog's window is gone, such as after the rotation the log
        // text mentions. The exception is only logged and the result is still handled.
        if (_progressDialog != null && _progressDialog.isShowing() ) {
            try {
                _progressDialog.dismiss();
                _progressDialog = null;
            } catch (Exception e) {
                Log.d("IllegalArgumentException", "exception caught when start login and see process screen then rotate the phone");
            }
        }
            
        System.out.println("onPostExecute...");
        
        try {
            ParseOutput(wsResponse);
            // Success needs a successful function result, at least one offender and a date of
            // birth that is not "INVALID".
            if(loginResult!=null && loginResult.success && !missingInmate && !missingDOB)
            {         
                if ( _responder != null ) {
                    // The auth code is stored before onSuccess runs, so the listener can make
                    // authenticated calls straight away.
                    ResponseContainer.authCode = citizensService.getAuthCode();
                    _responder.onSuccess();
                }
            }
            else {
                if ( _responder != null ) {
                    // ParseOutput returns as soon as it sets either flag, so at most one of the
                    // two is ever true.
                    if (missingInmate)
                        _responder.onFailure("Missing Inmate");
                    else if (missingDOB)
                        _responder.onFailure("Missing DOB");                        
                    else
                        _responder.onFailure("Please enter valid login id and password.");
                }
            }
    	} catch (Exception e) {
    			// Reached when parsing throws. One case is a successful result without a second
    			// reply element. Another is a null dOB, which fails the equalsIgnoreCase check.
    			Log.d("Exception", "exception caught on start login - loginResult - null");
    	
    	    // When loginErrorCode equals "0", no callback is sent from this branch. Each other
    	    // code maps to a string resource or to a generic network message.
    	    if(!VariableContainer.loginErrorCode.equals("0"))
            {
                // deal with custom error code
                if(VariableContainer.loginErrorCode.equals("JPWS789I"))
                {
                    if ( _responder != null )
                        _responder.onFailure(_context.getResources().getString(R.string.errorCodeStringJPWS789I));
                }
                else if(VariableContainer.loginErrorCode.equals("JPWS774E"))
                {
                    if ( _responder != null )
                        _responder.onFailure(_context.getResources().getString(R.string.errorCodeStringJPWS774E));
                }
                else {
                    if ( _responder != null )
                        _responder.onFailure("Error: Login failed cannot connect to network server. Check your network connection and try again.");
                }
            }
    	}
    	
        super.onPostExecute(result);
    }
    
   
    /**
     * Element 1 is read only after element 0 reports success. A failed login therefore never
     * touches the account fields.
     */
    protected void ParseOutput(Vector<SoapObject> response) {      	
    	if(response!=null)
    	{
	    	SoapObject getLimitedCitizenAccountUsrPwdResult = response.get(0);
	    	loginResult = new FunctionResult(getLimitedCitizenAccountUsrPwdResult);
	    	
	    	if(loginResult!=null && loginResult.success )
	    	{
	    		SoapObject outLimitedCitizenAccountSoapObj = response.get(1);
	    		if (outLimitedCitizenAccountSoapObj!= null && outLimitedCitizenAccountSoapObj.getPropertyCount()>0) 
				{    			
	    			/* Process the returned LimitedCitizenAccount Object */
	    			ResponseContainer.outLimitedCitizenAccount = new LimitedCitizenAccount(outLimitedCitizenAccountSoapObj);
					
					// A new AuthenticationResults object replaces the old one, so a userId or
					// facilityId from an earlier login is not carried over.
					VariableContainer.authenticationResults = new AuthenticationResults();
					VariableContainer.customerEmail = ResponseContainer.outLimitedCitizenAccount.emailAddress;
	    			VariableContainer.userId = ResponseContainer.outLimitedCitizenAccount.userId;
					
					ResponseContainer.outLimitedCitizenAccount = new LimitedCitizenAccount (outLimitedCitizenAccountSoapObj);
	            	VariableContainer.authenticationResults.userId = ResponseContainer.outLimitedCitizenAccount.userId;
	            	
	            	// A null or empty offender list sets missingInmate.
	            	if(ResponseContainer.outLimitedCitizenAccount.limitedOffenders==null || ResponseContainer.outLimitedCitizenAccount.limitedOffenders.size()<1)
					{
	            	         // Returning here skips storing accountId, the date of birth and the
	            	         // offender IDs, so those static values keep whatever an earlier run
	            	         // left in them.
	            	         missingInmate = true;                    
	            	         VariableContainer.hasPrepaidInmate = false; 
	            	        return;
					}
	            	else if(ResponseContainer.outLimitedCitizenAccount.dOB.equalsIgnoreCase("INVALID"))
	            	{
	            		// The date of birth is not stored when the server marks it "INVALID".
	            		missingDOB = true;                    
               	        return;
	            	}
	            	else
	            	{
						VariableContainer.accountId = ResponseContainer.outLimitedCitizenAccount.userAccountId;
	            		VariableContainer.customerDateOfBirth = ResponseContainer.outLimitedCitizenAccount.dOB;
  	            	    // The check above guarantees at least one offender. Only the first
  	            	    // offender's agency ID is used, for both the facility and the offender
  	            	    // agency.
  	            	    VariableContainer.authenticationResults.facilityId = ResponseContainer.outLimitedCitizenAccount.limitedOffenders.get(0).agencyID;
  	            	    VariableContainer.offenderAgencyID = ResponseContainer.outLimitedCitizenAccount.limitedOffenders.get(0).agencyID;
  	            	    VariableContainer.offenderUniqueID = ResponseContainer.outLimitedCitizenAccount.limitedOffenders.get(0).inmateUniqueID;

					    // Reset first, so a stale true from an earlier login cannot remain when
					    // the matrix has no velmetor entries.
					    VariableContainer.enabledForVelmetor = false;
		            	
		            	// A null or empty enableVelmetor list leaves the flag false from the reset
		            	// above. For example, two entries make count 2 and set the flag true.
		            	if(ResponseContainer.outLimitedCitizenAccount.productMatrix.enableVelmetor!=null)
		            	{
			            	int count = ResponseContainer.outLimitedCitizenAccount.productMatrix.enableVelmetor.size(); 
			            	if(count>0)
			            		VariableContainer.enabledForVelmetor = true;
			            }
		            	
						// Runs only on the full-success path, after every value above has been
						// stored.
						Utils.setPrepaid();
	            	}
	            	
	            	
    			}
    		}     	
	    	
	    	System.out.println("check values...");
    	}
    }
    
    /**
     * Callbacks run on the UI thread from onPostExecute. onFailure gets either fixed text or a
     * string resource.
     */
    public interface OnGetLimitedCitizenAccountUsrPwdResponseListener {
        void onSuccess();
        void onFailure(String message);
    }        
}
