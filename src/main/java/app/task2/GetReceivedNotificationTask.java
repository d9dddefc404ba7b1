/*
 * Loads a user's notifications into a NotificationList for a ResultListener. doWork reads the user
 * id and notification id from the inherited params field rather than its own varargs, and calls
 * getUserNotifications through a ServerCall, expecting a Vector of SoapObject. validateResult
 * appends the server's text from element 2 to the WsResult's errorMessage, and extractResult wraps
 * element 1 in a NotificationList. onPostExecute treats only that type as success.
 */
package app.task2;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

import app.config.Event;
import app.config.Task2;
import app.model.SoapRequest;
import app.model.WsResult;
import service.ServerCall;
import service.ServiceError;
import app.model.NotificationList;
import org.ksoap2.serialization.SoapObject;
import app.util.AppUtils;
import app.util.Logger;
import app.models.CitizenWebService;

public class GetReceivedNotificationTask extends BaseSoapTask {

	/**
	 * Final, and handed unchanged to every copy.
	 */
	private final ResultListener callback;

	public GetReceivedNotificationTask(ResultListener callback) {
		this.callback = callback;
	}

	@Override
	protected Object doWork(final Object... args) {

		// Reads the inherited params field, not args, so the arguments must already be stored
		// there. Missing ones are only logged; the null returned reaches onPostExecute and becomes
		// an unhandled error.
		if (this.params == null || this.params.length < 2) {
			Logger.error("GetReceivedNotificationTask", "Missing parameters for GetReceivedNotificationTask");
			return null;
		}

		// The (int) cast on an Object unboxes through Integer, so a non-Integer value throws
		// ClassCastException.
		final int userId = (int) this.params[0];

		final int notificationId = (int) this.params[1];

		return checkResponse(new ServerCall(new ServerCall.ServiceCallback() {
			@Override
			public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
				// The service takes the notification id before the user id.
				return (new CitizenWebService()).getUserNotifications(new SoapRequest(), notificationId, userId, AppUtils.getAuthHeaders());
			}

			@Override
			public void onServerMaintenance() {
				AppUtils.postEvent(new Event("push.event.server.maintain", null));
				cancel(true);
			}

			@Override
			public void onUnauthorized() {
				AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, GetReceivedNotificationTask.this, GetReceivedNotificationTask.this.params}));
				cancel(true);
			}
		}).execute(), Vector.class.getSimpleName(), new String[]{SoapObject.class.getSimpleName()});
	}

	@Override
	public Task2 copy() {
		return new GetReceivedNotificationTask(callback);
	}

	@Override
	protected Object validateResult(WsResult wsResult, Object parseResult) {
		if (parseResult != null && parseResult instanceof Vector) {
			// Runs only when element 1 exists and is non-null; otherwise a generic error replaces
			// the WsResult.
			if (!(((Vector) parseResult).size() <= 1 || ((Vector) parseResult).get(1) == null)) {
				// Element 2 is read only when present; for example, a two-element Vector gives an
				// empty message.
				String errorMessage = ((Vector) parseResult).size() > 2 ? AppUtils.toSafeString(((Vector) parseResult).get(2)) : "";

				// An existing message gets a newline before the new text. A null or empty one is
				// reset to "" so that += cannot produce text starting with "null".
				if (!AppUtils.isNullOrEmpty(wsResult.errorMessage))
					wsResult.errorMessage += '\n';
				else
					wsResult.errorMessage = "";

				// Empty text and the literal anyType{}, in any case, add nothing.
				if (!AppUtils.isNullOrEmpty(errorMessage) && !"anyType{}".equalsIgnoreCase(errorMessage))
					wsResult.errorMessage += errorMessage;
			} else {
				//un-handled exception
				return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
			}
		}
		return wsResult;
	}

	@Override
	protected Object extractResult(Object parseResult) {
		if (parseResult instanceof Vector) {
			Vector<Object> obj = (Vector<Object>) parseResult;
			// The same rule as validateResult: element 1 must exist and be non-null.
			if (obj.size() <= 1 || obj.get(1) == null) {
				//un-handled exception
				return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
			} else
				return new NotificationList((SoapObject) obj.get(1));
		} else {
			//un-handled exception
			return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (callback != null) {
			// Anything other than the three handled types, null included, reaches onError as an
			// unhandled exception.
			if (result instanceof ServiceError)
				callback.onError((ServiceError) result);
			else if (result instanceof WsResult)
				callback.onServerMessage((WsResult) result);
			else if (result instanceof NotificationList)
				callback.onSuccess((NotificationList) result);
			else
				callback.onError(new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception"));
		}
	}
}
