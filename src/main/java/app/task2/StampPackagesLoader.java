package app.task2;

import android.content.Context;

import app.config.Event;
import app.config.Task2;
import service.ServerCall;
import service.ServiceError;
import app.mail.EMessageSoapClient;
import app.mail.StampProduct;
import app.model.SoapRequest;
import app.model.WsResult;
import app.util.AppState;
import app.util.AppUtils;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Loads the stamp packages offered at a facility (GetCustomerStampPackages). The raw list is kept
 * in AppState.stampPackages; the listener gets the packages as StampProducts. No package at all is
 * an EMPTY_STAMP_PACKAGES error.
 */
public class StampPackagesLoader extends BaseSoapTask {

    private StampPackagesListener listener;
    private Context context;

    public StampPackagesLoader(StampPackagesListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params) {
        if (!AppUtils.isNetworkAvailable(context))
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        // Expects the user id and the facility id, both Integers.
        if (params == null || params.length < 2)
            return error = new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for StampPackagesLoader");

        final int userId = (Integer) params[0];
        final int facilityId = (Integer) params[1];
        return checkResponse(new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, IOException, XmlPullParserException {
                return new EMessageSoapClient().getCustomerStampPackages(new SoapRequest(), userId, facilityId, AppUtils.getSessionToken());
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, StampPackagesLoader.this, params}));
                cancel(true);
            }
        }).execute(), Vector.class.getSimpleName(), SoapObject.class.getSimpleName());
    }

    @Override
    public Task2 copy() {
        return new StampPackagesLoader(listener, context);
    }

    @Override
    protected Object validateResult(WsResult result, Object out) {
        return result;
    }

    @Override
    protected Object extractResult(Object out) {
        Vector vector = (Vector) out;
        if (vector.size() < 2 || !(vector.get(1) instanceof SoapObject)
                || ((SoapObject) vector.get(1)).getPropertyCount() == 0)
            return new ServiceError(ServiceError.ErrorType.EMPTY_STAMP_PACKAGES, "No stamp packages");
        AppState.stampPackages = (SoapObject) vector.get(1);
        ArrayList<StampProduct> packages = new ArrayList<>();
        for (int i = 0; i < AppState.stampPackages.getPropertyCount(); i++) {
            packages.add(new StampProduct((SoapObject) AppState.stampPackages.getProperty(i)));
        }
        return packages;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (listener != null) {
            if (result instanceof ServiceError)
                listener.onError((ServiceError) result);
            else if (result instanceof WsResult)
                listener.onMessage((WsResult) result);
            else if (result instanceof ArrayList)
                listener.onSuccess((ArrayList) result);
            else
                listener.onError(new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception"));
        }
    }

    public interface StampPackagesListener {
        void onError(ServiceError error);

        void onMessage(WsResult result);

        void onSuccess(ArrayList packages);
    }
}
