/*
 * Shows a dialog that collects a new password twice, checks it locally and hands the accepted
 * value to a caller-supplied listener. The constructor inflates the layout, wires both buttons and
 * sizes the window. OK runs verifyInput, which records the first failing rule in mErrorMsg, and
 * then either passes the typed password to onSuccess or shows that message as a Crouton inside the
 * dialog. OK does not dismiss the dialog itself. Cancel shows a toast and dismisses it, and
 * onStart reports a screen view to analytics.
 */
package com.renlatro.jpaymobileapp.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brisk.jpay.R;
import com.google.analytics.tracking.android.EasyTracker;
import app.config.BaseDialog;
import com.renlatro.jpaymobileapp.common.ui.CroutonStyle;

import de.keyboardsurfer.android.widget.crouton.Crouton;

public class ResetPasswordDialog extends BaseDialog {

	private Dialog dialog = null;
	/**
	 * Root of the inflated layout; it is also cast to ViewGroup as the Crouton's parent, so the
	 * layout root must be a ViewGroup.
	 */
	private View viewActive = null;

	private Button btnCancel = null;
	private Button btnOK = null;
	private TextView textViewId;
	private EditText editTextCurrentPassword;
	private EditText editTextNewPassword;
	private EditText editTextConfirmPassword;
	private Activity activity = null;
	/**
	 * Written by verifyInput only when a rule fails and read by the OK handler right after a false
	 * result.
	 */
	private String mErrorMsg = null;

	private OnResetPasswordResponseListener responder;

	public interface OnResetPasswordResponseListener {
		/**
		 * Receives the new password exactly as typed, after every rule in verifyInput has passed.
		 */
		void onSuccess(String password);

		void onFailure(String message);
	}

	public ResetPasswordDialog(Context context,
			OnResetPasswordResponseListener responder) {
		super(context, R.style.DialogTheme);

		this.responder = responder;
		// The context must be an Activity or this cast throws ClassCastException; the activity is
		// later used for toasts, the Crouton and the input method service.
		this.activity = (Activity) context;
		this.createDialog();
		// Kept so the anonymous Cancel listener can dismiss this dialog.
		this.dialog = this;
	}

	public void createDialog() {
		LayoutInflater layoutInflater = getLayoutInflater();
		viewActive = layoutInflater.inflate(R.layout.dialog_change_password,
				null);

		initVariables();
		setContentView(viewActive);

		final float scale = getContext().getResources().getDisplayMetrics().density;
		// Converts 310 dp to pixels and rounds by adding 0.5 before truncating: at density 2.625,
		// 310 * 2.625 + 0.5 = 814.25, giving 814 px.
		int pixels = (int) (310 * scale + 0.5f);
		getWindow().setLayout(pixels, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void initVariables() {
		btnOK = (Button) viewActive.findViewById(R.id.buttonOkId);
		btnCancel = (Button) viewActive.findViewById(R.id.buttonCancelId);

		textViewId = (TextView) viewActive.findViewById(R.id.textViewId);
		textViewId.setText("Reset Password");
		editTextCurrentPassword = (EditText) viewActive
				.findViewById(R.id.editTextCurrentPassword);
		// Reset needs no current password, so that field of the shared layout is removed from view
		// and takes no space.
		editTextCurrentPassword.setVisibility(View.GONE);

		editTextNewPassword = (EditText) viewActive
				.findViewById(R.id.editTextNewPassword);
		editTextNewPassword.setTypeface(Typeface.DEFAULT);

		editTextConfirmPassword = (EditText) viewActive
				.findViewById(R.id.editTextConfirmPassword);
		editTextConfirmPassword.setTypeface(Typeface.DEFAULT);

		initButtonListeners();
	}

	private void initButtonListeners() {
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (verifyInput()) {
					if (responder != null) {
						responder.onSuccess(editTextNewPassword.getText()
								.toString());
					}
				} else {
					displayLoginError(mErrorMsg);
				}
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(activity, "Change Password - Cancelled",
						Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		});
	}

	/**
	 * Checks run in order and the first failure wins: empty, mismatch with confirmation, length
	 * outside 6 to 16, then any character other than ASCII letters and digits. For example, "abc"
	 * typed twice fails on length, and "abc def1" typed twice fails the pattern.
	 */
	private Boolean verifyInput() {

		if (editTextNewPassword.getText().toString().isEmpty()) {
			mErrorMsg = "Enter new password.";
			return false;
		} else if (!editTextNewPassword.getText().toString()
				.equals(editTextConfirmPassword.getText().toString())) {
			mErrorMsg = "Passwords don't match.";
			return false;
		} else if ((editTextNewPassword.getText().toString().length() < 6)
				|| (editTextNewPassword.getText().toString().length() > 16)) {
			mErrorMsg = "Enter a 6-16 characters password.";
			return false;
		} else if (!editTextNewPassword.getText().toString()
				.matches("[0-9a-zA-Z]{6,16}")) {
			mErrorMsg = "Password must be between 6 and 16 characters long and alphanumeric characters.";
			return false;
		}

		return true;
	}

	private void displayLoginError(String msg) {
		// Clears any earlier message so repeated taps on OK do not queue several Croutons.
		Crouton.cancelAllCroutons();

		final Crouton errorCrouton = Crouton.makeText(activity, msg,
				CroutonStyle.style, (ViewGroup) viewActive);

		// Closes any soft keyboard opened from one of the three fields before the message appears.
		hideSoftKeyboard(editTextCurrentPassword);
		hideSoftKeyboard(editTextNewPassword);
		hideSoftKeyboard(editTextConfirmPassword);

		// A tap on the message hides it at once.
		errorCrouton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Crouton.hide(errorCrouton);
			}
		});

		errorCrouton.show();
	}

	private void hideSoftKeyboard(EditText edit) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
	}

	@Override
	public void onStart() {
		super.onStart();

		// The tracker's context is set before the view is sent.
		EasyTracker.getInstance().setContext(this.activity);
		EasyTracker.getTracker().sendView("Reset Password");
	}
}
