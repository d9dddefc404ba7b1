/*
 * Builds a list of GarmeBexTransfer from the child properties of one SoapObject and exposes it to
 * ksoap2 with every index typed as GarmeBexTransfer.
 */
package app.garmebex;

import java.util.Hashtable;

import app.model.CitizenVector;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/** List of GarmeBexTransfer entities */

public class GarmeBexTransferList extends CitizenVector {

	/**
	 * Only child properties of exact class SoapObject become entries; other children, including
	 * subclasses, are skipped.
	 */
	public GarmeBexTransferList (SoapObject soapObject) {
		super();
		if (soapObject == null)
			return;
		int size = soapObject.getPropertyCount();
		for (int iCnt = 0; iCnt < size; iCnt++) {
			Object obj = soapObject.getProperty(iCnt);
			if (obj != null && obj.getClass().equals(SoapObject.class)){
				// A child whose int text fails to parse makes GarmeBexTransfer throw, and that
				// exception leaves this constructor too.
				SoapObject j =(SoapObject) soapObject.getProperty(iCnt);
				this.add(new GarmeBexTransfer(j));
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
	public void getPropertyInfo(int index, Hashtable ht, PropertyInfo pit){
		// The same name and type are reported for every index, so each entry serializes as a
		// GarmeBexTransfer element.
		pit.name = "GarmeBexTransfer"; pit.type = GarmeBexTransfer.class;
	}

	@Override
	public void setProperty(int arg0, Object arg1){
	}
}
