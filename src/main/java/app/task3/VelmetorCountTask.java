/*
 * Sends a velmetor count update with offset, page size and the user session to the web service in
 * the background. The resulting count goes to a VelmetorCountCallback. fetchCount stores the reply
 * vector in results, or a ServiceError in error, and returns null. onPostExecute moves any
 * exception result from Task2 into error. handlePostResult then parses the vector and picks one
 * callback. No network check is made before the call.
 */
package app.task3;

import app.config.Event;
import app.config.Task2;
import app.model.SoapRequest;
import app.model.WsResult;
import app.models.CitizenWebService;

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
import org.ksoap2.serialization.SoapPrimitive;

/*
 * Task that sets the velmetor count through the web service
 * and reads back the resulting count.
*/
public class VelmetorCountTask extends Task2 {

    // Callback that receives the outcome
    private VelmetorCountCallback listener;

    /**
     * Built once per task instance; copy makes a new task, so each run gets its own service and
     * request objects.
     */
    CitizenWebService api = new CitizenWebService();
    SoapRequest request = new SoapRequest();

    // Count operation result
    private WsResult result;

    /**
     * Reply vector: element 0 is the status SoapObject, element 1 the count.
     */
    private Vector results;

    private int pageSize;

    private int offset;

    /**
     * Stays 0 unless a successful reply is parsed.
     */
    private int count;

    private ServiceError error;

    public interface VelmetorCountCallback {
        void onCountUpdated(int videoCount);

        void onError(String err);

        void onFailure(ServiceError err);
    }

    /**
     * The constructor takes pageSize before offset, but the service call receives offset first.
     */
    public VelmetorCountTask(VelmetorCountCallback callbackInstance, int pageSize, int offset) {
        result = null;
        results = null;
        listener = callbackInstance;
        this.offset = offset;
        this.pageSize = pageSize;
    }

    @Override
    protected Object doWork(Object[] params) {
        // The cast requires the task to have been executed with a String array.
        return fetchCount((String[]) params);
    }

    @Override
    public Task2 copy() {
        return new VelmetorCountTask(listener, pageSize, offset);
    }

    // Calls the web service; the reply or the error is kept for onPostExecute
    protected String fetchCount(String... params) {

        ServerCall serverCall = new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                // Cancelling makes AsyncTask skip onPostExecute, so the callback hears nothing.
                cancel(true);
            }

            @Override
            public void onUnauthorized() {
                // The payload carries false, this task and the params it was run with.
                AppUtils.postEvent(new Event("push.event.401.error", new Object[] { false, VelmetorCountTask.this, params }));
                cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                return api.setPushNotificationVelmeTorCount(request, getOffset(VelmetorCountTask.this), getPageSize(VelmetorCountTask.this), AppUtils.getUserSession());
            }
        });

        Object result = null;
        result = serverCall.execute();

        if (result instanceof ServiceError) {
            ServiceError err = (ServiceError) result;

            // Network, IO and timeout errors clear results and are recorded in error; only the IO
            // case keeps the original message.
            switch (err.type) {
                case NO_NETWORK_ERROR:
                    results = null;
                    error = new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
                    return null;

                case IO_ERROR:
                    results = null;
                    error = new ServiceError(ServiceError.ErrorType.IO_ERROR, err.message);
                    return null;

                case TIMEOUT_ERROR:
                    results = null;
                    error = new ServiceError(ServiceError.ErrorType.TIMEOUT_ERROR, "Socket Timeout Exception");
                    return null;

                default:
                    break;
            }
        }

        results = (Vector) result;
        return null;
    }

    /**
     * For example, a reply of a status with success true and a primitive "12" sets count to 12;
     * with success false the count stays unchanged.
     */
    protected void handleResponse(Vector responses) {
        if (responses == null)
            return;

        SoapObject response = (SoapObject) responses.get(0);
        result = new WsResult(response);
        if (result.success) {
            // A non-numeric value makes parseInt throw here, on the UI thread and outside Task2's
            // exception handling.
            count = Integer.parseInt(((SoapPrimitive) responses.get(1)).toString());
        }
    }

    protected void handlePostResult(String taskResult) {

        handleResponse(results);

        if(listener != null) {
            // An error takes priority, so a failure is reported once.
            if (error != null) {
                listener.onFailure(error);
            } else if (result == null) {
                listener.onError("Set VelmeTor Count Failed.");
            } else if (result.success) {
                listener.onCountUpdated(count);
            } else {
                listener.onError("Set Velmetor Count Failed.");
            }
        }
        // taskResult is always null here because fetchCount returns null.
        super.onPostExecute(taskResult);
    }

    protected void reportProgress(String... message) {
        super.onProgressUpdate(message);
    }


    protected static int getOffset(VelmetorCountTask ins){return ins.offset;}

    protected static int getPageSize(VelmetorCountTask ins){return ins.pageSize;}

    @Override
    protected void onPostExecute(Object taskResult) {
        // A ServiceError result comes from Task2 catching an exception in doWork. It is moved into
        // error so handlePostResult reports it through onFailure, and the String cast then sees
        // null.
        if (taskResult instanceof ServiceError) {
            error = (ServiceError) taskResult;
            taskResult = null;
        }
        handlePostResult((String) taskResult);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        // Progress values must be strings; reportProgress hands them to AsyncTask's
        // onProgressUpdate, which does nothing by default.
        reportProgress((String[])values);
    }
}
