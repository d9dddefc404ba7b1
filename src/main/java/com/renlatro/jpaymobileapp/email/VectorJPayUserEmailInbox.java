package com.renlatro.jpaymobileapp.email;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * List of JPayUserEmailInbox items as the service sends it: one "JPayUserEmailInbox" element per entry.
 */
public class VectorJPayUserEmailInbox extends Vector<JPayUserEmailInbox> implements KvmSerializable {

    public VectorJPayUserEmailInbox() {
    }

    /**
     * Each child of exact class SoapObject becomes one JPayUserEmailInbox; other children are skipped, and a
     * null soapObject gives an empty list.
     */
    public VectorJPayUserEmailInbox(SoapObject soapObject) {
        if (soapObject == null)
            return;
        int size = soapObject.getPropertyCount();
        for (int i = 0; i < size; i++) {
            Object item = soapObject.getProperty(i);
            if (item != null && item.getClass().equals(SoapObject.class)) {
                this.add(new JPayUserEmailInbox((SoapObject) item));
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
        info.name = "JPayUserEmailInbox";
        info.type = JPayUserEmailInbox.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
