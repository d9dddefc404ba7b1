/*
 * Converts one attachment record between a ksoap2 SoapObject and five public fields. The
 * SoapObject constructor copies each named property into its field. It accepts either a
 * SoapPrimitive, whose text is parsed, or a value that is already a Java number, string or
 * boolean. In the other direction, getPropertyCount, getProperty and getPropertyInfo describe the
 * same fields to ksoap2 by index, so indices 0 to 4 must mean Id, FileName, LetterID, Type and
 * IsEcard in all three methods.
 */
package com.renlatro.jpaymobileapp.email;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class JPayUserEmailAttahment implements KvmSerializable {
	
	public int id;
	public String fileName;
	public int letterID;
	public int type;
	public boolean isEcard;
	
	public JPayUserEmailAttahment(){}
	
	/**
	 * A null argument, or any missing or null property, leaves the matching field at its default
	 * of 0, null or false.
	 */
	public JPayUserEmailAttahment(SoapObject soap)
	{		
		if (soap == null) return;
		
		if (soap.hasProperty("Id")) 
		{
	    	 Object obj = soap.getProperty("Id");
	    	 if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	    		 SoapPrimitive j =(SoapPrimitive) obj;
	    		 // Text such as "42" gives id 42; non-numeric text makes parseInt throw
	    		 // NumberFormatException out of the constructor.
	    		 id = Integer.parseInt(j.toString());
	    	 }		
	    	 else if (obj!= null && obj instanceof Number){
	    		 id= (Integer) obj;
	    	 }			     
		}
		
		if (soap.hasProperty("FileName")) 
		{
	    	 Object obj = soap.getProperty("FileName"); 
	    	 if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	    		 SoapPrimitive j =(SoapPrimitive) obj;
	    		 fileName = j.toString();
	    	 }		
	    	 else if (obj!= null && obj instanceof String){
	    		 fileName= (String) obj;
	    	 }			  
		}

		if (soap.hasProperty("LetterID")) 
		{
	    	 Object obj = soap.getProperty("LetterID");  
	    	 if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	    		 SoapPrimitive j =(SoapPrimitive) obj;
	    		 letterID = Integer.parseInt(j.toString());
	    	 }		
	    	 else if (obj!= null && obj instanceof Number){
	    		 letterID= (Integer) obj;
	    	 }			  
		}
		
		if (soap.hasProperty("Type")) 
		{
	    	 Object obj = soap.getProperty("Type"); 
	    	 if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	    		 SoapPrimitive j =(SoapPrimitive) obj;
	    		 type = Integer.parseInt(j.toString());
	    	 }		
	    	 else if (obj!= null && obj instanceof Number){
	    		 type= (Integer) obj;
	    	 }		
		}
		
		if (soap.hasProperty("IsEcard")) 
		{
	    	 Object obj = soap.getProperty("IsEcard");   
	    	 if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
	    		 SoapPrimitive j =(SoapPrimitive) obj;
	    		 // parseBoolean ignores case, so "True" gives true while "1" or any other text
	    		 // gives false.
	    		 isEcard = Boolean.parseBoolean(j.toString());
	    	 }		
	    	 else if (obj!= null && obj instanceof Boolean){
	    		 isEcard= (Boolean) obj;
	    	 }			  
		}				
   }	

	@Override
	public Object getProperty(int index) 
	{
		// An index outside 0 to 4 matches no case and returns null.
		Object obj = null;
		switch (index) 
		{
		case 0: 
			{
			obj = id;
			break;
			}
		case 1: 
			{
			obj = fileName;
			break;				
			}
		case 2: 
			{
			obj = letterID;
			break;				
			}	
		case 3: 
			{
	    	obj = type;
			break;				
			}	
		case 4: 
			{
		    obj = isEcard;
			break;				
			}				
		}
		return obj;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases handled in getProperty and getPropertyInfo, since ksoap2
		// walks indices from 0 up to this count.
		return 5;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// The names here are the same element names the constructor reads, so a rename must be
		// made in both places; an unknown index leaves info unchanged.
		switch (index) 
		{
		case 0: 
			{
			info.type = PropertyInfo.INTEGER_CLASS;			
			info.name = "Id";
			break;		
			}
		case 1:
			{
			info.type = PropertyInfo.STRING_CLASS;			
			info.name = "FileName";
			break;	
			}
		case 2:
			{
			info.type = PropertyInfo.INTEGER_CLASS;			
			info.name = "LetterID";
			break;	
			}
		case 3:
			{
			info.type = PropertyInfo.INTEGER_CLASS;			
			info.name = "Type";
			break;	
			}
		case 4:
			{
			info.type = PropertyInfo.BOOLEAN_CLASS;			
			info.name = "IsEcard";
			break;	
			}			
		}
	}

	@Override
	public void setProperty(int index, Object value) {
	}

}
