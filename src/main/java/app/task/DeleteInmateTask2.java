/*
 * Deletes the session's current inmate from the limited citizen account through a SOAP call,
 * taking the inmate unique id and facility id from Session2 rather than from task parameters.
 * doWork stores either the raw response Vector in responses or a ServiceError in error, and
 * onPostExecute parses the Vector and calls at most one Listener method. Server maintenance and
 * unauthorized replies post app events and cancel the task; the unauthorized event carries this
 * task so that copy can rebuild it.
 */
package app.task;

import android.content.Context;

import service.ServerCall;
import service.ServiceError;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import app.util.AppState;
import app.util.AppUtils;
import app.util.Session2;

import app.config.Event;
import app.config.Task2;
import app.model.SoapRequest;
import app.model.WsResult;
import app.models.CitizenWebService;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class DeleteInmateTask2 extends Task2 {
	private Context context;
	private Listener listener;
	private ServiceError error;

	CitizenWebService service = new CitizenWebService();
	SoapRequest request = new SoapRequest();

	private WsResult result = null;
	private Vector responses = null;
	private boolean success = false;

	public DeleteInmateTask2(Listener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}

	@Override
	protected Object doWork(Object[] params) {
		// Execute parameters are not forwarded, so deleteInmate sees an empty params array and the
		// unauthorized event carries it empty.
		return deleteInmate();
	}

	@Override
	public Task2 copy() {
		return new DeleteInmateTask2(listener, context);
	}

	protected Object deleteInmate(final String... params) {
		if (!AppUtils.isNetworkAvailable(context)) {
			responses = null;
			error = new ServiceError(
					ServiceError.ErrorType.NO_NETWORK_ERROR,
					"No internet connection");
			return null;
		}
		// With no account, no error is recorded, so onPostExecute falls through to the generic
		// onFailure message.
		if (Session2.account == null) {
			return null;
		}
		final int inmateUniqueId = Session2.inmateUniqueId;
		final int facilityId = Session2.account.facilityId;

		ServerCall safeService = new ServerCall(new ServerCall.ServiceCallback() {
			@Override
			public void onServerMaintenance() {
				AppUtils.postEvent(new Event("push.event.server.maintain", null));
				cancel(true);
			}

			@Override
			public void onUnauthorized() {
				AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, DeleteInmateTask2.this,
						params}));
				cancel(true);
			}

			@Override
			public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
				return service.deleteInmateForLimitedCitizenAccount(request,
						inmateUniqueId, facilityId, AppUtils.getSessionToken());
			}
		}
		);
		Object result = safeService.execute();
		// Network and timeout errors get their own messages; any other ServiceError is stored as
		// the error as it is.
		if (result instanceof ServiceError) {
			switch (((ServiceError)result).type) {
			case NO_NETWORK_ERROR:
				responses = null;
				error = new ServiceError(
						ServiceError.ErrorType.NO_NETWORK_ERROR,
						"No internet connection");
				return null;
			case TIMEOUT_ERROR:
				responses = null;
				error = new ServiceError(
						ServiceError.ErrorType.TIMEOUT_ERROR,
						"Socket timeout exception");
				return null;
			default:
				responses = null;
				error = (ServiceError) result;
				return null;
			}
		}

		responses = (Vector) result;
		return null;
	}

	/**
	 * Expects a WsResult SoapObject at index 0 and a boolean SoapPrimitive at index 1;
	 * Boolean.parseBoolean turns any text other than true, ignoring case, into false.
	 */
	protected void applyResult(Vector responses) {
		if (responses == null) {
			return;
		}

		SoapObject o = (SoapObject)responses.get(0);
		success = Boolean.parseBoolean(((SoapPrimitive)responses.get(1)).toString());

		result = new WsResult(o);
	}

	protected void reportProgress(String... values) {
		System.out.println("onProgressUpdate...");
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Object obj) {
		applyResult(responses);
		// A null result means no response was parsed: a stored error goes to onError, otherwise
		// onFailure gets a fixed message, and super.onPostExecute is skipped.
		if (result == null) {
			if (listener != null && error != null) {
				listener.onError(error);
			} else if (listener != null) {
				listener.onFailure("DeleteInmateTask Failed - inmateResult is null");
			}
			return;
		} else if (listener != null) {
			// The WsResult flag decides success versus failure, while onSuccess receives the
			// separate boolean parsed from index 1.
			if (!result.success) {
				listener.onFailure(result.errorMessage);
			} else {
				listener.onSuccess(success);
			}
		}
		System.out.println("onPostExecute...");
		super.onPostExecute(obj);
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		// values must hold Strings, since the array is cast to String[] before logging and
		// forwarding.
		reportProgress((String[]) values);
	}

	public interface Listener {
		void onSuccess(boolean result);
		
		void onFailure(String reason);
		
		void onError(ServiceError error);
	}
}
