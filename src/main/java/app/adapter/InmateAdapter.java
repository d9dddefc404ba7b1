/*
 * Shows inmates in a RecyclerView built on BaseListAdapter, one row each with name, an "ID#" line
 * and facility name. A check icon marks the row whose index equals the selected position.
 * setSelectedPosition does not notify, so the check moves only when rows are rebound. The click
 * listener is handed to each view holder when it is created.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renlatro.jpaymobileapp.models.soapobjects.JPayInmateInfo;

import app.binding.InmateItemBinding;

import com.renlatro.jpaymobileapp.adapter.viewholders.InmateViewHolder;

import java.util.ArrayList;

public class InmateAdapter extends BaseListAdapter {

    private View.OnClickListener clickListener;

    private Context context;

    public InmateAdapter(Context context, ArrayList items, View.OnClickListener clickListener) {
        this.context = context;
        // Uses the caller's list directly, not a copy.
        this.items = items;
        this.clickListener = clickListener;
    }

    public void bindInmate(InmateViewHolder holder, int position) {
        // Reads the list directly rather than through getItem, so a bad position throws instead of
        // returning null.
        JPayInmateInfo item = (JPayInmateInfo) items.get(position);

        holder.tvInmateName.setText(item.firstName + " " + item.lastName);
        holder.tvInmateId.setText("ID# " + item.inmateId);
        holder.tvInmateFacility.setText(item.name);

        if (getSelectedPosition() == position) {
            holder.imgCheckIcon.setVisibility(View.VISIBLE);
        } else {
            holder.imgCheckIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public InmateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        InmateItemBinding binding = InmateItemBinding.inflate(inflater, parent, false);

        return new InmateViewHolder(binding.getRoot(), clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindInmate((InmateViewHolder) holder, position);
    }
}
