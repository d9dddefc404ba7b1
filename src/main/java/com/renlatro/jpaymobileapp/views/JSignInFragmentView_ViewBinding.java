/*
 * Connects JSignInFragmentView's fields and handlers to views in the inflated layout. The
 * constructor looks up each required view by id, assigns the two EditText fields and attaches
 * listeners that forward the editor action and three kinds of clicks to the fragment's methods. It
 * keeps its own references to the four listened-to views, so unbind can detach every listener,
 * null the fragment's fields and release the fragment.
 */
package com.renlatro.jpaymobileapp.views;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import butterknife.Unbinder;

import com.brisk.jpay.R;

public class JSignInFragmentView_ViewBinding implements Unbinder {
	private JSignInFragmentView target;

	private View passwordView;

	private View loginButton;

	private View forgotPasswordView;

	private View createAccountView;

	public JSignInFragmentView_ViewBinding(final JSignInFragmentView target,
			View source) {
		this.target = target;

		View view;
		target.edtUserName = Utils.findRequiredViewAsType(source, R.id.txt_username,
				"field 'edtUserName'", EditText.class);
		// The password view is looked up once and serves as both the field and the editor-action
		// source, hence the combined description used if the view is missing.
		view = Utils.findRequiredView(source, R.id.txt_password,
				"field 'edtPassword' and method 'onTxtPasswordEditorActionClicked'");
		target.edtPassword = Utils.castView(view, R.id.txt_password,
				"field 'edtPassword'", EditText.class);
		passwordView = view;
		((TextView) view)
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView textView, int actionId,
							KeyEvent event) {
						return target.onTxtPasswordEditorActionClicked(textView, actionId,
								event);
					}
				});
		view = Utils.findRequiredView(source, R.id.btn_login, "method 'onBtnLoginClicked'");
		loginButton = view;
		// DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap produces a
		// single onBtnLoginClicked call.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onBtnLoginClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_forgot_password,
				"method 'onTVForgotPasswordClicked'");
		forgotPasswordView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onTVForgotPasswordClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_create_new_account,
				"method 'onTVCreateNewAccountClicked'");
		createAccountView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onTVCreateNewAccountClicked();
			}
		});
	}

	@Override
	public void unbind() {
		JSignInFragmentView target = this.target;
		// A second unbind finds target already null and throws, so each binding can be released
		// only once.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.edtUserName = null;
		target.edtPassword = null;

		((TextView) passwordView).setOnEditorActionListener(null);
		passwordView = null;
		loginButton.setOnClickListener(null);
		loginButton = null;
		forgotPasswordView.setOnClickListener(null);
		forgotPasswordView = null;
		createAccountView.setOnClickListener(null);
		createAccountView = null;
	}
}
