/*
 * Holds the reply to a credit card transaction post: a result object at index 0 and a confirmation
 * at index 1, both read and written by the indexed property methods. serialize registers every
 * element type involved in the exchange on an envelope, so the envelope can map those elements to
 * these classes.
 */
package moneytransfer;

import app.model.BaseSoapObject;
import app.model.MoneyTransferCard;
import app.model.SoapRequest;
import app.model.WsResult;
import java.util.Hashtable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class PostCreditCardTransactionResponse extends BaseSoapObject {

    public WsResult postCreditCardTransactionResult;
    public MoneyTransactionConfirmation outConfirmation;

    public PostCreditCardTransactionResponse() { }
	
	@Override
	public Object getProperty(int index) {
		Object property = null;
		if ( index == 0 )
		{
			property = this.postCreditCardTransactionResult;
		}
		else if ( index == 1 )
		{
			property = this.outConfirmation;
		}
		return property;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable metaData,
			PropertyInfo info) {
		if ( propertyIndex == 0 )
		{
			info.name  = "PostCreditCardTransactionResult";
			// Creating an instance only to take its class gives the same value as WsResult.class;
			// the same holds for the confirmation below.
			info.type = new WsResult().getClass();
		}
		else if ( propertyIndex == 1 )
		{
			info.name = "outConfirmation";
			info.type = new MoneyTransactionConfirmation().getClass();
		}		
	}

	/**
	 * Values are cast directly, so they must already be WsResult and MoneyTransactionConfirmation
	 * objects. Indices other than 0 and 1 are ignored.
	 */
	@Override
	public void setProperty(int index, Object value) {
		if ( index == 0 )
		{
			this.postCreditCardTransactionResult = (WsResult)value;
		}
		else if ( index == 1 )
		{
			this.outConfirmation = (MoneyTransactionConfirmation)value;
		}
	}
	
	public void serialize( SoapSerializationEnvelope envelope )
	{
		// Also registers the request-side types. MoneyTransactionDetails.serialize pulls in
		// Offender, the customer details and MarshalFloat, and the card, error and confirmation
		// types each register themselves.
		envelope.addMapping("http://services.transfers.example/MoneyTransfer", "PostCreditCardTransactionResponse", getClass());
		envelope.addMapping("http://services.transfers.example/MoneyTransfer", "FunctionResult", new WsResult().getClass());
		envelope.addMapping("http://services.transfers.example/MoneyTransfer", "LoginDetails", new SoapRequest().getClass());
		MoneyTransactionDetails tDetails = new MoneyTransactionDetails();
		tDetails.serialize(envelope);
		MoneyTransferCard card = new MoneyTransferCard();
		card.registerTypeMapping(envelope);
		ErrorDetails err = new ErrorDetails();
		err.registerTypeMapping(envelope);
		MoneyTransactionConfirmation confirmation = new MoneyTransactionConfirmation();
		confirmation.registerTypeMapping( envelope );
	}
}
