package com.renlatro.jpaymobileapp.wstasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.renlatro.jpaymobileapp.email.JPayMailService;
import com.renlatro.jpaymobileapp.email.MailAttachment;
import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

import app.model.SoapRequest;

/**
 * Loads one attachment of the user's letters (its bytes and details) from the mail service. Set
 * mAttachmentID before execute().
 */
public class GetEmailAttachmentDetailsTask extends AsyncTask<String, String, ProgressDialog> {

    private final JPayMailService mailService = new JPayMailService();
    private final SoapRequest inLoginDetails = new SoapRequest();
    private final OnAttachmentDetailsResponseListener responder;
    private ProgressDialog mdialog;
    private Vector<SoapObject> wsResponse;
    public int mAttachmentID;

    public interface OnAttachmentDetailsResponseListener {
        void onSuccess(MailAttachment mailAttachment);

        void onFailure(String message);
    }

    public GetEmailAttachmentDetailsTask(OnAttachmentDetailsResponseListener responder, String errorString, ProgressDialog dialog) {
        this.responder = responder;
        this.mdialog = dialog;
    }

    @Override
    protected ProgressDialog doInBackground(String... params) {
        try {
            wsResponse = mailService.GetCustomerAttachmenDetails(inLoginDetails, VariableContainer.userId, mAttachmentID, Utils.getHeader());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(ProgressDialog result) {
        if (mdialog != null && mdialog.isShowing()) {
            try {
                mdialog.dismiss();
                mdialog = null;
            } catch (Exception e) {
                Log.d("IllegalArgumentException", "exception caught when dismissing the attachment dialog");
            }
        }
        if (responder == null) {
            return;
        }
        if (wsResponse == null || wsResponse.isEmpty()) {
            responder.onFailure("GetCustomerAttachmenDetails Failed - taskResult is null");
            return;
        }
        FunctionResult taskResult = new FunctionResult(wsResponse.get(0));
        if (!taskResult.success) {
            responder.onFailure(taskResult.errorMessage);
            return;
        }
        responder.onSuccess(wsResponse.size() > 1 ? new MailAttachment(wsResponse.get(1)) : null);
    }
}
