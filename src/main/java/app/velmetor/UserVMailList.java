/*
 * Builds a list of JPayUserVMail entries from a SOAP response and exposes it to ksoap2
 * serialization. The SoapObject constructor wraps each nested SoapObject child as one entry and
 * skips nulls and primitives. getProperty and getPropertyCount read straight from the list, and
 * getPropertyInfo reports the whole list under one name and type.
 */
package app.velmetor;

import com.renlatro.jpaymobileapp.velmetor.JPayUserVMail;

import app.model.CitizenVector;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class UserVMailList extends CitizenVector {
    public UserVMailList() {
        super();
    }

    public UserVMailList( SoapObject obj ) {
        // A null response leaves the list empty instead of failing.
        if( obj == null ) {
            return;
        }

        int count = obj.getPropertyCount();
        for( int i = 0; i < count; i++ ) {
            Object property = obj.getProperty( i );
            if( property != null && property.getClass().equals( SoapObject.class ) ) {
                SoapObject item = (SoapObject)obj.getProperty( i );
                this.add( new JPayUserVMail( item ) );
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
        arg2.name = "VectorJPayUserVMail";
        arg2.type = UserVMailList.class;
    }
}
