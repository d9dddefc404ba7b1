package com.renlatro.jpaymobileapp.wstasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.renlatro.jpaymobileapp.email.JPayMailService;
import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import com.renlatro.jpaymobileapp.util.Utils;

import org.ksoap2.serialization.SoapObject;

import app.model.SoapRequest;

/**
 * Deletes one letter of the user on the mail service and reports the outcome to the listener.
 */
public class DeleteCustomerEmailTask extends AsyncTask<String, String, ProgressDialog> {

    private final JPayMailService mailService = new JPayMailService();
    private final SoapRequest inLoginDetails = new SoapRequest();
    private final OnDeleteResponseListener responder;
    private final int mUserId;
    private final int mLetterId;
    private ProgressDialog mdialog;
    private SoapObject wsResponse;

    public interface OnDeleteResponseListener {
        void onSuccess();

        void onFailure(String message);
    }

    public DeleteCustomerEmailTask(OnDeleteResponseListener responder, int userId, int letterId, ProgressDialog dialog) {
        this.responder = responder;
        this.mUserId = userId;
        this.mLetterId = letterId;
        this.mdialog = dialog;
    }

    @Override
    protected ProgressDialog doInBackground(String... params) {
        try {
            wsResponse = mailService.DeleteCustomerEmail(inLoginDetails, mUserId, mLetterId, Utils.getHeader());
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
                Log.d("IllegalArgumentException", "exception caught when dismissing the delete dialog");
            }
        }
        if (responder == null) {
            return;
        }
        if (wsResponse == null) {
            responder.onFailure("DeleteCustomerEmail Failed - taskResult is null");
            return;
        }
        FunctionResult taskResult = new FunctionResult(wsResponse);
        if (taskResult.success) {
            responder.onSuccess();
        } else {
            responder.onFailure(taskResult.errorMessage);
        }
    }
}
