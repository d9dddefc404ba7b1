/*
 * Wraps each operation of a remote SOAP e-message service in one method. Every method builds a
 * request object named after the operation, adds its arguments as named fields, and serializes it
 * through a ksoap2 SOAP 1.1 envelope. It then posts the request over HTTP to an endpoint whose
 * host is read from ConfigurationService. The reply is read with envelope.getResponse and cast to
 * a Vector of SoapObject, or to a single SoapObject for the three calls that delete or add one
 * item. Any Exception thrown inside a call's try block is printed and turned into a null return,
 * so null is the only failure signal a caller gets. Each call builds its own envelope and
 * transport and reads only the NAMESPACE and timeOut fields, so calls can run in any order; a few
 * of them also set static flags on VariableContainer.
 */
package com.renlatro.jpaymobileapp.email;

import app.mail.Reporter;
import android.util.Log;

import com.renlatro.jpaymobileapp.limitedcitizen.VectorInt32;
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
 * Keeps no connection or session between calls, because every method creates a new envelope and a
 * new HttpTransportSE. An instance therefore only carries configuration and can be reused for any
 * sequence of operations.
 */
public class JPayMailService {
	
	/**
	 * This value prefixes the request element namespace and every SOAPAction header, which is
	 * built as this value, a slash and the operation name. It is a public non-final field, so
	 * changing it on one instance changes all of that instance's calls. The exception is the
	 * request namespace of the two e-card methods, which write their own literal.
	 */
	public String NAMESPACE = "http://services.renlatro.com/emessage";
	public WS_Enums.SoapProtocolVersion soapVersion;
	public String url = "";
	/**
	 * Timeout in milliseconds, handed to each new HttpTransportSE. The default 60 * 1000 is 60000
	 * ms, one minute.
	 */
	public int timeOut = 60 * 1000;

	public void setTimeOut(int timeOut) {
		// The argument is in seconds and is stored in milliseconds, so setTimeOut(30) stores
		// 30000. Any value above 2147483 overflows the int product and wraps, and a change only
		// affects transports created after it.
		this.timeOut = timeOut * 1000;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Fetches one letter by id, from the live or the archived store depending on isArchived. It
	 * returns the reply Vector, or null when the call, the parse or the cast fails. Failures
	 * before the try, such as the configuration lookup or building the transport, are not caught
	 * and leave through the throws clause.
	 */
	public Vector<SoapObject> RetriveCustomerEmailDetails(SoapRequest inLoginDetails, int inLetterId, boolean isArchived,
			List<HeaderProperty> additionalHeaders) throws Exception {
		Vector<SoapObject> letterResult = null;
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // With implicitTypes set, ksoap2 leaves out the xsi:type attributes on the request fields.
        // With dotNet set, it writes the fields qualified in the service namespace, in the form a
        // .NET web service reads.
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        // The element name must match the web method name exactly, because the service dispatches
        // on it together with the SOAPAction built below.
        SoapObject request = new SoapObject(NAMESPACE, "RetriveCustomerEmailDetails");
        
        // The mapping links the inLoginDetails element to SoapRequest so ksoap2 can serialize
        // that object as a complex type; a new instance is created only to obtain its class.
        envelope.addMapping(NAMESPACE , "inLoginDetails", new SoapRequest().getClass());	
        // Field names are matched exactly and vary between operations (inLetterId here, inUserId
        // or inUserID elsewhere). Copy each name exactly as written in its method rather than
        // normalizing them.
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("inLetterId", inLetterId);
        request.addProperty("isArchived", isArchived);
        
        // The envelope keeps a reference to the request and serializes it only inside call. So any
        // property added to the request before call still gets sent.
        envelope.setOutputSoapObject(request);
        
        // The endpoint is rebuilt on every call from the web_service_host property, with the fixed
        // service path appended directly and no separator added. A changed host therefore takes
        // effect on the next call without a new instance.
        String url = ConfigurationService.getProperty("web_service_host")+"/JPayMailWS/JPayEMessageService.asmx";
        // A fresh transport for each call. timeOut is read only here, so a setTimeOut made later
        // does not affect a request that has already started.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url,timeOut);
        
        try {
            // A non-null header list is sent with the request. An empty list still takes this
            // branch and just adds no headers.
            if (additionalHeaders != null)
        	{
        		// The SOAPAction is NAMESPACE followed by /RetriveCustomerEmailDetails. The call
        		// blocks until the reply is parsed or the timeout passes. On Android's main thread
        		// the network access raises an exception, which the catch below turns into null.
        		androidHttpTransport.call(NAMESPACE +"/RetriveCustomerEmailDetails", envelope, additionalHeaders);
            	// The cast checks only that the reply is a Vector, not what its elements are. A
            	// reply of another shape raises ClassCastException, which becomes null below. A
            	// non-SoapObject element would fail only later, when the caller reads it.
            	letterResult = (Vector<SoapObject>)envelope.getResponse();
        	}
        	else
        	{
        		androidHttpTransport.call(NAMESPACE +"/RetriveCustomerEmailDetails", envelope);
        		letterResult = (Vector<SoapObject>)envelope.getResponse();        		
        	}	
		} 
        catch (Exception e)
		{
			// Network errors, SOAP faults raised as exceptions, and cast failures all end here.
			// The reset to null matters because the variable may already hold nothing useful after
			// a partial step.
			e.printStackTrace();
			letterResult = null;
		}
		
		return letterResult;

	}
	
	/**
	 * Lists the user's inbox, current or archived. inIsAdminCall is passed through to the service
	 * unchanged; nothing in this method checks it.
	 */
	public Vector<SoapObject> GetCustomerInboxFolder(SoapRequest inLoginDetails, int inUserID, boolean inIsArchived, boolean inIsAdminCall,
			List<HeaderProperty> additionalHeaders) throws Exception {
		Vector<SoapObject> emailResult = null;
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject(NAMESPACE, "GetCustomerInboxFolder");
        
        envelope.addMapping(NAMESPACE , "inLoginDetails", new SoapRequest().getClass());	
        request.addProperty("inLoginDetails", inLoginDetails);
        // The Java parameter inUserID goes out under the element name inUserId with a lower-case
        // d, while the sent-folder call uses inUserID. The service sees only the element name.
        request.addProperty("inUserId", inUserID);
        request.addProperty("inIsArchived", inIsArchived);
        request.addProperty("inIsAdminCall", inIsAdminCall);
              
        envelope.setOutputSoapObject(request);
        
        String url = ConfigurationService.getProperty("web_service_host")+"/JPayMailWS/JPayEMessageService.asmx";
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url,timeOut);
        
        try {
	        if (additionalHeaders != null)
	    	{
	    		// Same branching as in every method: headers go only through the three-argument
	    		// call, and both branches read the reply the same way.
	    		androidHttpTransport.call(NAMESPACE +"/GetCustomerInboxFolder", envelope, additionalHeaders);
	        	emailResult = (Vector<SoapObject>)envelope.getResponse();
	    	}
	    	else
	    	{
	    		androidHttpTransport.call(NAMESPACE +"/GetCustomerInboxFolder", envelope);
	    		emailResult = (Vector<SoapObject>)envelope.getResponse();        		
	    	}	
		} 
        catch (Exception e)
		{
			// Returning null here cannot be told apart from the service sending no body, because
			// getResponse yields null for an empty reply as well.
			e.printStackTrace();
			emailResult = null;
		}
		
		return emailResult;

	}
	
	/**
	 * Same request shape as the inbox call, apart from the operation name and the user id element,
	 * which here is spelled inUserID.
	 */
	public Vector<SoapObject> GetCustomerSentMailFolder(SoapRequest inLoginDetails, int inUserID, boolean inIsArchived, boolean inIsAdminCall,
			List<HeaderProperty> additionalHeaders) throws Exception {
		Vector<SoapObject> emailResult = null;
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject(NAMESPACE, "GetCustomerSentMailFolder");
        
        envelope.addMapping(NAMESPACE , "inLoginDetails", new SoapRequest().getClass());	
        request.addProperty("inLoginDetails", inLoginDetails);
        // This spelling differs from the inbox request's inUserId, so the two calls cannot share a
        // field-name constant.
        request.addProperty("inUserID", inUserID);
        request.addProperty("inIsArchived", inIsArchived);
        request.addProperty("inIsAdminCall", inIsAdminCall);

        envelope.setOutputSoapObject(request);
        
        String url = ConfigurationService.getProperty("web_service_host")+"/JPayMailWS/JPayEMessageService.asmx";
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url,timeOut);
        
        try {
        	if (additionalHeaders != null)
        	{
        		// The SOAPAction must name GetCustomerSentMailFolder to match the request element
        		// built above. A mismatch would be dispatched to a different operation or
        		// rejected.
        		androidHttpTransport.call(NAMESPACE +"/GetCustomerSentMailFolder", envelope, additionalHeaders);
            	emailResult = (Vector<SoapObject>)envelope.getResponse();
        	}
        	else
        	{
        		androidHttpTransport.call(NAMESPACE +"/GetCustomerSentMailFolder", envelope);
        		emailResult = (Vector<SoapObject>)envelope.getResponse();        		
        	}
		} 
        catch (Exception e)
		{
			// Any failure, including a timeout after timeOut milliseconds, leaves emailResult null
			// for the caller.
			e.printStackTrace();
			emailResult = null;
		}
		
		return emailResult;

	}
	
	/**
	 * Asks for the key frames of one video letter, identified by user, inmate and letter ids plus
	 * the archive and admin flags. The request origin is sent as the name of its enum constant.
	 */
	public Vector<SoapObject> GetCustomerVMailKeyFrames(SoapRequest inLoginDetails, WS_Enums.eOrigin inRequestOrigin, int inUserID, int inInmateID, int inLetterID, boolean inIsArchived, boolean inIsAdminCall,
			List<HeaderProperty> additionalHeaders) throws Exception {
		Vector<SoapObject> videoResult = null;
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject(NAMESPACE, "GetCustomerVMailKeyFrames");
        
        envelope.addMapping(NAMESPACE , "inLoginDetails", new SoapRequest().getClass());	
        request.addProperty("inLoginDetails", inLoginDetails);
        // toString runs before the try, so a null inRequestOrigin throws NullPointerException out
        // of the method instead of producing a null result.
        request.addProperty("inRequestOrigin", inRequestOrigin.toString());
        request.addProperty("inUserID", inUserID);
        request.addProperty("inInmateID", inInmateID);
        request.addProperty("inLetterID", inLetterID);
        request.addProperty("inIsArchived", inIsArchived);
        request.addProperty("inIsAdminCall", inIsAdminCall);

        envelope.setOutputSoapObject(request);
        
        String url = ConfigurationService.getProperty("web_service_host")+"/JPayMailWS/JPayEMessageService.asmx";
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url,timeOut);
        
        try {
			if (additionalHeaders != null)
	    	{
	    		// Key frame data comes back inside the reply's SoapObjects. Nothing is decoded
	    		// here; the caller interprets the Vector.
	    		androidHttpTransport.call(NAMESPACE +"/GetCustomerVMailKeyFrames", envelope, additionalHeaders);
	        	videoResult = (Vector<SoapObject>)envelope.getResponse();
	    	}
	    	else
	    	{
	    		androidHttpTransport.call(NAMESPACE +"/GetCustomerVMailKeyFrames", envelope);
	    		videoResult = (Vector<SoapObject>)envelope.getResponse();        		
	    	}	
		} 
        catch (Exception e)
		{
        	// A fixed marker is printed to standard output before the stack trace, so this call's
        	// failure can be picked out of the console output.
        	System.out.println("GetCustomerVMailKeyFramesTask - EXCEPTION");
			e.printStackTrace();
			videoResult = null;
		}
		
		return videoResult;

	}
	
	/**
	 * Fetches the video attachment of one letter. getResponse builds the whole parsed reply in
	 * memory before returning it, so a large video is held entirely in the returned objects.
	 */
	public Vector<SoapObject> GetCustomerVMailVideoAttachment(SoapRequest inLoginDetails, int inUserID, int inLetterID,
			List<HeaderProperty> additionalHeaders) throws Exception {
		Vector<SoapObject> videoResult = null;
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject(NAMESPACE, "GetCustomerVMailVideoAttachment");
        
        envelope.addMapping(NAMESPACE , "inLoginDetails", new SoapRequest().getClass());	
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("inUserID", inUserID);
        // The letter is identified by inLetterID together with inUserID. There is no archive flag,
        // unlike the key-frame request.
        request.addProperty("inLetterID", inLetterID);

        envelope.setOutputSoapObject(request);
        
        String url = ConfigurationService.getProperty("web_service_host")+"/JPayMailWS/JPayEMessageService.asmx";
        
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url,timeOut);
        
        try {
			if (additionalHeaders != null)
	    	{
	    		androidHttpTransport.call(NAMESPACE +"/GetCustomerVMailVideoAttachment", envelope, additionalHeaders);
	        	videoResult = (Vector<SoapObject>)envelope.getResponse();
	    	}
	    	else
	    	{
	    		androidHttpTransport.call(NAMESPACE +"/GetCustomerVMailVideoAttachment", envelope);
	    		videoResult = (Vector<SoapObject>)envelope.getResponse();        		
	    	}	
		} 
        catch (Exception e)
		{
        	// The printed marker names GetCustomerVMail, not the full method name. Search for that
        	// exact text when tracing this failure.
        	System.out.println("GetCustomerVMail - EXCEPTION");
			e.printStackTrace();
			videoResult = null;
		}
		
		return videoResult;

	}
	
	/**
	 * Returns the ids of video letters for one user and inmate, filtered by the archive and admin
	 * flags. The origin is sent as an enum name, as in the key-frame call.
	 */
	public Vector<SoapObject> GetCustomerVMailLetterIDs(SoapRequest inLoginDetails, WS_Enums.eOrigin inRequestOrigin, int inUserID, int inInmateID, boolean inIsArchived, boolean inIsAdminCall,
			List<HeaderProperty> additionalHeaders) throws Exception {
		Vector<SoapObject> videoResult = null;
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject(NAMESPACE, "GetCustomerVMailLetterIDs");
        
        envelope.addMapping(NAMESPACE , "inLoginDetails", new SoapRequest().getClass());	
        request.addProperty("inLoginDetails", inLoginDetails);
        // As with the other enum arguments, a null here fails before the try and propagates
        // instead of returning null.
        request.addProperty("inRequestOrigin", inRequestOrigin.toString());
        request.addProperty("inUserID", inUserID);
        request.addProperty("inInmateID", inInmateID);
        request.addProperty("inIsArchived", inIsArchived);
        request.addProperty("inIsAdminCall", inIsAdminCall);

        envelope.setOutputSoapObject(request);
        
        String url = ConfigurationService.getProperty("web_service_host")+"/JPayMailWS/JPayEMessageService.asmx";
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url,timeOut);
        // With debug set, the transport keeps the raw request and reply text in requestDump and
        // responseDump after call returns.
        androidHttpTransport.debug = true;
        
        try {
			if (additionalHeaders != null)
	    	{
	    		androidHttpTransport.call(NAMESPACE +"/GetCustomerVMailLetterIDs", envelope, additionalHeaders);
	        	videoResult = (Vector<SoapObject>)envelope.getResponse();
	    	}
	    	else
	    	{
	    		androidHttpTransport.call(NAMESPACE +"/GetCustomerVMailLetterIDs", envelope);
	    		videoResult = (Vector<SoapObject>)envelope.getResponse();        		
	    	}	
		} 
        catch (Exception e)
		{
			// The debug dumps are not consulted on failure. Only the stack trace records what went
			// wrong.
			e.printStackTrace();
			videoResult = null;
		}
		
		return videoResult;
	}
	
	/**
	 * Deletes one letter for a user and returns the reply as a single SoapObject rather than a
	 * Vector. A reply holding a Vector fails the cast and yields null.
	 */
	public SoapObject DeleteCustomerEmail( SoapRequest inLoginDetails, int inUserId, int inLetterId,
			List<HeaderProperty> additionalHeaders) throws Exception {
		SoapObject deleteResult = null;
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject(NAMESPACE, "DeleteCustomerEmail");
        
        envelope.addMapping(NAMESPACE , "inLoginDetails", new SoapRequest().getClass());	
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("inUserId", inUserId);
        // Both ids go out as plain ints. The service decides what a zero or unknown id means;
        // nothing is validated here.
        request.addProperty("inLetterId", inLetterId);
        
        envelope.setOutputSoapObject(request);
        
        String url = ConfigurationService.getProperty("web_service_host")+"/JPayMailWS/JPayEMessageService.asmx";
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url,timeOut);
        
        try {
			if (additionalHeaders != null)
	    	{
	    		androidHttpTransport.call(NAMESPACE +"/DeleteCustomerEmail", envelope, additionalHeaders);
	        	// The cast is to SoapObject. A primitive reply such as a bare boolean would arrive
	        	// as another type and end as null through the catch.
	        	deleteResult = (SoapObject)envelope.getResponse();
	    	}
	    	else
	    	{
	    		androidHttpTransport.call(NAMESPACE +"/DeleteCustomerEmail", envelope);
	    		deleteResult = (SoapObject)envelope.getResponse();        		
	    	}	
		} 
        catch (Exception e)
		{
			e.printStackTrace();
			deleteResult = null;
		}
		
		return deleteResult;

	}
	
	/**
	 * Asks the service whether one message may go to one inmate before it is sent. The out-named
	 * and stamp arguments travel as ordinary input fields. Java passes ints and booleans by value,
	 * so any answers come back only inside the returned Vector, never through these arguments.
	 */
	public Vector<SoapObject> CheckCanSendCustomerEmail(SoapRequest inLoginDetails, int userId,
			int facilityId,int inmateUniqueId,
			String message,
			WS_Enums.eEmailFontSize emailFontSize,
			WS_Enums.eEmailSelfAddressedStatus emailSelfAddressedStatus,
			String[] allowedImageExtensions,
			String[] allowedVideoExtensions,
			int outLetterId,int stampCost,int stampBalance,boolean hasUnlimitedStamps,boolean hasAttachments,boolean allowTransferForInmate,
									
			List<HeaderProperty> additionalHeaders) throws Exception {
		Vector<SoapObject> response = null;
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject(NAMESPACE, "CheckCanSendCustomerEmail");
        
        envelope.addMapping(NAMESPACE , "inLoginDetails", new SoapRequest().getClass());	
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("userId", userId);
        request.addProperty("facilityId", facilityId);
        
        request.addProperty("inmateUniqueId", inmateUniqueId);
        request.addProperty("message", message);
        // Enum arguments are sent as their constant names. A null enum throws NullPointerException
        // here, before the try, and propagates to the caller.
        request.addProperty("emailFontSize", emailFontSize.toString());
        request.addProperty("emailSelfAddressedStatus", emailSelfAddressedStatus.toString());
        // Both extension lists are added as single properties holding Java String arrays. How they
        // appear on the wire depends on ksoap2's serialization of arrays.
        request.addProperty("allowedImageExtensions", allowedImageExtensions);
        request.addProperty("allowedVideoExtensions", allowedVideoExtensions);
        
        request.addProperty("outLetterId", outLetterId);
        request.addProperty("stampCost", stampCost);
        request.addProperty("stampBalance", stampBalance);
        request.addProperty("hasUnlimitedStamps", hasUnlimitedStamps);
        request.addProperty("hasAttachments", hasAttachments);
        request.addProperty("allowTransferForInmate", allowTransferForInmate);
        
        envelope.setOutputSoapObject(request);
        
        String url = ConfigurationService.getProperty("web_service_host")+"/JPayMailWS/JPayEMessageService.asmx";
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url,timeOut);
        
        try {
        	// This inner try separates an IllegalArgumentException thrown while the request is
        	// serialized from every other failure. Only that exception sets the static
        	// illegalCharacter flag; anything else falls to the outer catch and just returns null.
        	try{
				if (additionalHeaders != null)
		    	{
		    		androidHttpTransport.call(NAMESPACE +"/CheckCanSendCustomerEmail", envelope, additionalHeaders);
		        	response = (Vector<SoapObject>)envelope.getResponse();
		    	}
		    	else
		    	{
		    		androidHttpTransport.call(NAMESPACE +"/CheckCanSendCustomerEmail", envelope);
		    		response = (Vector<SoapObject>)envelope.getResponse();        		
		    	}
        	} catch (IllegalArgumentException ex) {
        		// the message could not be serialized (illegal character)
            	ex.printStackTrace();
            	// The flag is static and shared by every caller. Nothing in this class sets it
            	// back to false, so it stays true after this call returns.
            	VariableContainer.illegalCharacter = true;
            	response = null;
            }
		} 
        catch (Exception e)
		{
			// Reached for network, fault and cast failures. These return null without touching
			// VariableContainer, so a caller can check the flag to tell a bad character apart from
			// other errors.
			e.printStackTrace();
			response = null;
		}
		
		return response;
	}
	
	/**
	 * Sends one message to one inmate. replyLetterId and conversationId link it to an earlier
	 * letter and thread. Unlike the check call, it has no separate IllegalArgumentException catch,
	 * so an unserializable message only returns null and leaves VariableContainer.illegalCharacter
	 * unchanged.
	 */
	public Vector<SoapObject> SendCustomerEmail(SoapRequest inLoginDetails, int userId,
			int facilityId,int inmateUniqueId,
			int replyLetterId,
			int conversationId,
			String message,
			WS_Enums.eEmailFontSize emailFontSize,
			WS_Enums.eEmailSelfAddressedStatus emailSelfAddressedStatus,
			String[] allowedImageExtensions,
			String[] allowedVideoExtensions,
			int outNewLetterId,
			int stampsUsed,int remainingStamps,boolean userHasStamps,boolean inmateAccountClosed,
									
			List<HeaderProperty> additionalHeaders) throws Exception {
		Vector<SoapObject> response = null;
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject(NAMESPACE, "SendCustomerEmail");
        
        envelope.addMapping(NAMESPACE , "inLoginDetails", new SoapRequest().getClass());	
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("userId", userId);
        request.addProperty("facilityId", facilityId);
        
        request.addProperty("inmateUniqueId", inmateUniqueId);
        request.addProperty("replyLetterId", replyLetterId);
        request.addProperty("conversationId", conversationId);
        // The message text is written into XML as is. Characters that cannot be serialized make
        // call throw, which the catch below reports as null.
        request.addProperty("message", message);
        request.addProperty("emailFontSize", emailFontSize.toString());
        request.addProperty("emailSelfAddressedStatus", emailSelfAddressedStatus.toString());
        request.addProperty("allowedImageExtensions", allowedImageExtensions);
        request.addProperty("allowedVideoExtensions", allowedVideoExtensions);
        
        // These ints and booleans are sent as input values. Because Java passes them by value, the
        // method cannot update them with server results; read those from the returned Vector.
        request.addProperty("outNewLetterId", outNewLetterId);
        request.addProperty("stampsUsed", stampsUsed);
        request.addProperty("remainingStamps", remainingStamps);
        request.addProperty("userHasStamps", userHasStamps);
        request.addProperty("inmateAccountClosed", inmateAccountClosed);

        envelope.setOutputSoapObject(request);
        
        String url = ConfigurationService.getProperty("web_service_host")+"/JPayMailWS/JPayEMessageService.asmx";

        HttpTransportSE androidHttpTransport = new HttpTransportSE(url,timeOut);
        
        try {
        	if (additionalHeaders != null)
        	{
        		androidHttpTransport.call(NAMESPACE +"/SendCustomerEmail", envelope, additionalHeaders);
            	response = (Vector<SoapObject>)envelope.getResponse();
        	}
        	else
        	{
        		androidHttpTransport.call(NAMESPACE +"/SendCustomerEmail", envelope);
        		response = (Vector<SoapObject>)envelope.getResponse();        		
        	}
		} 
    	catch (Exception e)
		{
			// Any failure, including a send the service accepted but whose reply could not be
			// parsed, returns null here. A null result does not prove the message was not sent.
			e.printStackTrace();
			response = null;
		}
		
		return response;
	}

	/**
	 * Reads the user's stamp balance for the facility given in destInmateFacility. The count
	 * arrives inside the returned Vector, not as a plain int.
	 */
	public Vector<SoapObject> GetCustomerNumOfAvailableStamps(SoapRequest inLoginDetails, int userId,
			int destInmateFacility,									
			List<HeaderProperty> additionalHeaders) throws Exception {
		Vector<SoapObject> response = null;
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject(NAMESPACE, "GetCustomerNumOfAvailableStamps");
        
        envelope.addMapping(NAMESPACE , "inLoginDetails", new SoapRequest().getClass());	
        
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("userId", userId);
        // The facility id is sent under the name destInmateFacility, matching the parameter,
        // unlike the inFacilityId name used by the stamp package calls.
        request.addProperty("destInmateFacility", destInmateFacility);
        
        envelope.setOutputSoapObject(request);
        
        String url = ConfigurationService.getProperty("web_service_host")+"/JPayMailWS/JPayEMessageService.asmx";
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url,timeOut);
        
        try {
        	if (additionalHeaders != null)
        	{
        		androidHttpTransport.call(NAMESPACE +"/GetCustomerNumOfAvailableStamps", envelope, additionalHeaders);
            	response = (Vector<SoapObject>)envelope.getResponse();
        	}
        	else
        	{
        		androidHttpTransport.call(NAMESPACE +"/GetCustomerNumOfAvailableStamps", envelope);
        		response = (Vector<SoapObject>)envelope.getResponse();        		
        	}
		} 
		catch (Exception e)
		{
			// Failures give null rather than zero, so a caller must not treat null as an empty
			// balance.
			e.printStackTrace();
			response = null;
		}
		
		return response;
	}
	
	/**
	 * Attaches one MailAttachment to a letter for the given mail facility. It returns a single
	 * SoapObject, or null on any failure.
	 */
	public SoapObject AddEmailAttachmentToLetter( SoapRequest inLoginDetails, MailAttachment inMailAttachment,int inMailFacilityId,
			List<HeaderProperty> additionalHeaders) throws Exception {
		SoapObject selectResult = null;
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject(NAMESPACE, "AddEmailAttachmentToLetter");
        
        envelope.addMapping(NAMESPACE , "inLoginDetails", new SoapRequest().getClass());	
        // Registered the same way as inLoginDetails, so the attachment object is written field by
        // field under the inMailAttachment element. Both mappings share the one envelope.
        envelope.addMapping(NAMESPACE , "inMailAttachment", new MailAttachment().getClass());

        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("inMailAttachment", inMailAttachment);
        // Sent as a plain int next to the two complex objects; it needs no mapping.
        request.addProperty("inMailFacilityId", inMailFacilityId);

        envelope.setOutputSoapObject(request);
        
        String url = ConfigurationService.getProperty("web_service_host")+"/JPayMailWS/JPayEMessageService.asmx";
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url,timeOut);
        
        try {
        	if (additionalHeaders != null)
        	{
        		androidHttpTransport.call(NAMESPACE +"/AddEmailAttachmentToLetter", envelope, additionalHeaders);
            	// The cast is to SoapObject. A Vector reply would fail here and end as null.
            	selectResult = (SoapObject)envelope.getResponse();
        	}
        	else
        	{
        		androidHttpTransport.call(NAMESPACE +"/AddEmailAttachmentToLetter", envelope);
        		selectResult = (SoapObject)envelope.getResponse();        		
        	}	
		} 
        catch (Exception e)
		{
			e.printStackTrace();
			selectResult = null;
		}
		
		return selectResult;

	}
	
	/**
	 * Returns the user's stamp purchase history. When extra headers are given, the raw reply text
	 * is logged before it is parsed.
	 */
	public Vector<SoapObject> GetCustomerStampPurchaseHistory(SoapRequest inLoginDetails,int inUserId,
									
			List<HeaderProperty> additionalHeaders) throws Exception {
		Vector<SoapObject> response = null;
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject(NAMESPACE, "GetCustomerStampPurchaseHistory");
        
        envelope.addMapping(NAMESPACE , "inLoginDetails", new SoapRequest().getClass());	
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("inUserId", inUserId);
        
        envelope.setOutputSoapObject(request);

        String url = ConfigurationService.getProperty("web_service_host")+"/JPayMailWS/JPayEMessageService.asmx";
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url,timeOut);
        // responseDump is filled only because debug is set on this transport; without it there
        // would be no text to log.
        androidHttpTransport.debug = true;
        
        try {
			if (additionalHeaders != null)
        	{
        		androidHttpTransport.call(NAMESPACE +"/GetCustomerStampPurchaseHistory", envelope, additionalHeaders);
        		
        		// Logging happens only in the header branch, so calls without headers leave no
        		// trace of the reply in the log.
        		Log.v("GetCustomerStampPurchaseHistory SoapResponse", androidHttpTransport.responseDump);
        		
            	response = (Vector<SoapObject>)envelope.getResponse();
        	}
        	else
        	{
        		androidHttpTransport.call(NAMESPACE +"/GetCustomerStampPurchaseHistory", envelope);
        		// The header-less branch reads the reply exactly like the other branch, but
        		// without the log line.
        		response = (Vector<SoapObject>)envelope.getResponse();     
        		
        	}	
		} 
        catch (Exception e)
		{
			e.printStackTrace();
			response = null;
		}
		
		return response;
	}
	
	/**
	 * Lists the stamp packages offered to the user at a facility. Its logging works like the
	 * purchase-history call: the raw reply is logged only when headers are sent.
	 */
	public Vector<SoapObject> GetCustomerStampPackages(SoapRequest inLoginDetails,int inUserId, int inFacilityId,
			List<HeaderProperty> additionalHeaders) throws Exception {
		Vector<SoapObject> response = null;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject(NAMESPACE, "GetCustomerStampPackages");
        
        envelope.addMapping(NAMESPACE , "inLoginDetails", new SoapRequest().getClass());	
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("inUserId", inUserId);
        // The facility id element is inFacilityId here, while the balance call sends
        // destInmateFacility. Each operation keeps its own names.
        request.addProperty("inFacilityId", inFacilityId);
        
        envelope.setOutputSoapObject(request);

        String url = ConfigurationService.getProperty("web_service_host")+"/JPayMailWS/JPayEMessageService.asmx";
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url,timeOut);
        androidHttpTransport.debug = true;
        
        try {
			if (additionalHeaders != null)
        	{
        		androidHttpTransport.call(NAMESPACE +"/GetCustomerStampPackages", envelope, additionalHeaders);
        		
        		// Verbose logging of the full reply; it depends on debug being set on this
        		// transport.
        		Log.v("GetCustomerStampPackages SoapResponse", androidHttpTransport.responseDump);
        		
            	response = (Vector<SoapObject>)envelope.getResponse();
        	}
        	else
        	{
        		androidHttpTransport.call(NAMESPACE +"/GetCustomerStampPackages", envelope);
        		response = (Vector<SoapObject>)envelope.getResponse();     
        		
        	}	
		} 
        catch (Exception e)
		{
			e.printStackTrace();
			response = null;
		}
		
		return response;
	}
	
	/**
	 * Buys one stamp package for the user at a facility, paying with a stored card id and the
	 * card's CVV. The result or failure comes back in the returned Vector, or as null.
	 */
	public Vector<SoapObject> PurchaseCustomerStamps(SoapRequest inLoginDetails,int inUserId, int inFacilityId, int inPackageIdField, int inCardId, String inCVV,
			List<HeaderProperty> additionalHeaders) throws Exception {
		Vector<SoapObject> response = null;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject(NAMESPACE, "PurchaseCustomerStamps");
        
        envelope.addMapping(NAMESPACE , "inLoginDetails", new SoapRequest().getClass());	
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("inUserId", inUserId);
        request.addProperty("inFacilityId", inFacilityId);
        // The Java names inPackageIdField and inCVV differ from the element names inPackageId and
        // inCvv. Only the element names reach the service.
        request.addProperty("inPackageId", inPackageIdField);
        request.addProperty("inCardId", inCardId);
        request.addProperty("inCvv", inCVV);
        
        envelope.setOutputSoapObject(request);

        String url = ConfigurationService.getProperty("web_service_host")+"/JPayMailWS/JPayEMessageService.asmx";
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url,timeOut);
        // With debug set, requestDump in this local transport also holds the whole request text
        // until the method returns and the transport is dropped.
        androidHttpTransport.debug = true;
        
        try {
			if (additionalHeaders != null)
        	{
        		androidHttpTransport.call(NAMESPACE +"/PurchaseCustomerStamps", envelope, additionalHeaders);
        		
        		// the request dump carries the card CVV, so only the response is logged
        		Log.v("PurchaseCustomerStamps SoapResponse", androidHttpTransport.responseDump);
        		
            	response = (Vector<SoapObject>)envelope.getResponse();
        	}
        	else
        	{
        		androidHttpTransport.call(NAMESPACE +"/PurchaseCustomerStamps", envelope);
        		response = (Vector<SoapObject>)envelope.getResponse();     
        		
        	}	
		} 
        catch (Exception e)
		{
			// A null result here gives no information on whether the purchase went through,
			// because a reply lost after the call looks the same as a failed request.
			e.printStackTrace();
			response = null;
		}
		
		return response;
	}
	
	/**
	 * Stores the current message text and its display options as a draft for one inmate. An
	 * unserializable message sets VariableContainer.illegalCharacter, as in the send check.
	 */
	public Vector<SoapObject> SaveCustomerEmailDraft(SoapRequest inLoginDetails, int userId, int inmateUniqueId,
			String message, WS_Enums.eEmailFontSize emailFontSize, WS_Enums.eEmailSelfAddressedStatus emailSelfAddressedStatus,
									
			List<HeaderProperty> additionalHeaders) throws Exception {
		Vector<SoapObject> response = null;
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject(NAMESPACE, "SaveCustomerEmailDraft");
        
        envelope.addMapping(NAMESPACE , "inLoginDetails", new SoapRequest().getClass());	
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("userId", userId);
        request.addProperty("inmateUniqueId", inmateUniqueId);

        request.addProperty("message", message);
        request.addProperty("emailFontSize", emailFontSize.toString());
        // Both enums are turned into names before the try, so a null enum argument throws instead
        // of returning null.
        request.addProperty("emailSelfAddressedStatus", emailSelfAddressedStatus.toString());

        envelope.setOutputSoapObject(request);

        String url = ConfigurationService.getProperty("web_service_host")+"/JPayMailWS/JPayEMessageService.asmx";
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url,timeOut);
        
        try {
			if (additionalHeaders != null)
        	{
        		androidHttpTransport.call(NAMESPACE +"/SaveCustomerEmailDraft", envelope, additionalHeaders);
            	response = (Vector<SoapObject>)envelope.getResponse();
        	}
        	else
        	{
        		androidHttpTransport.call(NAMESPACE +"/SaveCustomerEmailDraft", envelope);
        		response = (Vector<SoapObject>)envelope.getResponse();        		
        	}
		} 
        		catch (IllegalArgumentException ex) {
            	// This catch must come before catch (Exception e), because Java rejects a catch
            	// for a subclass placed after its superclass. It sets the static flag, which
            	// nothing in this class clears.
            	ex.printStackTrace();
            	VariableContainer.illegalCharacter = true;
            	response = null;
        } catch (Exception e)
		{
			// Other failures return null and leave the illegal-character flag as it was.
			e.printStackTrace();
			response = null;
		}
		
		return response;
	}
	
	/**
	 * Fetches the user's draft. Only userId identifies it; no inmate or letter id is sent.
	 */
	public Vector<SoapObject> GetCustomerEmailDraft(SoapRequest inLoginDetails,int userId,
			List<HeaderProperty> additionalHeaders) throws Exception {
		Vector<SoapObject> response = null;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject(NAMESPACE, "GetCustomerEmailDraft");
        
        envelope.addMapping(NAMESPACE , "inLoginDetails", new SoapRequest().getClass());	
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("userId", userId);

        envelope.setOutputSoapObject(request);
        
        String url = ConfigurationService.getProperty("web_service_host")+"/JPayMailWS/JPayEMessageService.asmx";
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url,timeOut);
        // debug is set so that responseDump can be logged in the header branch below.
        androidHttpTransport.debug = true;
        
        try {
			if (additionalHeaders != null)
        	{
        		androidHttpTransport.call(NAMESPACE +"/GetCustomerEmailDraft", envelope, additionalHeaders);
        		
        		// The raw draft reply, message text included, goes to the verbose log.
        		Log.v("GetCustomerEmailDraft SoapResponse", androidHttpTransport.responseDump);
        		
            	response = (Vector<SoapObject>)envelope.getResponse();
        	}
        	else
        	{
        		androidHttpTransport.call(NAMESPACE +"/GetCustomerEmailDraft", envelope);
        		response = (Vector<SoapObject>)envelope.getResponse();        		
        	}
		} 
        catch (Exception e)
		{
			// A failed fetch gives null, the same value a caller might get when the service has no
			// draft to return.
			e.printStackTrace();
			response = null;
		}
		
		return response;
	}
	
	/**
	 * Counts the attachments on a draft letter, keyed by letter id alone with no separate user id
	 * field. The count arrives inside the returned Vector.
	 */
	public Vector<SoapObject> GetCustomerNumOfDraftAttachmentsById(SoapRequest inLoginDetails,int inLetterId,
			List<HeaderProperty> additionalHeaders) throws Exception {
		Vector<SoapObject> response = null;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject(NAMESPACE, "GetCustomerNumOfDraftAttachmentsById");
        
        envelope.addMapping(NAMESPACE , "inLoginDetails", new SoapRequest().getClass());	
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("inLetterId", inLetterId);

        envelope.setOutputSoapObject(request);
        
        String url = ConfigurationService.getProperty("web_service_host")+"/JPayMailWS/JPayEMessageService.asmx";
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url,timeOut);
        androidHttpTransport.debug = true;
        
        try {
			if (additionalHeaders != null)
        	{
        		androidHttpTransport.call(NAMESPACE +"/GetCustomerNumOfDraftAttachmentsById", envelope, additionalHeaders);
        		
        		// The raw reply is logged in the header branch only, relying on debug being set
        		// above.
        		Log.v("GetCustomerNumOfDraftAttachmentsById SoapResponse", androidHttpTransport.responseDump);
        		
            	response = (Vector<SoapObject>)envelope.getResponse();
        	}
        	else
        	{
        		androidHttpTransport.call(NAMESPACE +"/GetCustomerNumOfDraftAttachmentsById", envelope);
        		response = (Vector<SoapObject>)envelope.getResponse();        		
        	}
		} 
        catch (Exception e)
		{
			e.printStackTrace();
			response = null;
		}
		
		return response;
	}
	
	/**
	 * Lists the attachments of one draft letter for a user. It logs the raw reply in the header
	 * branch like the other draft calls.
	 */
	public Vector<SoapObject> GetCustomerEmailDraftAttachments(SoapRequest inLoginDetails,int userId, int letterId,
			List<HeaderProperty> additionalHeaders) throws Exception {
		Vector<SoapObject> response = null;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject(NAMESPACE, "GetCustomerEmailDraftAttachments");
        
        envelope.addMapping(NAMESPACE , "inLoginDetails", new SoapRequest().getClass());	
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("userId", userId);
        // The letter id element is letterId in lower camel case, unlike the inLetterId used by the
        // draft count call.
        request.addProperty("letterId", letterId);

        envelope.setOutputSoapObject(request);
        
        String url = ConfigurationService.getProperty("web_service_host")+"/JPayMailWS/JPayEMessageService.asmx";
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url,timeOut);
        androidHttpTransport.debug = true;
        
        try {
			if (additionalHeaders != null)
        	{
        		androidHttpTransport.call(NAMESPACE +"/GetCustomerEmailDraftAttachments", envelope, additionalHeaders);
        		
        		// Logged only when headers are given. The header-less branch parses the same reply
        		// silently.
        		Log.v("GetCustomerEmailDraftAttachments SoapResponse", androidHttpTransport.responseDump);
        		
            	response = (Vector<SoapObject>)envelope.getResponse();
        	}
        	else
        	{
        		androidHttpTransport.call(NAMESPACE +"/GetCustomerEmailDraftAttachments", envelope);
        		response = (Vector<SoapObject>)envelope.getResponse();        		
        	}
		} 
        catch (Exception e)
		{
			e.printStackTrace();
			response = null;
		}
		
		return response;
	}
	
	/**
	 * Lists the attachments of a received letter, current or archived. The request carries userId,
	 * letterId and isArchived.
	 */
	public Vector<SoapObject> GetCustomerIncomingEmailAttachments(SoapRequest inLoginDetails,int userId, int letterId, boolean isArchived,
			List<HeaderProperty> additionalHeaders) throws Exception {
		Vector<SoapObject> response = null;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject(NAMESPACE, "GetCustomerIncomingEmailAttachments");
        
        envelope.addMapping(NAMESPACE , "inLoginDetails", new SoapRequest().getClass());	
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("userId", userId);
        request.addProperty("letterId", letterId);
        // The archive flag chooses which store the service searches. A wrong flag for a given
        // letter id is left to the service to answer.
        request.addProperty("isArchived", isArchived);

        envelope.setOutputSoapObject(request);
        
        String url = ConfigurationService.getProperty("web_service_host")+"/JPayMailWS/JPayEMessageService.asmx";
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url,timeOut);
        
        try {
        	if (additionalHeaders != null)
        	{
        		androidHttpTransport.call(NAMESPACE +"/GetCustomerIncomingEmailAttachments", envelope, additionalHeaders);
            	response = (Vector<SoapObject>)envelope.getResponse();
        	}
        	else
        	{
        		androidHttpTransport.call(NAMESPACE +"/GetCustomerIncomingEmailAttachments", envelope);
        		response = (Vector<SoapObject>)envelope.getResponse();        		
        	}
		} 
        catch (Exception e)
		{
			// Null here covers both a failed call and a reply that was not a Vector.
			e.printStackTrace();
			response = null;
		}
		
		return response;
	}
	
	/**
	 * Same request shape as the incoming-attachment call; only the operation name differs, and so
	 * does the SOAPAction built from it.
	 */
	public Vector<SoapObject> GetCustomerSentEmailAttachments(SoapRequest inLoginDetails,int userId, int letterId, boolean isArchived,
			List<HeaderProperty> additionalHeaders) throws Exception {
		Vector<SoapObject> response = null;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject(NAMESPACE, "GetCustomerSentEmailAttachments");
        
        envelope.addMapping(NAMESPACE , "inLoginDetails", new SoapRequest().getClass());	
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("userId", userId);
        request.addProperty("letterId", letterId);
        request.addProperty("isArchived", isArchived);

        envelope.setOutputSoapObject(request);
        
        String url = ConfigurationService.getProperty("web_service_host")+"/JPayMailWS/JPayEMessageService.asmx";
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url,timeOut);
        
        try {
            if (additionalHeaders != null)
        	{
        		// The SOAPAction must name the sent variant, or the service would run the incoming
        		// lookup or reject the call.
        		androidHttpTransport.call(NAMESPACE +"/GetCustomerSentEmailAttachments", envelope, additionalHeaders);
            	response = (Vector<SoapObject>)envelope.getResponse();
        	}
        	else
        	{
        		androidHttpTransport.call(NAMESPACE +"/GetCustomerSentEmailAttachments", envelope);
        		response = (Vector<SoapObject>)envelope.getResponse();        		
        	}
		} 
        catch (Exception e)
		{
			e.printStackTrace();
			response = null;
		}
		
		return response;
	}
	
	/**
	 * Fetches the details of one attachment for a user. The operation name keeps the spelling
	 * Attachmen, and that spelling must stay identical in the element name and in both SOAPAction
	 * strings.
	 */
	public Vector<SoapObject> GetCustomerAttachmenDetails(SoapRequest inLoginDetails,int userId, int attachmentId,
			List<HeaderProperty> additionalHeaders) throws Exception {
		Vector<SoapObject> response = null;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject(NAMESPACE, "GetCustomerAttachmenDetails");
        
        envelope.addMapping(NAMESPACE , "inLoginDetails", new SoapRequest().getClass());	
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("userId", userId);
        // The attachment id alone picks the item; no letter id is sent.
        request.addProperty("attachmentId", attachmentId);

        envelope.setOutputSoapObject(request);
        
        String url = ConfigurationService.getProperty("web_service_host")+"/JPayMailWS/JPayEMessageService.asmx";
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url,timeOut);
        
        try {
			if (additionalHeaders != null)
        	{
        		androidHttpTransport.call(NAMESPACE +"/GetCustomerAttachmenDetails", envelope, additionalHeaders);
            	response = (Vector<SoapObject>)envelope.getResponse();
        	}
        	else
        	{
        		androidHttpTransport.call(NAMESPACE +"/GetCustomerAttachmenDetails", envelope);
        		response = (Vector<SoapObject>)envelope.getResponse();        		
        	}
		} 
        catch (Exception e)
		{
			e.printStackTrace();
			response = null;
		}
		
		return response;
	}
	
	/**
	 * Removes one attachment from one letter, with attachmentId first and letterId second. It
	 * returns a Vector, unlike the letter and draft deletions, which return a single SoapObject.
	 */
	public Vector<SoapObject> RemoveAttachment(SoapRequest inLoginDetails,int attachmentId, int letterId,
			List<HeaderProperty> additionalHeaders) throws Exception {
		Vector<SoapObject> response = null;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject(NAMESPACE, "RemoveAttachment");
        
        envelope.addMapping(NAMESPACE , "inLoginDetails", new SoapRequest().getClass());	
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("attachmentId", attachmentId);
        // Both ids are passed through without checks. A zero or unknown id reaches the service as
        // given.
        request.addProperty("letterId", letterId);

        envelope.setOutputSoapObject(request);
        
        String url = ConfigurationService.getProperty("web_service_host")+"/JPayMailWS/JPayEMessageService.asmx";
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url,timeOut);
        
        try {
			if (additionalHeaders != null)
        	{
        		androidHttpTransport.call(NAMESPACE +"/RemoveAttachment", envelope, additionalHeaders);
            	response = (Vector<SoapObject>)envelope.getResponse();
        	}
        	else
        	{
        		androidHttpTransport.call(NAMESPACE +"/RemoveAttachment", envelope);
        		response = (Vector<SoapObject>)envelope.getResponse();        		
        	}
		} 
        catch (Exception e)
		{
			e.printStackTrace();
			response = null;
		}
		
		return response;
	}
	
	/**
	 * Deletes the user's draft, identified by userId alone, and returns a single SoapObject or
	 * null.
	 */
	public SoapObject DeleteCustomerEmailDraft(SoapRequest inLoginDetails,int userId,
			List<HeaderProperty> additionalHeaders) throws Exception {
		SoapObject response = null;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject(NAMESPACE, "DeleteCustomerEmailDraft");
        
        envelope.addMapping(NAMESPACE , "inLoginDetails", new SoapRequest().getClass());	
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("userId", userId);
        
        envelope.setOutputSoapObject(request);
        
        String url = ConfigurationService.getProperty("web_service_host")+"/JPayMailWS/JPayEMessageService.asmx";
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url,timeOut);
        
        try {
			if (additionalHeaders != null)
        	{
        		androidHttpTransport.call(NAMESPACE +"/DeleteCustomerEmailDraft", envelope, additionalHeaders);
            	// A reply that is not a single SoapObject fails this cast and becomes null through
            	// the catch.
            	response = (SoapObject)envelope.getResponse();
        	}
        	else
        	{
        		androidHttpTransport.call(NAMESPACE +"/DeleteCustomerEmailDraft", envelope);
        		response = (SoapObject)envelope.getResponse();        		
        	}
		} 
        catch (Exception e)
		{
			e.printStackTrace();
			response = null;
		}
		
		return response;
	}
	
	/**
	 * Sends a note with the sender account, the client IP address string and a payment id. The IP
	 * is forwarded exactly as the caller passes it, with no lookup here.
	 */
	public Vector<SoapObject> SendInboundNote(SoapRequest inLoginDetails,int intUserId,int senderAccount,String letterMessage,String ipAddress,int mPaymentId,
			List<HeaderProperty> additionalHeaders) throws Exception {
		Vector<SoapObject> response = null;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject(NAMESPACE, "SendInboundNote");
        
        envelope.addMapping(NAMESPACE , "inLoginDetails", new SoapRequest().getClass());	
        request.addProperty("inLoginDetails", inLoginDetails);
        // The user id element is named intUserId, with a t, matching the parameter name.
        request.addProperty("intUserId", intUserId);
        request.addProperty("senderAccount", senderAccount);

        request.addProperty("letterMessage", letterMessage);
        request.addProperty("ipAddress", ipAddress);
        request.addProperty("mPaymentId", mPaymentId);

        envelope.setOutputSoapObject(request);
        
        String url = ConfigurationService.getProperty("web_service_host")+"/JPayMailWS/JPayEMessageService.asmx";
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url,timeOut);
        androidHttpTransport.debug = true;
        
        try {
        	if (additionalHeaders != null)
        	{
        		androidHttpTransport.call(NAMESPACE +"/SendInboundNote", envelope, additionalHeaders);
        		
        		// The raw reply is logged in the header branch, which works because debug is set
        		// on this transport.
        		Log.v("SendInboundNote SoapResponse", androidHttpTransport.responseDump);
        		
            	response = (Vector<SoapObject>)envelope.getResponse();
        	}
        	else
        	{
        		androidHttpTransport.call(NAMESPACE +"/SendInboundNote", envelope);
        		response = (Vector<SoapObject>)envelope.getResponse();        		
        	}
		} 
        	catch (Exception e)
		{
			e.printStackTrace();
			response = null;
		}
		
		return response;
	}
	
	/**
	 * Multi-recipient form of the send check. The recipient list travels as one VectorInt32
	 * property instead of a single inmate id, and a serialization error sets
	 * VariableContainer.illegalCharacter as the single-recipient check does.
	 */
	public Vector<SoapObject> CheckCanSendCustomerEmailMultiRecipient(SoapRequest inLoginDetails, int userId,
			VectorInt32 inmateUniqueIds,String message,
			WS_Enums.eEmailFontSize emailFontSize,WS_Enums.eEmailSelfAddressedStatus emailSelfAddressedStatus,
			List<HeaderProperty> additionalHeaders) throws Exception {
		Vector<SoapObject> response = null;
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject(NAMESPACE, "CheckCanSendCustomerEmailMultiRecipient");
        
        envelope.addMapping(NAMESPACE , "inLoginDetails", new SoapRequest().getClass());	
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("userId", userId);
        // Added without its own addMapping call, unlike the login details, so ksoap2 serializes it
        // with whatever handling VectorInt32 itself provides.
        request.addProperty("inmateUniqueIds", inmateUniqueIds);
        
        request.addProperty("message", message);
        request.addProperty("emailFontSize", emailFontSize.toString());
        request.addProperty("emailSelfAddressedStatus", emailSelfAddressedStatus.toString());

        envelope.setOutputSoapObject(request);
        
        String url = ConfigurationService.getProperty("web_service_host")+"/JPayMailWS/JPayEMessageService.asmx";

        HttpTransportSE VelmetorAndroidHttpTransport = new HttpTransportSE(url,timeOut);
        
		try {
	    		// As in the single-recipient check, the inner try isolates
	    		// IllegalArgumentException from serialization so that only that case sets the
	    		// flag.
	    		try{
					if(additionalHeaders!=null)
					{
						VelmetorAndroidHttpTransport.call(NAMESPACE +"/CheckCanSendCustomerEmailMultiRecipient", envelope, additionalHeaders);
						response = (Vector<SoapObject>)envelope.getResponse();
					}
					else
					{
						VelmetorAndroidHttpTransport.call(NAMESPACE +"/CheckCanSendCustomerEmailMultiRecipient", envelope);
						response = (Vector<SoapObject>)envelope.getResponse();
					}
	    		} catch (IllegalArgumentException ex) {
	    			// the message could not be serialized (illegal character)
	            	ex.printStackTrace();
	            	// This is the same static flag the single-recipient check and the draft save
	            	// set, so a true value does not show which call set it.
	            	VariableContainer.illegalCharacter = true;
	            	response = null;
	            }
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			response = null;
		}
		
		return response;
		
	}
	
	/**
	 * Sends one message to every inmate id in the list. Unlike its check call, it has no separate
	 * IllegalArgumentException catch, so an unserializable message returns null without setting
	 * the flag.
	 */
	public Vector<SoapObject> SendCustomerEmailMultiRecipient(SoapRequest inLoginDetails, int userId,
			VectorInt32 inmateUniqueIds,String message,
			WS_Enums.eEmailFontSize emailFontSize,WS_Enums.eEmailSelfAddressedStatus emailSelfAddressedStatus,
			List<HeaderProperty> additionalHeaders) throws Exception {
		Vector<SoapObject> response = null;
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject(NAMESPACE, "SendCustomerEmailMultiRecipient");
        
        envelope.addMapping(NAMESPACE , "inLoginDetails", new SoapRequest().getClass());	
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("userId", userId);
        // The whole id list is one property. An empty list is sent as given, and what it means is
        // left to the service.
        request.addProperty("inmateUniqueIds", inmateUniqueIds);
        
        request.addProperty("message", message);
        request.addProperty("emailFontSize", emailFontSize.toString());
        request.addProperty("emailSelfAddressedStatus", emailSelfAddressedStatus.toString());

        envelope.setOutputSoapObject(request);
        
        String url = ConfigurationService.getProperty("web_service_host")+"/JPayMailWS/JPayEMessageService.asmx";

        HttpTransportSE VelmetorAndroidHttpTransport = new HttpTransportSE(url,timeOut);
        
		try {
			if(additionalHeaders!=null)
			{
				VelmetorAndroidHttpTransport.call(NAMESPACE +"/SendCustomerEmailMultiRecipient", envelope, additionalHeaders);
				response = (Vector<SoapObject>)envelope.getResponse();
			}
			else
			{
				VelmetorAndroidHttpTransport.call(NAMESPACE +"/SendCustomerEmailMultiRecipient", envelope);
				response = (Vector<SoapObject>)envelope.getResponse();
			}
		} 
		catch (Exception e)
		{
			// A null result does not show which recipients, if any, received the message.
			e.printStackTrace();
			response = null;
		}
		
		return response;
		
	}
	
	/**
	 * Checks whether a velmetor may be sent; connection and reporter details are forwarded as
	 * request fields.
	 */
	public Vector<SoapObject> CheckCanSendVelmetor(SoapRequest inLoginDetails, int userId, int inmateUniqueId,
			WS_Enums.eEmailSelfAddressedStatus selfAddressed, String inConnStr, Reporter inReporter, int inCommandTimeout, String inCallingClassField, String inCallingFunction,
			List<HeaderProperty> additionalHeaders) throws Exception {
		// The reply to the check, or null on any Exception.
		Vector<SoapObject> response = null;
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject(NAMESPACE, "CheckCanSendVelmetor");
        
        envelope.addMapping(NAMESPACE , "inLoginDetails", new SoapRequest().getClass());	
        // inReporter is mapped to Reporter so the reporter object serializes as a complex type
        // next to the login details.
        envelope.addMapping(NAMESPACE , "inReporter", new Reporter().getClass()); 
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("userId", userId);
        request.addProperty("inmateUniqueId", inmateUniqueId);
        // The self-addressed status is sent as its enum constant name. A null value throws before
        // the try and propagates.
        request.addProperty("selfAddressed", selfAddressed.toString());
        
        // Passed as a plain string field; nothing here reads or parses it.
        request.addProperty("inConnStr", inConnStr);
        request.addProperty("inReporter", inReporter);
        request.addProperty("inCommandTimeout", inCommandTimeout);
        // The parameter inCallingClassField goes out under the element name inCallingClass.
        request.addProperty("inCallingClass", inCallingClassField);
        request.addProperty("inCallingFunction", inCallingFunction);

        envelope.setOutputSoapObject(request);
        
        String url = ConfigurationService.getProperty("web_service_host")+"/JPayMailWS/JPayEMessageService.asmx";
        HttpTransportSE VelmetorAndroidHttpTransport = new HttpTransportSE(url,timeOut);
        
		try {
			if(additionalHeaders!=null)
			{
				VelmetorAndroidHttpTransport.call(NAMESPACE +"/CheckCanSendVelmetor", envelope, additionalHeaders);
				response = (Vector<SoapObject>)envelope.getResponse();
			}
			else
			{
				VelmetorAndroidHttpTransport.call(NAMESPACE +"/CheckCanSendVelmetor", envelope);
				response = (Vector<SoapObject>)envelope.getResponse();
			}
		} 
		catch (Exception e)
		{
			// Failures return null and set no VariableContainer flag, unlike the email checks.
			e.printStackTrace();
			response = null;
		}
		
		return response;
		
	}
	
	/**
	 * Sends a velmetor with its attachment; running out of memory sets
	 * VariableContainer.outOfMemorySending.
	 */
	public Vector<SoapObject> SendVelmetor(SoapRequest inLoginDetails, int userId, int inmateUniqueId,
			int replyLetterId, int conversationId, WS_Enums.eEmailSelfAddressedStatus emailSelfAddressedStatus, WS_Enums.eOrigin origin,
			MailAttachment inMailAttachment, List<HeaderProperty> additionalHeaders) throws Exception {
		// The reply Vector, or null when the call fails or memory runs out during the call.
		Vector<SoapObject> response = null;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject(NAMESPACE, "SendVelmetor");
        
        envelope.addMapping(NAMESPACE , "inLoginDetails", new SoapRequest().getClass());	
        // Maps the attachment argument for complex-type serialization, as
        // AddEmailAttachmentToLetter does.
        envelope.addMapping(NAMESPACE , "inMailAttachment", new MailAttachment().getClass()); 
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("userId", userId);
        request.addProperty("inmateUniqueId", inmateUniqueId);
        request.addProperty("replyLetterId", replyLetterId);
        
        request.addProperty("conversationId", conversationId);
        request.addProperty("emailSelfAddressedStatus", emailSelfAddressedStatus.toString());
        // The origin is sent as its enum constant name, like the self-addressed status just above.
        request.addProperty("origin", origin.toString());
        request.addProperty("inMailAttachment", inMailAttachment);

        envelope.setOutputSoapObject(request);
        
        String url = ConfigurationService.getProperty("web_service_host")+"/JPayMailWS/JPayEMessageService.asmx";

        HttpTransportSE androidHttpTransport = new HttpTransportSE(url,timeOut);
        
		try {
			if(additionalHeaders!=null)
			{
				// The attachment is serialized into the request body during this call, so the
				// memory needed grows with the attachment's size.
				androidHttpTransport.call(NAMESPACE +"/SendVelmetor", envelope, additionalHeaders);
				response = (Vector<SoapObject>)envelope.getResponse();
			}
			else
			{
				androidHttpTransport.call(NAMESPACE +"/SendVelmetor", envelope);
				response = (Vector<SoapObject>)envelope.getResponse();
			}
		}
		catch(OutOfMemoryError e){
			// the video attachment did not fit in memory while being serialized
			e.printStackTrace();
			// OutOfMemoryError is an Error, not an Exception, so the generic catch below would
			// never see it. This separate catch is what turns it into a null result. Other Errors
			// still propagate to the caller.
			Log.d("Send Velmetor", "OOM Exception Caught");
			VariableContainer.outOfMemorySending = true;
			response = null;
		}
		catch (Exception e)
		{
			// Network, fault and cast failures return null without setting the memory flag, so the
			// flag identifies the memory case alone.
			e.printStackTrace();
			response = null;
		}
		
		return response;
		
	}
	
	/**
	 * Moves numOfStamps from the customer to an inmate. The count is sent unchecked, so zero or
	 * negative values reach the service as given.
	 */
	public Vector<SoapObject> TransferStampsFromCustomertoInmate(SoapRequest inLoginDetails, int userId, int inmateUniqueId,
			int numOfStamps,List<HeaderProperty> additionalHeaders) throws Exception {
		Vector<SoapObject> response = null;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject(NAMESPACE, "TransferStampsFromCustomertoInmate");
        
        envelope.addMapping(NAMESPACE , "inLoginDetails", new SoapRequest().getClass());	
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("userId", userId);
        request.addProperty("inmateUniqueId", inmateUniqueId);
        request.addProperty("numOfStamps", numOfStamps);
        
        envelope.setOutputSoapObject(request);
        
        String url = ConfigurationService.getProperty("web_service_host")+"/JPayMailWS/JPayEMessageService.asmx";
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url,timeOut);
        
        try {
			if (additionalHeaders != null)
        	{
        		androidHttpTransport.call(NAMESPACE +"/TransferStampsFromCustomertoInmate", envelope, additionalHeaders);
            	// The reply Vector carries the service's answer to the transfer. A null return
            	// leaves unknown whether the transfer happened.
            	response = (Vector<SoapObject>)envelope.getResponse();
        	}
        	else
        	{
        		androidHttpTransport.call(NAMESPACE +"/TransferStampsFromCustomertoInmate", envelope);
        		response = (Vector<SoapObject>)envelope.getResponse();        		
        	}
		} 
        catch (Exception e)
		{
			e.printStackTrace();
			response = null;
		}
		
		return response;
	}
	
	/**
	 * Lists e-card attachments for one category. Unlike the other methods, it branches only the
	 * call and reads the reply once afterwards for both branches.
	 */
	public Vector<SoapObject> GetJPayECardAttachmentsByCategory(SoapRequest inLoginDetails,int inECardCategoryId,
			List<HeaderProperty> additionalHeaders) throws Exception {
		Vector<SoapObject> response = null;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject("http://services.renlatro.com/emessage", "GetJPayECardAttachmentsByCategory");
        
        // This mapping must use the same namespace literal as the request above, or the login
        // details element will not be matched to SoapRequest.
        envelope.addMapping("http://services.renlatro.com/emessage" , "inLoginDetails", new SoapRequest().getClass());	
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("inECardCategoryId", inECardCategoryId);
        
        envelope.setOutputSoapObject(request);
        
        String url = ConfigurationService.getProperty("web_service_host")+"/JPayMailWS/JPayEMessageService.asmx";
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url,timeOut);
        
        try {
			if (additionalHeaders != null)
        	{
        		// The SOAPAction uses the NAMESPACE field while the request element uses the
        		// literal above. The two agree only while the field keeps its initial value.
        		androidHttpTransport.call(NAMESPACE +"/GetJPayECardAttachmentsByCategory", envelope, additionalHeaders);
        	}
        	else
        	{
        		androidHttpTransport.call(NAMESPACE +"/GetJPayECardAttachmentsByCategory", envelope);
        	}
			
			// a fault from the service is reported as no result
        	Object tempObj = envelope.getResponse();
	 		// Testing for SoapFault before the cast keeps a fault object that getResponse returns,
	 		// rather than throws, away from the Vector cast.
	 		if ((tempObj instanceof SoapFault))
				response = null;
			else
			{
				response = (Vector<SoapObject>)tempObj;
			}
		} 
        catch (Exception e)
		{
			// Thrown faults, network errors and cast failures land here instead, also as null.
			e.printStackTrace();
			response = null;
		}
		
		return response;
	}
	
	/**
	 * Lists the e-card categories. The request carries only the login details, so there is no
	 * filter to pass.
	 */
	public Vector<SoapObject> GetJPayECardAttachmentCategories(SoapRequest inLoginDetails,
			List<HeaderProperty> additionalHeaders) throws Exception {
		Vector<SoapObject> response = null;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject("http://services.renlatro.com/emessage", "GetJPayECardAttachmentCategories");
        
        envelope.addMapping("http://services.renlatro.com/emessage" , "inLoginDetails", new SoapRequest().getClass());	
        request.addProperty("inLoginDetails", inLoginDetails);
        
        envelope.setOutputSoapObject(request);
        
        String url = ConfigurationService.getProperty("web_service_host")+"/JPayMailWS/JPayEMessageService.asmx";
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url,timeOut);
        
        try {
			if (additionalHeaders != null)
        	{
        		// As in the by-category call, the SOAPAction takes its prefix from NAMESPACE,
        		// while the request element above uses the literal.
        		androidHttpTransport.call(NAMESPACE +"/GetJPayECardAttachmentCategories", envelope, additionalHeaders);
        	}
        	else
        	{
        		androidHttpTransport.call(NAMESPACE +"/GetJPayECardAttachmentCategories", envelope);
        	}
			
			// a fault from the service is reported as no result
        	Object tempObj = envelope.getResponse();
	 		// A SoapFault handed back as a value is caught by this test before the cast, so it
	 		// gives null instead of a ClassCastException.
	 		if ((tempObj instanceof SoapFault))
				response = null;
			else
			{
				response = (Vector<SoapObject>)tempObj;
			}
		} 
        catch (Exception e)
		{
			// Any Exception from the call or the cast gives null, the same result as a fault
			// reply.
			e.printStackTrace();
			response = null;
		}
		
		return response;
	}
	
}
