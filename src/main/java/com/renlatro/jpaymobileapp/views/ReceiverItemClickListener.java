package com.renlatro.jpaymobileapp.views;

import android.view.View;
import android.widget.AdapterView;

import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

/**
 * Item click listener of the receiver pickers. It serves two screens:
 * <ul>
 * <li>recurring transfers, set up by {@link ReceiverSpinnerSetup#run()}: the form is reset and the
 * chosen contact goes to the presenter's selectOffender;</li>
 * <li>Snap preview, set up by {@link ReceiverSetupTask#run()}: the position is recorded in
 * selectedIndex and the chosen receiver goes to the presenter's onReceiverSelected.</li>
 * </ul>
 * The position indexes straight into the list the dialog shows, so both must hold the same
 * offenders in the same order.
 */
class ReceiverItemClickListener implements AdapterView.OnItemClickListener {

    private final ReceiverSpinnerSetup setup;
    final ReceiverSetupTask task;

    ReceiverItemClickListener(ReceiverSpinnerSetup setup) {
        this.setup = setup;
        this.task = null;
    }

    ReceiverItemClickListener(ReceiverSetupTask task) {
        this.setup = null;
        this.task = task;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (setup != null) {
            // When the fragment is detached, only the send-to label is hidden and the selection
            // is ignored.
            if (setup.fragment.getActivity() == null) {
                setup.fragment.sendToTextView.setVisibility(View.INVISIBLE);
                return;
            }
            setup.fragment.resetForm();
            setup.fragment.isEditing = false;
            LimitedOffender selectedOffender = (LimitedOffender) setup.offenders.get(position);
            setup.fragment.presenter.selectOffender(selectedOffender);
            return;
        }
        // Clicks that arrive after the fragment has detached are ignored, and selectedIndex is
        // left unchanged.
        if (task.view.getActivity() == null) {
            return;
        }
        task.view.selectedIndex = position;
        LimitedOffender offender = (LimitedOffender) task.receivers.get(position);
        task.view.presenter.onReceiverSelected(offender);
    }
}
