/*
 * Synchronous ksoap2 client for a SOAP 1.1 web service, with one method per remote operation. Each
 * method builds a request object named after the operation and fills it with parameters. It
 * registers class mappings for complex parameters, posts the envelope to an endpoint derived from
 * the configured web_service_host, and returns the unpacked response body, or null when the
 * exchange fails. All calls share the instance's timeOut. The two login-style calls also store the
 * HTTP response headers in mResponseHeaders, which getAuthCode later searches for a token, so
 * getAuthCode only returns a value after one of those calls has succeeded. Every call blocks on
 * network I/O, so Android requires it to run off the main thread.
 */
package com.renlatro.jpaymobileapp.limitedcitizen;

import android.util.Log;

import com.renlatro.jpaymobileapp.exception.ConfigurationServiceException;
import com.renlatro.jpaymobileapp.soapobjects.CreditCardDetails;
import com.renlatro.jpaymobileapp.soapobjects.FirstTimeUserDetails;
import com.renlatro.jpaymobileapp.soapobjects.InmateDetails;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.ConfigurationService;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.util.List;
import java.util.Vector;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Calls webservice defined by the wsdl http://services.renlatro.com/Citizens
 */
public class JPayCitizensService {

    // ==========================================================
	//           Class Members
	// ==========================================================
    
	public String NAMESPACE;

	public String url;

	/**
	 * Socket timeout in milliseconds for every HttpTransportSE this instance creates; each call
	 * reads it when the transport is built, so a change affects only later calls.
	 */
	public int timeOut;

    // ==========================================================
	//           Class Methods
	// ==========================================================

    public JPayCitizensService() {
    	// Serves two purposes: it is the XML namespace of each request element and the prefix of
    	// each SOAPAction, which is formed as NAMESPACE plus "/" plus the operation name.
    	NAMESPACE = "http://services.renlatro.com/Citizens";
    	
		url = ""; //default;

		// Default of 60000 ms is 60 seconds, the same value setTimeOut(60) would produce.
		timeOut = 60000;
    }

	public WS_Enums.SoapProtocolVersion soapVersion;

	/**
	 * Takes seconds, not milliseconds. For example, setTimeOut(30) stores 30000. Values above
	 * 2147483 seconds overflow the int multiplication and wrap to a negative number.
	 */
	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut * 1000;
	}

	public void setUrl(String url) {
		this.url = url;
	}

    // ==========================================================
	//           Web Method Calls
	// ==========================================================

	private List<HeaderProperty> mResponseHeaders = null;

	/**
	 * Sends the caller's login details, user id and profile object in one request. The profile is
	 * serialized as a complex element, which works only because of the mapping registered below.
	 */
	public Vector<SoapObject> MobileSetUserAccountData(
			SoapRequest inLoginDetails, int userId,
			MyProfileCustomerDetails myProfileCustomerDetails,
			List<HeaderProperty> headers) throws ConfigurationServiceException {
		// Every operation uses a SOAP 1.1 envelope, so requests and responses follow the 1.1
		// envelope namespace and fault format.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// implicitTypes leaves xsi:type attributes off the serialized elements, and dotNet
		// switches ksoap2 to the document/literal style that ASP.NET services expect; both flags
		// must be set before serialization.
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapreq = new SoapObject(NAMESPACE,
				"MobileSetUserAccountData");

		// Mapping the element name to a class lets ksoap2 serialize the passed object as a nested
		// complex element in this namespace; the throwaway instance exists only to obtain its
		// Class.
		envelope.addMapping(NAMESPACE, "inLoginDetails", new SoapRequest()
				.getClass());
		envelope.addMapping(NAMESPACE, "myProfileCustomerDetails",
				new MyProfileCustomerDetails().getClass());

		soapreq.addProperty("inLoginDetails", inLoginDetails);
		// The int is boxed explicitly; ksoap2 then writes it as its decimal text, for example 42
		// becomes <userId>42</userId>.
		soapreq.addProperty("userId", Integer.valueOf(userId));
		soapreq.addProperty("myProfileCustomerDetails",
				myProfileCustomerDetails);

		// The request must be attached as the outbound body before call(), or nothing is
		// serialized.
		envelope.setOutputSoapObject(soapreq);

		// The endpoint is rebuilt on every call from the configured host plus a fixed service
		// path. Because this lookup sits outside the try block, a ConfigurationServiceException
		// reaches the caller instead of becoming a null result.
		HttpTransportSE htse = new HttpTransportSE(
				ConfigurationService
						.getProperty("web_service_host")
						+ "/JPayCitizensWS/JPayCitizensService.asmx",
				timeOut);

		// requestDump and responseDump are only filled while debug is true, so the log lines below
		// depend on this flag.
		htse.debug = true;
		Vector<SoapObject> resultRequestSOAP = null;
		try {
			// A non-null header list selects the three-argument call, which adds those headers to
			// the HTTP request; an empty list still takes this branch. With null, the request
			// carries no extra headers and this method writes no log.
			if (headers != null) {
				htse.call(NAMESPACE + "/MobileSetUserAccountData", envelope,
						headers);
				Log.v(getClass().getName(), "MobileSetUserAccountData REQUEST =\n" + htse.requestDump);
				Log.v(getClass().getName(), "MobileSetUserAccountData RESPONSE =\n" + htse.responseDump);
				// getResponse returns a Vector only when the response body holds more than one
				// element. With a single element the cast throws ClassCastException, which the
				// catch turns into a null result.
				resultRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
			} else {
				htse.call(NAMESPACE + "/MobileSetUserAccountData", envelope);
				resultRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
			}

		} catch (Exception e) {
			// Every transport, parsing, fault or cast failure ends here; a SOAP fault surfaces as
			// a SoapFault thrown by getResponse. The caller sees only null, and the cause reaches
			// the stack trace output.
			e.printStackTrace();
			resultRequestSOAP = null;

		}

		// Null means either a failure or a body with no content; callers cannot tell the two apart
		// from the return value.
		return resultRequestSOAP;
	}

	/**
	 * Fetches account data for one user id. It follows the same build, send and unwrap sequence as
	 * MobileSetUserAccountData, but only the login details need a class mapping.
	 */
	public Vector<SoapObject> GetUserAccountData(SoapRequest inLoginDetails, int userId, List<HeaderProperty> headers) throws ConfigurationServiceException  {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapreq = new SoapObject(this.NAMESPACE, "GetUserAccountData");

		envelope.addMapping(this.NAMESPACE, "inLoginDetails", new SoapRequest().getClass());

		soapreq.addProperty("inLoginDetails", inLoginDetails);
		soapreq.addProperty("userId", Integer.valueOf(userId));
		
		envelope.setOutputSoapObject(soapreq);

		HttpTransportSE htse = new HttpTransportSE(ConfigurationService.getProperty("web_service_host") + "/JPayCitizensWS/JPayCitizensService.asmx", this.timeOut);

		htse.debug = true;
		// Declared as a raw Vector, so the returned elements are never checked to be SoapObject; a
		// primitive child would only fail when the caller casts it.
		Vector resultRequestSOAP = null;
		try {
			if (headers != null) {
				// In this branch the request and response XML are logged at verbose level, which
				// requires debug to be on, as set above.
				htse.call(NAMESPACE + "/GetUserAccountData", envelope, headers);
				Log.v(getClass().getName(), "GetUserAccountData REQUEST =\n"
						+ htse.requestDump);
				Log.v(getClass().getName(), "GetUserAccountData RESPONSE =\n"
						+ htse.responseDump);
				resultRequestSOAP = (Vector) envelope.getResponse();
			} else {
				htse.call(NAMESPACE + "/GetUserAccountData", envelope);
				resultRequestSOAP = (Vector) envelope.getResponse();
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultRequestSOAP = null;
		}

		return resultRequestSOAP;
	}

	/**
	 * Creates a user for a facility. This operation accepts no header list, so it always uses the
	 * two-argument call and always logs both dumps.
	 */
	public Vector<SoapObject> MobileCreateNewUser(SoapRequest inLoginDetails,
			int inFacilityId, FirstTimeUserDetails firstTimeUserDetails)
			throws ConfigurationServiceException {
		Vector res = null;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapreq = new SoapObject(NAMESPACE, "MobileCreateNewUser");

		envelope.addMapping(NAMESPACE, "inLoginDetails", new SoapRequest()
				.getClass());
		// The first-time-user object is a complex type and needs its own mapping alongside the
		// login details mapping.
		envelope.addMapping(NAMESPACE, "firstTimeUserDetails",
				new FirstTimeUserDetails().getClass());

		soapreq.addProperty("inLoginDetails", inLoginDetails);
		// The int is autoboxed here, which serializes the same way as the explicit Integer.valueOf
		// used elsewhere.
		soapreq.addProperty("inFacilityId", inFacilityId);
		soapreq.addProperty("firstTimeUserDetails", firstTimeUserDetails);

		envelope.setOutputSoapObject(soapreq);

		HttpTransportSE htse = new HttpTransportSE(
				ConfigurationService
						.getProperty("web_service_host")
						+ "/JPayCitizensWS/JPayCitizensService.asmx",
				timeOut);

		htse.debug = true;
		try {
			htse.call(NAMESPACE + "/MobileCreateNewUser", envelope);
			Log.v(getClass().getName(), "MobileCreateNewUser REQUEST =\n"
					+ htse.requestDump);
			Log.v(getClass().getName(), "MobileCreateNewUser RESPONSE =\n"
					+ htse.responseDump);
			// The cast runs inside the try, so an unexpected response shape comes back as null
			// rather than an exception.
			res = (Vector<SoapObject>) envelope.getResponse();
		} catch (Exception e) {
			e.printStackTrace();
			res = null;

		}

		return res;
	}

	/**
	 * Asks the service about a single facility id; the caller interprets the answer from the
	 * returned elements.
	 */
	public Vector<SoapObject> GetRelationshipRequired(
			SoapRequest inLoginDetails, int inFacilityId,
			List<HeaderProperty> headers) throws ConfigurationServiceException {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapreq = new SoapObject(NAMESPACE,
				"GetRelationshipRequired");

		envelope.addMapping(NAMESPACE, "inLoginDetails", new SoapRequest()
				.getClass());

		soapreq.addProperty("inLoginDetails", inLoginDetails);
		soapreq.addProperty("inFacilityId", inFacilityId);

		envelope.setOutputSoapObject(soapreq);

		HttpTransportSE htse = new HttpTransportSE(
				ConfigurationService
						.getProperty("web_service_host")
						+ "/JPayCitizensWS/JPayCitizensService.asmx",
				timeOut);

		htse.debug = true;
		Vector<SoapObject> resultRequestSOAP = null;
		try {
			// Only the header branch logs the exchange; the null-header branch performs the same
			// call silently.
			if (headers != null) {
				htse.call(NAMESPACE + "/GetRelationshipRequired", envelope,
						headers);
				Log.v(getClass().getName(),
						"GetRelationshipRequired REQUEST =\n"
								+ htse.requestDump);
				Log.v(getClass().getName(),
						"GetRelationshipRequired RESPONSE =\n"
								+ htse.responseDump);
				resultRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
			} else {
				htse.call(NAMESPACE + "/GetRelationshipRequired", envelope);
				resultRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultRequestSOAP = null;
		}

		return resultRequestSOAP;
	}

	/**
	 * Searches by inmate id string, state string, facility id and a flag that includes external
	 * facilities. All five values become simple elements of the request.
	 */
	public Vector<SoapObject> GetInmtesForLimitedCitizenAccount(
			SoapRequest inLoginDetails, String inInmateId, String inState,
			boolean inIncludeExtFacilities, int inFacilityId,
			List<HeaderProperty> headers) throws ConfigurationServiceException {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapreq = new SoapObject(NAMESPACE,
				"GetInmtesForLimitedCitizenAccount");

		envelope.addMapping(NAMESPACE, "inLoginDetails", new SoapRequest()
				.getClass());

		soapreq.addProperty("inLoginDetails", inLoginDetails);
		// Strings are sent as given; a null string is still added as a property and serialized
		// according to ksoap2's null handling.
		soapreq.addProperty("inInmateId", inInmateId);
		soapreq.addProperty("inState", inState);
		// The Boolean is written as the text true or false.
		soapreq.addProperty("inIncludeExtFacilities",
				Boolean.valueOf(inIncludeExtFacilities));
		soapreq.addProperty("inFacilityId", Integer.valueOf(inFacilityId));

		envelope.setOutputSoapObject(soapreq);

		HttpTransportSE htse = new HttpTransportSE(
				ConfigurationService
						.getProperty("web_service_host")
						+ "/JPayCitizensWS/JPayCitizensService.asmx",
				timeOut);

		htse.debug = true;
		Vector<SoapObject> resultRequestSOAP = null;
		try {
			if (headers != null) {
				// The SOAPAction and element name must match the service's operation name exactly,
				// including its spelling.
				htse.call(NAMESPACE + "/GetInmtesForLimitedCitizenAccount",
						envelope, headers);
				Log.v(getClass().getName(), "MobileCreateNewUser REQUEST =\n"
						+ htse.requestDump);
				Log.v(getClass().getName(), "MobileCreateNewUser RESPONSE =\n"
						+ htse.responseDump);
				resultRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
			} else {
				htse.call(NAMESPACE + "/GetInmtesForLimitedCitizenAccount",
						envelope);
				resultRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultRequestSOAP = null;
		}

		return resultRequestSOAP;
	}

	/**
	 * Authenticates with an email, password and system id, and captures the HTTP response headers
	 * so that getAuthCode can extract a token afterwards.
	 */
	public Vector<SoapObject> AuthenticateUser(SoapRequest inLoginDetails,
			String inUserEmail, String inUserPassword, WS_Enums.eSystemID inSystem)
			throws ConfigurationServiceException {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapreq = new SoapObject(NAMESPACE, "AuthenticateUser");

		envelope.addMapping(NAMESPACE, "inLoginDetails", new SoapRequest()
				.getClass());

		soapreq.addProperty("inLoginDetails", inLoginDetails);
		soapreq.addProperty("inUserEmail", inUserEmail);
		soapreq.addProperty("inUserPassword", inUserPassword);
		// The enum travels as its toString() text. Because this line runs before the try block, a
		// null inSystem throws NullPointerException to the caller.
		soapreq.addProperty("inSystem", inSystem.toString());

		envelope.setOutputSoapObject(soapreq);

		HttpTransportSE htse = new HttpTransportSE(
				ConfigurationService
						.getProperty("web_service_host")
						+ "/JPayCitizensWS/JPayCitizensService.asmx",
				timeOut);

		htse.debug = true;
		Vector<SoapObject> resultRequestSOAP = null;
		try {
			// Passing null headers still selects the three-argument overload, because only that
			// overload returns the response headers. mResponseHeaders is replaced only when call()
			// returns normally, so after a failed attempt getAuthCode still sees the headers of
			// the last successful one.
			mResponseHeaders = (List<HeaderProperty>) htse.call(NAMESPACE
					+ "/AuthenticateUser", envelope, null);
			// Only the response is logged here; the request dump is never written for this
			// operation.
			Log.v(getClass().getName(), "AuthenticateUser RESPONSE =\n"
					+ htse.responseDump);
			resultRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
		} catch (Exception e) {
			e.printStackTrace();
			resultRequestSOAP = null;
		}

		return resultRequestSOAP;
	}

	/**
	 * Requests product details for one user and inmate pair, identified by user id, the inmate's
	 * unique id, the inmate id string and the facility id.
	 */
	public Vector<SoapObject> GetUserInmateProductDetails(
			SoapRequest inLoginDetails, int userId, int inmateUniqueId,
			String inmateId, int facilityId, List<HeaderProperty> headers)
			throws ConfigurationServiceException {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapreq = new SoapObject(NAMESPACE,
				"GetUserInmateProductDetails");

		envelope.addMapping(NAMESPACE, "inLoginDetails", new SoapRequest()
				.getClass());

		soapreq.addProperty("inLoginDetails", inLoginDetails);
		// These ints are autoboxed, so each becomes a simple element with its decimal text.
		soapreq.addProperty("userId", userId);
		soapreq.addProperty("inmateUniqueId", inmateUniqueId);
		soapreq.addProperty("inmateId", inmateId);
		soapreq.addProperty("facilityId", facilityId);

		envelope.setOutputSoapObject(soapreq);

		HttpTransportSE htse = new HttpTransportSE(
				ConfigurationService
						.getProperty("web_service_host")
						+ "/JPayCitizensWS/JPayCitizensService.asmx",
				timeOut);

		htse.debug = true;
		Vector<SoapObject> resultRequestSOAP = null;
		try {
			if (headers != null) {
				htse.call(NAMESPACE + "/GetUserInmateProductDetails",
						envelope, headers);
				Log.v(getClass().getName(),
						"GetUserInmateProductDetails REQUEST =\n"
								+ htse.requestDump);
				Log.v(getClass().getName(),
						"GetUserInmateProductDetails RESPONSE =\n"
								+ htse.responseDump);
				resultRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
			} else {
				htse.call(NAMESPACE + "/GetUserInmateProductDetails",
						envelope);
				resultRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultRequestSOAP = null;
		}

		return resultRequestSOAP;
	}

	/**
	 * Lists the inmates linked to one user id.
	 */
	public Vector<SoapObject> GetAllUserInmates(SoapRequest inLoginDetails,
			int userId, List<HeaderProperty> headers)
			throws ConfigurationServiceException {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapreq = new SoapObject(NAMESPACE, "GetAllUserInmates");

		envelope.addMapping(NAMESPACE, "inLoginDetails", new SoapRequest()
				.getClass());

		soapreq.addProperty("inLoginDetails", inLoginDetails);
		soapreq.addProperty("inLoginDetails", inLoginDetails);
		// The user id goes out after the login details; a document/literal service that binds
		// parameters by element name depends on these names matching exactly.
		soapreq.addProperty("userId", Integer.valueOf(userId));

		envelope.setOutputSoapObject(soapreq);

		HttpTransportSE htse = new HttpTransportSE(
				ConfigurationService
						.getProperty("web_service_host")
						+ "/JPayCitizensWS/JPayCitizensService.asmx",
				timeOut);

		htse.debug = true;
		Vector<SoapObject> resultRequestSOAP = null;
		try {
			if (headers != null) {
				htse.call(NAMESPACE + "/GetAllUserInmates", envelope, headers);
				Log.v(getClass().getName(), "GetAllUserInmates REQUEST =\n"
						+ htse.requestDump);
				Log.v(getClass().getName(), "GetAllUserInmates RESPONSE =\n"
						+ htse.responseDump);
				resultRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
			} else {
				htse.call(NAMESPACE + "/GetAllUserInmates", envelope);
				resultRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultRequestSOAP = null;
		}

		return resultRequestSOAP;
	}

	/**
	 * Reads stored card data for one id, where inIdType tells the service what kind of id inId is.
	 */
	public Vector<SoapObject> GetCitizenCreditCardData(
			SoapRequest inLoginDetails, int inId, WS_Enums.CcIdType inIdType,
			List<HeaderProperty> headers) throws ConfigurationServiceException {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapreq = new SoapObject(NAMESPACE, "GetCitizenCreditCardData");

		envelope.addMapping(NAMESPACE, "inLoginDetails", new SoapRequest().getClass());

		soapreq.addProperty("inLoginDetails", inLoginDetails);
		soapreq.addProperty("inId", Integer.valueOf(inId));
		// Sent as the enum's toString() text. A null inIdType fails here, outside the try, with a
		// NullPointerException.
		soapreq.addProperty("inIdType", inIdType.toString());

		envelope.setOutputSoapObject(soapreq);

		HttpTransportSE htse = new HttpTransportSE(ConfigurationService.getProperty("web_service_host") + "/JPayCitizensWS/JPayCitizensService.asmx", this.timeOut);

		htse.debug = true;
		Vector resultRequestSOAP = null;
		try {
			if (headers != null) {
				htse.call(NAMESPACE + "/GetCitizenCreditCardData", envelope,  headers);
				// These log lines record only that the exchange happened; unlike the other
				// methods, no dumps are printed here.
				Log.v(getClass().getName(), "GetCitizenCreditCardData REQUEST sent");
				Log.v(getClass().getName(), "GetCitizenCreditCardData RESPONSE received");
				resultRequestSOAP = (Vector) envelope.getResponse();
			} else {
				htse.call(NAMESPACE + "/GetCitizenCreditCardData", envelope);
				resultRequestSOAP = (Vector) envelope.getResponse();
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultRequestSOAP = null;
		}

		return resultRequestSOAP;
	}

	/**
	 * Saves card details against a user and account, with the event type sent as text. The card
	 * object needs its own mapping to be serialized as a complex element.
	 */
	public Vector<SoapObject> SetCitizenCreditCardData(SoapRequest inLoginDetails, int inUserID, int inAccountID, CreditCardDetails inCreditCard, WS_Enums.CreditCardEventType inTransactionType, List<HeaderProperty> headers) throws ConfigurationServiceException {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapreq = new SoapObject(this.NAMESPACE, "SetCitizenCreditCardData");

		envelope.addMapping(this.NAMESPACE, "inLoginDetails", new SoapRequest().getClass());
		envelope.addMapping(this.NAMESPACE, "inCreditCard", new CreditCardDetails().getClass());

		soapreq.addProperty("inLoginDetails", inLoginDetails);
		soapreq.addProperty("inUserID", Integer.valueOf(inUserID));
		soapreq.addProperty("inAccountID", Integer.valueOf(inAccountID));
		soapreq.addProperty("inCreditCard", inCreditCard);
		// A null inTransactionType throws NullPointerException here, before any network activity.
		soapreq.addProperty("inTransactionType", inTransactionType.toString());

		envelope.setOutputSoapObject(soapreq);

		HttpTransportSE htse = new HttpTransportSE(ConfigurationService.getProperty("web_service_host") + "/JPayCitizensWS/JPayCitizensService.asmx", this.timeOut);

		htse.debug = true;
		Vector resultRequestSOAP = null;
		try {
			if (headers != null) {
				htse.call(NAMESPACE + "/SetCitizenCreditCardData", envelope, headers);
				// Only the response XML is logged, and only in the header branch.
				Log.v(getClass().getName(), "SetCitizenCreditCardData RESPONSE =\n" + htse.responseDump);
				resultRequestSOAP = (Vector) envelope.getResponse();
			} else {
				htse.call(NAMESPACE + "/SetCitizenCreditCardData", envelope);
				resultRequestSOAP = (Vector) envelope.getResponse();
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultRequestSOAP = null;
		}

		return resultRequestSOAP;
	}

	/**
	 * Links an inmate, given as a complex InmateDetails object, to a user along with a
	 * relationship string.
	 */
	public Vector<SoapObject> AddInmateToUser(SoapRequest inLoginDetails,
			int inFacilityId, InmateDetails inmate, int inUserID,
			String relationship, List<HeaderProperty> headers)
			throws ConfigurationServiceException {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapreq = new SoapObject(NAMESPACE, "AddInmateToUser");

		envelope.addMapping(NAMESPACE, "inLoginDetails", new SoapRequest()
				.getClass());
		// The mapping name "inmate" must equal the property name added below, or the object will
		// not be recognized as the mapped type.
		envelope.addMapping(NAMESPACE, "inmate", new InmateDetails().getClass());

		soapreq.addProperty("inLoginDetails", inLoginDetails);
		soapreq.addProperty("inFacilityId", inFacilityId);
		soapreq.addProperty("inmate", inmate);
		// The Java parameter inUserID is sent under the element name userId; the element name, not
		// the parameter name, is what the service binds.
		soapreq.addProperty("userId", inUserID);
		soapreq.addProperty("relationship", relationship);

		envelope.setOutputSoapObject(soapreq);

		HttpTransportSE htse = new HttpTransportSE(
				ConfigurationService
						.getProperty("web_service_host")
						+ "/JPayCitizensWS/JPayCitizensService.asmx",
				timeOut);

		htse.debug = true;
		Vector<SoapObject> resultRequestSOAP = null;
		try {
			if (headers != null) {
				htse.call(NAMESPACE + "/AddInmateToUser", envelope, headers);
				Log.v(getClass().getName(), "AddInmateToUser REQUEST =\n"
						+ htse.requestDump);
				Log.v(getClass().getName(), "AddInmateToUser RESPONSE =\n"
						+ htse.responseDump);
				resultRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
			} else {
				htse.call(NAMESPACE + "/AddInmateToUser", envelope);
				resultRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
			}

		} catch (Exception e) {
			e.printStackTrace();
			resultRequestSOAP = null;

		}

		return resultRequestSOAP;
	}

	/**
	 * Removes an inmate link, sending the unique inmate id and the user id. The Java method name
	 * and the remote operation name are spelled differently; only the strings passed to SoapObject
	 * and call() reach the service.
	 */
	public Vector<SoapObject> DeleteInmteForLimitedCitizenAccount(
			SoapRequest inLoginDetails, int inUniqueInmateId,
			int inJpayUserId, List<HeaderProperty> headers) throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapreq = new SoapObject(NAMESPACE,
				"DeleteInmateForLimitedCitizenAccount");

		envelope.addMapping(NAMESPACE, "inLoginDetails", new SoapRequest()
				.getClass());

		soapreq.addProperty("inLoginDetails", inLoginDetails);
		soapreq.addProperty("inUniqueInmateId", Integer.valueOf(inUniqueInmateId));
		soapreq.addProperty("inJpayUserId", Integer.valueOf(inJpayUserId));
		
		envelope.setOutputSoapObject(soapreq);

		HttpTransportSE htse = new HttpTransportSE(
				ConfigurationService
						.getProperty("web_service_host")
						+ "/JPayCitizensWS/JPayCitizensService.asmx",
				timeOut);

		htse.debug = true;
		Vector<SoapObject> resultRequestSOAP = null;
		try {
			// No logging takes place in either branch, so a failure shows only in the stack trace
			// from the catch.
			if (headers != null) {
				htse.call(NAMESPACE + "/DeleteInmateForLimitedCitizenAccount",
						envelope, headers);
				resultRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
			} else {
				htse.call(NAMESPACE + "/DeleteInmateForLimitedCitizenAccount",
						envelope);
				resultRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
			}

		} catch (Exception e) {
			e.printStackTrace();
			resultRequestSOAP = null;

		}

		return resultRequestSOAP;
	}

	/**
	 * Lists a user's recurring payments; inWithDeleted asks the service to include deleted entries
	 * as well.
	 */
	public Vector<SoapObject> GetUserRecurringPaymentList(
			SoapRequest inLoginDetails, int userId, boolean inWithDeleted,
			List<HeaderProperty> headers) throws ConfigurationServiceException {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapreq = new SoapObject(NAMESPACE, "GetUserRecurringPaymentList");

		envelope.addMapping(NAMESPACE, "inLoginDetails", new SoapRequest().getClass());

		soapreq.addProperty("inLoginDetails", inLoginDetails);
		soapreq.addProperty("userId", Integer.valueOf(userId));
		// The flag is sent as true or false text.
		soapreq.addProperty("inWithDeleted", Boolean.valueOf(inWithDeleted));

		envelope.setOutputSoapObject(soapreq);

		HttpTransportSE htse = new HttpTransportSE(ConfigurationService.getProperty("web_service_host") + "/JPayCitizensWS/JPayCitizensService.asmx", this.timeOut);

		htse.debug = true;
		Vector resultRequestSOAP = null;
		try {
			if (headers != null) {
				htse.call(this.NAMESPACE + "/GetUserRecurringPaymentList", envelope, headers);
				Log.v(getClass().getName(), "GetUserRecurringPaymentList REQUEST =\n" + htse.requestDump);
				Log.v(getClass().getName(), "GetUserRecurringPaymentList RESPONSE =\n" + htse.responseDump);
				resultRequestSOAP = (Vector) envelope.getResponse();
			} else {
				htse.call(this.NAMESPACE + "/GetUserRecurringPaymentList", envelope);
				resultRequestSOAP = (Vector) envelope.getResponse();
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultRequestSOAP = null;
		}

		return resultRequestSOAP;
	}

	/**
	 * Checks a username and password and, like AuthenticateUser, keeps the response headers for
	 * getAuthCode. It also records the service's error code string in a process-wide static field.
	 */
	public Vector<SoapObject> GetLimitedCitizenAccountUsrPwdResponse(
			SoapRequest inLoginDetails, String userName, String password)
			throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapreq = new SoapObject(NAMESPACE,
				"GetLimitedCitizenAccountUsrPwd");

		envelope.addMapping(NAMESPACE, "inLoginDetails", new SoapRequest()
				.getClass());

		soapreq.addProperty("inLoginDetails", inLoginDetails);
		soapreq.addProperty("inUser", userName);
		soapreq.addProperty("inPassword", password);

		envelope.setOutputSoapObject(soapreq);

		HttpTransportSE htse = new HttpTransportSE(
				ConfigurationService
						.getProperty("web_service_host")
						+ "/JPayCitizensWS/JPayCitizensService.asmx",
				timeOut);

		htse.debug = true;
		Vector<SoapObject> resultRequestSOAP = null;
		try {
			// The three-argument call with null headers is used only so that the response headers
			// are returned and stored.
			mResponseHeaders = (List<HeaderProperty>) htse.call(NAMESPACE
					+ "/GetLimitedCitizenAccountUsrPwd", envelope, null);

			Log.v(getClass().getName(),
					"GetLimitedCitizenAccountUsrPwd RESPONSE =\n"
							+ htse.responseDump);

			// bodyIn is the parsed SOAP body: a SoapFault when the service returned a fault,
			// otherwise the SoapObject for the response element.
			Object result = envelope.bodyIn;

			// A fault is only logged. The result stays null and loginErrorCode keeps whatever
			// value it held before.
			if (result instanceof SoapFault) {
				SoapFault fault = (SoapFault) envelope.bodyIn;
				Log.v(getClass().getName(), fault.faultstring);
			} else {
				// When the body is neither a fault nor a SoapObject, this cast throws and the
				// catch below leaves the result null.
				SoapObject obj = (SoapObject) result;
				// Without the Result child the method returns null and leaves loginErrorCode
				// unchanged.
				if (obj.hasProperty("GetLimitedCitizenAccountUsrPwdResult")) {
					SoapObject objDetails = (SoapObject) obj
							.getProperty("GetLimitedCitizenAccountUsrPwdResult");
					// Stores the error code text in a static field shared by the whole process, so
					// a later login attempt overwrites it.
					VariableContainer.loginErrorCode = objDetails.getProperty(
							"ErrorCodeString").toString();
					// The Vector is assigned only after the error code is stored, so a failure at
					// any earlier step still returns null.
					resultRequestSOAP = (Vector<SoapObject>) envelope
							.getResponse();
				}
			}
		} catch (Exception e) {
			// This catch does not reset the result, but every assignment is the last step of its
			// path, so any exception still yields null.
			e.printStackTrace();
		}

		return resultRequestSOAP;
	}

	/**
	 * Returns the value of the first response header whose key equals WS_AUTH_TOKEN. The
	 * comparison is case-sensitive and null keys are skipped. The result is null when no login
	 * call has succeeded yet or when the last stored headers lack that key.
	 */
	public String getAuthCode() {
		String authToken = null;
		if (mResponseHeaders != null) {

			int size = mResponseHeaders.size();
			// The break keeps the first match; for example, with two WS_AUTH_TOKEN headers, the
			// first one's value is returned.
			for (int i = 0; i < size; i++) {
				HeaderProperty header = mResponseHeaders
						.get(i);
				String key = header.getKey();
				if ((key != null) && (key.equals("WS_AUTH_TOKEN"))) {
					authToken = header.getValue();
					break;
				}
			}
		}
		return authToken;
	}

	/**
	 * Changes a user's password, sending the existing password, the new one and a confirmation.
	 * The response is expected to be a single element, hence the SoapObject return type.
	 */
	public SoapObject SetCitizenPassword(SoapRequest inLoginDetails,
			int inUserID, String inExistingPassword, String inNewPassword,
			String inValidatePassword, List<HeaderProperty> headers)
			throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapreq = new SoapObject(NAMESPACE, "SetCitizenPassword");

		envelope.addMapping(NAMESPACE, "inLoginDetails", new SoapRequest()
				.getClass());

		soapreq.addProperty("inLoginDetails", inLoginDetails);
		soapreq.addProperty("inUserID", Integer.valueOf(inUserID));
		soapreq.addProperty("inExistingPassword", inExistingPassword);
		soapreq.addProperty("inNewPassword", inNewPassword);
		soapreq.addProperty("inValidatePassword", inValidatePassword);

		envelope.setOutputSoapObject(soapreq);

		HttpTransportSE htse = new HttpTransportSE(
				ConfigurationService
						.getProperty("web_service_host")
						+ "/JPayCitizensWS/JPayCitizensService.asmx",
				timeOut);

		// debug is never set for this transport, so no dumps are collected.
		SoapObject resultRequestSOAP = null;
		try {
			if (headers != null) {
				htse.call(NAMESPACE + "/SetCitizenPassword", envelope, headers);
				// Casting to SoapObject fails if the body holds several elements, because
				// getResponse then returns a Vector; the catch turns that into null.
				resultRequestSOAP = (SoapObject) envelope.getResponse();
			} else {
				htse.call(NAMESPACE + "/SetCitizenPassword", envelope);
				resultRequestSOAP = (SoapObject) envelope.getResponse();
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultRequestSOAP = null;
		}

		return resultRequestSOAP;
	}

	/**
	 * Changes a user's email, sending the existing and new addresses, and returns a single
	 * response element.
	 */
	public SoapObject SetCitizenEmail(SoapRequest inLoginDetails,
			int inUserID, String inExistingEmail, String inNewEmail,
			List<HeaderProperty> headers) throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapreq = new SoapObject(NAMESPACE, "SetCitizenEmail");

		envelope.addMapping(NAMESPACE, "inLoginDetails", new SoapRequest()
				.getClass());

		soapreq.addProperty("inLoginDetails", inLoginDetails);
		soapreq.addProperty("inUserID", Integer.valueOf(inUserID));
		soapreq.addProperty("inExistingEmail", inExistingEmail);
		soapreq.addProperty("inNewEmail", inNewEmail);

		envelope.setOutputSoapObject(soapreq);

		HttpTransportSE htse = new HttpTransportSE(
				ConfigurationService
						.getProperty("web_service_host")
						+ "/JPayCitizensWS/JPayCitizensService.asmx",
				timeOut);

		SoapObject resultRequestSOAP = null;
		try {
			if (headers != null) {
				htse.call(NAMESPACE + "/SetCitizenEmail", envelope, headers);
				resultRequestSOAP = (SoapObject) envelope.getResponse();
			} else {
				htse.call(NAMESPACE + "/SetCitizenEmail", envelope);
				resultRequestSOAP = (SoapObject) envelope.getResponse();
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultRequestSOAP = null;
		}

		return resultRequestSOAP;
	}

	/**
	 * Checks a user id against first name, last name and phone number. It takes no header list and
	 * always uses the two-argument call.
	 */
	public SoapObject ForgotPasswordCheckDetails(SoapRequest inLoginDetails,
			int inUserId, String inFirstName, String inLastName,
			String inPhoneNumber) throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapreq = new SoapObject(NAMESPACE,
				"ForgotPasswordCheckDetails");

		envelope.addMapping(NAMESPACE, "inLoginDetails", new SoapRequest()
				.getClass());

		soapreq.addProperty("inLoginDetails", inLoginDetails);
		soapreq.addProperty("inUserId", inUserId);
		soapreq.addProperty("inFirstName", inFirstName);
		soapreq.addProperty("inLastName", inLastName);
		soapreq.addProperty("inPhoneNumber", inPhoneNumber);

		envelope.setOutputSoapObject(soapreq);

		HttpTransportSE htse = new HttpTransportSE(
				ConfigurationService
						.getProperty("web_service_host")
						+ "/JPayCitizensWS/JPayCitizensService.asmx",
				timeOut);

		SoapObject resultRequestSOAP = null;
		try {
			htse.call(NAMESPACE + "/ForgotPasswordCheckDetails", envelope);
			// A fault, network error or wrongly shaped response all come back as null.
			resultRequestSOAP = (SoapObject) envelope.getResponse();
		} catch (Exception e) {
			e.printStackTrace();
			resultRequestSOAP = null;
		}

		return resultRequestSOAP;
	}

	/**
	 * Starts password recovery from an email address, without headers.
	 */
	public Vector<SoapObject> ForgotPasswordCheckEmail(SoapRequest inLoginDetails, String inUserEmail)
			throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapreq = new SoapObject(NAMESPACE, "ForgotPasswordCheckEmail");

		envelope.addMapping(NAMESPACE, "inLoginDetails", new SoapRequest().getClass());

		soapreq.addProperty("inLoginDetails", inLoginDetails);
		soapreq.addProperty("inUserEmail", inUserEmail);

		envelope.setOutputSoapObject(soapreq);

		HttpTransportSE htse = new HttpTransportSE(
				ConfigurationService.getProperty("web_service_host") + "/JPayCitizensWS/JPayCitizensService.asmx",
				timeOut);

		Vector resultRequestSOAP = null;
		try {
			htse.call(NAMESPACE + "/ForgotPasswordCheckEmail", envelope);
			// Multiple response elements are expected here; a single element fails the cast and
			// yields null.
			resultRequestSOAP = (Vector) envelope.getResponse();
		} catch (Exception e) {
			e.printStackTrace();
			resultRequestSOAP = null;
		}

		return resultRequestSOAP;
	}

	/**
	 * Checks a security-question answer for a user id.
	 */
	public Vector<SoapObject> ForgotPasswordCheckQuestion(SoapRequest inLoginDetails,
			int inUserId, String inAnswer) throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapreq = new SoapObject(NAMESPACE,
				"ForgotPasswordCheckQuestion");

		envelope.addMapping(NAMESPACE, "inLoginDetails", new SoapRequest()
				.getClass());

		soapreq.addProperty("inLoginDetails", inLoginDetails);
		soapreq.addProperty("inUserId", inUserId);
		soapreq.addProperty("inAnswer", inAnswer);

		envelope.setOutputSoapObject(soapreq);

		HttpTransportSE htse = new HttpTransportSE(
				ConfigurationService
						.getProperty("web_service_host")
						+ "/JPayCitizensWS/JPayCitizensService.asmx",
				timeOut);

		Vector resultRequestSOAP = null;
		try {
			htse.call(NAMESPACE + "/ForgotPasswordCheckQuestion", envelope);
			resultRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
		} catch (Exception e) {
			e.printStackTrace();
			resultRequestSOAP = null;
		}

		return resultRequestSOAP;
	}

	/**
	 * Resets the password after the personal details match, sending the same identity fields as
	 * ForgotPasswordCheckDetails plus the new password.
	 */
	public Vector<SoapObject> ForgotPasswordResetFromDetails(
			SoapRequest inLoginDetails, int inUserId, String inFirstName,
			String inLastName, String inPhoneNumber, String inNewPassword)
			throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapreq = new SoapObject(NAMESPACE,
				"ForgotPasswordResetFromDetails");

		envelope.addMapping(NAMESPACE, "inLoginDetails", new SoapRequest()
				.getClass());

		soapreq.addProperty("inLoginDetails", inLoginDetails);
		soapreq.addProperty("inUserId", inUserId);
		soapreq.addProperty("inFirstName", inFirstName);
		soapreq.addProperty("inLastName", inLastName);
		soapreq.addProperty("inPhoneNumber", inPhoneNumber);
		soapreq.addProperty("inNewPassword", inNewPassword);

		envelope.setOutputSoapObject(soapreq);

		HttpTransportSE htse = new HttpTransportSE(
				ConfigurationService
						.getProperty("web_service_host")
						+ "/JPayCitizensWS/JPayCitizensService.asmx",
				timeOut);

		Vector resultRequestSOAP = null;
		try {
			htse.call(NAMESPACE + "/ForgotPasswordResetFromDetails", envelope);
			resultRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
		} catch (Exception e) {
			e.printStackTrace();
			resultRequestSOAP = null;
		}

		return resultRequestSOAP;
	}

	/**
	 * Resets the password using the security-question answer instead of personal details.
	 */
	public Vector<SoapObject> ForgotPasswordResetFromQuestion(SoapRequest inLoginDetails,
			int inUserId, String inAnswer, String inNewPassword)
			throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapreq = new SoapObject(NAMESPACE,
				"ForgotPasswordResetFromQuestion");

		envelope.addMapping(NAMESPACE, "inLoginDetails", new SoapRequest()
				.getClass());

		soapreq.addProperty("inLoginDetails", inLoginDetails);
		soapreq.addProperty("inUserId", inUserId);
		soapreq.addProperty("inAnswer", inAnswer);
		soapreq.addProperty("inNewPassword", inNewPassword);

		envelope.setOutputSoapObject(soapreq);

		HttpTransportSE htse = new HttpTransportSE(
				ConfigurationService
						.getProperty("web_service_host")
						+ "/JPayCitizensWS/JPayCitizensService.asmx",
				timeOut);

		Vector resultRequestSOAP = null;
		try {
			htse.call(NAMESPACE + "/ForgotPasswordResetFromQuestion", envelope);
			resultRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
		} catch (Exception e) {
			e.printStackTrace();
			resultRequestSOAP = null;
		}

		return resultRequestSOAP;
	}

	/**
	 * Sends a user string and a date-of-birth string for a limited account. The date is passed as
	 * given, so its format is set by the caller.
	 */
	public SoapObject SetLimitedCitizenAccountData(SoapRequest inLoginDetails,
			 String inUser, String inDOB, List<HeaderProperty> headers)
			throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapreq = new SoapObject(NAMESPACE,
				"SetLimitedCitizenAccountData");

		envelope.addMapping(NAMESPACE, "inLoginDetails", new SoapRequest()
				.getClass());

		soapreq.addProperty("inLoginDetails", inLoginDetails);
		soapreq.addProperty("inUser", inUser);
		soapreq.addProperty("inDOB", inDOB);
		

		envelope.setOutputSoapObject(soapreq);

		HttpTransportSE htse = new HttpTransportSE(
				ConfigurationService
						.getProperty("web_service_host")
						+ "/JPayCitizensWS/JPayCitizensService.asmx",
				timeOut);

		SoapObject resultRequestSOAP = null;
		try {
			if (headers != null) {
				htse.call(NAMESPACE + "/SetLimitedCitizenAccountData"
						, envelope, headers);
				// The response is expected to be a single element; a multi-element body fails the
				// cast and becomes null.
				resultRequestSOAP = (SoapObject) envelope.getResponse();
			} else {
				htse.call(NAMESPACE + "/SetLimitedCitizenAccountData"
						, envelope);
				resultRequestSOAP = (SoapObject) envelope.getResponse();
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultRequestSOAP = null;
		}

		return resultRequestSOAP;
	}

	/**
	 * Requests settings using only the login details as input.
	 */
	public Vector<SoapObject> GetDirectPostSettings(SoapRequest inLoginDetails,
			 List<HeaderProperty> headers)
			throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapreq = new SoapObject(NAMESPACE,
				"GetDirectPostSettings");

		envelope.addMapping(NAMESPACE, "inLoginDetails", new SoapRequest()
				.getClass());

		soapreq.addProperty("inLoginDetails", inLoginDetails);
		

		envelope.setOutputSoapObject(soapreq);

		HttpTransportSE htse = new HttpTransportSE(
				ConfigurationService
						.getProperty("web_service_host")
						+ "/JPayCitizensWS/JPayCitizensService.asmx",
				timeOut);

		Vector resultRequestSOAP = null;
		try {
			if (headers != null) {
				htse.call(NAMESPACE + "/GetDirectPostSettings"
						, envelope, headers);
				resultRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
			} else {
				htse.call(NAMESPACE + "/GetDirectPostSettings"
						, envelope);
				resultRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultRequestSOAP = null;
		}

		return resultRequestSOAP;
	}

	/**
	 * Sends a ParamsArray object for signing; both the login details and the array need class
	 * mappings to serialize as complex elements.
	 */
	public Vector<SoapObject> SignBillingInfo(SoapRequest inLoginDetails,
			ParamsArray inParamsArray,List<HeaderProperty> headers)
			throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapreq = new SoapObject(NAMESPACE, "SignBillingInfo");

		envelope.addMapping(NAMESPACE, "inLoginDetails", new SoapRequest()
				.getClass());
		envelope.addMapping(NAMESPACE, "inParamsArray", new ParamsArray()
				.getClass());

		soapreq.addProperty("inLoginDetails", inLoginDetails);
		soapreq.addProperty("inParamsArray", inParamsArray);

		envelope.setOutputSoapObject(soapreq);

		HttpTransportSE htse = new HttpTransportSE(
				ConfigurationService
						.getProperty("web_service_host")
						+ "/JPayCitizensWS/JPayCitizensService.asmx",
				timeOut);

		// debug is enabled because both branches of this method log the dumps.
		htse.debug = true;
		Vector resultRequestSOAP = null;
		try {
			if (headers != null) {
				htse.call(NAMESPACE + "/SignBillingInfo", envelope, headers);
				Log.v(getClass().getName(),
						"MobileSetUserAccountData REQUEST =\n"
								+ htse.requestDump);
				Log.v(getClass().getName(),
						"MobileSetUserAccountData RESPONSE =\n"
								+ htse.responseDump);
				resultRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
			} else {
				// Unlike most methods, the null-header branch here also logs the request and
				// response.
				htse.call(NAMESPACE + "/SignBillingInfo", envelope);
				Log.v(getClass().getName(),
						"MobileSetUserAccountData REQUEST =\n"
								+ htse.requestDump);
				Log.v(getClass().getName(),
						"MobileSetUserAccountData RESPONSE =\n"
								+ htse.responseDump);
				resultRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
			}

		} catch (Exception e) {
			e.printStackTrace();
			resultRequestSOAP = null;

		}

		return resultRequestSOAP;
	}

	/**
	 * Looks up data for a given email address.
	 */
	public Vector<SoapObject> GetDirectPostEmailAddress(SoapRequest inLoginDetails,
			 String inEmailAddress,List<HeaderProperty> headers)
			throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapreq = new SoapObject(NAMESPACE,
				"GetDirectPostEmailAddress");

		envelope.addMapping(NAMESPACE, "inLoginDetails", new SoapRequest()
				.getClass());

		soapreq.addProperty("inLoginDetails", inLoginDetails);
		soapreq.addProperty("inEmailAddress", inEmailAddress);

		envelope.setOutputSoapObject(soapreq);

		HttpTransportSE htse = new HttpTransportSE(
				ConfigurationService
						.getProperty("web_service_host")
						+ "/JPayCitizensWS/JPayCitizensService.asmx",
				timeOut);

		Vector resultRequestSOAP = null;
		try {
			if (headers != null) {
				htse.call(NAMESPACE + "/GetDirectPostEmailAddress", envelope, headers);
				resultRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
			} else {
				htse.call(NAMESPACE + "/GetDirectPostEmailAddress", envelope);
				resultRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
			}

		} catch (Exception e) {
			e.printStackTrace();
			resultRequestSOAP = null;

		}

		return resultRequestSOAP;
	}

	/**
	 * Registers a push registration id for a user and account, tagged with an origin value sent as
	 * the enum's toString() text; a null origin throws before the try block.
	 */
	public SoapObject RegisterPushNotificationUser(SoapRequest inLoginDetails,
			int inUserId, int inAccountId, String inRegId, WS_Enums.EOriginDetails inPushOrigin,
			List<HeaderProperty> headers) throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapreq = new SoapObject(this.NAMESPACE, "RegisterPushNotificationUser");

		envelope.addMapping(this.NAMESPACE, "inLoginDetails", new SoapRequest().getClass());

		soapreq.addProperty("inLoginDetails", inLoginDetails);
		soapreq.addProperty("inUserId", Integer.valueOf(inUserId));
		soapreq.addProperty("inAccountId", Integer.valueOf(inAccountId));
		soapreq.addProperty("inRegId", inRegId);
		soapreq.addProperty("inPushOrigin", inPushOrigin.toString());

		envelope.setOutputSoapObject(soapreq);

		HttpTransportSE htse = new HttpTransportSE(ConfigurationService.getProperty("web_service_host") + "/JPayCitizensWS/JPayCitizensService.asmx", this.timeOut);

		SoapObject resultRequestSOAP = null;
		try {
			if (headers != null) {
				htse.call(NAMESPACE + "/RegisterPushNotificationUser", envelope, headers);
				resultRequestSOAP = (SoapObject) envelope.getResponse();
			} else {
				htse.call(NAMESPACE + "/RegisterPushNotificationUser", envelope);
				resultRequestSOAP = (SoapObject) envelope.getResponse();
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultRequestSOAP = null;
		}

		return resultRequestSOAP;
	}

	/**
	 * Removes a push registration id for a user and origin.
	 */
	public SoapObject UnRegisterPushNotificationUser(SoapRequest inLoginDetails,
			int inUserId, String inRegId, WS_Enums.EOriginDetails inPushOrigin,
			List<HeaderProperty> headers) throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapreq = new SoapObject(this.NAMESPACE, "UnRegisterPushNotificationUser");

		envelope.addMapping(this.NAMESPACE, "inLoginDetails", new SoapRequest().getClass());

		soapreq.addProperty("inLoginDetails", inLoginDetails);
		soapreq.addProperty("inUserId", Integer.valueOf(inUserId));
		soapreq.addProperty("inRegId", inRegId);
		soapreq.addProperty("inPushOrigin", inPushOrigin.toString());

		envelope.setOutputSoapObject(soapreq);

		HttpTransportSE htse = new HttpTransportSE(ConfigurationService.getProperty("web_service_host") + "/JPayCitizensWS/JPayCitizensService.asmx", this.timeOut);

		htse.debug = true;
		SoapObject resultRequestSOAP = null;
		try {
			if (headers != null) {
				htse.call(NAMESPACE + "/UnRegisterPushNotificationUser", envelope, headers);
				// The dumps are logged without labels, so nothing in the log line names the
				// operation they belong to.
				Log.v(getClass().getName(), htse.requestDump);
				Log.v(getClass().getName(), htse.responseDump);
				resultRequestSOAP = (SoapObject) envelope.getResponse();
			} else {
				htse.call(NAMESPACE + "/UnRegisterPushNotificationUser", envelope);
				resultRequestSOAP = (SoapObject) envelope.getResponse();
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultRequestSOAP = null;
		}

		return resultRequestSOAP;
	}

	/**
	 * Reads notification counts for one account id.
	 */
	public Vector<SoapObject> GetPushNotificationCounts(SoapRequest inLoginDetails,
			int inAccountId, List<HeaderProperty> headers) throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapreq = new SoapObject(this.NAMESPACE, "GetPushNotificationCounts");

		envelope.addMapping(this.NAMESPACE, "inLoginDetails", new SoapRequest().getClass());

		soapreq.addProperty("inLoginDetails", inLoginDetails);
		soapreq.addProperty("inAccountId", Integer.valueOf(inAccountId));

		envelope.setOutputSoapObject(soapreq);

		HttpTransportSE htse = new HttpTransportSE(ConfigurationService.getProperty("web_service_host") + "/JPayCitizensWS/JPayCitizensService.asmx", this.timeOut);

		Vector resultRequestSOAP = null;
		try {
			if (headers != null) {
				htse.call(NAMESPACE + "/GetPushNotificationCounts", envelope, headers);

				resultRequestSOAP = (Vector) envelope.getResponse();
			} else {
				htse.call(NAMESPACE + "/GetPushNotificationCounts", envelope);
				resultRequestSOAP = (Vector) envelope.getResponse();
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultRequestSOAP = null;
		}

		return resultRequestSOAP;
	}

	/**
	 * Sends a badge increment for an account; the int goes out as its decimal text, for example 1
	 * becomes <inBadgeIncrement>1</inBadgeIncrement>.
	 */
	public Vector<SoapObject> SetPushNotificationBadgeCount(SoapRequest inLoginDetails,
			int inAccountId, int inBadgeIncrement, List<HeaderProperty> headers)
			throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapreq = new SoapObject(NAMESPACE,
				"SetPushNotificationBadgeCount");

		envelope.addMapping(NAMESPACE, "inLoginDetails", new SoapRequest()
				.getClass());

		soapreq.addProperty("inLoginDetails", inLoginDetails);
		soapreq.addProperty("inAccountId", inAccountId);
		soapreq.addProperty("inBadgeIncrement", inBadgeIncrement);

		envelope.setOutputSoapObject(soapreq);

		HttpTransportSE htse = new HttpTransportSE(
				ConfigurationService
						.getProperty("web_service_host")
						+ "/JPayCitizensWS/JPayCitizensService.asmx",
				timeOut);

		Vector resultRequestSOAP = null;
		try {
			if (headers != null) {
				htse.call(NAMESPACE + "/SetPushNotificationBadgeCount", envelope, headers);
				resultRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
			} else {
				htse.call(NAMESPACE + "/SetPushNotificationBadgeCount", envelope);
				resultRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
			}

		} catch (Exception e) {
			e.printStackTrace();
			resultRequestSOAP = null;

		}

		return resultRequestSOAP;
	}

	/**
	 * Sends the VelmeTor increment for an account, following the same structure as the badge and
	 * email counters.
	 */
	public Vector<SoapObject> SetPushNotificationVelmeTorCount(
			SoapRequest inLoginDetails, int inAccountId,
			int inVelmeTorIncrement, List<HeaderProperty> headers)
			throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapreq = new SoapObject(NAMESPACE,
				"SetPushNotificationVelmeTorCount");

		envelope.addMapping(NAMESPACE, "inLoginDetails", new SoapRequest()
				.getClass());

		soapreq.addProperty("inLoginDetails", inLoginDetails);
		soapreq.addProperty("inAccountId", inAccountId);
		soapreq.addProperty("inVelmeTorIncrement", inVelmeTorIncrement);

		envelope.setOutputSoapObject(soapreq);

		HttpTransportSE htse = new HttpTransportSE(
				ConfigurationService
						.getProperty("web_service_host")
						+ "/JPayCitizensWS/JPayCitizensService.asmx",
				timeOut);

		Vector resultRequestSOAP = null;
		try {
			if (headers != null) {
				htse.call(NAMESPACE + "/SetPushNotificationVelmeTorCount", envelope, headers);
				resultRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
			} else {
				htse.call(NAMESPACE + "/SetPushNotificationVelmeTorCount", envelope);
				resultRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
			}

		} catch (Exception e) {
			e.printStackTrace();
			resultRequestSOAP = null;
		}

		return resultRequestSOAP;
	}

	/**
	 * Sends an email-count increment for an account, following the same pattern as the other
	 * counter setters.
	 */
	public Vector<SoapObject> SetPushNotificationEmailCount(SoapRequest inLoginDetails,
			int inAccountId, int inEmailIncrement, List<HeaderProperty> headers)
			throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapreq = new SoapObject(NAMESPACE,
				"SetPushNotificationEmailCount");

		envelope.addMapping(NAMESPACE, "inLoginDetails", new SoapRequest()
				.getClass());

		soapreq.addProperty("inLoginDetails", inLoginDetails);
		soapreq.addProperty("inAccountId", inAccountId);
		soapreq.addProperty("inEmailIncrement", inEmailIncrement);

		envelope.setOutputSoapObject(soapreq);

		HttpTransportSE htse = new HttpTransportSE(
				ConfigurationService
						.getProperty("web_service_host")
						+ "/JPayCitizensWS/JPayCitizensService.asmx",
				timeOut);

		Vector resultRequestSOAP = null;
		try {
			if (headers != null) {
				htse.call(NAMESPACE + "/SetPushNotificationEmailCount", envelope, headers);
				resultRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
			} else {
				htse.call(NAMESPACE + "/SetPushNotificationEmailCount", envelope);
				resultRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
			}

		} catch (Exception e) {
			e.printStackTrace();
			resultRequestSOAP = null;

		}

		return resultRequestSOAP;
	}
}
