/*
 * Saves an email draft through saveCustomerEmailDraft and reports the new draft id together with
 * two values the caller passed in. doWork checks network and at least five parameters, stores the
 * keep-copy flag and optional attachments in fields, calls the SOAP method with Medium text size
 * through a ServerCall, and passes the reply to checkResponse, which expects a Vector.
 * extractResult turns a SoapPrimitive at index 1 into an int id. onPostExecute packs that id with
 * the stored fields into the array given to the listener. Those fields carry state from doWork to
 * onPostExecute.
 */
package app.task2;

import android.content.Context;

import app.config.Event;
import app.config.Task2;
import app.model.SoapRequest;
import app.model.WsResult;
import app.mail.EMessageSoapClient;
import app.mail.TextSize;
import app.mail.SelfAddressMode;
import service.ServerCall;
import service.ServiceError;
import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import app.util.AppUtils;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParserException;

public class SaveEmailDraftTask extends BaseSoapTask {

    private SaveEmailDraftListener listener;
    private Context context;
    private boolean keepCopy = false;
    private ArrayList attachments;

    public SaveEmailDraftTask(SaveEmailDraftListener listener, Context context){
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params) {

        // Check network
        if(!AppUtils.isNetworkAvailable(context)){
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        }

        // Check params
        if(params == null || params.length < 5){
            return error = new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for SaveEmailDraftTask");
        }

        // The layout is fixed: [0] Integer access code, [1] Integer id, [2] String body, [3]
        // SelfAddressMode ordinal, [4] keep-copy flag, and optionally [5] attachments.
        final int lInmateAccessCode = (Integer) params[0];
        final int lInmateId = (Integer) params[1];
        final String sBody = (String) params[2];
        // params[3] must be an Integer ordinal; a value outside SelfAddressMode's range throws
        // ArrayIndexOutOfBoundsException.
        final SelfAddressMode mode = SelfAddressMode.values()[(int)params[3]];

        // Keep a local copy?
        Object nkeepCopy = params[4];
        // A value that is not a Boolean is ignored, leaving keepCopy as it was (false on a new
        // instance).
        if (nkeepCopy instanceof Boolean){
            keepCopy = (boolean) nkeepCopy;
        }

        // Attachments
        if(params.length>=6) {
            Object attachment = params[5];
            if(attachment instanceof ArrayList) {
                this.attachments = (ArrayList) attachment;
            }
        }
        else {
            this.attachments = null;
        }

        // Call save draft service
        ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {

            @Override
            public Object call() throws ServerMaintainException, IOException, XmlPullParserException {
                // Text size is always Medium. Attachments and keepCopy are not sent to the service
                // and only travel back to the listener.
                return new EMessageSoapClient().saveCustomerEmailDraft(new SoapRequest(), lInmateAccessCode, lInmateId, sBody, TextSize.Medium, mode, AppUtils.getAuthToken());
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, SaveEmailDraftTask.this, params}));
                cancel(true);
            }

            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }
        });

        Object response = call.execute();

        return checkResponse(response, Vector.class.getSimpleName(), new String[]{SoapObject.class.getSimpleName()});

    }

    @Override
    public Task2 copy() {
        // The copy starts with keepCopy false and no attachments, and regains them only from the
        // params it is run with.
        return new SaveEmailDraftTask(this.listener, this.context);
    }

    @Override
    protected Object validateResult(WsResult result, Object responseData) {
        return result;
    }

    @Override
    protected Object extractResult(Object responseData) {
        if(responseData instanceof Vector) {
            Vector vResponse = (Vector)responseData;
            if(vResponse.size()<=1 || vResponse.get(1) == null) {
                return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
            }
            if(vResponse.get(1) instanceof SoapPrimitive) {
                // The id is parsed from the primitive's string form, so "1234" yields 1234, while
                // non-numeric text throws NumberFormatException.
                int draftId = Integer.parseInt(((SoapPrimitive) vResponse.get(1)).toString());
                return draftId;
            }
            else {
                // Any other element at index 1 returns the whole Vector, which onPostExecute
                // reports with draft id -1.
                return responseData;
            }
        }
        else {
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        if(listener != null){
            if(result instanceof ServiceError){
                listener.onError((ServiceError) result);
            }
            else if (result instanceof WsResult){
                listener.onResponse((WsResult) result);
            }
            else {
                // -1 stands for a result that was not an Integer, such as the raw Vector above.
                int draftId = -1;
                if(result instanceof Integer) {
                    draftId = (int) result;
                }
                // The array order is [0] draft id, [1] keepCopy, [2] attachments, and attachments
                // may be null.
                listener.onSuccess(new Object[]{draftId, keepCopy, attachments});
            }
        }
    }

    /**
     * onSuccess receives the three-element array built in onPostExecute; onResponse receives the
     * server's WsResult unchanged.
     */
    public interface SaveEmailDraftListener {
        void onSuccess(Object[] draftDetail);
        void onError(ServiceError error);
        void onResponse(WsResult error);
    }
}
