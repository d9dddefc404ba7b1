package moneytransfer;

import app.model.BaseSoapObject;

import x8.j_2;
import x8.m_2;

import java.util.Hashtable;

/**
 * Represents the customer info required in order to initiate
 * on-line money transactions
 *
 */
@SuppressWarnings("unchecked")
public class MoneyTransactionCustomerDetails extends BaseSoapObject
{
    /**
     * This field begins with a space. registerTypeMapping does not use it; it passes the namespace
     * literal without the space instead.
     */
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
    public String DateOfBirth;

    @Override
    public Object getProperty(int i)
    {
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

        return null;
    }

    @Override
    public int getPropertyCount()
    {
        // Must equal the number of cases, 14 (indexes 0 through 13). A larger count asks for
        // indexes that return null and get no name.
        return 14;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, j_2 propertyInfo)
    {
        // Every property is typed with j_2.l, and each name given here is the XML element name, so
        // it must match the server's schema.
        if (i == 0)
        {
            propertyInfo.h = j_2.l;
            propertyInfo.d = "Email";
        }
        else if (i == 1)
        {
            propertyInfo.h = j_2.l;
            propertyInfo.d = "CustomerInmateRelationship";
        }
        else if (i == 2)
        {
            propertyInfo.h = j_2.l;
            propertyInfo.d = "DriverLicense";
        }
        else if (i == 3)
        {
            propertyInfo.h = j_2.l;
            propertyInfo.d = "FirstName";
        }
        else if (i == 4)
        {
            propertyInfo.h = j_2.l;
            propertyInfo.d = "MiddleName";
        }
        else if (i == 5)
        {
            propertyInfo.h = j_2.l;
            propertyInfo.d = "LastName";
        }
        else if (i == 6)
        {
            propertyInfo.h = j_2.l;
            propertyInfo.d = "PhoneNum";
        }
        else if (i == 7)
        {
            propertyInfo.h = j_2.l;
            propertyInfo.d = "StreetAddress";
        }
        else if (i == 8)
        {
            propertyInfo.h = j_2.l;
            propertyInfo.d = "StreetAddress2";
        }
        else if (i == 9)
        {
            propertyInfo.h = j_2.l;
            propertyInfo.d = "City";
        }
        else if (i == 10)
        {
            propertyInfo.h = j_2.l;
            propertyInfo.d = "State";
        }
        else if (i == 11)
        {
            propertyInfo.h = j_2.l;
            propertyInfo.d = "Zip";
        }
        else if (i == 12)
        {
            propertyInfo.h = j_2.l;
            propertyInfo.d = "Country";
        }
        else if (i == 13)
        {
            propertyInfo.h = j_2.l;
            propertyInfo.d = "DateOfBirth";
        }
    }

    @Override
    public void setProperty(int index, Object value)
    {
        // Each value is stored through toString, so a null value throws NullPointerException
        // instead of clearing the field. An index outside 0–13 is silently ignored.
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
    public void registerTypeMapping(m_2 envelope)
    {
        // The namespace and type name here must match what the server uses for this element.
        // Otherwise this mapping is never applied to it.
        envelope.i("http://services.renlatro.com/MoneyTransfer", "MoneyTransactionCustomerDetails", this.getClass());
    }
}
