package com.renlatro.jpaymobileapp.moneytransfer;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * List of SecurityQuestionAnswer items as the service sends it: one "SecurityQuestionAnswer" element per entry.
 */
public class VectorSecurityQuestionAnswer extends Vector<SecurityQuestionAnswer> implements KvmSerializable {

    public VectorSecurityQuestionAnswer() {
    }

    /**
     * Each child of exact class SoapObject becomes one SecurityQuestionAnswer; other children are skipped, and a
     * null soapObject gives an empty list.
     */
    public VectorSecurityQuestionAnswer(SoapObject soapObject) {
        if (soapObject == null)
            return;
        int size = soapObject.getPropertyCount();
        for (int i = 0; i < size; i++) {
            Object obj = soapObject.getProperty(i);
            if (obj != null && obj.getClass().equals(SoapObject.class)) {
                this.add(new SecurityQuestionAnswer((SoapObject) obj));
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
        info.name = "SecurityQuestionAnswer";
        info.type = SecurityQuestionAnswer.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
