/*
 * Holds one inmate record: two integer ids (unique and facility) and five text fields for inmate
 * id, a location, a combined name-and-id label, and the first and last name. The SoapObject
 * constructor fills these fields from a reply element by name and parses the two ids from text.
 * The KvmSerializable methods expose the same seven fields by index 0 to 6, in one order.
 * getPropertyInfo declares indices 0 and 1 as integers and setProperty casts them to Integer, so
 * those two slots carry numbers, not text.
 */
package com.renlatro.jpaymobileapp.soapobjects;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class JPayUserInmate  implements KvmSerializable {

    //constuctors
    public JPayUserInmate() {}

    /**
     * Each property is copied only when present and exactly a SoapPrimitive; otherwise the int
     * fields stay 0 and the strings stay null.
     */
    public JPayUserInmate(SoapObject soapObject)
    {
        if (soapObject.hasProperty("uniqueID"))
        {
            Object obj = soapObject.getProperty("uniqueID");
            // A null property value is skipped and leaves the field at its default.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("uniqueID");
                // The id is parsed from the primitive's text, so "42" gives 42; text that is not
                // an integer within int range throws NumberFormatException and ends construction.
                uniqueID =Integer.parseInt(j.toString ());
            }

        }
        if (soapObject.hasProperty("iFacilityID"))
        {
            Object obj = soapObject.getProperty("iFacilityID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("iFacilityID");
                iFacilityID = Integer.parseInt(j.toString ());
            }
        }
        if (soapObject.hasProperty("aInmateID"))
        {
            Object obj = soapObject.getProperty("aInmateID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("aInmateID");
                // The inmate id is kept as text, unlike uniqueID and iFacilityID.
                aInmateID = j.toString ();
            }
        }
        if (soapObject.hasProperty("sPermLoc"))
        {
            Object obj = soapObject.getProperty("sPermLoc");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("sPermLoc");
                sPermLoc = j.toString ();
            }
        }
        if (soapObject.hasProperty("NameAndID"))
        {
            Object obj = soapObject.getProperty("NameAndID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("NameAndID");
                NameAndID = j.toString ();
            }
        }
        if (soapObject.hasProperty("aInmateFirstName"))
        {
            Object obj = soapObject.getProperty("aInmateFirstName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("aInmateFirstName");
                aInmateFirstName = j.toString ();
            }
        }
        if (soapObject.hasProperty("aInmateLastName"))
        {
            Object obj = soapObject.getProperty("aInmateLastName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("aInmateLastName");
                aInmateLastName = j.toString ();
            }
        }
    }



    // data members

    public String NAMESPACE = " http://services.example/Citizens";
    /**
     * Because an absent or skipped uniqueID stays 0, a missing id cannot be told apart from a real
     * 0.
     */
    public  int uniqueID ;
    public  int iFacilityID ;
    public  String aInmateID;
    public  String sPermLoc;
    /**
     * NameAndID is stored as received; nothing here builds it from the name and id fields.
     */
    public  String NameAndID;
    public  String aInmateFirstName;
    public  String aInmateLastName;


    @Override
    public Object getProperty(int index) {

        Object retValue = null;
        switch (index) {
            case 0:
                // Cases 0 and 1 autobox the ints to Integer; indices outside 0 to 6 return null.
                retValue= uniqueID;
                break;
            case 1:
                retValue= iFacilityID;
                break;
            case 2:
                retValue= aInmateID;
                break;
            case 3:
                retValue= sPermLoc;
                break;
            case 4:
                retValue= NameAndID;
                break;
            case 5:
                retValue= aInmateFirstName;
                break;
            case 6:
                retValue= aInmateLastName;
                break;
            default:
                break;
        }

        return retValue;
    }

    @Override
    public int getPropertyCount() {
        // Seven indices, 0 to 6, matching the cases in getProperty, getPropertyInfo and
        // setProperty.
        return 7;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

        switch (index) {

            case 0:
                // INTEGER_CLASS here pairs with the Integer casts in setProperty for the same
                // indices.
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "uniqueID";
                break;
            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "iFacilityID";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "aInmateID";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sPermLoc";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "NameAndID";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "aInmateFirstName";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "aInmateLastName";
                break;
            default:
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {

        switch (index) {
            case 0:
                // value must be an Integer: a String such as "42" throws ClassCastException, and
                // null throws NullPointerException on unboxing.
                uniqueID =(Integer) value;
                break;
            case 1:
                iFacilityID = (Integer)value;
                break;
            case 2:
                // The text cases store value.toString(), so any non-null object is accepted.
                aInmateID = value.toString();
                break;
            case 3:
                sPermLoc = value.toString();
                break;
            case 4:
                NameAndID = value.toString();
                break;
            case 5:
                aInmateFirstName = value.toString();
                break;
            case 6:
                aInmateLastName = value.toString();
                break;
            default:
                break;
        }
    }
}
