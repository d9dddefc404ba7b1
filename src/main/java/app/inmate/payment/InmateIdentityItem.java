package app.inmate.payment;

import app.model.BaseSoapObject;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

/**
 * One inmate identity of the inInmateIdentity list (GetOffenderTransferCategeries,
 * GetOffendersPromos): the inmate id and its facility.
 */
public class InmateIdentityItem extends BaseSoapObject {
    public String inmateId;
    public int facilityId;

    public InmateIdentityItem(String inmateId, int facilityId) {
        this.inmateId = inmateId;
        this.facilityId = facilityId;
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return inmateId;
            case 1:
                return facilityId;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "InmateId";
                break;
            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "FacilityId";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                inmateId = value.toString();
                break;
            case 1:
                facilityId = Integer.parseInt(value.toString());
                break;
        }
    }
}
