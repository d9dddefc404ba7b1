package history;

import android.content.Context;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.transport.HttpResponseException;

import app.config.BaseTask;
import app.config.Event;
import app.config.Task2;
import app.garmebex.GarmeBexTransferClient;
import app.model.SoapRequest;
import app.model.WsResult;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;
import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import com.renlatro.jpaymobileapp.login.ITransHistoryItem;
import com.renlatro.jpaymobileapp.login.TransHistoryItem;
import com.renlatro.jpaymobileapp.video.webservice.GarmeBexTransfer;
import service.ServerCall;
import service.ServiceError;

/**
 * The signed-in user's JPay Video Connect purchases (GetCustomerTransfersHistory) as history rows.
 * Connection problems go to onFailure, other failures to onError, the rows to onSuccess.
 */
public class StatementListTask extends BaseTask {

    private final Context context;

    public StatementListTask(TaskCallback listener, Context context) {
        super(listener);
        this.context = context;
    }

    @Override
    protected Object runInBackground(final Object... params) {
        if (!AppUtils.isNetworkAvailable(context)) {
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        }
        if (Session2.userProfile == null) {
            return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "No signed-in user");
        }
        final int userId = Session2.userProfile.userId;
        return new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, StatementListTask.this, params}));
                cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                return new GarmeBexTransferClient().GetCustomerTransfersHistory(new SoapRequest(), userId, AppUtils.getAuthToken());
            }
        }).execute();
    }

    @Override
    public Task2 copy() {
        return new StatementListTask(listener, context);
    }

    @Override
    protected void handleResult(Object result) {
        if (listener == null) {
            return;
        }
        if (result instanceof ServiceError) {
            ServiceError error = (ServiceError) result;
            if (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || error.type == ServiceError.ErrorType.TIMEOUT_ERROR) {
                listener.onFailure(error);
            } else {
                reportError(error.message);
            }
            return;
        }
        if (!(result instanceof Vector) || ((Vector) result).isEmpty()) {
            reportError("Un-handled backend error");
            return;
        }
        Vector response = (Vector) result;
        WsResult status = new WsResult((SoapObject) response.get(0));
        if (!status.success) {
            reportError(status.errorMessage);
            return;
        }
        ArrayList<ITransHistoryItem> items = new ArrayList<>();
        try {
            if (response.size() > 1 && response.get(1) instanceof SoapObject) {
                SoapObject list = (SoapObject) response.get(1);
                for (int i = 0; i < list.getPropertyCount(); i++) {
                    items.add(toItem(new GarmeBexTransfer((SoapObject) list.getProperty(i))));
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
            reportError(e.getMessage());
            return;
        }
        notifySuccess(items);
    }

    private ITransHistoryItem toItem(GarmeBexTransfer t) {
        Date date = AppUtils.parseDate(t.date);
        String dateText = date == null ? "" : new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date);
        String amount = "N/A";
        if (!AppUtils.isNullOrEmpty(t.amount)) {
            amount = String.format(Locale.US, "%5.2f", Float.parseFloat(t.amount.replace(",", "")));
        }
        String status = t.status == null ? "Unknown" : t.status.toString();
        return new TransHistoryItem(String.valueOf(t.paymentID), dateText, t.inmateFirstName + " " + t.inmateLastName,
                t.inmateID, amount, "0.00", amount, status, "JPay Video Connect", null, null, null, null, null, null,
                date, null, null, t.paymentID);
    }
}
