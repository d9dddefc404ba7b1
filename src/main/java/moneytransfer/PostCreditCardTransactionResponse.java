package moneytransfer;

import app.model.BaseSoapObject;
import app.model.SoapRequest;
import java.util.Hashtable;
import x8.j_2;
import x8.m_2;

/**
 * Response holding the backend result and the confirmation.
 */
public class PostCreditCardTransactionResponse extends BaseSoapObject {

    public BackendError postCreditCardTransactionResult;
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
			j_2 info) {
		if ( propertyIndex == 0 )
		{
			info.d  = "PostCreditCardTransactionResult";
			// Instantiates each type only to take its class.
			info.h = new BackendError().getClass();
		}
		else if ( propertyIndex == 1 )
		{
			info.d = "outConfirmation";
			info.h = new MoneyTransactionConfirmation().getClass();
		}		
	}

	@Override
	public void setProperty(int index, Object value) {
		if ( index == 0 )
		{
			this.postCreditCardTransactionResult = (BackendError)value;
		}
		else if ( index == 1 )
		{
			this.outConfirmation = (MoneyTransactionConfirmation)value;
		}
	}
	
	/**
	 * Registers every type that can appear in this response, including the nested transaction
	 * details, so they map to these classes when the envelope is read.
	 */
	public void serialize( m_2 envelope )
	{
		envelope.i("http://services.transfers.example/MoneyTransfer", "PostCreditCardTransactionResponse", getClass());
		envelope.i("http://services.transfers.example/MoneyTransfer", "FunctionResult", new BackendError().getClass());
		envelope.i("http://services.transfers.example/MoneyTransfer", "LoginDetails", new SoapRequest().getClass());
		MoneyTransactionDetails tDetails = new MoneyTransactionDetails();
		tDetails.serialize(envelope);
		TransferDetails tD = new TransferDetails();
		tD.registerTypeMapping(envelope);
		ErrorDetails err = new ErrorDetails();
		err.registerTypeMapping(envelope);
		MoneyTransactionConfirmation mtc = new MoneyTransactionConfirmation();
		mtc.registerTypeMapping( envelope );
	}
}
