package enums;

/**
 * Platforms a marketing message is meant for; value is the platform's bit in the message's flag.
 */
public enum NotificationPlatform {
    Android(1),
    IOS(2);

    public final int value;

    NotificationPlatform(int value) {
        this.value = value;
    }
}
