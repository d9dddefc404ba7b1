/*
 * A sign-in screen that collects email and password and passes them to a BiometricLoginFragment
 * controller through submitLogin; the controller calls back into the show...Error methods. The
 * factories store an optional file path or push type in the arguments. onCreateView hands these to
 * the controller once, clears them, inflates the binding and wires the listeners. A biometric
 * shortcut appears only when the device supports it and a registered email is cached, and it stays
 * visible only while the typed username matches that email. The remaining helpers build menu entry
 * arrays that describe screens to open.
 */
package app.screens;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;

import app.binding.SignInViewBinding;
import app.biometric.BiometricSupport;
import cache.CachePrefs;
import app.presenter.BiometricLoginFragment;
import app.ui.DatePickerFragment;
import app.util.AppUtils;
import app.util.Session2;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.JPayApplication;
import com.renlatro.jpaymobileapp.base.JPayMainActivity;

public class LoginFragment extends MenuEntryProvider<BiometricLoginFragment> {

    private SignInViewBinding binding;
    private BiometricPrompt   biometricPrompt;

    private void setupListeners() {
        binding.btnLogin.setOnClickListener(this::onSubmitClick);
        binding.tvForgotPassword.setOnClickListener(this::onResetClick);
        binding.tvCreateNewAccount.setOnClickListener(this::onSignUpClick);
        binding.txtPassword.setOnEditorActionListener(this::onEditorAction);

        // The email is prefilled before the watcher is attached, so the prefilled text does not
        // drive visibility. The layout is still shown below whenever a registered email exists,
        // even if the prefilled email differs.
        controller.prefillEmail(binding.txtUsername);

        String registeredEmail = CachePrefs.getPrefString(getContext(), "REGISTERED_BIOMETRIC_EMAIL");
        if (BiometricSupport.INSTANCE.isBiometricAvailable(getContext()) && !registeredEmail.isEmpty()) {
            binding.biometricsLayout.setVisibility(View.VISIBLE);
            addEmailWatcher(registeredEmail); // Check if the email is the one in cache
            // The prompt is created only here, so biometricPrompt stays null when biometrics are
            // unavailable or no email is registered.
            biometricPrompt = controller.createBiometricPrompt(true);
        }
        // The listener is attached even when the layout stays hidden.
        binding.biometricsLayout.setOnClickListener(this::onBiometricClick);
    }

    /* ---------- Listener handlers (keep them tiny!) ---------- */
    private void onSubmitClick(View v) {
        submitLogin();
    }

    private void onResetClick(View v) {
        AppUtils.hideKeyboard(getActivity());
        controller.openDefaultFragment();
    }

    private void onSignUpClick(View v) {
        controller.openAccountHelp();
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent ev) {
        // Only the keyboard's send action submits. Returning false for other actions leaves them
        // to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            AppUtils.hideKeyboard(getActivity());
            submitLogin();
            return true;
        }
        return false;
    }

    private void onBiometricClick(View v) {
        // Nothing happens when no biometric credentials are stored; otherwise the session flag is
        // raised before the system prompt is shown.
        if (BiometricSupport.INSTANCE.getBiometricCredentials(getActivity()) != null) {
            Session2.skipBiometricPrompt = true;
            biometricPrompt.authenticate(BiometricSupport.INSTANCE.buildPromptInfo(getActivity()));
        }
    }

    public static LoginFragment newInstanceWithFilePath(String filePath) {
        LoginFragment fragment = new LoginFragment();

        // With an empty path no arguments are set at all, so onCreateView skips its argument
        // handling.
        if (!AppUtils.isEmpty(filePath)) {
            Bundle bundle = new Bundle();
            bundle.putString("key.extra.sns.file.path", filePath);
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    public static LoginFragment newInstanceWithPushType(String pushType) {
        LoginFragment fragment = new LoginFragment();

        // Only the push type key is set here, so onCreateView reads a null file path for fragments
        // made this way.
        if (!AppUtils.isEmpty(pushType)) {
            Bundle bundle = new Bundle();
            bundle.putString("key.extra.gcm.push.type", pushType);
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    private void addEmailWatcher(String registeredEmail) {
        TextWatcher emailWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                boolean sameEmail = charSequence.toString().equalsIgnoreCase(registeredEmail);
                binding.biometricsLayout.setVisibility(sameEmail ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        binding.txtUsername.addTextChangedListener(emailWatcher);
    }

    public Object[] getRegisterMenuEntry() {
        return new Object[]{ "menu.register", ScreenId.Register, new RegisterFragment(), Boolean.TRUE, Boolean.TRUE, Boolean.FALSE };
    }

    public Object[] getRegisterUserDetailMenuEntry(String entryType, String indexBy, int index) {
        // Unlike the other register entries in this class, the first flag here is FALSE.
        return new Object[]{ "menu.register", ScreenId.RegisterUserDetail, SignupFragment.newInstance(entryType, indexBy, index), Boolean.FALSE,
                Boolean.TRUE, Boolean.FALSE };
    }

    @Override
    public Object[] registerMenuEntry(String username, String pwd, int inmateCount, String snapNsendFilePathExtra) {
        return new Object[]{ "menu.register", ScreenId.Register,
                RegisterFragment.newInstance(username, pwd, inmateCount, ScreenId.Login, snapNsendFilePathExtra), Boolean.TRUE, Boolean.TRUE, Boolean.FALSE };
    }

    public Object[] getForgotPasswordMenuEntry() {
        return new Object[]{ "menu.login", ScreenId.ForgotPassword, ForgotPasswordFragment.newInstance(), Boolean.TRUE, Boolean.TRUE, Boolean.FALSE };
    }

    public Object[] getMainMenuEntry(String pendingRoute) {
        // The two main menu entries are the only arrays in this class whose third flag is TRUE.
        return new Object[]{ "menu.mainmenu", ScreenId.MainMenu, MainMenuFragment.newInstance(pendingRoute), Boolean.TRUE,
                Boolean.TRUE, Boolean.TRUE };
    }

    @Override
    public Object[] mainMenuEntry() {
        return new Object[]{ "menu.mainmenu", ScreenId.MainMenu, new MainMenuFragment(), Boolean.TRUE, Boolean.TRUE, Boolean.TRUE };
    }

    public String getPassword() {
        // Returns the raw text; submitLogin trims it before sending.
        return binding.txtPassword.getText().toString();
    }

    public String getUsername() {
        return binding.txtUsername.getText().toString();
    }

    public void hideBiometricButton() {
        binding.biometricsLayout.setVisibility(View.GONE);
    }

    public void submitLogin() {
        AppUtils.hideKeyboard(getActivity());
        // Both fields are trimmed, so leading and trailing spaces never reach the controller.
        String user = binding.txtUsername.getText().toString().trim();
        String pwd  = binding.txtPassword.getText().toString().trim();

        controller.submitLogin(user, pwd);
    }

    @Override
	protected BiometricLoginFragment createController() {
		return new BiometricLoginFragment();
	}

    public void showPasswordError() {
        showMessage(getString(R.string.enterPwdLC));
    }

    public void showEmailError() {
        showMessage(getString(R.string.enterEmailLC));
    }

    public void showAccountBlockedError() {
        showMessage(getString(R.string.account_blocked_error_2));
    }

    @Override
    protected void onTransitionIn() {
        // Make any UI changes that should occur when the user transitions into your fragment...
    }

    public void showDatePicker(final String firstName, final String lastName) {

        final DatePickerFragment dialog = new DatePickerFragment();
        dialog.setListener(new DatePickerFragment.DateSelectionListener() {
            @Override
            public void onDateSelected(DatePicker view, int year, int month, int day) {
                // The dialog closes before the date is forwarded. The month is passed on as
                // DatePicker reports it, which is zero-based.
                dialog.dismiss();
                controller.submitDob(year, month, day, firstName, lastName);
            }

            @Override
            public void onCancelled() {
                dialog.dismiss();
            }
        });
        // Shown in a new transaction under the tag DOB, which needs the fragment to be attached to
        // an activity.
        dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "DOB");
    }

    public void showErrorDialog(Context context, String content) {
        showSnackbarWithContext(content, context);
    }

    public void showInvalidEmailError() {
        showMessage(getString(R.string.enter_valid_email_address));
    }

    public void showAgeRestrictionError() {
        // The minimum age of 18 fills the format placeholder in the localized message.
        showMessage(String.format(getString(R.string.age_restriction_error_message), 18));
    }

    public void showFetchDataError() {
        showMessage(getString(R.string.fetch_data_firebase_remote_error));
    }

    public void showGenericError(Context context) {
        // The strings come from the passed context rather than the fragment's getString, so this
        // works with whichever context the caller supplies.
        showErrorSnackbar(context, LoginFragment.class.getSimpleName(), context.getString(R.string.generic_ws_err), "", context.getString(R.string.generic_ws_err_code_login7));
    }

    public void showDobUpdateError(Context context) {
        showGenericError(context);
    }

    public void showWrongCredentialError() {
        showMessage(getString(R.string.wrong_credential_error));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = SignInViewBinding.inflate(inflater, container, false);
        ScrollView view = binding.getRoot();

        if (this.getArguments() != null) {
            String snsFilePath = this.getArguments().getString("key.extra.sns.file.path");
            String gcmPushType = this.getArguments().getString("key.extra.gcm.push.type");

            // Either value is null when the other factory created the fragment, and the controller
            // gets it as it is.
            controller.setTitle(snsFilePath);
            controller.setPendingRoute(gcmPushType);

            // Clearing the arguments makes the path and push type take effect once, so a recreated
            // view does not repeat them.
            getArguments().clear();
        }

        // The coordinator layout is bound before setupListeners, and setupListeners needs the
        // binding created above.
        bindCoordinatorLayout(view);

        setupListeners();

        JPayApplication.getAppComponent().injectLoginFragment(this);

        // On Android 15 (VANILLA_ICE_CREAM) and later, the host activity is cast to
        // JPayMainActivity and switched to fullscreen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ((JPayMainActivity)getActivity()).setFullscreen();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, methods that touch binding, such as getUsername, getPassword and
        // hideBiometricButton, must not run until the view is created again.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
		// The progress indicator is hidden as soon as the view exists, and only then is remote
		// config fetched.
		hideProgress();

        controller.fetchRemoteConfig();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // For this fragment there is no option menu.
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }
}
