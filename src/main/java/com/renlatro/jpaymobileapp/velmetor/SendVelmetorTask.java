/*
 * Requests a page of the user's velmetor mails for one inmate and hands the list, a failure or a
 * ServiceError to a SendListener. The constructor fixes the request options. send checks
 * connectivity, runs getCustomerVMailLetterIDsFromMobile through ServerCall, and stores either the
 * reply vector or an error in fields. notifyResult then parses the stored vector on the UI thread
 * and chooses one listener callback, checking the stored error before any parsed response.
 */
package com.renlatro.jpaymobileapp.velmetor;

import android.content.Context;

import app.config.Event;
import app.config.Task2;
import app.mail.EMessageSoapClient;
import app.mail.MessageSource;
import app.model.SoapRequest;
import app.model.WsResult;
import app.velmetor.UserVMailList;

import service.ServerCall;
import service.ServiceError;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import app.util.AppUtils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

import org.ksoap2.serialization.SoapObject;

/**
 * Requests the user's velmetor mail list with the constructor options and reports success,
 * failure or a service error.
 */
public class SendVelmetorTask extends Task2 {
    private EMessageSoapClient service =  new EMessageSoapClient();
    private SoapRequest request = new SoapRequest();
    private WsResult response = null;
    private Vector responseValues = null;
    private UserVMailList velmetorInfo = null;
    private SendListener listener;
    /**
     * Set only for the no-network and timeout cases; when it is non-null, notifyResult reports
     * onError and skips the response check.
     */
    private ServiceError error;
    Context context;
    private long mailId;
    private int mailsPerRequest;
    private boolean isArchived;
    private int userId;
    private int inmateId;
    private String message;


    public interface SendListener {
        void onSuccess(UserVMailList velmetor);
        void onFailure(String message);
        void onError(ServiceError error);
    }

    /**
     * aMail is sent as the mail id together with mailsPerRequest and isArchived, so these
     * constructor arguments alone decide what the server returns.
     */
    public SendVelmetorTask(SendListener aListener, long aMail, int mailsPerRequest, boolean isArchived, int userId, int inmateId, Context ct) {
        listener = aListener;
        mailId = aMail;
        this.mailsPerRequest = mailsPerRequest;
        this.isArchived = isArchived;
        this.userId = userId;
        this.inmateId = inmateId;
        this.context = ct;
    }

    @Override
    protected Object doWork(Object[] params) {
        return runSend((String[])params);
    }

    @Override
    public Task2 copy() {
        // Rebuilds the task from the constructor arguments only; a copy starts with no parsed
        // response, list or error.
        return new SendVelmetorTask(listener, mailId, mailsPerRequest, isArchived, userId, inmateId, context);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The params are cast to String[] and forwarded, but send reads only the constructor
        // fields.
        return send((String[])params);
    }

    protected Void runSend(String... params) {

		return null;
    }

    protected void parseResponse(Vector values) {
        if (values == null)
            return;

        int count = values.size();
        // Element 0 is the status. The mail list is built only if a second element exists, so a
        // successful single-element reply gives onSuccess a null list.
        SoapObject responseObj = (SoapObject)values.get(0);
        response = new WsResult(responseObj);

        if (count > 1) {
            responseObj = (SoapObject)values.get(1);
            velmetorInfo = new UserVMailList(responseObj);
        }
    }

    protected Void send(String... params) {

        // Without connectivity the server call is skipped entirely, and the error stored here
        // makes notifyResult call onError.
        if (!AppUtils.isNetworkAvailable(context)) {
            this.error = new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
            return null;
        }

        ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                String deviceId = AppUtils.getDeviceId();
                return service.getCustomerVMailLetterIDsFromMobile(request, MessageSource.Mobile, userId, inmateId, mailId, isArchived, false, mailsPerRequest, AppUtils.getAuthHeader());
            }

            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public void onUnauthorized() {
                // The 401 event carries this task and its inherited params field rather than the
                // arguments passed to send.
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, SendVelmetorTask.this, SendVelmetorTask.this.params}));
                cancel(true);
            }
        });
        Object result = call.execute();

        // Network and timeout errors are converted; any other ServiceError leaves no response,
        // which notifyResult reports as a failure.
        if (result instanceof ServiceError) {
            switch (((ServiceError)result).type) {
                case NO_NETWORK_ERROR:
                    this.error = new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
                    return null;
                case TIMEOUT_ERROR:
                    this.error = new ServiceError(ServiceError.ErrorType.TIMEOUT_ERROR, "Socket Timeout Exception");
                    return null;
                default:
                    return null;
            }
        }

        // Any result that is not a ServiceError is stored as the reply vector; parseResponse reads
        // it later in notifyResult.
        this.responseValues = (Vector)result;
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        notifyResult((Void)o);
    }

    protected void notifyResult(Void result) {
        parseResponse(this.responseValues);
        if (listener != null)
        {
            // The error check comes first so that no-network and timeout cases reach onError
            // rather than the empty-message onFailure.
            if (error != null)
                listener.onError(error);

            else if (response == null) {
                listener.onFailure("");
            } else {

                if (response.success) {
                    listener.onSuccess(velmetorInfo);
                } else {
                    listener.onFailure(message);
                }
            }
        }

        System.out.println("onPostExecute...");
        super.onPostExecute(result);
    }
}
