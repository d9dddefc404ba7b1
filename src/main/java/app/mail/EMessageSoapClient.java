/*
 * Wraps one SOAP 1.1 message service: each public method builds a ksoap2 envelope in .NET style,
 * adds its arguments as named properties, posts it through a transport from ConnectionManager, and
 * returns the parsed reply as a Vector, a SoapObject or a plain Object. The endpoint path comes
 * from getEndpointPath, which reads the shared Session2.enableWs64Bit flag; in several methods the
 * same flag decides whether letter and attachment ids go out as long or are narrowed to int. Most
 * calls build their SOAPAction from the serviceUrl field, and every transport gets the
 * timeoutMillis field, which setTimeoutSeconds rewrites for later calls. Most failures are sorted
 * by the status code of ConnectionManager.getLastResponse(): a 200 turns the failure into
 * ServerMaintainException, and otherwise the method either rethrows or logs and returns null,
 * depending on which of a few catch patterns it follows. A few caught failures also raise flags in
 * AppState for other code to read.
 */
package app.mail;

import com.renlatro.jpaymobileapp.email.MailAttachment;
import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import com.renlatro.jpaymobileapp.models.soapobjects.JStampPurchaseDetail;

import app.model.SoapRequest;

import app.util.ConnectionManager;
import app.util.AppState;
import app.util.Logger;
import app.util.Session2;

import app.inmate.payment.MailOrigin;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import app.models.FacilityIdList;
import app.models.LetterIdList;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Keeps no per-call state: each method creates its own envelope, request object and transport, so
 * the only values shared between calls are the public fields, and a change to them applies to
 * every request built after it.
 */
public class EMessageSoapClient {

    /**
     * Used as the SOAPAction prefix, joined with "/" and the action name, in all methods but the
     * stamp transaction history one, and as the request namespace in the methods that don't use
     * the literal. Its default equals that literal, so the two kinds of method agree only while
     * this field keeps its default.
     */
    public String serviceUrl = "http://services.example/emessage";
    public String basePath = "";

    /**
     * Timeout in milliseconds passed to ConnectionManager.createTransport by every method; the
     * default 120000 is 120 seconds. setTimeoutSeconds overwrites it, and the new value applies
     * only to transports created afterwards.
     */
    public int timeoutMillis = 120000;


    /**
     * Calls GetAllFilter with the login details and the include-disabled flag and returns the
     * reply as a Vector, or null. A null reqHeaders is not replaced with defaults here, so the
     * call then goes out without extra headers. A fault object in the reply, or any failure
     * outside the four network exception types, yields null after logging, unless the last
     * recorded status was 200, in which case ServerMaintainException is thrown instead.
     */
    public Vector getAllFilter(SoapRequest inLoginDetails, boolean inIsIncludeDisabled, List reqHeaders)
            throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
        String ACTION = "GetAllFilter";

        // Same envelope setup as every method here: SOAP 1.1, implicitTypes so ksoap2 omits
        // xsi:type attributes, and dotNet so the body is written in the form .NET services read.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://services.example/emessage", ACTION);
        // The SoapRequest instance is created only to get its class object for the mapping below;
        // the login details actually sent are the inLoginDetails argument.
        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();
        // Maps the inLoginDetails element name to SoapRequest on this envelope, so the serializer
        // knows the type when writing that property and when reading it back.
        envelope.addMapping("http://services.example/emessage", "inLoginDetails", soapRequestClass);
        // Properties are written in the order they are added, so the body holds inLoginDetails
        // first and inIsIncludeDisabled second.
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("inIsIncludeDisabled", inIsIncludeDisabled);

        envelope.setOutputSoapObject(request);
        // The endpoint path is read at call time, so the current Session2 flag picks the path, and
        // the current timeoutMillis sets the transport timeout.
        HttpTransportSE transport = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);
        Vector result = null;

        transport.debug = false;
        try {
            // A non-null header list goes with the call, and only on this branch are the request
            // and response dumps logged.
            if (reqHeaders != null) {
                transport.call(serviceUrl + "/" + ACTION, envelope, reqHeaders);
                Logger.debug(getClass().getSimpleName(), "GetAllFilter Request " + transport.requestDump);
                Logger.debug(getClass().getSimpleName(), "GetAllFilter Response " + transport.responseDump);
            } else {
                transport.call(serviceUrl + "/" + ACTION, envelope);
            }
            // A fault object in the reply is turned into null; anything else is cast, so a reply
            // that is not a Vector throws ClassCastException and ends up in the final catch.
            Object response = envelope.getResponse();
            if (response instanceof SoapFault) {
                result = null;
            } else {
                result = (Vector) response;
            }
        } catch (HttpResponseException e) {
            // a 200 status on a failed call means the service is under maintenance
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            // The network branches repeat the same check. HttpResponseException,
            // UnknownHostException, SocketTimeoutException and SocketException are separate
            // IOException subclasses, so their order among themselves doesn't matter; only the
            // Exception catch has to stay last.
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            // Catch-all for everything else, such as XML parse errors or a failed cast. After a
            // 200 status it still becomes ServerMaintainException; otherwise it is logged and the
            // method falls through to return null.
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                Logger.error(e);
            }
        }

        // Still null here when the reply was a fault object or when the catch-all logged a
        // failure; the caller can't tell these two cases apart.
        return result;
    }

    /**
     * Calls GetAllCategory with the same request shape and error handling as getAllFilter and
     * returns the Vector reply as-is. Null headers mean the call goes out without extra headers. A
     * null result comes either from a fault object in the reply or from a non-network failure that
     * was only logged.
     */
    public Vector getAllCategory(SoapRequest inLoginDetails, boolean inIsIncludeDisabled, List reqHeaders)
            throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException,
            HttpResponseException {
        String ACTION = "GetAllCategory";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://services.example/emessage", ACTION);
        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();

        // Registered before the properties are added; the mapping only matters when the envelope
        // is written during the call, so its position among these setup lines doesn't change the
        // request.
        envelope.addMapping("http://services.example/emessage", "inLoginDetails", soapRequestClass);
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("inIsIncludeDisabled", inIsIncludeDisabled);

        envelope.setOutputSoapObject(request);

        // A new transport is created for each call, so timeout and path changes made between calls
        // are picked up here.
        HttpTransportSE transport = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);

        Vector result = null;

        transport.debug = false;
        try {
            // On this branch the dumps are logged after the call returns; if the call throws, the
            // catches run and nothing is logged.
            if (reqHeaders != null) {
                transport.call(serviceUrl + "/" + ACTION, envelope, reqHeaders);
                Logger.debug(getClass().getSimpleName(), "GetAllCategory Request " + transport.requestDump);
                Logger.debug(getClass().getSimpleName(), "GetAllCategory Response " + transport.responseDump);
            } else {
                transport.call(serviceUrl + "/" + ACTION, envelope);
            }
            Object response = envelope.getResponse();
            // Only a fault object is filtered out; a null reply passes the instanceof test and is
            // cast, giving a null result as well.
            if (response instanceof SoapFault) {
                result = null;
            } else {
                result = (Vector) response;
            }
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            // A reply that isn't a Vector reaches this point as ClassCastException. With a 200
            // status it still becomes ServerMaintainException, so a malformed success reply and an
            // outage look the same to the caller.
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                Logger.error(e);
            }
        }

        return result;
    }

    /**
     * Calls GetListOfUnreadVelmetorCountsByInmateId for one user and a list of inmate ids and
     * returns the Vector reply. The ids are packed into a nested object that holds one "string"
     * element per id, in the Vector's order. Unlike the methods above, null headers are first
     * replaced by ConnectionManager's defaults, and the catch-all logs and returns null from
     * inside its own block.
     */
    public Vector getListOfUnreadVelmetorCountsByInmateId(SoapRequest inLoginDetails, int inUserId, Vector inInmateId, List reqHeaders)
            throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException,
            HttpResponseException {
        // With null replaced by the defaults, the header-less else branch below runs only if
        // getDefaultHeaders itself returns null.
        if (reqHeaders == null) {
            reqHeaders = ConnectionManager.getDefaultHeaders();
        }

        String ACTION = "GetListOfUnreadVelmetorCountsByInmateId";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://services.example/emessage", ACTION);
        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();
        // The Vector instance is discarded; only its class is used for the inInmateIds mapping.
        Class vectorClass = new Vector().getClass();


        envelope.addMapping("http://services.example/emessage", "inLoginDetails", soapRequestClass);
        envelope.addMapping("http://services.example/emessage", "inInmateIds", vectorClass);

        request.addProperty("inLoginDetails", inLoginDetails);

        request.addProperty("inUserId", inUserId);

        // Container for the ids. It takes serviceUrl as its namespace while the outer request uses
        // the literal, and the two agree only while serviceUrl keeps its default.
        SoapObject stringSoapObject = new SoapObject(serviceUrl, ACTION);
        // A null inInmateId throws NullPointerException here, before the try, so it skips the
        // status check and the logging.
        Enumeration e = inInmateId.elements();
        String inmateId = "";
        while (e.hasMoreElements()) {
            // Each element must be a String: any other type throws ClassCastException here, also
            // outside the try. The variable only holds the current id; every pass adds a new
            // "string" property instead of replacing one, so ids "A", "B", "C" give three child
            // elements. An empty Vector sends an empty inInmateIds element.
            inmateId = (String) e.nextElement();
            stringSoapObject.addProperty("string", inmateId);

        }

        // The wrapper is attached after the loop, so it holds every id when the envelope is
        // written.
        request.addProperty("inInmateIds", stringSoapObject);

        envelope.setOutputSoapObject(request);

        HttpTransportSE transport = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);

        // Debug is on for this call, so the transport captures the request and response text that
        // the logging below prints.
        transport.debug = true;
        try {
            if (reqHeaders != null) {
                transport.call(serviceUrl + "/" + ACTION, envelope, reqHeaders);
                Logger.debug(getClass().getSimpleName(), "GetListOfUnreadVelmetorCountsByInmateId requestDump " + transport.requestDump);
                Logger.debug(getClass().getSimpleName(), "GetListOfUnreadVelmetorCountsByInmateId responseDump " + transport.responseDump);
                // The reply is cast straight away, so a reply that isn't a Vector throws
                // ClassCastException and ends in the catch-all.
                return (Vector) envelope.getResponse();
            } else {
                transport.call(serviceUrl + ACTION, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (HttpResponseException ex) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw ex;
            }
        } catch (SocketTimeoutException ex) {
            // Same branch set as the other methods, listed here with the timeout before the
            // unknown-host case; the order has no effect because neither type extends the other.
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw ex;
            }
        } catch (UnknownHostException ex) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw ex;
            }
        } catch (SocketException ex) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw ex;
            }
        } catch (Exception ex) {
            // Any other failure, including a failed cast, becomes ServerMaintainException after a
            // 200 status and is logged otherwise.
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                Logger.error(ex);
            }

            // Reached only when the catch-all logged instead of throwing; this return inside the
            // catch is what ends the method on that path.
            return null;
        }
    }

    /**
     * Calls GetAllStickerByCategoryId for one category with the include-disabled flag and returns
     * the Vector reply or null. It fills in default headers for a null list, then follows the
     * getAllFilter pattern: a fault object gives null, the four network exceptions are rethrown or
     * become ServerMaintainException after a 200 status, and anything else is logged and gives
     * null.
     */
    public Vector getAllStickerByCategoryId(SoapRequest inLoginDetails, int inCategoryId, boolean inIsIncludeDisabled, List reqHeaders)
            throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException,
            HttpResponseException {
        if (reqHeaders == null) {
            reqHeaders = ConnectionManager.getDefaultHeaders();
        }

        String ACTION = "GetAllStickerByCategoryId";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://services.example/emessage", ACTION);
        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();

        envelope.addMapping("http://services.example/emessage", "inLoginDetails", soapRequestClass);
        request.addProperty("inLoginDetails", inLoginDetails);
        // Elements follow the order of these calls: login details, category id, then the flag.
        request.addProperty("inCategoryId", inCategoryId);
        request.addProperty("inIsIncludeDisabled", inIsIncludeDisabled);

        envelope.setOutputSoapObject(request);

        HttpTransportSE transport = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);
        // Starts null and stays null unless a non-fault reply is cast below.
        Vector result = null;

        transport.debug = false;
        try {
            if (reqHeaders != null) {
                transport.call(serviceUrl + "/" + ACTION, envelope, reqHeaders);
                Logger.debug(getClass().getSimpleName(), "GetAllStickerByCategoryId Request " + transport.requestDump);
                Logger.debug(getClass().getSimpleName(), "GetAllStickerByCategoryId Response " + transport.responseDump);
            } else {
                transport.call(serviceUrl + "/" + ACTION, envelope);
            }
            Object response = envelope.getResponse();
            // A fault object in the reply gives null without any logging, so only the catch-all
            // path leaves a trace in the error log.
            if (response instanceof SoapFault) {
                result = null;
            } else {
                result = (Vector) response;
            }
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Logging here replaces the rethrow, so the caller gets null and no exception for
                // parse errors and failed casts when the status wasn't 200.
                Logger.error(e);
            }
        }

        return result;
    }

    /**
     * Sends a stamp package purchase: the given JStampPurchaseDetail, with cardOnFileAgreementId
     * copied onto it, goes out as inPurchaseDetails next to the login details. Null headers are
     * replaced by defaults. The method returns the Vector reply, returns null after a logged
     * non-network failure, or throws ServerMaintainException when the last status was 200.
     */
    public Vector purchaseCustomerStampsPackage(SoapRequest inLoginDetails, JStampPurchaseDetail inStampPurchaseDetail, List reqHeaders, String cardOnFileAgreementId)
            throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException,
            HttpResponseException {
        if (reqHeaders == null) {
            reqHeaders = ConnectionManager.getDefaultHeaders();
        }
        String ACTION = "PurchaseCustomerStampsPackage";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        // Namespace is serviceUrl rather than the literal, so a change to that field changes both
        // the namespace and the SOAPAction of this call.
        SoapObject request = new SoapObject(serviceUrl, ACTION);
        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();

        envelope.addMapping(serviceUrl, "inLoginDetails", soapRequestClass);
        request.addProperty("inLoginDetails", inLoginDetails);
        // Writes into the caller's object before sending, so the caller sees the new agreement id
        // afterwards. A null inStampPurchaseDetail throws NullPointerException here, before the
        // try and its status check.
        inStampPurchaseDetail.cardOnFileAgreementId = cardOnFileAgreementId;
        // The detail object is added as-is under the element name inPurchaseDetails, which differs
        // from the parameter name.
        request.addProperty("inPurchaseDetails", inStampPurchaseDetail);

        envelope.setOutputSoapObject(request);

        HttpTransportSE transport = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);

        // Debug is off so no request or response dump is captured.
        transport.debug = false;
        try {
            if (reqHeaders != null) {
                transport.call(serviceUrl + "/" + ACTION, envelope, reqHeaders);
            } else {
                transport.call(serviceUrl + "/" + ACTION, envelope);
            }
            // Logged after either branch. With debug off no dump is kept, so "null" is logged.
            Logger.info("PurchaseCustomerStampsPackage SoapRequest", transport.requestDump);
            Logger.info("PurchaseCustomerStampsPackage SoapResponse", transport.responseDump);
            // The cast runs after the logging above, so the log lines are written even when the
            // reply turns out not to be a Vector.
            return (Vector) envelope.getResponse();
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            // Anything not caught above, such as a failed cast, becomes ServerMaintainException
            // after a 200 status and is only logged otherwise.
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                Logger.error(e);
            }
        }

        // Reached only after the catch-all logged a failure without a 200 status.
        return null;
    }

    /**
     * Calls RemoveAttachment for one attachment of one letter and returns the Vector reply. Both
     * ids go out as longs when Session2.enableWs64Bit is set and as ints otherwise. Every failure
     * is either turned into ServerMaintainException after a 200 status or rethrown, parse errors
     * included, which is why IOException and XmlPullParserException are declared; there is no null
     * fallback.
     */
    public Vector removeAttachment(SoapRequest inLoginDetails, long inAttachmentId, long letterId, List reqHeaders)
            throws ServerMaintainException, IOException, XmlPullParserException {
        if (reqHeaders == null) {
            reqHeaders = ConnectionManager.getDefaultHeaders();
        }

        String ACTION = "RemoveAttachment";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject(serviceUrl, ACTION);
        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();

        envelope.addMapping(serviceUrl, "inLoginDetails", soapRequestClass);
        request.addProperty("inLoginDetails", inLoginDetails);

        // The flag is read once here, and getEndpointPath reads it again when the transport is
        // built below.
        if (Session2.enableWs64Bit) {
            // Element names are letterId and attachmentId, while the parameter is called
            // inAttachmentId.
            request.addProperty("letterId", letterId);
            request.addProperty("attachmentId", inAttachmentId);
        } else {
            // the 32-bit service expects int ids
            String longLetterId = Long.toString(letterId);
            String longAttachmentid = Long.toString(inAttachmentId);
            // Ids from -2147483648 to 2147483647 pass this parse unchanged.
            int intLetterId = Integer.parseInt(longLetterId);
            int intAttachmentid = Integer.parseInt(longAttachmentid);
            request.addProperty("letterId", intLetterId);
            request.addProperty("attachmentId", intAttachmentid);
        }
        envelope.setOutputSoapObject(request);

        // Created after the envelope is complete; nothing is sent until call runs inside the try.
        HttpTransportSE transport = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);

        transport.debug = false;
        try {
            if (reqHeaders != null) {
                transport.call(serviceUrl + "/" + ACTION, envelope, reqHeaders);
                Logger.info("RemoveAttachment SoapRequest", transport.requestDump);
                Logger.info("RemoveAttachment SoapResponse", transport.responseDump);
                // Cast on the header branch after the dumps are logged; the else branch casts the
                // same way without logging.
                return (Vector) envelope.getResponse();
            } else {
                transport.call(serviceUrl + "/" + ACTION, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }

        } catch (Exception e) {
            // Rethrowing is allowed because the try can only throw the declared IOException and
            // XmlPullParserException besides unchecked exceptions; a parse failure without a 200
            // status therefore reaches the caller unchanged.
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        }
    }

    /**
     * Calls RepairVelmetor for one user and letter and returns the Vector reply. Its throws clause
     * lists only ServerMaintainException and HttpResponseException, so apart from the HTTP branch
     * it has one catch-all that logs and returns null when the status isn't 200; timeouts, unknown
     * hosts and socket errors therefore come back as null, not as exceptions.
     */
    public Vector repairVelmetor(SoapRequest inLoginDetails, int inUserid, long inLetterId, List reqHeaders)
            throws ServerMaintainException, HttpResponseException {
        if (reqHeaders == null) {
            reqHeaders = ConnectionManager.getDefaultHeaders();
        }

        String ACTION = "RepairVelmetor";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject(serviceUrl, ACTION);
        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();
        envelope.addMapping(serviceUrl, "inLoginDetails", soapRequestClass);
        request.addProperty("inLoginDetails", inLoginDetails);
        // The parameter inUserid goes out as userId and inLetterId as letterId.
        request.addProperty("userId", inUserid);
        // The letter id is always sent as a long here, with no Session2.enableWs64Bit narrowing as
        // in removeAttachment.
        request.addProperty("letterId", inLetterId);

        envelope.setOutputSoapObject(request);

        HttpTransportSE transport = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);

        // Debug is on, so the transport keeps the request and response text for the logging on the
        // header branch.
        transport.debug = true;
        try {
            if (reqHeaders != null) {
                transport.call(serviceUrl + "/" + ACTION, envelope, reqHeaders);
                Logger.debug("RepairVelmetor", "Request + " + transport.requestDump);
                Logger.debug("RepairVelmetor", "Response + " + transport.responseDump);
                return (Vector) envelope.getResponse();
            } else {
                transport.call(serviceUrl + "/" + ACTION, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                Logger.error(e);
            }
            // This return inside the catch ends the method after logging; the caller sees the same
            // null it would see for a null reply.
            return null;
        }
    }

    /**
     * Calls RetriveCustomerEmailDetails for one letter of one user, with the archived flag, and
     * returns the Vector reply. The letter id follows the Session2.enableWs64Bit rule, and every
     * failure is rethrown or turned into ServerMaintainException, so there is no null fallback.
     */
    public Vector retriveCustomerEmailDetails(SoapRequest inLoginDetails, int inUserId, long inLetterId, boolean isArchived,
                                              List reqHeaders) throws ServerMaintainException, IOException, XmlPullParserException {
        if (reqHeaders == null) {
            reqHeaders = ConnectionManager.getDefaultHeaders();
        }

        String ACTION = "RetriveCustomerEmailDetails";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject(serviceUrl, ACTION);
        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();
        envelope.addMapping(serviceUrl, "inLoginDetails", soapRequestClass);
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("inUserId", inUserId);
        // With the flag set the long goes out unchanged; without it the id is narrowed below.
        if (Session2.enableWs64Bit) {
            request.addProperty("inLetterId", inLetterId);
        } else {
            // Same decimal round trip as removeAttachment: ids up to 2147483647 pass, and a larger
            // one throws NumberFormatException here, outside the try.
            String longLetterId = Long.toString(inLetterId);
            int intLetterId = Integer.parseInt(longLetterId);
            request.addProperty("inLetterId", intLetterId);
        }
        // Added last, so the element order is login details, user id, letter id, archived flag.
        request.addProperty("isArchived", isArchived);

        envelope.setOutputSoapObject(request);

        HttpTransportSE transport = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);
        transport.debug = false;
        try {
            if (reqHeaders != null) {
                transport.call(serviceUrl + "/" + ACTION, envelope, reqHeaders);
                Logger.debug(getClass().getSimpleName(), "RetriveCustomerEmailDetails request " + transport.requestDump);
                Logger.debug(getClass().getSimpleName(), "RetriveCustomerEmailDetails response " + transport.responseDump);
                // A reply that isn't a Vector throws ClassCastException, which the catch-all
                // rethrows unless the status was 200.
                return (Vector) envelope.getResponse();
            } else {
                transport.call(serviceUrl + "/" + ACTION, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            // Rethrows whatever reached here, keeping the original type, unless the last status
            // was 200.
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        }
    }

    /**
     * Saves a draft message to one inmate for one user, with the font size and self-addressed mode
     * sent as their string forms, and returns the Vector reply. An IllegalArgumentException during
     * the call is logged, sets AppState.invalidArgumentSeen and leads to a null result; every
     * other failure is rethrown or becomes ServerMaintainException after a 200 status.
     */
    public Vector saveCustomerEmailDraft(SoapRequest inLoginDetails, int inUserId, int inInmateUniqueId, String inMessage,
                                         TextSize inEmailFontSize, SelfAddressMode inEmailSelfAddressedStatus, List reqHeaders)
            throws ServerMaintainException, IOException, XmlPullParserException {
        if (reqHeaders == null) {
            reqHeaders = ConnectionManager.getDefaultHeaders();
        }

        String ACTION = "SaveCustomerEmailDraft";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject(serviceUrl, ACTION);
        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();
        envelope.addMapping(serviceUrl, "inLoginDetails", soapRequestClass);
        request.addProperty("inLoginDetails", inLoginDetails);
        // Element names drop the in prefix: inUserId goes out as userId, inInmateUniqueId as
        // inmateUniqueId, inMessage as message.
        request.addProperty("userId", inUserId);
        request.addProperty("inmateUniqueId", inInmateUniqueId);
        request.addProperty("message", inMessage);
        // Both enums are sent by toString, so their string forms are what the service receives; a
        // null value throws NullPointerException here, before the try.
        request.addProperty("emailFontSize", inEmailFontSize.toString());
        request.addProperty("emailSelfAddressedStatus", inEmailSelfAddressedStatus.toString());

        envelope.setOutputSoapObject(request);

        HttpTransportSE transport = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);
        transport.debug = false;
        try {
            if (reqHeaders != null) {
                transport.call(serviceUrl + "/" + ACTION, envelope, reqHeaders);
                Logger.info("SaveCustomerEmailDraft SoapRequest", transport.requestDump);
                Logger.info("SaveCustomerEmailDraft SoapResponse", transport.responseDump);
                return (Vector) envelope.getResponse();
            } else {
                transport.call(serviceUrl + "/" + ACTION, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (IllegalArgumentException e) {
            Logger.error(e);
            // Shared flag for other code to read; this class sets it but never clears it.
            AppState.invalidArgumentSeen = true;
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            // All remaining failures keep their type when the status wasn't 200, so parse errors
            // reach the caller as XmlPullParserException.
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        }
        // Reached only through the IllegalArgumentException branch; every other path returns
        // inside the try or throws from a catch.
        return null;
    }

    /**
     * Sends a message to one inmate, with a reply id, and returns the Vector reply. inIsPrepaid is
     * a SelfAddressMode sent by its string form. All failures are rethrown or mapped to
     * ServerMaintainException after a 200 status, so there is no null fallback.
     */
    public Vector sendCustomerEmailSingleRecipient(SoapRequest inLoginDetails, int inUserId, int inInmateUniqueId, int inDraftId, int inReplyId,
                                                   String inMessage, SelfAddressMode inIsPrepaid, List reqHeaders)
            throws ServerMaintainException, IOException, XmlPullParserException {
        if (reqHeaders == null) {
            reqHeaders = ConnectionManager.getDefaultHeaders();
        }

        String ACTION = "SendCustomerEmailSingleRecipient";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject(serviceUrl, ACTION);
        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();
        envelope.addMapping(serviceUrl, "inLoginDetails", soapRequestClass);
        request.addProperty("inLoginDetails", inLoginDetails);
        // Element names keep the in prefix here, unlike saveCustomerEmailDraft, which sends userId
        // and message.
        request.addProperty("inUserId", inUserId);
        request.addProperty("inInmateUniqueId", inInmateUniqueId);
        request.addProperty("inReplyId", inReplyId);
        request.addProperty("inMessage", inMessage);
        // Converted with toString while the request is built, so a null mode fails with
        // NullPointerException before any network work.
        request.addProperty("inIsPrepaid", inIsPrepaid.toString());
        envelope.setOutputSoapObject(request);

        HttpTransportSE transport = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);

        // Debug is off for this call, so the dump fields read by the logging below are whatever
        // the transport kept without it.
        transport.debug = false;
        try {
            if (reqHeaders != null) {
                transport.call(serviceUrl + "/" + ACTION, envelope, reqHeaders);
                Logger.debug("SendCustomerEmail", "Request " + transport.requestDump);
                Logger.debug("SendCustomerEmail", "Response " + transport.responseDump);
                return (Vector) envelope.getResponse();
            } else {
                transport.call(serviceUrl + "/" + ACTION, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            // Failed casts and parse errors reach the caller unchanged unless the status was 200.
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        }
    }

    /**
     * Sends a note for one user with a sender account, message text, client IP address, payment id
     * and note type, and returns the Vector reply. Null headers become defaults. Network failures
     * are rethrown or mapped, and any other failure is logged and gives null.
     */
    public Vector sendInboundNote(SoapRequest inLoginDetails, int intUserId, int senderAccount, String letterMessage, String ipAddress, int mPaymentId,
                                  TransferType inNoteType, List reqHeaders) throws ServerMaintainException, SocketException, SocketTimeoutException,
            UnknownHostException, HttpResponseException {
        if (reqHeaders == null) {
            reqHeaders = ConnectionManager.getDefaultHeaders();
        }

        String ACTION = "SendInboundNote";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject(serviceUrl, ACTION);
        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();
        envelope.addMapping(serviceUrl, "inLoginDetails", soapRequestClass);
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("intUserId", intUserId);
        request.addProperty("senderAccount", senderAccount);
        request.addProperty("letterMessage", letterMessage);
        // The IP address is passed as the string the caller gives; nothing here checks its format.
        request.addProperty("ipAddress", ipAddress);
        request.addProperty("mPaymentId", mPaymentId);
        // TransferType goes out as its string form; a null type throws NullPointerException before
        // the try.
        request.addProperty("inNoteType", inNoteType.toString());
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);

        // Debug is on, so the request and response text captured by the transport is what the info
        // logging below prints.
        transport.debug = true;
        try {
            if (reqHeaders != null) {
                transport.call(serviceUrl + "/" + ACTION, envelope, reqHeaders);
                Logger.info("SendInboundNote SoapRequest", transport.requestDump);
                Logger.info("SendInboundNote SoapResponse", transport.responseDump);
                return (Vector) envelope.getResponse();
            } else {
                transport.call(serviceUrl + "/" + ACTION, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            // After a 200 status even a failed cast becomes ServerMaintainException; otherwise the
            // failure is only logged.
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                Logger.error(e);
            }
        }
        // Reached only after the catch-all logged a failure.
        return null;
    }

    /**
     * Sends a SnapNSend item to one inmate: the reply and conversation ids, the self-addressed
     * mode and origin as strings, and the MailAttachment object. It returns the raw response
     * Object, or null for a fault object or a logged failure. Unlike most methods it doesn't
     * substitute default headers, and it logs the dumps on both branches.
     */
    public Object sendSnapNSend(SoapRequest inLoginDetails, int userId, int inmateUniqueId,
                                int replyLetterId, int conversationId, SelfAddressMode selfAddressed, MailOrigin origin,
                                MailAttachment inMailAttachment, List reqHeaders) throws ServerMaintainException, SocketException, SocketTimeoutException,
            UnknownHostException, HttpResponseException {
        String ACTION = "SendSnapNSend";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://services.example/emessage", ACTION);

        // Mappings use class literals directly instead of throwaway instances; the envelope ends
        // up with the same mappings either way.
        envelope.addMapping("http://services.example/emessage", "inLoginDetails", SoapRequest.class);
        // Maps the inMailAttachment element name to MailAttachment on this envelope, alongside the
        // login-details mapping.
        envelope.addMapping("http://services.example/emessage", "inMailAttachment", MailAttachment.class);

        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("userId", userId);
        request.addProperty("inmateUniqueId", inmateUniqueId);
        request.addProperty("replyLetterId", replyLetterId);
        request.addProperty("conversationId", conversationId);
        // The mode goes out as emailSelfAddressedStatus and the origin by its string form; a null
        // for either throws NullPointerException before the try.
        request.addProperty("emailSelfAddressedStatus", selfAddressed.toString());
        request.addProperty("origin", origin.toString());
        request.addProperty("inMailAttachment", inMailAttachment);
        envelope.setOutputSoapObject(request);

        HttpTransportSE ht = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);

        // Debug is on, so both dumps below hold the request and reply text.
        ht.debug = true;
        try {
            if (reqHeaders != null) {
                ht.call(serviceUrl + "/" + ACTION, envelope, reqHeaders);
                Logger.debug(getClass().getSimpleName(), "SendSnapNSend Request " + ht.requestDump);
                Logger.debug(getClass().getSimpleName(), "SendSnapNSend Response " + ht.responseDump);
            } else {
                // Without headers the dumps are still logged here, while most methods log only on
                // the header branch.
                ht.call(serviceUrl + "/" + ACTION, envelope);
                Logger.debug(getClass().getSimpleName(), "SendSnapNSend Request " + ht.requestDump);
                Logger.debug(getClass().getSimpleName(), "SendSnapNSend Response " + ht.responseDump);
            }
            // Returned uncast, so the caller decides what type to expect; only a fault object is
            // replaced by null.
            Object response = envelope.getResponse();
            if (response instanceof SoapFault) {
                return null;
            } else {
                return response;
            }
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            // Because there is no cast in this method, this branch mostly sees parse and transport
            // errors outside the four types above.
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                Logger.error(e);
            }
        }
        // Reached only when the catch-all logged a failure.
        return null;
    }

    /**
     * Sends a Velmetor item with the same arguments as sendSnapNSend, but substitutes default
     * headers, casts the reply to Vector and logs the dumps only on the header branch. An
     * OutOfMemoryError during the call is caught, flagged in AppState.outOfMemorySeen and turned
     * into null, as are non-network failures without a 200 status.
     */
    public Vector sendVelmetor(SoapRequest inLoginDetails, int userId, int inmateUniqueId, int replyLetterId,
                                int conversationId, SelfAddressMode selfAddressed, MailOrigin origin, MailAttachment inMailAttachment,
                                List reqHeaders) throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException,
            HttpResponseException {
        if (reqHeaders == null) {
            reqHeaders = ConnectionManager.getDefaultHeaders();
        }

        String ACTION = "SendVelmetor";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        // Namespace is serviceUrl here, while sendSnapNSend uses the literal.
        SoapObject request = new SoapObject(serviceUrl, ACTION);
        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();
        // Throwaway instance used only for its class; the attachment that is sent is
        // inMailAttachment.
        MailAttachment mailAttachment = new MailAttachment();
        Class mailAttachmentClass = mailAttachment.getClass();

        envelope.addMapping(serviceUrl, "inLoginDetails", soapRequestClass);
        envelope.addMapping(serviceUrl, "inMailAttachment", mailAttachmentClass);

        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("userId", userId);
        request.addProperty("inmateUniqueId", inmateUniqueId);
        request.addProperty("replyLetterId", replyLetterId);
        request.addProperty("conversationId", conversationId);
        request.addProperty("emailSelfAddressedStatus", selfAddressed.toString());
        request.addProperty("origin", origin.toString());
        request.addProperty("inMailAttachment", inMailAttachment);
        envelope.setOutputSoapObject(request);

        HttpTransportSE ht = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);

        // Debug is on, so the info logging on the header branch prints the captured text.
        ht.debug = true;
        try {
            if (reqHeaders != null) {
                ht.call(serviceUrl + "/" + ACTION, envelope, reqHeaders);
                Logger.info("SendVelmetor SoapRequest", ht.requestDump);
                Logger.info("SendVelmetor SoapResponse", ht.responseDump);
                return (Vector) envelope.getResponse();
            } else {
                ht.call(serviceUrl + "/" + ACTION, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
            Logger.debug("Send Velmetor", "OOM Exception Caught");
            // Set and never cleared here, so the flag stays raised after the null return for other
            // code to notice.
            AppState.outOfMemorySeen = true;
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }

        } catch (Exception e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                Logger.error(e);
            }
        }
        // Reached after the OutOfMemoryError branch or a logged failure.
        return null;
    }

    /**
     * Sets the low-stamps setting for one user at one facility, an enabled flag and a threshold,
     * and returns the raw response Object. There are only two catches, the HTTP one and a
     * catch-all that rethrows, so any failure reaches the caller unchanged unless the last status
     * was 200.
     */
    public Object setLowStampsByUserIdFacilityId(SoapRequest inLoginDetails, int inUserId,
                                                 int inFacilityId, boolean inEnabled, int inThreshold, List reqHeaders)
            throws ServerMaintainException, IOException, XmlPullParserException {
        if (reqHeaders == null) {
            reqHeaders = ConnectionManager.getDefaultHeaders();
        }

        String ACTION = "SetLowStampsByUserIdFacilityId";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject(serviceUrl, ACTION);
        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();
        envelope.addMapping(serviceUrl, "inLoginDetails", soapRequestClass);
        request.addProperty("inLoginDetails", inLoginDetails);
        // The facility id is added before the user id, the reverse of the parameter order; the
        // element order in the request follows these calls.
        request.addProperty("inFacilityId", inFacilityId);
        request.addProperty("inUserId", inUserId);
        request.addProperty("inEnabled", inEnabled);
        // The threshold is sent as given; nothing here checks for zero or negative values.
        request.addProperty("inThreshold", inThreshold);

        envelope.setOutputSoapObject(request);

        HttpTransportSE ht = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);

        ht.debug = false;
        try {
            if (reqHeaders != null) {
                ht.call(serviceUrl + "/" + ACTION, envelope, reqHeaders);
                Logger.info("SetLowStampsByUserIdFacilityId SoapRequest", ht.requestDump);
                Logger.info("SetLowStampsByUserIdFacilityId SoapResponse", ht.responseDump);
                // Returned without a cast, so no ClassCastException can arise here whatever the
                // reply type.
                return envelope.getResponse();
            } else {
                ht.call(serviceUrl + "/" + ACTION, envelope);
                return envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            // The catch-all rethrows with its original type, so timeouts and unknown hosts still
            // reach the caller as themselves.
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        }
    }

    /**
     * Moves numOfStamps stamps from one user to one inmate and returns the Vector reply. Null
     * headers become defaults, debug is on for the logged dumps, network failures are rethrown or
     * mapped to ServerMaintainException, and other failures are logged and give null.
     */
    public Vector transferStampsFromCustomertoInmate(SoapRequest inLoginDetails, int userId, int inmateUniqueId,
                                                     int numOfStamps, List reqHeaders) throws ServerMaintainException, SocketException,
            SocketTimeoutException, UnknownHostException, HttpResponseException {
        if (reqHeaders == null) {
            reqHeaders = ConnectionManager.getDefaultHeaders();
        }

        String ACTION = "TransferStampsFromCustomertoInmate";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject(serviceUrl, ACTION);
        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();
        envelope.addMapping(serviceUrl, "inLoginDetails", soapRequestClass);
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("userId", userId);
        request.addProperty("inmateUniqueId", inmateUniqueId);
        // Sent as given; nothing here checks for zero or negative counts, so the service alone
        // decides what those mean.
        request.addProperty("numOfStamps", numOfStamps);

        envelope.setOutputSoapObject(request);

        HttpTransportSE ht = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);

        // Debug is on, so the transfer request and reply text is captured for the info logging.
        ht.debug = true;
        try {
            if (reqHeaders != null) {
                ht.call(serviceUrl + "/" + ACTION, envelope, reqHeaders);
                Logger.info("TransferStampsFromCustomertoInmate SoapRequest", ht.requestDump);
                Logger.info("TransferStampsFromCustomertoInmate SoapResponse", ht.responseDump);
                return (Vector) envelope.getResponse();
            } else {
                ht.call(serviceUrl + "/" + ACTION, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }

        } catch (Exception e) {
            // A failed cast of the reply ends up here and is logged when the status wasn't 200.
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                Logger.error(e);
            }
        }
        // Reached only after the catch-all logged a failure, so a null result may mean the
        // transfer request was sent but its reply could not be read.
        return null;
    }

    /**
     * Sends the fields of sendCustomerEmailSingleRecipient plus inDraftId to the
     * CheckToSendCustomerEmailSingleRecipient action and returns the Vector reply. As in
     * saveCustomerEmailDraft, an IllegalArgumentException is logged, sets
     * AppState.invalidArgumentSeen and gives null; every other failure is rethrown or mapped to
     * ServerMaintainException.
     */
    public Vector checkToSendCustomerEmailSingleRecipient(SoapRequest inLoginDetails, int inUserId, int inInmateUniqueId, int inDraftId, int inReplyId,
                                                          String inMessage, SelfAddressMode inIsPrepaid, List reqHeaders)
            throws ServerMaintainException, IOException, XmlPullParserException {
        if (reqHeaders == null) {
            reqHeaders = ConnectionManager.getDefaultHeaders();
        }

        String ACTION = "CheckToSendCustomerEmailSingleRecipient";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject(serviceUrl, ACTION);
        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();
        envelope.addMapping(serviceUrl, "inLoginDetails", soapRequestClass);
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("inUserId", inUserId);
        request.addProperty("inInmateUniqueId", inInmateUniqueId);
        // inDraftId is part of this request, placed between inInmateUniqueId and inReplyId.
        request.addProperty("inDraftId", inDraftId);
        request.addProperty("inReplyId", inReplyId);
        request.addProperty("inMessage", inMessage);
        // A null mode throws NullPointerException here, before the try, so it never reaches the
        // IllegalArgumentException branch.
        request.addProperty("inIsPrepaid", inIsPrepaid.toString());
        envelope.setOutputSoapObject(request);

        HttpTransportSE transport = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);

        transport.debug = false;
        try {
            if (reqHeaders != null) {
                transport.call(serviceUrl + "/" + ACTION, envelope, reqHeaders);
                Logger.debug("CheckCanSendCustomerEmailSingleRecipient", "Request " + transport.requestDump);
                Logger.debug("CheckCanSendCustomerEmailSingleRecipient", "Response " + transport.responseDump);
                return (Vector) envelope.getResponse();
            } else {
                transport.call(serviceUrl + "/CheckCanSendCustomerEmailSingleRecipient", envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (IllegalArgumentException e) {
            Logger.error(e);
            AppState.invalidArgumentSeen = true;
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            // Everything else keeps its type when the status wasn't 200.
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        }
        // Only the IllegalArgumentException branch gets here.
        return null;
    }

    // service path depends on whether 64-bit ids are in use
    public String getEndpointPath() {
        // Evaluated on every call, so a change to Session2.enableWs64Bit takes effect for the next
        // request any method builds.
        return Session2.enableWs64Bit ? "/Mail64WS/EMessageService.asmx"
                : "/MailWS/EMessageService.asmx";
    }

    public void setTimeoutSeconds(int seconds) {
        // Converts to milliseconds, so 30 becomes 30000 and 120 gives back the default 120000. The
        // product is an int, so values above 2147483 seconds overflow; zero and negative values
        // are stored as given and passed on to createTransport.
        this.timeoutMillis = seconds * 1000;
    }

    /**
     * Uploads one MailAttachment for the given mail facility and returns the reply as a
     * SoapObject. Every failure is rethrown or mapped to ServerMaintainException, so a reply of
     * another type surfaces as ClassCastException unless the last status was 200.
     */
    public SoapObject addEmailAttachmentToLetter(SoapRequest inLoginDetails,
                                                 MailAttachment inMailAttachment, int inMailFacilityId, List reqHeaders)
            throws ServerMaintainException, IOException, XmlPullParserException {
        if (reqHeaders == null) {
            reqHeaders = ConnectionManager.getDefaultHeaders();
        }

        String ACTION = "AddEmailAttachmentToLetter";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject(serviceUrl, ACTION);
        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();
        // Throwaway instance that only supplies the MailAttachment class; inMailAttachment is what
        // gets sent.
        MailAttachment aMailAttachment = new MailAttachment();
        Class mailAttachmentClass = aMailAttachment.getClass();

        envelope.addMapping(serviceUrl, "inLoginDetails", soapRequestClass);
        envelope.addMapping(serviceUrl, "inMailAttachment", mailAttachmentClass);
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("inMailAttachment", inMailAttachment);
        // The facility id is also written to the debug log on the header branch, ahead of the
        // dumps.
        request.addProperty("inMailFacilityId", inMailFacilityId);

        envelope.setOutputSoapObject(request);

        HttpTransportSE ht = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);

        ht.debug = false;
        try {
            if (reqHeaders != null) {
                ht.call(serviceUrl + "/" + ACTION, envelope, reqHeaders);
                Logger.debug("AddEmailAttachmentToLetter", "Facility ID " + inMailFacilityId);
                Logger.debug("AddEmailAttachmentToLetter", "Request " + ht.requestDump);
                Logger.debug("AddEmailAttachmentToLetter", "Response " + ht.responseDump);
                // Cast to SoapObject, not Vector, unlike the list-returning methods here.
                return (SoapObject) envelope.getResponse();
            } else {
                ht.call(serviceUrl + "/" + ACTION, envelope);
                return (SoapObject) envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            // A failed SoapObject cast comes through here and is rethrown as ClassCastException
            // when the status wasn't 200.
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        }
    }

    /**
     * Asks CheckCanSendSnapNSend whether one user may send to one inmate with the given
     * self-addressed mode, returning the raw response Object or null. Like sendSnapNSend it
     * doesn't substitute default headers, logs dumps on both branches and maps a fault object to
     * null; non-network failures are logged and give null.
     */
    public Object checkCanSendSnapNSend(SoapRequest inLoginDetails, int userId, int inmateUniqueId,
                                        SelfAddressMode selfAddressed, List reqHeaders) throws ServerMaintainException, SocketException,
            SocketTimeoutException, UnknownHostException, HttpResponseException {
        String ACTION = "CheckCanSendSnapNSend";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://services.example/emessage", ACTION);

        envelope.addMapping("http://services.example/emessage", "inLoginDetails", SoapRequest.class);

        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("userId", userId);
        request.addProperty("inmateUniqueId", inmateUniqueId);
        // The element is named selfAddressed here, while the send methods use
        // emailSelfAddressedStatus for the same kind of value.
        request.addProperty("selfAddressed", selfAddressed.toString());
        envelope.setOutputSoapObject(request);

        HttpTransportSE ht = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);
        // Debug is on, so both branches log captured text.
        ht.debug = true;
        try {
            if (reqHeaders != null) {
                ht.call(serviceUrl + "/" + ACTION, envelope, reqHeaders);
                Logger.debug(getClass().getSimpleName(), "CheckCanSendSnapNSend Request " + ht.requestDump);
                Logger.debug(getClass().getSimpleName(), "CheckCanSendSnapNSend Response " + ht.responseDump);
            } else {
                ht.call(serviceUrl + "/" + ACTION, envelope);
                Logger.debug(getClass().getSimpleName(), "CheckCanSendSnapNSend Request " + ht.requestDump);
                Logger.debug(getClass().getSimpleName(), "CheckCanSendSnapNSend Response " + ht.responseDump);
            }
            // Returned uncast, so the caller decides how to read the answer; only a fault object
            // becomes null.
            Object response = envelope.getResponse();
            if (response instanceof SoapFault) {
                return null;
            } else {
                return response;
            }
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            // With no cast in this method, this branch mostly sees parse errors, logged when the
            // status wasn't 200.
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                Logger.error(e);
            }
        }
        return null;
    }

    /**
     * Asks CheckCanSendVelmetor whether a send is allowed, passing along a connection string, a
     * Reporter object, a command timeout and the calling class and function names, and returns the
     * Vector reply. Null headers become defaults; network failures are rethrown or mapped, and
     * other failures are logged and give null.
     */
    public Vector checkCanSendVelmetor(SoapRequest inLoginDetails, int userId, int inmateUniqueId,
                                        SelfAddressMode selfAddressed, String inConnStr, Reporter inReporter, int inCommandTimeout,
                                        String inCallingClass, String inCallingFunction, List reqHeaders) throws ServerMaintainException, SocketException,
            SocketTimeoutException, UnknownHostException, HttpResponseException {
        if (reqHeaders == null) {
            reqHeaders = ConnectionManager.getDefaultHeaders();
        }
        String ACTION = "CheckCanSendVelmetor";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject(serviceUrl, ACTION);

        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();

        // Throwaway instance that only provides the Reporter class for the inReporter mapping; the
        // inReporter argument is what gets sent.
        Reporter aReporter = new Reporter();
        Class reporterClass = aReporter.getClass();

        envelope.addMapping(serviceUrl, "inLoginDetails", soapRequestClass);
        envelope.addMapping(serviceUrl, "inReporter", reporterClass);

        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("userId", userId);
        request.addProperty("inmateUniqueId", inmateUniqueId);
        request.addProperty("selfAddressed", selfAddressed.toString());
        // Connection string and calling names are passed through as given; nothing here reads or
        // checks them.
        request.addProperty("inConnStr", inConnStr);
        request.addProperty("inReporter", inReporter);
        // inCommandTimeout is only a request property and is separate from timeoutMillis, which
        // limits this client's transport.
        request.addProperty("inCommandTimeout", inCommandTimeout);
        request.addProperty("inCallingClass", inCallingClass);
        request.addProperty("inCallingFunction", inCallingFunction);

        envelope.setOutputSoapObject(request);

        HttpTransportSE ht = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);

        ht.debug = true;
        try {
            if (reqHeaders != null) {
                ht.call(serviceUrl + "/" + ACTION, envelope, reqHeaders);
                Logger.debug(getClass().getSimpleName(), "CheckCanSendVelmetor requestDump " + ht.requestDump);
                Logger.debug(getClass().getSimpleName(), "CheckCanSendVelmetor responseDump " + ht.responseDump);
                // A reply that isn't a Vector fails this cast and is logged by the catch-all
                // unless the status was 200.
                return (Vector) envelope.getResponse();
            } else {
                ht.call(serviceUrl + "/" + ACTION, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                Logger.error(e);
            }
        }
        // Reached only after the catch-all logged a failure.
        return null;
    }

    /**
     * Asks IsCustomerRestrictedForMailVisitor about one user, one facility and one inmate id given
     * as a string, and returns the raw response Object. All failures are rethrown or mapped to
     * ServerMaintainException after a 200 status.
     */
    public Object isCustomerRestrictedForMailVisitor(SoapRequest aSoapRequestObject, int inFacilityID,
                                                     int inUserID, String inInmateId, List reqHeaders) throws ServerMaintainException, IOException, XmlPullParserException {
        if (reqHeaders == null) {
            reqHeaders = ConnectionManager.getDefaultHeaders();
        }
        String ACTION = "IsCustomerRestrictedForMailVisitor";

        SoapSerializationEnvelope aSoapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        aSoapEnvelope.implicitTypes = true;
        aSoapEnvelope.dotNet = true;
        SoapObject aSoapObject = new SoapObject(serviceUrl, ACTION);

        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();
        aSoapEnvelope.addMapping(serviceUrl, "inLoginDetails", soapRequestClass);
        // The parameter is named aSoapRequestObject but is sent under inLoginDetails, the element
        // the mapping above covers.
        aSoapObject.addProperty("inLoginDetails", aSoapRequestObject);

        // Element names use the ID spelling, inFacilityID and inUserID, unlike the inUserId of
        // most other methods.
        aSoapObject.addProperty("inFacilityID", inFacilityID);
        aSoapObject.addProperty("inUserID", inUserID);
        aSoapObject.addProperty("inInmateId", inInmateId);

        aSoapEnvelope.setOutputSoapObject(aSoapObject);

        HttpTransportSE aHttpTransport = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);
        aHttpTransport.debug = false;
        try {
            if (reqHeaders != null) {
                aHttpTransport.call(serviceUrl + "/" + ACTION, aSoapEnvelope, reqHeaders);
                Logger.info("IsCustomerRestrictedForMailVisitor SoapRequest", aHttpTransport.requestDump);
                Logger.info("IsCustomerRestrictedForMailVisitor SoapResponse", aHttpTransport.responseDump);
                // Returned without a cast, so the only failures here come from the call or the
                // reply parsing.
                return aSoapEnvelope.getResponse();
            } else {
                aHttpTransport.call(serviceUrl + "/" + ACTION, aSoapEnvelope);
                return aSoapEnvelope.getResponse();
            }
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            // Rethrows with the original type when the status wasn't 200.
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        }
    }

    /**
     * Deletes a batch of letters for one user, passing the LetterIdList object as inLetterIDs, and
     * returns the Vector reply. There is no null fallback: every failure is rethrown or mapped to
     * ServerMaintainException.
     */
    public Vector deleteBatchCustomerLetter(SoapRequest aSoapRequestObject, int inUserID, LetterIdList inLetterIds, List reqHeaders)
            throws ServerMaintainException, IOException, XmlPullParserException {
        if (reqHeaders == null) {
            reqHeaders = ConnectionManager.getDefaultHeaders();
        }
        String ACTION = "DeleteBatchCustomerLetter";

        SoapSerializationEnvelope aSoapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        aSoapEnvelope.implicitTypes = true;
        aSoapEnvelope.dotNet = true;
        SoapObject aSoapObject = new SoapObject(serviceUrl, ACTION);
        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();
        aSoapEnvelope.addMapping(serviceUrl, "inLoginDetails", soapRequestClass);
        aSoapObject.addProperty("inLoginDetails", aSoapRequestObject);
        aSoapObject.addProperty("inUserId", inUserID);
        // The list object is added as-is; how its ids are written depends on LetterIdList itself.
        aSoapObject.addProperty("inLetterIDs", inLetterIds);

        aSoapEnvelope.setOutputSoapObject(aSoapObject);

        HttpTransportSE aHttpTransport = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);
        aHttpTransport.debug = false;
        try {
            if (reqHeaders != null) {
                aHttpTransport.call(serviceUrl + "/" + ACTION, aSoapEnvelope, reqHeaders);
                Logger.debug("DeleteBatchCustomerLetter", "Request " + aHttpTransport.requestDump);
                Logger.debug("DeleteBatchCustomerLetter", "Response " + aHttpTransport.responseDump);
                // A reply that isn't a Vector throws ClassCastException, which the catch-all
                // rethrows unless the status was 200.
                return (Vector) aSoapEnvelope.getResponse();
            } else {
                aHttpTransport.call(serviceUrl + "/" + ACTION, aSoapEnvelope);
                return (Vector) aSoapEnvelope.getResponse();
            }
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        }
    }

    /**
     * Deletes one letter of one user and returns the reply as a SoapObject. The letter id follows
     * the Session2.enableWs64Bit rule and is narrowed through decimal text when the flag is off,
     * so a value above 2147483647 throws NumberFormatException before any request is sent.
     */
    public SoapObject deleteCustomerEmail(SoapRequest aSoapRequestObject, int inUserID, long inLetterId, List reqHeaders)
            throws ServerMaintainException, IOException, XmlPullParserException {
        if (reqHeaders == null) {
            reqHeaders = ConnectionManager.getDefaultHeaders();
        }
        String ACTION = "DeleteCustomerEmail";

        SoapSerializationEnvelope aSoapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        aSoapEnvelope.implicitTypes = true;
        aSoapEnvelope.dotNet = true;
        SoapObject aSoapObject = new SoapObject(serviceUrl, ACTION);
        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();
        aSoapEnvelope.addMapping(serviceUrl, "inLoginDetails", soapRequestClass);
        aSoapObject.addProperty("inLoginDetails", aSoapRequestObject);
        aSoapObject.addProperty("inUserId", inUserID);
        if (Session2.enableWs64Bit) {
            aSoapObject.addProperty("inLetterId", inLetterId);
        } else {
            // The decimal round trip keeps values in int range exact, so 123456 becomes the int
            // 123456.
            String strLetterId = Long.toString(inLetterId);
            int intLetterId = Integer.parseInt(strLetterId);
            aSoapObject.addProperty("inLetterId", intLetterId);
        }

        aSoapEnvelope.setOutputSoapObject(aSoapObject);

        HttpTransportSE aHttpTransport = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);
        aHttpTransport.debug = false;
        try {
            if (reqHeaders != null) {
                aHttpTransport.call(serviceUrl + "/" + ACTION, aSoapEnvelope, reqHeaders);
                Logger.debug("DeleteCustomerEmail", "Request " + aHttpTransport.requestDump);
                Logger.debug("DeleteCustomerEmail", "Response " + aHttpTransport.responseDump);
                // A reply that isn't a SoapObject throws ClassCastException, which the catch-all
                // rethrows unless the status was 200.
                return (SoapObject) aSoapEnvelope.getResponse();
            } else {
                aHttpTransport.call(serviceUrl + "/" + ACTION, aSoapEnvelope);
                return (SoapObject) aSoapEnvelope.getResponse();
            }
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        }
    }

    /**
     * Deletes the stored draft of one user and returns the reply as a SoapObject. It doesn't set
     * the transport's debug field and logs nothing, even on the header branch; failures are
     * rethrown or mapped to ServerMaintainException.
     */
    public SoapObject deleteCustomerEmailDraft(SoapRequest aSoapRequestObject, int userId, List reqHeaders)
            throws ServerMaintainException, IOException, XmlPullParserException {
        if (reqHeaders == null) {
            reqHeaders = ConnectionManager.getDefaultHeaders();
        }
        String ACTION = "DeleteCustomerEmailDraft";

        SoapSerializationEnvelope aSoapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        aSoapEnvelope.implicitTypes = true;
        aSoapEnvelope.dotNet = true;
        SoapObject aSoapObject = new SoapObject(serviceUrl, ACTION);
        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();
        aSoapEnvelope.addMapping(serviceUrl, "inLoginDetails", soapRequestClass);
        aSoapObject.addProperty("inLoginDetails", aSoapRequestObject);
        // Only the login details and the user id are sent; no draft id is part of this request.
        aSoapObject.addProperty("userId", userId);
        aSoapEnvelope.setOutputSoapObject(aSoapObject);

        HttpTransportSE aHttpTransport = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);
        try {
            if (reqHeaders != null) {
                aHttpTransport.call(serviceUrl + "/" + ACTION, aSoapEnvelope, reqHeaders);
                return (SoapObject) aSoapEnvelope.getResponse();
            } else {
                aHttpTransport.call(serviceUrl + "/" + ACTION, aSoapEnvelope);
                return (SoapObject) aSoapEnvelope.getResponse();
            }
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }

        } catch (Exception e) {

            // Rethrows with the original type when the status wasn't 200, so a failed cast reaches
            // the caller as ClassCastException.
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        }
    }

    /**
     * Fetches, for one user, the agencies and stamp counts the service returns, as a Vector. Null
     * headers become defaults; network failures are rethrown or mapped, and any other failure is
     * logged and gives null.
     */
    public Vector getAgenciesAndStampCountsByUserId(SoapRequest aSoapRequestObject, int userId, List reqHeaders)
            throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException,
            HttpResponseException {
        if (reqHeaders == null) {
            reqHeaders = ConnectionManager.getDefaultHeaders();
        }
        String ACTION = "GetAgenciesAndStampCountsByUserId";

        SoapSerializationEnvelope aSoapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        aSoapEnvelope.implicitTypes = true;
        aSoapEnvelope.dotNet = true;
        SoapObject aSoapObject = new SoapObject(serviceUrl, ACTION);
        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();
        aSoapEnvelope.addMapping(serviceUrl, "inLoginDetails", soapRequestClass);
        aSoapObject.addProperty("inLoginDetails", aSoapRequestObject);
        // The parameter is userId but the element is inUserId.
        aSoapObject.addProperty("inUserId", userId);

        aSoapEnvelope.setOutputSoapObject(aSoapObject);

        HttpTransportSE aHttpTransport = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);
        aHttpTransport.debug = false;
        try {
            if (reqHeaders != null) {
                aHttpTransport.call(serviceUrl + "/" + ACTION, aSoapEnvelope, reqHeaders);
                Logger.debug("GetAgenciesAndStampCountsByUserId", "Request " + aHttpTransport.requestDump);
                Logger.debug("GetAgenciesAndStampCountsByUserId", "Response " + aHttpTransport.responseDump);
                return (Vector) aSoapEnvelope.getResponse();
            } else {
                aHttpTransport.call(serviceUrl + "/" + ACTION, aSoapEnvelope);
                return (Vector) aSoapEnvelope.getResponse();
            }
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            // Parse errors and failed casts come here and are logged when the status wasn't 200.
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                Logger.error(e);
            }
        }

        // Reached only after the catch-all logged a failure.
        return null;
    }

    /**
     * Fetches the details of one attachment for one user and returns the Vector reply; every
     * failure is rethrown or mapped. The attachment id is always sent as a long, with no
     * Session2.enableWs64Bit narrowing.
     */
    public Vector getCustomerAttachmenDetails(SoapRequest aSoapRequestObject, int inUserId, long inAttachmentId, List reqHeaders)
            throws ServerMaintainException, IOException, XmlPullParserException {
        if (reqHeaders == null) {
            reqHeaders = ConnectionManager.getDefaultHeaders();
        }
        String ACTION = "GetCustomerAttachmenDetails";

        SoapSerializationEnvelope aSoapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        aSoapEnvelope.implicitTypes = true;
        aSoapEnvelope.dotNet = true;
        SoapObject aSoapObject = new SoapObject(serviceUrl, ACTION);
        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();
        aSoapEnvelope.addMapping(serviceUrl, "inLoginDetails", soapRequestClass);
        aSoapObject.addProperty("inLoginDetails", aSoapRequestObject);
        // Elements are userId and attachmentId, dropping the in prefix of the parameters.
        aSoapObject.addProperty("userId", inUserId);
        aSoapObject.addProperty("attachmentId", inAttachmentId);

        aSoapEnvelope.setOutputSoapObject(aSoapObject);

        HttpTransportSE aHttpTransport = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);

        aHttpTransport.debug = false;
        try {
            if (reqHeaders != null) {
                aHttpTransport.call(serviceUrl + "/" + ACTION, aSoapEnvelope, reqHeaders);
                Logger.info("GetCustomerAttachmenDetails SoapRequest", aHttpTransport.requestDump);
                Logger.info("GetCustomerAttachmenDetails SoapResponse", aHttpTransport.responseDump);
                return (Vector) aSoapEnvelope.getResponse();
            } else {
                aHttpTransport.call(serviceUrl + "/" + ACTION, aSoapEnvelope);
                return (Vector) aSoapEnvelope.getResponse();
            }
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            // Rethrows with the original type when the status wasn't 200.
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        }
    }

    /**
     * Fetches the saved draft of one user and returns the raw response Object. Debug is on for the
     * logged dumps, and every failure is rethrown or mapped, so this method adds no null of its
     * own.
     */
    public Object getCustomerEmailDraft(SoapRequest inLoginDetails, int inUserId,
                                        List reqHeaders) throws ServerMaintainException, IOException, XmlPullParserException {
        if (reqHeaders == null) {
            reqHeaders = ConnectionManager.getDefaultHeaders();
        }
        String ACTION = "GetCustomerEmailDraft";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject(serviceUrl, ACTION);

        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();
        envelope.addMapping(serviceUrl, "inLoginDetails", soapRequestClass);
        request.addProperty("inLoginDetails", inLoginDetails);

        // Sent as userId, while the parameter is inUserId.
        request.addProperty("userId", inUserId);

        envelope.setOutputSoapObject(request);

        HttpTransportSE ht = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);
        ht.debug = true;

        try {
            if (reqHeaders != null) {
                ht.call(serviceUrl + "/" + ACTION, envelope, reqHeaders);
                Logger.info("GetCustomerEmailDraft SoapRequest", ht.requestDump);
                Logger.info("GetCustomerEmailDraft SoapResponse", ht.responseDump);
                // Returned uncast, so the caller decides how to read the draft.
                return envelope.getResponse();
            } else {
                ht.call(serviceUrl + "/" + ACTION, envelope);
                return envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        }
    }

    /**
     * Fetches the attachments of one draft letter as a Vector. The letter id follows the
     * Session2.enableWs64Bit rule; network failures are rethrown or mapped, and other failures are
     * logged and give null.
     */
    public Vector getCustomerEmailDraftAttachments(SoapRequest inLoginDetails,
                                                   int inUserId, long letterId, List reqHeaders) throws ServerMaintainException, SocketException,
            SocketTimeoutException, UnknownHostException, HttpResponseException {
        if (reqHeaders == null) {
            reqHeaders = ConnectionManager.getDefaultHeaders();
        }

        String ACTION = "GetCustomerEmailDraftAttachments";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject(serviceUrl, ACTION);
        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();
        envelope.addMapping(serviceUrl, "inLoginDetails", soapRequestClass);
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("userId", inUserId);
        if (Session2.enableWs64Bit) {
            request.addProperty("letterId", letterId);
        } else {
            // Narrowed before the try, so an id above 2147483647 throws NumberFormatException
            // instead of giving null.
            String longLetterId = Long.toString(letterId);
            int intLetterId = Integer.parseInt(longLetterId);
            request.addProperty("letterId", intLetterId);
        }

        envelope.setOutputSoapObject(request);

        HttpTransportSE transport = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);
        transport.debug = true;
        // Never assigned after this: the try returns the reply directly, so this null is what
        // comes back only after the catch-all logged a failure.
        Vector result = null;
        try {
            if (reqHeaders != null) {
                transport.call(serviceUrl + "/" + ACTION, envelope, reqHeaders);
                Logger.info("GetCustomerEmailDraftAttachments SoapRequest", transport.requestDump);
                Logger.info("GetCustomerEmailDraftAttachments SoapResponse", transport.responseDump);
                return (Vector) envelope.getResponse();
            } else {
                transport.call(serviceUrl + "/" + ACTION, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            // A failed cast of the reply lands here and is logged when the status wasn't 200.
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                Logger.error(e);
            }
        }

        return result;
    }

    /**
     * Fetches inbox letters of one user for the given letter id, with archived and admin flags and
     * a fixed brand string, and returns the Vector reply. The letter id follows the
     * Session2.enableWs64Bit rule. Network failures are rethrown or mapped; other failures are
     * logged and give null.
     */
    public Vector getCustomerInboxFolderByLetterAmountByBrand(SoapRequest aSoapRequestObject, int inUserID, long inLetterId, boolean inIsArchived,
                                                              boolean inIsAdminCall, List reqHeaders) throws ServerMaintainException, SocketException, SocketTimeoutException,
            UnknownHostException, HttpResponseException {
        if (reqHeaders == null) {
            reqHeaders = ConnectionManager.getDefaultHeaders();
        }
        String ACTION = "GetCustomerInboxFolderByLetterAmountByBrand";

        SoapSerializationEnvelope aSoapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        aSoapEnvelope.implicitTypes = true;
        aSoapEnvelope.dotNet = true;
        SoapObject aSoapObject = new SoapObject(serviceUrl, ACTION);
        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();
        aSoapEnvelope.addMapping(serviceUrl, "inLoginDetails", soapRequestClass);
        aSoapObject.addProperty("inLoginDetails", aSoapRequestObject);
        aSoapObject.addProperty("inUserId", inUserID);
        if (Session2.enableWs64Bit) {
            aSoapObject.addProperty("inLetterId", inLetterId);
        } else {
            // Same narrowing as the other letter-id methods; it runs outside the try, so overflow
            // surfaces as NumberFormatException.
            String strLetterId = Long.toString(inLetterId);
            int intLetterId = Integer.parseInt(strLetterId);
            aSoapObject.addProperty("inLetterId", intLetterId);
        }
        aSoapObject.addProperty("inIsArchived", inIsArchived);
        aSoapObject.addProperty("inIsAdminCall", inIsAdminCall);
        // The brand is a fixed literal, not a parameter, so every call sends the same value.
        aSoapObject.addProperty("inBrand", "Jpay");

        aSoapEnvelope.setOutputSoapObject(aSoapObject);

        HttpTransportSE aHttpTransport = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);
        aHttpTransport.debug = false;
        try {
            if (reqHeaders != null) {
                aHttpTransport.call(serviceUrl + "/" + ACTION, aSoapEnvelope, reqHeaders);
                Logger.debug(getClass().getSimpleName(), "GetCustomerInboxFolderByLetterAmountByBrand request " + aHttpTransport.requestDump);
                Logger.debug(getClass().getSimpleName(), "GetCustomerInboxFolderByLetterAmountByBrand response " + aHttpTransport.responseDump);
                return (Vector) aSoapEnvelope.getResponse();
            } else {
                aHttpTransport.call(serviceUrl + "/" + ACTION, aSoapEnvelope);
                return (Vector) aSoapEnvelope.getResponse();
            }
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            // Logged when the status wasn't 200, and the method then falls through to return null.
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                Logger.error(e);
            }
        }

        return null;
    }

    /**
     * Fetches the attachments of one incoming letter for one user as a Vector, with the archived
     * flag. It declares no exceptions, yet every failure reaches the caller: the whole body sits
     * in a try whose outer catch hands any Throwable to rethrowUnchecked, which throws it
     * unchanged. Inside, network failures and the catch-all are rethrown or mapped to
     * ServerMaintainException after a 200 status, and there is no null fallback.
     */
    public Vector getCustomerIncomingEmailAttachments(SoapRequest inLoginDetails,
                                                      int inUserId, long inLetterId, boolean isArchived, List reqHeaders) {
        // The outer try also catches the ServerMaintainException and rethrown exceptions from the
        // inner catches, so they pass through rethrowUnchecked as well.
        try {
            if (reqHeaders == null) {
                // Header substitution is inside the outer try, so even a failure here would be
                // rethrown through the same path.
                reqHeaders = ConnectionManager.getDefaultHeaders();
            }
            String ACTION = "GetCustomerIncomingEmailAttachments";

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            envelope.implicitTypes = true;
            envelope.dotNet = true;
            SoapObject request = new SoapObject(serviceUrl, ACTION);
            SoapRequest aSoapRequest = new SoapRequest();
            Class soapRequestClass = aSoapRequest.getClass();
            envelope.addMapping(serviceUrl, "inLoginDetails", soapRequestClass);
            request.addProperty("inLoginDetails", inLoginDetails);
            request.addProperty("userId", inUserId);
            // Sent as a long regardless of Session2.enableWs64Bit, unlike the letter-id methods that
            // narrow to int.
            request.addProperty("letterId", inLetterId);
            request.addProperty("isArchived", isArchived);

            envelope.setOutputSoapObject(request);

            HttpTransportSE transport = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);
            transport.debug = false;
            try {
                if (reqHeaders != null) {
                    transport.call(serviceUrl + "/" + ACTION, envelope, reqHeaders);
                    Logger.info("GetCustomerIncomingEmailAttachments SoapRequest", transport.requestDump);
                    Logger.info("GetCustomerIncomingEmailAttachments SoapResponse", transport.responseDump);
                    // A reply that isn't a Vector throws ClassCastException here, which the
                    // dedicated branch below rethrows.
                    return (Vector) envelope.getResponse();
                } else {
                    transport.call(serviceUrl + "/" + ACTION, envelope);
                    return (Vector) envelope.getResponse();
                }
            } catch (HttpResponseException e) {
                if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                    throw new ServerMaintainException();
                } else {
                    throw e;
                }
            } catch (UnknownHostException e) {
                if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                    throw new ServerMaintainException();
                } else {
                    throw e;
                }
            } catch (SocketTimeoutException e) {
                if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                    throw new ServerMaintainException();
                } else {
                    throw e;
                }
            } catch (SocketException e) {
                if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                    throw new ServerMaintainException();
                } else {
                    throw e;
                }
            } catch (ClassCastException e) {
                throw e;
            } catch (Exception e) {
                if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                    throw new ServerMaintainException();
                } else {
                    throw e;
                }
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked always throws, so this throw never runs; it only lets the compiler
            // see that the method ends here.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Fetches the Velmetor restrictions for one user, one inmate id string and one facility as a
     * Vector. Null headers become defaults; network failures are rethrown or mapped, and other
     * failures are logged and give null.
     */
    public Vector getCustomerInmateVelmetorRestrictions(SoapRequest inLoginDetails, int inUserId,
                                                         String inmateId, int facilityId, List reqHeaders) throws ServerMaintainException, SocketException,
            SocketTimeoutException, UnknownHostException, HttpResponseException {
        if (reqHeaders == null) {
            reqHeaders = ConnectionManager.getDefaultHeaders();
        }

        String ACTION = "GetCustomerInmateVelmetorRestrictions";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        // Namespace is the literal, so changing serviceUrl changes only this call's SOAPAction,
        // not its namespace.
        SoapObject request = new SoapObject("http://services.example/emessage", ACTION);
        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();

        envelope.addMapping("http://services.example/emessage", "inLoginDetails", soapRequestClass);

        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("inUserId", inUserId);
        request.addProperty("inmateId", inmateId);
        request.addProperty("facilityId", facilityId);

        envelope.setOutputSoapObject(request);

        HttpTransportSE ht = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);
        // Returned only after a logged failure; the try returns the reply directly.
        Vector result = null;
        // Debug is on, so the logged dumps hold the request and reply text.
        ht.debug = true;
        try {
            if (reqHeaders != null) {
                ht.call(serviceUrl + "/" + ACTION, envelope, reqHeaders);
                Logger.debug(getClass().getSimpleName(), "GetCustomerInmateVelmetorRestrictions requestDump " + ht.requestDump);
                Logger.debug(getClass().getSimpleName(), "GetCustomerInmateVelmetorRestrictions responseDump " + ht.responseDump);
                return (Vector) envelope.getResponse();
            } else {
                ht.call(serviceUrl + "/" + ACTION, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            // A failed cast comes here and is logged when the status wasn't 200.
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                Logger.error(e);
            }
        }
        return result;
    }

    /**
     * Fetches the stamp transaction history of one user and returns the raw response Object, or
     * null for a fault object. It is the only method here whose SOAPAction is a full literal, so
     * it ignores serviceUrl entirely, and it doesn't substitute default headers. Every other
     * failure is rethrown or mapped to ServerMaintainException.
     */
    public Object getCustomerMailStampTransactionHistoryByUserIdMobile(SoapRequest inLoginDetails, int inUserId,
                                                                       List reqHeaders) throws ServerMaintainException, IOException, XmlPullParserException {

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        // Namespace and action name are both literals here instead of the ACTION variable used
        // elsewhere.
        SoapObject aSoapObject = new SoapObject("http://services.example/emessage", "GetCustomerMailStampTransactionHistoryByUserIdMobile");

        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();

        envelope.addMapping("http://services.example/emessage", "inLoginDetails", soapRequestClass);

        aSoapObject.addProperty("inLoginDetails", inLoginDetails);
        aSoapObject.addProperty("inUserId", inUserId);

        envelope.setOutputSoapObject(aSoapObject);

        // The transport path still comes from getEndpointPath, so only the SOAPAction ignores the
        // instance settings.
        HttpTransportSE ht = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);

        ht.debug = false;
        try {
            if (reqHeaders != null) {
                ht.call("http://services.example/emessage/GetCustomerMailStampTransactionHistoryByUserIdMobile", envelope, reqHeaders);
                Logger.debug(getClass().getSimpleName(), "GetCustomerMailStampTransactionHistoryByUserIdMobile Request " + ht.requestDump);
                Logger.debug(getClass().getSimpleName(), "GetCustomerMailStampTransactionHistoryByUserIdMobile Response " + ht.responseDump);
            } else {
                ht.call("http://services.example/emessage/GetCustomerMailStampTransactionHistoryByUserIdMobile", envelope);
                Logger.debug(getClass().getSimpleName(), "GetCustomerMailStampTransactionHistoryByUserIdMobile Request " + ht.requestDump);
                Logger.debug(getClass().getSimpleName(), "GetCustomerMailStampTransactionHistoryByUserIdMobile Response " + ht.responseDump);
            }

            // Uncast, so the only failures after this point are none; a fault object becomes null
            // below.
            Object response = envelope.getResponse();

            if (response instanceof SoapFault) {
                return null;
            } else {
                return response;
            }
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            // Rethrows with the original type when the status wasn't 200.
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        }
    }

    /**
     * Fetches how many stamps one user has for a destination facility, as a Vector reply. Null
     * headers become defaults; network failures are rethrown or mapped, and other failures are
     * logged and give null.
     */
    public Vector getCustomerNumOfAvailableStamps(SoapRequest inLoginDetails, int inUserId,
                                                  int inDestInmateFacility, List reqHeaders) throws ServerMaintainException, SocketException,
            SocketTimeoutException, UnknownHostException, HttpResponseException {
        if (reqHeaders == null) {
            reqHeaders = ConnectionManager.getDefaultHeaders();
        }
        String ACTION = "GetCustomerNumOfAvailableStamps";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject(serviceUrl, ACTION);
        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();
        envelope.addMapping(serviceUrl, "inLoginDetails", soapRequestClass);
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("userId", inUserId);
        // inDestInmateFacility goes out as destInmateFacility.
        request.addProperty("destInmateFacility", inDestInmateFacility);

        envelope.setOutputSoapObject(request);

        HttpTransportSE transport = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);

        transport.debug = false;

        try {
            if (reqHeaders != null) {
                transport.call(serviceUrl + "/" + ACTION, envelope, reqHeaders);
                Logger.debug("GetCustomerNumOfAvailableStamps", "Request " + transport.requestDump);
                Logger.debug("GetCustomerNumOfAvailableStamps", "Response " + transport.responseDump);
                return (Vector) envelope.getResponse();
            } else {
                transport.call(serviceUrl + "/" + ACTION, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            // A failed cast or parse error is logged here when the status wasn't 200.
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                Logger.error(e);
            }

        }

        // Reached only after the catch-all logged a failure.
        return null;
    }

    /**
     * Fetches the attachments of one sent letter for one user as a Vector, with the archived flag.
     * The letter id is always sent as a long. Every failure is rethrown or mapped, so there is no
     * null fallback.
     */
    public Vector getCustomerSentEmailAttachments(SoapRequest inLoginDetails,
                                                  int inUserId, long letterId, boolean isArchived, List reqHeaders) throws ServerMaintainException,
            IOException, XmlPullParserException {
        if (reqHeaders == null) {
            reqHeaders = ConnectionManager.getDefaultHeaders();
        }
        String ACTION = "GetCustomerSentEmailAttachments";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject(serviceUrl, ACTION);
        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();
        envelope.addMapping(serviceUrl, "inLoginDetails", soapRequestClass);
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("userId", inUserId);
        // No Session2.enableWs64Bit narrowing is applied here, unlike
        // getCustomerEmailDraftAttachments.
        request.addProperty("letterId", letterId);
        request.addProperty("isArchived", isArchived);

        envelope.setOutputSoapObject(request);

        HttpTransportSE transport = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);
        transport.debug = false;
        try {
            if (reqHeaders != null) {
                transport.call(serviceUrl + "/" + ACTION, envelope, reqHeaders);
                Logger.info("GetCustomerSentEmailAttachments SoapRequest", transport.requestDump);
                Logger.info("GetCustomerSentEmailAttachments SoapResponse", transport.responseDump);
                return (Vector) envelope.getResponse();
            } else {
                transport.call(serviceUrl + "/" + ACTION, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            // Rethrows with the original type when the status wasn't 200.
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        }
    }

    /**
     * Sent-folder counterpart of getCustomerInboxFolderByLetterAmountByBrand: same properties,
     * brand literal and letter-id narrowing, but debug is on and every failure is rethrown or
     * mapped instead of logged.
     */
    public Vector getCustomerSentMailFolderByLetterAmountByBrand(SoapRequest aSoapRequestObject, int inUserId, long inLetterId,
                                                                 boolean inIsArchived, boolean inIsAdminCall, List reqHeaders) throws ServerMaintainException, IOException,
            XmlPullParserException {
        if (reqHeaders == null) {
            reqHeaders = ConnectionManager.getDefaultHeaders();
        }
        String ACTION = "GetCustomerSentMailFolderByLetterAmountByBrand";

        SoapSerializationEnvelope aSoapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        aSoapEnvelope.implicitTypes = true;
        aSoapEnvelope.dotNet = true;
        SoapObject aSoapObject = new SoapObject(serviceUrl, ACTION);
        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();
        aSoapEnvelope.addMapping(serviceUrl, "inLoginDetails", soapRequestClass);
        aSoapObject.addProperty("inLoginDetails", aSoapRequestObject);
        aSoapObject.addProperty("inUserId", inUserId);
        if (Session2.enableWs64Bit) {
            aSoapObject.addProperty("inLetterId", inLetterId);
        } else {
            // Narrowing runs before the try; an id above 2147483647 throws NumberFormatException
            // without a request being sent.
            String strLetterId = Long.toString(inLetterId);
            int intLetterId = Integer.parseInt(strLetterId);
            aSoapObject.addProperty("inLetterId", intLetterId);
        }
        aSoapObject.addProperty("inIsArchived", inIsArchived);
        aSoapObject.addProperty("inIsAdminCall", inIsAdminCall);
        // Same fixed brand literal as the inbox method.
        aSoapObject.addProperty("inBrand", "Jpay");

        aSoapEnvelope.setOutputSoapObject(aSoapObject);

        HttpTransportSE aHttpTransport = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);
        aHttpTransport.debug = true;
        try {
            if (reqHeaders != null) {
                aHttpTransport.call(serviceUrl + "/" + ACTION, aSoapEnvelope, reqHeaders);
                Logger.debug(getClass().getSimpleName(), "GetCustomerSentMailFolderByLetterAmountByBrand request " + aHttpTransport.requestDump);
                Logger.debug(getClass().getSimpleName(), "GetCustomerSentMailFolderByLetterAmountByBrand response " + aHttpTransport.responseDump);
                return (Vector) aSoapEnvelope.getResponse();
            } else {
                aHttpTransport.call(serviceUrl + "/" + ACTION, aSoapEnvelope);
                return (Vector) aSoapEnvelope.getResponse();
            }
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            // Rethrows with the original type, so a failed cast reaches the caller as
            // ClassCastException when the status wasn't 200.
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        }
    }

    /**
     * Fetches the SnapNSend details of one letter of one user, with the archived flag and
     * numKeyframe, and returns the raw response Object or null. Default headers aren't
     * substituted, and the dumps are logged on both branches. Network failures are rethrown or
     * mapped; others are logged and give null.
     */
    public Object getCustomerSnapNSendInfo(SoapRequest inLoginDetails, int inUserId, long inLetterId, boolean isArchived,
                                           int numKeyframe, List reqHeaders) throws ServerMaintainException, SocketException, SocketTimeoutException,
            UnknownHostException, HttpResponseException {
        String ACTION = "GetCustomerSnapNSendInfo";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://services.example/emessage", ACTION);

        envelope.addMapping("http://services.example/emessage", "inLoginDetails", SoapRequest.class);

        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("inUserId", inUserId);
        if (Session2.enableWs64Bit) {
            request.addProperty("inLetterId", inLetterId);
        } else {
            // Narrowing happens before the try, so an id above 2147483647 surfaces as
            // NumberFormatException rather than as a null result.
            String strLetterId = Long.toString(inLetterId);
            int intLetterId = Integer.parseInt(strLetterId);
            request.addProperty("inLetterId", intLetterId);
        }
        // The parameter isArchived goes out as inIsArchived.
        request.addProperty("inIsArchived", isArchived);
        request.addProperty("numKeyframe", numKeyframe);
        envelope.setOutputSoapObject(request);

        HttpTransportSE ht = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);
        ht.debug = true;
        try {
            if (reqHeaders != null) {
                ht.call(serviceUrl + "/" + ACTION, envelope, reqHeaders);
                Logger.debug(getClass().getSimpleName(), "GetCustomerSnapNSendInfo Request " + ht.requestDump);
                Logger.debug(getClass().getSimpleName(), "GetCustomerSnapNSendInfo Response " + ht.responseDump);
            } else {
                ht.call(serviceUrl + "/" + ACTION, envelope);
                Logger.debug(getClass().getSimpleName(), "GetCustomerSnapNSendInfo Request " + ht.requestDump);
                Logger.debug(getClass().getSimpleName(), "GetCustomerSnapNSendInfo Response " + ht.responseDump);
            }
            // Uncast, so only a fault object is filtered into null.
            Object response = envelope.getResponse();
            if (response instanceof SoapFault) {
                return null;
            } else {
                return response;
            }
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            // Parse errors are logged here when the status wasn't 200, and the method returns
            // null.
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                Logger.error(e);
            }

        }
        return null;
    }

    /**
     * Fetches the stamp packages offered to one user at one facility as a Vector. Debug is on for
     * the logged dumps, and every failure is rethrown or mapped.
     */
    public Vector getCustomerStampPackages(SoapRequest inLoginDetails, int inUserId,
                                           int inFacilityId, List reqHeaders) throws ServerMaintainException, IOException,
            XmlPullParserException {
        if (reqHeaders == null) {
            reqHeaders = ConnectionManager.getDefaultHeaders();
        }
        String ACTION = "GetCustomerStampPackages";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject(serviceUrl, ACTION);
        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();
        envelope.addMapping(serviceUrl, "inLoginDetails", soapRequestClass);
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("inUserId", inUserId);
        // The facility id is sent as given; no check is made here.
        request.addProperty("inFacilityId", inFacilityId);

        envelope.setOutputSoapObject(request);

        HttpTransportSE transport = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);

        transport.debug = true;
        try {
            if (reqHeaders != null) {
                transport.call(serviceUrl + "/" + ACTION, envelope, reqHeaders);
                Logger.info("GetCustomerStampPackages SoapRequest", transport.requestDump);
                Logger.info("GetCustomerStampPackages SoapResponse", transport.responseDump);
                return (Vector) envelope.getResponse();
            } else {
                transport.call(serviceUrl + "/" + ACTION, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            // Rethrows with the original type when the status wasn't 200.
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        }
    }

    /**
     * Fetches letter ids for one user and one inmate, with the request origin as a MessageSource
     * string and archived and admin flags. Its throws clause has only ServerMaintainException and
     * HttpResponseException, so the catch-all logs everything else, timeouts included, and the
     * method returns null.
     */
    public Vector getCustomerVMailLetterIDs(SoapRequest inLoginDetails, MessageSource inRequestOrigin, int inUserId,
                                            int inInmateID, boolean inIsArchived, boolean inIsAdminCall, List reqHeaders) throws ServerMaintainException,
            HttpResponseException {
        if (reqHeaders == null) {
            reqHeaders = ConnectionManager.getDefaultHeaders();
        }
        String ACTION = "GetCustomerVMailLetterIDs";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject(serviceUrl, ACTION);

        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();

        envelope.addMapping(serviceUrl, "inLoginDetails", soapRequestClass);

        request.addProperty("inLoginDetails", inLoginDetails);
        // MessageSource goes out by toString; a null origin throws NullPointerException before the
        // try.
        request.addProperty("inRequestOrigin", inRequestOrigin.toString());
        // Element names use the ID spelling here, inUserID and inInmateID.
        request.addProperty("inUserID", inUserId);
        request.addProperty("inInmateID", inInmateID);
        request.addProperty("inIsArchived", inIsArchived);
        request.addProperty("inIsAdminCall", inIsAdminCall);

        envelope.setOutputSoapObject(request);

        HttpTransportSE ht = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);
        ht.debug = true;
        try {
            if (reqHeaders != null) {
                ht.call(serviceUrl + "/" + ACTION, envelope, reqHeaders);
                Logger.debug("GetCustomerVMailLetterIDs", "Request " + ht.requestDump);
                Logger.debug("GetCustomerVMailLetterIDs", "response " + ht.responseDump);
                return (Vector) envelope.getResponse();
            } else {
                ht.call(serviceUrl + "/" + ACTION, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                Logger.error(e);
            }
        }
        // Reached only after the catch-all logged a failure.
        return null;

    }

    /**
     * Extends getCustomerVMailLetterIDs with a letter id, which follows the Session2.enableWs64Bit
     * rule, and numKeyframe. Unlike that method it declares the network exceptions and rethrows
     * them, logging only the other failures.
     */
    public Vector getCustomerVMailLetterIDsFromMobile(SoapRequest inLoginDetails, MessageSource inRequestOrigin, int inUserId,
                                                      int inInmateID, long inLetterId, boolean inIsArchived, boolean inIsAdminCall, int numKeyframe, List reqHeaders)
            throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException,
            HttpResponseException {
        if (reqHeaders == null) {
            reqHeaders = ConnectionManager.getDefaultHeaders();
        }
        String ACTION = "GetCustomerVMailLetterIDsFromMobile";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject(serviceUrl, ACTION);

        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();

        envelope.addMapping(serviceUrl, "inLoginDetails", soapRequestClass);

        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("inRequestOrigin", inRequestOrigin.toString());
        request.addProperty("inUserID", inUserId);
        request.addProperty("inInmateID", inInmateID);
        if (Session2.enableWs64Bit) {
            // The element is inLetterID with capital ID, like inUserID and inInmateID above.
            request.addProperty("inLetterID", inLetterId);
        } else {
            // Narrowed outside the try, so an id above 2147483647 throws NumberFormatException
            // before any request.
            String strLetterId = Long.toString(inLetterId);
            int intLetterId = Integer.parseInt(strLetterId);
            request.addProperty("inLetterID", intLetterId);
        }
        request.addProperty("inIsArchived", inIsArchived);
        request.addProperty("inIsAdminCall", inIsAdminCall);
        request.addProperty("numKeyframe", numKeyframe);

        envelope.setOutputSoapObject(request);

        HttpTransportSE ht = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);
        ht.debug = true;
        try {
            if (reqHeaders != null) {
                ht.call(serviceUrl + "/" + ACTION, envelope, reqHeaders);
                Logger.debug("GetCustomerVMailLetterIDsFromMobile", "Request " + ht.requestDump);
                Logger.debug("GetCustomerVMailLetterIDsFromMobile", "response " + ht.responseDump);
                return (Vector) envelope.getResponse();
            } else {
                ht.call(serviceUrl + "/" + ACTION, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            // Parse errors and failed casts are logged here when the status wasn't 200.
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                Logger.error(e);
            }
        }
        return null;

    }

    /**
     * Fetches inbound mail settings for the facilities in facilityIdList. Default headers aren't
     * substituted. Although declared to return Object, both branches cast the reply to Vector. An
     * IllegalArgumentException is logged and gives null; every other failure is rethrown or
     * mapped.
     */
    public Object getFacilityInboundMailSettingsByFacilityIDs(SoapRequest inLoginDetails, int inUserid,
                                                              FacilityIdList facilityIdList, List reqHeaders) throws ServerMaintainException, IOException,
            XmlPullParserException {
        String ACTION = "GetFacilityInboundMailSettingsByFacilityIDs";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject(serviceUrl, ACTION);
        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();
        envelope.addMapping(serviceUrl, "inLoginDetails", soapRequestClass);
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("inUserid", inUserid);
        // The list object is added as-is under inFacilityIds; how its ids are written depends on
        // FacilityIdList.
        request.addProperty("inFacilityIds", facilityIdList);

        envelope.setOutputSoapObject(request);

        HttpTransportSE ht = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);

        ht.debug = false;
        try {
            if (reqHeaders != null) {
                ht.call(serviceUrl + "/" + ACTION, envelope, reqHeaders);
                Logger.debug(getClass().getSimpleName(), "GetFacilityInboundMailSettingsByFacilityIDs Request " + ht.requestDump);
                Logger.debug(getClass().getSimpleName(), "GetFacilityInboundMailSettingsByFacilityIDs Response " + ht.responseDump);
                // A reply that isn't a Vector throws ClassCastException, which the catch-all
                // rethrows unless the status was 200.
                return (Vector) envelope.getResponse();
            } else {
                ht.call(serviceUrl + "/" + ACTION, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (IllegalArgumentException e) {
            Logger.error(e);
            return null;
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        }
    }

    /**
     * Fetches the forbidden list and facility data of one user as a Vector, or null for a fault
     * object. Default headers aren't substituted; network failures are rethrown or mapped, and
     * others are logged and give null.
     */
    public Vector getForbiddenListAndFacilityOfUser(SoapRequest inLoginDetails, int inUserId,
                                                    List reqHeaders) throws ServerMaintainException, SocketException,
            SocketTimeoutException, UnknownHostException, HttpResponseException {
        String ACTION = "GetForbiddenListAndFacilityOfUser";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://services.example/emessage", ACTION);
        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();
        envelope.addMapping("http://services.example/emessage", "inLoginDetails", soapRequestClass);
        request.addProperty("inLoginDetails", inLoginDetails);

        request.addProperty("inUserId", inUserId);

        envelope.setOutputSoapObject(request);

        HttpTransportSE transport = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);

        transport.debug = false;
        try {
            if (reqHeaders != null) {
                transport.call(serviceUrl + "/" + ACTION, envelope, reqHeaders);
                Logger.debug(getClass().getSimpleName(), "GetForbiddenListAndFacilityOfUser Request " + transport.requestDump);
                Logger.debug(getClass().getSimpleName(), "GetForbiddenListAndFacilityOfUser Response " + transport.responseDump);
            } else {
                transport.call(serviceUrl + "/" + ACTION, envelope);
            }
            // A fault object becomes null; anything else is cast, and a failed cast is logged by
            // the catch-all.
            Object response = envelope.getResponse();
            if (response instanceof SoapFault) {
                return null;
            } else {
                return (Vector) response;
            }
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                Logger.error(e);
            }
        }

        // Reached only after the catch-all logged a failure.
        return null;
    }

    /**
     * Calls its action with only the login details and returns the Vector reply, or null for a
     * fault object. Null headers become defaults, and debug is on for the logged dumps. Network
     * failures are rethrown or mapped; others are logged and give null.
     */
    public Vector getJPayECardAttachmentCategories(SoapRequest inLoginDetails, List reqHeaders)
            throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException,
            HttpResponseException {
        if (reqHeaders == null) {
            reqHeaders = ConnectionManager.getDefaultHeaders();
        }
        String ACTION = "GetJPayECardAttachmentCategories";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://services.example/emessage", ACTION);
        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();
        envelope.addMapping("http://services.example/emessage", "inLoginDetails", soapRequestClass);
        request.addProperty("inLoginDetails", inLoginDetails);

        envelope.setOutputSoapObject(request);

        HttpTransportSE transport = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);

        transport.debug = true;

        try {
            if (reqHeaders != null) {
                transport.call(serviceUrl + "/" + ACTION, envelope, reqHeaders);
                Logger.info("GetJPayECardAttachmentCategories SoapRequest", transport.requestDump);
                Logger.info("GetJPayECardAttachmentCategories SoapResponse", transport.responseDump);
            } else {
                transport.call(serviceUrl + "/" + ACTION, envelope);
            }
            // Checked for a fault object before the cast, so only other reply types reach the
            // catch-all as ClassCastException.
            Object response = envelope.getResponse();
            if (response instanceof SoapFault) {
                return null;
            } else {
                return (Vector) response;
            }
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                Logger.error(e);
            }
        }

        // Reached only after the catch-all logged a failure.
        return null;
    }

    /**
     * Same shape as the category-list call just above but for one category id, and without
     * substituting default headers. Returns the Vector reply, or null for a fault object or after
     * a logged non-network failure.
     */
    public Vector getJPayECardThumbnailChecksumListByCategoryIdWithName(SoapRequest inLoginDetails, int inCategoryId, List reqHeaders)
            throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException,
            HttpResponseException {
        String ACTION = "GetJPayECardThumbnailChecksumListByCategoryIdWithName";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://services.example/emessage", ACTION);
        SoapRequest aSoapRequest = new SoapRequest();
        Class soapRequestClass = aSoapRequest.getClass();
        envelope.addMapping("http://services.example/emessage", "inLoginDetails", soapRequestClass);
        request.addProperty("inLoginDetails", inLoginDetails);
        // The category id is sent as given; no range check is made here.
        request.addProperty("inCategoryId", inCategoryId);

        envelope.setOutputSoapObject(request);

        HttpTransportSE transport = ConnectionManager.createTransport(getEndpointPath(), timeoutMillis);

        transport.debug = false;
        try {
            if (reqHeaders != null) {
                transport.call(serviceUrl + "/" + ACTION, envelope, reqHeaders);
                Logger.debug(getClass().getSimpleName(), "GetJPayECardThumbnailChecksumListByCategoryIdWithName Request " + transport.requestDump);
                Logger.debug(getClass().getSimpleName(), "GetJPayECardThumbnailChecksumListByCategoryIdWithName Response " + transport.responseDump);
            } else {
                transport.call(serviceUrl + "/" + ACTION, envelope);
            }
            Object response = envelope.getResponse();
            if (response instanceof SoapFault) {
                return null;
            } else {
                return (Vector) response;
            }
        } catch (HttpResponseException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            // Failed casts and parse errors are logged here when the status wasn't 200.
            if (ConnectionManager.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                Logger.error(e);
            }
        }

        return null;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable is thrown
        // unchanged whatever its type. The RuntimeException return type lets callers write throw
        // rethrowUnchecked(x), which tells the compiler the calling method ends there.
        throw (T) thrown;
    }
}
