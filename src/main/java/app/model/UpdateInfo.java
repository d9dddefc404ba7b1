package app.model;

/**
 * What the app-update dialog shows: the release version and notes, or a title and message for a
 * required update.
 */
public class UpdateInfo {
    public String version;
    public String notes;
    public String title;
    public String message;
}
