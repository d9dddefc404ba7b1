/*
 * Shows a fixed-width dialog telling the user that stamps are needed. The message is chosen from
 * the choice string passed to the constructor. Cancel shows a short toast and dismisses the
 * dialog.
 */
package com.renlatro.jpaymobileapp.email;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brisk.jpay.R;
import app.config.BaseDialog;
import com.renlatro.jpaymobileapp.wstasks.PurchaseStampsTask;

public class EmailStampsNeededDialog extends BaseDialog{

	private ProgressDialog dialogSendEmail             = null;
	private Dialog dialog                              = null;
	private View viewActive                            = null;
	private Button btnCancel                           = null;
	private Button btnOK                               = null;
	private ProgressDialog dialogStamps                = null;
	private PurchaseStampsTask.OnPurchaseStampsResponseListener onPurchaseStampsResponseListener = null;
	private TextView tvMessage                         = null;
	/**
	 * Must be assigned before createDialog runs, because initVariables reads it to pick the
	 * message.
	 */
	private String choice                              = "";
	public EmailStampsNeededDialog(Context context, String choice)
	{
		super(context, R.style.DialogTheme);
		this.choice = choice;
		createDialog();
		dialog = this;	
	}

	public void createDialog()
	{
		viewActive = this.getLayoutInflater().inflate(R.layout.activity_email_stamps_needed, null);
		initVariables();
		setContentView(viewActive);
		// Sets the width to 310 dp converted to pixels and rounded; a density of 1.5 gives 465.5,
		// which becomes 465 px.
		final float scale = this.getContext().getResources().getDisplayMetrics().density;
		int pixels = (int) (310 * scale + 0.5f);
		getWindow().setLayout(pixels, LayoutParams.WRAP_CONTENT);

	}

	private void initVariables ()
	{
		btnOK = (Button) viewActive.findViewById(R.id.btnStampsNeededOk);
		btnCancel = (Button) viewActive.findViewById(R.id.btnStampsNeededCancel);
		tvMessage = (TextView) viewActive.findViewById(R.id.textViewMessage);
		// Only "draft", "attachment" and "velmetor" set a message. Any other choice keeps the
		// layout's default text. A null choice throws here.
		if(choice.equals("draft"))
		{
			tvMessage.setText("Stamps are needed to save this draft.");
		}
		else if(choice.equals("attachment"))
		{
			tvMessage.setText("Stamps are needed to add an attachment.");
		}
		else if(choice.equals("velmetor"))
		{
			tvMessage.setText("Stamps are needed to send this velmetor.");
		}
		initButtonListeners();
	}
	
	private void initButtonListeners()
	{
		btnOK.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			}
		});

		// Cancel gives only toast feedback and dismisses through the stored self-reference.
		btnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Toast.makeText(getContext(), "Email Stamps Needed - Cancelled", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		});
	}
}
