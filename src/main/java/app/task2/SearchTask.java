/*
 * Looks up the transfer categories for one inmate at one facility over SOAP and hands them to a
 * ResultListener as a list of CategoryInfo. doWork reads the inmate id, page number and facility
 * id, wraps the inmate id in a one-item InmateIdentityList and calls
 * getOffenderTransferCategories. extractResult converts each property of the reply's second vector
 * element into a CategoryInfo. pageNumber is kept in a field because extractResult attaches it to
 * every CategoryInfo, and onPostExecute treats any result other than an error or a server message
 * as success.
 */
package app.task2;

import android.content.Context;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import app.config.Event;
import app.config.Task2;
import app.inmate.payment.CategoryInfo;
import app.inmate.payment.InmateIdentityItem;
import app.model.SoapRequest;
import app.model.WsResult;
import app.models.CitizenWebService;
import app.inmate.payment.InmateIdentityList;
import service.ServerCall;
import service.ServiceError;
import app.util.AppUtils;
import app.util.Logger;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

public class SearchTask extends BaseSoapTask {
    private final static String TAG = "c1";
    
    private ResultListener listener;
    private Context context;
    private int pageNumber;
    
    public SearchTask(ResultListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }
    
    @Override
    protected Object doWork(Object... params) {
        // Params are a String inmate id, an Integer page number and an Integer facility id. The
        // parameter check runs before the network check here, so missing parameters give
        // LOGIC_ERROR even when offline.
        int parameters = 3;
        if (params != null && params.length >= parameters) {
            final String inmateId1 = (String) params[0];
            pageNumber = (Integer) params[1];
            final int facilityId = (Integer) params[2];
            final InmateIdentityList inmateIds = new InmateIdentityList();
            // The page number is also passed as the second argument of the single
            // InmateIdentityItem sent to the service.
            inmateIds.add(new InmateIdentityItem(inmateId1, pageNumber));
            
            if (!AppUtils.isNetworkAvailable(context)){
                return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
            }
            Object result = new ServerCall(new ServerCall.ServiceCallback() {
                @Override
                public void onServerMaintenance() {
                    AppUtils.postEvent(new Event("push.event.server.maintain", null));
                    cancel(true);
                }
                
                @Override
                public void onUnauthorized() {
                    AppUtils.postEvent(new Event("push.event.401.error", new Object[] {false, SearchTask.this, params}));
                    cancel(true);
                }
                
                @Override
                public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                    return new CitizenWebService().getOffenderTransferCategories(new SoapRequest(), facilityId,
                            inmateIds, AppUtils.getSoapHeaders());
                }
            }).execute();
            return checkResponse(result, Vector.class.getSimpleName(), new String[] {org.ksoap2.serialization.SoapObject.class.getSimpleName()});
        }
        
        return error = new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for "+TAG);
    }
    @Override
    public Task2 copy() {
        return new SearchTask(listener, context);
    }

    @Override
    protected Object validateResult(WsResult result, Object input) {
        return result;
    }
    
    @Override
    protected Object extractResult(Object input) {
        try {
            if (!(input instanceof Vector)) {
                return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
            }
            Vector vec = (Vector)input;
            // The reply needs at least two elements, with a non-null second one; otherwise it is
            // reported as UNKNOWN_EXCEPTION.
            if (!(vec.size() > 1) || vec.get(1) == null) {
                return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
            }
            if (vec.size() <= 1 && vec.get(1) == null) {
                return true;
            }
            org.ksoap2.serialization.SoapObject soap = (org.ksoap2.serialization.SoapObject) vec.get(1);
            List<CategoryInfo> res = new ArrayList<>();
            // Builds one CategoryInfo per child property, all tagged with the same pageNumber; for
            // example, a reply with three children gives a three-item list. A reply with no
            // children gives an empty list.
            int size = soap.getPropertyCount();
            for (int i = 0; i < size; i++) {
                res.add(new CategoryInfo((org.ksoap2.serialization.SoapObject) soap.getProperty(i), pageNumber));
            }
            return res;
        } catch (Exception e) {
            Logger.logException(e);
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
        }
    }
    
    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (listener != null) {
            if (result instanceof ServiceError) {
                listener.onError((ServiceError)result);
            }
            else if (result instanceof WsResult) {
                listener.onServerMessage((WsResult) result);
            }
            else {
                // The category list reaches onSuccess as a plain Object, so the listener has to
                // cast it back to List<CategoryInfo>.
                listener.onSuccess(result);
            }
        }
    }
}
