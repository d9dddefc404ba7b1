/*
 * Runs an account query off the main thread and turns the SOAP reply into a {remark, available}
 * pair for the listener. runInBackground makes the call through ServerCall. It stores any
 * ServiceError in lastError and returns null in its place. handleResult then passes the Vector to
 * parseResult, which reads the status from element 0, the available amount from element 1 and the
 * remark from element 2. On server maintenance or a 401 the task posts an app event and cancels
 * itself.
 */
package app.inmate.tasks;

import service.ServerCall;
import service.ServerCall.ServiceCallback;
import service.ServiceError;
import service.ServiceError.ErrorType;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import app.model.AccountQuery;

import app.util.AppUtils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

import app.config.BaseTask;
import app.config.Event;
import app.config.Task2;
import app.model.SoapRequest;
import app.model.WsResult;
import galrador.MediaServiceClient;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Queries an account; on success the listener receives {remark, available} with available as the
 * server's text of the amount.
 */
public class AccountQueryTask extends BaseTask {
	/**
	 * Written only on the background path and read by parseResult when the result is null; nothing
	 * in this class ever clears it.
	 */
	private ServiceError lastError;
	/**
	 * Built once per task with the "MobileApp_Credit" name and reused by the call inside
	 * runInBackground.
	 */
	private SoapRequest service;

	public AccountQueryTask(TaskCallback listener) {
		super(listener);
		service = new SoapRequest("MobileApp_Credit");
	}

	@Override
	public Task2 copy() {
		// Only the listener carries over, so the new task starts with no lastError and a freshly
		// built request.
		return new AccountQueryTask(listener);
	}

	@Override
	protected void handleResult(Object output) {
		parseResult((Vector) output);
	}

	@Override
	protected Vector runInBackground(final Object... args) {
		// start always puts the query at index 0, so callers should go through start rather than
		// passing other args.
		final AccountQuery accountQuery = (AccountQuery) args[0];

		Object result = new ServerCall(new ServiceCallback() {

			@Override
			public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
				MediaServiceClient serviceClient = new MediaServiceClient();
				return serviceClient.queryAccount(service, accountQuery, AppUtils.getAuthHeader());
			}

			@Override
			public void onServerMaintenance() {
				AppUtils.postEvent(new Event("push.event.server.maintain", null));
				AccountQueryTask.this.cancel(true);
			}

			@Override
			public void onUnauthorized() {
				// The event carries Boolean.FALSE, this task and the original args array, so
				// whoever handles it has the task and its input.
				AppUtils.postEvent(new Event("push.event.401.error", new Object[]{Boolean.FALSE, AccountQueryTask.this, args}));
				AccountQueryTask.this.cancel(true);
			}
		}).execute();

		// Network and timeout errors are mapped; other ServiceErrors are passed on as they are.
		if (result instanceof ServiceError) {
			switch (((ServiceError) result).type) {
				case NO_NETWORK_ERROR:
					lastError = new ServiceError(ErrorType.NO_NETWORK_ERROR, "No internet connection");
					return null;
				case TIMEOUT_ERROR:
					lastError = new ServiceError(ErrorType.TIMEOUT_ERROR, "Timeout Error");
					return null;
				default:
					lastError = (ServiceError) result;
					return null;
			}
		}
		// Any non-error result is cast straight to Vector; a null from the call passes through as
		// null with lastError still unset.
		return (Vector) result;
	}

	protected void parseResult(Vector result) {
		// A null reaches the listener only when lastError was recorded; with no recorded error the
		// task ends with no callback at all.
		if (result == null) {
			if (listener != null && lastError != null) {
				listener.onFailure(lastError);
			}
			return;
		}
		// An empty Vector ends silently, with neither success nor error reported.
		if (result.size() < 1) {
			return;
		}

		String remark = "";
		String errorMessage = "";
		// These defaults survive whenever parsing stops partway, so they are what a partly parsed
		// reply delivers.
		String avail = "0";
		WsResult wsResult = null;
		try {
			SoapObject so = (SoapObject) result.get(0);
			wsResult = new WsResult(so);
			errorMessage = wsResult.errorMessage;
			// A missing value throws; the status is already read, so a success still returns
			// avail 0 and an empty remark.
			avail = ((SoapPrimitive) result.get(1)).toString();
			remark = ((SoapPrimitive) result.get(2)).toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// wsResult stays null when element 0 is missing or is not a SoapObject; the cast then
		// throws, errorMessage is still "", and reportError("") is called.
		if ((wsResult == null) || (!wsResult.success)) {
			reportError(errorMessage);
			return;
		}
		// The order is fixed: remark at index 0, then the available text at index 1.
		notifySuccess(new Object[]{remark, avail});
	}

	/**
	 * Start task. The result is {remark, available}.
	 *
	 * @param accountQuery
	 */
	public void start(AccountQuery accountQuery) {
		// Wraps the query as the single argument that runInBackground reads as args[0].
		super.executeParallel(new Object[]{ accountQuery });
	}

}
