/*
 * Fetches the money-transfer settings of one facility and copies their MoneyGramFraudAlert flag
 * into Session2.moneyGramFraudAlert. doWork keeps whatever the server call returns in responses,
 * and onPostExecute parses it, logs a summary and then signals Callback.onFinished. The callback
 * carries no data, so callers read the flag from Session2 after onFinished.
 */
package app.task;

import service.ServerCall;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import app.config.Event;
import app.config.Task2;
import app.model.SoapRequest;
import moneytransfer.MoneyTransferService;

import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GetFacilitySettingsMoneyTask extends Task2 {

	public interface Callback {
		void onFinished();
	}

	private Callback callback;

	private MoneyTransferService service = new MoneyTransferService();
	private SoapRequest request = new SoapRequest();
	private Vector responses;

	public GetFacilitySettingsMoneyTask(Callback callback) {
		this.callback = callback;
	}

	@Override
	public Task2 copy() {
		return new GetFacilitySettingsMoneyTask(callback);
	}

	@Override
	protected String doWork(Object... params) {
		// Without a facility id, responses stays null and onPostExecute only calls onFinished.
		if (params == null || params.length == 0) {
			return null;
		}

		ServerCall safeService = new ServerCall(new ServerCall.ServiceCallback() {
												@Override
												public void onServerMaintenance() {
													Event event = new Event("push.event.server.maintain", null);
													AppUtils.postEvent(event);
													cancel(true);
												}

                                                 @Override
                                                 public void onUnauthorized() {
                                                     AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, GetFacilitySettingsMoneyTask.this,
                                                             params}));
                                                     cancel(true);
                                                 }

												@Override
												public Object call() throws ServerMaintainException, HttpResponseException {
													// params[0] must be an Integer facility id.
													return service.getFacilitySettingsMoney(request, (Integer)params[0], AppUtils.getSessionToken());
												}
											}
		);
		responses = (Vector) safeService.execute();
		return null;
	}

	protected void applyFacilitySettings(Vector responses) {
		if (responses == null) {
			return;
		}

		// Parsing needs at least three elements: index 0 holds the WsResult and index 1 the
		// settings object; WsResult fields join the message only when index 0 has at least four
		// properties.
		if (responses.size() >= 3) {
			String message = "";
			if (((SoapObject)responses.get(0)).getPropertyCount() >= 4) { // ws result
				message += "GetFacilitySettingsMoneyTask - ";
				message += ("success: " + ((SoapObject)responses.get(0)).getProperty("success").toString() + " ");
				message += ("ErrorCode: " + ((SoapObject)responses.get(0)).getProperty("ErrorCode").toString() + " ");
				message += ("ErrorCodeString: " + ((SoapObject)responses.get(0)).getProperty("ErrorCodeString").toString() + " ");
				message += ("ErrorMessage: " + ((SoapObject)responses.get(0)).getProperty("ErrorMessage").toString() + "\n");
			}
			final SoapObject settings = ((SoapObject)responses.get(1));
			// The flag is read only when the settings object has at least 21 properties; otherwise
			// Session2 keeps its earlier value and the message, including any WsResult text, is
			// never logged.
			if (settings.getPropertyCount() >= 21)
			{
				boolean moneyGramFraudAlert = Boolean.parseBoolean(((SoapPrimitive)settings.getProperty("MoneyGramFraudAlert")).toString());
				message += "\nGetFacilitySettingsMoneyTask - MoneyGramFraudAlert: " + moneyGramFraudAlert + "\n";
				Logger.warn(getClass().getName(), message);
				Session2.moneyGramFraudAlert = moneyGramFraudAlert;
			}
		}
	}

	@Override
	protected void onPostExecute(Object obj) {
		// The finally block makes onFinished run even when a cast or property lookup throws; the
		// exception is only logged.
		try {
			applyFacilitySettings(responses);
		} catch(Exception ex) {
			Logger.logException(ex);
		} finally {
			if (callback != null) {
				callback.onFinished();
			}
		}
		System.out.println("onPostExecute...");
		super.onPostExecute(obj);
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		System.out.println("onProgressUpdate...");
		// values must hold Strings, since they are cast to String[] before reaching the base
		// class.
		super.onProgressUpdate((String[]) values);
	}
}
