/*
 * Twelve message-source constants holding codes 0 through 11 in declaration order, with no lookup
 * method.
 */
package app.mail;

public enum MessageSource {
	Regular(0),
	Staging(1),
	Facility(2),
	Service(3),
	FacilityAnnouncements(4),
	StagingSpam(5),
	SMS(6),
	Portal(7),
	WWW(8),
	Mobile(9),
	InmateKiosk(10),
	InmateJP4(11);
	
	private int code;
	
	MessageSource(int code){
		this.code=code;
	}
}
