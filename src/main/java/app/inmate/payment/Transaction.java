/*
 * Maps a ksoap2 SoapObject describing a payment transaction onto public fields and hands the same
 * eleven values back through ksoap2's indexed property calls. Each element is read on its own.
 * Numbers go through Integer.parseInt or a direct cast, text elements are copied as strings, and
 * the card type number is turned into a CardType by CardType.fromCode. getProperty and
 * getPropertyInfo share index order 0 to 10, which getPropertyCount must match, and index 10
 * yields the card type's code rather than the CardType itself. Writes through setProperty are
 * dropped.
 */
package app.inmate.payment;

import app.model.BaseSoapObject;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import java.util.Hashtable;

public class Transaction extends BaseSoapObject {

	public int transactionId;
	/**
	 * Kept as the text received; no date parsing happens here.
	 */
	public String transactionDate;
	/**
	 * Stays as text exactly as sent, so code that needs a number must parse it first.
	 */
	public String transactionAmount;
	public int transactionStatus;
	/**
	 * Parsed as an int, so a SoapPrimitive with text such as "1.50" makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public int postageAmount;
	public String inmateFirstName;
	public String inmateLastName;
	public String transactionType;
	/**
	 * Holds whatever the TransactionCardLastDigits element carries, as text.
	 */
	public String cardLastDigits;
	public String cardExpireDate;
	/**
	 * Assigned only when the response has a TransactionCardType element; otherwise it stays null.
	 */
	public CardType cardType;

	/**
	 * A null response leaves ints at 0 and strings and cardType at null.
	 */
	public Transaction(SoapObject t) {
		if (t == null) {
			return;
		}

		if (t.hasProperty("TransactionId")) {
			Object obsTransactionId = t.getProperty("TransactionId");
			// Exact class equality picks the text path for SoapPrimitive values, giving for
			// example 1057 from the text "1057"; a Number value is cast straight to Integer.
			if (obsTransactionId != null && obsTransactionId.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obsTransactionId;
				this.transactionId = Integer.parseInt(j.toString());
			} else if (obsTransactionId != null && obsTransactionId instanceof Number) {
				this.transactionId = (Integer) obsTransactionId;
			}
		}

		if (t.hasProperty("TransactionDate")) {
			Object obsTransactionDate = t.getProperty("TransactionDate");
			if (obsTransactionDate != null && obsTransactionDate.getClass().equals(SoapPrimitive.class)) {
				this.transactionDate = obsTransactionDate.toString();
			} else if (obsTransactionDate != null && obsTransactionDate instanceof String) {
				this.transactionDate = (String) obsTransactionDate;
			}
		}

		if (t.hasProperty("TransactionAmount")) {
			// The amount is not converted, so the text "25.00" is stored as "25.00".
			Object obsTransactionAmount = t.getProperty("TransactionAmount");
			if (obsTransactionAmount != null && obsTransactionAmount.getClass().equals(SoapPrimitive.class)) {
				this.transactionAmount = obsTransactionAmount.toString();
			} else if (obsTransactionAmount != null && obsTransactionAmount instanceof String) {
				this.transactionAmount = (String) obsTransactionAmount;
			}
		}

		if (t.hasProperty("TransactionStatus")) {
			Object obsTransactionStatus = t.getProperty("TransactionStatus");
			// The status is parsed as a whole number, so the text "2" sets transactionStatus to 2.
			if (obsTransactionStatus != null && obsTransactionStatus.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obsTransactionStatus;
				this.transactionStatus = Integer.parseInt(j.toString());
			} else if (obsTransactionStatus != null && obsTransactionStatus instanceof Number) {
				this.transactionStatus = (Integer) obsTransactionStatus;
			}
		}

		// The wire element TransactionPostageAmount feeds the postageAmount field, and
		// getPropertyInfo uses the same element name at index 4.
		if (t.hasProperty("TransactionPostageAmount")) {
			Object obsTransactionPostageAmount = t.getProperty("TransactionPostageAmount");
			if (obsTransactionPostageAmount != null && obsTransactionPostageAmount.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive i = (SoapPrimitive) obsTransactionPostageAmount;
				this.postageAmount = Integer.parseInt(i.toString());
			} else if (obsTransactionPostageAmount != null && obsTransactionPostageAmount instanceof Number) {
				this.postageAmount = (Integer) obsTransactionPostageAmount;
			}
		}

		// Name parts are copied as separate strings; each stays null when its element is absent.
		if (t.hasProperty("TransactionInmateFirstName")) {
			Object obsTransactionInmateFirstName = t.getProperty("TransactionInmateFirstName");
			if (obsTransactionInmateFirstName != null && obsTransactionInmateFirstName.getClass().equals(SoapPrimitive.class)) {
				this.inmateFirstName = obsTransactionInmateFirstName.toString();
			} else if (obsTransactionInmateFirstName != null && obsTransactionInmateFirstName instanceof String) {
				this.inmateFirstName = (String) obsTransactionInmateFirstName;
			}
		}

		if (t.hasProperty("TransactionInmateLastName")) {
			Object obsTransactionInmateLastName = t.getProperty("TransactionInmateLastName");
			if (obsTransactionInmateLastName != null && obsTransactionInmateLastName.getClass().equals(SoapPrimitive.class)) {
				this.inmateLastName = obsTransactionInmateLastName.toString();
			} else if (obsTransactionInmateLastName != null && obsTransactionInmateLastName instanceof String) {
				this.inmateLastName = (String) obsTransactionInmateLastName;
			}
		}

		if (t.hasProperty("TransactionType")) {
			Object obsTransactionType = t.getProperty("TransactionType");
			if (obsTransactionType != null && obsTransactionType.getClass().equals(SoapPrimitive.class)) {
				this.transactionType = obsTransactionType.toString();
			} else if (obsTransactionType != null && obsTransactionType instanceof String) {
				this.transactionType = (String) obsTransactionType;
			}
		}

		if (t.hasProperty("TransactionCardLastDigits")) {
			Object obsTransactionCardLastDigits = t.getProperty("TransactionCardLastDigits");
			if (obsTransactionCardLastDigits != null && obsTransactionCardLastDigits.getClass().equals(SoapPrimitive.class)) {
				this.cardLastDigits = obsTransactionCardLastDigits.toString();
			} else if (obsTransactionCardLastDigits != null && obsTransactionCardLastDigits instanceof String) {
				this.cardLastDigits = (String) obsTransactionCardLastDigits;
			}
		}

		if (t.hasProperty("TransactionCardExpireDate")) {
			Object obsTransactionCardExpireDate = t.getProperty("TransactionCardExpireDate");
			if (obsTransactionCardExpireDate != null && obsTransactionCardExpireDate.getClass().equals(SoapPrimitive.class)) {
				this.cardExpireDate = obsTransactionCardExpireDate.toString();
			} else if (obsTransactionCardExpireDate != null && obsTransactionCardExpireDate instanceof String) {
				this.cardExpireDate = (String) obsTransactionCardExpireDate;
			}
		}

		if (t.hasProperty("TransactionCardType")) {
			Object obsTransactionCardType = t.getProperty("TransactionCardType");
			// cardType starts at 0, so a null or differently typed value still reaches
			// CardType.fromCode with 0; the text "2" would pass 2 instead.
			int cardType = 0;
			if (obsTransactionCardType != null && obsTransactionCardType.getClass().equals(SoapPrimitive.class)) {
				cardType = Integer.parseInt(obsTransactionCardType.toString());
			} else if (obsTransactionCardType != null && obsTransactionCardType instanceof Number) {
				cardType = (Integer) obsTransactionCardType;
			}
			this.cardType = CardType.fromCode(cardType);
		}
	}

	@Override
	public Object getProperty(int index) {
		// Indexes 0 to 9 return the fields in declaration order, with ints boxed; any other index
		// returns null.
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
				// Returns the CardType's code field, matching the INTEGER_CLASS type declared for
				// index 10 in getPropertyInfo.
				return cardType.code;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Covers indexes 0 to 10; a new property needs cases in both switches and a higher count
		// here.
		return 11;
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Element names carry the Transaction prefix, matching the names the constructor looks up;
		// an index outside 0 to 10 leaves info untouched.
		switch (index) {
			case 0:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "TransactionId";
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "TransactionDate";
				break;
			case 2:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "TransactionAmount";
			    break;
			case 3:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "TransactionStatus";
			    break;
			case 4:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "TransactionPostageAmount";
			    break;
			case 5:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "TransactionInmateFirstName";
			    break;
			case 6:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "TransactionInmateLastName";
			    break;
			case 7:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "TransactionType";
			    break;
			case 8:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "TransactionCardLastDigits";
			    break;
			case 9:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "TransactionCardExpireDate";
			    break;
			case 10:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "TransactionCardType";
				break;
			default:
				break;
		}
	}

}
