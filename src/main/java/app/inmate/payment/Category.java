package app.inmate.payment;

import app.model.BaseSoapObject;
import app.util.AppUtils;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import java.util.Date;
import java.util.Hashtable;

/**
 * Read-only SOAP model for one sticker category, filled from a server response and described by
 * index for ksoap2 serialization.
 */
public class Category extends BaseSoapObject {

	/**
	 * A null response leaves every field at its default. Absent keys, null values and unexpected
	 * types also leave the field unchanged.
	 */
	public Category(SoapObject category) {
		if (category == null) {
			return;
		}

		if (category.v("Id")) {
			Object obsId = category.t("Id");
			if (obsId != null && obsId.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obsId;
				this.categoryId = Integer.parseInt(j.toString());
			} else if (obsId != null && obsId instanceof Number) {
				// The cast assumes an Integer; any other Number subclass throws
				// ClassCastException.
				this.categoryId = (Integer) obsId;
			}
		}

		if (category.v("CategoryName")) {
			Object obsCategoryName = category.t("CategoryName");
			if (obsCategoryName != null && obsCategoryName.getClass().equals(SoapPrimitive.class)) {
				categoryName = obsCategoryName.toString();
			} else if (obsCategoryName != null && obsCategoryName instanceof String) {
				categoryName = (String) obsCategoryName;
			}
		}

		if (category.v("CreatedDate")) {
			Object obsCreatedDate = category.t("CreatedDate");
			// Empty by default so createdDate is only set when a non-empty date string was found.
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

		if (category.v("IsNew")) {
			Object obsIsNew = category.t("IsNew");
			if (obsIsNew != null && obsIsNew.getClass().equals(SoapPrimitive.class)) {
				this.isNew = Boolean.parseBoolean(obsIsNew.toString());
			} else if (obsIsNew != null && obsIsNew instanceof Boolean) {
				this.isNew = (Boolean) obsIsNew;
			}
		}

		if (category.v("IsHot")) {
			Object obsIsHot = category.t("IsHot");
			if (obsIsHot != null && obsIsHot.getClass().equals(SoapPrimitive.class)) {
				this.isHot = Boolean.parseBoolean(obsIsHot.toString());
			} else if (obsIsHot != null && obsIsHot instanceof Boolean) {
				this.isHot = (Boolean) obsIsHot;
			}
		}

		if (category.v("IsEnabled")) {
			Object obsIsEnable = category.t("IsEnabled");
			if (obsIsEnable != null && obsIsEnable.getClass().equals(SoapPrimitive.class)) {
				this.isEnabled = Boolean.parseBoolean(obsIsEnable.toString());
			} else if (obsIsEnable != null && obsIsEnable instanceof Boolean) {
				this.isEnabled = (Boolean) obsIsEnable;
			}
		}

		if (category.v("IOrder")) {
			Object obs = category.t("IOrder");
			if (obs != null && obs.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obs;
				this.order = Integer.parseInt(obs.toString());
			} else if (obs != null && obs instanceof Number) {
				this.order = (Integer) obs;
			}
		}

		if (category.v("IsLockedByScreenSize")) {
			Object obsIsLockedByScreenSize = category.t("IsLockedByScreenSize");
			if (obsIsLockedByScreenSize != null && obsIsLockedByScreenSize.getClass().equals(SoapPrimitive.class)) {
				// Only the text "true", in any case, gives true; every other string gives false.
				this.isLockedByScreenSize = Boolean.parseBoolean(obsIsLockedByScreenSize.toString());
			} else if (obsIsLockedByScreenSize != null && obsIsLockedByScreenSize instanceof Boolean) {
				this.isLockedByScreenSize = (Boolean) obsIsLockedByScreenSize;
			}
		}
	}

	/**
	 * Indexes 0 to 7 line up with getPropertyInfo; other indexes return null.
	 */
	@Override
	public Object getProperty(int index) {
		switch (index) {
			case 0:
				return categoryId;
			case 1:
				return categoryName;
			case 2:
				return createdDate;
			case 3:
				return isNew;
			case 4:
				return isHot;
			case 5:
				return isEnabled;
			case 6:
				return order;
			case 7:
				return isLockedByScreenSize;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must match the case count in getProperty and getPropertyInfo.
		return 8;
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
			case 0:
				info.h = PropertyInfo.m;
				info.d = "Id";
				break;
			case 1:
				info.h = PropertyInfo.l;
				// The serialized name for index 1 differs from the "CategoryName" key the
				// constructor reads.
				info.d = "FilterName";
				break;
			case 2:
				info.h = PropertyInfo.l;
				info.d = "CreatedDate";
			    break;
			case 3:
				info.h = PropertyInfo.o;
				info.d = "IsNew";
			    break;
			case 4:
				info.h = PropertyInfo.o;
				info.d = "IsHot";
			    break;
			case 5:
				info.h = PropertyInfo.o;
				info.d = "IsEnabled";
			    break;
			case 6:
				info.h = PropertyInfo.m;
				info.d = "IOrder";
			    break;
			case 7:
				info.h = PropertyInfo.o;
				info.d = "IsLockedByScreenSize";
			    break;
			default:
				break;
		}
	}

	/**
	 * Fields are declared after the methods but are still set before any method can run, since the
	 * constructor assigns them.
	 */
	public int categoryId;
	public String categoryName;
	public Date createdDate;
	public boolean isNew;
	public boolean isHot;
	public boolean isEnabled;
	public int order;
	public boolean isLockedByScreenSize;

}
