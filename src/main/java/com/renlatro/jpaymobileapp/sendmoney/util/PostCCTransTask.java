/*
 * Submits a send-money payment on a stored credit card in the background, then acts on the outcome
 * on the UI thread. doInBackground builds a MoneyTransactionDetails from static VariableContainer
 * values and keeps the service reply in a field. onPostExecute copies that reply into static
 * ResponseContainer fields and picks an outcome. A Confirmed or InProgress status, with success
 * true and error code 0, shows a toast, records analytics, may open FreeNoteActivity, finishes the
 * parent activity, resets VariableContainer and calls onSuccess. Anything else shows a dismissible
 * crouton with the server's mobile error message or a generic failure string, then closes the
 * caller dialog.
 */
package com.renlatro.jpaymobileapp.sendmoney.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.brisk.jpay.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.Tracker;
import com.google.analytics.tracking.android.Transaction;
import app.config.BaseDialog;
import com.renlatro.jpaymobileapp.common.ui.CroutonStyle;
import com.renlatro.jpaymobileapp.moneytransfer.ExistingCreditCardDetails;
import com.renlatro.jpaymobileapp.moneytransfer.JPayMoneyTransferService;
import com.renlatro.jpaymobileapp.moneytransfer.MoneyTransactionCustomerDetails;
import com.renlatro.jpaymobileapp.moneytransfer.MoneyTransactionDetails;
import com.renlatro.jpaymobileapp.moneytransfer.Offender;
import com.renlatro.jpaymobileapp.moneytransfer.PostCreditCardTransactionResponse;
import com.renlatro.jpaymobileapp.moneytransfer.WS_Enums;
import com.renlatro.jpaymobileapp.sendmoney.FreeNoteActivity;
import com.renlatro.jpaymobileapp.soapobjects.CreditCardDetails;
import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.util.ConfigurationService;
import com.renlatro.jpaymobileapp.util.ResponseContainer;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.Date;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class PostCCTransTask extends AsyncTask<String, String, String>
{
	/**
	 * Created at construction, so the null check in doInBackground only matters if the field is
	 * set to null elsewhere; otherwise Address is whatever JPayMoneyTransferService sets itself.
	 */
	JPayMoneyTransferService moneyService = new JPayMoneyTransferService();
	/**
	 * Passed unchanged as the login argument of the service call; nothing in this class fills it.
	 */
	SoapRequest inLoginDetails = new SoapRequest();
	/**
	 * Supplied by the caller; the task never shows it, it only dismisses it and drops the
	 * reference once the call has returned.
	 */
	protected ProgressDialog dialog;
	/**
	 * Written by doInBackground and read by onPostExecute, which AsyncTask runs afterwards on the
	 * UI thread; stays null when the service call throws.
	 */
	private PostCreditCardTransactionResponse response;
	private OnPostCCTransTaskListner listner;

	/**
	 * Dismissed only on the failure path; the success paths finish parent instead.
	 */
	private BaseDialog caller = null;
	/**
	 * Needed for the device ID, strings, toasts, croutons, the analytics context and finish(), so
	 * it must not be null.
	 */
	private Activity parent = null;

	/**
	 * Holds the text of the in-progress toast or of the failure crouton.
	 */
	private CharSequence message;

	/**
	 * onSuccess runs as the last step of both successful outcomes, after parent has been finished
	 * and VariableContainer reset.
	 */
	public interface OnPostCCTransTaskListner
	{
		public void onSuccess();

		public void onFailure(String message);
	}

	public PostCCTransTask(OnPostCCTransTaskListner onPostCCTransTaskListner, Activity parent, BaseDialog caller,
		ProgressDialog dialog)
	{
		super();

		this.parent = parent;
		this.caller = caller;
		this.dialog = dialog;

		this.listner = onPostCCTransTaskListner;
	}

	@Override
	protected void onProgressUpdate(String... values)
	{
		System.out.println("FLI: onProgressUpdate...");
		super.onProgressUpdate(values);
	}

	/**
	 * params are not read and the method returns null, so result in onPostExecute is always null;
	 * the outcome travels through the response field.
	 */
	@Override
	protected String doInBackground(String... params)
	{
		MoneyTransactionDetails inMoneyTransaction = new MoneyTransactionDetails();

		inMoneyTransaction.offender = new Offender();
		inMoneyTransaction.offender.offenderID = VariableContainer.offenderID;
		inMoneyTransaction.offender.firstName = VariableContainer.offenderFirstName;
		inMoneyTransaction.offender.lastName = VariableContainer.offenderLastName;
		inMoneyTransaction.agencyID = VariableContainer.offenderAgencyID;
		inMoneyTransaction.paymentCategory = VariableContainer.selectedPaymentCategory;
		inMoneyTransaction.transferCategory = VariableContainer.selectedTransferCategoryId;
		inMoneyTransaction.resCaseNumber = VariableContainer.paymentRestitutionCaseNumber;
		inMoneyTransaction.resCaseReturn = VariableContainer.paymentRestitutionCaseReturn;
		inMoneyTransaction.promo = VariableContainer.selectedPromotionId;

		inMoneyTransaction.customer = new MoneyTransactionCustomerDetails();
		inMoneyTransaction.customer.email = VariableContainer.customerEmail;
		inMoneyTransaction.customer.dateOfBirth = VariableContainer.customerDateOfBirth;

		inMoneyTransaction.totalAmountCents = VariableContainer.totalAmountCents;
		// Built here on the worker thread, reading the device ID through parent.
		inMoneyTransaction.uniqueExternalReferenceNumber = generateUniqueExternalReferenceNumber();

		// No new card is sent; the payment uses a stored card identified by jPayCardID and its
		// code.
		CreditCardDetails inCreditCard = null;

		ExistingCreditCardDetails inExistingCreditCard = new ExistingCreditCardDetails();
		inExistingCreditCard.jPayCardID = VariableContainer.jPayCardID;
		inExistingCreditCard.code = VariableContainer.code;

		try
		{
			if (moneyService == null)
			{
				moneyService = new JPayMoneyTransferService();
				// The endpoint is the configured web_service_host with the money-transfer service
				// path appended.
				moneyService.Address = ConfigurationService.getProperty("web_service_host")
					+ "/JPayMoneyTransferWS/JPayMoneyTransferservice.asmx";
			}

			response = moneyService.PostCreditCardTransaction(inLoginDetails, inMoneyTransaction, inCreditCard,
				inExistingCreditCard, Utils.getHeader());

		}
		catch (Exception e)
		{
			// Any failure, a network error included, is only printed; response stays null and
			// onPostExecute then shows transactionFailed.
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(String result)
	{
		// Dismissing can throw when the dialog's window is gone, as the log text notes for
		// rotation; the exception is caught so the result is still handled.
		if ((dialog != null) && dialog.isShowing())
		{
			try
			{
				dialog.dismiss();
				dialog = null;
			}
			catch (Exception e)
			{
				Log.d("IllegalArgumentException",
					"exception caught when start login and see process screen then rotate the phone");
			}
		}

		// Published statically so other screens can read the last response after this task ends.
		ResponseContainer.postCreditCardTransactionResponse = response;

		if (ResponseContainer.postCreditCardTransactionResponse != null)
		{
			// Status and the messages are copied only when a confirmation is present. Otherwise
			// ResponseContainer.status is cleared so an earlier value cannot decide this outcome.
			if (ResponseContainer.postCreditCardTransactionResponse.confirmation != null)
			{
				ResponseContainer.confirmationCode =
					ResponseContainer.postCreditCardTransactionResponse.confirmation.jpayConfirmation;
				VariableContainer.jpayConfirmationNum =
					ResponseContainer.postCreditCardTransactionResponse.confirmation.jpayConfirmation;
				ResponseContainer.status = ResponseContainer.postCreditCardTransactionResponse.confirmation.status;
				ResponseContainer.errorMessage =
					ResponseContainer.postCreditCardTransactionResponse.confirmation.errorMessage;
			}
			else
			{
				ResponseContainer.status = null;
			}

			// Both success branches need success true and errorCode 0, and differ only by status.
			// Example: success true, errorCode 0, status InProgress takes the second branch;
			// success true, errorCode 3 skips both and goes to the mobile error message check.
			if (ResponseContainer.postCreditCardTransactionResponse.PostCreditCardTransactionResult.success
				&& (0 == ResponseContainer.postCreditCardTransactionResponse.PostCreditCardTransactionResult.errorCode)
				&& (WS_Enums.MoneyTransactionStatus.Confirmed.equals(ResponseContainer.status)))
			{
				String msg = parent.getResources().getString(R.string.errorCodeStringSuccess);

				Toast.makeText(parent, msg, Toast.LENGTH_LONG).show();

				super.onPostExecute(result);
				// Must run before VariableContainer.reset(), since it reads the total, amount,
				// fee, facility name and confirmation number from VariableContainer.
				onSendMoneyComplete();

				Log.v(this.getClass().getName(), "post cc transaction succeeds, go back to home");
				if (VariableContainer.enabledFreeNote)
				{
					// FreeNoteActivity is started before parent.finish(), so it opens in place of
					// the payment screen.
					goToFreeNote();
				}
				parent.finish();
				VariableContainer.reset();

				listner.onSuccess();
				return;
			}
			else if (ResponseContainer.postCreditCardTransactionResponse.PostCreditCardTransactionResult.success
				&& (0 == ResponseContainer.postCreditCardTransactionResponse.PostCreditCardTransactionResult.errorCode)
				&& (WS_Enums.MoneyTransactionStatus.InProgress.equals(ResponseContainer.status)))
			{
				message = parent.getString(R.string.transactionInProgress);

				Toast.makeText(parent, message, Toast.LENGTH_LONG).show();
				super.onPostExecute(result);
				onSendMoneyComplete();

				Log.v(this.getClass().getName(), "post cc transaction in progess, go back to home");
				if (VariableContainer.enabledFreeNote)
				{
					goToFreeNote();
				}

				parent.finish();

				VariableContainer.reset();

				listner.onSuccess();
				return;
			}
			else if (ResponseContainer.postCreditCardTransactionResponse.confirmation != null
				&& !Utils.isBlank(ResponseContainer.postCreditCardTransactionResponse.confirmation.mobileErrorMessage))
			{
				message = ResponseContainer.postCreditCardTransactionResponse.confirmation.mobileErrorMessage;
			}
			else
			{
				// Used when there is no confirmation or its mobileErrorMessage is blank.
				message = parent.getString(R.string.transactionFailed);
			}
		}
		else
		{
			message = parent.getString(R.string.transactionFailed);
		}

		// Clears any queued croutons so the failure message shows at once and alone.
		Crouton.cancelAllCroutons();

		final Crouton failureCrouton = Crouton.makeText(parent, message, CroutonStyle.style);

		// Tapping the crouton hides it early.
		failureCrouton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Crouton.hide(failureCrouton);
			}
		});

		failureCrouton.show();
		try
		{
			// Waits 3000 ms on the current thread before the caller dialog is dismissed; an
			// interrupt only cuts the wait short.
			Thread.sleep(3000);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}

		// On failure the caller dialog is closed while parent stays open for another attempt.
		if ((caller != null) && caller.isShowing())
		{
			caller.dismiss();
		}

		super.onPostExecute(result);
	}

	/**
	 * Reads only the first SoapObject as a FunctionResult and logs its success flag and error
	 * message; nothing is stored.
	 */
	protected void ParseOutput(Vector<SoapObject> response)
	{
		if (response != null)
		{
			SoapObject result = response.get(0);
			FunctionResult transResult = new FunctionResult(result);

			String outMsg = "isSuccess: " + Boolean.toString(transResult.success) + "\n" + transResult.errorMessage
				+ "\n";
			Log.v(this.getClass().getName(), "outMsg: " + outMsg);
		}
	}

	// A unique reference number that can be used to identify this transaction,
	// built from the handset identifier and the current time.
	protected String generateUniqueExternalReferenceNumber()
	{
		TelephonyManager manager = (TelephonyManager) parent.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceID = manager.getDeviceId();
		Date date = new Date();

		// The time part is epoch milliseconds followed by the literal text ".0f"; for device ID D
		// and time 12345 the result is "D-12345.0f", and a null device ID becomes the text "null".
		String result = deviceID + "-" + new Long(date.getTime()).toString() + ".0f";

		return result;
	}

	/**
	 * No extras are put on the intent.
	 */
	protected void goToFreeNote()
	{
		Intent intent = new Intent(parent, FreeNoteActivity.class);
		parent.startActivity(intent);
	}

	/**
	 * Sends a "Money"/"Sent Money" event, then an e-commerce transaction keyed by the confirmation
	 * number, with the amount and the fee as separate items.
	 */
	protected void onSendMoneyComplete()
	{
		EasyTracker.getInstance().setContext(parent);
		EasyTracker.getTracker().sendEvent("Money", "Sent Money", null, null);

		// Add transaction to Google Tracker Session

		String confirmationNum = String.valueOf(VariableContainer.jpayConfirmationNum);
		// The value sent to Google is the actual Total * 1,000,000
		long total = (long) (1000000f * VariableContainer.totalCount);

		// Actual Amount * 1,000,000
		long amount = (long) (1000000f * VariableContainer.amountCount);

		// Actual Fee * 1,000,000
		long fee = (long) (1000000f * VariableContainer.feeCount);

		// The long casts truncate toward zero; for amountCount 20 and feeCount 2.5 the items carry
		// 20000000 and 2500000 micros.
		long quantity = 1;
		// Runs before the items are built, which take VariableContainer.facilityName as their
		// category.
		Utils.setMoneyFacilityInfo(VariableContainer.offenderAgencyID);

		// Transaction Object; tax and shipping are set explicitly to 0
		Transaction moneyyTrans = new Transaction.Builder(confirmationNum, total).setAffiliation("Send Money")
			.setTotalTaxInMicros(0L).setShippingCostInMicros(0).build();

		// The transaction total comes from totalCount and is not summed from these two items.
		moneyyTrans.addItem(new Transaction.Item.Builder("Transferred", "Send Money", amount, quantity)
			.setProductCategory(VariableContainer.facilityName).build());

		moneyyTrans.addItem(new Transaction.Item.Builder("Fee", "Send Money", fee, quantity)
			.setProductCategory(VariableContainer.facilityName).build());

		// Console output of the facility name and of the amount and fee in micros.
		System.out.print(String.valueOf(VariableContainer.facilityName) + " ");

		String s = String.valueOf(amount);

		System.out.print(String.valueOf(s) + " ");

		s = String.valueOf(fee);

		System.out.println(s);

		// Check created transaction
		System.out.println(moneyyTrans.toString());

		// Get an Analytics tracker
		Tracker myTracker = EasyTracker.getTracker();

		// Send transaction
		myTracker.sendTransaction(moneyyTrans);

		// Sends the queued hits now instead of on the next scheduled dispatch.
		GAServiceManager.getInstance().dispatch();

	}
}
