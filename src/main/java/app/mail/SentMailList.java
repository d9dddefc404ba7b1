package app.mail;

import com.renlatro.jpaymobileapp.models.soapobjects.JPayUserEmailSentMail;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * A page of the sent-mail folder: one JPayUserEmailSentMail per child of the reply's list element,
 * in the server's order.
 */
public class SentMailList extends Vector<JPayUserEmailSentMail> implements KvmSerializable {

    /**
     * Only child properties of exact class SoapObject become entries; other children are skipped.
     */
    public SentMailList(SoapObject soapObject) {
        super();
        if (soapObject == null)
            return;
        int size = soapObject.getPropertyCount();
        for (int i = 0; i < size; i++) {
            Object obj = soapObject.getProperty(i);
            if (obj != null && obj.getClass().equals(SoapObject.class)) {
                this.add(new JPayUserEmailSentMail((SoapObject) obj));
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
        info.name = "JPayUserEmailSentMail";
        info.type = JPayUserEmailSentMail.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
