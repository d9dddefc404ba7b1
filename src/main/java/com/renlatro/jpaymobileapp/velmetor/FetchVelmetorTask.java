/*
 * Fetches the current customer's velmetor letter list in the background and hands the result to a
 * FetchListener on the UI thread. doInBackground stores the raw SOAP vector in values.
 * onPostExecute passes it to notifyResult, which parses it into response and velmetorInfo before
 * choosing onSuccess or onFailure. The string arguments given to execute are not read.
 */
package com.renlatro.jpaymobileapp.velmetor;

import android.os.AsyncTask;

import app.mail.EMessageSoapClient;
import app.mail.MessageSource;
import app.model.SoapRequest;
import app.model.WsResult;
import app.velmetor.VelmetorAttachmentList;

import app.util.AppState;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class FetchVelmetorTask extends AsyncTask<String, Void, Void> {
    private EMessageSoapClient service =  new EMessageSoapClient();
    private SoapRequest request = new SoapRequest();
    private WsResult response = null;
    private Vector values = null;
    private VelmetorAttachmentList velmetorInfo = null;
    private FetchListener listener;

    public interface FetchListener {
        void onSuccess(VelmetorAttachmentList velmetor);
        void onFailure(String message);
    }

    public FetchVelmetorTask(FetchListener aListener) {
        listener = aListener;
    }

    /**
     * Element 0 is always read as the status. The attachment list is built only when a second
     * element exists, so a one-element reply leaves velmetorInfo null and onSuccess then receives
     * null.
     */
    protected void parseResponse(Vector values) {
        if (values == null)
            return;

        int count = values.size();
        SoapObject responseObj = (SoapObject)values.get(0);
        response = new WsResult(responseObj);

        if (count > 1) {
            responseObj = (SoapObject)values.get(1);
            velmetorInfo = new VelmetorAttachmentList(responseObj);
        }
    }

    @Override
    protected Void doInBackground(String... params) {
        // Both ids come from global session state, so the profile and login must be set before
        // execute; reading them happens outside the try below.
        int cusId = Session2.userProfile.userId;
        int loginId = AppState.login.loginId;

        try {
            // Any exception is only logged and values stays null. parseResponse then returns
            // early, response stays null, and the listener gets onFailure with an empty message.
            values = service.getCustomerVMailLetterIDs(request, MessageSource.Mobile, cusId, loginId, false, false, AppUtils.getAuthHeader());
        } catch (Exception e) {
            Logger.logException(e);
        }

        return null;
    }

    protected void notifyResult(Void result) {

        parseResponse(this.values);

        if (listener != null) {
            if (response == null) {
                listener.onFailure("");
            } else {
                if (response.success) {
                    listener.onSuccess(velmetorInfo);
                } else {
                    listener.onFailure("");
                }
            }
        }

        System.out.println("onPostExecute...");
        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(Void result) {
        notifyResult(result);
    }
}
