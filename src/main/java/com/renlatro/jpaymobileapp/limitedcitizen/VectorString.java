package com.renlatro.jpaymobileapp.limitedcitizen;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * List of String values as the service sends it: one "string" element per entry.
 */
public class VectorString extends Vector<String> implements KvmSerializable {

    public VectorString() {
    }

    /**
     * Each non-null child is read from its text; a null soapObject gives an empty list.
     */
    public VectorString(SoapObject soapObject) {
        if (soapObject == null)
            return;
        int size = soapObject.getPropertyCount();
        for (int i = 0; i < size; i++) {
            Object obj = soapObject.getProperty(i);
            if (obj != null) {
                this.add(obj.toString());
            }
        }
    }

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
        info.name = "string";
        info.type = PropertyInfo.STRING_CLASS;
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
