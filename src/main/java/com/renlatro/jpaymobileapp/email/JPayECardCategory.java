/*
 * Maps an e-card category to and from ksoap2 SOAP objects. The constructor reads three named
 * properties. Each one may arrive as SoapPrimitive text or as an already typed value, and a
 * missing property keeps its default of 0, null or false. getProperty and getPropertyInfo expose
 * the same three fields at indexes 0 to 2, in the same order.
 */
package com.renlatro.jpaymobileapp.email;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class JPayECardCategory implements KvmSerializable
{
	public int eCardCategoryId;
	public String eCardCategoryName;
	public boolean eCardCategoryCategoryEnable;

	public JPayECardCategory(SoapObject soapObject)
	{
		Object obj;

		if (soapObject != null)
		{
			if(soapObject.hasProperty("ECardCategoryId"))
			{
				obj = soapObject.getProperty("ECardCategoryId");

				if ((obj != null) && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					// Integer.parseInt throws NumberFormatException when the text is not a whole
					// number.
					this.eCardCategoryId = Integer.parseInt(j.toString());
				}
				else if (obj != null && obj instanceof Number)
				{
					this.eCardCategoryId = (Integer) obj;
				}
			}
			if(soapObject.hasProperty("ECardCategoryName"))
			{
				obj = soapObject.getProperty("ECardCategoryName");

				if ((obj != null) && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					this.eCardCategoryName = j.toString();
				}
				else if (obj != null && obj instanceof String)
				{
					this.eCardCategoryName = (String) obj;
				}
			}
			if(soapObject.hasProperty("ECardCategoryCategoryEnable"))
			{
				obj = soapObject.getProperty("ECardCategoryCategoryEnable");

				if ((obj != null) && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					// Boolean.parseBoolean gives true only for "true", ignoring case; any other
					// text gives false.
					this.eCardCategoryCategoryEnable = Boolean.parseBoolean(j
							.toString());
				}
				else if (obj != null && obj instanceof Boolean)
				{
					this.eCardCategoryCategoryEnable = (Boolean) obj;
				}
			}
		}
	}

	/**
	 * Used for the placeholder category, which has its fields written directly.
	 */
	public JPayECardCategory()
	{
	}

	@Override
	public Object getProperty(int location)
	{
		Object value = null;

		// Indexes match getPropertyInfo; any index outside 0 to 2 returns null.
		switch (location)
		{

		case 0:
			value = eCardCategoryId;
			break;
		case 1:
			value = eCardCategoryName;
			break;
		case 2:
			value = eCardCategoryCategoryEnable;
			break;
		default:
			break;

		}
		return value;
	}

	@Override
	public int getPropertyCount()
	{
		// Must stay equal to the number of cases handled by getProperty and getPropertyInfo.
		return 3;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info)
	{
		switch (index)
		{

		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ECardCategoryId";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ECardCategoryName";
			break;
		case 2:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "ECardCategoryCategoryEnable";
			break;
		default:
			break;
		}

	}

	/**
	 * Incoming values are ignored; fields are set only by the SOAP constructor or by direct
	 * writes.
	 */
	@Override
	public void setProperty(int arg0, Object arg1)
	{
	}

}
