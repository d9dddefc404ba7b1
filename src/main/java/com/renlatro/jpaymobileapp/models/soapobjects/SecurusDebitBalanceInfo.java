/*
 * Holds a debit balance reply: a brand flag, an account id and three amounts kept as doubles. The
 * constructor converts each present property straight from its toString text, without checking its
 * type. getProperty and getPropertyInfo expose the five values under indexes 0 to 4. The Parcel
 * writer and reader use the same field order.
 */
package com.renlatro.jpaymobileapp.models.soapobjects;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.BaseSoapObject;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SecurusDebitBalanceInfo extends BaseSoapObject implements Parcelable
{
	public boolean isUnityBrand;
	public String accountId;
	public double balance;
	public double adjustedBalance;
	public double maxBalance;

	/**
	 * Each property that is present must have a non-null value, because toString is called on it.
	 * Amount text "12.50" gives 12.5, while "12,50" makes parseDouble throw NumberFormatException.
	 */
	public SecurusDebitBalanceInfo(SoapObject soapObject)
	{
		if (soapObject == null)
			return;
		
		// parseBoolean yields true only for "true", ignoring letter case.
		if (soapObject.hasProperty("IsUnityBrand"))

			isUnityBrand = Boolean.parseBoolean(soapObject.getProperty("IsUnityBrand").toString());

		if (soapObject.hasProperty("AccountId"))

			accountId = soapObject.getProperty("AccountId").toString();

		if (soapObject.hasProperty("Balance"))

			balance = Double.parseDouble(soapObject.getProperty("Balance").toString());

		if (soapObject.hasProperty("AdjustedBalance"))

			adjustedBalance = Double.parseDouble(soapObject.getProperty("AdjustedBalance").toString());

		if (soapObject.hasProperty("MaxBalance"))

			maxBalance = Double.parseDouble(soapObject.getProperty("MaxBalance").toString());
	}

	/**
	 * The flag and the doubles come back boxed; an index past 4 returns null.
	 */
	@Override
	public Object getProperty(int arg0)
	{
		switch (arg0)
		{
			case 0:

				return this.isUnityBrand;

			case 1:

				return this.accountId;

			case 2:

				return this.balance;

			case 3:

				return this.adjustedBalance;

			case 4:

				return this.maxBalance;
		}
		return null;
	}

	@Override
	public int getPropertyCount()
	{
		return 5;
	}

	/**
	 * An index outside 0 to 4 matches no case and leaves tPropInfo unchanged.
	 */
	@Override

	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo tPropInfo)
	{
		switch (index)
		{
			case 0:
			{
				tPropInfo.type = PropertyInfo.BOOLEAN_CLASS;
				tPropInfo.name = "IsUnityBrand";
				break;
			}
			case 1:
			{
				tPropInfo.type = PropertyInfo.STRING_CLASS;
				tPropInfo.name = "AccountId";
				break;
			}
			case 2:
			{
				// The three amounts are declared with PropertyInfo.OBJECT_CLASS, the double type marker, unlike the
				// int and string markers used elsewhere.
				tPropInfo.type = PropertyInfo.OBJECT_CLASS;
				tPropInfo.name = "Balance";
				break;
			}
			case 3:
			{
				tPropInfo.type = PropertyInfo.OBJECT_CLASS;
				tPropInfo.name = "AdjustedBalance";
				break;
			}
			case 4:
			{
				tPropInfo.type = PropertyInfo.OBJECT_CLASS;
				tPropInfo.name = "MaxBalance";
				break;
			}
		}
	}

	/**
	 * Empty, so ksoap2 writes are ignored.
	 */
	@Override
	public void setProperty(int arg0, Object arg1)
	{
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Android finds this static field by name and rebuilds the object through the protected Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<SecurusDebitBalanceInfo> CREATOR = new Parcelable.Creator()
	{
		public SecurusDebitBalanceInfo createFromParcel(Parcel inParcel)
		{
			return new SecurusDebitBalanceInfo(inParcel);
		}

		public SecurusDebitBalanceInfo[] newArray(int inSize)
		{
			return new SecurusDebitBalanceInfo[inSize];
		}

	};

	/**
	 * Writes the flag byte, then the id, then the three doubles. writeDouble keeps the full 64-bit
	 * value, so amounts come back unchanged.
	 */
	@Override
	public void writeToParcel(Parcel outParcel, int flags)
	{
		outParcel.writeByte((byte) (isUnityBrand ? 1 : 0)); // if myBoolean == true, byte == 1
		outParcel.writeString(accountId);
		outParcel.writeDouble(balance);
		outParcel.writeDouble(adjustedBalance);
		outParcel.writeDouble(maxBalance);
	}

	/**
	 * Reads in writeToParcel's order; any nonzero flag byte means true.
	 */
	protected SecurusDebitBalanceInfo(Parcel parcel)
	{
		isUnityBrand = parcel.readByte() != 0;
		accountId = parcel.readString();
		balance = parcel.readDouble();
		adjustedBalance = parcel.readDouble();
		maxBalance = parcel.readDouble();
	}
}
