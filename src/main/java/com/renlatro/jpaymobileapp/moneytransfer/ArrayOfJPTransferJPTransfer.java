/*
 * Holds one money-transfer record as a flat set of public fields and converts it to and from
 * ksoap2 SOAP objects. The SoapObject constructor copies each named child that arrives as a
 * SoapPrimitive, parsing integer and boolean fields from its text. The KvmSerializable methods
 * expose the same twenty fields by index: getPropertyInfo gives the element name and type,
 * getProperty the value, and setProperty the parsed assignment. The three switches and
 * getPropertyCount share one index order, so adding or moving a field means changing all four
 * together.
 */
package com.renlatro.jpaymobileapp.moneytransfer;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfJPTransferJPTransfer implements KvmSerializable{
/**
* Property of JPTransfer
*/
public int iTransferID;
			
/**
 * Sent as a separate boolean property at index 1; the constructor fills it only from an
 * iTransferIDSpecified element, whether or not iTransferID itself was present.
 */
public boolean iTransferIDSpecified;
			
public String sSchedDate;
			
public String sAccountName;
			
public String sFacilityName;
			
public String sRecipientName;
			
public String typeOfTrans;
			
/**
 * Amounts stay as the raw element text, not parsed numbers, so whatever format the response
 * carries is passed through unchanged to callers.
 */
public String fAmount;
			
public String fTotAmount;
			
public String sStatus;
			
public String sRecipientPermLoc;
			
public int iTrans_Status;
			
public boolean iTrans_StatusSpecified;
			
public int cancelReason;
			
public boolean cancelReasonSpecified;
			
public String sInmateID;
			
public int iFacilityID;
			
public boolean iFacilityIDSpecified;
			
public int noteID;
			
public boolean noteIDSpecified;
			
		public String NAMESPACE = " http://services.renlatro.com/MoneyTransfer";
		
	            
		/**
		 * Leaves every field at its Java default (0, false or null) until setProperty or direct
		 * assignment fills it.
		 */
		public ArrayOfJPTransferJPTransfer() {
		}
	    /**
	     * Fills fields from a parsed response element, one independent block per property. A block
	     * runs only when the named child exists and is exactly a SoapPrimitive; otherwise the
	     * field keeps its default, e.g. a missing sStatus stays null and a missing iFacilityID
	     * stays 0. si must not be null.
	     */
	    public ArrayOfJPTransferJPTransfer(SoapObject si)  {
				
	    	 if(si.hasProperty("iTransferID")){
    			 Object obj = si .getProperty("iTransferID");
    			 // getClass().equals matches SoapPrimitive exactly, so a nested SoapObject or any
    			 // subclass of SoapPrimitive is skipped rather than cast.
    			 if (obj.getClass().equals(SoapPrimitive.class)){
    			   SoapPrimitive j =(SoapPrimitive) si.getProperty("iTransferID");
    			   // Integer.parseInt throws NumberFormatException for empty or non-numeric text
    			   // such as "12.5" or a value beyond the int range, which aborts the whole
    			   // constructor and leaves no partly filled object for the caller.
    			   this.iTransferID = Integer.parseInt(j.toString());
    			 }    			 
    		 }
    		 
	    	 if(si.hasProperty("iTransferIDSpecified")){
    			 Object obj = si .getProperty("iTransferIDSpecified");
    			 if (obj.getClass().equals(SoapPrimitive.class)){
    			   SoapPrimitive j =(SoapPrimitive) si.getProperty("iTransferIDSpecified");
    			   // Boolean.parseBoolean gives true only for "true" in any letter case; "1",
    			   // "yes" or any other text yields false instead of an error.
    			   this.iTransferIDSpecified = Boolean.parseBoolean(j.toString());
    			 }    			 
    		 }
	    	 
    		 if(si.hasProperty("sSchedDate")){
    			 Object obj = si .getProperty("sSchedDate");
    			 if (obj.getClass().equals(SoapPrimitive.class)){
    			   SoapPrimitive j =(SoapPrimitive) si.getProperty("sSchedDate");
    			   this.sSchedDate = j.toString();
    			 }    			 
    		 }
    		 
    		 if(si.hasProperty("sAccountName")){
    			 Object obj = si .getProperty("sAccountName");
    			 if (obj.getClass().equals(SoapPrimitive.class)){
    			   SoapPrimitive j =(SoapPrimitive) si.getProperty("sAccountName");
    			   this.sAccountName = j.toString();
    			 }    			 
    		 }
    		 
    		 if(si.hasProperty("sFacilityName")){
    			 Object obj = si .getProperty("sFacilityName");
    			 if (obj.getClass().equals(SoapPrimitive.class)){
    			   SoapPrimitive j =(SoapPrimitive) si.getProperty("sFacilityName");
    			   this.sFacilityName = j.toString();
    			 }    			 
    		 }
    		 if(si.hasProperty("sRecipientName")){
    			 Object obj = si .getProperty("sRecipientName");
    			 if (obj.getClass().equals(SoapPrimitive.class)){
    			   SoapPrimitive j =(SoapPrimitive) si.getProperty("sRecipientName");
    			   this.sRecipientName = j.toString();
    			 }    			 
    		 }
    		 
    		 // Here the element name starts with a capital T, unlike the field; getPropertyInfo
    		 // writes the same capitalized name at index 6, so reading and writing agree and both
    		 // must change together.
    		 if(si.hasProperty("TypeOfTrans")){
    			 Object obj = si .getProperty("TypeOfTrans");
    			 if (obj.getClass().equals(SoapPrimitive.class)){
    			   SoapPrimitive j =(SoapPrimitive) si.getProperty("TypeOfTrans");
    			   this.typeOfTrans = j.toString();
    			 }    			 
    		 }
    		 
    		 if(si.hasProperty("fAmount")){
    			 Object obj = si .getProperty("fAmount");
    			 if (obj.getClass().equals(SoapPrimitive.class)){
    			   SoapPrimitive j =(SoapPrimitive) si.getProperty("fAmount");
    			   this.fAmount = j.toString();
    			 }    			 
    		 }
    		 
    		 if(si.hasProperty("fTotAmount")){
    			 Object obj = si .getProperty("fTotAmount");
    			 if (obj.getClass().equals(SoapPrimitive.class)){
    			   SoapPrimitive j =(SoapPrimitive) si.getProperty("fTotAmount");
    			   this.fTotAmount = j.toString();
    			 }    			 
    		 }
    		 
    		 if(si.hasProperty("sStatus")){
    			 Object obj = si .getProperty("sStatus");
    			 if (obj.getClass().equals(SoapPrimitive.class)){
    			   SoapPrimitive j =(SoapPrimitive) si.getProperty("sStatus");
    			   this.sStatus = j.toString();
    			 }    			 
    		 }
    		 
    		 if(si.hasProperty("sRecipientPermLoc")){
    			 Object obj = si .getProperty("sRecipientPermLoc");
    			 if (obj.getClass().equals(SoapPrimitive.class)){
    			   SoapPrimitive j =(SoapPrimitive) si.getProperty("sRecipientPermLoc");
    			   this.sRecipientPermLoc = j.toString();
    			 }    			 
    		 }
    		 
    		 if(si.hasProperty("iTrans_Status")){
    			 Object obj = si .getProperty("iTrans_Status");
    			 if (obj.getClass().equals(SoapPrimitive.class)){
    			   SoapPrimitive j =(SoapPrimitive) si.getProperty("iTrans_Status");
    			   this.iTrans_Status = Integer.parseInt(j.toString());
    			 }    			 
    		 }
    		 
    		 if(si.hasProperty("iTrans_StatusSpecified")){
    			 Object obj = si .getProperty("iTrans_StatusSpecified");
    			 if (obj.getClass().equals(SoapPrimitive.class)){
    			   SoapPrimitive j =(SoapPrimitive) si.getProperty("iTrans_StatusSpecified");
    			   this.iTrans_StatusSpecified = Boolean.parseBoolean(j.toString());
    			 }    			 
    		 }
    		 
    		 // CancelReason and CancelReasonSpecified are also capitalized on the wire, matching
    		 // indices 13 and 14 in getPropertyInfo.
    		 if(si.hasProperty("CancelReason")){
    			 Object obj = si .getProperty("CancelReason");
    			 if (obj.getClass().equals(SoapPrimitive.class)){
    			   SoapPrimitive j =(SoapPrimitive) si.getProperty("CancelReason");
    			   this.cancelReason = Integer.parseInt(j.toString());
    			 }    			 
    		 }
    		 if(si.hasProperty("CancelReasonSpecified")){
    			 Object obj = si .getProperty("CancelReasonSpecified");
    			 if (obj.getClass().equals(SoapPrimitive.class)){
    			   SoapPrimitive j =(SoapPrimitive) si.getProperty("CancelReasonSpecified");
    			   this.cancelReasonSpecified = Boolean.parseBoolean(j.toString());
    			 }    			 
    		 }
    		 if(si.hasProperty("sInmateID")){
    			 Object obj = si .getProperty("sInmateID");
    			 if (obj.getClass().equals(SoapPrimitive.class)){
    			   SoapPrimitive j =(SoapPrimitive) si.getProperty("sInmateID");
    			   this.sInmateID = j.toString();
    			 }    			 
    		 }
    		 
    		 if(si.hasProperty("iFacilityID")){
    			 Object obj = si .getProperty("iFacilityID");
    			 if (obj.getClass().equals(SoapPrimitive.class)){
    			   SoapPrimitive j =(SoapPrimitive) si.getProperty("iFacilityID");
    			   this.iFacilityID = Integer.parseInt(j.toString());
    			 }    			 
    		 }
    		 
    		 if(si.hasProperty("iFacilityIDSpecified")){
    			 Object obj = si .getProperty("iFacilityIDSpecified");
    			 if (obj.getClass().equals(SoapPrimitive.class)){
    			   SoapPrimitive j =(SoapPrimitive) si.getProperty("iFacilityIDSpecified");
    			   this.iFacilityIDSpecified = Boolean.parseBoolean(j.toString());
    			 }    			 
    		 }
    		 
    		 // NoteID and NoteIDSpecified use capitalized element names too, matching indices 18
    		 // and 19 in getPropertyInfo.
    		 if(si.hasProperty("NoteID")){
    			 Object obj = si .getProperty("NoteID");
    			 if (obj.getClass().equals(SoapPrimitive.class)){
    			   SoapPrimitive j =(SoapPrimitive) si.getProperty("NoteID");
    			   this.noteID = Integer.parseInt(j.toString());
    			 }    			 
    		 }
    		 
    		 if(si.hasProperty("NoteIDSpecified")){
    			 Object obj = si .getProperty("NoteIDSpecified");
    			 if (obj.getClass().equals(SoapPrimitive.class)){
    			   SoapPrimitive j =(SoapPrimitive) si.getProperty("NoteIDSpecified");
    			   this.noteIDSpecified = Boolean.parseBoolean(j.toString());
    			 }    			 
    		 }
	       
	    }
	@Override
	public Object getProperty(int arg0) {
		    	 // Indices follow the same order as getPropertyInfo and setProperty; int and
		    	 // boolean fields come back autoboxed as Integer and Boolean. Any index outside 0
		    	 // to 19 returns null.
		    	 switch (arg0) {
				  case 0:
				   return iTransferID;
				  case 1:
				   return iTransferIDSpecified;
				  case 2:
				   return sSchedDate;
				  case 3:
				   return sAccountName;
				  case 4:
				   return sFacilityName;
				  case 5:
				   return sRecipientName;
				  case 6:
				   return typeOfTrans;
				  case 7:
				   return fAmount;
				  case 8:
				   return fTotAmount;
				  case 9:
				   return sStatus;
				  case 10:
				   return sRecipientPermLoc;
				  case 11:
				   return iTrans_Status;
				  case 12:
				   return iTrans_StatusSpecified;
				  case 13:
				   return cancelReason;
				  case 14:
				   return cancelReasonSpecified;
				  case 15:
				   return sInmateID;
				  case 16:
				   return iFacilityID;
				  case 17:
				   return iFacilityIDSpecified;
				  case 18:
				   return noteID;     
				  case 19:
				   return noteIDSpecified;
				  default:
				   return null;
				  }
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in the three switches, since ksoap2 visits indices from 0
		// up to this count minus one when it reads or writes the object.
		return 20;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		// The name set here is the element name used on the wire, e.g. index 6 becomes TypeOfTrans
		// and index 18 NoteID. Amount fields are declared as strings, matching how they are
		// stored. An unknown index leaves info unchanged.
		switch (index) {
		  
		  case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "iTransferID";
			break;
		  case 1:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "iTransferIDSpecified";
			break;
		  case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sSchedDate";
			break;
		  case 3:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "sAccountName";
				break;
		  case 4:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "sFacilityName";
				break;
		  case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sRecipientName";
			break;
		  case 6:
			  info.type = PropertyInfo.STRING_CLASS;
			  info.name = "TypeOfTrans";
			  break;
		  case 7:
			  info.type = PropertyInfo.STRING_CLASS;
			  info.name = "fAmount";
			  break;
		  case 8:
			  info.type = PropertyInfo.STRING_CLASS;
			  info.name = "fTotAmount";
			  break;
		  case 9:
			  info.type = PropertyInfo.STRING_CLASS;
			  info.name = "sStatus";
			  break;
		  case 10:
			  info.type = PropertyInfo.STRING_CLASS;
			  info.name = "sRecipientPermLoc";
			  break;
		  case 11:
			  info.type = PropertyInfo.INTEGER_CLASS;
			  info.name = "iTrans_Status";
			  break;
		  case 12:
			  info.type = PropertyInfo.BOOLEAN_CLASS;
			  info.name = "iTrans_StatusSpecified";
			  break;
		  case 13:
			  info.type = PropertyInfo.INTEGER_CLASS;
			  info.name = "CancelReason";
			  break; 
		  case 14:
			  info.type = PropertyInfo.BOOLEAN_CLASS;
			  info.name = "CancelReasonSpecified";
			  break; 
		  case 15:
			  info.type = PropertyInfo.STRING_CLASS;
			  info.name = "sInmateID";
			  break;
		  case 16:
			  info.type = PropertyInfo.INTEGER_CLASS;
			  info.name = "iFacilityID";
			  break;
		  case 17:
			  info.type = PropertyInfo.BOOLEAN_CLASS;
			  info.name = "iFacilityIDSpecified";
			  break;
		  case 18:
			  info.type = PropertyInfo.INTEGER_CLASS;
			  info.name = "NoteID";
			  break;
		  case 19:
			  info.type = PropertyInfo.BOOLEAN_CLASS;
			  info.name = "NoteIDSpecified";
			  break;
		  default:break;
		  }
	}

	@Override
	public void setProperty(int index, Object value) {
		// Converts through value.toString(), so it accepts a SoapPrimitive or an already boxed
		// value alike. A null value throws NullPointerException, and non-numeric text at an int
		// index throws NumberFormatException. Indices outside 0 to 19 are ignored.
		switch (index) {
		  case 0:
		   iTransferID = Integer.parseInt(value.toString());
		   break;
		  case 1:
		   iTransferIDSpecified = Boolean.parseBoolean(value.toString());
		   break;
		  case 2:
		   sSchedDate = value.toString();
		   break;
		  case 3:
		   sAccountName = value.toString();
		   break;
		  case 4:
		   sFacilityName = value.toString();
		   break;
		  case 5:
		   sRecipientName = value.toString();
		   break;
		  case 6:
		   typeOfTrans = value.toString();
		   break;
		  case 7:
		   fAmount = value.toString();
		   break;
		  case 8:
		   fTotAmount = value.toString();
		   break;
		  case 9:
		   sStatus = value.toString();
		   break;
		  case 10:
			sRecipientPermLoc = value.toString();
			break;
			  case 11:
			   // iTrans_Status is parsed as an int here but sStatus at index 9 is kept as text, so
			   // the two status forms are stored independently.
			   iTrans_Status = Integer.parseInt(value.toString());
			   break;
			  case 12:
			   iTrans_StatusSpecified = Boolean.parseBoolean(value.toString());
			   break;
			  case 13:
			   cancelReason = Integer.parseInt(value.toString());
			   break;
			  case 14:
			   cancelReasonSpecified = Boolean.parseBoolean(value.toString());
			   break;
			  case 15:
			   sInmateID = value.toString();
			   break;
			  case 16:
				iFacilityID = Integer.parseInt(value.toString());
				break;
			  case 17:
				iFacilityIDSpecified = Boolean.parseBoolean(value.toString());
				break;
			  case 18:
				noteID = Integer.parseInt(value.toString());
				break;
			  case 19:
				noteIDSpecified = Boolean.parseBoolean(value.toString());
				break;
		  default:
		   break;
		  }
	}
	
	

	
	

}
