/*
 * Holds a user account payload for a SOAP request. The caller sets the public fields, and the
 * KvmSerializable methods expose six properties at indexes 0–5. The last of these is a nested
 * InmateInfo, which ksoap2 writes through that class's own property methods.
 */
package app.model;

import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

public class UserAccount extends BaseSoapObject {
    public String userEmail;
    public String userPassword;
    public WS_Enums.eScurityQuestions userSecurityQuestionType;
    public String userSecurityQuestionAnswer;
    public InmateInfo inmate;
    public String relationship;

    public String namespace = " http://services.example/Citizens";

    /**
     * Index order differs from field order: relationship is index 2 although it is declared last.
     * getProperty, getPropertyInfo and setProperty must stay in step with each other rather than
     * with the field list.
     */
    @Override
    public Object getProperty(int i) {
        switch (i) {
            case 0:
                return this.userEmail;
            case 1:
                return this.userPassword;
            case 2:
                return this.relationship;
            case 3:
                // The security question type is sent as its enum text, which matches the
                // STRING_CLASS type at index 3.
                return this.userSecurityQuestionType.toString();
            case 4:
                return this.userSecurityQuestionAnswer;
            case 5:
                return this.inmate;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 6;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        switch(i){
            case 0:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "UserEmail";
                break;
            case 1:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "UserPassword";
                break;
            case 2:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "Relationship";
                break;
            case 3:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "UserSecurityQuestionType";
                break;
            case 4:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "UserSecurityQuestionAnswer";
                break;
            case 5:
                // Typed as InmateInfo.class so the serializer writes the value as a nested complex
                // element rather than as text.
                propertyInfo.type = InmateInfo.class;
                propertyInfo.name = "Inmate";
                break;
        }
    }

    /**
     * Reads values in the same index order. Strings come from o.toString(), and the question type
     * is rebuilt through eScurityQuestions.fromString. The value at index 5 must already be an
     * InmateInfo, or the cast throws ClassCastException.
     */
    @Override
    public void setProperty(int i, Object o) {
        switch (i) {
            case 0:
                this.userEmail = o.toString();
                break;
            case 1:
                this.userPassword = o.toString();
                break;
            case 2:
                this.relationship = o.toString();
                break;
            case 3:
                this.userSecurityQuestionType = WS_Enums.eScurityQuestions.fromString(o.toString());
                break;
            case 4:
                this.userSecurityQuestionAnswer = o.toString();
                break;
            case 5:
                this.inmate = (InmateInfo)o;
                break;
        }
    }
}
