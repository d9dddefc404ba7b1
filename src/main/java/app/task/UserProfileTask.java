/*
 * Loads a user's account data through CitizenWebService.getUserAccountData and stores it as
 * AppState.paymentData, reporting through ResultListener. On the BaseSoapTask base, doWork checks
 * the network and params, then hands the ServerCall outcome to checkResponse, naming Vector and
 * SoapObject as the expected types. validateResult and extractResult are the hooks this class
 * supplies: a server WsResult is passed back unchanged, while extracted profile data becomes
 * Boolean.TRUE. onPostExecute routes by the result's type: ServiceError goes to onError, WsResult
 * to onServerMessage and Boolean to onSuccess, with anything else turned into a generic error.
 */
package app.task;

import android.content.Context;

import service.ServerCall;
import service.ServiceError;

import app.models.CitizenWebService;
import app.models.PaymentData;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import app.config.Event;
import app.config.Task2;

import app.model.SoapRequest;
import app.model.WsResult;

import org.ksoap2.serialization.SoapObject;

import app.task2.BaseSoapTask;
import app.task2.ResultListener;

import app.util.AppState;
import app.util.AppUtils;
import app.util.Logger;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

public class UserProfileTask extends BaseSoapTask
{
    private ResultListener callback;
    private Context context;

    public UserProfileTask(ResultListener callback, Context context)
    {
        super();
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params)
    {
        Logger.i(getClass().getName(), "doInBackground()");

        ServiceError error;

        // Input and network failures are returned as ServiceError objects, not thrown, and
        // onPostExecute routes any ServiceError to onError.
        if (!AppUtils.isNetworkAvailable(context))
        {
            error = new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
            return error;
        }

        // params[0] must be the Integer user id; with none, a LOGIC_ERROR is returned.
        if (params == null || params.length < 1)
        {
            error = new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameter at GetUserProfileTask");
            return error;
        }

        final int userId = (Integer) params[0];

        ServerCall caller = new ServerCall(new ServerCall.ServiceCallback()
        {
            @Override
            public void onServerMaintenance()
            {
                //handle server maintain here
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                UserProfileTask.this.cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException
            {
                CitizenWebService citizenWS = new CitizenWebService();
                SoapRequest wsHeader = new SoapRequest();
                return citizenWS.getUserAccountData(wsHeader, userId, AppUtils.getSessionToken());
            }

            @Override
            public void onUnauthorized()
            {
                //handle token expired here
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, UserProfileTask.this, params}));
                UserProfileTask.this.cancel(true);
            }
        });

        // The expected types are passed by simple class name, so checkResponse receives "Vector"
        // and "SoapObject" as strings.
        return checkResponse(caller.execute(), Vector.class.getSimpleName(), new String[]{SoapObject.class.getSimpleName()});
    }

    @Override
    public Task2 copy()
    {
        return new UserProfileTask(callback, context);
    }

    @Override
    protected Object validateResult(WsResult result, Object parseResult)
    {
        // The WsResult is returned as-is and parseResult is ignored; onPostExecute sends a
        // WsResult to onServerMessage.
        return result;
    }

    @Override
    protected Object extractResult(Object parseResult)
    {
        //Create the PaymentData object and keep it in AppState
        ServiceError error;

        try
        {
            if (parseResult instanceof Vector)
            {
                // The profile fields sit in element 1. A reply holding only one element throws
                // ArrayIndexOutOfBoundsException, and a non-SoapObject there throws
                // ClassCastException; both are caught below and become UNKNOWN_EXCEPTION errors.
                SoapObject fieldSet = (SoapObject) ((Vector) parseResult).get(1);

                if (fieldSet == null) //this field set is NULL
                {
                    error = new ServiceError(ServiceError.ErrorType.BACKEND_ERROR, "Unexpected error was happened! successDataParse got NULL profile");
                    return error;
                }

                // The shared AppState is written before TRUE is returned, so the data is already
                // stored when onSuccess fires.
                AppState.paymentData = new PaymentData(fieldSet);
            }
            else
            {
                error = new ServiceError(ServiceError.ErrorType.BACKEND_ERROR, "Unexpected error was happened! successDataParse got invalid parameter");
                return error;
            }
        }
        catch (Exception ex)
        {
            Logger.logException(ex);
            error = new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, ex.getMessage());
            return error;
        }

        // Boolean.TRUE is the success marker that onPostExecute routes to onSuccess.
        return Boolean.TRUE;
    }

    protected void publishProgress(String... progress)
    {
        Logger.i(getClass().getName(), "onProgressUpdate()");
        super.onProgressUpdate(progress);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        // With no callback the result is dropped. The instanceof checks below come in a fixed
        // order, and any other type falls through to the generic error.
        if (callback == null) return;

        if (result instanceof ServiceError)
        {
            callback.onError((ServiceError) result);
            return;
        }

        if (result instanceof WsResult)
        {
            callback.onServerMessage((WsResult) result);
            return;
        }

        if (result instanceof Boolean)
        {
            callback.onSuccess(result);
            return;
        }

        //other result
        callback.onError(new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception"));
    }

    @Override
    protected void onProgressUpdate(Object[] values)
    {
        // The values must be a String[], or the cast throws ClassCastException.
        publishProgress((String[]) values);
    }
}
