/*
 * Looks up an inmate's locations in the state for a facility code and facility id and hands back a
 * LookupResult, an empty signal or a ServiceError through Callback. doWork returns the raw
 * response Vector, or null with the error field set, and onPostExecute passes that Vector to
 * handleResult for parsing. Maintenance and unauthorized replies post app events and cancel the
 * task.
 */
package app.task;

import android.content.Context;

import service.ServerCall;
import service.ServiceError;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import app.util.AppUtils;

import app.config.Event;
import app.config.Task2;
import app.model.LookupResult;
import app.model.SoapRequest;
import app.model.WsResult;
import app.models.CitizenWebService;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

import org.ksoap2.serialization.SoapObject;

public class LookupTask extends Task2 
{
	public interface Callback
	{		
		void onEmpty();
		void onSuccess(LookupResult lookupResult);
		void onError(ServiceError error);
	}
	
	private Callback listener;
	private Context context;

	private ServiceError error;
	
	
	public LookupTask (Callback listener, Context context)
	{
		this.listener = listener;
		this.context = context;
		this.error = null;
	}
	
	@Override
	public Task2 copy() {
		return new LookupTask(listener, context);
	}

	@Override
	protected Vector doWork(Object[] params) {
		// The network check runs before parameters are examined, so a missing network is reported
		// even when no parameters were given.
		if (!AppUtils.isNetworkAvailable(context)) {
			error = new ServiceError(
					ServiceError.ErrorType.NO_NETWORK_ERROR,
					"No internet connection");
			return null;
		}
		if (params == null || params.length == 0) {
			return null;
		}
		// Two parameters are required: a String facility code and an Integer facility id.
		final String facilityCode = (String) params[0];
		final int facilityId = (Integer) params[1];


		ServerCall safeService = new ServerCall(new ServerCall.ServiceCallback() {
							@Override
							public void onServerMaintenance() {
								AppUtils.postEvent(new Event("push.event.server.maintain", null));
								cancel(true);
							}
							
							@Override
							public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
								return new CitizenWebService().getInmateLocationsInStateByFacilityAndInmateId(
										new SoapRequest(), facilityCode, facilityId, AppUtils.getSessionToken());
							}

                             @Override
                             public void onUnauthorized() {
                                 AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, LookupTask.this,
                                         params}));
                                 cancel(true);
                             }
                         }
		);
		Object result = safeService.execute();

		if (result instanceof ServiceError) {
			// Any other error type is kept as reported and no result is returned.
			switch (((ServiceError)result).type) {
			case NO_NETWORK_ERROR:
				error = new ServiceError(
						ServiceError.ErrorType.NO_NETWORK_ERROR,
						"No internet connection");
				return null;
			case TIMEOUT_ERROR:
				error = new ServiceError(
						ServiceError.ErrorType.TIMEOUT_ERROR,
						"Socket timeout exception");
				return null;
			default:
				error = (ServiceError) result;
				return null;
			}
		}

		return (Vector) result;
	}
	
	/**
	 * On a null or empty Vector, a stored error is reported through onError and onEmpty then
	 * follows, so the caller gets both calls in that order; super.onPostExecute is skipped on this
	 * path.
	 */
	protected void handleResult(Vector responses) {
		if(listener != null) {
			if(responses == null || responses.size() == 0) {
				if(error != null)
				{
					listener.onError(error);
				}

				listener.onEmpty();
				return;
			}
		
			WsResult result = new WsResult((SoapObject)responses.get(0));

			// A successful WsResult with only one element still yields onEmpty, since the
			// LookupResult needs index 1.
			if(result.success && responses.size() > 1) {
				LookupResult lookupResult = new LookupResult((SoapObject)responses.get(1));
				listener.onSuccess(lookupResult);
			} else {
				listener.onEmpty();
			}
		}
		// Reached after onSuccess or the second onEmpty, and also when no listener is set.
		super.onPostExecute(responses);
	}
	
	 @Override
	 protected void onPostExecute(Object result) {
		 handleResult((Vector) result);
	 }
}
