/*
 * Maps a single e-card to and from ksoap2 SOAP objects, with four properties: id, category id,
 * name and image. The numeric and name fields accept either SoapPrimitive text or already typed
 * values. The image is wrapped in a VectorByte built from its SoapPrimitive. getProperty and
 * getPropertyInfo expose the fields at indexes 0 to 3, in the same order.
 */
package com.renlatro.jpaymobileapp.email;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class JPayEcard implements KvmSerializable
{
	public int eCardId;
	public int eCardCategoryId;
	public String eCardName;
	public VectorByte eCardImage;

	public JPayEcard(SoapObject soapObject)
	{
		Object obj;

		if (soapObject != null)
		{
			if(soapObject.hasProperty("ECardId"))
			{
				obj = soapObject.getProperty("ECardId");

				if ((obj != null) && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					// Integer.parseInt throws NumberFormatException on text that is not a whole
					// number.
					this.eCardId = Integer.parseInt(j.toString());
				}
				else if (obj != null && obj instanceof Number)
				{
					this.eCardId = (Integer) obj;
				}
			}
			if(soapObject.hasProperty("ECardCategoryId"))
			{
				obj = soapObject.getProperty("ECardCategoryId");

				if ((obj != null) && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					this.eCardCategoryId = Integer.parseInt(j.toString());
				}
				else if (obj != null && obj instanceof Number)
				{
					this.eCardCategoryId = (Integer) obj;
				}
			}
			if(soapObject.hasProperty("ECardName"))
			{
				obj = soapObject.getProperty("ECardName");

				if ((obj != null) && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					this.eCardName = j.toString();
				}
				else if (obj != null && obj instanceof String)
				{
					this.eCardName = (String) obj;
				}
			}
			if(soapObject.hasProperty("ECardImage"))
			{
				// The image property is cast straight to SoapPrimitive, so a value of another type
				// throws ClassCastException here.
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("ECardImage");
				this.eCardImage = new VectorByte(j);
			}
		}
	}

	public JPayEcard()
	{
	}

	@Override
	public Object getProperty(int location)
	{
		Object value = null;

		switch (location)
		{

		case 0:
			value = eCardId;
			break;
		case 1:
			value = eCardCategoryId;
			break;
		case 2:
			value = eCardName;
			break;
		case 3:
			// Returns the image's string form, which requires eCardImage to be set; a card built
			// without ECardImage throws here.
			value = eCardImage.toString();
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
		return 4;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info)
	{
		switch (index)
		{

		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ECardId";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ECardCategoryId";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ECardName";
			break;
		// The image is declared as a string property, matching the toString value returned by
		// getProperty.
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ECardImage";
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
