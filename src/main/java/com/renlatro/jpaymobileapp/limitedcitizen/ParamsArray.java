/*
 * Wraps a single FormFields list for ksoap2 SOAP exchange: the SoapObject constructor builds a
 * VectorFormField from the nested FormFields object, and serialization exposes it as index 0,
 * typed VECTOR_CLASS.
 */
package com.renlatro.jpaymobileapp.limitedcitizen;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class ParamsArray implements KvmSerializable{
	public VectorFormField formFields;

	public ParamsArray(){
		super();
	}

	@SuppressWarnings({ "unused" })
	public ParamsArray(SoapObject soapObj) {
		super();
		
		// A null soapObj or a missing FormFields leaves formFields null; a FormFields value that
		// is not a SoapObject throws ClassCastException.
		if(soapObj != null && soapObj.hasProperty("FormFields")){
			SoapObject so = (SoapObject)soapObj.getProperty("FormFields");
			formFields = new VectorFormField(so);
		}
	}

	@Override
	public Object getProperty(int arg0) {
		Object value = null;
		switch (arg0) {
		case 0:
			value = this.formFields;
		    break;
		}
		return value;
	}
	
	@Override
	public int getPropertyCount() {
		return 1;
	}
	
	@Override
	public void setProperty(int index, Object value) {
		// Incoming values are ignored
	}
	
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch (index){
	    case 0:
	         info.type = PropertyInfo.VECTOR_CLASS;
	         info.name = "FormFields";
	         break;
		}
		
	}
}
