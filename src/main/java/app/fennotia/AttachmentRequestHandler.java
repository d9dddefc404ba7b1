package app.fennotia;

import android.content.Context;

import app.task2.DeleteMultipleAttachmentTask;
import app.task2.RemoveAttachmentTask;

import app.model.WsResult;

import service.ServiceError;

import com.renlatro.jpaymobileapp.events.FennoTiaRequestDataEvent;

/**
 * Routes attachment events from a FennoTiaRequestDataEvent to a background task and posts the
 * outcome back under the same request event, so the receiver can match the reply to its request.
 */
public class AttachmentRequestHandler extends RequestHandler {
    private Context context;
    public AttachmentRequestHandler(Context context) {
        this.context = context;
    }
    /**
     * The argument must be a FennoTiaRequestDataEvent or the cast throws. Event types not
     * listed here are ignored and get no reply.
     */
    public void handleEvent(Object data) {
        FennoTiaRequestDataEvent requestEvent = (FennoTiaRequestDataEvent) data;
        switch (requestEvent.eventType) {
            case EVENT_VMC_DELETE_MULTIPLE_ATTACHMENT : {
                new DeleteMultipleAttachmentTask(new DeleteMultipleAttachmentTask.DeleteMultipleListener() {
                    @Override
                    public void onError(ServiceError error) {
                        postError(requestEvent, error);
                    }

                    @Override
                    public void onResult(Integer[] arg) {
                        postResult(requestEvent, arg);
                    }
                }, context).execute(requestEvent.params);
                break;
            }
            // A removal posts a null result on success. A backend status goes through postStatus
            // rather than postError.
            case EVENT_VMC_REQUEST_DELETE_ATTACHMENT : {
                new RemoveAttachmentTask(new RemoveAttachmentTask.RemoveAttachmentListener() {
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
                }, context).execute(requestEvent.params);
                break;
            }
        }
    }
}
