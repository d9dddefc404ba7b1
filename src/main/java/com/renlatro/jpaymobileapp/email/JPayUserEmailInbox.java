/*
 * Converts one inbox message summary between a ksoap2 SoapObject and public fields. The SoapObject
 * constructor looks up each of 18 named properties and copies it into its field, either parsing
 * the text of a SoapPrimitive or casting a value that already has a Java type. getPropertyCount,
 * getProperty and getPropertyInfo expose those same 18 fields back to ksoap2 by indices 0 to 17,
 * in one fixed order shared by the three methods. Property names keep the exact spelling of the
 * SOAP elements, some with a lowercase first letter and some with a capital, so lookups and
 * descriptions must use identical strings. isLastEntry takes part in neither direction.
 */
package com.renlatro.jpaymobileapp.email;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class JPayUserEmailInbox implements KvmSerializable {
	
	public String createdDate;
	/**
	 * Like the other *Specified fields, this flag comes from its own element and is set
	 * independently of whether the paired value was present or parsed.
	 */
	public boolean createdDateSpecified;
	public String sRecipientName;
	public int uniqueID;
	public boolean uniqueIDSpecified;
	public String sAccountName;
	public String sFacilityName;
	public String sStatus;
	public int readStatus;
	public boolean readStatusSpecified;
	public String message;
	public boolean displayContent;
	public boolean displayContentSpecified;
	public String sRecipientPermLoc;
	public String sInmateID;
	public int iFacilityID;
	public boolean iFacilityIDSpecified;
	public boolean emailHasAttachments;

	/**
	 * Not filled by the constructor and not one of the indexed properties, so it is neither read
	 * from nor written to SOAP by this class and keeps whatever value is assigned directly.
	 */
	public boolean isLastEntry;
		
	/**
	 * Leaves every field at its default: null strings, 0 ints and false booleans.
	 */
	public JPayUserEmailInbox(){}
	
	public JPayUserEmailInbox(SoapObject soap)
	{		
		// With a null argument all fields keep those defaults; a missing or null property skips
		// only its own field.
		if (soap == null) return;
		
		// Each block below follows the same steps: check that the element exists, fetch it, then
		// accept either a SoapPrimitive, whose string form is converted, or an object already of
		// the expected Java type. Any other type is ignored and the field stays unchanged. The
		// first test compares the exact class, so a subclass of SoapPrimitive falls through to the
		// instanceof branch instead.
		if (soap.hasProperty("createdDate")) 
		{
	    	 Object obj = soap.getProperty("createdDate");
	    	 if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	    		 // Reads the property a second time by name instead of reusing obj; both reads
	    		 // look up the same name.
	    		 SoapPrimitive j =(SoapPrimitive) soap.getProperty("createdDate");
	    		 createdDate = j.toString();
	    	 }		
	    	 else if (obj!= null && obj instanceof String){
	    		 createdDate= (String) soap.getProperty("createdDate");
	    	 }			     
		}
		
		if (soap.hasProperty("createdDateSpecified")) 
		{
	    	 Object obj = soap.getProperty("createdDateSpecified"); 
	    	 if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	    		 SoapPrimitive j =(SoapPrimitive) soap.getProperty("createdDateSpecified");
	    		 // parseBoolean accepts only "true" in any letter case, so "false", "1" or any
	    		 // other text gives false.
	    		 createdDateSpecified = Boolean.parseBoolean(j.toString());
	    	 }		
	    	 else if (obj!= null && obj instanceof Boolean){
	    		 createdDateSpecified= (Boolean) soap.getProperty("createdDateSpecified");
	    	 }			  
		}

		if (soap.hasProperty("sRecipientName")) 
		{
	    	 Object obj = soap.getProperty("sRecipientName");  
	    	 if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	    		 SoapPrimitive j =(SoapPrimitive) soap.getProperty("sRecipientName");
	    		 sRecipientName = j.toString();
	    	 }		
	    	 else if (obj!= null && obj instanceof String){
	    		 sRecipientName= (String) soap.getProperty("sRecipientName");
	    	 }			  
		}
		
		if (soap.hasProperty("uniqueID")) 
		{
	    	 Object obj = soap.getProperty("uniqueID"); 
	    	 if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	    		 SoapPrimitive j =(SoapPrimitive) soap.getProperty("uniqueID");
	    		 // Text "1057" becomes 1057; text that is not a decimal int, including a number
	    		 // beyond the int range, throws NumberFormatException and aborts construction.
	    		 uniqueID = Integer.parseInt(j.toString());
	    	 }		
	    	 else if (obj!= null && obj instanceof Number){
	    		 uniqueID= (Integer) soap.getProperty("uniqueID");
	    	 }		
		}
		
		if (soap.hasProperty("uniqueIDSpecified")) 
		{
	    	 Object obj = soap.getProperty("uniqueIDSpecified");   
	    	 if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	    		 SoapPrimitive j =(SoapPrimitive) soap.getProperty("uniqueIDSpecified");
	    		 uniqueIDSpecified = Boolean.parseBoolean(j.toString());
	    	 }		
	    	 else if (obj!= null && obj instanceof Boolean){
	    		 uniqueIDSpecified= (Boolean) soap.getProperty("uniqueIDSpecified");
	    	 }			  
		}
		
		if (soap.hasProperty("sAccountName")) 
		{
	    	 Object obj = soap.getProperty("sAccountName"); 
	    	 if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	    		 SoapPrimitive j =(SoapPrimitive) soap.getProperty("sAccountName");
	    		 sAccountName = j.toString();
	    	 }		
	    	 else if (obj!= null && obj instanceof String){
	    		 sAccountName= (String) soap.getProperty("sAccountName");
	    	 }			  
		}
		
		if (soap.hasProperty("sFacilityName")) 
		{
	    	 Object obj = soap.getProperty("sFacilityName");   
	    	 if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	    		 SoapPrimitive j =(SoapPrimitive) soap.getProperty("sFacilityName");
	    		 sFacilityName = j.toString();
	    	 }		
	    	 else if (obj!= null && obj instanceof String){
	    		 sFacilityName= (String) soap.getProperty("sFacilityName");
	    	 }			  
		}
		
		if (soap.hasProperty("sStatus")) 
		{
	    	 Object obj = soap.getProperty("sStatus");  
	    	 if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	    		 SoapPrimitive j =(SoapPrimitive) soap.getProperty("sStatus");
	    		 sStatus = j.toString();
	    	 }		
	    	 else if (obj!= null && obj instanceof String){
	    		 sStatus= (String) soap.getProperty("sStatus");
	    	 }			  
		}
		
		// From here most element names start with a capital letter (ReadStatus, Message,
		// DisplayContent, EmailHasAttachments), while sRecipientPermLoc, sInmateID and the
		// iFacilityID pair keep a lowercase one. A lookup under a differently cased name would
		// miss and leave the field at its default.
		if (soap.hasProperty("ReadStatus")) 
		{
	    	 Object obj = soap.getProperty("ReadStatus");   
	    	 if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	    		 SoapPrimitive j =(SoapPrimitive) soap.getProperty("ReadStatus");
	    		 readStatus = Integer.parseInt(j.toString());
	    	 }		
	    	 else if (obj!= null && obj instanceof Number){
	    		 readStatus= (Integer) soap.getProperty("ReadStatus");
	    	 }			  
		}
		
		if (soap.hasProperty("ReadStatusSpecified")) 
		{
	    	 Object obj = soap.getProperty("ReadStatusSpecified");  
	    	 if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	    		 SoapPrimitive j =(SoapPrimitive) soap.getProperty("ReadStatusSpecified");
	    		 readStatusSpecified = Boolean.parseBoolean(j.toString());
	    	 }		
	    	 else if (obj!= null && obj instanceof Boolean){
	    		 readStatusSpecified= (Boolean) soap.getProperty("ReadStatusSpecified");
	    	 }			  
		}
		
		if (soap.hasProperty("Message")) 
		{
	    	 Object obj = soap.getProperty("Message");   
	    	 if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	    		 SoapPrimitive j =(SoapPrimitive) soap.getProperty("Message");
	    		 message = j.toString();
	    	 }		
	    	 else if (obj!= null && obj instanceof String){
	    		 message= (String) soap.getProperty("Message");
	    	 }			  
		}
		
		if (soap.hasProperty("DisplayContent")) 
		{
	    	 Object obj = soap.getProperty("DisplayContent");   
	    	 if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	    		 SoapPrimitive j =(SoapPrimitive) soap.getProperty("DisplayContent");
	    		 displayContent = Boolean.parseBoolean(j.toString());
	    	 }		
	    	 else if (obj!= null && obj instanceof Boolean){
	    		 displayContent= (Boolean) soap.getProperty("DisplayContent");
	    	 }	
		}
		
		if (soap.hasProperty("DisplayContentSpecified")) 
		{
	    	 Object obj = soap.getProperty("DisplayContentSpecified");   
	    	 if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	    		 SoapPrimitive j =(SoapPrimitive) soap.getProperty("DisplayContentSpecified");
	    		 displayContentSpecified = Boolean.parseBoolean(j.toString());
	    	 }		
	    	 else if (obj!= null && obj instanceof Boolean){
	    		 displayContentSpecified= (Boolean) soap.getProperty("DisplayContentSpecified");
	    	 }			  
		}
		
		if (soap.hasProperty("sRecipientPermLoc")) 
		{
	    	 Object obj = soap.getProperty("sRecipientPermLoc");  
	    	 if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	    		 SoapPrimitive j =(SoapPrimitive) soap.getProperty("sRecipientPermLoc");
	    		 sRecipientPermLoc = j.toString();
	    	 }		
	    	 else if (obj!= null && obj instanceof String){
	    		 sRecipientPermLoc= (String) soap.getProperty("sRecipientPermLoc");
	    	 }			  
		}
		
		if (soap.hasProperty("sInmateID")) 
		{
	    	 Object obj = soap.getProperty("sInmateID");  
	    	 if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	    		 SoapPrimitive j =(SoapPrimitive) soap.getProperty("sInmateID");
	    		 sInmateID = j.toString();
	    	 }		
	    	 else if (obj!= null && obj instanceof String){
	    		 sInmateID= (String) soap.getProperty("sInmateID");
	    	 }			  
		}
		
		if (soap.hasProperty("iFacilityID")) 
		{
	    	 Object obj = soap.getProperty("iFacilityID");  
	    	 if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	    		 SoapPrimitive j =(SoapPrimitive) soap.getProperty("iFacilityID");
	    		 iFacilityID = Integer.parseInt(j.toString());
	    	 }		
	    	 else if (obj!= null && obj instanceof Number){
	    		 iFacilityID= (Integer) soap.getProperty("iFacilityID");
	    	 }			  
		}		

		if (soap.hasProperty("iFacilityIDSpecified")) 
		{
	    	 Object obj = soap.getProperty("iFacilityIDSpecified");  
	    	 if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	    		 SoapPrimitive j =(SoapPrimitive) soap.getProperty("iFacilityIDSpecified");
	    		 iFacilityIDSpecified = Boolean.parseBoolean(j.toString());
	    	 }		
	    	 else if (obj!= null && obj instanceof Boolean){
	    		 iFacilityIDSpecified= (Boolean) soap.getProperty("iFacilityIDSpecified");
	    	 }			  
		}			
		
		// The wire name EmailHasAttachments is capitalized while the field is camel-case;
		// getPropertyInfo uses the same capitalized name at index 17.
		if (soap.hasProperty("EmailHasAttachments")) 
		{
	    	 Object obj = soap.getProperty("EmailHasAttachments");  
	    	 if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	    		 SoapPrimitive j =(SoapPrimitive) soap.getProperty("EmailHasAttachments");
	    		 emailHasAttachments = Boolean.parseBoolean(j.toString());
	    	 }		
	    	 else if (obj!= null && obj instanceof Boolean){
	    		 emailHasAttachments= (Boolean) soap.getProperty("EmailHasAttachments");
	    	 }			  
		}			  				
   }		
	
	@Override
	public Object getProperty(int index) 
	{
		// Indices 0 to 17 follow the field declaration order above; any other index matches no
		// case and returns null.
		Object obj = null;
		switch (index) 
		{
		case 0: //createdDate
			{
			obj = createdDate;
			break;
			}
		case 1: //createdDateSpecified
			{
			// Primitive fields are boxed on return, so this case yields a Boolean and the int
			// cases yield an Integer.
			obj = createdDateSpecified;
			break;				
			}
		case 2: //sRecipientName
			{
			obj = sRecipientName;
			break;				
			}	
		case 3: //uniqueID
			{
	    	obj = uniqueID;
			break;				
			}	
		case 4: //uniqueIDSpecified
			{
		    obj = uniqueIDSpecified;
			break;				
			}			
		case 5: //sAccountName
			{
			obj = sAccountName;
			break;					
			}
		case 6: //sFacilityName
			{
			obj = sFacilityName;
			break;				
			}
		case 7: //sStatus
			{
			obj = sStatus;
			break;		
			}				
		case 8: //readStatus
			{
			obj = readStatus;
			break;					
			}
		case 9: //readStatusSpecified
			{
			obj = readStatusSpecified;
			break;				
			}
		case 10: //message
			{
			obj = message;
			break;				
			}
		case 11: //displayContent
			{
			obj = displayContent;
			break;				
			}		
		case 12: //displayContentSpecified
			{
	    	obj = displayContentSpecified;
			break;				
			}	
		case 13: //sRecipientPermLoc
			{
		    obj = sRecipientPermLoc;
			break;				
			}			
		case 14: //sInmateID
			{
			obj = sInmateID;
			break;					
			}
		case 15: //iFacilityID
			{
			obj = iFacilityID;
			break;				
			}
		case 16: //iFacilityIDSpecified
			{
			obj = iFacilityIDSpecified;
			break;	
			}			
		case 17: //emailHasAttachments
			{
			obj = emailHasAttachments;
			break;	
			}			
		}
		return obj;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo; isLastEntry has no
		// index, which is why the count is 18 for 19 fields.
		return 18;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Gives ksoap2 the element name and type for each index, using the same strings the
		// constructor reads; an index outside 0 to 17 leaves info unchanged.
		switch (index) 
		{
		case 0:
			{  // createdDate
			// createdDate is described as a string, matching its field, so no date conversion
			// happens here or in the constructor.
			info.type = PropertyInfo.STRING_CLASS;			
			info.name = "createdDate";
			break;	
			}
		case 1:
			{   // createdDateSpecified
			info.type = PropertyInfo.BOOLEAN_CLASS;			
			info.name = "createdDateSpecified";
			break;	
			}
		case 2:
			{  // sRecipientName
			info.type = PropertyInfo.STRING_CLASS;			
			info.name = "sRecipientName";
			break;	
			}		
		case 3:
			{  // uniqueID
			info.type = PropertyInfo.INTEGER_CLASS;			
			info.name = "uniqueID";
			break;		
			}
		case 4:
			{    // uniqueIDSpecified
			info.type = PropertyInfo.BOOLEAN_CLASS;			
			info.name = "uniqueIDSpecified";
			break;	
			}			
		case 5:
			{  // sAccountName
			info.type = PropertyInfo.STRING_CLASS;			
			info.name = "sAccountName";
			break;	
			}
		case 6:
			{  // sFacilityName
			info.type = PropertyInfo.STRING_CLASS;			
			info.name = "sFacilityName";
			break;	
			}
		case 7:
			{  // sStatus
			info.type = PropertyInfo.STRING_CLASS;			
			info.name = "sStatus";
			break;	
			}		
		case 8:
			{  // readStatus
			info.type = PropertyInfo.INTEGER_CLASS;			
			// The wire name is ReadStatus even though the field is readStatus; it must stay
			// aligned with the constructor's lookup string.
			info.name = "ReadStatus";
			break;	
			}
		case 9:
			{   // readStatusSpecified
			info.type = PropertyInfo.BOOLEAN_CLASS;			
			info.name = "ReadStatusSpecified";
			break;	
			}			
		case 10:
			{  // message
			info.type = PropertyInfo.STRING_CLASS;			
			info.name = "Message";
			break;	
			}
		case 11:
			{  // displayContent
			info.type = PropertyInfo.BOOLEAN_CLASS;			
			info.name = "DisplayContent";
			break;	
			}	
		case 12:
			{    // displayContentSpecified
			info.type = PropertyInfo.BOOLEAN_CLASS;			
			info.name = "DisplayContentSpecified";
			break;	
			}			
		case 13:
			{  // sRecipientPermLoc
			info.type = PropertyInfo.STRING_CLASS;			
			info.name = "sRecipientPermLoc";
			break;	
			}
		case 14:
			{  // sInmateID
			info.type = PropertyInfo.STRING_CLASS;			
			info.name = "sInmateID";
			break;	
			}		
		case 15:
			{  // iFacilityID
			// iFacilityID is typed INTEGER_CLASS and followed by its boolean flag at index 16, the
			// same value-then-flag layout used for uniqueID and readStatus.
			info.type = PropertyInfo.INTEGER_CLASS;			
			info.name = "iFacilityID";
			break;		
			}
		case 16:
			{    // iFacilityIDSpecified
			info.type = PropertyInfo.BOOLEAN_CLASS;			
			info.name = "iFacilityIDSpecified";
			break;	
			}		
		case 17:
			{  // emailHasAttachments
			info.type = PropertyInfo.BOOLEAN_CLASS;			
			info.name = "EmailHasAttachments";
			break;	
			}				
		}
	}

	@Override
	public void setProperty(int index, Object value) {
	}

}
