/*
 * Carries the outcome of a money-transfer transaction between Java fields and a SOAP message
 * through index-based property methods. getPropertyCount reports nine properties, so ksoap2 visits
 * indexes 0 to 8. For each index it asks getPropertyInfo for the element name and type,
 * getProperty for the value to write, and setProperty for each value it reads back. The two
 * enum-typed fields travel as text, and the two int fields are parsed from text.
 * registerTypeMapping must run on an envelope before parsing for MoneyTransactionConfirmation
 * elements to be built as this class.
 */
package moneytransfer;

import app.model.BaseSoapObject;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.util.Hashtable;

@SuppressWarnings("unchecked")
public class MoneyTransactionConfirmation extends BaseSoapObject
{
    /**
     * Set from the element text through TransactionStatus.fromName and written back with toString,
     * so in both directions this value crosses the wire only as text.
     */
    public TransactionStatus status;
    public int jpayConfirmation;
    public String billingConfirmation;
    public String additionalConfirmation;
    public int customerID;
    public String errorMessage;
    public ResponseCode errorCode;
    public String fraudEngineUserMessage;
    public String mobileErrorMessage;
    
    @Override
    public Object getProperty(int i)
    {
        switch (i)
        {
            case 0:
                // status and errorCode are sent by name. If either is still null when the object
                // is serialized, toString throws NullPointerException.
                return this.status.toString();
            case 1:
                return this.jpayConfirmation;
            case 2:
                return this.billingConfirmation;
            case 3:
                return this.additionalConfirmation;
            case 4:
                return this.customerID;
            case 5:
                return this.errorMessage;
            case 6:
                return this.errorCode.toString();
            case 7:
                return this.fraudEngineUserMessage;
            case 8:
                return this.mobileErrorMessage;
        }
        
        // Indexes outside 0 to 8 fall through to null.
        return null;
    }
    
    @Override
    public int getPropertyCount()
    {
        // Must equal the number of indexes handled in getProperty, getPropertyInfo and
        // setProperty. A tenth field needs a case in all three and this count raised to 10;
        // otherwise it is never sent or read.
        return 9;
    }
    
    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo)
    {
        if (i == 0)
        {
            // Every field is described with one of two type constants: PropertyInfo.INTEGER_CLASS for the int fields at
            // indexes 1 and 4, and PropertyInfo.STRING_CLASS for all the rest.
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "Status";
        }
        else if (i == 1)
        {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "JPayConfirmation";
        }
        else if (i == 2)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "BillingConfirmation";
        }
        else if (i == 3)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "AdditionalConfirmation";
        }
        else if (i == 4)
        {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "CustomerID";
        }
        else if (i == 5)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "ErrorMessage";
        }
        else if (i == 6)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "ErrorCode";
        }
        else if (i == 7)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "FraudEngineUserMessage";
        }        
        else if (i == 8)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "MobileErrorMessage";
        } 
    }
    
    @Override
    public void setProperty(int index, Object value)
    {
        // Index values outside 0 to 8 match no case and leave every field unchanged.
        switch (index)
        {
            case 0:
                this.status = TransactionStatus.fromName(((String)value));
                break;
            case 1:
                // Going through toString accepts any parsed value whose text is a decimal number,
                // e.g. text 4711 gives 4711. Non-numeric text throws NumberFormatException, and a
                // null value throws NullPointerException.
                this.jpayConfirmation = Integer.parseInt(value.toString());
                break;
            case 2:
                this.billingConfirmation = (String)value;
                break;
            case 3:
                this.additionalConfirmation = (String)value;
                break;
            case 4:
                this.customerID = Integer.parseInt(value.toString());
                break;
            case 5:
                this.errorMessage = (String)value;
                break;
            case 6:
                // The cast requires a String value; the text is handed to ResponseCode.fromName,
                // and getProperty later writes the field back with toString.
                this.errorCode = ResponseCode.fromName((String)value);
                break;
            case 7:
                this.fraudEngineUserMessage = (String)value;
                break;
            case 8:
                this.mobileErrorMessage = (String)value;
                break;            
        }
    }
    
    public void registerTypeMapping(SoapSerializationEnvelope envelope)
    {
        // Registers the class only on the envelope passed in, so each new envelope that parses
        // this type needs its own call.
        envelope.addMapping("http://services.renlatro.com/MoneyTransfer", "MoneyTransactionConfirmation", this.getClass());
    }
}
