/*
 * Reads a letter record from a ksoap2 SoapObject into public fields and exposes the same thirteen
 * values back to ksoap2 by index. Each value field is paired with a Specified flag. The
 * constructor reads each property by its wire name when present and accepts either a
 * SoapPrimitive, parsed from its text, or an already typed value. A property that is absent, null
 * or of another type leaves the Java default. getProperty and getPropertyInfo must share one index
 * order from 0 to 12, and getPropertyCount must stay at 13.
 */
package app.mail;

import app.model.BaseSoapObject;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class LetterRecord extends BaseSoapObject {

	public int recipientId;
	/**
	 * Each Specified flag is read and written on its own; nothing in this class sets it when the
	 * paired value is filled.
	 */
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

		if (response.hasProperty("iRecipientID")) {
			Object obj = response.getProperty("iRecipientID");
			// This is an exact class test, not instanceof. Any other object falls through to the
			// typed branch below.
			if (obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) response.getProperty("iRecipientID");
				// Integer.parseInt throws NumberFormatException on text that is not a whole number
				// in int range, and that aborts the constructor.
				recipientId = Integer.parseInt(j.toString());

			}
			else if (obj!=null&&obj instanceof Number){
				// Casting an Object to int unboxes through Integer, so this branch needs an
				// Integer instance, not just any Number.
				recipientId = (int)response.getProperty("iRecipientID");
			}
		}
		

		if (response.hasProperty("iRecipientIDSpecified")) {
			Object obj = response.getProperty("iRecipientIDSpecified");
			if (obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) response.getProperty("iRecipientIDSpecified");
				// Boolean.parseBoolean never throws. Only "true", ignoring case, gives true; any
				// other text gives false.
				recipientIdSpecified = Boolean.parseBoolean(j.toString());

			}
			else if (obj!=null&&obj instanceof Boolean){
				recipientIdSpecified = (boolean)response.getProperty("iRecipientIDSpecified");
			}
		}
		

		if (response.hasProperty("Letter")) {
			Object obj = response.getProperty("Letter");
			if (obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) response.getProperty("Letter");
				letterText = j.toString();

			}
			else if (obj!=null&&obj instanceof String){
				// A plain String property is taken as is. The SoapPrimitive branch above stores
				// that primitive's text instead.
				letterText =  (String)response.getProperty("Letter");
			}
		}
		

		if (response.hasProperty("FontSize")) {
			Object obj = response.getProperty("FontSize");
			if (obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) response.getProperty("FontSize");
				fontSize = Integer.parseInt(j.toString());

			}
			else if (obj!=null&&obj instanceof Number){
				fontSize = (int)response.getProperty("FontSize");
			}
		}
		

		if (response.hasProperty("FontSizeSpecified")) {
			Object obj = response.getProperty("FontSizeSpecified");
			if (obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) response.getProperty("FontSizeSpecified");
				fontSizeSpecified = Boolean.parseBoolean(j.toString());

			}
			else if (obj!=null&&obj instanceof Boolean){
				fontSizeSpecified = (boolean)response.getProperty("FontSizeSpecified");
			}
		}
		

		if (response.hasProperty("ConversationID")) {
			Object obj = response.getProperty("ConversationID");
			if (obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) response.getProperty("ConversationID");
				conversationId = Long.parseLong(j.toString());

			}
			else if (obj!=null&&obj instanceof Number){
				// As with the int fields, casting to long unboxes through Long, so this branch
				// needs a Long instance.
				conversationId = (long)response.getProperty("ConversationID");
			}
		}
		

		if (response.hasProperty("ConversationIDSpecified")) {
			Object obj = response.getProperty("ConversationIDSpecified");
			if (obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) response.getProperty("ConversationIDSpecified");
				conversationIdSpecified = Boolean.parseBoolean(j.toString());

			}
			else if (obj!=null&&obj instanceof Boolean){
				conversationIdSpecified = (boolean)response.getProperty("ConversationIDSpecified");
			}
		}
		

		if (response.hasProperty("ParentLetterID")) {
			Object obj = response.getProperty("ParentLetterID");
			if (obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) response.getProperty("ParentLetterID");
				parentLetterId = Long.parseLong(j.toString());

			}
			else if (obj!=null&&obj instanceof Number){
				parentLetterId = (long)response.getProperty("ParentLetterID");
			}
		}
		

		if (response.hasProperty("ParentLetterIDSpecified")) {
			Object obj = response.getProperty("ParentLetterIDSpecified");
			if (obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) response.getProperty("ParentLetterIDSpecified");
				parentLetterIdSpecified = Boolean.parseBoolean(j.toString());

			}
			else if (obj!=null&&obj instanceof Boolean){
				parentLetterIdSpecified = (boolean)response.getProperty("ParentLetterIDSpecified");
			}
		}
		

		if (response.hasProperty("SelfAddressed")) {
			Object obj = response.getProperty("SelfAddressed");
			if (obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) response.getProperty("SelfAddressed");
				selfAddressed = Integer.parseInt(j.toString());

			}
			else if (obj!=null&&obj instanceof Number){
				selfAddressed = (int)response.getProperty("SelfAddressed");
			}
		}
		

		if (response.hasProperty("SelfAddressedSpecified")) {
			Object obj = response.getProperty("SelfAddressedSpecified");
			if (obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) response.getProperty("SelfAddressedSpecified");
				selfAddressedSpecified = Boolean.parseBoolean(j.toString());

			}
			else if (obj!=null&&obj instanceof Boolean){
				selfAddressedSpecified = (boolean)response.getProperty("SelfAddressedSpecified");
			}
		}
		

		// Wire names are case-sensitive and differ in style from one property to the next. Each
		// must match the name given for its index in getPropertyInfo, here index 11.
		if (response.hasProperty("uniqueID")) {
			Object obj = response.getProperty("uniqueID");
			if (obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) response.getProperty("uniqueID");
				uniqueId = Long.parseLong(j.toString());

			}
			else if (obj!=null&&obj instanceof Number){
				uniqueId = (long)response.getProperty("uniqueID");
			}
		}
		

		if (response.hasProperty("uniqueIDSpecified")) {
			Object obj = response.getProperty("uniqueIDSpecified");
			if (obj!=null&&obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) response.getProperty("uniqueIDSpecified");
				uniqueIdSpecified = Boolean.parseBoolean(j.toString());

			}
			else if (obj!=null&&obj instanceof Boolean){
				uniqueIdSpecified = (boolean)response.getProperty("uniqueIDSpecified");
			}
		}
		
	}

	@Override
	public Object getProperty(int arg0) {

		Object returnVal =  null;
		// Index order: 0 and 1 recipient id, 2 letter text, 3 and 4 font size, 5 and 6
		// conversation id, 7 and 8 parent letter id, 9 and 10 self-addressed, 11 and 12 unique id.
		// Primitives are boxed, and an index outside 0 to 12 returns null.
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
		// Must equal the number of cases in getProperty and getPropertyInfo, because ksoap2 asks
		// for indexes 0 up to this count minus one.
		return 13;
	}

	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo info) {
		// Sets only the type and wire name, and the hashtable argument is not read. An index
		// outside 0 to 12 leaves info unchanged.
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

	@Override
	public void setProperty(int arg0, Object arg1) {

	}

}
