package app.mail;

import app.model.BaseSoapObject;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Letter record for SOAP; each value field has a matching Specified flag, and property indexes 0
 * to 12 alternate value then flag in that order.
 */
public class LetterRecord extends BaseSoapObject {

	public int recipientId;
	public boolean recipientIdSpecified;
	public String letterText;
	public int fontSize;
	public boolean fontSizeSpecified;
	public long conversationId;
	public boolean conversationIdSpecified;
	public long parentLetterId;
	public boolean parentLetterIdSpecified;
	public int selfAddressed;
	public boolean selfAddressedSpecified;
	public long uniqueId;
	public boolean uniqueIdSpecified;



	public LetterRecord (SoapObject response) {
		// A null response leaves every field at its default: 0, false or null.
		if (response == null ) return;

		// Each field is accepted either as a SoapPrimitive parsed from text or as an already typed
		// value; absent or other-typed values leave the default.
		if (response.v("iRecipientID")) {
			Object obj = (Object) response.t("iRecipientID");
			if (obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) response.t("iRecipientID");
				// Non-numeric text throws NumberFormatException out of the constructor.
				recipientId = Integer.parseInt(j.toString());

			}
			else if (obj!=null&&obj instanceof Number){
				// Unboxing cast: only an Integer works here, other Number types throw
				// ClassCastException.
				recipientId = (int)response.t("iRecipientID");
			}
		}
		

		if (response.v("iRecipientIDSpecified")) {
			Object obj = (Object) response.t("iRecipientIDSpecified");
			if (obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) response.t("iRecipientIDSpecified");
				// Boolean.parseBoolean yields true only for "true" in any case; anything else is
				// false.
				recipientIdSpecified = Boolean.parseBoolean(j.toString());

			}
			else if (obj!=null&&obj instanceof Boolean){
				recipientIdSpecified = (boolean)response.t("iRecipientIDSpecified");
			}
		}
		

		if (response.v("Letter")) {
			Object obj = (Object) response.t("Letter");
			if (obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) response.t("Letter");
				letterText = j.toString();

			}
			else if (obj!=null&&obj instanceof String){
				letterText =  (String)response.t("Letter");
			}
		}
		

		if (response.v("FontSize")) {
			Object obj = (Object) response.t("FontSize");
			if (obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) response.t("FontSize");
				fontSize = Integer.parseInt(j.toString());

			}
			else if (obj!=null&&obj instanceof Number){
				fontSize = (int)response.t("FontSize");
			}
		}
		

		if (response.v("FontSizeSpecified")) {
			Object obj = (Object) response.t("FontSizeSpecified");
			if (obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) response.t("FontSizeSpecified");
				fontSizeSpecified = Boolean.parseBoolean(j.toString());

			}
			else if (obj!=null&&obj instanceof Boolean){
				fontSizeSpecified = (boolean)response.t("FontSizeSpecified");
			}
		}
		

		if (response.v("ConversationID")) {
			Object obj = (Object) response.t("ConversationID");
			if (obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) response.t("ConversationID");
				// Parsed as long, so IDs beyond the int range are kept.
				conversationId = Long.parseLong(j.toString());

			}
			else if (obj!=null&&obj instanceof Number){
				// Only a Long works with this cast; an Integer value throws ClassCastException.
				conversationId = (long)response.t("ConversationID");
			}
		}
		

		if (response.v("ConversationIDSpecified")) {
			Object obj = (Object) response.t("ConversationIDSpecified");
			if (obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) response.t("ConversationIDSpecified");
				conversationIdSpecified = Boolean.parseBoolean(j.toString());

			}
			else if (obj!=null&&obj instanceof Boolean){
				conversationIdSpecified = (boolean)response.t("ConversationIDSpecified");
			}
		}
		

		if (response.v("ParentLetterID")) {
			Object obj = (Object) response.t("ParentLetterID");
			if (obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) response.t("ParentLetterID");
				parentLetterId = Long.parseLong(j.toString());

			}
			else if (obj!=null&&obj instanceof Number){
				// Only a Long works with this cast; an Integer value throws ClassCastException.
				parentLetterId = (long)response.t("ParentLetterID");
			}
		}
		

		if (response.v("ParentLetterIDSpecified")) {
			Object obj = (Object) response.t("ParentLetterIDSpecified");
			if (obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) response.t("ParentLetterIDSpecified");
				parentLetterIdSpecified = Boolean.parseBoolean(j.toString());

			}
			else if (obj!=null&&obj instanceof Boolean){
				parentLetterIdSpecified = (boolean)response.t("ParentLetterIDSpecified");
			}
		}
		

		if (response.v("SelfAddressed")) {
			Object obj = (Object) response.t("SelfAddressed");
			if (obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) response.t("SelfAddressed");
				selfAddressed = Integer.parseInt(j.toString());

			}
			else if (obj!=null&&obj instanceof Number){
				selfAddressed = (int)response.t("SelfAddressed");
			}
		}
		

		if (response.v("SelfAddressedSpecified")) {
			Object obj = (Object) response.t("SelfAddressedSpecified");
			if (obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) response.t("SelfAddressedSpecified");
				selfAddressedSpecified = Boolean.parseBoolean(j.toString());

			}
			else if (obj!=null&&obj instanceof Boolean){
				selfAddressedSpecified = (boolean)response.t("SelfAddressedSpecified");
			}
		}
		

		// Note the lower-case key "uniqueID"; keys must match the service exactly.
		if (response.v("uniqueID")) {
			Object obj = (Object) response.t("uniqueID");
			if (obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) response.t("uniqueID");
				uniqueId = Long.parseLong(j.toString());

			}
			else if (obj!=null&&obj instanceof Number){
				// Only a Long works with this cast; an Integer value throws ClassCastException.
				uniqueId = (long)response.t("uniqueID");
			}
		}
		

		if (response.v("uniqueIDSpecified")) {
			Object obj = (Object) response.t("uniqueIDSpecified");
			if (obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) response.t("uniqueIDSpecified");
				uniqueIdSpecified = Boolean.parseBoolean(j.toString());

			}
			else if (obj!=null&&obj instanceof Boolean){
				uniqueIdSpecified = (boolean)response.t("uniqueIDSpecified");
			}
		}
		
	}

	@Override
	public Object getProperty(int arg0) {

		Object returnVal =  null;
		// Indexes outside 0 to 12 return null.
		switch (arg0) {
		case 0:
			returnVal = recipientId;
			break;
		case 1:
			returnVal = recipientIdSpecified;
			break;
		case 2:
			returnVal = letterText;
			break;
		case 3:
			returnVal = fontSize;
			break;
		case 4:
			returnVal = fontSizeSpecified;
			break;
		case 5:
			returnVal = conversationId;
			break;
		case 6:
			returnVal = conversationIdSpecified;
			break;
		case 7:
			returnVal = parentLetterId;
			break;
		case 8:
			returnVal = parentLetterIdSpecified;
			break;
		case 9:
			returnVal = selfAddressed;
			break;
		case 10:
			returnVal = selfAddressedSpecified;
			break;
		case 11:
			returnVal = uniqueId;
			break;
		case 12:
			returnVal = uniqueIdSpecified;
			break;
		}
		return returnVal;

	}

	@Override
	public int getPropertyCount() {
		// Must match the case count in getProperty and getPropertyInfo; adding a field means
		// updating all three.
		return 13;
	}

	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo info) {
		// Names and types here must stay in the same index order as getProperty.
		switch (arg0){
		case 0:  
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "iRecipientID";
			break;
		case 1:  
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "iRecipientIDSpecified";
			break;
		case 2:  
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Letter";
			break;
		case 3:  
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "FontSize";
			break;
		case 4:  
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "FontSizeSpecified";
			break;
		case 5:  
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "ConversationID";
			break;
		case 6:  
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "ConversationIDSpecified";
			break;
		case 7:  
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "ParentLetterID";
			break;
		case 8:  
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "ParentLetterIDSpecified";
			break;
		case 9:  
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "SelfAddressed";
			break;
		case 10:  
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "SelfAddressedSpecified";
			break;
		case 11:  
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "uniqueID";
			break;
		case 12:  

			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "uniqueIDSpecified";
			break;
		}
	}

	/**
	 * Incoming values are ignored; fields are only set by the constructor.
	 */
	@Override
	public void setProperty(int arg0, Object arg1) {

	}

}
