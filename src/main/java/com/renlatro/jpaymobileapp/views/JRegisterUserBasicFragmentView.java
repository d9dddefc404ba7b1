/*
 * Drives the first registration screen, where the user enters an email, a password and its
 * confirmation and ticks two terms checkboxes. The fragment is a thin view: each text edit,
 * checkbox change and press of the continue button is forwarded to a RegisterUserBasicPresenter.
 * The presenter calls back into the public show, set and open methods here to report errors,
 * toggle loading and restyle the continue button. Arguments packed by newInstance are read back in
 * onCreateView and handed to the presenter's initialize. Screen changes go out as presenter
 * controller events carrying the six-element arrays built by the get...Args methods.
 */
package com.renlatro.jpaymobileapp.views;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.PasswordHintEditText;
import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.models.soapobjects.InmateAvailableProduct;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayInmateInfo;

import presenters.RegisterUserBasicPresenter;

import app.util.AppUtils;
import app.garmebex.ChannelType;
import app.screens.ScreenId;
import app.screens.ForgotPasswordFragment;

public class JRegisterUserBasicFragmentView extends BaseFragment<RegisterUserBasicPresenter> {
    /**
     * Packs the selected inmate, its available product and the relationship under fixed keys that
     * onCreateView reads back. When inmateInfo is null no arguments are set at all, so the product
     * and relationship are dropped too and the presenter is never initialized.
     */
    public static JRegisterUserBasicFragmentView newInstance(JPayInmateInfo inmateInfo, InmateAvailableProduct inmateAvailableProduct, String relationShip) {
        JRegisterUserBasicFragmentView registerUserBasicFragmentView = new JRegisterUserBasicFragmentView();
        if (inmateInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("selected.inmate.key", inmateInfo);
            bundle.putParcelable("available.product.of.inmate", inmateAvailableProduct);
            bundle.putString("relation.ship.key", relationShip);
            registerUserBasicFragmentView.setArguments(bundle);
        }
        return registerUserBasicFragmentView;
    }

    @BindView(R.id.edt_email)
    EditText edtEmail;
    @BindView(R.id.edt_password)
    PasswordHintEditText edtPassword;
    @BindView(R.id.edt_confirm_password)
    EditText edtConfirmPassword;
    @BindView(R.id.btn_continue)
    Button btnContinue;
    @BindView(R.id.cb_payment_terms_of_service)
    CheckBox cb_payment_terms_of_service;
    @BindView(R.id.tv_payment_terms_of_service)
    TextView tv_payment_terms_of_service;
    @BindView(R.id.cb_general_terms_and_conditions)
    CheckBox cb_general_terms_and_conditions;
    @BindView(R.id.tv_general_terms_and_conditions)
    TextView tv_general_terms_and_conditions;
    @BindView(R.id.ll_searching)
    View vLoading;
    @BindView(R.id.tv_creating_account)
    View vCreatingAccount;
    @BindView(R.id.edt_email_layout)
    View edtEmailLayout;
    @BindView(R.id.ll_password_hint_layout)
    View llPasswordHintLayout;
    /**
     * Chooses the path in onBasicViewSubmit: when true, pressing continue skips submitting basic
     * info and goes straight to continueRegistration. It is reset to false when the view is
     * destroyed.
     */
    public boolean termsAccepted = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before setupView, setupTermsLinks and initPasswordHint, since they use
        // the bound fields; the returned unbinder is kept in the inherited unbinder field.
        View view = inflater.inflate(R.layout.register_user_basic_view, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        this.setupView(view);
        // Arguments exist only when newInstance was given an inmate; the presenter receives the
        // three stored values under the same keys they were saved with.
        if(this.getArguments() != null) {
            Bundle bundle = this.getArguments();
            this.presenter.initialize(((JPayInmateInfo)bundle.getParcelable("selected.inmate.key")), ((InmateAvailableProduct)bundle.getParcelable("available.product.of.inmate")), bundle.getString("relation.ship.key"));
        }
        this.setupTermsLinks();
        this.initPasswordHint();
        return view;
    }

    private void setupTermsLinks() {
        int generalEnd;
        this.tv_payment_terms_of_service.setText(R.string.i_agree_to_new_acct_payment_terms_of_service);
        String text = this.tv_payment_terms_of_service.getText().toString();
        String agreementTag = this.getActivity().getString(R.string.new_acct_payment_terms_of_service);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                JRegisterUserBasicFragmentView.this.onPaymentTermsClicked();
            }
        };
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the phrase outside the span.
        spanBuilder.setSpan(clickableSpan, text.indexOf(agreementTag), text.indexOf(agreementTag) + String.valueOf(agreementTag).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = text.indexOf(agreementTag);
        int end = text.indexOf(agreementTag) + String.valueOf(agreementTag).length();
        int color = this.getResources().getColor(R.color.jpay_dark_blue);
        spanBuilder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.tv_payment_terms_of_service.setText(spanBuilder);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // the phrase would look like a link but do nothing.
        this.tv_payment_terms_of_service.setMovementMethod(LinkMovementMethod.getInstance());
        this.tv_general_terms_and_conditions.setText(R.string.i_agree_to_new_acct_general_terms_conditions);
        String generalTText = this.tv_general_terms_and_conditions.getText().toString();
        String gText = this.getActivity().getString(R.string.new_acct_general_terms_conditions);
        // The general terms label gets the same steps, using its own sentence and phrase and its
        // own click target.
        spanBuilder = new SpannableStringBuilder(generalTText);
        ClickableSpan generalTermsSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                JRegisterUserBasicFragmentView.this.onGeneralTermsClicked();
            }
        };

        spanBuilder.setSpan(generalTermsSpan, generalTText.indexOf(gText), generalTText.indexOf(gText) + String.valueOf(gText).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int generalStart = generalTText.indexOf(gText);
        generalEnd = generalTText.indexOf(gText) + String.valueOf(gText).length();
        color = this.getResources().getColor(R.color.jpay_dark_blue);
        spanBuilder.setSpan(new ForegroundColorSpan(color), generalStart, generalEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.tv_general_terms_and_conditions.setText(spanBuilder);
        this.tv_general_terms_and_conditions.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initPasswordHint() {
        // Must run after binding, because llPasswordHintLayout is filled in by the view binding.
        this.edtPassword.init(this.llPasswordHintLayout, null);
    }

    /**
     * Only the look changes: the enabled state gets the outlined dark blue background and text,
     * the disabled state the disabled background and the faded text colour. setEnabled is not
     * called, so taps still reach onBasicViewSubmit.
     */
    public void setSubmitButtonEnabled(boolean enable) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(enable) {
                    JRegisterUserBasicFragmentView.this.btnContinue.setBackgroundResource(R.drawable.btn_dark_blue_rounded_transparent);
                    JRegisterUserBasicFragmentView.this.btnContinue.setTextColor(JRegisterUserBasicFragmentView.this.getResources().getColor(R.color.jpay_dark_blue));
                    return;
                }
                JRegisterUserBasicFragmentView.this.btnContinue.setBackgroundResource(R.drawable.btn_dark_blue_rounded_disable);
                JRegisterUserBasicFragmentView.this.btnContinue.setTextColor(JRegisterUserBasicFragmentView.this.getResources().getColor(R.color.jpay_dark_blue_alpha_36));
            }
        });
    }

    /**
     * Argument array for a PUSH_FRAGMENT controller event: a menu tag, the target screen id, a
     * fresh ForgotPasswordFragment and three flags, in the same six-slot order as
     * getRegisterConfirmationArgs.
     */
    public Object[] getForgotPasswordArgs() {
        return new Object[]{"menu.register", ScreenId.ForgotPassword, ForgotPasswordFragment.newInstance(), Boolean.valueOf(true), Boolean.valueOf(true), Boolean.valueOf(false)};
    }

    /**
     * Same six-slot layout, here with the login menu tag and a confirmation fragment built from
     * the name, index and product; only the first flag differs from the forgot-password array.
     */
    public Object[] getRegisterConfirmationArgs(String firstName, String lastName, int index, InmateAvailableProduct inmate) {
        Object[] args = new Object[6];
        args[0] = "menu.login";
        args[1] = ScreenId.RegisterConfirmation;
        args[2] = JRegisterConfirmationFragmentView.newInstance(firstName, lastName, index, inmate);
        args[3] = Boolean.valueOf(false);
        args[4] = Boolean.valueOf(true);
        args[5] = false;
        return args;
    }

    public void openForgotPasswordPage() {
        this.presenter.fireControllerEvent(eControllerEvent.PUSH_FRAGMENT, this.getForgotPasswordArgs());
    }

    /**
     * The two links ask for different documents: the general terms link sends the Mail channel
     * name, the payment terms link the literal "Generic".
     */
    public void onGeneralTermsClicked() {
        this.presenter.requestTerms(ChannelType.Mail.toString());
    }

    public void onPaymentTermsClicked() {
        this.presenter.requestTerms("Generic");
    }

    public void setInputsEnabled(boolean enabled) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JRegisterUserBasicFragmentView.this.edtEmail.setEnabled(enabled);
                JRegisterUserBasicFragmentView.this.edtPassword.setEnabled(enabled);
                JRegisterUserBasicFragmentView.this.edtConfirmPassword.setEnabled(enabled);
            }
        });
    }

    @Override
    protected RegisterUserBasicPresenter createPresenter() {
        return new RegisterUserBasicPresenter();
    }

    @Override
    protected void onContinue() {
        this.presenter.handleContinue();
    }

    /**
     * Offers two ways out. Retyping clears all three fields, refocuses the email, hides the
     * password hint and resets the presenter's copies of the inputs so they match the now empty
     * fields; the other button opens the forgot-password screen.
     */
    public void showResetPasswordDialog() {
        new AlertDialog.Builder(this.getActivity()).setTitle("Error").setMessage(R.string.forgot_password_warning).setNegativeButton(R.string.retype_email, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JRegisterUserBasicFragmentView.this.edtEmail.setText("");
                JRegisterUserBasicFragmentView.this.edtPassword.setText("");
                JRegisterUserBasicFragmentView.this.edtConfirmPassword.setText("");
                JRegisterUserBasicFragmentView.this.edtEmail.requestFocus();
                JRegisterUserBasicFragmentView.this.edtPassword.setHintVisibility(Boolean.valueOf(false));
                JRegisterUserBasicFragmentView.this.presenter.resetInputs();
            }
        }).setPositiveButton(R.string.reset_passowrd, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JRegisterUserBasicFragmentView.this.openForgotPasswordPage();
            }
        }).show();
    }

    /**
     * A single OK button runs the same clearing steps as the retype choice in
     * showResetPasswordDialog, so every error shown here wipes what the user typed.
     */
    public void showErrorDialog(String error) {
        new AlertDialog.Builder(this.getActivity()).setTitle("Error").setMessage(error).setNegativeButton(R.string.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JRegisterUserBasicFragmentView.this.edtEmail.setText("");
                JRegisterUserBasicFragmentView.this.edtPassword.setText("");
                JRegisterUserBasicFragmentView.this.edtConfirmPassword.setText("");
                JRegisterUserBasicFragmentView.this.edtEmail.requestFocus();
                JRegisterUserBasicFragmentView.this.edtPassword.setHintVisibility(Boolean.valueOf(false));
                JRegisterUserBasicFragmentView.this.presenter.resetInputs();
            }
        }).show();
    }

    public void showEmptyEmailError() {
        this.showErrorMessage(this.getString(R.string.basic_info_register_empty_email_error_message));
    }

    public void showBlockedAccountError() {
        this.showErrorMessage(this.getString(R.string.inmate_blocked_error));
    }

    public void showInvalidEmailError() {
        this.showErrorMessage(this.getString(R.string.invalid_email_address));
    }

    /**
     * 0 and 8 are View.VISIBLE and View.GONE: while loading, vLoading and vCreatingAccount show
     * and the continue button is removed so it cannot be pressed again; when loading ends this is
     * reversed.
     */
    public void setLoading(boolean isLoading) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JRegisterUserBasicFragmentView.this.vLoading.setVisibility((isLoading ? 0 : 8));
                JRegisterUserBasicFragmentView.this.vCreatingAccount.setVisibility((isLoading ? 0 : 8));
                JRegisterUserBasicFragmentView.this.btnContinue.setVisibility((isLoading ? 8 : 0));
            }
        });
    }

    public void showGenericError() {
        this.showErrorMessage(this.getString(R.string.basic_register_generic_error));
    }

    /**
     * Picks the page title from the document type: the mail terms type gets the general terms
     * title, the mobile terms-of-service type the payment terms title, and any other type an empty
     * title. The url is passed on unchanged.
     */
    @SuppressLint(value="SetJavaScriptEnabled")
    public void openTermsPage(String url, String type) {
        String s;
        switch(type) {
            case "JPayMailTermsOfUse": {
                s = this.getString(R.string.general_terms_conditions_title);
                break;
            }
            case "MobileTOSPrivacyPolicy": {
                s = this.getString(R.string.payment_terms_of_service_title);
                break;
            }
            default: {
                s = "";
            }
        }

        AppUtils.openWebPage(this.getContext(), s, url);
    }

    public void showTermsNotAcceptedError() {
        this.showErrorMessage(this.getString(R.string.terms_of_use_not_accepted_error));
    }

    /**
     * Each text handler trims the field before handing it to the presenter, so leading and
     * trailing spaces never reach it; a password typed as "  ab " arrives as "ab".
     */
    @OnTextChanged(value=R.id.edt_confirm_password, callback=OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onAfterTextChangedConfirmPassword(Editable s) {
        this.presenter.onConfirmPasswordChanged(s.toString().trim());
    }

    @OnTextChanged(value=R.id.edt_email, callback=OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onAfterTextChangedEmail(Editable s) {
        this.presenter.onEmailChanged(s.toString().trim());
    }

    @OnTextChanged(value=R.id.edt_password, callback=OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onAfterTextChangedPassword(Editable s) {
        this.presenter.onPasswordChanged(s.toString().trim());
    }

    /**
     * The keyboard is hidden only on the submit-basic-info path, before the presenter takes over.
     */
    @OnClick(R.id.btn_continue)
    public void onBasicViewSubmit() {
        if(this.termsAccepted) {
            this.presenter.continueRegistration();
            return;
        }

        AppUtils.hideKeyboard(this.getActivity());
        this.presenter.submitBasicInfo();
    }

    /**
     * Clearing the flag means a recreated view starts again on the submit-basic-info path, even
     * though the fragment instance, and with it this field, outlives its view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.termsAccepted = false;
    }

    /**
     * Each checkbox reports to its own presenter method; nothing in the fragment combines the two
     * states.
     */
    @OnCheckedChanged(R.id.cb_general_terms_and_conditions)
    public void onGeneralTermsAndConditionsChanged(boolean isChecked) {
        this.presenter.onGeneralTermsChecked(isChecked);
    }

    @OnCheckedChanged(R.id.cb_payment_terms_of_service)
    public void onTermsOfServiceChanged(boolean isChecked) {
        this.presenter.onPaymentTermsChecked(isChecked);
    }
}
