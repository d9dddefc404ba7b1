/*
 * Holds one promotion entry read from a SOAP object and exposes its three text values as an
 * indexed property list through the BaseSoapObject overrides. getProperty and getPropertyInfo
 * share indices 0 to 2, and getPropertyCount returns their number. The constructor also stamps the
 * caller's slot and the creation time.
 */
package app.inmate.payment;

import app.model.BaseSoapObject;
import java.util.Hashtable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PromotionInfo extends BaseSoapObject {

	public String inmateId;

	public String promotionId;

	public String promotionName;

	public int slot;

	public long timestamp;

	public PromotionInfo(SoapObject info, int slot) {
		// Returning here skips the slot and timestamp assignments at the end, so a null input
		// leaves both at 0 rather than taking the passed slot.
		if (info == null) {
			return;
		}
		if (info.hasProperty("InmateId")) {
			Object object = info.getProperty("InmateId");
			// Accepts an exact SoapPrimitive or a String; any other type, or null, leaves the
			// field null.
			if (object != null && object.getClass().equals(SoapPrimitive.class)) {
				inmateId = ((SoapPrimitive) info.getProperty("InmateId")).toString();
			} else if (object != null && object instanceof String) {
				inmateId = ((String) info.getProperty("InmateId"));
			}
		}
		if (info.hasProperty("PromotionId")) {
			Object object = info.getProperty("PromotionId");
			if (object != null && object.getClass().equals(SoapPrimitive.class)) {
				promotionId = ((SoapPrimitive) info.getProperty("PromotionId")).toString();
			} else if (object != null && object instanceof String) {
				promotionId = ((String) info.getProperty("PromotionId"));
			}
		}
		if (info.hasProperty("PromotionName")) {
			Object object = info.getProperty("PromotionName");
			if (object != null && object.getClass().equals(SoapPrimitive.class)) {
				promotionName = ((SoapPrimitive) info.getProperty("PromotionName")).toString();
			} else if (object != null && object instanceof String) {
				promotionName = ((String) info.getProperty("PromotionName"));
			}
		}
		this.slot = slot;
		timestamp = System.currentTimeMillis();
	}

	/**
	 * Index 0 is InmateId, 1 is PromotionId and 2 is PromotionName, matching getPropertyInfo;
	 * other indices return null.
	 */
	@Override
	public Object getProperty(int index) {
		Object result;

		switch (index) {
		case 0:
			result = inmateId;
			break;
		case 1:
			result = promotionId;
			break;
		case 2:
			result = promotionName;
			break;
		default:
			result = null;
			break;
		}

		return result;
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	/**
	 * All three entries are STRING_CLASS, under the same keys the constructor reads; an
	 * out-of-range index leaves info unchanged.
	 */
	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "InmateId";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PromotionId";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PromotionName";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
	}
}
