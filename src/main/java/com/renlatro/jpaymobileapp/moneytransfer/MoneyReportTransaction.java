/*
 * Carries one money transfer record as a ksoap2 KvmSerializable: a confirmation number, a status,
 * offender and customer details and a reference number. The SoapObject constructor copies each
 * named element into a field. getProperty, getPropertyInfo and setProperty expose the same 13
 * values by index 0 to 12 in one fixed order, with the integer confirmation first and the status
 * second. The status travels as text and becomes a WS_Enums.MoneyTransactionStatus on the way in.
 */
package com.renlatro.jpaymobileapp.moneytransfer;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class MoneyReportTransaction implements KvmSerializable {
	public String NAMESPACE = " http://services.renlatro.com/MoneyTransfer";
	/**
	 * Stays 0 when the response has no JPayConfirmation element.
	 */
	public int jPayConfirmation;
	/**
	 * Stays null until set from a response or through setProperty(1, ...); getProperty(1) calls
	 * toString on it, so it must be set before index 1 is read.
	 */
	public WS_Enums.MoneyTransactionStatus status;
	public String uniqueReferenceNumber;
	public String customerLastName;
	public String customerFirstName;
	public String customerID;
	public String offenderHousingLocation;
	public String offenderFacility;
	public String offenderAgency;
	public String offenderLastName;
	public String offenderMiddleName;
	public String offenderFirstName;
	public String offenderID;


	public MoneyReportTransaction()
	{

	}
	/**
	 * Each element is copied only when present and a SoapPrimitive. Any other element, such as a
	 * nested SoapObject, is skipped, and its field keeps its default of 0 or null.
	 */
	public MoneyReportTransaction(SoapObject response)
	{

		if(response.hasProperty("JPayConfirmation")){
			Object property = response.getProperty("JPayConfirmation");
			// equals on the class, not instanceof, so only objects of exactly SoapPrimitive type
			// are read.
			if (property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) response.getProperty("JPayConfirmation");
				// Non-numeric text here throws NumberFormatException out of the constructor, and
				// the elements after it are then never read.
				int value = Integer.parseInt(primitive.toString());
				this.jPayConfirmation= value;
			}
		}
		if(response.hasProperty("Status")){
			Object property = response.getProperty("Status");
			if (property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) response.getProperty("Status");
				// The element text is passed to WS_Enums.MoneyTransactionStatus.fromString, the
				// same conversion setProperty uses for index 1.
				WS_Enums.MoneyTransactionStatus value = WS_Enums.MoneyTransactionStatus.fromString(primitive.toString());
				this.status= value;
			}
		}
		if(response.hasProperty("OffenderID")){
			Object property = response.getProperty("OffenderID");
			if (property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) response.getProperty("OffenderID");
				// String fields take the primitive's text unchanged; the other string elements
				// below follow the same pattern.
				String value = primitive.toString();
				this.offenderID= value;
			}
		}
		if(response.hasProperty("OffenderFirstName")){
			Object property = response.getProperty("OffenderFirstName");
			if (property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) response.getProperty("OffenderFirstName");
				String value = primitive.toString();
				this.offenderFirstName= value;
			}
		}
		if(response.hasProperty("OffenderMiddleName")){
			Object property = response.getProperty("OffenderMiddleName");
			if (property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) response.getProperty("OffenderMiddleName");
				String value = primitive.toString();
				this.offenderMiddleName= value;
			}
		}
		if(response.hasProperty("OffenderLastName")){
			Object property = response.getProperty("OffenderLastName");
			if (property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) response.getProperty("OffenderLastName");
				String value = primitive.toString();
				this.offenderLastName= value;
			}
		}
		if(response.hasProperty("OffenderAgency")){
			Object property = response.getProperty("OffenderAgency");
			if (property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) response.getProperty("OffenderAgency");
				String value = primitive.toString();
				this.offenderAgency= value;
			}
		}
		if(response.hasProperty("OffenderFacility")){
			Object property = response.getProperty("OffenderFacility");
			if (property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) response.getProperty("OffenderFacility");
				String value = primitive.toString();
				this.offenderFacility= value;
			}
		}
		if(response.hasProperty("OffenderHousingLocation")){
			Object property = response.getProperty("OffenderHousingLocation");
			if (property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) response.getProperty("OffenderHousingLocation");
				String value = primitive.toString();
				this.offenderHousingLocation= value;
			}
		}
		if(response.hasProperty("CustomerID")){
			Object property = response.getProperty("CustomerID");
			if (property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) response.getProperty("CustomerID");
				String value = primitive.toString();
				this.customerID= value;
			}
		}
		if(response.hasProperty("CustomerFirstName")){
			Object property = response.getProperty("CustomerFirstName");
			if (property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) response.getProperty("CustomerFirstName");
				String value = primitive.toString();
				this.customerFirstName= value;
			}
		}
		if(response.hasProperty("CustomerLastName")){
			Object property = response.getProperty("CustomerLastName");
			if (property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) response.getProperty("CustomerLastName");
				String value = primitive.toString();
				this.customerLastName= value;
			}
		}
		if(response.hasProperty("UniqueReferenceNumber")){
			Object property = response.getProperty("UniqueReferenceNumber");
			if (property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) response.getProperty("UniqueReferenceNumber");
				String value = primitive.toString();
				this.uniqueReferenceNumber= value;
			}
		}

	}
	/**
	 * The index order here must match getPropertyInfo and setProperty; for example, index 2 is
	 * OffenderID in all three. An index outside 0 to 12 returns null.
	 */
	@Override
	public Object getProperty(int index) {
		Object item = null;

		switch (index) {
		case 0:
			item = this.jPayConfirmation;
			break;
		case 1:
			// The enum is sent as text, which matches the STRING_CLASS type that getPropertyInfo
			// gives for index 1.
			item = this.status.toString();
			break;
		case 2:
			item = this.offenderID;
			break;
		case 3:
			item = this.offenderFirstName;
			break;
		case 4:
			item = this.offenderMiddleName;
			break;
		case 5:
			item = this.offenderLastName;
			break;
		case 6:
			item = this.offenderAgency;
			break;
		case 7:
			item = this.offenderFacility;
			break;
		case 8:
			item = this.offenderHousingLocation;
			break;
		case 9:
			item = this.customerID;
			break;
		case 10:
			item = this.customerFirstName;
			break;
		case 11:
			item = this.customerLastName;
			break;
		case 12:
			item = this.uniqueReferenceNumber;
			break;

		default:
			break;
		}

		return item;
	}

	/**
	 * Covers indices 0 to 12. Adding a field means raising this count and adding the same index to
	 * all three switches.
	 */
	@Override
	public int getPropertyCount() {
		return 13;
	}

	/**
	 * Supplies the element name and the ksoap2 type for each index. An unknown index leaves info
	 * unchanged.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "JPayConfirmation";
			break;
		case 1:
			// Typed as a string even though the field is an enum, because getProperty and
			// setProperty exchange it as text.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Status";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "OffenderID";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "OffenderFirstName";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "OffenderMiddleName";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "OffenderLastName";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "OffenderAgency";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "OffenderFacility";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "OffenderHousingLocation";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CustomerID";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CustomerFirstName";
			break;
		case 11:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CustomerLastName";
			break;
		case 12:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UniqueReferenceNumber";
			break;

		default:
			break;
		}

	}
	/**
	 * Every value is read through toString, so a null value throws NullPointerException for any
	 * index from 0 to 12.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// Accepts any value whose text is an integer, such as the SoapPrimitive "42" or the
			// Integer 42; other text throws NumberFormatException.
			this.jPayConfirmation = Integer.parseInt(value.toString());
			break;
		case 1:
			// Uses the same conversion as the response constructor, so both paths give the same
			// status for the same text.
			this.status = WS_Enums.MoneyTransactionStatus.fromString(value.toString());
			break;
		case 2:
			this.offenderID = value.toString();
			break;
		case 3:
			this.offenderFirstName = value.toString();
			break;
		case 4:
			this.offenderMiddleName = value.toString();
			break;
		case 5:
			this.offenderLastName = value.toString();
			break;
		case 6:
			this.offenderAgency = value.toString();
			break;
		case 7:
			this.offenderFacility = value.toString();
			break;
		case 8:
			this.offenderHousingLocation = value.toString();
			break;
		case 9:
			this.customerID = value.toString();
			break;
		case 10:
			this.customerFirstName = value.toString();
			break;
		case 11:
			this.customerLastName = value.toString();
			break;
		case 12:
			this.uniqueReferenceNumber = value.toString();
			break;

		default:
			break;
		}

	}


}
