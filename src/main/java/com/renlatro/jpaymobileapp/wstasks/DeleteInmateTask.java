package com.renlatro.jpaymobileapp.wstasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.renlatro.jpaymobileapp.limitedcitizen.FunctionResult;
import com.renlatro.jpaymobileapp.limitedcitizen.JPayCitizensService;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

import app.model.SoapRequest;

/**
 * Removes the selected contact (VariableContainer.offenderUniqueID) from the user's account. The
 * reply's second element tells whether the contact still has calls on the account.
 */
public class DeleteInmateTask extends AsyncTask<String, String, ProgressDialog> {

    private final JPayCitizensService citizensService = new JPayCitizensService();
    private final SoapRequest inLoginDetails = new SoapRequest();
    private final OnDeleteResponseListener responder;
    private ProgressDialog mdialog;
    private Vector<SoapObject> wsResponse;

    public interface OnDeleteResponseListener {
        void onSuccess(boolean inmateHasCalls);

        void onFailure(String message);
    }

    public DeleteInmateTask(OnDeleteResponseListener responder, String errorString, ProgressDialog dialog) {
        this.responder = responder;
        this.mdialog = dialog;
    }

    @Override
    protected ProgressDialog doInBackground(String... params) {
        try {
            wsResponse = citizensService.DeleteInmteForLimitedCitizenAccount(inLoginDetails,
                    VariableContainer.offenderUniqueID, VariableContainer.userId, Utils.getHeader());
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
        if (wsResponse == null || wsResponse.isEmpty()) {
            responder.onFailure("DeleteInmateForLimitedCitizenAccount Failed - taskResult is null");
            return;
        }
        FunctionResult taskResult = new FunctionResult(wsResponse.get(0));
        if (!taskResult.success) {
            responder.onFailure(taskResult.errorMessage);
            return;
        }
        Object hasCalls = wsResponse.size() > 1 ? ((Vector<?>) wsResponse).get(1) : null;
        responder.onSuccess(hasCalls != null && Boolean.parseBoolean(hasCalls.toString()));
    }
}
