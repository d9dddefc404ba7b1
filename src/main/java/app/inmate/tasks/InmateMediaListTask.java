/*
 * Loads the list of media transactions for a pin and hands it to the listener as an ArrayList.
 * runInBackground checks the network and the input, then makes the SOAP call. On failure it
 * records either lastError or errorMessage and returns null. onPostExecute goes through
 * notifyError, which reports lastError when the output is null. parseResult returns silently in
 * exactly that case and otherwise reports errorMessage or builds the list from the children of
 * element 1.
 */
package app.inmate.tasks;

import android.content.Context;

import service.ServerCall;
import service.ServerCall.ServiceCallback;
import service.ServiceError;
import service.ServiceError.ErrorType;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import com.renlatro.jpaymobileapp.media.GalraDorTransactionInmate;

import app.util.AppUtils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

import app.config.BaseTask;
import app.config.Event;
import app.config.Task2;
import app.model.SoapRequest;
import app.model.WsResult;
import galrador.MediaServiceClient;
import org.ksoap2.serialization.SoapObject;

public class InmateMediaListTask extends BaseTask {
	/**
	 * Set to "Invalid input" when no pin is given, and overwritten in parseResult with the
	 * server's message text.
	 */
	private String errorMessage;
	private ServiceError lastError;
	/**
	 * Used only for the network check before the request.
	 */
	private Context context;

	public InmateMediaListTask(TaskCallback listener, Context context) {
		super(listener);
		this.context = context;
	}

	@Override
	public Task2 copy() {
		return new InmateMediaListTask(listener, context);
	}

	@Override
	protected void handleResult(Object output) {
		parseResult((Vector<SoapObject>) output);
	}

	/**
	 * Perform operation outside main thread.
	 *
	 * @param params
	 */
	@Override
	protected Vector<SoapObject> runInBackground(final Object... params) {
		// network
		if (!AppUtils.isNetworkAvailable(context)) {
			// This check runs before any request, so no call is attempted while offline.
			lastError = new ServiceError(ErrorType.NO_NETWORK_ERROR, "No internet connection");
			return null;
		}

		// request
		if (params == null || params.length == 0) {
			// Leaves lastError null so that notifyError stays silent and parseResult reports this
			// text instead.
			errorMessage = "Invalid input";
			return null;
		}
		// The first argument must be an Integer; it is unboxed to an int pin.
		final int pin = (Integer) params[0];

		// invoke service
		Object result = new ServerCall(new ServiceCallback() {

			@Override
			public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
				MediaServiceClient serviceClient = new MediaServiceClient();
				return serviceClient.getInmateMediaTransactions(new SoapRequest("MobileApp_Credit"), pin, AppUtils.getAuthHeader());
			}

			@Override
			public void onServerMaintenance() {
				AppUtils.postEvent(new Event("push.event.server.maintain", null));
				InmateMediaListTask.this.cancel(true);
			}

			@Override
			public void onUnauthorized() {
				// Posts the 401 event with this task and its params, then cancels the task.
				AppUtils.postEvent(new Event("push.event.401.error", new Object[]{Boolean.FALSE, InmateMediaListTask.this, params}));
				InmateMediaListTask.this.cancel(true);
			}
		}).execute();
		// Only network and timeout errors are mapped; any other ServiceError returns null and is
		// reported with an empty text.
		if (result instanceof ServiceError) {
			switch (((ServiceError) result).type) {
				case NO_NETWORK_ERROR:
					lastError = new ServiceError(ErrorType.NO_NETWORK_ERROR, "No internet connection");
					return null;
				case TIMEOUT_ERROR:
					lastError = new ServiceError(ErrorType.TIMEOUT_ERROR, "Socket timeout exception");
					return null;
			}
			return null;
		}
		return (Vector<SoapObject>) result;
	}

	@Override
	protected void onPostExecute(Object output) {
		// Delivery is routed through notifyError, which also runs the base post-execute step.
		notifyError((Vector<SoapObject>) output);
	}

	/**
	 * Notify the error to the listener (UI).
	 * @param output
	 */
	protected void notifyError(Vector<SoapObject> output) {
		// The base step runs first whatever the output is; the listener is then told only when the
		// output is null and an error was recorded.
		super.onPostExecute(output);
		if ((listener != null) && (output == null)) {
			if (lastError != null) {
				listener.onFailure(lastError);
			}
		}
	}

	/**
	 * Parse service result here.
	 *
	 * @param proxy
	 */
	protected void parseResult(Vector<SoapObject> proxy) {
		if (proxy == null && lastError != null) {
			return;
		}
		// Takes priority over the reply, so an "Invalid input" failure is reported here before the
		// Vector is examined.
		if (!AppUtils.isNullOrEmpty(errorMessage)) {
			reportError(errorMessage);
			return;
		}
		// Reached by a null with nothing recorded, which includes an error type that was not
		// mapped, or by an empty Vector.
		if ((proxy == null) || (proxy.size() < 1)) {
			reportError("");
			return;
		}
		ArrayList<GalraDorTransactionInmate> list = new ArrayList<GalraDorTransactionInmate>();
		WsResult wsResult = null;

		try {
			SoapObject so = proxy.get(0);
			wsResult = new WsResult(so);
			errorMessage = wsResult.errorMessage;
			SoapObject inner = proxy.get(1);
			// Each property of element 1 becomes one transaction, so zero properties still gives
			// an empty list and a success if the status is good.
			int ic = inner.getPropertyCount();
			for (int j = 0; j < ic; j++) {
				SoapObject sp = (SoapObject) inner.getProperty(j);
				GalraDorTransactionInmate ac = new GalraDorTransactionInmate(sp);
				list.add(ac);
			}
		}
		catch (Exception e) {
			// Items added before a failure stay in the list. If the third child fails to parse,
			// two items remain and are delivered when the status says success.
			e.printStackTrace();
		}

		// wsResult is null when element 0 could not be read; errorMessage is then still whatever
		// was set before.
		if ((wsResult == null) || !wsResult.success) {
			reportError(errorMessage);
			return;
		}
		notifySuccess(list);
	}
}
