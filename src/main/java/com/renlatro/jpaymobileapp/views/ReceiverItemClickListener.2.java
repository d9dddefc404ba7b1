package com.renlatro.jpaymobileapp.views;

import android.view.View;
import android.widget.AdapterView;

import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

/**
 * Records the chosen receiver's position in selectedIndex and passes that receiver to the
 * presenter.
 */
class ReceiverItemClickListener implements AdapterView.OnItemClickListener {
    final ReceiverSetupTask task;

    ReceiverItemClickListener(ReceiverSetupTask that){
        task = that;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks that arrive after the fragment has detached are ignored, and selectedIndex is
        // left unchanged.
        if(task.view.getActivity() == null) {
            return;
        }
        task.view.selectedIndex = position;
        LimitedOffender offender = task.receivers.get(position);
        task.view.presenter.onReceiverSelected(offender);
    }
}
