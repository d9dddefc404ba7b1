package app.models;

import app.model.CitizenVector;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Letter ids sent as one list parameter (inLetterIDs); each entry is written as a "long" element.
 */
public class LetterIdList extends CitizenVector {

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
        info.name = "long";
        info.type = Long.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
