package com.renlatro.jpaymobileapp.limitedcitizen;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * List of PaymentsCategory items as the service sends it: one "PaymentsCategory" element per entry.
 */
public class VectorPaymentsCategory extends Vector<PaymentsCategory> implements KvmSerializable {

    public VectorPaymentsCategory() {
    }

    /**
     * Each child of exact class SoapObject becomes one PaymentsCategory; other children are skipped, and a
     * null soapObject gives an empty list.
     */
    public VectorPaymentsCategory(SoapObject soapObject) {
        if (soapObject == null)
            return;
        int size = soapObject.getPropertyCount();
        for (int i = 0; i < size; i++) {
            Object obj = soapObject.getProperty(i);
            if (obj != null && obj.getClass().equals(SoapObject.class)) {
                this.add(new PaymentsCategory((SoapObject) obj));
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
        info.name = "PaymentsCategory";
        info.type = PaymentsCategory.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
