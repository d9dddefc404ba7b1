package app.inmate.payment;

import app.model.BaseSoapObject;
import java.util.Hashtable;
import x8.PropertyInfo;
import x8.SoapObject;
import x8.SoapPrimitive;

public class PromotionInfo extends BaseSoapObject {

	public String inmateId;

	public String promotionId;

	public String promotionName;

	public int slot;

	public long timestamp;

	/**
	 * A null source leaves slot 0 and timestamp 0, because the return comes before both are set.
	 */
	public PromotionInfo(SoapObject info, int slot) {
		if (info == null) {
			return;
		}
		if (info.v("InmateId")) {
			Object object = info.t("InmateId");
			if (object != null && object.getClass().equals(SoapPrimitive.class)) {
				// The value is fetched again rather than reusing object; both lookups use the same
				// key.
				inmateId = ((SoapPrimitive) info.t("InmateId")).toString();
			} else if (object != null && object instanceof String) {
				inmateId = ((String) info.t("InmateId"));
			}
		}
		if (info.v("PromotionId")) {
			Object object = info.t("PromotionId");
			if (object != null && object.getClass().equals(SoapPrimitive.class)) {
				promotionId = ((SoapPrimitive) info.t("PromotionId")).toString();
			} else if (object != null && object instanceof String) {
				promotionId = ((String) info.t("PromotionId"));
			}
		}
		if (info.v("PromotionName")) {
			Object object = info.t("PromotionName");
			if (object != null && object.getClass().equals(SoapPrimitive.class)) {
				promotionName = ((SoapPrimitive) info.t("PromotionName")).toString();
			} else if (object != null && object instanceof String) {
				promotionName = ((String) info.t("PromotionName"));
			}
		}
		this.slot = slot;
		// Records when this object was built in local wall-clock milliseconds, not when the server
		// sent the data.
		timestamp = System.currentTimeMillis();
	}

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

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {
		switch (index) {
		case 0:
			info.h = PropertyInfo.l;
			info.d = "InmateId";
			break;
		case 1:
			info.h = PropertyInfo.l;
			info.d = "PromotionId";
			break;
		case 2:
			info.h = PropertyInfo.l;
			info.d = "PromotionName";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
	}
}
