/*
 * Account-creation form for a selected inmate. The view forwards every edit of the username and
 * password fields, trimmed, to RegisterPresenter, and the presenter drives the screen back through
 * the public show, Async and open methods. The inmate, product and relationship arrive as fragment
 * arguments and reach the presenter in onCreateView, before the terms links, password field and
 * listeners are wired. The submitting flag decides whether the submit button submits or opens the
 * terms screen, and the binding exists only between onCreateView and onDestroyView.
 * openRegisterScreen sends a PUSH_FRAGMENT request built by buildRegisterArgs, and buildLoginArgs
 * builds an array of the same shape.
 */
package app.screens;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.models.soapobjects.InmateAvailableProduct;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayInmateInfo;

import binding.NewAccountBinding;

import app.presenter.RegisterPresenter;

import app.util.AppUtils;

import app.garmebex.ChannelType;

public class NewAccountFragment extends BaseMvcFragment<RegisterPresenter> {
    /**
     * onSubmitClicked reads this flag: while it is true, the submit button opens the terms screen
     * instead of submitting. onDestroyView resets it to false.
     */
    public boolean submitting = false;
    /**
     * Valid only between onCreateView and onDestroyView. It is set to null afterwards, so any
     * method that touches it must run while the view exists.
     */
    private NewAccountBinding binding;

    /**
     * In submit mode, hides the keyboard first and then lets the presenter validate and submit.
     */
    private void onSubmitClicked(View view) {
        if (submitting) {
            controller.openTermsScreen();
        } else {
            AppUtils.hideKeyboard(getActivity());
            controller.onSubmit();
        }
    }

    /**
     * Only the three text fields are toggled, and the checkboxes and the submit button keep their
     * state.
     */
    private void setInputsEnabled(boolean enabled) {
        this.binding.usernameField.setEnabled(enabled);
        this.binding.passwordField.setEnabled(enabled);
        this.binding.confirmPasswordField.setEnabled(enabled);
    }

    /**
     * Negative button of the forgot-password dialog. It clears all three fields, returns focus to
     * the username field, hides the password hint and has the presenter disable submit, so the
     * user starts the form over.
     */
    private void onRetypeEmailConfirmed(DialogInterface dialog, int which) {
        this.binding.usernameField.setText("");
        this.binding.passwordField.setText("");
        this.binding.confirmPasswordField.setText("");
        this.binding.usernameField.requestFocus();
        this.binding.passwordField.setHintVisibility(Boolean.FALSE);
        this.controller.disableSubmit();
    }

    private void onResetPasswordConfirmed(DialogInterface dialog, int which) {
        openRegisterScreen();
    }

    /**
     * Runs the same reset as onRetypeEmailConfirmed when OK is pressed in the error dialog.
     */
    private void onEmptyFieldsDismissed(DialogInterface dialog, int which) {
        this.binding.usernameField.setText("");
        this.binding.passwordField.setText("");
        this.binding.confirmPasswordField.setText("");
        this.binding.usernameField.requestFocus();
        this.binding.passwordField.setHintVisibility(Boolean.FALSE);
        this.controller.disableSubmit();
    }

    /**
     * The submit button is shown exactly when the form content and footer are hidden, and it is
     * hidden when they are shown.
     */
    private void setFormVisible(boolean visible) {
        this.binding.contentLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.binding.formFooter.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.binding.submitButton.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Arguments are attached only when an inmate is given. With a null selected, the fragment has
     * no arguments and onCreateView skips setInmateDetails, even if a product or relationship was
     * passed.
     */
    public static NewAccountFragment newInstance(JPayInmateInfo selected, InmateAvailableProduct availableProduct, String relationship) {
        NewAccountFragment frag = new NewAccountFragment();
        if (selected != null) {
            Bundle args = new Bundle();
            args.putParcelable("selected.inmate.key", selected);
            args.putParcelable("available.product.of.inmate", availableProduct);
            args.putString("relation.ship.key", relationship);
            frag.setArguments(args);
        }
        return frag;
    }

    /**
     * Sets each agreement sentence from resources, finds the link phrase inside it, and covers
     * that range with a click span and a dark-blue color span. LinkMovementMethod is what lets the
     * click spans respond to taps. The payment sentence asks for the "Generic" terms.
     */
    private void setupTermsLinks() {
        this.binding.paymentTermsText.setText(R.string.i_agree_to_new_acct_payment_terms_of_service);
        String textPayment = this.binding.paymentTermsText.getText().toString();
        String condetionTextTypePayment = getActivity().getString(R.string.new_acct_payment_terms_of_service);
        SpannableStringBuilder ssPayment = new SpannableStringBuilder(textPayment);
        ClickableSpan condetionPayment = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                NewAccountFragment.this.openPaymentTerms();
            }
        };
        // With Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, text typed at either edge does not
        // extend the link. For example, a phrase found at index 12 with length 16 covers
        // characters 12 to 27.
        ssPayment.setSpan(condetionPayment, textPayment.indexOf(condetionTextTypePayment), textPayment.indexOf(condetionTextTypePayment) + String.valueOf(condetionTextTypePayment).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssPayment.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.jpay_dark_blue)), textPayment.indexOf(condetionTextTypePayment), textPayment.indexOf(condetionTextTypePayment) + String.valueOf(condetionTextTypePayment).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.binding.paymentTermsText.setText(ssPayment);
        this.binding.paymentTermsText.setMovementMethod(LinkMovementMethod.getInstance());
        // Repeats the same construction for the general-terms sentence, whose link asks for the
        // mail channel's terms.
        this.binding.generalTermsText.setText(R.string.i_agree_to_new_acct_general_terms_conditions);
        String textGeneral = this.binding.generalTermsText.getText().toString();
        String condetionTextTypeGeneral = getActivity().getString(R.string.new_acct_general_terms_conditions);
        SpannableStringBuilder ssGeneral = new SpannableStringBuilder(textGeneral);
        ClickableSpan conditionGeneral = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                NewAccountFragment.this.openGeneralTerms();
            }
        };
        ssGeneral.setSpan(conditionGeneral, textGeneral.indexOf(condetionTextTypeGeneral), textGeneral.indexOf(condetionTextTypeGeneral) + String.valueOf(condetionTextTypeGeneral).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssGeneral.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.jpay_dark_blue)), textGeneral.indexOf(condetionTextTypeGeneral), textGeneral.indexOf(condetionTextTypeGeneral) + String.valueOf(condetionTextTypeGeneral).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.binding.generalTermsText.setText(ssGeneral);
        this.binding.generalTermsText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Each field's text is trimmed before it reaches the presenter, so leading and trailing spaces
     * never count: " abc " is stored as "abc".
     */
    private void setupListeners() {
        this.binding.usernameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                NewAccountFragment.this.controller.setUsername(editable.toString().trim());
            }
        });
        this.binding.passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                NewAccountFragment.this.controller.setPassword(editable.toString().trim());
            }
        });
        this.binding.confirmPasswordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                NewAccountFragment.this.controller.setConfirmPassword(editable.toString().trim());
            }
        });
        // Checkbox changes go straight to the presenter: emailOptInCheck drives setTermsAccepted
        // and termsCheck drives setAgeConfirmed.
        this.binding.emailOptInCheck.setOnCheckedChangeListener((compoundButton, b) -> NewAccountFragment.this.onEmailOptInChanged(compoundButton, b));
        this.binding.termsCheck.setOnCheckedChangeListener((compoundButton, b) -> NewAccountFragment.this.onTermsCheckChanged(compoundButton, b));
        this.binding.submitButton.setOnClickListener((view) -> NewAccountFragment.this.onSubmitClicked(view));
    }

    private void setupPasswordField() {
        NewAccountBinding newAccountBinding = this.binding;
        newAccountBinding.passwordField.init(newAccountBinding.passwordPolicy.getRoot(), null);
    }

    /**
     * Only the look changes. The button's enabled state and click listener are left as they are,
     * so onSubmitClicked still runs while the button is styled as disabled.
     */
    private void setSubmitButtonStyle(boolean enabled) {
        if (enabled) {
            this.binding.submitButton.setBackgroundResource(R.drawable.btn_dark_blue_rounded_transparent);
            this.binding.submitButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.jpay_dark_blue));
            return;
        }
        this.binding.submitButton.setBackgroundResource(R.drawable.btn_dark_blue_rounded_disable);
        this.binding.submitButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.jpay_dark_blue_alpha_36));
    }

    private void onEmailOptInChanged(CompoundButton buttonView, boolean checked) {
        this.controller.setTermsAccepted(checked);
    }

    private void onTermsCheckChanged(CompoundButton buttonView, boolean checked) {
        this.controller.setAgeConfirmed(checked);
    }

    /**
     * Pushes the forgot-password screen through the presenter, using the array from
     * buildRegisterArgs.
     */
    public void openRegisterScreen() {
        this.controller.sendRequest(eControllerEvent.PUSH_FRAGMENT, buildRegisterArgs());
    }

    public void openGeneralTerms() {
        this.controller.requestTerms(ChannelType.Mail.toString());
    }

    public void openPaymentTerms() {
        this.controller.requestTerms("Generic");
    }

    /**
     * Posts the change through AppUtils.runOnUiThread, because Android views may be changed only
     * on the UI thread. The binding must still exist when the posted task runs.
     */
    public void setInputsEnabledAsync(boolean enabled) {
        AppUtils.runOnUiThread(() -> NewAccountFragment.this.setInputsEnabled(enabled));
    }

    @Override 
    protected RegisterPresenter createController() {
        return new RegisterPresenter();
    }

    /**
     * Retype clears the form, and reset-password opens the forgot-password screen through
     * openRegisterScreen.
     */
    public void showForgotPasswordDialog() {
        new androidx.appcompat.app.AlertDialog.Builder(getActivity()).setTitle("Error").setMessage(R.string.forgot_password_warning).setNegativeButton(R.string.retype_email, (dialog, which) -> NewAccountFragment.this.onRetypeEmailConfirmed(dialog, which)).setPositiveButton(R.string.reset_passowrd, (dialog, which) -> NewAccountFragment.this.onResetPasswordConfirmed(dialog, which)).show();
    }

    /**
     * Unlike the error methods that use showMessage, this dialog's OK also clears all fields and
     * disables submit.
     */
    public void showErrorDialog(String message) {
        new androidx.appcompat.app.AlertDialog.Builder(getActivity()).setTitle("Error").setMessage(message).setNegativeButton(R.string.OK, (dialog, which) -> NewAccountFragment.this.onEmptyFieldsDismissed(dialog, which)).show();
    }

    public void showEmptyEmailError() {
        showMessage(getString(R.string.basic_info_register_empty_email_error_message));
    }

    public void showInmateBlockedError() {
        showMessage(getString(R.string.inmate_blocked_error));
    }

    public void showInvalidEmailError() {
        showMessage(getString(R.string.invalid_email_address));
    }

    public void showPasswordMismatchError(String message) {
        showMessage(message);
    }

    public void setFormVisibleAsync(boolean visible) {
        AppUtils.runOnUiThread(() -> NewAccountFragment.this.setFormVisible(visible));
    }

    public void showGenericError() {
        showMessage(getString(R.string.basic_register_generic_error));
    }

    /**
     * The presenter reloads the location each time the screen transitions in.
     */
    @Override 
    protected void onTransitionIn() {
        this.controller.loadLocation();
    }

    @Override 
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
    }

    /**
     * Two document types get a matching title, payment terms or general terms, and any other type
     * opens with an empty title.
     */
    public void openDocument(String url, String type) {
        String navtitle = "";
        if (type.equals("MobileTOSPrivacyPolicy")) {
            navtitle = getString(R.string.payment_terms_of_service_title);
        } else if (type.equals("JPayMailTermsOfUse")) {
            navtitle = getString(R.string.general_terms_conditions_title);
        }
        AppUtils.openDocument(getContext(), navtitle, url);
    }

    /**
     * Returning false leaves every menu item unhandled here.
     */
    @Override 
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    public void showTermsNotAcceptedError() {
        showMessage(getString(R.string.terms_of_use_not_accepted_error));
    }

    /**
     * The binding is inflated without attaching to the container because the fragment returns its
     * root. The presenter receives the inmate details before the links and password field are set
     * up, and the listeners are attached last, after the views they watch are configured.
     */
    @Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.binding = NewAccountBinding.inflate(inflater, container, false);
        bindCoordinatorLayout(this.binding.getRoot());
        if (getArguments() != null) {
            Bundle arg = getArguments();
            this.controller.setInmateDetails((JPayInmateInfo) arg.getParcelable("selected.inmate.key"), (InmateAvailableProduct) arg.getParcelable("available.product.of.inmate"), arg.getString("relation.ship.key"));
        }
        setupTermsLinks();
        setupPasswordField();
        setupListeners();
        return this.binding.getRoot();
    }

    /**
     * submitting is reset so that a rebuilt view starts in submit mode, and the binding is dropped
     * so the fragment no longer holds the destroyed view hierarchy.
     */
    @Override 
    public void onDestroyView() {
        super.onDestroyView();
        this.submitting = false;
        this.binding = null;
    }

    public void setButtonStyleAsync(boolean enabled) {
        AppUtils.runOnUiThread(() -> NewAccountFragment.this.setSubmitButtonStyle(enabled));
    }

    /**
     * Builds the array in the order the receiver expects: menu key, target screen id, the fragment
     * to show, then three booleans passed on as given. A new fragment carrying the passwords,
     * account status and product is created on each call.
     */
    public Object[] buildLoginArgs(String password, String confirmPassword, int accountStatus, InmateAvailableProduct availableProduct) {
        return new Object[]{"menu.login", ScreenId.RegisterConfirmation, RegisterFragment2.newInstance(password, confirmPassword, accountStatus, availableProduct), false, true, false};
    }

    /**
     * Same shape as buildLoginArgs. It targets the forgot-password screen under the
     * "menu.register" key and creates a fresh fragment on each call.
     */
    public Object[] buildRegisterArgs() {
        return new Object[]{"menu.register", ScreenId.ForgotPassword, ForgotPasswordFragment.newInstance(), true, true, false};
    }
}
