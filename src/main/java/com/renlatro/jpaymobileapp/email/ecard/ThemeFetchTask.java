package com.renlatro.jpaymobileapp.email.ecard;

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

import com.renlatro.jpaymobileapp.email.JPayECardCategory;
import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.transport.HttpResponseException;

/**
 * Loads the eCard categories (GetJPayECardAttachmentCategories); only the enabled ones are kept,
 * also in Session2.ecardThemes.
 */
public class ThemeFetchTask extends BaseSoapTask {

    private ThemeFetchListener listener;
    private Context context;

    public ThemeFetchTask(ThemeFetchListener listener, Context context) {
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
                return new EMessageSoapClient().getJPayECardAttachmentCategories(new SoapRequest(), AppUtils.getSessionToken());
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, ThemeFetchTask.this, params}));
                cancel(true);
            }
        }).execute(), Vector.class.getSimpleName(), SoapObject.class.getSimpleName());
    }

    @Override
    public Task2 copy() {
        return new ThemeFetchTask(listener, context);
    }

    @Override
    protected Object validateResult(WsResult result, Object out) {
        return result;
    }

    @Override
    protected Object extractResult(Object out) {
        Vector vector = (Vector) out;
        Vector<JPayECardCategory> themes = new Vector<>();
        if (vector.size() > 1 && vector.get(1) instanceof SoapObject) {
            SoapObject list = (SoapObject) vector.get(1);
            for (int i = 0; i < list.getPropertyCount(); i++) {
                JPayECardCategory category = new JPayECardCategory((SoapObject) list.getProperty(i));
                if (category.eCardCategoryCategoryEnable)
                    themes.add(category);
            }
        }
        Session2.ecardThemes = themes;
        return themes;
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
                listener.onSuccess((Vector) result);
        }
    }

    public interface ThemeFetchListener {
        void onError(ServiceError error);

        void onFailure(String errorMessage);

        void onSuccess(Vector themes);
    }
}
