/*
 * Holds seven text fields describing an inmate: id, first and last name, date of birth, booking,
 * SSN and PIN. The SoapObject constructor is the only path shown that fills them, reading each
 * field by the same name that getPropertyInfo reports for that index. getProperty returns the
 * fields by index 0 to 6 for serialization. setProperty has an empty body, so anything the
 * envelope passes to it is dropped and the fields keep whatever the constructor or a direct
 * assignment set.
 */
package com.renlatro.jpaymobileapp.soapobjects;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class InmateDetails implements KvmSerializable {

    public InmateDetails() {
    }

    /**
     * A null element is accepted and leaves every field null; FirstTimeUserDetails passes its
     * Inmate child here without checking it for null.
     */
    public InmateDetails(SoapObject soapObject) {
        if(soapObject!= null) {
            // Each field follows the same steps: skip it if the name is absent, copy the text of a
            // SoapPrimitive, or take a value that is already a String; a null or any other type
            // leaves the field null.
            if (soapObject.hasProperty("InmateId")) {
                Object obj = soapObject.getProperty("InmateId");
                if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("InmateId");
                    inmateId = j.toString();
                }
                else if (obj!= null && obj instanceof String) {
                    // This branch covers property values stored as plain Java strings rather than
                    // SoapPrimitive wrappers.
                    inmateId = (String)soapObject.getProperty("InmateId");
                }
            }
            if (soapObject.hasProperty("InmateFN")) {
                Object obj = soapObject.getProperty("InmateFN");
                if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("InmateFN");
                    inmateFN = j.toString();
                }
                else if (obj!= null && obj instanceof String) {
                    inmateFN = (String)soapObject.getProperty("InmateFN");
                }
            }
            if (soapObject.hasProperty("InmateLN")) {
                Object obj = soapObject.getProperty("InmateLN");
                if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("InmateLN");
                    inmateLN = j.toString();
                }
                else if (obj!= null && obj instanceof String) {
                    inmateLN = (String)soapObject.getProperty("InmateLN");
                }
            }
            if (soapObject.hasProperty("InmateDOB")) {
                Object obj = soapObject.getProperty("InmateDOB");
                if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("InmateDOB");
                    // Date of birth is stored as the raw text received, with no date parsing.
                    inmateDOB =j.toString();
                }
                else if (obj!= null && obj instanceof String) {
                    inmateDOB = (String)soapObject.getProperty("InmateDOB");
                }
            }
            if (soapObject.hasProperty("InmateBooking")) {
                Object obj = soapObject.getProperty("InmateBooking");
                if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("InmateBooking");
                    inmateBooking = j.toString();
                }
                else if (obj!= null && obj instanceof String) {
                    inmateBooking = (String)soapObject.getProperty("InmateBooking");
                }
            }
            if (soapObject.hasProperty("InmateSSN")) {
                Object obj = soapObject.getProperty("InmateSSN");
                if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("InmateSSN");
                    inmateSSN = j.toString();
                }
                else if (obj!= null && obj instanceof String) {
                    inmateSSN = (String)soapObject.getProperty("InmateSSN");
                }
            }
            // The PIN is kept as text like every other field, so leading zeros in a value such as
            // "0042" survive.
            if (soapObject.hasProperty("InmatePIN")) {
                Object obj = soapObject.getProperty("InmatePIN");
                if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("InmatePIN");
                    inmatePIN  = j.toString();
                }
                else if (obj!= null && obj instanceof String) {
                    inmatePIN = (String)soapObject.getProperty("InmatePIN");
                }
            }
        }
    }

    // data members
    public String inmateId;
    public String inmateFN;
    public String inmateLN;
    public String inmateDOB;
    public String inmateBooking;
    public String inmateSSN;
    public String inmatePIN;

    @Override
    public Object getProperty(int index) {


        // retValue is a String because all seven fields are strings; indices outside 0 to 6 return
        // null.
        String retValue = null;
        switch (index) {
            case 0:
                retValue = inmateId;
                break;
            case 1:
                retValue = inmateFN;
                break;
            case 2:
                retValue = inmateLN;
                break;
            case 3:
                retValue = inmateDOB;
                break;
            case 4:
                retValue = inmateBooking;
                break;
            case 5:
                retValue = inmateSSN;
                break;
            case 6:
                retValue = inmatePIN;
                break;
            default:
                break;
        }

        return retValue;
    }

    @Override
    public int getPropertyCount() {
        // Seven indices, 0 to 6, which getProperty and getPropertyInfo list in the same order.
        return 7;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {


        // The names set here match the keys the constructor reads, so an element built from these
        // names and parsed by that constructor lands in the same fields.
        switch (index) {
            case 0:
                // Every field is declared STRING_CLASS, including date of birth and PIN, so the
                // envelope treats each one as plain text.
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "InmateId";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "InmateFN";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "InmateLN";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "InmateDOB";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "InmateBooking";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "InmateSSN";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "InmatePIN";
                break;
            default:
                break;
        }
    }

    /**
     * Ignores both arguments; no field changes through this path.
     */
    @Override
    public void setProperty(int index, Object value) {
    }
}
