package app.model;

import com.renlatro.jpaymobileapp.models.soapobjects.JPayNotification;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * A page of the user's notifications from GetUserNotifications, one JPayNotification per child of
 * the reply's list element, in the server's order.
 */
public class NotificationList extends ArrayList<JPayNotification> {

    /**
     * Only child properties of exact class SoapObject become entries; other children are skipped.
     */
    public NotificationList(SoapObject soapObject) {
        super();
        if (soapObject == null)
            return;
        int size = soapObject.getPropertyCount();
        for (int i = 0; i < size; i++) {
            Object property = soapObject.getProperty(i);
            if (property != null && property.getClass().equals(SoapObject.class)) {
                this.add(new JPayNotification((SoapObject) property));
            }
        }
    }
}
