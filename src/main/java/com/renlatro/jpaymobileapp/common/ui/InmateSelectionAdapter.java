/*
 * Backs a list of LimitedOffender rows with checkboxes and keeps the selection in its own list,
 * matched by inmateUniqueId rather than by object identity. getView draws each row and binds a
 * click listener that calls toggleSelection, which updates the selection, flips the row's checkbox
 * and reports to the SelectionListener. With selectable false the checkboxes are invisible and a
 * new pick replaces the whole selection and calls onOffenderSelected. A row whose inmateUniqueId
 * is -2 is drawn as the add-contact line, and tapping it only calls onAddContactClicked.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import java.util.ArrayList;

public class InmateSelectionAdapter extends BaseAdapter {

    /**
     * Callbacks fired from row taps in toggleSelection; onOffenderSelected only fires in
     * single-pick mode, while onItemChecked fires on every tap of a normal row with the checkbox's
     * new state.
     */
    public static interface SelectionListener {
        public void onOffenderSelected(LimitedOffender offender);

        public void onAddContactClicked();

        public void onItemChecked(int position, boolean checked, LimitedOffender offender);
    }

    private SelectionListener listener;
    private LayoutInflater inflater;
    /**
     * The caller's list itself, not a copy, so changes the caller makes show up after
     * notifyDataSetChanged; every element is cast to LimitedOffender.
     */
    private ArrayList offenders;
    /**
     * Matched against rows by inmateUniqueId, so a selected entry may be a different object than
     * the row it marks.
     */
    private ArrayList<LimitedOffender> selectedOffenders;
    private String addContactText;
    /**
     * When false, checkboxes are hidden and a tap replaces the selection instead of adding to it.
     */
    private boolean selectable;

    public InmateSelectionAdapter(Context context, ArrayList items, SelectionListener listener, boolean selectable) {
        inflater = LayoutInflater.from(context);
        offenders = items;
        this.listener = listener;
        this.selectable = selectable;
        String eol = "\t\t\t\t + ";
        // The localized add-contact label with a fixed suffix appended, shown on the -2 row.
        addContactText = context.getResources().getString(R.string.addContact) + eol;
        selectedOffenders = new ArrayList<LimitedOffender>();
    }

    public void setSelectedOffenders(ArrayList offenders) {
        // ArrayList.clone makes a shallow copy, so later changes to the caller's list don't alter
        // the selection, though the elements are shared.
        selectedOffenders = (ArrayList<LimitedOffender>)offenders.clone();
    }

    public ArrayList getSelectedOffenders() {
        return selectedOffenders;
    }

    public void clearSelection() {
        selectedOffenders.clear();
    }

    /**
     * Drops the first selected entry with the same inmateUniqueId; a null argument is ignored.
     */
    public void removeSelection(LimitedOffender offender) {
        if(offender == null) return;

        for(LimitedOffender each : selectedOffenders) {
            if(offender.inmateUniqueId == each.inmateUniqueId) {
                selectedOffenders.remove(each);
                // Stopping right after the removal is required, since continuing a for-each over a
                // list just modified throws ConcurrentModificationException.
                break;
            }
        }
    }

    /**
     * Takes an adapter position, looks up that row's offender and drops its selection; -999 clears
     * the whole selection and any other out-of-range index does nothing.
     */
    public void removeSelectionAt(int index) {
        if(index >= 0 && offenders.size() > index) {
            LimitedOffender offender = (LimitedOffender)offenders.get(index);
            for(LimitedOffender each : selectedOffenders) {
                if(offender.inmateUniqueId == each.inmateUniqueId) {
                    selectedOffenders.remove(each);
                    break;
                }
            }
        } else if(index == -999) {
            selectedOffenders.clear();
        }
    }

    @Override
    public int getCount() {
        return offenders == null ? 0 : offenders.size();
    }

    @Override
    public Object getItem(int i) {
        return (offenders != null && offenders.size() > i && i >= 0) ? offenders.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so callers must go by position, not id.
        return 0;
    }

    private class ViewHolder {
        TextView singleLineText;
        RelativeLayout multiLineLayout;
        TextView nameText;
        TextView facilityText;
        TextView idText;
        CheckBox checkBox;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // Inflates and looks up the child views once per recycled row and caches them in the tag,
        // so later binds skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.multi_inmate_item_dialog_view, null);
            viewHolder = new ViewHolder();
            viewHolder.singleLineText = (TextView)convertView.findViewById(R.id.txt_single_line);
            viewHolder.nameText = (TextView)convertView.findViewById(R.id.txt_inmate_name);
            viewHolder.facilityText = (TextView)convertView.findViewById(R.id.txt_inmate_facility);
            viewHolder.idText = (TextView)convertView.findViewById(R.id.txt_inmate_id);
            viewHolder.checkBox = (CheckBox)convertView.findViewById(R.id.cb_selection);
            viewHolder.multiLineLayout = (RelativeLayout)convertView.findViewById(R.id.rl_multiple_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        viewHolder.checkBox.setVisibility(View.VISIBLE);
        final LimitedOffender offender = (LimitedOffender)getItem(i);

        // A recycled row may last have been the other kind, so both branches set both layouts'
        // visibility explicitly.
        if(offender.inmateUniqueId == -2) {
            if(viewHolder.multiLineLayout.getVisibility() == View.VISIBLE) {
                viewHolder.multiLineLayout.setVisibility(View.GONE);
            }

            if(viewHolder.singleLineText.getVisibility() == View.GONE) {
                viewHolder.singleLineText.setVisibility(View.VISIBLE);
            }
            viewHolder.singleLineText.setText(addContactText);
        } else {
            if(viewHolder.singleLineText.getVisibility() == View.VISIBLE) {
                viewHolder.singleLineText.setVisibility(View.GONE);
            }
            if(viewHolder.multiLineLayout.getVisibility() == View.GONE) {
                viewHolder.multiLineLayout.setVisibility(View.VISIBLE);
            }
            viewHolder.nameText.setText(offender.firstName + " " + offender.lastName);
            viewHolder.facilityText.setText(offender.agencyName);
            viewHolder.idText.setText("#" + offender.getOffenderId());
        }

        // Reset before the lookup because a recycled view keeps the checked state of the row it
        // last showed.
        viewHolder.checkBox.setChecked(false);
        for(LimitedOffender lOff: selectedOffenders) {
            if(offender.inmateUniqueId == lOff.inmateUniqueId) {
                viewHolder.checkBox.setChecked(true);
                break;
            }
        }

        final CheckBox cb = viewHolder.checkBox;
        final int pos = i;
        final InmateSelectionAdapter ref = this;

        // Rebound on every bind so the listener captures this row's offender and position, not
        // those of the row the view was recycled from.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ref.toggleSelection(offender, cb, pos, view);
            }
        });

        if(selectable) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkBox.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Uses the checkbox's current state as the truth. Example: a checked row is tapped, its entry
     * is removed, the box is set unchecked and onItemChecked gets false. In single mode an
     * unchecked row clears the selection, adds the offender, calls onOffenderSelected, then the
     * box is checked and onItemChecked gets true.
     */
    private void toggleSelection(LimitedOffender offender, CheckBox cb, int pos, View view) {
        if(offender.inmateUniqueId == -2) {
            if(listener != null) listener.onAddContactClicked();
        } else {
            boolean checked = cb.isChecked();
            if(checked) {
                for(LimitedOffender lof :  selectedOffenders) {
                    if(lof.inmateUniqueId == offender.inmateUniqueId) {
                        selectedOffenders.remove(offender);
                        break;
                    }
                }
            } else {
                boolean found = false;
                for(LimitedOffender limOffender :  selectedOffenders) {
                    if(limOffender.inmateUniqueId == offender.inmateUniqueId) {
                        found = true;
                    }
                }

                // If the offender is already selected while its box shows unchecked, nothing is
                // added, but the box is still flipped to checked below.
                if(!found) {
                    // single selection mode keeps only the newly picked offender
                    if(!selectable) {
                        selectedOffenders.clear();
                        checked = false;
                    }
                    selectedOffenders.add(offender);
                    if(!selectable) {
                        listener.onOffenderSelected(offender);
                    }
                }
            }
            cb.setChecked(!checked);

            if(listener != null) listener.onItemChecked(pos, !checked, offender);
        }
    }
}
