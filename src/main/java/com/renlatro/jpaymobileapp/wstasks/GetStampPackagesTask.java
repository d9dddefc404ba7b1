/*
 * Fetches the stamp packages on offer to the authenticated user at one facility. The facility
 * comes from setFacilityId, called before execute. On success with a non-empty list, the raw list
 * object is stored in VariableContainer.stampPkgList and the listener's onSuccess is called
 * without data. Failures are reported with the server's error, the text of a caught exception, or
 * a fixed message.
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

public class GetStampPackagesTask extends AsyncTask<String, String, ProgressDialog> {  
    JPayMailService mailService = new JPayMailService();
    SoapRequest inLoginDetails = new SoapRequest();
    private FunctionResult taskResult = null;
    private String failureMessage = null;
    private Vector<SoapObject> wsResponse = null;
    private ProgressDialog mdialog = null;
    private OnResponseStampPkgListener responder;
    /**
     * Defaults to 0 when setFacilityId is not called before execute.
     */
    private int inFacilityId;
    //Use this constructor to declare call back handler (i.e onSuccess/onFailure)
    public GetStampPackagesTask(OnResponseStampPkgListener responder, String title, ProgressDialog dialog) {
        this.mdialog = dialog;
        this.responder = responder;
    }

    public void setFacilityId( int facilityId ) {
        this.inFacilityId = facilityId;
    }

    @Override
    protected ProgressDialog doInBackground(String... params) {
        // Read outside the try block, so VariableContainer.authenticationResults must already be
        // set by a login.
        int inUserId = VariableContainer.authenticationResults.userId;
        try {
            wsResponse = mailService.GetCustomerStampPackages(inLoginDetails, inUserId, inFacilityId, Utils.getHeader() );
        } catch (Exception e) {
            // Kept for onPostExecute, which reports it on the UI thread because taskResult
            // stays null.
            failureMessage = "GetCustomerStampPackages Failed - " + e.getMessage();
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
        if (mdialog != null && mdialog.isShowing() ) {
            try {
                mdialog.dismiss();
                mdialog = null;
            } catch (Exception e) {
                Log.d("IllegalArgumentException", "exception caught when start login and see process screen then rotate the phone");
            }
        }

        ParseOutput(wsResponse);

        // taskResult is null only when no reply arrived. In that case the saved exception text is
        // preferred over the fixed message.
        if ( taskResult == null ) {
            if ( responder != null )
                responder.onFailure(failureMessage != null ? failureMessage : "GetCustomerStampPackages Failed - taskResult is null");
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

    protected void ParseOutput(Vector<SoapObject> response) {  
        if(response!=null) {
            int countResponse = response.size();

            SoapObject result = response.get(0);
            taskResult = new FunctionResult(result);
            // Element 1 is read without a size check, so the reply must include the list element.
            SoapObject stampPackageList = response.get(1);
            int count = stampPackageList.getPropertyCount();
            // An empty list leaves any earlier VariableContainer.stampPkgList in place, so a
            // caller can still see packages from a previous run.
            if ( count > 0 ) {
                VariableContainer.stampPkgList = stampPackageList;
            }
        }
    }

    public interface OnResponseStampPkgListener {
        void onSuccess();
        void onFailure(String message);
    }
}
