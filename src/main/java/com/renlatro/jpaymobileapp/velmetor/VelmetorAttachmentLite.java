/*
 * Builds a read-only record of one velmetor message from a ksoap2 SoapObject, copying up to
 * fourteen named SOAP properties into fields in the constructor. The same fourteen fields are
 * exposed by index 0 to 13 through getProperty and getPropertyInfo, so the index order, the SOAP
 * key names and the constructor's keys have to stay matched with each other. Besides the SOAP
 * data, the object holds client-side state that no SOAP index covers: a file name, display date
 * and time strings, a first name, and the video's file, URI and key-frame bitmap, all set and read
 * through the VelmetorKeyFrame accessors. The key-frame bitmap is decoded from a file on the first
 * generateBitmap call and reused after that.
 */
package com.renlatro.jpaymobileapp.velmetor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.renlatro.jpaymobileapp.email.WS_Enums;

import java.io.File;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Velmetor message header read from a SOAP response. It also caches the video's key-frame bitmap
 * and its file and URI locations. It is read-only through KvmSerializable, because setProperty
 * ignores every value.
 */
public class VelmetorAttachmentLite implements KvmSerializable, VelmetorKeyFrame {

	/**
	 * Not read from the SoapObject and not exposed by index; only setFileName writes it.
	 */
	private String fileName;
	public String createdDate;
	public String sRecipientName;
	public int uniqueID;
	public String sAccountName;
	public String sFacilityName;
	public String sStatus;
	public int readStatus;
	public String message;
	public boolean displayContent;
	public String sRecipientPermLoc;
	public String sInmateID;
	public int iFacilityID;
	public boolean emailHasAttachments;
	public int mailType;
	
	/**
	 * These display strings and the first name have no SOAP index, so they stay null until a
	 * caller sets them.
	 */
	private String displayCreatedDate;
	private String displayCreatedTime;
	private String inmateFirstName;

	/**
	 * Cache for generateBitmap; while it is null, the next generateBitmap call decodes the file
	 * again.
	 */
	private Bitmap videoBitmap;
	private File videoFile;
	private Uri videoUri;

	public VelmetorAttachmentLite() {
		super();
	}

	/**
	 * Each known key is read only when present, so an absent key, a null value or a value of an
	 * unexpected type leaves that field at its Java default (null, 0 or false); a null SoapObject
	 * yields an object with every field at its default.
	 */
	public VelmetorAttachmentLite(SoapObject velmetor) {
		if (velmetor != null) {
			// Each property may arrive as a SoapPrimitive or as an already typed value.
			Object property;

			// createdDate
			if (velmetor.hasProperty("createdDate")) {
				property = velmetor.getProperty("createdDate");
				// The test is on the exact class, so a subclass of SoapPrimitive is not read as
				// text here and falls through to the typed branch.
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive pc = (SoapPrimitive) property;
					this.createdDate = pc.toString();
				} else if (property != null && property instanceof String) {
					this.createdDate = (String) property;
				}
			}

			// sRecipientName
			if (velmetor.hasProperty("sRecipientName")) {
				property = velmetor.getProperty("sRecipientName");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive pc = (SoapPrimitive) property;
					this.sRecipientName = pc.toString();
				} else if (property != null && property instanceof String) {
					this.sRecipientName = (String) property;
				}
			}

			// uniqueID
			if (velmetor.hasProperty("uniqueID")) {
				property = velmetor.getProperty("uniqueID");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive pc = (SoapPrimitive) property;
					// Integer.parseInt throws NumberFormatException on text that is not a decimal
					// int, and the exception leaves the constructor, so no object is returned.
					this.uniqueID = Integer.parseInt(pc.toString());
				} else if (property != null && property instanceof Number) {
					this.uniqueID = (Integer) property;
				}
			}

			// sAccountName
			if (velmetor.hasProperty("sAccountName")) {
				property = velmetor.getProperty("sAccountName");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive pc = (SoapPrimitive) property;
					this.sAccountName = pc.toString();
				} else if (property != null && property instanceof String) {
					this.sAccountName = (String) property;
				}
			}

			// sFacilityName
			if (velmetor.hasProperty("sFacilityName")) {
				property = velmetor.getProperty("sFacilityName");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive pc = (SoapPrimitive) property;
					this.sFacilityName = pc.toString();
				} else if (property != null && property instanceof String) {
					this.sFacilityName = (String) property;
				}
			}

			// sStatus
			if (velmetor.hasProperty("sStatus")) {
				property = velmetor.getProperty("sStatus");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive pc = (SoapPrimitive) property;
					this.sStatus = pc.toString();
				} else if (property != null && property instanceof String) {
					this.sStatus = (String) property;
				}
			}

			// readStatus
			if (velmetor.hasProperty("ReadStatus")) {
				// The SOAP key is capitalised ("ReadStatus") while the field is not;
				// getPropertyInfo index 6 uses this same key.
				property = velmetor.getProperty("ReadStatus");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive pc = (SoapPrimitive) property;
					this.readStatus = Integer.parseInt(pc.toString());
				} else if (property != null && property instanceof Number) {
					this.readStatus = (Integer) property;
				}
			}

			// message
			if (velmetor.hasProperty("Message")) {
				property = velmetor.getProperty("Message");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive pc = (SoapPrimitive) property;
					this.message = pc.toString();
				} else if (property != null && property instanceof String) {
					this.message = (String) property;
				}
			}

			// displayContent
			if (velmetor.hasProperty("DisplayContent")) {
				property = velmetor.getProperty("DisplayContent");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive pc = (SoapPrimitive) property;
					// Boolean.parseBoolean yields true only for "true" in any letter case, so text
					// such as "1" or "yes" gives false.
					this.displayContent = Boolean.parseBoolean(pc.toString());
				} else if (property != null && property instanceof Boolean) {
					this.displayContent = (Boolean) property;
				}
			}

			// sRecipientPermLoc
			if (velmetor.hasProperty("sRecipientPermLoc")) {
				property = velmetor.getProperty("sRecipientPermLoc");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive pc = (SoapPrimitive) property;
					this.sRecipientPermLoc = pc.toString();
				} else if (property != null && property instanceof String) {
					this.sRecipientPermLoc = (String) property;
				}
			}

			// sInmateID
			if (velmetor.hasProperty("sInmateID")) {
				property = velmetor.getProperty("sInmateID");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive pc = (SoapPrimitive) property;
					this.sInmateID = pc.toString();
				} else if (property != null && property instanceof String) {
					this.sInmateID = (String) property;
				}
			}

			// iFacilityID
			if (velmetor.hasProperty("iFacilityID")) {
				property = velmetor.getProperty("iFacilityID");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive pc = (SoapPrimitive) property;
					this.iFacilityID = Integer.parseInt(pc.toString());
				} else if (property != null && property instanceof Number) {
					this.iFacilityID = (Integer) property;
				}
			}

			// emailHasAttachments
			if (velmetor.hasProperty("EmailHasAttachments")) {
				property = velmetor.getProperty("EmailHasAttachments");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive pc = (SoapPrimitive) property;
					this.emailHasAttachments = Boolean.parseBoolean(pc.toString());
				} else if (property != null && property instanceof Boolean) {
					this.emailHasAttachments = (Boolean) property;
				}
			}

			// mailType
			if (velmetor.hasProperty("MailType")) {
				property = velmetor.getProperty("MailType");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive pc = (SoapPrimitive) property;
					this.mailType = Integer.parseInt(pc.toString());
				} else if (property != null && property instanceof Number) {
					this.mailType = (Integer) property;
				}
			}
		}
	}

	// PROPERTIES
	@Override
	public Object getProperty(int propertyIndex) {
		// Index order 0 to 13 matches getPropertyInfo; int and boolean fields come back boxed
		// (index 2 returns an Integer), and an index outside that range returns null.
		Object result = null;
		switch (propertyIndex) {
		case 0:
			result = this.createdDate;
			break;
		case 1:
			result = this.sRecipientName;
			break;
		case 2:
			result = this.uniqueID;
			break;
		case 3:
			result = this.sAccountName;
			break;
		case 4:
			result = this.sFacilityName;
			break;
		case 5:
			result = this.sStatus;
			break;
		case 6:
			result = this.readStatus;
			break;
		case 7:
			result = this.message;
			break;
		case 8:
			result = this.displayContent;
			break;
		case 9:
			result = this.sRecipientPermLoc;
			break;
		case 10:
			result = this.sInmateID;
			break;
		case 11:
			result = this.iFacilityID;
			break;
		case 12:
			result = this.emailHasAttachments;
			break;
		case 13:
			result = this.mailType;
			break;
		}
		return result;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo, because ksoap2
		// serialization walks indices from 0 up to this count minus one.
		return 14;
	}

	@Override
	public void setProperty(int index, Object value) {
		// Setting properties is not supported; the object is read-only.
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// An index outside 0 to 13 leaves info unchanged; the names set here are the same keys the
		// constructor reads.
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "createdDate";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sRecipientName";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "uniqueID";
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
			info.name = "sStatus";
			break;
		case 6:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ReadStatus";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Message";
			break;
		case 8:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "DisplayContent";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sRecipientPermLoc";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sInmateID";
			break;
		case 11:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "iFacilityID";
			break;
		case 12:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "EmailHasAttachments";
			break;
		case 13:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "MailType";
			break;
		}
	}

	// INTERFACE METHODS
	@Override
	public void setBitmap(Bitmap bitmap) {
		videoBitmap = bitmap;
	}

	@Override
	public Bitmap getBitmap() {
		return videoBitmap;
	}

	@Override
	public Bitmap generateBitmap(File videoFileLocation) {
		// decode only once and reuse the cached bitmap afterwards
		if (videoBitmap == null) {
			// videoFileLocation must be non-null whenever nothing is cached; once a bitmap is
			// cached, the argument is not read, so passing a different file does not replace it.
			String filePath = videoFileLocation.getPath();
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
			// inPurgeable lets the system free the decoded pixels under memory pressure and decode
			// them again when they are used.
			bitmapOptions.inPurgeable = true;

			// decode the image file at the given path
			videoBitmap = BitmapFactory.decodeFile(filePath, bitmapOptions);
		}
		return videoBitmap;
	}

	@Override
	public void setVideoFileLocation(File videoFile) {
		this.videoFile = videoFile;
	}

	@Override
	public File getVideoFileLocation() {
		return videoFile;
	}

	@Override
	public void setVideoURILocation(Uri videoUri) {
		this.videoUri = videoUri;
	}

	@Override
	public Uri getVideoURILocation() {
		return videoUri;
	}

	@Override
	public String getFileName() {
		return fileName;
	}

	@Override
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	@Override
	public String getCreatedDate() {
		return createdDate;
	}

	@Override
	public void setCreatedDate(String createdDate) {
		// Writes the same public field that SOAP index 0 returns.
		this.createdDate = createdDate;
	}

	@Override
	public String getDisplayCreatedDate() {
		return displayCreatedDate;
	}

	@Override
	public void setDisplayCreatedDate(String displayCreatedDate) {
		this.displayCreatedDate = displayCreatedDate;
	}
	
	@Override
	public String getInmateFirstName() {
		return inmateFirstName;
	}

	@Override
	public void setInmateFirstName(String inmateFirstName) {
		this.inmateFirstName = inmateFirstName;
	}
	
	@Override
	public int getLetterId() {
		// The letter ID is the uniqueID field itself, so setLetterId also changes what
		// getProperty(2) returns.
		return this.uniqueID;
	}

	@Override
	public void setLetterId(int letterId) {
		this.uniqueID = letterId;
	}

	@Override
	public int getReadStatus() {
		return this.readStatus;
	}

	@Override
	public WS_Enums.eMailType getMailType() {
		// Example: mailType 11 gives VInMail; any other value, including 0 when MailType was
		// absent from the response, gives VOutMail.
		return this.mailType == 11 ? WS_Enums.eMailType.VInMail : WS_Enums.eMailType.VOutMail;
	}

	@Override
	public String getDisplayCreatedTime() {
		return this.displayCreatedTime;
	}

	@Override
	public void setDisplayCreatedTime(String time) {
		this.displayCreatedTime = time;
	}
}
