/*
 * Drives draft and attachment requests through a chain of tasks. Each task's success callback
 * builds a FennoTiaRequestDataEvent for the next step and feeds it back into handleEvent, while
 * errors and server statuses are posted at the step where they arise. A refresh starts at
 * EVENT_VMC_REQUEST_REFRESH_ATTACHMENT, branches by draft kind into photo-to-bytes conversion or
 * adding an attachment, and ends at LOAD_ATTACHMENT, which posts the chain's only result. Every
 * derived event copies the original hashCode and activityGroup, so replies from any step still
 * match the request the receiver sent. Save, delete and check requests each run a single task.
 */
package app.fennotia;

import android.content.Context;
import android.net.Uri;

import com.renlatro.jpaymobileapp.email.ecard.JPayECardThumbnailLiteWithName;
import com.renlatro.jpaymobileapp.events.FennoTiaRequestDataEvent;

import app.util.AppUtils;

import app.mail.AttachmentData;
import app.mail.LetterRecord;

import app.model.WsResult;

import service.ServiceError;

import java.util.ArrayList;

import app.task2.AttachPhotoTask;
import app.task2.DeleteCustomerEmailDraftTask;
import app.task2.EmailDraftTask;
import app.task2.GetEmailDraftAttachmentsTask;
import app.task2.MailAttachmentTask;
import app.task2.MultiPhotoToBytesTask;
import app.task2.PhotoToBytesTask;
import app.task2.SaveEmailDraftTask;

/**
 * Keeps only the Context given at construction and passes it to every task it creates, so separate
 * calls to handleEvent share no state beyond the events it feeds back to itself.
 */
public class DraftRequestHandler extends RequestHandler {
    private Context context;
    public DraftRequestHandler(Context context) {
        this.context = context;
    }
    /**
     * The argument must be a FennoTiaRequestDataEvent. Unlisted event types get no reply.
     */
    public void handleEvent(Object data) {
        // Any argument that is not a FennoTiaRequestDataEvent throws ClassCastException here.
        // Every listener below captures this requestEvent, so all replies from this call refer to
        // the same event object.
        FennoTiaRequestDataEvent requestEvent = (FennoTiaRequestDataEvent) data;
        switch (requestEvent.eventType) {
            // This step converts several photos to bytes. It then re-enters handleEvent as
            // ADD_MULTI_PHOTO_ATTACHMENT with params in the order new paths, email list, letter,
            // service ID, request hash.
            case EVENT_VMC_REQUEST_REFRESH_ATTACHMENT_IO_STREAM_MULTI_PHOTO_TO_BYTE: {
                new MultiPhotoToBytesTask(new MultiPhotoToBytesTask.MultiPhotoCallback() {
                    @Override
                    public void onError(ServiceError error) {
                        postError(requestEvent, error);
                    }

                    @Override
                    public void onMultiPhotoBytes(final ArrayList newPaths, final LetterRecord letter, final ArrayList email, final int serviceID, final int requestHashCode) {
                        // The recursive call runs the next step from inside this callback. The
                        // derived event keeps requestEvent's hashCode and activityGroup, so later
                        // replies still line up with the original request.
                        FennoTiaRequestDataEvent refreshRequestData = new FennoTiaRequestDataEvent(VmcEventType.EVENT_VMC_REQUEST_REFRESH_ATTACHMENT_ADD_MULTI_PHOTO_ATTACHMENT,
                                new Object[]{newPaths, email, letter, serviceID, requestHashCode}, requestEvent.hashCode,requestEvent.activityGroup);
                        handleEvent(refreshRequestData);
                    }
                }, context).execute(requestEvent.params);
                break;
            }
            // Adds one attachment to a draft and is reached from the single-photo and e-card
            // paths. On success it chains to LOAD_ATTACHMENT with only the service ID and letter
            // ID, so the final reply is the draft's reloaded attachment list.
            case EVENT_VMC_REQUEST_REFRESH_ATTACHMENT_ADD_ATTACHMENT: {
                new MailAttachmentTask(new MailAttachmentTask.MailAttachmentListener() {
                    @Override
                    public void onError(ServiceError error) {
                        postError(requestEvent, error);
                    }

                    @Override
                    public void onResponse(WsResult w) {
                        postStatus(requestEvent, w);
                    }

                    @Override
                    public void onSuccess(int serviceID, long letterId) {
                        FennoTiaRequestDataEvent refreshRequestData = new FennoTiaRequestDataEvent(VmcEventType.EVENT_VMC_REQUEST_REFRESH_ATTACHMENT_LOAD_ATTACHMENT,
                                new Object[]{serviceID, letterId}, requestEvent.hashCode, requestEvent.activityGroup);
                        handleEvent(refreshRequestData);
                    }
                }, context).execute(requestEvent.params);
                break;
            }
            // Turns the photo behind the loaded Uri into bytes. The next event replaces the
            // LetterRecord with its uniqueId, so ADD_ATTACHMENT receives data, attachmentList,
            // uniqueId, serviceID and requestHashCode in that order.
            case EVENT_VMC_REQUEST_REFRESH_ATTACHMENT_IO_STREAM_TO_BYTE: {
                PhotoToBytesTask task = new PhotoToBytesTask(new PhotoToBytesTask.PhotoBytesCallback() {
                    @Override
                    public void onError(ServiceError error) {
                        postError(requestEvent, error);
                    }

                    @Override
                    public void onPhotoBytes(AttachmentData data, LetterRecord letter, ArrayList attachmentList, int serviceID, int requestHashCode) {
                        FennoTiaRequestDataEvent refreshRequestData = new FennoTiaRequestDataEvent(VmcEventType.EVENT_VMC_REQUEST_REFRESH_ATTACHMENT_ADD_ATTACHMENT,
                                new Object[]{data, attachmentList, letter.uniqueId, serviceID, requestHashCode}, requestEvent.hashCode, requestEvent.activityGroup);
                        handleEvent(refreshRequestData);
                    }
                }, context);
                task.execute(requestEvent.params);
                break;
            }
            // Entry point of the refresh chain. EmailDraftTask reports the draft's kind through
            // one of three callbacks, and each picks the next step. A single attachment with a Uri
            // goes to IO_STREAM_TO_BYTE, an e-card goes straight to ADD_ATTACHMENT, and a list of
            // new paths goes to IO_STREAM_MULTI_PHOTO_TO_BYTE.
            case EVENT_VMC_REQUEST_REFRESH_ATTACHMENT: {
                EmailDraftTask task = new EmailDraftTask(new EmailDraftTask.Callback() {
                    @Override
                    public void onError(ServiceError error) {
                        postError(requestEvent, error);
                    }

                    @Override
                    public void onAttachmentDraftLoaded(LetterRecord letter, ArrayList attachments, Uri uri, final int serviceID, final int requestHashCode) {
                        FennoTiaRequestDataEvent refreshRequestData = new FennoTiaRequestDataEvent(VmcEventType.EVENT_VMC_REQUEST_REFRESH_ATTACHMENT_IO_STREAM_TO_BYTE,
                                new Object[]{letter, attachments, uri, serviceID, requestHashCode}, requestEvent.hashCode, requestEvent.activityGroup);
                        handleEvent(refreshRequestData);
                    }

                    @Override
                    public void onEcardDraftLoaded(LetterRecord letter, JPayECardThumbnailLiteWithName data, int serviceID, int requestHashCode) {
                        // The e-card path skips byte conversion and sends four params: the card
                        // first, then uniqueId, serviceID and requestHashCode. It sends no
                        // attachment list, unlike the five params sent from the photo path.
                        FennoTiaRequestDataEvent refreshRequestData = new FennoTiaRequestDataEvent(VmcEventType.EVENT_VMC_REQUEST_REFRESH_ATTACHMENT_ADD_ATTACHMENT,
                                new Object[]{data, letter.uniqueId, serviceID, requestHashCode}, requestEvent.hashCode, requestEvent.activityGroup);
                        handleEvent(refreshRequestData);
                    }

                    @Override
                    public void onListDraftLoaded(LetterRecord letter, ArrayList attachments, ArrayList newPaths, final int serviceID, final int requestHashCode) {
                        FennoTiaRequestDataEvent refreshRequestData = new FennoTiaRequestDataEvent(VmcEventType.EVENT_VMC_REQUEST_REFRESH_ATTACHMENT_IO_STREAM_MULTI_PHOTO_TO_BYTE,
                                new Object[]{letter, attachments, newPaths, serviceID, requestHashCode}, requestEvent.hashCode,requestEvent.activityGroup);
                        handleEvent(refreshRequestData);
                    }

                    @Override
                    public void onDraftLoaded(LetterRecord v) {

                    }

                    @Override
                    public void onBackendError(WsResult v) {
                        postStatus(requestEvent, v);
                    }
                }, context);
                task.execute(requestEvent.params);
                break;
            }
            // Attaches the converted photos, then chains to LOAD_ATTACHMENT with the service ID
            // and mail ID, so the reply is the refreshed attachment list.
            case EVENT_VMC_REQUEST_REFRESH_ATTACHMENT_ADD_MULTI_PHOTO_ATTACHMENT: {
                AttachPhotoTask task = new AttachPhotoTask(new AttachPhotoTask.AttachPhotoListener() {

                    @Override
                    public void onError(ServiceError error) {
                        postError(requestEvent, error);
                    }

                    @Override
                    public void onAttachmentsReady(int serviceID, long mailId) {
                        FennoTiaRequestDataEvent refreshRequestData = new FennoTiaRequestDataEvent(VmcEventType.EVENT_VMC_REQUEST_REFRESH_ATTACHMENT_LOAD_ATTACHMENT,
                                new Object[]{serviceID, mailId}, requestEvent.hashCode, requestEvent.activityGroup);
                        handleEvent(refreshRequestData);
                    }
                }, context);
                task.execute(requestEvent.params);
                break;
            }
            // Last step of every refresh path, with params service ID and letter or mail ID. The
            // list is posted under this derived event, so its eventType is LOAD_ATTACHMENT while
            // its hashCode is the original request's.
            case EVENT_VMC_REQUEST_REFRESH_ATTACHMENT_LOAD_ATTACHMENT: {
                GetEmailDraftAttachmentsTask task = new GetEmailDraftAttachmentsTask(new GetEmailDraftAttachmentsTask.DraftAttachmentsListener() {
                    @Override
                    public void onError(ServiceError error) {
                        postError(requestEvent, error);
                    }

                    @Override
                    public void onServerMessage(WsResult result) {
                        postStatus(requestEvent, result);
                    }

                    @Override
                    public void onAttachmentsLoaded(ArrayList attachments) {
                        postResult(requestEvent, attachments);
                    }
                }, context);
                task.execute(requestEvent.params);
                break;
            }
            // Both delete types run the same task. A WsResult is posted as a status and success
            // posts a null value, so the receiver tells the outcomes apart by which post arrives
            // and the two types by eventType.
            case EVENT_VMC_REQUEST_DELETE_DRAFT:
            case EVENT_VMC_REQUEST_DELETE_DRAFT_FOR_MULTIPLE_RECIPIENTS: {
                DeleteCustomerEmailDraftTask task = new DeleteCustomerEmailDraftTask(new DeleteCustomerEmailDraftTask.DraftCallback() {
                    @Override
                    public void onError(ServiceError error) {
                        postError(requestEvent, error);
                    }

                    @Override
                    public void onResult(WsResult result) {
                        postStatus(requestEvent, result);
                    }

                    @Override
                    public void onSuccess() {
                        postResult(requestEvent, null);
                    }
                }, context);
                task.execute(requestEvent.params);
                break;
            }
            // Five save variants share one path. Only the eventType carried on the reply differs
            // between them.
            case EVENT_VMC_REQUEST_EMAIL_SAVE_DRAFT_TO_ATTACH:
            case EVENT_VMC_REQUEST_EMAIL_SAVE_DRAFT_TO_LEAVE:
            case EVENT_VMC_REQUEST_EMAIL_SAVE_DRAFT_TO_BACK:
            case EVENT_VMC_REQUEST_EMAIL_SAVE_DRAFT_TO_MOVE_SCREEN:
            case EVENT_VMC_REQUEST_EMAIL_SAVE_DRAFT: {
                // params[2] must exist, and the cast succeeds only for a String or null. A short
                // array or another type throws here, and nothing in this handler catches it.
                boolean isEmojiOnly = AppUtils.isEmojiOnly((String) requestEvent.params[2]);
                // Emoji-only content is rejected with an EMOJI_ONLY_EMAIL_ERROR reply before
                // SaveEmailDraftTask is created.
                if (isEmojiOnly) {
                    ServiceError error = new ServiceError(ServiceError.ErrorType.EMOJI_ONLY_EMAIL_ERROR, "Email content has only emoji");
                    postError(requestEvent, error);
                } else {
                    SaveEmailDraftTask task = new SaveEmailDraftTask(new SaveEmailDraftTask.SaveEmailDraftListener() {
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
                }
                break;
            }
            // Loads the draft only to report it. The attachment, e-card and list callbacks do
            // nothing here, so unlike the refresh case no step is chained, and only onDraftLoaded,
            // onBackendError or onError reply.
            case EVENT_VMC_REQUEST_CHECK_DRAFT: {
                EmailDraftTask task = new EmailDraftTask(new EmailDraftTask.Callback() {
                    @Override
                    public void onError(ServiceError error) {
                        postError(requestEvent, error);
                    }

                    @Override
                    public void onAttachmentDraftLoaded(LetterRecord letter, ArrayList attachments, Uri uri, int serviceID, int requestHashCode) {

                    }

                    @Override
                    public void onEcardDraftLoaded(LetterRecord letter, JPayECardThumbnailLiteWithName data, int serviceID, int requestHashCode) {

                    }

                    @Override
                    public void onDraftLoaded(LetterRecord letter) {
                        if (letter == null) {
                            // a null result is posted when there is no draft
                            postResult(requestEvent, null);
                        } else {
                            postResult(requestEvent, letter);
                        }
                    }

                    @Override
                    public void onBackendError(WsResult v) {
                        postStatus(requestEvent, v);
                    }

                    @Override
                    public void onListDraftLoaded(LetterRecord letter, ArrayList attachments, ArrayList newPaths, int serviceID, int requestHashCode) {

                    }
                }, context);
                task.execute(requestEvent.params);
                break;
            }
        }
    }
}
