/*
 * Holds a single constant, Unknown with code 0, and resolves it by exact name, otherwise returning
 * null.
 */
package galrador;

public enum ProductState {
	Unknown(0);

	private int code;

	private ProductState(int code) {
		this.code = code;
	}

	public static ProductState fromName(String enumName) {

		if (enumName.equals("Unknown"))
			return ProductState.Unknown;
		
		

		return null;
	}
}
