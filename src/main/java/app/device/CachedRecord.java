package app.device;

/**
 * A value kept in the preferences cache with the time it was stored and how long it stays valid.
 */
public class CachedRecord<T> {
    /** Validity in milliseconds. */
    public long lifetime;
    /** System.currentTimeMillis() when the value was stored or refreshed. */
    public long cachingTime;
    public T data;

    public CachedRecord(long lifetime, long cachingTime, T data) {
        this.lifetime = lifetime;
        this.cachingTime = cachingTime;
        this.data = data;
    }

    /** True once the lifetime has passed since cachingTime. */
    public boolean IsExpired() {
        return System.currentTimeMillis() - cachingTime > lifetime;
    }
}
