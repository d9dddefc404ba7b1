/*
 * Asks the mail service how many attachments the current email draft has, then reports that number
 * through a listener. doInBackground reads the draft ID from VariableContainer.emailDraft and
 * stores either the raw reply or the text of the exception it caught. onPostExecute dismisses the
 * dialog and calls ParseOutput to fill draftResult and mNumAttachments. It then calls onSuccess
 * with the count, or onFailure with the server's error, the saved exception text or a fixed
 * message.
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

public class GetNumEmailDraftAttachmentsTask extends AsyncTask<String, String, ProgressDialog> {  
    JPayMailService mailService = new JPayMailService();
    SoapRequest inLoginDetails = new SoapRequest();	
    private FunctionResult draftResult = null;
    private Vector<SoapObject> wsResponse = null;	
    private ProgressDialog mdialog = null;
    /**
     * Stays 0 when the reply holds only the function result element.
     */
    private int mNumAttachments = 0;
    private OnGetDraftAttachNumResponseListener responder;
    private String mErrorMessage = null;

    //Use this constructor to declare call back handler (i.e onSuccess/onFailure)
    public GetNumEmailDraftAttachmentsTask(OnGetDraftAttachNumResponseListener responder, String title, ProgressDialog dialog) {
        this.mdialog = dialog;
        this.responder = responder;
    }

    @Override
    protected ProgressDialog doInBackground(String... params) {	    
        // This read happens before the try block, so VariableContainer.emailDraft must be set
        // before execute.
        int inLetterId = VariableContainer.emailDraft.uniqueID;
        try {	
            wsResponse = mailService.GetCustomerNumOfDraftAttachmentsById(inLoginDetails, inLetterId, Utils.getHeader() );	
        } catch (Exception e) {
            e.printStackTrace();
            // The failure is reported once from onPostExecute on the UI thread, because
            // draftResult stays null.
            mErrorMessage = "GetNumDraftAttachments Failed - " + e.getMessage();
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
        if (mdialog != null && mdialog.isShowing() ) {
            try {
                mdialog.dismiss();
                mdialog = null;
            } catch (Exception e) {
                Log.d("IllegalArgumentException", "exception caught when start login and see process screen then rotate the phone");
            }
        }

        ParseOutput(wsResponse);

        // draftResult is null only when wsResponse was null, since ParseOutput always builds it
        // from element 0 otherwise.
        if ( draftResult == null ) {
            if ( responder != null )
                responder.onFailure(mErrorMessage != null ? mErrorMessage : "GetNumDraftAttachments Failed - GetNumDraftAttachmentsResult is null");
        }
        else {
            if ( responder != null ) {
                if(draftResult.success) {
                    responder.onSuccess(mNumAttachments);
                } else {
                    responder.onFailure(draftResult.errorMessage);
                }
            }
            System.out.println("onPostExecute...");
            super.onPostExecute(dialog);
        }
    }

    /**
     * Element 0 is the function result. An optional element 1 holds the count as a primitive.
     */
    protected void ParseOutput(Vector<SoapObject> wsResponse) {  
        if(wsResponse!=null) {
            int countResponse = wsResponse.size();

            SoapObject result = wsResponse.get(0);
            draftResult = new FunctionResult(result);
            
            if (countResponse > 1 ) {
                // The cast goes through Object because the Vector is typed as SoapObject but this
                // element is a SoapPrimitive.
                SoapPrimitive emailAttachCountSoap  = (SoapPrimitive) (Object) wsResponse.get(1);
                // A value such as "3" gives 3. Non-numeric text throws NumberFormatException, and
                // nothing in this class catches it.
                mNumAttachments = Integer.parseInt( emailAttachCountSoap.toString() );
            }            
        }
    }

    public interface OnGetDraftAttachNumResponseListener {
        void onSuccess(int numAttachments);
        void onFailure(String message);
    }
}
