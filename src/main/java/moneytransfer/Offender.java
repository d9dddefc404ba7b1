/*
 * Holds a person's identity and placement fields for a transfer request and maps them to SOAP
 * elements by index. getPropertyInfo describes nine indices, 0 to 8, matching getPropertyCount.
 * getProperty and setProperty carry values only for 0 to 7; index 8, SecurityQuestionsAnswers,
 * reads as null and is dropped on write. serialize registers this type together with the security
 * question list type on an envelope.
 */
package moneytransfer;

import app.model.BaseSoapObject;
import java.util.Hashtable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class Offender extends BaseSoapObject
{
	public String offenderId;
	public String firstName;
	public String middleName;
	public String lastName;
	public String agency;
	/**
	 * Travels as an integer under the AgencyID element, and setProperty parses it from text.
	 */
	public int agencyId;
	public String namespace = " http://services.transfers.example/MoneyTransfer";
	public String facility;
	public String housingLocation;

	@Override
	public Object getProperty(int index) {
		Object property = null;
		switch ( index )
		{
		case 0:
			property = this.offenderId;
			break;
		case 1:
			property = this.firstName;
			break;
		case 2:
			property = this.middleName;
			break;
		case 3:
			property = this.lastName;
			break;
		case 4:
			property = this.agency;
			break;
		case 5:
			{
				property = this.agencyId;
				break;
			}
		case 6:
			property = this.facility;
			break;
		case 7:
			property = this.housingLocation;
			break;
		default:
			break;
		}
		return property;
	}

	@Override
	public int getPropertyCount() {
		return 9;
	}

	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable metaData,
			PropertyInfo info) {
		switch ( propertyIndex )
		{
		case 0:
			info.type  = PropertyInfo.STRING_CLASS;
			info.name = "OffenderID";
			break;
		case 1:
			info.type  = PropertyInfo.STRING_CLASS;
			info.name  = "FirstName";
			break;
		case 2:
			info.type  = PropertyInfo.STRING_CLASS;
			info.name  = "MiddleName";
			break;
		case 3:
			info.type  = PropertyInfo.STRING_CLASS;
			info.name  = "LastName";
			break;
		case 4:
			info.type  = PropertyInfo.STRING_CLASS;
			info.name  = "Agency";
			break;
		case 5:
			{
				info.type  = PropertyInfo.INTEGER_CLASS;
				info.name  = "AgencyID";
				break;
			}
		case 6:
			info.type  = PropertyInfo.STRING_CLASS;
			info.name  = "Facility";
			break;
		case 7:
			info.type  = PropertyInfo.STRING_CLASS;
			info.name  = "HousingLocation";
			break;
		case 8:
			info.type  = PropertyInfo.VECTOR_CLASS;
			info.name  = "SecurityQuestionsAnswers";
			break;
		default:
			break;
		}
	}

	/**
	 * Each index from 0 to 7 calls toString on the value, so a null value throws
	 * NullPointerException. Index 5 also throws NumberFormatException for non-numeric text.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch ( index )
		{
		case 0:
			this.offenderId = value.toString();
			break;
		case 1:
			this.firstName = value.toString();
			break;
		case 2:
			this.middleName = value.toString();
			break;
		case 3:
			this.lastName = value.toString();
			break;
		case 4:
			this.agency = value.toString();
			break;
		case 5:
			{
				this.agencyId = Integer.parseInt(value.toString());
				break;
			}
		case 6:
			this.facility = value.toString();
			break;
		case 7:
			this.housingLocation = value.toString();
			break;
		case 8:
			// The incoming value is not stored.
			break;
		default:
			break;
		}
	}

	/**
	 * Maps the element name Offender in the service namespace to this class, then has
	 * SecurityQuestionList register its own mapping, so the envelope knows both types.
	 */
	public void serialize( SoapSerializationEnvelope envelope ){
		envelope.addMapping("http://services.transfers.example/MoneyTransfer", "Offender", getClass());
		SecurityQuestionList questionList = new SecurityQuestionList();
		questionList.registerTypeMapping( envelope);
	}
}
