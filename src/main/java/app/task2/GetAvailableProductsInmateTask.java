/*
 * Looks up the products available to an inmate at a facility over SOAP, optionally narrowed by a
 * text filter. doWork validates the arguments and runs a ServerCall to CitizenWebService with the
 * session token, posting app events and cancelling on maintenance or 401. extractResult wraps the
 * returned Vector in an InmateAvailableProduct. onPostExecute passes that product, a server
 * WsResult or a ServiceError to the listener by type.
 */
package app.task2;

import android.content.Context;

import service.ServerCall;
import service.ServiceError;
import app.config.Event;
import app.config.Task2;
import app.model.SoapRequest;
import app.model.WsResult;
import app.util.AppUtils;
import app.util.Logger;
import app.models.CitizenWebService;
import org.ksoap2.serialization.SoapObject;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import com.renlatro.jpaymobileapp.models.soapobjects.InmateAvailableProduct;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

public class GetAvailableProductsInmateTask extends BaseSoapTask {
	private final ResultListener listener;
	private Context context;

	public GetAvailableProductsInmateTask(ResultListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}

	@Override
	protected Object doWork(final Object... params) {
		if (!AppUtils.isNetworkConnected(context)) {
			return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
		}

		// At least the inmate id and the facility id are needed; the id is cast, so it must be a
		// String or null.
		if (params == null || params.length < 2) {
			return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for GetAvailableProductsInmateTask");
		}
		final String inmateId = (String)params[0];
		// Parsed from toString, so both 12 and "12" work; non-numeric text throws
		// NumberFormatException outside any catch.
		final int facilityId = Integer.parseInt(params[1].toString());
		final String filter;
		// The filter is used only when exactly three arguments arrive and the third is a non-empty
		// String; with four arguments or an empty third, the request goes unfiltered.
		if (params.length == 3 && params[2] instanceof String && !AppUtils.isNullOrEmpty((String) params[2])) {
			filter = (String) params[2];
		} else {
			filter = null;
		}

		return checkResponse(new ServerCall(new ServerCall.ServiceCallback() {
			@Override
			public void onServerMaintenance() {
				AppUtils.postEvent(new Event("push.event.server.maintain", null));
				cancel(true);
			}

			@Override
			public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
				return new CitizenWebService().getAvailableProductByInmate(new SoapRequest(),
						inmateId, facilityId, filter, AppUtils.getSessionToken());
			}

			@Override
			public void onUnauthorized() {
				// The task and its original params travel with the event, because copy() keeps
				// only the listener and context.
				AppUtils.postEvent(new Event("push.event.401.error", new Object[]{Boolean.FALSE, GetAvailableProductsInmateTask.this, params}));
				cancel(true);
			}
		}).execute(), Vector.class.getSimpleName(), new String[]{SoapObject.class.getSimpleName()});
	}

	@Override
	public Task2 copy() {
		return new GetAvailableProductsInmateTask(listener, context);
	}

	@Override
	protected Object validateResult(WsResult wsResult, Object object) {
		return wsResult;
	}

	@Override
	protected Object extractResult(Object object) {
		// Any exception, including one from the InmateAvailableProduct constructor, is logged and
		// becomes an UNKNOWN_EXCEPTION error carrying its message.
		try {
			if ((object instanceof Vector)) {
				Vector<?> vector = (Vector<?>) object;
				InmateAvailableProduct products = new InmateAvailableProduct(vector, null);
				return products;
			}

			// A non-Vector response is reported as BACKEND_ERROR, not as the generic error
			// onPostExecute uses for unknown types.
			return new ServiceError(ServiceError.ErrorType.BACKEND_ERROR, "Unexpected error was happened! successDataParse got invalid parameter");
		} catch (Exception ex) {
			Logger.logException(ex);

			return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, ex.getMessage());
		}
	}

	@Override
	protected void onPostExecute(Object o) {
		super.onPostExecute(o);
		if (listener != null) {
			if (o instanceof ServiceError) {
				listener.onError((ServiceError) o);
			} else if (o instanceof WsResult) {
				listener.onServerMessage((WsResult) o);
			} else if (o instanceof InmateAvailableProduct) {
				listener.onSuccess(o);
			} else {
				listener.onError(new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception"));
			}
		}
	}

}
