package com.renlatro.jpaymobileapp.views;

import android.view.View;
import android.widget.AdapterView;

import com.renlatro.jpaymobileapp.models.soapobjects.LimitedOffender;

/**
 * Item click listener for receiver picker set by
 * {@link ReceiverSpinnerSetup#run()}
 */
class ReceiverItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Holds the setup to reach both the fragment and the same offender list that the dialog shows.
     */
    private final ReceiverSpinnerSetup setup;

    ReceiverItemClickListener(ReceiverSpinnerSetup setup) {
        this.setup = setup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When the fragment is detached, only the send-to label is hidden and the selection is
        // ignored.
        if (setup.fragment.getActivity() == null) {
            setup.fragment.sendToTextView.setVisibility(View.INVISIBLE);
            return;
        }
        setup.fragment.resetForm();
        setup.fragment.isEditing = false;
        // The position indexes straight into setup.offenders, so the dialog must list those
        // offenders in that order.
        LimitedOffender selectedOffender = (LimitedOffender) setup.offenders.get(position);
        setup.fragment.presenter.selectOffender(selectedOffender);
    }
}
