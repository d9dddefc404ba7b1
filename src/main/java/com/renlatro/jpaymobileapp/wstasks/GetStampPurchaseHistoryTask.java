/*
 * Requests the logged-in user's stamp purchase history and reports only whether the call
 * succeeded. doInBackground stores the raw reply, or the text of a caught exception in
 * failureMessage. onPostExecute dismisses the dialog and calls ParseOutput, which turns element 0
 * into taskResult. The listener then gets onSuccess, the server's error message, the saved
 * exception text, or a fixed message.
 */
package com.renlatro.jpaymobileapp.wstasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.renlatro.jpaymobileapp.email.JPayMailService;
import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.ResponseContainer;
import com.renlatro.jpaymobileapp.util.Utils;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class GetStampPurchaseHistoryTask extends AsyncTask<String, String, ProgressDialog> {  
    JPayMailService mailService = new JPayMailService();
    SoapRequest inLoginDetails = new SoapRequest();
    private FunctionResult taskResult = null;
    private String failureMessage = null;
    private Vector<SoapObject> wsResponse = null;	
    private ProgressDialog mdialog = null;
    private OnResponseListener responder;

    //Use this constructor to declare call back handler (i.e onSuccess/onFailure)
    public GetStampPurchaseHistoryTask(OnResponseListener responder, String title, ProgressDialog dialog){
        this.mdialog = dialog;
        this.responder = responder;
    }

    @Override
    protected ProgressDialog doInBackground(String... params) {	    
        // Read before the try block, so ResponseContainer.outLimitedCitizenAccount must be set by
        // a completed login.
        int inUserId = ResponseContainer.outLimitedCitizenAccount.userId;
        try {	
            wsResponse = mailService.GetCustomerStampPurchaseHistory(inLoginDetails, inUserId, Utils.getHeader() );	
        } catch (Exception e) {
            // Kept for onPostExecute, which reports it on the UI thread because taskResult
            // stays null.
            failureMessage = "GetStampPurchaseHistoryTask Failed - " + e.getMessage();
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        System.out.println("onProgressUpdate...");
        super.onProgressUpdate(values);
    }    

    @Override
    protected void onPostExecute(ProgressDialog dialog)
    {
        // Dismissal can fail when the dialog's window is gone. That exception is only logged, and
        // the result is still handled.
        if (mdialog != null && mdialog.isShowing() ) {
            try {
                mdialog.dismiss();
                mdialog = null;
            } catch (Exception e) {
                Log.d("IllegalArgumentException", "exception caught when start login and see process screen then rotate the phone");
            }
        }

        ParseOutput(wsResponse);

        // The saved exception text, when present, gives the listener the actual cause rather than
        // the generic message.
        if ( taskResult == null ) {
            if ( responder != null )
                responder.onFailure(failureMessage != null ? failureMessage : "GetStampPurchaseHistoryTask Failed - taskResult is null");
        }
        else {
            if ( responder != null ) {
                if(taskResult.success) {
                    responder.onSuccess();
                } else {
                    responder.onFailure(taskResult.errorMessage);
                }
            }
            System.out.println("onPostExecute...");
            super.onPostExecute(dialog);
        }
    }

    /**
     * Only the function result in element 0 is read. Any further elements in the reply are not
     * parsed here.
     */
    protected void ParseOutput(Vector<SoapObject> response) {  
        if(response!=null) {
            int countResponse = response.size();

            SoapObject result = response.get(0);
            taskResult = new FunctionResult(result);
        }
    }

    /**
     * onSuccess carries no data; callbacks run on the UI thread from onPostExecute.
     */
    public interface OnResponseListener {
        void onSuccess();
        void onFailure(String message);
    }
}
