/*
 * Sends a citizen's new email address to the server on a worker thread and reports the outcome to
 * a CitizenEmailListener. The caller sets userType, citizenId and email before running the task.
 * doWork hands off to submit, which makes the SOAP call through a ServerCall and leaves either a
 * raw response or a ServiceError in fields. onPostExecute then goes through showResult, which
 * parses the response into a WsResult and picks one listener callback. A 401 or maintenance signal
 * posts an app event and cancels the task instead.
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

public class CitizenEmailTask extends Task2 {

    private CitizenEmailListener listener;
    private ServiceError error;
    private Context context;

    /**
     * call() reads this client and session together with userType, citizenId and email, not the
     * strings passed to execute.
     */
    CitizenWebService service = new CitizenWebService();
    SoapRequest session = new SoapRequest();
    private WsResult result = null;
    private org.ksoap2.serialization.SoapObject response = null;
    private int userType;
    private String citizenId;
    private String email;

    public CitizenEmailTask(CitizenEmailListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doWork(Object[] input) {
        // Arrays.copyOf with String[].class turns the Object[] into a String[], and throws
        // ArrayStoreException if any element is not a String.
        return submit(java.util.Arrays.copyOf(input, input.length, String[].class));
    }

    @Override
    public Task2 copy() {
        // The constructor takes only listener and context, so the request fields are copied by
        // setter; otherwise the copy would send a zero userType and a null id and email.
        CitizenEmailTask task = new CitizenEmailTask(this.listener, this.context);
        task.setUserType(this.userType);
        task.setCitizenId(this.citizenId);
        task.setEmail(this.email);
        return task;
    }

    protected String submit(String... input) {
        // With no network the call is skipped, and the same NO_NETWORK_ERROR that a failed call
        // maps to is stored, so showResult reports it through onServiceError.
        if (!AppUtils.isNetworkAvailable(this.context)) {
            this.response = null;
            this.error = new ServiceError(ErrorType.NO_NETWORK_ERROR, "No internet connection");
        } else {
            final String[] params = input;
            ServerCall call = new ServerCall(new ServerCall.ServiceCallback() {

                @Override
                public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
                    return service.setCitizenEmail(session, userType, citizenId, email, AppUtils.getClientInfo());
                }

                @Override
                public void onUnauthorized() {
                    // The event carries a false flag, this task and its input strings.
                    AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, CitizenEmailTask.this, params}));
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
            // Any result that is not a ServiceError is cast to SoapObject, and a result of another
            // type throws ClassCastException.
            this.response = (org.ksoap2.serialization.SoapObject) result;
        }
        // The return value is always null; the outcome reaches showResult only through response
        // and error.
        return null;
    }

    protected void parseOutput(org.ksoap2.serialization.SoapObject output) {
        Logger.info(getClass().getName(), "ParseOutput()");
        this.result = null;
        if (output == null) {
            return;
        }
        this.result = new WsResult(output);
    }

    protected void showResult(String e) {
        Logger.info(getClass().getName(), "onPostExecute()");
        parseOutput(this.response);

        // A parsed result wins: on success onSuccess gets the email that was sent, otherwise
        // onError gets the server's errorMessage. Without a result, a stored ServiceError goes to
        // onServiceError, and if there is none onError gets a fixed text. For example, a timeout
        // leaves response null and TIMEOUT_ERROR in error, so onServiceError is called.
        if (this.result != null) {
            if (this.listener != null) {
                if (this.result.success == true) {
                    listener.onSuccess(this.email);
                } else {
                    listener.onError(this.result.errorMessage);
                }
            }
        } else if (this.listener != null) {
            if (this.error != null) {
                this.listener.onServiceError(this.error);
                // This return skips super.onPostExecute, which the other branches reach.
                return;
            } else {
                listener.onError("SetCitizenEmail Failed - functionResult is null");
            }
        }
        super.onPostExecute(e);
    }

    protected void logProgress(String... values) {
        Logger.info(getClass().getName(), "onProgressUpdate()");
        super.onProgressUpdate(values);
    }

    public interface CitizenEmailListener {

        void onSuccess(String email);

        void onError(String errorMessage);

        void onServiceError(ServiceError error);
    }

    public void setCitizenId(String citizenId) {
        this.citizenId = citizenId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    protected void onPostExecute(Object o) {
        showResult((String) o);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        // values must be a String[] at runtime, because the array cast checks the array's type and
        // not its elements.
        logProgress((String[]) values);
    }
}
