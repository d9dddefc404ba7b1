/*
 * Dispatches notification and badge-count request events to background tasks and posts their
 * outcomes through the inherited postError, postStatus and postResult. handleEvent casts the
 * event, switches on its type and starts one task per request. The switch runs inside a try block,
 * so an exception thrown while building or starting a task is logged and posted to the event as an
 * UNKNOWN_EXCEPTION error. Several listeners leave onError or onServerMessage empty, so those
 * outcomes are not posted for those requests. The badge reset path writes the new email count into
 * CachePrefs before posting it.
 */
package app.fennotia;

import android.content.Context;
import android.os.AsyncTask;

import com.renlatro.jpaymobileapp.events.FennoTiaRequestDataEvent;

import app.device.BadgeCounts;
import app.util.Logger;

import app.task2.DeleteNotificationTask;
import app.task2.GetNewNotificationCountTask;
import app.task2.GetPushNotificationCountsTask;
import app.task2.GetReceivedNotificationTask;
import app.task2.ReadNotificationUpdateTask;
import app.task2.ResetBadgeCountTask;
import app.task2.ResultListener;
import app.model.WsResult;
import cache.CachePrefs;
import service.ServiceError;

public class NotificationHandler extends RequestHandler {
    /**
     * Handed to the tasks that take one, and used to read and write cached badge counts.
     */
    private Context context;

    NotificationHandler(Context context) {
        this.context = context;
    }

    /**
     * Public and overwritten by each push count request, so it refers only to the most recently
     * started task.
     */
    public GetPushNotificationCountsTask pushCountTask;

    public void handleEvent(Object requestedEvent) {
        // The cast sits outside the try block, so a wrong object type throws to the caller instead
        // of being posted as an error.
        final FennoTiaRequestDataEvent event = (FennoTiaRequestDataEvent) requestedEvent;
        try {
            switch (event.eventType) {
                case EVENT_VMC_GET_PUSH_NOTIFICATION_COUNT: {
                    pushCountTask = new GetPushNotificationCountsTask(new ResultListener() {
                        @Override
                        public void onError(ServiceError error) {
                            postError(event, error);
                        }

                        @Override
                        public void onServerMessage(WsResult result) {
                            postStatus(event, result);
                        }

                        @Override
                        public void onSuccess(Object result) {
                            postResult(event, result);
                        }
                    }, context);
                    // THREAD_POOL_EXECUTOR lets this AsyncTask run in parallel instead of queuing
                    // behind tasks started with AsyncTask's serial default executor.
                    pushCountTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, event.params);
                    break;
                }
                case EVENT_VMC_GET_RECEIVE_NOTIFICATION: {
                    // This task is built without a Context, and its listener posts only a
                    // successful result.
                    new GetReceivedNotificationTask(new ResultListener() {
                        @Override
                        public void onError(ServiceError error) {
                        }

                        @Override
                        public void onServerMessage(WsResult result) {

                        }

                        @Override
                        public void onSuccess(Object result) {
                            postResult(event, result);
                        }
                    }).execute(event.params);
                    break;
                }
                case EVENT_VMC_UPDATE_READ_STATUS_NOTIFICATION: {
                    // Errors and results are posted here; server messages are not.
                    new ReadNotificationUpdateTask(new ResultListener() {
                        @Override
                        public void onError(ServiceError error) {
                            postError(event, error);
                        }

                        @Override
                        public void onServerMessage(WsResult result) {

                        }

                        @Override
                        public void onSuccess(Object result) {
                            postResult(event, result);
                        }
                    }).execute(event.params);
                    break;
                }
                case EVENT_VMC_GET_FCM_PUSH_NOTIFICATION_COUNT: {
                    // Same posting as the read-status case: errors and results, no server
                    // messages.
                    new GetNewNotificationCountTask(new ResultListener() {
                        @Override
                        public void onError(ServiceError error) {
                            postError(event, error);
                        }

                        @Override
                        public void onServerMessage(WsResult result) {

                        }

                        @Override
                        public void onSuccess(Object result) {
                            postResult(event, result);
                        }
                    }).execute(event.params);
                    break;
                }
                case EVENT_VMC_DELETE_NOTIFICATION: {
                    new DeleteNotificationTask(new ResultListener() {
                        @Override
                        public void onError(ServiceError error) {
                            postError(event, error);
                        }

                        @Override
                        public void onServerMessage(WsResult result) {

                        }

                        @Override
                        public void onSuccess(Object result) {
                            postResult(event, result);
                        }
                    }).execute(event.params);
                    break;
                }
                // Load-more runs the same task type as the first page with its own params, and
                // likewise posts only successful results.
                case EVENT_VMC_GET_RECEIVE_NOTIFICATION_LOAD_MORE:
                    new GetReceivedNotificationTask(new ResultListener() {
                        @Override
                        public void onError(ServiceError error) {

                        }

                        @Override
                        public void onServerMessage(WsResult result) {

                        }

                        @Override
                        public void onSuccess(Object result) {
                            postResult(event, result);
                        }
                    }).execute(event.params);
                    break;
                case EVENT_VMC_REQUEST_RESET_EMAIL_BADGET_COUNT: {
                    new ResetBadgeCountTask(new ResetBadgeCountTask.Listener() {
                        @Override
                        public void onError(ServiceError error) {
                            postError(event, error);
                        }

                        @Override
                        public void onServerMessage(WsResult result) {
                            postStatus(event, result);
                        }

                        // Example: with cached counts whose second value is 4 and a server count
                        // of 0, BadgeCounts(0, 4) is saved; with nothing cached the second value
                        // falls back to 0.
                        @Override
                        public void onCount(int count) {
                            // The main menu's e-mail badge shows the count the server now keeps.
                            BadgeCounts counts = CachePrefs.getNotificationCount(context);
                            // The cache is written before postResult, so anything reading
                            // CachePrefs after the result is posted sees the new count.
                            CachePrefs.saveNotificationCount(context, new BadgeCounts(count, counts != null ? counts.velmetorCount : 0));
                            postResult(event, count);
                        }
                    }).execute(event.params);
                    break;
                }

                default:
                    break;
            }
        } catch (Exception e) {
            // Only failures thrown while the switch runs land here; e.getMessage() may be null and
            // is passed on as it is.
            Logger.logException(e);
            postError(event, new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, e.getMessage()));
        }
    }
}
