/*
 * Holds one inmate's credit record read from a SOAP reply. The constructor fills private fields,
 * getters expose them, and the KvmSerializable methods map the same five fields to indexes 0–4
 * under the wire names the constructor reads. A null reply gives an object with null strings and
 * facilityId 0.
 */
package app.model;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class InmateCredits extends BaseSoapObject {
	private String inmateId;
	private int facilityId;
	private String firstName;
	private String lastName;
	private String agencyName;

	public String namespace = "http://services.example/Credits";

	public InmateCredits(SoapObject response) {
        if (response == null) {
            return;
        }
		if (response.hasProperty("InmateId")) {
            Object tmp = response.getProperty("InmateId");
            // The check uses an exact class match, so only a plain SoapPrimitive is copied. A
            // nested SoapObject or a subclass of SoapPrimitive is skipped and the field stays
            // null.
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
                inmateId = ((SoapPrimitive)tmp).toString();
		}
		if (response.hasProperty("FacilityId")) {
            Object tmp = response.getProperty("FacilityId");
            // Integer.valueOf parses the text and unboxes it into the int field, so "17" gives 17.
            // Empty or non-numeric text throws NumberFormatException out of the constructor.
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
                facilityId = Integer.valueOf(((SoapPrimitive)tmp).toString());
		}
		if (response.hasProperty("FirstName")) {
            Object tmp = response.getProperty("FirstName");
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
                firstName = ((SoapPrimitive)tmp).toString();
		}
		if (response.hasProperty("LastName")) {
            Object tmp = response.getProperty("LastName");
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
                lastName = ((SoapPrimitive)tmp).toString();
		}
		if(response.hasProperty("AgencyName")){
            Object tmp = response.getProperty("AgencyName");
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
                agencyName = ((SoapPrimitive)tmp).toString();
		}
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	@Override
	public Object getProperty(int i) {
		switch (i) {
			case 0:
				return inmateId;
			case 1:
				return this.facilityId;
			case 2:
				return firstName;
			case 3:
				return lastName;
			case 4:
				return this.agencyName;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 5;
	}

	/**
	 * FacilityId is declared as INTEGER_CLASS to match the boxed int that getProperty returns at
	 * index 1. Indexes outside 0–4 leave propertyInfo unchanged.
	 */
	@Override
	public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
		switch (i) {
			case 0:
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				propertyInfo.name = "InmateId";
				break;
			case 1:
				propertyInfo.type = PropertyInfo.INTEGER_CLASS;
				propertyInfo.name = "FacilityId";
				break;
			case 2:
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				propertyInfo.name = "FirstName";
				break;
			case 3:
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				propertyInfo.name = "LastName";
				break;
			case 4:
				propertyInfo.type = PropertyInfo.STRING_CLASS;
				propertyInfo.name = "AgencyName";
				break;
		}
	}

	public int getFacilityId() {
		return facilityId;
	}

	public String getInmateId() {
		return inmateId;
	}

	/**
	 * Stores incoming values in the same index order. String fields are cast directly, so a
	 * non-String value throws ClassCastException. FacilityId is parsed from the value's text.
	 */
	@Override
	public void setProperty(int i, Object o) {
		switch (i) {
			case 0:
				this.inmateId = (String)o;
				break;
			case 1:
				this.facilityId = Integer.valueOf(o.toString());
				break;
			case 2:
				this.firstName =  (String)o;
				break;
			case 3:
				this.lastName =  (String)o;
				break;
			case 4:
				this.agencyName =  (String)o;
				break;
		};
	}

	public String getAgencyName() {
		return this.agencyName;
	}
}
