/*
 * Carries one money transfer (offender, payment category, customer, amount, agency and reference
 * numbers) to and from the MoneyTransfer SOAP service through ksoap2. Two nested serializable
 * types are involved. Offender and MoneyTransactionCustomerDetails are built from child
 * SoapObjects in the parsing constructor and declared by class in getPropertyInfo, so register
 * adds their mappings along with this class's own. Indexes 0 to 11 tie getProperty,
 * getPropertyInfo and setProperty together, and getPropertyCount returns their number. Numeric
 * properties arrive as text and are turned into ints with Integer.parseInt.
 */
package com.renlatro.jpaymobileapp.moneytransfer;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class MoneyTransactionDetails implements KvmSerializable {
	public String NAMESPACE = " http://services.renlatro.com/MoneyTransfer";
	
	public String resCaseNumber;
	// -1 until a value is set or received
	public int resCaseReturn = -1;
    /**
     * Also starts at -1. Because getProperty always returns an int field, an unset flag is written
     * as -1 rather than left out.
     */
    public int sendEmailReceipt = -1; 

	public Offender offender; 
    public WS_Enums.ePaymentCategory paymentCategory; 
    public MoneyTransactionCustomerDetails customer;
    /**
     * Defaults to 0, as do transferCategory and agencyID, when the property never arrives or is
     * never set.
     */
    public int totalAmountCents; 
       
    public int transferCategory; 
    public int agencyID;
    public String externalBatchNumber;
    public String uniqueExternalReferenceNumber; 
    
    /**
     * Stays null unless a Promo primitive is received or set.
     */
    public String promo = null;
    	
	public MoneyTransactionDetails() {
	}
	
	/**
	 * Reads each known child by name. Missing properties keep the defaults above: null for
	 * objects, 0 for most ints and -1 for the two flags. Offender and Customer are cast straight
	 * to SoapObject, so a primitive in their place throws ClassCastException. Numeric text that
	 * Integer.parseInt cannot read throws NumberFormatException out of the constructor.
	 */
	public MoneyTransactionDetails(SoapObject obj) { 

		if (obj.hasProperty("Offender"))
        {
			SoapObject j = (SoapObject) obj.getProperty("Offender");
            this.offender = new Offender(j);
        }    		   
		
		if (obj.hasProperty("PaymentCategory"))
        {
			Object result = obj.getProperty("PaymentCategory");
        	if(result.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j = (SoapPrimitive) obj.getProperty("PaymentCategory");
                // The text is turned into the enum by WS_Enums.ePaymentCategory.fromString, and
                // getProperty turns it back into a string with toString when writing.
                this.paymentCategory = WS_Enums.ePaymentCategory.fromString(j.toString());
        	}
        }
		
		if (obj.hasProperty("Customer"))
        {
			SoapObject j = (SoapObject) obj.getProperty("Customer");
            // Delegates to the customer class's own parsing constructor, which copies only the
            // primitive-valued children.
            this.customer = new MoneyTransactionCustomerDetails(j);
        }    		   

		if (obj.hasProperty("UniqueExternalReferenceNumber"))
        {
			Object result = obj.getProperty("UniqueExternalReferenceNumber");
        	if(result.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j = (SoapPrimitive) obj.getProperty("UniqueExternalReferenceNumber");
                this.uniqueExternalReferenceNumber = j.toString();
        	}
        }
		
		if (obj.hasProperty("ExternalBatchNumber"))
        {
			Object result = obj.getProperty("ExternalBatchNumber");
        	if(result.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j = (SoapPrimitive) obj.getProperty("ExternalBatchNumber");
                this.externalBatchNumber = j.toString();
        	}
        }
		
		if (obj.hasProperty("AgencyID"))
        {
			Object result = obj.getProperty("AgencyID");
        	if(result.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j = (SoapPrimitive) obj.getProperty("AgencyID");
                // For example, an AgencyID of "42" becomes 42, while an empty or decimal string
                // throws NumberFormatException.
                this.agencyID = Integer.parseInt(j.toString());
        	}
        }
		
		if (obj.hasProperty("TransferCategory"))
        {
			Object result = obj.getProperty("TransferCategory");
        	if(result.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j = (SoapPrimitive) obj.getProperty("TransferCategory");
                this.transferCategory = Integer.parseInt(j.toString());
        	}
        }
		
		if (obj.hasProperty("TotalAmountCents"))
        {
			Object result = obj.getProperty("TotalAmountCents");
        	if(result.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j = (SoapPrimitive) obj.getProperty("TotalAmountCents");
                this.totalAmountCents = Integer.parseInt(j.toString());
        	}
        }
		
		if (obj.hasProperty("Promo"))
        {
			Object result = obj.getProperty("Promo");
        	if(result.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j = (SoapPrimitive) obj.getProperty("Promo");
                this.promo = j.toString();
        	}
        }
		
		if (obj.hasProperty("ResCaseNumber"))
        {
			Object result = obj.getProperty("ResCaseNumber");
        	if(result.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j = (SoapPrimitive) obj.getProperty("ResCaseNumber");
                this.resCaseNumber = j.toString();
        	}
        }
		
		if (obj.hasProperty("ResCaseReturn"))
        {
			Object result = obj.getProperty("ResCaseReturn");
        	if(result.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j = (SoapPrimitive) obj.getProperty("ResCaseReturn");
                // Replaces the -1 default only when the service sends a primitive value for this
                // property.
                this.resCaseReturn =  Integer.parseInt(j.toString());
        	}
        }
		
		if (obj.hasProperty("SendEmailReceipt"))
        {
			Object result = obj.getProperty("SendEmailReceipt");
        	if(result.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j = (SoapPrimitive) obj.getProperty("SendEmailReceipt");
                this.sendEmailReceipt =  Integer.parseInt(j.toString());
        	}
        }
	}

	/**
	 * Index 1 calls paymentCategory.toString(), so paymentCategory must be set before an envelope
	 * serializes this object or a NullPointerException follows. Int fields are returned boxed as
	 * Integer. Any index outside 0 to 11 falls through to null.
	 */
	@Override
	public Object getProperty(int index) {
		switch(index){
		case 0:
			return this.offender;
		case 1:
			return this.paymentCategory.toString();
		case 2:
			return this.customer;
		case 3:
			return this.uniqueExternalReferenceNumber;
		case 4:
			return this.externalBatchNumber;
		case 5:
			return this.agencyID;
		case 6:
			return this.transferCategory;
		case 7:
			return this.totalAmountCents;
		case 8:
			return this.promo;
		case 9:
			return this.resCaseNumber;
		case 10:
			return this.resCaseReturn;
		case 11:
			return this.sendEmailReceipt;
			
		default:
			break;
		}
		return null;
	}

	/**
	 * Must match the 12 indexes handled in getProperty, getPropertyInfo and setProperty, since
	 * ksoap2 iterates from 0 to this count minus one.
	 */
	@Override
	public int getPropertyCount() {
		return 12;
	}

	/**
	 * Offender and Customer are declared by class, so the serializer writes them as nested complex
	 * elements through their own KvmSerializable methods. The remaining properties are plain
	 * strings or integers.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0:
			info.type = Offender.class;
			info.name = "Offender";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PaymentCategory";
			break;
		case 2:
			info.type = MoneyTransactionCustomerDetails.class;
			info.name = "Customer";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UniqueExternalReferenceNumber";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ExternalBatchNumber";
			break;
		case 5:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "AgencyID";
			break;
		case 6:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "TransferCategory";
			break;
		case 7:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "TotalAmountCents";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Promo";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ResCaseNumber";
			break;
		case 10:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ResCaseReturn";
			break;
		case 11:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "SendEmailReceipt";
			break;
		}
	}

	/**
	 * There is no null check here. A null value at index 1 or 3 to 11 throws NullPointerException
	 * at toString, while indexes 0 and 2 simply store null. Cases 0 and 2 cast directly, so the
	 * envelope must already have built those values as Offender and
	 * MoneyTransactionCustomerDetails, which the mappings from register arrange.
	 */
	@Override
	public void setProperty(final int index, final Object value) {
		switch(index){
		case 0:
			this.offender = (Offender) value;
			break;
		case 1:
			this.paymentCategory = WS_Enums.ePaymentCategory.fromString(value.toString());
			break;
		case 2:
			this.customer = (MoneyTransactionCustomerDetails) value;
			break;
		case 3:
			this.uniqueExternalReferenceNumber = value.toString();
			break;
		case 4:
			this.externalBatchNumber = value.toString();
			break;
		case 5:
			// Parsing the toString text accepts either an Integer or a SoapPrimitive holding
			// digits, so "7" becomes 7 either way.
			this.agencyID = Integer.parseInt(value.toString());
			break;
		case 6:
			this.transferCategory = Integer.parseInt(value.toString());
			break;
		case 7:
			this.totalAmountCents = Integer.parseInt(value.toString());
			break;
		case 8:
			this.promo = value.toString();
			break;
		case 9:
			this.resCaseNumber = value.toString();
			break;
		case 10:
			this.resCaseReturn = Integer.parseInt(value.toString());
			break;
		case 11:
			this.sendEmailReceipt = Integer.parseInt(value.toString());
			break;
			
		}
	}
	
 	/**
 	 * Adds this class's own mapping first. It then creates throwaway Offender and
 	 * MoneyTransactionCustomerDetails instances only to call their register methods, so one call
 	 * prepares the envelope for the whole nested tree.
 	 */
 	public void register(SoapSerializationEnvelope envelope) {
 		envelope.addMapping("http://services.renlatro.com/MoneyTransfer", "MoneyTransactionDetails", this.getClass());
 		new Offender().register(envelope);
 		new MoneyTransactionCustomerDetails().register(envelope);
 		
 		// Registering MarshalFloat lets the same envelope read and write float, double and decimal
 		// values.
 		Marshal floatMarshal= new MarshalFloat();
 		floatMarshal.register(envelope);
 	}
}
