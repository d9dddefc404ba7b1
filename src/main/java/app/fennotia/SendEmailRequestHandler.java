/*
 * Handles sending mail and marking an inbox message as viewed. Each event type starts one task and
 * posts its error, server message or result under the incoming request event. The start step first
 * rejects emoji-only content. Dispatch runs inside a try, so an exception raised while choosing or
 * starting a task is logged, recorded to Crashlytics and turned into an UNKNOWN_EXCEPTION error
 * reply instead of propagating.
 */
package app.fennotia;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.renlatro.jpaymobileapp.events.FennoTiaRequestDataEvent;

import app.util.AppUtils;
import app.util.Logger;

import app.mail.MailMessage;
import app.mail.ReadStatus;

import app.model.WsResult;

import service.ServiceError;

import app.task2.CheckToSendCustomerEmailSingleRecipientTask;
import app.task2.GetEmailDetailTask;
import app.task2.SendCustomerEmailSingleRecipientTask;

public class SendEmailRequestHandler extends RequestHandler {
    private Context context;
    SendEmailRequestHandler(Context context) {
        this.context = context;
    }
    public void handleEvent(Object data) {
        // This cast sits outside the try, so a wrong argument type throws to the caller rather
        // than producing an error reply.
        FennoTiaRequestDataEvent requestEvent = (FennoTiaRequestDataEvent) data;
        try {
            switch (requestEvent.eventType) {
                // Runs SendCustomerEmailSingleRecipientTask and posts its Object[] result
                // unchanged. Unlike the START case, it does no emoji check.
                case EVENT_VMC_REQUEST_START_SEND_EMAIL_STEP_2: {
                    SendCustomerEmailSingleRecipientTask task = new SendCustomerEmailSingleRecipientTask(new SendCustomerEmailSingleRecipientTask.SendEmailListener() {
                        @Override
                        public void onError(ServiceError error) {
                            postError(requestEvent, error);
                        }

                        @Override
                        public void onResponse(WsResult result) {
                            postStatus(requestEvent, result);
                        }

                        @Override
                        public void onSuccess(Object[] result) {
                            postResult(requestEvent, result);
                        }
                    }, context);
                    task.execute(requestEvent.params);
                    break;
                }
                case EVENT_VMC_REQUEST_START_SEND_EMAIL: {
                    // params[5] holds the content to check and must be a String or null. Otherwise
                    // the cast's ClassCastException is caught below and reported as
                    // UNKNOWN_EXCEPTION. Emoji-only content gets an EMOJI_ONLY_EMAIL_ERROR reply
                    // and no task starts.
                    boolean isEmojiOnly = AppUtils.isEmojiOnly((String) requestEvent.params[5]);
                    if (isEmojiOnly) {
                        ServiceError error = new ServiceError(ServiceError.ErrorType.EMOJI_ONLY_EMAIL_ERROR, "Email content has only emoji");
                        postError(requestEvent, error);
                    } else {
                        CheckToSendCustomerEmailSingleRecipientTask task = new CheckToSendCustomerEmailSingleRecipientTask(new CheckToSendCustomerEmailSingleRecipientTask.SendEmailListener() {
                            @Override
                            public void onError(ServiceError error) {
                                postError(requestEvent, error);
                            }

                            @Override
                            public void onServerMessage(WsResult result) {
                                postStatus(requestEvent, result);
                            }

                            @Override
                            public void onSent(Object[] result) {
                                postResult(requestEvent, result);
                            }
                        }, context);
                        task.execute(requestEvent.params);
                    }
                    break;
                }
                // Reuses the email detail fetch and marks the returned message Read before posting
                // it, so the receiver sees it as read whatever status the server sent.
                case EVENT_VMC_LOCAL_SET_VIEWED_FOR_INBOX_MAIL: {
                    GetEmailDetailTask task = new GetEmailDetailTask(new GetEmailDetailTask.EmailDetailListener() {

                        @Override
                        public void onError(ServiceError error) {
                            postError(requestEvent, error);
                        }

                        @Override
                        public void onServerMessage(WsResult result) {
                            postStatus(requestEvent, result);
                        }

                        @Override
                        public void onDetailLoaded(MailMessage result) {
                            result.readStatus = ReadStatus.Read;
                            postResult(requestEvent, result);
                        }
                    }, context);
                    task.execute(requestEvent.params);
                    break;
                }
            }
        } catch (Exception ex) {
            Logger.logException(ex);
            FirebaseCrashlytics.getInstance().recordException(ex);
            // The exception's message is appended to the text, so a null message shows up as the
            // word null.
            ServiceError error = new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "An Unknown exception was occurred, error message: " + ex.getMessage());
            postError(requestEvent, error);
        }
    }
}
