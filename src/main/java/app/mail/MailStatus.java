/*
 * Eleven mail-status constants, each storing a code equal to its declaration position, from
 * ReadyToSearch as 0 to PendingWithVideo as 10. fromString maps a constant's exact name back to
 * it.
 */
package app.mail;

public enum MailStatus {
	ReadyToSearch(0),
	Pending(1),
	Approved(2),
	SentToSecurity(3),
	ReturnedToSende(4),
	Censored(5),
	Released(6),
	DelayedReleased(7),
	Unknown(8),
	SentToTrash(9),
	PendingWithVideo(10);
	
	private int code;
	
	MailStatus(int code)
	{
		this.code=code;
	}
	
	/**
	 * Comparison is exact and case-sensitive: "Approved" returns Approved, "approved" returns
	 * null, and a null argument throws NullPointerException.
	 */
	public static MailStatus fromString(String status){
		if (status.equals("ReadyToSearch")){
			return MailStatus.ReadyToSearch;
		} else if (status.equals("Pending")){
			return MailStatus.Pending;
		} else if (status.equals("Approved")){
			return MailStatus.Approved;
		} else if (status.equals("SentToSecurity")){
			return MailStatus.SentToSecurity;
		} else if (status.equals("ReturnedToSende")){
			return MailStatus.ReturnedToSende;
		} else if (status.equals("Censored")){
			return MailStatus.Censored;
		} else if (status.equals("Released")){
			return MailStatus.Released;
		} else if (status.equals("DelayedReleased")){
			return MailStatus.DelayedReleased;
		} else if (status.equals("Unknown")){
			return MailStatus.Unknown;
		} else if (status.equals("SentToTrash")){
			return MailStatus.SentToTrash;
		}   else if (status.equals("PendingWithVideo")){
			return MailStatus.PendingWithVideo;
		}
		
		return null;
	}
}
