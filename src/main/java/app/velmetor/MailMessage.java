/*
 * Maps one mail record from a ksoap2 SoapObject response into public fields and exposes the same
 * fields back through ksoap2's indexed property interface. The constructor looks up each SOAP name
 * once. It accepts either a SoapPrimitive holding text, converted with parseInt, parseBoolean or
 * AppUtils.parseDate, or a value already of the field's Java type. A property that is absent or
 * null leaves the field at its default. getProperty, getPropertyCount and getPropertyInfo share
 * one fixed index order from 0 to 15, so a serializer can pair each value with its SOAP name and
 * type by index.
 */
package app.velmetor;

import app.model.BaseSoapObject;

import app.util.AppUtils;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class MailMessage extends BaseSoapObject {

    /**
     * Filled only from AuthCodeDate, either by parsing the primitive's text with
     * AppUtils.parseDate or by taking a Date value as is; it stays null otherwise.
     */
    public Date authCodeDate;

    /**
     * Text fields keep the SOAP text as received; createdDate in particular stays a string and is
     * never turned into a date here.
     */
    public String createdDate;
    public String sRecipientName;
    public String message;
    public String sStatus;
    public String sRecipientPermLoc;
    public String sInmateID;

    /**
     * Unlike the other text fields, authorizationCode is read from the capitalised SOAP name
     * AuthorizationCode.
     */
    public String
            authorizationCode
            ,sAccountName
            ,sFacilityName;

    /**
     * Both flags stay false unless their property is present and its value parses to true.
     */
    public boolean
            DisplayContent
            ,EmailHasAttachments;

    /**
     * All four stay 0 when their property is absent or null.
     */
    public int
            uniqueID
            ,ReadStatus
            ,iFacilityID
            ,MailType;


    /**
     * Each property block is independent, so the order of the blocks does not matter and one
     * missing property leaves the others unaffected. Three SOAP names differ from the field names:
     * Message fills message, AuthorizationCode fills authorizationCode and AuthCodeDate fills
     * authCodeDate.
     */
    public MailMessage(SoapObject inObject) {
        // A null input yields an object with every field at its default: null strings and date, 0
        // for the ints and false for the flags.
        if (inObject == null)
            return;

        // The class test is an exact match, so only a plain SoapPrimitive takes the toString path.
        // Any other String value is taken directly, and values of other types are ignored.
        if (inObject.hasProperty("createdDate")) {
            @SuppressWarnings("static-access")
            Object _value= inObject.getProperty("createdDate");
            if (_value!=null)
                if (_value.getClass().equals(SoapPrimitive.class))
                    createdDate = ((SoapPrimitive)_value).toString();
                else if (_value instanceof String )
                    createdDate=(String)_value;
        }
        // sRecipientName, sAccountName, sFacilityName, sStatus, sRecipientPermLoc and sInmateID
        // all follow this same text rule.
        if (inObject.hasProperty("sRecipientName")) {
            @SuppressWarnings("static-access")
            Object _value= inObject.getProperty("sRecipientName");
            if (_value!=null)
                if (_value.getClass().equals(SoapPrimitive.class))
                    sRecipientName = ((SoapPrimitive)_value).toString();
                else if (_value instanceof String )
                    sRecipientName=(String)_value;
        }
        // Numeric text such as "42" becomes 42. Text that is not a whole number makes parseInt
        // throw NumberFormatException, which propagates out of the constructor and leaves no
        // object.
        if (inObject.hasProperty("uniqueID")) {
            @SuppressWarnings("static-access")
            Object _value= inObject.getProperty("uniqueID");
            if (_value!=null)
                if (_value.getClass().equals(SoapPrimitive.class))
                    uniqueID = Integer.parseInt(((SoapPrimitive)_value).toString());
                else if (_value instanceof Number)
                    uniqueID=(Integer)_value;
        }
        if (inObject.hasProperty("sAccountName")) {
            @SuppressWarnings("static-access")
            Object _value= inObject.getProperty("sAccountName");
            if (_value!=null)
                if (_value.getClass().equals(SoapPrimitive.class))
                    sAccountName = ((SoapPrimitive)_value).toString();
                else if (_value instanceof String )
                    sAccountName=(String)_value;
        }
        if (inObject.hasProperty("sFacilityName")) {
            @SuppressWarnings("static-access")
            Object _value= inObject.getProperty("sFacilityName");
            if (_value!=null)
                if (_value.getClass().equals(SoapPrimitive.class))
                    sFacilityName = ((SoapPrimitive)_value).toString();
                else if (_value instanceof String )
                    sFacilityName=(String)_value;
        }
        if (inObject.hasProperty("sStatus")) {
            @SuppressWarnings("static-access")
            Object _value= inObject.getProperty("sStatus");
            if (_value!=null)
                if (_value.getClass().equals(SoapPrimitive.class))
                    sStatus = ((SoapPrimitive)_value).toString();
                else if (_value instanceof String )
                    sStatus=(String)_value;
        }
        // ReadStatus, iFacilityID and MailType use the same integer rule as uniqueID.
        if (inObject.hasProperty("ReadStatus")) {
            @SuppressWarnings("static-access")
            Object _value= inObject.getProperty("ReadStatus");
            if (_value!=null)
                if (_value.getClass().equals(SoapPrimitive.class))
                    ReadStatus = Integer.parseInt(((SoapPrimitive)_value).toString());
                else if (_value instanceof Number)
                    ReadStatus=(Integer)_value;
        }
        // The SOAP name is Message with a capital M, while the field is message; getPropertyInfo
        // reports the capitalised name.
        if (inObject.hasProperty("Message")) {
            @SuppressWarnings("static-access")
            Object _value= inObject.getProperty("Message");
            if (_value!=null)
                if (_value.getClass().equals(SoapPrimitive.class))
                    message = ((SoapPrimitive)_value).toString();
                else if (_value instanceof String )
                    message=(String)_value;
        }
        // parseBoolean gives true only for the text true in any letter case, so a primitive
        // holding "1" or "yes" sets false. EmailHasAttachments follows the same rule.
        if (inObject.hasProperty("DisplayContent")) {
            @SuppressWarnings("static-access")
            Object _value= inObject.getProperty("DisplayContent");
            if (_value!=null)
                if (_value.getClass().equals(SoapPrimitive.class))
                    DisplayContent = Boolean.parseBoolean(((SoapPrimitive)_value).toString());
                else if (_value instanceof Boolean)
                    DisplayContent=(Boolean)_value;
        }
        if(inObject.hasProperty("sRecipientPermLoc")) {
            @SuppressWarnings("static-access")
            Object _value = inObject.getProperty("sRecipientPermLoc");
            if(_value != null)
                if(_value.getClass().equals(SoapPrimitive.class))
                    sRecipientPermLoc = ((SoapPrimitive) _value).toString();
                else if( _value instanceof String )
                    sRecipientPermLoc = (String)_value;
        }
        if(inObject.hasProperty("sInmateID")) {
            @SuppressWarnings("static-access")
            Object _value = inObject.getProperty("sInmateID");
            if(_value != null)
                if(_value.getClass().equals(SoapPrimitive.class))
                    sInmateID = ((SoapPrimitive) _value).toString();
                else if( _value instanceof String)
                    sInmateID = (String) _value;
        }
        if(inObject.hasProperty("iFacilityID")) {
            @SuppressWarnings("static-access")
            Object _value = inObject.getProperty("iFacilityID");
            if(_value != null)
                if(_value.getClass().equals(SoapPrimitive.class))
                    iFacilityID = Integer.parseInt(((SoapPrimitive) _value).toString());
                else if(_value instanceof Number)
                    iFacilityID = (Integer) _value;
        }
        if(inObject.hasProperty("EmailHasAttachments")) {
            @SuppressWarnings("static-access")
            Object _value = inObject.getProperty("EmailHasAttachments");
            if(_value != null)
                if(_value.getClass().equals(SoapPrimitive.class))
                    EmailHasAttachments = Boolean.parseBoolean(
                            ((SoapPrimitive) _value).toString()
                    );
                else if(_value instanceof Boolean)
                    EmailHasAttachments = (Boolean) _value;
        }
        if(inObject.hasProperty("MailType")) {
            @SuppressWarnings("static-access")
            Object _value = inObject.getProperty("MailType");
            if(_value != null)
                if(_value.getClass().equals(SoapPrimitive.class)) {
                    MailType = Integer.parseInt(((SoapPrimitive) _value).toString());
                }
                else if(_value instanceof Number)
                    MailType = (Integer) _value;
        }

        // Unlike the earlier blocks, this one checks the primitive's text for null before
        // assigning it, so a null text leaves authorizationCode unchanged.
        if(inObject.hasProperty("AuthorizationCode")) {
            @SuppressWarnings("static-access")
            Object _value = inObject.getProperty("AuthorizationCode");

            if(_value != null) {
                if (_value.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) _value;
                    if(primitive.toString() != null)
                        authorizationCode = primitive.toString();

                } else if (_value instanceof String)
                    authorizationCode = (String) _value;
            }
        }

        // The primitive's text goes through AppUtils.parseDate, and whatever that returns becomes
        // authCodeDate. A value that is already a Date is used unchanged, and a plain String value
        // is ignored here.
        if(inObject.hasProperty("AuthCodeDate")) {
            @SuppressWarnings("static-access")
            Object _value = inObject.getProperty("AuthCodeDate");

            if(_value != null) {
                if (_value.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) _value;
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
     * The index order here must match getPropertyInfo; for example, index 7 returns message, which
     * getPropertyInfo names Message. Ints and booleans come back boxed, and any index outside 0 to
     * 15 returns null.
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
     * Must equal the number of indices that getProperty and getPropertyInfo handle, 0 through 15.
     * Raising it without adding cases would expose null values with no name.
     */
    @Override
    public int getPropertyCount() {
        return 16;
    }

    /**
     * Fills the supplied PropertyInfo with the SOAP name and type for an index; the Hashtable
     * argument is not read. Names use the SOAP spelling, such as Message and AuthorizationCode,
     * rather than the field names. For an index outside 0 to 15, the info is left as it was passed
     * in.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {


        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "createdDate";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sRecipientName";
                break;
            case 2:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "uniqueID";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sAccountName";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sFacilityName";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sStatus";
                break;
            case 6:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "ReadStatus";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Message";
                break;
            case 8:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "DisplayContent";
                break;
            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sRecipientPermLoc";
            break;
            case 10:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sInmateID";
                break;
            case 11:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "iFacilityID";
                break;
            case 12:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "EmailHasAttachments";
                break;
            case 13:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "MailType";
                break;

            case 14:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "AuthorizationCode";
                break;

            case 15:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "AuthCodeDate";

                break;

            default:
                break;
        }

    }

    @Override
    public void setProperty(int index, Object value) {

    }
}
