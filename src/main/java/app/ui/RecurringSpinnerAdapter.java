package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import java.util.List;

/**
 * Spinner adapter of contacts: a row shows the contact's name; the empty item (unique id -1)
 * shows the "select a contact" prompt. The layout is a single TextView.
 */
public class RecurringSpinnerAdapter extends ArrayAdapter<LimitedOffender> {

    public RecurringSpinnerAdapter(Context context, int resource, List<LimitedOffender> items) {
        super(context, resource, items);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return label(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return label(super.getDropDownView(position, convertView, parent), position);
    }

    private View label(View view, int position) {
        LimitedOffender offender = getItem(position);
        if (view instanceof TextView && offender != null) {
            ((TextView) view).setText(offender.inmateUniqueId == -1
                    ? getContext().getString(R.string.selectContact)
                    : offender.firstName + " " + offender.lastName);
        }
        return view;
    }
}
