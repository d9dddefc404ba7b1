/*
 * Loads the signed-in user's stamp counts by asking the mail web service whether a velmetor can be
 * sent, and reports through GetUserListener. getUser reads the user and account ids from Session2
 * and AppState and runs checkCanSendVelmetor through ServerCall. It stores either the reply vector
 * in results or the error in lastError. onPostExecute parses the vector into a WsResult and counts
 * taken from fixed positions. It then checks, in order, for an error, a missing result, a success,
 * and a stamps-related failure that triggers a redirect.
 */
package app.task;

import service.ServerCall;
import service.ServiceError;

import app.config.Event;
import app.config.Task2;
import app.mail.EMessageSoapClient;
import app.mail.Reporter;
import app.mail.SelfAddressMode;
import app.model.SoapRequest;
import app.model.WsResult;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import com.renlatro.jpaymobileapp.velmetor.VelmetorErrorDialog;

import app.util.AppState;
import app.util.AppUtils;
import app.util.Session2;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GetUserTask extends Task2 {

    EMessageSoapClient service;
    SoapRequest request;
    /**
     * balance, spent and pending are read from fixed slots of the reply; all stay 0 when the reply
     * has two or fewer elements.
     */
    private int balance;
    private int spent;
    private int pending;
    /**
     * Text from slot 9; it stays empty when that slot is a SoapObject or the reply is short, so
     * the stamps check sees an empty string.
     */
    private String statusMessage;
    private WsResult result = null;
    private Vector results = null;
    private ServiceError lastError;

    private GetUserListener listener;

    public interface GetUserListener {
        void onError(ServiceError error);
        void onUserLoaded(int pendingStamps, int balanceStamps);
        void onFailure(String statusMsg);
        void onRedirect(VelmetorErrorDialog.ErrorType errorType);
    }

    public GetUserTask(GetUserListener listener) {

    	this.service = new EMessageSoapClient();
        this.request = new SoapRequest();
        this.balance = 0;
        this.pending = 0;
        this.spent = 0;
        this.statusMessage = "";

        this.listener = listener;

    }

    @Override
    protected Object doWork(Object[] params) {
        return getUser((String[]) params);
    }



    @Override
    public Task2 copy() {
        return new GetUserTask(this.listener);
    }

    protected Void getUser(final String... params) {

        if (Session2.userProfile == null) return null;

        // Only the profile is null-checked; AppState.account must also be set, or reading its id
        // throws NullPointerException.
        final int _user = Session2.userProfile.userId;
        final int _account = AppState.account.id;

        final Reporter reporter = new Reporter();
        // The self-addressed flag in AppState decides the mode sent with the check.
        final SelfAddressMode selfAddressMode = AppState.selfAddressed ? SelfAddressMode.SelfAddressed : SelfAddressMode.NotSelfAddressed;
        // Amount, transfer account and token are sent blank and cvvPosition as 0; only the
        // returned counts and status are used afterwards.
        final String amount = "";
        final String transferAcctFromMobile = "";
        final String userTrasactionToken = "";
        final int cvvPosition = 0;
        ServerCall serverCall =new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                Object res = service.checkCanSendVelmetor(request, _user, _account, selfAddressMode, amount, reporter, cvvPosition, transferAcctFromMobile, userTrasactionToken, AppUtils.getDeviceName());
                return res;
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{Boolean.FALSE, GetUserTask.this, params}));
                cancel(true);
            }
        });
        Object res = serverCall.execute();
        if (res instanceof ServiceError) {
            switch (((ServiceError) res).type) {
                case NO_NETWORK_ERROR:
                    results = null;
                    lastError = new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
                    return null;
                case TIMEOUT_ERROR:
                    results = null;
                    lastError = new ServiceError(ServiceError.ErrorType.TIMEOUT_ERROR, "Socket Timeout Exception");
                    return null;
                // Every other ServiceError type is kept as it is, so onPostExecute reports it
                // through onError.
                default:
                    results = null;
                    lastError = (ServiceError) res;
                    return null;
            }
        }
        results = (Vector) res;
        return null;

    }

    protected void parseResult(Vector soapResult) {

        if (soapResult == null)
            return;

        int resultCount = soapResult.size();

        SoapObject userDetail = (SoapObject) soapResult.get(0);
        this.result = new WsResult(userDetail);
        // With more than two elements the code reads slots 2, 3, 5 and 9, so it relies on at least
        // ten elements being present.
        if (resultCount > 2) {
            this.balance = Integer.parseInt(((SoapPrimitive) soapResult.get(2)).toString());
            this.spent = Integer.parseInt(((SoapPrimitive) soapResult.get(3)).toString());
            this.pending = Integer.parseInt(((SoapPrimitive) soapResult.get(5)).toString());

            // Slot 9 is taken as text only when it is not a nested SoapObject, which appears for an empty
            // value.
            if (!(soapResult.get(9) instanceof SoapObject)) {
                this.statusMessage = ((SoapPrimitive) soapResult.get(9)).toString();
            }
        }

    }

    @Override
    protected void onPostExecute(Object result) {

        this.parseResult(results);

        if (listener != null) {

            // lastError is checked first; whenever it is set, results was cleared too, so result
            // is null.
            if (lastError != null) {
                listener.onError(lastError);
            } else if (this.result == null) {
                // Reached, for example, when there was no signed-in profile: no error and no
                // reply, so an empty message is sent.
                listener.onFailure("");

            } else if (this.result.success) {
                // pending goes first and balance second, matching onUserLoaded(pendingStamps,
                // balanceStamps).
                listener.onUserLoaded(this.pending, this.balance);
            } else {
                // A failed check whose status text contains stamps stores balance minus spent in
                // AppState.remainingStamps, for example 10 - 4 = 6, before the Stamps redirect.
                if (statusMessage.contains("stamps")) {
                    AppState.remainingStamps = balance-spent;
                    listener.onRedirect(VelmetorErrorDialog.ErrorType.Stamps);
                } else {
                    listener.onFailure(this.statusMessage);
                }
            }

        }

    }

    protected void reportProgress(String... values) {

        System.out.println("onProgressUpdate...");
        System.out.println("Getting User...");

        super.onProgressUpdate(values);

    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        this.reportProgress((String[]) values);
    }

}
