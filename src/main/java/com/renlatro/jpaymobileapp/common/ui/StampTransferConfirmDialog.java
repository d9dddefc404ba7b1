/*
 * Reports a finished stamp transfer. The constructor first sends an analytics event and an
 * ecommerce transaction for the transfer. It then builds a dialog showing the count sent, the
 * offender's name, the new balance and the confirmation number. The balance and confirmation
 * number are read from VariableContainer, so they must already reflect the finished transfer when
 * the dialog is constructed. OK calls the optional callback with true and then dismisses.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.brisk.jpay.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.Tracker;
import com.google.analytics.tracking.android.Transaction;
import app.config.BaseDialog;
import com.renlatro.jpaymobileapp.limitedcitizen.LimitedOffender;
import com.renlatro.jpaymobileapp.util.Utils;
import com.renlatro.jpaymobileapp.util.VariableContainer;

public class StampTransferConfirmDialog extends BaseDialog{

    private Context mContext;
    private int numOfStamps;
    private LimitedOffender offender;
    private TextView tvStampsConfirm, tvStampBalance, tvConfirmNum;
    private Button buttonOK;
    private OnDialogResult _resultCallback;

    public StampTransferConfirmDialog(Context context, int stamps, LimitedOffender off) {
        super(context, R.style.DialogTheme);
        mContext = context;
        numOfStamps = stamps;
        offender = off;

        // Analytics run at construction, so every new instance reports the transfer once, whether
        // or not it is ever shown.
        onStampsTransferComplete();

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_stamp_transfer_confirm, null);

        createDialog(view);
    }

    private void createDialog(View view) {
        tvStampsConfirm = (TextView) view.findViewById(R.id.transferStampsConfirm);
        tvStampBalance = (TextView) view.findViewById(R.id.transferStampBalance);
        tvConfirmNum = (TextView) view.findViewById(R.id.transferConfirmNum);
        buttonOK = (Button) view.findViewById(R.id.buttonTransferOK);

        // The trailing period closes the sentence that ends with the name.
        String name = offender.firstName + " " + offender.lastName + ".";
        StringBuilder sb = new StringBuilder();
        sb.append("You have transferred ");
        sb.append(numOfStamps);
        // Chooses singular or plural: 1 gives "You have transferred 1 stamp to", and 3 gives "...3
        // stamps to".
        if (numOfStamps == 1) sb.append(" stamp to ");
        else sb.append(" stamps to ");
        sb.append(name);
        tvStampsConfirm.setText(sb.toString());

        sb = new StringBuilder();
        sb.append("Your new stamp balance is ");
        // The balance is read from VariableContainer, not worked out from numOfStamps.
        sb.append(VariableContainer.numAvailableStamps);
        if (VariableContainer.numAvailableStamps == 1) sb.append(" stamp.");
        else sb.append(" stamps.");
        tvStampBalance.setText(sb);

        tvConfirmNum.setText(VariableContainer.stampTransferConfirmationNum);

        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional; OK still dismisses the dialog when none is set.
                if (_resultCallback != null) _resultCallback.dialogChoice(true);
                dismiss();
            }
        });

        setContentView(view);

        // our custom alert dialog width is 310 DP.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        int PIXEL_WIDTH = (int) (310 * scale + 0.5f);
        getWindow().setLayout(PIXEL_WIDTH, LayoutParams.WRAP_CONTENT);
    }

    private void onStampsTransferComplete() {
        EasyTracker.getInstance().setContext(mContext);
        EasyTracker.getTracker().sendEvent("Stamps", "Transfer Stamps",
                String.valueOf(numOfStamps), null);


        String orderNum = VariableContainer.stampTransferConfirmationNum;

        // This call runs before VariableContainer.facilityName is read as the item's product
        // category.
        Utils.setFacilityInfo(offender.agencyID);
        // Amounts are in micros, truncated to long. For example, 3 stamps at an average cost of 2
        // give a total of 6,000,000 and a unit price of 2,000,000.
        long transTotal = (long) ( (numOfStamps * VariableContainer.avgStampCost) * 1E06 );
        long unitPrice = (long) ( VariableContainer.avgStampCost * 1E06 );
        long quantity = (long) numOfStamps;

        // The confirmation number serves as the order id, and tax and shipping are recorded as
        // zero.
        Transaction myTrans = new Transaction.Builder(orderNum, transTotal)
                .setAffiliation("Stamp Transfer")
                .setTotalTaxInMicros(0).setShippingCostInMicros(0).build();
        myTrans.addItem(new Transaction.Item.Builder("Stamp Transfer",
                "Stamp Transfer", unitPrice, quantity)
                .setProductCategory(VariableContainer.facilityName)
                .build() );

        Tracker myTracker = EasyTracker.getTracker();
        myTracker.sendTransaction(myTrans);

        // Sends the queued analytics hits now, without waiting for the next scheduled dispatch.
        GAServiceManager.getInstance().dispatch();
    }



    /** send the results back to out callback */
    public interface OnDialogResult {
        void dialogChoice(boolean ok);
    }

    /** set up the callback */
    public void setCallback(OnDialogResult myCallback) {
        _resultCallback = myCallback;
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance().setContext(mContext);
        EasyTracker.getTracker().sendView("Transfer Stamps Confirmation");
    }
}
