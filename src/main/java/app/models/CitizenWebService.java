/*
 * Each public method wraps one operation of the citizens SOAP service as a single blocking
 * request: it builds a SOAP 1.1 envelope, posts it to the path from getEndpointPath, and returns
 * the ksoap2 response as a Vector, SoapObject or plain Object. Every method follows the same
 * order: settle the header list, set up the envelope, register the login-details mapping, add the
 * arguments, build a transport with timeOut, call, then read envelope.getResponse(). Each catch
 * reads AppUtils.getLastResponse().statusCode; a status of 200 turns any failure into
 * ServerMaintainException, and any other status rethrows or returns null, depending on the method.
 * The only state kept between calls is the response header list from refreshCustomerLoginToken,
 * which getAuthToken reads for the token.
 */
package app.models;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;

import app.inmate.payment.InmateIdentityItem;
import app.inmate.payment.InmateIdentityList;
import app.inmate.payment.PaymentScheduleRequest;
import app.model.InmateInfo;
import app.model.MoneyTransferCard;
import app.model.SoapRequest;
import app.model.UserAccount;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Proxy class for the citizens SOAP web service.
 */
public class CitizenWebService {

    /**
     * Serves as the namespace of every request element and type mapping and as the start of every
     * SOAPAction, which is this value followed by "/" and the operation name. Changing it changes
     * both at once, for every call made afterwards.
     */
    public String namespace = "http://services.example/Citizens";
    public String defaultText = "";
    /**
     * Every method passes this value to AppUtils.createHttpTransport when it builds its transport.
     * The field is public and not final, so a value set by a caller applies to every request built
     * after the change.
     */
    public int timeOut = 120000;

    /**
     * Holds the response headers the transport returned during the last refreshCustomerLoginToken
     * call that reached the end of call. It stays null until then, and getAuthToken is its only
     * reader.
     */
    private List headers = null;

    /* Methods */

    /**
     * GetTermsOfServiceSettings
     */
    public Vector getTermsOfServiceSettings(String inDepositType, SoapRequest inLoginDetails, List headerList) throws ServerMaintainException, IOException, XmlPullParserException {
        // A null list is replaced with AppUtils.getDefaultHeaders(). Because of this, the
        // header-less else branch below runs only if that default is itself null.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        // Every method sets up a SOAP 1.1 envelope the same way. implicitTypes leaves xsi:type
        // attributes off the parameters, and dotNet makes ksoap2 write elements the way .NET web
        // services expect.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "GetTermsOfServiceSettings");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        // The mapping above ties the inLoginDetails element to SoapRequest, so ksoap2 writes the
        // object as a nested element. Taking the class from new SoapRequest() instead of from the
        // argument means a null inLoginDetails does not throw at this point.
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        // Properties go out in the order they are added: inLoginDetails first, then the deposit
        // type, then the two fixed values below.
        soapMethod.addProperty("inDepositType", inDepositType);

        // Two values are fixed for every caller of this method. The service always receives
        // "Mobile" as the user type and "1" as the flag that asks for the terms content.
        soapMethod.addProperty("inUserType", "Mobile");
        soapMethod.addProperty("inReturnTermsOfServiceContent", "1");

        envelope.setOutputSoapObject(soapMethod);
        // getEndpointPath gives only the relative service path. AppUtils.createHttpTransport
        // receives that path together with timeOut and returns a transport used for this one
        // request.
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        httpTransportSE.debug = false;


        try {
            // Gives the namespace followed by "/GetTermsOfServiceSettings". The operation name in
            // this string and in the SoapObject above must match, or the request goes to a
            // different action.
            String soapAction = namespace + "/GetTermsOfServiceSettings";

            if (headerList != null) {
                // The three-argument call adds the listed headers to the HTTP request. It blocks
                // until the response has been parsed into the envelope, which the cast to Vector
                // below then reads.
                httpTransportSE.call(soapAction, envelope, headerList);

                // debug SOAP - begin
                Logger.debug("GetTermsOfServiceSettings", "Request: " + httpTransportSE.requestDump);
                Logger.debug("GetTermsOfServiceSettings", "Response: " + httpTransportSE.responseDump);
                //debug SOAP -end
                return (Vector) envelope.getResponse();
            } else {
                httpTransportSE.call(soapAction, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            // If AppUtils.getLastResponse() reports status 200, the failure is reported as
            // ServerMaintainException in place of the original exception. For any other status,
            // the HttpResponseException itself propagates.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            // A failed host lookup, a timeout and a socket error each go through the same 200
            // check. Each is rethrown unchanged when the status is anything other than 200.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            // Everything else lands here and is rethrown for a non-200 status. That includes a
            // SoapFault thrown by getResponse and a ClassCastException when the response is not a
            // Vector. The declared IOException and XmlPullParserException cover what the try block
            // can throw.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        }
    }

    /**
     * GetUnreadUserNotificationsCount
     */
    public Vector getUnreadNotificationsCount(SoapRequest inLoginDetails, int inUserId, List headerList)
            throws ServerMaintainException, HttpResponseException {
        // Passing null uses AppUtils.getDefaultHeaders(), as in most operations of this class.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "GetUnreadUserNotificationsCount");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        // The login details go first and the user id follows under inUserId. The Java parameter
        // has the same name as the element.
        soapMethod.addProperty("inLoginDetails", inLoginDetails);
        //User id
        soapMethod.addProperty("inUserId", inUserId);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        httpTransportSE.debug = false;


        try {
            String soapAction = namespace + "/GetUnreadUserNotificationsCount";

            if (headerList != null) {
                // The headers are attached and the call blocks until the response is parsed. The
                // cast to Vector that follows fails for any other response shape and lands in the
                // general handler.
                httpTransportSE.call(soapAction, envelope, headerList);

                // debug SOAP - begin
                Logger.debug(this.getClass().getSimpleName(), "GetUnreadUserNotificationsCount Request " + httpTransportSE.requestDump);
                Logger.debug(this.getClass().getSimpleName(), "GetUnreadUserNotificationsCount Response " + httpTransportSE.responseDump);
                //debug SOAP -end
                return (Vector) envelope.getResponse();
            } else {
                httpTransportSE.call(soapAction, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            // Only HttpResponseException has its own handler here. Host, timeout and socket errors
            // fall through to the general handler, so with a non-200 status they produce null
            // instead of an exception.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // The error is logged and mapped to null. A null return therefore stands for
                // transport failures, parse failures and responses that are not a Vector alike.
                Logger.error(e);
                return null;
            }
        }
    }

    /**
     * DeleteInmateForLimitedCitizenAccount
     */
    public Vector deleteInmateForLimitedCitizenAccount(SoapRequest inLoginDetails, int inUniqueInmateId, int inUserId, List headerList)
            throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
        // A null header list falls back to AppUtils.getDefaultHeaders() before anything is built.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "DeleteInmateForLimitedCitizenAccount");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        // The inmate is identified by its unique numeric id, not by the string inmate id that
        // other lookups send.
        soapMethod.addProperty("inUniqueInmateId", inUniqueInmateId);
        // The user id argument goes out under a different element name from the inUserId used by
        // most operations. The string must match what the service declares for this operation.
        soapMethod.addProperty("inJpayUserId", inUserId);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        // Debug is switched on for this call, so the transport keeps the request and response text
        // that the two info log lines print.
        httpTransportSE.debug = true;


        try {
            String soapAction = namespace + "/DeleteInmateForLimitedCitizenAccount";

            if (headerList != null) {
                httpTransportSE.call(soapAction, envelope, headerList);

                // debug SOAP - begin
                Logger.info(getClass().getName(), "DeleteInmateForLimitedCitizenAccount REQUEST =\n" + httpTransportSE.requestDump);
                Logger.info(getClass().getName(), "DeleteInmateForLimitedCitizenAccount RESPONSE =\n" + httpTransportSE.responseDump);
                //debug SOAP -end
                return (Vector) envelope.getResponse();
            } else {
                httpTransportSE.call(soapAction, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            // Status 200 turns the failure into ServerMaintainException; any other status rethrows
            // the HTTP error unchanged.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Unexpected failures are logged and come back as null when the status is not 200.
                // This differs from the host, timeout and socket cases above, which are rethrown.
                Logger.error(e);
                return null;
            }
        }
    }


    /**
     * GetAvailableProductByInmateForMobile
     */
    public Vector getAvailableProductByInmate(SoapRequest inLoginDetails, String inInmateId, int inFacilityId, String inPermloc, List headerList)
            throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
        // Passing null uses the default headers from AppUtils.getDefaultHeaders().
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "GetAvailableProductByInmateForMobile");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        // The inmate id is sent as a string and the facility id as an int element. The permloc
        // follows them.
        soapMethod.addProperty("inInmateId", inInmateId);
        soapMethod.addProperty("inFacilityId", inFacilityId);
        // A null or empty permloc, as AppUtils.isNullOrEmpty judges it, becomes the empty string,
        // so the element always carries a string value. For example, null becomes "", "" stays "",
        // and "B2" is sent unchanged.
        inPermloc = AppUtils.isNullOrEmpty(inPermloc) ? "" : inPermloc;
        soapMethod.addProperty("inPermloc", inPermloc);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        httpTransportSE.debug = false;


        try {
            String soapAction = namespace + "/GetAvailableProductByInmateForMobile";

            if (headerList != null) {
                // The headers are attached here and the response is read as a Vector right after
                // logging.
                httpTransportSE.call(soapAction, envelope, headerList);

                // debug SOAP - begin
                Logger.debug(this.getClass().getSimpleName(), "GetAvailableProductByInmateForMobile Request " + httpTransportSE.requestDump);
                Logger.debug(this.getClass().getSimpleName(), "GetAvailableProductByInmateForMobile Response " + httpTransportSE.responseDump);
                //debug SOAP -end
                return (Vector) envelope.getResponse();
            } else {
                httpTransportSE.call(soapAction, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            // The 200 check converts this error into ServerMaintainException; other statuses
            // rethrow it.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Failures not caught above, such as a non-Vector response, become a logged error
                // and a null return.
                Logger.error(e);
                return null;
            }
        }
    }

    /**
     * Get available products by user id for mobile device.
     */
    public Vector getAvailableProductsByUser(SoapRequest inLoginDetails, int inUserId, List headerList)
            throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
        // Null falls back to the default header list.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        // The operation name carries a ForMobile suffix that the Java method name drops. The
        // SOAPAction string below repeats the suffixed name, and the two must stay identical.
        SoapObject soapMethod = new SoapObject(namespace, "GetAvailableProductsByUserForMobile");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        // The user id is the only argument after the login details.
        soapMethod.addProperty("inUserId", inUserId);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        httpTransportSE.debug = false;


        try {
            String soapAction = namespace + "/GetAvailableProductsByUserForMobile";

            if (headerList != null) {
                // The call uses the headers, then the response is cast to Vector on return.
                httpTransportSE.call(soapAction, envelope, headerList);

                // debug SOAP - begin
                Logger.debug(this.getClass().getSimpleName(), "GetAvailableProductsByUserForMobile Request " + httpTransportSE.requestDump);
                Logger.debug(this.getClass().getSimpleName(), "GetAvailableProductsByUserForMobile Response " + httpTransportSE.responseDump);
                //debug SOAP -end
                return (Vector) envelope.getResponse();
            } else {
                httpTransportSE.call(soapAction, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            // With status 200 the failure becomes ServerMaintainException; otherwise the HTTP
            // error propagates.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Logged and mapped to null when the status is not 200.
                Logger.error(e);
                return null;
            }
        }
    }

    /**
     * GetCitizenPaymentMethodsForUserByProvider
     */
    public Vector getCitizenPaymentMethodsForUserByProvider(SoapRequest inLoginDetails, int inUserid, int inAgencyId, String depositType, List headerList)
            throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {

        // Unlike most operations, headerList is not defaulted here. It reaches the transport
        // exactly as passed, and a null list means no extra HTTP headers are added to the request.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "GetCitizenPaymentMethodsForUserByProvider");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", inLoginDetails.getClass());
        // The mapping above takes its class from the argument itself. A null inLoginDetails
        // therefore throws NullPointerException while the request is built, outside the try block
        // and its status-code handling.
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        soapMethod.addProperty("inUserid", inUserid);
        soapMethod.addProperty("inAgencyId", inAgencyId);
        // The depositType parameter is sent under the element name inDepositType, after the user
        // and agency ids.
        soapMethod.addProperty("inDepositType", depositType);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);

        httpTransportSE.debug = false;

        try {
            String soapAction = namespace + "/GetCitizenPaymentMethodsForUserByProvider";
            // The SOAPAction and the header list go to the transport together. This is the only
            // call path in this method; there is no header-less branch.
            httpTransportSE.call(soapAction, envelope, headerList);

            // debug SOAP - begin
            Logger.debug(this.getClass().getSimpleName(), "GetCitizenPaymentMethodsForUserByProvider Request " + httpTransportSE.requestDump);
            Logger.debug(this.getClass().getSimpleName(), "GetCitizenPaymentMethodsForUserByProvider Response " + httpTransportSE.responseDump);
            //debug SOAP -end

            Object response = envelope.getResponse();

            // A response of any other shape, such as a single primitive, skips this return and
            // falls through to the final return null instead of failing a cast.
            if (response instanceof Vector) {
                return (Vector) response;
            }
        } catch (HttpResponseException e) {
            // The 200 check turns the error into ServerMaintainException; any other status
            // rethrows.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // The error is only logged here. Execution then continues past the try to the
                // return null at the end.
                Logger.error(e);
            }
        }
        // Reached for a non-Vector response and for handled failures whose status is not 200.
        return null;
    }

    /**
     * GetCitizenPaymentMethodsForUser
     */
    public Vector getCitizenPaymentMethodsForUser(SoapRequest inLoginDetails, int inUserid, List headerList)
            throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {

        // No default header list is substituted; headerList goes to the transport as given, null
        // included.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "GetCitizenPaymentMethodsForUser");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", inLoginDetails.getClass());
        // As in the provider variant, the mapping takes the argument's class, so a null
        // inLoginDetails throws before the try.
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        // Only the user id follows the login details. There is no agency or deposit-type filter in
        // this operation.
        soapMethod.addProperty("inUserid", inUserid);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);

        httpTransportSE.debug = false;

        try {
            String soapAction = namespace + "/GetCitizenPaymentMethodsForUser";
            // A single call path sends the headers as passed.
            httpTransportSE.call(soapAction, envelope, headerList);

            // debug SOAP - begin
            Logger.debug(this.getClass().getSimpleName(), "GetCitizenPaymentMethodsForUser Request " + httpTransportSE.requestDump);
            Logger.debug(this.getClass().getSimpleName(), "GetCitizenPaymentMethodsForUser Response " + httpTransportSE.responseDump);
            //debug SOAP -end

            Object response = envelope.getResponse();

            // Only a Vector response is returned; any other shape drops through to the trailing
            // return null.
            if (response instanceof Vector) {
                return (Vector) response;
            }
        } catch (HttpResponseException e) {
            // Status 200 maps to ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                Logger.error(e);
                // Handled errors return null inside the catch.
                return null;
            }
        }
        // Reached only when the response was not a Vector.
        return null;
    }

    /**
     * GetUserRecurringPaymentList
     */
    public Vector getUserRecurringPaymentList(SoapRequest inLoginDetails, int userId, boolean inWithDeleted, List headerList)
            throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
        // Null falls back to the default headers.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "GetUserRecurringPaymentList");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        // The element is named userId here, not inUserId as in the notification operations. The
        // string must match the service's parameter.
        soapMethod.addProperty("userId", userId);
        // The boolean is sent as its own element, after userId.
        soapMethod.addProperty("inWithDeleted", inWithDeleted);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        // Debug is on, so the transport keeps both request and response text for the info logs
        // below.
        httpTransportSE.debug = true;


        try {
            String soapAction = namespace + "/GetUserRecurringPaymentList";

            if (headerList != null) {
                // Sent with the headers, then read as a Vector.
                httpTransportSE.call(soapAction, envelope, headerList);

                // debug SOAP - begin
                Logger.info(getClass().getName(), "GetUserRecurringPaymentList REQUEST =\n" + httpTransportSE.requestDump);
                Logger.info(getClass().getName(), "GetUserRecurringPaymentList RESPONSE =\n" + httpTransportSE.responseDump);
                //debug SOAP -end
                return (Vector) envelope.getResponse();
            } else {
                httpTransportSE.call(soapAction, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            // With status 200 this becomes ServerMaintainException; otherwise it is rethrown.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Logged and turned into null when the status is not 200.
                Logger.error(e);
                return null;
            }
        }
    }


    /**
     * GetOffenderTransferCategeries
     */
    public Vector getOffenderTransferCategories(SoapRequest inLoginDetails, int inUserid, InmateIdentityList inInmateIdentity, List headerList)
            throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {

        // headerList is passed through without a null default.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        // The operation name is spelled GetOffenderTransferCategeries, and the SOAPAction below
        // repeats that exact spelling; the two must match each other.
        SoapObject soapMethod = new SoapObject(namespace, "GetOffenderTransferCategeries");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", inLoginDetails.getClass());
        // Registers the runtime class of the given identity list for the inInmateIdentity element.
        // Like the login mapping above it reads the argument's class, so a null inInmateIdentity
        // throws NullPointerException before the try.
        envelope.addMapping(namespace, "inInmateIdentity", inInmateIdentity.getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        soapMethod.addProperty("inUserid", inUserid);
        // The identity list object is added as a single property after the user id.
        soapMethod.addProperty("inInmateIdentity", inInmateIdentity);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        httpTransportSE.debug = false;

        try {
            String soapAction = namespace + "/GetOffenderTransferCategeries";
            // One call path only: the header list goes to the transport as given.
            httpTransportSE.call(soapAction, envelope, headerList);

            // debug SOAP - begin
            Logger.debug(this.getClass().getSimpleName(), "GetOffenderTransferCategeries Request " + httpTransportSE.requestDump);
            Logger.debug(this.getClass().getSimpleName(), "GetOffenderTransferCategeries Response " + httpTransportSE.responseDump);
            //debug SOAP -end

            Object response = envelope.getResponse();

            // A non-Vector response falls through to the final return null.
            if (response instanceof Vector) {
                return (Vector) response;
            }
        } catch (HttpResponseException e) {
            // The 200 check converts the HTTP error into ServerMaintainException; other statuses
            // rethrow it.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Logged, then null is returned.
                Logger.error(e);
                return null;
            }
        }
        // Reached only when the response was not a Vector.
        return null;
    }

    /**
     * GetRelationshipRequired
     */
    public Vector getRelationshipRequired(SoapRequest inLoginDetails, int inFacilityId, List headerList)
            throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
        // Null falls back to AppUtils.getDefaultHeaders().
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "GetRelationshipRequired");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        // The facility id is the only argument after the login details. The answer depends on the
        // facility, not on a user or inmate.
        soapMethod.addProperty("inFacilityId", inFacilityId);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        // Debug is on here, so the logged request and response dumps are available.
        httpTransportSE.debug = true;


        try {
            String soapAction = namespace + "/GetRelationshipRequired";

            if (headerList != null) {
                // Sent with the headers, then the response is cast to Vector.
                httpTransportSE.call(soapAction, envelope, headerList);

                // debug SOAP - begin
                Logger.info(getClass().getName(), "GetRelationshipRequired REQUEST =\n" + httpTransportSE.requestDump);
                Logger.info(getClass().getName(), "GetRelationshipRequired RESPONSE =\n" + httpTransportSE.responseDump);
                //debug SOAP -end
                return (Vector) envelope.getResponse();
            } else {
                httpTransportSE.call(soapAction, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; others rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            // These handlers are listed in a different order from the other methods, but
            // SocketException, SocketTimeoutException and UnknownHostException are unrelated
            // subclasses of IOException, so each still reaches its own handler.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Logged and mapped to null when the status is not 200.
                Logger.error(e);
                return null;
            }
        }
    }


    /**
     * AddInmateToUser
     */
    public Vector addInmateToUser(SoapRequest inLoginDetails, int inFacilityId, InmateInfo inmate, int userId, String relationship, List headerList)
            throws ServerMaintainException, IOException, XmlPullParserException {
        // Null falls back to the default header list.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "AddInmateToUser");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        // Registers InmateInfo for the inmate element, so the inmate argument is written through
        // this mapping. The mapping uses a fresh InmateInfo instance, so a null inmate does not
        // fail here.
        envelope.addMapping(namespace, "inmate", new InmateInfo().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        soapMethod.addProperty("inFacilityId", inFacilityId);
        // The inmate object follows the facility id and precedes the user id. The elements go out
        // in this order.
        soapMethod.addProperty("inmate", inmate);
        soapMethod.addProperty("userId", userId);
        // The relationship string is sent as given, with no check for null or empty in this
        // method.
        soapMethod.addProperty("relationship", relationship);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        // Debug is on, so the request and response dumps logged below carry the message text.
        httpTransportSE.debug = true;


        try {
            String soapAction = namespace + "/AddInmateToUser";

            if (headerList != null) {
                // Sent with the headers; the response is then cast to Vector.
                httpTransportSE.call(soapAction, envelope, headerList);

                // debug SOAP - begin
                Logger.info(getClass().getName(), "AddInmateToUser REQUEST =\n" + httpTransportSE.requestDump);
                Logger.info(getClass().getName(), "AddInmateToUser RESPONSE =\n" + httpTransportSE.responseDump);
                //debug SOAP -end
                return (Vector) envelope.getResponse();
            } else {
                httpTransportSE.call(soapAction, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            // With status 200 the error becomes ServerMaintainException; otherwise it propagates.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Every unexpected failure is rethrown here, so errors never become a null return
                // in this method. A ClassCastException from a non-Vector response also reaches the
                // caller when the status is not 200.
                throw e;
            }
        }
    }

    /**
     * SetCitizenEmail
     */
    public SoapObject setCitizenEmail(SoapRequest inLoginDetails, int inUserID, String inExistingEmailen, String inNewEmailen, List headerList)
            throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
        // Null falls back to the default header list.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "SetCitizenEmail");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        // Unlike most operations, the user id element is spelled inUserID, with a capital D. The
        // string must match the service's parameter exactly.
        soapMethod.addProperty("inUserID", inUserID);
        soapMethod.addProperty("inExistingEmail", inExistingEmailen);
        // The parameter names end in "en", but the elements are sent as inExistingEmail and
        // inNewEmail.
        soapMethod.addProperty("inNewEmail", inNewEmailen);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        // Debug is on, but only the response dump is printed below.
        httpTransportSE.debug = true;


        try {
            String soapAction = namespace + "/SetCitizenEmail";

            if (headerList != null) {
                // Sent with the headers; the response is then cast to SoapObject.
                httpTransportSE.call(soapAction, envelope, headerList);

                // debug SOAP - begin
                Logger.info(getClass().getName(), "SetCitizenEmail REQUEST sent");
                // The request line above logs only a marker instead of the request body, which
                // holds both addresses. The response is logged in full.
                Logger.info(getClass().getName(), "SetCitizenEmail RESPONSE =\n" + httpTransportSE.responseDump);
                //debug SOAP -end
                SoapObject result = (SoapObject) envelope.getResponse();
                // A response that is not a SoapObject fails the cast above and goes to the general
                // handler.
                return result;
            } else {
                httpTransportSE.call(soapAction, envelope);
                SoapObject result = (SoapObject) envelope.getResponse();
                return result;
            }
        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Logged, then null is returned when the status is not 200.
                Logger.error(e);
                return null;
            }
        }
    }


    /**
     * RefreshCustomerLoginToken; keeps the response headers for {@link #getAuthToken()}.
     */
    public Vector refreshCustomerLoginToken(SoapRequest inLoginDetails, String inUser, String inPassword)
            throws ServerMaintainException, IOException, XmlPullParserException {


        // No header list parameter exists and no defaults are fetched. The request below is sent
        // with a null header list.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "RefreshCustomerLoginToken");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        // The login details go first, followed by the user name and password as plain string
        // elements in the SOAP body.
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        soapMethod.addProperty("inUser", inUser);
        soapMethod.addProperty("inPassword", inPassword);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        // Debug is on, but only the response dump is logged, not the request that carries the
        // password.
        httpTransportSE.debug = true;

        // Stays null unless the result check below succeeds.
        Vector resultVector = null;

        try {
            String soapAction = namespace + "/RefreshCustomerLoginToken";

            // call returns the HTTP response headers, which are kept in this.headers for
            // getAuthToken; null is passed as the request header list. The assignment runs only
            // when call returns normally, so a failed refresh keeps the previous headers and the
            // previous token.
            this.headers = httpTransportSE.call(soapAction, envelope, null);
            // debug SOAP - begin
            Logger.info(getClass().getName(), "RefreshCustomerLoginToken RESPONSE =\n" + httpTransportSE.responseDump);
            //debug SOAP -end
            Object bodyInObj = envelope.bodyIn;
            // bodyIn is checked before getResponse because getResponse raises a SOAP fault as an
            // exception. Checking here turns a fault into a logged fault string and a null return,
            // without going through the status-code handlers.
            if (bodyInObj instanceof SoapFault) {
                SoapFault fault = (SoapFault) bodyInObj;
                Logger.info(getClass().getName(), fault.faultstring);
                return null;
            } else {
                SoapObject bodyIn = (SoapObject) bodyInObj;

                // Two conditions must hold: bodyIn has a RefreshCustomerLoginTokenResult child and
                // the response is a Vector. Any other body returns null, even though the headers
                // from this call have already been stored.
                if (bodyIn.hasProperty("RefreshCustomerLoginTokenResult") && envelope.getResponse() instanceof Vector) {
                    resultVector = (Vector) envelope.getResponse();
                    return resultVector;
                } else {
                    return null;
                }
            }
        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Every unexpected failure is rethrown when the status is not 200, so no error
                // here becomes a null return.
                throw e;
            }
        }
    }

    /**
     * UserForgotPasswordRequest
     */
    public SoapObject userForgotPasswordRequest(SoapRequest inLoginDetails, String inUserEmail)
            throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {


        // This operation has no header list parameter and fetches no defaults.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "UserForgotPasswordRequest");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        // The email address is the only lookup key sent after the login details.
        soapMethod.addProperty("inUserEmail", inUserEmail);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        httpTransportSE.debug = false;


        try {
            String soapAction = namespace + "/UserForgotPasswordRequest";

            // The two-argument call sends the request without any extra HTTP headers.
            httpTransportSE.call(soapAction, envelope);
            // debug SOAP - begin
            Logger.debug(this.getClass().getSimpleName(), "UserForgotPasswordRequest Request " + httpTransportSE.requestDump);
            Logger.debug(this.getClass().getSimpleName(), "UserForgotPasswordRequest Request " + httpTransportSE.responseDump);
            //debug SOAP -end
            SoapObject result = (SoapObject) envelope.getResponse();
            // A response that is not a SoapObject fails the cast above and ends in the general
            // handler, which returns null for a non-200 status.
            return result;
        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Logged, then null is returned.
                Logger.error(e);
                return null;
            }
        }
    }

    /**
     * SetCitizenPassword
     */
    public SoapObject setCitizenPassword(SoapRequest inLoginDetails, int inUserID, String inExistingPassword, String inNewPassword,
                                         String inValidatePassword, List headerList)
            throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
        // Null falls back to the default header list.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "SetCitizenPassword");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        soapMethod.addProperty("inUserID", inUserID);
        // The current password goes first, followed by the new one and its confirmation.
        soapMethod.addProperty("inExistingPassword", inExistingPassword);
        soapMethod.addProperty("inNewPassword", inNewPassword);
        // The new password and its confirmation are both sent unchanged. This method never
        // compares them.
        soapMethod.addProperty("inValidatePassword", inValidatePassword);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        // Debug is on, but only the response dump is logged below, not the request that holds the
        // three password fields.
        httpTransportSE.debug = true;


        try {
            String soapAction = namespace + "/SetCitizenPassword";

            if (headerList != null) {
                // Sent with the headers; the response is then cast to SoapObject.
                httpTransportSE.call(soapAction, envelope, headerList);

                // debug SOAP - begin
                Logger.info(getClass().getName(), "SetCitizenPassword RESPONSE =\n" + httpTransportSE.responseDump);
                //debug SOAP -end
                SoapObject result = (SoapObject) envelope.getResponse();
                return result;
            } else {
                httpTransportSE.call(soapAction, envelope);
                SoapObject result = (SoapObject) envelope.getResponse();
                return result;
            }
        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Logged, then null is returned when the status is not 200.
                Logger.error(e);
                return null;
            }
        }
    }


    /**
     * Returns the WS_AUTH_TOKEN header value kept from the last RefreshCustomerLoginToken call, or null.
     */
    public String getAuthToken() {
        // Null until refreshCustomerLoginToken has stored headers, so asking before any refresh
        // gives null.
        if (this.headers == null) {
            return null;
        }
        // Walks the stored list by index. Each entry is read as a ksoap2 HeaderProperty, as the
        // transport returned it.
        int iMax = this.headers.size();

        for (int i = 0; i < iMax; i++) {
            HeaderProperty header = (HeaderProperty) this.headers.get(i);
            String name = header.getKey();
            // Header names match without regard to case, so "ws_auth_token" matches as well as
            // "WS_AUTH_TOKEN". Entries with a null key, such as the one HttpURLConnection uses for
            // the status line, are skipped. The first match wins.
            if (name != null && name.equalsIgnoreCase("WS_AUTH_TOKEN")) {
                return header.getValue();
            }
        }

        // No matching header gives null, the same result as when no refresh has happened.
        return null;
    }

    /**
     * Returns the service path for the configured endpoint.
     */
    public String getEndpointPath() {
        // The flag is read on every call. Changing Session2.enableWs64Bit therefore sends later
        // requests to the other service path without creating a new instance.
        if (Session2.enableWs64Bit) {
            return "/ExampleCitizens64WS/ExampleCitizensService.asmx";
        }

        // The default path is used whenever the 64-bit flag is false.
        return "/ExampleCitizensWS/ExampleCitizensService.asmx";
    }

    /**
     * CreateUserRecurringPayment
     *
     * @return the response, or null on a SOAP fault or a handled error
     */
    public Object createUserRecurringPayment(SoapRequest inLoginDetails, int userId,
                                             PaymentScheduleRequest recurringPaymentDetails, String source, List headerList, String cardOnFileAgreementId)
            throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
        // Null falls back to the default header list.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "CreateUserRecurringPayment");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        // Registers PaymentScheduleRequest for the recurringPaymentDetails element, so the
        // schedule object is written through this mapping.
        envelope.addMapping(namespace, "recurringPaymentDetails", new PaymentScheduleRequest().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        soapMethod.addProperty("userId", userId);
        // Writes the agreement id into the caller's request object before it is serialised. The
        // caller's PaymentScheduleRequest keeps this value after the call, and a null argument
        // clears any id already set on it. A null recurringPaymentDetails throws
        // NullPointerException here, before the try.
        recurringPaymentDetails.cardOnFileAgreementId = cardOnFileAgreementId;
        soapMethod.addProperty("recurringPaymentDetails", recurringPaymentDetails);
        // The source string is the last element and is sent as given.
        soapMethod.addProperty("source", source);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        httpTransportSE.debug = true;
        // Holds the response, or stays null when a handled error occurs, so the fault check after
        // the try sees a single value for every path.
        Object response = null;

        try {
            String soapAction = namespace + "/CreateUserRecurringPayment";

            if (headerList != null) {
                // Sent with the headers; the response is stored, not returned, so the fault check
                // below still runs.
                httpTransportSE.call(soapAction, envelope, headerList);

                // debug SOAP - begin
                Logger.info(getClass().getName(), "CreateUserRecurringPayment REQUEST sent");
                // Only a marker is logged for the request (the line above), not the schedule
                // details. The response is printed in full.
                Logger.info(getClass().getName(), "CreateUserRecurringPayment RESPONSE =\n" + httpTransportSE.responseDump);
                //debug SOAP -end
                response = envelope.getResponse();
            } else {
                httpTransportSE.call(soapAction, envelope);
                response = envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                Logger.error(e);
                // Logged and left as null, which the code below returns.
                response = null;
            }
        }
        // A SoapFault object in the response slot becomes null. Callers see null for faults and
        // handled errors alike; any other shape is returned unchanged.
        if (response instanceof SoapFault) {
            return null;
        }
        return response;
    }

    /**
     * GetOffendersPromos
     */
    public Vector getOffendersPromos(SoapRequest inLoginDetails, int userId, List inInmateIdentity, List headerList)
            throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {

        // headerList is passed to the transport without a null default.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "GetOffendersPromos");
        //Request details
        envelope.addMapping(namespace, "inLoginDetails", inLoginDetails.getClass());
        // The mapping for the InmateIdentity element uses the runtime class of the list passed in.
        // A null list therefore throws NullPointerException here, before the try.
        envelope.addMapping(namespace, "InmateIdentity", inInmateIdentity.getClass());

        soapMethod.addProperty("inLoginDetails", inLoginDetails);
        // The user id goes out as inUserid, with a lowercase final d, matching the other payment
        // and contact lookups.
        soapMethod.addProperty("inUserid", userId);

        // filled but never sent; the list itself is added below
        SoapObject inInmateIdentityArray = new SoapObject(namespace, "GetOffendersPromos");
        // Each element is cast to InmateIdentityItem. An element of another type throws
        // ClassCastException outside the try, so it escapes without the status-code handling.
        Iterator iter = inInmateIdentity.iterator();
        while (iter.hasNext()) {
            InmateIdentityItem inmateIdentityItem = (InmateIdentityItem) iter.next();
            inInmateIdentityArray.addProperty("InmateIdentity", inmateIdentityItem);
        }
        // The caller's list object itself is the value of the inInmateIdentity property.
        soapMethod.addProperty("inInmateIdentity", inInmateIdentity);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        httpTransportSE.debug = false;


        try {
            String soapAction = namespace + "/GetOffendersPromos";

            // Only one call path: the header list goes to the transport as passed.
            httpTransportSE.call(soapAction, envelope, headerList);

            // debug SOAP - begin
            Logger.debug(this.getClass().getSimpleName(), "GetOffendersPromos Request " + httpTransportSE.requestDump);
            Logger.debug(this.getClass().getSimpleName(), "GetOffendersPromos Response " + httpTransportSE.responseDump);
            //debug SOAP -end
            Object response = envelope.getResponse();

            // A non-Vector response falls through to the trailing return null.
            if (response instanceof Vector) {
                return (Vector) response;
            }
        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Logged, then null is returned.
                Logger.error(e);
                return null;
            }
        }
        // Reached only when the response was not a Vector.
        return null;
    }

    /**
     * CheckCanAddUserRecurringPayment
     */
    public Object checkCanAddUserRecurringPayment(SoapRequest inLoginDetails, int userId, int inmateUniqueId, List headerList) throws ServerMaintainException, IOException,
            XmlPullParserException {
        // Null falls back to the default header list.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "CheckCanAddUserRecurringPayment");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        // The user and the inmate's unique id are the only arguments; the element names are userId
        // and inmateUniqueId.
        soapMethod.addProperty("userId", userId);
        soapMethod.addProperty("inmateUniqueId", inmateUniqueId);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        httpTransportSE.debug = true;

        // The response is returned without any cast, so the caller receives whatever shape ksoap2
        // parsed and decides how to read it.
        Object response = null;

        try {
            String soapAction = namespace + "/CheckCanAddUserRecurringPayment";

            if (headerList != null) {
                // Sent with the headers, then the request and response dumps are logged at info
                // level.
                httpTransportSE.call(soapAction, envelope, headerList);
                // debug SOAP - begin
                Logger.info("CheckCanAddUserRecurringPayment SoapRequest", httpTransportSE.requestDump);
                Logger.info("CheckCanAddUserRecurringPayment SoapResponse", httpTransportSE.responseDump);
                //debug SOAP -end
                response = envelope.getResponse();
            } else {
                httpTransportSE.call(soapAction, envelope);
                response = envelope.getResponse();
            }
            // Both branches end here, so the header and header-less paths share one return.
            return response;
        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Every unexpected failure is rethrown for a non-200 status, so errors never turn
                // into a null return here.
                throw e;
            }
        }
    }

    /**
     * CheckDuplicateUserRecurringPayment
     */
    public Object checkDuplicateUserRecurringPayment(SoapRequest inLoginDetails, int userId, int inmateUniqueId, String intervalType, int dayToRun, List headerList)
            throws ServerMaintainException, IOException, XmlPullParserException {
        // Null falls back to the default header list.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "CheckDuplicateUserRecurringPayment");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        soapMethod.addProperty("userId", userId);
        soapMethod.addProperty("inmateUniqueId", inmateUniqueId);
        // The interval type and the day to run describe the schedule being checked. Both are sent
        // unvalidated, the day as an int element.
        soapMethod.addProperty("intervalType", intervalType);
        soapMethod.addProperty("dayToRun", dayToRun);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        httpTransportSE.debug = true;

        // Stays null unless getResponse runs; it is returned without a cast.
        Object response = null;

        try {
            String soapAction = namespace + "/CheckDuplicateUserRecurringPayment";

            if (headerList != null) {
                // Sent with the headers, then both dumps are logged at info level.
                httpTransportSE.call(soapAction, envelope, headerList);
                // debug SOAP - begin
                Logger.info("CheckDuplicateUserRecurringPayment SoapRequest", httpTransportSE.requestDump);
                Logger.info("CheckDuplicateUserRecurringPayment SoapResponse", httpTransportSE.responseDump);
                //debug SOAP -end
                response = envelope.getResponse();
            } else {
                httpTransportSE.call(soapAction, envelope);
                response = envelope.getResponse();
            }
            // Both branches end here with the uncast response.
            return response;
        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Rethrown when the status is not 200; no failure here becomes a null return.
                throw e;
            }
        }

    }

    /**
     * ConfirmInmateForUserRecurringPayment
     */
    public Object confirmInmateForUserRecurringPayment(SoapRequest inLoginDetails, int userId, int inmateUniqueId, List headerList) throws ServerMaintainException, IOException,
            XmlPullParserException {
        // Null falls back to the default header list.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "ConfirmInmateForUserRecurringPayment");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        // Same pair of ids as checkCanAddUserRecurringPayment, sent under the same element names.
        soapMethod.addProperty("userId", userId);
        soapMethod.addProperty("inmateUniqueId", inmateUniqueId);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        httpTransportSE.debug = true;

        // Returned uncast, so the caller interprets the response shape.
        Object response = null;

        try {
            String soapAction = namespace + "/ConfirmInmateForUserRecurringPayment";

            if (headerList != null) {
                // Sent with the headers, then both dumps are logged at info level.
                httpTransportSE.call(soapAction, envelope, headerList);
                // debug SOAP - begin
                Logger.info("ConfirmInmateForUserRecurringPayment SoapRequest", httpTransportSE.requestDump);
                Logger.info("ConfirmInmateForUserRecurringPayment SoapResponse", httpTransportSE.responseDump);
                //debug SOAP -end
                response = envelope.getResponse();
            } else {
                httpTransportSE.call(soapAction, envelope);
                response = envelope.getResponse();
            }
            // Shared return for both branches.
            return response;
        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Rethrown for any non-200 status; this method never maps an error to null.
                throw e;
            }
        }
    }

    /**
     * ChangeUserRecurringPaymentStatus
     */
    public Vector changeUserRecurringPaymentStatus(SoapRequest inLoginDetails, int userId, int paymentId, String paymentStatus, List headerList) throws ServerMaintainException, IOException,
            XmlPullParserException {
        // Null falls back to the default header list.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "ChangeUserRecurringPaymentStatus");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        soapMethod.addProperty("userId", userId);
        soapMethod.addProperty("paymentId", paymentId);
        // The status is a free-form string sent as is. Which values the service accepts is not
        // checked here.
        soapMethod.addProperty("paymentStatus", paymentStatus);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        httpTransportSE.debug = false;


        try {
            String soapAction = namespace + "/ChangeUserRecurringPaymentStatus";

            if (headerList != null) {
                // Sent with the headers, then the response is cast to Vector.
                httpTransportSE.call(soapAction, envelope, headerList);

                // debug SOAP - begin
                Logger.debug("ChangeUserRecurringPaymentStatus", "Request " + httpTransportSE.requestDump);
                Logger.debug("ChangeUserRecurringPaymentStatus", "Response " + httpTransportSE.responseDump);
                //debug SOAP -end
                return (Vector) envelope.getResponse();
            } else {
                httpTransportSE.call(soapAction, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Rethrown, so a response that is not a Vector reaches the caller as
                // ClassCastException when the status is not 200.
                throw e;
            }
        }
    }

    /**
     * MobileSetUserAccountData
     */
    public Vector setUserAccountData(SoapRequest inLoginDetails, int userId, PaymentData myProfileCustomerDetails, List headerList) throws ServerMaintainException, SocketException,
            SocketTimeoutException, UnknownHostException, HttpResponseException {
        // Null falls back to the default header list.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "MobileSetUserAccountData");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        // Registers PaymentData for the myProfileCustomerDetails element, so the profile object is
        // written through this mapping.
        envelope.addMapping(namespace, "myProfileCustomerDetails", new PaymentData().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        soapMethod.addProperty("userId", userId);
        // The profile object follows the user id.
        soapMethod.addProperty("myProfileCustomerDetails", myProfileCustomerDetails);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        httpTransportSE.debug = true;


        try {
            String soapAction = namespace + "/MobileSetUserAccountData";

            if (headerList != null) {
                // Sent with the headers, then the response is cast to Vector.
                httpTransportSE.call(soapAction, envelope, headerList);

                // debug SOAP - begin
                Logger.info(getClass().getName(), "MobileSetUserAccountData REQUEST sent");
                // The request line above logs only a marker instead of the profile data; the
                // response is printed in full.
                Logger.info(getClass().getName(), "MobileSetUserAccountData RESPONSE =\n" + httpTransportSE.responseDump);
                //debug SOAP -end
                return (Vector) envelope.getResponse();
            } else {
                httpTransportSE.call(soapAction, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // The stack trace is printed and control falls to the return null after the try.
                e.printStackTrace();
            }
        }

        // Reached only from the general handler with a non-200 status.
        return null;
    }

    /**
     * DelUserNotifications
     */
    public SoapObject deleteUserNotifications(SoapRequest inLoginDetails, int userId, int notificationId, List headerList)
            throws ServerMaintainException, HttpResponseException {
        // Null falls back to the default header list.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "DelUserNotifications");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        // The Java parameters userId and notificationId are sent as inUserId and inNotificationId.
        soapMethod.addProperty("inUserId", userId);
        soapMethod.addProperty("inNotificationId", notificationId);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        httpTransportSE.debug = false;


        try {
            String soapAction = namespace + "/DelUserNotifications";

            if (headerList != null) {
                // Sent with the headers, then the response is cast to SoapObject.
                httpTransportSE.call(soapAction, envelope, headerList);

                // debug SOAP - begin
                Logger.debug(this.getClass().getSimpleName(), "DelUserNotifications Request " + httpTransportSE.requestDump);
                Logger.debug(this.getClass().getSimpleName(), "DelUserNotifications Response " + httpTransportSE.responseDump);
                //debug SOAP -end
                SoapObject resultSoapObject = (SoapObject) envelope.getResponse();
                return resultSoapObject;
            } else {
                httpTransportSE.call(soapAction, envelope);
                SoapObject resultSoapObject = (SoapObject) envelope.getResponse();
                return resultSoapObject;
            }
        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            // Host, timeout and socket errors also reach this general handler and come back as
            // null for non-200 statuses. Only HttpResponseException is rethrown.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                Logger.error(e);
                return null;
            }
        }
    }

    /**
     * MarkUserNotificationRead
     */
    public SoapObject markUserNotificationRead(SoapRequest inLoginDetails, int userId, int notificationId, List headerList)
            throws ServerMaintainException, HttpResponseException {
        // Null falls back to the default header list.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "MarkUserNotificationRead");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        // Same element names and argument order as deleteUserNotifications; only the operation
        // differs.
        soapMethod.addProperty("inUserId", userId);
        soapMethod.addProperty("inNotificationId", notificationId);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        httpTransportSE.debug = false;


        try {
            String soapAction = namespace + "/MarkUserNotificationRead";

            if (headerList != null) {
                // Sent with the headers, then the response is cast to SoapObject.
                httpTransportSE.call(soapAction, envelope, headerList);
                // debug SOAP - begin
                Logger.debug(this.getClass().getSimpleName(), "MarkUserNotificationRead Request " + httpTransportSE.requestDump);
                Logger.debug(this.getClass().getSimpleName(), "MarkUserNotificationRead Response " + httpTransportSE.responseDump);
                //debug SOAP -end
                SoapObject resultSoapObject = (SoapObject) envelope.getResponse();
                return resultSoapObject;
            } else {
                httpTransportSE.call(soapAction, envelope);
                SoapObject resultSoapObject = (SoapObject) envelope.getResponse();
                return resultSoapObject;
            }
        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Every other failure is logged and mapped to null.
                Logger.error(e);
                return null;
            }
        }
    }

    /**
     * Deletes a user recurring payment.
     */
    public Object deleteUserRecurringPayment(SoapRequest inLoginDetails, int userId, int paymentId, List headerList) throws ServerMaintainException, IOException,
            XmlPullParserException {
        // Null falls back to the default header list.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "DeleteUserRecurringPayment");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        soapMethod.addProperty("userId", userId);
        // The payment id picks the schedule; the user id is sent with it under userId.
        soapMethod.addProperty("paymentId", paymentId);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        httpTransportSE.debug = false;


        try {
            String soapAction = namespace + "/DeleteUserRecurringPayment";

            if (headerList != null) {
                // Sent with the headers, then the response is cast to SoapObject.
                httpTransportSE.call(soapAction, envelope, headerList);

                // debug SOAP - begin
                Logger.debug("DeleteUserRecurringPayment", "Request " + httpTransportSE.requestDump);
                Logger.debug("DeleteUserRecurringPayment", "Response " + httpTransportSE.responseDump);
                //debug SOAP -end
                SoapObject resultSoapObject = (SoapObject) envelope.getResponse();
                // The declared return type is Object, but the value is cast to SoapObject first. A
                // primitive response fails that cast and, with a non-200 status, the
                // ClassCastException is rethrown to the caller.
                return resultSoapObject;
            } else {
                httpTransportSE.call(soapAction, envelope);
                SoapObject resultSoapObject = (SoapObject) envelope.getResponse();
                return resultSoapObject;
            }
        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Rethrown for non-200 statuses; no failure here returns null.
                throw e;
            }
        }
    }

    /**
     * Previews a user recurring payment.
     */
    public Object previewUserRecurringPayment(SoapRequest inLoginDetails, int userId, PaymentScheduleRequest recurringPaymentDetails, List headerList)
            throws ServerMaintainException, IOException, XmlPullParserException {
        // Null falls back to the default header list.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "PreviewUserRecurringPayment");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        // Registers PaymentScheduleRequest for recurringPaymentDetails, the same mapping that
        // createUserRecurringPayment uses.
        envelope.addMapping(namespace, "recurringPaymentDetails", new PaymentScheduleRequest().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        soapMethod.addProperty("userId", userId);
        // No card-on-file id is set here, unlike in createUserRecurringPayment. Whatever the
        // caller left in that field is sent unchanged.
        soapMethod.addProperty("recurringPaymentDetails", recurringPaymentDetails);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        httpTransportSE.debug = true;

        // Returned without a cast, so the caller reads whatever shape the preview response has.
        Object response = null;

        try {
            String soapAction = namespace + "/PreviewUserRecurringPayment";

            if (headerList != null) {
                // Sent with the headers; the request log line below records only that it was sent.
                httpTransportSE.call(soapAction, envelope, headerList);
                // debug SOAP - begin
                Logger.info("PreviewUserRecurringPayment SoapRequest", "sent");
                Logger.info("PreviewUserRecurringPayment SoapResponse", httpTransportSE.responseDump);
                //debug SOAP -end
                response = envelope.getResponse();
            } else {
                httpTransportSE.call(soapAction, envelope);
                response = envelope.getResponse();
            }
            // Shared return for both branches.
            return response;
        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Rethrown for non-200 statuses; errors never become null here.
                throw e;
            }
        }
    }

    /**
     * GetTermsOfServiceById
     */
    public Vector getTermsOfServiceById(int agreementId, SoapRequest inLoginDetails, List headerList) throws ServerMaintainException, IOException,
            XmlPullParserException {
        // Null falls back to the default header list.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "GetTermsOfServiceById");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        // agreementId is the first Java parameter but is sent after inLoginDetails, as
        // inAgreementId.
        soapMethod.addProperty("inAgreementId", agreementId);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        httpTransportSE.debug = false;


        try {
            String soapAction = namespace + "/GetTermsOfServiceById";

            if (headerList != null) {
                // Sent with the headers. The response is read once, after both branches.
                httpTransportSE.call(soapAction, envelope, headerList);
                Logger.debug("GetTermsOfServiceById", "Request: " + httpTransportSE.requestDump);
                Logger.debug("GetTermsOfServiceById", "Response: " + httpTransportSE.responseDump);
            } else {
                httpTransportSE.call(soapAction, envelope);
            }

            // debug SOAP - begin
            Logger.debug("GetTermsOfServiceById", "Request: " + httpTransportSE.requestDump);
            Logger.debug("GetTermsOfServiceById", "Response: " + httpTransportSE.responseDump);
            //debug SOAP -end
            return (Vector) envelope.getResponse();
        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            // Every other failure is rethrown when the status is not 200, including a
            // ClassCastException from a non-Vector response.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        }
    }

    /**
     * GetUserAccountData
     */
    public Vector getUserAccountData(SoapRequest inLoginDetails, int userId, List headerList) throws ServerMaintainException, SocketException, SocketTimeoutException,
            UnknownHostException, HttpResponseException {
        // Null falls back to the default header list.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "GetUserAccountData");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        // Only the user id follows the login details, under the element name userId.
        soapMethod.addProperty("userId", userId);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        // Debug is on, so the request and response dumps are available to the info logs.
        httpTransportSE.debug = true;


        try {
            String soapAction = namespace + "/GetUserAccountData";

            if (headerList != null) {
                // Sent with the headers, then the response is cast to Vector.
                httpTransportSE.call(soapAction, envelope, headerList);

                // debug SOAP - begin
                Logger.info(getClass().getName(), "GetUserAccountData REQUEST =\n" + httpTransportSE.requestDump);
                Logger.info(getClass().getName(), "GetUserAccountData RESPONSE =\n" + httpTransportSE.responseDump);
                //debug SOAP -end
                return (Vector) envelope.getResponse();
            } else {
                httpTransportSE.call(soapAction, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Logged and mapped to null for non-200 statuses.
                Logger.error(e);
                return null;
            }
        }
    }

    /**
     * GetUserNotifications
     */
    public Vector getUserNotifications(SoapRequest inLoginDetails, int userId, int userLastNotificationId, List headerList) throws ServerMaintainException, SocketException,
            SocketTimeoutException, UnknownHostException, HttpResponseException {
        // Null falls back to the default header list.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "GetUserNotifications");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        soapMethod.addProperty("inUserId", userId);
        // The last notification id is sent unchanged as inUserLastNotificationId, after the user
        // id.
        soapMethod.addProperty("inUserLastNotificationId", userLastNotificationId);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        httpTransportSE.debug = false;


        try {
            String soapAction = namespace + "/GetUserNotifications";

            if (headerList != null) {
                // Sent with the headers, then the response is cast to Vector.
                httpTransportSE.call(soapAction, envelope, headerList);
                // debug SOAP - begin
                Logger.debug("GetUserNotifications", "Request " + httpTransportSE.requestDump);
                Logger.debug("GetUserNotifications", "Response " + httpTransportSE.responseDump);

                //debug SOAP -end
                return (Vector) envelope.getResponse();
            } else {
                httpTransportSE.call(soapAction, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Logged and mapped to null for non-200 statuses.
                Logger.error(e);
                return null;
            }
        }
    }

    /**
     * GetUserAccountUpdate
     */
    public Vector getUserAccountUpdate(SoapRequest inLoginDetails, int userId) throws ServerMaintainException, SocketException, SocketTimeoutException,
            UnknownHostException, HttpResponseException {

        // This method has no header list parameter. The defaults are fetched when the call is
        // made.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        // The operation name is kept in one variable, so the request element, the SOAPAction and
        // the log labels all use the same string.
        String methodName = "GetUserAccountUpdate";
        SoapObject soapMethod = new SoapObject(namespace, methodName);

        // Takes the mapping class from the argument, so a null inLoginDetails throws before the
        // try.
        envelope.addMapping(namespace, "inLoginDetails", inLoginDetails.getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        soapMethod.addProperty("inUserId", userId);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        httpTransportSE.debug = false;

        try {
            String soapAction = namespace + "/" + methodName;
            // Always sends AppUtils.getDefaultHeaders(), fetched at the moment of the call.
            httpTransportSE.call(soapAction, envelope, AppUtils.getDefaultHeaders());
            // debug SOAP - begin
            Logger.debug(this.getClass().getSimpleName(), methodName + " Request " + httpTransportSE.requestDump);
            Logger.debug(this.getClass().getSimpleName(), methodName + " Response " + httpTransportSE.responseDump);
            //debug SOAP -end

            Object result = envelope.getResponse();

            // A non-Vector response skips this return and reaches the trailing return null.
            if (result instanceof Vector) {
                return (Vector) result;
            }

        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Logged only; control continues to the return null after the try.
                Logger.error(e);
            }
        }
        // Reached for a non-Vector response or a handled error with a non-200 status.
        return null;
    }

    /**
     * Mobile Create New User (First Time User)
     */
    public Vector mobileCreateNewUser(SoapRequest inLoginDetails, int inFacilityId, UserAccount firstTimeUserDetails) throws ServerMaintainException, IOException,
            XmlPullParserException {

        // This operation takes no header list and sends none.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "MobileCreateNewUser");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        // Registers UserAccount for firstTimeUserDetails, so the new account's fields are written
        // through this mapping.
        envelope.addMapping(namespace, "firstTimeUserDetails", new UserAccount().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        soapMethod.addProperty("inFacilityId", inFacilityId);
        // The account object follows the facility id.
        soapMethod.addProperty("firstTimeUserDetails", firstTimeUserDetails);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        // Debug is on, but only the response dump is logged, not the request that holds the
        // account details.
        httpTransportSE.debug = true;


        try {
            String soapAction = namespace + "/MobileCreateNewUser";

            // The two-argument call sends no extra HTTP headers, default or otherwise.
            httpTransportSE.call(soapAction, envelope);
            // debug SOAP - begin
            Logger.info(getClass().getName(), "MobileCreateNewUser RESPONSE =\n" + httpTransportSE.responseDump);

            //debug SOAP -end
            return (Vector) envelope.getResponse();

        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Every failure is rethrown for non-200 statuses; this method never maps an error
                // to null.
                throw e;
            }
        }
    }

    /**
     * GetInmtesForLimitedCitizenAccount
     */
    public Vector getInmatesForLimitedCitizenAccount(SoapRequest inLoginDetails, String inInmateId, String inState, boolean inIncludeExtFacilities, int inFacilityId, List headerList) throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
        // Null falls back to the default header list.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        // The request element and the SOAPAction below both use the spelling
        // GetInmtesForLimitedCitizenAccount, which differs from the Java method name. The two
        // strings must match each other.
        SoapObject soapMethod = new SoapObject(namespace, "GetInmtesForLimitedCitizenAccount");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        soapMethod.addProperty("inInmateId", inInmateId);
        soapMethod.addProperty("inState", inState);
        // The boolean goes out as its own element between the state and the facility id.
        soapMethod.addProperty("inIncludeExtFacilities", inIncludeExtFacilities);
        soapMethod.addProperty("inFacilityId", inFacilityId);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        // Debug is on, so both dumps can be logged below.
        httpTransportSE.debug = true;


        try {
            String soapAction = namespace + "/GetInmtesForLimitedCitizenAccount";

            if (headerList != null) {
                // Sent with the headers, then the response is cast to Vector.
                httpTransportSE.call(soapAction, envelope, headerList);

                // debug SOAP - begin
                Logger.info(getClass().getName(), "GetInmtesForLimitedCitizenAccount REQUEST =\n" + httpTransportSE.requestDump);
                Logger.info(getClass().getName(), "GetInmtesForLimitedCitizenAccount RESPONSE =\n" + httpTransportSE.responseDump);
                //debug SOAP -end
                return (Vector) envelope.getResponse();
            } else {
                httpTransportSE.call(soapAction, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Logged and mapped to null for non-200 statuses.
                Logger.error(e);
                return null;
            }
        }
    }

    /**
     * GetPushNotificationCounts
     */
    public Vector getPushNotificationCounts(SoapRequest inLoginDetails, int inUserId, List headerList) throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
        // Null falls back to the default header list.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "GetPushNotificationCounts");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        // The Java parameter inUserId is sent under the element name inAccountId.
        soapMethod.addProperty("inAccountId", inUserId);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        httpTransportSE.debug = true;


        try {
            String soapAction = namespace + "/GetPushNotificationCounts";

            if (headerList != null) {
                // Sent with the headers, then the response is cast to Vector.
                httpTransportSE.call(soapAction, envelope, headerList);

                // debug SOAP - begin
                Logger.debug(this.getClass().getSimpleName(), "GetPushNotificationCounts Request " + httpTransportSE.requestDump);
                Logger.debug(this.getClass().getSimpleName(), "GetPushNotificationCounts Response " + httpTransportSE.responseDump);
                //debug SOAP -end
                return (Vector) envelope.getResponse();
            } else {
                httpTransportSE.call(soapAction, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Logged and mapped to null for non-200 statuses.
                Logger.error(e);
                return null;
            }
        }
    }

    /**
     * SetPushNotificationEmailCount
     */
    public Vector setPushNotificationEmailCount(SoapRequest inLoginDetails, int inAccountId, final int inEmailIncrement, List headerList) throws ServerMaintainException, HttpResponseException {
        // Null falls back to the default header list.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "SetPushNotificationEmailCount");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        soapMethod.addProperty("inAccountId", inAccountId);
        // The increment is sent exactly as given after the account id; this method does no
        // counting itself.
        soapMethod.addProperty("inEmailIncrement", inEmailIncrement);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        httpTransportSE.debug = true;


        try {
            String soapAction = namespace + "/SetPushNotificationEmailCount";

            if (headerList != null) {
                // Sent with the headers, then the response is cast to Vector.
                httpTransportSE.call(soapAction, envelope, headerList);

                // debug SOAP - begin
                Logger.debug(this.getClass().getSimpleName(), "SetPushNotificationEmailCount Request " + httpTransportSE.requestDump);
                Logger.debug(this.getClass().getSimpleName(), "SetPushNotificationEmailCount Response " + httpTransportSE.responseDump);
                //debug SOAP -end
                return (Vector) envelope.getResponse();
            } else {
                httpTransportSE.call(soapAction, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            // Host, timeout and socket errors also end here, because only HttpResponseException
            // has its own handler. For non-200 statuses they are logged and return null.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                Logger.error(e);
                return null;
            }
        }

    }

    /**
     * SetPushNotificationVelmeTorCount
     */
    public Vector setPushNotificationVelmeTorCount(SoapRequest inLoginDetails, int inAccountId, final int inVelmeTorIncrement, List headerList) throws ServerMaintainException,
            SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
        // Null falls back to the default header list.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "SetPushNotificationVelmeTorCount");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        soapMethod.addProperty("inAccountId", inAccountId);
        // Mirrors setPushNotificationEmailCount with a different counter element,
        // inVelmeTorIncrement.
        soapMethod.addProperty("inVelmeTorIncrement", inVelmeTorIncrement);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        httpTransportSE.debug = true;


        try {
            String soapAction = namespace + "/SetPushNotificationVelmeTorCount";

            if (headerList != null) {
                // Sent with the headers, then the response is cast to Vector.
                httpTransportSE.call(soapAction, envelope, headerList);

                // debug SOAP - begin
                Logger.debug(this.getClass().getSimpleName(), "SetPushNotificationVelmeTorCount Request " + httpTransportSE.requestDump);
                Logger.debug(this.getClass().getSimpleName(), "SetPushNotificationVelmeTorCount Response " + httpTransportSE.responseDump);
                //debug SOAP -end
                return (Vector) envelope.getResponse();
            } else {
                httpTransportSE.call(soapAction, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Logged and mapped to null for non-200 statuses.
                Logger.error(e);
                return null;
            }
        }
    }

    /**
     * Opt-in for marketing push notification.
     */
    public SoapObject optInForMarketingPushNotification(SoapRequest inLoginDetails, int inUserId, int inAccountId, boolean inIsOptInMarketing, List headerList)
            throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {

        // Null falls back to the default header list.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        // One variable feeds both the request element and the SOAPAction, so the two cannot
        // differ.
        String methodName = "OptInForMarketingPushNotification";
        SoapObject soapMethod = new SoapObject(namespace, methodName);

        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        soapMethod.addProperty("inUserId", inUserId);
        soapMethod.addProperty("inAccountId", inAccountId);
        // The opt-in choice is sent as a boolean element after both ids; passing false sends
        // false, which is different from not calling the method.
        soapMethod.addProperty("inIsOptInMarketing", inIsOptInMarketing);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        httpTransportSE.debug = false;


        try {
            String soapAction = namespace + "/" + methodName;

            if (headerList != null) {
                // Sent with the headers. The log lines join "/" and the operation name directly to
                // the dump text.
                httpTransportSE.call(soapAction, envelope, headerList);
                // debug SOAP - begin
                Logger.info(getClass().getName(), "/" + methodName + httpTransportSE.requestDump);
                Logger.info(getClass().getName(), "/" + methodName + httpTransportSE.responseDump);
                //debug SOAP -end
            } else {
                httpTransportSE.call(soapAction, envelope);
            }
            // The cast to SoapObject runs after either branch, so both paths share one return and
            // one failure route.
            return (SoapObject) envelope.getResponse();

        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Logged and mapped to null for non-200 statuses.
                Logger.error(e);
                return null;
            }
        }
    }

    /**
     * Opt-in for payment and transactions push notifications.
     */
    public SoapObject optInForPaymentNotifications(SoapRequest inLoginDetails, int inUserId, int inAccountId, boolean inIsOptInPaymentsAndTransactions, List headerList)
            throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {

        // Null falls back to the default header list.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        // The operation invoked has a longer name than the Java method. The SOAPAction is built
        // from this same string.
        String methodName = "OptInForPaymentAndTransactionsPushNotificationByUser";
        SoapObject soapMethod = new SoapObject(namespace, methodName);

        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        soapMethod.addProperty("inUserId", inUserId);
        soapMethod.addProperty("inAccountId", inAccountId);
        // The boolean is sent after the user and account ids.
        soapMethod.addProperty("inIsOptInPaymentsAndTransactions", inIsOptInPaymentsAndTransactions);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        httpTransportSE.debug = false;


        try {
            String soapAction = namespace + "/" + methodName;

            if (headerList != null) {
                // Sent with the headers, then the shared cast below produces the result.
                httpTransportSE.call(soapAction, envelope, headerList);
                // debug SOAP - begin
                Logger.info(getClass().getName(), "/" + methodName + httpTransportSE.requestDump);
                Logger.info(getClass().getName(), "/" + methodName + httpTransportSE.responseDump);
                //debug SOAP -end
            } else {
                httpTransportSE.call(soapAction, envelope);
            }
            // Shared return for both branches; a non-SoapObject response ends in the general
            // handler.
            return (SoapObject) envelope.getResponse();

        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Logged and mapped to null for non-200 statuses.
                Logger.error(e);
                return null;
            }
        }
    }

    /**
     * Opt-in for low stamp balance push notifications.
     */
    public SoapObject optInForLowStockBalanceNotifications(SoapRequest inLoginDetails, int inUserId, int inAccountId, boolean inIsOptInLowStampBalance, List headerList)
            throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {

        // Null falls back to the default header list.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        // The Java method name says LowStock, while the operation and its flag say
        // LowStampBalance. Only the strings reach the service.
        String methodName = "OptInForLowStampBalancePushNotificationByUser";
        SoapObject soapMethod = new SoapObject(namespace, methodName);

        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        soapMethod.addProperty("inUserId", inUserId);
        soapMethod.addProperty("inAccountId", inAccountId);
        // The boolean is sent after both ids, as in the other opt-in methods.
        soapMethod.addProperty("inIsOptInLowStampBalance", inIsOptInLowStampBalance);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        httpTransportSE.debug = false;


        try {
            String soapAction = namespace + "/" + methodName;

            if (headerList != null) {
                // Sent with the headers, then the shared cast below produces the result.
                httpTransportSE.call(soapAction, envelope, headerList);
                // debug SOAP - begin
                Logger.info(getClass().getName(), "/" + methodName + httpTransportSE.requestDump);
                Logger.info(getClass().getName(), "/" + methodName + httpTransportSE.responseDump);
                //debug SOAP -end
            } else {
                httpTransportSE.call(soapAction, envelope);
            }
            // Shared return for both branches.
            return (SoapObject) envelope.getResponse();

        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Logged and mapped to null for non-200 statuses.
                Logger.error(e);
                return null;
            }
        }
    }

    /**
     * Registers the user's push notification token.
     *
     * @param unusedId not sent to the service
     */
    public Object registerPushNotificationUserByToken(SoapRequest inLoginDetails, int unusedId, int inUserId, int inAccountId, final String inTokenId, WS_Enums.EOriginDetails inPushOrigin, List headerList)
            throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {

        // Null falls back to the default header list.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        String methodName = "RegisterPushNotificationUserByToken";
        SoapObject soapMethod = new SoapObject(namespace, methodName);

        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        // Only the user id, account id, token and origin are sent; unusedId is not added to the
        // request.
        soapMethod.addProperty("inUserId", inUserId);
        soapMethod.addProperty("inAccountId", inAccountId);
        soapMethod.addProperty("inTokenId", inTokenId);
        // The enum is sent as its toString() text. A null inPushOrigin throws NullPointerException
        // here, before the try.
        soapMethod.addProperty("inPushOrigin", inPushOrigin.toString());


        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        httpTransportSE.debug = false;


        try {
            String soapAction = namespace + "/" + methodName;

            if (headerList != null) {
                // Sent with the headers; the response is read once after both branches.
                httpTransportSE.call(soapAction, envelope, headerList);
                // debug SOAP - begin
                Logger.info(getClass().getName(), "/" + methodName + httpTransportSE.requestDump);
                Logger.info(getClass().getName(), "/" + methodName + httpTransportSE.responseDump);
                //debug SOAP -end
            } else {
                httpTransportSE.call(soapAction, envelope);
            }
            // Returned without a cast, so the caller receives whatever shape ksoap2 parsed.
            return envelope.getResponse();

        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Logged and mapped to null for non-200 statuses.
                Logger.error(e);
                return null;
            }
        }
    }

    /**
     * UnregisterPushNotificationUserByToken
     */
    public SoapObject unregisterPushNotificationUserByToken(SoapRequest inLoginDetails, int inUserId, int inAccountId, final String inTokenId, List headerList) throws ServerMaintainException {

        // Null falls back to the default header list.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "UnregisterPushNotificationUserByToken");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        soapMethod.addProperty("inUserId", inUserId);
        soapMethod.addProperty("inAccountId", inAccountId);
        // The token is the only way the registration is identified, next to the user and account
        // ids; no origin is sent here.
        soapMethod.addProperty("inTokenId", inTokenId);


        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        httpTransportSE.debug = false;


        try {
            String soapAction = namespace + "/UnregisterPushNotificationUserByToken";

            if (headerList != null) {
                // Sent with the headers, then the response is cast to SoapObject.
                httpTransportSE.call(soapAction, envelope, headerList);

                // debug SOAP - begin
                Logger.debug("UnregisterPushNotificationUserByToken", "Request " + httpTransportSE.requestDump);
                Logger.debug("UnregisterPushNotificationUserByToken", "Response " + httpTransportSE.responseDump);
                //debug SOAP -end

                return (SoapObject) envelope.getResponse();
            } else {
                httpTransportSE.call(soapAction, envelope);
                SoapObject result = (SoapObject) envelope.getResponse();
                return result;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                Logger.error(e);
                return null;
            }
        }

    }

    /**
     * Unregister Push Notification
     */
    public SoapObject unregisterPushNotificationUser(SoapRequest inLoginDetails, int inDeviceId, String inRegId, int inUserId, WS_Enums.EOriginDetails inPushOrigin, List headerList) throws ServerMaintainException, HttpResponseException {
        // Null falls back to the default header list.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "UnRegisterPushNotificationUser");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        soapMethod.addProperty("inUserId", inUserId);
        // The registration is identified by device id and registration id here, not by the token
        // used in unregisterPushNotificationUserByToken.
        soapMethod.addProperty("inDeviceId", inDeviceId);
        soapMethod.addProperty("inRegId", inRegId);
        // The enum is sent as its toString() text; a null inPushOrigin throws before the try.
        soapMethod.addProperty("inPushOrigin", inPushOrigin.toString());


        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        // Debug is on, so both dumps are available to the info logs.
        httpTransportSE.debug = true;

        try {
            String soapAction = namespace + "/UnRegisterPushNotificationUser";

            if (headerList != null) {
                // Sent with the headers, then the response is cast to SoapObject.
                httpTransportSE.call(soapAction, envelope, headerList);
                // debug SOAP - begin
                Logger.info(getClass().getName(), "/UnRegisterPushNotificationUser" + httpTransportSE.requestDump);
                Logger.info(getClass().getName(), "/UnRegisterPushNotificationUser" + httpTransportSE.responseDump);
                //debug SOAP -end
                return (SoapObject) envelope.getResponse();
            } else {
                httpTransportSE.call(soapAction, envelope);
                SoapObject result = (SoapObject) envelope.getResponse();
                return result;
            }
        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Host, timeout and socket errors end here too and become null for non-200
                // statuses.
                Logger.error(e);
                return null;
            }
        }
    }


    /**
     * SetCitizenCreditCardData
     */
    public Vector setCitizenCreditCardData(final SoapRequest inLoginDetails, final int inUserID, final int inAccountID, final MoneyTransferCard inCreditCard, final WS_Enums.CreditCardEventType inTransactionType, List headerList)
            throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {

        // Null falls back to the default header list.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "SetCitizenCreditCardData");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        // Registers MoneyTransferCard for the inCreditCard element, so the card object is written
        // through this mapping.
        envelope.addMapping(namespace, "inCreditCard", new MoneyTransferCard().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        soapMethod.addProperty("inUserID", inUserID);
        soapMethod.addProperty("inAccountID", inAccountID);
        soapMethod.addProperty("inCreditCard", inCreditCard);
        // The event type is sent as its toString() text. A null inTransactionType throws
        // NullPointerException here, before the try.
        soapMethod.addProperty("inTransactionType", inTransactionType.toString());

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        // Debug is on, but only the response dump is logged below, not the request that holds the
        // card data.
        httpTransportSE.debug = true;


        try {
            String soapAction = namespace + "/SetCitizenCreditCardData";

            if (headerList != null) {
                // Sent with the headers, then the response is cast to Vector.
                httpTransportSE.call(soapAction, envelope, headerList);

                // debug SOAP - begin
                Logger.info(getClass().getName(), "SetCitizenCreditCardData RESPONSE =\n" + httpTransportSE.responseDump);
                //debug SOAP -end
                return (Vector) envelope.getResponse();
            } else {
                httpTransportSE.call(soapAction, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Logged and mapped to null for non-200 statuses.
                Logger.error(e);
                return null;
            }
        }

    }

    /**
     * SetLimitedCitizenAccountData
     */
    public SoapObject setLimitedCitizenAccountData(final SoapRequest inLoginDetails, final String inUser, final String inDOB, List headerList) throws ServerMaintainException,
            SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {

        // Null falls back to the default header list.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "SetLimitedCitizenAccountData");

        //Login Details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        soapMethod.addProperty("inUser", inUser);
        // The date of birth is sent as the caller formatted it; no parsing or formatting happens
        // here.
        soapMethod.addProperty("inDOB", inDOB);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        httpTransportSE.debug = true;

        try {
            String soapAction = namespace + "/SetLimitedCitizenAccountData";

            if (headerList != null) {
                // Sent with the headers; only a marker is logged for the request.
                httpTransportSE.call(soapAction, envelope, headerList);

                // debug SOAP - begin
                Logger.info(getClass().getName(), "SetLimitedCitizenAccountData REQUEST sent");
                Logger.info(getClass().getName(), "SetLimitedCitizenAccountData RESPONSE =\n" + httpTransportSE.responseDump);
                //debug SOAP -end
                SoapObject result = (SoapObject) envelope.getResponse();
                // A response that is not a SoapObject fails the cast above and goes to the general
                // handler.
                return result;
            } else {
                httpTransportSE.call(soapAction, envelope);
                SoapObject result = (SoapObject) envelope.getResponse();
                return result;
            }
        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Logged and mapped to null for non-200 statuses.
                Logger.error(e);
                return null;
            }
        }
    }

    /**
     * Sends the user id, account id and current password to CitizenAccountSelfInactivation and
     * returns the response as a SoapObject. A 200 status turns any failure into
     * ServerMaintainException; otherwise HttpResponseException is rethrown and every other failure
     * is logged and returns null.
     */
    public SoapObject citizenAccountSelfInactivation(SoapRequest inLoginDetails, int inUserID, int inAccountId, String inCurrentPassword, List headerList) throws ServerMaintainException,
            HttpResponseException {
        // Null falls back to the default header list.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "CitizenAccountSelfInactivation");
        //Login Details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        soapMethod.addProperty("inUserID", inUserID);
        soapMethod.addProperty("inAccountId", inAccountId);
        // The current password is sent as a plain string element, last in the argument order.
        soapMethod.addProperty("inCurrentPassword", inCurrentPassword);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        httpTransportSE.debug = false;


        try {
            String soapAction = namespace + "/CitizenAccountSelfInactivation";

            if (headerList != null) {
                // Sent with the headers, then the response is cast to SoapObject.
                httpTransportSE.call(soapAction, envelope, headerList);

                // debug SOAP - begin
                Logger.debug(this.getClass().getSimpleName(), "CitizenAccountSelfInactivation Request " + httpTransportSE.requestDump);
                Logger.debug(this.getClass().getSimpleName(), "CitizenAccountSelfInactivation Response " + httpTransportSE.responseDump);
                //debug SOAP -end
                SoapObject result = (SoapObject) envelope.getResponse();
                return result;
            } else {
                httpTransportSE.call(soapAction, envelope);
                SoapObject result = (SoapObject) envelope.getResponse();
                return result;
            }
        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Host, timeout and socket errors end here as well and become null for non-200
                // statuses.
                Logger.error(e);
                return null;
            }
        }
    }

    /**
     * GetLimitedCitizenAccountUsrPwd
     */
    public Vector getLimitedCitizenAccountUserPassword(SoapRequest inLoginDetails, String inUser, String inPassword, List headerList)
            throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
        // No default headers are substituted; headerList reaches the transport as passed, null
        // included.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        // The request element and the SOAPAction both use the name GetLimitedCitizenAccountUsrPwd,
        // which differs from the Java method name; the two strings must match.
        SoapObject soapMethod = new SoapObject(namespace, "GetLimitedCitizenAccountUsrPwd");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", inLoginDetails.getClass());
        // The mapping above takes the argument's class, so a null inLoginDetails throws before the
        // try.
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        soapMethod.addProperty("inUser", inUser);
        soapMethod.addProperty("inPassword", inPassword);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        httpTransportSE.debug = false;


        try {
            String soapAction = namespace + "/GetLimitedCitizenAccountUsrPwd";

            // Single call path with the caller's header list.
            httpTransportSE.call(soapAction, envelope, headerList);

            // debug SOAP - begin
            Logger.debug(this.getClass().getSimpleName(), "GetLimitedCitizenAccountUsrPwd Request " + httpTransportSE.requestDump);
            Logger.debug(this.getClass().getSimpleName(), "GetLimitedCitizenAccountUsrPwd Response " + httpTransportSE.responseDump);
            //debug SOAP -end

            Object result = envelope.getResponse();
            // A non-Vector result falls through to the trailing return null.
            if (result instanceof Vector) {
                return (Vector) result;
            }
        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Logged only; control continues to the return null after the try.
                Logger.error(e);
            }
        }

        // Reached for a non-Vector result or a handled error with a non-200 status.
        return null;
    }

    /**
     * GetCitizenContactListDetails
     */
    public Vector getCitizenContactListDetails(SoapRequest inLoginDetails, int inUserid, List headerList)
            throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {

        // headerList is passed to the transport without a null default.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "GetCitizenContactListDetails");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", inLoginDetails.getClass());
        // The mapping above reads the argument's class, so a null inLoginDetails throws before the
        // try.
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        soapMethod.addProperty("inUserid", inUserid);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        httpTransportSE.debug = false;

        try {
            String soapAction = namespace + "/GetCitizenContactListDetails";
            // Single call path with the caller's header list.
            httpTransportSE.call(soapAction, envelope, headerList);

            // debug SOAP - begin
            Logger.debug(this.getClass().getSimpleName(), "GetCitizenContactListDetails Request " + httpTransportSE.requestDump);
            Logger.debug(this.getClass().getSimpleName(), "GetCitizenContactListDetails Response " + httpTransportSE.responseDump);
            //debug SOAP -end

            Object response = envelope.getResponse();

            // A non-Vector response falls through to the trailing return null.
            if (response instanceof Vector) {
                return (Vector) response;
            }
        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Logged, then null is returned.
                Logger.error(e);
                return null;
            }
        }
        // Reached only when the response was not a Vector.
        return null;
    }

    /**
     * GetDirectPostSettingsForJPaySecure
     */
    public Vector getDirectPostSettings(SoapRequest inLoginDetails, List headerList)
            throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
        // Null falls back to the default header list.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "GetDirectPostSettingsForJPaySecure");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        // The login details are the only argument this operation sends.
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        // Debug is on, so both dumps are available to the info logs.
        httpTransportSE.debug = true;


        try {
            String soapAction = namespace + "/GetDirectPostSettingsForJPaySecure";

            if (headerList != null) {
                // Sent with the headers, then the response is cast to Vector.
                httpTransportSE.call(soapAction, envelope, headerList);

                // debug SOAP - begin
                Logger.info(getClass().getName(), "GetDirectPostSettingsForJPaySecure REQUEST =\n" + httpTransportSE.requestDump);
                Logger.info(getClass().getName(), "GetDirectPostSettingsForJPaySecure RESPONSE =\n" + httpTransportSE.responseDump);
                //debug SOAP -end
                return (Vector) envelope.getResponse();
            } else {
                httpTransportSE.call(soapAction, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Logged and mapped to null for non-200 statuses.
                Logger.error(e);
                return null;
            }
        }
    }

    /**
     * GetInmateLocationsInStateByFacilityAndInmateId
     */
    public Vector getInmateLocationsInStateByFacilityAndInmateId(SoapRequest inLoginDetails, String inInmateId, int inFacilityId, List headerList)
            throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
        // Null falls back to the default header list.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "GetInmateLocationsInStateByFacilityAndInmateId");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        soapMethod.addProperty("inInmateId", inInmateId);
        // The inmate id goes as a string and the facility id as an int, after the login details.
        soapMethod.addProperty("inFacilityId", inFacilityId);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        httpTransportSE.debug = false;


        try {
            if (headerList != null) {
                // The SOAPAction is built inline here rather than held in a local variable.
                httpTransportSE.call(namespace + "/GetInmateLocationsInStateByFacilityAndInmateId", envelope, headerList);

                // debug SOAP - begin
                Logger.info(getClass().getName(), "GetInmateLocationsInStateByFacilityAndInmateId REQUEST =\n" + httpTransportSE.requestDump);
                Logger.info(getClass().getName(), "MobileSetUserAccountData RESPONSE =\n" + httpTransportSE.responseDump);
                //debug SOAP -end
                return (Vector) envelope.getResponse();
            } else {
                httpTransportSE.call(namespace + "/MobileSetUserAccountData", envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // The stack trace is printed and null is returned for non-200 statuses.
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * GetOptedInForPushNotificationByUser
     */
    public Vector getOptedInForPushNotifications(SoapRequest inLoginDetails, int inUserId, List headerList)
            throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
        // Null falls back to the default header list.
        if (headerList == null) {
            headerList = AppUtils.getDefaultHeaders();
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject soapMethod = new SoapObject(namespace, "GetOptedInForPushNotificationByUser");
        //Login details
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        soapMethod.addProperty("inLoginDetails", inLoginDetails);

        // Only the user id follows the login details; no account id is sent for this lookup.
        soapMethod.addProperty("inUserId", inUserId);

        envelope.setOutputSoapObject(soapMethod);
        String url = getEndpointPath();
        HttpTransportSE httpTransportSE = AppUtils.createHttpTransport(url, timeOut);
        httpTransportSE.debug = false;


        try {
            String soapAction = namespace + "/GetOptedInForPushNotificationByUser";

            if (headerList != null) {
                // Sent with the headers, then the response is cast to Vector.
                httpTransportSE.call(soapAction, envelope, headerList);

                // debug SOAP - begin
                Logger.debug("GetOptedInForPushNotificationByUser", "Request " + httpTransportSE.requestDump);
                Logger.debug("GetOptedInForPushNotificationByUser", "Response " + httpTransportSE.responseDump);
                //debug SOAP -end
                return (Vector) envelope.getResponse();
            } else {
                httpTransportSE.call(soapAction, envelope);
                return (Vector) envelope.getResponse();
            }
        } catch (HttpResponseException e) {
            // Status 200 becomes ServerMaintainException; other statuses rethrow.
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (UnknownHostException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketTimeoutException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (SocketException e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                throw e;
            }
        } catch (Exception e) {
            if (AppUtils.getLastResponse().statusCode == HttpURLConnection.HTTP_OK) {
                throw new ServerMaintainException();
            } else {
                // Logged and mapped to null for non-200 statuses, the same as the other lookups in
                // this class.
                Logger.error(e);
                return null;
            }
        }
    }
}
