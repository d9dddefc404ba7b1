/*
 * Holds one velmetor attachment record exchanged with a SOAP service through ksoap2, and also
 * serves it to the app as a VelmetorKeyFrame for display. Incoming data flows through the
 * SoapObject constructor, which copies each element present into the public fields and
 * Base64-decodes the attachment text into a byte array. For outgoing serialization, ksoap2 calls
 * getPropertyCount, then getPropertyInfo and getProperty for each index from 0 to 13, so those
 * three methods must list the same fourteen properties in the same order. generateBitmap turns the
 * decoded bytes into a preview bitmap lazily, caches it and then drops the bytes. The URI, file,
 * bitmap, name and display fields are local state set by callers and are never serialized.
 */
package com.renlatro.jpaymobileapp.velmetor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.renlatro.jpaymobileapp.email.VectorByte;
import com.renlatro.jpaymobileapp.email.WS_Enums;

import java.io.File;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings("rawtypes")
public class VelmetorAttachment implements KvmSerializable, VelmetorKeyFrame {
    /**
     * These private fields are filled only through the VelmetorKeyFrame setters and
     * generateBitmap. None of them appears in getProperty, so none of them reaches the SOAP
     * request.
     */
    private Uri videoUri;
    private File videoFile;
    private Bitmap videoBitmap;
    private String inmateFirstName;
    private String displayCreatedDate;
    private String displayCreatedTime;
    public static final String REMOTE_VIDEO_TYPE = "RemoteVideo";

    /**
     * Outbound attachment data: getProperty index 0 serializes this field via toString. The
     * constructor never fills it; incoming bytes go to attachmentByteArray instead.
     */
    public VectorByte attachment;
    public String createdDate;
    public String externalDataURL;
    public String fileName;
    public int id;
    public boolean includeFullHeader;
    public int letterId;
    public WS_Enums.eOrientation orientation;
    public String shareFileName;
    public String shareFilePath;
    public int sourceID;
    public WS_Enums.eStatusMailAttachment status;
    public WS_Enums.eType type;
    public WS_Enums.eMailType mailType;
    /**
     * Bytes decoded from the incoming Base64 "Attachment" text. The array lives only until
     * generateBitmap decodes it, after which it is set back to null.
     */
    public byte[] attachmentByteArray;

    /**
     * Empty instance for callers that fill the public fields themselves before serializing.
     */
    public VelmetorAttachment() {
        super();
    }

    /**
     * Builds the object from a SOAP response. Any element that is absent or of an unexpected type
     * leaves its field at the Java default: null, 0 or false.
     */
    public VelmetorAttachment(SoapObject velmetor) {
        // Make sure we don't crash by loading a null object
        if (velmetor == null) {
            // With a null response every field keeps its default, so callers get an empty
            // attachment rather than an exception.
            return;
        }

        // Elements may be missing from the response, so each one is
        // checked before it is read.
        if(velmetor.hasProperty("Attachment")) {
            // Unlike the elements below, the attachment is read directly as a SoapPrimitive, with
            // no check of the value's runtime type.
            SoapPrimitive attachmentResp = (SoapPrimitive)velmetor.getProperty("Attachment");
            String attachmentBinary = attachmentResp.toString();
            // An empty string leaves attachmentByteArray null. generateBitmap then has nothing to
            // decode and returns the cached bitmap, if any.
            if (attachmentBinary.equals("")){
            }else {
                // DEFAULT decoding accepts standard Base64 with line breaks, so wrapped text from
                // the service decodes correctly.
                this.attachmentByteArray = Base64.decode(attachmentBinary,Base64.DEFAULT);
            }
        }
        // One holder is reused for each element so that its runtime type can be tested before the
        // cast.
        Object propCheck;
        if(velmetor.hasProperty("CreatedDate") == true) {
            propCheck = velmetor.getProperty("CreatedDate");
            // The exact-class test matches only SoapPrimitive itself, not its subclasses. The
            // second branch covers values that ksoap2 has already converted to a plain String.
            if(propCheck != null && propCheck.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive createdDateResp = (SoapPrimitive)velmetor.getProperty("CreatedDate");
                this.createdDate = createdDateResp.toString();
            }else if (propCheck != null && propCheck instanceof String){
                this.createdDate = (String) velmetor.getProperty("CreatedDate");
            }
        }

        if(velmetor.hasProperty("ExternalDataURL") == true) {
            propCheck = velmetor.getProperty("ExternalDataURL");
            if(propCheck != null && propCheck.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive externalDataURLResp = (SoapPrimitive)velmetor.getProperty("ExternalDataURL");
                this.externalDataURL = externalDataURLResp.toString();
            }else if (propCheck != null && propCheck instanceof String){
                this.externalDataURL = (String) velmetor.getProperty("ExternalDataURL");
            }
        }

        if(velmetor.hasProperty("FileName") == true) {
            propCheck = velmetor.getProperty("FileName");
            if(propCheck != null && propCheck.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive fileNameResp = (SoapPrimitive)velmetor.getProperty("FileName");
                this.fileName = fileNameResp.toString();
            }else if (propCheck != null && propCheck instanceof String){
                this.fileName = (String) velmetor.getProperty("FileName");
            }
        }

        if(velmetor.hasProperty("Id") == true) {
            propCheck = velmetor.getProperty("Id");
            if(propCheck != null && propCheck.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive idResp = (SoapPrimitive)velmetor.getProperty("Id");
                // The element's text is parsed as a decimal integer, so "42" gives id 42. Text
                // that is not a valid int makes parseInt throw, and the constructor fails.
                this.id = Integer.parseInt(idResp.toString());
            }else if (propCheck != null && propCheck instanceof Number){
                // Any Number passes the instanceof test, but the cast requires the value to
                // actually be an Integer.
                this.id = (Integer) velmetor.getProperty("Id");
            }
        }


        if(velmetor.hasProperty("IncludeFullHeader") == true) {
            propCheck = velmetor.getProperty("IncludeFullHeader");
            if(propCheck != null && propCheck.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive includeFullHeaderResp = (SoapPrimitive)velmetor.getProperty("IncludeFullHeader");
                // parseBoolean gives true only for "true", ignoring case. Any other text, such as
                // "1", gives false.
                this.includeFullHeader = Boolean.parseBoolean(includeFullHeaderResp.toString());
            }else if (propCheck != null && propCheck instanceof Boolean){
                this.includeFullHeader = (Boolean) velmetor.getProperty("IncludeFullHeader");
            }
        }

        if(velmetor.hasProperty("LetterId") == true) {
            propCheck = velmetor.getProperty("LetterId");
            if(propCheck != null && propCheck.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive letterIdResp = (SoapPrimitive)velmetor.getProperty("LetterId");
                this.letterId = Integer.parseInt(letterIdResp.toString());
            }else if (propCheck != null && propCheck instanceof Number){
                this.letterId = (Integer) velmetor.getProperty("LetterId");
            }
        }

        // The four enum fields (Orientation, Status, Type, MailType) are set only from a
        // SoapPrimitive. Their text is mapped through each enum's fromString, and there is no
        // plain-object branch.
        if(velmetor.hasProperty("Orientation") == true) {
            propCheck = velmetor.getProperty("Orientation");
            if(propCheck != null && propCheck.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive orientationResp = (SoapPrimitive)velmetor.getProperty("Orientation");
                this.orientation = WS_Enums.eOrientation.fromString(orientationResp.toString());
            }
        }

        if(velmetor.hasProperty("ShareFileName") == true) {
            propCheck = velmetor.getProperty("ShareFileName");
            if(propCheck != null && propCheck.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive shareFileNameResp = (SoapPrimitive)velmetor.getProperty("ShareFileName");
                this.shareFileName = shareFileNameResp.toString();
            }else if (propCheck != null && propCheck instanceof String){
                this.shareFileName = (String) velmetor.getProperty("ShareFileName");
            }
        }

        if(velmetor.hasProperty("ShareFilePath") == true) {
            propCheck = velmetor.getProperty("ShareFilePath");
            if(propCheck != null && propCheck.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive shareFilePathResp = (SoapPrimitive)velmetor.getProperty("ShareFilePath");
                this.shareFilePath = shareFilePathResp.toString();
            }else if (propCheck != null && propCheck instanceof String){
                this.shareFilePath = (String) velmetor.getProperty("ShareFilePath");
            }
        }

        if(velmetor.hasProperty("SourceID") == true) {
            propCheck = velmetor.getProperty("SourceID");
            if(propCheck != null && propCheck.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive sourceIDResp = (SoapPrimitive)velmetor.getProperty("SourceID");
                this.sourceID = Integer.parseInt(sourceIDResp.toString());
            }else if (propCheck != null && propCheck instanceof Number){
                this.sourceID = (Integer) velmetor.getProperty("SourceID");
            }
        }

        if(velmetor.hasProperty("Status") == true) {
            propCheck = velmetor.getProperty("Status");
            if(propCheck != null && propCheck.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive statusResp = (SoapPrimitive)velmetor.getProperty("Status");
                this.status = WS_Enums.eStatusMailAttachment.fromString(statusResp.toString());
            }
        }

        if(velmetor.hasProperty("Type") == true) {
            propCheck = velmetor.getProperty("Type");
            if(propCheck != null && propCheck.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive typeResp = (SoapPrimitive)velmetor.getProperty("Type");
                this.type = WS_Enums.eType.fromString(typeResp.toString());
            }
        }
        // MailType reuses propCheck directly instead of fetching the property a second time as the
        // other blocks do; the resulting value is the same.
        if (velmetor.hasProperty("MailType") == true) {
            propCheck = velmetor.getProperty("MailType");
            if (propCheck != null && propCheck.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive mailTypeResp = (SoapPrimitive)propCheck;
                this.mailType = WS_Enums.eMailType.fromString(mailTypeResp.toString());
            }
        }
    }

    /**
     * This function is part of ksoap
     */
    public java.lang.Object getProperty(int propertyIndex) {
        // Maps ksoap2 property indexes to values. This order must match getPropertyInfo: 0
        // Attachment, 1 CreatedDate, 2 ExternalDataURL, 3 FileName, 4 Id, 5 IncludeFullHeader, 6
        // LetterId, 7 Orientation, 8 ShareFileName, 9 ShareFilePath, 10 SourceID, 11 Status, 12
        // Type, 13 MailType.
        switch (propertyIndex) {
            case 0:
                // Index 0 dereferences attachment, and indexes 7, 11, 12 and 13 dereference the
                // enum fields. Each of these must be set before the object is serialized.
                return this.attachment.toString();
            case 1:
                return this.createdDate;
            case 2:
                return this.externalDataURL;
            case 3:
                return this.fileName;
            case 4:
                return this.id;
            case 5:
                return this.includeFullHeader;
            case 6:
                return this.letterId;
            case 7:
                // Enums go out as their toString text, which is why getPropertyInfo declares them
                // as STRING_CLASS.
                return this.orientation.toString();
            case 8:
                return this.shareFileName;
            case 9:
                return this.shareFilePath;
            case 10:
                return this.sourceID;
            case 11:
                return this.status.toString();
            case 12:
                return this.type.toString();
            case 13:
                return this.mailType.toString();
        }

        // Indexes outside 0 to 13 fall through every case and yield null.
        return null;
    }

    /**
     * This function is part of ksoap
     */
    public int getPropertyCount() {
        // This count bounds the indexes ksoap2 passes to getPropertyInfo and getProperty. It must
        // stay equal to the number of cases in both switches.
        return 14;
    }

    /**
     * This function is part of ksoap
     */
    public void getPropertyInfo(int propertyIndex, Hashtable table, PropertyInfo info) {
        // Sets the element name and wire type for each index. The ints Id, LetterId and SourceID
        // use INTEGER_CLASS, IncludeFullHeader uses BOOLEAN_CLASS, and everything else, the enums
        // included, goes as a string. An unknown index leaves info unchanged.
        switch (propertyIndex) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Attachment";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "CreatedDate";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ExternalDataURL";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "FileName";
                break;
            case 4:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "Id";
                break;
            case 5:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "IncludeFullHeader";
                break;
            case 6:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "LetterId";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Orientation";
                break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ShareFileName";
                break;
            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ShareFilePath";
                break;
            case 10:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "SourceID";
                break;
            case 11:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Status";
                break;
            case 12:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Type";
                break;
            // As the last case, MailType needs no break statement.
            case 13: info.type = PropertyInfo.STRING_CLASS;
                info.name = "MailType";

        }
    }

    /**
     * This function is part of ksoap
     */
    public void setProperty(int arg0, java.lang.Object arg1) {
        // Not needed - but this method is interface specified.
        // Which is why it is empty
    }

    /**
     * This function returns the bitmap of the keyFrame
     *
     * @return Bitmap
     */
    public Bitmap getBitmap() {
        // Returns only the cached bitmap, without decoding. It stays null until setBitmap or
        // generateBitmap has provided one.
        return videoBitmap;
    }

    /**
     * This function sets the bitmap of the keyFrame
     */
    public void setBitmap(Bitmap videoBitmap) {
        this.videoBitmap = videoBitmap;
    }

    /**
     * This function generates the bitmap of the keyFrame from the attachment bytes
     *
     * @return Bitmap
     */
    @Override
    public Bitmap generateBitmap(File baseDirectory) {

        // A cached bitmap is returned as is, so repeated calls decode at most once while the bytes
        // are present.
        if (null == this.videoBitmap) {
            if (this.attachmentByteArray != null) {
                // Resize during decoding
                BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
                // A sample size of 2 halves each dimension while decoding. For example, a 640x480
                // frame becomes 320x240, about a quarter of the pixels and memory.
                factoryOptions.inSampleSize = 2;
                // Marks the decoded pixels as purgeable, a BitmapFactory option that lets the
                // platform reclaim the pixel memory, which it does only on older Android versions.
                factoryOptions.inPurgeable = true;
                // decodeByteArray returns null when the bytes do not form a supported image,
                // leaving videoBitmap null.
                this.videoBitmap = BitmapFactory.decodeByteArray(attachmentByteArray, 0, attachmentByteArray.length, factoryOptions);
                // The raw bytes are released even if decoding failed. After a failed decode, every
                // later call returns null because no data remains.
                attachmentByteArray = null;
            }
        }
        // Returns null when no bitmap was cached and no attachment bytes were received.
        return videoBitmap;
    }

    /**
     * This function sets the video file location of the corresponding image
     */
    @Override
    public void setVideoFileLocation(File videoFile) {
        // The file is only stored; nothing in this class reads or checks it.
        this.videoFile = videoFile;
    }

    /**
     * This function gets the video file location of the corresponding image
     *
     * @return File
     */
    @Override
    public File getVideoFileLocation() {
        return this.videoFile;
    }


    /**
     * This function sets the URI of the selected velmetor video
     */
    @Override
    public void setVideoURILocation(Uri videoUri) {
        // The URI is only stored; it takes no part in serialization.
        this.videoUri = videoUri;
    }

    /**
     * This function gets the video URI location of the corresponding image
     *
     * @return Uri
     */
    @Override
    public Uri getVideoURILocation() {
        return this.videoUri;
    }

    /**
     * This function gets the display video file name
     *
     * @return String
     */
    @Override
    public String getFileName() {
        return this.fileName;
    }

    /**
     * This function sets the display video file name
     */
    @Override
    public void setFileName(String fileName) {
        // The file name is shared with the serialized FileName property (index 3), so changing it
        // here also changes what getProperty sends.
        this.fileName = fileName;
    }

    /**
     * This function gets the LetterID of the velmetor
     *
     * @return int
     */
    @Override
    public int getLetterId() {
        return this.letterId;
    }

    /**
     * This function sets the LetterID of the velmetor
     */
    @Override
    public void setLetterId(int letterId) {
        // The letter id is the same field that is serialized as LetterId at index 6.
        this.letterId = letterId;
    }

    /**
     * This function gets the Created Date of the corresponding image
     *
     * @return String
     */
    @Override
    public String getCreatedDate() {
        return this.createdDate;
    }

    /**
     * This function sets the created date of the corresponding image
     */
    @Override
    public void setCreatedDate(String date) {
        // The same field is sent as CreatedDate at index 1. The display date and time are kept
        // separately and are never sent.
        this.createdDate = date;
    }

    /**
     * This function gets the display created date
     *
     * @return String
     */
    @Override
    public String getDisplayCreatedDate() {
        return this.displayCreatedDate;
    }

    /**
     * This function sets the display created date
     */
    @Override
    public void setDisplayCreatedDate(String createdDate) {
        this.displayCreatedDate = createdDate;
    }

    /**
     * This function gets the inmate's first name of the corresponding image
     *
     * @return String
     */
    @Override
    public String getInmateFirstName() {
        return this.inmateFirstName;
    }

    /**
     * This function sets the inmate's first name of the corresponding image
     */
    @Override
    public void setInmateFirstName(String name) {
        this.inmateFirstName = name;
    }

    /**
     * This function gets the MailType of velmetor
     *
     * @return WS_Enums.eMailType
     */
    @Override
    public WS_Enums.eMailType getMailType() {
        return this.mailType;
    }
    /**
     * This function returns the read status of the corresponding image, always 0
     *
     * @return int
     */
    @Override
    public int getReadStatus() {
        // The read status is fixed at 0 for this type and does not depend on any field.
        return 0;
    }

    /**
     * This function gets the display created time
     *
     * @return String
     */
    @Override
    public String getDisplayCreatedTime() {
        return this.displayCreatedTime;
    }

    /**
     * This function sets the display created time
     */
    @Override
    public void setDisplayCreatedTime(String time) {
        this.displayCreatedTime = time;
    }
}
