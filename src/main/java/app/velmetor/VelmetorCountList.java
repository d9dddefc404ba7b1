/*
 * Builds a list of VelmetorCount entries from a SOAP response for ksoap2. Each nested SoapObject
 * child is parsed into one count. The list's size and items are served as the indexed properties,
 * and setProperty ignores writes.
 */
package app.velmetor;

import app.model.CitizenVector;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VelmetorCountList extends CitizenVector {
    public VelmetorCountList( SoapObject obj ) {
        if( obj == null ) {
            return;
        }

        // Only SoapObject children become VelmetorCount entries; others are dropped, so size may
        // be below the property count.
        int count = obj.getPropertyCount();
        for( int i = 0; i < count; i++ ) {
            Object property = obj.getProperty( i );
            if( property != null && property.getClass().equals( SoapObject.class ) ) {
                SoapObject item = (SoapObject)obj.getProperty( i );
                this.add( new VelmetorCount( item ) );
            }
        }
    }

    @Override
    public void setProperty( final int arg0, final Object arg1 ) {

    }

    @Override
    public Object getProperty( final int arg0 ) {
        return this.get( arg0 );
    }

    @Override
    public int getPropertyCount() {
        return this.size();
    }

    @Override
    public void getPropertyInfo( final int arg0, final Hashtable arg1, final PropertyInfo arg2 ) {
        // Describes the list itself as a single property with this name and the list class as its
        // type.
        arg2.name = "VectorOutVelmetorCounts";
        arg2.type = VelmetorCountList.class;
    }
}
