package app.model;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The login-details header every SOAP operation sends as its first child, inLoginDetails. Empty
 * unless built with the name of the calling application (e.g. "MobileApp_Credit"), which it then
 * carries as AppName.
 */
public class SoapRequest implements KvmSerializable {

    public String NAMESPACE = BaseSoapObject.NAMESPACE;
    public String appName;

    public SoapRequest() {
    }

    public SoapRequest(String appName) {
        this.appName = appName;
    }

    @Override
    public Object getProperty(int index) {
        return index == 0 ? appName : null;
    }

    @Override
    public int getPropertyCount() {
        return appName == null ? 0 : 1;
    }

    @Override
    public void setProperty(int index, Object value) {
        if (index == 0) {
            appName = value == null ? null : value.toString();
        }
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        if (index == 0) {
            info.name = "AppName";
            info.type = PropertyInfo.STRING_CLASS;
            info.namespace = NAMESPACE;
        }
    }
}
