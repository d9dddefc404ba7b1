/*
 * Uploads one image file as a mail attachment through a SOAP send call and reports the resulting
 * email id. doWork reads four arguments, loads the file into a MailAttachment and runs a
 * ServerCall to EMessageSoapClient.sendSnapNSend with the session token; maintenance and 401
 * responses post app events and cancel the task. The file path is kept in a field because
 * extractResult, which has to follow doWork, renames the local file using the returned email id.
 * validateResult adds the server's error detail to a WsResult, and onPostExecute routes errors,
 * server messages and success arrays to the listener.
 */
package app.task2;

import android.content.Context;

import service.ServerCall;
import service.ServiceError;
import app.config.Event;
import app.config.Task2;
import app.mail.AttachmentData;
import app.mail.AttachmentType;
import app.mail.DisplayMode;
import app.mail.EMessageSoapClient;
import app.mail.Orientation;
import app.mail.SelfAddressMode;
import app.model.SoapRequest;
import app.model.WsResult;
import app.util.AppUtils;
import app.util.Logger;
import app.inmate.payment.MailOrigin;
import org.ksoap2.serialization.SoapObject;

import com.renlatro.jpaymobileapp.email.MailAttachment;
import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.io.File;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

public class SendSnsEmailTask extends BaseSoapTask {
    private static final String LOG_TAG = "x1";
    private ResultListener listener;
    private String filePath;
    private Context context;
    private boolean needsRename;

    public SendSnsEmailTask(ResultListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(Object... params) {
        if (!AppUtils.isNetworkConnected(context)) {
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "");
        }

        // The arguments are facility id, unique id, self-address mode and file path, in that
        // order; any extra arguments are ignored.
        if (params == null || params.length < 4) {
            return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for SendSNSEmailTask");
        }

        // The ids are unboxed by cast, so they must be Integers, and the mode and path casts throw
        // ClassCastException on other types; none of these casts sit inside the try.
        final int facilityId = (int) params[0];
        final int uniqueId = (int) params[1];
        SelfAddressMode selfAddressMode = (SelfAddressMode) params[2];
        filePath = (String) params[3];

        final MailAttachment mailAttachment = new MailAttachment();
        try {
            File imgFile;
            byte buffer[];

            imgFile = new File(filePath);
            // A missing file returns FILE_NOT_FOUND before any bytes are read.
            if (!imgFile.exists()) {
                return new ServiceError(ServiceError.ErrorType.FILE_NOT_FOUND, "Image file is missing in SendSNSEmailTask");
            }

            buffer = AppUtils.readFileBytes(imgFile);

            AttachmentData attachment = new AttachmentData(buffer);
            // Formatted as year-month-day in the default time zone.
            String createdDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date()).toString();

            mailAttachment.isEcard = false;
            mailAttachment.attachment = attachment;
            mailAttachment.createdDate = createdDate;
            mailAttachment.externalDataURL = "";

            String fileName = AppUtils.getFileName(filePath);
            // An empty name or the fixed temporary name SNS_TEMP.jpeg is replaced by a generated
            // one, so the temporary name never reaches the server.
            if (AppUtils.isNullOrEmpty(fileName) || fileName.equals("SNS_TEMP.jpeg")) {
                fileName = AppUtils.generateFileName();
                needsRename = true;
            }

            mailAttachment.fileName = fileName;
            mailAttachment.id = 0L;
            mailAttachment.includeFullHeader = true;
            mailAttachment.orientation = Orientation.Portrait;
            mailAttachment.shareFileName = "";
            mailAttachment.shareFilePath = "";
            mailAttachment.sourceID = -1;
            mailAttachment.status = DisplayMode.Show;
            mailAttachment.type = AttachmentType.Image;
        } catch (Exception ex) {
            Logger.logException(ex);

            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, ex.getMessage());
        }

        return checkResponse(new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                return new EMessageSoapClient().sendSnapNSend(new SoapRequest(), facilityId, uniqueId, -1, -1, selfAddressMode, MailOrigin.Mobile_Android, mailAttachment, AppUtils.getSessionToken());
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{Boolean.FALSE, SendSnsEmailTask.this, params}));
                cancel(true);
            }
        }).execute(), Vector.class.getSimpleName(), new String[]{SoapObject.class.getSimpleName()});
    }

    @Override
    public Task2 copy() {
        return new SendSnsEmailTask(listener, context);
    }

    @Override
    protected Object validateResult(WsResult wsResult, Object o) {
        // The response carries an error detail at index 6
        if (o != null && o instanceof Vector<?>) {
            Vector<?> result = (Vector<?>) o;

            // A response without index 6 has no error detail.
            String error = result.size() > 6 ? AppUtils.toStringSafe(result.get(6)) : "";
            // The detail is appended on a new line after the existing message; empty text or
            // anyType{} counts as no detail.
            if (!AppUtils.isNullOrEmpty(error) && !"anyType{}".equalsIgnoreCase(error)) {
                wsResult.errorMessage += "\n" + error;
            }
        }

        return wsResult;
    }

    @Override
    protected Object extractResult(Object o) {
        if (!(o instanceof Vector)) {
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
        }

        Vector<?> result = (Vector<?>) o;
        // Seven elements are required because the error detail sits at index 6, and index 1, the
        // email id, must not be null.
        if (result.size() <= 6 || result.get(1) == null) {
            return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
        }

        // The positions are 1 for the email id, 2 for the stamp count, 3 for the error code and 6
        // for the error detail; element 0 is read only when there is a detail.
        long emailId = AppUtils.toLongSafe(result.get(1));
        int stampCount = AppUtils.toIntSafe(result.get(2));
        int error = AppUtils.toIntSafe(result.get(3));
        String errorDetails = AppUtils.toStringSafe(result.get(6));

        // A non-empty detail turns the reply into a server message: a WsResult built from element
        // 0 whose message is replaced rather than appended to, while the local file keeps its
        // name.
        if (!AppUtils.isNullOrEmpty(errorDetails) && !"anyType{}".equalsIgnoreCase(errorDetails)) {
            WsResult wsResult = new WsResult((SoapObject) result.get(0));
            wsResult.errorMessage = errorDetails;

            return wsResult;
        }

        File imgFile = new File(filePath);
        if (imgFile.exists()) {
            try {
                String newName = AppUtils.buildFileName(emailId);
                File destFile = AppUtils.getDestinationFile(context, newName);
                // The boolean from renameTo is ignored and exceptions here are only logged, so a
                // failed rename still ends in success.
                imgFile.renameTo(destFile);
                Logger.logInfo(LOG_TAG, "Renamed to new file: " + newName);
            } catch (Exception ex) {
                Logger.logException(ex);
            }
        }

        // Boxed as Long, Integer, Integer; for example email id 42 with 3 stamps and error code 0
        // gives {42, 3, 0}, which onPostExecute sends to onSuccess.
        return new Object[]{emailId, stampCount, error};
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        if (listener != null) {
            if (o instanceof ServiceError) {
                listener.onError((ServiceError) o);
            } else if (o instanceof WsResult) {
                listener.onServerMessage((WsResult) o);
            } else if (o instanceof Object[]) {
                listener.onSuccess(o);
            } else {
                listener.onError(new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception"));
            }
        }
    }
}
