/*
 * Builds an attachment record from a ksoap2 SoapObject and serves the same five values back
 * through index-based property methods. The constructor reads each optional property by wire name.
 * It parses SoapPrimitive text or takes an already typed value, and keeps the Java default when a
 * property is absent or in neither form. getProperty and getPropertyInfo share one index order: 0
 * Id, 1 FileName, 2 LetterID, 3 Type, 4 IsEcard. getPropertyCount must equal the number of those
 * cases.
 */
package app.mail;

import app.model.BaseSoapObject;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AttachmentInfo extends BaseSoapObject {
	public long id;
	public long letterId;
	public String fileName;
	public boolean isEcard;
	public int type;
	
	@SuppressWarnings("rawtypes")
	public AttachmentInfo(SoapObject soapObject) {
		// A null source leaves id 0, letterId 0, type 0, fileName null and isEcard false.
		if (soapObject==null) return;
		
		if (soapObject.hasProperty("Id")) {
			// getClass().equals matches SoapPrimitive exactly, so a subclass of it skips the text
			// parse and falls to the typed branch. Text that is not a whole number, such as "12a",
			// makes Long.parseLong throw NumberFormatException.
			Object id=soapObject.getProperty("Id");
			if (id != null 
					&& id.getClass().equals(SoapPrimitive.class)){
				this.id = Long.parseLong(((SoapPrimitive)id).toString());	
			} else if (id != null && id instanceof Number){
				this.id = ((Long)id);
			}
		}
		
		if (soapObject.hasProperty("FileName")) {
			Object name=soapObject.getProperty("FileName");
			if (name != null 
					&& name.getClass().equals(SoapPrimitive.class)){
				this.fileName = ((SoapPrimitive)name).toString();
			} else if (name != null && name instanceof String){
				this.fileName = (String)name;
			}
		}
		
		if (soapObject.hasProperty("LetterID")) {
			Object letterId=soapObject.getProperty("LetterID");
			if (letterId != null 
					&& letterId.getClass().equals(SoapPrimitive.class)){
				this.letterId = Long.parseLong(((SoapPrimitive)letterId).toString());	
			} else if (letterId != null && letterId instanceof Number){
				this.letterId = ((Long)letterId);
			}
		}
		
		if (soapObject.hasProperty("Type")) {
			Object t=soapObject.getProperty("Type");
			if (t != null 
					&& t.getClass().equals(SoapPrimitive.class)){
				this.type = Integer.parseInt(((SoapPrimitive)t).toString());	
			} else if (t != null && t instanceof Number){
				this.type = ((Integer)t);
			}
		}
		
		if (soapObject.hasProperty("IsEcard")) {
			Object isEcard=soapObject.getProperty("IsEcard");
			if (isEcard != null 
					&& isEcard.getClass().equals(SoapPrimitive.class)){
				// Boolean.parseBoolean gives true only for "true" in any letter case, so "True"
				// becomes true while "1" or "yes" becomes false.
				this.isEcard = Boolean.parseBoolean(((SoapPrimitive)isEcard).toString());
			} else if (isEcard != null && isEcard instanceof Boolean){
				this.isEcard = (Boolean)isEcard;
			}
		}
	}

	@Override
	public Object getProperty(int index) {
		switch (index){
		case 0:
			return id;
		case 1:
			return fileName;
		case 2:
			return letterId;
		case 3:
			return type;
		case 4:
			return isEcard;
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		return 5;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo info) {
		// Indices outside 0 to 4 leave info untouched; names and indices here must line up with
		// getProperty.
		switch(index) {
    	case 0:
    		info.type = PropertyInfo.INTEGER_CLASS;
    		info.name="Id";
    		break;
    	case 1:
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name="FileName";
    		break;
    	case 2:
    		info.type = PropertyInfo.INTEGER_CLASS;
    		info.name="LetterID";
    		break;
    	case 3:
    		info.type = PropertyInfo.INTEGER_CLASS;
    		info.name="Type";
    		break;
    	case 4:
    		info.type = PropertyInfo.BOOLEAN_CLASS;
    		info.name="IsEcard";
    		break;
    	}

	}

	// incoming values are ignored
	@Override
	public void setProperty(int index, Object value) {

	}
}
