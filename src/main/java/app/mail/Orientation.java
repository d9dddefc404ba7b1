/*
 * Page orientations with codes 0 and 1; fromName matches exact names and returns null otherwise.
 */
package app.mail;

public enum Orientation {
    Portrait(0),
    Landscape(1);

    private int code;

    Orientation(int c) {
        code = c;
    }

    public static Orientation fromName(String name)
    {
        if(name.equals("Portrait"))
            return Portrait;
        if(name.equals("Landscape"))
            return Landscape;
        return null;
    }
}
