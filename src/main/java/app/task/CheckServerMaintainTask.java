/*
 * Asks the server for its status and reports the answer through a ResultListener. doWork runs
 * AppUtils.checkServerStatus inside a ServerCall, logs the value that comes back, and returns it.
 * onPostExecute then sorts that value by type into onError, onSuccess or onServerMessage.
 */
package app.task;

import android.content.Context;

import service.ServerCall;
import service.ServiceError;

import app.config.Event;
import app.config.Task2;
import app.model.WsResult;

import app.util.AppUtils;
import app.util.Logger;

import org.ksoap2.transport.HttpResponseException;

import server.ServerResponse;

import app.task2.ResultListener;
import java.net.HttpURLConnection;

public class CheckServerMaintainTask extends Task2 {
    private ResultListener listener;
    private Context context;

    public CheckServerMaintainTask(ResultListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Logs the value and passes it through unchanged, so doWork can return it in one expression.
     */
    private Object logResult(Object response) {
        Logger.debug("CheckServerMaintain", "Result " + response);
        return response;
    }

    @Override
    protected Object doWork(final Object... params) {
        ServerCall serverCall = new ServerCall(new ServerCall.ServiceCallback() {
            // Does nothing: unlike the other tasks, no maintenance event is posted and the task is
            // not cancelled.
            @Override
            public void onServerMaintenance() {
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{Boolean.FALSE, CheckServerMaintainTask.this, params}));
                cancel(true);
            }

            @Override
            public Object call() throws HttpResponseException {
                try {
                    return AppUtils.checkServerStatus();
                } catch (HttpResponseException e) {
                    throw e;
                } catch (Exception ex) {
                    Logger.error(ex);
                }
                return null;
            }
        });
        return logResult(serverCall.execute());
    }

    @Override
    public Task2 copy() {
        return new CheckServerMaintainTask(listener, context);
    }

    @Override
    protected void onPostExecute(Object response) {
        super.onPostExecute(response);
        // Without a listener nothing is reported, though super.onPostExecute has already run.
        if (listener == null) {
            return;
        }
        if (response instanceof ServiceError){
            listener.onError((ServiceError) response);
        } else if  (response instanceof ServerResponse) {
            ServerResponse serverResponse = (ServerResponse) response;
            // Only HTTP 200 counts as up; any other status, for example 503, goes to
            // onServerMessage as a failed WsResult whose errorCode is that status.
            if (serverResponse.statusCode == HttpURLConnection.HTTP_OK) {
                listener.onSuccess(null);
            } else {
                WsResult errorResult = new WsResult();
                errorResult.errorCode = serverResponse.statusCode;
                errorResult.success = false;
                listener.onServerMessage(errorResult);
            }
        }
    }


}
