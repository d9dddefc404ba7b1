/*
 * Renders SoapObject rows of inmate search results, filling ID, full name and agency name from
 * string-keyed properties. getView first inflates a row when no recycled one is given, then
 * fetches or creates the view holder stored in the row's tag, then copies the three fields from
 * the item at that position.
 */
package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brisk.jpay.R;

import org.ksoap2.serialization.SoapObject;

/**
 * Rows hold SoapObject items whose fields are read by string key.
 */
public class InmateResultAdapter extends ArrayAdapter {

    private final int layoutResId;

    public InmateResultAdapter(Context context, int layoutResId) {
        // Passes resource 0 to super; rows come from layoutResId instead, because getView is
        // overridden.
        super(context, 0);
        this.layoutResId = layoutResId;
    }

    private static class InmateViewHolder {
        public TextView nameView;
        public TextView idView;
        public TextView agencyView;
    }

    private InmateViewHolder getViewHolder(View convertView) {
        InmateViewHolder holder;

        // Check for a tagged view holder
        Object tag = convertView.getTag();
        // Any tag that is not an InmateViewHolder is replaced, so a row tagged elsewhere is
        // re-bound rather than cast wrongly.
        if (tag == null || !(tag instanceof InmateViewHolder)) {
            holder = new InmateViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.inmate_name);
            holder.idView = (TextView) convertView.findViewById(R.id.inmate_id);
            holder.agencyView = (TextView) convertView.findViewById(R.id.inmate_agency);
            convertView.setTag(holder);
        } else {
            holder = (InmateViewHolder) tag;
        }

        return holder;
    }

    private View inflateRowIfNeeded(View convertView) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)
                    getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutResId, null);
        }
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflateRowIfNeeded(convertView);
        InmateViewHolder holder = getViewHolder(convertView);

        SoapObject source = (SoapObject) getItem(position);
        holder.idView.setText(source.getProperty("sInmateID").toString());
        // The name is sFirstName, a space, then sLastName; "F" and "L" show as "F L".
        holder.nameView.setText(source.getProperty("sFirstName").toString() + " " + source.getProperty("sLastName").toString());
        // The agency text is read from the sName property.
        holder.agencyView.setText(source.getProperty("sName").toString());

        return convertView;
    }
}
