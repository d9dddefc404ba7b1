package galrador;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import app.model.AccountQuery;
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
import org.ksoap2.transport.HttpTransportSE;

/**
 * Client for the media (JPayDollars) account SOAP service: funding a person in custody's media
 * account (QueryAccount, the card charge), the funding fee (AddCredit), the account's debit
 * balance, and the funding history. Each call posts a .NET-style SOAP 1.1 envelope to the service
 * endpoint and returns the response as a Vector [result struct, out values...], or null on an
 * unexpected failure. A failure on an HTTP 200 reply means the server is under maintenance.
 */
public class MediaServiceClient {
	// Data members.
	public String serviceUrl = "http://services.example/Media";
	public int timeout = 120000;

	/*
	 * QueryAccount: funds the account; the reply is [result, available, remark].
	 */
	public Vector queryAccount(SoapRequest loginDetails, AccountQuery accountQuery, List headers) throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
		SoapObject request = new SoapObject(serviceUrl, "QueryAccount");
		request.addProperty("inLoginDetails", loginDetails);
		request.addProperty("accountQuery", accountQuery);
		return call("QueryAccount", request, loginDetails, headers);
	}

	/*
	 * AddCredit: the fee for funding this amount at this facility; the reply is [result, fee].
	 */
	public Vector addCredit(SoapRequest loginDetails, int facilityId, float amount, List headers) throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
		SoapObject request = new SoapObject(serviceUrl, "AddCredit");
		request.addProperty("inLoginDetails", loginDetails);
		request.addProperty("facilityId", facilityId);
		request.addProperty("amount", amount);
		return call("AddCredit", request, loginDetails, headers);
	}

	/*
	 * GetDebitBalance: the media account of a person in custody; the reply is [result, balance info].
	 */
	public Vector getDebitBalance(SoapRequest loginDetails, long facilityId, String accountId, List headers) throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
		SoapObject request = new SoapObject(serviceUrl, "GetDebitBalance");
		request.addProperty("inLoginDetails", loginDetails);
		request.addProperty("facilityId", facilityId);
		request.addProperty("accountId", accountId);
		return call("GetDebitBalance", request, loginDetails, headers);
	}

	/*
	 * GetInmateMediaTransactions: the user's media fundings, for the limit sums; [result, list].
	 */
	public Vector getInmateMediaTransactions(SoapRequest loginDetails, int pin, List headers) throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
		SoapObject request = new SoapObject(serviceUrl, "GetInmateMediaTransactions");
		request.addProperty("inLoginDetails", loginDetails);
		request.addProperty("pin", pin);
		return call("GetInmateMediaTransactions", request, loginDetails, headers);
	}

	/*
	 * GetTransactions: the user's latest media fundings, at most maxNum; [result, list].
	 */
	public Vector getTransactions(SoapRequest loginDetails, int maxNum, List headers) throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
		SoapObject request = new SoapObject(serviceUrl, "GetTransactions");
		request.addProperty("inLoginDetails", loginDetails);
		request.addProperty("maxNum", maxNum);
		return call("GetTransactions", request, loginDetails, headers);
	}

	/*
	 * GetTransferDetail: one media funding; [result, transfer, card].
	 */
	public Vector getTransferDetail(SoapRequest loginDetails, int transNum, List headers) throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
		SoapObject request = new SoapObject(serviceUrl, "GetTransferDetail");
		request.addProperty("inLoginDetails", loginDetails);
		request.addProperty("transNum", transNum);
		return call("GetTransferDetail", request, loginDetails, headers);
	}

	private Vector call(String method, SoapObject request, SoapRequest loginDetails, List headers) throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
		if (headers == null) {
			headers = ConnectionManager.getDefaultHeaders();
		}
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		envelope.dotNet = true;
		envelope.implicitTypes = true;
		envelope.addMapping(serviceUrl, "inLoginDetails", loginDetails.getClass());
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = ConnectionManager.createTransport("/JPayMediaWS/JPayMediaService.asmx", timeout);
		androidHttpTransport.debug = true;
		try {
			androidHttpTransport.call(serviceUrl + "/" + method, envelope, headers);
			return (Vector) envelope.getResponse();
		} catch (HttpResponseException | UnknownHostException | SocketTimeoutException headerEx) {
			if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
				throw new ServerMaintainException();
			}
			throw headerEx;
		} catch (SocketException headerEx) {
			if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
				throw new ServerMaintainException();
			}
			throw headerEx;
		} catch (Exception ex) {
			if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
				throw new ServerMaintainException();
			}
			Logger.logException(ex);
			return null;
		}
	}
}
