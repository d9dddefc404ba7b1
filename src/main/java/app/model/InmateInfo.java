/*
 * Carries inmate identity data out in a SOAP request. The fields are filled by the seven-argument
 * constructor or by direct assignment, and getProperty and getPropertyInfo expose them as seven
 * string properties at indexes 0–6. UserAccount nests an instance of this class as its Inmate
 * property.
 */
package app.model;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

public class InmateInfo extends BaseSoapObject {
    public String inmateId;
    public String inmateFirstName;
    public String inmateLastName;
    public String inmateDob;
    public String inmateBooking;
    public String inmateSsn;
    public String inmatePin;

    /**
     * Parameters run alphabetically (booking, DOB, first name, id, last name, PIN, SSN), not in
     * the index order of getProperty. Callers must follow this list, because every argument is a
     * String and a swap compiles without error.
     */
    public InmateInfo(String inmateBooking, String inmateDob, String inmateFirstName, String inmateId, String inmateLastName, String inmatePin, String inmateSsn) {
        this.inmateBooking = inmateBooking;
        this.inmateDob = inmateDob;
        this.inmateFirstName = inmateFirstName;
        this.inmateId = inmateId;
        this.inmateLastName = inmateLastName;
        this.inmatePin = inmatePin;
        this.inmateSsn = inmateSsn;
    }

    /**
     * Leaves all seven fields null, so getProperty returns null for every index until the fields
     * are assigned.
     */
    public InmateInfo() {

    }

    @Override
    public Object getProperty(int i) {
        switch (i) {
            case 0:
                return this.inmateId;
            case 1:
                return this.inmateFirstName;
            case 2:
                return this.inmateLastName;
            case 3:
                return this.inmateDob;
            case 4:
                return this.inmateBooking;
            case 5:
                return this.inmateSsn;
            case 6:
                return this.inmatePin;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 7;
    }

    /**
     * Wire names are abbreviated and differ from the field names, e.g. inmateFirstName goes out as
     * InmateFN and inmateDob as InmateDOB. Every property is typed STRING_CLASS, so dates and PINs
     * travel as text exactly as stored.
     */
    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        switch(i) {
            case 0:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "InmateId";
                break;
            case 1:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "InmateFN";
                break;
            case 2:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "InmateLN";
                break;
            case 3:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "InmateDOB";
                break;
            case 4:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "InmateBooking";
                break;
            case 5:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "InmateSSN";
                break;
            case 6:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "InmatePIN";
                break;
        }
    }

    @Override
    public void setProperty(int i, Object o) {

    }
}
