/*
 * Shows offender names in a spinner, using a row layout whose whole view is a TextView cached in a
 * TextViewHolder tag. The entry with inmateUniqueId -1 shows the select-contact prompt instead of
 * a name.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import java.util.List;

/**
 * Adapter for showing Offender Name in Spinner
 */
public class OffenderSpinnerAdapter extends ArrayAdapter {
    private LayoutInflater inflater;
    /**
     * The row layout id, kept so getView can inflate it itself. Its root must be a TextView
     * because TextViewHolder casts the whole row.
     */
    private int resource;

    public OffenderSpinnerAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        this.inflater = LayoutInflater.from(context);
        this.resource = resource;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Recycled drop-down views are rebound through getView, so they show this row's offender.
        convertView = getView(position, convertView, parent);
        return convertView;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        TextViewHolder tv;
        if (convertView == null)  {
            // The view is inflated without a parent, so the spinner applies its own layout
            // defaults when the row is added.
            convertView = inflater.inflate(resource, null);
            tv = new TextViewHolder(convertView);
            convertView.setTag(tv);
        }
        else {
            tv = (TextViewHolder) convertView.getTag();
        }
        LimitedOffender o = (LimitedOffender) this.getItem(position);
        // -1 marks the placeholder entry, so it shows the prompt string rather than a name.
        if(o.inmateUniqueId==-1){
            tv.label.setText(R.string.selectContact);
        } else {
            tv.label.setText(o.firstName + " " + o.lastName);
        }
        return convertView;
    }


}
