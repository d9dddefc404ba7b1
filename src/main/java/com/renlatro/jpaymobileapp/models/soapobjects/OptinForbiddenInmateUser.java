/*
 * Maps a record between a SOAP response and the indexed property methods used to send it back out.
 * The SOAP constructor copies each named property when present. It accepts an exact SoapPrimitive
 * or, for some fields, a value already typed as String or Number, while the two enum fields are
 * parsed only from SoapPrimitive text. getProperty, getPropertyInfo and getPropertyCount share one
 * index scheme, 0 to 8 in alphabetical property-name order, so each index must give the same
 * field's value, name and type.
 */
package com.renlatro.jpaymobileapp.models.soapobjects;

import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;

import app.model.BaseSoapObject;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class OptinForbiddenInmateUser extends BaseSoapObject{
    public int                    creatorUser;
    public String                 inmateID;
    public int                    facilityID;
    public WS_Enums.eOptStatus    status;
    public WS_Enums.eCreatorType  creatorType;
    public String                 notes;
    public String                 createdDate;
    public String                 lastModifyDate;
    public int                    userID;
    
    /**
     * Leaves every field at its default, so the enum fields are null and the ints are 0 until
     * assigned.
     */
    public OptinForbiddenInmateUser(){
        super();
    }
    
    /**
     * A null result returns early with all fields at defaults. Otherwise each property is copied
     * only when present and of an accepted type, so missing ones keep their defaults.
     */
    public OptinForbiddenInmateUser(SoapObject result){
        if(null == result){
            return;
        }
        
        if(result.hasProperty("CreatedDate")){
            Object mCreatedDateObj = result.getProperty("CreatedDate");
            if(mCreatedDateObj != null && mCreatedDateObj.getClass().equals(SoapPrimitive.class)){
                this.createdDate = ((SoapPrimitive) mCreatedDateObj).toString();
            }
            else if(mCreatedDateObj != null && mCreatedDateObj instanceof String){
                this.createdDate = (String) mCreatedDateObj;
            }
        }
        
        if(result.hasProperty("CreatorType")){
            Object mCreatorTypeObj = result.getProperty("CreatorType");
            if(mCreatorTypeObj != null && mCreatorTypeObj.getClass().equals(SoapPrimitive.class)){
                // Only SoapPrimitive text reaches fromString; any other value type leaves
                // creatorType null, and getProperty index 1 then reports null.
                this.creatorType = WS_Enums.eCreatorType.fromString(((SoapPrimitive) mCreatorTypeObj).toString());
            }
        }
        if(result.hasProperty("CreatorUser")){
            Object mCreatorUserIDObj = result.getProperty("CreatorUser");
            if(mCreatorUserIDObj != null && mCreatorUserIDObj.getClass().equals(SoapPrimitive.class)){
                // Parsed from the primitive's text, so "7" becomes 7, while non-numeric text
                // throws NumberFormatException out of the constructor.
                this.creatorUser = Integer.parseInt(((SoapPrimitive) mCreatorUserIDObj).toString());
            }
            else if(mCreatorUserIDObj != null && mCreatorUserIDObj instanceof Number){
                this.creatorUser = (Integer) mCreatorUserIDObj;
            }
        }
        
        if(result.hasProperty("FacilityID")){
            Object mFacilityIDObj = result.getProperty("FacilityID");
            if(mFacilityIDObj != null && mFacilityIDObj.getClass().equals(SoapPrimitive.class)){
                this.facilityID = Integer.parseInt(((SoapPrimitive) mFacilityIDObj).toString());
            }
            else if(mFacilityIDObj != null && mFacilityIDObj instanceof Number){
                this.facilityID = (Integer) mFacilityIDObj;
            }
        }
        
        if(result.hasProperty("InmateID")){
            Object mInmateIDObj = result.getProperty("InmateID");
            if(mInmateIDObj != null && mInmateIDObj.getClass().equals(SoapPrimitive.class)){
                this.inmateID = ((SoapPrimitive) mInmateIDObj).toString();
            }
            else if(mInmateIDObj != null && mInmateIDObj instanceof String){
                this.inmateID = (String)mInmateIDObj;
            }
        }
        
        if(result.hasProperty("LastModifyDate")){
            Object mLastModifyDateObj = result.getProperty("LastModifyDate");
            if(mLastModifyDateObj != null && mLastModifyDateObj.getClass().equals(SoapPrimitive.class)){
                this.lastModifyDate = ((SoapPrimitive) mLastModifyDateObj).toString();
            }
            else if(mLastModifyDateObj != null && mLastModifyDateObj instanceof String){
                this.lastModifyDate = (String) mLastModifyDateObj;
            }
        }
        
        if(result.hasProperty("Notes")){
            Object mNotesObj = result.getProperty("Notes");
            if(mNotesObj != null && mNotesObj.getClass().equals(SoapPrimitive.class)){
                this.notes = ((SoapPrimitive) mNotesObj).toString();
            }
            else if(mNotesObj != null && mNotesObj instanceof String){
                this.notes = (String) mNotesObj;
            }
        }
        
        if(result.hasProperty("Status")){
            Object mStatusObj = result.getProperty("Status");
            if(mStatusObj != null && mStatusObj.getClass().equals(SoapPrimitive.class)){
                // Like creatorType, status is set only from SoapPrimitive text; a String value
                // here is ignored.
                this.status = WS_Enums.eOptStatus.fromString(((SoapPrimitive) mStatusObj).toString());
            }
        }
        
        if(result.hasProperty("UserID")){
            Object mUserIDObj = result.getProperty("UserID");
            if(mUserIDObj != null && mUserIDObj.getClass().equals(SoapPrimitive.class)){
                this.userID = Integer.parseInt(((SoapPrimitive) mUserIDObj).toString());
            }
            else if(mUserIDObj != null && mUserIDObj instanceof Number){
                this.userID = (Integer) mUserIDObj;
            }
        }
    }
    
    @Override
    public Object getProperty(int index) {
        Object response = null;
        switch (index) {
            case 0:
                response = this.createdDate;
                break;
                
            case 1:
                // creatorType and status return null when the enum was never set.
                response = this.creatorType != null ? this.creatorType.toString() : null;
                break;
                
            case 2:
                response = this.creatorUser;
                break;
                
            case 3:
                response = this.facilityID;
                break;
                
            case 4:
                response = this.inmateID;
                break;
                
            case 5:
                response = this.lastModifyDate;
                break;
                
            case 6:
                response = this.notes;
                break;
                
            case 7:
                response = this.status != null ? this.status.toString() : null;
                break;
                
            case 8:
                response = this.userID;
                break;
                
            default:
                break;
        }
        return response;
    }
    
    @Override
    public int getPropertyCount() {
        // Must equal the number of indexes handled in getProperty and getPropertyInfo; adding a
        // property means raising this count and adding a case to both switches.
        return 9;
    }
    
    @Override
    public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "CreatedDate";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "CreatorType";
                break;
            case 2:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "CreatorUser";
                break;
            case 3:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "FacilityID";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "InmateID";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "LastModifyDate";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Notes";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Status";
                break;
            case 8:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "UserID";
                break;
            default:
                break;
        }
    }
    
    @Override
    public void setProperty(int index, Object value) {
    
    }
}
