/*
 * Runs one account-data request off the UI thread and turns its reply into a success or failure
 * callback. doInBackground only stores the raw reply vector, or returns an error text on a
 * configuration failure. onPostExecute then runs on the UI thread: it dismisses the dialog and
 * calls ParseOutput, which fills functionResult and, on success, the shared
 * VariableContainer.myProfileCustomerDetails. Because of this order, the responder is called only
 * after the profile has been stored.
 */
package com.renlatro.jpaymobileapp.wstasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.renlatro.jpaymobileapp.exception.ConfigurationServiceException;
import com.renlatro.jpaymobileapp.limitedcitizen.JPayCitizensService;
import com.renlatro.jpaymobileapp.limitedcitizen.MyProfileCustomerDetails;
import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

/**
 * Fetches the signed-in user's account data and stores the parsed profile in
 * VariableContainer.myProfileCustomerDetails. A responder receives onFailure once, from
 * onPostExecute, also when the call throws.
 */
public class GetUserProfileTask extends AsyncTask<String, String, String> {

    /**
     * The service and request objects are created per task instance, and inLoginDetails is passed
     * to the service as the request template.
     */
    JPayCitizensService citizensService = new JPayCitizensService();
    SoapRequest inLoginDetails = new SoapRequest();

    private FunctionResult functionResult = null;
    private Vector<SoapObject> wsResponse = null;

    private ProgressDialog mdialog = null;
    private OnGetUserProfileResponseListener responder;

    public interface OnGetUserProfileResponseListener {
        void onSuccess();

        void onFailure(String msg);
    }

    /**
     * urlBase is not stored; the dialog, if one is given, is dismissed when the task finishes.
     */
    public GetUserProfileTask(OnGetUserProfileResponseListener responder,
                              String urlBase, ProgressDialog dialog) {
        mdialog = dialog;
        this.responder = responder;
    }

    /**
     * Requests the account data of the current user from the web service.
     */
    @Override
    protected String doInBackground(String... params) {
        Log.v(this.getClass().getName(), "doInBackground()");

        try {
            // VariableContainer.userId is read when the task runs, so it must be set before
            // execute(). The text returned below becomes the result argument of onPostExecute; a
            // null return means the call finished without this exception.
            wsResponse = citizensService.GetUserAccountData(inLoginDetails,
                    VariableContainer.userId, Utils.getHeader());
        } catch (ConfigurationServiceException ex) {
            ex.printStackTrace();
            return "GetUserProfileTask Failed - "
                    + ex.getMessage();
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        Log.v(this.getClass().getName(), "onProgressUpdate()");

        super.onProgressUpdate(values);
    }

    /**
     * Dismisses the progress dialog and reports the result to the responder.
     */
    @Override
    protected void onPostExecute(String result) {
        Log.v(this.getClass().getName(), "onPostExecute()");

        // Dismissal can throw if the hosting window is already gone, for example after a rotation.
        // The exception is logged and the result is still delivered.
        if (mdialog != null) {
            if (mdialog.isShowing()) {
                try {
                    mdialog.dismiss();
                    mdialog = null;
                } catch (Exception iae) {
                    Log.d("IllegalArgumentException",
                            "exception caught when start login and see process screen then rotate the phone");
                }
            }
        }

        // Parsing runs on the UI thread, so the shared profile is written on the same thread that
        // then calls the responder.
        ParseOutput(wsResponse);

        // A parsed functionResult takes precedence over the text from doInBackground, which is
        // used only when no reply could be parsed.
        if (functionResult != null) {
            if (responder != null) {
                if (functionResult.success)
                    responder.onSuccess();
                else
                    responder.onFailure(functionResult.errorMessage);
            }
        } else {
            if (responder != null)
                responder.onFailure(result != null ? result
                        : "GetUserProfileTask failed - functionResult is null");
        }

        super.onPostExecute(result);
    }

    /**
     * Parse the output of our DataTable object
     *
     * @param response
     */
    protected void ParseOutput(Vector<SoapObject> response) {
        Log.v(this.getClass().getName(), "ParseOutput()");
        // Reset so that a reused instance cannot report a stale result when the reply is null or
        // empty.
        functionResult = null;

        // Element 0 holds the function result and element 1 the profile data. A reply of size 1
        // yields a result but leaves the stored profile unchanged.
        if (response != null && response.size() >= 1) {
            SoapObject result = response.get(0);
            functionResult = new FunctionResult(result);


            if (functionResult.success) {
                if (response.size() >= 2) {
                    SoapObject outProfileDataResult = response.get(1);

                    if (outProfileDataResult != null)
                        VariableContainer.myProfileCustomerDetails = new MyProfileCustomerDetails(outProfileDataResult);
                }

            }
        }
    }
}
