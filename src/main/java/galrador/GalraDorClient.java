/*
 * Calls four operations of one SOAP service, each from its own public method. Every method builds
 * a SOAP 1.1 envelope with ksoap2 in .NET mode, maps the caller's SoapRequest as the
 * inLoginDetails parameter and adds the operation's own parameters. It then posts through a
 * transport that ConnectionManager creates for one shared .asmx path. The first three methods
 * substitute ConnectionManager's default headers for a null list. In all four, the status of the
 * last response recorded by ConnectionManager decides whether a failure becomes
 * ServerMaintainException, is rethrown, or is logged and turned into null.
 */
package galrador;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import com.renlatro.jpaymobileapp.models.soapobjects.PurchaseGalraDorPlayerDataObject;

import app.model.SoapRequest;

import app.util.ConnectionManager;
import app.util.Logger;

import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Client for the GalraDor SOAP service. Each call builds a .NET-style SOAP 1.1 envelope, posts it to
 * the same service endpoint with the public timeout, and returns the response as a Vector.
 */
public class GalraDorClient 
{
	// Data members.
	public String serviceUrl = "http://services.example/GalraDor";
	public String namespace = "";
	/**
	 * Every method reads this when its transport is created, so a change affects only calls made
	 * afterwards.
	 */
	public int timeout = 120000;
	
	/*
	 * GetPurchaseHistory.
	 */
	public Vector getPurchaseHistory(SoapRequest loginDetails, int userID, List headers) throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
		// Create headers if it is null.
		if(headers == null) {
			// This happens before the envelope is built, so call never gets a null list from this
			// method.
			headers = ConnectionManager.getDefaultHeaders();
		}
		
		// Prepare soap env.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		// 110 is ksoap2's SOAP 1.1 version constant; the dotNet flag makes ksoap2 lay out elements
		// and namespaces the way .NET web services read them.
		envelope.dotNet = true;
		// Parameters are written without xsi:type attributes.
		envelope.implicitTypes = true;
		// serviceUrl serves as the operation namespace and, with "/" and the operation name
		// appended, as the SOAP action passed to call; both must name the same operation.
		SoapObject getPurchaseReq = new SoapObject(serviceUrl, "GetGalraDorPlayerPurchaseHistory");
	
		// Register type.
		envelope.addMapping(serviceUrl, "inLoginDetails", new SoapRequest().getClass());
		// The mapping lets ksoap2 serialize SoapRequest for the inLoginDetails element; it has to
		// be in place before call writes the envelope.
		getPurchaseReq.addProperty("inLoginDetails", loginDetails);
		getPurchaseReq.addProperty("inUserId", userID);
		envelope.setOutputSoapObject(getPurchaseReq);
				
		// Make web service called.
		HttpTransportSE androidHttpTransport = ConnectionManager.createTransport("/JPayGalraDorWS/JPayGalraDorService.asmx", timeout);
		// debug keeps ksoap2's request and response dumps on the transport object.
		androidHttpTransport.debug = true;
		
		// On failure, the status of ConnectionManager's last response decides the outcome: 200
		// becomes ServerMaintainException, and any other status lets the checked exception through
		// unchanged.
		try
		{
			// Call web service.
			androidHttpTransport.call(serviceUrl + "/GetGalraDorPlayerPurchaseHistory", envelope, headers);
			
			// Get response.
			return (Vector) envelope.getResponse();
		}
		catch(HttpResponseException headerEx)
		{	
			// Example: a failed HTTP exchange while the last recorded status is 200 surfaces as
			// ServerMaintainException; with 500 the same HttpResponseException is rethrown.
			if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK)
			{
				throw new ServerMaintainException();				
			}
			else
			{
				throw headerEx;
			}
		}
		catch(UnknownHostException headerEx)
		{	
			if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK)
			{
				throw new ServerMaintainException();				
			}
			else
			{
				throw headerEx;
			}
		}
		catch(SocketTimeoutException headerEx)
		{	
			// SocketTimeoutException is not a SocketException subclass, so it needs this separate
			// branch to be rethrown as its own type; without the branch it would land in the
			// generic catch and could become null.
			if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK)
			{
				throw new ServerMaintainException();				
			}
			else
			{
				throw headerEx;
			}
		}
		catch(SocketException headerEx)
		{	
			if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK)
			{
				throw new ServerMaintainException();				
			}
			else
			{
				throw headerEx;
			}
		}
		catch(Exception ex)
		{						
			//create log
			if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK)
			{
				// The generic branch covers everything else, such as a SoapFault from getResponse
				// or a ClassCastException when the body is not a Vector, and still prefers
				// ServerMaintainException when the last status is 200.
				throw new ServerMaintainException();				
			}
			Logger.logException(ex);
			// Any other status ends in null after logging, so callers must check the result for
			// null as well as catching exceptions.
			return null;
		}
	}
	
	
	
	/*
	 * GetPurchaseHistoryDetail.
	 */
	public Vector getPurchaseHistoryDetail(SoapRequest loginDetails, int paymentId, List headers) throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
		// Create headers if it is null.
		if(headers == null) {
			// Same sequence as getPurchaseHistory; only the operation name and the int sent as
			// inPaymentId differ.
			headers = ConnectionManager.getDefaultHeaders();
		}
		
		// Prepare soap env.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		envelope.dotNet = true;
		envelope.implicitTypes = true;
		SoapObject getPurchaseReq = new SoapObject(serviceUrl, "GetGalraDorPlayerPurchaseHistoryDetail");
	
		// Register type.
		envelope.addMapping(serviceUrl, "inLoginDetails", new SoapRequest().getClass());
		getPurchaseReq.addProperty("inLoginDetails", loginDetails);
		getPurchaseReq.addProperty("inPaymentId", paymentId);
		envelope.setOutputSoapObject(getPurchaseReq);
				
		// Make web service called.
		HttpTransportSE androidHttpTransport = ConnectionManager.createTransport("/JPayGalraDorWS/JPayGalraDorService.asmx", timeout);
		androidHttpTransport.debug = true;
		
		try
		{
			// Call web service.
			androidHttpTransport.call(serviceUrl + "/GetGalraDorPlayerPurchaseHistoryDetail", envelope, headers);
			
			// Get response.
			return (Vector) envelope.getResponse();
		}
		catch(HttpResponseException headerEx)
		{	
			// The status mapping is identical to getPurchaseHistory's, so a change to the rule
			// must be made in all four methods.
			if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK)
			{
				throw new ServerMaintainException();				
			}
			else
			{
				throw headerEx;
			}
		}
		catch(UnknownHostException headerEx)
		{	
			if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK)
			{
				throw new ServerMaintainException();				
			}
			else
			{
				throw headerEx;
			}
		}
		catch(SocketTimeoutException headerEx)
		{	
			if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK)
			{
				throw new ServerMaintainException();				
			}
			else
			{
				throw headerEx;
			}
		}
		catch(SocketException headerEx)
		{	
			if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK)
			{
				throw new ServerMaintainException();				
			}
			else
			{
				throw headerEx;
			}
		}
		catch(Exception ex)
		{						
			//create log
			if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK)
			{
				throw new ServerMaintainException();				
			}
			Logger.logException(ex);
			// Null here means a last status other than 200 together with an exception outside the
			// four checked types.
			return null;
		}
	}
	
	
	/*
	 * PurchasePlayerByFriendAndFamily.
	 */
	public Vector purchasePlayerByFriendAndFamily(SoapRequest loginDetails, PurchaseGalraDorPlayerDataObject purchasePlayerData, List headers) throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
		// Create headers if it is null.
		if(headers == null) {
			// Same header fallback as the two lookups; this call differs in carrying two complex
			// parameters.
			headers = ConnectionManager.getDefaultHeaders();
		}		
		
		// Prepare soap env.		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		envelope.dotNet = true;
		envelope.implicitTypes = true;
		SoapObject purchasePlayerReq = new SoapObject(serviceUrl, "PurchasePlayerByFriendAndFamily");
	
		// Register type.
		envelope.addMapping(serviceUrl, "inLoginDetails", new SoapRequest().getClass());
		// A second mapping lets ksoap2 serialize the purchase data object under
		// inPurchasePlayerData.
		envelope.addMapping(serviceUrl, "inPurchasePlayerData", new PurchaseGalraDorPlayerDataObject().getClass());
		// MarshalFloat lets this envelope write float, double and BigDecimal values, which ksoap2
		// does not do by default; registration has to come before call.
		MarshalFloat reg = new MarshalFloat();
		reg.register(envelope);
		// Properties are written in the order added, so inLoginDetails comes before
		// inPurchasePlayerData in the request body.
		purchasePlayerReq.addProperty("inLoginDetails", loginDetails);
		purchasePlayerReq.addProperty("inPurchasePlayerData", purchasePlayerData);
		envelope.setOutputSoapObject(purchasePlayerReq);
				
		// Make web service called.
		HttpTransportSE androidHttpTransport = ConnectionManager.createTransport("/JPayGalraDorWS/JPayGalraDorService.asmx", timeout);
		androidHttpTransport.debug = true;
		
		try
		{
			// Call web service.
			androidHttpTransport.call(serviceUrl + "/PurchasePlayerByFriendAndFamily", envelope, headers);
			
			// Get response.
			return (Vector) envelope.getResponse();
		}
		catch(HttpResponseException headerEx)
		{	
			if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK)
			{
				throw new ServerMaintainException();				
			}
			else
			{
				throw headerEx;
			}
		}
		catch(UnknownHostException headerEx)
		{	
			if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK)
			{
				throw new ServerMaintainException();				
			}
			else
			{
				throw headerEx;
			}
		}
		catch(SocketTimeoutException headerEx)
		{	
			if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK)
			{
				throw new ServerMaintainException();				
			}
			else
			{
				throw headerEx;
			}
		}
		catch(SocketException headerEx)
		{	
			if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK)
			{
				throw new ServerMaintainException();				
			}
			else
			{
				throw headerEx;
			}
		}
		catch(Exception ex)
		{						
			//create log
			if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK)
			{
				throw new ServerMaintainException();				
			}
			Logger.logException(ex);
			// As in the lookups, null reports a logged failure when the last status was not 200.
			return null;
		}
	}
	
	/*
	 * VerifyIfInmateIsCapableOfOwningAjp5Player.
	 */
	public Vector verifyInmateCanOwnPlayer(SoapRequest loginDetails, String inmateInfo,
			int facilityId, String permLocInfo,
			List headers) throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {


	// Prepare soap env.		
	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
	// This method has no null-headers fallback, so headers reaches call exactly as passed.
	envelope.dotNet = true;
	envelope.implicitTypes = true;
	SoapObject purchasePlayerReq = new SoapObject(serviceUrl, "VerifyIfInmateIsCapableOfOwningAjp5Player");

	// Register type.
	envelope.addMapping(serviceUrl, "inLoginDetails", loginDetails.getClass());
	// The mapping above takes the runtime class of loginDetails, so a null loginDetails throws
	// NullPointerException before any request is sent.
	purchasePlayerReq.addProperty("inLoginDetails", loginDetails);
	// inmateInfo goes as a string under inInmateId and permLocInfo under inPermLoc, with
	// facilityId sent as an int.
	purchasePlayerReq.addProperty("inInmateId", inmateInfo);
	purchasePlayerReq.addProperty("inFacilityId", facilityId);
	purchasePlayerReq.addProperty("inPermLoc", permLocInfo);


	envelope.setOutputSoapObject(purchasePlayerReq);

	// Same service path as the other three methods; only the SOAP action differs.
	HttpTransportSE androidHttpTransport = ConnectionManager.createTransport("/JPayGalraDorWS/JPayGalraDorService.asmx", timeout);
	androidHttpTransport.debug = true;
		
	try
	{
		// Call web service.
		androidHttpTransport.call(serviceUrl + "/VerifyIfInmateIsCapableOfOwningAjp5Player", envelope, headers);
		
		// Get response.
		return (Vector) envelope.getResponse();
	}
	catch(HttpResponseException headerEx)
	{	
		// Same 200-status rule as the other methods.
		if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK)
		{
			throw new ServerMaintainException();				
		}
		else
		{
			throw headerEx;
		}
	}
	catch(UnknownHostException headerEx)
	{	
		if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK)
		{
			throw new ServerMaintainException();				
		}
		else
		{
			throw headerEx;
		}
	}
	catch(SocketTimeoutException headerEx)
	{	
		if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK)
		{
			throw new ServerMaintainException();				
		}
		else
		{
			throw headerEx;
		}
	}
	catch(SocketException headerEx)
	{	
		if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK)
		{
			throw new ServerMaintainException();				
		}
		else
		{
			throw headerEx;
		}
	}
	catch(Exception ex)
	{						
		//create log
		if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK)
		{
			throw new ServerMaintainException();				
		}
		Logger.logException(ex);
		// Null again signals a logged failure whose last status was not 200.
		return null;
	}
}
}
