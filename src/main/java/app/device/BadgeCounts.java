package app.device;

/**
 * Unread counts shown as badges on the main menu: e-mails and video letters. Cached as JSON by
 * CachePrefs.
 */
public class BadgeCounts {
    public int emailCount;
    public int velmetorCount;

    public BadgeCounts(int emailCount, int velmetorCount) {
        this.emailCount = emailCount;
        this.velmetorCount = velmetorCount;
    }
}
