/*
 * Resolves a billing provider's vendor and organization id through TransactionTask, then passes
 * them to a FingerprintTask and reports a fingerprint UID, a failure message or a service error
 * through Callback. The flow has two stages: the transaction callback starts the fingerprint task
 * only on success, and the fingerprint callback ends the flow.
 */
package app.task;

import android.content.Context;
import android.os.AsyncTask;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;

import service.ServiceError;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;
import app.garmebex.ChannelType;
import listener.StatusCallback;
import fingerprint.FingerprintTask;

public class BillingDetailFetcher {

	public interface Callback {
		void onError(ServiceError error);
		void onFailure(String message);
		void onFingerprintUid(String uid);
	}
	
	private final Context context;
	private final Callback callback;
	
	public BillingDetailFetcher(Callback callback, Context context) {
		this.callback = callback;
		this.context = context;
	}
	
	public void fetchBillingDetail(int id, ChannelType type, final WS_Enums.eBillingProviderType providerType) {
		
		TransactionTask transaction = new TransactionTask(new TransactionTask.Callback() {
			@Override
			public void onError(ServiceError error) {
				// Only no-network and timeout errors are passed on to the caller; a null error or
				// any other error type produces no callback.
				if(error != null) {
					if(error.type == ServiceError.ErrorType.NO_NETWORK_ERROR || error.type == ServiceError.ErrorType.TIMEOUT_ERROR)
					{
						if(callback != null)
						{
							callback.onError(error);
						}
					}
				}
			}
			@Override
			public void onSuccess(String vendor, String organizationId) {			
				StatusCallback fingerprintCallback =  new StatusCallback()
					{
						@Override
						public void onComplete() {
							if (callback!=null)
							{
								// When fingerprinting is enabled in the session, finishing without
								// a UID counts as a failure; when it is disabled, the flow
								// continues with an empty UID.
								if (Session2.enableFp)
								{
									callback.onFailure(context.getString(R.string.finger_print_transaction_fail));
								}
								else
								{
									callback.onFingerprintUid("");
								}							
							}
						}
						@Override
						public void onFingerprintSent(String fingerPrintUID) {
							Logger.debug("onFingerPrintSentSuccess", "UID " + fingerPrintUID);
							if (callback!=null)
							{
								callback.onFingerprintUid(fingerPrintUID);
							}
						}
					};
					AsyncTask fingerprintTask;
					switch (providerType) {
					case Vantiv:
						fingerprintTask = new FingerprintTask(fingerprintCallback);
						break;
					default:
						fingerprintTask = new FingerprintTask(fingerprintCallback);
					}
					// The vendor, organization id and context go to the fingerprint task as its
					// execute parameters, in that order.
					fingerprintTask.execute(vendor,organizationId,context);	
			}
			
			@Override
			public void onFailure(String message) {
				AppUtils.logError(context,BillingDetailFetcher.class.getSimpleName(),
						"GetBillingDetailTask-onFailure()", message);
				if(callback != null){
					callback.onFailure(message);
				}
			}
		}, context);
		
		// The four strings fill params 0 to 3 of TransactionTask.performTransaction: facility id,
		// channel ordinal, an empty provider id, and true to force a refresh.
		transaction.execute(new String[]{String.valueOf(id), String.valueOf(type.ordinal()), "", String.valueOf(true)});
	}
}
