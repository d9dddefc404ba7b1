/*
 * Searches for inmates by first and last name through the citizen web service and returns the
 * matches to a ResultListener as JPayInmateInfo objects. doWork checks the network and runs the
 * search inside a ServerCall whose callbacks post maintenance or 401 events and cancel the task.
 * validateResult maps two specific server codes to SEARCH_INMATE_EMPTY. extractResult walks a
 * nested SOAP structure to build the list, and onPostExecute dispatches by result type.
 */
package app.task2;

import android.content.Context;

import app.config.Event;
import app.config.Task2;
import service.ServerCall;
import service.ServiceError;
import app.model.SoapRequest;
import app.model.WsResult;
import app.models.CitizenWebService;
import app.util.AppUtils;
import app.util.Logger;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayInmateInfo;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.transport.HttpResponseException;

public class InmateSearchTask extends BaseSoapTask {

    private ResultListener listener;
    private Context context;

    public InmateSearchTask(ResultListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params) {

        // Check for internet connection
        if (!AppUtils.isNetworkAvailable(context)) return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "");

        // Slot 0 is the first name and slot 1 the last name, both Strings; a shorter array gives
        // LOGIC_ERROR.
        if (params != null && params.length >= 2) {
            //Passed Parameters

            final String firstname = (String) params[0];
            final String lastname = (String) params[1];

            ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {
                @Override
                public void onServerMaintenance() {
                    AppUtils.postEvent(new Event("push.event.server.maintain", null));
                    InmateSearchTask.this.cancel(true);
                }

                @Override
                public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                    // The false and 0 arguments are fixed for every search; only the two names
                    // vary.
                    return new CitizenWebService().getInmatesForLimitedCitizenAccount(new SoapRequest(),
                            firstname, lastname, false, 0, AppUtils.getRequestSettings());
                }

                @Override
                public void onUnauthorized() {
                    AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, InmateSearchTask.this, params}));
                    InmateSearchTask.this.cancel(true);
                }
            });

            Object r = checkResponse(call.execute(), Vector.class.getSimpleName(), SoapObject.class.getSimpleName());

            return r;

        }

        return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for InmateSearchTask");
    }

    @Override
    public Task2 copy() {
        return new InmateSearchTask(listener, context);
    }

    @Override
    protected Object validateResult(WsResult result, Object out) {
        // Either the numeric code 2726 or the code string JPWS956W turns the result into
        // SEARCH_INMATE_EMPTY, keeping the server's message; any other result is returned as the
        // WsResult.
        if (result.errorCode == 2726 || result.errorCodeString.equals("JPWS956W"))
            return new ServiceError(ServiceError.ErrorType.SEARCH_INMATE_EMPTY, result.errorMessage);
        else return result;
    }

    @Override
    protected Object extractResult(Object out) {
        try {
            //Vector
            Vector vector = (Vector) out;

            // The records sit under vector[1], then its property 1, then that property's property
            // 0, whose children are the inmates; every level is cast to SoapObject.
            SoapObject soapResult = (SoapObject) vector.get(1);

            // A shape that stops short at any level, such as a result with one property or an
            // empty inmate container, falls through to the generic error rather than an empty
            // list.
            if (soapResult != null && soapResult.getPropertyCount() >= 2) {

                SoapObject soapRoot = (SoapObject) soapResult.getProperty(1);
                if (soapRoot.getPropertyCount() >= 1) {

                    SoapObject soapit = (SoapObject) soapRoot.getProperty(0);
                    if (soapit.getPropertyCount() > 0) {
                        ArrayList<JPayInmateInfo> list = new ArrayList<JPayInmateInfo>();
                        for (int i = 0; i < soapit.getPropertyCount(); i++) {
                            list.add(new JPayInmateInfo((SoapObject) soapit.getProperty(i)));
                        }
                        return list;
                    }
                }

            }
        } catch (Exception ex) {
            // Any cast or index failure is logged and ends in the same generic error.
            Logger.logException(ex);
        }
        return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        if (listener != null) {
            // Only an ArrayList reaches onSuccess; any other unexpected object is reported through
            // onError.
            if (o instanceof ServiceError) listener.onError((ServiceError) o);
            else if (o instanceof WsResult) listener.onServerMessage((WsResult) o);
            else if (o instanceof ArrayList) listener.onSuccess(o);
            else listener.onError(new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception"));
        }
    }
}
