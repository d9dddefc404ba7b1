/*
 * Deletes several SNS history letters from one folder with a single deleteBatchCustomerLetter
 * request and returns the items the server did not confirm. doWork takes a folder id and a list of
 * SelectedItem, collects each item's uniqueId into a LetterIdList, and keeps the list in the
 * snsHistory field. extractResult later reads that same field by row position to map failed reply
 * rows back to items. onPostExecute sends ServiceError to onError, WsResult to onServerMessage and
 * anything else to onSuccess. The unauthorized and maintenance callbacks post events and cancel
 * the task.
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
import app.mail.EMessageSoapClient;
import app.model.LetterId;
import app.model.SoapRequest;
import app.model.WsResult;
import app.models.LetterIdList;
import service.ServerCall;
import service.ServiceError;
import service.ServiceError.ErrorType;
import app.util.AppUtils;
import app.util.Logger;
import app.selection.SelectedItem;
import org.ksoap2.serialization.SoapObject;

public class DeleteMultipleSNSHistoryTask extends BaseSoapTask {
    private ResultListener listener;
    /**
     * Set in doWork and read in extractResult. Reply rows are matched to it by index, so it must
     * keep the order the ids were sent in.
     */
    private ArrayList snsHistory;
    private Context context;

    public DeleteMultipleSNSHistoryTask(ResultListener listener, Context context) {

        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(final Object... params) {

        if (!AppUtils.isNetworkAvailable(this.context)) {
            return new ServiceError(ErrorType.NO_NETWORK_ERROR, "");
        }

        if (params == null || params.length < 2) {
            // Stores the error on the task and also returns it as the result.
            return error = new ServiceError(ErrorType.LOGIC_ERROR, "Missing parameters for DeleteMultipleSNSHistoryTask");
        }

        // params[0] is the Integer folder id and params[1] is an ArrayList of SelectedItem; a null
        // list is allowed and sends an empty id list.
        final Integer folderId = (Integer) params[0];
        snsHistory = (ArrayList) params[1];

        final LetterIdList historyList = new LetterIdList();

        if (snsHistory != null) {

            for (SelectedItem mInmateSnsHistory : (ArrayList<SelectedItem>) snsHistory) {

                // Ids are added in list order, which is the order used later to match reply rows
                // back to snsHistory.
                historyList.add(mInmateSnsHistory.item.uniqueId);
            }
        }

        // Calling webservice
        ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {

            @Override
            public Object call() throws ServerMaintainException, IOException, XmlPullParserException {

                EMessageSoapClient client = new EMessageSoapClient();
                return client.deleteBatchCustomerLetter(new SoapRequest(), folderId, historyList, AppUtils.getCredentials());
            }

            @Override
            public void onUnauthorized() {

                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, DeleteMultipleSNSHistoryTask.this, params}));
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
        return new DeleteMultipleSNSHistoryTask(listener, context);
    }

    @Override
    protected Object validateResult(WsResult baseResult, Object extractedResult) {
        return baseResult;
    }

    @Override
    protected Object extractResult(Object object) {

        try {
            if (object == null) {
                // A missing reply becomes a generic error instead of being treated as all-deleted.
                return new ServiceError(ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
            }

            // Return value
            ArrayList mErrorInmateSnsHistory = new ArrayList();

            if (object instanceof Vector) {

                Vector resultVec = (Vector) object;
                // The second element of the reply is read as a table with one row per letter. A
                // shorter vector or a different element type throws, and the catch below turns
                // that into a ServiceError.
                SoapObject table = (SoapObject) resultVec.get(1);

                LetterId mSnsHistoryRecord;

                for (int j = 0; j < table.getPropertyCount(); j++) {

                    SoapObject ins = (SoapObject) table.getProperty(j);
                    mSnsHistoryRecord = new LetterId(ins);

                    // A row with a null or empty status counts as failed, and the item at the same
                    // index is collected. Example: with statuses [non-empty, empty, non-empty],
                    // the result holds only snsHistory.get(1). A null snsHistory throws here and
                    // is caught.
                    if (AppUtils.isNullOrEmpty(mSnsHistoryRecord.status)) {
                        mErrorInmateSnsHistory.add(snsHistory.get(j));
                    }
                }
            } else {
                // Unknown type
                return new ServiceError(ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
            }

            // An empty list means every row came back with a status.
            return mErrorInmateSnsHistory;
        } catch (Exception e) {
            // Any cast, index or null error ends as UNKNOWN_EXCEPTION carrying the exception's
            // message.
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
                // Any other result, including null, goes to onSuccess.
                listener.onSuccess(result);
            }
        }
    }
}
