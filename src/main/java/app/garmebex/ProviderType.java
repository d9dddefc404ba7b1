package app.garmebex;

/**
 * The processor a billing provider setting belongs to.
 */
public enum ProviderType {

	Verisign(0),
	NPC(1),
	Vantiv(2),
	;

	private int code;

	ProviderType(int code) {
		this.code = code;
	}

	/**
	 * Exact, case-sensitive match on the constant's name; an unknown name gives null.
	 */
	public static ProviderType fromName(String name) {
		for (ProviderType type : values()) {
			if (type.name().equals(name)) {
				return type;
			}
		}
		return null;
	}
}
