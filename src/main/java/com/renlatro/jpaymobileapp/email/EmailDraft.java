/*
 * Maps a letter draft to and from a ksoap2 SOAP object. The SoapObject constructor reads each wire
 * property into a field, and getPropertyCount, getProperty and getPropertyInfo let the serializer
 * write the same 13 values back by index. Each numeric value, and the letter text, sits next to a
 * boolean "Specified" flag that travels as its own property. The index order, the wire names in
 * getPropertyInfo, and the keys the constructor reads must all agree, or values land under the
 * wrong name. Wire names do not always match field case: "Letter" fills letter, while "uniqueID"
 * keeps its lower-case form.
 */
package com.renlatro.jpaymobileapp.email;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class EmailDraft implements KvmSerializable {

	/**
	 * Paired with iRecipientIDSpecified below; each "Specified" flag is a separate wire property
	 * and is not derived from its value field.
	 */
	public int iRecipientID;
	public boolean iRecipientIDSpecified;
	public String letter;
	public int fontSize;
	public boolean fontSizeSpecified;
	public int conversationID;
	public boolean conversationIDSpecified;
	public int parentLetterID;
	public boolean parentLetterIDSpecified;
	public int selfAddressed;
	public boolean selfAddressedSpecified;
	public int uniqueID;
	public boolean uniqueIDSpecified;

	/**
	 * Leaves every field at its Java default (0, false or null) so callers can fill them before
	 * serialization.
	 */
	public EmailDraft() {

	}

	/**
	 * Fills only the properties the object actually has; a missing or null property leaves its
	 * field at the default, so a response without "FontSize" yields fontSize 0.
	 */
	@SuppressWarnings("unchecked")
	public EmailDraft(SoapObject soapObject) {
		// A null SoapObject yields the same all-default draft as the no-argument constructor.
		if (soapObject == null) {
			return;
		}

		if (soapObject.hasProperty("iRecipientID")) {
			Object obj = soapObject.getProperty("iRecipientID");
			// The exact-class check matches only SoapPrimitive itself, which ksoap2 returns for
			// simple values parsed from XML; already-typed values fall to the next branch.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) soapObject
						.getProperty("iRecipientID");
				// The primitive's text is parsed, so "42" becomes 42; non-numeric text such as ""
				// makes Integer.parseInt throw NumberFormatException out of the constructor.
				iRecipientID = Integer.parseInt(j.toString());
			} else if (obj != null && obj instanceof Number) {
				// Reached when the property already holds a boxed number rather than text.
				iRecipientID = (Integer) soapObject.getProperty("iRecipientID");
			}
		}

		if (soapObject.hasProperty("iRecipientIDSpecified")) {
			Object obj = soapObject.getProperty("iRecipientIDSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) soapObject
						.getProperty("iRecipientIDSpecified");
				// Boolean.parseBoolean ignores case, so "true" and "TRUE" give true, while any
				// other text, such as "1", gives false and does not throw.
				iRecipientIDSpecified = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				iRecipientIDSpecified = (Boolean) soapObject
						.getProperty("iRecipientIDSpecified");
			}
		}

		// Read under the capitalized key "Letter", the same name getPropertyInfo writes for index
		// 2.
		if (soapObject.hasProperty("Letter")) {
			Object obj = soapObject.getProperty("Letter");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("Letter");
				// Text is taken as-is; no trimming or parsing is applied to the letter body.
				letter = j.toString();
			} else if (obj != null && obj instanceof String) {
				letter = (String) soapObject.getProperty("Letter");
			}
		}

		if (soapObject.hasProperty("FontSize")) {
			Object obj = soapObject.getProperty("FontSize");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("FontSize");
				fontSize = Integer.parseInt(j.toString());
			} else if (obj != null && obj instanceof Number) {
				fontSize = (Integer) soapObject.getProperty("FontSize");
			}
		}

		if (soapObject.hasProperty("FontSizeSpecified")) {
			Object obj = soapObject.getProperty("FontSizeSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) soapObject
						.getProperty("FontSizeSpecified");
				fontSizeSpecified = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				fontSizeSpecified = (Boolean) soapObject
						.getProperty("FontSizeSpecified");
			}
		}

		if (soapObject.hasProperty("ConversationID")) {
			Object obj = soapObject.getProperty("ConversationID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) soapObject
						.getProperty("ConversationID");
				conversationID = Integer.parseInt(j.toString());
			} else if (obj != null && obj instanceof Number) {
				conversationID = (Integer) soapObject
						.getProperty("ConversationID");
			}
		}

		if (soapObject.hasProperty("ConversationIDSpecified")) {
			Object obj = soapObject.getProperty("ConversationIDSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) soapObject
						.getProperty("ConversationIDSpecified");
				conversationIDSpecified = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				conversationIDSpecified = (Boolean) soapObject
						.getProperty("ConversationIDSpecified");
			}
		}

		if (soapObject.hasProperty("ParentLetterID")) {
			Object obj = soapObject.getProperty("ParentLetterID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) soapObject
						.getProperty("ParentLetterID");
				parentLetterID = Integer.parseInt(j.toString());
			} else if (obj != null && obj instanceof Number) {
				parentLetterID = (Integer) soapObject
						.getProperty("ParentLetterID");
			}
		}

		if (soapObject.hasProperty("ParentLetterIDSpecified")) {
			Object obj = soapObject.getProperty("ParentLetterIDSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) soapObject
						.getProperty("ParentLetterIDSpecified");
				parentLetterIDSpecified = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				parentLetterIDSpecified = (Boolean) soapObject
						.getProperty("ParentLetterIDSpecified");
			}
		}

		if (soapObject.hasProperty("SelfAddressed")) {
			Object obj = soapObject.getProperty("SelfAddressed");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) soapObject
						.getProperty("SelfAddressed");
				selfAddressed = Integer.parseInt(j.toString());
			} else if (obj != null && obj instanceof Number) {
				selfAddressed = (Integer) soapObject
						.getProperty("SelfAddressed");
			}
		}

		if (soapObject.hasProperty("SelfAddressedSpecified")) {
			Object obj = soapObject.getProperty("SelfAddressedSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) soapObject
						.getProperty("SelfAddressedSpecified");
				selfAddressedSpecified = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				selfAddressedSpecified = (Boolean) soapObject
						.getProperty("SelfAddressedSpecified");
			}
		}

		// This key, and "uniqueIDSpecified" below, keep lower-case spelling, unlike the other wire
		// names.
		if (soapObject.hasProperty("uniqueID")) {
			Object obj = soapObject.getProperty("uniqueID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) soapObject
						.getProperty("uniqueID");
				uniqueID = Integer.parseInt(j.toString());
			} else if (obj != null && obj instanceof Number) {
				uniqueID = (Integer) soapObject.getProperty("uniqueID");
			}
		}

		if (soapObject.hasProperty("uniqueIDSpecified")) {
			Object obj = soapObject.getProperty("uniqueIDSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) soapObject
						.getProperty("uniqueIDSpecified");
				uniqueIDSpecified = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				uniqueIDSpecified = (Boolean) soapObject
						.getProperty("uniqueIDSpecified");
			}
		}

	}

	/**
	 * Returns the field for an index in the order fixed by getPropertyInfo; primitives are
	 * autoboxed, so index 3 gives an Integer and index 4 a Boolean. Indexes outside 0 to 12 return
	 * null.
	 */
	public Object getProperty(int arg0) {

		Object returnObject = null;

		switch (arg0) {
		case 0:
			returnObject = this.iRecipientID;
			break;
		case 1:
			returnObject = this.iRecipientIDSpecified;
			break;
		case 2:
			returnObject = this.letter;
			break;
		case 3:
			returnObject = this.fontSize;
			break;
		case 4:
			returnObject = this.fontSizeSpecified;
			break;
		case 5:
			returnObject = this.conversationID;
			break;
		case 6:
			returnObject = this.conversationIDSpecified;
			break;
		case 7:
			returnObject = this.parentLetterID;
			break;
		case 8:
			returnObject = this.parentLetterIDSpecified;
			break;
		case 9:
			returnObject = this.selfAddressed;
			break;
		case 10:
			returnObject = this.selfAddressedSpecified;
			break;
		case 11:
			returnObject = this.uniqueID;
			break;
		case 12:
			returnObject = this.uniqueIDSpecified;
			break;
		default:
			break;
		}
		return returnObject;
	}

	/**
	 * Must equal the number of cases handled in getProperty and getPropertyInfo; the serializer
	 * walks indexes 0 to 12.
	 */
	public int getPropertyCount() {
		return 13;
	}

	/**
	 * Supplies the wire name and ksoap2 type for each index; the names here are the keys the
	 * SoapObject constructor looks for, so a draft written and read back keeps its values.
	 */
	@SuppressWarnings("unchecked")
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch (index) {
		case 0:
			// INTEGER_CLASS, BOOLEAN_CLASS and STRING_CLASS tell the serializer how to encode the
			// value returned by getProperty for the same index.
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
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ConversationID";
			break;
		case 6:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "ConversationIDSpecified";
			break;
		case 7:
			info.type = PropertyInfo.INTEGER_CLASS;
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
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "uniqueID";
			break;
		case 12:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "uniqueIDSpecified";
			break;
		default:
			break;
		}
	}

	public void setProperty(int arg0, Object arg1) {
	}
}
