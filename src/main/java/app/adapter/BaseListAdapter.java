/*
 * Base for RecyclerView adapters that keep an untyped ArrayList in items, plus one selected index.
 * Subclasses may assign items directly and do the binding themselves. Whenever sorting happens
 * here, it uses Collections.reverseOrder, so elements must be mutually Comparable and end up in
 * descending natural order. Bulk changes call notifyDataSetChanged, and single additions call
 * notifyItemInserted.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Logger;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {

    /**
     * Stays null until first set or added; getItemCount treats null as empty.
     */
    protected ArrayList items;

    /**
     * -1 means nothing is selected, and getSelectedItem then yields null through getItem's range
     * check.
     */
    protected int selectedPosition = -1;

    public BaseListAdapter() {
    }

    public Object getSelectedItem() {
        return getItem(selectedPosition);
    }

    /**
     * Appends to the current list; a null or empty argument changes nothing and sends no
     * notification.
     */
    public void addItems(ArrayList items, boolean sort) {
        if (items != null && items.size() > 0) {
            if (this.items == null) {
                this.items = new ArrayList();
            }

            this.items.addAll(items);

            if (sort) {
                Collections.sort(this.items, Collections.reverseOrder());
            }

            notifyDataSetChanged();
        }
    }

    public void setItems(ArrayList items) {
        setItems(items, false);
    }

    public void setItems(ArrayList items, boolean sort) {
        // Keeps the caller's list itself rather than a copy, so a sort reorders the caller's list
        // in place.
        this.items = items;

        if (sort) {
            Collections.sort(this.items, Collections.reverseOrder());
        }

        notifyDataSetChanged();
    }

    /**
     * Rebuilds items as parts[0] followed by parts[1] from AppUtils.mergeLists, then re-sorts
     * descending; the method is synchronized on the adapter.
     */
    public synchronized void mergeItems(ArrayList items) {
        if (items != null && items.size() > 0) {

            if (this.items == null) {
                this.items = new ArrayList();
            }
            List[] parts = AppUtils.mergeLists(this.items, items);
            this.items.clear();
            this.items.addAll(parts[0]);
            this.items.addAll(parts[1]);

            Collections.sort(this.items, Collections.reverseOrder());

            notifyDataSetChanged();
        }
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        if (this.items == null) {
            return 0;
        }

        return this.items.size();
    }

    /**
     * A null item is ignored; otherwise the list is re-sorted, so the new item may land anywhere.
     */
    public void addItem(Object item) {
        if (item == null) {
            return;
        }

        if (this.items == null) {
            this.items = new ArrayList();
        }

        this.items.add(item);
        Collections.sort(this.items, Collections.reverseOrder());

        // notifyItemInserted is called with the position the sort placed the new item at.
        notifyItemInserted(this.items.indexOf(item));
    }

    /**
     * Out-of-range positions, including -1, return null; the cast to T is unchecked.
     */
    public T getItem(int position) {
        try {
            if (position > -1 && position < this.items.size()) {

                Object item = this.items.get(position);

                return (T) item;
            }
        } catch (IndexOutOfBoundsException e) {
            Logger.logError(e);
        }

        return null;
    }

    /**
     * After a descending sort, this is the smallest element.
     */
    public Object getLastItem() {
        if (this.items == null || this.items.size() == 0) {
            return null;
        }

        return this.items.get(this.items.size() - 1);
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }
}
