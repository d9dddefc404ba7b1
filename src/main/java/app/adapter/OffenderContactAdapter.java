/*
 * Feeds a spinner of offender contacts. Each LimitedOffender row is drawn through a generated view
 * binding in one of two ways. A normal entry shows the offender's name, facility and ID. The entry
 * whose inmateUniqueId is -2 shows a single line of add-contact text instead. The drop-down list
 * reuses getView, so both views share one recycling path and look alike.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import app.binding.SnapNSendReceiverItemBinding;

import java.util.List;

public class OffenderContactAdapter extends ArrayAdapter {

    private LayoutInflater inflater;
    private String addContactText;

    public OffenderContactAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        this.inflater = LayoutInflater.from(context);
        // Built once per adapter from the localized add-contact label, four tabs and a plus sign,
        // so every add-contact row shows the same cached text.
        this.addContactText = context.getResources().getString(R.string.addContact) + "\t\t\t\t + ";
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Binds the drop-down row the same way as the regular row.
        return getView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SnapNSendReceiverItemBinding binding;
        // A null convertView means there is no row to recycle, so a new one is inflated. Otherwise
        // the existing views are rebound, which is why both branches below must reset visibility.
        if (convertView == null) {
            binding = SnapNSendReceiverItemBinding.inflate(inflater, parent, false);
        } else {
            binding = SnapNSendReceiverItemBinding.bind(convertView);
        }
        LimitedOffender o = (LimitedOffender) this.getItem(position);
        // -2 marks the "add contact" entry
        if (o.inmateUniqueId == -2) {
            // A recycled view may have been an offender row, so the info layout is hidden and the
            // single line shown before its text is set.
            if (binding.inmateInfoLayout.getVisibility() == View.VISIBLE) {
                binding.inmateInfoLayout.setVisibility(View.GONE);
            }

            if (binding.singleLineText.getVisibility() == View.GONE) {
                binding.singleLineText.setVisibility(View.VISIBLE);
            }

            binding.singleLineText.setText(addContactText);
        } else {
            if (binding.singleLineText.getVisibility() == View.VISIBLE) {
                binding.singleLineText.setVisibility(View.GONE);
            }

            if (binding.inmateInfoLayout.getVisibility() == View.GONE) {
                binding.inmateInfoLayout.setVisibility(View.VISIBLE);
            }

            // Offender rows undo the add-contact layout and fill three fields. The ID comes from
            // getOffenderId with a leading '#', so an ID of 12345 shows as #12345.
            binding.inmateNameText.setText(o.firstName + " " + o.lastName);
            binding.facilityText.setText(o.agencyName);
            binding.inmateIdText.setText(String.format("#%s", o.getOffenderId()));
        }

        return binding.getRoot();
    }
}
