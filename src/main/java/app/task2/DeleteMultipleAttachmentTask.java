/*
 * Deletes a list of mail attachments, one removeAttachment request per attachment, and tells a
 * DeleteMultipleListener how many deletions succeeded and how many failed. doWork checks the
 * network and the parameters, then sends every request inside a single ServerCall. It passes each
 * raw reply through checkResponse on its own. onPostExecute counts Vector entries as successes and
 * WsResult entries as failures and hands over the two counts. The unauthorized and maintenance
 * callbacks post app events and cancel the task, and the 401 event carries this task and its
 * params.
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
import app.mail.AttachmentInfo;
import app.mail.EMessageSoapClient;
import app.model.SoapRequest;
import app.model.WsResult;
import service.ServerCall;
import service.ServiceError;
import service.ServiceError.ErrorType;
import app.util.AppUtils;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class DeleteMultipleAttachmentTask extends BaseSoapTask {

    /**
     * Receives either the {success, fail} counts or a ServiceError; when null, every outcome is
     * dropped silently.
     */
    private DeleteMultipleListener listener;
    private Context context;

    public DeleteMultipleAttachmentTask(DeleteMultipleListener listener, Context context) {

        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params) {

        // The network check comes before the parameter check, so a device without network gets
        // NO_NETWORK_ERROR even when params are missing.
        if (!AppUtils.isNetworkAvailable(this.context)) {
            return new ServiceError(ErrorType.NO_NETWORK_ERROR, "No internet connection");
        }

        if (params == null || params.length == 0) {
            // The error is kept on the task, the result stays null
            error = new ServiceError(ErrorType.LOGIC_ERROR, "Missing parameters for DeleteMultipleAttachmentTask");
            return null;
        }

        ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {

            @Override
            public Object call() throws ServerMaintainException, IOException, XmlPullParserException {

                // params[0] must be an ArrayList of AttachmentInfo, or the cast throws inside
                // call(). An empty list sends no requests and returns an empty results list.
                ArrayList<AttachmentInfo> attachmentList = (ArrayList<AttachmentInfo>) params[0];
                EMessageSoapClient client = new EMessageSoapClient();
                ArrayList results = new ArrayList();

                for (AttachmentInfo attachment : attachmentList) {
                    // Requests run in list order using each attachment's id and letterId, so
                    // results[i] belongs to attachmentList[i]. If one request throws, the loop
                    // stops and this method returns nothing.
                    results.add(client.removeAttachment(new SoapRequest(), attachment.id, attachment.letterId, AppUtils.getCredentials()));
                }

                return results;
            }

            @Override
            public void onUnauthorized() {

                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, DeleteMultipleAttachmentTask.this, params}));
                cancel(true);
            }

            @Override
            public void onServerMaintenance() {

                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

        });

        Object o = call.execute();

        ArrayList<Object> result = new ArrayList();
        // The loop treats execute's return as the list built in call(). Each reply is checked on
        // its own, so one failed deletion does not hide the others, and result gets one entry per
        // attachment.
        for (Vector s : (ArrayList<Vector>) o) {

            // Check response
            result.add(checkResponse(s, Vector.class.getSimpleName(), new String[]{SoapObject.class.getSimpleName()}));
        }

        return result;
    }

    @Override
    public Task2 copy() {
        return new DeleteMultipleAttachmentTask(listener, context);
    }

    @Override
    protected Object validateResult(WsResult baseResult, Object extractedResult) {

        // When the reply is a Vector whose second element is a SoapPrimitive, that text is
        // appended to baseResult.errorMessage. Example: "A" plus primitive "B" becomes "A\nB", and
        // a null or empty message becomes just "B".
        if (extractedResult != null && extractedResult instanceof Vector) {
            // Error message
            Vector vectorResult = (Vector) extractedResult;
            if (vectorResult.size() > 1 && vectorResult.get(1) != null && vectorResult.get(1) instanceof SoapPrimitive) {

                SoapPrimitive primitiveResult = (SoapPrimitive) vectorResult.get(1);
                if (!AppUtils.isNullOrEmpty(baseResult.errorMessage)) {
                    baseResult.errorMessage += "\n";
                } else {
                    baseResult.errorMessage = "";
                }
                baseResult.errorMessage += primitiveResult.toString();
            }
        }

        return baseResult;
    }

    @Override
    protected Object extractResult(Object object) {
        // Passes the reply through unchanged, so validateResult sees the raw Vector.
        return object;
    }

    @Override
    protected void onPostExecute(Object result) {

        super.onPostExecute(result);

        if (listener != null) {

            if (result == null) {
                listener.onError(new ServiceError(ErrorType.UNKNOWN_EXCEPTION, "Un-handled error"));
            } else if (result instanceof ArrayList) {

                ArrayList ret = (ArrayList) result;

                // An empty list, such as when no attachments were passed, is reported as an error
                // rather than as {0, 0}.
                if (ret.size() == 0) {
                    listener.onError(new ServiceError(ErrorType.UNKNOWN_EXCEPTION, "Un-handled error"));
                } else {

                    int countSuccess = 0, countFail = 0;

                    // Entries that are neither WsResult nor Vector count toward neither total.
                    // Example: [Vector, WsResult, Vector] gives {2, 1}, and success plus fail can
                    // be less than ret.size().
                    for (Object o : ret) {

                        if (o instanceof WsResult) {
                            countFail++;
                        } else if (o instanceof Vector) {
                            countSuccess++;
                        }
                    }

                    // Index 0 holds the success count and index 1 the failure count.
                    listener.onResult(new Integer[]{countSuccess, countFail});

                }
            } else if (result instanceof ServiceError) {
                listener.onError((ServiceError) result);
            } else {
                listener.onError(new ServiceError(ErrorType.UNKNOWN_EXCEPTION, "Un-handled error"));
            }
        }
    }

    /**
     * onResult gets {successes, failures} for a batch that produced replies; onError covers
     * failures of the batch as a whole.
     */
    public interface DeleteMultipleListener {

        void onResult(Integer[] i);

        void onError(ServiceError error);
    }
}
