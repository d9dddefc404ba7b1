/*
 * Holds the outcome of a money-transfer SOAP call (a success flag, a numeric error code, its text
 * form and a message) and converts it for ksoap2. The SoapObject constructor copies each field
 * from a response, while the index-based methods let ksoap2 read, describe and fill the same four
 * properties. Indices 0 to 3 map to the same property in every method.
 */
package com.renlatro.jpaymobileapp.moneytransfer;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FunctionResult  implements KvmSerializable
{

	public String NAMESPACE = " http://services.company.example/MoneyTransfer"; 
	
	public boolean	success;
	public int 	errorCode;
	public String	errorCodeString;
	public String	errorMessage;

	public FunctionResult() 
	{ }
	
	/**
	 * Any property that is absent or whose value is not exactly a SoapPrimitive is skipped,
	 * leaving the default: false, 0 or null.
	 */
	public FunctionResult(SoapObject moneyTransferObj) 
	{	
		if ((moneyTransferObj.hasProperty("success"))) {
			Object detailObj = moneyTransferObj.getProperty("success");
			if (detailObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) moneyTransferObj.getProperty("success");	
				// parseBoolean gives true only for "true" in any letter case, so a value such as
				// "1" sets false.
				this.success = Boolean.parseBoolean(primitive.toString());
			}
		}	
		
		if ((moneyTransferObj.hasProperty("ErrorCode"))) {
			Object detailObj = moneyTransferObj.getProperty("ErrorCode");
			if (detailObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) moneyTransferObj.getProperty("ErrorCode");	
				// A non-numeric or empty value makes parseInt throw NumberFormatException, which
				// aborts the whole constructor.
				this.errorCode = Integer.parseInt(primitive.toString());
			}
		}	
		
		if ((moneyTransferObj.hasProperty("ErrorCodeString"))) {
			Object detailObj = moneyTransferObj.getProperty("ErrorCodeString");
			if (detailObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) moneyTransferObj.getProperty("ErrorCodeString");	
				this.errorCodeString = primitive.toString();
			}
		}
		
		if ((moneyTransferObj.hasProperty("ErrorMessage"))) {
			Object detailObj = moneyTransferObj.getProperty("ErrorMessage");
			if (detailObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) moneyTransferObj.getProperty("ErrorMessage");	
				this.errorMessage = primitive.toString();
			}
		}
		
	}
	
	/**
	 * The boolean and int fields come back boxed, and any index outside 0 to 3 returns null.
	 */
	public Object getProperty(int arg0)
	{
		switch(arg0)
		{
			case 0:
				return success;
			case 1:
				return errorCode;
			case 2:
				return errorCodeString;
			case 3:
				return errorMessage;
		}
		return null;
	}

	public int getPropertyCount()
	{
		return 4;
	}

	/**
	 * The names set here match the keys the constructor reads, and an unknown index leaves info
	 * untouched.
	 */
	public void getPropertyInfo(int propertyIndex, Hashtable arg1,
			PropertyInfo info)
	{
		switch(propertyIndex)
		{
			case 0:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "success";
				break;	
			case 1:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "ErrorCode";
				break;	
			case 2:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "ErrorCodeString";
				break;	
			case 3:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "ErrorMessage";
				break;			
		}
	}

	/**
	 * Calls toString on value, so value must not be null; unknown indices are ignored.
	 */
	public void setProperty(int index, Object value)
	{
		switch(index)
		{
			case 0:
				this.success = Boolean.parseBoolean(value.toString());
				break;
			case 1:
				this.errorCode = Integer.parseInt(value.toString());
				break;	
			case 2:
				this.errorCodeString = value.toString();
				break;
			case 3:
				this.errorMessage = value.toString();
				break;
		}
	}
	
	
	
}
