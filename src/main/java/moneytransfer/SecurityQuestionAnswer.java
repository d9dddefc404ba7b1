/*
 * Carries the answer to a security question as two SOAP properties, Question at index 0 and Answer
 * at index 1, with only the answer kept in a field.
 */
package moneytransfer;

import app.model.BaseSoapObject;
import java.util.Hashtable;
import org.ksoap2.serialization.PropertyInfo;

/// <summary>
  /// Answer to a security question
  /// </summary>
@SuppressWarnings("serial")
public class SecurityQuestionAnswer extends BaseSoapObject {
		
		/// <summary>
    /// Answer submitted string
    /// </summary>
    public String answer;
		
	
		public String namespace = " http://services.transfers.example/MoneyTransfer";

		/**
		 * Only index 1 yields a value; index 0, the question, and any other index return null.
		 */
		@Override
		public Object getProperty(int index) {
			Object property = null;
			switch ( index )
			{
			case 1:
				property = this.answer;
				break;
			default:
				break;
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
			switch ( propertyIndex )
			{
			case 0:
				info.type  = SecurityQuestion.class;
				info.name  = "Question";
				break;
			case 1:
				info.type  = PropertyInfo.STRING_CLASS;
				info.name  = "Answer";
				break;
			default:
				break;
			}
		}

		/**
		 * Index 1 stores value.toString(), so a null value there throws NullPointerException;
		 * other indices keep nothing.
		 */
		@Override
		public void setProperty(int index, Object value) {
			switch ( index )
			{
			case 0:{
				// The question value is not stored.
				break;
			}
			case 1:
				this.answer = value.toString();
				break;
			default:
				break;
			}
		}
	
}
