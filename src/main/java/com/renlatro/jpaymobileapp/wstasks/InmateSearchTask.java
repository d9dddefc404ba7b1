/*
 * Searches for inmates using the public fields mInmateId and mInmateStateCode, which the caller
 * sets before execute(). doInBackground stores the raw reply or an error text. onPostExecute
 * dismisses the dialog and calls ParseOutput, which builds the function result, looks inside the
 * returned DiffGram and, when it contains rows, publishes them as VariableContainer.listInmates. A
 * search with no rows is reported as a failure with "No results found", even when the service call
 * itself succeeded.
 */
package com.renlatro.jpaymobileapp.wstasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.renlatro.jpaymobileapp.exception.ConfigurationServiceException;
import com.renlatro.jpaymobileapp.limitedcitizen.JPayCitizensService;
import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class InmateSearchTask extends AsyncTask<String, String, ProgressDialog> {

    JPayCitizensService citizensService = new JPayCitizensService();
    SoapRequest inLoginDetails = new SoapRequest();

    private FunctionResult inmateResult = null;
    private Vector<SoapObject> wsResponse = null;
    private ProgressDialog mdialog = null;
    private OnResponseListener responder;
    private String mErrorMessage = null;
    /**
     * These fields are public so the caller can assign them directly; both default to empty
     * strings.
     */
    public String mInmateId = "";
    public String mInmateStateCode = "";

    public interface OnResponseListener {
        void onSuccess();

        void onFailure(String msg);
    }

    public InmateSearchTask(OnResponseListener responder, String urlBase, ProgressDialog dialog) {
        mdialog = dialog;
        this.responder = responder;
    }

    @Override
    protected ProgressDialog doInBackground(String... params) {
        // These arguments are fixed on every search: facility id 0, and external facilities
        // excluded.
        int inFacilityID = 0;
        boolean inIncludeExtFacilities = false;

        try {
            wsResponse = citizensService.GetInmtesForLimitedCitizenAccount(inLoginDetails, mInmateId, mInmateStateCode,
                    inIncludeExtFacilities, inFacilityID, Utils.getHeader());
        } catch (ConfigurationServiceException e) {
            e.printStackTrace();

            // The error text is kept in a field because this task's result type is ProgressDialog
            // and cannot carry it.
            mErrorMessage = "GetInmateTask Failed - " + e.getMessage();
        }

        return null;
    }

    protected void onProgressUpdate(String... values) {
        Log.v(this.getClass().getName(), "onProgressUpdate()");

        super.onProgressUpdate(values);
    }

    /**
     * Dismisses the progress dialog and reports the search result to the
     * responder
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

        // When no result was parsed, the exception text from doInBackground is reported if there
        // is one, and a generic text otherwise.
        if (inmateResult == null) {
            if (responder != null)
                responder.onFailure(mErrorMessage != null ? mErrorMessage : "GetInmateTask Failed - inmateResult is null");
        } else {
            if (responder != null) {
                // mErrorMessage is checked before success, so a successful call whose reply holds
                // no rows still ends in onFailure("No results found").
                if (mErrorMessage != null)
                    responder.onFailure(mErrorMessage);
                else if (inmateResult.success)
                    responder.onSuccess();
                else
                    responder.onFailure(inmateResult.errorMessage);
            }

            System.out.println("onPostExecute...");
            super.onPostExecute(result);
        }
    }

    /**
     * Parse the output of our DataTable object to determine if any error
     * messages have been returned to us from Webservice, if not then SUCCESS
     *
     * @param response
     */
    protected void ParseOutput(Vector<SoapObject> response) {
        Log.v(this.getClass().getName(), "ParseOutput()");
        // Every empty-result branch below reports this same text.
        String failedMsg = "No results found";

        if (response != null) {
           response.size();
            SoapObject result = response.get(0);
            // Element 0 of the reply is always parsed as the function result.
            inmateResult = new FunctionResult(result);

            if (inmateResult.success) {
                if (response.size() < 2) {
                    mErrorMessage = failedMsg;
                } else {
                    SoapObject outInmateSearchResult = response.get(1);
                    // The DiffGram is read from property index 1, so fewer than two properties
                    // counts as no results.
                    int itemCount = outInmateSearchResult.getPropertyCount();
                    if (itemCount < 2) {
                        mErrorMessage = failedMsg;
                    } else {
                        // We should be returning a result here
                        // It will be a DiffGram of XML so we want the first
                        // object inside this list
                        SoapObject diffgram = (SoapObject) outInmateSearchResult.getProperty(1);
                        if (diffgram.getPropertyCount() < 1) {
                            mErrorMessage = failedMsg;
                        } else {
                            // Now we want to acquire the first object
                            SoapObject inmateResults = (SoapObject) diffgram.getProperty(0);
                            // The SoapObject is stored as it is, so code that reads listInmates
                            // walks its properties. When nothing is found, any earlier list is
                            // left in place.
                            if (inmateResults.getPropertyCount() > 0) {
                                //Instead of creating our own List<Inmate> we can simply push the SoapObject
                                VariableContainer.listInmates = inmateResults;
                            } else {
                                mErrorMessage = failedMsg;
                            }
                        }
                    }
                }
            }
        }
    }
}
