package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import java.util.List;

/**
 * Spinner adapter showing contacts by name; an entry without a person in custody (unique id 0 or
 * below) shows "Select a contact".
 */
public class InmateSpinnerAdapter extends ArrayAdapter<LimitedOffender> {

    public InmateSpinnerAdapter(Context context, int resource, List<LimitedOffender> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(super.getDropDownView(position, convertView, parent), position);
    }

    private View bind(View view, int position) {
        LimitedOffender offender = getItem(position);
        if (view instanceof TextView && offender != null) {
            ((TextView) view).setText(offender.inmateUniqueId > 0
                    ? offender.firstName + " " + offender.lastName
                    : getContext().getString(R.string.selectContact));
        }
        return view;
    }
}
