package moneytransfer;

import app.model.BaseSoapObject;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * The inExistingCreditCard parameter of PostCreditCardTransaction: the stored card to charge
 * (JPayCardID) and its security code (Code). message is kept on the object only and not sent.
 */
public class ErrorDetails extends BaseSoapObject {
    public int accountId;
    public String data;
    public String message;

    public ErrorDetails() {
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return accountId;
            case 1:
                return data;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "JPayCardID";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Code";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                accountId = Integer.parseInt(value.toString());
                break;
            case 1:
                data = value.toString();
                break;
        }
    }

    public void registerTypeMapping(SoapSerializationEnvelope envelope) {
        envelope.addMapping("http://services.transfers.example/MoneyTransfer", "ExistingCreditCardDetails", this.getClass());
    }
}
