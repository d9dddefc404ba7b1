/*
 * Holds two global static settings: a switchable flag and a timeout.
 */
package app.config;

public abstract class AppConfig {
    public static boolean enabled = false;

    /**
     * 2 * 60L is 120 seconds, boxed as a Long.
     */
    public static final Long timeoutSeconds = 2 * 60L;
}
