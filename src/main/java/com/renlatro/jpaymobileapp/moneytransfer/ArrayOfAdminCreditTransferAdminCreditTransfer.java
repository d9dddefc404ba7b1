/*
 * Maps one money-transfer record between ksoap2 SOAP messages and plain Java fields. The
 * SoapObject constructor reads each property from a response by name and converts its text to an
 * int, boolean or String. getProperty, getPropertyInfo and setProperty let ksoap2 read and write
 * the same eighteen values by position. Those three methods and getPropertyCount share one index
 * order, from 0 TransferID to 17 TotAmountSpecified, so adding, removing or reordering a property
 * means changing all four together. Fields are public and are not validated, and an absent or
 * non-primitive property leaves the Java default in place.
 */
package com.renlatro.jpaymobileapp.moneytransfer;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfAdminCreditTransferAdminCreditTransfer implements KvmSerializable
{

	   public int transferID;

	   /**
	    * Set only from the TransferIDSpecified property or index 1, independently of transferID;
	    * neither value updates the other, so a caller must check the flag itself.
	    */
	   public boolean transferIDSpecified;

	   /**
	    * Kept as the raw text of the SOAP value; no date parsing or format check happens here or
	    * in setProperty.
	    */
	   public String createdDate;

	   public boolean createdDateSpecified;

	   public String paymentRefNum;

	   public int facilityID;
    
	   public boolean facilityIDSpecified;

	   public String inmateID;

	   public String comment;

	   public String sName;

	   public String status;

	   public String inmateName;
	   
	   public String inmateID1;
	   
	   public boolean amountSpecified;
	   
	   public  String paymentResponse;
	   
	   public boolean jPayCommissionSpecified;
	   public boolean taxSpecified;
	   public boolean totAmountSpecified;
	   
	   public String NAMESPACE = " http://services.example/MoneyTransfer";
	   
	   /**
	    * Leaves every field at its Java default (0, false or null) until setProperty or direct
	    * assignment fills it.
	    */
	   public ArrayOfAdminCreditTransferAdminCreditTransfer()
	   {
		   
	   }

	   
	   /**
	    * Fills fields by property name rather than position, so the order of elements in the
	    * response does not matter. Every block follows the same pattern: skip the name if it is
	    * absent, skip it if its value is not a SoapPrimitive, otherwise convert its text. Names
	    * never sent keep their defaults, so a missing TransferID and a TransferID of 0 end up the
	    * same.
	    */
	   public ArrayOfAdminCreditTransferAdminCreditTransfer(SoapObject soapObject)
	   {
		    
		     // The hasProperty guard means getProperty is only called for names the object
		     // actually holds.
		     if (soapObject.hasProperty("TransferID"))
			       {Object obj = soapObject.getProperty("TransferID");
		             // Exact class equality, not instanceof, so a nested SoapObject or any
		             // subclass of SoapPrimitive is ignored and the field stays unset.
		             if(obj.getClass().equals(SoapPrimitive.class)){
		            	 SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("TransferID");
			               // Integer.parseInt throws NumberFormatException on empty or non-numeric
			               // text, or on values outside the int range, and that aborts the whole
			               // constructor. For example, text "42" gives 42, but "42.0" throws.
			               transferID = Integer.parseInt(j.toString());
		           }
		          }
		        
			   if (soapObject.hasProperty("TransferIDSpecified"))
		       {Object obj = soapObject.getProperty("TransferIDSpecified");
	             if(obj.getClass().equals(SoapPrimitive.class)){
	            	 SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("TransferIDSpecified");
	            	 // Boolean.parseBoolean never throws: "true" in any letter case gives true,
	            	 // and every other text, such as "1" or "yes", gives false.
	            	 transferIDSpecified = Boolean.parseBoolean(j.toString());
	           }
	          }
			   
			   if (soapObject.hasProperty("CreatedDate"))
		       {Object obj = soapObject.getProperty("CreatedDate");
	             if(obj.getClass().equals(SoapPrimitive.class)){
	            	 SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("CreatedDate");
	            	 // Stored as the exact text of the primitive, with no trimming or conversion.
	            	 createdDate= j.toString();
	           }
	          }
			   
			   
			   if (soapObject.hasProperty("CreatedDateSpecified"))
		       {Object obj = soapObject.getProperty("CreatedDateSpecified");
	             if(obj.getClass().equals(SoapPrimitive.class)){
	            	 SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("CreatedDateSpecified");
	            	 createdDateSpecified = Boolean.parseBoolean(j.toString());
	           }
	          }
			   
			   
			   if (soapObject.hasProperty("PaymentRefNum"))
		       {Object obj = soapObject.getProperty("PaymentRefNum");
	             if(obj.getClass().equals(SoapPrimitive.class)){
	            	 SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("PaymentRefNum");
	            	 paymentRefNum= j.toString();
	           }
	          }
			   
			   if (soapObject.hasProperty("FacilityID"))
		       {Object obj = soapObject.getProperty("FacilityID");
	             if(obj.getClass().equals(SoapPrimitive.class)){
	            	 SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("FacilityID");
	            	 // Parsed the same way as TransferID, so bad text here throws and stops
	            	 // construction too.
	            	 facilityID = Integer.parseInt(j.toString());
	           }
	          }
			   
			   
			     if (soapObject.hasProperty("FacilityIDSpecified"))
			       {Object obj = soapObject.getProperty("FacilityIDSpecified");
		             if(obj.getClass().equals(SoapPrimitive.class)){
		            	 SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("FacilityIDSpecified");
		            	 facilityIDSpecified = Boolean.parseBoolean(j.toString());
		           }
		          }
			     
			     
			     if (soapObject.hasProperty("InmateID"))
			       {Object obj = soapObject.getProperty("InmateID");
		             if(obj.getClass().equals(SoapPrimitive.class)){
		            	 SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("InmateID");
		            	 inmateID = j.toString();
		           }
		          }
			   
			     if (soapObject.hasProperty("Comment"))
			       {Object obj = soapObject.getProperty("Comment");
		             if(obj.getClass().equals(SoapPrimitive.class)){
		            	 SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("Comment");
		            	 comment= j.toString();
		           }
		          }
			     
			  // The key is spelled with a lower-case s, unlike the other names, and
			  // getPropertyInfo uses the same spelling at index 9. Both must keep matching the
			  // service's element name exactly.
			  if (soapObject.hasProperty("sName"))
			       {Object obj = soapObject.getProperty("sName");
		             if(obj.getClass().equals(SoapPrimitive.class)){
		            	 SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("sName");
		            	 sName = j.toString();
		           }
		          }
			  
			  if (soapObject.hasProperty("Status"))
			       {Object obj = soapObject.getProperty("Status");
		             if(obj.getClass().equals(SoapPrimitive.class)){
		            	 SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("Status");
		            	 status = j.toString();
		           }
		          }
			  
			  if (soapObject.hasProperty("InmateName"))
			       {Object obj = soapObject.getProperty("InmateName");
		             if(obj.getClass().equals(SoapPrimitive.class)){
		            	 SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("InmateName");
		            	 inmateName = j.toString();
		           }
		          }
			  
			  if (soapObject.hasProperty("InmateID1"))
			       {Object obj = soapObject.getProperty("InmateID1");
		             if(obj.getClass().equals(SoapPrimitive.class)){
		            	 SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("InmateID1");
		            	 inmateID1 = j.toString();
		           }
		          }
			  
			  // Only the flag is read; this class holds no field for an amount value itself.
			  if (soapObject.hasProperty("AmountSpecified"))
			       {Object obj = soapObject.getProperty("AmountSpecified");
		             if(obj.getClass().equals(SoapPrimitive.class)){
		            	 SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("AmountSpecified");
		            	 amountSpecified = Boolean.parseBoolean(j.toString());
		           }
		          }
			  if (soapObject.hasProperty("PaymentResponse"))
			       {Object obj = soapObject.getProperty("PaymentResponse");
		             if(obj.getClass().equals(SoapPrimitive.class)){
		            	 SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("PaymentResponse");
		            	 paymentResponse = j.toString();
		           }
		          }

			  if (soapObject.hasProperty("JPayCommissionSpecified"))
			       {Object obj = soapObject.getProperty("JPayCommissionSpecified");
		             if(obj.getClass().equals(SoapPrimitive.class)){
		            	 SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("JPayCommissionSpecified");
		            	 jPayCommissionSpecified = Boolean.parseBoolean(j.toString());
		           }
		          }
			  

			  if (soapObject.hasProperty("TaxSpecified"))
			       {Object obj = soapObject.getProperty("TaxSpecified");
		             if(obj.getClass().equals(SoapPrimitive.class)){
		            	 SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("TaxSpecified");
		            	 taxSpecified = Boolean.parseBoolean(j.toString());
		           }
		          }
			  

			  if (soapObject.hasProperty("TotAmountSpecified"))
			       {Object obj = soapObject.getProperty("TotAmountSpecified");
		             if(obj.getClass().equals(SoapPrimitive.class)){
		            	 SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("TotAmountSpecified");
		            	 totAmountSpecified = Boolean.parseBoolean(j.toString());
		           }
		          }
	   }

	   /**
	    * Returns the field for a position in the shared index order. The int and boolean fields
	    * come back autoboxed as Integer and Boolean, and the String fields may be null if they
	    * were never set.
	    */
	   @Override
	   public Object getProperty(int index) {

	     switch  (index)
	     {
	          case 0:
	              return transferID;
	          case 1:
	              return transferIDSpecified;
	          case 2:
	              return createdDate;
	          case 3:
	              return createdDateSpecified;
	          case 4:
	              return paymentRefNum;
	          case 5:
	              return facilityID;
	          case 6:
	              return facilityIDSpecified;
	          case 7:
	              return inmateID;
	          case 8:
	              return comment;
	          case 9:
	              return sName;
	          case 10:
	              return status;
	          case 11:
	              return inmateName;
	          case 12:
	              return inmateID1;
	          case 13:
	           	  return amountSpecified;
	          case 14:
	           	  return paymentResponse;
	          case 15:
	           	  return jPayCommissionSpecified;
	          case 16:
	           	  return taxSpecified;
	          case 17:
	           	  return totAmountSpecified;
	          	            
	   }

	   // Any index outside 0 to 17 falls through the switch and returns null instead of throwing.
	   return null;
	}
	   @Override
	   public int getPropertyCount() {
	       // Must equal the number of cases in getProperty, getPropertyInfo and setProperty.
	       // Raising it without adding cases makes the new positions return null, with no name or
	       // type.
	       return 18;
	   }
	   /**
	    * Describes each position to ksoap2 by setting the element name and type on the supplied
	    * info object. The properties table is not used. An index outside 0 to 17 leaves info
	    * unchanged.
	    */
	   @Override
	   public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) 
	   {
	       switch(propertyIndex)
	       {
	       case 0:
	           // INTEGER_CLASS matches the int held in transferID, just as BOOLEAN_CLASS and
	           // STRING_CLASS below match the field read at the same index in getProperty.
	           info.type = PropertyInfo.INTEGER_CLASS;
	           info.name = "TransferID";
	           break;
	       case 1:
	           info.type = PropertyInfo.BOOLEAN_CLASS;
	           info.name = "TransferIDSpecified";
	           break;
	       case 2:
	           info.type = PropertyInfo.STRING_CLASS;
	           info.name = "CreatedDate";
	           break;
	       case 3:
	           info.type = PropertyInfo.BOOLEAN_CLASS;
	           info.name = "CreatedDateSpecified";
	           break;
	       case 4:
	           info.type = PropertyInfo.STRING_CLASS;
	           info.name = "PaymentRefNum";
	           break;
	       case 5:
	           info.type = PropertyInfo.INTEGER_CLASS;
	           info.name = "FacilityID";
	           break;
	       case 6:
	           info.type = PropertyInfo.BOOLEAN_CLASS;
	           info.name = "FacilityIDSpecified";
	           break;
	       case 7:
	           info.type = PropertyInfo.STRING_CLASS;
	           info.name = "InmateID";
	         break;
	       case 8:
	           info.type = PropertyInfo.STRING_CLASS;
	           info.name = "Comment";
	          break;
	       case 9:
	           info.type = PropertyInfo.STRING_CLASS;
	           // The name must match the key used by the SoapObject constructor so both paths
	           // refer to the same element.
	           info.name = "sName";
	          break;
	       case 10:
	           info.type = PropertyInfo.STRING_CLASS;
	           info.name = "Status";
	          break;   
	       case 11:
	           info.type = PropertyInfo.STRING_CLASS;
	           info.name = "InmateName";
	         break; 
	       case 12:
	           info.type = PropertyInfo.STRING_CLASS;
	           info.name = "InmateID1";
	         break; 
	       case 13:
	           info.type = PropertyInfo.BOOLEAN_CLASS;
	           info.name = "AmountSpecified";
	         break; 
	       case 14:
	           info.type = PropertyInfo.STRING_CLASS;
	           info.name = "PaymentResponse";
	         break; 
	       case 15:
	           info.type = PropertyInfo.BOOLEAN_CLASS;
	           info.name = "JPayCommissionSpecified";
	         break; 
	       
	       case 16:
	           info.type = PropertyInfo.BOOLEAN_CLASS;
	           info.name = "TaxSpecified";
	         break;
	       case 17:
	           info.type = PropertyInfo.BOOLEAN_CLASS;
	           info.name = "TotAmountSpecified";
	         break;
	       }
	   }
	 
	        @Override
	   public void setProperty(int index, Object value) {
	        switch(index)
	         {
	             case 0:
	             	// Throws NumberFormatException for non-numeric text and leaves transferID
	             	// unchanged when it does.
	             	transferID=Integer.parseInt(value.toString()); ;
	                 break;
	             case 1:
	             	// Any text other than "true", ignoring letter case, stores false, so a stray
	             	// value clears the flag rather than failing.
	             	transferIDSpecified=Boolean.parseBoolean(value.toString());
	                 break;
	             case 2:
	             	// Stores the text as given, so a SoapPrimitive arrives as its raw content.
	             	createdDate=value.toString(); 
	                 break;
	             case 3:
	             	createdDateSpecified=Boolean.parseBoolean(value.toString());
	                 break;
	             case 4:
	             	paymentRefNum=value.toString();
	                 break;
	             case 5:
	             	 // Same parsing rule as index 0; bad text throws and leaves facilityID
	             	 // unchanged.
	             	 facilityID=Integer.parseInt(value.toString());
	                 break;
	             case 6:
	             	facilityIDSpecified=Boolean.parseBoolean(value.toString());
	                 break;
	             case 7:
	             	inmateID=value.toString();
	                 break;
	             case 8:
	              	comment=value.toString();
	                  break;
	             case 9:
	              	// Index 9 must stay paired with sName here, in getProperty and in
	              	// getPropertyInfo, or reads and writes will hit different fields.
	              	sName=value.toString();
	                  break;
	             case 10:
	              	status=value.toString();
	                  break;
	             case 11:
	              	inmateName=value.toString();
	                  break;
	             case 12:
	              	inmateID1=value.toString();
	                  break;
	             case 13:
	              	// Boolean flags at 13, 15, 16 and 17 share the parseBoolean rule above and
	              	// cannot fail.
	              	amountSpecified=Boolean.parseBoolean(value.toString());
	                  break;
	             case 14:
	              	paymentResponse=value.toString();
	                  break;
	             case 15:
	              	jPayCommissionSpecified=Boolean.parseBoolean(value.toString());
	                  break;
	             case 16:
	              	taxSpecified=Boolean.parseBoolean(value.toString());
	                  break;
	             case 17:
	              	totAmountSpecified=Boolean.parseBoolean(value.toString());
	                  break;
	         }
	     }


}
