/*
 * Two read-status constants, NotRead 0 and Read 1; fromString matches exact names and returns null
 * otherwise.
 */
package app.mail;

public enum ReadStatus {
	NotRead(0),
	Read(1);
	
	private int code;
	
	ReadStatus (int code){
		this.code=code;
	}
	
	public static ReadStatus fromString (String status){
		if (status.equals("NotRead")){
			return ReadStatus.NotRead;
		} else if (status.equals("Read")){
			return ReadStatus.Read;
		}
		
		return null;
	}
}
