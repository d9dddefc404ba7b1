/*
 * Removes one attachment from a letter through the mail service and reports the result. The
 * attachment and letter ids come from the constructor and can be replaced with the setters before
 * execute(). doInBackground sends them and keeps any exception text in mErrorMessage.
 * onPostExecute dismisses the dialog, parses element 0 of the reply into taskResult, and calls
 * onSuccess or onFailure.
 */
package com.renlatro.jpaymobileapp.wstasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import com.renlatro.jpaymobileapp.email.JPayMailService;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.Utils;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class RemoveMailAttachmentTask extends AsyncTask<String, String, ProgressDialog> {

    JPayMailService mailService = new JPayMailService();
    SoapRequest inLoginDetails = new SoapRequest();

    private FunctionResult taskResult = null;
    private Vector<SoapObject> wsResponse = null;
    private ProgressDialog mdialog = null;
    private OnRemoveEmailAttachmentResponseListener responder;
    private int mAttachmentID;
    private int mLetterID;
    private String mErrorMessage = null;

    public interface OnRemoveEmailAttachmentResponseListener {
        void onSuccess();

        void onFailure(String msg);
    }

    public RemoveMailAttachmentTask(OnRemoveEmailAttachmentResponseListener responder, int attachmentId, int letterId, ProgressDialog dialog) {
        mdialog = dialog;
        this.responder = responder;
        mAttachmentID = attachmentId;
        mLetterID = letterId;
    }

    /**
     * A new value takes effect only if it is set before doInBackground reads the field.
     */
    public void setAttachmentID(int attachmentID) {
        this.mAttachmentID = attachmentID;
    }

    public void setLetterID(int letterID) {
        this.mLetterID = letterID;
    }

    @Override
    protected ProgressDialog doInBackground(String... params) {
        try {
            wsResponse = mailService.RemoveAttachment(inLoginDetails, mAttachmentID, mLetterID, Utils
                    .getHeader());
        } catch (Exception ex) {
            // Any exception is caught, and its text is kept because the ProgressDialog result type
            // cannot carry it to onPostExecute.
            mErrorMessage = "RemoveEmailAttachment Failed - " + ex.getMessage();
            ex.printStackTrace();
        }
        return null;
    }

    protected void onProgressUpdate(String... values) {
        System.out.println("onProgressUpdate...");
        super.onProgressUpdate(values);
    }

    /**
     * Dismisses the progress dialog and reports the result to the responder.
     */
    @Override
    protected void onPostExecute(ProgressDialog result) {
        if (mdialog != null) {
            if (mdialog.isShowing()) {
                try {
                    mdialog.dismiss();
                    mdialog = null;
                } catch (Exception iae) {
                    Log.d("IllegalArgumentException", "exception caught when start login and see process screen then rotate the phone");
                }
            }
        }

        ParseOutput(wsResponse);

        // A null taskResult means there was no reply; in that case the stored exception text is
        // preferred over the generic message.
        if (taskResult == null) {
            if (responder != null)
                responder.onFailure(mErrorMessage != null ? mErrorMessage : "RemoveEmailAttachment Failed - taskResult is null");
        } else {
            if (responder != null) {
                if (taskResult.success) {
                    responder.onSuccess();
                } else {
                    // On failure, the service's own message is passed on unchanged.
                    responder.onFailure(taskResult.errorMessage);
                }
            }

            System.out.println("onPostExecute...");
            super.onPostExecute(result);
        }

    }

    /**
     * Only element 0, the function result, is read; any further elements of the reply are ignored.
     */
    protected void ParseOutput(Vector<SoapObject> response) {
        if (response != null) {
            SoapObject result = response.get(0);
            taskResult = new FunctionResult(result);
        }
    }
}
