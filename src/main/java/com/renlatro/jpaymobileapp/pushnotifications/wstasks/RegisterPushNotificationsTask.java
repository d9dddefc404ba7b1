/*
 * Registers the device's push token with the server for the current user and account, then records
 * the outcome. doInBackground reads userId, accountId and deviceRegId from VariableContainer and
 * calls the service. onPostExecute dismisses the dialog and calls ParseOutput. ParseOutput sets
 * functionResult, sets VariableContainer.deviceRegJPay on success and, on a server failure, turns
 * the pref_notification preference off. setContext must be called before execute, since
 * ParseOutput passes context to the event helpers and to the preference lookup.
 */
package com.renlatro.jpaymobileapp.pushnotifications.wstasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import com.renlatro.jpaymobileapp.limitedcitizen.JPayCitizensService;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import org.ksoap2.serialization.SoapObject;

public class RegisterPushNotificationsTask extends AsyncTask<String, String, String> {

	// Class variables
	private Context context;
	JPayCitizensService citizensService = new JPayCitizensService();
	SoapRequest inLoginDetails = new SoapRequest();

	private OnRegisterPushNotifResponseListener responder;

	private FunctionResult functionResult = null;
	private SoapObject wsResponse = null;
	private ProgressDialog mDialog = null;

	/**
	 * Fixed origin value sent with every registration request from this task.
	 */
	private WS_Enums.EOriginDetails inPushOrigin = WS_Enums.EOriginDetails.Android;

	public RegisterPushNotificationsTask(OnRegisterPushNotifResponseListener responder, String DeviceRegId, ProgressDialog dialog) {
		this.mDialog = dialog;
		this.responder = responder;
	}

	public interface OnRegisterPushNotifResponseListener {
		public void onSuccess();	// success
		public void onFailure(String user);	// failure
	}

	/**
	 * Set the context used for event reporting and for reading the shared preferences.
	 * @param context
	 */
	public void setContext(Context context) {
		this.context = context;
	}


	// Invoked by execute() method of this object
	@Override
	protected String doInBackground(String... params) {

		int inUserId = VariableContainer.userId;
		int inAccountId = VariableContainer.accountId;
		String inRegId = VariableContainer.deviceRegId;

		try {
			// An exception is only printed, so wsResponse stays null and ParseOutput takes its
			// null-response branch.
			wsResponse = citizensService.RegisterPushNotificationUser(inLoginDetails, inUserId, inAccountId, inRegId, inPushOrigin, Utils.getHeader());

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
				Log.d("IllegalArgumentException", "exception caught when start login and see process screen then rotate the phone");
			}
		}

		ParseOutput(wsResponse);

		// A null functionResult means no response came back, and the listener then gets an empty
		// message. A server failure instead passes on the server's own errorMessage.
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

		// A null response only records the failure through the event helpers; functionResult stays
		// null and the stored preference is left as it was.
		if (response == null)
		{
			Utils.onLoad(context, "Register Push Notification", false);

			Utils.onSendEvent(context, "Push Notification Registration", "Failed", "Response null");
		}
		else{ // parse output
			functionResult = new FunctionResult(response);

			if (functionResult.success){
				Utils.onLoad(context, "Register Push Notification", true);

				// sent correctly, notify code
				VariableContainer.deviceRegJPay = true;
				Log.v("Push Notifications", "User registered"); // successfully registered

			}
			else{ // parse failure

				Log.v("Push Notifications", "Failed registered with server.");
				Utils.onLoad(context, "Register Push Notification", false);

				// The reported reason is chosen in order: an account id of 0 first, then a null or
				// empty device id, else a generic reason. For example, accountId 0 with no device
				// id reports only the account case.
				if(VariableContainer.accountId == 0) {
					Utils.onSendEvent(context, "Push Notification Registration", "Failed", "Account Id is 0");
				}
				else if(VariableContainer.deviceRegId == null || VariableContainer.deviceRegId.equals("")) {
					Utils.onSendEvent(context, "Push Notification Registration", "Failed", "Device Id is 0");
				}
				else {
					Utils.onSendEvent(context, "Push Notification Registration", "Failed", "Other error");
				}
				// switch that box off again in the preferences
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				// commit writes the change synchronously before returning, and this runs on the UI
				// thread.
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("pref_notification", false); 
				editor.commit();
			}
		}
	}


}
