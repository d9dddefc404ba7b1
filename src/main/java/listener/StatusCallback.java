package listener;

/**
 * Completion callback: exactly one of the two methods signals the outcome, and onError carries a
 * message.
 */
public interface StatusCallback {
    void onComplete();

    void onError(String str);
}
