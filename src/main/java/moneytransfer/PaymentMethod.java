/*
 * Two payment methods, each with an integer code. fromName maps the exact constant name to its
 * value and returns null for any other string.
 */
package moneytransfer;

public enum PaymentMethod {
	Cash(0),
    /// <summary>
    /// PaymentMethod type Credit Card
    /// </summary>
    CreditCard(1);

    private int code;
		
	private PaymentMethod(int c) {
        code = c;
    }
	
	public static PaymentMethod fromName( String method )
	{
		if ( method.equals("Cash") ){
		return Cash;
		} else if ( method.equals("CreditCard") ){
		return CreditCard;
		}
		return null;
	}
}
