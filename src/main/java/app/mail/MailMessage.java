/*
 * Builds a mail record from a ksoap2 SoapObject and serves the same 35 values back through
 * index-based property methods. The constructor checks each wire name with hasProperty and accepts
 * the value only when its class is exactly SoapPrimitive. It then converts the text to a string,
 * number, boolean or enum; missing or non-primitive values keep the Java default. getProperty and
 * getPropertyInfo use one shared index order, alphabetical by wire name, and getPropertyCount must
 * equal the number of cases. Enum fields go out as the constant's toString text.
 */
package app.mail;

import app.model.BaseSoapObject;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class MailMessage extends BaseSoapObject {
	
	/**
	 * Both stay null when the property is missing or its text is not a name the enum's fromString
	 * recognizes.
	 */
	public PrintStatus printStatus;
	public ReadStatus readStatus;
    public String senderFirstName;
	public String senderLastName;
	public String senderMiddleName;
	public String senderName;
	public int senderId;
    public int senderAccount;
    public String senderCity;
	public String senderState;
	public String senderZip;
	public String senderLocation;
    public String phoneNumber;
    public boolean displayContent;
    /**
     * Parsed as an int from the Security property, so it reads 0 when absent.
     */
    public int security;
    public int facilityId;
    public String facilityCode;
    public String facilityName;
    public String accountName;
    public long id;
    public int inmateUniqueId;
    public String inmateId;
    public String inmateLastName;
    public String inmateName;
    public long conversationId;
    public long parentLetterId;
    public String housingLocation;
    public String permLocation;
    /**
     * Converted with fromName on enums not defined in this package's shown files, so what an
     * unknown name yields depends on those lookups.
     */
    public TextSize fontSize;
    public SuspicionFlag flagged;
    public boolean deleted;

        /**
         * Kept as the raw response text; no date parsing happens here.
         */
        public String createdDate;

	public String letter;
    public MailType mailType;
    public MailStatus status;

	/**
	 * soapObject must be non-null, since the first hasProperty call is made on it directly.
	 */
	public MailMessage(SoapObject soapObject) {
		//all fields are optional
		if (soapObject.hasProperty("AccountName")){
			Object name=soapObject.getProperty("AccountName");
			// The checked value is fetched a second time for the cast, so the class test covers
			// the cast only because both reads return the same stored property.
			if (name != null && name.getClass().equals(SoapPrimitive.class))
				accountName = ((SoapPrimitive)soapObject.getProperty("AccountName")).toString();
		}
		if (soapObject.hasProperty("ConversationID")){
			Object id=soapObject.getProperty("ConversationID");
			if (id != null && id.getClass().equals(SoapPrimitive.class))
				conversationId = Long.parseLong(((SoapPrimitive)soapObject.getProperty("ConversationID")).toString());
		}
		if (soapObject.hasProperty("CreatedDate")){
			Object date=soapObject.getProperty("CreatedDate");
			if (date != null && date.getClass().equals(SoapPrimitive.class))
				createdDate = ((SoapPrimitive)soapObject.getProperty("CreatedDate")).toString();
		}
		if (soapObject.hasProperty("Deleted")){
			Object del=soapObject.getProperty("Deleted");
			if (del != null && del.getClass().equals(SoapPrimitive.class))
				deleted = Boolean.parseBoolean(((SoapPrimitive)soapObject.getProperty("Deleted")).toString());
		}
		if (soapObject.hasProperty("DisplayContent")){
			Object dc=soapObject.getProperty("DisplayContent");
			if (dc != null && dc.getClass().equals(SoapPrimitive.class))
				displayContent = Boolean.parseBoolean(((SoapPrimitive)soapObject.getProperty("DisplayContent")).toString());
		}
		if (soapObject.hasProperty("FacilityCode")){
			Object fCode=soapObject.getProperty("FacilityCode");
			if (fCode != null && fCode.getClass().equals(SoapPrimitive.class))
				facilityCode = ((SoapPrimitive)soapObject.getProperty("FacilityCode")).toString();
		}
		if (soapObject.hasProperty("FacilityId")){
			Object fId=soapObject.getProperty("FacilityId");
			if (fId != null && fId.getClass().equals(SoapPrimitive.class))
				facilityId = Integer.parseInt(((SoapPrimitive)soapObject.getProperty("FacilityId")).toString());
		}
		if (soapObject.hasProperty("FacilityName")){
			Object name=soapObject.getProperty("FacilityName");
			if (name != null && name.getClass().equals(SoapPrimitive.class))
				facilityName = ((SoapPrimitive)soapObject.getProperty("FacilityName")).toString();
		}
		// Flagged, FontSize and MailType are passed as raw text to their enum's fromName lookup.
		if (soapObject.hasProperty("Flagged")){
			Object flag=soapObject.getProperty("Flagged");
			if (flag != null && flag.getClass().equals(SoapPrimitive.class))
				flagged = SuspicionFlag.fromName(((SoapPrimitive)soapObject.getProperty("Flagged")).toString());
		}
		if (soapObject.hasProperty("FontSize")){
			Object font=soapObject.getProperty("FontSize");
			if (font != null && font.getClass().equals(SoapPrimitive.class))
				fontSize = TextSize.fromName(((SoapPrimitive)soapObject.getProperty("FontSize")).toString());
		}
		if (soapObject.hasProperty("HousingLoc")){
			Object loc=soapObject.getProperty("HousingLoc");
			if (loc != null && loc.getClass().equals(SoapPrimitive.class))
				housingLocation = ((SoapPrimitive)soapObject.getProperty("HousingLoc")).toString();
		}
		// A local named id shadows the field inside this block, so the assignment needs this.id.
		// Without it the parsed long would be boxed into the local and the field would stay 0.
		if (soapObject.hasProperty("ID")){
			Object id=soapObject.getProperty("ID");
			if (id != null && id.getClass().equals(SoapPrimitive.class))
				this.id = Long.parseLong(((SoapPrimitive)soapObject.getProperty("ID")).toString());
		}
		// InmateID is kept as text while InmateUniqueID is parsed as an int, so only the latter
		// can throw on bad input.
		if (soapObject.hasProperty("InmateID")){
			Object inId=soapObject.getProperty("InmateID");
			if (inId != null && inId.getClass().equals(SoapPrimitive.class))
				inmateId = ((SoapPrimitive)soapObject.getProperty("InmateID")).toString();
		}
		if (soapObject.hasProperty("InmateLastName")){
			Object name=soapObject.getProperty("InmateLastName");
			if (name != null && name.getClass().equals(SoapPrimitive.class))
				inmateLastName = ((SoapPrimitive)soapObject.getProperty("InmateLastName")).toString();
		}
		if (soapObject.hasProperty("InmateName")){
			Object name=soapObject.getProperty("InmateName");
			if (name != null && name.getClass().equals(SoapPrimitive.class))
				inmateName = ((SoapPrimitive)soapObject.getProperty("InmateName")).toString();
		}
		if (soapObject.hasProperty("InmateUniqueID")){
			Object inId=soapObject.getProperty("InmateUniqueID");
			if (inId != null && inId.getClass().equals(SoapPrimitive.class))
				inmateUniqueId = Integer.parseInt(((SoapPrimitive)soapObject.getProperty("InmateUniqueID")).toString());
		}
		if (soapObject.hasProperty("Letter")){
			Object body=soapObject.getProperty("Letter");
			if (body != null && body.getClass().equals(SoapPrimitive.class))
				letter = ((SoapPrimitive)soapObject.getProperty("Letter")).toString();
		}
		if (soapObject.hasProperty("MailType")){
			Object type=soapObject.getProperty("MailType");
			if (type != null && type.getClass().equals(SoapPrimitive.class))
				mailType = MailType.fromName(((SoapPrimitive)soapObject.getProperty("MailType")).toString());
		}
		if (soapObject.hasProperty("ParentLetterID")){
			Object id=soapObject.getProperty("ParentLetterID");
			if (id != null && id.getClass().equals(SoapPrimitive.class))
				parentLetterId = Long.parseLong(((SoapPrimitive)soapObject.getProperty("ParentLetterID")).toString());
		}
		if (soapObject.hasProperty("PermLoc")){
			Object loc=soapObject.getProperty("PermLoc");
			if (loc != null && loc.getClass().equals(SoapPrimitive.class))
				permLocation = ((SoapPrimitive)soapObject.getProperty("PermLoc")).toString();
		}
		// Phone numbers stay as text, so leading zeros and separators survive unchanged.
		if (soapObject.hasProperty("PhoneNum")){
			Object phone=soapObject.getProperty("PhoneNum");
			if (phone != null && phone.getClass().equals(SoapPrimitive.class))
				phoneNumber = ((SoapPrimitive)soapObject.getProperty("PhoneNum")).toString();
		}
		if (soapObject.hasProperty("PrintStatus")){
			Object status=soapObject.getProperty("PrintStatus");
			if (status != null && status.getClass().equals(SoapPrimitive.class))
				printStatus = PrintStatus.fromString(((SoapPrimitive)soapObject.getProperty("PrintStatus")).toString());
		}
		if (soapObject.hasProperty("ReadStatus")){
			Object status=soapObject.getProperty("ReadStatus");
			if (status != null && status.getClass().equals(SoapPrimitive.class))
				readStatus = ReadStatus.fromString(((SoapPrimitive)soapObject.getProperty("ReadStatus")).toString());
		}
		if (soapObject.hasProperty("Security")){
			Object sec=soapObject.getProperty("Security");
			if (sec != null && sec.getClass().equals(SoapPrimitive.class))
				security = Integer.parseInt(((SoapPrimitive)soapObject.getProperty("Security")).toString());
		}
		if (soapObject.hasProperty("SenderAccount")){
			Object acc=soapObject.getProperty("SenderAccount");
			if (acc != null && acc.getClass().equals(SoapPrimitive.class))
				senderAccount = Integer.parseInt(((SoapPrimitive)soapObject.getProperty("SenderAccount")).toString());
		}
		if (soapObject.hasProperty("SenderCity")){
			Object sen=soapObject.getProperty("SenderCity");
			if (sen != null && sen.getClass().equals(SoapPrimitive.class))
				senderCity = ((SoapPrimitive)soapObject.getProperty("SenderCity")).toString();
		}
		if (soapObject.hasProperty("SenderFirstName")){
			Object msn=soapObject.getProperty("SenderFirstName");
			if (msn != null && msn.getClass().equals(SoapPrimitive.class))
				senderFirstName = ((SoapPrimitive)soapObject.getProperty("SenderFirstName")).toString();
		}
		// SenderId is an int while the mail's own ID is a long, so a sender id above 2147483647
		// throws here.
		if (soapObject.hasProperty("SenderId")){
			Object nsn=soapObject.getProperty("SenderId");
			if (nsn != null && nsn.getClass().equals(SoapPrimitive.class))
				senderId = Integer.parseInt(((SoapPrimitive)soapObject.getProperty("SenderId")).toString());
		}
		if (soapObject.hasProperty("SenderLastName")){
			Object kom=soapObject.getProperty("SenderLastName");
			if (kom != null && kom.getClass().equals(SoapPrimitive.class))
				senderLastName = ((SoapPrimitive)soapObject.getProperty("SenderLastName")).toString();
		}
		if (soapObject.hasProperty("SenderLocation")){
			Object nn=soapObject.getProperty("SenderLocation");
			if (nn != null && nn.getClass().equals(SoapPrimitive.class))
				senderLocation = ((SoapPrimitive)soapObject.getProperty("SenderLocation")).toString();
		}
		if (soapObject.hasProperty("SenderMiddleName")){
			Object snas=soapObject.getProperty("SenderMiddleName");
			if (snas != null && snas.getClass().equals(SoapPrimitive.class))
				senderMiddleName = ((SoapPrimitive)soapObject.getProperty("SenderMiddleName")).toString();
		}
		if (soapObject.hasProperty("SenderName")){
			Object snas=soapObject.getProperty("SenderName");
			if (snas != null && snas.getClass().equals(SoapPrimitive.class))
				senderName = ((SoapPrimitive)soapObject.getProperty("SenderName")).toString();
		}
		if (soapObject.hasProperty("SenderState")){
			Object ekser=soapObject.getProperty("SenderState");
			if (ekser != null && ekser.getClass().equals(SoapPrimitive.class))
				senderState = ((SoapPrimitive)soapObject.getProperty("SenderState")).toString();
		}
		if (soapObject.hasProperty("SenderZip")){
			Object zip=soapObject.getProperty("SenderZip");
			if (zip != null && zip.getClass().equals(SoapPrimitive.class))
				senderZip = ((SoapPrimitive)soapObject.getProperty("SenderZip")).toString();
		}
		if (soapObject.hasProperty("Status")){
			Object status=soapObject.getProperty("Status");
			// The local status shadows the field, so this.status is what stores the parsed
			// MailStatus.
			if (status != null && status.getClass().equals(SoapPrimitive.class))
				this.status = MailStatus.fromString(((SoapPrimitive)soapObject.getProperty("Status")).toString());
		}
	}

	@Override
	public Object getProperty(int index) {
		// Each case index must match the same index in getPropertyInfo; inserting a field means
		// shifting both switches and the count together.
		switch (index){
		case 0:
			return accountName;
		case 1:
			// Primitive fields are autoboxed, so unset numbers come back as 0 and unset booleans
			// as false, never null.
			return conversationId;
		case 2:
			return createdDate;
		case 3:
			return deleted;
		case 4:
			return displayContent;
		case 5:
			return facilityCode;
		case 6:
			return facilityId;
		case 7:
			return facilityName;
		case 8:
			// Enum fields may be null when the response lacked them; these cases then
			// return null.
			return flagged == null ? null : flagged.toString();
		case 9:
			return fontSize == null ? null : fontSize.toString();
		case 10:
			return housingLocation;
		case 11:
			return id;
		case 12:
			return inmateId;
		case 13:
			return inmateLastName;
		case 14:
			return inmateName;
		case 15:
			return inmateUniqueId;
		case 16:
			return letter;
		case 17:
			return mailType == null ? null : mailType.toString();
		case 18:
			return parentLetterId;
		case 19:
			return permLocation;
		case 20:
			return phoneNumber;
		case 21:
			return printStatus == null ? null : printStatus.toString();
		case 22:
			return readStatus == null ? null : readStatus.toString();
		case 23:
			return security;
		case 24:
			return senderAccount;
		case 25:
			return senderCity;
		case 26:
			return senderFirstName;
		case 27:
			return senderId;
		case 28:
			return senderLastName;
		case 29:
			return senderLocation;
		case 30:
			return senderMiddleName;
		case 31:
			return senderName;
		case 32:
			return senderState;
		case 33:
			return senderZip;
		case 34:
			// Example: MailStatus.PendingWithVideo goes out as "PendingWithVideo", which
			// MailStatus.fromString maps back to the same constant.
			return status == null ? null : status.toString();
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		// Must equal the highest case index plus one, 34 + 1; a larger value would expose indices
		// that getProperty answers with null.
		return 35;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		// Indices outside 0 to 34 leave info unchanged.
		switch(index) {
    	case 0:
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name="AccountName";
    		break;
    	case 1:
    		// The long fields ConversationID, ID and ParentLetterID are declared as LONG_CLASS,
    		// the int fields as INTEGER_CLASS.
    		info.type = PropertyInfo.LONG_CLASS;
    		info.name="ConversationID";
    		break;
    	case 2:
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name="CreatedDate";
    		break;
    	case 3:
    		info.type = PropertyInfo.BOOLEAN_CLASS;
    		info.name="Deleted";
    		break;
    	case 4:
    		info.type = PropertyInfo.BOOLEAN_CLASS;
    		info.name="DisplayContent";
    		break;
    	case 5:
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name="FacilityCode";
    		break;
    	case 6:
    		info.type = PropertyInfo.INTEGER_CLASS;
    		info.name="FacilityId";
    		break;
    	case 7:
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name="FacilityName";
    		break;
    	case 8:
    		// Enum-backed fields are declared as strings to match the toString values getProperty
    		// returns for them.
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name="Flagged";
    		break;
    	case 9:
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name="FontSize";
    		break;
    	case 10:
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name="HousingLoc";
    		break;
    	case 11:
    		info.type = PropertyInfo.LONG_CLASS;
    		info.name="ID";
    		break;
    	case 12:
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name="InmateID";
    		break;
    	case 13:
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name="InmateLastName";
    		break;
    	case 14:
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name="InmateName";
    		break;
    	case 15:
    		info.type = PropertyInfo.INTEGER_CLASS;
    		info.name="InmateUniqueID";
    		break;
    	case 16:
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name="Letter";
    		break;
    	case 17:
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name="MailType";
    		break;
    	case 18:
    		info.type = PropertyInfo.LONG_CLASS;
    		info.name="ParentLetterID";
    		break;
    	case 19:
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name="PermLoc";
    		break;
    	case 20:
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name="PhoneNum";
    		break;
    	case 21:
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name="PrintStatus";
    		break;
    	case 22:
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name="ReadStatus";
    		break;
    	case 23:
    		info.type = PropertyInfo.INTEGER_CLASS;
    		info.name="Security";
    		break;
    	case 24:
    		info.type = PropertyInfo.INTEGER_CLASS;
    		info.name="SenderAccount";
    		break;
    	case 25:
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name="SenderCity";
    		break;
    	case 26:
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name="SenderFirstName";
    		break;
    	case 27:
    		info.type = PropertyInfo.INTEGER_CLASS;
    		info.name="SenderId";
    		break;
    	case 28:
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name="SenderLastName";
    		break;
    	case 29:
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name="SenderLocation";
    		break;
    	case 30:
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name="SenderMiddleName";
    		break;
    	case 31:
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name="SenderName";
    		break;
    	case 32:
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name="SenderState";
    		break;
    	case 33:
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name="SenderZip";
    		break;
    	case 34:
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name="Status";
    		break;
    	}

	}

	// incoming values are ignored
	@Override
	public void setProperty(int index, Object arg1) {

	}

}
