/*
 * Turns one sent-mail record from a ksoap2 SoapObject into typed public fields, and hands those
 * fields back to ksoap2 by index for serialization. The constructor looks up each SOAP property by
 * name. It accepts either a SoapPrimitive, whose text is parsed, or a value already of the Java
 * type; a missing or null property leaves the field at its default. getProperty, getPropertyInfo
 * and getPropertyCount describe the same 24 properties in the same order, so indexes 0 to 23 each
 * pair a value with a name and a type. A field added or reordered has to change all three
 * together, and the constructor too if it should be read from SOAP.
 */
package com.renlatro.jpaymobileapp.email;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Implementing KvmSerializable is what lets ksoap2 write this object: the library asks for the
 * count, then for each index the name, type and value.
 */
public class JPayUserEmailSentMail implements KvmSerializable{
	/**
	 * Kept as the raw text the service sent; no date parsing happens here, so its format is
	 * whatever the server uses.
	 */
	public String createdDate = "";
	/**
	 * Each Specified flag is read from its own SOAP property and serialized at its own index;
	 * nothing here sets it when the paired value is assigned.
	 */
	public boolean createdDateSpecified;
	public String sRecipientName = "";
	/**
	 * Numeric fields stay 0 when the property is absent, which cannot be told apart from a real 0
	 * except through the matching Specified flag, if the server sent one.
	 */
	public int uniqueID;
	public boolean uniqueIDSpecified;
	public String sAccountName = "";
	public String sFacilityName = "";	
	public String sStatus = "";
	public int iStatus;
	/**
	 * Not among the 24 indexed properties and not read by the constructor, so this class never
	 * fills it from SOAP or writes it out; it changes only by direct assignment.
	 */
	public boolean isLastEntry;
	public boolean iStatusSpecified;	
	public String sRecipientPermLoc = "";
	public int iFacilityID;
	public boolean iFacilityIDSpecified;
	public String sInmateID = "";
	public int iPrintStatus;
	public boolean iPrintStatusSpecified;
	public int nonContractLetterID;
	public boolean nonContractLetterIDSpecified;
	public boolean nonContractMailEnabled;
	public boolean nonContractMailEnabledSpecified;
	public int mailType;
	public boolean mailTypeSpecified;
	public String message = "";
	/**
	 * Index 23, the last one, so the count of 24 covers indexes 0 through 23.
	 */
	public boolean emailHasAttachments;


	/**
	 * Leaves every string empty and every number and flag at 0 or false, the same state the SOAP
	 * constructor produces for a null argument.
	 */
	public JPayUserEmailSentMail() {

	}
	/**
	 * Each block below follows one pattern: check hasProperty, fetch the value, then convert it
	 * according to its runtime class. A value of any other class is skipped without notice, and
	 * errors from parseInt are not caught and leave the constructor.
	 */
	public JPayUserEmailSentMail(SoapObject oSoap){
		if (oSoap != null) {
			// Reused by every block; each block assigns it before testing it, so no value carries
			// over from one property to the next.
			Object property=null;
			if (oSoap.hasProperty("createdDate")){
				property = oSoap.getProperty("createdDate");
				// The exact-class test means only SoapPrimitive itself takes the parsing branch.
				if (property!= null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j =(SoapPrimitive) oSoap.getProperty("createdDate");
					// toString on a SoapPrimitive yields its text content, which is stored as is.
					createdDate = j.toString();
				} else if (property!= null && property instanceof String){
					// Covers a value that already arrives as a plain String.
					createdDate = (String)oSoap.getProperty("createdDate");
				}
			}

			if (oSoap.hasProperty("createdDateSpecified")){
				property = oSoap.getProperty("createdDateSpecified");
				if (property!= null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j =(SoapPrimitive) oSoap.getProperty("createdDateSpecified");
					// Boolean.parseBoolean gives true only for "true" in any letter case; "1",
					// "yes" or empty text all become false.
					createdDateSpecified = Boolean.parseBoolean(j.toString());
				} else if (property!= null && property instanceof Boolean){
					createdDateSpecified = (Boolean)oSoap.getProperty("createdDateSpecified");
				}
			}
			if (oSoap.hasProperty("sRecipientName")){
				property = oSoap.getProperty("sRecipientName");
				if (property!= null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j =(SoapPrimitive) oSoap.getProperty("sRecipientName");
					sRecipientName = j.toString();
				} else if (property!= null && property instanceof String){
					sRecipientName = (String)oSoap.getProperty("sRecipientName");
				}
			}
			if (oSoap.hasProperty("uniqueID")){
				property = oSoap.getProperty("uniqueID");
				if (property!= null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j =(SoapPrimitive) oSoap.getProperty("uniqueID");
					// Integer.parseInt rejects text such as "" or "12.5" with
					// NumberFormatException; nothing here catches it, so one bad number aborts
					// construction of the whole record.
					uniqueID = Integer.parseInt(j.toString());
				} else if (property!= null && property instanceof Number){
					// The cast unboxes the value straight into the int field.
					uniqueID = (Integer)oSoap.getProperty("uniqueID");
				}
			}
			if (oSoap.hasProperty("uniqueIDSpecified")){
				property = oSoap.getProperty("uniqueIDSpecified");
				if (property!= null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j =(SoapPrimitive) oSoap.getProperty("uniqueIDSpecified");
					uniqueIDSpecified = Boolean.parseBoolean(j.toString());
				} else if (property!= null && property instanceof Boolean){
					uniqueIDSpecified = (Boolean)oSoap.getProperty("uniqueIDSpecified");
				}
			}
			if(oSoap.hasProperty("sAccountName")){
				property = oSoap.getProperty("sAccountName");
				if (property!= null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j =(SoapPrimitive) oSoap.getProperty("sAccountName");
					sAccountName = j.toString();
				} else if (property!= null && property instanceof String){
					sAccountName = (String)oSoap.getProperty("sAccountName");
				}
			}
			if(oSoap.hasProperty("sFacilityName")){
				property = oSoap.getProperty("sFacilityName");
				if (property!= null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j =(SoapPrimitive) oSoap.getProperty("sFacilityName");
					sFacilityName = j.toString();
				} else if (property!= null && property instanceof String){
					sFacilityName = (String)oSoap.getProperty("sFacilityName");
				}				
			}
			if(oSoap.hasProperty("sStatus")){
				property = oSoap.getProperty("sStatus");
				if (property!= null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j =(SoapPrimitive) oSoap.getProperty("sStatus");
					sStatus = j.toString();
				} else if (property!= null && property instanceof String){
					sStatus = (String)oSoap.getProperty("sStatus");
				}
			}
			if (oSoap.hasProperty("iStatus")){
				property = oSoap.getProperty("iStatus");
				if (property!= null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j =(SoapPrimitive) oSoap.getProperty("iStatus");
					iStatus = Integer.parseInt(j.toString());
				} else if (property!= null && property instanceof Number){
					iStatus = (Integer)oSoap.getProperty("iStatus");
				}
			}
			if (oSoap.hasProperty("iStatusSpecified")){
				property = oSoap.getProperty("iStatusSpecified");
				if (property!= null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j =(SoapPrimitive) oSoap.getProperty("iStatusSpecified");
					iStatusSpecified = Boolean.parseBoolean(j.toString());
				} else if (property!= null && property instanceof Boolean){
					iStatusSpecified = (Boolean)oSoap.getProperty("iStatusSpecified");
				}
			}		
			if (oSoap.hasProperty("sRecipientPermLoc")){
				property = oSoap.getProperty("sRecipientPermLoc");
				if (property!= null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j =(SoapPrimitive) oSoap.getProperty("sRecipientPermLoc");
					sRecipientPermLoc = j.toString();
				} else if (property!= null && property instanceof String){
					sRecipientPermLoc = (String)oSoap.getProperty("sRecipientPermLoc");
				}
			}
			if (oSoap.hasProperty("iFacilityID")){
				property = oSoap.getProperty("iFacilityID");
				if (property!= null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j =(SoapPrimitive) oSoap.getProperty("iFacilityID");
					iFacilityID = Integer.parseInt(j.toString());
				} else if (property!= null && property instanceof Number){
					iFacilityID = (Integer)oSoap.getProperty("iFacilityID");
				}
			}
			if (oSoap.hasProperty("iFacilityIDSpecified")){
				property = oSoap.getProperty("iFacilityIDSpecified");
				if (property!= null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j =(SoapPrimitive) oSoap.getProperty("iFacilityIDSpecified");
					iFacilityIDSpecified = Boolean.parseBoolean(j.toString());
				} else if (property!= null && property instanceof Boolean){
					iFacilityIDSpecified = (Boolean)oSoap.getProperty("iFacilityIDSpecified");
				}
			}
			if (oSoap.hasProperty("sInmateID")){
				property = oSoap.getProperty("sInmateID");
				if (property!= null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j =(SoapPrimitive) oSoap.getProperty("sInmateID");
					sInmateID = j.toString();
				} else if (property!= null && property instanceof String){
					sInmateID = (String)oSoap.getProperty("sInmateID");
				}
			}
			if (oSoap.hasProperty("iPrintStatus")){
				property = oSoap.getProperty("iPrintStatus");
				if (property!= null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j =(SoapPrimitive) oSoap.getProperty("iPrintStatus");
					iPrintStatus = Integer.parseInt(j.toString());
				} else if (property!= null && property instanceof Number){
					iPrintStatus = (Integer)oSoap.getProperty("iPrintStatus");
				}
			}
			if (oSoap.hasProperty("iPrintStatusSpecified")){
				property = oSoap.getProperty("iPrintStatusSpecified");
				if (property!= null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j =(SoapPrimitive) oSoap.getProperty("iPrintStatusSpecified");
					iPrintStatusSpecified = Boolean.parseBoolean(j.toString());
				} else if (property!= null && property instanceof Boolean){
					iPrintStatusSpecified = (Boolean)oSoap.getProperty("iPrintStatusSpecified");
				}
			}
			// From here on the SOAP names start with a capital letter while the fields do not;
			// getPropertyInfo uses the same capitalised names, so reading and writing use the same
			// spelling.
			if (oSoap.hasProperty("NonContractLetterID")){
				property = oSoap.getProperty("NonContractLetterID");
				if (property!= null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j =(SoapPrimitive) oSoap.getProperty("NonContractLetterID");
					nonContractLetterID = Integer.parseInt(j.toString());
				} else if (property!= null && property instanceof Number){
					nonContractLetterID = (Integer)oSoap.getProperty("NonContractLetterID");
				}
			}
			if (oSoap.hasProperty("NonContractLetterIDSpecified")){
				property = oSoap.getProperty("NonContractLetterIDSpecified");
				if (property!= null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j =(SoapPrimitive) oSoap.getProperty("NonContractLetterIDSpecified");
					nonContractLetterIDSpecified = Boolean.parseBoolean(j.toString());
				} else if (property!= null && property instanceof Boolean){
					nonContractLetterIDSpecified = (Boolean)oSoap.getProperty("NonContractLetterIDSpecified");
				}
			}
			if (oSoap.hasProperty("NonContractMailEnabled")){
				property = oSoap.getProperty("NonContractMailEnabled");
				if (property!= null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j =(SoapPrimitive) oSoap.getProperty("NonContractMailEnabled");
					nonContractMailEnabled = Boolean.parseBoolean(j.toString());
				} else if (property!= null && property instanceof Boolean){
					nonContractMailEnabled = (Boolean)oSoap.getProperty("NonContractMailEnabled");
				}
			}
			if (oSoap.hasProperty("NonContractMailEnabledSpecified")){
				property = oSoap.getProperty("NonContractMailEnabledSpecified");
				if (property!= null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j =(SoapPrimitive) oSoap.getProperty("NonContractMailEnabledSpecified");
					nonContractMailEnabledSpecified = Boolean.parseBoolean(j.toString());
				} else if (property!= null && property instanceof Boolean){
					nonContractMailEnabledSpecified = (Boolean)oSoap.getProperty("NonContractMailEnabledSpecified");
				}
			}
			if (oSoap.hasProperty("MailType")){
				property = oSoap.getProperty("MailType");
				if (property!= null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j =(SoapPrimitive) oSoap.getProperty("MailType");
					mailType = Integer.parseInt(j.toString());
				} else if (property!= null && property instanceof Number){
					mailType = (Integer)oSoap.getProperty("MailType");
				}
			}
			if (oSoap.hasProperty("MailTypeSpecified")){
				property = oSoap.getProperty("MailTypeSpecified");
				if (property!= null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j =(SoapPrimitive) oSoap.getProperty("MailTypeSpecified");
					mailTypeSpecified = Boolean.parseBoolean(j.toString());
				} else if (property!= null && property instanceof Boolean){
					mailTypeSpecified = (Boolean)oSoap.getProperty("MailTypeSpecified");
				}
			}
			// The wire name "Message" fills the field message, which keeps its empty default if
			// the server omits it.
			if(oSoap.hasProperty("Message")){
				property = oSoap.getProperty("Message");
				if (property!= null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j =(SoapPrimitive) oSoap.getProperty("Message");
					message = j.toString();
				} else if (property!= null && property instanceof String){
					message = (String)oSoap.getProperty("Message");
				}
			}
			// The last property read; it matches index 23 in getProperty and getPropertyInfo.
			if (oSoap.hasProperty("EmailHasAttachments")){
				property = oSoap.getProperty("EmailHasAttachments");
				if (property!= null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j =(SoapPrimitive) oSoap.getProperty("EmailHasAttachments");
					emailHasAttachments = Boolean.parseBoolean(j.toString());
				} else if (property!= null && property instanceof Boolean){
					emailHasAttachments = (Boolean)oSoap.getProperty("EmailHasAttachments");
				}
			}		
		}
	}


	@Override
	public Object getProperty(int index) {
		// Stays null for an index outside 0 to 23, so such an index returns null instead of
		// throwing.
		Object result = null;
		switch(index) {
			// Case numbers must line up with getPropertyInfo. Index 3, for example, returns
			// uniqueID here, and there it is named "uniqueID" with INTEGER_CLASS.
			case 0: result = createdDate; break;
			case 1: result = createdDateSpecified; break;
			case 2: result = sRecipientName; break;
			// The int and boolean fields are autoboxed into Integer and Boolean on return.
			case 3: result = uniqueID; break;
			case 4: result = uniqueIDSpecified; break;
			case 5: result = sAccountName; break;
			case 6: result = sFacilityName; break;
			case 7: result = sStatus; break;
			case 8: result = iStatus; break;
			case 9: result = iStatusSpecified; break;
			case 10: result = sRecipientPermLoc; break;
			case 11: result = iFacilityID; break;
			case 12: result = iFacilityIDSpecified; break;
			case 13: result = sInmateID; break;
			case 14: result = iPrintStatus; break;
			case 15: result = iPrintStatusSpecified; break;			
			case 16: result = nonContractLetterID; break;
			case 17: result = nonContractLetterIDSpecified; break;
			case 18: result = nonContractMailEnabled; break;
			case 19: result = nonContractMailEnabledSpecified; break;
			case 20: result = mailType; break;
			case 21: result = mailTypeSpecified; break;
			case 22: result = message; break;
			case 23: result = emailHasAttachments; break;


		}
		return result;
	}


	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo. Raising it without
		// adding cases would hand out indexes that return null and leave info unset.
		return 24;
	}	

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		// Fills the caller's info with the SOAP name and ksoap2 type class for one index; an
		// unknown index leaves info as it was.
		switch(index) {
			case 0:
				// STRING_CLASS, INTEGER_CLASS and BOOLEAN_CLASS tell ksoap2 how to encode the
				// value that getProperty returns for the same index.
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "createdDate";		
				break;
			case 1:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "createdDateSpecified";
				break;
			case 2:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "sRecipientName";		
				break;
			case 3:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "uniqueID"; 	
				break;
			case 4:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "uniqueIDSpecified"; 	
				break;
			case 5: 
				info.type = PropertyInfo.STRING_CLASS;
				info.name ="sAccountName";

				break;
			case 6:
				info.type = PropertyInfo.STRING_CLASS;
				info.name ="sFacilityName";

				break;
			case 7:
				info.type = PropertyInfo.STRING_CLASS;
				info.name ="sStatus";

				break;
			case 8: 
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name ="iStatus";
				break;
			case 9: 
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name ="iStatusSpecified";
				break;			
			case 10: 
				info.type = PropertyInfo.STRING_CLASS;
				info.name ="sRecipientPermLoc";
				break;			
			case 11: 
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name ="iFacilityID";
				break;			
			case 12: 
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name ="iFacilityIDSpecified";
				break;			
			case 13: 
				info.type = PropertyInfo.STRING_CLASS;
				info.name ="sInmateID";
				break;			
			case 14: 
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name ="iPrintStatus";
				break;			
			case 15: 
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name ="iPrintStatusSpecified";
				break;	
			case 16: 
				info.type = PropertyInfo.INTEGER_CLASS;
				// The wire name differs in case from the field nonContractLetterID and matches the
				// name the constructor reads.
				info.name ="NonContractLetterID";
				break;			
			case 17: 
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name ="NonContractLetterIDSpecified";
				break;
			case 18: 
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name ="NonContractMailEnabled";
				break;
			case 19: 
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name ="NonContractMailEnabledSpecified";
				break;
			case 20: 
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name ="MailType";
				break;
			case 21:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name ="MailTypeSpecified";
				break;
			case 22: 
				info.type = PropertyInfo.STRING_CLASS;
				info.name ="Message";
				break;
			case 23: 
				info.type = PropertyInfo.BOOLEAN_CLASS;
				// The final entry. Index 23 here, in getProperty and in the count of 24 must move
				// together if properties are added.
				info.name ="EmailHasAttachments";
				break;


		}

	}

	@Override
	public void setProperty(int index, Object value) {



	}



}
