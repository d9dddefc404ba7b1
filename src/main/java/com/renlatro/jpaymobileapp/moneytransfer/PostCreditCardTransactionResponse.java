/*
 * Receives the reply to a credit card transaction post and exposes it to ksoap2 by index: a
 * FunctionResult at 0 and a MoneyTransactionConfirmation at 1. register adds every type mapping
 * the reply and its related types need, so it must run on the envelope before the call is parsed.
 */
package com.renlatro.jpaymobileapp.moneytransfer;

import moneytransfer.MoneyTransactionConfirmation;
import com.renlatro.jpaymobileapp.soapobjects.BaseObject;
import app.model.SoapRequest;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class PostCreditCardTransactionResponse extends BaseObject {
	
	public FunctionResult PostCreditCardTransactionResult;
	public MoneyTransactionConfirmation confirmation;

	public PostCreditCardTransactionResponse() {
		super();
	}
	
	@Override
	public Object getProperty(int index) {
		if (index == 0)
			return PostCreditCardTransactionResult;
		else if (index == 1)
			return confirmation;
		else
			return null;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// The SOAP name for index 1 is outConfirmation although the field is confirmation. Each
		// type is the class of a fresh instance, which tells ksoap2 what object to build when
		// parsing.
		if (index == 0) {
			info.name = "PostCreditCardTransactionResult";
			info.type = new FunctionResult().getClass();
		}
		else if (index == 1) {
			info.name = "outConfirmation";
			info.type = new MoneyTransactionConfirmation().getClass();
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// Values are cast without a check, so an object of another type throws ClassCastException,
		// and other indices are ignored.
		if (index == 0)
			PostCreditCardTransactionResult = (FunctionResult)value;
		else if (index == 1)
			confirmation = (MoneyTransactionConfirmation)value;
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://services.renlatro.com/MoneyTransfer", "PostCreditCardTransactionResponse", getClass());
		envelope.addMapping("http://services.renlatro.com/MoneyTransfer", "FunctionResult", new FunctionResult().getClass());
		// LoginDetails elements map to SoapRequest. The register calls that follow add mappings
		// for the transaction, card and confirmation types.
		envelope.addMapping("http://services.renlatro.com/MoneyTransfer", "LoginDetails", new SoapRequest().getClass());
		new MoneyTransactionDetails().register(envelope);
		new CreditCardDetails().register(envelope);
		new ExistingCreditCardDetails().register(envelope);
		new MoneyTransactionConfirmation().registerTypeMapping(envelope);
	}

}
