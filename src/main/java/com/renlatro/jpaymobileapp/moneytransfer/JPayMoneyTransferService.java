package com.renlatro.jpaymobileapp.moneytransfer;

import android.util.Log;

import com.renlatro.jpaymobileapp.exception.ConfigurationServiceException;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.ConfigurationService;

import java.util.List;
import java.util.Vector;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * SOAP client for the money transfer web service. Every call builds a fresh envelope and
 * transport, so instances hold only configuration.
 */
public class JPayMoneyTransferService {
	public String NAMESPACE = "http://services.renlatro.com/MoneyTransfer";
	public String url = "";
	public WS_Enums.SoapProtocolVersion soapVersion;
	/**
	 * This value is in milliseconds and is handed straight to HttpTransportSE. The default of
	 * 60000 is 60 seconds.
	 */
	public int timeOut = 60000;
	public String Address;

	/**
	 * The value is multiplied by 1000, so setTimeOut(30) gives 30000 ms. Values above about
	 * 2147483 seconds overflow int.
	 */
	public void setTimeOut(int seconds) {
		// The time out is expressed in seconds
		timeOut = seconds * 1000;
	}

	/**
	 * The calls below build their endpoint from the web_service_host configuration property, not
	 * from this field.
	 */
	public void setUrl(String url) {
		// The url to connect / call web service
		this.url = url;
	}

	/**
	 * Returns null on any transport or SOAP failure, because the exception is caught and only
	 * printed. Only ConfigurationServiceException from reading the host property reaches the
	 * caller.
	 */
	public Vector<SoapObject> GetUserTransferHistory(SoapRequest inLoginDetails, int inJPayUserId, List<HeaderProperty> headerList) throws ConfigurationServiceException {

		// SOAP 1.1 envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);

		//omit explicit xsi:type attributes
		envelope.implicitTypes = true;

		//set true for .net web services
		envelope.dotNet = true;

		// The operation name must match the server's method name and the SOAPAction suffix built
		// below.
		SoapObject request = new SoapObject(NAMESPACE, "GetUserTransferHistory");

		// Registers SoapRequest under the request namespace so the serializer can write the
		// complex parameter.
		envelope.addMapping(NAMESPACE, "inLoginDetails",new SoapRequest().getClass());
		request.addProperty("inLoginDetails", inLoginDetails); // Web Service request parameter inLoginDetails

		request.addProperty("inJPayUserId", inJPayUserId); 		//Web Service Request parameter inJPayUserId

		//set the SOAP request body
		envelope.setOutputSoapObject(request);

		// Reads the host on every call, so a configuration change takes effect on the next
		// request.
		HttpTransportSE androidHttpTransport = new HttpTransportSE(ConfigurationService.getProperty("web_service_host") + "/JPayMoneyTransferWS/JPayMoneyTransferService.asmx", timeOut);
		androidHttpTransport.debug = true;

		try {
			String action = NAMESPACE + "/" + "GetUserTransferHistory";
			// A null header list selects the call overload that sends no extra HTTP headers.
			if(headerList!=null)
			{
				androidHttpTransport.call(action, envelope, headerList);

				// This unchecked cast assumes the response is a list. If the server returns a
				// single object, it throws ClassCastException, which is caught, and the method
				// returns null.
				return (Vector<SoapObject>) envelope.getResponse();
			}else
			{
				androidHttpTransport.call(action, envelope);
				return (Vector<SoapObject>) envelope.getResponse();
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Same as the overload above, but it also sends isArchivedFlag. The server tells the two apart
	 * only by whether that element is present.
	 */
	public Vector<SoapObject> GetUserTransferHistory(SoapRequest inLoginDetails, int inJPayUserId, boolean isArchivedFlag, List<HeaderProperty> headerList) throws ConfigurationServiceException {

		// SOAP 1.1 envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);

		//omit explicit xsi:type attributes
		envelope.implicitTypes = true;

		//set true for .net web services
		envelope.dotNet = true;

		SoapObject request = new SoapObject(NAMESPACE, "GetUserTransferHistory");

		envelope.addMapping(NAMESPACE, "inLoginDetails",new SoapRequest().getClass());
		request.addProperty("inLoginDetails", inLoginDetails); // Web Service request parameter inLoginDetails

		request.addProperty("inJPayUserId", inJPayUserId); 		//Web Service Request parameter inJPayUserId

		request.addProperty("isArchivedFlag", isArchivedFlag); 		//Web Service Request parameter isArchivedFlag

		//set the SOAP request body
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(ConfigurationService.getProperty("web_service_host") + "/JPayMoneyTransferWS/JPayMoneyTransferService.asmx", timeOut);
		androidHttpTransport.debug = true;

		try {
			String action = NAMESPACE + "/" + "GetUserTransferHistory";
			if(headerList!=null)
			{
				androidHttpTransport.call(action, envelope, headerList);

				return (Vector<SoapObject>) envelope.getResponse();
			}else
			{
				androidHttpTransport.call(action, envelope);
				return (Vector<SoapObject>) envelope.getResponse();
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Property order in the request is inTransferId, then inJPayUserId. Both are ints, so swapping
	 * the arguments compiles but sends the wrong values.
	 */
	public Vector<SoapObject> GetTransferDetails(SoapRequest inLoginDetails, int inTransferId, int inJPayUserId, List<HeaderProperty> headerList) throws ConfigurationServiceException {

		// SOAP 1.1 envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);

		//omit explicit xsi:type attributes
		envelope.implicitTypes = true;

		//set true for .net web services
		envelope.dotNet = true;

		SoapObject request = new SoapObject(NAMESPACE, "GetTransferDetails");

		envelope.addMapping(NAMESPACE, "inLoginDetails",new SoapRequest().getClass());
		request.addProperty("inLoginDetails", inLoginDetails); // Web Service request parameter inLoginDetails

		request.addProperty("inTransferId", inTransferId); 		//Web Service Request parameter inTransferId

		request.addProperty("inJPayUserId", inJPayUserId); 		//Web Service Request parameter inJPayUserId

		//set the SOAP request body
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(ConfigurationService.getProperty("web_service_host") + "/JPayMoneyTransferWS/JPayMoneyTransferService.asmx", timeOut);
		androidHttpTransport.debug = true;

		try {
			String action = NAMESPACE + "/" + "GetTransferDetails";
			if(headerList!=null)
			{
				androidHttpTransport.call(action, envelope, headerList);

				return (Vector<SoapObject>) envelope.getResponse();
			}else
			{
				androidHttpTransport.call(action, envelope);
				return (Vector<SoapObject>) envelope.getResponse();
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Also maps FunctionResult so that result elements of that name can be deserialized. Failures
	 * return null, as in the other calls.
	 */
	public Vector<SoapObject> GetFees(SoapRequest inLoginDetails, int inAgencyID, List<HeaderProperty> headerList) throws ConfigurationServiceException {

		// SOAP 1.1 envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);

		//omit explicit xsi:type attributes
		envelope.implicitTypes = true;

		//set true for .net web services
		envelope.dotNet = true;

		SoapObject request = new SoapObject(NAMESPACE, "GetFees");

		envelope.addMapping(NAMESPACE, "FunctionResult",new com.renlatro.jpaymobileapp.soapobjects.FunctionResult().getClass());
		envelope.addMapping(NAMESPACE, "inLoginDetails",new SoapRequest().getClass());
		request.addProperty("inLoginDetails", inLoginDetails); // Web Service request parameter inLoginDetails

		request.addProperty("inAgencyID", inAgencyID); 		//Web Service Request parameter inAgencyID

		//set the SOAP request body
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(ConfigurationService.getProperty("web_service_host") + "/JPayMoneyTransferWS/JPayMoneyTransferService.asmx", timeOut);
		androidHttpTransport.debug = true;

		try {
			String action = NAMESPACE + "/" + "GetFees";
			if(headerList!=null)
			{
				androidHttpTransport.call(action, envelope, headerList);

				return (Vector<SoapObject>) envelope.getResponse();
			}else
			{
				androidHttpTransport.call(action, envelope);
				return (Vector<SoapObject>) envelope.getResponse();
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Unlike the other calls, transport failures are rethrown to the caller, and the result is then
	 * read from envelope.bodyIn. The inCreditCard parameter is not sent: the operation charges the
	 * stored card given in inExistingCreditCard.
	 */
	public PostCreditCardTransactionResponse PostCreditCardTransaction(SoapRequest inLoginDetails, MoneyTransactionDetails inMoneyTransaction, com.renlatro.jpaymobileapp.soapobjects.CreditCardDetails inCreditCard, ExistingCreditCardDetails inExistingCreditCard, List<HeaderProperty> headerList) throws Exception {

		// SOAP 1.1 envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);

		//omit explicit xsi:type attributes
		envelope.implicitTypes = true;

		//set true for .net web services
		envelope.dotNet = true;

		SoapObject request = new SoapObject(NAMESPACE, "PostCreditCardTransaction");

		envelope.addMapping(NAMESPACE, "FunctionResult",new com.renlatro.jpaymobileapp.soapobjects.FunctionResult().getClass());
		envelope.addMapping(NAMESPACE, "inLoginDetails",new SoapRequest().getClass());
		request.addProperty("inLoginDetails", inLoginDetails); // Web Service request parameter inLoginDetails

		envelope.addMapping(NAMESPACE, "inMoneyTransaction",new MoneyTransactionDetails().getClass());
		request.addProperty("inMoneyTransaction", inMoneyTransaction);

		envelope.addMapping(NAMESPACE, "inExistingCreditCard",new ExistingCreditCardDetails().getClass());
		request.addProperty("inExistingCreditCard", inExistingCreditCard);

		//set the SOAP request body
		envelope.setOutputSoapObject(request);

		// let the response type register its own mappings on the envelope
		new PostCreditCardTransactionResponse().register(envelope);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(ConfigurationService.getProperty("web_service_host") + "/JPayMoneyTransferWS/JPayMoneyTransferService.asmx", timeOut);
		androidHttpTransport.debug = true;


		try {
			String action = NAMESPACE + "/" + "PostCreditCardTransaction";
			if(headerList!=null)
			{
				androidHttpTransport.call(action, envelope, headerList);
			}else
			{
				androidHttpTransport.call(action, envelope);
			}

		}
		catch (Exception e) {
			e.printStackTrace();
			throw e;
		}


		PostCreditCardTransactionResponse _response = null;


		// A SOAP fault is only logged and returns null. Transport failures are thrown instead.
		if ((SoapFault.class).isInstance(envelope.bodyIn))
		{
			Log.v("Jpay", ((SoapFault) envelope.bodyIn).faultstring);
		}
		else
		{
			// This cast depends on the mapping registered above. Without it, bodyIn would be a
			// plain SoapObject and the cast would throw.
			_response = (PostCreditCardTransactionResponse) envelope.bodyIn;
		}
		return _response;


	}


}
