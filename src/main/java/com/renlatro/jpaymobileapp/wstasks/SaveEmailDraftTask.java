/*
 * Saves message text as a draft e-mail to the selected inmate and reports the result. The
 * constructor points the request at the e-message namespace, and setMessage supplies the text.
 * doInBackground reads the recipient id, user id and prepaid flag from VariableContainer and then
 * calls the mail service. onPostExecute dismisses the dialog, parses element 0 of the reply into
 * draftResult, and calls the responder.
 */
package com.renlatro.jpaymobileapp.wstasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import com.renlatro.jpaymobileapp.email.JPayMailService;
import com.renlatro.jpaymobileapp.email.WS_Enums;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class SaveEmailDraftTask extends AsyncTask<String, String, ProgressDialog> {

    JPayMailService mailService = new JPayMailService();
    SoapRequest inLoginDetails = new SoapRequest();

    private FunctionResult draftResult = null;
    private Vector<SoapObject> wsResponse = null;
    private ProgressDialog mdialog = null;
    private OnSaveDraftResponseListener responder;
    /**
     * This is null until setMessage is called, and it is passed to the service as it is.
     */
    private String mMessage; // the message to save
    private String draftError = null;

    public interface OnSaveDraftResponseListener {
        void onSuccess();

        void onFailure(String msg);
    }

    public SaveEmailDraftTask(OnSaveDraftResponseListener responder, String urlBase, ProgressDialog dialog) {
        mdialog = dialog;
        this.responder = responder;
        // Use the e-message service namespace
        inLoginDetails.NAMESPACE = "http://services.renlatro.com/emessage";
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    @Override
    protected ProgressDialog doInBackground(String... params) {
        try {
            int inUniqueInmateId = VariableContainer.offenderUniqueID;
            // A non-positive recipient id skips the call entirely. wsResponse then stays null, and
            // onPostExecute reports the generic "SaveDraftResult is null" failure.
            if (inUniqueInmateId > 0) {
                int inUserID = VariableContainer.authenticationResults.userId;

                WS_Enums.eEmailSelfAddressedStatus emailSelfAddressedStatus =
                    WS_Enums.eEmailSelfAddressedStatus.NotSelfAddressed;

                // When the prepaid flag is set the draft is marked self-addressed; otherwise it is
                // NotSelfAddressed.
                if (VariableContainer.emailPrepaid) {
                    emailSelfAddressedStatus = WS_Enums.eEmailSelfAddressedStatus.SelfAddressed;
                }

                // The font size is always Medium.
                wsResponse = mailService.SaveCustomerEmailDraft(inLoginDetails, inUserID, inUniqueInmateId, mMessage,
                        WS_Enums.eEmailFontSize.Medium, emailSelfAddressedStatus,
                        Utils.getHeader());
            }
        } catch (Exception ex) {
            ex.printStackTrace();

            draftError = "SaveDraft Failed - " + ex.getMessage();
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

        // Without a parsed result, the stored exception text is preferred over the generic
        // message.
        if (draftResult == null) {
            if (responder != null)
                responder.onFailure(draftError != null ? draftError : "SaveDraft Failed - SaveDraftResult is null");
        } else {
            if (responder != null) {
                if (draftResult.success)
                    responder.onSuccess();
                else
                    responder.onFailure(draftResult.errorMessage);
            }

            System.out.println("onPostExecute...");
            super.onPostExecute(result);
        }
    }

    /**
     * The parameter has the same name as the field and hides it, so only the argument is read; its
     * element 0 becomes draftResult.
     */
    protected void ParseOutput(Vector<SoapObject> wsResponse) {
        if (wsResponse != null) {
            wsResponse.size();
            SoapObject result = wsResponse.get(0);
            draftResult = new FunctionResult(result);
        }
    }
}
