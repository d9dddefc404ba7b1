package com.renlatro.jpaymobileapp.email.ecard;

import android.content.Context;

import app.config.Event;
import app.config.Task2;
import app.mail.EMessageSoapClient;
import app.model.SoapRequest;
import app.model.WsResult;
import app.task2.BaseSoapTask;
import app.util.AppUtils;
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
 * Loads the eCards of one category (GetJPayECardThumbnailChecksumListByCategoryIdWithName): id,
 * checksum and name of each, which make the address of its picture.
 */
public class ECardLoadTask extends BaseSoapTask {

    private final int categoryId;
    private LoadListener listener;
    private Context context;

    public ECardLoadTask(int categoryId, LoadListener listener, Context context) {
        this.categoryId = categoryId;
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params) {
        if (!AppUtils.isNetworkAvailable(context))
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        return checkResponse(new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                return new EMessageSoapClient().getJPayECardThumbnailChecksumListByCategoryIdWithName(new SoapRequest(), categoryId, AppUtils.getSessionToken());
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, ECardLoadTask.this, params}));
                cancel(true);
            }
        }).execute(), Vector.class.getSimpleName(), SoapObject.class.getSimpleName());
    }

    @Override
    public Task2 copy() {
        return new ECardLoadTask(categoryId, listener, context);
    }

    @Override
    protected Object validateResult(WsResult result, Object out) {
        return result;
    }

    @Override
    protected Object extractResult(Object out) {
        Vector vector = (Vector) out;
        Vector<JPayECardThumbnailLiteWithName> eCards = new Vector<>();
        if (vector.size() > 1 && vector.get(1) instanceof SoapObject) {
            SoapObject list = (SoapObject) vector.get(1);
            for (int i = 0; i < list.getPropertyCount(); i++) {
                eCards.add(new JPayECardThumbnailLiteWithName((SoapObject) list.getProperty(i)));
            }
        }
        return eCards;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (listener != null) {
            if (result instanceof ServiceError)
                listener.onError((ServiceError) result);
            else if (result instanceof WsResult)
                listener.onServerMessage((WsResult) result);
            else
                listener.onSuccess((Vector) result);
        }
    }

    public interface LoadListener {
        void onSuccess(Vector eCards);

        void onServerMessage(WsResult wsResult);

        void onError(ServiceError error);
    }
}
