package com.renlatro.jpaymobileapp.models.soapobjects;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.BaseSoapObject;

import java.util.Hashtable;

import x8.j_2;
import x8.k_2;

/**
 * Balance details from a SOAP reply, carried in a Parcel.
 */
public class SecurusDebitBalanceInfo extends BaseSoapObject implements Parcelable
{
	public boolean isUnityBrand;
	public String accountId;
	public double balance;
	public double adjustedBalance;
	public double maxBalance;

	/**
	 * Unlike the other models, this one calls toString on each value without checking for null or
	 * checking the type. A key that is present but has a null value throws NullPointerException.
	 */
	public SecurusDebitBalanceInfo(k_2 soapObject)
	{
		if (soapObject == null)
			return;
		
		if (soapObject.v("IsUnityBrand"))

			isUnityBrand = Boolean.parseBoolean(soapObject.t("IsUnityBrand").toString());

		if (soapObject.v("AccountId"))

			accountId = soapObject.t("AccountId").toString();

		// Double.parseDouble accepts text such as "12.50" and throws NumberFormatException for
		// empty or non-numeric text.
		if (soapObject.v("Balance"))

			balance = Double.parseDouble(soapObject.t("Balance").toString());

		if (soapObject.v("AdjustedBalance"))

			adjustedBalance = Double.parseDouble(soapObject.t("AdjustedBalance").toString());

		if (soapObject.v("MaxBalance"))

			maxBalance = Double.parseDouble(soapObject.t("MaxBalance").toString());
	}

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

	@Override

	public void getPropertyInfo(int index, Hashtable arg1, j_2 tPropInfo)
	{
		switch (index)
		{
			case 0:
			{
				tPropInfo.h = j_2.o;
				tPropInfo.d = "IsUnityBrand";
				break;
			}
			case 1:
			{
				tPropInfo.h = j_2.l;
				tPropInfo.d = "AccountId";
				break;
			}
			case 2:
			{
				// The three amounts are declared with j_2.k, the double type marker, unlike the
				// int and string markers used elsewhere.
				tPropInfo.h = j_2.k;
				tPropInfo.d = "Balance";
				break;
			}
			case 3:
			{
				tPropInfo.h = j_2.k;
				tPropInfo.d = "AdjustedBalance";
				break;
			}
			case 4:
			{
				tPropInfo.h = j_2.k;
				tPropInfo.d = "MaxBalance";
				break;
			}
		}
	}

	@Override
	public void setProperty(int arg0, Object arg1)
	{
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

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
	 * The write order must match the read order in SecurusDebitBalanceInfo(Parcel).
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

	protected SecurusDebitBalanceInfo(Parcel parcel)
	{
		isUnityBrand = parcel.readByte() != 0;
		accountId = parcel.readString();
		balance = parcel.readDouble();
		adjustedBalance = parcel.readDouble();
		maxBalance = parcel.readDouble();
	}
}
