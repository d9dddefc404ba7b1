package app.inmate.payment;

/**
 * The origin a letter is sent with; sent as its name (e.g. "Mobile_Android").
 */
public enum MailOrigin {
    Mobile_Android
}
