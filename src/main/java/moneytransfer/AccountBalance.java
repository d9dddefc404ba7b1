/*
 * Builds a balance record from a SOAP response by copying three named properties into fields, and
 * exposes the same values back by index for SOAP serialization. The constructor does the reading.
 * getProperty, getPropertyInfo and setProperty share one index scheme: 0 is MaxBalance, 1 is
 * Balance and 2 is BalanceValidated. getPropertyInfo must name and type each index the way
 * getProperty returns it.
 */
package moneytransfer;

import app.model.BaseSoapObject;
import java.util.Hashtable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Balance details read from a response object; fields whose value is missing or not an SoapPrimitive keep
 * their Java defaults (0.0, false).
 */
public class AccountBalance extends BaseSoapObject {
	/// <summary>
    /// Maximum balance
    /// </summary>
	public double maxBalance;
	/// <summary>
    /// Current account balance
    /// </summary>
	public double balance;
	/// <summary>
    /// Was the balance checked
    /// </summary>
	public boolean balanceValidated;	

	public String namespace = "http://services.transfers.example/MoneyTransfer";

	/**
	 * Each key is read only when it is present and non-null. The value's class must be exactly
	 * SoapPrimitive, so a subclass value is skipped too. Numeric text goes through
	 * Double.parseDouble, which throws NumberFormatException on text that is not a number.
	 */
	public AccountBalance(SoapObject inObject) {

		if (inObject.hasProperty("MaxBalance")) {
			// Only SoapPrimitive values are parsed; any other type for the key is skipped.
			if (inObject.getProperty("MaxBalance") != null && inObject.getProperty("MaxBalance").getClass()
					.equals(SoapPrimitive.class) ) {
				String maxBalanceString = ((SoapPrimitive)inObject.getProperty("MaxBalance")).toString();
				this.maxBalance = Double.parseDouble( maxBalanceString );
			}
		}
		if (inObject.hasProperty("Balance")) {
			if (inObject.getProperty("Balance") != null && inObject.getProperty("Balance").getClass()
					.equals(SoapPrimitive.class)) {
				String balString = ((SoapPrimitive)inObject.getProperty("Balance")).toString();
				this.balance = Double.parseDouble( balString );
			}
		}
		if (inObject.hasProperty("BalanceValidated")) {
			if (inObject.getProperty("BalanceValidated") != null && inObject.getProperty("BalanceValidated").getClass()
					.equals(SoapPrimitive.class)) {
				// Boolean.parseBoolean gives true only for "true" in any letter case, so "TRUE"
				// sets the flag while "1" or "yes" leave it false.
				String validatedString = ((SoapPrimitive)inObject.getProperty("BalanceValidated")).toString();
				this.balanceValidated = Boolean.parseBoolean(validatedString);
			}
		}
	}





	/**
	 * Returns the boxed field at the given index; any index outside 0 to 2 returns null.
	 */
	@Override
	public Object getProperty(int index) {
		Object property = null;
		switch ( index )
		{
		case 0:
			{
				property = this.maxBalance;
				break;
			}
		case 1:
			{
				property = this.balance;
				break;
			}
		case 2:
			{
				property = this.balanceValidated;
				break;
			}
		default:
			break;
		}
		return property;
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable metaData,
			PropertyInfo info) {
		switch ( propertyIndex ){
		case 0:
			info.type  = Double.class;
			info.name  = "MaxBalance";
			break;
		case 1:
			info.type  = Double.class;
			info.name  = "Balance";
			break;
		case 2:
			info.type  = Boolean.class;
			info.name  = "BalanceValidated";
			break;
		default:
			break;
		}
	}


	/**
	 * The casts unbox the value. Indices 0 and 1 need a Double and index 2 needs a Boolean, or a
	 * ClassCastException is thrown; a null value throws NullPointerException.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch ( index )
		{
		case 0:
			{
				this.maxBalance = (double)value;
				break;
			}
		case 1:
			{
				this.balance = (double)value;
				break;
			}
		case 2:
			{
				this.balanceValidated = (boolean)value;
				break;
			}
		default:
			break;
		}
	}

}
