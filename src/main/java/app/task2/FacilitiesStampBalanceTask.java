/*
 * Fetches the stamp balance held with each agency for one facility over SOAP and turns it into a
 * total. doWork checks the network and the facility id, then runs a ServerCall whose callback asks
 * EMessageSoapClient for agencies and stamp counts using the session token; maintenance and 401
 * responses post app events and cancel the task. extractResult reads the returned Vector and
 * rebuilds the shared AppState.stampBalanceList and AppState.stampBalanceSummary. It then returns
 * the total, and onPostExecute routes each outcome to one of the three listener callbacks by its
 * type.
 */
package app.task2;

import android.content.Context;

import service.ServerCall;
import service.ServiceError;
import app.config.Event;
import app.config.Task2;
import app.mail.EMessageSoapClient;
import app.model.SoapRequest;
import app.model.WsResult;
import app.util.AppState;
import app.util.AppUtils;
import app.stamps.StampBalance;
import org.ksoap2.serialization.SoapObject;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

public class FacilitiesStampBalanceTask extends BaseSoapTask {
	private FacilitiesStampBalanceListener listener;
	private Context context;

	public FacilitiesStampBalanceTask(FacilitiesStampBalanceListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}

	@Override
	protected Object doWork(Object... params) {
		if (!AppUtils.isNetworkConnected(context)) {
			return new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
		}

		// On this path the error goes into the inherited error field and the method returns null,
		// unlike the network case, which returns the ServiceError.
		if (params == null || params.length == 0) {
			error = new ServiceError(ServiceError.ErrorType.LOGIC_ERROR, "Missing parameters for OnGetAllFacilitiesStampBalanceListener");
			return null;
		}


		// Unboxing cast: the first argument must be an Integer, and a Long or String throws
		// ClassCastException.
		final int facilityId = (int) params[0];
		return checkResponse(new ServerCall(new ServerCall.ServiceCallback() {
			@Override
			public void onServerMaintenance() {
				AppUtils.postEvent(new Event("push.event.server.maintain", null));
				cancel(true);
			}

			@Override
			public Object call() throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException, HttpResponseException {
				return new EMessageSoapClient().getAgenciesAndStampCountsByUserId(new SoapRequest(), facilityId,
						AppUtils.getSessionToken());
			}

			@Override
			public void onUnauthorized() {
				// The event carries the task and its original params, since copy() keeps only the
				// listener and context.
				AppUtils.postEvent(new Event("push.event.401.error", new Object[]{Boolean.FALSE, FacilitiesStampBalanceTask.this, params}));
				cancel(true);
			}
		}).execute(), Vector.class.getSimpleName(), new String[]{SoapObject.class.getSimpleName()});
	}

	@Override
	public Task2 copy() {
		return new FacilitiesStampBalanceTask(listener, context);
	}

	@Override
	protected Object validateResult(WsResult wsResult, Object object) {
		return wsResult;
	}

	@Override
	protected Object extractResult(Object object) {
		if (!(object instanceof Vector)) {
			return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
		}

		Vector<?> result = (Vector<?>)object;
		// Index 1 holds the SoapObject whose children are the per-agency records.
		if (result.size() <= 1 || result.get(1) == null) {
			return new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception");
		}

		SoapObject rpc = (SoapObject) result.get(1);
		int totalCount = rpc.getPropertyCount();
		int totalStampBalance = 0;

		// The shared list is replaced before parsing, and nothing here catches
		// NumberFormatException, so a bad record part-way leaves a partial list and the previous
		// summary.
		AppState.stampBalanceList = new ArrayList<>();
		String stampBalanceSummary = "";
		for (int i = 0; i < totalCount; i++) {
			SoapObject stampBalanceSoapObject = (SoapObject) rpc.getProperty(i);
			totalStampBalance += Integer.parseInt(stampBalanceSoapObject.getPropertySafely("UStamps").toString());
			// Each agency adds the count followed by " Stamps", then its name, then a blank line;
			// agencies holding 3 and 5 stamps add to a running total of 8.
			stampBalanceSummary += Integer.toString(Integer.parseInt(stampBalanceSoapObject.getPropertySafely("UStamps").toString())) + " Stamps\n" +
					stampBalanceSoapObject.getPropertySafely("AgencyName").toString() + "\n" + "\n";

			int UniqueID = Integer.parseInt(stampBalanceSoapObject.getPropertySafely("UniqueID").toString());
			int IAccountID = Integer.parseInt(stampBalanceSoapObject.getPropertySafely("IAccountID").toString());
			int IUserID = Integer.parseInt(stampBalanceSoapObject.getPropertySafely("IUserID").toString());
			int UStamps = Integer.parseInt(stampBalanceSoapObject.getPropertySafely("UStamps").toString());
			int FacilityId = Integer.parseInt(stampBalanceSoapObject.getPropertySafely("FacilityId").toString());
			String AgencyName = stampBalanceSoapObject.getPropertySafely("AgencyName").toString();
			// Boolean.valueOf is true only for the text true in any letter case, so any other text
			// gives false.
			boolean LowStampBalanceEnabled = Boolean.valueOf(stampBalanceSoapObject.getPropertySafely("LowStampBalanceEnabled").toString()).booleanValue();
			int LowStampBalanceThreshold = Integer.parseInt(stampBalanceSoapObject.getPropertySafely("LowStampBalanceThreshold").toString());
			boolean AgencyLowStampBalanceEnabled = true;
			if (stampBalanceSoapObject.hasProperty("AgencyLowStampBalanceEnabled"))
			{
				// Defaults to enabled when the response lacks this property
				AgencyLowStampBalanceEnabled = Boolean.parseBoolean(stampBalanceSoapObject.getPropertySafely("AgencyLowStampBalanceEnabled").toString());
			}
			StampBalance stampBalance = new StampBalance(UniqueID, IAccountID, IUserID, UStamps,
					FacilityId, AgencyName, LowStampBalanceEnabled, LowStampBalanceThreshold, AgencyLowStampBalanceEnabled);

			AppState.stampBalanceList.add(stampBalance);
		}
		// With the 3 and 5 example the summary ends with "8 Stamps" and "Total Balance"; with no
		// agencies it holds only "0 Stamps" and "Total Balance".
		stampBalanceSummary += Integer.toString(totalStampBalance) + " Stamps\n" +
				"Total Balance";

		AppState.stampBalanceSummary = stampBalanceSummary;

		// Wrapping the total in an Object[] is what makes onPostExecute treat it as success, e.g.
		// {8}.
		return new Object[]{totalStampBalance};
	}

	@Override
	protected void onPostExecute(Object o) {
		super.onPostExecute(o);
		// ServiceError goes to onError, WsResult to onMessage and Object[] to onSuccess; anything
		// else, including null, goes to onError with a generic error.
		if (listener != null) {
			if (o instanceof ServiceError) {
				listener.onError((ServiceError) o);
			} else if (o instanceof WsResult) {
				listener.onMessage((WsResult) o);
			} else if (o instanceof Object[]) {
				listener.onSuccess((Object[]) o);
			} else {
				listener.onError(new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION, "Un-handled exception"));
			}
		}
	}

	public interface FacilitiesStampBalanceListener {
		void onMessage(WsResult result);
		void onError(ServiceError error);
		void onSuccess(Object[] result);
	}
}
