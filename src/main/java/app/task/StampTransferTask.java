package app.task;

import android.content.Context;

import app.config.Event;
import app.config.Task2;
import app.mail.EMessageSoapClient;
import app.model.SoapRequest;
import app.model.WsResult;
import app.task2.BaseSoapTask;
import app.util.AppUtils;
import app.util.Session2;
import service.ServerCall;
import service.ServiceError;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.transport.HttpResponseException;

/**
 * Moves stamps from the signed-in user to a person in custody (TransferStampsFromCustomertoInmate).
 * A refused transfer reaches onFailure with the server's text.
 */
public class StampTransferTask extends BaseSoapTask {

    private TransferCallback listener;
    private Context context;
    private int offenderUniqueId;
    private int stampCount;

    public StampTransferTask(TransferCallback listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public void setOffenderUniqueId(int offenderUniqueId) {
        this.offenderUniqueId = offenderUniqueId;
    }

    public void setStampCount(int stampCount) {
        this.stampCount = stampCount;
    }

    @Override
    protected Object doWork(Object... params) {
        if (!AppUtils.isNetworkAvailable(context))
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        if (Session2.userProfile == null)
            return error = new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing user for StampTransferTask");

        final int userId = Session2.userProfile.userId;
        return checkResponse(new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                return new EMessageSoapClient().transferStampsFromCustomertoInmate(new SoapRequest(), userId, offenderUniqueId, stampCount, AppUtils.getSessionToken());
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, StampTransferTask.this, params}));
                cancel(true);
            }
        }).execute(), Vector.class.getSimpleName(), SoapObject.class.getSimpleName());
    }

    @Override
    public Task2 copy() {
        StampTransferTask task = new StampTransferTask(listener, context);
        task.setOffenderUniqueId(offenderUniqueId);
        task.setStampCount(stampCount);
        return task;
    }

    @Override
    protected Object validateResult(WsResult result, Object out) {
        return result;
    }

    @Override
    protected Object extractResult(Object out) {
        return out;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (listener != null) {
            if (result instanceof ServiceError)
                listener.onError((ServiceError) result);
            else if (result instanceof WsResult)
                listener.onFailure(((WsResult) result).errorMessage);
            else
                listener.onSuccess();
        }
    }

    public interface TransferCallback {
        void onError(ServiceError error);

        void onFailure(String message);

        void onSuccess();
    }
}
