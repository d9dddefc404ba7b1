package app.velmetor;

import app.model.BaseSoapObject;

import app.util.AppUtils;

import java.util.Date;
import java.util.Hashtable;

import x8.j_2;
import x8.k_2;
import x8.l_2;

/**
 * Value object built from one SOAP response node; each field keeps its Java default when the
 * matching property is absent, null or of another type.
 */
public class MailMessage extends BaseSoapObject {

    public Date authCodeDate;

    public String createdDate;
    public String sRecipientName;
    public String message;
    public String sStatus;
    public String sRecipientPermLoc;
    public String sInmateID;

    public String
            authorizationCode
            ,sAccountName
            ,sFacilityName;

    public boolean
            DisplayContent
            ,EmailHasAttachments;

    public int
            uniqueID
            ,ReadStatus
            ,iFacilityID
            ,MailType;


    /**
     * A null source leaves every field at its default, so empty strings are never produced here:
     * text fields stay null and numbers stay 0.
     */
    public MailMessage(k_2 inObject) {
        if (inObject == null)
            return;

        // Each property is read only when present; a wrapped primitive is unwrapped through
        // toString, a plain Java value is taken as is.
        if (inObject.v("createdDate")) {
            @SuppressWarnings("static-access")
            Object _value= (Object) inObject.t("createdDate");
            if (_value!=null)
                if (_value.getClass().equals(l_2.class))
                    createdDate = ((l_2)_value).toString();
                else if (_value instanceof String )
                    createdDate=(String)_value;
        }
        if (inObject.v("sRecipientName")) {
            @SuppressWarnings("static-access")
            Object _value= (Object) inObject.t("sRecipientName");
            if (_value!=null)
                if (_value.getClass().equals(l_2.class))
                    sRecipientName = ((l_2)_value).toString();
                else if (_value instanceof String )
                    sRecipientName=(String)_value;
        }
        // A wrapped value that is not a decimal integer makes Integer.parseInt throw
        // NumberFormatException, which aborts construction with no partial object returned.
        if (inObject.v("uniqueID")) {
            @SuppressWarnings("static-access")
            Object _value= (Object) inObject.t("uniqueID");
            if (_value!=null)
                if (_value.getClass().equals(l_2.class))
                    uniqueID = Integer.parseInt(((l_2)_value).toString());
                else if (_value instanceof Number)
                    uniqueID=(Integer)_value;
        }
        if (inObject.v("sAccountName")) {
            @SuppressWarnings("static-access")
            Object _value= (Object) inObject.t("sAccountName");
            if (_value!=null)
                if (_value.getClass().equals(l_2.class))
                    sAccountName = ((l_2)_value).toString();
                else if (_value instanceof String )
                    sAccountName=(String)_value;
        }
        if (inObject.v("sFacilityName")) {
            @SuppressWarnings("static-access")
            Object _value= (Object) inObject.t("sFacilityName");
            if (_value!=null)
                if (_value.getClass().equals(l_2.class))
                    sFacilityName = ((l_2)_value).toString();
                else if (_value instanceof String )
                    sFacilityName=(String)_value;
        }
        if (inObject.v("sStatus")) {
            @SuppressWarnings("static-access")
            Object _value= (Object) inObject.t("sStatus");
            if (_value!=null)
                if (_value.getClass().equals(l_2.class))
                    sStatus = ((l_2)_value).toString();
                else if (_value instanceof String )
                    sStatus=(String)_value;
        }
        if (inObject.v("ReadStatus")) {
            @SuppressWarnings("static-access")
            Object _value= (Object) inObject.t("ReadStatus");
            if (_value!=null)
                if (_value.getClass().equals(l_2.class))
                    ReadStatus = Integer.parseInt(((l_2)_value).toString());
                else if (_value instanceof Number)
                    ReadStatus=(Integer)_value;
        }
        // The wire name is "Message" with a capital M while the field is message; the lookup key
        // must match the service, not the field.
        if (inObject.v("Message")) {
            @SuppressWarnings("static-access")
            Object _value= (Object) inObject.t("Message");
            if (_value!=null)
                if (_value.getClass().equals(l_2.class))
                    message = ((l_2)_value).toString();
                else if (_value instanceof String )
                    message=(String)_value;
        }
        // Boolean.parseBoolean yields true only for "true" in any case, so "1" or "yes" read as
        // false.
        if (inObject.v("DisplayContent")) {
            @SuppressWarnings("static-access")
            Object _value= (Object) inObject.t("DisplayContent");
            if (_value!=null)
                if (_value.getClass().equals(l_2.class))
                    DisplayContent = Boolean.parseBoolean(((l_2)_value).toString());
                else if (_value instanceof Boolean)
                    DisplayContent=(Boolean)_value;
        }
        if(inObject.v("sRecipientPermLoc")) {
            @SuppressWarnings("static-access")
            Object _value = (Object) inObject.t("sRecipientPermLoc");
            if(_value != null)
                if(_value.getClass().equals(l_2.class))
                    sRecipientPermLoc = ((l_2) _value).toString();
                else if( _value instanceof String )
                    sRecipientPermLoc = (String)_value;
        }
        if(inObject.v("sInmateID")) {
            @SuppressWarnings("static-access")
            Object _value = (Object) inObject.t("sInmateID");
            if(_value != null)
                if(_value.getClass().equals(l_2.class))
                    sInmateID = ((l_2) _value).toString();
                else if( _value instanceof String)
                    sInmateID = (String) _value;
        }
        if(inObject.v("iFacilityID")) {
            @SuppressWarnings("static-access")
            Object _value = (Object) inObject.t("iFacilityID");
            if(_value != null)
                if(_value.getClass().equals(l_2.class))
                    iFacilityID = Integer.parseInt(((l_2) _value).toString());
                else if(_value instanceof Number)
                    iFacilityID = (Integer) _value;
        }
        if(inObject.v("EmailHasAttachments")) {
            @SuppressWarnings("static-access")
            Object _value = (Object) inObject.t("EmailHasAttachments");
            if(_value != null)
                if(_value.getClass().equals(l_2.class))
                    EmailHasAttachments = Boolean.parseBoolean(
                            ((l_2) _value).toString()
                    );
                else if(_value instanceof Boolean)
                    EmailHasAttachments = (Boolean) _value;
        }
        if(inObject.v("MailType")) {
            @SuppressWarnings("static-access")
            Object _value = (Object) inObject.t("MailType");
            if(_value != null)
                if(_value.getClass().equals(l_2.class)) {
                    MailType = Integer.parseInt(((l_2) _value).toString());
                }
                else if(_value instanceof Number)
                    MailType = (Integer) _value;
        }

        // Wire names AuthorizationCode and AuthCodeDate differ in case from their fields and must
        // stay as written.
        if(inObject.v("AuthorizationCode")) {
            @SuppressWarnings("static-access")
            Object _value = inObject.t("AuthorizationCode");

            if(_value != null) {
                if (_value.getClass().equals(l_2.class)) {
                    l_2 primitive = (l_2) _value;
                    if(primitive.toString() != null)
                        authorizationCode = primitive.toString();

                } else if (_value instanceof String)
                    authorizationCode = (String) _value;
            }
        }

        // A wrapped date string goes through AppUtils.parseDate; a plain value is accepted only
        // when it is already a Date.
        if(inObject.v("AuthCodeDate")) {
            @SuppressWarnings("static-access")
            Object _value = inObject.t("AuthCodeDate");

            if(_value != null) {
                if (_value.getClass().equals(l_2.class)) {
                    l_2 primitive = (l_2) _value;
                    if(primitive.toString() != null)
                        authCodeDate = AppUtils.parseDate(
                                primitive.toString()
                        );

                } else if (_value instanceof Date)
                    authCodeDate = (Date) _value;
            }
        }

    }

    /**
     * Indexes 0 to 15 must stay in the same order as getPropertyInfo and in step with
     * getPropertyCount; any other index returns null.
     */
    @Override
    public Object getProperty(int idx) {

        switch (idx) {
            case 0:
                return createdDate;
            case 1:
                return sRecipientName;
            case 2:
                return uniqueID;
            case 3:
                return sAccountName;
            case 4:
                return sFacilityName;
            case 5:
                return sStatus;
            case 6:
                return ReadStatus;
            case 7:
                return message;
            case 8:
                return DisplayContent;
            case 9:
                return sRecipientPermLoc;
            case 10:
                return sInmateID;
            case 11:
                return iFacilityID;
            case 12:
                return EmailHasAttachments;
            case 13:
                return MailType;
            case 14:
                return authorizationCode;
            case 15:
                return authCodeDate;
            default:
                return null;
        }

    }

    /**
     * Must equal the number of cases in getProperty and getPropertyInfo; adding a field means
     * updating all three.
     */
    @Override
    public int getPropertyCount() {
        return 16;
    }

    /**
     * Names written into info are the wire names, so they match the keys read in the constructor
     * rather than the Java field names.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void getPropertyInfo(int index, Hashtable arg1, j_2 info) {


        switch (index) {
            case 0:
                info.h = j_2.l;
                info.d = "createdDate";
                break;
            case 1:
                info.h = j_2.l;
                info.d = "sRecipientName";
                break;
            case 2:
                info.h = j_2.m;
                info.d = "uniqueID";
                break;
            case 3:
                info.h = j_2.l;
                info.d = "sAccountName";
                break;
            case 4:
                info.h = j_2.l;
                info.d = "sFacilityName";
                break;
            case 5:
                info.h = j_2.l;
                info.d = "sStatus";
                break;
            case 6:
                info.h = j_2.m;
                info.d = "ReadStatus";
                break;
            case 7:
                info.h = j_2.l;
                info.d = "Message";
                break;
            case 8:
                info.h = j_2.o;
                info.d = "DisplayContent";
                break;
            case 9:
                info.h = j_2.l;
                info.d = "sRecipientPermLoc";
            break;
            case 10:
                info.h = j_2.l;
                info.d = "sInmateID";
                break;
            case 11:
                info.h = j_2.m;
                info.d = "iFacilityID";
                break;
            case 12:
                info.h = j_2.o;
                info.d = "EmailHasAttachments";
                break;
            case 13:
                info.h = j_2.m;
                info.d = "MailType";
                break;

            case 14:
                info.h = j_2.l;
                info.d = "AuthorizationCode";
                break;

            // authCodeDate is declared with the same type marker as the text fields although the
            // field holds a Date.
            case 15:
                info.h = j_2.l;
                info.d = "AuthCodeDate";

                break;

            default:
                break;
        }

    }

    /**
     * Incoming values are accepted and discarded; the object is filled only through the
     * constructor.
     */
    @Override
    public void setProperty(int index, Object value) {

    }
}
