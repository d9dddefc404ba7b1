/*
 * Holds the status block of a web service call: success flag, error code and text, error message
 * and log id. Values arrive either through the constructor, which reads a parsed SoapObject, or
 * through setProperty when ksoap2 maps a reply onto this class. toString replaces the JSON form
 * from BaseSoapObject with a one-line summary that includes error details only on failure.
 */
package app.model;

import app.util.AppUtils;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class WsResult extends BaseSoapObject  {
    public boolean success;
    public int errorCode;
    public String errorCodeString;
    public String errorMessage;
    public int logId;
    public Object data;


	/**
	 * A null reply leaves success false and every other field at its default. Each property is
	 * used only when present. A plain SoapPrimitive is parsed from its text, a value already typed
	 * as Boolean, Number or String is used directly, and any other value leaves the field
	 * unchanged.
	 */
	public WsResult(SoapObject response) {
        if (response == null) {
            return;
        }
		// The success property is looked up in lower case, unlike the other property names.
		if (response.hasProperty("success")) {
            Object tmp = response.getProperty("success");
            // Boolean.parseBoolean accepts "true" in any case, so "1" or "" gives false.
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
                success = Boolean.parseBoolean(((SoapPrimitive)tmp).toString());
            else if (tmp != null && tmp instanceof Boolean)
                success = (Boolean)tmp;
		}
		if (response.hasProperty("ErrorCode")) {
            Object tmp = response.getProperty("ErrorCode");
            // Text such as "0" or "-3" parses to an int; non-numeric text throws
            // NumberFormatException out of the constructor.
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
                errorCode = Integer.parseInt(((SoapPrimitive)tmp).toString());
            else if (tmp != null && tmp instanceof Number)
                errorCode = (Integer)tmp;
        }
		if (response.hasProperty("ErrorCodeString")) {
            Object tmp = response.getProperty("ErrorCodeString");
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
                errorCodeString = ((SoapPrimitive)tmp).toString();
            else if (tmp != null && tmp instanceof String)
                errorCodeString = (String)tmp;
        }
		if (response.hasProperty("ErrorMessage")) {
            Object tmp = response.getProperty("ErrorMessage");
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
                errorMessage = ((SoapPrimitive)tmp).toString();
            else if (tmp != null && tmp instanceof String)
                errorMessage = (String)tmp;
        }
        if (response.hasProperty("LogID")) {
            Object tmp = response.getProperty("LogID");
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
                logId = Integer.parseInt(((SoapPrimitive)tmp).toString());
            else if (tmp != null && tmp instanceof Number)
                logId = (Integer)tmp;
        }
	}

    public WsResult() {

    }


    @Override
    public Object getProperty(int i) {
        // Returns values in getPropertyInfo's order, with the boolean and ints boxed; other
        // indexes return null.
        switch (i) {
            case 0:
                return this.success;
            case 1:
                return this.errorCode;
            case 2:
                return this.errorCodeString;
            case 3:
                return this.errorMessage;
            case 4:
                return this.logId;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Reports 5, so LogID at index 4 is serialized as getProperty and
        // getPropertyInfo handle it.
        return 5;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        switch(i){
            case 0:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "success";
                break;
            case 1:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "ErrorCode";
                break;
            case 2:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "ErrorCodeString";
                break;
            case 3:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "ErrorMessage";
                break;
            case 4:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "LogID";
                break;
        }
    }

    @Override
    public void setProperty(int i, Object o) {
        // Reads back what a reply mapped onto this class holds, in getPropertyInfo's order.
        String v = o == null ? "" : o.toString().trim();
        switch (i) {
            case 0:
                // An empty or null value becomes "" above, so it sets success to false.
                success = Boolean.parseBoolean(v);
                break;
            case 1:
                // Empty text, including a null value turned into "" above, gives 0. " 42 " is
                // trimmed to "42" and gives 42, while "4x" throws NumberFormatException.
                errorCode = v.isEmpty() ? 0 : Integer.parseInt(v);
                break;
            case 2:
                // An absent or null value is stored as the empty string, not null.
                errorCodeString = v;
                break;
            case 3:
                errorMessage = v;
                break;
            case 4:
                logId = v.isEmpty() ? 0 : Integer.parseInt(v);
                break;
        }
    }

    @Override
    public String toString() {
        // When success is true, only "WS Result: true" is produced. On failure with code 5, log 9
        // and both texts empty by AppUtils.isNullOrEmpty, the result is "WS Result: false, Error
        // Code: 5, Error String Code: null, External LogID: 9, Error Message: null".
        return success == false ?
                ("WS Result: " + success
                        + ", Error Code: " + errorCode
                        + ", Error String Code: " + (AppUtils.isNullOrEmpty(errorCodeString)==false ? errorCodeString : "null")
                        + ", External LogID: " + logId
                        + ", Error Message: " + (AppUtils.isNullOrEmpty(errorMessage)==false ? errorMessage : "null")
                ):
                ("WS Result: " + success
                );
    }
}
