package com.renlatro.jpaymobileapp.soapobjects;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * List of JPayUserInmate items as the service sends it: one "JPayUserInmate" element per entry.
 */
public class VectorJPayUserInmate extends Vector<JPayUserInmate> implements KvmSerializable {

    public VectorJPayUserInmate() {
    }

    /**
     * Each child of exact class SoapObject becomes one JPayUserInmate; other children are skipped, and a
     * null soapObject gives an empty list.
     */
    public VectorJPayUserInmate(SoapObject soapObject) {
        if (soapObject == null)
            return;
        int size = soapObject.getPropertyCount();
        for (int i = 0; i < size; i++) {
            Object obj = soapObject.getProperty(i);
            if (obj != null && obj.getClass().equals(SoapObject.class)) {
                this.add(new JPayUserInmate((SoapObject) obj));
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
        info.name = "JPayUserInmate";
        info.type = JPayUserInmate.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
