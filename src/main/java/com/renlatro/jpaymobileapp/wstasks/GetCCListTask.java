package com.renlatro.jpaymobileapp.wstasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.renlatro.jpaymobileapp.limitedcitizen.JPayCitizensService;
import com.renlatro.jpaymobileapp.limitedcitizen.LimitedCreditCard;
import com.renlatro.jpaymobileapp.limitedcitizen.VectorLimitedCreditCard;
import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;
import com.renlatro.jpaymobileapp.soapobjects.CreditCardDetails;
import com.renlatro.jpaymobileapp.soapobjects.FunctionResult;
import com.renlatro.jpaymobileapp.soapobjects.VectorCreditCardDetails;
import com.renlatro.jpaymobileapp.util.ResponseContainer;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

import app.model.SoapRequest;

/**
 * Loads the signed-in citizen's saved cards into VariableContainer.vectorCreditCardDetails and the
 * account's limitedCreditCards, then tells the listener.
 */
public class GetCCListTask extends AsyncTask<String, String, String> {

    private final JPayCitizensService citizensService = new JPayCitizensService();
    private final SoapRequest inLoginDetails = new SoapRequest();
    private final OnAddResponseListener responder;
    private ProgressDialog dialog;
    private Vector<SoapObject> wsResponse;

    public interface OnAddResponseListener {
        void onSuccess();

        void onFailure(String errorMessage);
    }

    public GetCCListTask(OnAddResponseListener responder, String errorString, ProgressDialog dialog) {
        this.responder = responder;
        this.dialog = dialog;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            wsResponse = citizensService.GetCitizenCreditCardData(inLoginDetails,
                    ResponseContainer.outLimitedCitizenAccount.userId, WS_Enums.CcIdType.UserId, Utils.getHeader());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
                dialog = null;
            } catch (Exception e) {
                Log.d("IllegalArgumentException", "exception caught when dismissing the card list dialog");
            }
        }
        if (wsResponse == null || wsResponse.isEmpty()) {
            if (responder != null) {
                responder.onFailure("GetCitizenCreditCardData Failed - taskResult is null");
            }
            return;
        }
        FunctionResult functionResult = new FunctionResult(wsResponse.get(0));
        if (!functionResult.success) {
            if (responder != null) {
                responder.onFailure(functionResult.errorMessage);
            }
            return;
        }
        VariableContainer.vectorCreditCardDetails = null;
        ResponseContainer.outLimitedCitizenAccount.limitedCreditCards = null;
        SoapObject cardList = wsResponse.size() > 1 ? wsResponse.get(1) : null;
        if (cardList != null && cardList.getPropertyCount() > 0) {
            VariableContainer.vectorCreditCardDetails = new VectorCreditCardDetails(cardList);
            VectorLimitedCreditCard cards = new VectorLimitedCreditCard();
            for (Object item : VariableContainer.vectorCreditCardDetails) {
                CreditCardDetails details = (CreditCardDetails) item;
                LimitedCreditCard card = new LimitedCreditCard();
                card.cardID = details.jPayCardID;
                card.expDate = String.valueOf(details.expMonth) + String.valueOf(details.expYear);
                card.last4Digits = details.number;
                card.type = details.type;
                cards.add(card);
            }
            ResponseContainer.outLimitedCitizenAccount.limitedCreditCards = cards;
        }
        if (responder != null) {
            responder.onSuccess();
        }
    }
}
