/*
 * Looks up one inmate through CitizenWebService using the public inmateId and facilityId fields,
 * then walks the nested SOAP reply and stores the inmate object in AppState.inmateList. doWork
 * delegates to fetchInmate, which leaves either a raw Vector in response or a ServiceError in
 * error. onPostExecute then runs parseInmate, which fills result and noResult, and picks one
 * InmateCallback method from those fields. The background step and the delivery step share state
 * only through these instance fields, so one instance carries one run. Server maintenance and 401
 * replies post app-wide events and cancel the task instead of reporting through the callback.
 */
package app.task;

import android.content.Context;

import service.ServerCall;
import service.ServiceError;

import app.models.CitizenWebService;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import app.config.Event;
import app.config.Task2;

import app.model.SoapRequest;
import app.model.WsResult;

import org.ksoap2.serialization.SoapObject;

import app.util.AppState;
import app.util.AppUtils;
import app.util.Logger;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

public class InmateTask extends Task2
{
    /**
     * Set only by parseInmate from the first reply element; still null at delivery means no reply
     * was parsed, which onPostExecute treats as a request failure.
     */
    private WsResult result = null;
    /**
     * Written in fetchInmate and read in onPostExecute; null whenever the network check or the
     * call failed.
     */
    private Vector response = null;
    private InmateCallback callback;
    private Context context;
    /**
     * Set only for the no-network and timeout cases, where onPostExecute passes it to
     * callback.onError.
     */
    private ServiceError error;
    /**
     * Set when the reply was valid but held no inmate; parseInmate has then already sent "No
     * results found", and this flag stops onPostExecute from sending a second outcome.
     */
    private boolean noResult = false;

    public InmateTask(InmateCallback callback, Context context)
    {
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected Object doWork(Object[] params)
    {
        return fetchInmate();
    }

    CitizenWebService service = new CitizenWebService();
    SoapRequest request = new SoapRequest();
    /**
     * Both ids must be set before the task runs; they are read inside call() and passed straight
     * to the service.
     */
    public String inmateId = "";
    public String facilityId = "";

    @Override
    public Task2 copy()
    {
        // The copy gets the same callback, context and ids but none of the per-run fields, so it
        // starts with no result, response or error.
        InmateTask task = new InmateTask(callback, context);
        task.inmateId = inmateId;
        task.facilityId = facilityId;
        return task;
    }

    /**
     * The params are not used in the request itself, only forwarded with the 401 event; the method
     * always returns null and reports through fields.
     */
    protected Object fetchInmate(final String... params)
    {
        if (!AppUtils.isNetworkAvailable(context))
        {
            response = null;
            error = new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
            return null;
        }

        ServerCall caller = new ServerCall(new ServerCall.ServiceCallback()
        {
            @Override
            public void onServerMaintenance()
            {
                //handle server maintain here
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                InmateTask.this.cancel(true);
            }

            @Override
            public void onUnauthorized()
            {
                //handle token expired here
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, InmateTask.this, params}));
                InmateTask.this.cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException
            {
                return service.getInmatesForLimitedCitizenAccount(request, inmateId, facilityId, false, 0, AppUtils.getSessionToken());
            }
        });

        Object result = caller.execute();

        // Only no-network and timeout errors are mapped to the error field here, each with a fixed
        // message.
        if (result instanceof ServiceError)
        {
            switch (((ServiceError)result).type)
            {
                case NO_NETWORK_ERROR:
                    response = null;
                    error = new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
                    return null;
                case TIMEOUT_ERROR:
                    response = null;
                    error = new ServiceError(ServiceError.ErrorType.TIMEOUT_ERROR, "Socket timeout exception");
                    return null;
                default:break;
            }
        }

        response = (Vector) result;

        return null;
    }

    protected void parseInmate(Vector inmateSearchResult)
    {
        Logger.i(getClass().getName(), "ParseOutput()");
        if (inmateSearchResult == null)
        {
            return;
        }

        // Element 0 is the status object; when it is not successful, the method returns with
        // result set and noResult false, so onPostExecute reports result.errorMessage.
        SoapObject dataObj = (SoapObject) inmateSearchResult.get(0);

        result = new WsResult(dataObj);
        if (!result.success)
        {
            return;
        }

        //result message was validated, looking for inmate information
        if (inmateSearchResult.size() < 2)
        {
            if (callback != null) callback.onFailure("No results found");
            noResult = true;
            return;
        }

        //retrieve inmate data
        SoapObject root = (SoapObject) inmateSearchResult.get(1);
        // Expected shape: element 1 has at least two properties, property 1 of it has at least
        // one, and that one's property 0 is the inmate; each missing level sends "No results
        // found". For example, a reply holding only the status element stops at the size check
        // above.
        if (root.getPropertyCount() < 2)
        {
            if (callback != null) callback.onFailure("No results found");
            noResult = true;
            return;
        }

        root = (SoapObject) root.getProperty(1);
        if (root.getPropertyCount() < 1)
        {
            if (callback != null) callback.onFailure("No results found");
            noResult = true;
            return;
        }

        SoapObject inmateObj = (SoapObject) root.getProperty(0);

        if (inmateObj.getPropertyCount() > 0)
        {
            // AppState.inmateList is written only when the inmate object has at least one
            // property.
            AppState.inmateList = inmateObj;
        }
        else
        {
            if (callback != null) callback.onFailure("No results found");
            noResult = true;
        }
    }

    protected void publishProgress(String... progress)
    {
        Logger.i(getClass().getName(), "onProgressUpdate()");
        super.onProgressUpdate(progress);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        // Parsing runs first because the checks below read result and noResult, which parseInmate
        // fills.
        parseInmate(response);

        if (result == null)
        {
            //handle request failure
            if (callback == null)
            {
                return;
            }

            if (error != null)
            {
                callback.onError(error);
            }
            else
            {
                callback.onFailure("GetInmateTask Failed - inmateResult is null");
            }

            return;
        }

        //result was there
        if (callback != null && !noResult)
        {
            if (result.success)
            {
                callback.onSuccess();
            }
            else
            {
                callback.onFailure(result.errorMessage);
            }
        }

        System.out.println("onPostExecute...");
        super.onPostExecute(obj);
    }

    @Override
    protected void onProgressUpdate(Object[] values)
    {
        // The values must be a String[], or the cast throws ClassCastException.
        publishProgress((String[]) values);
    }

    /**
     * onPostExecute calls at most one of these methods per run, and none when the callback is
     * null.
     */
    public interface InmateCallback
    {
        void onError(ServiceError error);

        void onFailure(String message);

        void onSuccess();
    }
}
