/*
 * Fetches the stamp balance for the authenticated user at their facility, stores it in
 * VariableContainer.numAvailableStamps and reports success or failure. It depends on
 * VariableContainer.authenticationResults, which the login task fills. When that is missing,
 * doInBackground throws inside its own try, so wsResponse stays null and the listener gets the
 * fixed failure message. The listener's onSuccess takes no value, so callers read the balance from
 * VariableContainer.
 */
package com.renlatro.jpaymobileapp.wstasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.renlatro.jpaymobileapp.email.JPayMailService;
import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GetStampBalanceTask extends AsyncTask<String, String, String> {  
    private JPayMailService mailService = new JPayMailService();
    private SoapRequest inLoginDetails = new SoapRequest();
    /**
     * Public, so a caller can inspect the success flag or error message after the task finishes.
     */
    public FunctionResult stampResult = null;
    private Vector<SoapObject> wsResponse = null;	
    private ProgressDialog mdialog = null;
    private OnStampBalanceResponseListener responder;

    //Use this constructor to declare call back handler (i.e onSuccess/onFailure)
    public GetStampBalanceTask(OnStampBalanceResponseListener responder, String title, ProgressDialog dialog) {
        this.mdialog = dialog;
        this.responder = responder;
    }

    @Override
    protected String doInBackground(String... params) {	    
        try {	
            if (VariableContainer.authenticationResults == null ) {
                // This is caught just below, so missing authentication follows the same path as a
                // failed network call.
                throw( new Exception() ); //Missing Authen Information
            }

            wsResponse = mailService.GetCustomerNumOfAvailableStamps(inLoginDetails, VariableContainer.authenticationResults.userId, VariableContainer.authenticationResults.facilityId, Utils.getHeader() );	
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... values) {		
        System.out.println("onProgressUpdate...");
        System.out.println("GetEmailDetails...");
        super.onProgressUpdate(values);
    }    

    @Override
    protected void onPostExecute(String result)
    {
        // Unlike the other tasks, mdialog is only dismissed and is not set to null.
        if (mdialog != null && mdialog.isShowing() ) {
            try {
                mdialog.dismiss();
            } catch (Exception e) {
                Log.d("IllegalArgumentException", "exception caught - GetStampBalanceTask - onPostExecute(...)");
            }
        }

        ParseOutput(wsResponse);

        if ( responder != null ) {
            // This return skips the log line and super.onPostExecute.
            if(stampResult == null)
            {
                responder.onFailure("GetStampBalanceTask Failed - taskResult is null");
                return;
            }
            else
            {
                if(stampResult.success)
                    responder.onSuccess();
                else
                    responder.onFailure(stampResult.errorMessage);
            }
        }

        System.out.println("onPostExecute...");
        super.onPostExecute(result);
    }

    protected void ParseOutput(Vector<SoapObject> response) {  
        if(response!=null) {
            int countResponse = response.size();

            SoapObject result = response.get(0);
            stampResult = new FunctionResult(result);

            // With one or two elements, only stampResult is set and numAvailableStamps keeps its
            // previous value.
            if (countResponse > 2 ) {
                SoapPrimitive primitive;
                primitive  = (SoapPrimitive) (Object) response.get(1);
                // A primitive such as "12" gives a balance of 12. Non-numeric text throws
                // NumberFormatException out of onPostExecute.
                VariableContainer.numAvailableStamps = Integer.parseInt ( primitive.toString() );

                primitive = (SoapPrimitive) (Object) response.get(2);
                Boolean.parseBoolean(primitive.toString());

                primitive = (SoapPrimitive) (Object) response.get(3);
                Boolean.parseBoolean(primitive.toString());

                primitive = (SoapPrimitive) (Object) response.get(4);
                Boolean.parseBoolean(primitive.toString());

                System.out.println("Parse Complete...");
            }
            System.out.println("check values...");
        }
    }

    /**
     * onSuccess carries no data, so the balance must be read from
     * VariableContainer.numAvailableStamps.
     */
    public interface OnStampBalanceResponseListener {
        void onSuccess();
        void onFailure(String message);
    }        
}
