// Stand-in for ksoap2-android's org.ksoap2.serialization.PropertyInfo (ksoap2-android is not
// served by any registry here): name, type and value of one property.
package org.ksoap2.serialization;

import java.util.Vector;

public class PropertyInfo {
    public static final Class OBJECT_CLASS = Object.class;
    public static final Class STRING_CLASS = String.class;
    public static final Class INTEGER_CLASS = Integer.class;
    public static final Class LONG_CLASS = Long.class;
    public static final Class BOOLEAN_CLASS = Boolean.class;
    public static final Class VECTOR_CLASS = Vector.class;

    public String name;
    public String namespace;
    /** A Class: what a read value is turned into (OBJECT_CLASS leaves it as parsed). */
    public Object type = OBJECT_CLASS;
    public Object value;

    @Override
    public String toString() {
        return name + " : " + value;
    }
}
