/*
 * Builds a category record from a ksoap2 SoapObject response and hands the same eight values back
 * through ksoap2's index-based property methods. The constructor copies each named property only
 * when the response carries it. It accepts either a SoapPrimitive, whose text is parsed, or a
 * value that already has a Java type. getProperty and getPropertyInfo share one index order from 0
 * to 7, and getPropertyCount must match it, so a new field needs a case in both switches and a
 * higher count. setProperty discards every write, so values change only through the public fields.
 */
package app.inmate.payment;

import app.model.BaseSoapObject;
import app.util.AppUtils;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import java.util.Date;
import java.util.Hashtable;

public class Category extends BaseSoapObject {

	/**
	 * A null response returns at once, leaving ints at 0, the name and date at null and every flag
	 * false; the same defaults stay for any single property the response lacks.
	 */
	public Category(SoapObject category) {
		if (category == null) {
			return;
		}

		if (category.hasProperty("Id")) {
			Object obsId = category.getProperty("Id");
			// The exact class test sends SoapPrimitive text through Integer.parseInt, so the text
			// "12" gives 12 while non-numeric text throws NumberFormatException out of the
			// constructor.
			if (obsId != null && obsId.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obsId;
				this.categoryId = Integer.parseInt(j.toString());
			} else if (obsId != null && obsId instanceof Number) {
				this.categoryId = (Integer) obsId;
			}
		}

		if (category.hasProperty("CategoryName")) {
			Object obsCategoryName = category.getProperty("CategoryName");
			if (obsCategoryName != null && obsCategoryName.getClass().equals(SoapPrimitive.class)) {
				categoryName = obsCategoryName.toString();
			} else if (obsCategoryName != null && obsCategoryName instanceof String) {
				categoryName = (String) obsCategoryName;
			}
		}

		if (category.hasProperty("CreatedDate")) {
			Object obsCreatedDate = category.getProperty("CreatedDate");
			// strdate starts empty, and only a SoapPrimitive or String value replaces it;
			// AppUtils.parseDate runs only when AppUtils.isEmpty does not flag that text,
			// otherwise createdDate keeps its default.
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

		if (category.hasProperty("IsNew")) {
			Object obsIsNew = category.getProperty("IsNew");
			if (obsIsNew != null && obsIsNew.getClass().equals(SoapPrimitive.class)) {
				// Boolean.parseBoolean yields true only for the text "true" in any letter case, so
				// "True" gives true while "1", "yes" or empty text give false.
				this.isNew = Boolean.parseBoolean(obsIsNew.toString());
			} else if (obsIsNew != null && obsIsNew instanceof Boolean) {
				this.isNew = (Boolean) obsIsNew;
			}
		}

		if (category.hasProperty("IsHot")) {
			Object obsIsHot = category.getProperty("IsHot");
			if (obsIsHot != null && obsIsHot.getClass().equals(SoapPrimitive.class)) {
				this.isHot = Boolean.parseBoolean(obsIsHot.toString());
			} else if (obsIsHot != null && obsIsHot instanceof Boolean) {
				this.isHot = (Boolean) obsIsHot;
			}
		}

		if (category.hasProperty("IsEnabled")) {
			Object obsIsEnable = category.getProperty("IsEnabled");
			if (obsIsEnable != null && obsIsEnable.getClass().equals(SoapPrimitive.class)) {
				this.isEnabled = Boolean.parseBoolean(obsIsEnable.toString());
			} else if (obsIsEnable != null && obsIsEnable instanceof Boolean) {
				this.isEnabled = (Boolean) obsIsEnable;
			}
		}

		if (category.hasProperty("IOrder")) {
			Object obs = category.getProperty("IOrder");
			if (obs != null && obs.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obs;
				// IOrder is read like Id; for example the text "3" sets order to 3.
				this.order = Integer.parseInt(obs.toString());
			} else if (obs != null && obs instanceof Number) {
				this.order = (Integer) obs;
			}
		}

		if (category.hasProperty("IsLockedByScreenSize")) {
			Object obsIsLockedByScreenSize = category.getProperty("IsLockedByScreenSize");
			if (obsIsLockedByScreenSize != null && obsIsLockedByScreenSize.getClass().equals(SoapPrimitive.class)) {
				this.isLockedByScreenSize = Boolean.parseBoolean(obsIsLockedByScreenSize.toString());
			} else if (obsIsLockedByScreenSize != null && obsIsLockedByScreenSize instanceof Boolean) {
				this.isLockedByScreenSize = (Boolean) obsIsLockedByScreenSize;
			}
		}
	}

	@Override
	public Object getProperty(int index) {
		// Indexes 0 to 7 follow the field order; int and boolean fields come back boxed, and any
		// other index returns null.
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
		// Must equal the number of cases in getProperty and getPropertyInfo, since ksoap2 asks for
		// each index below this count when it writes the object out.
		return 8;
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Each case gives the wire type and element name for the getProperty value at the same
		// index; an index outside 0 to 7 leaves info untouched.
		switch (index) {
			case 0:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "Id";
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "FilterName";
				break;
			case 2:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "CreatedDate";
			    break;
			case 3:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "IsNew";
			    break;
			case 4:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "IsHot";
			    break;
			case 5:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "IsEnabled";
			    break;
			case 6:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "IOrder";
			    break;
			case 7:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "IsLockedByScreenSize";
			    break;
			default:
				break;
		}
	}

	public int categoryId;
	public String categoryName;
	public Date createdDate;
	public boolean isNew;
	public boolean isHot;
	public boolean isEnabled;
	public int order;
	public boolean isLockedByScreenSize;

}
