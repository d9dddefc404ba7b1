package com.renlatro.jpaymobileapp.soapobjects;

import org.ksoap2.serialization.SoapObject;

/**
 * Outcome of a multi-recipient send for one recipient: the id of the new letter and the stamps it
 * used.
 */
public class WSSendEmailResult {
	public int newLetterId;
	public int stampsUsed;

	/**
	 * Only present, non-null properties are read; numbers are parsed from their text.
	 */
	public WSSendEmailResult(SoapObject soapObject) {
		if (soapObject == null) {
			return;
		}
		if (soapObject.hasProperty("NewLetterId") && soapObject.getProperty("NewLetterId") != null) {
			newLetterId = Integer.parseInt(soapObject.getProperty("NewLetterId").toString());
		}
		if (soapObject.hasProperty("StampsUsed") && soapObject.getProperty("StampsUsed") != null) {
			stampsUsed = Integer.parseInt(soapObject.getProperty("StampsUsed").toString());
		}
	}
}
