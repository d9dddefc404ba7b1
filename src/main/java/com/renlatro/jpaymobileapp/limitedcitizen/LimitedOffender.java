/*
 * Carries one offender record between the app and a SOAP service through the ksoap2
 * KvmSerializable contract. The SoapObject constructor copies each named response property into a
 * public field, parsing numeric and boolean text, and leaves a field at its default when the
 * property is absent or of another type. getProperty, getPropertyInfo and setProperty address the
 * same 20 fields by one shared index, 0 to 19, and getPropertyCount reports that count. The ksoap2
 * serializer walks those indexes in order to write or fill the object, so adding or moving a field
 * means changing all four methods together.
 */
package com.renlatro.jpaymobileapp.limitedcitizen;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class LimitedOffender implements KvmSerializable{
	public String NAMESPACE = " http://services.vendor.example/Citizens";
	/**
	 * The three int fields (this one, agencyID and inmateUniqueID) stay 0 and the two boolean
	 * fields stay false when the service omits them, so a real 0 or false cannot be told apart
	 * from a missing value.
	 */
	public int maximumNumberOfAttachments;
    public String iD; 
    public int agencyID;
    public String firstName;
    public String lastName;
    /**
     * The String fields from here to subscriptionId hold the service text exactly as received,
     * with no parsing, unlike the two boolean fields at the end.
     */
    public String transferCategoryEnabled;
    public String pymtCategoryEnabled;
    public String blockedForMoney;
    public String agencyBlockedForMoney;
    public int inmateUniqueID;
    public String permLocRedWingReady;
    public String inmateRedWingReady;
    public String inmateHasJp4;
    public String redWingLastActivity;
    public String messagingInmateId;
    public String messagingCustomerId;
    public String conversationId;
    public String subscriptionId;
    /**
     * Only this field and TransferStampsEnabled are parsed to boolean; see the constructor for how
     * text other than true maps to false.
     */
    public boolean supportSelfAddressedLetters;
    public boolean TransferStampsEnabled;

	/**
	 * Leaves every field at its Java default (0, null or false), for filling through setProperty
	 * or direct assignment.
	 */
	public LimitedOffender() {
		super();
	}

	@SuppressWarnings({ "unused" })
	public LimitedOffender(SoapObject soapObj) {
		super();
		
		// Each block checks hasProperty first because ksoap2's getProperty(String) throws when the
		// name is absent.
		if (soapObj.hasProperty("MaximumNumberOfAttachments")) {
			Object property = soapObj.getProperty("MaximumNumberOfAttachments");
			if((property != null) && (property.getClass().equals(SoapPrimitive.class))){
				SoapPrimitive primitive =(SoapPrimitive)soapObj.getProperty("MaximumNumberOfAttachments");
				// Integer.parseInt throws NumberFormatException for empty or non-numeric text,
				// which aborts the whole constructor and loses the fields not yet read; for the
				// text "5" the field becomes 5.
				maximumNumberOfAttachments = Integer.parseInt(primitive.toString());
			}
		}
		if (soapObj.hasProperty("ID")) {
			Object property = soapObj.getProperty("ID");
			if((property != null) && (property.getClass().equals(SoapPrimitive.class))){
				SoapPrimitive primitive =(SoapPrimitive)soapObj.getProperty("ID");
				iD = primitive.toString();
			}
		}
		if (soapObj.hasProperty("AgencyID")) {
			Object property = soapObj.getProperty("AgencyID");
			if((property != null) && (property.getClass().equals(SoapPrimitive.class))){
				SoapPrimitive primitive =(SoapPrimitive)soapObj.getProperty("AgencyID");
				agencyID = Integer.parseInt(primitive.toString());
			}
		}
		if (soapObj.hasProperty("FirstName")) {
			Object property = soapObj.getProperty("FirstName");
			if((property != null) && (property.getClass().equals(SoapPrimitive.class))){
				SoapPrimitive primitive =(SoapPrimitive)soapObj.getProperty("FirstName");
				firstName = primitive.toString();
			}
		}
		if (soapObj.hasProperty("LastName")) {
			Object property = soapObj.getProperty("LastName");
			if((property != null) && (property.getClass().equals(SoapPrimitive.class))){
				SoapPrimitive primitive =(SoapPrimitive)soapObj.getProperty("LastName");
				lastName = primitive.toString();
			}
		}
		if (soapObj.hasProperty("TransferCategoryEnabled")) {
			Object property = soapObj.getProperty("TransferCategoryEnabled");
			if((property != null) && (property.getClass().equals(SoapPrimitive.class))){
				SoapPrimitive primitive =(SoapPrimitive)soapObj.getProperty("TransferCategoryEnabled");
				transferCategoryEnabled = primitive.toString();
			}
		}
		if (soapObj.hasProperty("PymtCategoryEnabled")) {
			Object property = soapObj.getProperty("PymtCategoryEnabled");
			if((property != null) && (property.getClass().equals(SoapPrimitive.class))){
				SoapPrimitive primitive =(SoapPrimitive)soapObj.getProperty("PymtCategoryEnabled");
				pymtCategoryEnabled = primitive.toString();
			}
		}
		if (soapObj.hasProperty("BlockedForMoney")) {
			Object property = soapObj.getProperty("BlockedForMoney");
			if((property != null) && (property.getClass().equals(SoapPrimitive.class))){
				SoapPrimitive primitive =(SoapPrimitive)soapObj.getProperty("BlockedForMoney");
				blockedForMoney = primitive.toString();
			}
		}
		if (soapObj.hasProperty("AgencyBlockedForMoney")) {
			Object property = soapObj.getProperty("AgencyBlockedForMoney");
			if((property != null) && (property.getClass().equals(SoapPrimitive.class))){
				SoapPrimitive primitive =(SoapPrimitive)soapObj.getProperty("AgencyBlockedForMoney");
				agencyBlockedForMoney = primitive.toString();
			}
		}
		// The wire name ends in "Id"; getPropertyInfo uses the same spelling, "InmateUniqueId",
		// and both must stay identical for a round trip to match.
		if (soapObj.hasProperty("InmateUniqueId")) {
			Object property = soapObj.getProperty("InmateUniqueId");
			if((property != null) && (property.getClass().equals(SoapPrimitive.class))){
				SoapPrimitive primitive =(SoapPrimitive)soapObj.getProperty("InmateUniqueId");
				inmateUniqueID = Integer.parseInt(primitive.toString());
			}
		}
		// From here on each block also accepts a value that is already a String and stores it as
		// is; any other type still leaves the field null.
		if (soapObj.hasProperty("PermLocRedWingReady")) {
			Object property = soapObj.getProperty("PermLocRedWingReady");
			if((property != null) && (property.getClass().equals(SoapPrimitive.class))){
				// Casting the value already fetched avoids a second lookup by name.
				SoapPrimitive primitive =(SoapPrimitive)property;
				permLocRedWingReady = primitive.toString();
			}else if((property != null) && (property instanceof String)){
				permLocRedWingReady = (String)property;
			}
		}
		if (soapObj.hasProperty("InmateRedWingReady")) {
			Object property = soapObj.getProperty("InmateRedWingReady");
			if((property != null) && (property.getClass().equals(SoapPrimitive.class))){
				SoapPrimitive primitive =(SoapPrimitive)property;
				inmateRedWingReady = primitive.toString();
			}else if((property != null) && (property instanceof String)){
				inmateRedWingReady = (String)property;
			}
		}
		if (soapObj.hasProperty("InmateHasJp4")) {
			Object property = soapObj.getProperty("InmateHasJp4");
			if((property != null) && (property.getClass().equals(SoapPrimitive.class))){
				SoapPrimitive primitive =(SoapPrimitive)property;
				inmateHasJp4 = primitive.toString();
			}else if((property != null) && (property instanceof String)){
				inmateHasJp4 = (String)property;
			}
		}
		if (soapObj.hasProperty("RedWingLastActivity")) {
			Object property = soapObj.getProperty("RedWingLastActivity");
			if((property != null) && (property.getClass().equals(SoapPrimitive.class))){
				SoapPrimitive primitive =(SoapPrimitive)property;
				redWingLastActivity = primitive.toString();
			}else if((property != null) && (property instanceof String)){
				redWingLastActivity = (String)property;
			}
		}
		if (soapObj.hasProperty("MessagingInmateId")) {
			Object property = soapObj.getProperty("MessagingInmateId");
			if((property != null) && (property.getClass().equals(SoapPrimitive.class))){
				SoapPrimitive primitive =(SoapPrimitive)property;
				messagingInmateId = primitive.toString();
			}else if((property != null) && (property instanceof String)){
				messagingInmateId = (String)property;
			}
		}
		if (soapObj.hasProperty("MessagingCustomerId")) {
			Object property = soapObj.getProperty("MessagingCustomerId");
			if((property != null) && (property.getClass().equals(SoapPrimitive.class))){
				SoapPrimitive primitive =(SoapPrimitive)property;
				messagingCustomerId = primitive.toString();
			}else if((property != null) && (property instanceof String)){
				messagingCustomerId = (String)property;
			}
		}
		if (soapObj.hasProperty("ConversationId")) {
			Object property = soapObj.getProperty("ConversationId");
			if((property != null) && (property.getClass().equals(SoapPrimitive.class))){
				SoapPrimitive primitive =(SoapPrimitive)property;
				conversationId = primitive.toString();
			}else if((property != null) && (property instanceof String)){
				conversationId = (String)property;
			}
		}
		if (soapObj.hasProperty("SubscriptionId")) {
			Object property = soapObj.getProperty("SubscriptionId");
			if((property != null) && (property.getClass().equals(SoapPrimitive.class))){
				SoapPrimitive primitive =(SoapPrimitive)property;
				subscriptionId = primitive.toString();
			}else if((property != null) && (property instanceof String)){
				subscriptionId = (String)property;
			}
		}
		if (soapObj.hasProperty("SupportSelfAddressedLetters")) {
			Object property = soapObj.getProperty("SupportSelfAddressedLetters");
			if((property != null) && (property.getClass().equals(SoapPrimitive.class))){
				SoapPrimitive primitive =(SoapPrimitive)property;
				// Boolean.parseBoolean yields true only for "true" in any letter case, so "True"
				// gives true while "1" or "yes" gives false without an error.
				supportSelfAddressedLetters = Boolean.parseBoolean(primitive.toString());
			}else if((property != null) && (property instanceof Boolean)){
				supportSelfAddressedLetters = (Boolean)property;
			}
		}
		if (soapObj.hasProperty("TransferStampsEnabled")) {
			Object property = soapObj.getProperty("TransferStampsEnabled");
			if((property != null) && (property.getClass().equals(SoapPrimitive.class))){
				SoapPrimitive primitive =(SoapPrimitive)property;
				TransferStampsEnabled = Boolean.parseBoolean(primitive.toString());
			}else if((property != null) && (property instanceof Boolean)){
				TransferStampsEnabled = (Boolean)property;
			}
		}
	}

	@Override
		public Object getProperty(int arg0) {
			switch (arg0) {
			case 0:
				return maximumNumberOfAttachments;
			case 1:
				return iD;
			case 2:
				return agencyID;
			case 3:
				return firstName;
			case 4:
				return lastName;
			case 5:
				return transferCategoryEnabled;
			case 6:
				return pymtCategoryEnabled;
			case 7:
				return blockedForMoney;
			case 8:
				return agencyBlockedForMoney;
			case 9:
				return inmateUniqueID;
			case 10:
				return permLocRedWingReady;
			case 11:
				return inmateRedWingReady;
			case 12:
				return inmateHasJp4;
			case 13:
				return redWingLastActivity;
			case 14:
				return messagingInmateId;
			case 15:
				return messagingCustomerId;
			case 16:
				return conversationId;
			case 17:
				return subscriptionId;
			case 18:
				return supportSelfAddressedLetters;
			case 19:
				return TransferStampsEnabled;
			default:
				return null;
			}
		}

		@Override
		public int getPropertyCount() {
			// Must equal the number of cases shared by getProperty, getPropertyInfo and
			// setProperty, since ksoap2 visits indexes 0 through this value minus one.
			return 20;
		}

		@Override
		public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
			switch (index){
		    case 0:
		         info.type = PropertyInfo.INTEGER_CLASS;
		         info.name = "MaximumNumberOfAttachments";
		         break;
		    case 1:
		         info.type = PropertyInfo.STRING_CLASS;
		         info.name = "ID";
		         break;
		    case 2:
		         info.type = PropertyInfo.INTEGER_CLASS;
		         info.name = "AgencyID";
		         break;
		    case 3:
		         info.type = PropertyInfo.STRING_CLASS;
		         info.name = "FirstName";
		         break;
		    case 4:
		         info.type = PropertyInfo.STRING_CLASS;
		         info.name = "LastName";
		         break;
		    case 5:
		         info.type = PropertyInfo.STRING_CLASS;
		         info.name = "TransferCategoryEnabled";
		         break;
		    case 6:
		         info.type = PropertyInfo.STRING_CLASS;
		         info.name = "PymtCategoryEnabled";
		         break;
		    case 7:
		         info.type = PropertyInfo.STRING_CLASS;
		         info.name = "BlockedForMoney";
		         break;
		    case 8:
		         info.type = PropertyInfo.STRING_CLASS;
		         info.name = "AgencyBlockedForMoney";
		         break;
		    case 9:
		         info.type = PropertyInfo.INTEGER_CLASS;
		         info.name = "InmateUniqueId";
		         break;
		    case 10:
		         info.type = PropertyInfo.STRING_CLASS;
		         info.name = "PermLocRedWingReady";
		         break;
		    case 11:
		         info.type = PropertyInfo.STRING_CLASS;
		         info.name = "InmateRedWingReady";
		         break;
		    case 12:
		         info.type = PropertyInfo.STRING_CLASS;
		         info.name = "InmateHasJp4";
		         break;
		    case 13:
		         info.type = PropertyInfo.STRING_CLASS;
		         info.name = "RedWingLastActivity";
		         break;
		    case 14:
		         info.type = PropertyInfo.STRING_CLASS;
		         info.name = "MessagingInmateId";
		         break;
		    case 15:
		         info.type = PropertyInfo.STRING_CLASS;
		         info.name = "MessagingCustomerId";
		         break;
		    case 16:
		         info.type = PropertyInfo.STRING_CLASS;
		         info.name = "ConversationId";
		         break;		         
		    case 17:
		         info.type = PropertyInfo.STRING_CLASS;
		         info.name = "SubscriptionId";
		         break;
		    case 18:
		         info.type = PropertyInfo.BOOLEAN_CLASS; 
		         info.name = "SupportSelfAddressedLetters";
		         break;
		    case 19:
		         info.type = PropertyInfo.BOOLEAN_CLASS; 
		         info.name = "TransferStampsEnabled";
		         break;
			}
		}

		@Override
		public void setProperty(int index, Object value) {
			switch (index){
		    case 0:
		    	// A value of Integer 12 or of the text "12" both store 12 here.
		    	maximumNumberOfAttachments = Integer.parseInt(value.toString());
		    	break;
		    case 1:
		    	iD = value.toString();
		    	break;
		    case 2:
		    	agencyID = Integer.parseInt(value.toString());
		    	break;
	    	case 3:
		    	firstName = value.toString();
		    	break;
		    case 4:
		    	lastName = value.toString();
		    	break;
		    case 5:
		    	transferCategoryEnabled = value.toString();
		    	break;
		    case 6:
		    	pymtCategoryEnabled = value.toString();
		    	break;
		    case 7:
		    	blockedForMoney = value.toString();
		    	break;
		    case 8:
		    	agencyBlockedForMoney = value.toString();
		    	break;
		    case 9:
		    	inmateUniqueID = Integer.parseInt(value.toString());
		    	break;
		    case 10:
		    	permLocRedWingReady = value.toString();
		    	break;
		    case 11:
		    	inmateRedWingReady = value.toString();
		    	break;
		    case 12:
		    	inmateHasJp4 = value.toString();
		    	break;
		    case 13:
		    	redWingLastActivity = value.toString();
		    	break;
		    case 14:
		    	messagingInmateId = value.toString();
		    	break;		    	
			case 15:
		    	messagingCustomerId = value.toString();
		    	break;
			case 16:
		    	conversationId = value.toString();
		    	break;
			case 17:
		    	subscriptionId = value.toString();
		    	break;
			case 18:
		    	supportSelfAddressedLetters = Boolean.parseBoolean(value.toString());
		    	break;
			case 19:
		    	TransferStampsEnabled = Boolean.parseBoolean(value.toString());
		    	break;
			}
		}
}
