package moneytransfer;

import app.model.BaseSoapObject;
import java.util.Hashtable;
import x8.j_2;

/// <summary>
  /// Answer to a security question
  /// </summary>
@SuppressWarnings("serial")
public class SecurityQuestionAnswer extends BaseSoapObject {
		
		/// <summary>
    /// Answer submitted string
    /// </summary>
    public String answer;
		
	
		/**
		 * The leading space is part of this namespace string.
		 */
		public String namespace = " http://services.transfers.example/MoneyTransfer";

		@Override
		public Object getProperty(int index) {
			Object property = null;
			switch ( index )
			{
			// Index 0 (Question) has no field here, so getProperty returns null for it.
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
				j_2 info) {
			switch ( propertyIndex )
			{
			case 0:
				info.h  = SecurityQuestion.class;
				info.d  = "Question";
				break;
			case 1:
				info.h  = j_2.l;
				info.d  = "Answer";
				break;
			default:
				break;
			}
		}

		@Override
		public void setProperty(int index, Object value) {
			switch ( index )
			{
			case 0:{
				// The question value is handed to t_2.a and not stored.
				androidx.appcompat.app.t_2.a(value);
				break;
			}
			case 1:
				// Throws NullPointerException if value is null.
				this.answer = (String)value.toString();
				break;
			default:
				break;
			}
		}
	
}
