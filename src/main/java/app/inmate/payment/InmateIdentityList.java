package app.inmate.payment;

import app.model.CitizenVector;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

/**
 * The inInmateIdentity list parameter; each entry is an InmateIdentityItem written as an
 * "InmateIdentity" element.
 */
public class InmateIdentityList extends CitizenVector {

    @Override
    public Object getProperty(int index) {
        return this.get(index);
    }

    @Override
    public int getPropertyCount() {
        return this.size();
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "InmateIdentity";
        info.type = InmateIdentityItem.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
