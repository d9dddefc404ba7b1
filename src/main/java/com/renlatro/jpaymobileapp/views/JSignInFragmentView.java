/*
 * Sign-in screen fragment that reads a username and password and hands them to its
 * SignInPresenter. The presenter calls back through the show-error methods and the
 * navigation-entry builders. Optional launch data, a file path or a push type, travels in the
 * fragment's arguments from the static factories to onCreateView, which passes it to the presenter
 * and then clears the arguments. Views are bound in onCreateView and the presenter is started only
 * in onViewCreated, so by the time it runs, the text getters and message methods have bound views
 * to use.
 */
package com.renlatro.jpaymobileapp.views;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.JPayApplication;

import app.ui.DatePickerFragment;
import app.screens.ForgotPasswordFragment;

import presenters.SignInPresenter;

import app.screens.ScreenId;

import app.util.AppUtils;

public class JSignInFragmentView extends BaseFragment<SignInPresenter> {
	@BindView(R.id.txt_username)
	EditText edtUserName;
	@BindView(R.id.txt_password)
	EditText edtPassword;

	/**
	 * Stores the path under its arguments key only when it is non-null and non-empty; otherwise
	 * the fragment has no arguments at all and onCreateView forwards nothing to the presenter.
	 */
	public static JSignInFragmentView newInstanceWithSnsFilePath(
			String snsFilePath) {
		JSignInFragmentView instance = new JSignInFragmentView();

		if (!AppUtils.isNullOrEmpty(snsFilePath)) {
			Bundle bundle = new Bundle();
			bundle.putString("key.extra.sns.file.path", snsFilePath);
			instance.setArguments(bundle);
		}

		return instance;
	}

	/**
	 * Sets only the push-type key, so in onCreateView the file-path key reads back as null and the
	 * presenter receives null for it (and the reverse for the other factory).
	 */
	public static JSignInFragmentView newInstanceWithGcmPushType(
			String pushType) {
		JSignInFragmentView instance = new JSignInFragmentView();

		if (!AppUtils.isNullOrEmpty(pushType)) {
			Bundle bundle = new Bundle();
			bundle.putString("key.extra.gcm.push.type", pushType);
			instance.setArguments(bundle);
		}

		return instance;
	}

	public void showFetchDataFirebaseRemoteError() {
		showMessage(getString(R.string.fetch_data_firebase_remote_error));
	}

	/**
	 * Every build...Entry method returns the same six-slot layout: a menu key string, a ScreenId,
	 * a new fragment instance and three booleans. The variants differ in target fragment, its
	 * factory arguments and the flags, e.g. main menu uses true, true, true while register uses
	 * true, true, false.
	 */
	@Override
	public Object[] buildMainMenuEntry() {
		return new Object[] { "menu.mainmenu", ScreenId.MainMenu,
				new JMainMenuFragmentView(), true, true, true };
	}

	public Object[] buildRegisterEntry() {
		return new Object[] { "menu.register", ScreenId.Register,
				new JRegisterSelectContactFragmentView(), true, true, false };
	}

	public Object[] buildForgotPasswordEntry() {
		return new Object[] { "menu.login", ScreenId.ForgotPassword,
				ForgotPasswordFragment.newInstance(), true, true, false };
	}
	
	public Object[] buildMainMenuEntryWithArg(String username)
	{
		return new Object[] { "menu.mainmenu", ScreenId.MainMenu,
				JMainMenuFragmentView.newInstance(username), true, true, true };
	}

	/**
	 * Passes ScreenId.Login to the register fragment's factory together with the contact details,
	 * and dobMs is forwarded unchanged as an int.
	 */
	public Object[] buildRegisterWithContactEntry(String firstName,
			String lastName, int dobMs, String email) {
		return new Object[] { "menu.register", ScreenId.Register,
				JRegisterSelectContactFragmentView.newInstance(firstName,
						lastName, dobMs, ScreenId.Login, email), true, true,
				false };
	}

	public Object[] buildRegisterUserDetailEntry(String firstName,
			String lastName
			, int dobMilliseconds) {
		// Among the entries built here, this is the only one whose first boolean is false.
		return new Object[] { "menu.register", ScreenId.RegisterUserDetail,
				JRegisterUserDetailFragmentView.newInstance(firstName,
						lastName
						, dobMilliseconds), false, true, false };
	}

	/**
	 * Returns the raw text without trimming, unlike onBtnLoginClicked, which trims both fields
	 * before login.
	 */
	public String getPasswordText() {
		return edtPassword.getText().toString();
	}

	public String getUserNameText() {
		return edtUserName.getText().toString();
	}

	@Override
	protected void onPresenterAttached() {

	}

	@Override
	protected SignInPresenter createPresenter() {
		return new SignInPresenter();
	}

	public void showEnterPasswordError() {
		showMessage(getString(R.string.enterPwdLC));
	}

	public void showEnterEmailError() {
		showMessage(getString(R.string.enterEmailLC));
	}

	public void showAccountBlockedError() {
		showMessage(getString(R.string.account_blocked_error_2));
	}

	public void showDateOfBirthPicker(final String firstName,
			final String lastName
	) {
		final DatePickerFragment dialog = new DatePickerFragment();
		// Cancelling only dismisses the dialog, so the presenter hears nothing. A chosen date is
		// sent as year, month and day together with the names captured by this method.
		dialog.setListener(new DatePickerFragment.DateSelectionListener() {
			@Override
			public void onCancelled() {
				dialog.dismiss();
			}

			@Override
			public void onDateSelected(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				dialog.dismiss();
				presenter.onDateOfBirthSelected(year,
						monthOfYear, dayOfMonth, firstName, lastName);
			}
		});
		dialog.show(getActivity().getSupportFragmentManager().beginTransaction(),
				"DOB");
	}

	public void showTitleMessage(Context context, String message) {
		showMessageDialog(message, context);
	}

	public void showInvalidEmailError() {
		showMessage(getString(R.string.enter_valid_email_address));
	}

	public void showAgeRestrictionError() {
		// Fills the resource's format placeholder with the fixed age 18.
		showMessage(String.format(
				getString(R.string.age_restriction_error_message), 18));
	}

	public void showGenericWsError(Context context) {
		// Resolves both strings from the context passed in rather than from the fragment, and
		// passes this class's simple name and an empty string along with the login-specific code
		// text.
		showErrorDialog(context, JSignInFragmentView.class.getSimpleName(),
				context.getString(R.string.generic_ws_err),
				"", context.getString(R.string.generic_ws_err_code_login7));
	}

	public void showWrongCredentialError() {
		showMessage(getString(R.string.wrong_credential_error));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.sign_in_view, container, false);
		unbinder = ButterKnife.bind(this, view);

		// Arguments exist only when a factory received a non-empty value.
		if (getArguments() != null) {
			Bundle extras = getArguments();
			String snsFilePath = extras
					.getString("key.extra.sns.file.path");
			String pushType = extras.getString("key.extra.gcm.push.type");
			presenter.setSnsFilePath(snsFilePath);
			presenter.setGcmPushType(pushType);
			// Clearing means a later onCreateView for this same fragment finds an empty bundle, so
			// the presenter gets nulls instead of the same launch data a second time.
			getArguments().clear();
		}

		initViews(view);
		JPayApplication.getAppComponent().inject(this);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onViewInitialized();
		// start() runs after onViewInitialized, so the presenter begins once the views are bound
		// and initialised.
		presenter.start();
	}

	@OnClick
	public void onBtnLoginClicked() {
		AppUtils.hideKeyboard(getActivity());
		// Both values are trimmed, so leading or trailing spaces typed into the password are
		// dropped before login.
		String username = edtUserName.getText().toString().trim();
		String password = edtPassword.getText().toString().trim();
		presenter.login(username, password);
	}

	@OnClick
	public void onTVCreateNewAccountClicked() {
		presenter.onCreateNewAccount();
	}

	@OnEditorAction
	public boolean onTxtPasswordEditorActionClicked(TextView textView, int actionId,
			KeyEvent keyEvent) {
		// Only the keyboard's send action triggers login; returning false for any other action
		// leaves it to default handling.
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			AppUtils.hideKeyboard(getActivity());
			onBtnLoginClicked();
			return true;
		}
		return false;
	}

	@OnClick
	public void onTVForgotPasswordClicked() {
		AppUtils.hideKeyboard(getActivity());
		presenter.onForgotPassword();
	}
	
}
