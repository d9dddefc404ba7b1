package moneytransfer;

import app.model.BaseSoapObject;
import java.util.Hashtable;
import x8.j_2;
import x8.m_2;

/**
 * Offender record; index 8 (SecurityQuestionsAnswers) is declared but holds no field here.
 */
public class Offender extends BaseSoapObject
{
	public String offenderId;
	public String firstName;
	public String middleName;
	public String lastName;
	public String agency;
	public int agencyId;
	/**
	 * The leading space is part of this string; serialize uses its own literal without it.
	 */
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
		// Counts 9 properties while getProperty handles indexes 0 to 7, so index 8 always returns
		// null.
		return 9;
	}

	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable metaData,
			j_2 info) {
		switch ( propertyIndex )
		{
		case 0:
			info.h  = j_2.l;
			info.d = "OffenderID";
			break;
		case 1:
			info.h  = j_2.l;
			info.d  = "FirstName";
			break;
		case 2:
			info.h  = j_2.l;
			info.d  = "MiddleName";
			break;
		case 3:
			info.h  = j_2.l;
			info.d  = "LastName";
			break;
		case 4:
			info.h  = j_2.l;
			info.d  = "Agency";
			break;
		case 5:
			{
				info.h  = j_2.m;
				info.d  = "AgencyID";
				break;
			}
		case 6:
			info.h  = j_2.l;
			info.d  = "Facility";
			break;
		case 7:
			info.h  = j_2.l;
			info.d  = "HousingLocation";
			break;
		case 8:
			info.h  = j_2.p;
			info.d  = "SecurityQuestionsAnswers";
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
				// Throws NumberFormatException for text that is not an integer.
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
			// The incoming value is handed to t_2.a and not stored.
			androidx.appcompat.app.t_2.a( value );
			break;
		default:
			break;
		}
	}

	/**
	 * Also registers the security question list mapping, which property 8 depends on.
	 */
	public void serialize( m_2 envelope ){
		envelope.i("http://services.transfers.example/MoneyTransfer", "Offender", getClass());
		SecurityQuestionList lii = new SecurityQuestionList();
		lii.registerTypeMapping( envelope);
	}
}
