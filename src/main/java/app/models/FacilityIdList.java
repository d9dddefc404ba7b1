package app.models;

import app.model.CitizenVector;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Facility ids sent as one list parameter (inFacilityIds); each entry is written as an "int"
 * element.
 */
public class FacilityIdList extends CitizenVector {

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
        info.name = "int";
        info.type = PropertyInfo.INTEGER_CLASS;
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
