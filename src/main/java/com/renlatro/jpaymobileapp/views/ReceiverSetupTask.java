/*
 * Sets up the receiver spinner of a JSnapPreviewFragmentView when run. It installs an empty
 * offender adapter and a placeholder item, then attaches a SendReceiverDialog built from the given
 * receivers, reusing a dialog already stored on the fragment.
 */
package com.renlatro.jpaymobileapp.views;

import android.widget.ArrayAdapter;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.SendReceiverDialog;
import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

import java.util.ArrayList;

import app.util.Logger;
import app.adapter.OffenderSpinnerAdapter;

class ReceiverSetupTask implements Runnable {

    final JSnapPreviewFragmentView view;
    final ArrayList receivers;

    ReceiverSetupTask(JSnapPreviewFragmentView fragment, ArrayList list) {
        view = fragment;
        receivers = list;
    }

    @Override
    public void run() {
        // Returns without effect when the spinner has been unbound or the fragment is detached,
        // since both are needed below.
        if (view.spReceivers == null || view.getActivity() == null) {
            return;
        }
        // The adapter starts empty; the receivers list is handed only to the dialog.
        ArrayAdapter<LimitedOffender> rAdapter = new OffenderSpinnerAdapter(view.getActivity(), R.layout.snap_n_send_receiver_item, new ArrayList<>());
        rAdapter.setDropDownViewResource(R.layout.snap_n_send_receiver_item);
        // Failures from the spinner calls are logged and setup continues to the next step.
        try {
            view.spReceivers.setProxyAdapter(rAdapter);
        } catch (Exception e) {
            Logger.logError(e);
        }
        // Placeholder entry used by the spinner when nothing is selected
        LimitedOffender defaultItem = new LimitedOffender();
        defaultItem.inmateUniqueId = -1;
        try {
            view.spReceivers.setEmptyItem(defaultItem);
        } catch (Exception e) {
            Logger.logError(e);
        }
        // Created once per fragment; later runs keep the first dialog and its receivers list, even
        // if a different list was passed in.
        if (view.stickerPanel == null) {
            view.stickerPanel = new SendReceiverDialog(view.getActivity(), receivers, new ReceiverItemClickListener(this));
        }
        view.spReceivers.setPopUpDialog(view.stickerPanel);
    }
}
