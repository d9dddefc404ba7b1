package moneytransfer;

import app.model.BaseSoapObject;
import java.util.Hashtable;
import x8.j_2;
import x8.k_2;
import x8.l_2;

/**
 * Balance details read from a response object; fields whose value is missing or not an l_2 keep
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

	public AccountBalance(k_2 inObject) {

		if (inObject.v("MaxBalance")) {
			// Only l_2 values are parsed; any other type for the key is skipped.
			if (inObject.t("MaxBalance").getClass()
					.equals(l_2.class) ) {
				String mBString = ((l_2)inObject.t("MaxBalance")).toString();
				// Double.parseDouble throws NumberFormatException on text that is not a number.
				this.maxBalance = Double.parseDouble( mBString );
			}
		}
		if (inObject.v("Balance")) {
			if (inObject.t("Balance").getClass()
					.equals(l_2.class)) {
				String balString = ((l_2)inObject.t("Balance")).toString();
				this.balance = Double.parseDouble( balString );
			}
		}
		if (inObject.v("BalanceValidated")) {
			if (inObject.t("BalanceValidated").getClass()
					.equals(l_2.class)) {
				String vString = ((l_2)inObject.t("BalanceValidated")).toString();
				// Any text other than "true" (ignoring case) gives false.
				this.balanceValidated = Boolean.parseBoolean(vString);
			}
		}
	}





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
			j_2 info) {
		switch ( propertyIndex ){
		case 0:
			info.h  = Double.class;
			info.d  = "MaxBalance";
			break;
		case 1:
			info.h  = Double.class;
			info.d  = "Balance";
			break;
		case 2:
			info.h  = Boolean.class;
			info.d  = "BalanceValidated";
			break;
		default:
			break;
		}
	}


	@Override
	public void setProperty(int index, Object value) {
		switch ( index )
		{
		case 0:
			{
				// Unboxing cast: a value that is not a Double throws ClassCastException, and null
				// throws NullPointerException.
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
