/*
 * Mail attachment record exchanged over SOAP with the ksoap2 library. The SoapObject constructor
 * copies each known property when present, taking either a SoapPrimitive parsed from its text or a
 * value of the target type. The Attachment payload is not kept on the object: its Base64 text is
 * decoded into AppState.attachmentBytes, the shared slot the image viewer clears in onDestroy.
 * getPropertyCount, getProperty and getPropertyInfo expose the same 16 indexed properties under
 * the names the constructor reads, and setProperty discards every value it receives.
 */
package com.renlatro.jpaymobileapp.email;

import android.util.Base64;

import androidx.annotation.Keep;

import app.model.BaseSoapObject;

import app.mail.AttachmentData;
import app.mail.AttachmentType;
import app.mail.DisplayMode;
import app.mail.Orientation;

import app.util.AppState;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Keeps the class and members from being removed or renamed by code shrinking, since ksoap2
 * reaches them through BaseSoapObject's indexed methods.
 */
@Keep

public class MailAttachment extends BaseSoapObject {
	/**
	 * Never filled by the SoapObject constructor, whose decoded bytes go to AppState instead.
	 */
	public AttachmentData			attachment;
	public String			createdDate;
	public String			externalDataURL;
	public String			fileName;
	public long				id;
	public boolean			includeFullHeader;
	public long				letterId;
	public Orientation		orientation;
	public String			shareFileName;
	public String			shareFilePath;
	public int				sourceID;
	public DisplayMode		status;
	public AttachmentType	type;
	
	public static final String REMOTE_VIDEO_TYPE = "RemoteVideo";
    
    public int fileWidth;
	public boolean isEcard;
	public String ecardMetaData;
	
    /**
     * Leaves every field at its Java default for callers that assign the public fields themselves.
     */
    public MailAttachment() {
		
	}

	public MailAttachment(final SoapObject info) {
		// A null SoapObject gives the same all-default object as the no-argument constructor.
		if (info == null) {
			return;
		}

		if (info.hasProperty("Attachment")) {
			// The cast assumes Attachment always arrives as a SoapPrimitive.
			final String attachmentBytes = ((SoapPrimitive) info.getProperty("Attachment")).toString();
			// An empty payload leaves AppState.attachmentBytes untouched, so bytes from an earlier
			// attachment remain there.
			if (!attachmentBytes.equals("")) {
				AppState.attachmentBytes = Base64.decode(attachmentBytes, Base64.DEFAULT);
			}
		}

		if (info.hasProperty("CreatedDate")) {
			Object res = info.getProperty("CreatedDate");
			// The exact class check excludes SoapPrimitive subclasses, and a value that is neither
			// this nor a String leaves the field null; the same pattern repeats for each property
			// below.
			if(res!=null && res.getClass().equals(SoapPrimitive.class)){
				this.createdDate = ((SoapPrimitive) info.getProperty("CreatedDate")).toString();
			}else if (res != null && res instanceof String){
				this.createdDate = (String) info.getProperty("CreatedDate");
			}
		}
		
		if (info.hasProperty("ExternalDataURL")) {
			Object res = info.getProperty("ExternalDataURL");
			if(res!=null && res.getClass().equals(SoapPrimitive.class)){
				this.externalDataURL = ((SoapPrimitive) info.getProperty("ExternalDataURL")).toString();
			}else if (res != null && res instanceof String){
				this.externalDataURL = (String) info.getProperty("ExternalDataURL");
			}
		}
		

		if (info.hasProperty("FileName")) {
			Object res = info.getProperty("FileName");
			if(res!=null && res.getClass().equals(SoapPrimitive.class)){
				this.fileName = ((SoapPrimitive) info.getProperty("FileName")).toString();
			}else if (res != null && res instanceof String){
				this.fileName = (String) info.getProperty("FileName");
			}
		}

		if (info.hasProperty("Id")) {
			Object res = info.getProperty("Id");
			if(res!=null && res.getClass().equals(SoapPrimitive.class)){
			// Long.parseLong throws NumberFormatException on text that is not a whole number,
			// aborting the whole constructor.
			this.id = Long.parseLong(((SoapPrimitive) info.getProperty("Id")).toString());
			}else if (res != null && res instanceof Number){
				this.id = (Long) info.getProperty("Id");
			}
		}

		if (info.hasProperty("IncludeFullHeader")) {
			Object res = info.getProperty("IncludeFullHeader");
			if(res!=null && res.getClass().equals(SoapPrimitive.class)){
				// parseBoolean gives true only for "true" in any letter case, so "True" becomes
				// true while "1" or "yes" becomes false.
				this.includeFullHeader = Boolean.parseBoolean(((SoapPrimitive) info.getProperty("IncludeFullHeader")).toString());
			} else if (res != null && res instanceof Boolean) {
				this.includeFullHeader = (Boolean) info.getProperty("IncludeFullHeader");
			}
		}

		if (info.hasProperty("LetterId")) {
			Object res = info.getProperty("LetterId");
			if(res!=null && res.getClass().equals(SoapPrimitive.class)){
				this.letterId = Long.parseLong(((SoapPrimitive) info.getProperty("LetterId")).toString());
			} else if (res != null && res instanceof Number) {
				this.letterId = (Long) info.getProperty("LetterId");
			}
		}

		if (info.hasProperty("Orientation")) {
			Object res = info.getProperty("Orientation");
			if(res!=null &&res.getClass().equals(SoapPrimitive.class)){
				// Orientation, Status and Type are read only from a SoapPrimitive, so any other
				// form leaves the enum null.
				this.orientation = Orientation.fromName(((SoapPrimitive) info.getProperty("Orientation")).toString());
			}
		}

		if (info.hasProperty("ShareFileName")) {
			Object res = info.getProperty("ShareFileName");
			if(res!=null && res.getClass().equals(SoapPrimitive.class)){
				this.shareFileName = ((SoapPrimitive) info.getProperty("ShareFileName")).toString();
			} else if (res != null && res instanceof String) {
				this.shareFileName = (String) info.getProperty("ShareFileName");
			}
		}

		if (info.hasProperty("ShareFilePath")) {
			Object res = info.getProperty("ShareFilePath");
			if(res!=null && res.getClass().equals(SoapPrimitive.class)){
				this.shareFilePath = ((SoapPrimitive) info.getProperty("ShareFilePath")).toString();
			}  else if (res != null && res instanceof String) {
				this.shareFilePath = (String) info.getProperty("ShareFilePath");
			}
		}

		if (info.hasProperty("SourceID")) {
			Object res = info.getProperty("SourceID");
			if(res!=null && res.getClass().equals(SoapPrimitive.class)){
				this.sourceID = Integer.parseInt(((SoapPrimitive) info.getProperty("SourceID")).toString());
			} else if (res != null && res instanceof Number) {
				this.sourceID = (Integer) info.getProperty("SourceID");
			}
		}

		if (info.hasProperty("Status")) {
			Object res = info.getProperty("Status");
			if(res!=null && res.getClass().equals(SoapPrimitive.class)){
				this.status = DisplayMode.fromString(((SoapPrimitive) info.getProperty("Status")).toString());
			}
		}

		if (info.hasProperty("Type")) {
			Object res = info.getProperty("Type");
			if(res!=null && res.getClass().equals(SoapPrimitive.class)){
				this.type = AttachmentType.fromName(((SoapPrimitive) info.getProperty("Type")).toString());
			}
		}

		if (info.hasProperty("FileWidth")) {
			Object res = info.getProperty("FileWidth");
			if(res!=null && res.getClass().equals(SoapPrimitive.class)){
				// Unlike the blocks above, this one and the two after it reuse res instead of
				// fetching the property again.
				this.fileWidth = Integer.parseInt(((SoapPrimitive) res).toString());
			} else if (res != null && res instanceof Number) {
				this.fileWidth = (Integer) res;
			}
		}
		
		if (info.hasProperty("IsEcard")) {
			Object res = info.getProperty("IsEcard");
			if(res!=null && res.getClass().equals(SoapPrimitive.class)){
				this.isEcard = Boolean.parseBoolean(((SoapPrimitive) res).toString());
			} else if (res != null && res instanceof Boolean) {
				this.isEcard = (Boolean) res;
			}
		}
		
		if (info.hasProperty("EcardMetaData")) {
			Object res = info.getProperty("EcardMetaData");
			if(res!=null && res.getClass().equals(SoapPrimitive.class)){
				this.ecardMetaData = ((SoapPrimitive) res).toString();
			} else if (res != null && res instanceof String) {
				this.ecardMetaData = (String) res;
			}
		}
		
	}

	@Override
	public Object getProperty(final int index) {
		switch (index) {
		case 0:
			// Index 0 returns null if attachment is null, as it is after the SOAP constructor runs.
			// Indexes 7, 11 and 12 do the same if their enum is unset.
			return this.attachment == null ? null : this.attachment.toString();
		case 1:
			return this.createdDate;
		case 2:
			return this.externalDataURL;
		case 3:
			return this.fileName;
		case 4:
			return this.id;
		case 5:
			return this.includeFullHeader;
		case 6:
			return this.letterId;
		case 7:
			return this.orientation == null ? null : this.orientation.toString();
		case 8:
			return this.shareFileName;
		case 9:
			return this.shareFilePath;
		case 10:
			return this.sourceID;
		case 11:
			return this.status == null ? null : this.status.toString();
		case 12:
			return this.type == null ? null : this.type.toString();
		case 13:
            return this.fileWidth;
        case 14:
            return this.isEcard;
        case 15:
            return this.ecardMetaData;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo, so a new property
		// needs a case in both, the same index in each, and a matching constructor block.
		return 16;
	}

	@Override
	public void getPropertyInfo(final int index, final Hashtable arg1, final PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Attachment";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CreatedDate";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ExternalDataURL";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "FileName";
			break;
		case 4:
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "Id";
			break;
		case 5:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IncludeFullHeader";
			break;
		case 6:
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "LetterId";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Orientation";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ShareFileName";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ShareFilePath";
			break;
		case 10:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "SourceID";
			break;
		case 11:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Status";
			break;
		case 12:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Type";
			break;
		case 13:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "FileWidth";
			break;
		case 14:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsEcard";
			break;
		case 15:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "EcardMetaData";
			break;
		}
	}

	@Override
	public void setProperty(final int index, final Object value) {
	}

}
