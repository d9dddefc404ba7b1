/*
 * Runs a background server request for restriction flags and reports to a Callback. sendRequest
 * parses three string params, calls the SOAP client through ServerCall, and turns network and
 * timeout failures into the error field with a null result. On the UI side, parseResult turns a
 * three-part Vector reply into a WsResult and two booleans. onPostExecute then picks exactly one
 * callback: onServiceError for a stored error, onSuccess for a successful WsResult with both
 * flags, and onFailure otherwise.
 */
package app.velmetor;

import app.config.Event;
import app.config.Task2;
import app.mail.EMessageSoapClient;
import app.model.SoapRequest;
import app.model.WsResult;
import service.ServerCall;
import service.ServiceError;
import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import app.util.AppUtils;
import app.util.Logger;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.transport.HttpResponseException;

public class VelmetorRequestTask extends Task2 {

    public interface Callback {
        void onSuccess( boolean[] result );
        void onFailure( String msg );
        void onServiceError( ServiceError error );
    }

    private Callback callback;
    private ServiceError error;
    private WsResult response;

    public VelmetorRequestTask( Callback callback ) {
        this.callback = callback;
    }

    @Override
    protected Object doWork( Object[] params ) {
        return sendRequest( (String[])params );
    }

    @Override
    public Task2 copy() {
        // The copy shares the same callback but starts with no error or response.
        return new VelmetorRequestTask( callback );
    }

    protected Object sendRequest( final String... params ) {
        // Exactly three strings are expected: inmate ID, restricted categories and a second
        // numeric ID. Any other count returns null with error unset, which leads to onFailure.
        if( params == null || params.length != 3 ) {
            return null;
        }

        // parseInt throws NumberFormatException for non-numeric IDs.
        final int inmateId = Integer.parseInt( params[0] );
        final String restrictedCats = params[1];
        final int id = Integer.parseInt( params[2] );
        Object result = new ServerCall( new ServerCall.ServiceCallback() {
            @Override
            public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                return new EMessageSoapClient().getCustomerInmateVelmetorRestrictions( new SoapRequest(), inmateId, restrictedCats, id, AppUtils.getSession() );
            }
            @Override
            public void onUnauthorized() {
                // The event carries this task and its original params, and the task is then
                // cancelled.
                Event e = new Event("push.event.401.error", new Object[]{false, VelmetorRequestTask.this, params});
                AppUtils.postEvent(e);
                cancel(true);
            }
            @Override
            public void onServerMaintenance() {
                Event e = new Event("push.event.server.maintain", null);
                AppUtils.postEvent(e);
                cancel(true);
            }
        }).execute();

        // Only network and timeout errors are stored in error with a null result. Any other
        // ServiceError is returned as is; parseResult rejects it, so the caller gets onFailure.
        if( result instanceof ServiceError ) {
            switch( ( (ServiceError) result ).type ) {
                case NO_NETWORK_ERROR:
                    error = new ServiceError( ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection" );
                    return null;

                case TIMEOUT_ERROR:
                    error = new ServiceError( ServiceError.ErrorType.TIMEOUT_ERROR, "Socket Timeout Exception" );
                    return null;

                default:
                    break;
            }
        }

        return result;
    }

    protected boolean[] parseResult( final Object result ) {
        if( result == null ) {
            return null;
        }

        if( result instanceof Vector ) {
            Vector list = (Vector)result;
            // The reply needs at least three elements: element 0 becomes response, and elements 1
            // and 2 become the flags. For [result, "true", "False"] the array is {true, false},
            // since Boolean.valueOf ignores case and treats any other text as false.
            if( list.size() > 2 ) {
                // WsResult
                response = new WsResult( (SoapObject)list.get( 0 ) );
                return new boolean[]{
                        Boolean.valueOf( ( (SoapPrimitive)list.get( 1 ) ).toString() ),
                        Boolean.valueOf( ( (SoapPrimitive)list.get( 2 ) ).toString() ),
                };
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute( final Object result ) {
        boolean success[] = null;
        try {
            // Parse errors such as an element of an unexpected type are logged and leave success
            // null.
            success = parseResult( result );
        }
        catch( Exception e ) {
            Logger.logError( e );
        }

        if( callback != null ) {
            // The service-error path returns before super.onPostExecute runs; the other two paths
            // reach it.
            if( result == null && error != null ) {
                callback.onServiceError( error );
                return;
            }
            else if( response != null && response.success && success != null && success.length > 1 ) {
                callback.onSuccess( success );
            }
            else {
                callback.onFailure( "An error has occurred. Please try again." );
            }
        }

        super.onPostExecute( result );
    }
}
