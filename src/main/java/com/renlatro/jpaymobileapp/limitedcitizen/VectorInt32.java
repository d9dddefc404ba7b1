package com.renlatro.jpaymobileapp.limitedcitizen;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * List of Integer values as the service sends it: one "int" element per entry.
 */
public class VectorInt32 extends Vector<Integer> implements KvmSerializable {

    public VectorInt32() {
    }

    /**
     * Each non-null child is read from its text; a null soapObject gives an empty list.
     */
    public VectorInt32(SoapObject soapObject) {
        if (soapObject == null)
            return;
        int size = soapObject.getPropertyCount();
        for (int i = 0; i < size; i++) {
            Object obj = soapObject.getProperty(i);
            if (obj != null) {
                this.add(Integer.valueOf(obj.toString()));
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
        info.name = "int";
        info.type = PropertyInfo.INTEGER_CLASS;
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
