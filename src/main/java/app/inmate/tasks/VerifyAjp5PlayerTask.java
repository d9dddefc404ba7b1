/*
 * Asks the server whether an inmate account can own a player, using the BaseSoapTask steps. doWork
 * checks the network, reads three arguments and calls the verify service through ServerCall. It
 * passes the raw reply to checkResponse, naming Vector and SoapObject as the expected types.
 * validateResult hands back the WsResult, and extractResult turns element 1 into a
 * JPayInmateAvailablePlayer. onPostExecute then gives the listener one callback chosen by the
 * output type.
 */
package app.inmate.tasks;

import android.content.Context;

import service.ServerCall;
import service.ServerCall.ServiceCallback;
import service.ServiceError;
import service.ServiceError.ErrorType;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayInmateAvailablePlayer;

import app.util.AppUtils;
import app.util.Logger;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

import app.config.Event;
import app.config.Task2;
import app.model.SoapRequest;
import app.model.WsResult;
import app.task2.BaseSoapTask;
import app.task2.ResultListener;
import galrador.GalraDorClient;
import org.ksoap2.serialization.SoapObject;

public class VerifyAjp5PlayerTask extends BaseSoapTask {

	/**
	 * The task's own listener, which is reused by copy.
	 */
	private ResultListener listener;
	/**
	 * Read only by the network check in doWork.
	 */
	private Context context;

	public VerifyAjp5PlayerTask(final ResultListener listener, final Context context) {
		this.listener = listener;
		this.context = context;
	}

	/*
	 * Don't run this task on UI thread.
	 */
	@Override
	protected Object doWork(final Object... args) {
		// network
		if (!AppUtils.isNetworkAvailable(context)) {
			// Runs before the argument check, so an offline device always gets NO_NETWORK_ERROR.
			return new ServiceError(ErrorType.NO_NETWORK_ERROR, "No internet connection");
		}
		// Only an empty or null array is caught here; the next lines still index up to args[2].
		if (args == null || args.length == 0)
			return new ServiceError(ErrorType.UNKNOWN_EXCEPTION,
					"You have to pass at least one parameter to VerifyIfInmateIsCapableOfOwningAjp5PlayerTask");

		// Expects a String account number, then an Integer facility id, then a String full account
		// id.
		final String accountNumber = (String) args[0];
		// Unboxing throws if this entry is null or is not an Integer.
		final int facilityId = (Integer) args[1];
		final String fullAccountId = (String) args[2];

		final ServerCall cr = new ServerCall(new ServiceCallback() {
			@Override
			public void onServerMaintenance() {
				AppUtils.postEvent(new Event("push.event.server.maintain", null));
				VerifyAjp5PlayerTask.this.cancel(true);
			}

			@Override
			public void onUnauthorized() {
				// Posts the 401 event carrying this task and args, then cancels the task.
				AppUtils.postEvent(new Event("push.event.401.error", new Object[]{Boolean.FALSE, VerifyAjp5PlayerTask.this, args}));
				VerifyAjp5PlayerTask.this.cancel(true);
			}

			@Override
			public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException,
					UnknownHostException, HttpResponseException {
				final GalraDorClient serverClient = new GalraDorClient();
				// Returns the client's raw Vector for checkResponse to inspect.
				final Vector response = serverClient.verifyInmateCanOwnPlayer(new SoapRequest(), accountNumber,
						facilityId, fullAccountId, AppUtils.getAuthHeader());
				return response;
			}
		});
		Object executionResult = cr.execute();

		// check response
		executionResult = checkResponse(executionResult, Vector.class.getSimpleName(), new String[]{SoapObject.class
				.getSimpleName()});
		// Returns the output of checkResponse, which may be the checked Vector or an error object.
		return executionResult;
	}

	@Override
	public Task2 copy() {
		return new VerifyAjp5PlayerTask(listener, context);
	}

	@Override
	protected Object validateResult(WsResult wsResult, Object theResult) {
		// The WsResult is returned as is, so a status that arrives here is delivered through
		// onServerMessage.
		return wsResult;
	}

	/**
	 * Return: <br/>
	 * 1. ServiceError exception.<br/>
	 * 2. The parsed available player.
	 *
	 * @param checkedResult
	 */
	@Override
	protected Object extractResult(final Object checkedResult) {
		try {
			final Vector proxies = (Vector) checkedResult;
			// Element 1 holds the player details; a short Vector or the wrong type is caught below
			// and returned as an UNKNOWN_EXCEPTION ServiceError.
			return new JPayInmateAvailablePlayer((SoapObject) proxies.get(1));
		} catch (final Exception ex) {
			Logger.logException(ex);
			return new ServiceError(ErrorType.UNKNOWN_EXCEPTION, ex.getMessage());
		}
	}

	@Override
	protected void onPostExecute(final Object output) {
		// The base class handles the output first, and only then is the listener notified.
		super.onPostExecute(output);
		if (listener != null) {
			// A null output is reported as a generic error. ServiceError is checked before
			// WsResult, and every other object goes to onSuccess.
			if (output == null) {
				listener.onError(new ServiceError(ErrorType.UNKNOWN_EXCEPTION, "Un-handled error"));
			} else if (output instanceof ServiceError) {
				listener.onError((ServiceError) output);
			} else if (output instanceof WsResult) {
				listener.onServerMessage((WsResult) output);
			} else {
				listener.onSuccess(output);
			}
		}
	}

}
