/*
 * A modal dialog asks the signed-in customer to re-enter their password before going on. The email
 * comes from VariableContainer and cannot be edited. Login checks that the password is not empty,
 * shows a progress dialog and hands the password to GetLimitedCitizenAccountUsrPwdTask. The task's
 * listener then either clears the re-enter flag and opens the pending intent, or shows the error
 * as a Crouton inside the dialog. The logout link clears the flag and restarts the main activity
 * with an EXIT extra.
 */
package com.renlatro.jpaymobileapp.login;

import com.renlatro.jpaymobileapp.base.JPayMainActivity;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brisk.jpay.R;
import com.google.analytics.tracking.android.EasyTracker;
import app.config.BaseDialog;
import com.renlatro.jpaymobileapp.common.ui.CroutonStyle;
import com.renlatro.jpaymobileapp.util.VariableContainer;
import com.renlatro.jpaymobileapp.wstasks.GetLimitedCitizenAccountUsrPwdTask;

import de.keyboardsurfer.android.widget.crouton.Crouton;

public class EnterPasswordDialog extends BaseDialog
{
	private View view = null;
	private Button btnCancel = null;
	private Button btnLogin = null;
	private EditText etPassword = null;
	private EditText etEmail = null;
	private TextView tvLogout = null;
	private Dialog dialog = null;
	private ProgressDialog progressDialog = null;
	private Activity activity = null;
	private Intent nextScreen = null;

	private GetLimitedCitizenAccountUsrPwdTask.OnGetLimitedCitizenAccountUsrPwdResponseListener onGetLimitedCitizenAccountUsrPwdResponseListener = null;

	public EnterPasswordDialog(Context context, Intent nextScreen)
	{
		super(context, R.style.DialogTheme);
		// The cast needs the context to be an Activity; any other context throws
		// ClassCastException here.
		this.activity = (Activity) context;
		this.dialog = this;
		this.nextScreen = nextScreen;

		view = getLayoutInflater().inflate(R.layout.dialog_enter_password,
				null);
		// initVariables must run before setListeners, which dereferences the buttons and text view
		// it looks up; the reverse order would throw NullPointerException.
		initVariables();
		setListeners();
		setContentView(view);
		float scale = this.getContext().getResources().getDisplayMetrics().density;
		// Converts 310 dp to pixels, rounded to the nearest whole pixel: a density of 2.0 gives
		// 620 px, and 1.5 gives 465.5 + 0.5 = 466 after the cast truncates.
		int dialogWidth = (int) (310 * scale + 0.5f);
		this.getWindow().setLayout(dialogWidth,
				WindowManager.LayoutParams.WRAP_CONTENT);
	}

	private void initVariables()
	{
		etEmail = (EditText) view.findViewById(R.id.editTextEmail);
		etEmail.setLongClickable(false);
		etEmail.setText(VariableContainer.customerEmail);
		// Not focusable, so the prefilled email cannot be edited.
		etEmail.setFocusable(false);
		etPassword = (EditText) view.findViewById(R.id.editTextPassword);
		etPassword.setTypeface(Typeface.DEFAULT);
		etPassword.setLongClickable(false);
		tvLogout = (TextView) view.findViewById(R.id.textViewLogout);
		btnCancel = (Button) view.findViewById(R.id.buttonCancel);
		btnLogin = (Button) view.findViewById(R.id.buttonLogin);
	}

	private void setListeners()
	{
		btnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});

		btnLogin.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				hideSoftKeyboard(etPassword);
				// An empty password shows an error and returns before any progress dialog or task
				// is created.
				if (etPassword.getText().toString().length() == 0)
				{
					displayLoginError("Enter password");
					return;
				}

				callWS();
			}
		});

		tvLogout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				VariableContainer.reenterPwd = false;
				Toast.makeText(activity, "Logging Out", Toast.LENGTH_SHORT)
						.show();
				Intent intent = new Intent(v.getContext(),
						JPayMainActivity.class);
				// The new task and clear-top flags plus the EXIT extra are sent to
				// JPayMainActivity after the current activity is finished.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				activity.finish();
				activity.startActivity(intent);
				dismiss();
			}
		});

		// The listener is built once here, and callWS passes it to every task it starts. On
		// success it opens nextScreen only when one was given, then dismisses the dialog.
		this.onGetLimitedCitizenAccountUsrPwdResponseListener = new GetLimitedCitizenAccountUsrPwdTask.OnGetLimitedCitizenAccountUsrPwdResponseListener()
		{
			
			@Override
			public void onSuccess()
			{
				VariableContainer.reenterPwd = false;
				if (nextScreen != null)
				{
					activity.startActivity(nextScreen);
				}
				dismiss();
			}
			
			@Override
			public void onFailure(String error)
			{
				displayLoginError(error);
			}
		};
	}

	private void callWS()
	{
		// The progress dialog goes to the task; this class never dismisses it itself.
		progressDialog = ProgressDialog.show(activity, "", "Authenticating...",
				true);
		GetLimitedCitizenAccountUsrPwdTask authUserTask = new GetLimitedCitizenAccountUsrPwdTask(
				onGetLimitedCitizenAccountUsrPwdResponseListener, progressDialog,
				activity);
		authUserTask.setPassword(etPassword.getText().toString());
		authUserTask.execute();
	}

	protected void displayLoginError(String msg)
	{
		// Cancels earlier croutons so only the newest error shows. Tapping the crouton hides it.
		Crouton.cancelAllCroutons();
		// The cast requires the inflated layout's root to be a ViewGroup, so the message is drawn
		// inside the dialog.
		final Crouton errorCrouton = Crouton.makeText(activity, msg, CroutonStyle.style,
				(ViewGroup) view);
		errorCrouton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Crouton.hide(errorCrouton);
			}
		});
		errorCrouton.show();
	}
	
	protected void hideSoftKeyboard(EditText edit)
	{
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(
			      Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
	}



	@Override
	public void onStart() {
	    super.onStart();
	    // The tracker context is set before each screen view is sent, every time the dialog
	    // starts.
	    EasyTracker.getInstance().setContext(activity);
	    EasyTracker.getTracker().sendView("Re-enter Password");
	}
}
