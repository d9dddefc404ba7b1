/*
 * Carries a first-time user's sign-up data (email, password, relationship, security question and
 * answer) plus a nested InmateDetails, in a form a ksoap2 envelope can read and write. The
 * SoapObject constructor fills the fields from a reply element by property name. getProperty,
 * getPropertyInfo and setProperty expose the same six fields by index 0 to 5, in one fixed order,
 * for serialization. Those three methods and getPropertyCount must stay in step, so adding a field
 * means a new case in each and a higher count.
 */
package com.renlatro.jpaymobileapp.soapobjects;

import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FirstTimeUserDetails implements KvmSerializable {

    // constructors
    public FirstTimeUserDetails() { }
    /**
     * Each named property is copied only when the element has it and its value is exactly a
     * SoapPrimitive; otherwise the field keeps its default of null.
     */
    public FirstTimeUserDetails(SoapObject soapObject)
    {
        if (soapObject.hasProperty("UserEmail"))
        {
            Object obj = soapObject.getProperty("UserEmail");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("UserEmail");
                userEmail =j.toString();
            }

        }
        if (soapObject.hasProperty("UserPassword"))
        {
            Object obj = soapObject.getProperty("UserPassword");
            if (obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("UserPassword");
                userPassword = j.toString();
            }
        }
        if (soapObject.hasProperty("Relationship"))
        {
            Object obj = soapObject.getProperty("Relationship");
            if (obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("Relationship");
                relationship = j.toString ();
            }
        }
        if (soapObject.hasProperty("UserSecurityQuestionType"))
        {
            Object obj = soapObject.getProperty("UserSecurityQuestionType");
            if (obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("UserSecurityQuestionType");
                // The question type arrives as text and is turned into the enum by fromString, the
                // same conversion setProperty uses for index 3.
                userSecurityQuestionType = WS_Enums.eScurityQuestions.fromString(j.toString ());
            }
        }
        if (soapObject.hasProperty("UserSecurityQuestionAnswer"))
        {
            Object obj = soapObject.getProperty("UserSecurityQuestionAnswer");
            if (obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("UserSecurityQuestionAnswer");
                userSecurityQuestionAnswer = j.toString ();
            }
        }
        // The Inmate child is cast straight to SoapObject; InmateDetails accepts a null element
        // and then leaves all its own fields null.
        if (soapObject.hasProperty("Inmate"))
        {
            // wrap as soap object
            SoapObject inmateObject =(SoapObject) soapObject.getProperty ("Inmate");

            // create inmate
            inmate = new InmateDetails ( inmateObject );

        }
    }


    // data members
    public String NAMESPACE = "http://services.example/Citizens";
	public String userEmail;
	public String userPassword;
	public String relationship;
	public WS_Enums.eScurityQuestions userSecurityQuestionType;
	public String userSecurityQuestionAnswer;
    public InmateDetails inmate;


	/**
	 * Indices outside 0 to 5 fall to default and return null.
	 */
	@Override
	public Object getProperty(int index) {

        Object retValue = null;
		switch (index) {
		case 0:
			retValue= userEmail;
			break;
		case 1:
			retValue= userPassword;
			break;
		case 2:
			retValue= relationship;
			break;
		case 3:
			// Unlike the other cases this calls toString; an unset question type goes out as null.
			retValue= userSecurityQuestionType == null ? null : userSecurityQuestionType.toString();
			break;
		case 4:
			retValue= userSecurityQuestionAnswer;
			break;
        case 5:
              // The nested object is returned as is, so the envelope can write it as
              // InmateDetails, the type given for index 5 in getPropertyInfo.
              retValue = inmate;
            break;
		default:
			break;
		}

        return retValue;
    }

	@Override
	public int getPropertyCount() {
		// The envelope asks for indices 0 through this count minus one, so it must match the six
		// cases handled below.
		return 6;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UserEmail";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UserPassword";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Relationship";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UserSecurityQuestionType";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UserSecurityQuestionAnswer";
			break;
        case 5:
            info.type = InmateDetails.class;
            info.name = "Inmate";
            break;
		default:
			break;
		}
	}

	/**
	 * Cases 0 to 4 call toString on value, so value must not be null there; case 5 needs an
	 * InmateDetails or null.
	 */
	@Override
	public void setProperty(int index, Object value) {

		switch (index) {
		case 0:
			userEmail = value.toString();
			break;
		case 1:
			userPassword = value.toString();
			break;
		case 2:
			relationship = value.toString();
			break;
		case 3:
			userSecurityQuestionType = WS_Enums.eScurityQuestions.fromString(value.toString());
			break;
		case 4:
			userSecurityQuestionAnswer = value.toString();
			break;
        case 5:
            inmate =(InmateDetails) value;
            break;
		default:
			break;
		}
	}
}
