/*
 * Fetches, for an inmate user id, a list of disabledOfr ids and the opt-in-forbidden inmate users,
 * and passes them to an OptinForbiddenListener. doWork checks the network and parameters, makes
 * the SOAP call through ServerCall and returns what the inherited checkResponse makes of the raw
 * result. extractResult turns a three-element Vector into an Object[] pair. onPostExecute sends a
 * ServiceError, a WsResult or that pair to the matching listener method, and copy builds a fresh
 * task with the same listener and context.
 */
package app.task2;

import android.content.Context;

import app.config.Event;
import app.config.Task2;
import app.mail.EMessageSoapClient;
import app.model.SoapRequest;
import app.model.WsResult;

import service.ServerCall;
import service.ServiceError;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import com.renlatro.jpaymobileapp.models.soapobjects.OptinForbiddenInmateUser;

import app.util.AppUtils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

import org.ksoap2.serialization.SoapObject;

public class OptinForbiddenTask extends BaseSoapTask {
    private static final String tag = "l0";
    private OptinForbiddenListener listener;
    private Context context;

    public OptinForbiddenTask(OptinForbiddenListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params) {
        // The network is checked first, so with no connection even missing params report
        // NO_NETWORK_ERROR.
        if (!AppUtils.isNetworkAvailable(context)) {
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "");
        }

        if (params == null || params.length == 0) {
            return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for " + tag);
        }
        // params[0] must be an Integer; a different type throws ClassCastException here.
        final int inmateUserId = (Integer) params[0];

        ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                return new EMessageSoapClient().getForbiddenListAndFacilityOfUser(new SoapRequest(), inmateUserId, AppUtils.getRequestHeaders());
            }

            @Override
            public void onUnauthorized() {
                // The event carries Boolean.FALSE, this task and its original params, and the task
                // is then cancelled.
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{Boolean.FALSE, OptinForbiddenTask.this, params}));
                cancel(true);
            }

            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }
        });
        Object soapResult = call.execute();

        // A Vector is expected and SoapObject is named as excluded; whatever checkResponse returns
        // becomes the task's result.
        soapResult = checkResponse(soapResult, Vector.class.getSimpleName(), new String[]{SoapObject.class.getSimpleName()});
        return soapResult;
    }

    @Override
    public Task2 copy() {
        // Gives a new instance because an AsyncTask can execute only once; it reuses the listener
        // and context but not the params.
        return new OptinForbiddenTask(listener, context);
    }

    @Override
    protected Object validateResult(WsResult wsResult, Object serviceResult) {
        // A non-success status is kept as the WsResult, which onPostExecute sends to onFailure.
        return wsResult;
    }

    @Override
    protected Object extractResult(Object serviceResult) {
        // Needs exactly three elements: element 1 holds the ids and element 2 the inmate users. An
        // empty section stays null rather than becoming an empty array. For example, ids "4" and
        // "9" with one user give {int[]{4, 9}, OptinForbiddenInmateUser[1]}.
        if (serviceResult instanceof Vector) {
            Vector messageList = (Vector) serviceResult;
            if (messageList.size() > 1 && messageList.get(1) != null) {

                int[] disabledOfrIdList = null;
                OptinForbiddenInmateUser[] inmatelds = null;
                if (messageList.size() == 3) {
                    SoapObject disabledOfrObj = (SoapObject) messageList.get(1);
                    int count = disabledOfrObj.getPropertyCount();
                    if (count > 0) {
                        disabledOfrIdList = new int[count];
                        for (int ii = 0; ii < count; ii++) {
                            String idstr = disabledOfrObj.getProperty(ii).toString();
                            // Non-numeric text makes parseInt throw, and there is no catch in this
                            // method.
                            int id = Integer.parseInt(idstr);
                            disabledOfrIdList[ii] = id;
                        }
                    }

                    SoapObject inmateLdObj = (SoapObject) messageList.get(2);
                    int inCount = inmateLdObj.getPropertyCount();
                    if (inCount > 0) {
                        inmatelds = new OptinForbiddenInmateUser[inCount];
                        for (int jj = 0; jj < inCount; jj++) {
                            inmatelds[jj] = new OptinForbiddenInmateUser((SoapObject) inmateLdObj.getProperty(jj));
                        }
                    }

                    return new Object[]{disabledOfrIdList, inmatelds};
                } else {
                    // Covers a Vector with two elements or more than three.
                    return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception: the return data is not enough");
                }
            }
        }
        return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (listener != null) {
            if (result instanceof ServiceError) {
                listener.onError((ServiceError) result);
            } else if (result instanceof WsResult) {
                listener.onFailure((WsResult) result);
            } else if (result instanceof Object[]) {
                Object[] ret = (Object[]) result;
                // Either array can be null when its section came back empty.
                listener.onSuccess((int[]) ret[0], (OptinForbiddenInmateUser[]) ret[1]);
            } else {
                listener.onError(new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception"));
            }
        }
    }

    //<editor-fold desc="Support Functions">
    public interface OptinForbiddenListener {
        /**
         * Either argument may be null when the response listed no entries for it.
         */
        public void onSuccess(int[] disabledOfrList, OptinForbiddenInmateUser[] optinForbiddenUserList);

        public void onFailure(WsResult wsResult);

        public void onError(ServiceError error);
    }
    //</editor-fold>

}
