/*
 * Holds the outcome of a service call: a success flag, a numeric error code, an error code string
 * and an error message. The SoapObject constructor reads these back from a reply element by name.
 * toSoapObject writes success, ErrorCode and ErrorMessage into a new element, and register maps
 * the FunctionResult type name to this class on an envelope. The indexed KvmSerializable methods
 * cover all four fields in order 0 to 3, and NAMESPACE begins with a space, so each use of it in
 * this class trims it first.
 */
package com.renlatro.jpaymobileapp.soapobjects;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class FunctionResult implements KvmSerializable {


    //constructors
    public FunctionResult() {
    }

    /** The reply element this result reads back from: success, ErrorCode and ErrorMessage. */
    public SoapObject toSoapObject() {
        SoapObject soapObject = new SoapObject(NAMESPACE.trim(), "FunctionResult");
        // success and ErrorCode are always written as text; a default result, for example, gives
        // "false" and "0". errorCodeString is never written here.
        soapObject.addProperty("success", new SoapPrimitive(NAMESPACE.trim(), "success", String.valueOf(success)));
        soapObject.addProperty("ErrorCode", new SoapPrimitive(NAMESPACE.trim(), "ErrorCode", String.valueOf(errorCode)));
        if (errorMessage != null) {
            soapObject.addProperty("ErrorMessage", new SoapPrimitive(NAMESPACE.trim(), "ErrorMessage", errorMessage));
        }
        return soapObject;
    }

    /**
     * A missing or null property leaves its field at false, 0 or null.
     */
    public FunctionResult(SoapObject soapObject) {

        if (soapObject.hasProperty("success")) {
            Object obj = soapObject.getProperty("success");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("success");
                // parseBoolean yields true only for "true" in any letter case, so "1" or "yes"
                // give false.
                success = Boolean.parseBoolean(j.toString());
            }
        }
        if (soapObject.hasProperty("ErrorCode")) {
            Object obj = soapObject.getProperty("ErrorCode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("ErrorCode");
                // parseInt throws NumberFormatException on non-integer text, such as an empty
                // string, which ends construction.
                errorCode = Integer.parseInt(j.toString());
            }
        }
        if (soapObject.hasProperty("ErrorCodeString")) {
            Object obj = soapObject.getProperty("ErrorCodeString");
            // ErrorCodeString is read only when it arrives as a nested SoapObject; a primitive
            // value here is ignored.
            if (obj != null && obj.getClass().equals(SoapObject.class)) {
                SoapObject j = (SoapObject) soapObject.getProperty("ErrorCodeString");
                errorCodeString = j.toString();
            }
        }
        if (soapObject.hasProperty("ErrorMessage")) {
            Object obj = soapObject.getProperty("ErrorMessage");
            if (obj != null && obj.getClass().equals(SoapObject.class)) {
                SoapObject j = (SoapObject) soapObject.getProperty("ErrorMessage");
                errorMessage = j.toString();
            } else if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                errorMessage = obj.toString();
            }
        }
    }

    // data members
    public String NAMESPACE = " http://services.example/MoneyTransfer";
    public boolean success;
    public int errorCode;
    public String errorCodeString;
    public String errorMessage;

    @Override
    public Object getProperty(int index) {

        Object retValue = null;
        switch (index) {
            case 0:
                // success and errorCode are autoboxed to Boolean and Integer, matching the types
                // given in getPropertyInfo.
                retValue = success;
                break;
            case 1:
                retValue = errorCode;
                break;
            case 2:
                retValue = errorCodeString;
                break;
            case 3:
                retValue = errorMessage;
                break;
            default:
                break;
        }

        return retValue;
    }

    @Override
    public int getPropertyCount() {
        return 4;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

        switch (index) {

            case 0:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "success";
                break;
            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "ErrorCode";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ErrorCodeString";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ErrorMessage";
                break;
            default:
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {

        // Values are parsed from their text, so for indices 0 and 1 a Boolean, an Integer or a
        // string such as "12" all work; value must not be null.
        switch (index) {
            case 0:
                success = Boolean.parseBoolean(value.toString());
                break;
            case 1:
                errorCode = Integer.parseInt(value.toString());
                break;
            case 2:
                errorCodeString = value.toString();
                break;
            case 3:
                errorMessage = value.toString();
                break;
            default:
                break;
        }
    }


    /**
     * Lets the envelope build FunctionResult objects from responses whose type name matches under
     * NAMESPACE; the key uses NAMESPACE with its leading space trimmed.
     */
    public void register(SoapSerializationEnvelope sse) {

        sse.addMapping(NAMESPACE.trim(), "FunctionResult", this.getClass());

    }
}
