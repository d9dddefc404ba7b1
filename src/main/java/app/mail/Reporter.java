package app.mail;

import app.model.BaseSoapObject;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

/**
 * The inReporter parameter of CheckCanSendVelmetor; the app sends it with no fields set.
 */
public class Reporter extends BaseSoapObject {

    @Override
    public Object getProperty(int index) {
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 0;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
