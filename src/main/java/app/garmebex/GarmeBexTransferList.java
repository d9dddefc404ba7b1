package app.garmebex;

import java.util.Hashtable;

import app.model.CitizenVector;

import x8.j_2;
import x8.k_2;

/** List of GarmeBexTransfer entities */

public class GarmeBexTransferList extends CitizenVector {

	/**
	 * Only child properties of exact class k_2 become entries; other children, including
	 * subclasses, are skipped.
	 */
	public GarmeBexTransferList (k_2 soapObject) {
		super();
		if (soapObject == null)
			return;
		int size = soapObject.getPropertyCount();
		for (int iCnt = 0; iCnt < size; iCnt++) {
			Object obj = soapObject.getProperty(iCnt);
			if (obj != null && obj.getClass().equals(k_2.class)){
				k_2 j =(k_2) soapObject.getProperty(iCnt);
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
	public void getPropertyInfo(int index, Hashtable ht, j_2 pit){
		// Every element has the same name and type, whatever the index.
		pit.d = "GarmeBexTransfer"; pit.h = GarmeBexTransfer.class;
	}

	@Override
	public void setProperty(int arg0, Object arg1){
	}
}
