/*
 * Buys a player with data supplied by a friend or family member, following the BaseSoapTask steps.
 * doWork checks the network and the argument, then calls the purchase service through ServerCall.
 * It passes the raw reply to checkResponse, naming Vector and SoapObject as the expected types.
 * validateResult returns the WsResult, and extractResult builds a PurchaseGalraDorPlayerResponse
 * from element 1. onPostExecute routes the final output to the listener as an error, a server
 * message or a success.
 */
package app.inmate.tasks;

import android.content.Context;

import service.ServerCall;
import service.ServerCall.ServiceCallback;
import service.ServiceError;
import service.ServiceError.ErrorType;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import com.renlatro.jpaymobileapp.models.soapobjects.PurchaseGalraDorPlayerDataObject;
import com.renlatro.jpaymobileapp.models.soapobjects.PurchaseGalraDorPlayerResponse;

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

public class PurchasePlayerTask extends BaseSoapTask {
	/**
	 * Kept on this class and handed to copy along with the context.
	 */
	private ResultListener listener;
	/**
	 * Used only for the network check at the start of doWork.
	 */
	private Context context;

	public PurchasePlayerTask(final ResultListener listener, final Context context) {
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
			// The network is checked before the arguments, so when offline the reply is
			// NO_NETWORK_ERROR even if no argument was passed.
			return new ServiceError(ErrorType.NO_NETWORK_ERROR, "No internet connection");
		}

		if (args == null || args.length == 0)
			return new ServiceError(ErrorType.UNKNOWN_EXCEPTION,
					"You have to pass at least one parameter to PurchasePlayerTask");

		// The single required argument; any other type makes this cast throw.
		final PurchaseGalraDorPlayerDataObject purchaseData = (PurchaseGalraDorPlayerDataObject) args[0];

		final ServerCall cr = new ServerCall(new ServiceCallback() {
			@Override
			public void onServerMaintenance() {
				AppUtils.postEvent(new Event("push.event.server.maintain", null));
				PurchasePlayerTask.this.cancel(true);
			}

			@Override
			public void onUnauthorized() {
				// The 401 event carries the task and its original args, and the task then cancels
				// itself.
				AppUtils.postEvent(new Event("push.event.401.error", new Object[]{Boolean.FALSE, PurchasePlayerTask.this, args}));
				PurchasePlayerTask.this.cancel(true);
			}

			@Override
			public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException,
					UnknownHostException, HttpResponseException {
				final GalraDorClient serverClient = new GalraDorClient();
				// The client's Vector is returned unexamined; checking it is left to
				// checkResponse.
				final Vector response = serverClient.purchasePlayerByFriendAndFamily(new SoapRequest(),
						purchaseData, AppUtils.getAuthHeader());
				return response;
			}
		});
		Object executionResult = cr.execute();

		// check response
		executionResult = checkResponse(executionResult, Vector.class.getSimpleName(), new String[]{SoapObject.class
				.getSimpleName()});

		// Holds the result of checkResponse, which is what later reaches validateResult,
		// extractResult and onPostExecute.
		return executionResult;
	}

	@Override
	public Task2 copy() {
		return new PurchasePlayerTask(listener, context);
	}

	@Override
	protected Object validateResult(WsResult wsResult, Object theResult) {
		// Returning the WsResult means that a status handed here reaches the listener through
		// onServerMessage.
		return wsResult;
	}

	/**
	 * Return: <br/>
	 * 1. ServiceError exception.<br/>
	 * 2. The parsed purchase response.
	 *
	 * @param checkedResult
	 */
	@Override
	protected Object extractResult(final Object checkedResult) {
		try {
			final Vector proxies = (Vector) checkedResult;
			// The purchase response is element 1. A missing element or a wrong type there becomes
			// an UNKNOWN_EXCEPTION ServiceError with the exception message.
			return new PurchaseGalraDorPlayerResponse((SoapObject) proxies.get(1));
		} catch (final Exception ex) {
			Logger.logException(ex);
			return new ServiceError(ErrorType.UNKNOWN_EXCEPTION, ex.getMessage());
		}
	}

	@Override
	protected void onPostExecute(final Object output) {
		// The base post-execute step runs before any listener callback.
		super.onPostExecute(output);
		if (listener != null) {
			// A null output is turned into a generic error. The type checks run in order:
			// ServiceError, then WsResult, and anything else is passed to onSuccess.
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
