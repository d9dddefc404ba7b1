/*
 * Holds one contact's ID and unread count, parsed from a SOAP object and written back for ksoap2
 * serialization. The constructor accepts each value either as a SoapPrimitive or as an
 * already-typed Java value. The two indexed accessors and getPropertyCount describe exactly these
 * two fields in a fixed order.
 */
package app.velmetor;

import app.model.BaseSoapObject;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class VelmetorCount extends BaseSoapObject {
    public String inmateId;
    public int unreadCount;

    public VelmetorCount( SoapObject obj ) {
        if( obj == null ) {
            return;
        }

        if( obj.hasProperty( "InmateId" ) ) {
            Object property = obj.getProperty( "InmateId" );
            // A SoapPrimitive gives its text, a String is taken as is, and any other type leaves
            // inmateId null.
            if( property != null && property.getClass().equals( SoapPrimitive.class ) ) {
                inmateId = ( (SoapPrimitive)property ).toString();
            }
            else if( property != null && property instanceof String ) {
                inmateId = (String)property;
            }
        }

        if( obj.hasProperty( "UnreadVelmetorCount" ) ) {
            Object property = obj.getProperty( "UnreadVelmetorCount" );
            if( property != null && property.getClass().equals( SoapPrimitive.class ) ) {
                // parseInt throws NumberFormatException on non-numeric text, and a missing
                // property leaves unreadCount at 0.
                unreadCount = Integer.parseInt( ( (SoapPrimitive)property ).toString() );
            }
            else if( property != null && property instanceof Number ) {
                unreadCount = (Integer)property;
            }
        }
    }

    @Override
    public void setProperty( final int index, final Object value ) {

    }

    @Override
    public Object getProperty( final int arg0 ) {
        // Indexes must match getPropertyInfo order: 0 is InmateId, 1 is UnreadVelmetorCount.
        switch( arg0 ) {
            case 0:
                return inmateId;

            case 1:
                return unreadCount;
        }

        return null;
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @Override
    public void getPropertyInfo( final int index, final Hashtable props, final PropertyInfo info ) {
        // Indexes other than 0 and 1 leave info unchanged.
        switch( index ) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "InmateId";
                break;

            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "UnreadVelmetorCount";
                break;
        }
    }
}
