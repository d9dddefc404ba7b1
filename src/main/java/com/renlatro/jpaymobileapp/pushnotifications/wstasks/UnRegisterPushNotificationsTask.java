/*
 * Removes this device's push registration on the server on a background thread and reports the
 * outcome to a listener. The request reads nothing from VariableContainer: setHeaders, setUserId
 * and setRegId must be called before execute, or headers and inRegId stay null and inUserId stays
 * 0. On success ParseOutput clears VariableContainer.deviceRegJPay. onPostExecute then calls
 * onSuccess, or calls onFailure with the server's errorMessage, or with an empty string when no
 * response arrived.
 */
package com.renlatro.jpaymobileapp.pushnotifications.wstasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import com.renlatro.jpaymobileapp.limitedcitizen.JPayCitizensService;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.serialization.SoapObject;

public class UnRegisterPushNotificationsTask extends AsyncTask<String, String, String> {

	// Class variables
	JPayCitizensService citizensService = new JPayCitizensService();
	SoapRequest inLoginDetails = new SoapRequest();

	private OnUnRegisterPushNotifResponseListener responder;

	private FunctionResult functionResult = null;
	private SoapObject wsResponse = null;
	private ProgressDialog mDialog = null;

	private List<HeaderProperty> headers;
	private int inUserId;
	private String inRegId;
	private WS_Enums.EOriginDetails inPushOrigin = WS_Enums.EOriginDetails.Android;

	public UnRegisterPushNotificationsTask(OnUnRegisterPushNotifResponseListener responder, String DeviceRegId, ProgressDialog dialog) {
		this.mDialog = dialog;
		this.responder = responder;
	}

	public interface OnUnRegisterPushNotifResponseListener {
		public void onSuccess();	// success
		public void onFailure(String user);	// failure
	}

	/**
	 * Set externally the headers sent with the unregister request.
	 * @param headers
	 */
	public void setHeaders(List<HeaderProperty> headers) {
		this.headers = headers;
	}

	public void setUserId(int userId) {
		this.inUserId = userId;
	}

	public void setRegId(String regId) {
		this.inRegId = regId;
	}


	// Invoked by execute() method of this object
	@Override
	protected String doInBackground(String... params) {

		try {
			// Exceptions are only printed; wsResponse then stays null and the listener receives
			// onFailure with an empty message.
			wsResponse = citizensService.UnRegisterPushNotificationUser(inLoginDetails, inUserId, inRegId, inPushOrigin, headers);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(String result) {

		if (mDialog != null && mDialog.isShowing()) {
			try {
				mDialog.dismiss();
				mDialog = null;
			} catch (Exception e) {// NOSONAR
				// The dismiss exception is logged at debug level and otherwise ignored, so parsing
				// and the callback still run.
				Log.d("IllegalArgumentException", "exception caught when start login and see process screen then rotate the phone");
			}
		}

		ParseOutput(wsResponse);

		if (functionResult == null) {
			if (responder != null) {
				responder.onFailure("");
			}
		}
		else {
			if (responder != null) {
				if (functionResult.success) {
					responder.onSuccess();
				}
				else {
					responder.onFailure(functionResult.errorMessage);
				}
			}

			super.onPostExecute(result);

		}
	}


	protected void ParseOutput(SoapObject response) {

		// A null response leaves functionResult null and deviceRegJPay unchanged. A server-side
		// failure is only logged and also leaves the flag as it was.
		if (response != null){
			functionResult = new FunctionResult(response);

			if (functionResult.success){
				// sent correctly, notify code
				VariableContainer.deviceRegJPay = false;
				Log.v("Push Notifications", "User unregistered");
			}
			else{ // parse failure
				Log.v("Push Notifications", "Failed to unregister with server");
			}
		}
	}


}
