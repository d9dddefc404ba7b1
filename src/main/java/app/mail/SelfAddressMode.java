/*
 * Three self-address states holding the codes 0, 1 and 2.
 */
package app.mail;

public enum SelfAddressMode {
    NotSelfAddressed(0),
    SelfAddressed(1),
    UsedSelfAddressed(2);

    private int code;

    SelfAddressMode(int c) {
        code = c;
    }
}
