package app.inmate.payment;

/**
 * One entry of a picker list: the code that is sent and the label that is shown.
 */
public class Option {
    public String code;
    public String label;

    public Option(String code, String label) {
        this.code = code;
        this.label = label;
    }
}
