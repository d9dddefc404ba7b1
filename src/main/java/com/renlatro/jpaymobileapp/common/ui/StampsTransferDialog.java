/*
 * Lets the user choose how many stamps to send to one offender and starts the transfer. A
 * NumberPicker bounded by VariableContainer.numAvailableStamps drives a live remaining-balance
 * label and a Stamp or Stamps label. OK reads the picker value and runs
 * TransferStampsFromCustomertoInmateTask with a progress dialog. On success or failure the result
 * is logged and forwarded to the context, which must implement OnStampTransferListener, and the
 * dialog closes in both cases.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.brisk.jpay.R;
import com.google.analytics.tracking.android.EasyTracker;
import app.config.BaseDialog;
import com.renlatro.jpaymobileapp.email.OnStampTransferListener;
import com.renlatro.jpaymobileapp.limitedcitizen.LimitedOffender;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;
import com.renlatro.jpaymobileapp.wstasks.TransferStampsFromCustomertoInmateTask;

import android.widget.NumberPicker;

public class StampsTransferDialog extends BaseDialog{

    private NumberPicker numberPicker;
    private TextView tvInmateName, tvBalance, tvInmateId, tvStampLabel;
    private Button buttonCancel, buttonOK;
    private LimitedOffender offender;
    private Context mContext;
    private TransferStampsFromCustomertoInmateTask.TransferStampsListener transferStampsListener;
    private ProgressDialog progressDialog;
    private int numOfStamps;

    public StampsTransferDialog(Context context, LimitedOffender off) {
        super(context, R.style.DialogTheme);
        mContext = context;
        offender = off;

        LayoutInflater inflater = getLayoutInflater();
        final View myView = inflater.inflate(R.layout.dialog_stamp_transfer, null);
        createDialog(myView);
    }



    private void createDialog(View view) {
        tvInmateName = (TextView) view.findViewById(R.id.textViewInmateName);
        tvInmateName.setText(offender.firstName + " " + offender.lastName);

        tvInmateId = (TextView) view.findViewById(R.id.textViewInmateId);
        tvInmateId.setText(offender.iD);

        tvStampLabel = (TextView) view.findViewById(R.id.textViewStampLabel);
        tvStampLabel.setText("Stamp  ");

        tvBalance = (TextView) view.findViewById(R.id.textViewBalance);
        // The starting balance assumes the picker's initial value of 1, or 0 when no stamps are available.
        tvBalance.setText( String.valueOf( (VariableContainer.numAvailableStamps - Math.min(1, VariableContainer.numAvailableStamps)) ) );

        numberPicker = (NumberPicker) view.findViewById(R.id.numberPicker);
        // The picker ranges from 1 to the whole balance. With a balance of 0 it holds only 0.
        numberPicker.setMaxValue(VariableContainer.numAvailableStamps);
        numberPicker.setMinValue(Math.min(1, VariableContainer.numAvailableStamps));

        numberPicker.setFocusable(true);
        numberPicker.setFocusableInTouchMode(true);

        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Shows what the balance would be after sending newVal stamps: a balance of 5 and
                // a pick of 2 display 3.
                tvBalance.setText( String.valueOf( (VariableContainer.numAvailableStamps - newVal) ) );

                // The label changes only when the value crosses 1: it becomes "Stamp  " on
                // reaching 1 and "Stamps" on leaving 1; all other moves keep it.
                if (newVal == 1) tvStampLabel.setText("Stamp  ");
                else if (oldVal == 1) tvStampLabel.setText("Stamps");
            }
        });

        buttonOK = (Button) view.findViewById(R.id.buttonTransferOK);
        // With a balance of 0, OK is disabled, so the picker's only value, 0, cannot be sent.
        buttonOK.setEnabled(VariableContainer.numAvailableStamps > 0);
        buttonCancel = (Button) view.findViewById(R.id.buttonTransferCancel);

        buttonOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The count is taken at the moment of the click, and the success callback reports
                // this same value.
                numOfStamps = numberPicker.getValue();
                callTransferStampsWS();
            }

        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }

        });

        setContentView(view);

        // our custom alert dialog width is 310 DP.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        int PIXEL_WIDTH = (int) (310 * scale + 0.5f);
        getWindow().setLayout(PIXEL_WIDTH, LayoutParams.WRAP_CONTENT);
    }


    private void callTransferStampsWS() {
        transferStampsListener = new  TransferStampsFromCustomertoInmateTask.TransferStampsListener() {

			@Override
			public void onSuccess() {
				Utils.onLoad(mContext, "Transfer Stamps", true);
				// The cast requires the dialog's context to implement OnStampTransferListener; any
				// other context throws ClassCastException here and in onFailure.
				OnStampTransferListener listener = (OnStampTransferListener) mContext;
				listener.onStampTransferSuccess(numOfStamps, offender);
				dismiss();

			}

			@Override
			public void onFailure(String errorMsg) {
				Utils.onLoad(mContext, "Transfer Stamps", false);
				OnStampTransferListener listener = (OnStampTransferListener) mContext;
				listener.onStampTransferFailure(errorMsg);
				dismiss();
			}
        };

        // Records the start time, from System.nanoTime, in shared state before the request begins.
        VariableContainer.startTime = System.nanoTime();

        String message = "Transfering Stamps...";
        // The indeterminate progress dialog is shown before the task starts and passed to the
        // task.
        progressDialog = ProgressDialog.show(mContext, "", message, true);

        TransferStampsFromCustomertoInmateTask getData = new TransferStampsFromCustomertoInmateTask(
                transferStampsListener, "", progressDialog);
        // The task gets the offender's unique id and the chosen count before execute is called.
        getData.setInmateUniqueId(offender.inmateUniqueID);
        getData.setNumberOfStamps(numOfStamps);
        getData.execute();
    }


    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance().setContext(mContext);
        // Sends a screen view each time the dialog starts.
        EasyTracker.getTracker().sendView("Transfer Stamps");
    }
}
