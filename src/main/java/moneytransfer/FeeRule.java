/*
 * Holds one fee rule read from a ksoap2 SoapObject: a dollar range, the fee charged for it, a
 * payment type and an amount to credit. The constructor copies each property it finds into a
 * field, and getProperty, getPropertyCount and getPropertyInfo expose the same five values by
 * index 0 to 4 under the same wire names. Those three methods must keep one index order, so a new
 * field needs a case in each and a higher count.
 */
package moneytransfer;

import java.util.Hashtable;

import app.model.BaseSoapObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FeeRule extends BaseSoapObject {

    public float rangeFrom;
    public float rangeTo;
    public float fees;
    public PaymentMethod type;
    public float amountToCredit;

    /**
     * A key that is absent leaves its field at the default, 0 for the floats and null for type.
     * Float.parseFloat turns "5.00" into 5.0f but throws NumberFormatException on text such as "",
     * which aborts construction.
     */
    public FeeRule(SoapObject json) {
        if (json.hasProperty("DollarsRangeFrom")) {
            Object innerObj = json.getProperty("DollarsRangeFrom");
            // getClass().equals admits only SoapPrimitive itself, not a subclass, so a nested
            // SoapObject or a nil value is skipped.
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                this.rangeFrom = Float.parseFloat(((SoapPrimitive) json.getProperty("DollarsRangeFrom")).toString());
            }
        }
        if (json.hasProperty("DollarsRangeTo")) {
            Object innerObj = json.getProperty("DollarsRangeTo");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                this.rangeTo = Float.parseFloat(((SoapPrimitive) json.getProperty("DollarsRangeTo")).toString());
            }
        }
        if (json.hasProperty("DollarsFees")) {
            Object innerObj = json.getProperty("DollarsFees");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                this.fees = Float.parseFloat(((SoapPrimitive) json.getProperty("DollarsFees")).toString());
            }
        }
        if (json.hasProperty("Type")) {
            Object innerObj = json.getProperty("Type");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                this.type = PaymentMethod.fromName(((SoapPrimitive) json.getProperty("Type")).toString());
            }
        }
        if (json.hasProperty("AmountToCredit")) {
            Object innerObj = json.getProperty("AmountToCredit");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                this.amountToCredit = Float.parseFloat(((SoapPrimitive) json.getProperty("AmountToCredit")).toString());
            }
        }
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
        case 0:
            return this.rangeFrom;
        case 1:
            return this.rangeTo;
        case 2:
            return this.fees;
        case 3:
            // An unset type yields null rather than failing on toString().
            return this.type == null ? null : this.type.toString();
        case 4:
            return this.amountToCredit;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 5;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // Names must match the keys the constructor reads; an index outside 0 to 4 leaves info
        // unchanged.
        switch (index) {
        case 0:
            info.type = Float.class;
            info.name = "DollarsRangeFrom";
            break;
        case 1:
            info.type = Float.class;
            info.name = "DollarsRangeTo";
            break;
        case 2:
            info.type = Float.class;
            info.name = "DollarsFees";
            break;
        case 3:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Type";
            break;
        case 4:
            info.type = Float.class;
            info.name = "AmountToCredit";
            break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
