/*
 * Changes a citizen's password on the server on a worker thread and reports the outcome to a
 * CitizenPasswordListener. Before the task runs, the caller sets securityType, citizenId,
 * oldPassword and newPassword. doWork passes to submit, which calls setCitizenPassword through a
 * ServerCall and stores either the raw SOAP response or a ServiceError. onPostExecute routes
 * through showResult, which wraps the response in a WsResult and calls exactly one listener method
 * when a listener is set. A 401 or maintenance signal posts an app event and cancels the task.
 */
package app.task;

import android.content.Context;

import service.ServerCall;
import service.ServiceError;
import service.ServiceError.ErrorType;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import app.config.Event;
import app.config.Task2;

import app.model.SoapRequest;
import app.model.WsResult;

import app.models.CitizenWebService;

import app.util.AppUtils;
import app.util.Logger;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.ksoap2.transport.HttpResponseException;

public class CitizenPasswordTask extends Task2 {

    private CitizenPasswordListener listener;
    private ServiceError error;
    private Context context;

    /**
     * call() sends these fields with this client and session; the strings given to execute are not
     * part of the request.
     */
    CitizenWebService service = new CitizenWebService();
    SoapRequest session = new SoapRequest();
    private WsResult result = null;
    private org.ksoap2.serialization.SoapObject response = null;
    private int securityType;
    private String oldPassword, citizenId, newPassword;

    public CitizenPasswordTask(CitizenPasswordListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(Object[] input) {
        // The copy to String[].class throws ArrayStoreException if an input element is not a
        // String.
        return submit(java.util.Arrays.copyOf(input, input.length, String[].class));
    }

    @Override
    public Task2 copy() {
        // All four request fields are copied because the constructor carries only listener and
        // context; a copy missing them would send a zero securityType and null ids and passwords.
        CitizenPasswordTask copy = new CitizenPasswordTask(this.listener, this.context);
        copy.setSecurityType(securityType);
        copy.setCitizenId(citizenId);
        copy.setOldPassword(oldPassword);
        copy.setNewPassword(newPassword);
        return copy;
    }

    protected String submit(String... input) {
        // With no network the call is skipped and NO_NETWORK_ERROR is stored, the same error a
        // failed call maps to.
        if (!AppUtils.isNetworkAvailable(this.context)) {
            this.response = null;
            this.error = new ServiceError(ErrorType.NO_NETWORK_ERROR, "No internet connection");
        } else {
            final String[] params = input;
            ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {

                @Override
                public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                    return service.setCitizenPassword(session, securityType, citizenId, oldPassword, newPassword, AppUtils.getClientInfo());
                }

                @Override
                public void onUnauthorized() {
                    // The posted event holds a false flag, this task and its input strings.
                    AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, CitizenPasswordTask.this, params}));
                    cancel(true);
                }

                @Override
                public void onServerMaintenance() {
                    AppUtils.postEvent(new Event("push.event.server.maintain", null));
                    cancel(true);
                }
            });
            Object result = call.execute();
            // Network and timeout errors are mapped. Any other ServiceError is stored as returned.
            if (result instanceof ServiceError) {
                ServiceError serviceError = (ServiceError) result;
                // Only NO_NETWORK_ERROR and TIMEOUT_ERROR are rebuilt with fixed messages. For
                // example, a TIMEOUT_ERROR result leaves response null and error set, so
                // showResult calls onServiceError.
                switch (serviceError.type) {
                    case NO_NETWORK_ERROR:
                        this.response = null;
                        this.error = new ServiceError(ErrorType.NO_NETWORK_ERROR, "No internet connection");
                        return null;
                    case TIMEOUT_ERROR:
                        this.response = null;
                        this.error = new ServiceError(ErrorType.TIMEOUT_ERROR, "Socket timeout exception");
                        return null;
                    default:
                        this.response = null;
                        this.error = serviceError;
                        return null;
                }
            }
            // Any other result is cast to SoapObject, and an object of another type throws
            // ClassCastException.
            this.response = (org.ksoap2.serialization.SoapObject) result;
        }
        // submit returns null in every path; response and error carry the outcome to showResult.
        return null;
    }

    protected void parseOutput(org.ksoap2.serialization.SoapObject output) {
        Logger.info(getClass().getName(), "ParseOutput()");
        this.result = null;
        // A null response leaves result null, which sends showResult to the error branches.
        if (output == null) {
            return;
        }
        this.result = new WsResult(output);
    }

    protected void showResult(String e) {
        Logger.info(getClass().getName(), "onPostExecute()");
        parseOutput(this.response);

        // With a parsed result, success passes oldPassword to onSuccess and failure passes the
        // server's errorMessage to onError. Without one, a stored ServiceError goes to
        // onServiceError, otherwise onError gets a fixed text.
        if (this.result != null) {
            if (this.listener != null) {
                if (this.result.success == true) {
                    listener.onSuccess(this.oldPassword);
                } else {
                    listener.onError(this.result.errorMessage);
                }
            }
        } else if (this.listener != null) {
            if (this.error != null) {
                this.listener.onServiceError(this.error);
                // Returning here skips super.onPostExecute, which every other branch reaches.
                return;
            } else {
                listener.onError("SetCitizenPassword Failed - functionResult is null");
            }
        }
        super.onPostExecute(e);
    }

    protected void logProgress(String... values) {
        Logger.info(getClass().getName(), "onProgressUpdate()");
        super.onProgressUpdate(values);
    }

    public interface CitizenPasswordListener {

        void onSuccess(String oldPassword);

        void onError(String errorMessage);

        void onServiceError(ServiceError error);
    }

    public void setCitizenId(String citizenId) {
        this.citizenId = citizenId;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setSecurityType(int securityType) {
        this.securityType = securityType;
    }

    @Override
    protected void onPostExecute(Object o) {
        showResult((String) o);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        // values must be a String[] at runtime, as the array cast checks the array type rather
        // than its elements.
        logProgress((String[]) values);
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
