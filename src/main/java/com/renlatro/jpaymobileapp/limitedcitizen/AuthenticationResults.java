package com.renlatro.jpaymobileapp.limitedcitizen;

import org.ksoap2.serialization.SoapObject;

/**
 * Who signed in: the ids and dates the login reply carries, kept for the rest of the session.
 */
public class AuthenticationResults {
	public int userId;
	public int accountId;
	public int facilityId;
	public String dateOfBirth;
	public String accountPreviousLoginDate;

	public AuthenticationResults() {
	}

	/**
	 * Only present, non-null properties are read; numbers are parsed from their text.
	 */
	public AuthenticationResults(SoapObject soapObject) {
		if (soapObject == null) {
			return;
		}
		if (soapObject.hasProperty("UserId") && soapObject.getProperty("UserId") != null) {
			userId = Integer.parseInt(soapObject.getProperty("UserId").toString());
		}
		if (soapObject.hasProperty("AccountId") && soapObject.getProperty("AccountId") != null) {
			accountId = Integer.parseInt(soapObject.getProperty("AccountId").toString());
		}
		if (soapObject.hasProperty("FacilityId") && soapObject.getProperty("FacilityId") != null) {
			facilityId = Integer.parseInt(soapObject.getProperty("FacilityId").toString());
		}
		if (soapObject.hasProperty("DateOfBirth") && soapObject.getProperty("DateOfBirth") != null) {
			dateOfBirth = soapObject.getProperty("DateOfBirth").toString();
		}
		if (soapObject.hasProperty("AccountPreviousLoginDate")
				&& soapObject.getProperty("AccountPreviousLoginDate") != null) {
			accountPreviousLoginDate = soapObject.getProperty("AccountPreviousLoginDate").toString();
		}
	}
}
