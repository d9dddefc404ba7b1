/*
 * Uploads one or more photos to a mail letter and reports the combined outcome to an
 * AttachPhotoListener. doWork turns each AttachmentData entry into a MailAttachment, sends it
 * through ServerCall and EMessageSoapClient, and collects one result per input index in a list.
 * validateResult maps the unsupported-image error code to its own ServiceError type. onPostExecute
 * then walks that list against the file names saved by doWork, builds a per-file failure text and
 * calls onError, onAttachmentsReady or both. The fields fileNames, position, letterId and
 * attachment are written in doWork and read later, so one instance serves one run; copy() gives a
 * fresh instance with the same listener and context.
 */
package app.task2;

import android.content.Context;

import com.renlatro.jpaymobileapp.email.MailAttachment;
import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xmlpull.v1.XmlPullParserException;

import app.config.Event;
import app.config.Task2;
import app.mail.AttachmentData;
import app.mail.AttachmentType;
import app.mail.DisplayMode;
import app.mail.EMessageSoapClient;
import app.mail.LetterRecord;
import app.mail.Orientation;
import app.model.SoapRequest;
import app.model.WsResult;
import service.ServerCall;
import service.ServiceError;
import app.util.AppUtils;
import app.util.Logger;
import org.ksoap2.serialization.SoapObject;

public class AttachPhotoTask extends BaseSoapTask {
    private static final String taskName = "c";
    /**
     * Kept from doWork so onPostExecute can name the file behind each result; index i here matches
     * index i of the results list.
     */
    private ArrayList fileNames;
    /**
     * Holds the attachment being sent; it is rewritten on every loop pass and read back by the
     * server callback through attachmentOf.
     */
    private MailAttachment attachment;
    private int position;
    private long letterId;
    private AttachPhotoListener listener;
    private Context context;

    public AttachPhotoTask(AttachPhotoListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Fills a new attachment with fixed defaults: not an e-card, portrait, shown, image type, id
     * 0, source -1 and empty share and external fields. createdDate is today's date as
     * "yyyy-MM-dd" in the device's default time zone, and the letter id comes from the record's
     * uniqueId. A null photo yields null.
     */
    private MailAttachment createAttachment(AttachmentData photo, String fileName, LetterRecord record) {
        if (photo == null) {
            return null;
        }
        MailAttachment attachment = new MailAttachment();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        String created = sdf1.format(new Date()).toString();

        attachment.isEcard = false;
        attachment.attachment = photo;
        attachment.createdDate = created;
        attachment.externalDataURL = "";
        // The stored name is the bare file name, forced to a JPEG extension unless it is png or
        // gif.
        attachment.fileName = toJpegName(AppUtils.getFileName(fileName));
        attachment.id = 0;
        attachment.includeFullHeader = true;
        attachment.letterId = record.uniqueId;
        attachment.orientation = Orientation.Portrait;
        attachment.shareFileName = "";
        attachment.shareFilePath = "";
        attachment.sourceID = -1;
        attachment.status = DisplayMode.Show;
        attachment.type = AttachmentType.Image;

        return attachment;
    }

    /**
     * Splits on every dot and treats the last piece as the extension. When that piece is neither
     * "png" nor "gif", the other pieces are joined without their dots and ".jpeg" is added:
     * "my.photo.jpg" becomes "myphoto.jpeg", while "cat.png" is returned as is. The check is
     * case-sensitive, so "IMG.PNG" becomes "IMG.jpeg".
     */
    private String toJpegName(String originalName) {
        String newName = "";
        String[] nameParts = originalName.split("\\."); // extract the extension
        int len = nameParts.length;
        String extension = nameParts[len - 1];
        if (!extension.equals("png") && !extension.equals("gif")) {
            for (int i = 0; i < len - 1; i ++) {
                newName += nameParts[i];
            }
            newName += ".jpeg";
            return newName;
        }
        return originalName;
    }

    @Override
    protected Object doWork(Object... params) {
        ArrayList<Object> results = new ArrayList<>();
        // Expects the attachments list, a parallel file-name list, a LetterRecord, the user id and
        // a position; with fewer than five the run yields a list holding a single LOGIC_ERROR.
        if(params == null || params.length < 5) {
            results.add(new ServiceError(ServiceError.ErrorType.LOGIC_ERROR,"Missing parameters for " + taskName));
            return results;
        }

        ArrayList<Object> attachments = (ArrayList<Object>) params[0];
        this.fileNames = (ArrayList<Object>) params[1];
        LetterRecord record = (LetterRecord) params[2];
        int userId = (Integer) params[3];
        position = (Integer) params[4];
        letterId = record.uniqueId;

        // One shared error object stands in for every entry that is not AttachmentData, so such
        // entries still take a slot and keep indices aligned with fileNames.
        ServiceError fileError = new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "");

        for (int i = 0; i < attachments.size(); i ++) {
            if (attachments.get(i) instanceof AttachmentData) {
                // Each iteration overwrites the attachment field before the call that reads it.
                attachment = createAttachment((AttachmentData) attachments.get(i), (String) fileNames.get(i), (LetterRecord) params[2]);
                // Checked once per attachment; losing the network mid-loop returns a single
                // ServiceError instead of the list, and results already gathered are not returned.
                if (!AppUtils.isNetworkAvailable(context))
                    return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
                // The call's output is handed to checkResponse with the type name "SoapObject" and
                // no element type names, and whatever it returns is appended as this index's
                // result.
                results.add(checkResponse(new ServerCall(new ServerCall.ServiceCallback() {
                    @Override
                    public void onServerMaintenance() {
                        AppUtils.postEvent(new Event("push.event.server.maintain", null));
                        cancel(true);
                    }

                    @Override
                    public Object call() throws ServerMaintainException, IOException, XmlPullParserException {
                        // attachmentOf reads the field at the moment call() runs, so it sends
                        // whichever attachment the loop assigned last.
                        return new EMessageSoapClient().addEmailAttachmentToLetter(new SoapRequest(),
                                attachmentOf(AttachPhotoTask.this),
                                userId,
                                AppUtils.getAuthToken());
                    }

                    @Override
                    public void onUnauthorized() {
                        // The 401 event carries FALSE, this task and the original params, and the
                        // task is then cancelled.
                        AppUtils.postEvent(new Event("push.event.401.error", new Object[]{ Boolean.FALSE, AttachPhotoTask.this, params}));
                        cancel(true);
                    }
                }).execute(), SoapObject.class.getSimpleName(), null));
            } else {
                results.add(fileError);
            }
        }
        return results;
    }

    static MailAttachment attachmentOf(AttachPhotoTask task) {
        return task.attachment;
    }

    @Override
    public Task2 copy() {
        return new AttachPhotoTask(listener, context);
    }

    @Override
    protected Object validateResult(WsResult result, Object input) {
        // A null result passes through unchanged; only the error code "JPWS1217E" is rewritten,
        // into the type that onPostExecute reports as an unsupported file type.
        boolean wrongImageType = result != null && "JPWS1217E".equals(result.errorCodeString);

        if (wrongImageType) {
            return new ServiceError(
                    ServiceError.ErrorType.UNSUPPORTED_ATTACHMENT_TYPE_ERROR,
                    "Got error code JPWS1217E from WS about unsupported image type error!");
        }

        return result;
    }

    @Override
    protected Object extractResult(Object output) {
        return output;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        // doWork's loop and its parameter check produce a list; its network check produces a
        // single ServiceError, which is handled in the branch further down.
        if (result instanceof ArrayList) {
            try {
                if (listener != null) {
                    // allFails starts true and turns false at the first entry that is neither a
                    // ServiceError nor a WsResult, since any such entry counts as a success. An
                    // empty list therefore still counts as all failed and reaches onError with an
                    // empty message.
                    boolean allFails = true;
                    boolean hasFails = false;
                    ArrayList<Object> responses = (ArrayList<Object>) result;
                    String failFormats = "";
                    String errorText = "";
                    for (int i = 0; i < responses.size(); i++) {
                        Object response = responses.get(i);
                        if (response instanceof ServiceError) {
                            ServiceError error = (ServiceError) response;
                            errorText = AppUtils.getFileName((String) fileNames.get(i));

                            if (error.type == ServiceError.ErrorType.UNSUPPORTED_ATTACHMENT_TYPE_ERROR) {
                                failFormats += errorText + " this file type is not currently supported\n";
                            } else {
                                failFormats += errorText + " file cannot be attached to the email.\n";
                                // Only network and timeout failures replace the inherited error
                                // field, so these two types survive into the all-failed branch
                                // below.
                                if (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || error.type == ServiceError.ErrorType.TIMEOUT_ERROR) {
                                    switch (error.type) {
                                        case NO_NETWORK_ERROR:
                                            this.error = new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
                                            break;
                                        case TIMEOUT_ERROR:
                                            this.error = new ServiceError(ServiceError.ErrorType.TIMEOUT_ERROR, "Unknown Host Exception");
                                            break;
                                        default:
                                            // do nothing.
                                            break;
                                    }
                                }
                            }
                        }

                        else if (!(response instanceof WsResult)) {
                            // Any result other than a ServiceError or a WsResult is a success and
                            // skips the hasFails update.
                            allFails = false;
                            continue;
                        } else {
                            // A WsResult that reaches this point is a server message, and it is
                            // reported as a failure for its file.
                            errorText = AppUtils.getFileName((String) fileNames.get(i));
                            failFormats += errorText + " file cannot be attached to the email.\n";
                        }
                        hasFails = true;
                    }

                    // Example: two photos that both fail with NO_NETWORK_ERROR leave allFails true
                    // and an error of that type, which is kept as is. Any other error already set
                    // has its type changed to ATTACH_MULTI_PHOTO_FAIL_ALL. In this branch
                    // onAttachmentsReady is not called.
                    if (allFails) {
                        if (error == null) {
                            error = new ServiceError(ServiceError.ErrorType.ATTACH_MULTI_PHOTO_FAIL_ALL,
                                    failFormats);
                        } else {
                            if (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || error.type == ServiceError.ErrorType.TIMEOUT_ERROR) {
                                // we keep original error object.
                            } else {
                                error.type = ServiceError.ErrorType.ATTACH_MULTI_PHOTO_FAIL_ALL;
                            }
                        }
                        listener.onError(error);
                        return;
                    }

                    // Mixed outcome, for example three photos where "a.bmp" is unsupported and the
                    // other two succeed: onError gets UNKNOWN_EXCEPTION with the message "a.bmp
                    // this file type is not currently supported\n" (unless error was already set),
                    // and then onAttachmentsReady still runs with the saved position and letter
                    // id.
                    if (hasFails) {
                        if (error == null)
                            error = new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, failFormats);
                        listener.onError(error);
                    }
                    if (!allFails) {
                        listener.onAttachmentsReady(position, letterId);
                    }
                }
            } catch (ClassCastException e) {
                // A ClassCastException from the casts above is only logged, and the listener is
                // not told.
                Logger.info(getClass().getName(),
                        "There was an exception casting the responses. " + e.getLocalizedMessage());
            }
        } else if (result instanceof ServiceError && null != listener) {
            // The single ServiceError goes straight to the listener without any per-file text.
            listener.onError((ServiceError)result);
        } else {
            Logger.info(getClass().getName(),
                    "The results are not of type ArrayList<Object>.");
        }
    }

    /**
     * On a partly failed batch both methods are called, onError first.
     */
    public interface AttachPhotoListener {
        void onAttachmentsReady(int position, long letterId);
        void onError(ServiceError error);
    }
}
