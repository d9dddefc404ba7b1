/*
 * Calls web methods of a money-transfer SOAP service, one public method per web method, each
 * returning the parsed response. Each method defaults the header list from AppUtils, builds a SOAP
 * 1.1 envelope, registers class mappings and adds parameters. It then sets the request as the
 * envelope's output and calls with the action namespace + "/" + method name, over a transport
 * AppUtils creates from getServicePath() and timeoutMillis. Every call builds its own envelope and
 * transport, so calls share only the instance fields and the static Session2 flag. On any caught
 * exception, a last recorded HTTP status of 200 becomes ServerMaintainException; otherwise the
 * exception is rethrown, logged or printed depending on its type and method.
 */
package moneytransfer;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import app.model.SoapRequest;
import app.model.WsResult;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import org.ksoap2.transport.HttpTransportSE;

import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Vector;

import org.ksoap2.SoapFault;
import org.ksoap2.transport.HttpResponseException;

@SuppressWarnings({ "unchecked" })
public class MoneyTransferService
{
    // Used three ways in each call: as the namespace of the request object, as the namespace for
    // every addMapping, and as the prefix of the SOAP action, e.g. namespace + "/GetFees" for
    // getFees. Changing it changes all three together.
    public String namespace = "http://services.renlatro.com/MoneyTransfer";
    @SuppressWarnings("unused")
	public String soapActionPrefix = "";

    @SuppressWarnings("unused")
    public String endpointUrl;
    // Read each time a transport is created, so a new value takes effect on the next call; 120000
    // ms is two minutes.
    public int timeoutMillis = 120000;
    
    public MoneyTransferService()
    {
    }
    
    public String getServicePath()
    {
        String servicePath;
        // The service path follows Session2.enableWs64Bit when each call is made, so changing
        // that flag affects the next request without rebuilding this object.
        if (Session2.enableWs64Bit)
            servicePath = "/JPayMoneyTransfer64WS/JPayMoneyTransferService.asmx";
        else
            servicePath = "/JPayMoneyTransferWS/JPayMoneyTransferService.asmx";
        
        return servicePath;
    }
    
    // Returns the parsed response list, or null when a failure was only logged. Unlike the later
    // methods, only HttpResponseException is rethrown here; socket, timeout and unknown-host
    // errors reach the generic catch.
    public Vector getFacilitySettingsMoney(SoapRequest inLoginDetails,
                                           int inFacilityID, List bnds) throws ServerMaintainException, HttpResponseException  
    {
        // A null header list is replaced with AppUtils.getHeaders(); if that also yields null, the
        // two-argument call below is used instead.
        if (bnds == null)
            bnds = AppUtils.getHeaders();

        Vector result = null;
        String methodName = "GetFacilitySettingsMoney";
        
        // 110 is the value of ksoap2's SoapEnvelope.VER11, so the request is SOAP 1.1. dotNet
        // switches ksoap2 to the encoding .NET services expect, and implicitTypes leaves out
        // xsi:type attributes.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.implicitTypes = true;
        
        SoapObject request = new SoapObject(namespace, methodName);  
                 
        // FunctionResult elements in the response are built as WsResult, and the inLoginDetails
        // parameter is written as a SoapRequest in the service namespace. Mappings must be in
        // place before call, because the envelope uses them both while writing and while parsing.
        envelope.addMapping(namespace, "FunctionResult", new WsResult().getClass());
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        
        // Parameters are written in the order added, under these element names, which the server
        // matches against the web method's parameter names.
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("inFacilityID", inFacilityID);
        
        envelope.setOutputSoapObject(request);
        
        // A fresh transport per call, using the service path chosen at this moment from Session2.
        HttpTransportSE httpTransport = AppUtils.createTransport(getServicePath(), timeoutMillis);
        httpTransport.debug = true;
           
        try
        {                         
            if (bnds != null)
            {
                // bnds goes to HttpTransportSE.call as its list of HTTP headers. The response dump
                // is logged only on this branch and is filled because debug is true.
                httpTransport.call(namespace + "/" + methodName, envelope, bnds);
                Logger.i("ExampleMobileApp", httpTransport.responseDump);
                
                // If the response is not a Vector, the resulting ClassCastException is handled by
                // the generic catch below.
                result = (Vector)envelope.getResponse(); 
            }
            else
            {
                httpTransport.call(namespace + "/" + methodName, envelope);
                result = (Vector)envelope.getResponse();
            }
        }
        catch (HttpResponseException e)
        {
            // A failed call while the last response status is 200 is treated as server maintenance
        	if (AppUtils.getResponseStatus().statusCode == HttpURLConnection.HTTP_OK)
            	throw new ServerMaintainException();
            else
            	throw e;            
        }
        catch (Exception e)
        { 
        	// When the status is not 200, any other failure is logged and result stays null.
        	if (AppUtils.getResponseStatus().statusCode == HttpURLConnection.HTTP_OK)
            	throw new ServerMaintainException(); 
        	else
        		Logger.logException(e);                                  
        }
        
        return result;
    }
    
    public Vector getAgencySettings(SoapRequest inLoginDetails, 
                                    int inFacilityLocationId, 
                                    int inAgencyLocationId, List bnds) throws ServerMaintainException, HttpResponseException
    {
    	if (bnds == null)
            bnds = AppUtils.getHeaders();
    	
        Vector result = null;
        String methodName = "GetAgencySettingsEnableJPayDollarsAndMaxAmountToSendPerTransaction";        

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.implicitTypes = true;
        
        SoapObject request = new SoapObject(namespace, methodName);  
        
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        
        request.addProperty("inLoginDetails", inLoginDetails);
        // The element names facilityLocationID and agencyLocationID differ from the Java parameter
        // names; the element names are what the server sees. No FunctionResult mapping is
        // registered in this method.
        request.addProperty("facilityLocationID", inFacilityLocationId);
        request.addProperty("agencyLocationID", inAgencyLocationId);
        
        envelope.setOutputSoapObject(request);
        
        HttpTransportSE httpTransport = AppUtils.createTransport(getServicePath(), timeoutMillis);
        httpTransport.debug = true;
           
        try
        {                         
            // Only the call form depends on bnds; the dump logging and response parsing below run
            // for both forms.
            if (bnds == null)            
                httpTransport.call(namespace + "/" + methodName, envelope);
            else
                httpTransport.call(namespace + "/" + methodName, envelope, bnds);
            
            Logger.i("ExampleMobileApp", methodName + " Response Dump: " + httpTransport.responseDump);
            
            result = ((Vector)envelope.getResponse());              
        }
        catch (HttpResponseException e)
        {
        	if (AppUtils.getResponseStatus().statusCode == HttpURLConnection.HTTP_OK)
            	throw new ServerMaintainException();
            else
            	throw e;            
        }
        catch (Exception e)
        {
        	if (AppUtils.getResponseStatus().statusCode == HttpURLConnection.HTTP_OK)
            	throw new ServerMaintainException(); 
        	else
        		Logger.logException(e);             
        }

        return result;
    }
    
    // Same flow and error handling as getAgencySettings, with inInmateID sent as a string
    // parameter and the facility ID as an int.
    public Vector GetMoneyTransferBalances(SoapRequest inLoginDetails, 
    										int inFacilityID, 
    										String inInmateID, List bnds) throws ServerMaintainException, HttpResponseException
    {
    	if (bnds == null)
            bnds = AppUtils.getHeaders();
    	
        Vector result = null;
        String methodName = "GetMoneyTransferBalancesByFacilityIDAndInmateID";        

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.implicitTypes = true;
        
        SoapObject request = new SoapObject(namespace, methodName);  
        
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("inFacilityID", inFacilityID);
        request.addProperty("inInmateID", inInmateID);
        
        envelope.setOutputSoapObject(request);
        
        HttpTransportSE httpTransport = AppUtils.createTransport(getServicePath(), timeoutMillis);
        httpTransport.debug = true;
           
        try
        {                         
            if (bnds == null)            
                httpTransport.call(namespace + "/" + methodName, envelope);
            else
                httpTransport.call(namespace + "/" + methodName, envelope, bnds);
            
            Logger.i("ExampleMobileApp", methodName + " Response Dump: " + httpTransport.responseDump);
            
            result = ((Vector)envelope.getResponse());              
        }
        catch (HttpResponseException e)
        {
        	if (AppUtils.getResponseStatus().statusCode == HttpURLConnection.HTTP_OK)
            	throw new ServerMaintainException();
            else
            	throw e;            
        }
        catch (Exception e)
        {
        	if (AppUtils.getResponseStatus().statusCode == HttpURLConnection.HTTP_OK)
            	throw new ServerMaintainException(); 
        	else
        		Logger.logException(e);             
        }

        return result;
    }
    
    // Instead of a list, returns the response body cast to PostCreditCardTransactionResponse, or
    // null when the server answers with a SOAP fault.
    public PostCreditCardTransactionResponse postCreditCardTransaction(SoapRequest inLoginDetails,
                                                                                 MoneyTransactionDetails inMoneyTransaction,
                                                                                 ErrorDetails inExistingCreditCard, List bnds) throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException
    {
        if (bnds == null)
            bnds = AppUtils.getHeaders();   
        
        PostCreditCardTransactionResponse result = null;
        
        String methodName = "PostCreditCardTransaction";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.implicitTypes = true;
        
        SoapObject request = new SoapObject(namespace, methodName);  
                                 
        // Each request parameter name is mapped to the class of the object passed for it, plus
        // WsResult for FunctionResult elements in the response.
        envelope.addMapping(namespace, "FunctionResult", new WsResult().getClass());
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        envelope.addMapping(namespace, "inMoneyTransaction", new MoneyTransactionDetails().getClass());        
        envelope.addMapping(namespace, "inExistingCreditCard", new ErrorDetails().getClass());
        
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("inMoneyTransaction", inMoneyTransaction);
        request.addProperty("inExistingCreditCard", inExistingCreditCard);
        
        envelope.setOutputSoapObject(request);
        
        // Runs on a throwaway instance after the request is set and before the call, so whatever
        // it does to the envelope is in place when the response is parsed.
        new PostCreditCardTransactionResponse().serialize(envelope);             
        
        HttpTransportSE httpTransport = AppUtils.createTransport(getServicePath(), timeoutMillis);
        httpTransport.debug = true;
                   
        try
        {                 
            if (bnds != null)
            {
                httpTransport.call(namespace + "/" + methodName, envelope, bnds);                

                Logger.i("ExampleMobileApp", "/"+methodName + httpTransport.responseDump);
            }
            else
            {
                httpTransport.call(namespace + "/" + methodName, envelope);
            }
            
            // When the server answers with a SOAP fault, ksoap2 places a SoapFault in bodyIn. Its
            // message is logged and recorded through AppUtils.logEvent, and null is returned
            // without checking the HTTP status.
            if (envelope.bodyIn instanceof SoapFault)
            {
                SoapFault oFault = (SoapFault)envelope.bodyIn;
                Logger.i(MoneyTransferService.class.getSimpleName(), oFault.faultstring);
                AppUtils.logEvent(MoneyTransferService.class.getSimpleName(), "PostCreditCardTransaction.Fault", oFault.faultstring);
                return null;
            }         
        } 
        catch (HttpResponseException | UnknownHostException | SocketTimeoutException | SocketException e)
        {
        	// These four exception types are rethrown as declared unless the last status was 200.
        	if (AppUtils.getResponseStatus().statusCode == HttpURLConnection.HTTP_OK)
            	throw new ServerMaintainException();
            else
            	throw e;            
        }
        catch (Exception e)
        {
        	// Other exceptions are only printed, and execution continues to the cast below instead
        	// of returning.
        	if (AppUtils.getResponseStatus().statusCode == HttpURLConnection.HTTP_OK)
            	throw new ServerMaintainException();
        	else
        		e.printStackTrace();        	
        }

        // Reads bodyIn directly rather than getResponse, so the whole body object is returned; the
        // cast applies to whatever bodyIn holds at this point.
        result = (PostCreditCardTransactionResponse)envelope.bodyIn;
        return result;
    }
    
    /**
     * Calls the GetFees web method
     */
    public Vector getFees(SoapRequest inLoginDetails,
            int inAgencyID, List bnds) throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException
    {
    	if (bnds == null)
            bnds = AppUtils.getHeaders();
    	
        Vector result = null;
        String methodName = "GetFees";
        
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.implicitTypes = true;
        
        SoapObject request = new SoapObject(namespace, methodName);  
                 
        envelope.addMapping(namespace, "FunctionResult", new WsResult().getClass());
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("inAgencyID", inAgencyID);
        
        envelope.setOutputSoapObject(request);
        
        HttpTransportSE httpTransport = AppUtils.createTransport(getServicePath(), timeoutMillis);
        httpTransport.debug = true;
           
        try
        {                         
            if (bnds != null)
            {
                httpTransport.call(namespace + "/" + methodName, envelope, bnds);
                Logger.i("ExampleMobileApp", httpTransport.responseDump);
                
                result =  (Vector)envelope.getResponse(); 
            }
            else
            {
                httpTransport.call(namespace + "/" + methodName, envelope);
                result = (Vector)envelope.getResponse();
            }
        }
        catch (HttpResponseException | UnknownHostException | SocketTimeoutException | SocketException e)
        {
        	if (AppUtils.getResponseStatus().statusCode == HttpURLConnection.HTTP_OK)
            	throw new ServerMaintainException();
            else
            	throw e;
        }
        catch (Exception e)
        { 
        	if (AppUtils.getResponseStatus().statusCode == HttpURLConnection.HTTP_OK)
            	throw new ServerMaintainException(); 
        	else
        		Logger.logException(e);                         
        }
        
        return result;
    }
    
    // isArchivedFlag is sent as a boolean element after the user ID; branching and error handling
    // match getFees.
    public Vector getUserTransferHistory(SoapRequest inLoginDetails, 
                                         int inJPayUserID, 
                                         boolean isArchivedFlag, List bnds) throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException  
    {
    	if (bnds == null)
            bnds = AppUtils.getHeaders();
    	
        Vector result = null;
        String methodName = "GetUserTransferHistory";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.implicitTypes = true;
        
        SoapObject request = new SoapObject(namespace, methodName);  
        
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("inJPayUserId", inJPayUserID);
        request.addProperty("isArchivedFlag", isArchivedFlag);
        
        envelope.setOutputSoapObject(request);
        
        HttpTransportSE httpTransport = AppUtils.createTransport(getServicePath(), timeoutMillis);
        httpTransport.debug = false;
            
        try
        {                         
            if (bnds != null)
            {
                httpTransport.call(namespace + "/" + methodName, envelope, bnds);
                Logger.i("GetUserTransferHistory SoapResponse", httpTransport.responseDump);
                
                result = (Vector)envelope.getResponse();
            }
            else
            {
                httpTransport.call(namespace + "/" + methodName, envelope);
                result = (Vector)envelope.getResponse();
            }
        }
        catch (HttpResponseException | UnknownHostException | SocketTimeoutException | SocketException e)
        {
        	if (AppUtils.getResponseStatus().statusCode == HttpURLConnection.HTTP_OK)
            	throw new ServerMaintainException();
            else
            	throw e;
        }
        catch (Exception e)
        {
        	if (AppUtils.getResponseStatus().statusCode == HttpURLConnection.HTTP_OK)
            	throw new ServerMaintainException();
        	else
        		Logger.logException(e);       
        }

        return result;
    }
    
    
    
    public Vector getBillingProviderDetails(SoapRequest inLoginDetails,  
    							        	final int inFacilityId,  
    							            final String inPermLoc,  
    							            final String inDepositType,  
    							            final boolean inIsActive, List bnds) throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException
    {
    	if (bnds == null)
            bnds = AppUtils.getHeaders();
    	
        Vector result = null;
        String methodName = "GetBillingProviderDetails";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.implicitTypes = true;
        
        SoapObject request = new SoapObject(namespace, methodName);  
        
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("inFacilityId", inFacilityId);
        request.addProperty("inPermLoc", inPermLoc);
        request.addProperty("inDepositType", inDepositType);
        request.addProperty("inIsActive", inIsActive);
        
        envelope.setOutputSoapObject(request);
        
        HttpTransportSE httpTransport = AppUtils.createTransport(getServicePath(), timeoutMillis);
        httpTransport.debug = true;
        
        try{
            	// Always uses the three-argument call with bnds, whatever it holds after the
            	// default lookup; there is no two-argument branch in this method. The four filter
            	// values follow the login details in the order they were added.
            	httpTransport.call(namespace + "/" + methodName, envelope, bnds);

	            Logger.i("ExampleMobileApp",methodName + " Response Dump "+ httpTransport.responseDump);	                
	            result = ((Vector)envelope.getResponse());              
        	}
	        catch (HttpResponseException | UnknownHostException | SocketTimeoutException | SocketException e)
	        {
	        		if (AppUtils.getResponseStatus().statusCode == HttpURLConnection.HTTP_OK)
	                	throw new ServerMaintainException();
	                else
	                	throw e;            
	        }
        	catch (Exception e)
            { 
            	if (AppUtils.getResponseStatus().statusCode == HttpURLConnection.HTTP_OK)
                	throw new ServerMaintainException();
            	else
            		Logger.logException(e);                              
            }

        return result;
    }
    
    
    // Sends the transfer ID and user ID; same branching and error handling as
    // getUserTransferHistory.
    public Vector getTransferDetails(SoapRequest inLoginDetails, 
            int inTransferId, 
            int inJPayUserId, List bnds) throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException
    {
    	if (bnds == null)
            bnds = AppUtils.getHeaders();
    	
        Vector result = null;
        String methodName = "GetTransferDetails";

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.dotNet = true;
        envelope.implicitTypes = true;
        
        SoapObject request = new SoapObject(namespace, methodName);  
        
        envelope.addMapping(namespace, "inLoginDetails", new SoapRequest().getClass());
        
        request.addProperty("inLoginDetails", inLoginDetails);
        request.addProperty("inTransferId", inTransferId);
        request.addProperty("inJPayUserId", inJPayUserId);
        
        envelope.setOutputSoapObject(request);
        
        HttpTransportSE httpTransport = AppUtils.createTransport(getServicePath(), timeoutMillis);
        httpTransport.debug = false;
            
        try
        {                         
            if (bnds != null)
            {
                httpTransport.call(namespace + "/" + methodName, envelope, bnds);
                Logger.i("GetUserTransferHistory SoapResponse", httpTransport.responseDump);
                
                result = ((Vector)envelope.getResponse());
            }
            else
            {
                httpTransport.call(namespace + "/" + methodName, envelope);
                result = ((Vector)envelope.getResponse());
            }
        }
        catch (HttpResponseException | UnknownHostException | SocketTimeoutException | SocketException e)
        {
        	if (AppUtils.getResponseStatus().statusCode == HttpURLConnection.HTTP_OK)
            	throw new ServerMaintainException();
            else
            	throw e;
        }
        catch (Exception e)
        { 
        	if (AppUtils.getResponseStatus().statusCode == HttpURLConnection.HTTP_OK)
            	throw new ServerMaintainException();
        	else
        		Logger.logException(e);                            
        }

        // Null after a failure that was only logged with a status other than 200; the other
        // failures throw.
        return result;
    }
}
