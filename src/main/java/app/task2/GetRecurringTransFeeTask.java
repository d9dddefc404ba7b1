/*
 * Loads the recurring-transfer fee rules for a source type and turns each reply row into a
 * FeeRule. It also publishes results into shared static state: the whole array goes to
 * Session2.feeRules, and CreditCard rows can raise AppState.maxCreditCardAmount. doWork checks the
 * network and parameters and runs getFees in a ServerCall, handling a 401 inside call() as well as
 * in onUnauthorized. The reply is checked as a Vector of SoapObject before extractResult parses
 * it. The listener receives the FeeRule array, a WsResult or a ServiceError.
 */
package app.task2;

import android.content.Context;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.HttpURLConnection;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

import app.config.Event;
import app.config.Task2;
import app.model.SoapRequest;
import app.model.WsResult;
import service.ServerCall;
import service.ServiceError;
import service.ServiceError.ErrorType;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;
import app.util.AppState;
import moneytransfer.FeeRule;
import moneytransfer.MoneyTransferService;
import org.ksoap2.serialization.SoapObject;

public class GetRecurringTransFeeTask extends BaseSoapTask {

    private ResultListener listener;
    private Context context;

    public GetRecurringTransFeeTask(ResultListener listener, Context context) {

        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params) {

        if (!AppUtils.isNetworkAvailable(this.context)) {
            return new ServiceError(ErrorType.NO_NETWORK_ERROR, "No internet connection");
        }

        if (params == null || params.length == 0) {
            return new ServiceError(ErrorType.LOGIC_ERROR, "Missing parameters for GetRecurringTransFeeTask");
        }

        ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {

            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {

                try {

                    // params[0] is cast inside call(), so a wrong type fails there. The
                    // ClassCastException is not an HttpResponseException, so it leaves call()
                    // rather than being caught here.
                    Integer sourceTypeID = (Integer) params[0];

                    MoneyTransferService service = new MoneyTransferService();

                    return service.getFees(new SoapRequest(), sourceTypeID, AppUtils.getCredentials());
                } catch (HttpResponseException e) {

                    if (e.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        // Authorization failed
                        AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, GetRecurringTransFeeTask.this, params}));
                        cancel(true);
                    } else {
                        throw e;
                    }
                }

                // Reached only after the 401 branch has posted the event and cancelled.
                return new ServiceError(ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
            }

            @Override
            public void onUnauthorized() {

                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, GetRecurringTransFeeTask.this, params}));
                cancel(true);
            }

            @Override
            public void onServerMaintenance() {

                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

        });

        Object o = call.execute();


        // Check response
        o = checkResponse(o, Vector.class.getSimpleName(), new String[]{SoapObject.class.getSimpleName()});

        return o;
    }

    @Override
    public Task2 copy() {
        return new GetRecurringTransFeeTask(listener, context);
    }

    @Override
    protected Object validateResult(WsResult baseResult, Object extractedResult) {
        return baseResult;
    }

    @Override
    protected Object extractResult(Object object) {

        try {

            // A non-Vector reply throws ClassCastException and a null reply throws at size(); the
            // catch turns both into ServiceError.
            Vector resultVec = (Vector) object;
            // Stays null when the vector has fewer than two elements; then null is returned and
            // Session2.feeRules is left as it was.
            FeeRule[] feeRuleList = null;
            if (resultVec.size() > 1) {

                SoapObject table = (SoapObject) resultVec.get(1);
                // The array is sized to the row count, so feeRuleList[j] matches row j.
                feeRuleList = new FeeRule[table.getPropertyCount()];
                for (int j = 0; j < table.getPropertyCount(); j++) {

                    SoapObject ins = (SoapObject) table.getProperty(j);
                    FeeRule feeRule = new FeeRule(ins);
                    feeRuleList[j] = feeRule;

                    // Update max amount
                    ins.getProperty("DollarsRangeFrom").toString();
                    // rangeTo is parsed with Float.valueOf only for CreditCard rows. Non-numeric
                    // text throws, and the whole result becomes a ServiceError, though AppState
                    // may already have been raised by earlier rows.
                    String rangeTo = ins.getProperty("DollarsRangeTo").toString();
                    ins.getProperty("DollarsFees").toString();
                    // String.valueOf turns a missing Type into the text "null", which never equals
                    // "CreditCard".
                    String type = String.valueOf(ins.getProperty("Type"));

                    // Matches "CreditCard" in any letter case.
                    if (type.equalsIgnoreCase("CreditCard")) {
                        float maxAmount = Float.valueOf(rangeTo);
                        // The stored maximum only ever grows, across rows and across calls.
                        // Example: stored 500 with rows up to 300 and 1000 ends at 1000; a later
                        // call with 800 leaves it at 1000.
                        if (AppState.maxCreditCardAmount < maxAmount) {
                            AppState.maxCreditCardAmount = maxAmount;
                        }
                    }

                }
                // Session2.feeRules is replaced with the full array only after every row parsed;
                // an exception inside the loop leaves the old rules in place.
                Session2.feeRules = feeRuleList;
            }

            // Returns null for a short reply, an empty array for a table with no rows, or one
            // FeeRule per row.
            return feeRuleList;
        } catch (Exception e) {
            Logger.logException(e);
            return new ServiceError(ErrorType.UNKNOWN_EXCEPTION, e.getMessage());
        }
    }

    @Override
    protected void onPostExecute(Object result) {

        super.onPostExecute(result);

        if (listener != null) {

            if (result instanceof ServiceError) {
                listener.onError((ServiceError) result);
            } else if (result instanceof WsResult) {
                listener.onServerMessage((WsResult) result);
            } else {
                listener.onSuccess(result);
            }
        }
    }
}
