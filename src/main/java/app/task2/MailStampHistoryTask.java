/*
 * Fetches a user's mail stamp transaction history through EMessageSoapClient and hands it to a
 * ResultListener. doWork checks the network, reads the user id and passes the ServerCall output to
 * checkResponse, which is told to expect a Vector of SoapObject. extractResult turns the second
 * element of that vector into a list of Transaction objects. onPostExecute then routes a null, a
 * server message, an error or the list to the matching listener method.
 */
package app.task2;

import android.content.Context;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParserException;

import app.config.Event;
import app.config.Task2;
import app.inmate.payment.Transaction;
import app.mail.EMessageSoapClient;
import app.model.SoapRequest;
import app.model.WsResult;
import service.ServerCall;
import service.ServiceError;
import app.util.AppUtils;
import app.util.Logger;
import org.ksoap2.serialization.SoapObject;

public class MailStampHistoryTask extends BaseSoapTask {
    private ResultListener listener;
    private Context context;

    public MailStampHistoryTask(ResultListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params) {
        // The network check comes first, so without a connection a missing parameter goes
        // unreported.
        if (!AppUtils.isNetworkAvailable(context)) {
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        }

        if (params == null || params.length == 0) {
            return new ServiceError(
                    ServiceError.ErrorType.UNKNOWN_EXCEPTION,
                    "You have to pass at least one parameter to GetCustomerMailStampTransactionHistoryByUserIdMobileTask"
            );
        }
        // params[0] must be an Integer; any other type throws ClassCastException here.
        final int userId = (Integer) params[0];

        return checkResponse(new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                // On maintenance or a 401 the task posts an app event and cancels itself; the 401
                // event carries this task and its original params.
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, IOException, XmlPullParserException {
                return new EMessageSoapClient().getCustomerMailStampTransactionHistoryByUserIdMobile(new SoapRequest(), userId, AppUtils.getAuthToken());
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{ Boolean.FALSE, MailStampHistoryTask.this, params}));
                cancel(true);
            }
        }).execute(),
                Vector.class.getSimpleName(),
                new String[] { SoapObject.class.getSimpleName() });
    }

    @Override
    public Task2 copy() {
        return new MailStampHistoryTask(listener, context);
    }

    @Override
    protected Object validateResult(WsResult result, Object input) {
        // Server results are passed through unchanged.
        return result;
    }

    @Override
    protected Object extractResult(Object output) {
        if (output instanceof Vector) {
            try {
                Vector result = (Vector)output;
                ArrayList transactions = new ArrayList();
                // The transactions sit in element 1 of the vector, and each property of that
                // SoapObject becomes one Transaction; a SoapObject with no properties yields an
                // empty list.
                SoapObject Items = (SoapObject) result.get(1);

                if (Items.getPropertyCount() > 0) {
                    for (int i = 0; i < Items.getPropertyCount(); ++i) {
                        transactions.add(new Transaction((SoapObject)Items.getProperty(i)));
                    }
                }

                return transactions;
            } catch (Exception e) {
                Logger.logException(e);
                return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION,
                        "Got exception: " + e.getMessage());
            }
        }

        // Anything that is not a Vector, including null, gets this fixed error.
        return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION,
                "Expect a vector instance in successDataParse method!");
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        if (listener != null) {
            if (result == null) {
                listener.onError(new ServiceError(
                        ServiceError.ErrorType.UNKNOWN_EXCEPTION,
                        "onPostExecute method got null parameter!"));
            } else if (result instanceof WsResult) {
                listener.onServerMessage((WsResult) result);
            } else if (result instanceof ServiceError) {
                listener.onError((ServiceError) result);
            } else {
                // Only values that are not null, WsResult or ServiceError, such as the transaction
                // list, reach onSuccess.
                listener.onSuccess(result);
            }
        }
    }
}
