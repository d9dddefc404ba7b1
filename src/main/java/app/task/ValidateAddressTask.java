/*
 * Checks a street, city, state and zip address with AddressValidationService in an AsyncTask and
 * reports through ValidateAddressListener. doInBackground takes the four parts as positional
 * params, trims a zip with a dash to its first part, and returns whatever ServerCall yields.
 * onPostExecute maps null, ServiceError, ErrorResult and AddressResult to the listener's
 * callbacks.
 */
package app.task;

import android.content.Context;
import android.os.AsyncTask;

import service.ServerCall;
import service.ServiceError;

import app.config.Event;
import models.AddressResult;
import models.AddressValidationService;
import app.models.ErrorResult;

import app.util.AppUtils;
import app.util.Logger;

public class ValidateAddressTask extends AsyncTask {

    /**
     * Kept in fields so that call() and onPostExecute can read them; zip holds the trimmed value.
     */
    String street;
    String city;
    String state;
    String zip;
    private ValidateAddressListener listener;
    private Context context;

    public interface ValidateAddressListener {
        public void onValid();

        public void onFail();

        public void onError(ServiceError error);

        public void onNoResponse();

    }


    public ValidateAddressTask(ValidateAddressListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object... params) {

        if(!AppUtils.isNetworkAvailable(this.context)) {
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        }

        // With no params, null is returned and reported as onNoResponse; otherwise four String
        // params are needed, in the order street, city, state, zip.
        if (params == null || params.length == 0) {
            return null;
        }

        this.street = (String) params[0];
        this.city = (String) params[1];
        this.state = (String) params[2];
        this.zip = (String) params[3];

        // Keeps only the text before the first dash, so 12345-6789 becomes 12345; a zip with no
        // dash stays unchanged.
        final String[] valueSplit = this.zip.split("-");

        if (valueSplit.length > 1) {
            this.zip = valueSplit[0];
        }

        ServerCall serverCall =new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public void onUnauthorized() {

            }

            @Override
            public Object call() {
                AddressValidationService addressValidationService = new AddressValidationService();
                return addressValidationService.validateAddress(street, city, state, zip);
            }
        });
        return serverCall.execute();
    }

    @Override
    protected void onPostExecute(Object result) {

        super.onPostExecute(result);

        if (listener != null) {
            // A null result, whether from missing params or from the call, means no response.
            if (result == null) {
                listener.onNoResponse();
            } else if (result instanceof ServiceError) {
                listener.onError((ServiceError) result);
            } else if (result instanceof ErrorResult) {
                Logger.debug("ValidateAddressByUSPSTask onFail", result.toString());
                listener.onFail();
            } else if (result instanceof AddressResult) {

                AddressResult address = (AddressResult) result;
                // The address is valid only when the returned zip equals the trimmed zip that was
                // sent, ignoring case; sending 12345-6789 and getting back 12345 passes.
                if (!address.zipCode.equalsIgnoreCase(zip)) {
                    listener.onFail();
                    return;
                }
                listener.onValid();

            } else {
                // Any other result type is treated as invalid.
                listener.onFail();
            }
        }


    }
}
