/*
 * Shows a fixed-width dialog confirming a velmetor send: the constructor computes the prepaid
 * share, inflates the layout and hands it to createDialog, which fills in the recipient's name and
 * ID from VariableContainer.videoContact and reads VariableContainer.velmetorPrepaid to choose
 * which rows appear. If prepaid is off, only the message cost is shown. onStart reports a screen
 * view to EasyTracker each time the dialog starts.
 */
package com.renlatro.jpaymobileapp.velmetor;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brisk.jpay.R;
import com.google.analytics.tracking.android.EasyTracker;
import app.config.BaseDialog;
import com.renlatro.jpaymobileapp.util.VariableContainer;

/**
 * Confirmation dialog that shows the velmetor recipient and its stamp costs. The recipient comes
 * from VariableContainer.videoContact, which must be set before this dialog is built.
 */
public class VelmetorConfirmDialog extends BaseDialog {

	private int velmetorCost;
	private int stampCost;
	private int prepaidCost;

	private TextView mRecipient;
	private TextView mRecipientId;
	private TextView mMessageStamps;
	private TextView mPrepaidStamps;
	private TextView mTotalStamps;
	private TextView mPrepaidStampsLabel;
	private TextView mTotalStampsLabel;

	public VelmetorConfirmDialog(Context context, int velmetorCost, int stampCost) {
		super(context, R.style.DialogTheme);
		this.velmetorCost = velmetorCost;
		this.stampCost = stampCost;
		// The prepaid share is the total minus the message cost. For example, with stampCost 5 and
		// velmetorCost 2 the prepaid share is 3. It is negative if the message costs more than
		// the total.
		prepaidCost = stampCost - velmetorCost;
		// Inflated with no parent; setContentView in createDialog attaches it to the dialog
		// window.
		View view = getLayoutInflater().inflate(R.layout.dialog_velmetor_confirm, null);
		createDialog(view);
	}

	private void createDialog(View view) {
		mRecipient = (TextView) view.findViewById(R.id.textViewVideoContact);
		mRecipientId = (TextView) view.findViewById(R.id.textViewVideoContactId);
		mMessageStamps = (TextView) view.findViewById(R.id.textViewVideoStamps);
		mPrepaidStamps = (TextView) view.findViewById(R.id.textViewVideoPrepaid);
		mTotalStamps = (TextView) view.findViewById(R.id.textViewVideoTotal);
		mPrepaidStampsLabel = (TextView) view.findViewById(R.id.textViewVideoPrepaidLabel);
		mTotalStampsLabel = (TextView) view.findViewById(R.id.textViewVideoTotalLabel);

		// The name is the first and last name joined by one space; videoContact must be non-null
		// here, or this line throws NullPointerException.
		String name = new StringBuilder(String.valueOf(VariableContainer.videoContact.firstName)).append(" ").append(VariableContainer.videoContact.lastName).toString();
		mRecipient.setText(name);
		mRecipientId.setText(VariableContainer.videoContact.iD);

		String stampString = " Stamp";
		// Only counts above 1 get the plural, so 2 reads "2 Stamps" while 1, 0 or a negative count
		// keeps " Stamp".
		if (velmetorCost > 1) {
			stampString = new StringBuilder(stampString).append("s").toString();
		}
		mMessageStamps.setText(new StringBuilder(String.valueOf(velmetorCost)).append(stampString).toString());

		if (VariableContainer.velmetorPrepaid) {
			stampString = " Stamp";
			if (prepaidCost > 1) {
				stampString = new StringBuilder(stampString).append("s").toString();
			}

			mPrepaidStamps.setText(new StringBuilder(String.valueOf(prepaidCost)).append(stampString).toString());

			stampString = " Stamp";
			if (stampCost > 1) {
				stampString = new StringBuilder(stampString).append("s").toString();
			}

			mTotalStamps.setText(new StringBuilder(String.valueOf(stampCost)).append(stampString).toString());
		} else {
			// Hides the values and their labels together so that no empty label row is left
			// showing.
			mPrepaidStamps.setVisibility(View.GONE);
			mTotalStamps.setVisibility(View.GONE);
			mPrepaidStampsLabel.setVisibility(View.GONE);
			mTotalStampsLabel.setVisibility(View.GONE);
		}

		setContentView(view);

		float dpToPx = getContext().getResources().getDisplayMetrics().density;
		// Converts 310 dp to pixels, rounded to the nearest pixel: at density 2.0 this gives
		// 620.5, which the cast makes 620.
		int pixels = (int) (310 * dpToPx + 0.5f);
		getWindow().setLayout(pixels, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The context is set first because the tracker needs it before sendView can report the
		// screen name.
		EasyTracker.getInstance().setContext(getContext());
		EasyTracker.getTracker().sendView("Velmetor Confirm");
	}
}
