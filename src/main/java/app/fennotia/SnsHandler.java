/*
 * Maps SNS request events to background work and posts each outcome through the inherited post
 * methods. handleKeyedEvent casts the event and switches on its type; most cases build a task
 * whose ResultListener forwards error, server message and success to postError, postStatus and
 * postResult, then execute it with event.params. Only the two email list requests are guarded by
 * the inherited key store, keyed by event type; a duplicate is dropped while one is recorded and
 * the keyed listener posts through the ForKey variants. The cloud photo save case instead starts a
 * thread given the first param as a Bitmap.
 */
package app.fennotia;

import android.content.Context;
import android.graphics.Bitmap;

import com.renlatro.jpaymobileapp.events.FennoTiaRequestDataEvent;

import app.util.Logger;

import java.util.ArrayList;

import service.ServiceError;
import app.model.WsResult;
import app.task2.CheckCanSendSnsEmailTask;
import app.task2.DeleteMultipleSNSHistoryTask;
import app.task2.GetSNSEmailTask;
import app.task2.GetSnsFilterTask;
import app.task2.GetSnsStickerByCategoryIdTask;
import app.task2.GetSnsStickerCategoryTask;
import app.task2.ResultListener;
import app.task2.SaveCloudSnsPhotoThread;
import app.task2.SendSnsEmailTask;
import app.task2.SNSPreProcessImageTask;

public class SnsHandler extends KeyedRequestHandler {
    /**
     * Tag passed to Logger when a duplicate email list request is dropped.
     */
    private static final String TAG = "k";
    /**
     * Held for the handler's lifetime and handed to every task and thread it creates.
     */
    private Context context;

    /**
     * Package-private, so only classes in app.fennotia can create the handler.
     */
    SnsHandler(Context context) {
        this.context = context;
    }

    /**
     * A wrong object type fails the cast before any work starts; unlisted event types fall to
     * default and are ignored.
     */
    public void handleKeyedEvent(Object requestedEvent) {
        final FennoTiaRequestDataEvent event = (FennoTiaRequestDataEvent) requestedEvent;
        switch (event.eventType) {
            case EVENT_VMC_SNS_CHECK_SEND_EMAIL:
                // Unguarded cases like this one start a new task on every request, even if one of
                // the same type is still pending.
                new CheckCanSendSnsEmailTask(new ResultListener() {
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
                }, context).execute(event.params);
                break;
            case EVENT_VMC_SNS_GET_FILTER:
                new GetSnsFilterTask(new ResultListener() {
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
                }, context).execute(event.params);
                break;
            case EVENT_VMC_SNS_GET_STICKER_CATEGORY:
                new GetSnsStickerCategoryTask(new ResultListener() {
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
                }, context).execute(event.params);
                break;
            case EVENT_VMC_SNS_GET_STICKER_BY_CATEGORY_ID:
                new GetSnsStickerByCategoryIdTask(new ResultListener() {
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
                }, context).execute(event.params);
                break;
            case EVENT_VMC_SNS_GET_EMAILS_MORE:
            case EVENT_VMC_SNS_GET_EMAILS: {
                // Both event types share this block but not a key: the string forms differ, so a
                // more request and a first-page request can each have one recorded at a time.
                final String eventKey = event.eventType.toString();
                // Key absent: the hash code is recorded before the task starts, so a request
                // handled after this line takes the duplicate branch.
                if (!hasValue(eventKey)) {
                    putValue(eventKey, event.hashCode);
                    new GetSNSEmailTask(new ResultListener() {
                        @Override
                        public void onError(ServiceError error) {
                            // Keyed outcomes carry eventKey alongside the event.
                            postErrorForKey(event, error, eventKey);
                        }

                        @Override
                        public void onServerMessage(WsResult result) {
                            postStatusForKey(event, result, eventKey);
                        }

                        @Override
                        public void onSuccess(Object result) {
                            postResultForKey(event, result, eventKey);
                        }
                    }, context).execute(event.params);
                } else {
                    // Key present: no task starts; the event goes to removeEvent and its hash code
                    // to setValue under the same key.
                    Logger.log(TAG, eventKey + " is running");
                    removeEvent(event);
                    setValue(eventKey, event.hashCode);
                }
                break;
            }
            case EVENT_VMC_SNS_PRE_PROCESS_IMAGE: {
                // Image pre-processing is unguarded, so each request starts its own task.
                new SNSPreProcessImageTask(new ResultListener() {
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
                }, context).execute(event.params);
                break;
            }
            case EVENT_VMC_SNS_SEND_EMAIL:
                new SendSnsEmailTask(new ResultListener() {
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
                }, context).execute(event.params);
                break;
            case EVENT_VMC_SAVE_CLOUD_SNS_PHOTO_FOR_PREPARING:
                // Only params[0] is read, and it must be a Bitmap or the cast throws before the
                // thread starts; start() runs the work on that thread, not through an executor.
                new SaveCloudSnsPhotoThread(new ResultListener() {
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
                }, (Bitmap) event.params[0], context).start();
                break;
            case EVENT_VMC_SNS_DELETE_PICTURE_HISTORY: {
                // Deletion is unguarded; the selection to delete comes from event.params.
                new DeleteMultipleSNSHistoryTask(new ResultListener() {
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
                        // The success result must be an ArrayList or this cast throws inside the
                        // callback; its element type is not checked.
                        ArrayList<Integer> ids = (ArrayList<Integer>) result;
                        postResult(event, ids);
                    }
                }, context).execute(event.params);
                break;
            }
            default:
                break;
        }
    }
}
