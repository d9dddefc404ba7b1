/*
 * Fetches the fee rules for the integer in params[0] and turns them into FeeRule objects for the
 * rest of the app. doWork makes the call through ServerCall and leaves either the raw reply Vector
 * in results or a ServiceError in error. onPostExecute then hands off to finish, which reads those
 * two fields. finish parses the Vector into Session2.feeRules, raises
 * AppState.maxCreditCardAmount, logs the reply, and then calls the listener's onError or
 * onComplete.
 */
package payment.task;

import service.ServerCall;
import service.ServiceError;

import com.renlatro.jpaymobileapp.exception.ServerMaintainException;

import app.config.Event;
import app.config.Task2;
import app.model.SoapRequest;

import app.util.AppState;
import app.util.AppUtils;
import app.util.Logger;
import app.util.Session2;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.ksoap2.transport.HttpResponseException;

import org.ksoap2.serialization.SoapObject;

import moneytransfer.FeeRule;
import moneytransfer.MoneyTransferService;

public class GetFeesTask extends Task2 {
	
	private MoneyTransferService service = new MoneyTransferService();
	
	private SoapRequest request = new SoapRequest();
	
	private Vector results;
	
	private ServiceError error;
	
	/**
	 * May be null; finish then still parses the reply but notifies nobody.
	 */
	private FeesCallback listener;

	public interface FeesCallback {
		public void onComplete();
		public void onError(ServiceError error);
	}
	
	public GetFeesTask(FeesCallback listener){
		this.listener = listener;
	}
	
	@Override
	public Task2 copy() {
		// Only the listener carries over; results and error start out null in the copy.
		return new GetFeesTask(listener);
	}

	@Override
	protected String doWork(final Object... params) {
				
		// With null or empty params nothing is requested, so results and error both stay null and
		// finish goes straight to onComplete.
		if(params != null && params.length != 0) {
			ServerCall serverCall = new ServerCall(new ServerCall.ServiceCallback() {
			@Override
			public void onServerMaintenance() {
				AppUtils.postEvent(new Event("push.event.server.maintain", null));
				cancel(true);
				return;
			}

			@Override
			public void onUnauthorized() {
				// Posts the 401 event with false, this task and the original params, then cancels
				// this run.
				AppUtils.postEvent(new Event("push.event.401.error", new Object[]{false, GetFeesTask.this, params}));
				cancel(true);
				return;
			}

			@Override
			public Object call()
					throws ServerMaintainException, SocketException, SocketTimeoutException, UnknownHostException,
					HttpResponseException
			{
				// params[0] must be an Integer or the cast throws; the auth token is read when the
				// call runs.
				return service.getFees(request, (Integer)params[0], 
			AppUtils.getAuthToken());
	}
	});
			Object fees = serverCall.execute();
			// Network and timeout errors get their own messages; any other ServiceError is
			// recorded as it is.
			if((fees != null) && (fees instanceof ServiceError)) {
				switch(((ServiceError)fees).type) {
					case NO_NETWORK_ERROR:
					error = new ServiceError(ServiceError.ErrorType.NO_NETWORK_ERROR, "No internet connection");
					return null;
					

					case TIMEOUT_ERROR:
					error = new ServiceError(ServiceError.ErrorType.TIMEOUT_ERROR, "Socket timeout exception");
					return null;

					default:
					error = (ServiceError)fees;
					return null;
				}
			}
			
			// Throws ClassCastException if run returned a non-Vector.
			results = (Vector)fees;
		}
		
		return null;
	}
	

	protected void parseFeesResult(Vector fee) {
		if(fee == null) {
			return;
		}
		
		int feeCount = fee.size();
		// With fewer than two entries nothing is parsed or logged, and Session2.feeRules keeps its
		// old value.
		if(feeCount >= 2) {
			// Response
			SoapObject response = (SoapObject)fee.get(0);
			String log = "";
			// The status fields are only logged, and only when at least four are present; they
			// never stop the parse.
			if(response.getPropertyCount() >= 4) {
				log += "GetFeesTask - success: " + response.getProperty("success").toString();
				log += " ErrorCode: " + response.getProperty("ErrorCode").toString();
				log += " ErrorCodeString: " + response.getProperty("ErrorCodeString").toString();
				log += " ErrorMessage: " + response.getProperty("ErrorMessage").toString() + "\n";
			}
			
			
			// FeeRules
			SoapObject feeRules = (SoapObject)fee.get(1);
			int feeRuleCount = feeRules.getPropertyCount();
			// One FeeRule per child of the second entry, in the same order.
			FeeRule[] fees = new FeeRule[feeRuleCount];
			for(int i=0; i<feeRuleCount; i++) {
				SoapObject feeRule = (SoapObject)feeRules.getProperty(i);
				fees[i] = new FeeRule(feeRule);
				
				String dollarRangeFrom = feeRule.getProperty("DollarsRangeFrom").toString();
				String dollarRangeTo = feeRule.getProperty("DollarsRangeTo").toString();
				String dollarFees = feeRule.getProperty("DollarsFees").toString();
				// String.valueOf turns a null Type into "null", which does not match "CreditCard".
				String type = String.valueOf(feeRule.getProperty("Type"));
				String amountToCredit = feeRule.getProperty("AmountToCredit").toString();
				// Track the highest upper bound of the credit card fee ranges
				if(type.equalsIgnoreCase("CreditCard")) {
					// A non-numeric upper bound throws NumberFormatException, which finish
					// catches. The maximum only ever rises: with ranges ending at 200 and 1000 it
					// becomes 1000, and a later reply with lower limits does not bring it down.
					float tempValue = Float.valueOf(dollarRangeTo).floatValue();
					if(AppState.maxCreditCardAmount < tempValue) {
						AppState.maxCreditCardAmount = tempValue;
					}
				}			
				log += "\nType: " + type +"\n";
				log += "From: $" + dollarRangeFrom + "\n";
				log += "To: $" + dollarRangeTo + "\n";
				log += "Fee: $" + dollarFees + "\n\n";
				log += "AmountToCredit: $" + amountToCredit + "\n";
			}
			// Set only after the loop ends, so a failure partway through leaves the earlier rules
			// in place.
			Session2.feeRules = fees;
			Logger.info(getClass().getName(), log);
			
		}
	}
	
	protected void reportProgress(String... values) {
		System.out.println("onProgressUpdate...");
		System.out.println("Getting User...");
		super.onProgressUpdate(values);
	}
	
	protected void finish(String result) {
		try{
			// Parse exceptions are logged and swallowed; the finally block still notifies the
			// listener.
			parseFeesResult(results);
		}catch(Exception e){
			Logger.logException(e);
		}finally{
			if(listener != null){
				// An error wins over success. Returning from finally here skips the lines after
				// the try, including super.onPostExecute.
				if(error != null) {
					listener.onError(error);
					return;
				}
				listener.onComplete();
			}
		}
		
		System.out.println("onPostExecute...");
		super.onPostExecute(result);
	}

	@Override
	protected void onProgressUpdate(Object[] progress) {
		// Cast to String[]; any other array type throws ClassCastException.
		reportProgress((String[])progress);
	}

	@Override
	protected void onPostExecute(Object result) {
		finish((String)result);
	}
}
