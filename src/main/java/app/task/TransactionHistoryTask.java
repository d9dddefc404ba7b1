/*
 * Fetches a user's transfer history from MoneyTransferService and turns each record into a
 * TransHistoryItem with formatted amount, fee and total strings. doWork returns the raw Vector, or
 * null with the error field set. onPostExecute goes through deliverResult to super.onPostExecute
 * and adds its own onFailure only when no reply came back and an error was recorded. The
 * handleResult hook passes the reply to parseHistory. parseHistory ends in notifySuccess with the
 * list, reportError with the server message, or nothing if the reply is malformed.
 */
package app.task;

import android.content.Context;

import service.ServerCall;
import service.ServiceError;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import com.renlatro.jpaymobileapp.login.TransHistoryItem;

import app.config.BaseTask;
import app.config.Event;
import app.config.Task2;

import app.inmate.tasks.TransactionListTask;

import app.model.SoapRequest;
import app.model.WsResult;

import moneytransfer.MoneyTransferService;

import org.ksoap2.serialization.SoapObject;

import app.util.AppUtils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

/**
 * Retrieve money transfer history information of user.
 */
public class TransactionHistoryTask extends BaseTask
{
    private Context context;
    /**
     * Set only on the paths where doWork returns null; deliverResult reads it.
     */
    private ServiceError error;

    public TransactionHistoryTask(TaskCallback callback, Context context)
    {
        super(callback);
        this.context = context;
    }

    @Override
    public Task2 copy()
    {
        // listener is the callback held by BaseTask, so the copy reports to the same place.
        return new TransactionHistoryTask(listener, context);
    }

    @Override
    protected void handleResult(Object resultFromServer)
    {
        parseHistory((Vector) resultFromServer);
    }

    @Override
    protected Vector doWork(final Object... params)
    {
        Vector plainResult = null;

        if (!AppUtils.isNetworkAvailable(context))
        {
            error = new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
            return plainResult;
        }

        // The params are Integer user id and Boolean runAll; they are read after the network
        // check, so a missing or mistyped param throws only once the network is up.
        final int userId = (Integer) params[0];
        final boolean runAll = (Boolean) params[1];

        ServerCall caller = new ServerCall(new ServerCall.ServiceCallback()
        {
            @Override
            public void onServerMaintenance()
            {
                //handle server maintain here
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                TransactionHistoryTask.this.cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException
            {
                MoneyTransferService mt = new MoneyTransferService();
                SoapRequest wsHeader = new SoapRequest();
               return mt.getUserTransferHistory(wsHeader, userId, runAll, AppUtils.getSessionToken());
            }

            @Override
            public void onUnauthorized()
            {
                //handle token expired here
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, TransactionHistoryTask.this, params}));
                TransactionHistoryTask.this.cancel(true);
            }
        });

        // A null return from execute is stored as a null result without setting error, so
        // deliverResult sends no failure for it.
        Object result = caller.execute();

        if (result instanceof ServiceError)
        {
            switch (((ServiceError)result).type)
            {
                case NO_NETWORK_ERROR:
                    error = new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
                    return plainResult;
                case TIMEOUT_ERROR:
                    error = new ServiceError(ServiceError.ErrorType.TIMEOUT_ERROR, "Socket timeout exception");
                    return plainResult;
                // Every other ServiceError kind is kept as-is for deliverResult.
                default:
                    error = (ServiceError) result;
                    return plainResult;
            }
        }

        plainResult = (Vector) result;

        return plainResult;
    }

    protected void deliverResult(Vector result)
    {
        // The parent handling runs first; the failure callback is added only when there is no
        // reply and an error was recorded.
        super.onPostExecute(result);

        if (listener != null && result == null && error != null)
        {
            listener.onFailure(error);
        }
    }

    protected void parseHistory(Vector txnHistoryOutput)
    {
        //validate the web service return code
        if (txnHistoryOutput == null) return;
        // Both the status element and the data element are required; a shorter or null reply
        // returns without any callback.
        if (txnHistoryOutput.size() < 2) return;
        SoapObject dataObj = (SoapObject) txnHistoryOutput.get(0);
        WsResult result = new WsResult(dataObj);
        if (!result.success)
        {
            reportError(result.errorMessage);
            return;
        }

        //retrieve data and convert to TransHistoryItem objects
        SoapObject root = (SoapObject) txnHistoryOutput.get(1);
        // Each property of element 1 is one transfer record.
        int length = root.getPropertyCount();
        String transferId, transDate, transStatus, transInmateID, findingString, amountStr, feeStr, totalStr, transType;
        String totalFindingString, recipientName;
        // A one-element array reused as the varargs for String.format, so each call formats a
        // single Float.
        Object[] doubleStrObjs = {null};
        java.util.Date savedDate = null;
        ArrayList<TransHistoryItem> txnList = new ArrayList<TransHistoryItem>();
        for (int i = 0; i < length; i++)
        {
            SoapObject item = (SoapObject) root.getProperty(i);
            transferId = item.getProperty("iTransferID").toString();
            transDate = item.getProperty("sSchedDate").toString();
            // dSchedDate replaces sSchedDate when the record has it.
            if (item.hasProperty("dSchedDate")) transDate = item.getProperty("dSchedDate").toString();

            recipientName = item.getProperty("sRecipientName").toString();

            // Commas are stripped before parsing: "1,250.00" becomes 1250.0. A non-numeric value
            // throws NumberFormatException and stops the whole parse.
            totalFindingString = item.getProperty("fTotAmount").toString().replace(",", "");
            doubleStrObjs[0] = Float.parseFloat(totalFindingString);
            // "%5.2f" pads to width five with two decimals, so 7.5 gives " 7.50" and 1250 gives
            // "1250.00".
            totalStr = String.format(Locale.US, "%5.2f", doubleStrObjs);

            findingString = item.getProperty("fAmount").toString().replace(",", "");
            doubleStrObjs[0] = Float.parseFloat(findingString);
            amountStr = String.format(Locale.US, "%5.2f", doubleStrObjs);

            // The fee is total minus amount in float. For example, 12.95 - 10.00 gives about
            // 2.9499998, which the format rounds to " 2.95".
            doubleStrObjs[0] = Float.parseFloat(totalFindingString) - Float.parseFloat(findingString);
            feeStr = String.format(Locale.US, "%5.2f", doubleStrObjs);

            transStatus = item.getProperty("sStatus").toString();
            transType = item.getProperty("TypeOfTrans").toString();
            transInmateID = item.getProperty("sInmateID").toString();

            savedDate = AppUtils.parseDate(transDate);

            // Any status containing PENDING is shown simply as PENDING.
            if (transStatus.contains("PENDING")) transStatus = "PENDING";
            // Only the exact text "Recurring Payment CC" becomes a recurring transfer; every other
            // type is labelled Money Transfer.
            if (transType.equals("Recurring Payment CC"))
            {
                transType = "Recurring Transfer";
            }
            else
            {
                transType = "Money Transfer";
            }

            // Both the raw date text and the parsed Date are kept on the item.
            TransHistoryItem newItem = new TransHistoryItem(transferId, transDate, recipientName, transInmateID, amountStr, feeStr, totalStr, transStatus, transType, null, null, null, null, null, null, savedDate, null, null, -1);
            txnList.add(newItem);
        }

        // Called even when the data element has no records, giving an empty list.
        notifySuccess(txnList);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        // doWork returns a Vector or null, so this cast holds.
        deliverResult((Vector) result);
    }
}
