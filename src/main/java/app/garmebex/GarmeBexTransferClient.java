/*
 * Calls two SOAP operations of one web service and returns their raw responses. Each method builds
 * an envelope, adds a SoapRequest login and one int id to the request, posts it to the path from
 * getServicePath with the shared timeout, and casts envelope.getResponse() to Vector. A network
 * failure is rethrown, but any failure while AppUtils reports status 200 becomes
 * ServerMaintainException; other failures under a non-200 status are logged and give null. The two
 * methods differ only in operation name and id parameter.
 */
package app.garmebex;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import app.model.SoapRequest;

import app.util.Logger;
import app.util.AppUtils;
import app.util.Session2;

import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GarmeBexTransferClient {

    public String namespace;
    /**
     * Read on each call and passed to AppUtils.createTransport, so a change applies to the next
     * request.
     */
    public int timeout = 120000;

    public GarmeBexTransferClient() {
        super();
        // Prefixes both the request element and the SOAP action string of every call.
        this.namespace = "http://tempuri.org/";
    }

    /**
     * A null lstHeaderProperty is replaced with AppUtils.defaultHeaders() before the call. Callers
     * must handle both the declared exceptions and a null return.
     */
    public Vector GetCustomerTransfersHistory(SoapRequest inLogin, int inUserId, List lstHeaderProperty)
            throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {

        if (lstHeaderProperty == null) {
            lstHeaderProperty = AppUtils.defaultHeaders();
        }

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        // dotNet makes ksoap2 write the parameters in the form .NET services expect, and
        // implicitTypes leaves out xsi:type attributes.
        envelope.dotNet = true;
        envelope.implicitTypes = true;

        SoapObject request = new SoapObject(namespace, "GetCustomerTransfersHistory");

        // Registers SoapRequest under the inLogin element so ksoap2 can serialize the login object
        // added below.
        envelope.addMapping(namespace, "inLogin", new SoapRequest().getClass());

        request.addProperty("inLogin", inLogin);
        request.addProperty("inUserId", inUserId);

        envelope.setOutputSoapObject(request);

        String servicePath = getServicePath();
        HttpTransportSE aht = AppUtils.createTransport(servicePath, timeout);
        aht.debug = false;

        try {
            // Only this branch passes headers and logs the request and response dumps; it runs
            // whenever headers are non-null after the defaulting above.
            if (lstHeaderProperty != null) {
                // The action is namespace with the operation name appended, so changing namespace
                // changes both the request element and the action.
                aht.call(namespace + "GetCustomerTransfersHistory", envelope, lstHeaderProperty);
                Logger.info("GetCustomerTransfersHistory", "Request "
                        + aht.requestDump);
                Logger.info("GetCustomerTransfersHistory", "Response "
                        + aht.responseDump);
            } else {
                aht.call(namespace + "GetCustomerTransfersHistory", envelope);
            }
            // A response that is not a Vector throws ClassCastException, which lands in the
            // general catch below.
            return (Vector) envelope.getResponse();

        } catch (HttpResponseException | UnknownHostException | SocketTimeoutException | SocketException e) {
            // a failed call while the connection reports status 200 is treated as server maintenance
            int statusCode = AppUtils.getConnectionInfo().statusCode;
            if (statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            // Reached for any failure not listed above; it gives ServerMaintainException under
            // status 200, otherwise it is logged and the caller gets null.
            int statusCode = AppUtils.getConnectionInfo().statusCode;
            if (statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                Logger.error(e);
                return null;
            }
        }
    }

    /**
     * Same flow as GetCustomerTransfersHistory, except the operation name and the inPaymentId
     * element carrying the id.
     */
    public Vector GetCustomerTransfersHistoryDetail(SoapRequest inLogin, int inPaymentId, List lstHeaderProperty)
            throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {

        if (lstHeaderProperty == null) {
            lstHeaderProperty = AppUtils.defaultHeaders();
        }

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.implicitTypes = true;

        SoapObject request = new SoapObject(namespace, "GetCustomerTransfersHistoryDetail");

        envelope.addMapping(namespace, "inLogin", new SoapRequest().getClass());

        request.addProperty("inLogin", inLogin);
        request.addProperty("inPaymentId", inPaymentId);

        envelope.setOutputSoapObject(request);

        String servicePath = getServicePath();
        HttpTransportSE aht = AppUtils.createTransport(servicePath, timeout);
        aht.debug = false;

        try {
            if (lstHeaderProperty != null) {
                aht.call(namespace + "GetCustomerTransfersHistoryDetail", envelope, lstHeaderProperty);
                Logger.info("GetCustomerTransfersHistoryDetail", "Request "
                        + aht.requestDump);
                Logger.info("GetCustomerTransfersHistoryDetail", "Response "
                        + aht.responseDump);
            } else {
                aht.call(namespace + "GetCustomerTransfersHistoryDetail", envelope);
            }
            return (Vector) envelope.getResponse();

        } catch (HttpResponseException | UnknownHostException | SocketTimeoutException | SocketException e) {
            // a failed call while the connection reports status 200 is treated as server maintenance
            int statusCode = AppUtils.getConnectionInfo().statusCode;
            if (statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            int statusCode = AppUtils.getConnectionInfo().statusCode;
            if (statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                Logger.error(e);
                return null;
            }
        }
    }

    /**
     * The endpoint is picked on each call from Session2.enableWs64Bit, so flipping the flag affects
     * the next request without rebuilding the client.
     */
    public String getServicePath() {
        String wsPath = "";
        if (Session2.enableWs64Bit) {
            wsPath = "/ExampleGarmeBex64WS/ExampleGarmeBexService.asmx";
        } else {
            wsPath = "/ExampleGarmeBexWS/ExampleGarmeBexService.asmx";
        }
        return wsPath;
    }
}
