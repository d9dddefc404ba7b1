/*
 * ListView-style adapter that lists states by code, with a check icon on the selected row. The
 * selected position is stored here but set by the caller. Every row gets the same click listener,
 * and rows are filled through view binding. getSelectedItem returns the state at the selection, or
 * null when nothing valid is selected.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renlatro.jpaymobileapp.models.soapobjects.JPayState;

import app.binding.StateItemBinding;

import app.util.Logger;

import java.util.ArrayList;
import java.util.Collections;

public class StateSelectAdapter extends BaseAdapter {

    /**
     * May be null; getCount then reports 0 and getItem returns null.
     */
    private ArrayList items;

    /**
     * -1 means no selection; getItem(-1) throws inside the list, and the exception is caught, so
     * the result is null.
     */
    protected int selectedPosition = -1;

    private View.OnClickListener clickListener;

    private Context context;

    public StateSelectAdapter(ArrayList items, Context context, View.OnClickListener clickListener) {
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Passes through null when the selection is -1 or out of range.
     */
    public JPayState getSelectedItem() {
        return (JPayState) getItem(selectedPosition);
    }

    public void setItems(ArrayList items) {
        setItems(items, false);
    }

    public void setItems(ArrayList items, boolean sort) {
        // Keeps the caller's list and, if asked, sorts it in place in descending natural order.
        this.items = items;

        if (sort) {
            Collections.sort(this.items, Collections.reverseOrder());
        }

        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Only IndexOutOfBoundsException is caught; it is logged and the method returns null.
        try {
            if (items != null) {
                return items.get(position);
            }
        } catch (IndexOutOfBoundsException e) {
            Logger.logError(e);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        StateItemBinding binding = null;

        if(convertView == null){
            // A new row is inflated when nothing can be reused; otherwise the existing row view is
            // re-bound.
            binding = StateItemBinding.inflate(inflater, parent, false);
        }else{
            binding = StateItemBinding.bind(convertView);
        }

        // Reads the list directly, so an out-of-range position throws here instead of returning
        // null.
        JPayState state = (JPayState) items.get(position);

        binding.txtStateName.setText(state.stateCode);

        if(this.getSelectedPosition() == position) {
            binding.imvCheckIcon.setVisibility(View.VISIBLE);
        }else{
            binding.imvCheckIcon.setVisibility(View.GONE);
        }

        // All rows share one listener, which receives the row view, not its position.
        binding.getRoot().setOnClickListener(clickListener);

        return binding.getRoot();
    }
}
