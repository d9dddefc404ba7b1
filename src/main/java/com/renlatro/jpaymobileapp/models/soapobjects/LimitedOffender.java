/*
 * Builds an offender contact record from a SOAP response and passes it between Android components
 * as a Parcelable. The SOAP constructor reads each named property only when the response has it.
 * For most properties it keeps the value only when it is exactly a SoapPrimitive, and some also
 * accept a plain String or Boolean. Absent or other-typed values leave the field at its Java
 * default. The Parcel constructor and writeToParcel must handle the same fields in the same order,
 * and CREATOR is how Android rebuilds instances from a parcel. getOffenderId gives callers an
 * empty string in place of an unset id.
 */
package com.renlatro.jpaymobileapp.models.soapobjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;

import app.util.AppUtils;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class LimitedOffender implements Parcelable {
    /**
     * Android calls createFromParcel to rebuild an instance from bytes produced by writeToParcel,
     * and newArray to allocate a typed array of the requested size whose entries start as null.
     */
    public static final Creator<LimitedOffender> CREATOR = new Creator<LimitedOffender>() {
        @Override
        public LimitedOffender createFromParcel(Parcel in) {
            return new LimitedOffender(in);
        }

        @Override
        public LimitedOffender[] newArray(int size) {
            return new LimitedOffender[size];
        }
    };

    /**
     * Starts with this initializer, but the Parcel constructor reads it first and overwrites it,
     * so a rebuilt instance carries whatever value was written.
     */
    public String                             namespace = " http://services.example/Citizens";
    public int                                agencyId;
    public String                             firstName;
    public String                             lastName;
    /**
     * These flag-like fields keep the server's text as received rather than converting it to
     * boolean, so callers must compare strings.
     */
    public String                             transferCategoryEnabled;
    public String                             pymtCategoryEnabled;
    public String                             blockedForMoney;
    public String                             agencyBlockedForMoney;
    public int                                inmateUniqueId;
    public String                             permLocRedWingReady;
    public String                             inmateRedWingReady;
    public String                             inmateHasJp4;
    public String                             redWingLastActivity;
    public String                             messagingInmateId;
    public String                             messagingCustomerId;
    public String                             conversationId;
    public String                             subscriptionId;
    /**
     * Assigned through eOffenderAccountStatus.fromString whenever the response has the property;
     * written with writeValue and read back with readValue using the enum's class loader.
     */
    public WS_Enums.eOffenderAccountStatus    inmateAccountStatus;
    /**
     * Holds the offenderId argument of the SOAP constructor, which is distinct from the private
     * offenderId field filled from the response's ID property.
     */
    public String                             sourceKey;
    /**
     * Private so reads go through getOffenderId, which swaps an unset value for an empty string.
     */
    private String                            offenderId;
    public boolean                            transferStampsEnabled;
    public int                                maximumNumberOfAttachments;
    public boolean                            supportSelfAddressedLetters;
    /**
     * Local client state: neither notified nor pendingCount is read from SOAP, but both are
     * parceled and survive a round trip.
     */
    public boolean                            notified      = false;
    public int                                pendingCount  = 0;
    /** Unread videograms from this contact (GetListOfUnreadVelmetorCountsByInmateId); local state. */
    public int                                unreadCount;
    public String                             conversationStopped;
    public String                             agencyName;
    public int                                permlocId;
    public String                             blockedForCreditCardPayment;
    public String                             permloc;
    public String                             appNotification;
    public String                             appNotificationUrl;

    /**
     * A null result returns at once, leaving every field at its default; even sourceKey stays null
     * because it is set only after this check. Integer fields use Integer.parseInt, so text such
     * as "12" gives 12, while non-numeric or empty text throws NumberFormatException out of the
     * constructor.
     */
    public LimitedOffender(String offenderId, SoapObject result) {
        if (null == result) {
            return;
        }

        // Copied from the argument rather than the response, so it is set even when the response
        // lacks an ID property.
        sourceKey = offenderId;
        if (result.hasProperty("MaximumNumberOfAttachments")) {
            Object mNATObj = result.getProperty("MaximumNumberOfAttachments");

            // The check is an exact class comparison, so a subclass of SoapPrimitive or any other
            // type is ignored and the field keeps 0.
            if (mNATObj.getClass().equals(SoapPrimitive.class)) {
                maximumNumberOfAttachments = Integer.parseInt(((SoapPrimitive) result.getProperty("MaximumNumberOfAttachments")).toString());
            }
        }
        // Fills the private offenderId from the response; this is what getOffenderId later
        // returns, not the constructor's offenderId argument.
        if (result.hasProperty("ID")) {
            Object mIdObj = result.getProperty("ID");

            if (mIdObj.getClass().equals(SoapPrimitive.class)) {
                this.offenderId = ((SoapPrimitive) result.getProperty("ID")).toString();
            }
        }
        if (result.hasProperty("AgencyID")) {
            Object mAIdObj = result.getProperty("AgencyID");

            if (mAIdObj.getClass().equals(SoapPrimitive.class)) {
                this.agencyId = Integer.parseInt(((SoapPrimitive) result.getProperty("AgencyID")).toString());
            }
        }
        if (result.hasProperty("FirstName")) {
            Object firstNameObj = result.getProperty("FirstName");

            if (firstNameObj.getClass().equals(SoapPrimitive.class)) {
                this.firstName = ((SoapPrimitive) result.getProperty("FirstName")).toString();
            }
        }
        if (result.hasProperty("LastName")) {
            Object lastNameObj = result.getProperty("LastName");

            if (lastNameObj.getClass().equals(SoapPrimitive.class)) {
                this.lastName = ((SoapPrimitive) result.getProperty("LastName")).toString();
            }
        }
        if (result.hasProperty("TransferCategoryEnabled")) {
            Object mtceObj = result.getProperty("TransferCategoryEnabled");

            if (mtceObj.getClass().equals(SoapPrimitive.class)) {
                this.transferCategoryEnabled = ((SoapPrimitive) result.getProperty("TransferCategoryEnabled")).toString();
            }
        }
        if (result.hasProperty("PymtCategoryEnabled")) {
            Object pceObj = result.getProperty("PymtCategoryEnabled");

            if (pceObj.getClass().equals(SoapPrimitive.class)) {
                this.pymtCategoryEnabled = ((SoapPrimitive) result.getProperty("PymtCategoryEnabled")).toString();
            }
        }
        if (result.hasProperty("BlockedForMoney")) {
            Object pceObj = result.getProperty("BlockedForMoney");

            if (pceObj.getClass().equals(SoapPrimitive.class)) {
                this.blockedForMoney = ((SoapPrimitive) result.getProperty("BlockedForMoney")).toString();
            }
        }
        if (result.hasProperty("AgencyBlockedForMoney")) {
            Object abfmObj = result.getProperty("AgencyBlockedForMoney");

            if (abfmObj.getClass().equals(SoapPrimitive.class)) {
                this.agencyBlockedForMoney = ((SoapPrimitive) result.getProperty("AgencyBlockedForMoney")).toString();
            }
        }
        if (result.hasProperty("InmateUniqueId")) {
            Object inmateUniqueIdObj = result.getProperty("InmateUniqueId");

            if (inmateUniqueIdObj.getClass().equals(SoapPrimitive.class)) {
                this.inmateUniqueId = Integer.parseInt(((SoapPrimitive) result.getProperty("InmateUniqueId")).toString());
            }
        }
        if (result.hasProperty("PermLocRedWingReady")) {
            Object permLocRedWingReadyObj = result.getProperty("PermLocRedWingReady");
            // From here most blocks test for null before calling getClass and also accept a value
            // that is already a String, copying it as-is.
            if (permLocRedWingReadyObj != null && permLocRedWingReadyObj.getClass().equals(SoapPrimitive.class)) {
                this.permLocRedWingReady = ((SoapPrimitive) permLocRedWingReadyObj).toString();
            } else if (permLocRedWingReadyObj != null && permLocRedWingReadyObj instanceof String) {
                this.permLocRedWingReady = (String) permLocRedWingReadyObj;
            }
        }

        // Same pattern as above: a SoapPrimitive is converted with toString, a String is kept, and
        // any other type leaves the field null.
        if (result.hasProperty("InmateRedWingReady")) {
            Object inmateRedWingReadyObj = result.getProperty("InmateRedWingReady");

            if (inmateRedWingReadyObj != null && inmateRedWingReadyObj.getClass().equals(SoapPrimitive.class)) {
                this.inmateRedWingReady = ((SoapPrimitive) inmateRedWingReadyObj).toString();
            } else if (inmateRedWingReadyObj != null && inmateRedWingReadyObj instanceof String) {
                this.inmateRedWingReady = (String) inmateRedWingReadyObj;
            }
        }
        if (result.hasProperty("InmateHasJp4")) {
            Object inmateHasJp4Obj = result.getProperty("InmateHasJp4");

            if (inmateHasJp4Obj != null && inmateHasJp4Obj.getClass().equals(SoapPrimitive.class)) {
                this.inmateHasJp4 = ((SoapPrimitive) inmateHasJp4Obj).toString();
            } else if (inmateHasJp4Obj != null && inmateHasJp4Obj instanceof String) {
                this.inmateHasJp4 = (String) inmateHasJp4Obj;
            }
        }
        if (result.hasProperty("RedWingLastActivity")) {
            Object redWingLastActivityObj = result.getProperty("RedWingLastActivity");

            if (redWingLastActivityObj != null && redWingLastActivityObj.getClass().equals(SoapPrimitive.class)) {
                this.redWingLastActivity = ((SoapPrimitive) redWingLastActivityObj).toString();
            } else if (redWingLastActivityObj != null && redWingLastActivityObj instanceof String) {
                this.redWingLastActivity = (String) redWingLastActivityObj;
            }
        }
        if (result.hasProperty("MessagingInmateId")) {
            Object messagingInmateIdObj = result.getProperty("MessagingInmateId");

            if (messagingInmateIdObj != null && messagingInmateIdObj.getClass().equals(SoapPrimitive.class)) {
                this.messagingInmateId = ((SoapPrimitive) messagingInmateIdObj).toString();
            } else if (messagingInmateIdObj != null && messagingInmateIdObj instanceof String) {
                this.messagingInmateId = (String) messagingInmateIdObj;
            }
        }
        if (result.hasProperty("MessagingCustomerId")) {
            Object messagingCustomerIdObj = result.getProperty("MessagingCustomerId");

            if (messagingCustomerIdObj != null && messagingCustomerIdObj.getClass().equals(SoapPrimitive.class)) {
                this.messagingCustomerId = ((SoapPrimitive) messagingCustomerIdObj).toString();
            } else if (messagingCustomerIdObj != null && messagingCustomerIdObj instanceof String) {
                this.messagingCustomerId = (String) messagingCustomerIdObj;
            }
        }
        if (result.hasProperty("ConversationId")) {
            Object conversationIdObj = result.getProperty("ConversationId");

            if (conversationIdObj != null && conversationIdObj.getClass().equals(SoapPrimitive.class)) {
                this.conversationId = ((SoapPrimitive) conversationIdObj).toString();
            } else if (conversationIdObj != null && conversationIdObj instanceof String) {
                this.conversationId = (String) conversationIdObj;
            }
        }
        if (result.hasProperty("SubscriptionId")) {
            Object subscriptionIdObj = result.getProperty("SubscriptionId");

            if (subscriptionIdObj != null && subscriptionIdObj.getClass().equals(SoapPrimitive.class)) {
                this.subscriptionId = ((SoapPrimitive) subscriptionIdObj).toString();
            } else if (subscriptionIdObj != null && subscriptionIdObj instanceof String) {
                this.subscriptionId = (String) subscriptionIdObj;
            }
        }
        if (result.hasProperty("SupportSelfAddressedLetters")) {
            Object supportSelfAddressedLettersObj = result.getProperty("SupportSelfAddressedLetters");

            if (supportSelfAddressedLettersObj != null && supportSelfAddressedLettersObj.getClass().equals(SoapPrimitive.class)) {
                // Boolean.parseBoolean yields true only for "true" in any letter case; text such
                // as "1" or "yes" gives false.
                this.supportSelfAddressedLetters = Boolean.parseBoolean(((SoapPrimitive) supportSelfAddressedLettersObj).toString());
            } else if (supportSelfAddressedLettersObj != null && supportSelfAddressedLettersObj instanceof Boolean) {
                this.supportSelfAddressedLetters = (Boolean) supportSelfAddressedLettersObj;
            }
        }
        if (result.hasProperty("ConversationStopped")) {
            Object conversationStoppedObj = result.getProperty("ConversationStopped");

            if (conversationStoppedObj != null && conversationStoppedObj.getClass().equals(SoapPrimitive.class)) {
                this.conversationStopped = ((SoapPrimitive) conversationStoppedObj).toString();
            } else if (conversationStoppedObj != null && conversationStoppedObj instanceof String) {
                this.conversationStopped = (String) conversationStoppedObj;
            }
        }
        if (result.hasProperty("TransferStampsEnabled")) {
            Object transferStampsEnabledObj = result.getProperty("TransferStampsEnabled");

            if (transferStampsEnabledObj != null && transferStampsEnabledObj.getClass().equals(SoapPrimitive.class)) {
                this.transferStampsEnabled = Boolean.parseBoolean(((SoapPrimitive) transferStampsEnabledObj).toString());
            } else if (transferStampsEnabledObj != null && transferStampsEnabledObj instanceof Boolean) {
                this.transferStampsEnabled = (Boolean) transferStampsEnabledObj;
            }
        }
        if (result.hasProperty("InmateAccountStatus")) {
            Object inmateAccountStatusObj = result.getProperty("InmateAccountStatus");
            // Stays empty when the value is null or neither a SoapPrimitive nor a String; it is
            // still passed to fromString, so the status field is always assigned whenever the
            // property exists.
            String tempStatus = "";

            if (inmateAccountStatusObj != null && inmateAccountStatusObj.getClass().equals(SoapPrimitive.class)) {
                tempStatus = ((SoapPrimitive) inmateAccountStatusObj).toString();
            } else if (inmateAccountStatusObj != null && inmateAccountStatusObj instanceof String) {
                tempStatus = (String) inmateAccountStatusObj;
            }

            this.inmateAccountStatus = WS_Enums.eOffenderAccountStatus.fromString(tempStatus);
        }
        if (result.hasProperty("AgencyName")) {
            Object agencyNameObj = result.getProperty("AgencyName");

            if (agencyNameObj != null && agencyNameObj.getClass().equals(SoapPrimitive.class)) {
                this.agencyName = ((SoapPrimitive) agencyNameObj).toString();
            } else if (agencyNameObj != null && agencyNameObj instanceof String) {
                this.agencyName = (String) agencyNameObj;
            }
        }
        if (result.hasProperty("PermlocId")) {
            Object permlocIdObj = result.getProperty("PermlocId");

            if (permlocIdObj != null && permlocIdObj.getClass().equals(SoapPrimitive.class)) {
                // Unlike the other integer fields, a plain String is also accepted here and parsed
                // the same way, so it can throw NumberFormatException as well.
                this.permlocId = Integer.parseInt(((SoapPrimitive) permlocIdObj).toString());
            } else if (permlocIdObj != null && permlocIdObj instanceof String) {
                this.permlocId = Integer.parseInt((String) permlocIdObj);
            }
        }
        // Back to the SoapPrimitive-only form: a String value here is ignored and the field stays
        // null.
        if (result.hasProperty("BlockedForCreditCardPayment")) {
            Object mtbcady = result.getProperty("BlockedForCreditCardPayment");

            if (mtbcady.getClass().equals(SoapPrimitive.class)) {
                this.blockedForCreditCardPayment = ((SoapPrimitive) result.getProperty("BlockedForCreditCardPayment")).toString();
            }
        }
        if (result.hasProperty("Permloc")) {
            Object permLocObj = result.getProperty("Permloc");

            if (permLocObj != null && permLocObj.getClass().equals(SoapPrimitive.class)) {
                this.permloc = ((SoapPrimitive) permLocObj).toString();
            } else if (permLocObj != null && permLocObj instanceof String) {
                this.permloc = (String) permLocObj;
            }
        }
        // AppNotification and AppNotificationUrl are read independently, so either one can be set
        // without the other.
        if (result.hasProperty("AppNotification")) {
            Object notifyObj = result.getProperty("AppNotification");

            if (notifyObj.getClass().equals(SoapPrimitive.class)) {
                this.appNotification = ((SoapPrimitive) result.getProperty("AppNotification")).toString();
            }
        }
        if (result.hasProperty("AppNotificationUrl")) {
            Object notifyUrl = result.getProperty("AppNotificationUrl");

            if (notifyUrl.getClass().equals(SoapPrimitive.class)) {
                this.appNotificationUrl = ((SoapPrimitive) result.getProperty("AppNotificationUrl")).toString();
            }
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, so a new field must be inserted
     * at the same position in both methods. sourceKey, maximumNumberOfAttachments, unreadCount and
     * agencyName are not in the parcel, so a rebuilt instance has them at their defaults.
     */
    protected LimitedOffender(Parcel in) {
        namespace = in.readString();
        offenderId = in.readString();
        agencyId = in.readInt();
        firstName = in.readString();
        lastName = in.readString();
        transferCategoryEnabled = in.readString();
        pymtCategoryEnabled = in.readString();
        blockedForMoney = in.readString();
        agencyBlockedForMoney = in.readString();
        inmateUniqueId = in.readInt();
        permLocRedWingReady = in.readString();
        inmateRedWingReady = in.readString();
        inmateHasJp4 = in.readString();
        redWingLastActivity = in.readString();
        messagingInmateId = in.readString();
        messagingCustomerId = in.readString();
        conversationId = in.readString();
        subscriptionId = in.readString();
        // Booleans travel as a single byte: 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        supportSelfAddressedLetters = in.readByte() != 0;
        conversationStopped = in.readString();
        transferStampsEnabled = in.readByte() != 0;
        // readValue returns null when a null status was written, so inmateAccountStatus can be
        // null after unparceling.
        inmateAccountStatus = (WS_Enums.eOffenderAccountStatus) in.readValue(WS_Enums.eOffenderAccountStatus.class.getClassLoader());
        notified = in.readByte() != 0;
        pendingCount = in.readInt();
        permlocId = in.readInt();
        blockedForCreditCardPayment = in.readString();
        permloc = in.readString();
        appNotification = in.readString();
        appNotificationUrl = in.readString();
    }

    /**
     * Leaves every field at its default except the ones with initializers: namespace, notified and
     * pendingCount.
     */
    public LimitedOffender() {
    }

    public int getAgencyId() {
        return this.agencyId;
    }

    public String getFirstName() {
        return this.firstName;
    }

    /**
     * Returns the stored id, or an empty string when AppUtils.isNullOrEmpty flags it. Because
     * setOffenderId stores its argument as given, an id set to null still reads back through this
     * substitution.
     */
    public String getOffenderId() {
        return AppUtils.isNullOrEmpty(offenderId) ? "" : offenderId;
    }

    public void setOffenderId(String id) {
        offenderId = id;
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel carries no file descriptors.
        return 0;
    }

    /**
     * writeString and readString both handle null, so unset string fields survive the round trip
     * as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(namespace);
        dest.writeString(offenderId);
        dest.writeInt(agencyId);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(transferCategoryEnabled);
        dest.writeString(pymtCategoryEnabled);
        dest.writeString(blockedForMoney);
        dest.writeString(agencyBlockedForMoney);
        dest.writeInt(inmateUniqueId);
        dest.writeString(permLocRedWingReady);
        dest.writeString(inmateRedWingReady);
        dest.writeString(inmateHasJp4);
        dest.writeString(redWingLastActivity);
        dest.writeString(messagingInmateId);
        dest.writeString(messagingCustomerId);
        dest.writeString(conversationId);
        dest.writeString(subscriptionId);
        dest.writeByte((byte) (supportSelfAddressedLetters ? 1 : 0));
        dest.writeString(conversationStopped);
        dest.writeByte((byte) (transferStampsEnabled ? 1 : 0));
        // writeValue also records the value's type, which lets readValue restore the enum constant
        // or null.
        dest.writeValue(inmateAccountStatus);
        dest.writeByte((byte) (notified ? 1 : 0));
        dest.writeInt(pendingCount);
        dest.writeInt(permlocId);
        dest.writeString(blockedForCreditCardPayment);
        dest.writeString(permloc);
        dest.writeString(appNotification);
        dest.writeString(appNotificationUrl);
    }
}
