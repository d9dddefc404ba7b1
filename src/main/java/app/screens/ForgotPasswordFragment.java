/*
 * Shows a forgot-password form with an email field, reset and sign-in buttons, and a success
 * panel, and hands button clicks to its presenter. The presenter reads the address through
 * getEmail and returns results through the post* methods, which switch to the UI thread before
 * touching views. The binding exists from onCreateView to onDestroyView. The helpers check
 * individual view fields for null and return quietly if one is missing.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.text.HtmlCompat;

import com.brisk.jpay.R;

import app.binding.ForgotPasswordBinding;

import app.presenter.ForgotPasswordPresenter;

import app.util.AppUtils;

public class ForgotPasswordFragment extends BaseMvcFragment<ForgotPasswordPresenter> {
    private ForgotPasswordBinding binding;

    public static ForgotPasswordFragment newInstance() {
        return new ForgotPasswordFragment();
    }

    private void bindListeners() {
        binding.btnReset.setOnClickListener(this::onResetClick);
        binding.btnSignIn.setOnClickListener(this::onCancelClick);
    }

    /**
     * Makes llSuccessView visible and removes llForgotPassView from the layout. Changes nothing if
     * either view is absent.
     */
    private void showErrorPanel() {
        if (binding.llSuccessView == null || binding.llForgotPassView == null)
            return;

        binding.llSuccessView.setVisibility(View.VISIBLE);
        binding.llForgotPassView.setVisibility(View.GONE);
    }

    private void onResetClick(View view) {
        // The keyboard is hidden before the presenter handles the submission.
        AppUtils.hideKeyboard(getActivity());
        controller.onSubmitClicked();
    }

    private void onCancelClick(View view) {
        controller.showForgotPasswordScreen();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Listeners are bound only after inflation because they reference the binding's buttons.
        binding = ForgotPasswordBinding.inflate(inflater, container, false);
        LinearLayout view = binding.getRoot();

        bindCoordinatorLayout(view);

        bindListeners();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    public void showInvalidEmailError() {
        showSnackbarResId(R.string.invalid_email_address);
    }

    /**
     * Six-slot entry for the login screen. A new LoginFragment is created on every call.
     */
    public Object[] loginMenuEntry() {
        return new Object[] {"menu.login", ScreenId.Login, new LoginFragment(),true, true, false};

    }

    @Override
    protected void onTransitionIn() {
        // Entering this screen resets the keyboard input mode (goBack only does that).
        controller.goBack();
    }

    public void postShowErrorPanel() {
        AppUtils.runOnUiThread(this::showErrorPanel);
    }

    private void showSuccessMessage(String email) {
        if (binding.tvForgotPasswordDesc3 == null)
            return;

        binding.tvForgotPasswordDesc3.setText(HtmlCompat.fromHtml(String.format(getString(R.string.forgot_pass_success_desc_3), email), HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    @Override
    protected ForgotPasswordPresenter createController() {
        return new ForgotPasswordPresenter();
    }

    public void postSuccessMessage(String email) {
        // The lambda captures the email so it can be applied later on the UI thread.
        AppUtils.runOnUiThread(() -> showSuccessMessage(email));
    }

    public String getEmail() {
        // Returns an empty string, never null, when the field is missing.
        if (binding.edtEmail == null)
            return "";

        return binding.edtEmail.getText().toString();
    }
}
