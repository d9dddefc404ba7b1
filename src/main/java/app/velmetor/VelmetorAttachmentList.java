/*
 * Builds a list of MailMessage entries from a SOAP response and exposes it to ksoap2
 * serialization. The SoapObject constructor wraps each nested SoapObject child as one MailMessage
 * and drops nulls and primitives. The property methods read and append through the inherited list,
 * and getPropertyInfo describes the list as a whole.
 */
package app.velmetor;

import app.model.CitizenVector;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VelmetorAttachmentList extends CitizenVector {
    public VelmetorAttachmentList() {
    }

    public VelmetorAttachmentList( SoapObject obj ) {
        if( obj == null ) {
            return;
        }

        int count = obj.getPropertyCount();
        for( int i = 0; i < count; i++ ) {
            Object property = obj.getProperty( i );
            if( property != null && property.getClass().equals( SoapObject.class ) ) {
                SoapObject item = (SoapObject)obj.getProperty( i );
                this.add( new MailMessage( item ) );
            }
        }
    }

    @Override
    public void setProperty( final int arg0, final Object arg1 ) {
        // Appends the value whatever the index is, so the list grows in call order; a value that
        // is not a MailMessage throws ClassCastException.
        this.add( (MailMessage)arg1 );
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
        arg2.name = "VectorVelmetorAttachmentsLite";
        arg2.type = VelmetorAttachmentList.class;
    }
}
