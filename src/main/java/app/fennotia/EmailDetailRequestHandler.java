/*
 * Serves email detail requests: deleting inbox or sent mail, fetching one attachment's detail,
 * listing a message's attachments, and loading a message. Each event type starts one task whose
 * listener maps three outcomes onto the base-class posts: a ServiceError goes to postError, a
 * server WsResult to postStatus, and the payload to postResult. All replies go under the incoming
 * requestEvent so the receiver can match them. The handler holds only the Context it passes to
 * each task.
 */
package app.fennotia;

import android.content.Context;

import com.renlatro.jpaymobileapp.email.MailAttachment;
import com.renlatro.jpaymobileapp.events.FennoTiaRequestDataEvent;

import app.mail.MailMessage;

import app.model.WsResult;

import service.ServiceError;

import java.util.ArrayList;

import app.task2.DeleteCustomerEmailTask;
import app.task2.GetEmailAttachmentDetailTask;
import app.task2.GetEmailAttachmentListTask;
import app.task2.GetEmailDetailTask;

public class EmailDetailRequestHandler extends RequestHandler {
    private Context context;
    /**
     * The constructor is package-private, so only code in app.fennotia can create this handler.
     */
    EmailDetailRequestHandler(Context context) {
        this.context = context;
    }
    /**
     * The argument must be a FennoTiaRequestDataEvent. Unlisted event types get no reply.
     */
    public void handleEvent(Object data) {
        // An argument of any other type throws ClassCastException here. Event types matched by no
        // case fall through with no reply.
        FennoTiaRequestDataEvent requestEvent = (FennoTiaRequestDataEvent) data;
        switch (requestEvent.eventType) {
            // Inbox and sent deletions share one task, and which box is meant travels only in
            // eventType and params. Success carries no data, so a null value is posted.
            case EVENT_VMC_REQUEST_DELETE_INBOX_EMAIL:
            case EVENT_VMC_REQUEST_DELETE_SENTBOX_EMAIL: {
                DeleteCustomerEmailTask task = new DeleteCustomerEmailTask(new DeleteCustomerEmailTask.EmailCallback() {
                    @Override
                    public void onError(ServiceError error) {
                        postError(requestEvent, error);
                    }

                    @Override
                    public void onResult(WsResult w) {
                        postStatus(requestEvent, w);
                    }

                    @Override
                    public void onSuccess() {
                        postResult(requestEvent, null);
                    }
                }, context);
                task.execute(requestEvent.params);
                break;
            }
            // Returns a single MailAttachment, whereas the next case returns the whole attachment
            // list for a message.
            case EVENT_VMC_REQUEST_EMAIL_DETAIL_ATTACHMENT_DETAIL: {
                GetEmailAttachmentDetailTask task = new GetEmailAttachmentDetailTask(new GetEmailAttachmentDetailTask.AttachmentDetailCallback() {
                    @Override
                    public void onError(ServiceError error) {
                        postError(requestEvent, error);
                    }

                    @Override
                    public void onResult(WsResult v) {
                        postStatus(requestEvent, v);
                    }

                    @Override
                    public void onAttachment(MailAttachment attachment) {
                        postResult(requestEvent, attachment);
                    }
                }, context);
                task.execute(requestEvent.params);
                break;
            }
            case EVENT_VMC_REQUEST_EMAIL_DETAIL_ATTACHMENT: {
                GetEmailAttachmentListTask task = new GetEmailAttachmentListTask(new GetEmailAttachmentListTask.AttachmentListCallback() {
                    @Override
                    public void onError(ServiceError error) {
                        postError(requestEvent, error);
                    }

                    @Override
                    public void onResult(WsResult w) {
                        postStatus(requestEvent, w);
                    }

                    @Override
                    public void onAttachmentList(ArrayList attachments) {
                        postResult(requestEvent, attachments);
                    }
                }, context);
                task.execute(requestEvent.params);
                break;
            }
            case EVENT_VMC_REQUEST_EMAIL_DETAIL: {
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
                        postResult(requestEvent, result);
                    }
                }, context);
                task.execute(requestEvent.params);
                break;
            }
        }
    }
}
