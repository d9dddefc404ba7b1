/*
 * Shows the account-creation form as a dialog, pre-filled from the constructor's arguments, and
 * checks it on OK. Valid input is passed to the calling activity through OnDialogChoiceListener,
 * and then the dialog is dismissed. Errors appear as a Crouton inside the dialog's own view.
 * Cancel and back dismiss the dialog and re-show the previous screen when it is a BaseDialog. The
 * context must be an Activity that implements OnDialogChoiceListener, or a cast fails.
 */
package com.renlatro.jpaymobileapp.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brisk.jpay.R;
import com.google.analytics.tracking.android.EasyTracker;
import app.config.BaseDialog;
import com.renlatro.jpaymobileapp.common.ui.CroutonStyle;
import com.renlatro.jpaymobileapp.util.Utils;

import de.keyboardsurfer.android.widget.crouton.Crouton;

public class CreateAccountDialog extends BaseDialog {

	private View _createAccountView;
	private EditText _editTextEmail = null;
	private EditText _editTextConfirmEmail = null;
	private EditText _editTextPassword = null;
	private EditText _editTextConfirmPassword = null;

	private CheckBox _checkBoxTerms = null;
	private Activity _callingActivity;

	/**
	 * Self-reference so the anonymous listeners can dismiss this dialog.
	 */
	private CreateAccountDialog _dialogCreateAccount;

	private String _email;
	private String _password;
	private boolean _terms;
	private Object _previousScreen;
	/**
	 * Only read and written through the accessors below.
	 */
	boolean _isAccountCreationAlreadyAttempted;

	CreateAccountDialog(Context context, String email, String password, boolean terms,
			Object currentScreen) {

		super(context, R.style.DialogTheme);
		// Throws ClassCastException when the context is not an Activity.
		_callingActivity = (Activity) context;
		_dialogCreateAccount = this;

		_email = email;
		_password = password;
		_terms = terms;
		_previousScreen = currentScreen;

		createDialog();
	}

	public void createDialog() {
		_createAccountView = getLayoutInflater().inflate(
				R.layout.dialog_create_account, null);

		setContentView(_createAccountView);

		_editTextEmail = (EditText) _createAccountView.findViewById(R.id.emailTextId);
		// Long-click is turned off on all four fields, which blocks the copy and paste menu.
		_editTextEmail.setLongClickable(false);
		
		_editTextConfirmEmail = (EditText) _createAccountView.findViewById(R.id.confirmEmailId);
		_editTextConfirmEmail.setLongClickable(false);

		_editTextEmail.setText(_email);
		_editTextConfirmEmail.setText(_email);
		
		_editTextPassword = (EditText) _createAccountView.findViewById(R.id.passwordViewId);
		_editTextConfirmPassword = (EditText) _createAccountView
				.findViewById(R.id.confirmPassViewId);

		_editTextPassword.setText(_password);
		_editTextConfirmPassword.setText(_password);
		
		_editTextPassword.setLongClickable(false);
		_editTextConfirmPassword.setLongClickable(false);

		_checkBoxTerms = (CheckBox) _createAccountView.findViewById(R.id.checkBoxViewId);
		
		_checkBoxTerms.setChecked(_terms);

		TextView terms = (TextView) _createAccountView.findViewById(R.id.termsId);

		terms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logs an analytics event, then opens the legal agreements page in an external
				// browser.
				Utils.onSendEvent(_callingActivity, "Terms & Conditions", "Create Account");
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.company.example/LegalAgreementsOut.aspx"));
				_callingActivity.startActivity(browserIntent);
			}
		});

		Button cancelButton = (Button) _createAccountView
				.findViewById(R.id.buttonCancelId);

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				goToPreviousScreen();
			}
		});

		Button okButton = (Button) _createAccountView.findViewById(R.id.buttonOkId);

		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.v(getClass().getName(), "buttonNext.setOnClickListener()");
				// Checks stop at the first failure: email of at least 3 characters that Utils
				// accepts, confirm email accepted, emails equal, password of 6 to 16 characters,
				// confirmation equal, box ticked. The confirmation password is only compared for
				// equality.
				if (_editTextEmail.getText().toString() == null
						|| _editTextEmail.getText().toString().length() < 3
						|| !Utils.isValidEmail(_editTextEmail.getText()
								.toString())) {
					displayError("Enter valid email address.");
				} else {
					if (_editTextConfirmEmail.getText().toString() == null
							|| !Utils.isValidEmail(_editTextConfirmEmail
									.getText().toString())) {
						displayError("Emails don't match.");
					} else {
						if (!_editTextEmail.getText().toString()
								.equals(_editTextConfirmEmail.getText().toString())) {
							displayError("Emails don't match.");
						} else {
							if (_editTextPassword.getText().toString() == null
									|| _editTextPassword.getText().toString()
											.length() < 6
									|| _editTextPassword.getText().toString()
											.length() > 16) {
								displayError("Enter a 6-16 character password.");
							} else {
								if (_editTextConfirmPassword.getText()
										.toString() == null
										|| !_editTextPassword
												.getText()
												.toString()
												.equals(_editTextConfirmPassword
														.getText().toString())) {
									displayError("Passwords don't match.");

								} else {
									if (!_checkBoxTerms.isChecked()) {
										displayError("Read and agree to Terms & Conditions.");
									} else {

										// Throws ClassCastException if the calling activity does
										// not implement OnDialogChoiceListener.
										OnDialogChoiceListener listener = (OnDialogChoiceListener) _callingActivity;
										
										listener.onCreateAccountDialogChoice(true, 
												 _editTextEmail.getText().toString(), 
												 _editTextPassword.getText().toString());
										
										_dialogCreateAccount.dismiss();
									}
								}
							}
						}
					}
				}
			}
		});

		float scale = getContext().getResources().getDisplayMetrics().density;
		// Converts 310 dp to pixels, rounded: at density 1.5, 310 × 1.5 + 0.5 = 465.5, which
		// becomes 465.
		int width = (int) (310 * scale + 0.5f);
		getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

	}
	
	/**
	 * @return the _isAccountCreationAlreadyAttempted
	 */
	public boolean isAccountCreationAlreadyAttempted() {
		return _isAccountCreationAlreadyAttempted;
	}

	/**
	 * @param isAccountCreationAlreadyAttempted
	 *            the _isAccountCreationAlreadyAttempted to set
	 */
	public void setIsAccountCreationAlreadyAttempted(
			boolean isAccountCreationAlreadyAttempted) {
		this._isAccountCreationAlreadyAttempted = isAccountCreationAlreadyAttempted;
	}

	protected void displayError(String msg) {

		// Cancelling every Crouton first keeps only one message on screen; tapping the message
		// hides it.
		Crouton.cancelAllCroutons();
		
		final Crouton errorCrouton = Crouton.makeText(_callingActivity, msg,
				CroutonStyle.style, (ViewGroup) _createAccountView);		
		
		errorCrouton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Crouton.hide(errorCrouton);
			}
		});

		errorCrouton.show();
	}

	/**
	 * The previous screen is shown again only when it is a BaseDialog; for null or any other
	 * object the dialog is just dismissed.
	 */
	public void goToPreviousScreen() {
		
		// Dismiss current screen
		dismiss();

		// Redirect to the screen from where we came along
		if (_previousScreen != null && _previousScreen instanceof BaseDialog) {

			BaseDialog previousDialog = (BaseDialog) _previousScreen;
			if (previousDialog != null) {
				previousDialog.show();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Dialog#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// Redirect to the screen from where we came along
		goToPreviousScreen();
	}

	// Google Analytics related
	@Override
	public void onStart() {
		super.onStart();

		// The tracker is given the context before the screen view is sent.
		EasyTracker.getInstance().setContext(_callingActivity);
		EasyTracker.getTracker().sendView("Create Account");
	}
}
