/*
 * Uploads a prepared video attachment as a velmetor on a worker thread, backs the recorded file up
 * once the server answers, and reports one outcome. The caller invokes prepareAttachment and
 * setContext first. doWork hands off to sendVelmetor, which stores the raw reply, a ServiceError
 * or an errorMessage in fields. showResult then parses the reply into a WsResult and AppState
 * response values and chooses the callback. A full disk during the backup starts a FreeSpaceTask
 * that retries the copy. A maintenance or unauthorized fault posts an app event and cancels the
 * task.
 */
package app.task;

import android.content.Context;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.email.MailAttachment;
import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import com.renlatro.jpaymobileapp.velmetor.FreeSpaceTask;
import com.renlatro.jpaymobileapp.velmetor.VelmetorErrorDialog;

import app.config.Event;
import app.config.Task2;

import app.inmate.payment.MailOrigin;
import app.inmate.payment.UserProfile;

import app.mail.AttachmentData;
import app.mail.AttachmentType;
import app.mail.DisplayMode;
import app.mail.EMessageSoapClient;
import app.mail.SelfAddressMode;

import app.model.SoapRequest;
import app.model.WsResult;

import service.ServiceError;
import service.ServiceError.ErrorType;

import app.util.AppState;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.ksoap2.SoapFault;

/**
 * Sends a recorded velmetor through EMessageSoapClient and reports the outcome to a
 * VelmetorListener. The attachment must be set with prepareAttachment before the task runs, or
 * nothing is sent.
 */
public class VelmetorSendTask extends Task2 {

    /**
     * The constructor does not set context; setContext must, because the full-disk path uses it
     * both to start FreeSpaceTask and to read the storage error string.
     */
    private Context context;
    private ServiceError error;
    private EMessageSoapClient sender = new EMessageSoapClient();
    SoapRequest session = new SoapRequest();
    private WsResult result = null;
    /**
     * Raw SOAP reply; parseResponse turns element 0 into result.
     */
    private Vector response = null;
    private MailAttachment attachment = null;
    /**
     * Set by the catch-all in sendVelmetor or by parseResponse from reply element 6; showResult
     * reports it with onError when no success is parsed.
     */
    private String errorMessage;
    private VelmetorListener listener;

    public VelmetorSendTask(VelmetorListener listener) {
        this.listener = listener;
    }

    public interface VelmetorListener {

        void onSuccess();

        void onError(String errorMessage);

        void onFailure(VelmetorErrorDialog.ErrorType errorType);

        void onServiceError(ServiceError error);
    }

    // IO errors go to the caller, anything else is only logged
    private void saveVelmetorFile() throws IOException {
        // Copies the recorded video to AppState.videoBackupPath. Only an IOException reaches the
        // caller, so a full disk can start the free-space path in sendVelmetor.
        try {
            AppUtils.copyFile(AppState.videoFile.getAbsolutePath(), AppState.videoBackupPath);
        } catch (Exception e) {
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            Logger.logException(e);
        }
    }

    private void setAttachment(MailAttachment attachment) {
        this.attachment = attachment;
    }

    @Override
    protected Object doWork(Object[] input) {
        // The direct cast needs the input array's runtime type to be String[].
        return sendVelmetor((String[]) input);
    }

    @Override
    public Task2 copy() {
        // The copy keeps the listener, context and prepared attachment, so a task re-run after a
        // 401 event sends the same velmetor.
        VelmetorSendTask task = new VelmetorSendTask(this.listener);
        task.setContext(this.context);
        task.setAttachment(this.attachment);
        return task;
    }

    protected Void sendVelmetor(String... input) {
        // With no attachment or no signed-in profile nothing is sent and every outcome field stays
        // null, so showResult ends in onFailure(SendFailed).
        if (attachment != null) {
            UserProfile user = Session2.userProfile;
            if (user != null) {
                int userId = user.userId;
                // AppState.recipient must be set before the task runs, since its id names the
                // receiving citizen.
                int citizenId = AppState.recipient.id;
                SelfAddressMode addressMode = SelfAddressMode.NotSelfAddressed;
                SelfAddressMode addressMode2 = AppState.selfAddressed ? SelfAddressMode.SelfAddressed : addressMode;
                Object resultObject = null;

                try {
                    // A 120-second timeout is set before each send; if it expires, the
                    // SocketTimeoutException branch handles it.
                    sender.setTimeoutSeconds(120);
                    resultObject = sender.sendVelmetor(session, userId, citizenId, -1, -1, addressMode2, MailOrigin.Mobile_Android, attachment, AppUtils.getClientInfo());
                    // response is set before the backup copy. If the copy fails with ENOSPC,
                    // response is kept, so showResult can still report the send's success; the
                    // generic IOException branch clears it instead.
                    response = resultObject != null ? (Vector) resultObject : null;

                    if (response != null) {
                        saveVelmetorFile();
                    }
                } catch (ServerMaintainException e) {
                    AppUtils.postEvent(new Event("push.event.server.maintain", null));
                    cancel(true);
                } catch (UnknownHostException | SocketTimeoutException | SocketException ioException) {
                    if (ioException instanceof UnknownHostException) {
                        response = null;
                        error = new ServiceError(ErrorType.NO_NETWORK_ERROR, "Unknown Host Exception");
                    } else if (ioException instanceof SocketTimeoutException) {
                        response = null;
                        error = new ServiceError(ErrorType.TIMEOUT_ERROR, "Socket Timeout Exception");
                    } else if (ioException instanceof SocketException) {
                        response = null;
                        error = new ServiceError(ErrorType.NO_NETWORK_ERROR, "Socket Exception");
                    }
                } catch (IOException e) {
                    Logger.logException(e);
                    // A SoapFault counts as unauthorized only when both faultstring and faultcode
                    // match, ignoring case. Any other fault is only logged, so with nothing stored
                    // showResult falls to onFailure(SendFailed).
                    if (e instanceof SoapFault) {
                        SoapFault error3 = (SoapFault) e;
                        if ("Unauthorized.".equalsIgnoreCase(error3.faultstring) && "JPayUnauthorizedException".equalsIgnoreCase(error3.faultcode)) {
                            AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, this, input}));
                            cancel(true);
                        }
                    } else if ("write failed: ENOSPC (No space left on device)".equals(e.getMessage())) {
                        FreeSpaceTask freeSpaceTask = new FreeSpaceTask(context, new FreeSpaceTask.FreeSpaceListener() {
                            @Override
                            public void onSuccess() {
                                Logger.debug(getClass().getSimpleName(), "onFreeMemorySuccess");
                                try {
                                    saveVelmetorFile();
                                } catch (IOException e) {
                                    Logger.logException(e);
                                    // If the retried copy hits a full disk again, the listener
                                    // gets the storage error string; other retry failures are only
                                    // logged.
                                    if ("write failed: ENOSPC (No space left on device)".equals(e.getMessage())) {
                                        if (listener != null) {
                                            listener.onError(context.getString(R.string.error_full_storage_to_send_videograms));
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(String errorMessage) {
                                Logger.debug(getClass().getSimpleName(), "onFreeMemoryFail " + errorMessage);

                                if (listener != null) {
                                    listener.onError(context.getString(R.string.error_full_storage_to_send_videograms));
                                }
                            }
                        });
                        freeSpaceTask.execute(String.valueOf(AppState.videoFile.length()), "VelmeTor");
                    } else {
                        response = null;
                        // Other IO failures become IO_ERROR carrying the exception's message.
                        error = new ServiceError(ErrorType.IO_ERROR, e.getMessage());
                    }
                } catch (Exception ex) {
                    AppUtils.reportException(ex);
                    Logger.logException(ex);
                    // With this fixed errorMessage and no result, showResult calls onError with
                    // it.
                    errorMessage = "Sending velmetor failed";
                }
            }
        }
        return null;
    }

    protected void parseResponse(Vector v) {
        if (v == null) {
            return;
        }
        int length = v.size();
        // Element 0 must be a SoapObject. It becomes the WsResult whose success and errorCode
        // showResult checks.
        org.ksoap2.serialization.SoapObject result = (org.ksoap2.serialization.SoapObject) v.get(0);
        this.result = new WsResult(result);

        // Longer replies carry extra values. Elements 1 to 3 are parsed into AppState.responseId,
        // responseCode and responseStatus, and element 6 replaces errorMessage only when it is a
        // primitive rather than a SoapObject.
        if (length > 2) {
            AppState.responseId = Long.parseLong(((org.ksoap2.serialization.SoapPrimitive) v.get(1)).toString());
            AppState.responseCode = Integer.parseInt(((org.ksoap2.serialization.SoapPrimitive) v.get(2)).toString());
            AppState.responseStatus = Integer.parseInt(((org.ksoap2.serialization.SoapPrimitive) v.get(3)).toString());
            Boolean.parseBoolean(((org.ksoap2.serialization.SoapPrimitive) v.get(4)).toString());
            Boolean.parseBoolean(((org.ksoap2.serialization.SoapPrimitive) v.get(5)).toString());
            if (!(v.get(6) instanceof org.ksoap2.serialization.SoapObject)) {
                errorMessage = ((org.ksoap2.serialization.SoapPrimitive) v.get(6)).toString();
            }
            if (!(v.get(7) instanceof org.ksoap2.serialization.SoapObject)) {
                org.ksoap2.serialization.SoapPrimitive ticket = (org.ksoap2.serialization.SoapPrimitive) v.get(7);
            }
        }
    }

    /**
     * On the main thread, one outcome is reported. A ServiceError takes priority, since the
     * result is null whenever error is set.
     */
    protected void showResult(Void result) {
        parseResponse(this.response);

        if (listener != null) {
            if (this.error != null) {
                listener.onServiceError(this.error);
            } else if (this.result == null) {
                if (this.errorMessage != null) {
                    listener.onError(errorMessage);
                } else {
                    listener.onFailure(VelmetorErrorDialog.ErrorType.SendFailed);
                }
            } else if (this.result.success == true) {
                // Only the recorded file is deleted on success; the backup copy made in
                // sendVelmetor stays.
                if (AppState.videoFile != null) {
                    AppState.videoFile.delete();
                }
                listener.onSuccess();
            } else {
                // Server error code 2817 is reported as DuplicateVelmetorOnServer instead of a
                // generic failure.
                if (this.result.errorCode == 2817) {
                    listener.onFailure(VelmetorErrorDialog.ErrorType.DuplicateVelmetorOnServer);
                } else if (this.errorMessage == null) {
                    listener.onFailure(VelmetorErrorDialog.ErrorType.SendFailed);
                } else {
                    listener.onError(errorMessage);
                }
            }
        }

        System.out.println("onPostExecute...");
        // Here super.onPostExecute runs after every outcome.
        super.onPostExecute(result);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void prepareAttachment(AttachmentData att) {
        if (att == null)
            return;
        // AppState.attachmentFile must be set, since its name becomes the attachment's file name.
        String fileName = AppState.attachmentFile.getName();
        // createdDate is today's date as year-month-day joined by hyphens, in the device's default
        // time zone.
        String createdDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        MailAttachment attachmentData = new MailAttachment();
        // The field points at the object before it is filled; filling completes within this
        // method, so a later send sees the finished attachment.
        this.attachment = attachmentData;

        attachmentData.attachment = att;
        attachmentData.createdDate = createdDate;
        attachmentData.fileName = fileName;
        attachmentData.id = 0;
        attachmentData.includeFullHeader = true;
        attachmentData.letterId = 0;
        // Orientation and width are read from AppState when the attachment is prepared, not when
        // it is sent.
        attachmentData.orientation = AppState.videoOrientation;
        attachmentData.sourceID = -1;
        attachmentData.status = DisplayMode.Show;
        attachmentData.type = AttachmentType.Velmetor;

        attachmentData.fileWidth = AppState.videoWidth;
    }

    @Override
    protected void onPostExecute(Object o) {
        showResult((Void) o);
    }
}
