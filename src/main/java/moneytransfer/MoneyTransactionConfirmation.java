package moneytransfer;

import app.model.BaseSoapObject;

import x8.j_2;
import x8.m_2;

import java.util.Hashtable;

/**
 * SOAP object for a transaction confirmation. The indexes 0–8 in getProperty, getPropertyInfo and
 * setProperty must stay aligned, and getPropertyCount must equal their number.
 */
@SuppressWarnings("unchecked")
public class MoneyTransactionConfirmation extends BaseSoapObject
{
    public TransactionStatus Status;
    public int JPayConfirmation;
    public String BillingConfirmation;
    public String AdditionalConfirmation;
    public int CustomerID;
    public String ErrorMessage;
    public ResponseCode ErrorCode;
    public String FraudEngineUserMessage;
    public String MobileErrorMessage;
    
    @Override
    public Object getProperty(int i)
    {
        switch (i)
        {
            case 0:
                // Status and ErrorCode are sent by name. If either is still null when the object
                // is serialized, toString throws NullPointerException.
                return this.Status.toString();
            case 1:
                return this.JPayConfirmation;
            case 2:
                return this.BillingConfirmation;
            case 3:
                return this.AdditionalConfirmation;
            case 4:
                return this.CustomerID;
            case 5:
                return this.ErrorMessage;
            case 6:
                return this.ErrorCode.toString();
            case 7:
                return this.FraudEngineUserMessage;
            case 8:
                return this.MobileErrorMessage;
        }
        
        return null;
    }
    
    @Override
    public int getPropertyCount()
    {
        return 9;
    }
    
    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, j_2 propertyInfo)
    {
        if (i == 0)
        {
            // Every field is described with one of two type constants: j_2.m for the int fields at
            // indexes 1 and 4, and j_2.l for all the rest.
            propertyInfo.h = j_2.l;
            propertyInfo.d = "Status";
        }
        else if (i == 1)
        {
            propertyInfo.h = j_2.m;
            propertyInfo.d = "JPayConfirmation";
        }
        else if (i == 2)
        {
            propertyInfo.h = j_2.l;
            propertyInfo.d = "BillingConfirmation";
        }
        else if (i == 3)
        {
            propertyInfo.h = j_2.l;
            propertyInfo.d = "AdditionalConfirmation";
        }
        else if (i == 4)
        {
            propertyInfo.h = j_2.m;
            propertyInfo.d = "CustomerID";
        }
        else if (i == 5)
        {
            propertyInfo.h = j_2.l;
            propertyInfo.d = "ErrorMessage";
        }
        else if (i == 6)
        {
            propertyInfo.h = j_2.l;
            propertyInfo.d = "ErrorCode";
        }
        else if (i == 7)
        {
            propertyInfo.h = j_2.l;
            propertyInfo.d = "FraudEngineUserMessage";
        }        
        else if (i == 8)
        {
            propertyInfo.h = j_2.l;
            propertyInfo.d = "MobileErrorMessage";
        } 
    }
    
    @Override
    public void setProperty(int index, Object value)
    {
        switch (index)
        {
            case 0:
                // Enum fields are parsed by name through fromName. Unknown or null names are
                // resolved there.
                this.Status = TransactionStatus.fromName(((String)value));
                break;
            case 1:
                // Integers are parsed from the value's text, so "123" becomes 123. A non-numeric
                // value throws NumberFormatException, and a null value throws
                // NullPointerException.
                this.JPayConfirmation = Integer.parseInt(value.toString());
                break;
            case 2:
                this.BillingConfirmation = (String)value;
                break;
            case 3:
                this.AdditionalConfirmation = (String)value;
                break;
            case 4:
                this.CustomerID = Integer.parseInt(value.toString());
                break;
            case 5:
                this.ErrorMessage = (String)value;
                break;
            case 6:
                this.ErrorCode = ResponseCode.fromName((String)value);
                break;
            case 7:
                this.FraudEngineUserMessage = (String)value;
                break;
            case 8:
                this.MobileErrorMessage = (String)value;
                break;            
        }
    }
    
    /**
     * This must be called on an envelope before a response containing MoneyTransactionConfirmation
     * is parsed, so the element is built as this class.
     */
    public void registerTypeMapping(m_2 envelope)
    {
        envelope.i("http://services.renlatro.com/MoneyTransfer", "MoneyTransactionConfirmation", this.getClass());
    }
}
