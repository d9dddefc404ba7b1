/*
 * Deletes a batch of a user's letters through a SOAP client on a background task and reports which
 * letter ids came back without a status. doWork checks connectivity and requires a user id plus a
 * SparseLongArray of letter ids. It flattens the array's values into a LetterIdList and sends them
 * in one call wrapped by ServerCall. extractResult walks the SoapObject in slot 1 of the reply
 * vector to build LetterId entries. onPostExecute then hands the id list, an error or a server
 * message to the listener.
 */
package app.task2;

import android.content.Context;
import android.util.SparseLongArray;

import service.ServerCall;
import service.ServiceError;
import app.util.AppUtils;
import app.util.Logger;
import org.ksoap2.serialization.SoapObject;
import app.config.Event;
import app.config.Task2;
import app.model.WsResult;
import app.model.SoapRequest;
import app.mail.EMessageSoapClient;
import app.models.LetterIdList;
import app.model.LetterId;
import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParserException;

public class DeleteBatchCustomerLetterTask  extends BaseSoapTask {

    private ResultListener callback;
    private Context context;


    public DeleteBatchCustomerLetterTask(ResultListener callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... args) {
        Logger.debug(TAG, "DeleteBatchCustomerLetterTask JDoInBackground");

        if (!AppUtils.isNetworkAvailable(context)) {
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        }

        // Needs two arguments: an Integer user id and a SparseLongArray whose values are the
        // letter ids; the keys are only used for lookup.
        if (args == null || args.length < 2) {
            return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for " + TAG);
        }

        int userId = (int) args[0];
        final SparseLongArray letterIds = (SparseLongArray) args[1];

        final LetterIdList letterIdList = new LetterIdList();
        // Walks by index and reads each value through its key, so ids are added in ascending key
        // order. For example, keys {2→50, 0→70} give [70, 50]. An empty array sends an empty list.
        for (int i = 0; i < letterIds.size(); i++) {
            letterIdList.add(letterIds.get(letterIds.keyAt(i)));
        }

        // The raw reply goes to checkResponse with Vector as the expected type name and no element
        // type names.
        return checkResponse(new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public Object call() throws ServerMaintainException, IOException, XmlPullParserException {
                return new EMessageSoapClient().deleteBatchCustomerLetter(new SoapRequest(), userId, letterIdList, AppUtils.getAuthToken());
            }

            @Override
            public void onUnauthorized() {
                // Posts the 401 event carrying this task and its args, then cancels the task.
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, DeleteBatchCustomerLetterTask.this, args}));
                DeleteBatchCustomerLetterTask.this.cancel(true);
            }

            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                DeleteBatchCustomerLetterTask.this.cancel(true);
            }
        }).execute(), Vector.class.getSimpleName(), null);
    }

    @Override
    public Task2 copy() {
        // New task with the same listener and context; the user id and letter ids must be passed
        // again.
        return new DeleteBatchCustomerLetterTask(callback, context);
    }

    @Override
    protected Object validateResult(WsResult wsResult, Object response) {
        // No extra check is made on the reply; the WsResult is returned as it came in.
        return wsResult;
    }

    @Override
    protected Object extractResult(Object dataRaw) {
        if (dataRaw instanceof Vector) {
            Vector<?> soapResult = (Vector<?>) dataRaw;
            List<Long> res = new ArrayList<>();
            List<LetterId> result = new ArrayList<>();
            // Slot 1 is cast to SoapObject. When it is null the list stays empty, so the result is
            // an empty list rather than an error.
            SoapObject test = (SoapObject) soapResult.get(1);
            if (test != null) {
                for (int i = 0; i < test.getPropertyCount(); i++) {
                    LetterId id = new LetterId((SoapObject) test.getProperty(i));
                    result.add(id);
                }
            }
            // only letters that came back without a status are reported
            for (LetterId item : result) {
                if (item.status == null)
                    res.add(item.id);
            }
            return res;
        }
        // Any reply that is not a Vector becomes an UNKNOWN_EXCEPTION error.
        return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
    }

    @Override
    protected void onPostExecute(Object response) {
        // Runs the base class first. Then a ServiceError, a WsResult, or anything else, such as
        // the List<Long> of ids, each map to one listener method.
        super.onPostExecute(response);
        if (callback != null) {
            if (response instanceof ServiceError) {
                callback.onError((ServiceError) response);
            } else if (response instanceof WsResult) {
                callback.onServerMessage((WsResult) response);
            }
            else
                callback.onSuccess(response);
        }
    }


    /**
     * Used in the debug log line and in the missing-parameter message.
     */
    private static final String TAG = "o";
}
