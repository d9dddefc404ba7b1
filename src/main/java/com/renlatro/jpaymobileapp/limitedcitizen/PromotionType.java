package com.renlatro.jpaymobileapp.limitedcitizen;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PromotionType implements KvmSerializable {

	public String inmateId;
	public String promotionId;
	public String promotionName;

	public PromotionType() {

	}

	public PromotionType(SoapObject promotionTypeSoap) {

		// A null SoapObject is accepted here and leaves all three fields null.
		if (promotionTypeSoap != null) {

			if (promotionTypeSoap.hasProperty("InmateId")) {
				Object obj = promotionTypeSoap.getProperty("InmateId");
				// Accepts either a SoapPrimitive, taking its toString text, or a plain String
				// value. A null value or any other class leaves inmateId null. The same two-way
				// check repeats for PromotionId and PromotionName below.
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) promotionTypeSoap
							.getProperty("InmateId");
					this.inmateId = j.toString();
				}else if(obj != null && obj instanceof String){
					this.inmateId = (String) promotionTypeSoap.getProperty("InmateId");
				}
			}
			if (promotionTypeSoap.hasProperty("PromotionId")) {
				Object obj = promotionTypeSoap.getProperty("PromotionId");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) promotionTypeSoap
							.getProperty("PromotionId");
					this.promotionId = j.toString();
				}else if(obj != null && obj instanceof String){
					this.promotionId = (String) promotionTypeSoap.getProperty("PromotionId");
				}
			}
			if (promotionTypeSoap.hasProperty("PromotionName")) {
				Object obj = promotionTypeSoap.getProperty("PromotionName");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) promotionTypeSoap
							.getProperty("PromotionName");
					this.promotionName = j.toString();
				}else if(obj != null && obj instanceof String){
					this.promotionName = (String) promotionTypeSoap.getProperty("PromotionName");
				}
			}
			

		}

	}

	@Override
	public Object getProperty(int index) {
		String value = null;
		// Any index past 2 returns null.
		switch (index) {
		case 0:
			value = this.inmateId;
			break;
		case 1:
			value = this.promotionId;
			break;
		case 2:
			value = this.promotionName;
			break;
		}

		return value;
	}

	@Override
	public int getPropertyCount() {

		return 3;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		// Every property is declared as STRING_CLASS, which matches the String fields returned by
		// getProperty for the same index.
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "InmateId";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PromotionId";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PromotionName";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
	}

}
