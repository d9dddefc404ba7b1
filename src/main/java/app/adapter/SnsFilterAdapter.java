/*
 * Shows filter items as SNSFilterItemView rows, each with a thumbnail, a name and a check mark on
 * the filter whose id equals selectedType. Taps go to the FilterSelectListener with the filter's
 * type, id and name. The adapter never changes the selection on a tap. The caller updates it
 * through setSelectedType and refreshes the list.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renlatro.jpaymobileapp.common.ui.SNSFilterItemView;

import app.inmate.payment.FilterItem;
import app.util.AppUtils;
import app.util.Filters;
import app.util.Logger;

import java.util.Vector;

public class SnsFilterAdapter extends BaseAdapter {

    public interface FilterSelectListener {
        void onFilterSelected(Filters.FilterType filterType, int id, String name);
    }

    private Vector items;
    /**
     * Id of the checked filter. A negative value means none is chosen yet, and getView then adopts
     * the id of the first bound filter named "normal".
     */
    protected int selectedType;
    private Context context;
    private FilterSelectListener listener;

    public SnsFilterAdapter(Context context, Vector<FilterItem> items, FilterSelectListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    private void onItemClick(FilterItem filterItem, View view) {
        if (listener != null) {
            listener.onFilterSelected(filterItem.filterType, filterItem.id, filterItem.filterName);
        }
    }

    /**
     * Positions outside the vector are logged, reported and answered with null instead of
     * throwing.
     */
    public FilterItem getItem(int position) {
        try {
            if (items != null) {
                return (FilterItem) items.get(position);
            } else {
                return null;
            }
        } catch (IndexOutOfBoundsException e) {
            Logger.logError(e);
            AppUtils.reportException(e);
            return null;
        }
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterItemViewHolder viewHolder;
        if (convertView == null) {
            // Rows are built in code rather than inflated, and the holder simply keeps a reference
            // to the row itself.
            SNSFilterItemView view = new SNSFilterItemView(context);
            convertView = view;
            viewHolder = new FilterItemViewHolder();
            viewHolder.view = view;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FilterItemViewHolder) convertView.getTag();
        }

        // A null item returns the view as it is, so a recycled view keeps showing what it held
        // before.
        if (getItem(position) == null) {
            return convertView;
        }

        FilterItem filterItem = getItem(position);

        viewHolder.view.thumbnailView.setImageData(filterItem);
        viewHolder.view.nameView.setText(filterItem.filterName);

        // The match ignores case, so "Normal" matches too. Because this writes selectedType during
        // binding, the first such row rendered sets the default.
        if (selectedType < 0 && filterItem.filterName.equalsIgnoreCase("normal")) {
            selectedType = filterItem.id;
        }

        if (selectedType == filterItem.id) {
            viewHolder.view.checkIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view.checkIcon.setVisibility(View.GONE);
        }

        // The listener is reset on each bind, so a recycled view reports its current filter.
        viewHolder.view.setOnClickListener(view -> onItemClick(filterItem, view));

        return convertView;
    }

    class FilterItemViewHolder {
        SNSFilterItemView view;
    }
}
