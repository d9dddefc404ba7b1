/*
 * Sends a request that links an inmate to the signed-in user and reports the outcome through
 * AddInmateListener. One constructor takes the inmate fields directly, and the other reads them
 * from a SOAP result object. doWork runs addInmate, which checks network, inmate and
 * Session2.userProfile, runs the web service call through ServerCall, and stores either the reply
 * in results or an error in lastError. onPostExecute then turns results into a WsResult through
 * parseResult and chooses the listener callback from result and lastError. copy builds a new task
 * that carries the same inmate and facility data.
 */
package app.task;

import android.content.Context;

import service.ServerCall;
import service.ServiceError;

import app.config.Event;
import app.config.Task2;
import app.models.CitizenWebService;
import app.model.InmateInfo;
import app.model.SoapRequest;
import app.model.WsResult;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import app.util.AppState;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParserException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AddInmateTask extends Task2 {

    /**
     * Used only inside call() to send addInmateToUser.
     */
    CitizenWebService inmateService;
    SoapRequest request;
    private Context context;
    private InmateInfo inmate;
    private int facilityId;
    /**
     * Set only by parseResult, from the first element of results; it stays null when results is
     * null, and onPostExecute then reports an error or a failure.
     */
    private WsResult result = null;
    /**
     * Raw reply vector from the service call, written in addInmate and read in onPostExecute.
     */
    private Vector results = null;
    private String facilityCode;
    /**
     * Set in addInmate for no network and timeout; when result is null, onPostExecute reports it
     * through onError instead of the generic failure text.
     */
    private ServiceError lastError;

    private AddInmateListener listener;

    /**
     * onSuccess fires for a successful WsResult, onFailure carries a user-facing message, and
     * onError carries the stored network or timeout error.
     */
    public interface AddInmateListener {
        public void onSuccess();

        public void onFailure(String errorMessage);

        public void onError(ServiceError error);
    }

    /**
     * facilityId and facilityCode are sent with the request; dob, booking, ssn and pin are not
     * assigned here, unlike the SOAP constructor, which sets them to empty strings.
     */
    public AddInmateTask(AddInmateListener listener, String inmateId, int facilityId, String facilityCode, String firstName, String lastName, Context context) {


        this.inmateService = new CitizenWebService();
        this.request = new SoapRequest();

        this.listener = listener;
        this.facilityId = facilityId;
        this.context = context;
        this.inmate = new InmateInfo();
        this.inmate.inmateId = inmateId;
        this.inmate.inmateFirstName = firstName;
        this.inmate.inmateLastName = lastName;
        this.facilityCode = facilityCode;

    }

    /**
     * Builds the inmate from a SOAP result object; each field is read only if present and only
     * when its value is an SoapPrimitive or a String, so anything else leaves the field at its default.
     */
    public AddInmateTask(AddInmateListener listener, SoapObject inmateResult, Context context) {

        this.inmateService = new CitizenWebService();
        this.request = new SoapRequest();

        this.context = context;
        this.listener = listener;
        this.inmate = new InmateInfo();
        // With a null result, as copy passes, only the defaults below are applied and facilityId
        // stays 0.
        if (inmateResult != null) {
            if (inmateResult.hasProperty("iFacility")) {
                Object fValue = inmateResult.getProperty("iFacility");
                if (fValue != null && fValue.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) inmateResult.getProperty("iFacility");
                    // A facility value that is not a plain integer makes parseInt throw
                    // NumberFormatException out of the constructor.
                    this.facilityId = Integer.parseInt(primitive.toString());
                } else if (fValue != null && fValue instanceof String) {
                    this.facilityId = Integer.parseInt((String) inmateResult.getProperty("iFacility"));
                }
            }

            if (inmateResult.hasProperty("sInmateID")) {
                Object iValue = inmateResult.getProperty("sInmateID");
                if (iValue != null && iValue.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) inmateResult.getProperty("sInmateID");
                    this.inmate.inmateId = primitive.toString();
                } else if (iValue != null && iValue instanceof String) {
                    this.inmate.inmateId = (String) inmateResult.getProperty("sInmateID");
                }

            }

            if (inmateResult.hasProperty("sFirstName")) {
                Object fValue = inmateResult.getProperty("sFirstName");
                if (fValue != null && fValue.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) inmateResult.getProperty("sFirstName");
                    this.inmate.inmateFirstName = primitive.toString();
                } else if (fValue != null && fValue instanceof String) {
                    this.inmate.inmateFirstName = (String) inmateResult.getProperty("sFirstName");
                }

            }

            if (inmateResult.hasProperty("sLastName")) {
                Object lValue = inmateResult.getProperty("sLastName");
                if (lValue != null && lValue.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) inmateResult.getProperty("sLastName");
                    this.inmate.inmateLastName = primitive.toString();
                } else if (lValue != null && lValue instanceof String) {
                    this.inmate.inmateLastName = (String) inmateResult.getProperty("sLastName");
                }

            }

        }

        // These four fields are set to empty strings whether or not the result held them.
        this.inmate.inmateDob = "";
        this.inmate.inmateBooking = "";
        this.inmate.inmateSsn = "";
        this.inmate.inmatePin = "";

        // A null first name, an empty one, or the literal text anyType{} becomes N/A; the last
        // name gets no such fallback.
        if (this.inmate.inmateFirstName == null
                || this.inmate.inmateFirstName.equalsIgnoreCase("anyType{}")
                || this.inmate.inmateFirstName.equalsIgnoreCase("")) {

            this.inmate.inmateFirstName = "N/A";
        }
    }

    /**
     * Used by copy so that the new task sends this task's inmate.
     */
    private void setInmate(InmateInfo inmate) {
        this.inmate = inmate;
    }

    @Override
    protected Object doWork(Object[] params) {
        // addInmate returns null on every path, so the outcome travels only through the results
        // and lastError fields.
        return addInmate();
    }

    /**
     * The copy is built with a null result and then given this task's inmate object, which both
     * tasks share; facilityId and facilityCode are carried over.
     */
    @Override
    public Task2 copy() {
        AddInmateTask taskCopy = new AddInmateTask(listener, (SoapObject) null, this.context);
        taskCopy.setInmate(this.inmate);
        taskCopy.facilityId = this.facilityId;
        taskCopy.facilityCode = this.facilityCode;
        return taskCopy;
    }

    /**
     * params are not read here except to be forwarded in the 401 event.
     */
    protected Object addInmate(final String... params) {
        // The network error is kept in lastError rather than returned, so onPostExecute reports it
        // through onError.
        if (!AppUtils.isNetworkAvailable(context)) {
            results = null;
            lastError = new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
            return null;
        }
        // Both constructors create an InmateInfo, so this branch is reached only when setInmate
        // was given null.
        if (inmate == null) {
            if (listener != null) {
                listener.onFailure(context.getString(R.string.error_add_inmate_fail));
            }
            return null;
        }
        // With no signed-in profile there is no userId to send; results and lastError stay null,
        // so onPostExecute reports the generic add failure.
        if (Session2.userProfile == null) {
            return null;
        }

        // facilityCode is sent as the relationship; without one given, the relationship picked
        // in the contact dialogs is used.
        if (AppUtils.isNullOrEmpty(facilityCode)) {
            facilityCode = AppState.relationshipType;
        }
        // Both hooks post an app-wide event and cancel this task; the 401 event carries this task
        // and its params.
        ServerCall serverCall = new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public void onUnauthorized() {
                AppUtils.postEvent(new Event("push.event.401.error", new Object[]{Boolean.FALSE, AddInmateTask.this, params}));
                cancel(true);
            }

            @Override
            public Object call() throws ServerMaintainException, IOException, XmlPullParserException {
                // Sends the current facilityId, inmate and facilityCode, together with the session
                // user's id and the device name.
                return inmateService.addInmateToUser(request, facilityId, inmate,
                        Session2.userProfile.userId, facilityCode, AppUtils.getDeviceName());
            }
        });
        Object res = serverCall.execute();
        // Only network and timeout errors are handled here; any other ServiceError reaches the
        // Vector cast below, whose ClassCastException Task2 catches, so onPostExecute reports the
        // generic add-contact failure.
        if (res instanceof ServiceError) {
            switch (((ServiceError) res).type) {
                case NO_NETWORK_ERROR:
                    results = null;
                    lastError = new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
                    return null;
                case TIMEOUT_ERROR:
                    results = null;
                    lastError = new ServiceError(ServiceError.ErrorType.TIMEOUT_ERROR, "Socket timeout exception");
                    return null;
            }
        }
        // On success the reply is expected to be a Vector whose first element is the inmate-detail
        // SoapObject that parseResult reads.
        results = (Vector) res;
        return null;

    }


    /**
     * Only element 0 is used; an empty vector would make get(0) throw IndexOutOfBoundsException.
     */
    protected void parseResult(Vector soapResult) {

        if (soapResult == null) {
            return;
        }

        SoapObject inmateDetail = (SoapObject) soapResult.get(0);
        this.result = new WsResult(inmateDetail);
    }


    protected void reportProgress(String... values) {

        Logger.debug("AddInmateTask", "onProgressUpdate...");

        super.onProgressUpdate(values);

    }


    @Override
    protected void onPostExecute(Object result) {

        this.parseResult(results);

        // With no parsed reply, a stored network or timeout error goes to onError, and anything
        // else gets the generic add-failure string.
        if (this.result == null) {
            if (listener != null && this.lastError != null) {
                listener.onError(lastError);
            } else if (listener != null) {
                listener.onFailure(context.getString(R.string.error_add_inmate_fail));
            }
        } else {
            if (listener != null) {
                if (this.result.success) {
                    listener.onSuccess();
                } else if (this.result.errorCode == -1000) {
                    listener.onFailure(context.getString(R.string.error_inmate_already_exist));
                } else {
                    if (AppUtils.isNullOrEmpty(this.result.errorMessage)) {
                        listener.onFailure(context.getString(R.string.error_add_inmate_fail));
                    } else {
                        listener.onFailure("Error : " + this.result.errorMessage);
                    }
                }
            }

            // super.onPostExecute is reached only when a reply was parsed; the failure branches
            // above skip it.
            Logger.debug("AddInmateTask", "onPostExecute...");

            super.onPostExecute(result);
        }
    }


    @Override
    protected void onProgressUpdate(Object[] values) {
        // The cast needs an actual String[] array; an array created as Object[] throws
        // ClassCastException even if it holds only strings.
        this.reportProgress((String[]) values);
    }

}
