/*
 * Fetches fee settings for an agency over SOAP and hands them to an AgencySettingsEnableListener.
 * doWork runs the service call through ServerCall, whose callback turns server maintenance or a
 * 401 into app events and cancels the task, and then passes the raw reply to checkResponse.
 * extractResult turns a reply vector into a FeeRule, and validateResult passes the server's
 * WsResult through unchanged. onPostExecute routes whatever result arrives to one of the three
 * listener methods by its runtime type. The agency id and the existing-PS value must already be in
 * params when doWork runs.
 */
package app.inmate.tasks;

import service.ServerCall;
import service.ServiceError;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import app.config.Event;
import app.config.Task2;
import app.inmate.payment.FeeRule;
import app.model.SoapRequest;
import app.model.WsResult;
import app.task2.BaseSoapTask;

import app.util.AppUtils;

import java.util.Vector;

import moneytransfer.MoneyTransferService;

import org.ksoap2.transport.HttpResponseException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AgencySettingsEnableTask extends BaseSoapTask {

  /**
   * May be null, in which case onPostExecute delivers nothing.
   */
  private AgencySettingsEnableListener listener;

    public AgencySettingsEnableTask(final AgencySettingsEnableListener listener) {
        this.listener = listener;
    }

    @Override
    protected Object doWork(final Object... params) {
        // The parameters are read from the task's stored params, not from the arguments.
        if (this.params == null || this.params.length < 2) {
            error = new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for OnGetAgencySettingsEnableListener");
            return null;
        }
        // Both values are unboxed from Object, so each must be an Integer; anything else throws
        // ClassCastException here.
        final int agencyId = (int) this.params[0];
        final int exisitingPS = (int) this.params[1];

        ServerCall serverCall = new ServerCall(
                new ServerCall.ServiceCallback() {
                    @Override
                    public Object call() throws ServerMaintainException, HttpResponseException {
                        MoneyTransferService service = new MoneyTransferService();
                        SoapRequest sessionKey = new SoapRequest();
                        return service.getAgencySettings(sessionKey, agencyId, exisitingPS, AppUtils.getSessionInfo());
                    }

                    @Override
                    public void onServerMaintenance() {
                        AppUtils.postEvent(new Event("push.event.server.maintain", null));
                        AgencySettingsEnableTask.this.cancel(true);
                    }

                    @Override
                    public void onUnauthorized() {
                        // The 401 event carries FALSE, this task and its stored params, so its
                        // handler gets the task together with the inputs it was started with.
                        Object[] alert = new Object[3];
                        alert[0] = Boolean.FALSE;
                        alert[1] = AgencySettingsEnableTask.this;
                        alert[2] = AgencySettingsEnableTask.this.params;
                        AppUtils.postEvent(new Event("push.event.401.error", alert));
                        AgencySettingsEnableTask.this.cancel(true);
                    }
                });

        Object result = serverCall.execute();
        // The reply is checked with Vector as the expected container type name and SoapObject as
        // the element type name.
        return checkResponse(result, Vector.class.getSimpleName(), new String[]{SoapObject.class.getSimpleName()});
    }

    @Override
    public Task2 copy() {
        // The copy is bound to the same listener.
        return new AgencySettingsEnableTask(listener);
    }

    @Override
    protected Object validateResult(final WsResult wsResult, final Object result) {
        // Returning wsResult unchanged means a server result from this hook reaches onPostExecute
        // as a WsResult and goes to onResponse.
        return wsResult;
    }

    @Override
    protected Object extractResult(final Object result) {
        if (result instanceof Vector) {
            Vector data = (Vector) result;
            // Indexes 1 to 3 are read, so at least four entries are needed.
            if (data.size() > 3 && data.get(1) != null) {
                // Each entry is read as text and parsed: for example, "true", "2.5" and "10" at
                // indexes 1 to 3 give FeeRule(true, 2.5, 10). Any text other than "true" (ignoring
                // case) gives false, while bad fee or limit text throws NumberFormatException,
                // which is not caught here.
                final boolean isGoodID = Boolean.parseBoolean(((SoapPrimitive) data.get(1)).toString());
                final double PSfee = Double.parseDouble(((SoapPrimitive) data.get(2)).toString());
                final int transLimit = Integer.parseInt(((SoapPrimitive) data.get(3)).toString());
                return new FeeRule(isGoodID, PSfee, transLimit);
            }
        }
        // This also covers a non-Vector result and a short or incomplete reply.
        return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
    }

    @Override
    protected void onPostExecute(final Object result) {
        super.onPostExecute(result);

        if (listener != null) {
            // A ServiceError is checked first. Any other type, including null, falls to the last
            // branch and is reported as an UNKNOWN_EXCEPTION error.
            if (result instanceof ServiceError) {
                listener.onError((ServiceError) result);
            } else if (result instanceof WsResult) {
                listener.onResponse((WsResult) result);
            } else if (result instanceof FeeRule) {
                listener.onSettings((FeeRule) result);
            } else {
                listener.onError(new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception"));
            }
        }
    }

    public interface AgencySettingsEnableListener {
        void onError(ServiceError error);
        void onResponse(WsResult result);
        void onSettings(FeeRule result);
    }
}
