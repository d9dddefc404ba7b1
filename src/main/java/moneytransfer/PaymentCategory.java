/*
 * Lists payment purposes, each with an integer code 0 through 9 that matches its declaration
 * position, and converts between constant names, codes and display labels. Names are matched
 * exactly, so each pair that differs only in letter case, such as OffenderRestitution and
 * Offenderrestitution, stays two constants with separate codes and labels.
 */
package moneytransfer;

/// <summary>
  /// What this payment is for.
  /// </summary>
public enum PaymentCategory {
	None(0),
	Offender(1),
	OffenderRestitution(2),
	Offenderrestitution(3),
	ParoleeRestitution(4),
	Paroleerestitution(5),
	TemporaryCommunityLeave(6),
	Temporarycommunityleave(7),
    FuneralPayment(8),
    Funeralpayment(9);
	
	private int code;
	
	private PaymentCategory(int c) {
        code = c;
    }
	
	/**
	 * Compares the text case-sensitively against each constant name. category must be non-null,
	 * and any other text, for example "funeralpayment", returns null.
	 */
	public static PaymentCategory fromName( String category )
	{
		if ( category.equals("None") ){
		return None;
		} else if ( category.equals("Offender") ){
		return Offender;
		} else if ( category.equals("OffenderRestitution") ){
		return OffenderRestitution;
		} else if ( category.equals("Offenderrestitution") ){
		return Offenderrestitution;
		} else if ( category.equals("ParoleeRestitution") ){
		return ParoleeRestitution;
		} else if ( category.equals("Paroleerestitution") ){
		return Paroleerestitution;
		} else if ( category.equals("TemporaryCommunityLeave") ){
		return TemporaryCommunityLeave;
		} else if ( category.equals("Temporarycommunityleave") ){
		return Temporarycommunityleave;
		} else if ( category.equals("FuneralPayment") ){
		return FuneralPayment;
		} else if ( category.equals("Funeralpayment") ){
		return Funeralpayment;
		}
		return null;
	}
	
	/**
	 * Turns a code into a spaced label, for example 2 into "Offender Restitution" and 3 into
	 * "Offender restitution"; codes outside 0 to 9 return null.
	 */
	public static String toLabel( int code )
	{
		if ( code == 0 ){
		return "None";
		} else if ( code == 1 ){
		return "Offender";
		} else if ( code == 2 ){
		return "Offender Restitution";
		} else if ( code == 3 ){
		return "Offender restitution";
		} else if ( code == 4 ){
		return "Parolee Restitution";
		} else if ( code == 5 ){
		return "Parolee restitution";
		} else if ( code == 6 ){
		return "Temporary Community Leave";
		} else if ( code == 7 ){
		return "Temporary community leave";
		} else if ( code == 8 ){
		return "Funeral Payment";
		} else if ( code == 9 ) {
		return "Funeral payment";
		}
		return null;
	}
	
	public int getCode(){
		return this.code;
	}
}
