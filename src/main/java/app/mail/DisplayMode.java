/*
 * Three display-mode constants coded 0 to 2; fromString maps exact names and returns null for any
 * other.
 */
package app.mail;

public enum DisplayMode {
	DontShow(0),
	Show(1),
	Draft(2);
	
	private int code;
	
	DisplayMode(int code)
	{
		this.code=code;
	}

        public static DisplayMode fromString (String disp){
		if (disp.equals("DontShow")){
			return DisplayMode.DontShow;
		} else if (disp.equals("Show")){
			return DisplayMode.Show;
		} else if (disp.equals("Draft")){
			return DisplayMode.Draft;
		}
		
		return null;
	}
}
