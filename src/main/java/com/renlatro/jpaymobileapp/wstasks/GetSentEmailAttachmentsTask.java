/*
 * Fetches the attachment list of one sent or archived letter and gives it to a listener. The
 * caller sets the public mLetterID, and the isArchived constructor flag picks the archived
 * variant. doInBackground takes the user ID from the logged-in account and sends
 * ResponseContainer.authCode as a WS_AUTH_TOKEN header. onPostExecute dismisses the dialog and
 * calls ParseOutput to build the attachment list. It then reports success with that list, the
 * server's error, or a fixed message when no reply arrived.
 */
package com.renlatro.jpaymobileapp.wstasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.renlatro.jpaymobileapp.email.JPayMailService;
import com.renlatro.jpaymobileapp.email.JPayUserEmailAttahment;
import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.ResponseContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.ksoap2.HeaderProperty;
import org.ksoap2.serialization.SoapObject;

public class GetSentEmailAttachmentsTask extends AsyncTask<String, String, ProgressDialog> {

    JPayMailService mailService = new JPayMailService();
    SoapRequest inLoginDetails = new SoapRequest();

    private FunctionResult draftAttachmentResult = null;
    private Vector<SoapObject> wsResponse = null;
    private ProgressDialog mdialog = null;
    /**
     * Stays null when the reply's list has no properties, so onSuccess can receive null instead of
     * an empty list.
     */
    private List<JPayUserEmailAttahment> mListEmailAttachments = null;
    private boolean _isArchived = false;
    /**
     * Read in doInBackground, so it must be assigned before execute; otherwise -1 is sent.
     */
    public  int		mLetterID = -1; 
    private OnSentAttachmentsResponseListener responder;

    //Use this constructor to declare call back handler (i.e onSuccess/onFailure)
    public GetSentEmailAttachmentsTask(OnSentAttachmentsResponseListener responder, String title, ProgressDialog dialog, boolean isArchived) {
        this.mdialog = dialog;
        this.responder = responder;
        this._isArchived = isArchived;
    }

    @Override
    protected ProgressDialog doInBackground(String... params) {	    
        // Read before the try block, so a completed login must already have filled
        // ResponseContainer.outLimitedCitizenAccount.
        int userId = ResponseContainer.outLimitedCitizenAccount.userId;

        List<HeaderProperty> headers = new ArrayList<HeaderProperty>();
        // The auth code comes from a successful login in GetLimitedCitizenAccountUsrPwdTask.
        headers.add(new HeaderProperty("WS_AUTH_TOKEN", ResponseContainer.authCode));

        try {	
            wsResponse = mailService.GetCustomerSentEmailAttachments(inLoginDetails, userId, mLetterID, _isArchived, headers);	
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
    protected void onPostExecute(ProgressDialog dialog)
    {
        if (mdialog != null && mdialog.isShowing() ) {
            try {
                mdialog.dismiss();
                mdialog = null;
            } catch (Exception e) {
                Log.d("IllegalArgumentException", "exception caught onPostExecute");
            }
        }

        // A null response, such as a swallowed network exception, is reported as a failure.
        if ( wsResponse != null ) {
            ParseOutput(wsResponse);

            if ( responder != null ) {
                // draftAttachmentResult is set here, because ParseOutput always builds it once
                // wsResponse is non-null.
                if(draftAttachmentResult.success) {
                    responder.onSuccess(mListEmailAttachments);
                }
                else {
                    responder.onFailure(draftAttachmentResult.errorMessage);
                }
            }
        }
        else if ( responder != null ) {
            responder.onFailure("GetSentEmailAttachments Failed - taskResult is null");
        }
        
        // mdialog is null here when it was dismissed above.
        super.onPostExecute(mdialog);
    }

    protected void ParseOutput(Vector<SoapObject> response) {    	
        if(response!=null)
        {
            SoapObject result = response.get(0);
            draftAttachmentResult = new FunctionResult(result);

            // Element 1 must exist in every reply, even a failed one, because it is read without a
            // size check.
            SoapObject attachmentList = response.get(1);
            int count = attachmentList.getPropertyCount();
            if(count >= 1 )
            {
                mListEmailAttachments = new ArrayList<JPayUserEmailAttahment>();
                for (int i = 0; i < count; i++) {
                    // Each property of the list is cast to SoapObject and wrapped as one
                    // attachment, in reply order.
                    mListEmailAttachments.add(new JPayUserEmailAttahment((SoapObject) attachmentList.getProperty(i)));
                    System.out.println("JPayUserEmailAttahment...");
                }
            }			
        }
    }

    public interface OnSentAttachmentsResponseListener {
        void onSuccess(List<JPayUserEmailAttahment> attachments);
        void onFailure(String message);
    }
}
