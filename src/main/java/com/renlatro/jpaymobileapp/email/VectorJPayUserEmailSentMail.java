package com.renlatro.jpaymobileapp.email;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * List of JPayUserEmailSentMail items as the service sends it: one "JPayUserEmailSentMail" element per entry.
 */
public class VectorJPayUserEmailSentMail extends Vector<JPayUserEmailSentMail> implements KvmSerializable {

    public VectorJPayUserEmailSentMail() {
    }

    /**
     * Each child of exact class SoapObject becomes one JPayUserEmailSentMail; other children are skipped, and a
     * null soapObject gives an empty list.
     */
    public VectorJPayUserEmailSentMail(SoapObject soapObject) {
        if (soapObject == null)
            return;
        int size = soapObject.getPropertyCount();
        for (int i = 0; i < size; i++) {
            Object item = soapObject.getProperty(i);
            if (item != null && item.getClass().equals(SoapObject.class)) {
                this.add(new JPayUserEmailSentMail((SoapObject) item));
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
        info.name = "JPayUserEmailSentMail";
        info.type = JPayUserEmailSentMail.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
