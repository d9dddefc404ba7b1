package com.renlatro.jpaymobileapp.limitedcitizen;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Form fields of a ParamsArray, kept as the "FormField" elements the service sent; nothing reads
 * their members.
 */
public class VectorFormField extends Vector<SoapObject> implements KvmSerializable {

    public VectorFormField() {
    }

    /**
     * Each child of exact class SoapObject is kept as is; other children are skipped, and a null
     * soapObject gives an empty list.
     */
    public VectorFormField(SoapObject soapObject) {
        if (soapObject == null)
            return;
        int size = soapObject.getPropertyCount();
        for (int i = 0; i < size; i++) {
            Object obj = soapObject.getProperty(i);
            if (obj != null && obj.getClass().equals(SoapObject.class)) {
                this.add((SoapObject) obj);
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
        info.name = "FormField";
        info.type = SoapObject.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
