/*
 * Lists strings, such as state names, with a check icon on the selected row. The selection is just
 * an index in selectedPosition, changed only by setSelectedPosition. It does not follow the items
 * when setItems replaces or sorts them. Every row shares one click listener supplied by the
 * caller.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.binding.StateItemBinding;
import app.util.Logger;

import java.util.ArrayList;
import java.util.Collections;

public class SelectableStringAdapter extends BaseAdapter {

    private ArrayList items;
    private Context context;
    protected int selectedPosition = -1; // By default, nothing selected
    private View.OnClickListener clickListener;

    public SelectableStringAdapter(ArrayList items, Context context, View.OnClickListener listener) {
        this.items = items;
        this.context = context;
        this.clickListener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * With nothing selected the index is -1. getItem catches the resulting
     * IndexOutOfBoundsException, so this returns null.
     */
    public String getSelectedItem() {
        return (String) getItem(selectedPosition);
    }

    public void replaceItems(ArrayList data) {
        setItems(data, false);
    }

    @SuppressWarnings("unchecked")
    public void setItems(ArrayList data, boolean sort) {
        items = data;
        if (sort) {
            // Sorts in reverse natural order, so the elements must be mutually Comparable;
            // [Alabama, Texas] becomes [Texas, Alabama]. The caller's list is sorted in place.
            Collections.sort(items, Collections.reverseOrder());
        }
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the list. Call notifyDataSetChanged to move the check icon.
     */
    public void setSelectedPosition(int newSelectedPosition) {
        selectedPosition = newSelectedPosition;
    }

    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public Object getItem(int position) {
        try {
            return items != null ? items.get(position) : null;
        } catch (IndexOutOfBoundsException ex) {
            Logger.logError(ex);
            return null;
        }
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // setup binding
        StateItemBinding binding;

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        if (convertView == null) {
            binding = StateItemBinding.inflate(layoutInflater, parent, false);
        } else {
            binding = StateItemBinding.bind(convertView);
        }

        // Reads the list directly rather than through getItem, so a bad position here is not
        // caught.
        String state = (String) items.get(position);
        binding.txtStateName.setText(state);

        if (getSelectedPosition() == position) {
            binding.imvCheckIcon.setVisibility(View.VISIBLE);
        } else {
            binding.imvCheckIcon.setVisibility(View.GONE);
        }

        // The same listener is set on every row, so it receives only the clicked view and must
        // work out the row itself.
        binding.getRoot().setOnClickListener(clickListener);

        return binding.getRoot();

    }
}
