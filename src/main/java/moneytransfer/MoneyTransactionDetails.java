/*
 * Carries the fields of a money transfer request and exposes them to SOAP serialization as indexed
 * properties, from Offender at 0 to UseZeroAuth at 13. getProperty, getPropertyInfo and
 * setProperty must agree on each index, and getPropertyCount limits how many indices are walked.
 * serialize registers this type and the nested types it holds on an envelope, so those elements
 * can be mapped. Nested offender and customer objects pass through as objects, while the payment
 * category travels as its constant name.
 */
package moneytransfer;

import app.model.BaseSoapObject;
import java.util.Hashtable;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class MoneyTransactionDetails extends BaseSoapObject
{
	public Offender offender;
	/// <summary>
    /// What this payment is for.
    /// </summary>
	public PaymentCategory paymentCategory;
	public MoneyTransactionCustomerDetails customer;
	public String uniqueExternalReferenceNumber;
	public String externalBatchNumber;
	public int agencyId;
	public int transferCategory;
	public int totalAmountCents;
	/// <summary>
    /// Promo code
    /// </summary>
	public String promo;
	public String resCaseNumber;
	/**
	 * Defaults to -1, and that value is what gets sent when nothing sets it; the same holds for
	 * sendEmailReceipt.
	 */
	public int resCaseReturn = -1;

	public int sendEmailReceipt = -1;

	public String deviceFingerprintSessionId;

	/**
	 * Sets both the value at index 13 and whether that index is counted at all; see
	 * getPropertyCount.
	 */
	public boolean useZeroAuth;

	public String namespace = " http://services.transfers.example/MoneyTransfer";


	@Override
	public Object getProperty(int index) {
		Object property = null;
		switch ( index )
		{
		case 0:
			property = this.offender;
			break;
		case 1:
			{
				// Sends the enum constant's name, for example FuneralPayment, rather than its
				// code. paymentCategory must be non-null here because toString is called on it.
				property = this.paymentCategory.toString();
				break;
			}
		case 2:
			property = this.customer;
			break;
		case 3:
			property = this.uniqueExternalReferenceNumber;
			break;
		case 4:
			property = this.externalBatchNumber;
			break;
		case 5:
			{
				property = this.agencyId;
				break;
			}
		case 6:
			{
				property = this.transferCategory;
				break;
			}
		case 7:
			{
				property = this.totalAmountCents;
				break;
			}
		case 8:
			{
				property = this.promo;
				break;
			}
		case 9:
			{
				property = this.resCaseNumber;
				break;
			}
		case 10:
			{
				property = this.resCaseReturn;
				break;
			}
		case 11:
			{
				property = this.sendEmailReceipt;
				break;
			}
		case 12:
			{
				property = this.deviceFingerprintSessionId;
				break;
			}
		case 13:
			{
				property = this.useZeroAuth;
				break;
			}
		default:
			break;
		}
		return property;
	}

	/**
	 * The count decides how far the indices are walked. With useZeroAuth false it returns 13, so
	 * indices 0 to 12 are written and UseZeroAuth is left out. With it true it returns 14, which
	 * adds index 13 as true.
	 */
	@Override
	public int getPropertyCount() {
		// UseZeroAuth is only sent when it is set
		return !this.useZeroAuth ? 13 : 14;
	}

	/**
	 * Supplies the wire name and type for each index, for example AgencyID at index 5, and must
	 * stay in step with getProperty.
	 */
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable metaData,
			PropertyInfo info) {
		switch ( propertyIndex )
		{
		case 0:
			info.type  = Offender.class;
			info.name  = "Offender";
			break;
		case 1:
			info.type  = PropertyInfo.STRING_CLASS;
			info.name  = "PaymentCategory";
			break;
		case 2:
			info.type  = MoneyTransactionCustomerDetails.class;
			info.name  = "Customer";
			break;
		case 3:
			info.type  = PropertyInfo.STRING_CLASS;
			info.name  = "UniqueExternalReferenceNumber";
			break;
		case 4:
			info.type  = PropertyInfo.STRING_CLASS;
			info.name  = "ExternalBatchNumber";
			break;
		case 5:
			{
				info.type  = PropertyInfo.INTEGER_CLASS;
				info.name  = "AgencyID";
				break;
			}
		case 6:
			{
				info.type  = PropertyInfo.INTEGER_CLASS;
				info.name  = "TransferCategory";
				break;
			}
		case 7:
			{
				info.type  = PropertyInfo.INTEGER_CLASS;
				info.name  = "TotalAmountCents";
				break;
			}
		case 8:
			{
				info.type  = PropertyInfo.STRING_CLASS;
				info.name  = "Promo";
				break;
			}
		case 9:
			{
				info.type  = PropertyInfo.STRING_CLASS;
				info.name  = "ResCaseNumber";
				break;
			}
		case 10:
			{
				info.type  = PropertyInfo.INTEGER_CLASS;
				info.name  = "ResCaseReturn";
				break;
			}
		case 11:
			{
				info.type  = PropertyInfo.INTEGER_CLASS;
				info.name  = "SendEmailReceipt";
				break;
			}
		case 12:
			{
				info.type  = PropertyInfo.STRING_CLASS;
				info.name  = "DeviceFingerprintSessionId";
				break;
			}
		case 13:
			{
				info.type  = PropertyInfo.BOOLEAN_CLASS;
				info.name  = "UseZeroAuth";
				break;
			}
		default:
			break;
		}
	}

	/**
	 * Converts incoming values by index. Strings come from toString, and integers come from
	 * Integer.parseInt of the text, so "250" becomes 250 while non-numeric text throws
	 * NumberFormatException. A null value throws at toString for every index except 0 and 2, whose
	 * casts accept null.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch ( index )
		{
		case 0:
			this.offender = (Offender)value;
			break;
		case 1:
			{
				// Text that is not an exact constant name leaves paymentCategory null, because
				// fromName returns null for it.
				this.paymentCategory = PaymentCategory.fromName(value.toString());
				break;
			}
		case 2:
			this.customer = (MoneyTransactionCustomerDetails)value;
			break;
		case 3:
			this.uniqueExternalReferenceNumber = value.toString();
			break;
		case 4:
			this.externalBatchNumber = value.toString();
			break;
		case 5:
			{
				this.agencyId = Integer.parseInt(value.toString());
				break;
			}
		case 6:
			{
				this.transferCategory = Integer.parseInt(value.toString());
				break;
			}
		case 7:
			{
				this.totalAmountCents = Integer.parseInt(value.toString());
				break;
			}
		case 8:
			{
				this.promo = value.toString();
				break;
			}
		case 9:
			{
				this.resCaseNumber = value.toString();
				break;
			}
		case 10:
			{
				this.resCaseReturn = Integer.parseInt(value.toString());
				break;
			}
		case 11:
			{
				this.sendEmailReceipt = Integer.parseInt(value.toString());
				break;
			}
		case 12:
			{
				String dfSID = value.toString();
				this.deviceFingerprintSessionId = dfSID;
				break;
			}
		case 13:
			{
				// Only "true" in any letter case sets the flag, and once it is set
				// getPropertyCount grows to 14.
				boolean uZA = Boolean.parseBoolean(value.toString());
				this.useZeroAuth = uZA;
				break;
			}
		default:
			break;
		}
	}

	/**
	 * Registers this type and the nested Offender, customer and MarshalFloat mappings on the envelope, so
	 * all of them can be mapped when a message is read or written.
	 */
	public void serialize(SoapSerializationEnvelope envelope)
	{
		Class c = this.getClass();
		envelope.addMapping("http://services.transfers.example/MoneyTransfer", "MoneyTransactionDetails", c);
		// Offender.serialize also registers the security question list type, so this one call
		// covers that nested mapping too.
		Offender off = new Offender();
		off.serialize(envelope);
		MoneyTransactionCustomerDetails customerDetails = new MoneyTransactionCustomerDetails();
		customerDetails.registerTypeMapping(envelope);
		MarshalFloat registrar = new MarshalFloat();
		registrar.register(envelope);
	}
}
