package listeners;

/**
 * The choices a screen offers once a login is through: where to go next (main menu, mailbox,
 * Snap n' Send, the register screens) or the apps to open instead.
 */
public interface MenuActionListener {

    void onSkip();

    void onShowMainMenu();

    void onClose();

    void onEmailClick();

    void onTitleChanged();

    void onSnsClick();

    void onCancelClick();
}
