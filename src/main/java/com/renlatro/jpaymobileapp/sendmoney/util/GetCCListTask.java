/*
 * Loads the user's saved credit cards from the citizens SOAP service off the UI thread and stores
 * them in shared state for the calling screen. doInBackground keeps the raw SOAP vector.
 * onPostExecute dismisses the progress dialog, parses the vector with ParseOutput, and then
 * finishes the parent activity whatever the outcome. ParseOutput clears
 * VariableContainer.vectorCreditCardDetails, then shows an error Crouton if the service reports
 * failure. Otherwise it copies each card into both VariableContainer and
 * ResponseContainer.outLimitedCitizenAccount.limitedCreditCards and sets RESULT_OK on the parent.
 */
package com.renlatro.jpaymobileapp.sendmoney.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.renlatro.jpaymobileapp.common.ui.CroutonStyle;
import com.renlatro.jpaymobileapp.exception.ConfigurationServiceException;
import com.renlatro.jpaymobileapp.limitedcitizen.JPayCitizensService;
import com.renlatro.jpaymobileapp.limitedcitizen.LimitedCreditCard;
import com.renlatro.jpaymobileapp.limitedcitizen.VectorLimitedCreditCard;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;
import com.renlatro.jpaymobileapp.soapobjects.CreditCardDetails;
import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import app.model.SoapRequest;
import com.renlatro.jpaymobileapp.soapobjects.VectorCreditCardDetails;
import com.renlatro.jpaymobileapp.util.ResponseContainer;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class GetCCListTask extends AsyncTask<String, String, String> {

	private JPayCitizensService citizensService = new JPayCitizensService();
	private SoapRequest inLoginDetails = new SoapRequest();

	private ProgressDialog dialog;
	private Activity parentActivity;
	private FunctionResult GetCCListResult;
	private Vector<SoapObject> wsResponse;

	public GetCCListTask(Activity pActivity, ProgressDialog pDialog) {
		parentActivity = pActivity;
		dialog = pDialog;
	}

	@Override
	protected String doInBackground(String... arg0) {

		try {
			// Cards are looked up by UserId taken from ResponseContainer.outLimitedCitizenAccount,
			// which must already be populated before the task runs.
			wsResponse = citizensService.GetCitizenCreditCardData(inLoginDetails,
					ResponseContainer.outLimitedCitizenAccount.userId,
					WS_Enums.CcIdType.UserId, Utils.getHeader());
		} catch (ConfigurationServiceException e1) {
			// On a configuration error wsResponse stays null, so ParseOutput returns early and the
			// activity finishes without RESULT_OK being set.
			e1.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onProgressUpdate(String... values) {
		System.out.println("onProgressUpdate...");
		System.out.println("Getting User...");

		super.onProgressUpdate(values);
	}

	@Override

	protected void onPostExecute(String result) {
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
				dialog = null;
			} catch (final Exception e) {
				Log.d("IllegalArgumentException", "exception caught when start login and see process screen then rotate the phone");
			}	
		}	
		ParseOutput(wsResponse);

		System.out.println("onPostExecute...");
		super.onPostExecute(result);	
		// This runs after ParseOutput, so any setResult call has already been made when the
		// activity finishes.
		parentActivity.finish();
	}

	public void ParseOutput(Vector<SoapObject> response) {

		// Cleared before any check, so a null or failed response never leaves an earlier card list
		// in place.
		VariableContainer.vectorCreditCardDetails = null;		

		if (null == response) {
			return;
		}

		// Element 0 is the FunctionResult status; element 1, read only on success, holds the card
		// list.
		SoapObject result = response.get(0);
		GetCCListResult = new FunctionResult(result);

		if(!GetCCListResult.success) {
			Crouton.cancelAllCroutons();
			final Crouton failureCrouton = Crouton.makeText(parentActivity, GetCCListResult.errorMessage, CroutonStyle.style);
			failureCrouton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Crouton.hide(failureCrouton);			
				}
			});
			failureCrouton.show(); 

		}
		else {			
			VariableContainer.vectorCreditCardDetails = null;
			ResponseContainer.outLimitedCitizenAccount.limitedCreditCards = null;

			SoapObject cardList = response.get(1);

			int count = cardList.getPropertyCount();

			// With zero cards, no new list is built and no result is set, so both card lists stay
			// null.
			if (count > 0) {
				VariableContainer.vectorCreditCardDetails = new VectorCreditCardDetails(cardList);
				VectorLimitedCreditCard userCreditCardList = new VectorLimitedCreditCard();
				LimitedCreditCard limitedCreditCard = new LimitedCreditCard();
				String msg = "List of Cards: " + count;
				for (int i =0; i< count; i++){
					LimitedCreditCard creditCard = new LimitedCreditCard();

					creditCard.cardID = VariableContainer.vectorCreditCardDetails.get(i).jPayCardID;
					// Month and year are joined with no separator, e.g. 12 and 25 give "1225".
					creditCard.expDate = String.valueOf(VariableContainer.vectorCreditCardDetails.get(i).expMonth) + 
							String.valueOf(VariableContainer.vectorCreditCardDetails.get(i).expYear);
					creditCard.last4Digits = VariableContainer.vectorCreditCardDetails.get(i).number;
					creditCard.type = VariableContainer.vectorCreditCardDetails.get(i).type;

					userCreditCardList.add(creditCard);
				}
				if (null != userCreditCardList && null != ResponseContainer.outLimitedCitizenAccount) {
					// Replaces the account's card list with the freshly built one.
					ResponseContainer.outLimitedCitizenAccount.limitedCreditCards = userCreditCardList;
				}
				Intent intentMessage = new Intent();

				// RESULT_OK with an empty Intent tells the caller that cards were stored; the card
				// data itself travels through the static containers.
				parentActivity.setResult(Activity.RESULT_OK, intentMessage);

				Log.v(getClass().getName(),msg);
			}
		} 
	}
}
