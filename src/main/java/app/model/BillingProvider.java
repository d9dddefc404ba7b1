/*
 * Holds one billing provider record. The constructor copies the scalar properties of a SOAP reply
 * into public fields, and the KvmSerializable methods let ksoap2 read and write the same fields by
 * index. getProperty, getPropertyInfo and setProperty share one index table from 0 to 20, where
 * each index is tied to the same field and wire name, and getPropertyCount reports 21 so a
 * serializer walks all of them. The two enum fields travel as text: their toString value goes out,
 * and incoming text goes back through each enum's fromName. Integer and boolean fields are parsed
 * from the primitive's text.
 */
package app.model;

import app.garmebex.ChannelType;
import app.garmebex.ProviderType;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class BillingProvider extends BaseSoapObject {
    /**
     * Fields are declared in index order, from billingProviderId at index 0 to organizationId at
     * index 20, in all three index methods. A new field therefore needs a matching case in
     * getProperty, getPropertyInfo and setProperty, and a higher getPropertyCount.
     */
    public int billingProviderId;
    public ChannelType depositType;
    public String devSerialNum;
    public String devSerialNumCommis;
    public int facilityId;
    public String loginSerialNumber;
    public String partner;
    public String password;
    public String permLoc;
    public int port;
    public ProviderType providerType;
    public String serialNum;
    public String serialNumCommis;
    public int timeout;
    public String urlNpc;
    public String urlVerisign;
    public String userName;
    public String vendor;
    public String providerOptions;
    public boolean isActive;
    public String organizationId;

    /**
     * Each field is set only when the property exists and is a SoapPrimitive; nested objects, nil
     * values or missing properties leave the field at its Java default (0, false or null).
     */
    public BillingProvider(SoapObject response) {

        // Names are matched exactly as written, e.g. "BillingProviderID" with a capital ID.
        // Integer.parseInt throws NumberFormatException on text such as "" or "12a", and that
        // exception leaves the constructor, so one bad numeric property fails the whole object.
        if (response.hasProperty("BillingProviderID") && response.getProperty("BillingProviderID") instanceof SoapPrimitive) {
            this.billingProviderId = Integer.parseInt(((SoapPrimitive) response.getProperty("BillingProviderID")).toString());
        }
        // The DepositType text is passed unchanged to ChannelType.fromName, and the value stored
        // for unknown text is whatever that method returns.
        if (response.hasProperty("DepositType") && response.getProperty("DepositType") instanceof SoapPrimitive) {
            this.depositType = ChannelType.fromName(((SoapPrimitive) response.getProperty("DepositType")).toString());
        }
        if (response.hasProperty("DevSerialNum") && response.getProperty("DevSerialNum") instanceof SoapPrimitive) {
            this.devSerialNum = ((SoapPrimitive) response.getProperty("DevSerialNum")).toString();
        }
        if (response.hasProperty("DevSerialNumCommis") && response.getProperty("DevSerialNumCommis") instanceof SoapPrimitive) {
            this.devSerialNumCommis = ((SoapPrimitive) response.getProperty("DevSerialNumCommis")).toString();
        }
        if (response.hasProperty("FacilityID") && response.getProperty("FacilityID") instanceof SoapPrimitive) {
            this.facilityId = Integer.parseInt(((SoapPrimitive) response.getProperty("FacilityID")).toString());
        }
        if (response.hasProperty("LoginSerialNumber") && response.getProperty("LoginSerialNumber") instanceof SoapPrimitive) {
            this.loginSerialNumber = ((SoapPrimitive) response.getProperty("LoginSerialNumber")).toString();
        }
        if (response.hasProperty("Partner") && response.getProperty("Partner") instanceof SoapPrimitive) {
            this.partner = ((SoapPrimitive) response.getProperty("Partner")).toString();
        }
        if (response.hasProperty("Password") && response.getProperty("Password") instanceof SoapPrimitive) {
            this.password = ((SoapPrimitive) response.getProperty("Password")).toString();
        }
        if (response.hasProperty("PermLoc") && response.getProperty("PermLoc") instanceof SoapPrimitive) {
            this.permLoc = ((SoapPrimitive) response.getProperty("PermLoc")).toString();
        }
        // Port and Timeout are parsed like the IDs: "8080" gives 8080, while a decimal such as
        // "30.5" throws NumberFormatException.
        if (response.hasProperty("Port") && response.getProperty("Port") instanceof SoapPrimitive) {
            this.port = Integer.parseInt(((SoapPrimitive) response.getProperty("Port")).toString());
        }
        if (response.hasProperty("ProviderType") && response.getProperty("ProviderType") instanceof SoapPrimitive) {
            this.providerType = ProviderType.fromName(((SoapPrimitive) response.getProperty("ProviderType")).toString());
        }
        if (response.hasProperty("SerialNum") && response.getProperty("SerialNum") instanceof SoapPrimitive) {
            this.serialNum = ((SoapPrimitive) response.getProperty("SerialNum")).toString();
        }
        if (response.hasProperty("SerialNumCommis") && response.getProperty("SerialNumCommis") instanceof SoapPrimitive) {
            this.serialNumCommis = ((SoapPrimitive) response.getProperty("SerialNumCommis")).toString();
        }
        if (response.hasProperty("Timeout") && response.getProperty("Timeout") instanceof SoapPrimitive) {
            this.timeout = Integer.parseInt(((SoapPrimitive) response.getProperty("Timeout")).toString());
        }
        if (response.hasProperty("UrlNPC") && response.getProperty("UrlNPC") instanceof SoapPrimitive) {
            this.urlNpc = ((SoapPrimitive) response.getProperty("UrlNPC")).toString();
        }
        if (response.hasProperty("UrlVerisign") && response.getProperty("UrlVerisign") instanceof SoapPrimitive) {
            this.urlVerisign = ((SoapPrimitive) response.getProperty("UrlVerisign")).toString();
        }
        if (response.hasProperty("UserName") && response.getProperty("UserName") instanceof SoapPrimitive) {
            this.userName = ((SoapPrimitive) response.getProperty("UserName")).toString();
        }
        if (response.hasProperty("Vendor") && response.getProperty("Vendor") instanceof SoapPrimitive) {
            this.vendor = ((SoapPrimitive) response.getProperty("Vendor")).toString();
        }
        if (response.hasProperty("ProviderOptions") && response.getProperty("ProviderOptions") instanceof SoapPrimitive) {
            this.providerOptions = ((SoapPrimitive) response.getProperty("ProviderOptions")).toString();
        }
        // Boolean.valueOf gives true only for "true" in any letter case, so "1", "yes" or "" all
        // leave isActive false.
        if (response.hasProperty("IsActive") && response.getProperty("IsActive") instanceof SoapPrimitive) {
            this.isActive = Boolean.valueOf(((SoapPrimitive) response.getProperty("IsActive")).toString());
        }
        // OrganizationId is kept as text rather than parsed, unlike the numeric FacilityID.
        if (response.hasProperty("OrganizationId") && response.getProperty("OrganizationId") instanceof SoapPrimitive) {
            this.organizationId = ((SoapPrimitive) response.getProperty("OrganizationId")).toString();
        }

    }

    /**
     * Returns the value at index i. Int and boolean fields come back boxed as Integer and Boolean,
     * and the two enums come back as their toString text. An index outside 0–20 falls out of the
     * switch and returns null.
     */
    @Override
    public Object getProperty(int i) {
        switch(i)
        {
            case 0:
                return this.billingProviderId;
            case 1:
                // Sent as text to match the STRING_CLASS type that getPropertyInfo gives index 1;
                // ProviderType at index 10 follows the same rule.
                return this.depositType.toString();
            case 2:
                return this.devSerialNum;
            case 3:
                return this.devSerialNumCommis;
            case 4:
                return this.facilityId;
            case 5:
                return this.loginSerialNumber;
            case 6:
                return this.partner;
            case 7:
                return this.password;
            case 8:
                return this.permLoc;
            case 9:
                return this.port;
            case 10:
                return this.providerType.toString();
            case 11:
                return this.serialNum;
            case 12:
                return this.serialNumCommis;
            case 13:
                return this.timeout;
            case 14:
                return this.urlNpc;
            case 15:
                return this.urlVerisign;
            case 16:
                return this.userName;
            case 17:
                return this.vendor;
            case 18:
                return this.providerOptions;
            case 19:
                // Returned boxed as Boolean, which matches the Boolean.TYPE declared for index 19.
                return this.isActive;
            case 20:
                return this.organizationId;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // This value must equal the number of cases in the three index methods, because ksoap2
        // asks for indexes 0 up to this count minus one.
        return 21;
    }

    /**
     * Fills in the wire name and type for index i. These names are the same ones the constructor
     * reads, so a rename must be made in both places. Integer fields use Integer.TYPE and IsActive
     * uses Boolean.TYPE, while most string fields take their type from getClass() on the current
     * value. Indexes outside 0–20 leave propertyInfo untouched.
     */
    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        switch(i)
        {
            case 0:
                propertyInfo.name = "BillingProviderID";
                propertyInfo.type = Integer.TYPE;
                break;
            case 1:
                propertyInfo.name = "DepositType";
                // Declared as a string rather than the enum type because getProperty sends the
                // enum's text.
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                break;
            case 2:
                propertyInfo.name = "DevSerialNum";
                propertyInfo.type = this.devSerialNum.getClass();
                break;
            case 3:
                propertyInfo.name = "DevSerialNumCommis";
                propertyInfo.type = this.devSerialNumCommis.getClass();
                break;
            case 4:
                propertyInfo.name = "FacilityID";
                propertyInfo.type = Integer.TYPE;
                break;
            case 5:
                propertyInfo.name = "LoginSerialNumber";
                propertyInfo.type = this.loginSerialNumber.getClass();
                break;
            case 6:
                propertyInfo.name = "Partner";
                propertyInfo.type = this.partner.getClass();
                break;
            case 7:
                propertyInfo.name = "Password";
                propertyInfo.type = this.password.getClass();
                break;
            case 8:
                propertyInfo.name = "PermLoc";
                propertyInfo.type = this.permLoc.getClass();
                break;
            case 9:
                propertyInfo.name = "Port";
                propertyInfo.type = Integer.TYPE;
                break;
            case 10:
                propertyInfo.name = "ProviderType";
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                break;
            case 11:
                propertyInfo.name = "SerialNum";
                propertyInfo.type = this.serialNum.getClass();
                break;
            case 12:
                propertyInfo.name = "SerialNumCommis";
                propertyInfo.type = this.serialNumCommis.getClass();
                break;
            case 13:
                propertyInfo.name = "Timeout";
                propertyInfo.type = Integer.TYPE;
                break;
            case 14:
                propertyInfo.name = "UrlNPC";
                propertyInfo.type = this.urlNpc.getClass();
                break;
            case 15:
                propertyInfo.name = "UrlVerisign";
                propertyInfo.type = this.urlVerisign.getClass();
                break;
            case 16:
                propertyInfo.name = "UserName";
                propertyInfo.type = this.userName.getClass();
                break;
            case 17:
                propertyInfo.name = "Vendor";
                propertyInfo.type = this.vendor.getClass();
                break;
            case 18:
                propertyInfo.name = "ProviderOptions";
                propertyInfo.type = this.providerOptions.getClass();
                break;
            case 19:
                propertyInfo.name = "IsActive";
                propertyInfo.type = Boolean.TYPE;
                break;
            case 20:
                propertyInfo.name = "OrganizationId";
                propertyInfo.type = this.organizationId.getClass();
                break;
        }
        return ;
    }

    /**
     * Stores a deserialized value at index i. Integer fields go through
     * Integer.parseInt(o.toString()), so an Integer 5 and the text "5" both give 5, and
     * non-numeric text throws. String fields are cast directly, so a value that is not a String
     * throws ClassCastException. Unknown indexes are ignored.
     */
    @Override
    public void setProperty(int i, Object o) {
        switch(i)
        {
            case 0:
                billingProviderId = Integer.parseInt(o.toString());
                break;
            case 1:
                // String.valueOf turns a null value into the text "null" before fromName sees it.
                this.depositType = ChannelType.fromName(String.valueOf(o));
                break;
            case 2:
                devSerialNum = (String)o;
                break;
            case 3:
                this.devSerialNumCommis = (String)o;
                break;
            case 4:
                this.facilityId = Integer.parseInt(o.toString());
                break;
            case 5:
                this.loginSerialNumber = (String)o;
                break;
            case 6:
                this.partner = (String)o;
                break;
            case 7:
                this.password = (String)o;
                break;
            case 8:
                this.permLoc = (String)o;
                break;
            case 9:
                this.port = Integer.parseInt(o.toString());
                break;
            case 10:
                this.providerType = ProviderType.fromName(String.valueOf(o));
                break;
            case 11:
                this.serialNum = (String)o;
                break;
            case 12:
                this.serialNumCommis = (String)o;
                break;
            case 13:
                this.timeout = Integer.parseInt(o.toString());
                break;
            case 14:
                this.urlNpc = (String)o;
                break;
            case 15:
                this.urlVerisign = (String)o;
                break;
            case 16:
                this.userName = (String)o;
                break;
            case 17:
                this.vendor = (String)o;
                break;
            case 18:
                this.providerOptions = (String)o;
                break;
            case 19:
                // Boolean.parseBoolean accepts only "true" in any case, the same rule the
                // constructor applies to IsActive.
                this.isActive = Boolean.parseBoolean(o.toString());
                break;
            case 20:
                this.organizationId = (String)o;
                break;
        }

    }
}
