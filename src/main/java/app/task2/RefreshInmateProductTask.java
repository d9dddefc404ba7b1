/*
 * Loads the products available to a user from a SOAP service, tags them with an inmate id, stores
 * them in CachePrefs and returns them to a listener. doWork checks connectivity and two arguments.
 * It keeps the inmate id in a field because extractResult needs it later to build the
 * InmateAvailableProduct. ServerCall hooks post a 401 or maintenance event and cancel the task.
 * onPostExecute treats only an InmateAvailableProduct as success and reports anything unexpected
 * as an error.
 */
package app.task2;

import android.content.Context;

import service.ServerCall;
import service.ServiceError;
import app.util.AppUtils;
import app.util.Logger;
import org.ksoap2.serialization.SoapObject;
import app.config.Event;
import app.config.Task2;
import app.model.WsResult;
import app.models.CitizenWebService;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.exception.ServerMaintainException;
import com.renlatro.jpaymobileapp.models.soapobjects.InmateAvailableProduct;
import cache.CachePrefs;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

public class RefreshInmateProductTask extends BaseSoapTask {
	private final ResultListener callback;
	private Context context;
	/**
	 * Set in doWork and read in extractResult, so doWork must run first; a task made by copy()
	 * starts with it null.
	 */
	private String inmateId;
	public RefreshInmateProductTask(ResultListener callback, Context context) {
		this.callback = callback;
		this.context = context;
	}

	@Override
	protected Object doWork(Object... args) {
		if (!AppUtils.isNetworkAvailable(context)) {
			return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
		}

		int userId;

		// Takes an Integer user id, then an inmate id string. Only the user id is sent to the
		// service; the inmate id is attached to the parsed result.
		if (args == null || args.length < 2) {
			return new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for RefreshInmateAvailableProductOfUserTask");
		}

		userId = (int) args[0];
		inmateId = (String) args[1];

		return checkResponse(new ServerCall(new ServerCall.ServiceCallback() {
			@Override
			public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
				return new CitizenWebService().getAvailableProductsByUser(new SoapRequest(), userId, AppUtils.getAuthToken());
			}

			@Override
			public void onUnauthorized() {
				AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, RefreshInmateProductTask.this, args}));
				RefreshInmateProductTask.this.cancel(true);
			}

			@Override
			public void onServerMaintenance() {
				AppUtils.postEvent(new Event("push.event.server.maintain", null));
				RefreshInmateProductTask.this.cancel(true);
			}
		}).execute(), Vector.class.getSimpleName(), new String[]{
				SoapObject.class.getSimpleName()
		});
	}

	@Override
	public Task2 copy() {
		return new RefreshInmateProductTask(callback, context);
	}

	@Override
	protected Object validateResult(WsResult wsResult, Object response) {
		return wsResult;
	}

	@Override
	protected Object extractResult(Object dataRaw) {
		// Any exception from parsing or caching becomes an UNKNOWN_EXCEPTION carrying the
		// exception's message, instead of escaping the task.
		try {
			if(dataRaw instanceof Vector)
			{
				Vector<?> soapResult = (Vector<?>) dataRaw;
				InmateAvailableProduct inmateAvailableProduct = new InmateAvailableProduct(soapResult, inmateId);
				// The product is cached before it is returned, so the cache is updated even when
				// the listener is null.
				CachePrefs.saveAvailableProduct(context, inmateAvailableProduct);
				return inmateAvailableProduct;
			}
			else return new ServiceError(ServiceError.ErrorType.BACKEND_ERROR,  "Unexpected error was happened! successDataParse got invalid parameter");
		} catch (Exception e) {
			Logger.error(e);
			return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, e.getMessage());
		}
	}

	@Override
	protected void onPostExecute(Object response) {

		super.onPostExecute(response);
		// Anything other than a ServiceError, WsResult or InmateAvailableProduct, including null,
		// is reported as an UNKNOWN_EXCEPTION error.
		if (callback != null) {
			if (response instanceof ServiceError) {
				callback.onError((ServiceError) response);
			} else if (response instanceof WsResult) {
				callback.onServerMessage((WsResult) response);
			} else if (response instanceof InmateAvailableProduct) {
                callback.onSuccess(response);
            }
			else
				callback.onError(new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception"));
		}
	}
}
