// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope (ksoap2-android
// is not served by any registry here). Writes bodyOut in .NET literal style: the body element
// carries the namespace, every property is an element named after it, nested SoapObjects and
// KvmSerializables are nested elements, lists are one element with a child per item, other values
// are text, null is i:nil. Reads the reply into SoapObject/SoapPrimitive trees, then into the
// classes given by addMapping (for the body element) and by the KvmSerializables' PropertyInfo.
package org.ksoap2.serialization;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;
    public boolean implicitTypes;

    private final Map<String, Class> classByName = new HashMap<>();
    private final Map<Class, String> nameByClass = new HashMap<>();
    private final Map<Class, Marshal> marshals = new HashMap<>();

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void addMapping(String namespace, String name, Class clazz) {
        addMapping(namespace, name, clazz, null);
    }

    public void addMapping(String namespace, String name, Class clazz, Marshal marshal) {
        classByName.put(namespace + "|" + name, clazz);
        classByName.put(name, clazz);
        nameByClass.put(clazz, name);
        if (marshal != null) {
            marshals.put(clazz, marshal);
        }
    }

    /**
     * The reply: a SoapFault is thrown; otherwise the body element's only child, or a Vector of
     * all its children when it has two or more (null when it has none).
     */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        if (!(bodyIn instanceof KvmSerializable)) {
            return bodyIn;
        }
        KvmSerializable body = (KvmSerializable) bodyIn;
        int count = body.getPropertyCount();
        if (count == 0) {
            return null;
        }
        if (count == 1) {
            return body.getProperty(0);
        }
        Vector result = new Vector();
        for (int i = 0; i < count; i++) {
            result.add(body.getProperty(i));
        }
        return result;
    }

    // ---- writing ----

    @Override
    protected void writeBody(StringBuilder out) {
        if (bodyOut instanceof SoapObject) {
            SoapObject so = (SoapObject) bodyOut;
            writeElement(out, so.getName(), so.getNamespace(), so);
        } else if (bodyOut != null) {
            writeElement(out, itemName(bodyOut), null, bodyOut);
        }
    }

    private void writeElement(StringBuilder out, String name, String namespace, Object value) {
        out.append('<').append(name);
        if (namespace != null) {
            out.append(" xmlns=\"");
            escape(out, namespace);
            out.append('"');
        }
        if (value == null) {
            out.append(" i:nil=\"true\" />");
            return;
        }
        out.append('>');
        if (value instanceof KvmSerializable) {
            KvmSerializable obj = (KvmSerializable) value;
            int count = obj.getPropertyCount();
            for (int i = 0; i < count; i++) {
                PropertyInfo info = new PropertyInfo();
                obj.getPropertyInfo(i, new Hashtable(), info);
                writeElement(out, info.name != null ? info.name : "item", info.namespace, obj.getProperty(i));
            }
        } else if (value instanceof List) {
            for (Object item : (List) value) {
                writeElement(out, itemName(item), null, item);
            }
        } else {
            escape(out, String.valueOf(value));
        }
        out.append("</").append(name).append('>');
    }

    /** Element name of a list item: its own name, its mapped name, or its XML schema type. */
    private String itemName(Object item) {
        if (item instanceof SoapObject) {
            return ((SoapObject) item).getName();
        }
        if (item instanceof SoapPrimitive) {
            return ((SoapPrimitive) item).getName();
        }
        if (item == null) {
            return "anyType";
        }
        String mapped = nameByClass.get(item.getClass());
        if (mapped != null) {
            return mapped;
        }
        if (item instanceof String) return "string";
        if (item instanceof Integer) return "int";
        if (item instanceof Long) return "long";
        if (item instanceof Boolean) return "boolean";
        if (item instanceof Double) return "double";
        if (item instanceof Float) return "float";
        return item.getClass().getSimpleName();
    }

    // ---- reading ----

    @Override
    protected Object readBody(XmlPullParser p) throws IOException, XmlPullParserException {
        String namespace = p.getNamespace();
        String name = p.getName();
        Object tree = readElement(p, true);
        Class mapped = classByName.get(namespace + "|" + name);
        if (mapped == null) {
            mapped = classByName.get(name);
        }
        return mapped == null ? tree : convert(tree, mapped);
    }

    /**
     * Reads the element the parser stands on, up to its end tag: null for i:nil, a SoapObject when
     * it has child elements or is empty, else a SoapPrimitive with its text.
     */
    private Object readElement(XmlPullParser p, boolean top) throws IOException, XmlPullParserException {
        String namespace = p.getNamespace();
        String name = p.getName();
        if ("true".equals(p.getAttributeValue(XSI, "nil"))) {
            skip(p);
            return null;
        }
        SoapObject so = null;
        StringBuilder text = new StringBuilder();
        while (true) {
            int event = p.next();
            if (event == XmlPullParser.START_TAG) {
                if (so == null) {
                    so = top ? new SoapObject(namespace, name) : new SoapObject();
                }
                String child = p.getName();
                so.addProperty(child, readElement(p, false));
            } else if (event == XmlPullParser.TEXT) {
                text.append(p.getText());
            } else if (event == XmlPullParser.END_TAG) {
                break;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document", p, null);
            }
        }
        if (so != null) {
            return so;
        }
        if (text.toString().trim().isEmpty()) {
            return top ? new SoapObject(namespace, name) : new SoapObject();
        }
        return new SoapPrimitive(namespace, name, text.toString());
    }

    /** Turns a parsed value into the class a mapping or a PropertyInfo asks for. */
    private Object convert(Object value, Object type) {
        if (value == null || !(type instanceof Class) || type == Object.class) {
            return value;
        }
        Class c = (Class) type;
        if (value instanceof SoapObject) {
            SoapObject so = (SoapObject) value;
            if (KvmSerializable.class.isAssignableFrom(c) && !SoapObject.class.isAssignableFrom(c)) {
                return fill(newInstance(c), so);
            }
            if (List.class.isAssignableFrom(c)) {
                Vector list = new Vector();
                for (int i = 0; i < so.getPropertyCount(); i++) {
                    list.add(so.getProperty(i));
                }
                return list;
            }
            if (c == String.class && so.getPropertyCount() == 0) {
                return "";
            }
            return value;
        }
        if (value instanceof SoapPrimitive) {
            String text = value.toString();
            if (c == String.class) return text;
            if (c == Integer.class || c == int.class) return Integer.valueOf(text.trim());
            if (c == Long.class || c == long.class) return Long.valueOf(text.trim());
            if (c == Boolean.class || c == boolean.class) return Boolean.valueOf(text.trim());
            Marshal marshal = marshals.get(c);
            if (marshal != null) return marshal.readInstance(text, c);
        }
        return value;
    }

    /** Sets each child of the SoapObject on the property of the same name. */
    private KvmSerializable fill(KvmSerializable target, SoapObject source) {
        int count = target.getPropertyCount();
        PropertyInfo[] infos = new PropertyInfo[count];
        for (int i = 0; i < count; i++) {
            infos[i] = new PropertyInfo();
            target.getPropertyInfo(i, new Hashtable(), infos[i]);
        }
        for (int j = 0; j < source.getPropertyCount(); j++) {
            PropertyInfo child = new PropertyInfo();
            source.getPropertyInfo(j, null, child);
            for (int i = 0; i < count; i++) {
                if (child.name.equals(infos[i].name)) {
                    if (child.value != null) {
                        target.setProperty(i, convert(child.value, infos[i].type));
                    }
                    break;
                }
            }
        }
        return target;
    }

    private static KvmSerializable newInstance(Class c) {
        try {
            Constructor k = c.getDeclaredConstructor();
            k.setAccessible(true);
            return (KvmSerializable) k.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot create " + c.getName(), e);
        }
    }
}
