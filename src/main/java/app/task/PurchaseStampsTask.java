/*
 * Buys a stamps package through EMessageSoapClient, then reads the receipt, stores a purchase id
 * in AppState.stampPurchaseId and reports through PurchaseCallback. doWork takes six positional
 * params, builds a JStampPurchaseDetail and runs the call through ServerCall, leaving the raw
 * Vector in response or a ServiceError in error. onPostExecute hands off to deliverResult, which
 * runs parseReceipt to fill result before choosing a callback. Maintenance and 401 replies post
 * app events and cancel the task. copy keeps only the callback and context, so the purchase params
 * must be passed again when the copy runs.
 */
package app.task;

import android.content.Context;

import service.ServerCall;
import service.ServiceError;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import com.renlatro.jpaymobileapp.models.soapobjects.JStampPurchaseDetail;

import app.config.Event;
import app.config.Task2;

import app.mail.EMessageSoapClient;

import app.model.SoapRequest;
import app.model.WsResult;

import org.ksoap2.serialization.SoapObject;

import app.util.AppState;
import app.util.AppUtils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Scanner;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

public class PurchaseStampsTask extends Task2
{
    private WsResult result = null;
    private Vector response = null;
    private PurchaseCallback callback;
    private Context context;
    private ServiceError error;

    public PurchaseStampsTask(PurchaseCallback callback, Context context)
    {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public Task2 copy()
    {
        return new PurchaseStampsTask(callback, context);
    }

    @Override
    protected ServiceError doWork(final Object... params)
    {
        if (!AppUtils.isNetworkAvailable(context))
        {
            response = null;
            error = new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
            return null;
        }

        // The params must be exactly six: cvv2 as String, then package id, sale id and quantity as
        // Integer, user id as Long and the fingerprint session id as String. Any other count
        // returns with no error, so delivery reports "PurchaseStampsTask Failed - taskResult is
        // null". An Integer passed where the Long user id is expected throws ClassCastException.
        if (params == null || params.length != 6)
        {
            return null;
        }
        final String cvv2 = (String) params[0];
        int package_id = (Integer) params[1];
        int dolSaleID1_id = (Integer) params[2];
        final int quantity = (Integer) params[3];
        final long userID = (Long) params[4];
        final String deviceFingerprintSessionId = (String) params[5];

        final JStampPurchaseDetail detail = new JStampPurchaseDetail(userID, null, cvv2, dolSaleID1_id, quantity, package_id);
        ServerCall caller = new ServerCall(new ServerCall.ServiceCallback()
        {
            @Override
            public void onServerMaintenance()
            {
                //handle server maintain here
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                PurchaseStampsTask.this.cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException
            {
                SoapRequest wsHeader = new SoapRequest();
                EMessageSoapClient eMessageSoapClient = new EMessageSoapClient();
                return eMessageSoapClient.purchaseCustomerStampsPackage(wsHeader, detail, AppUtils.getSessionToken(), deviceFingerprintSessionId);
            }

            @Override
            public void onUnauthorized()
            {
                //handle token expired here
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, PurchaseStampsTask.this, params}));
                PurchaseStampsTask.this.cancel(true);
            }
        });

        Object result = caller.execute();

        // Only no-network and timeout errors are copied into the error field; each gets a fixed
        // message.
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
                default:break;
            }
        }

        response = (Vector) result;

        return null;
    }

    protected void parseReceipt(Vector stampPurchaseOutput)
    {
        if (stampPurchaseOutput == null)
        {
            return;
        }

        // Element 0 is the status object; only it is read, and any further elements are ignored.
        SoapObject receipt = (SoapObject) stampPurchaseOutput.get(0);
        result = new WsResult(receipt);

        // An id is pulled only from successful replies that carry a message; a failed reply keeps
        // its message for the callback.
        if (!result.success || result.errorMessage == null)
        {
            return;
        }

        //keep the first number found in the message
        Scanner scan = new Scanner(result.errorMessage);
        // Runs of non-digits act as delimiters, so the first token is the first run of digits. For
        // example, "Order 1234 placed" yields 1234. With no digits, or a run too large for an int
        // such as 12345678901, hasNextInt is false and nothing is stored.
        if (!scan.useDelimiter("[^0-9]+").hasNextInt())
        {
            return;
        }
        int id = Integer.valueOf(scan.useDelimiter("[^0-9]+").nextInt());
        // The id is stored as a decimal string, so leading zeros are lost: "0042" becomes "42".
        AppState.stampPurchaseId = ((Integer) id).toString();
    }

    protected void deliverResult(ServiceError obj)
    {
        // Parsing comes first because the branches below read the result that parseReceipt fills.
        parseReceipt(response);

        if (result == null)
        {
            //handle request failure
            if (callback == null) return;

            if (error != null)
            {
                callback.onError(error);
            }
            else
            {
                callback.onFailure("PurchaseStampsTask Failed - taskResult is null");
            }

            return;
        }

        //result was there
        if (callback != null)
        {
            if (result.success)
            {
                callback.onSuccess();
            }
            else
            {
                // An empty message, or the literal "anyType{}" text that ksoap2 produces for an
                // empty element, is reported as a plain decline.
                if (AppUtils.isEmpty(result.errorMessage) || result.errorMessage.equalsIgnoreCase("anyType{}"))
                {
                    callback.onFailure("Payment has been declined.");
                }
                else
                {
                    callback.onFailure(result.errorMessage);
                }
            }
        }

        System.out.println("onPostExecute...");
        super.onPostExecute(obj);
    }

    protected void publishProgress(String... progress)
    {
        System.out.println("onProgressUpdate...");
        super.onProgressUpdate(progress);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        // doWork only ever returns null, so obj is null here and the cast succeeds.
        deliverResult((ServiceError) obj);
    }

    @Override
    protected void onProgressUpdate(Object[] values)
    {
        // The values must be a String[], or the cast throws ClassCastException.
        publishProgress((String[]) values);
    }

    /**
     * deliverResult calls at most one of these methods per run, and none when the callback is
     * null.
     */
    public interface PurchaseCallback
    {
        void onError(ServiceError error);

        void onFailure(String message);

        void onSuccess();
    }
}
