package app.inmate.payment;

import app.model.BaseSoapObject;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import java.util.Hashtable;

/**
 * Read-only SOAP model of one payment transaction. Amounts, dates and card details are kept as the
 * server's strings with no parsing.
 */
public class Transaction extends BaseSoapObject {

	public int transactionId;
	public String transactionDate;
	public String transactionAmount;
	public int transactionStatus;
	public int postageAmount;
	public String inmateFirstName;
	public String inmateLastName;
	public String transactionType;
	public String cardLastDigits;
	public String cardExpireDate;
	public CardType cardType;

	/**
	 * A null response leaves all fields at defaults, and cardType stays null.
	 */
	public Transaction(SoapObject t) {
		if (t == null) {
			return;
		}

		if (t.v("TransactionId")) {
			Object obsTransactionId = t.t("TransactionId");
			if (obsTransactionId != null && obsTransactionId.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obsTransactionId;
				// Integer.parseInt throws on blank or non-integer text, which aborts construction.
				this.transactionId = Integer.parseInt(j.toString());
			} else if (obsTransactionId != null && obsTransactionId instanceof Number) {
				// Only an Integer value passes this cast; another Number type throws
				// ClassCastException.
				this.transactionId = (Integer) obsTransactionId;
			}
		}

		if (t.v("TransactionDate")) {
			Object obsTransactionDate = t.t("TransactionDate");
			if (obsTransactionDate != null && obsTransactionDate.getClass().equals(SoapPrimitive.class)) {
				this.transactionDate = obsTransactionDate.toString();
			} else if (obsTransactionDate != null && obsTransactionDate instanceof String) {
				this.transactionDate = (String) obsTransactionDate;
			}
		}

		if (t.v("TransactionAmount")) {
			Object obsTransactionAmount = t.t("TransactionAmount");
			if (obsTransactionAmount != null && obsTransactionAmount.getClass().equals(SoapPrimitive.class)) {
				this.transactionAmount = obsTransactionAmount.toString();
			} else if (obsTransactionAmount != null && obsTransactionAmount instanceof String) {
				this.transactionAmount = (String) obsTransactionAmount;
			}
		}

		if (t.v("TransactionStatus")) {
			Object obsTransactionStatus = t.t("TransactionStatus");
			if (obsTransactionStatus != null && obsTransactionStatus.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obsTransactionStatus;
				this.transactionStatus = Integer.parseInt(j.toString());
			} else if (obsTransactionStatus != null && obsTransactionStatus instanceof Number) {
				this.transactionStatus = (Integer) obsTransactionStatus;
			}
		}

		// The key carries a "Transaction" prefix while the field is named postageAmount; both
		// names in getPropertyInfo use the prefixed key.
		if (t.v("TransactionPostageAmount")) {
			Object obsTransactionPostageAmount = t.t("TransactionPostageAmount");
			if (obsTransactionPostageAmount != null && obsTransactionPostageAmount.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive i = (SoapPrimitive) obsTransactionPostageAmount;
				this.postageAmount = Integer.parseInt(i.toString());
			} else if (obsTransactionPostageAmount != null && obsTransactionPostageAmount instanceof Number) {
				this.postageAmount = (Integer) obsTransactionPostageAmount;
			}
		}

		if (t.v("TransactionInmateFirstName")) {
			Object obsTransactionInmateFirstName = t.t("TransactionInmateFirstName");
			if (obsTransactionInmateFirstName != null && obsTransactionInmateFirstName.getClass().equals(SoapPrimitive.class)) {
				this.inmateFirstName = obsTransactionInmateFirstName.toString();
			} else if (obsTransactionInmateFirstName != null && obsTransactionInmateFirstName instanceof String) {
				this.inmateFirstName = (String) obsTransactionInmateFirstName;
			}
		}

		if (t.v("TransactionInmateLastName")) {
			Object obsTransactionInmateLastName = t.t("TransactionInmateLastName");
			if (obsTransactionInmateLastName != null && obsTransactionInmateLastName.getClass().equals(SoapPrimitive.class)) {
				this.inmateLastName = obsTransactionInmateLastName.toString();
			} else if (obsTransactionInmateLastName != null && obsTransactionInmateLastName instanceof String) {
				this.inmateLastName = (String) obsTransactionInmateLastName;
			}
		}

		if (t.v("TransactionType")) {
			Object obsTransactionType = t.t("TransactionType");
			if (obsTransactionType != null && obsTransactionType.getClass().equals(SoapPrimitive.class)) {
				this.transactionType = obsTransactionType.toString();
			} else if (obsTransactionType != null && obsTransactionType instanceof String) {
				this.transactionType = (String) obsTransactionType;
			}
		}

		if (t.v("TransactionCardLastDigits")) {
			Object obsTransactionCardLastDigits = t.t("TransactionCardLastDigits");
			if (obsTransactionCardLastDigits != null && obsTransactionCardLastDigits.getClass().equals(SoapPrimitive.class)) {
				this.cardLastDigits = obsTransactionCardLastDigits.toString();
			} else if (obsTransactionCardLastDigits != null && obsTransactionCardLastDigits instanceof String) {
				this.cardLastDigits = (String) obsTransactionCardLastDigits;
			}
		}

		if (t.v("TransactionCardExpireDate")) {
			Object obsTransactionCardExpireDate = t.t("TransactionCardExpireDate");
			if (obsTransactionCardExpireDate != null && obsTransactionCardExpireDate.getClass().equals(SoapPrimitive.class)) {
				this.cardExpireDate = obsTransactionCardExpireDate.toString();
			} else if (obsTransactionCardExpireDate != null && obsTransactionCardExpireDate instanceof String) {
				this.cardExpireDate = (String) obsTransactionCardExpireDate;
			}
		}

		if (t.v("TransactionCardType")) {
			Object obsTransactionCardType = t.t("TransactionCardType");
			// Falls back to 0 when the value is null or of an unexpected type, so fromCode always
			// receives a number once the key exists.
			int cardType = 0;
			if (obsTransactionCardType != null && obsTransactionCardType.getClass().equals(SoapPrimitive.class)) {
				cardType = Integer.parseInt(obsTransactionCardType.toString());
			} else if (obsTransactionCardType != null && obsTransactionCardType instanceof Number) {
				cardType = (Integer) obsTransactionCardType;
			}
			// Only set when the key is present; otherwise cardType stays null.
			this.cardType = CardType.fromCode(cardType);
		}
	}

	/**
	 * Indexes 0 to 10 match getPropertyInfo; other indexes return null.
	 */
	@Override
	public Object getProperty(int index) {
		switch (index) {
			case 0:
				return transactionId;
			case 1:
				return transactionDate;
			case 2:
				return transactionAmount;
			case 3:
				return transactionStatus;
			case 4:
				return postageAmount;
			case 5:
				return inmateFirstName;
			case 6:
				return inmateLastName;
			case 7:
				return transactionType;
			case 8:
				return cardLastDigits;
			case 9:
				return cardExpireDate;
			case 10:
				// Throws NullPointerException if the response had no "TransactionCardType" key,
				// because cardType is then null.
				return cardType.code;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo.
		return 11;
	}

	/**
	 * Left empty, so fields change only in the constructor.
	 */
	@Override
	public void setProperty(int index, Object value) {
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
			case 0:
				info.h = PropertyInfo.m;
				info.d = "TransactionId";
				break;
			case 1:
				info.h = PropertyInfo.l;
				info.d = "TransactionDate";
				break;
			case 2:
				info.h = PropertyInfo.l;
				info.d = "TransactionAmount";
			    break;
			case 3:
				info.h = PropertyInfo.m;
				info.d = "TransactionStatus";
			    break;
			case 4:
				info.h = PropertyInfo.m;
				info.d = "TransactionPostageAmount";
			    break;
			case 5:
				info.h = PropertyInfo.l;
				info.d = "TransactionInmateFirstName";
			    break;
			case 6:
				info.h = PropertyInfo.l;
				info.d = "TransactionInmateLastName";
			    break;
			case 7:
				info.h = PropertyInfo.l;
				info.d = "TransactionType";
			    break;
			case 8:
				info.h = PropertyInfo.l;
				info.d = "TransactionCardLastDigits";
			    break;
			case 9:
				info.h = PropertyInfo.l;
				info.d = "TransactionCardExpireDate";
			    break;
			case 10:
				info.h = PropertyInfo.m;
				info.d = "TransactionCardType";
				break;
			default:
				break;
		}
	}

}
