/*
 * Static slots for web-service results and status values, shared by whatever code reads or writes
 * them. The fields are public and mutable with no locking, so a later assignment replaces an
 * earlier result. Only commissions is set explicitly, to null; every other field starts at its
 * default.
 */
package com.renlatro.jpaymobileapp.util;

import com.renlatro.jpaymobileapp.email.VectorJPayUserEmailInbox;
import com.renlatro.jpaymobileapp.email.VectorJPayUserEmailSentMail;
import com.renlatro.jpaymobileapp.limitedcitizen.LimitedCitizenAccount;
import moneytransfer.FeeRule;
import com.renlatro.jpaymobileapp.moneytransfer.PostCreditCardTransactionResponse;
import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ResponseContainer {

	public static Vector<SoapObject> feesResponse;
	public static FunctionResult getFeeResult;
	public static FeeRule[] commissions = null;
	
	public static SoapPrimitive addCardResponsePrimitive;
	public static FunctionResult addCardResult;
	
	public static LimitedCitizenAccount outLimitedCitizenAccount;
	
	public static PostCreditCardTransactionResponse postCreditCardTransactionResponse;
	public static String authCode;
	public static VectorJPayUserEmailInbox emailListInbox;
	public static VectorJPayUserEmailSentMail emailListSentbox;
	public static VectorJPayUserEmailInbox emailListInboxArchive;
	public static VectorJPayUserEmailSentMail emailListSentArchive;
	
	/**
	 * These are typed Object, so readers must cast them or call toString to use the values.
	 */
	public static Object status, errorMessage, confirmationCode;

}
