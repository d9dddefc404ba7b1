/*
 * Connects JRegisterUserBasicFragmentView to its inflated layout and later undoes that connection.
 * The constructor looks up each required view by id, casts it to the field's type and stores it on
 * the fragment, then attaches listeners that forward text edits, clicks and checkbox changes to
 * the fragment's handler methods. The views that got listeners, and the listener objects
 * themselves, are also kept here so that unbind can detach exactly those listeners and clear each
 * field it set. unbind works once: target becomes null on the first call and a second call throws
 * IllegalStateException.
 */
package com.renlatro.jpaymobileapp.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.PasswordHintEditText;

public class JRegisterUserBasicFragmentView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and then used as the already-unbound marker.
     */
    private JRegisterUserBasicFragmentView target;
    /**
     * Each edited view is kept with its watcher, because removeTextChangedListener needs the same
     * TextWatcher instance that was added.
     */
    private View emailView;
    private TextWatcher emailTextWatcher;
    private View passwordView;
    private TextWatcher passwordTextWatcher;
    private View confirmPasswordView;
    private TextWatcher confirmPasswordTextWatcher;
    private View continueButtonView;
    private View paymentTermsCheckBoxView;
    private View generalTermsCheckBoxView;

    public JRegisterUserBasicFragmentView_ViewBinding(final JRegisterUserBasicFragmentView target, View source) {
        this.target = target;
        // The description string names both the field and the handler that depend on this id, so a
        // missing view can be traced to them.
        View view = Utils.findRequiredView(source, R.id.edt_email, "field \'edtEmail\' and method \'onAfterTextChangedEmail\'");
        target.edtEmail = Utils.castView(view, R.id.edt_email, "field \'edtEmail\'", EditText.class);
        this.emailView = view;
        this.emailTextWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback declared on
            // the fragment; the other two callbacks are left empty.
            public void afterTextChanged(Editable s) {
                target.onAfterTextChangedEmail(s);
            }
        };
        ((TextView)view).addTextChangedListener(this.emailTextWatcher);
        view = Utils.findRequiredView(source, R.id.edt_password, "field \'edtPassword\' and method \'onAfterTextChangedPassword\'");
        target.edtPassword = Utils.castView(view, R.id.edt_password, "field \'edtPassword\'", PasswordHintEditText.class);
        this.passwordView = view;
        this.passwordTextWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                target.onAfterTextChangedPassword(s);
            }
        };
        ((TextView)view).addTextChangedListener(this.passwordTextWatcher);
        view = Utils.findRequiredView(source, R.id.edt_confirm_password, "field \'edtConfirmPassword\' and method \'onAfterTextChangedConfirmPassword\'");
        target.edtConfirmPassword = Utils.castView(view, R.id.edt_confirm_password, "field \'edtConfirmPassword\'", EditText.class);
        this.confirmPasswordView = view;
        this.confirmPasswordTextWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                target.onAfterTextChangedConfirmPassword(s);
            }
        };
        ((TextView)view).addTextChangedListener(this.confirmPasswordTextWatcher);
        view = Utils.findRequiredView(source, R.id.btn_continue, "field \'btnContinue\' and method \'onBasicViewSubmit\'");
        target.btnContinue = Utils.castView(view, R.id.btn_continue, "field \'btnContinue\'", Button.class);
        this.continueButtonView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
        // double tap on continue calls onBasicViewSubmit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBasicViewSubmit();
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_payment_terms_of_service, "field \'cb_payment_terms_of_service\' and method \'onTermsOfServiceChanged\'");
        target.cb_payment_terms_of_service = Utils.castView(view, R.id.cb_payment_terms_of_service, "field \'cb_payment_terms_of_service\'", CheckBox.class);
        this.paymentTermsCheckBoxView = view;
        ((CompoundButton)view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Fires on each change of the checked state, including changes made by setChecked in
            // code, and passes the new state.
            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                target.onTermsOfServiceChanged(isChecked);
            }
        });
        // The label TextViews, loading views and layouts get only fields and no listeners, so
        // unbind has nothing to detach from them.
        target.tv_payment_terms_of_service = Utils.findRequiredViewAsType(source, R.id.tv_payment_terms_of_service, "field \'tv_payment_terms_of_service\'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cb_general_terms_and_conditions, "field \'cb_general_terms_and_conditions\' and method \'onGeneralTermsAndConditionsChanged\'");
        target.cb_general_terms_and_conditions = Utils.castView(view, R.id.cb_general_terms_and_conditions, "field \'cb_general_terms_and_conditions\'", CheckBox.class);
        this.generalTermsCheckBoxView = view;
        ((CompoundButton)view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                target.onGeneralTermsAndConditionsChanged(isChecked);
            }
        });
        target.tv_general_terms_and_conditions = Utils.findRequiredViewAsType(source, R.id.tv_general_terms_and_conditions, "field \'tv_general_terms_and_conditions\'", TextView.class);
        target.vLoading = Utils.findRequiredView(source, R.id.ll_searching, "field \'vLoading\'");
        target.vCreatingAccount = Utils.findRequiredView(source, R.id.tv_creating_account, "field \'vCreatingAccount\'");
        target.edtEmailLayout = Utils.findRequiredView(source, R.id.edt_email_layout, "field \'edtEmailLayout\'");
        target.llPasswordHintLayout = Utils.findRequiredView(source, R.id.ll_password_hint_layout, "field \'llPasswordHintLayout\'");
    }

    @Override
    public void unbind() {
        // Copying to a local before nulling this.target lets the rest of the method still clear
        // the fragment's fields.
        JRegisterUserBasicFragmentView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Nulling the fragment's view fields lets the destroyed view hierarchy be collected
            // while the fragment itself stays alive.
            target.edtEmail = null;
            target.edtPassword = null;
            target.edtConfirmPassword = null;
            target.btnContinue = null;
            target.cb_payment_terms_of_service = null;
            target.tv_payment_terms_of_service = null;
            target.cb_general_terms_and_conditions = null;
            target.tv_general_terms_and_conditions = null;
            target.vLoading = null;
            target.vCreatingAccount = null;
            target.edtEmailLayout = null;
            target.llPasswordHintLayout = null;
            ((TextView)this.emailView).removeTextChangedListener(this.emailTextWatcher);
            this.emailTextWatcher = null;
            this.emailView = null;
            ((TextView)this.passwordView).removeTextChangedListener(this.passwordTextWatcher);
            this.passwordTextWatcher = null;
            this.passwordView = null;
            ((TextView)this.confirmPasswordView).removeTextChangedListener(this.confirmPasswordTextWatcher);
            this.confirmPasswordTextWatcher = null;
            this.confirmPasswordView = null;
            // Clearing the click and checked-change listeners stops late events from reaching a
            // fragment whose view fields are now null.
            this.continueButtonView.setOnClickListener(null);
            this.continueButtonView = null;
            ((CompoundButton)this.paymentTermsCheckBoxView).setOnCheckedChangeListener(null);
            this.paymentTermsCheckBoxView = null;
            ((CompoundButton)this.generalTermsCheckBoxView).setOnCheckedChangeListener(null);
            this.generalTermsCheckBoxView = null;
        }
    }
}
