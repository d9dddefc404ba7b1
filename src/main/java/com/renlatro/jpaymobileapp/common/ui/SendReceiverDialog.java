/*
 * Lists contacts through OffenderContactAdapter in a ListPopupDialog with its own layout. Each tap
 * is passed to the caller's item click listener, if any, and then the dialog always closes.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.brisk.jpay.R;

import java.util.ArrayList;

import app.adapter.OffenderContactAdapter;

public class SendReceiverDialog extends ListPopupDialog {
    private AdapterView.OnItemClickListener itemClickListener;

    public SendReceiverDialog(Context context, ArrayList contactList, AdapterView.OnItemClickListener itemClickListener) {
        super(context, () -> createAdapter(context, contactList), context.getString(R.string.selectContact), "");
        this.itemClickListener = itemClickListener;
    }

    private static BaseAdapter createAdapter(Context context, ArrayList contactList) {
        return new OffenderContactAdapter(context, R.layout.snap_n_send_receiver_item, contactList);
    }

    @Override
    public void onListItemClick(AdapterView listView, View view, int index, long id) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(listView, view, index, id);
        }

        // Dismisses even with no listener, so the dialog closes on any tap.
        dismiss();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_snap_send_receiver;
    }
}
