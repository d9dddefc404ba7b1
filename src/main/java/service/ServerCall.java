package service;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.HttpURLConnection;

import org.ksoap2.SoapFault;
import org.ksoap2.transport.HttpResponseException;

import service.ServiceError.ErrorType;

/**
 * Runs one web-service call on the calling (worker) thread and turns its failures into results:
 * a server under maintenance and an HTTP 401 go to the callback's hooks (which post the app's
 * events), network and timeout failures, faults and anything else become a ServiceError. A reply
 * is returned as it is.
 */
public class ServerCall {

    public interface ServiceCallback {
        Object call() throws Exception;

        void onServerMaintenance();

        void onUnauthorized();
    }

    private final ServiceCallback callback;

    public ServerCall(ServiceCallback callback) {
        this.callback = callback;
    }

    public Object execute() {
        try {
            return callback.call();
        } catch (ServerMaintainException e) {
            callback.onServerMaintenance();
            return new ServiceError(ErrorType.BACKEND_ERROR, "Server is under maintenance");
        } catch (HttpResponseException e) {
            if (e.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                callback.onUnauthorized();
                return new ServiceError(ErrorType.BACKEND_ERROR, "Unauthorized");
            }
            return new ServiceError(ErrorType.BACKEND_ERROR, "HTTP status " + e.getStatusCode());
        } catch (SoapFault e) {
            return new ServiceError(ErrorType.BACKEND_ERROR, e.faultstring);
        } catch (UnknownHostException | SocketException e) {
            return new ServiceError(ErrorType.NO_NETWORK_ERROR, e.getMessage());
        } catch (SocketTimeoutException e) {
            return new ServiceError(ErrorType.TIMEOUT_ERROR, e.getMessage());
        } catch (Exception e) {
            return new ServiceError(ErrorType.UNKNOWN_EXCEPTION, e.getMessage());
        }
    }
}
