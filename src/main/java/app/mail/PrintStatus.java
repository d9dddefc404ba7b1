/*
 * Five print-status constants with codes 0 to 4 in declaration order, plus the name lookup
 * MailMessage uses when parsing.
 */
package app.mail;

public enum PrintStatus {
	Default(0),
	Pending(1),
	Printed(2),
	ScheduleOfflinePrint(3),
	MarkedScheduleOfflinePrint(4);
	
	private int code;
	
	PrintStatus (int code){
		this.code=code;
	}
	
	/**
	 * Exact, case-sensitive name match; an unmatched name gives null, and null input throws.
	 */
	public static PrintStatus fromString (String status){
		if (status.equals("Default")){
			return PrintStatus.Default;
		} else if (status.equals("Pending")){
			return PrintStatus.Pending;
		} else if (status.equals("Printed")){
			return PrintStatus.Printed;
		} else if (status.equals("ScheduleOfflinePrint")){
			return PrintStatus.ScheduleOfflinePrint;
		}   else if (status.equals("MarkedScheduleOfflinePrint")){
			return PrintStatus.MarkedScheduleOfflinePrint;
		}
		
		return null;
	}
}
