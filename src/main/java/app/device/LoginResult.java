package app.device;

/**
 * The push registration of this device for the signed-in user: the FCM token and the ids it was
 * registered with. Cached as JSON by CachePrefs (saveNotificationToken) so it can be renewed or
 * unregistered later.
 */
public class LoginResult {
    public String token;
    public int userId;
    public int userAccountId;
    public int userInmateId;
    public String userName;
    public int siteId;
    public int deviceId;
    public String deviceName;
    /** 0 for a record created on this device and not yet confirmed by the service. */
    public int status;

    public LoginResult() {
    }

    public LoginResult(String token, int userAccountId, int siteId, int status) {
        this.token = token;
        this.userAccountId = userAccountId;
        this.siteId = siteId;
        this.status = status;
    }
}
