package listener;

/**
 * Completion callback: exactly one of the two methods signals the outcome. onFingerprintSent
 * carries the fingerprint session id that was sent; onComplete means none came back.
 */
public interface StatusCallback {
    void onComplete();

    void onFingerprintSent(String fingerprintUid);
}
