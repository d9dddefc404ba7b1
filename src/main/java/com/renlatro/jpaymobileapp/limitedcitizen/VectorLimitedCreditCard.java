package com.renlatro.jpaymobileapp.limitedcitizen;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * List of LimitedCreditCard items as the service sends it: one "LimitedCreditCard" element per entry.
 */
public class VectorLimitedCreditCard extends Vector<LimitedCreditCard> implements KvmSerializable {

    public VectorLimitedCreditCard() {
    }

    /**
     * Each child of exact class SoapObject becomes one LimitedCreditCard; other children are skipped, and a
     * null soapObject gives an empty list.
     */
    public VectorLimitedCreditCard(SoapObject soapObject) {
        if (soapObject == null)
            return;
        int size = soapObject.getPropertyCount();
        for (int i = 0; i < size; i++) {
            Object obj = soapObject.getProperty(i);
            if (obj != null && obj.getClass().equals(SoapObject.class)) {
                this.add(new LimitedCreditCard((SoapObject) obj));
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
        info.name = "LimitedCreditCard";
        info.type = LimitedCreditCard.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
