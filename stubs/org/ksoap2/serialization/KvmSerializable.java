// Stand-in for ksoap2-android's org.ksoap2.serialization.KvmSerializable (ksoap2-android is not
// served by any registry here): an object written and read as indexed, named properties.
package org.ksoap2.serialization;

import java.util.Hashtable;

public interface KvmSerializable {
    Object getProperty(int index);

    int getPropertyCount();

    void setProperty(int index, Object value);

    /** Fills in info.name (the element name) and info.type for the property at index. */
    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
