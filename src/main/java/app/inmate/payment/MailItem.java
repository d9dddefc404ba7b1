package app.inmate.payment;

import android.os.Parcelable;

/**
 * A letter as the mailbox lists show it, inbox or sent: JPayUserEmailInbox and
 * JPayUserEmailSentMail.
 */
public interface MailItem extends Parcelable {

    String getCreatedDate();

    String getMessage();

    long getUniqueId();

    String getRecipientName();

    boolean hasAttachments();

    String getInmateId();

    int getFacilityId();

    /** The text shown for the letter; the message itself unless the item says otherwise. */
    default String getMessageText() {
        return getMessage();
    }

    /** Whether the item is marked in its list; for a sent item, its selection flag. */
    default Boolean isMarked() {
        return getSelected();
    }

    /** Selection flag of an item that keeps one; null for items that keep none. */
    default Boolean getSelected() {
        return null;
    }
}
