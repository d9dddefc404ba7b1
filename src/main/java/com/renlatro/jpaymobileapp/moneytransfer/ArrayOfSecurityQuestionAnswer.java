/*
 * Declares a SOAP array type of SecurityQuestionAnswer items: it hands the item element name and
 * element class to LiteralArrayVector, and register passes the array's namespace and type name to
 * the envelope.
 */
package com.renlatro.jpaymobileapp.moneytransfer;

import com.renlatro.jpaymobileapp.soapobjects.LiteralArrayVector;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfSecurityQuestionAnswer extends LiteralArrayVector {

	@Override
	protected String getItemDescriptor() {
		return "SecurityQuestionAnswer";
	}

	@Override
	protected Class getElementClass() {
		return new SecurityQuestionAnswer().getClass();
	}

	public void register(SoapSerializationEnvelope envelope) {
		super.register(envelope, "http://services.renlatro.com/MoneyTransfer",
						"ArrayOfSecurityQuestionAnswer");
	}

}
