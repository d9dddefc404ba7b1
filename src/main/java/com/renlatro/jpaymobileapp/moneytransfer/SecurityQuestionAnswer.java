/*
 * Pairs a SecurityQuestion with its answer text for the MoneyTransfer SOAP service. The SoapObject
 * constructor builds the nested question through SecurityQuestion's own constructor. The
 * KvmSerializable methods expose the question at index 0 and the answer at index 1.
 */
package com.renlatro.jpaymobileapp.moneytransfer;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SecurityQuestionAnswer implements KvmSerializable {
	public String NAMESPACE = " http://services.renlatro.com/MoneyTransfer";
	
	public SecurityQuestion question;
	public String answer;
	
	public SecurityQuestionAnswer() {
	}
	
	public SecurityQuestionAnswer(SoapObject questionAnswerObj) {
		// Question must arrive as a nested SoapObject because it is cast without a check. Answer
		// is copied only when it is a SoapPrimitive and otherwise stays null.
		if (questionAnswerObj.hasProperty("Question")) {
			SoapObject questionSoap = (SoapObject)questionAnswerObj.getProperty("Question");
			question = new SecurityQuestion(questionSoap);
		}
		
		if (questionAnswerObj.hasProperty("Answer")) {
			Object nativeType = questionAnswerObj.getProperty("Answer");
			if (nativeType.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive p = (SoapPrimitive)questionAnswerObj.getProperty("Answer");
				answer = p.toString();
			}
		}
	}
	
	@Override
	public Object getProperty(int propertyIndex) {		
		switch (propertyIndex) {
		case 0:
			return question;
		case 1:
			return answer;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable propertyTable, PropertyInfo propertyInfo) {
		switch (propertyIndex) {
		case 0:
			// Declaring the SecurityQuestion class lets ksoap2 serialize the question as a nested
			// object through its own KvmSerializable methods.
			propertyInfo.type = SecurityQuestion.class;
			propertyInfo.name = "Question";
			break;
		case 1:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "Answer";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// Index 0 expects a SecurityQuestion and throws ClassCastException for anything else,
		// while index 1 converts through toString.
		switch (index) {
		case 0:
			question = (SecurityQuestion)value;
			break;
		case 1:
			answer = value.toString();
			break;
		}		
	}
}
