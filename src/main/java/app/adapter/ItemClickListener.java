package app.adapter;

/**
 * Receives the data object of the row, not its view or position.
 */
public interface ItemClickListener {
    /**
     * Called whenever an item in the list is clicked.
     *
     * @param item the object represented by the clicked item
     */
    void onItemClick(Object item);
}
