/*
 * Enumerates request origins with codes 0 to 7 equal to their ordinals, and maps an exact constant
 * name back to the constant.
 */
package galrador;

public enum RequestSource {
	Unknown(0),
	WWW(1),
	Staging(2),
	Facility(3),
	System(4),
	Webservice(5),
	Mobile(6),
	IVR(7);

	private int code;

	private RequestSource(int code) {
		this.code = code;
	}

	public static RequestSource fromName(String enumName) {

		// Case-sensitive: "WWW" matches but "www" falls through to null; a null argument throws
		// NullPointerException.
		if (enumName.equals("Unknown"))
			return RequestSource.Unknown;
		else if (enumName.equals("WWW"))
			return RequestSource.WWW;
		else if (enumName.equals("Staging"))
			return RequestSource.Staging;
		else if (enumName.equals("Facility"))
			return RequestSource.Facility;
		else if (enumName.equals("System"))
			return RequestSource.System;
		else if (enumName.equals("Webservice"))
			return RequestSource.Webservice;
		else if (enumName.equals("Mobile"))
			return RequestSource.Mobile;
		else if (enumName.equals("IVR"))
			return RequestSource.IVR;
		
		

		return null;
	}
}
