/*
 * Turns mail request events into background tasks and routes each task's outcome back through the
 * inherited post methods. handleKeyedEvent casts the incoming object to the request event and
 * switches on its type. It builds a task whose listener maps error, server status and success to
 * postError, postStatus and postResult. Sent and inbox list requests are normally guarded by a
 * per-type key in the inherited key store, so a second request of the same type is dropped while
 * one is recorded, and the keyed listeners post through the ForKey variants with that key. Batch
 * delete and inbound mail settings requests run without any guard.
 */
package app.fennotia;

import android.content.Context;
import android.text.TextUtils;

import com.renlatro.jpaymobileapp.events.FennoTiaRequestDataEvent;

import app.util.Logger;

import app.mail.InboxListResult;
import app.mail.SentMailList;
import app.task2.DeleteBatchCustomerLetterTask;
import app.task2.GetFacilityInboundMailSettingsTask;
import app.task2.InboxMailFolderTask;
import app.task2.ResultListener;
import app.task2.SentMailFolderTask;
import app.model.WsResult;
import service.ServiceError;

import java.util.List;

public class MailListHandler extends KeyedRequestHandler {

    /**
     * Tag passed to Logger when a duplicate list request is dropped.
     */
    private static final String TAG = "h";
    /**
     * Held for the handler's lifetime and handed to every task it creates.
     */
    private Context context;

    /**
     * Package-private, so only classes in app.fennotia can create the handler.
     */
    MailListHandler(Context context) {
        this.context = context;
    }

    /**
     * An object that is not the request event type fails the cast with ClassCastException before
     * any task starts; event types without a case fall to default and start nothing.
     */
    public void handleKeyedEvent(final Object requestedEvent) {
        final FennoTiaRequestDataEvent event = (FennoTiaRequestDataEvent) requestedEvent;
        switch (event.eventType) {
            case EVENT_VMC_REQUEST_SENT_MAIL_DATA_LIST:
            case EVENT_VMC_REQUEST_SENT_MAIL_DATA_LIST_ARCHIVED:
            case EVENT_VMC_REQUEST_SENT_MAIL_DATA_LIST_MORE: {
                // The event type's string form is the key, so plain, archived and more requests
                // each get their own slot: an archived request can start while a plain one is
                // recorded, but a second plain one cannot.
                final String eventKey = event.eventType.toString();
                // Example: a params array of length 3 never reads index 3 and takes the keyed
                // path; length 4 with an empty or null string at index 3 also takes it; a
                // non-String at index 3 throws ClassCastException.
                final Object[] params = event.params;
                // a non-empty fourth parameter skips the running-request check
                if (params.length > 3 && !TextUtils.isEmpty((String) params[3])) {
                    // This path never reads or writes the key, so its outcomes go through the
                    // plain post methods and it may run alongside a keyed request of the same
                    // type.
                    new SentMailFolderTask(new SentMailFolderTask.SentMailFolderListener() {
                        @Override
                        public void onError(ServiceError error) {
                            postError(event, error);
                        }

                        @Override
                        public void onWsError(WsResult result) {
                            postStatus(event, result);
                        }

                        @Override
                        public void onSentMailLoaded(SentMailList list) {
                            postResult(event, list);
                        }
                    }, context).execute(event.params);
                } else {
                    // Key absent: this event's hash code is recorded under the key before the task
                    // starts, so any request handled after this line finds the key.
                    if (!hasValue(eventKey)) {
                        putValue(eventKey, event.hashCode);
                        new SentMailFolderTask(new SentMailFolderTask.SentMailFolderListener() {
                            @Override
                            public void onError(ServiceError error) {
                                // Each keyed outcome is posted together with eventKey as well as
                                // the event.
                                postErrorForKey(event, error, eventKey);
                            }

                            @Override
                            public void onWsError(WsResult result) {
                                postStatusForKey(event, result, eventKey);
                            }

                            @Override
                            public void onSentMailLoaded(SentMailList list) {
                                postResultForKey(event, list, eventKey);
                            }
                        }, context).execute(event.params);
                    } else {
                        // Key present: no second task starts; this event goes to removeEvent and
                        // its hash code to setValue under the same key.
                        Logger.log(TAG, eventKey + " is running");
                        removeEvent(event);
                        setValue(eventKey, event.hashCode);
                    }
                }
                break;
            }
            case EVENT_VMC_REQUEST_INBOX_DATA_LIST:
            case EVENT_VMC_REQUEST_INBOX_DATA_LIST_ARCHIVED:
            case EVENT_VMC_REQUEST_INBOX_DATA_LIST_MORE: {
                // Same keying as the sent branch: one slot per inbox event type, named by the
                // type's string form.
                final String eventKey = event.eventType.toString();
                final Object[] params = event.params;
                // a non-empty fourth parameter skips the running-request check
                if (params.length > 3 && !TextUtils.isEmpty((String) params[3])) {
                    new InboxMailFolderTask(new InboxMailFolderTask.InboxListener() {
                        @Override
                        public void onError(ServiceError error) {
                            postError(event, error);
                        }

                        @Override
                        public void onResponse(WsResult result) {
                            // In the inbox listener it is onResponse, not onError, that carries
                            // the server status result to postStatus.
                            postStatus(event, result);
                        }

                        @Override
                        public void onSuccess(InboxListResult list) {
                            postResult(event, list);
                        }
                    }, context).execute(event.params);
                } else {
                    if (!hasValue(eventKey)) {
                        putValue(eventKey, event.hashCode);
                        new InboxMailFolderTask(new InboxMailFolderTask.InboxListener() {
                            @Override
                            public void onError(ServiceError error) {
                                postErrorForKey(event, error, eventKey);
                            }

                            @Override
                            public void onResponse(WsResult result) {
                                postStatusForKey(event, result, eventKey);
                            }

                            @Override
                            public void onSuccess(InboxListResult list) {
                                postResultForKey(event, list, eventKey);
                            }
                        }, context).execute(event.params);
                    } else {
                        // A duplicate inbox request is handled exactly like the sent branch's
                        // duplicate case.
                        Logger.log(TAG, eventKey + " is running");
                        removeEvent(event);
                        setValue(eventKey, event.hashCode);
                    }

                }
                break;
            }
            case EVENT_VMC_REQUEST_DELETE_MULTIPLE_EMAIL: {
                // Batch delete is not keyed, so repeated requests each start their own task.
                new DeleteBatchCustomerLetterTask(new ResultListener() {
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
                        int folderParam = (Integer) event.params[0];
                        boolean singleActionParam = (Boolean) event.params[2];
                        // The success result is cast to a List of Integer ids without checking the
                        // element type; a result that is not a List throws ClassCastException
                        // here, inside the callback.
                        List<Integer> ids = (List<Integer>) result;
                        postResult(event, ids);
                    }
                }, context).execute(event.params);
                break;
            }
            case EVENT_VMC_GET_FACILITY_INBOUND_MAIL_SETTINGS: {
                // The settings result is posted as returned, with no cast.
                new GetFacilityInboundMailSettingsTask(new ResultListener() {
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
            default:
                break;
        }

    }
}
