/*
 * Converts one recurring-payment record between a ksoap2 SoapObject and typed public fields, and
 * hands those fields back to ksoap2 through the KvmSerializable index protocol. The SoapObject
 * constructor looks up each element by name and converts either SoapPrimitive text or an already
 * typed value into the matching field. getPropertyCount, getProperty and getPropertyInfo together
 * describe 45 indexed slots, numbered 0 to 44. The same index must name the same field in
 * getProperty and getPropertyInfo, and the count must equal the number of cases, or a value is
 * paired with the wrong element name or type. Most numeric, date and flag fields have a companion
 * boolean that is read from its own element.
 */
package com.renlatro.jpaymobileapp.recurring.wstasks;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Holds one record as public fields that callers read and write directly. Each field is filled
 * only by the SoapObject constructor or by direct assignment. Field order here has no effect on
 * serialization; only the switch indices do.
 */
public class JPUserRecurringPayment implements KvmSerializable{
	/**
	 * Filled from the InmateName element and left null when the element is absent or its value is
	 * neither a SoapPrimitive nor a String. Serialized as a string at index 0.
	 */
	public String inmateName;
	/**
	 * Read and written under the element name sPermLoc, which starts with a lowercase letter
	 * unlike most names here. The constructor lookup and index 1 of getPropertyInfo must use the
	 * same spelling.
	 */
	public String sPermLoc;
	
	/**
	 * Parsed from the Id element. Its companion idSpecified comes from a separate IdSpecified
	 * element, and neither value is derived from the other. So id can be non-zero while
	 * idSpecified stays false if the response leaves the flag out.
	 */
	public int id;
	public boolean idSpecified;
	
	public int userId;
	public boolean userIdSpecified;
	
	/**
	 * A String rather than an int, unlike inmateUniqueId, and it has no Specified companion.
	 * Serialized at index 6, which is where the value-then-flag alternation of indices first
	 * shifts.
	 */
	public String inmateId;
;
	public int inmateUniqueId;
	public boolean inmateUniqueIdSpecified;
	
	public int facilityId;
	public boolean facilityIdSpecified;
	
	/**
	 * Parsed with Double.parseDouble, so SoapPrimitive text "12.50" becomes 12.5. It is exposed at
	 * index 11 as a Double, which matches the Double.class type that getPropertyInfo reports for
	 * that slot.
	 */
	public double amount;
	public boolean amountSpecified;
	
	public int paymmentMethod;
	public boolean paymmentMethodSpecified;
	
	public int paymmentId;
	public boolean paymmentIdSpecified;
	
	public int intervalType;
	public boolean intervalTypeSpecified;
	
	public int dayToRun;
	public boolean dayToRunSpecified;
	
	/**
	 * Kept as the raw text of the LastRun element with no date parsing, so its format is whatever
	 * the other side sends. The same holds for createdDate, deletedDate and firstTransferDate.
	 */
	public String lastRun;
	public boolean lastRunSpecified;
	
	public String createdDate;
	public boolean createdDateSpecified;
	
	public int notifyUser;
	public boolean notifyUserSpecified;
	
	public  int activeStatus;
	public boolean activeStatusSpecified;
	
	public int paymentCategory;
	public boolean paymentCategorySpecified;
	
	/**
	 * Has no Specified companion. It sits at index 31, directly before isDeleted, so those two
	 * indices do not follow the value/flag pairing.
	 */
	public String resCaseNumber;
	
	/**
	 * The flag value itself comes from the IsDeleted element, and whether it was provided comes
	 * from IsDeletedSpecified. Both are declared as booleans in getPropertyInfo.
	 */
	public boolean isDeleted;
	public boolean isDeletedSpecified;
	
	public int reason;
	public boolean reasonSpecified;
	
	public String deletedDate;
	public boolean deletedDateSpecified;
	
	public String firstTransferDate;
	public boolean firstTransferDateSpecified;
	
	public int source;
	public boolean sourceSpecified;
	
	public int transferCategory;
	public boolean transferCategorySpecified;
	
	/**
	 * The last slot, index 44, read and written under an element name that starts with a lowercase
	 * letter. Because it is last, any new field appended after it needs index 45 and a higher
	 * count.
	 */
	public String inmateLastAndFirstNameAfterFilter;

	/**
	 * Leaves every field at its Java default: null strings, zero numbers and false flags. The
	 * caller assigns fields directly before the object is serialized through the index methods.
	 */
	public JPUserRecurringPayment() {
	}
	
	/**
	 * Builds the object from a response element by running one guarded block per element. Each
	 * block returns early in effect: a missing element, a null value, or a value of an unexpected
	 * type leaves the field at its default and does not raise an error. Text is converted with the
	 * standard parse methods, which can throw NumberFormatException. Any such exception is not
	 * caught, so it escapes this constructor. Blocks are independent, so their order does not
	 * matter.
	 */
	public JPUserRecurringPayment(SoapObject pRecPayment) {
		
		// A null argument yields an object with all defaults, the same result as the no-argument
		// constructor, rather than an exception.
		if(pRecPayment != null){
			
			// hasProperty is checked first so that getProperty is only called for names the
			// element contains. An element whose value is present but not convertible is simply
			// skipped.
			if(pRecPayment.hasProperty("InmateName")){
				Object lObj = pRecPayment.getProperty("InmateName");
				// Text arriving as a SoapPrimitive is taken through toString. A value that the
				// parser already decoded to a plain String is assigned directly. Any other type
				// matches neither branch and leaves inmateName null.
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("InmateName");
					inmateName = j.toString();
				}else if(lObj!= null && lObj instanceof String){
					inmateName = (String) pRecPayment.getProperty("InmateName");
				}
			}
			
			if(pRecPayment.hasProperty("sPermLoc")){
				Object lObj = pRecPayment.getProperty("sPermLoc");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("sPermLoc");
					sPermLoc = j.toString();
				}else if(lObj!= null && lObj instanceof String){
					sPermLoc = (String) pRecPayment.getProperty("sPermLoc");
				}
			}
			
			if(pRecPayment.hasProperty("Id")){
				Object lObj = pRecPayment.getProperty("Id");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("Id");
					// Integer.parseInt turns text "42" into 42. Text that is not a whole number,
					// such as an empty element or "4.5", throws NumberFormatException, which
					// leaves the constructor.
					id = Integer.parseInt(j.toString());
				}else if(lObj!= null && lObj instanceof Number){
					// A value the parser already decoded as a number is cast to Integer and
					// unboxed into the int field. The same cast-and-unbox form is used for every
					// int field below.
					id = (Integer) pRecPayment.getProperty("Id");
				}
			}
			
			if(pRecPayment.hasProperty("IdSpecified")){
				Object lObj = pRecPayment.getProperty("IdSpecified");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("IdSpecified");
					// Boolean.parseBoolean returns true only for "true" in any letter case. Text
					// such as "false", "1" or an empty string yields false, and the method never
					// throws, so a flag element with odd text reads as false.
					idSpecified = Boolean.parseBoolean(j.toString());
				}else if(lObj!= null && lObj instanceof Boolean){
					idSpecified = (Boolean) pRecPayment.getProperty("IdSpecified");
				}
			}
			
			if(pRecPayment.hasProperty("UserId")){
				Object lObj = pRecPayment.getProperty("UserId");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("UserId");
					userId = Integer.parseInt(j.toString());
				}else if(lObj!= null && lObj instanceof Number){
					userId = (Integer) pRecPayment.getProperty("UserId");
				}
			}
			
			if(pRecPayment.hasProperty("UserIdSpecified")){
				Object lObj = pRecPayment.getProperty("UserIdSpecified");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("UserIdSpecified");
					userIdSpecified = Boolean.parseBoolean(j.toString());
				}else if(lObj!= null && lObj instanceof Boolean){
					userIdSpecified = (Boolean) pRecPayment.getProperty("UserIdSpecified");
				}
			}
			
			if(pRecPayment.hasProperty("InmateId")){
				Object lObj = pRecPayment.getProperty("InmateId");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("InmateId");
					inmateId = j.toString();
				}else if(lObj!= null && lObj instanceof String){
					inmateId = (String) pRecPayment.getProperty("InmateId");
				}
			}
			
			if(pRecPayment.hasProperty("InmateUniqueId")){
				Object lObj = pRecPayment.getProperty("InmateUniqueId");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("InmateUniqueId");
					inmateUniqueId = Integer.parseInt(j.toString());
				}else if(lObj!= null && lObj instanceof Number){
					inmateUniqueId = (Integer) pRecPayment.getProperty("InmateUniqueId");
				}
			}
			
			if(pRecPayment.hasProperty("InmateUniqueIdSpecified")){
				Object lObj = pRecPayment.getProperty("InmateUniqueIdSpecified");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("InmateUniqueIdSpecified");
					inmateUniqueIdSpecified = Boolean.parseBoolean(j.toString());
				}else if(lObj!= null && lObj instanceof Boolean){
					inmateUniqueIdSpecified = (Boolean) pRecPayment.getProperty("InmateUniqueIdSpecified");
				}
			}
			
			if(pRecPayment.hasProperty("FacilityId")){
				Object lObj = pRecPayment.getProperty("FacilityId");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("FacilityId");
					facilityId = Integer.parseInt(j.toString());
				}else if(lObj!= null && lObj instanceof Number){
					facilityId = (Integer) pRecPayment.getProperty("FacilityId");
				}
			}
			
			if(pRecPayment.hasProperty("FacilityIdSpecified")){
				Object lObj = pRecPayment.getProperty("FacilityIdSpecified");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("FacilityIdSpecified");
					facilityIdSpecified = Boolean.parseBoolean(j.toString());
				}else if(lObj!= null && lObj instanceof Boolean){
					facilityIdSpecified = (Boolean) pRecPayment.getProperty("FacilityIdSpecified");
				}
			}
			
			if(pRecPayment.hasProperty("Amount")){
				Object lObj = pRecPayment.getProperty("Amount");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("Amount");
					// Double.parseDouble accepts forms such as "12.5" or "1e2", which becomes
					// 100.0. Non-numeric text throws NumberFormatException, which is not caught
					// here.
					amount = Double.parseDouble(j.toString());
				}else if(lObj!= null && lObj instanceof Number){
					// Uses Number.doubleValue, so any numeric wrapper converts to a double. The
					// int fields use an Integer cast instead.
					amount = ((Number) pRecPayment.getProperty("Amount")).doubleValue();
				}
			}
			
			if(pRecPayment.hasProperty("AmountSpecified")){
				Object lObj = pRecPayment.getProperty("AmountSpecified");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("AmountSpecified");
					amountSpecified = Boolean.parseBoolean(j.toString());
				}else if(lObj!= null && lObj instanceof Boolean){
					amountSpecified = (Boolean) pRecPayment.getProperty("AmountSpecified");
				}
			}
			
			if(pRecPayment.hasProperty("PaymmentMethod")){
				Object lObj = pRecPayment.getProperty("PaymmentMethod");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("PaymmentMethod");
					paymmentMethod = Integer.parseInt(j.toString());
				}else if(lObj!= null && lObj instanceof Number){
					paymmentMethod = (Integer) pRecPayment.getProperty("PaymmentMethod");
				}
			}
			
			if(pRecPayment.hasProperty("PaymmentMethodSpecified")){
				Object lObj = pRecPayment.getProperty("PaymmentMethodSpecified");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("PaymmentMethodSpecified");
					paymmentMethodSpecified = Boolean.parseBoolean(j.toString());
				}else if(lObj!= null && lObj instanceof Boolean){
					paymmentMethodSpecified = (Boolean) pRecPayment.getProperty("PaymmentMethodSpecified");
				}
			}
			
			if(pRecPayment.hasProperty("PaymmentId")){
				Object lObj = pRecPayment.getProperty("PaymmentId");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("PaymmentId");
					paymmentId = Integer.parseInt(j.toString());
				}else if(lObj!= null && lObj instanceof Number){
					paymmentId = (Integer) pRecPayment.getProperty("PaymmentId");
				}
			}
			
			if(pRecPayment.hasProperty("PaymmentIdSpecified")){
				Object lObj = pRecPayment.getProperty("PaymmentIdSpecified");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("PaymmentIdSpecified");
					paymmentIdSpecified = Boolean.parseBoolean(j.toString());
				}else if(lObj!= null && lObj instanceof Boolean){
					paymmentIdSpecified = (Boolean) pRecPayment.getProperty("PaymmentIdSpecified");
				}
			}
			
			if(pRecPayment.hasProperty("IntervalType")){
				Object lObj = pRecPayment.getProperty("IntervalType");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("IntervalType");
					intervalType = Integer.parseInt(j.toString());
				}else if(lObj!= null && lObj instanceof Number){
					intervalType = (Integer) pRecPayment.getProperty("IntervalType");
				}
			}
			
			if(pRecPayment.hasProperty("IntervalTypeSpecified")){
				Object lObj = pRecPayment.getProperty("IntervalTypeSpecified");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("IntervalTypeSpecified");
					intervalTypeSpecified = Boolean.parseBoolean(j.toString());
				}else if(lObj!= null && lObj instanceof Boolean){
					intervalTypeSpecified = (Boolean) pRecPayment.getProperty("IntervalTypeSpecified");
				}
			}
			
			if(pRecPayment.hasProperty("DayToRun")){
				Object lObj = pRecPayment.getProperty("DayToRun");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("DayToRun");
					dayToRun = Integer.parseInt(j.toString());
				}else if(lObj!= null && lObj instanceof Number){
					dayToRun = (Integer) pRecPayment.getProperty("DayToRun");
				}
			}
			
			if(pRecPayment.hasProperty("DayToRunSpecified")){
				Object lObj = pRecPayment.getProperty("DayToRunSpecified");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("DayToRunSpecified");
					dayToRunSpecified = Boolean.parseBoolean(j.toString());
				}else if(lObj!= null && lObj instanceof Boolean){
					dayToRunSpecified = (Boolean) pRecPayment.getProperty("DayToRunSpecified");
				}
			}
			if(pRecPayment.hasProperty("LastRun")){
				Object lObj = pRecPayment.getProperty("LastRun");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("LastRun");
					// The date text is copied as is. No parsing happens, so a malformed date is
					// kept rather than rejected.
					lastRun = j.toString();
				}else if(lObj!= null && lObj instanceof String){
					lastRun = (String) pRecPayment.getProperty("LastRun");
				}
			}
			
			if(pRecPayment.hasProperty("LastRunSpecified")){
				Object lObj = pRecPayment.getProperty("LastRunSpecified");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("LastRunSpecified");
					lastRunSpecified = Boolean.parseBoolean(j.toString());
				}else if(lObj!= null && lObj instanceof Boolean){
					lastRunSpecified = (Boolean) pRecPayment.getProperty("LastRunSpecified");
				}
			}
			
			if(pRecPayment.hasProperty("CreatedDate")){
				Object lObj = pRecPayment.getProperty("CreatedDate");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("CreatedDate");
					createdDate = j.toString();
				}else if(lObj!= null && lObj instanceof String){
					createdDate = (String) pRecPayment.getProperty("CreatedDate");
				}
			}
			
			if(pRecPayment.hasProperty("CreatedDateSpecified")){
				Object lObj = pRecPayment.getProperty("CreatedDateSpecified");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("CreatedDateSpecified");
					createdDateSpecified = Boolean.parseBoolean(j.toString());
				}else if(lObj!= null && lObj instanceof Boolean){
					createdDateSpecified = (Boolean) pRecPayment.getProperty("CreatedDateSpecified");
				}
			}
			
			if(pRecPayment.hasProperty("NotifyUser")){
				Object lObj = pRecPayment.getProperty("NotifyUser");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("NotifyUser");
					notifyUser = Integer.parseInt(j.toString());
				}else if(lObj!= null && lObj instanceof Number){
					notifyUser = (Integer) pRecPayment.getProperty("NotifyUser");
				}
			}
			
			if(pRecPayment.hasProperty("NotifyUserSpecified")){
				Object lObj = pRecPayment.getProperty("NotifyUserSpecified");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("NotifyUserSpecified");
					notifyUserSpecified = Boolean.parseBoolean(j.toString());
				}else if(lObj!= null && lObj instanceof Boolean){
					notifyUserSpecified = (Boolean) pRecPayment.getProperty("NotifyUserSpecified");
				}
			}
			
			if(pRecPayment.hasProperty("ActiveStatus")){
				Object lObj = pRecPayment.getProperty("ActiveStatus");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("ActiveStatus");
					activeStatus = Integer.parseInt(j.toString());
				}else if(lObj!= null && lObj instanceof Number){
					activeStatus = (Integer) pRecPayment.getProperty("ActiveStatus");
				}
			}
			
			if(pRecPayment.hasProperty("ActiveStatusSpecified")){
				Object lObj = pRecPayment.getProperty("ActiveStatusSpecified");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("ActiveStatusSpecified");
					activeStatusSpecified = Boolean.parseBoolean(j.toString());
				}else if(lObj!= null && lObj instanceof Boolean){
					activeStatusSpecified = (Boolean) pRecPayment.getProperty("ActiveStatusSpecified");
				}
			}
			
			if(pRecPayment.hasProperty("PaymentCategory")){
				Object lObj = pRecPayment.getProperty("PaymentCategory");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("PaymentCategory");
					paymentCategory = Integer.parseInt(j.toString());
				}else if(lObj!= null && lObj instanceof Number){
					paymentCategory = (Integer) pRecPayment.getProperty("PaymentCategory");
				}
			}
			
			if(pRecPayment.hasProperty("PaymentCategorySpecified")){
				Object lObj = pRecPayment.getProperty("PaymentCategorySpecified");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("PaymentCategorySpecified");
					paymentCategorySpecified = Boolean.parseBoolean(j.toString());
				}else if(lObj!= null && lObj instanceof Boolean){
					paymentCategorySpecified = (Boolean) pRecPayment.getProperty("PaymentCategorySpecified");
				}
			}
			
			if(pRecPayment.hasProperty("ResCaseNumber")){
				Object lObj = pRecPayment.getProperty("ResCaseNumber");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("ResCaseNumber");
					resCaseNumber = j.toString();
				}else if(lObj!= null && lObj instanceof String){
					resCaseNumber = (String) pRecPayment.getProperty("ResCaseNumber");
				}
			}
			
			if(pRecPayment.hasProperty("IsDeleted")){
				Object lObj = pRecPayment.getProperty("IsDeleted");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("IsDeleted");
					// The record's own boolean value is parsed here with the same rule as the
					// Specified flags: only "true", ignoring case, becomes true.
					isDeleted = Boolean.parseBoolean(j.toString());
				}else if(lObj!= null && lObj instanceof Boolean){
					isDeleted = (Boolean) pRecPayment.getProperty("IsDeleted");
				}
			}
			
			if(pRecPayment.hasProperty("IsDeletedSpecified")){
				Object lObj = pRecPayment.getProperty("IsDeletedSpecified");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("IsDeletedSpecified");
					isDeletedSpecified = Boolean.parseBoolean(j.toString());
				}else if(lObj!= null && lObj instanceof Boolean){
					isDeletedSpecified = (Boolean) pRecPayment.getProperty("IsDeletedSpecified");
				}
			}
			
			if(pRecPayment.hasProperty("Reason")){
				Object lObj = pRecPayment.getProperty("Reason");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("Reason");
					reason = Integer.parseInt(j.toString());
				}else if(lObj!= null && lObj instanceof Number){
					reason = (Integer) pRecPayment.getProperty("Reason");
				}
			}
			
			if(pRecPayment.hasProperty("ReasonSpecified")){
				Object lObj = pRecPayment.getProperty("ReasonSpecified");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("ReasonSpecified");
					reasonSpecified = Boolean.parseBoolean(j.toString());
				}else if(lObj!= null && lObj instanceof Boolean){
					reasonSpecified = (Boolean) pRecPayment.getProperty("ReasonSpecified");
				}
			}
			
			if(pRecPayment.hasProperty("DeletedDate")){
				Object lObj = pRecPayment.getProperty("DeletedDate");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("DeletedDate");
					deletedDate = j.toString();
				}else if(lObj!= null && lObj instanceof String){
					deletedDate = (String) pRecPayment.getProperty("DeletedDate");
				}
			}
			
			if(pRecPayment.hasProperty("DeletedDateSpecified")){
				Object lObj = pRecPayment.getProperty("DeletedDateSpecified");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("DeletedDateSpecified");
					deletedDateSpecified = Boolean.parseBoolean(j.toString());
				}else if(lObj!= null && lObj instanceof Boolean){
					deletedDateSpecified = (Boolean) pRecPayment.getProperty("DeletedDateSpecified");
				}
			}
			
			if(pRecPayment.hasProperty("FirstTransferDate")){
				Object lObj = pRecPayment.getProperty("FirstTransferDate");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("FirstTransferDate");
					firstTransferDate = j.toString();
				}else if(lObj!= null && lObj instanceof String){
					firstTransferDate = (String) pRecPayment.getProperty("FirstTransferDate");
				}
			}
			
			if(pRecPayment.hasProperty("FirstTransferDateSpecified")){
				Object lObj = pRecPayment.getProperty("FirstTransferDateSpecified");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("FirstTransferDateSpecified");
					firstTransferDateSpecified = Boolean.parseBoolean(j.toString());
				}else if(lObj!= null && lObj instanceof Boolean){
					firstTransferDateSpecified = (Boolean) pRecPayment.getProperty("FirstTransferDateSpecified");
				}
			}
			
			if(pRecPayment.hasProperty("Source")){
				Object lObj = pRecPayment.getProperty("Source");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("Source");
					source = Integer.parseInt(j.toString());
				}else if(lObj!= null && lObj instanceof Number){
					source = (Integer) pRecPayment.getProperty("Source");
				}
			}
			
			if(pRecPayment.hasProperty("SourceSpecified")){
				Object lObj = pRecPayment.getProperty("SourceSpecified");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("SourceSpecified");
					sourceSpecified = Boolean.parseBoolean(j.toString());
				}else if(lObj!= null && lObj instanceof Boolean){
					sourceSpecified = (Boolean) pRecPayment.getProperty("SourceSpecified");
				}
			}
			
			if(pRecPayment.hasProperty("TransferCategory")){
				Object lObj = pRecPayment.getProperty("TransferCategory");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("TransferCategory");
					transferCategory = Integer.parseInt(j.toString());
				}else if(lObj!= null && lObj instanceof Number){
					transferCategory = (Integer) pRecPayment.getProperty("TransferCategory");
				}
			}
			
			if(pRecPayment.hasProperty("TransferCategorySpecified")){
				Object lObj = pRecPayment.getProperty("TransferCategorySpecified");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("TransferCategorySpecified");
					transferCategorySpecified = Boolean.parseBoolean(j.toString());
				}else if(lObj!= null && lObj instanceof Boolean){
					transferCategorySpecified = (Boolean) pRecPayment.getProperty("TransferCategorySpecified");
				}
			}
			
			// Looked up with the lowercase name, matching the name getPropertyInfo gives index 44.
			// An element spelled with a capital first letter would not be found by this lookup.
			if(pRecPayment.hasProperty("inmateLastAndFirstNameAfterFilter")){
				Object lObj = pRecPayment.getProperty("inmateLastAndFirstNameAfterFilter");
				if(lObj!= null && lObj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) pRecPayment.getProperty("inmateLastAndFirstNameAfterFilter");
					inmateLastAndFirstNameAfterFilter = j.toString();
				}else if(lObj!= null && lObj instanceof String){
					inmateLastAndFirstNameAfterFilter = (String) pRecPayment.getProperty("inmateLastAndFirstNameAfterFilter");
				}
			}
		}
	}

	
	/**
	 * Returns the value for a ksoap2 property index, boxing primitives. For example, index 2 gives
	 * Integer id, index 3 gives Boolean idSpecified and index 11 gives Double amount. The indices
	 * here must match getPropertyInfo case for case.
	 */
	@Override
	public Object getProperty(int arg0) {
		// Stays null for any index with no case, so an index outside 0 to 44 returns null rather
		// than throwing.
		Object Obj = null;
		switch(arg0){
		case 0:
        	Obj = inmateName;
        	break;
        case 1:
        	Obj = sPermLoc;
        	break;
        case 2:
        	// The int is autoboxed to Integer, which matches INTEGER_CLASS reported for index 2.
        	Obj = id;
        	break;
        case 3:
        	Obj = idSpecified;
        	break;
        case 4:
        	Obj = userId;
        	break;
        case 5:
        	Obj = userIdSpecified;
        	break;
        case 6:
        	// From here the indices no longer pair an even value with an odd flag, because
        	// InmateId has no flag. For example, InmateUniqueId is 7 and its flag is 8.
        	Obj = inmateId;
        	break;
        case 7:
        	Obj = inmateUniqueId;
        	break;
        case 8:
        	Obj = inmateUniqueIdSpecified;
        	break;
        case 9:
        	Obj = facilityId;
        	break;
        case 10:
        	Obj = facilityIdSpecified;
        	break;
        case 11:
        	// Boxed to Double, which agrees with the Double.class type given for index 11 in
        	// getPropertyInfo.
        	Obj = amount;
        	break;
        case 12:
        	Obj = amountSpecified;
        	break;
        case 13:
        	Obj = paymmentMethod;
        	break;
        case 14:
        	Obj = paymmentMethodSpecified;
        	break;
        case 15:
        	Obj = paymmentId;
        	break;
        case 16:
        	Obj = paymmentIdSpecified;
        	break;
        case 17:
        	Obj = intervalType;
        	break;
        case 18:
        	Obj = intervalTypeSpecified;
        	break;
        case 19:
        	Obj = dayToRun;
        	break;
        case 20:
        	Obj = dayToRunSpecified; 
        	break;
        case 21:
        	Obj = lastRun;
        	break;
        case 22:
        	Obj = lastRunSpecified;
        	break;
        case 23:
        	Obj = createdDate;
        	break;
        case 24:
        	Obj = createdDateSpecified;
        	break;
        case 25:
        	Obj = notifyUser;
        	break;
        case 26:
        	Obj = notifyUserSpecified;
        	break;
        case 27:
        	Obj = activeStatus;
        	break;
        case 28:
        	Obj = activeStatusSpecified;
        	break;
        case 29:
        	Obj = paymentCategory;
        	break;
        case 30:
        	Obj = paymentCategorySpecified;
        	break;
        case 31:
        	// resCaseNumber has no flag, so IsDeleted and its flag follow at 32 and 33.
        	Obj = resCaseNumber;
        	break;
        case 32:
        	Obj = isDeleted;
        	break;
        case 33:
        	Obj = isDeletedSpecified;
        	break;
        case 34:
        	Obj = reason;
        	break;
        case 35:
        	Obj = reasonSpecified;
        	break;
        case 36:
        	Obj = deletedDate;
        	break;
        case 37:
        	Obj = deletedDateSpecified;
        	break;
        case 38:
        	Obj = firstTransferDate;
        	break;
        case 39:
        	Obj = firstTransferDateSpecified;
        	break;
        case 40:
        	Obj = source;
        	break;
        case 41:
        	Obj = sourceSpecified;
        	break;
        case 42:
        	Obj = transferCategory;
        	break;
        case 43:
        	Obj = transferCategorySpecified;
        	break;
        case 44:
        	// The highest index. Adding a field means adding a case here, a matching case in
        	// getPropertyInfo, and raising getPropertyCount by one.
        	Obj = inmateLastAndFirstNameAfterFilter;
        	break;
        
		}		
		// Returns null when no case matched.
		return Obj;
	}

	/**
	 * ksoap2 asks for indices 0 through count minus one. The value 45 covers cases 0 to 44 in both
	 * switches.
	 */
	@Override
	public int getPropertyCount() {
		// If this number is raised without new cases, the extra indices return null, and their
		// PropertyInfo is left unfilled.
		return 45;
	}

	/**
	 * Fills in the element name and declared type for one index so that ksoap2 can write the value
	 * from getProperty under that name.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int pindex, Hashtable props, PropertyInfo propertyInfo) {
		// An index with no case leaves propertyInfo as the caller passed it.
		switch(pindex){
        case 0:
        	// These names must be spelled exactly as the constructor reads them, here InmateName,
        	// so that an object read from a response is written back under the same element names.
        	propertyInfo.type = PropertyInfo.STRING_CLASS; 
        	propertyInfo.name = "InmateName"; 
        	break;
        case 1:
        	propertyInfo.type = PropertyInfo.STRING_CLASS; 
        	propertyInfo.name = "sPermLoc"; 
        	break;
        case 2:
        	propertyInfo.type = PropertyInfo.INTEGER_CLASS; 
        	propertyInfo.name = "Id"; 
        	break;
        case 3:
        	propertyInfo.type = PropertyInfo.BOOLEAN_CLASS; 
        	propertyInfo.name = "IdSpecified"; 
        	break;
        case 4:
        	propertyInfo.type = PropertyInfo.INTEGER_CLASS; 
        	propertyInfo.name = "UserId"; 
        	break;
        case 5:
        	propertyInfo.type = PropertyInfo.BOOLEAN_CLASS; 
        	propertyInfo.name = "UserIdSpecified"; 
        	break;
        case 6:
        	propertyInfo.type = PropertyInfo.STRING_CLASS; 
        	propertyInfo.name = "InmateId"; 
        	break;
        case 7:
        	propertyInfo.type = PropertyInfo.INTEGER_CLASS; 
        	propertyInfo.name = "InmateUniqueId"; 
        	break;
        case 8:
        	propertyInfo.type = PropertyInfo.BOOLEAN_CLASS; 
        	propertyInfo.name = "InmateUniqueIdSpecified"; 
        	break;
        case 9:
        	propertyInfo.type = PropertyInfo.INTEGER_CLASS; 
        	propertyInfo.name = "FacilityId"; 
        	break;
        case 10:
        	propertyInfo.type = PropertyInfo.BOOLEAN_CLASS; 
        	propertyInfo.name = "FacilityIdSpecified"; 
        	break;
        case 11:
        	// Uses Double.class directly instead of a PropertyInfo constant. The boxed Double
        	// returned for index 11 has that type.
        	propertyInfo.type = Double.class; 
        	propertyInfo.name = "Amount"; 
        	break;
        case 12:
        	propertyInfo.type = PropertyInfo.BOOLEAN_CLASS; 
        	propertyInfo.name = "AmountSpecified"; 
        	break;
        case 13:
        	propertyInfo.type = PropertyInfo.INTEGER_CLASS; 
        	propertyInfo.name = "PaymmentMethod"; 
        	break;
        case 14:
        	propertyInfo.type = PropertyInfo.BOOLEAN_CLASS; 
        	propertyInfo.name = "PaymmentMethodSpecified"; 
        	break;
        case 15:
        	propertyInfo.type = PropertyInfo.INTEGER_CLASS; 
        	propertyInfo.name = "PaymmentId"; 
        	break;
        case 16:
        	propertyInfo.type = PropertyInfo.BOOLEAN_CLASS; 
        	propertyInfo.name = "PaymmentIdSpecified"; 
        	break;
        case 17:
        	propertyInfo.type = PropertyInfo.INTEGER_CLASS; 
        	propertyInfo.name = "IntervalType"; 
        	break;
        case 18:
        	propertyInfo.type = PropertyInfo.BOOLEAN_CLASS; 
        	propertyInfo.name = "IntervalTypeSpecified"; 
        	break;
        case 19:
        	propertyInfo.type = PropertyInfo.INTEGER_CLASS; 
        	propertyInfo.name = "DayToRun"; 
        	break;
        case 20:
        	propertyInfo.type = PropertyInfo.BOOLEAN_CLASS; 
        	propertyInfo.name = "DayToRunSpecified"; 
        	break;
        case 21:
        	propertyInfo.type = PropertyInfo.STRING_CLASS; 
        	propertyInfo.name = "LastRun"; 
        	break;
        case 22:
        	propertyInfo.type = PropertyInfo.BOOLEAN_CLASS; 
        	propertyInfo.name = "LastRunSpecified"; 
        	break;
        case 23:
        	propertyInfo.type = PropertyInfo.STRING_CLASS; 
        	propertyInfo.name = "CreatedDate"; 
        	break;
        case 24:
        	propertyInfo.type = PropertyInfo.BOOLEAN_CLASS; 
        	propertyInfo.name = "CreatedDateSpecified"; 
        	break;
        case 25:
        	propertyInfo.type = PropertyInfo.INTEGER_CLASS; 
        	propertyInfo.name = "NotifyUser"; 
        	break;
        case 26:
        	propertyInfo.type = PropertyInfo.BOOLEAN_CLASS; 
        	propertyInfo.name = "NotifyUserSpecified"; 
        	break;
        case 27:
        	propertyInfo.type = PropertyInfo.INTEGER_CLASS; 
        	propertyInfo.name = "ActiveStatus"; 
        	break;
        case 28:
        	propertyInfo.type = PropertyInfo.BOOLEAN_CLASS; 
        	propertyInfo.name = "ActiveStatusSpecified"; 
        	break;
        case 29:
        	propertyInfo.type = PropertyInfo.INTEGER_CLASS; 
        	propertyInfo.name = "PaymentCategory"; 
        	break;
        case 30:
        	propertyInfo.type = PropertyInfo.BOOLEAN_CLASS; 
        	propertyInfo.name = "PaymentCategorySpecified"; 
        	break;
        case 31:
        	propertyInfo.type = PropertyInfo.STRING_CLASS; 
        	propertyInfo.name = "ResCaseNumber"; 
        	break;
        case 32:
        	// Typed as boolean because isDeleted is itself a boolean value, not an int with a
        	// separate flag.
        	propertyInfo.type = PropertyInfo.BOOLEAN_CLASS; 
        	propertyInfo.name = "IsDeleted"; 
        	break;
        case 33:
        	propertyInfo.type = PropertyInfo.BOOLEAN_CLASS; 
        	propertyInfo.name = "IsDeletedSpecified"; 
        	break;
        case 34:
        	propertyInfo.type = PropertyInfo.INTEGER_CLASS; 
        	propertyInfo.name = "Reason"; 
        	break;
        case 35:
        	propertyInfo.type = PropertyInfo.BOOLEAN_CLASS; 
        	propertyInfo.name = "ReasonSpecified"; 
        	break;
        case 36:
        	propertyInfo.type = PropertyInfo.STRING_CLASS; 
        	propertyInfo.name = "DeletedDate"; 
        	break;
        case 37:
        	propertyInfo.type = PropertyInfo.BOOLEAN_CLASS; 
        	propertyInfo.name = "DeletedDateSpecified"; 
        	break;
        case 38:
        	propertyInfo.type = PropertyInfo.STRING_CLASS; 
        	propertyInfo.name = "FirstTransferDate"; 
        	break;
        case 39:
        	propertyInfo.type = PropertyInfo.BOOLEAN_CLASS; 
        	propertyInfo.name = "FirstTransferDateSpecified"; 
        	break;
        case 40:
        	propertyInfo.type = PropertyInfo.INTEGER_CLASS; 
        	propertyInfo.name = "Source"; 
        	break;
        case 41:
        	propertyInfo.type = PropertyInfo.BOOLEAN_CLASS; 
        	propertyInfo.name = "SourceSpecified"; 
        	break;
        case 42:
        	propertyInfo.type = PropertyInfo.INTEGER_CLASS; 
        	propertyInfo.name = "TransferCategory"; 
        	break;
        case 43:
        	propertyInfo.type = PropertyInfo.BOOLEAN_CLASS; 
        	propertyInfo.name = "TransferCategorySpecified"; 
        	break;
        case 44:
        	// Lowercase name, spelled the same way as the constructor lookup for this element.
        	propertyInfo.type = PropertyInfo.STRING_CLASS; 
        	propertyInfo.name = "inmateLastAndFirstNameAfterFilter"; 
        	break;
        
       
    }
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
		
	}

}
