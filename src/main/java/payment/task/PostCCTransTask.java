/*
 * Sends a credit card money transfer and reports the outcome through a four-method callback. The
 * constructor stores the amount, categories, fee, limit, fingerprint session, account and agency.
 * postTransaction combines these with the inmate and facility values in AppState and the profile
 * in Session2 to build the transaction and error details. It then sends them through ServerCall,
 * and a non-null reply is stored in the response field. onPostExecute decides by response first
 * and by the returned value second. Server replies become onErrorCode, onMessage or onFailure, and
 * a ServiceError becomes onError.
 */
package payment.task;

import app.model.WsResult;
import android.content.Context;

import service.ServerCall;
import service.ServiceError;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import app.config.Event;
import app.config.Task2;
import app.inmate.payment.UserProfile;
import app.model.SoapRequest;

import app.util.AppState;
import app.util.AppUtils;
import app.util.Session2;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.ksoap2.transport.HttpResponseException;

import moneytransfer.ErrorDetails;
import moneytransfer.MoneyTransactionConfirmation;
import moneytransfer.MoneyTransactionCustomerDetails;
import moneytransfer.MoneyTransactionDetails;
import moneytransfer.MoneyTransferService;
import moneytransfer.Offender;
import moneytransfer.PaymentCategory;
import moneytransfer.PostCreditCardTransactionResponse;

public class PostCCTransTask extends Task2 {
	private PostCreditCardTransactionResponse response;
	private Context context;
	private PostCCTransCallback callback;
	private float amount;
	private int transferCategory;
	private PaymentCategory paymentCategory;
	private int cardType;
	private float fee;
	private float limit;
	private String fingerprintSessionId;
	private int agencyId;
	private int accountId;

	public interface PostCCTransCallback {
		public void onMessage(String message);
		public void onError(ServiceError error);
		public void onFailure();
		public void onErrorCode(int errorCode);
	}

	public PostCCTransTask(PostCCTransCallback callback, float amount, long
			transferCategory, PaymentCategory payCategory, int cardType, float fee, float limit, String fingerprintSessionId, int
						   accountID, int agencyId, Context context) {
		this.callback = callback;
		this.amount = amount;
		// The long transfer category is narrowed to int, so the high bits are lost.
		this.transferCategory = (int) transferCategory;
		this.paymentCategory = payCategory;
		this.cardType = cardType;
		this.fee = fee;
		this.limit = limit;
		this.fingerprintSessionId = fingerprintSessionId;
		this.accountId = accountID;
		this.agencyId = agencyId;
		this.context = context;
	}

	@Override
	public Task2 copy() {
		// transferCategory is widened back to long; this task's response is not carried over, so
		// the copy starts with none.
		return new PostCCTransTask(callback, amount, transferCategory, paymentCategory, cardType, fee, limit, fingerprintSessionId, accountId, agencyId, context);
	}
	@Override
	protected Object doWork(Object[] params){
		// params must be a String[] with at least two elements, because postTransaction reads
		// indexes 0 and 1.
		return postTransaction((String[])params);
	}

	protected Object postTransaction(final String... postTrans) {

		final MoneyTransactionDetails moneyTransactionDetails = new MoneyTransactionDetails();
		moneyTransactionDetails.transferCategory = transferCategory;
		moneyTransactionDetails.paymentCategory = paymentCategory;
		
		Offender offender = new Offender();
		// Offender data comes from AppState when the task runs, not when it is built.
		offender.offenderId = AppState.inmateId;
		offender.firstName = AppState.inmateFirstName;
		offender.lastName = AppState.inmateLastName;
		
		moneyTransactionDetails.offender = offender;
		
		moneyTransactionDetails.agencyId = agencyId;
		offender.agencyId = agencyId;
		offender.facility = AppState.facilityName;
		moneyTransactionDetails.resCaseNumber = AppState.restitutionText;
		moneyTransactionDetails.promo = AppState.paymentTypeCode;
		
		MoneyTransactionCustomerDetails mtcd = new MoneyTransactionCustomerDetails();
		moneyTransactionDetails.customer = mtcd;
		UserProfile userProfile = Session2.userProfile;
		// With no profile in Session2, the customer's Email and DateOfBirth stay unset.
		if(userProfile != null) {
			mtcd.Email = userProfile.emailAddress;
			mtcd.DateOfBirth = AppUtils.formatDate(userProfile.getDateOfBirth());
		}
		
		moneyTransactionDetails.totalAmountCents = cardType;
		moneyTransactionDetails.uniqueExternalReferenceNumber = AppUtils.getDeviceInfo();
		moneyTransactionDetails.deviceFingerprintSessionId = fingerprintSessionId;
		// parseBoolean gives true only for "true" in any case: "TRUE" gives true, while "yes" or
		// null gives false.
		moneyTransactionDetails.useZeroAuth = Boolean.parseBoolean(postTrans[1]);
		final ErrorDetails errorDetails = new ErrorDetails();
		errorDetails.accountId = accountId;
		errorDetails.message = "";
		// postTrans[0] goes out as the error details' data, with an empty message.
		errorDetails.data = postTrans[0];
		Object postCreditCardTransOut;				
		// When offline the server is never called, and the result is a NO_NETWORK_ERROR, which
		// onPostExecute reports through onError.
		if(AppUtils.isNetworkAvailable(context)) {
			ServerCall serverCall = new ServerCall(new ServerCall.ServiceCallback() {
				@Override
				public void onServerMaintenance() {
					AppUtils.postEvent(new Event("push.event.server.maintain", null));
					cancel(true);
					return;
				}

			@Override
			public Object call()
				throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException,
					HttpResponseException
			{
				MoneyTransferService moneyService = new MoneyTransferService();
				// The endpoint is chosen per call from Session2.enableWs64Bit, so the flag is
				// read when the call runs.
				if(Session2.enableWs64Bit) {
					moneyService.endpointUrl = AppUtils.getBaseUrl() + 
				"/JPayMoneyTransfer64WS/JPayMoneyTransferservice.asmx";
				} else {
					moneyService.endpointUrl = AppUtils.getBaseUrl() + 
				"/JPayMoneyTransferWS/JPayMoneyTransferservice.asmx";
				}
				PostCreditCardTransactionResponse transactionResponse = moneyService.postCreditCardTransaction(new SoapRequest(), moneyTransactionDetails,errorDetails,
															  AppUtils.getAuthToken());
				// Setting the response field here is what sends onPostExecute down the
				// server-reply branch.
				if(transactionResponse != null) {
					response = transactionResponse;
					return (Object)transactionResponse;
				}
				// A null reply becomes UNKNOWN_EXCEPTION, which onPostExecute passes to onError.
				return (Object)new ServiceError(ServiceError.ErrorType.UNKNOWN_EXCEPTION,
												"Result at function JDoInBackground() task PostCCTransTask is null");
			}

			@Override
			public void onUnauthorized() {
				AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false,
					PostCCTransTask.this, postTrans}));
				cancel(true);
			}

			});
			postCreditCardTransOut = serverCall.execute();
			if (postCreditCardTransOut != null && postCreditCardTransOut instanceof ServiceError) {
				switch(((ServiceError)postCreditCardTransOut).type) {
				case NO_NETWORK_ERROR:
					postCreditCardTransOut =
					new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
					break;
				case TIMEOUT_ERROR:
					postCreditCardTransOut =
					new ServiceError(ServiceError.ErrorType.TIMEOUT_ERROR,
									 "Socket timeout exception");
					break;
				// Other ServiceErrors are returned as they are.
				default:
					break;
				}
			}
		} else {
			postCreditCardTransOut =
            new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR,
				"No internet connection");
		}
		return postCreditCardTransOut;
	}

	protected void reportProgress(final String... postCredit) {
		System.out.println("FLI: onProgressUpdate..." );
		super.onProgressUpdate(postCredit);
	}

	@Override
	protected void onPostExecute(Object result) {
		// The base class handling runs before any callback is made.
		super.onPostExecute(result);
		// A stored response takes precedence over the returned value.
		if(response != null) {
			MoneyTransactionConfirmation moneyTransactionConfirmation = response.outConfirmation;
			if(moneyTransactionConfirmation == null) {
				if(callback != null){
					callback.onFailure();
				}
				return;
			}
			
			int errCode = moneyTransactionConfirmation.jpayConfirmation;
			WsResult postCCTransOut = response.postCreditCardTransactionResult;
			// The branches work as follows. success with errorCode 0 gives onErrorCode with the
			// confirmation value. success with any other code gives onMessage with
			// mobileErrorMessage. A failure with errorCode above 0 is logged and gives onMessage.
			// Anything else, for example success false with errorCode -1, gives onFailure.
			if(postCCTransOut.success) {
				if(postCCTransOut.errorCode == 0) {
					if(callback!= null){
						callback.onErrorCode(errCode);
					}					
				} else {
					if(callback != null){
						callback.onMessage(moneyTransactionConfirmation.mobileErrorMessage);
					}	
				}
			} else if(!postCCTransOut.success && postCCTransOut.errorCode > 0 && callback != null) {
				AppUtils.logError(PostCCTransTask.class.getSimpleName(),
									 "onPostExecute (1)", response.outConfirmation.mobileErrorMessage);
				callback.onMessage(response.outConfirmation.mobileErrorMessage);
			} else if(callback != null) {
				callback.onFailure();
			}
		} else {
			// A ServiceError with no callback falls through to the logging below.
			if(result instanceof ServiceError) {
				if(callback != null) {
					callback.onError((ServiceError)result);
					return;
				}
			}

			// Any other result is logged, and then reported through onFailure when a callback
			// exists.
			AppUtils.logError(PostCCTransTask.class.getSimpleName(), "onPostExecute (2)", 
			result.toString());
			if(callback != null){
				callback.onFailure();					
			}
		}

	}

	@Override
	protected void onProgressUpdate(Object[] params) {
		// Assumes the progress values are a String[].
		reportProgress((String[])params);
	}

}
