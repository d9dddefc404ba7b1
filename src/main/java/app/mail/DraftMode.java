package app.mail;

/**
 * Where the compose screen is with its draft: nothing yet, the first draft check running, or the
 * letter being edited. Connection errors during the first check offer to reload the screen.
 */
public enum DraftMode {
    none,
    init,
    edit
}
