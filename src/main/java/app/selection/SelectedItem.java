package app.selection;

import app.inmate.payment.MailItem2;

/**
 * A mail item the user selected in a list, with its position there. Two selections are equal when
 * they hold the same item at the same position.
 */
public class SelectedItem {
    public final MailItem2 item;
    public final int position;

    public SelectedItem(MailItem2 item, int position) {
        this.item = item;
        this.position = position;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SelectedItem)) {
            return false;
        }
        SelectedItem other = (SelectedItem) o;
        return position == other.position && item == other.item;
    }

    @Override
    public int hashCode() {
        return 31 * System.identityHashCode(item) + position;
    }
}
