package com.renlatro.jpaymobileapp.limitedcitizen;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class UserAdditionalPhone implements KvmSerializable {

	public String NAMESPACE = " http://services.provider.example/Citizens";
	public VectorString statusString;
	public VectorString fieldsString;
	public int iD;
	public int userID;
	public String phoneNumber;
	public WS_Enums.eStatus status;
	public String createdDate;
	public String cleanPhoneNumber;

	public UserAdditionalPhone() {

	}

	public UserAdditionalPhone(SoapObject additionalPhoneSoap) {

		// Both vector properties are cast straight to SoapObject, so when present they must hold a
		// SoapObject value. The VectorString is then built from that value.
		if (additionalPhoneSoap.hasProperty("StatusString")) {
			SoapObject vStatusString = (SoapObject) additionalPhoneSoap
					.getProperty("StatusString");
			this.statusString = new VectorString(vStatusString);
		}
		if (additionalPhoneSoap.hasProperty("FieldsString")) {
			SoapObject vFieldsString = (SoapObject) additionalPhoneSoap
					.getProperty("FieldsString");
			this.fieldsString = new VectorString(vFieldsString);
		}
		// ID and UserID are parsed as int, so "42" gives 42. A missing or non-primitive value
		// keeps 0, and non-numeric text throws NumberFormatException.
		if (additionalPhoneSoap.hasProperty("ID")) {
			Object obj = additionalPhoneSoap.getProperty("ID");
			if (obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) additionalPhoneSoap
						.getProperty("ID");
				this.iD = Integer.parseInt(j.toString());
			}
		}
		if (additionalPhoneSoap.hasProperty("UserID")) {
			Object obj = additionalPhoneSoap.getProperty("UserID");
			if (obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) additionalPhoneSoap
						.getProperty("UserID");
				this.userID = Integer.parseInt(j.toString());
			}
		}
		if (additionalPhoneSoap.hasProperty("PhoneNumber")) {
			Object obj = additionalPhoneSoap.getProperty("PhoneNumber");
			if (obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) additionalPhoneSoap
						.getProperty("PhoneNumber");
				this.phoneNumber = j.toString();
			}
		}
		if (additionalPhoneSoap.hasProperty("Status")) {
			Object obj = additionalPhoneSoap.getProperty("Status");
			if (obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) additionalPhoneSoap
						.getProperty("Status");
				// The status text is handed to WS_Enums.eStatus.fromString, while an absent Status
				// property leaves the field null.
				this.status = WS_Enums.eStatus.fromString(j.toString());
			}
		}
		if (additionalPhoneSoap.hasProperty("CreatedDate")) {
			Object obj = additionalPhoneSoap.getProperty("CreatedDate");
			if (obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) additionalPhoneSoap
						.getProperty("CreatedDate");
				this.createdDate = j.toString();
			}
		}
		if (additionalPhoneSoap.hasProperty("CleanPhoneNumber")) {
			Object obj = additionalPhoneSoap.getProperty("CleanPhoneNumber");
			if (obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) additionalPhoneSoap
						.getProperty("CleanPhoneNumber");
				this.cleanPhoneNumber = j.toString();
			}
		}
	}

	@Override
	public Object getProperty(int arg0) {
		Object value = null;
		switch (arg0) {
		case 0:
			value = this.statusString;
			break;
		case 1:
			value = this.fieldsString;
			break;
		case 2:
			value = this.iD;
			break;
		case 3:
			value = this.userID;
			break;
		case 4:
			value = this.phoneNumber;
			break;
		case 5:
			// Sends the enum's string form, or null when no status was read, matching the
			// STRING_CLASS type that getPropertyInfo declares for index 5.
			value = this.status == null ? null : this.status.toString();
			break;
		case 6:
			value = this.createdDate;
			break;
		case 7:
			value = this.cleanPhoneNumber;
			break;
		}

		return value;
	}

	@Override
	public int getPropertyCount() {

		return 8;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch (index) {
		case 0:
			// Both vectors are declared as VECTOR_CLASS, while getProperty hands back the
			// VectorString objects themselves.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "StatusString";
			break;
		case 1:
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "FieldsString";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ID";
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "UserID";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PhoneNumber";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Status";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CreatedDate";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CleanPhoneNumber";
			break;
		}
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
		switch (arg0) {
		case 0:
			// Indices 0 and 1 cast arg1 directly, so it must be a VectorString or null. The other
			// indices go through arg1's string form, so arg1 must be non-null there.
			this.statusString = (VectorString) arg1;
			break;
		case 1:
			this.fieldsString = (VectorString) arg1;
			break;
		case 2:
			this.iD = Integer.parseInt(arg1.toString());
			break;
		case 3:
			this.userID = Integer.parseInt(arg1.toString());
			break;
		case 4:
			this.phoneNumber = arg1.toString();
			break;
		case 5:
			this.status = WS_Enums.eStatus.fromString(arg1.toString());
			break;
		case 6:
			this.createdDate = arg1.toString();
			break;
		case 7:
			this.cleanPhoneNumber = arg1.toString();
			break;
		}
	}

}
