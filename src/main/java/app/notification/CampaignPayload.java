package app.notification;

import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;

import java.util.Map;

/**
 * A single-product push message (new e-mail, new video letter) read from the FCM data map: its
 * kind, the product's unread count and the text to show.
 */
public class CampaignPayload {
    public WS_Enums.ESingleMobileNotificationType type;
    public int count;
    public String message;

    /**
     * A non-numeric NotificationType or ProductBadgeCount throws NumberFormatException; a missing
     * count reads as 0.
     */
    public CampaignPayload(Map<String, String> data) {
        String typeCode = data.get("NotificationType");
        if (typeCode != null) {
            type = WS_Enums.ESingleMobileNotificationType.fromCode(Integer.parseInt(typeCode));
        }
        String badgeCount = data.get("ProductBadgeCount");
        if (badgeCount != null) {
            count = Integer.parseInt(badgeCount);
        }
        message = data.get("Message");
    }
}
