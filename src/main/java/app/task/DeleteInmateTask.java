/*
 * Asks the mail web service to delete the entry for an inmate id under a session id, and reports
 * through DeleteInmateListener. doWork runs deleteInmate, which returns a ServiceError for no
 * network or timeout; otherwise it stores the SoapObject reply in response and returns null.
 * onPostExecute parses response into a WsResult. It sends a returned ServiceError to onError, a
 * missing result to onFailure, and a parsed result to onSuccess or onFailure by its success flag.
 * copy rebuilds the task from the same listener, ids and context.
 */
package app.task;

import android.content.Context;

import service.ServerCall;
import service.ServiceError;

import app.config.Event;
import app.config.Task2;
import app.mail.EMessageSoapClient;
import app.model.SoapRequest;
import app.model.WsResult;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import app.util.AppUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import org.ksoap2.serialization.SoapObject;

public class DeleteInmateTask extends Task2 {


    EMessageSoapClient service;
    SoapRequest request;
    private int inmateId;
    private long sessionId;
    private WsResult result = null;
    /**
     * Raw reply kept between deleteInmate and onPostExecute; it stays null whenever an error was
     * returned instead.
     */
    private SoapObject response = null;
    private Context context;

    public interface DeleteInmateListener {
        public void onSuccess();

        public void onFailure(String errorMessage);

        public void onError(ServiceError error);
    }



    private DeleteInmateListener listener;

    public DeleteInmateTask(DeleteInmateListener listener, int inmateId, long sessionId, Context context) {

        this.service = new EMessageSoapClient();
        this.request = new SoapRequest();

        this.listener = listener;
        this.inmateId = inmateId;
        this.sessionId = sessionId;

        this.context = context;

    }

    @Override
    protected Object doWork(Object[] params) {
        // The params are cast to String[] and are only forwarded in the 401 event.
        return deleteInmate((String[]) params);
    }

    @Override
    public Task2 copy() {
        return new DeleteInmateTask(this.listener, this.inmateId, this.sessionId, this.context);
    }

    protected Object deleteInmate(final String... params) {

        // Errors here are returned as the task result rather than kept in a field, so
        // onPostExecute reads them from its argument.
        if(!AppUtils.isNetworkAvailable(context)) {
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        }

        ServerCall serverCall = new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{Boolean.FALSE, DeleteInmateTask.this, params}));
                cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, IOException, XmlPullParserException {
                // Sends the inmate id and session id with the current auth header.
                return service.deleteCustomerEmail(request, inmateId, sessionId, AppUtils.getAuthHeader());
            }
        });
        Object res = serverCall.execute();
        if (res instanceof ServiceError) {
            switch (((ServiceError) res).type) {
                case NO_NETWORK_ERROR:
                    return  new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");

                case TIMEOUT_ERROR:
                    return new ServiceError(ServiceError.ErrorType.TIMEOUT_ERROR, "Socket timeout exception");
            }
        }

        // Any other ServiceError, or a non-SoapObject reply, makes this cast throw ClassCastException.
        response = (SoapObject) res;
        return null;

    }

    /**
     * A null reply leaves this.result null, which onPostExecute reports through onFailure.
     */
    protected void parseResult(SoapObject soapResult) {

        if (soapResult == null) {
            return;
        }

        this.result = new WsResult(soapResult);
    }


    protected void reportProgress(String... values) {

        System.out.println("onProgressUpdate...");

        super.onProgressUpdate(values);

    }


    @Override
    protected void onPostExecute(Object result) {

        // Parsing runs before the error check; on the error paths response was never assigned, so
        // nothing is parsed.
        this.parseResult(response);

        // A ServiceError returns early and skips super.onPostExecute.
        if (result instanceof ServiceError){
            if(listener != null){
                listener.onError((ServiceError) result);
            }
            return;
        }

        if (this.result == null) {

            if (listener != null) {
                listener.onFailure("DeleteInmateTask Failed - inmateResult is null");
            }
        } else {
            if (listener != null) {
                if (this.result.success) {
                    listener.onSuccess();
                } else {
                    // The server's errorMessage is passed as it is, with no fallback text.
                    listener.onFailure(this.result.errorMessage);
                }
            }

            System.out.println("onPostExecute...");

            // Only the parsed-reply path reaches super.onPostExecute.
            super.onPostExecute(result);
        }
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        this.reportProgress((String[]) values);
    }
}
