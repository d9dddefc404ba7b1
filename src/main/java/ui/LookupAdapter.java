package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisk.jpay.R;

import app.model.InmateCredits;
import app.model.LookupResult;

/**
 * Rows of a lookup result: name, facility and inmate id of each location found.
 */
public class LookupAdapter extends BaseAdapter {

    private final LookupResult items;
    private final LayoutInflater inflater;

    public LookupAdapter(Context context, LookupResult items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null || position < 0 || position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.p_p_item_view, parent, false);
        }
        InmateCredits inmate = (InmateCredits) getItem(position);
        convertView.findViewById(R.id.txt_single_line).setVisibility(View.GONE);
        if (inmate != null) {
            ((TextView) convertView.findViewById(R.id.txt_inmate_name)).setText(inmate.getFirstName() + " " + inmate.getLastName());
            ((TextView) convertView.findViewById(R.id.txt_inmate_facility)).setText(String.valueOf(inmate.getProperty(4)));
            ((TextView) convertView.findViewById(R.id.txt_inmate_id)).setText("#" + inmate.getInmateId());
        }
        return convertView;
    }
}
