package com.renlatro.jpaymobileapp.soapobjects;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * A literal SOAP array: every entry is written as an element named by getItemDescriptor() of the
 * class getElementClass(). Subclasses name the element and its class.
 */
public abstract class LiteralArrayVector extends Vector implements KvmSerializable {

    /**
     * Maps the array type, and its element class when that is itself serializable, on the
     * envelope.
     */
    public void register(SoapSerializationEnvelope envelope, String namespace, String name) {
        envelope.addMapping(namespace, name, this.getClass());
        registerElementClass(envelope, namespace);
    }

    private void registerElementClass(SoapSerializationEnvelope envelope, String namespace) {
        Class elementClass = getElementClass();
        if (KvmSerializable.class.isAssignableFrom(elementClass)) {
            envelope.addMapping(namespace, getItemDescriptor(), elementClass);
        }
    }

    @Override
    public Object getProperty(int index) {
        return this.elementAt(index);
    }

    @Override
    public int getPropertyCount() {
        return this.size();
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = getItemDescriptor();
        info.type = getElementClass();
    }

    @Override
    public void setProperty(int index, Object value) {
        this.insertElementAt(value, index);
    }

    /** Element name of each entry. */
    protected String getItemDescriptor() {
        return "item";
    }

    /** Class of each entry. */
    protected abstract Class getElementClass();
}
