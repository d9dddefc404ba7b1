package app.task;

import android.content.Context;
import android.os.AsyncTask;

import service.ServerCall;
import service.ServiceError;

import app.config.Event;
import app.models.ErrorResult;
import app.models.ListResponse;
import models.AddressValidationService;

import app.util.AppUtils;
import app.util.Logger;

/**
 * Looks up the state of a ZIP code through the postal address service; the only param is the ZIP
 * code. The state list goes to onAccountNotFound, a failure answer of the service to onAccount.
 */
public class AccountLookupTask extends AsyncTask {

    private AccountLookupListener listener;
    private Context context;

    public interface AccountLookupListener {
        void onAccountNotFound(ListResponse listResponse);

        void onAccount(ErrorResult errorResult);

        void onError(ServiceError error);
    }

    public AccountLookupTask(AccountLookupListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object... params) {
        if (!AppUtils.isNetworkAvailable(this.context)) {
            return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
        }
        if (params == null || params.length == 0) {
            return null;
        }
        final String zip = (String) params[0];

        ServerCall serverCall = new ServerCall(new ServerCall.ServiceCallback() {
            @Override
            public void onServerMaintenance() {
                AppUtils.postEvent(new Event("push.event.server.maintain", null));
                cancel(true);
            }

            @Override
            public void onUnauthorized() {
            }

            @Override
            public Object call() throws Exception {
                return new AddressValidationService().lookupState(zip);
            }
        });
        return serverCall.execute();
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (listener == null) {
            return;
        }
        if (result instanceof ServiceError) {
            listener.onError((ServiceError) result);
        } else if (result instanceof ListResponse) {
            listener.onAccountNotFound((ListResponse) result);
        } else {
            Logger.debug("GetStateByZipCodeTask onFail", String.valueOf(result));
            listener.onAccount((ErrorResult) result);
        }
    }
}
