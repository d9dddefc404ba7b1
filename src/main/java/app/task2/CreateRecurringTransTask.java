/*
 * Runs a SOAP request on a background task that creates a recurring payment schedule for a user,
 * then routes the outcome to a ResultListener. doWork checks connectivity and four positional
 * arguments, then wraps the web-service call in a ServerCall whose hooks post a session or
 * maintenance event and cancel the task. The raw reply goes to checkResponse together with the
 * simple names of Vector and SoapObject. The extractResult and validateResult overrides read the
 * reply vector by position: index 1 is the success flag, 2 a server code and 3 an error message.
 * onPostExecute picks the listener method from the result's runtime type.
 */
package app.task2;

import android.content.Context;

import service.ServerCall;
import service.ServiceError;
import app.util.AppUtils;
import org.ksoap2.serialization.SoapObject;
import app.config.Event;
import app.config.Task2;
import app.model.WsResult;
import app.model.SoapRequest;
import app.models.CitizenWebService;
import app.inmate.payment.PaymentScheduleRequest;
import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.HttpURLConnection;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

public class CreateRecurringTransTask extends BaseSoapTask {
	/**
	 * Receives the outcome in onPostExecute; when null, the result is simply dropped.
	 */
	private ResultListener callback;
	/**
	 * Used for the network check and handed on to copies made by copy().
	 */
	private Context context;

	public CreateRecurringTransTask(ResultListener callback, Context context) {
		this.callback = callback;
		this.context = context;
	}

	@Override
	protected Object doWork(Object[] args) {
		if (!AppUtils.isNetworkAvailable(context)) {
			return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
		}

		int userId;
		PaymentScheduleRequest request;
		String accountToken;
		String q;

		// Arguments are positional: an Integer user id, the PaymentScheduleRequest, an account
		// token string and a string q passed unchanged to the service. Fewer than four gives a
		// LOGIC_ERROR without any network call.
		if (args == null || args.length < 4) {
			return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for CreateNewRecurringTransTask");
		}

		userId = (int) args[0];
		request = (PaymentScheduleRequest) args[1];
		accountToken = (String) args[2];
		q = (String) args[3];

		return checkResponse(new ServerCall(new ServerCall.ServiceCallback() {
			@Override
			public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
				try {
					return new CitizenWebService().createUserRecurringPayment(new SoapRequest(), userId, request, accountToken, AppUtils.getAuthToken(), q);

				} catch (HttpResponseException e) {
					// a 401 is handed to the session handler instead of being rethrown
					if (e.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED)
						AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, CreateRecurringTransTask.this, args}));
					else
						throw e;
					// Reached only after a 401, because every other status is rethrown above. The
					// task cancels itself and returns a placeholder error.
					CreateRecurringTransTask.this.cancel(true);
					return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
				}
			}

			@Override
			public void onUnauthorized() {
				// The event carries false, this task and its original args, so a listener can see
				// which task and arguments were rejected.
				AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, CreateRecurringTransTask.this, args}));
				CreateRecurringTransTask.this.cancel(true);
			}

			@Override
			public void onServerMaintenance() {
				AppUtils.postEvent(new Event("push.event.server.maintain", null));
				CreateRecurringTransTask.this.cancel(true);
			}
		}).execute(), Vector.class.getSimpleName(), new String[]{
				SoapObject.class.getSimpleName()
		});
	}

	@Override
	public Task2 copy() {
		// Builds a fresh task with the same listener and context; arguments are not carried over
		// and must be supplied again.
		return new CreateRecurringTransTask(callback, context);
	}

	@Override
	protected Object validateResult(WsResult wsResult, Object response) {
		if (response instanceof Vector) {
			Vector<?> soapResult = (Vector<?>) response;
			String errorMessage;
			// A message is read only when the vector has at least four slots; a three-element
			// reply gets the generic message instead.
			if (soapResult.size() >= 4) {
				errorMessage = AppUtils.toStringValue(soapResult.get(3));
				// "anyType{}" is how an empty SOAP value comes back
				if (!AppUtils.isNullOrEmpty(errorMessage) && !"anyType{}".equalsIgnoreCase(errorMessage)) {
					wsResult.errorMessage = errorMessage;
				}
			} else {
				wsResult.errorMessage = "Something when wrong, please try again later";
			}

			return wsResult;
		}
		// Any reply that is not a Vector becomes an UNKNOWN_EXCEPTION error.
		return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
	}

	@Override
	protected Object extractResult(Object dataRaw) {
		if (dataRaw instanceof Vector) {
			Vector<?> soapResult = (Vector<?>) dataRaw;
			// Needs at least four elements and a non-null success flag. For example, a reply like
			// [obj, true, 0, "anyType{}"] yields the pair {true, 0}, while a reply with a real
			// message becomes a WsResult built from element 0.
			if (soapResult.size() > 3 && soapResult.get(1) != null) {
				boolean isSuccess = AppUtils.toBoolean(soapResult.get(1));
				int serverCode = AppUtils.toInt(soapResult.get(2));
				String errMessage = AppUtils.toStringValue(soapResult.get(3));
				if (AppUtils.isNullOrEmpty(errMessage) || "anyType{}".equalsIgnoreCase(errMessage)) {
					return new Object[]{isSuccess, serverCode};
				} else {
					WsResult wsResult = new WsResult((SoapObject) soapResult.get(0));
					wsResult.errorMessage = errMessage;
					return wsResult;
				}
			}
			return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
		}
		return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
	}

	@Override
	protected void onPostExecute(Object response) {
		// The base class runs first. Then the listener gets exactly one call: a ServiceError goes
		// to onError, a WsResult to onServerMessage, and anything else, such as the {isSuccess,
		// serverCode} array, to onSuccess.
		super.onPostExecute(response);
		if (callback != null) {
			if (response instanceof ServiceError) {
				callback.onError((ServiceError) response);
			} else if (response instanceof WsResult) {
				callback.onServerMessage((WsResult) response);
			} else {
				callback.onSuccess(response);
			}
		}
	}
}
