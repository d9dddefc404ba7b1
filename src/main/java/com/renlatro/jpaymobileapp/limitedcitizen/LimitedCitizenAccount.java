/*
 * Models a citizen's account as returned by the Citizens SOAP service: identity values, status
 * flags kept as text, and nested collections of cards, offenders, categories and promotion types.
 * The SoapObject constructor reads scalar properties directly and hands each nested element to the
 * SoapObject constructor of the matching collection class, so decoding recurses through those
 * types. getProperty, getPropertyInfo and getPropertyCount describe fourteen values by index for
 * ksoap2. register tells an envelope which class to build for the LimitedCitizenAccount element in
 * NAMESPACE. The index order differs from the field order, so the switch cases, not the
 * declarations, fix the order of the values.
 */
package com.renlatro.jpaymobileapp.limitedcitizen;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class LimitedCitizenAccount implements KvmSerializable {
	    
	/**
	 * This is an instance field, not a constant, and register reads it, so changing it on one
	 * instance changes the mapping that instance registers.
	 */
	public String NAMESPACE = "http://services.renlatro.com/Citizens";
	
	/**
	 * These flags keep the raw text the service sent and are not parsed into booleans.
	 */
	public String blockedAccount;
	public String hasAtLeastOneBlockCard;
	
	public String emailAddress;
	public int userId;
	public int userAccountId;
	public UserInmatesProductDetailsMatrix productMatrix;
	public VectorLimitedCreditCard limitedCreditCards;
	public VectorLimitedOffender limitedOffenders;
	public VectorTransfersCategory inmateTransferCategories;
	public VectorPaymentsCategory inmatePaymentCategories;
	public VectorPromotionType inmatePromotionTypesAvailable;
	public String dOB;
	public String missingProfileInfo;
	public String missingCreditCard;
	
	public LimitedCitizenAccount() {
		
	}

	/**
	 * Every property is optional and is matched by its exact element name, and absent or null
	 * values leave fields at null or 0. Scalars are read from SoapPrimitive through toString, or
	 * taken directly when already a String or Number.
	 */
	public LimitedCitizenAccount(SoapObject soapObject) {
		if (soapObject != null) {
			if (soapObject.hasProperty("EmailAddress")) {
				Object obj = soapObject.getProperty("EmailAddress");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					emailAddress = j.toString();
				} else if (obj != null && obj instanceof String) {
					emailAddress = (String) obj;
				}
			}	
			
			if (soapObject.hasProperty("UserId")) {
				Object obj = soapObject.getProperty("UserId");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					// Non-numeric text such as "abc" makes parseInt throw NumberFormatException,
					// which aborts construction of the whole account.
					userId = Integer.parseInt(j.toString());
				} else if (obj != null && obj instanceof Number) {
					userId = (Integer) obj;
				}
			}	
			
			if (soapObject.hasProperty("UserAccountId")) {
				Object obj = soapObject.getProperty("UserAccountId");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					userAccountId = Integer.parseInt(j.toString());
				} else if (obj != null && obj instanceof Number) {
					userAccountId = (Integer) obj;
				}
			}	
			
			// Nested properties are cast straight to SoapObject, so each must arrive as a complex
			// element; its children are then decoded by the collection's own constructor.
			if (soapObject.hasProperty("ProductMatrix")) {
				SoapObject pii = (SoapObject) soapObject.getProperty("ProductMatrix");
				productMatrix = new UserInmatesProductDetailsMatrix(pii);
			}	
			
			if (soapObject.hasProperty("LimitedCreditCards")) {
				SoapObject pii = (SoapObject) soapObject.getProperty("LimitedCreditCards");
				limitedCreditCards = new VectorLimitedCreditCard(pii);
			}	
			
			if (soapObject.hasProperty("LimitedOffenders")) {
				SoapObject pii = (SoapObject) soapObject.getProperty("LimitedOffenders");
				limitedOffenders = new VectorLimitedOffender(pii);
			}	
			
			if (soapObject.hasProperty("InmateTransferCategories")) {
				SoapObject pii = (SoapObject) soapObject.getProperty("InmateTransferCategories");
				inmateTransferCategories = new VectorTransfersCategory(pii);
			}	
			
			if (soapObject.hasProperty("InmatePaymentCategories")) {
				SoapObject pii = (SoapObject) soapObject.getProperty("InmatePaymentCategories");
				inmatePaymentCategories = new VectorPaymentsCategory(pii);
			}	
			
			if (soapObject.hasProperty("InmatePromotionTypesAvailable")) {
				SoapObject pii = (SoapObject) soapObject.getProperty("InmatePromotionTypesAvailable");
				inmatePromotionTypesAvailable = new VectorPromotionType(pii);
			}	
			
			// DOB is stored as the unparsed text of the response, with no date conversion.
			if (soapObject.hasProperty("DOB")) {
				Object obj = soapObject.getProperty("DOB");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					dOB = j.toString();
				} else if (obj != null && obj instanceof String) {
					dOB = (String) obj;
				}
			}	
			
			if (soapObject.hasProperty("MissingProfileInfo")) {
				Object obj = soapObject.getProperty("MissingProfileInfo");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					missingProfileInfo = j.toString();
				} else if (obj != null && obj instanceof String) {
					missingProfileInfo = (String) obj;
				}
			}
			
			if (soapObject.hasProperty("MissingCreditCard")) {
				Object obj = soapObject.getProperty("MissingCreditCard");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					missingCreditCard = j.toString();
				} else if (obj != null && obj instanceof String) {
					missingCreditCard = (String) obj;
				}
			}
			
			// These two flags are read last but exposed at indices 12 and 13, so the order of
			// reading here has no effect on the index order.
			if (soapObject.hasProperty("BlockedAccount")) {
				Object obj = soapObject.getProperty("BlockedAccount");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					blockedAccount = j.toString();
				} else if (obj != null && obj instanceof String) {
					blockedAccount = (String) obj;
				}
			}
			
			if (soapObject.hasProperty("HasAtLeastOneBlockCard")) {
				Object obj = soapObject.getProperty("HasAtLeastOneBlockCard");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					hasAtLeastOneBlockCard = j.toString();
				} else if (obj != null && obj instanceof String) {
					hasAtLeastOneBlockCard = (String) obj;
				}
			}	

		}
		
	}

	public void setProperty(int arg0, Object arg1) {

	}
	
	/**
	 * Indices run from 0 to 13, matching getPropertyCount and getPropertyInfo.
	 */
	public Object getProperty(int arg0) {
		Object result = null;
		// Indices 1 and 2 return the ints boxed, and nested collections are returned as the
		// objects themselves. An index beyond 13 falls through every case and gives null.
		switch (arg0) {
   		case 0: result = emailAddress; break; 
   		case 1: result = userId; break; 
   		case 2: result = userAccountId; break; 
   		case 3: result = productMatrix; break; 
   		case 4: result = limitedCreditCards; break; 
   		case 5: result = limitedOffenders; break; 
   		case 6: result = inmateTransferCategories; break; 
   		case 7: result = inmatePaymentCategories; break; 
   		case 8: result = inmatePromotionTypesAvailable; break; 
   		case 9: result = dOB; break; 
   		case 10: result = missingProfileInfo; break;
   		case 11: result = missingCreditCard; break;
   		case 12: result = blockedAccount; break;
   		case 13: result = hasAtLeastOneBlockCard; break;
   	}
		return result;
	}

	public int getPropertyCount() {
		return 14;
	}
	
	/**
	 * Each case must give the name and type of the value that getProperty returns at the same
	 * index. Indices 3 to 8 are declared as vectors, and the rest as strings or integers.
	 */
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		switch (arg0) {
   		case 0:
		    arg2.type = PropertyInfo.STRING_CLASS;
		    arg2.name = "EmailAddress";
		    break;
   		case 1:
   			arg2.type = PropertyInfo.INTEGER_CLASS;
   			arg2.name = "UserId";
   			break;
   		case 2:
		    arg2.type = PropertyInfo.INTEGER_CLASS;
		    arg2.name = "UserAccountId";
		    break;
   		case 3:
  		    arg2.type = PropertyInfo.VECTOR_CLASS;
  		    arg2.name = "ProductMatrix";
  		    break;
   		case 4:
   			arg2.type = PropertyInfo.VECTOR_CLASS;
   			arg2.name = "LimitedCreditCards";
   			break;
   		case 5:
   			arg2.type = PropertyInfo.VECTOR_CLASS;
   			arg2.name = "LimitedOffenders";
   			break;
   		case 6:
   			arg2.type = PropertyInfo.VECTOR_CLASS;
   			arg2.name = "InmateTransferCategories";
   			break;
   		case 7:
   			arg2.type = PropertyInfo.VECTOR_CLASS;
   			arg2.name = "InmatePaymentCategories";
   			break;
   		case 8:
   			arg2.type = PropertyInfo.VECTOR_CLASS;
   			arg2.name = "InmatePromotionTypesAvailable";
   			break;
   		case 9:
		    arg2.type = PropertyInfo.STRING_CLASS;
		    arg2.name = "DOB";
		    break;
   		case 10:
		    arg2.type = PropertyInfo.STRING_CLASS;
		    arg2.name = "MissingProfileInfo";
		    break;
   		case 11:
		    arg2.type = PropertyInfo.STRING_CLASS;
		    arg2.name = "MissingCreditCard";
		    break;
   		case 12:
   		    arg2.type = PropertyInfo.STRING_CLASS;
		    arg2.name = "BlockedAccount";
		    break;
   		case 13:
		    arg2.type = PropertyInfo.STRING_CLASS;
		    arg2.name = "HasAtLeastOneBlockCard";
		    break;
   		}	
	}
	
	/**
	 * Call this on the envelope before parsing a response, so that ksoap2 builds this class for
	 * LimitedCitizenAccount elements in NAMESPACE. Without the mapping, such an element is left as
	 * a generic SoapObject.
	 */
	public void register(SoapSerializationEnvelope envelope)
	{
	  envelope.addMapping(NAMESPACE, "LimitedCitizenAccount", this.getClass());

	}
}
