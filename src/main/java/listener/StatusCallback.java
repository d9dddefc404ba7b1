package listener;

/**
 * Completion callback: exactly one of the two methods signals the outcome. Despite its name,
 * onError carries the fingerprint session id that was sent; onComplete means none came back.
 */
public interface StatusCallback {
    void onComplete();

    void onError(String fingerprintUid);
}
