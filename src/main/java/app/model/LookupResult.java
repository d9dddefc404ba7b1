package app.model;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Inmates found by GetInmateLocationsInStateByFacilityAndInmateId, one InmateCredits per location.
 */
public class LookupResult extends CitizenVector {

    /**
     * Only child properties of exact class SoapObject become entries; other children are skipped.
     */
    public LookupResult(SoapObject soapObject) {
        super();
        if (soapObject == null)
            return;
        int size = soapObject.getPropertyCount();
        for (int i = 0; i < size; i++) {
            Object property = soapObject.getProperty(i);
            if (property != null && property.getClass().equals(SoapObject.class)) {
                this.add(new InmateCredits((SoapObject) property));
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
    public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info) {
        info.name = "InmateCredits";
        info.type = InmateCredits.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
