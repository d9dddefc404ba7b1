package app.task2;

import java.util.Arrays;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

import app.config.Task2;
import app.model.WsResult;
import service.ServiceError;

/**
 * Base of the tasks that call one SOAP operation. The reply (or the ServiceError that ServerCall
 * made of a failure) goes through checkResponse: a reply of the expected type has its result
 * struct read (the reply itself, or element 0 of a Vector reply); a failed status goes to
 * validateResult, which decides what the listener gets, and a good one to extractResult.
 */
public abstract class BaseSoapTask extends Task2 {

    /** An error a task keeps for its onPostExecute instead of returning it. */
    protected ServiceError error;

    /**
     * @param response          the reply, or a ServiceError
     * @param expectClassName   simple class name of the expected reply ("Vector", "SoapObject")
     * @param excludeClassNames simple class names of replies that are a backend error
     */
    protected Object checkResponse(Object response, String expectClassName, String... excludeClassNames) {
        if (expectClassName == null || expectClassName.isEmpty()) {
            // A programming error, not a server error.
            throw new NullPointerException("Expected class name has to be set!");
        }
        if (response == null) {
            return new ServiceError(ServiceError.ErrorType.BACKEND_ERROR, "Un-handled backend error");
        }
        if (response instanceof ServiceError) {
            return response;
        }
        String className = response.getClass().getSimpleName();
        if (excludeClassNames != null && Arrays.asList(excludeClassNames).contains(className)) {
            return new ServiceError(ServiceError.ErrorType.BACKEND_ERROR, "Un-handled backend error");
        }
        if (!className.equals(expectClassName)) {
            return new ServiceError(ServiceError.ErrorType.BACKEND_ERROR, "Un-handled backend error");
        }
        SoapObject body = null;
        if (response instanceof SoapObject) {
            body = (SoapObject) response;
        } else if (response instanceof Vector && !((Vector) response).isEmpty()) {
            body = (SoapObject) ((Vector) response).get(0);
        }
        if (body == null) {
            return new ServiceError(ServiceError.ErrorType.BACKEND_ERROR, "Un-handled backend error");
        }
        WsResult wsResult = new WsResult(body);
        if (!wsResult.success) {
            return validateResult(wsResult, response);
        }
        return extractResult(response);
    }

    /** Called with a failed result struct; returns what the listener gets (a WsResult or a ServiceError). */
    protected abstract Object validateResult(WsResult wsResult, Object response);

    /** Called with a successful reply; returns the task's result. */
    protected abstract Object extractResult(Object response);
}
