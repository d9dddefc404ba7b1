/*
 * Finds the vendor and organization id of a billing provider for one channel, caching them per
 * channel in AppState so later calls can skip the server. performTransaction first tries the cache
 * and, on a hit, calls onSuccess directly and clears the callback; otherwise it calls
 * getBillingProviderDetails and returns the response Vector or a ServiceError. onPostExecute
 * parses that Vector, saves the pair back to the cache on success and reports through Callback.
 */
package app.task;

import android.content.Context;

import service.ServerCall;
import service.ServiceError;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import app.util.AppState;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import app.config.Event;
import app.config.Task2;
import app.garmebex.ChannelType;
import app.model.BillingProvider;
import app.model.SoapRequest;
import app.model.WsResult;
import moneytransfer.MoneyTransferService;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

import org.ksoap2.serialization.SoapObject;

public class TransactionTask extends Task2 {

	public interface Callback {
		void onError(ServiceError error);
		void onSuccess(String vendor, String organizationId);
		void onFailure(String message);
	}
	
	private Context context;
	private Callback callback;
	private ChannelType type;
	/**
	 * Set by parseResult; the local named result inside performTransaction is a different
	 * variable.
	 */
	private WsResult result;
	
	public TransactionTask(Callback callback, Context context) {
		this.callback = callback;
		this.context = context;
	}
	
	/**
	 * Reads the WsResult at index 0 and the BillingProvider at index 1 and copies devSerialNum
	 * into Session2. Any exception is logged and marks an already built WsResult unsuccessful: a
	 * one-element Vector builds the WsResult, fails on index 1, and returns null with success
	 * false.
	 */
	private BillingProvider parseResult(Vector responses) {
		if(responses == null || responses.size() == 0) {
			return null;
		}
		
		BillingProvider provider = null;
		try {
			result = new WsResult((SoapObject) responses.get(0));
			provider = new BillingProvider((SoapObject) responses.get(1));
			
			Session2.devSerialNum = provider.devSerialNum;
			
		} catch(Exception e) {
			Logger.logException(e);
			if(result != null) {
				result.success = false;
			}
		}
		
		return provider;
	}

	/**
	 * Returns null for an unmapped channel or a missing or empty cache array; an index past an
	 * array's end is logged and leaves null entries in the returned pair.
	 */
	private String[] getStoredValues(ChannelType type) {
		int index = indexOfType(type);
		if(index == -1) {
			return null;
		}		
		if(AppState.storedUserNames == null || AppState.storedUserNames.length == 0||
			AppState.storedPasswords == null || AppState.storedPasswords.length == 0) {
			return null;
		}				
		
	
		String[] values = new String[2];
		try {
			values[0] = AppState.storedUserNames[index];
			values[1] = AppState.storedPasswords[index];
		} catch (Exception ex) 	{
			Logger.logException(ex);
		}
		
		return values;
	}

	/**
	 * Maps a channel to its slot in both cache arrays: Mail 0, Money 1, JPayDollars 2, and -1 for
	 * any other type.
	 */
	private int indexOfType(ChannelType type) {
		int index = -1;
		switch(type) {
		case Mail:
			index = 0;
			break;
			
		case Money:
			index = 1;
			break;
			
		case JPayDollars:
			index = 2;
			break;
		}
		
		return index;
	}
	/**
	 * The vendor goes into storedUserNames and the organization id into storedPasswords at the
	 * channel's slot; the arrays are never created or resized here, so a null or empty array means
	 * nothing is cached.
	 */
	private void storeValues(ChannelType type, String username, String password) {
		int index = indexOfType(type);
		if(index == -1) {
			return;
		}
		
		if(AppState.storedUserNames == null || AppState.storedUserNames.length == 0||
			AppState.storedPasswords == null || AppState.storedPasswords.length == 0) {
			return;
		}
		
		AppState.storedUserNames[index] = username;
		AppState.storedPasswords[index] = password;
	}
	
	@Override
	protected Object doWork(Object[] params) {
		return performTransaction((String[]) params);
	}
	
	@Override
	public Task2 copy() {
		return new TransactionTask(callback, context);
	}
	
	protected Object performTransaction(final String... params) {
		Object result = null;
		if(params == null || params.length == 0) {
			return result;
		}
		
		// params[1] is a ChannelType ordinal; type is kept in a field because onPostExecute needs
		// it to cache the provider.
		type = ChannelType.values()[Integer.parseInt(params[1])];
		
		String[] storedValues = getStoredValues(type);
		if(storedValues != null && storedValues.length == 2 &&
				!AppUtils.isEmpty(storedValues[0]) && !AppUtils.isEmpty(storedValues[1])) {
			// On a cache hit the callback is cleared after onSuccess and the task returns null, so
			// onPostExecute makes no further callback.
			if(callback != null) {
				callback.onSuccess(storedValues[0], storedValues[1]);
				callback = null;
			}
			return result;
		}
		
		final int facilityId = Integer.parseInt(params[0]);
		final String providerId = params[2];
		final boolean forceRefresh = Boolean.valueOf(params[3]);
		
		if(!AppUtils.isNetworkAvailable(context)) {
			result = new ServiceError(
					ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
			return result;
		}
		
		ServerCall safeService = new ServerCall(new ServerCall.ServiceCallback() {
			@Override
			public void onServerMaintenance() {
				AppUtils.postEvent(new Event("push.event.server.maintain", null));
				cancel(true);
			}

			@Override
			public void onUnauthorized() {
				AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, TransactionTask.this,
						params}));
				cancel(true);
			}

			@Override
			public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
				return new MoneyTransferService().getBillingProviderDetails(
						new SoapRequest(), facilityId, providerId, type.toString(), forceRefresh, AppUtils.getSessionToken());
			}
		});
		result = safeService.execute();

		// No-network and timeout errors are replaced with fixed messages; any other ServiceError
		// is returned as the call produced it and reaches onError.
		if (result instanceof ServiceError) {
			switch (((ServiceError)result).type) {
				case NO_NETWORK_ERROR:
					result = new ServiceError(
							ServiceError.ErrorType.NO_NETWORK_ERROR,
							"No internet connection");
					break;
				case TIMEOUT_ERROR:
					return new ServiceError(
							ServiceError.ErrorType.TIMEOUT_ERROR,
							"Socket timeout exception");
			}
		}

		return result;
	}
	
	
	@Override
	protected void onPostExecute(Object obj) {
		if(obj instanceof Vector<?>) {
			try {
				BillingProvider provider = parseResult((Vector<SoapObject>) obj);
				if(callback != null) {
					// Caching and onSuccess happen only when a provider was parsed and the
					// WsResult reports success.
					if(provider != null && result != null && result.success) {
						storeValues(type, provider.vendor, provider.organizationId);
						callback.onSuccess(provider.vendor, provider.organizationId);
					} else if(result != null) {
						if(!result.success){
							if(!AppUtils.isEmpty(result.errorMessage)) {
								callback.onFailure(result.errorMessage);
							} else {
								callback.onFailure("Unable to make transaction");
							}
						}
					} else {
						callback.onFailure("Unable to make transaction");
					}
				}
			} catch(ClassCastException e) {
				Logger.warn(getClass().getName(),
						"There was an exception casting the responses. " + e.getLocalizedMessage());

				if(callback != null) {
					callback.onFailure("");
				}
			}
		} else {
			// A result that is neither a Vector nor a ServiceError, such as the null returned
			// after a cache hit, is logged and reported as onFailure with an empty message when a
			// callback remains.
			if (obj instanceof ServiceError) {
				if(callback != null) {
					callback.onError((ServiceError)obj);
				}
			} else {
				Logger.warn(getClass().getName(),
						"The results are not of type Vector<SoapObject>.");
				if(callback != null) {
					callback.onFailure("");
				}
			}
		}		
	}		
}
