/*
 * Three text sizes with codes 0 to 2; fromName returns the size whose name matches exactly, else
 * null, e.g. "Medium" gives Medium.
 */
package app.mail;

public enum TextSize {
    Small(0),
    Medium(1),
    Large(2);

    private int code;

    TextSize(int c) {
        code = c;
    }

    public static TextSize fromName(String name) {
        if(name.equals("Small"))
            return Small;
        if(name.equals("Medium"))
            return Medium;
        if(name.equals("Large"))
            return Large;
        return null;
    }
}
