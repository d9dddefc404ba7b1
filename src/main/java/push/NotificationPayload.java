package push;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * A marketing push message read from the FCM data map: its id, text and date, and the filters it
 * carries (platform, group and product flags, facility locations).
 */
public class NotificationPayload {
    public int notificationId;
    public String message;
    public Date date;
    public int platform;
    public int groups;
    public int products;
    /** "agencyId_permlocId" entries; empty when the message is for every location. */
    public ArrayList<String> locations = new ArrayList<>();

    public NotificationPayload(Map<String, String> data) {
        notificationId = toInt(data.get("NotificationId"));
        message = data.get("Message");
        platform = toInt(data.get("Platform"));
        groups = toInt(data.get("Groups"));
        products = toInt(data.get("Products"));
        String where = data.get("Locations");
        if (where != null) {
            for (String location : where.split(",")) {
                if (!location.trim().isEmpty()) {
                    locations.add(location.trim());
                }
            }
        }
        String when = data.get("Date");
        if (when != null) {
            try {
                date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(when);
            } catch (ParseException e) {
                date = null;
            }
        }
    }

    private static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
