/*
 * Shows a list popup of contacts titled with the select-contact string and no description, so the
 * description view is hidden. Each tap is forwarded to the caller's click listener, and then the
 * popup closes.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.brisk.jpay.R;

import app.ui.LimitedOffenderAdapter;

import java.util.List;

public class ContactPickerDialog extends ListPopupDialog {

    private AdapterView.OnItemClickListener itemClickListener;

    public ContactPickerDialog(Context context, final List contacts, AdapterView.OnItemClickListener onItemClickListener) {

        super(context, new AdapterFactory() {

            @Override
            public BaseAdapter createAdapter() {

                // The superclass calls this factory inside its constructor, before this class's
                // fields exist, so the adapter is built only from constructor arguments through a
                // static helper.
                return createContactAdapter(context, contacts);
            }
        }, context.getString(R.string.selectContact), "");

        this.itemClickListener = onItemClickListener;
    }

    @Override
    public void onListItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

        // The caller's listener runs first and the popup is then dismissed; a null listener still
        // dismisses.
        if (itemClickListener != null)
            itemClickListener.onItemClick(parent, view, position, id);

        dismiss();
    }

    private static BaseAdapter createContactAdapter(Context context, List items) {

        return new LimitedOffenderAdapter(context, items);
    }

    public boolean isContactListChanged(List contacts) {

        // Compares sizes only. For example, an adapter with 3 rows and a list of 3 different
        // contacts gives false; a null list also gives false.
        return (contacts != null && getAdapter().getCount() != contacts.size());

    }

    public void refreshContacts() {

        getAdapter().notifyDataSetChanged();
    }
}
