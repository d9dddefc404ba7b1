/*
 * Confirmation dialog for sending an email, showing who will receive it and how many stamps it
 * costs. The constructor inflates and sizes the layout, finds its views and wires the buttons, so
 * setRecipient and setStampCost can be called right after construction. Cancel shows a toast and
 * dismisses the dialog. A stamp-purchase listener is also built that reports the outcome by toast,
 * records any error in a shared static field, and dismisses. onStart reports a screen view to
 * Google Analytics.
 */
package com.renlatro.jpaymobileapp.email;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brisk.jpay.R;
import com.google.analytics.tracking.android.EasyTracker;
import app.config.BaseDialog;
import com.renlatro.jpaymobileapp.limitedcitizen.LimitedOffender;
import com.renlatro.jpaymobileapp.util.VariableContainer;
import com.renlatro.jpaymobileapp.wstasks.PurchaseStampsTask;

import java.util.ArrayList;

public class EmailSentConfirmDialog extends BaseDialog {
	private Dialog dialog = null;

	private ProgressDialog dialogSendEmail = null;

	private View viewActive = null;
	private Button btnCancel = null;
	private Button btnOK = null;
	private TextView textViewStamps = null;

	private TextView textViewRecipient = null;

	private String mRecipient = null;
	private int mCost = 0;

	private ProgressDialog dialogStamps = null;
	private PurchaseStampsTask.OnPurchaseStampsResponseListener onPurchaseStampsResponseListener = null;

	public EmailSentConfirmDialog(Context context) {
		super(context, R.style.DialogTheme);
		createDialog();

		// The anonymous listeners call dismiss through this field; it is set after createDialog,
		// before any click or callback can run.
		dialog = this;

		onPurchaseStampsResponseListener = new PurchaseStampsTask.OnPurchaseStampsResponseListener() {

			@Override
			public void onSuccess() {
				Toast.makeText(getContext(), "Stamp Purchase Success",
						Toast.LENGTH_SHORT).show();

				dialog.dismiss();
			}

			@Override
			public void onFailure(String error) {
				// Stores the error in a static field of VariableContainer so code outside this
				// dialog can read the last stamp failure.
				VariableContainer.stampErrorMessage = error;

				Toast.makeText(getContext(),
						"Stamp Purchase Failed - " + error, Toast.LENGTH_SHORT)
						.show();

				dialog.dismiss();
			}

		};

	}

	public void createDialog() {
		viewActive = getLayoutInflater().inflate(
				R.layout.activity_email_sent_confirm, null);

		// Must follow the inflate above because it looks up buttons and text views inside
		// viewActive.
		initVariables();

		setContentView(viewActive);

		final float scale = getContext().getResources().getDisplayMetrics().density;
		// Converts 310 density-independent pixels to pixels, adding 0.5 to round; at density 2.0
		// this gives 620.5, truncated to 620.
		final int pixels = (int) (310 * scale + 0.5f);

		// Called after setContentView so the window width is fixed at that pixel size while height
		// wraps the content.
		getWindow().setLayout(pixels, ViewGroup.LayoutParams.WRAP_CONTENT);

	}

	private void initVariables() {
		btnOK = (Button) viewActive.findViewById(R.id.buttonOkId);
		btnCancel = (Button) viewActive.findViewById(R.id.buttonCancelId);

		textViewRecipient = (TextView) viewActive
				.findViewById(R.id.textViewRecipient);
		textViewStamps = (TextView) viewActive
				.findViewById(R.id.textViewStamps);

		initButtonListeners();
	}

	private void initButtonListeners() {
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Toast.makeText(getContext(), "Send email cancelled",
						Toast.LENGTH_SHORT).show();

				dialog.dismiss();
			}
		});

	}

	/**
	 * A null list leaves the text and mRecipient unchanged; an empty list sets the text to an
	 * empty string.
	 */
	public void setRecipient(ArrayList<LimitedOffender> al) {
		if (al != null) {
			int count = al.size();
			mRecipient = "";

			for (int i = 0; i < count; i++) {
				LimitedOffender lo = al.get(i);

				// Each recipient appears as first name, last name and ID separated by spaces.
				mRecipient += lo.firstName + " " + lo.lastName + " " + lo.iD;

				// With two or more recipients every entry, the last included, is followed by a
				// newline; a single recipient gets none.
				if (count > 1) {
					mRecipient += "\n";
				}
			}

			textViewRecipient.setText(mRecipient);
		}
	}

	public void setRecipient(String recipient) {
		mRecipient = recipient;

		textViewRecipient.setText(mRecipient);
	}

	public void setStampCost(int cost) {
		mCost = cost;

		String stamps = " stamp";

		// Only costs above 1 take the plural, so 1 shows "1 stamp" and 3 shows "3 stamps".
		if (mCost > 1) {
			stamps += "s";
		}

		textViewStamps.setText(mCost + stamps);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The tracker is given this dialog's context before sending the view.
		EasyTracker.getInstance().setContext(this.getContext());

		EasyTracker.getTracker().sendView("Send Email Confirm");
	}

}
