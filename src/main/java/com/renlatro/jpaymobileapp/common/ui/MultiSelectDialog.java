/*
 * Presents InmateSelectionAdapter in a ListPopupDialog for picking contacts, in single or multiple
 * selection mode. The multiSelect flag becomes the adapter's selectable flag, so it also decides
 * whether checkboxes show and whether a tap replaces the selection. A done button, shown only in
 * multi mode, closes the dialog, and the selection methods forward to the adapter and refresh the
 * list.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import java.util.ArrayList;

public class MultiSelectDialog extends ListPopupDialog {

    private boolean multiSelect;

    public MultiSelectDialog(Context context, ArrayList<LimitedOffender> offenders, InmateSelectionAdapter.SelectionListener listener, boolean multiSelect) {
        // The adapter is handed over as a factory together with the title and an empty
        // description.
        super(context, () -> createAdapter(context, offenders, listener, multiSelect),
            context.getString(R.string.selectContact), "");
        this.multiSelect = multiSelect;
    }

    private static BaseAdapter createAdapter(Context context, ArrayList<LimitedOffender> offenders,
            InmateSelectionAdapter.SelectionListener listener, boolean multiSelect) {
        return new InmateSelectionAdapter(context, (ArrayList)offenders, listener, multiSelect);
    }

    private void onDoneClicked(View view) {
        dismiss();
    }

    @Override
    public void onListItemClick(AdapterView listView, View view, int index, long id) {
        // Dismisses on item click only without multiSelect; selection state itself is kept by the
        // adapter's own row click handling.
        if (!multiSelect) {
            dismiss();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_multi_item_selection_view;
    }

    @Override
    protected void bindViews(View root) {
        super.bindViews(root);
        // The button is looked up after super.bindViews, and is hidden in single mode because a
        // pick there already dismisses the dialog.
        root.findViewById(R.id.btn_done).setOnClickListener(view -> onDoneClicked(view));
        root.findViewById(R.id.btn_done).setVisibility(multiSelect ? View.VISIBLE : View.GONE);
    }

    /**
     * The adapter stores a shallow copy, then the list redraws so checkboxes match the new
     * selection.
     */
    public void setSelectedItems(ArrayList offenders) {
        ((InmateSelectionAdapter)getAdapter()).setSelectedOffenders(offenders);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Returns the adapter's live selection list, not a copy, so later taps change what the caller
     * holds.
     */
    public ArrayList getSelectedItems() {
        return ((InmateSelectionAdapter)getAdapter()).getSelectedOffenders();
    }

    /**
     * Empties the adapter's selection without calling notifyDataSetChanged.
     */
    public void clearSelection() {
        ((InmateSelectionAdapter)getAdapter()).clearSelection();
    }

    public void removeOffender(LimitedOffender offender) {
        ((InmateSelectionAdapter)getAdapter()).removeSelection(offender);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Index is an adapter position; -999 clears every selection, as handled by removeSelectionAt.
     */
    public void removeOffenderAt(int index) {
        ((InmateSelectionAdapter)getAdapter()).removeSelectionAt(index);
        getAdapter().notifyDataSetChanged();
    }

}
