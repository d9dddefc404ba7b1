package com.renlatro.jpaymobileapp.limitedcitizen;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * List of PromotionType items as the service sends it: one "PromotionType" element per entry.
 */
public class VectorPromotionType extends Vector<PromotionType> implements KvmSerializable {

    public VectorPromotionType() {
    }

    /**
     * Each child of exact class SoapObject becomes one PromotionType; other children are skipped, and a
     * null soapObject gives an empty list.
     */
    public VectorPromotionType(SoapObject soapObject) {
        if (soapObject == null)
            return;
        int size = soapObject.getPropertyCount();
        for (int i = 0; i < size; i++) {
            Object obj = soapObject.getProperty(i);
            if (obj != null && obj.getClass().equals(SoapObject.class)) {
                this.add(new PromotionType((SoapObject) obj));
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
        info.name = "PromotionType";
        info.type = PromotionType.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
