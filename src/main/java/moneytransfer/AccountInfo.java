package moneytransfer;

import org.ksoap2.serialization.SoapObject;

/**
 * The sending account of a transfer (the fourth part of the GetTransferDetails reply): its name and
 * address as the detail screen shows them.
 */
public class AccountInfo {

    public String name;
    public String address;

    public AccountInfo(SoapObject soapObject) {
        if (soapObject == null) {
            return;
        }
        if (soapObject.hasProperty("Name") && soapObject.getProperty("Name") != null) {
            name = soapObject.getProperty("Name").toString();
        }
        if (soapObject.hasProperty("Address") && soapObject.getProperty("Address") != null) {
            address = soapObject.getProperty("Address").toString();
        }
    }
}
