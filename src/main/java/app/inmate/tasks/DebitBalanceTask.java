/*
 * Fetches a debit balance for a numeric id and an account id, using the BaseSoapTask steps. doWork
 * runs the SOAP call through ServerCall and passes the raw reply to checkResponse, naming Vector
 * and SoapObject as the expected types. validateResult hands back the WsResult unchanged, and
 * extractResult builds a SecurusDebitBalanceInfo from element 1. onPostExecute sends exactly one
 * callback to the listener, chosen by the type of the final output.
 */
package app.inmate.tasks;

import android.content.Context;

import service.ServerCall;
import service.ServerCall.ServiceCallback;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import com.renlatro.jpaymobileapp.models.soapobjects.SecurusDebitBalanceInfo;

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
import service.ServiceError;
import service.ServiceError.ErrorType;
import galrador.MediaServiceClient;
import org.ksoap2.serialization.SoapObject;

public class DebitBalanceTask extends BaseSoapTask {
	/**
	 * Appended to the text of the missing-parameter error.
	 */
	public static final String TAG = "h";
	/**
	 * The task's own listener, which copy passes to the new instance together with the context.
	 */
	private ResultListener listener;
	private Context context;

	/**
	 * If you invoke this task, make sure you check network before call, because
	 * we will not check it here.
	 *
	 * @param context
	 */
	public DebitBalanceTask(ResultListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}

	/*
	 * Don't run this task on UI thread.
	 */
	@Override
	protected Object doWork(final Object... args) {
		// This guard only rules out an empty array; the lines below still need a Long at index 0
		// and a String at index 1.
		if (params == null || params.length == 0)
			return new ServiceError(ErrorType.UNKNOWN_EXCEPTION, "You have to pass at least one parameter to "
					+ TAG);

		// The cast unboxes the Long, so a null or non-Long entry throws here instead of producing
		// a ServiceError.
		final long jmcId = (Long) params[0];
		final String accountId = (String) params[1];
		ServerCall cr = new ServerCall(new ServiceCallback() {

			@Override
			public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException,
					UnknownHostException, HttpResponseException {
				MediaServiceClient securusMediaService = new MediaServiceClient();
				// Builds a fresh default SoapRequest for each call and attaches the current auth
				// header.
				return securusMediaService.getDebitBalance(new SoapRequest(), jmcId, accountId, AppUtils.getAuthHeader());
			}

			@Override
			public void onServerMaintenance() {
				AppUtils.postEvent(new Event("push.event.server.maintain", null));
				DebitBalanceTask.this.cancel(true);
			}

			@Override
			public void onUnauthorized() {
				// After posting the 401 event the task cancels itself, and the event carries
				// params so the task can be run again.
				AppUtils.postEvent(new Event("push.event.401.error", new Object[]{Boolean.FALSE, DebitBalanceTask.this, params}));
				DebitBalanceTask.this.cancel(true);
			}
		});
		Object executionResult = cr.execute();

		// check response
		executionResult = checkResponse(executionResult, Vector.class.getSimpleName(), new String[]{SoapObject.class
				.getSimpleName()});
		// Returns whatever checkResponse produced: either the checked reply or an error object.
		return executionResult;
	}

	@Override
	public Task2 copy() {
		return new DebitBalanceTask(listener, context);
	}

	@Override
	protected Object validateResult(final WsResult wsResult, final Object theResult) {
		// A failed status is handed back as the WsResult and reaches onServerMessage.
		return wsResult;
	}

	@Override
	protected Object extractResult(final Object checkedResult) {
		try {
			final Vector proxies = (Vector) checkedResult;
			// The balance comes from element 1. A short Vector or a non-SoapObject there is caught
			// below and becomes an UNKNOWN_EXCEPTION ServiceError that carries the exception
			// message.
			return new SecurusDebitBalanceInfo((SoapObject) proxies.get(1));
		} catch (final Exception ex) {
			Logger.logException(ex);
			return new ServiceError(ErrorType.UNKNOWN_EXCEPTION, ex.getMessage());
		}
	}

	@Override
	protected void onPostExecute(final Object output) {
		// The base handling runs before the listener is told anything.
		super.onPostExecute(output);
		if (listener != null) {
			// Null becomes a generic error so a set listener always gets a callback. ServiceError
			// is tested before WsResult, and anything else counts as success.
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
