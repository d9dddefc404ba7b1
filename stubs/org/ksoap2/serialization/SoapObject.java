// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapObject (ksoap2-android is not served
// by any registry here): an element with named child properties. Requests are built from it; reply
// elements with child elements are read into it (nested ones are named "anyType", so an empty one
// prints as "anyType{}").
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class SoapObject implements KvmSerializable {
    protected String namespace;
    protected String name;
    protected final List<PropertyInfo> properties = new ArrayList<>();

    public SoapObject() {
        this(null, "anyType");
    }

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(String name, Object value) {
        PropertyInfo info = new PropertyInfo();
        info.name = name;
        info.type = value == null ? PropertyInfo.OBJECT_CLASS : value.getClass();
        info.value = value;
        properties.add(info);
        return this;
    }

    @Override
    public Object getProperty(int index) {
        return properties.get(index).value;
    }

    /** The first property of that name; a RuntimeException if there is none. */
    public Object getProperty(String name) {
        PropertyInfo info = find(name);
        if (info == null) {
            throw new RuntimeException("illegal property: " + name);
        }
        return info.value;
    }

    /** The property of that name, or "" when there is none. */
    public Object getPropertySafely(String name) {
        PropertyInfo info = find(name);
        return info == null ? "" : info.value;
    }

    public boolean hasProperty(String name) {
        return find(name) != null;
    }

    @Override
    public int getPropertyCount() {
        return properties.size();
    }

    @Override
    public void setProperty(int index, Object value) {
        properties.get(index).value = value;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable table, PropertyInfo info) {
        PropertyInfo p = properties.get(index);
        info.name = p.name;
        info.namespace = p.namespace;
        info.type = p.type;
        info.value = p.value;
    }

    private PropertyInfo find(String name) {
        for (PropertyInfo p : properties) {
            if (p.name != null && p.name.equals(name)) {
                return p;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(String.valueOf(name)).append('{');
        for (PropertyInfo p : properties) {
            sb.append(p.name).append('=').append(p.value).append("; ");
        }
        return sb.append('}').toString();
    }
}
