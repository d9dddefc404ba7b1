/*
 * Turns a ksoap2 SoapObject describing a sticker into a plain object and feeds the same nine
 * values back through ksoap2's indexed property calls. The constructor handles each element on its
 * own, so a missing or unusable element leaves only that field at its default. Text elements are
 * copied as strings, numbers go through Integer.parseInt or a direct cast, and flags through
 * Boolean.parseBoolean. getProperty and getPropertyInfo share the index order 0 to 8, which
 * getPropertyCount must match. Only the id is private and is read through getStickerId; the other
 * values are public fields.
 */
package app.inmate.payment;

import app.model.BaseSoapObject;
import app.util.AppUtils;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import java.util.Date;
import java.util.Hashtable;

public class Sticker extends BaseSoapObject {

	/**
	 * Set only by the constructor from the Id element; outside code reads it through getStickerId.
	 */
	private int stickerId;
	public String stickerName;
	public String picture;
	public Date createdDate;
	public boolean isNew;
	public boolean isHot;
	public boolean isEnabled;
	public int order;
	/**
	 * Filled from the response's CategoryId element; stays 0 when that element is absent.
	 */
	public int categoryId;

	/**
	 * With no response nothing is read, so every field keeps its Java default.
	 */
	public Sticker(SoapObject sticker) {
		if (sticker == null) {
			return;
		}

		if (sticker.hasProperty("Id")) {
			Object obsId = sticker.getProperty("Id");
			// The SoapPrimitive check uses exact class equality rather than instanceof, so only
			// that class takes the text-parsing path, and a Number value is cast straight to
			// Integer.
			if (obsId != null && obsId.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obsId;
				this.stickerId = Integer.parseInt(j.toString());
			} else if (obsId != null && obsId instanceof Number) {
				this.stickerId = (Integer) obsId;
			}
		}

		if (sticker.hasProperty("StickerName")) {
			Object obsStickerName = sticker.getProperty("StickerName");
			if (obsStickerName != null && obsStickerName.getClass().equals(SoapPrimitive.class)) {
				stickerName = obsStickerName.toString();
			} else if (obsStickerName != null && obsStickerName instanceof String) {
				stickerName = (String) obsStickerName;
			}
		}

		if (sticker.hasProperty("Picture")) {
			Object obsPicture = sticker.getProperty("Picture");
			// Picture is kept as the raw text from the response; nothing here checks or converts
			// it.
			if (obsPicture != null && obsPicture.getClass().equals(SoapPrimitive.class)) {
				picture = obsPicture.toString();
			} else if (obsPicture != null && obsPicture instanceof String) {
				picture = (String) obsPicture;
			}
		}

		if (sticker.hasProperty("CreatedDate")) {
			Object obsCreatedDate = sticker.getProperty("CreatedDate");
			// Only a SoapPrimitive or String value replaces the empty start text, and the date is
			// parsed only when AppUtils.isEmpty does not flag the result.
			String strdate = "";
			if (obsCreatedDate != null && obsCreatedDate.getClass().equals(SoapPrimitive.class)) {
				strdate = obsCreatedDate.toString();
			} else if (obsCreatedDate != null && obsCreatedDate instanceof String) {
				strdate = (String) obsCreatedDate;
			}

			if (!AppUtils.isEmpty(strdate)) {
				this.createdDate = AppUtils.parseDate(strdate);
			}
		}

		if (sticker.hasProperty("IsNew")) {
			Object obsIsNew = sticker.getProperty("IsNew");
			// Any text other than "true" in some letter case, such as "1", sets the flag to false.
			if (obsIsNew != null && obsIsNew.getClass().equals(SoapPrimitive.class)) {
				this.isNew = Boolean.parseBoolean(obsIsNew.toString());
			} else if (obsIsNew != null && obsIsNew instanceof Boolean) {
				this.isNew = (Boolean) obsIsNew;
			}
		}

		if (sticker.hasProperty("IsHot")) {
			Object obsIsHot = sticker.getProperty("IsHot");
			if (obsIsHot != null && obsIsHot.getClass().equals(SoapPrimitive.class)) {
				this.isHot = Boolean.parseBoolean(obsIsHot.toString());
			} else if (obsIsHot != null && obsIsHot instanceof Boolean) {
				this.isHot = (Boolean) obsIsHot;
			}
		}

		if (sticker.hasProperty("IsEnabled")) {
			Object obsIsEnabled = sticker.getProperty("IsEnabled");
			if (obsIsEnabled != null && obsIsEnabled.getClass().equals(SoapPrimitive.class)) {
				this.isEnabled = Boolean.parseBoolean(obsIsEnabled.toString());
			} else if (obsIsEnabled != null && obsIsEnabled instanceof Boolean) {
				this.isEnabled = (Boolean) obsIsEnabled;
			}
		}

		if (sticker.hasProperty("IOrder")) {
			Object obs = sticker.getProperty("IOrder");
			if (obs != null && obs.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obs;
				this.order = Integer.parseInt(obs.toString());
			} else if (obs != null && obs instanceof Number) {
				this.order = (Integer) obs;
			}
		}

		// A SoapPrimitive with the text "42" sets categoryId to 42; non-numeric text makes
		// Integer.parseInt throw NumberFormatException.
		if (sticker.hasProperty("CategoryId")) {
			Object obsCategoryId = sticker.getProperty("CategoryId");
			if (obsCategoryId != null && obsCategoryId.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obsCategoryId;
				this.categoryId = Integer.parseInt(obsCategoryId.toString());
			} else if (obsCategoryId != null && obsCategoryId instanceof Number) {
				this.categoryId = (Integer) obsCategoryId;
			}
		}
	}

	@Override
	public Object getProperty(int index) {
		// Indexes 0 to 8 return the fields in declaration order, primitives boxed; any other index
		// returns null.
		switch (index) {
			case 0:
				return stickerId;
			case 1:
				return stickerName;
			case 2:
				return picture;
			case 3:
				return createdDate;
			case 4:
				return isNew;
			case 5:
				return isHot;
			case 6:
				return isEnabled;
			case 7:
				return order;
			case 8:
				return categoryId;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Counts the getProperty cases 0 to 8; a new property needs a case in getProperty, a case
		// in getPropertyInfo and a higher count here.
		return 9;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Supplies the wire type and element name for each getProperty index; out-of-range indexes
		// leave info as the caller passed it.
		switch (index) {
			case 0:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "id";
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "StickerName";
				break;
			case 2:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Picture";
			    break;
			case 3:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "CreatedDate";
			    break;
			case 4:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "IsNew";
			    break;
			case 5:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "IsHot";
			    break;
			case 6:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "IsEnabled";
			    break;
			case 7:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "IOrder";
			    break;
			case 8:
					info.type = PropertyInfo.INTEGER_CLASS;
					info.name = "CategoryId";
				break;
			default:
				break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	/**
	 * Exposes the id read from the response, or 0 when it was absent or the response was null.
	 */
	public int getStickerId() {
		return stickerId;
	}

}
