/*
 * Runs a server-side repair of one velmetor video through ServerCall and reports the outcome to a
 * FixVideoCodecListener. doWork takes a customer id and a mail id, performs the repairVelmetor
 * SOAP call and returns the reply vector. onPostExecute hands that vector to handleResult, which
 * parses a status and an optional message into fields before calling the listener. Server
 * maintenance and 401 replies post app events and cancel the task instead of returning a reply.
 */
package com.renlatro.jpaymobileapp.velmetor;

import app.config.Event;
import app.config.Task2;
import app.mail.EMessageSoapClient;
import app.model.SoapRequest;
import app.model.WsResult;

import service.ServerCall;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import app.util.AppUtils;
import app.util.Logger;

import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Asks the server to fix the codec of one velmetor mail and reports the outcome to a listener on
 * completion.
 */
public class FixVideoCodecTask extends Task2 {
    private WsResult response;
    private String errorMessage;
    private FixVideoCodecListener listener;

    public interface FixVideoCodecListener {
        void onSuccess();
        void onFailure(String message);
    }

    public FixVideoCodecTask(FixVideoCodecListener listener) {
        this.listener = listener;
    }

    @Override
    public Task2 copy() {
        // Builds an unstarted task that shares this listener; the response and errorMessage parsed
        // by this instance are not carried over.
        return new FixVideoCodecTask(listener);
    }

    @Override
    protected Vector doWork(Object... params) {
        if (params == null || params.length == 0) return null;
        // params[0] must box an int and params[1] a long, in that order; any other boxed type
        // fails the cast with a ClassCastException.
        int cusId = (int)params[0];
        long mailId = (long)params[1];

        ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public Object call() throws ServerMaintainException, HttpResponseException{
                String deviceId = AppUtils.getDeviceId();
                SoapRequest request = new SoapRequest();
                EMessageSoapClient serverClient = new EMessageSoapClient();
                return serverClient.repairVelmetor(request, cusId, mailId, AppUtils.getAuthHeader());
            }

            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public void onUnauthorized() {
                // The event payload is false, this task and the original params, so whoever
                // handles the 401 event receives the task together with the arguments it was run
                // with.
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, FixVideoCodecTask.this, params}));
                cancel(true);
            }
        });
        Object result = call.execute();
        // A ServiceError leaves no result, which handleResult reports as a failure.
        return result instanceof Vector ? (Vector)result : null;
    }

    protected void parseResult(Vector results) {
        if (results == null || results.size() == 0) return;

        // Element 0 becomes the WsResult whose success flag decides between onSuccess and
        // onFailure in handleResult.
        SoapObject statusObj = (SoapObject) results.get(0);
        response = new WsResult(statusObj);

        Object nextObj = results.get(1);
        // A second SoapObject element means no message object, so errorMessage stays null and onFailure
        // gets null.
        if (!(nextObj instanceof SoapObject)) {
            // A SoapPrimitive in the second slot carries the server's message text, which
            // handleResult passes to onFailure when success is false.
            SoapPrimitive msgObj = (SoapPrimitive) nextObj;
            if (msgObj != null)
                errorMessage = msgObj.toString();
        }

        Logger.debug("FixVideoCodecTask", "Parse completed");
    }

    protected void handleResult(Vector results) {
        parseResult(results);

        if (listener != null) {
            // A null response means no reply was parsed, so the listener gets onFailure with
            // errorMessage, which in that case has not been set by parsing.
            if (response != null) {
                if (response.success) {
                    listener.onSuccess();
                } else {
                    listener.onFailure(errorMessage);
                }
            } else {
                listener.onFailure(errorMessage);
            }
        }

        super.onPostExecute(results);
    }

    @Override
    protected void onPostExecute(Object o) {
        handleResult((Vector)o);
    }
}
