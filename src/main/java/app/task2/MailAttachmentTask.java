/*
 * Uploads one image or eCard attachment to a letter over SOAP and reports the page index and
 * letter id back to a MailAttachmentListener. doWork picks the branch from the type of the first
 * parameter. An AttachmentData builds an image MailAttachment from the file path list; anything
 * else is treated as an eCard whose details are read from AppState.currentECard and checked by
 * checkMailAttachment. The built attachment and a search value are sent with
 * addEmailAttachmentToLetter, and validateResult turns the service code for unsupported image
 * types into its own error type. pageIndex and letterId are stored during doWork and read again in
 * onPostExecute.
 */
package app.task2;

import android.content.Context;
import android.util.Log;

import com.renlatro.jpaymobileapp.email.MailAttachment;
import com.renlatro.jpaymobileapp.email.ecard.ECardJsonMetaData;
import com.renlatro.jpaymobileapp.email.ecard.JPayECardThumbnailLiteWithName;
import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import app.config.Event;
import app.config.Task2;
import app.mail.AttachmentData;
import app.mail.AttachmentType;
import app.mail.DisplayMode;
import app.mail.EMessageSoapClient;
import app.mail.Orientation;
import app.model.SoapRequest;
import app.model.WsResult;
import service.ServerCall;
import service.ServiceError;
import app.util.AppState;
import app.util.AppUtils;
import app.util.Logger;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xmlpull.v1.XmlPullParserException;

public class MailAttachmentTask extends BaseSoapTask{
    private final static String TAG = "b";
    private MailAttachmentListener listener;
    private Context context;
    /**
     * pageIndex and letterId are written in doWork and only read in onPostExecute for the success
     * callback, so they hold the values of the latest run.
     */
    private int pageIndex;
    private long letterId;

    public MailAttachmentTask(MailAttachmentListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }
    
    public interface MailAttachmentListener {
        void onSuccess(int index, long letterId);
        void onResponse(WsResult result);
        void onError(ServiceError error);
    }
    
    /**
     * The rules depend on isEcard. A plain attachment needs non-empty attachment data, while an
     * eCard needs a positive sourceID and non-empty JSON metadata. Both kinds then need a
     * non-empty file name and the Image type. Each failure logs its reason and returns false. Only
     * the eCard builder calls this.
     */
    private boolean checkMailAttachment(MailAttachment m) {
        if(m == null) {
            Logger.info(TAG, "Mail attachment object was null");
            return false;
        }
        if(!m.isEcard) {
            if(m.attachment == null) {
                Logger.info(TAG, "Mail attachment was null");
                return false;
            }
            if(m.attachment.size() == 0) {
                Logger.info(TAG, "Mail attachment was empty");
                return false;
            }
        } else {
            if(m.sourceID <= 0) {
                Logger.info(TAG, "ECardId not set");
                return false;
            }
            if(m.ecardMetaData == null) {
                Logger.info(TAG, "ECard meta data is null");
                return false;
            }
            if(m.ecardMetaData.length() == 0) {
                Logger.info(TAG, "ECard meta data is empty");
                return false;
            }
        }
        if(AppUtils.isNullOrEmpty(m.fileName)) {
            Logger.info(TAG, "Mail file name null or empty");
            return false;
        }
        if(m.type != AttachmentType.Image) {
            Logger.info(TAG, "Mail attachment did not have type of image");
            return false;
        }
        return true;
    }
    
    /**
     * Keeps names ending in png or gif and rebuilds all others with a .jpeg extension; for
     * example, "photo.jpg" becomes "photo.jpeg" and "scan.png" stays as is. The extension test is
     * case-sensitive, so "scan.PNG" becomes "scan.jpeg".
     */
    private String formatMailAttachmentFileName(String fileName) {
        String ext[] = fileName.split("\\.");
        String answer = "";
        int limit = ext.length - 1;
        String extension = ext[limit];
        if(extension.equals("png") || extension.equals("gif")) {
            return fileName;
        }
        for(int i = 0; i < limit; i++) {
            answer += ext[i];
        }
        answer += ".jpeg";
        return answer;
    }

    private MailAttachment setAttachmentImageData(AttachmentData imageData, 
            ArrayList imageFilePath, long letterId){
        if(imageData == null)
            return null;
        MailAttachment ma = new MailAttachment();
        ma.isEcard = false;
        ma.attachment = imageData;
        ma.createdDate = new SimpleDateFormat("yyyy-MM-dd").
                format(new Date()).toString();
        ma.externalDataURL = "";
        // The file name comes from the last path in the list. An empty list makes lastIndex -1,
        // and get throws.
        int lastIndex = imageFilePath.size()-1;
        String name = (String)imageFilePath.get(lastIndex);
        name = AppUtils.getFileName(name);
        ma.fileName = formatMailAttachmentFileName(name);
        ma.id = 0;
        ma.includeFullHeader = true;
        ma.letterId = letterId;
        ma.orientation = Orientation.Portrait;
        ma.shareFileName = "";
        ma.shareFilePath = "";
        // A sourceID of -1 and Portrait orientation mark the plain image case; the eCard builder
        // uses the eCard id and Landscape instead.
        ma.sourceID = -1;
        ma.status = DisplayMode.Show;
        ma.type = AttachmentType.Image;
        return ma;
    }
    
    private MailAttachment setAttachmentECard(JPayECardThumbnailLiteWithName ecard, long letterId){
        // Apart from this null check, the ecard argument is not read. Every eCard field below
        // comes from AppState.currentECard, which must be set before the task runs.
        if(ecard == null)
            return null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        MailAttachment ma = new MailAttachment();
        long startTime = System.currentTimeMillis();
        Logger.debug(TAG, "eCard to vectorByte in "+
                (System.currentTimeMillis() - startTime));
        
        ECardJsonMetaData ecardMetaData = new ECardJsonMetaData();
        ecardMetaData.ECardId = AppState.currentECard.eCardID;
        ecardMetaData.ECardChecksum = AppState.currentECard.eCardChecksum;
        // Takes the last four characters of the eCard name as the extension; for example,
        // "birthday.png" gives ".png". A name shorter than four characters throws
        // StringIndexOutOfBoundsException.
        String ext = AppState.currentECard.eCardName.substring(AppState.currentECard.eCardName.length()-4);
        ecardMetaData.ECardExtension = ext; // ".png"
        
        Log.i("AA_", "setAttachmentECard: " + ecardMetaData);
        // Serialize the metadata to JSON
        String ECardMetaData = new com.google.gson.GsonBuilder().create().toJson(ecardMetaData);
        
        ma.isEcard = true;
        // A fresh AttachmentData is enough here because checkMailAttachment does not inspect
        // attachment data for eCards.
        ma.attachment = new AttachmentData();
        ma.createdDate = sdf.format(new Date()).toString();
        ma.externalDataURL = "";
        ma.fileName = new String(AppState.currentECard.eCardName);
        ma.id = 0;
        ma.includeFullHeader = true;
        ma.letterId = letterId;
        ma.orientation = Orientation.Landscape;
        ma.shareFileName = "";
        ma.shareFilePath = "";
        ma.sourceID = AppState.currentECard.eCardID;
        ma.status = DisplayMode.Show;
        ma.type = AttachmentType.Image;
        ma.ecardMetaData = ECardMetaData;
        // Returns null when the built eCard fails its checks, for example when currentECard has an
        // id of 0 or less. doWork turns that null into a LOGIC_ERROR.
        if(!checkMailAttachment(ma))
            return null;
        return ma;
    }

    @Override
    protected Object doWork(Object... params) {
        if (!AppUtils.isNetworkAvailable(context)){
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        }
        MailAttachment ma = null;
        int parameters = 2;
        // Both branches need at least four params, and the image branch needs a fifth. Image order
        // is data, path list, Long letter id, search value, Integer page index. eCard order is
        // eCard, letter id as any Number, search value, Integer page index.
        if (params != null && params.length >= 4) {
            if(params[0] instanceof AttachmentData) {
                // Image attachment: data, file paths, letter id, search value, page index
                if(params.length < 5)
                    return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameter for "+TAG);
                // params[0] is a non-null AttachmentData here, so setAttachmentImageData cannot
                // return null and reading ma.letterId below does not fail.
                ma = setAttachmentImageData((AttachmentData)params[0],
                        (ArrayList)params[1], (Long)params[2]);
                parameters = 5;
                pageIndex = (Integer) params[4];
                this.letterId = ma.letterId;
            } else {
                // This function will return null or a valid MailAttachment
                long letterID = ((Number) params[1]).longValue();
                ma = setAttachmentECard((JPayECardThumbnailLiteWithName) params[0], letterID);
                parameters = 4;
                pageIndex = (Integer) params[3];
                // If the eCard fails its checks, ma is null and an error is returned.
                if(ma == null)
                    return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Invalid eCard attachment for "+TAG);
                this.letterId = ma.letterId;
            }
            
            final MailAttachment mailAttachment = ma;
            // parameters - 2 points at the search value in both layouts: index 3 for the
            // five-element image form and index 2 for the four-element eCard form.
            final int searchBy = (Integer) params[parameters - 2];
            return checkResponse(new ServerCall(new ServerCall.ServiceCallback() {
                
                @Override
                public void onServerMaintenance() {
                    AppUtils.postEvent(new Event("push.event.server.maintain", null));
                    cancel(true);
                }
                
                @Override
                public void onUnauthorized() {
                    AppUtils.postEvent(new Event("push.event.401.error", new Object[] {false, MailAttachmentTask.this, params}));
                    cancel(true);
                }
                
                @Override
                public Object call() throws ServerMaintainException, IOException, XmlPullParserException {
                    return new EMessageSoapClient().addEmailAttachmentToLetter(new SoapRequest(), mailAttachment, searchBy, AppUtils.getSoapHeaders());
                }
            }).execute(), org.ksoap2.serialization.SoapObject.class.getSimpleName(), null);
        }
        return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for "+TAG);
    }

    @Override
    public Task2 copy() {
        return new MailAttachmentTask(listener, context);
    }

    @Override
    protected Object validateResult(WsResult wsr, Object result) {
        if (wsr != null) {
            // The service code is compared by exact string match. A reply with that code becomes
            // UNSUPPORTED_ATTACHMENT_TYPE_ERROR, while any other WsResult, or null, is passed on
            // unchanged.
            if ("JPWS1217E".equals(wsr.errorCodeString)) {
                return new ServiceError(ServiceError.ErrorType.UNSUPPORTED_ATTACHMENT_TYPE_ERROR, "Got error code JPWS1217E from WS about unsupported image type error!");
            }
        }
        return wsr;
    }
    
    @Override
    protected Object extractResult(Object result) {
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if(listener != null) {
            // Any result that is neither a ServiceError nor a WsResult counts as success. The
            // listener then gets the page index and letter id saved by doWork rather than the
            // result itself.
            if(result instanceof ServiceError) {
                listener.onError((ServiceError)result);
            } else 
                if (result instanceof WsResult) {
                    listener.onResponse((WsResult) result);
                } else {
                listener.onSuccess(pageIndex, letterId);
            }
        }
    }

}
