/*
 * Holds the personal and address details of the customer sending money as fourteen text fields and
 * exposes them to ksoap2 through index-based property methods. Indexes 0 to 13 follow the field
 * declaration order. getProperty, getPropertyInfo and setProperty must agree on that order for
 * names and values to line up. getPropertyCount fixes how many indexes the serializer visits, and
 * registerTypeMapping binds the MoneyTransactionCustomerDetails element name to this class on a
 * given envelope.
 */
package moneytransfer;

import app.model.BaseSoapObject;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.util.Hashtable;

/**
 * Represents the customer info required in order to initiate
 * on-line money transactions
 *
 */
@SuppressWarnings("unchecked")
public class MoneyTransactionCustomerDetails extends BaseSoapObject
{
    public String namespace = " http://services.renlatro.com/MoneyTransfer";

    /* Don't forget to update getPropertyCount()... */
    public String Email;
    public String CustomerInmateRelationship;
    public String DriverLicense;
    public String FirstName;
    public String MiddleName;
    public String LastName;
    public String PhoneNum;
    public String StreetAddress;
    public String StreetAddress2;
    public String City;
    public String State;
    public String Zip;
    public String Country;
    /**
     * Kept as plain text. Nothing here parses or checks the date format, so the text is sent
     * exactly as stored.
     */
    public String DateOfBirth;

    @Override
    public Object getProperty(int i)
    {
        // Returns the field itself, so a field left null is handed to the serializer as null
        // rather than as an empty string.
        switch (i)
        {
            case 0:
                return this.Email;
            case 1:
                return this.CustomerInmateRelationship;
            case 2:
                return this.DriverLicense;
            case 3:
                return this.FirstName;
            case 4:
                return this.MiddleName;
            case 5:
                return this.LastName;
            case 6:
                return this.PhoneNum;
            case 7:
                return this.StreetAddress;
            case 8:
                return this.StreetAddress2;
            case 9:
                return this.City;
            case 10:
                return this.State;
            case 11:
                return this.Zip;
            case 12:
                return this.Country;
            case 13:
                return this.DateOfBirth;
        }

        // Indexes outside 0 to 13 yield null.
        return null;
    }

    @Override
    public int getPropertyCount()
    {
        // Covers indexes 0 to 13. A field added without raising this count is never serialized or
        // filled in, even if it has cases in the other three methods.
        return 14;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo)
    {
        // Every property is typed with PropertyInfo.STRING_CLASS, and each name given here is the XML element name, so
        // it must match the server's schema.
        if (i == 0)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "Email";
        }
        else if (i == 1)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "CustomerInmateRelationship";
        }
        else if (i == 2)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "DriverLicense";
        }
        else if (i == 3)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "FirstName";
        }
        else if (i == 4)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "MiddleName";
        }
        else if (i == 5)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "LastName";
        }
        else if (i == 6)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "PhoneNum";
        }
        else if (i == 7)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "StreetAddress";
        }
        else if (i == 8)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "StreetAddress2";
        }
        else if (i == 9)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "City";
        }
        else if (i == 10)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "State";
        }
        else if (i == 11)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "Zip";
        }
        else if (i == 12)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "Country";
        }
        else if (i == 13)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "DateOfBirth";
        }
    }

    @Override
    public void setProperty(int index, Object value)
    {
        // Every value is stored through toString, so whatever object the parser hands in becomes
        // its text, e.g. a value whose text is 02134 is stored as 02134. A null value throws
        // NullPointerException, and indexes outside 0 to 13 change nothing.
        switch (index)
        {
            case 0:
                this.Email = value.toString();
                break;
            case 1:
                this.CustomerInmateRelationship = value.toString();
                break;
            case 2:
                this.DriverLicense = value.toString();
                break;
            case 3:
                this.FirstName = value.toString();
                break;
            case 4:
                this.MiddleName = value.toString();
                break;
            case 5:
                this.LastName = value.toString();
                break;
            case 6:
                this.PhoneNum = value.toString();
                break;
            case 7:
                this.StreetAddress = value.toString();
                break;
            case 8:
                this.StreetAddress2 = value.toString();
                break;
            case 9:
                this.City = value.toString();
                break;
            case 10:
                this.State = value.toString();
                break;
            case 11:
                this.Zip = value.toString();
                break;
            case 12:
                this.Country = value.toString();
                break;
            case 13:
                this.DateOfBirth = value.toString();
                break;
        }
    }

    /**
     * Registers the type mapping with the given envelope
     *
     * @param envelope The envelope to register the type mapping with
     */
    public void registerTypeMapping(SoapSerializationEnvelope envelope)
    {
        // Affects only the envelope passed in, so it must be called on each envelope that
        // serializes or parses this type.
        envelope.addMapping("http://services.renlatro.com/MoneyTransfer", "MoneyTransactionCustomerDetails", this.getClass());
    }
}
