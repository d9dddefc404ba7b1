package app.models;

import app.model.BaseSoapObject;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * The signed-in user's personal and address details: read from GetUserAccountData and sent as
 * myProfileCustomerDetails of MobileSetUserAccountData. The property order 0..8 must be the same
 * in getProperty, getPropertyInfo and setProperty.
 */
public class PaymentData extends BaseSoapObject {
    public String firstName;
    public String lastName;
    public String phone;
    public String address;
    public String city;
    public String state;
    public String zipCode;
    public String country;
    /** Date of birth as the service's text, yyyy-MM-dd first. */
    public String dob;

    public PaymentData() {
    }

    /**
     * Only SoapPrimitive values are copied; a missing or nested property leaves the field null.
     */
    public PaymentData(SoapObject soapObject) {
        if (soapObject == null) {
            return;
        }
        firstName = read(soapObject, "FirstName");
        lastName = read(soapObject, "LastName");
        phone = read(soapObject, "PhoneNum");
        address = read(soapObject, "StreetAddress");
        city = read(soapObject, "City");
        state = read(soapObject, "State");
        zipCode = read(soapObject, "Zip");
        country = read(soapObject, "Country");
        dob = read(soapObject, "DateOfBirth");
    }

    private static String read(SoapObject soapObject, String name) {
        if (soapObject.hasProperty(name)) {
            Object property = soapObject.getProperty(name);
            if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                return property.toString();
            }
        }
        return null;
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return firstName;
            case 1:
                return lastName;
            case 2:
                return phone;
            case 3:
                return address;
            case 4:
                return city;
            case 5:
                return state;
            case 6:
                return zipCode;
            case 7:
                return country;
            case 8:
                return dob;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 9;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        info.type = PropertyInfo.STRING_CLASS;
        switch (index) {
            case 0:
                info.name = "FirstName";
                break;
            case 1:
                info.name = "LastName";
                break;
            case 2:
                info.name = "PhoneNum";
                break;
            case 3:
                info.name = "StreetAddress";
                break;
            case 4:
                info.name = "City";
                break;
            case 5:
                info.name = "State";
                break;
            case 6:
                info.name = "Zip";
                break;
            case 7:
                info.name = "Country";
                break;
            case 8:
                info.name = "DateOfBirth";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        String text = value == null ? null : value.toString();
        switch (index) {
            case 0:
                firstName = text;
                break;
            case 1:
                lastName = text;
                break;
            case 2:
                phone = text;
                break;
            case 3:
                address = text;
                break;
            case 4:
                city = text;
                break;
            case 5:
                state = text;
                break;
            case 6:
                zipCode = text;
                break;
            case 7:
                country = text;
                break;
            case 8:
                dob = text;
                break;
        }
    }
}
