/*
 * Holds one record of twenty-two SOAP values as public fields and converts it both ways for the
 * ksoap2 KvmSerializable contract. The SoapObject constructor copies values in by element name.
 * getProperty, getPropertyInfo and setProperty address the same values by index 0 to 21, and
 * getPropertyCount reports 22. The index order has to agree across those methods: index 6 is
 * always ActionDate as text and index 20 is always Comments. Ten values (nine ints and the action
 * date string) each sit beside a boolean Specified flag that travels as its own property, and
 * nothing here sets a flag when its value changes.
 */
package com.renlatro.jpaymobileapp.moneytransfer;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfAdminTransferActionStatusAdminTransferActionStatus implements
        KvmSerializable {
    /**
     * Each value field is followed by its Specified flag. The two are separate wire properties,
     * and no code in this class derives one from the other.
     */
    public int iD;
    public boolean iDSpecified;
    
    public int transactionID;
    public boolean transactionIDSpecified;
    
    public int action;
    public boolean actionSpecified;
    
    /**
     * Kept as the raw text of the SOAP value with no date parsing, so its format is whatever
     * arrives in the element.
     */
    public String actionDate;
    public boolean actionDateSpecified;
    
    public int flow;
    public boolean flowSpecified;
    
    public int userID;
    public boolean userIDSpecified;
    
    public int userType;
    public boolean userTypeSpecified;
    
    public int newStatus;
    public boolean newStatusSpecified;

    public int newTransferStatus;
    public boolean newTransferStatusSpecified;
    
    public int newOption;
    public boolean newOptionSpecified;
    
    /**
     * Comments and BillingActionReason have no Specified flag. They stay null unless the
     * constructor finds a primitive value or setProperty assigns one.
     */
    public String comments;
    
    public String billingActionReason;
    public String NAMESPACE=" http://services.renlatro.com/MoneyTransfer";

    /**
     * Leaves every int at 0, every flag false and every string null, for callers that fill the
     * object index by index through setProperty.
     */
    public ArrayOfAdminTransferActionStatusAdminTransferActionStatus()
    {
    }

    /**
     * Copies each known element by name. An element that is missing, or whose value is not exactly
     * a SoapPrimitive (a nested SoapObject, for example), is skipped and its field keeps its
     * default. Integer.parseInt throws NumberFormatException on text such as "1.5" or "", which
     * aborts construction partway through. Boolean.parseBoolean maps anything other than "true" in
     * any case to false.
     */
    public ArrayOfAdminTransferActionStatusAdminTransferActionStatus(SoapObject soapObject)
    {
        if (soapObject.hasProperty("ID")) {
            Object obj = soapObject.getProperty("ID");
            // Comparing Class objects with equals rejects subclasses as well, unlike instanceof,
            // so only a plain SoapPrimitive is read.
            if (obj.getClass().equals(SoapPrimitive.class)){
            	SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("ID");
                // The primitive's text is parsed as base-ten: "42" becomes 42 and "-7" becomes -7.
                int iD =Integer.parseInt(j.toString());
                this.iD=iD;
            }
           
        }
        
        if (soapObject.hasProperty("IDSpecified")) {
            Object obj = soapObject.getProperty("IDSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
            	SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("IDSpecified");
                // Only the text true, in any letter case, yields true; "1" or "yes" both yield
                // false.
                boolean iDSpecified =Boolean.parseBoolean(j.toString());
                this.iDSpecified = iDSpecified;
            }
        }
        
        if (soapObject.hasProperty("TransactionID")) {
            Object obj = soapObject.getProperty("TransactionID");
            if (obj.getClass().equals(SoapPrimitive.class)){
            	SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("TransactionID");
            	int transactionID = Integer.parseInt(j.toString());
                this.transactionID=transactionID;
            }
        }

        if (soapObject.hasProperty("TransactionIDSpecified")) {
            Object obj = soapObject.getProperty("TransactionIDSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
            	SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("TransactionIDSpecified");
            	boolean transactionIDSpecified = Boolean.parseBoolean(j.toString());
                this.transactionIDSpecified = transactionIDSpecified;
            }
        }
        
        if (soapObject.hasProperty("Action")) {
            Object obj = soapObject.getProperty("Action");
            if (obj.getClass().equals(SoapPrimitive.class)){
            	SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("Action");
                int action =Integer.parseInt(j.toString());
                this.action=action;
            }
        }
        
        if (soapObject.hasProperty("ActionSpecified")) {
            Object obj = soapObject.getProperty("ActionSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
            	SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("ActionSpecified");
            	boolean actionSpecified = Boolean.parseBoolean(j.toString());
                this.actionSpecified = actionSpecified;
            }
        }
        
        if (soapObject.hasProperty("ActionDate")) {
            Object obj = soapObject.getProperty("ActionDate");
            if (obj.getClass().equals(SoapPrimitive.class)){
            	SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("ActionDate");
                // String fields take the primitive's text verbatim, with no trimming or
                // conversion.
                String actionDate =j.toString();
                this.actionDate=actionDate;
            }
        }
        
        if (soapObject.hasProperty("ActionDateSpecified")) {
            Object obj = soapObject.getProperty("ActionDateSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
            	SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("ActionDateSpecified");
            	boolean actionDateSpecified = Boolean.parseBoolean(j.toString());
                this.actionDateSpecified = actionDateSpecified;
            }
        }
        
        // Every block follows the same pattern: test presence, test the exact value class, then
        // parse the text into the field.
        if (soapObject.hasProperty("Flow")) {
            Object obj = soapObject.getProperty("Flow");
            if (obj.getClass().equals(SoapPrimitive.class)){
            	SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("Flow");
                int flow =Integer.parseInt(j.toString());
                this.flow=flow;
            }
        }
        
        if (soapObject.hasProperty("FlowSpecified")) {
            Object obj = soapObject.getProperty("FlowSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
            	SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("FlowSpecified");
            	boolean flowSpecified = Boolean.parseBoolean(j.toString());
                this.flowSpecified = flowSpecified;
            }
        }
        
        if (soapObject.hasProperty("UserID")) {
            Object obj = soapObject.getProperty("UserID");
            if (obj.getClass().equals(SoapPrimitive.class)){
            	SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("UserID");
                int userID =Integer.parseInt(j.toString());
                this.userID=userID;
            }
        }
        
        if (soapObject.hasProperty("UserIDSpecified")) {
            Object obj = soapObject.getProperty("UserIDSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
            	SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("UserIDSpecified");
            	boolean userIDSpecified = Boolean.parseBoolean(j.toString());
                this.userIDSpecified = userIDSpecified;
            }
        }
        
        if (soapObject.hasProperty("UserType")) {
            Object obj = soapObject.getProperty("UserType");
            if (obj.getClass().equals(SoapPrimitive.class)){
            	SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("UserType");
                int userType =Integer.parseInt(j.toString());
                this.userType=userType;
            }
        } 
        
        if (soapObject.hasProperty("UserTypeSpecified")) {
            Object obj = soapObject.getProperty("UserTypeSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
            	SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("UserTypeSpecified");
            	boolean userTypeSpecified = Boolean.parseBoolean(j.toString());
                this.userTypeSpecified = userTypeSpecified;
            }
        }
        
        if (soapObject.hasProperty("NewStatus")) {
            Object obj = soapObject.getProperty("NewStatus");
            if (obj.getClass().equals(SoapPrimitive.class)){
            	SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("NewStatus");
                int newStatus =Integer.parseInt(j.toString());
                this.newStatus=newStatus;
            }
        }
        
        if (soapObject.hasProperty("NewStatusSpecified")) {
            Object obj = soapObject.getProperty("NewStatusSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
            	SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("NewStatusSpecified");
            	boolean newStatusSpecified = Boolean.parseBoolean(j.toString());
                this.newStatusSpecified = newStatusSpecified;
            }
        }
        
        // NewTransferStatus is a distinct element from NewStatus and fills a separate int, so one
        // never overwrites the other.
        if (soapObject.hasProperty("NewTransferStatus")) {
            Object obj = soapObject.getProperty("NewTransferStatus");
            if (obj.getClass().equals(SoapPrimitive.class)){
            	SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("NewTransferStatus");
                int newTransferStatus =Integer.parseInt(j.toString());
                this.newTransferStatus=newTransferStatus;
            }
        } 
        
        if (soapObject.hasProperty("NewTransferStatusSpecified")) {
            Object obj = soapObject.getProperty("NewTransferStatusSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
            	SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("NewTransferStatusSpecified");
            	boolean newTransferStatusSpecified = Boolean.parseBoolean(j.toString());
                this.newTransferStatusSpecified = newTransferStatusSpecified;
            }
        }
        
        if (soapObject.hasProperty("NewOption")) {
            Object obj = soapObject.getProperty("NewOption");
            if (obj.getClass().equals(SoapPrimitive.class)){
            	SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("NewOption");
                int newOption =Integer.parseInt(j.toString());
                this.newOption=newOption;
            }
        }
        
        if (soapObject.hasProperty("NewOptionSpecified")) {
            Object obj = soapObject.getProperty("NewOptionSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
            	SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("NewOptionSpecified");
            	boolean newOptionSpecified = Boolean.parseBoolean(j.toString());
                this.newOptionSpecified = newOptionSpecified;
            }
        }
        
        if (soapObject.hasProperty("Comments")) {
            Object obj = soapObject.getProperty("Comments");
            if (obj.getClass().equals(SoapPrimitive.class)){
            	SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("Comments");
                String comments =j.toString();
                this.comments=comments;
            }
        }
        
        // Each block writes only its own field, so the order of these reads does not affect the
        // result.
        if (soapObject.hasProperty("BillingActionReason")) {
            Object obj = soapObject.getProperty("BillingActionReason");
            if (obj.getClass().equals(SoapPrimitive.class)){
            	SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("BillingActionReason");
                String billingActionReason =j.toString();
                this.billingActionReason=billingActionReason;
            }
        } 
        
    }

    /**
     * Returns the field at the given index, autoboxing ints to Integer and booleans to Boolean. An
     * index outside 0 to 21 falls through the switch and yields null. For example, index 8 returns
     * the flow value and index 9 its FlowSpecified flag.
     */
    public Object getProperty(int arg0) {
        switch (arg0) {
        case 0:
            return this.iD;
        case 1:
            return this.iDSpecified;
        case 2:
            return this.transactionID;
        case 3:
            return this.transactionIDSpecified;
        case 4:
            return this.action;
        case 5:
            return this.actionSpecified;    
        case 6:
            return this.actionDate;
        case 7:
            return this.actionDateSpecified;
        case 8:
            return this.flow;
        case 9:
            return this.flowSpecified;
        case 10:
            return this.userID;
        case 11:
            return this.userIDSpecified;
        case 12:
            return this.userType;
        case 13:
            return this.userTypeSpecified;
        case 14:
            return this.newStatus;
        case 15:
            return this.newStatusSpecified;
        case 16:
            return this.newTransferStatus;
        case 17:
            return this.newTransferStatusSpecified;
        case 18:
            return this.newOption;
        case 19:
            return this.newOptionSpecified;
        case 20:
            return this.comments;
        case 21:
            return this.billingActionReason;    
        }
        return null;
    }

    /**
     * Must equal the number of cases the index methods handle. Raising it without adding cases
     * would make the extra indices return null and carry no name or type.
     */
    public int getPropertyCount() {
        return 22;
    }

    @SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        switch (index) {
        case 0:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "ID";
            break;
        case 1:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IDSpecified";
            break;
        case 2:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "TransactionID";
            break;
        case 3:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "TransactionIDSpecified";
            break;
        case 4:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "Action";
            break;
        case 5:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "ActionSpecified";
            break;    
        case 6:
            // ActionDate is declared as a plain string type, matching the String field rather than
            // a date type.
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ActionDate";
            break;
        case 7:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "ActionDateSpecified";
            break;
        case 8:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "Flow";
            break;
        case 9:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "FlowSpecified";
            break;
        case 10:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "UserID";
            break;
        case 11:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "UserIDSpecified";
            break;    
        case 12:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "UserType";
            break;
        case 13:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "UserTypeSpecified";
            break;
        case 14:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "NewStatus";
            break;
        case 15:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "NewStatusSpecified";
            break;
        case 16:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "NewTransferStatus";
            break;
        case 17:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "NewTransferStatusSpecified";
            break;
        case 18:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "NewOption";
            break;
        case 19:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "NewOptionSpecified";
            break;
        case 20:
            // Both trailing text properties are typed as strings and have no companion flag index.
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Comments";
            break;
        case 21:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "BillingActionReason";
            break; 
        }
    }

	/**
	 * Sets the field at an index from the value's toString text, so it accepts a SoapPrimitive or
	 * any object whose text parses. A null value throws NullPointerException, non-numeric text at
	 * an int index throws NumberFormatException, and unknown indices are ignored. For example,
	 * setProperty(2, "1005") stores 1005 in transactionID.
	 */
	public void setProperty(int arg0, Object arg1) {
		switch (arg0) {
		case 0:
			this.iD=Integer.parseInt(arg1.toString());;
		break;
		case 1:
			// Flag indices follow Boolean.parseBoolean, so "TRUE" sets true and "1" sets false.
			this.iDSpecified=Boolean.parseBoolean(arg1.toString());
		break;
		case 2: 
			this.transactionID=Integer.parseInt(arg1.toString());
		break;
		case 3:
			this.transactionIDSpecified=Boolean.parseBoolean(arg1.toString());
		break;
		case 4:
			this.action=Integer.parseInt(arg1.toString());
		break;
		case 5:
			this.actionSpecified=Boolean.parseBoolean(arg1.toString());
		break;
		case 6:
			// Index 6 keeps the text as given, the same way the constructor treats ActionDate.
			this.actionDate=arg1.toString();
		break;
		case 7:
			this.actionDateSpecified=Boolean.parseBoolean(arg1.toString());
		break;
		case 8:
			this.flow=Integer.parseInt(arg1.toString());
		break;
		case 9:
			this.flowSpecified=Boolean.parseBoolean(arg1.toString());
		break;
		case 10: 
			this.userID=Integer.parseInt(arg1.toString());
		break;
		case 11:
			this.userIDSpecified=Boolean.parseBoolean(arg1.toString());
		break;
		case 12:
			this.userType=Integer.parseInt(arg1.toString());
		break;
		case 13:
			this.userTypeSpecified=Boolean.parseBoolean(arg1.toString());
		break;
		case 14:
			this.newStatus=Integer.parseInt(arg1.toString());
		break;
		case 15:
			this.newStatusSpecified=Boolean.parseBoolean(arg1.toString());
		break;
		case 16:
			this.newTransferStatus=Integer.parseInt(arg1.toString());
		break;
		case 17:
			this.newTransferStatusSpecified=Boolean.parseBoolean(arg1.toString());
		break;
		case 18:
			this.newOption=Integer.parseInt(arg1.toString());
		break;
		case 19:
			this.newOptionSpecified=Boolean.parseBoolean(arg1.toString());
		break;
		case 20:
			// Comments and BillingActionReason store whatever toString returns, with no parsing.
			this.comments=arg1.toString();
		break;
		case 21:
			this.billingActionReason=arg1.toString();
		break;
		}
	}
}
