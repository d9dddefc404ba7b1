/*
 * Gets the money transfer balance for an account, using an Integer in params[0] and a String in
 * params[1], and stores it as Session2.accountBalance. doWork runs the request through ServerCall
 * and keeps either the reply Vector in results or a ServiceError in error. onPostExecute passes
 * control to finish. finish parses the Vector, logs the status and balance fields, and then calls
 * the callback's onError or onComplete. The task holds its own service and request objects; copy
 * gives a new task with only the same listener.
 */
package payment.task;

import service.ServerCall;
import service.ServiceError;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import app.config.Event;
import app.config.Task2;
import app.model.SoapRequest;

import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

import org.ksoap2.serialization.SoapObject;

import moneytransfer.AccountBalance;
import moneytransfer.MoneyTransferService;

public class GetMoneyTransferBalanceTask extends Task2 {
    private MoneyTransferService service;
    private SoapRequest request;
    private Vector results;
    private ServiceError error;
    private GetMoneyTransferBalanceTask.MoneyTransferBalanceCallback listener;

    public GetMoneyTransferBalanceTask(GetMoneyTransferBalanceTask.MoneyTransferBalanceCallback listener) {
        this.service = new MoneyTransferService();
        this.request = new SoapRequest();
        this.listener = listener;
    }

    @Override
    public Task2 copy() {
        return new GetMoneyTransferBalanceTask(this.listener);
    }

    @Override
    protected String doWork(final Object... params) {
        // Marks entry into the background step in the log.
        Logger.info(this.getClass().getName(), "doInBackground()");
        // Null or empty params skip the request, so finish ends up calling onComplete without
        // changing the balance.
        if (params != null && params.length != 0) {
            ServerCall serverCall = new ServerCall(new ServerCall.ServiceCallback() {
                @Override
                public Object call() throws ServerMaintainException, HttpResponseException {
                    // Both casts must hold: params[0] an Integer and params[1] a String, or a
                    // ClassCastException is thrown inside the call.
                    return GetMoneyTransferBalanceTask.this.service.GetMoneyTransferBalances(GetMoneyTransferBalanceTask.this.request, (Integer)params[0], (String)params[1], AppUtils.getAuthToken());
                }

                @Override
                public void onServerMaintenance() {
                    // Posts the maintenance event with no payload and cancels this task.
                    AppUtils.postEvent(new Event("push.event.server.maintain", (Object[])null));
                    GetMoneyTransferBalanceTask.this.cancel(true);
                }

                @Override
                public void onUnauthorized() {
                    // The 401 event carries false, this task and the original params.
                    AppUtils.postEvent(new Event("push.event.401.error", new Object[]{Boolean.valueOf(false), GetMoneyTransferBalanceTask.this, params}));
                    GetMoneyTransferBalanceTask.this.cancel(true);
                }
            });
            Object balances = serverCall.execute();
            // Network and timeout errors get their own messages; other ServiceErrors become
            // this.error as they are.
            if (balances != null && balances instanceof ServiceError) {
                switch (((ServiceError)balances).type) {
                    case NO_NETWORK_ERROR:
                        this.error = new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
                        return null;
                    case TIMEOUT_ERROR:
                        this.error = new ServiceError(ServiceError.ErrorType.TIMEOUT_ERROR, "Socket timeout exception");
                        return null;
                    default:
                        this.error = (ServiceError)balances;
                        return null;
                }
            }

            // Reached only for non-error replies; a null reply leaves results null, which
            // parseBalanceResult ignores.
            this.results = (Vector)balances;
        }

        return null;
    }

    protected void parseBalanceResult(Vector balances) {
        if (balances != null) {
            int count = balances.size();
            String log = "";
            // Fewer than two entries leaves log empty, and an empty line is still written to the
            // log below.
            if (count >= 2) {
                SoapObject response = (SoapObject)balances.get(0);
                // The status fields go only to the log and need at least four properties.
                if (response.getPropertyCount() >= 4) {
                    log = log + "GetMoneyTransferBalanceTask - success: " + response.getProperty("success").toString();
                    log = log + " ErrorCode: " + response.getProperty("ErrorCode").toString();
                    log = log + " ErrorCodeString: " + response.getProperty("ErrorCodeString").toString();
                    log = log + " ErrorMessage: " + response.getProperty("ErrorMessage").toString() + "\n";
                }

                SoapObject balance = (SoapObject)balances.get(1);
                // The balance is stored only when the second entry has at least three properties;
                // otherwise Session2.accountBalance keeps its earlier value.
                if (balance.getPropertyCount() >= 3) {
                    // String.valueOf writes a missing MaxBalance or Balance as "null" in the log
                    // rather than throwing.
                    String maxBalance = String.valueOf(balance.getProperty("MaxBalance"));
                    String currentBalance = String.valueOf(balance.getProperty("Balance"));
                    log = log + "BalanceValidated: " + balance.getProperty("BalanceValidated");
                    log = log + "\nMaxBalance: $" + maxBalance;
                    log = log + "\nBalance: $" + currentBalance + "\n";
                    // AccountBalance is built from the whole SoapObject; the strings above only
                    // feed the log.
                    Session2.accountBalance = new AccountBalance(balance);
                }
            }

            Logger.info(this.getClass().getName(), log);
        }

    }

    protected void reportProgress(String... values) {
        System.out.println("onProgressUpdate...");
        System.out.println("Getting MoneyTransferBalance...");
        super.onProgressUpdate(values);
    }

    protected void finish(String result) {
        try {
            // Any exception from parsing is logged, and the listener is still called from finally.
            this.parseBalanceResult(this.results);
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if (this.listener != null) {
                // On error the return inside finally skips the print and super.onPostExecute; on
                // success both run after onComplete.
                if (this.error != null) {
                    this.listener.onError(this.error);
                    return;
                }

                this.listener.onComplete();
            }

        }

        System.out.println("onPostExecute...");
        super.onPostExecute(result);
    }

    @Override
    protected void onProgressUpdate(Object[] progress) {
        // Assumes the progress array is a String[].
        this.reportProgress((String[])progress);
    }

    @Override
    protected void onPostExecute(Object result) {
        // The result is always null from doWork, and it reaches finish unchanged.
        this.finish((String)result);
    }

    public interface MoneyTransferBalanceCallback {
        void onComplete();

        void onError(ServiceError error);
    }
}
