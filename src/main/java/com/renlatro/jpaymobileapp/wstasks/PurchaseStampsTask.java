/*
 * Buys a stamp package with a saved card and reports the outcome. doInBackground sends the
 * purchase request using the user id, selected package, card id and cached CVV from
 * VariableContainer, plus the facility id given to setFacilityId. onPostExecute dismisses the
 * dialog and calls ParseOutput, which on success takes the first number in the result message and
 * stores it in VariableContainer.stampConfirmationNum. Only then is the responder notified, so the
 * confirmation number is already available when onSuccess runs.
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

import java.util.Scanner;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class PurchaseStampsTask extends AsyncTask<String, String, ProgressDialog> {

    JPayMailService mailService  = new JPayMailService();
    SoapRequest inLoginDetails  = new SoapRequest();

    private FunctionResult taskResult       = null;
    private String failureMessage           = null;
    private Vector<SoapObject> wsResponse   = null;
    private ProgressDialog mdialog          = null;
    private OnPurchaseStampsResponseListener responder;
    /**
     * This stays 0 unless setFacilityId is called before execute().
     */
    private int inFacilityId                = 0;

    public interface OnPurchaseStampsResponseListener {
        void onSuccess();
        void onFailure(String msg);
    }

    public PurchaseStampsTask(OnPurchaseStampsResponseListener responder, String urlBase, ProgressDialog dialog) {
        mdialog        = dialog;
        this.responder = responder;
    }

    public void setFacilityId(int facilityId) {
        inFacilityId = facilityId;
    }

    @Override
    protected ProgressDialog doInBackground(String... params) {
        // These shared values are read when the task runs, not when it is created.
        int inUserId = VariableContainer.authenticationResults.userId;

        int inPackageIdField = VariableContainer.selectedStampPkg.productId;
        int inCardID         = VariableContainer.jPayCardID; // obtain the saved card selected
        // obtain the cached CVV that was related to the above credit card ID
        String inCVV   = VariableContainer.code;

        // Any exception is caught here, not only configuration errors.
        try {
            wsResponse = mailService.PurchaseCustomerStamps(inLoginDetails, inUserId, inFacilityId, inPackageIdField,
                    inCardID,  inCVV, Utils.getHeader());

        } catch (Exception ex) {
            // Kept for onPostExecute, which reports it on the UI thread because taskResult
            // stays null.
            failureMessage = "PurchaseStampsTask Failed - " + ex.getMessage();
            ex.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        System.out.println("onProgressUpdate...");

        super.onProgressUpdate(values);
    }

    /** Dismisses the progress dialog and reports the purchase result to the responder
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

        // When no result was parsed, the stored exception text is preferred over the generic
        // message.
        if (taskResult == null) {
            if (responder != null)
                responder.onFailure(failureMessage != null ? failureMessage : "PurchaseStampsTask Failed - taskResult is null");
        } else {
            if (responder != null) {
                if (taskResult.success) {
                    responder.onSuccess();
                } else {
                    // A blank message, or the literal text anyType{}, is replaced with a fixed
                    // decline message; any other text is passed on unchanged.
                    if (Utils.isBlank(taskResult.errorMessage) || taskResult.errorMessage.equalsIgnoreCase("anyType{}"))
                        responder.onFailure("Payment has been declined.");
                    else
                        responder.onFailure(taskResult.errorMessage);
                }
            }
 
            System.out.println("onPostExecute...");
            super.onPostExecute(result);
        }
    }

    /** Parse the output of our DataTable object to determine if any error messages have been returned to us from Webservice, if not then SUCCESS;
     *  on success the confirmation number is taken from the result message
     * @param response
     */
    protected void ParseOutput(Vector<SoapObject> response) {
        if (response != null) {
            response.size();
            SoapObject result = response.get(0);
            taskResult = new FunctionResult(result);

            if (taskResult != null && taskResult.success)
            {
                // On success, the message field holds text containing the confirmation number.
                // Splitting on runs of non-digits makes nextInt return the first group of digits,
                // so "Order 48213 placed" gives 48213. Converting through Integer drops leading
                // zeros, so 00123 is stored as "123".
                Scanner scanner = new Scanner( taskResult.errorMessage ).useDelimiter("[^0-9]+");
                Integer confirmNum = scanner.nextInt();
                VariableContainer.stampConfirmationNum = confirmNum.toString();
            }
        }
     }
    
}
