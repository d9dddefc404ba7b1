/*
 * Two record states, Active (0) and Deleted (1), are looked up by exact name, with null for
 * anything else.
 */
package galrador;

public enum RecordStatus {
	Active(0),
	Deleted(1);

	private int code;

	private RecordStatus(int code) {
		this.code = code;
	}

	public static RecordStatus fromName(String enumName) {

		if (enumName.equals("Active"))
			return RecordStatus.Active;
		else if (enumName.equals("Deleted"))
			return RecordStatus.Deleted;
		
		

		return null;
	}
}
