/*
 * Sends a note carrying a money amount to a recipient through EMessageSoapClient.sendInboundNote
 * and reports the outcome through SendMoneyCallback. The caller configures the transfer with the
 * setters before running; doWork passes to sendMoney, which leaves either the raw Vector in
 * response or a ServiceError in error. onPostExecute parses the first reply element into a
 * WsResult and calls one callback method, with a recorded error taking precedence. Maintenance and
 * 401 replies post app events and cancel the task.
 */
package app.task;

import android.content.Context;

import service.ServerCall;
import service.ServiceError;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import app.config.Event;
import app.config.Task2;

import app.mail.EMessageSoapClient;
import app.mail.TransferType;

import app.model.SoapRequest;
import app.model.WsResult;

import org.ksoap2.serialization.SoapObject;

import app.util.AppUtils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

public class SendMoneyTask extends Task2
{
    /**
     * Created once per instance and used from call(); copy builds fresh ones for the new task.
     */
    EMessageSoapClient service = new EMessageSoapClient();
    SoapRequest request = new SoapRequest();

    private WsResult result = null;
    private Vector response = null;
    private SendMoneyCallback callback;
    private Context context;
    private ServiceError error;

    private String recipientName;
    private String note;
    private int amount;
    private int recipientId;
    /**
     * Used as sent when the setters are not called: account id 0 and type MoneyTransfer.
     */
    private int accountId = 0;
    private TransferType type = TransferType.MoneyTransfer;

    public SendMoneyTask(SendMoneyCallback callback, Context context)
    {
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected Object doWork(Object[] params)
    {
        // The params must be a String[] (or null), or the cast throws; they are only forwarded
        // with the 401 event.
        return sendMoney((String[]) params);
    }

    @Override
    public Task2 copy()
    {
        // Recipient, note, amount, recipient id, account id and type are copied across to the new task.
        SendMoneyTask sendTask = new SendMoneyTask(callback, context);
        sendTask.setRecipientName(recipientName);
        sendTask.setNote(note);
        sendTask.setAmount(amount);
        sendTask.setRecipientId(recipientId);
        sendTask.setAccountId(accountId);
        sendTask.setType(type);

        return sendTask;
    }

    protected Object sendMoney(final String... params)
    {
        if (!AppUtils.isNetworkAvailable(context))
        {
            response = null;
            error = new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
            return null;
        }

        ServerCall caller = new ServerCall(new ServerCall.ServiceCallback()
        {
            @Override
            public void onServerMaintenance()
            {
                //handle server maintain here
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                SendMoneyTask.this.cancel(true);
            }

            @Override
            public void onUnauthorized()
            {
                //handle token expired here
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, SendMoneyTask.this, params}));
                SendMoneyTask.this.cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException
            {
                // All transfer details come from fields read when the call runs, so the setters
                // must be called before the task executes.
                return service.sendInboundNote(request, accountId, recipientId, note, recipientName, amount, type, AppUtils.getSessionToken());
            }
        });

        Object result = caller.execute();

        if (result instanceof ServiceError)
        {
            switch (((ServiceError)result).type)
            {
                case NO_NETWORK_ERROR:
                    response = null;
                    error = new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
                    return null;
                case TIMEOUT_ERROR:
                    response = null;
                    error = new ServiceError(ServiceError.ErrorType.TIMEOUT_ERROR, "Socket timeout exception");
                    return null;
                // Any other ServiceError is stored as-is, so delivery reports it through onError.
                default:
                    response = null;
                    error = (ServiceError) result;
                    return null;
            }
        }

        // Any other reply is kept as the response for onPostExecute.
        response = (Vector) result;

        return null;
    }

    protected void parseResult(Vector inputResult)
    {
        if (inputResult == null)
        {
            return;
        }

        // Only element 0 is read; success and errorMessage come from it.
        SoapObject event = (SoapObject) inputResult.get(0);
        result = new WsResult(event);
    }

    protected void publishProgress(String... progress)
    {
        System.out.println("onProgressUpdate...");
        System.out.println("Getting User...");
        super.onProgressUpdate(progress);
    }

    public void setRecipientName(String name)
    {
        recipientName = name;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    public void setAmount(int amount)
    {
        this.amount = amount;
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        // A ServiceError passed in ends delivery with no callback and no super call.
        if (obj instanceof ServiceError)
        {
            return;
        }

        parseResult(response);

        if (callback != null)
        {
            // A recorded service error takes priority over any parsed result.
            if (error != null)
            {
                callback.onError(error);
                return;
            }

            // Reached only without a recorded error. For example, if execute returns null, both
            // response and result stay null and the fixed network message is sent.
            if (result != null)
            {
                if (result.success)
                {
                    callback.onSuccess();
                }
                else
                {
                    callback.onFailure(this.result.errorMessage);
                }
            }
            else
            {
                callback.onFailure("Unable to send note. Check network connection.");
            }
        }

        // Reached only when no error was reported; the onError branch returns before this call.
        super.onPostExecute(obj);
    }

    @Override
    protected void onProgressUpdate(Object[] values)
    {
        // The values must be a String[], or the cast throws ClassCastException.
        publishProgress((String[]) values);
    }

    public void setRecipientId(int id)
    {
        this.recipientId = id;
    }

    public void setType(TransferType type)
    {
        this.type = type;
    }

    public void setAccountId(int accountId)
    {
        this.accountId = accountId;
    }

    /**
     * onPostExecute calls at most one of these methods per run, and none when the callback is null
     * or obj is a ServiceError.
     */
    public interface SendMoneyCallback
    {
        void onError(ServiceError error);

        void onFailure(String message);

        void onSuccess();
    }
}
