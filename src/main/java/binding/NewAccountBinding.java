package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.PasswordHintEditText;

import app.binding.PasswordChecksBinding;

/**
 * Holds the views of the register_user_basic_view layout (e-mail, password and terms of a new
 * account). passwordPolicy is the nested binding of the included password checks.
 */
public final class NewAccountBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText confirmPasswordField;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final CheckBox emailOptInCheck;

  @NonNull
  public final View formFooter;

  @NonNull
  public final TextView generalTermsText;

  @NonNull
  public final PasswordHintEditText passwordField;

  @NonNull
  public final PasswordChecksBinding passwordPolicy;

  @NonNull
  public final TextView paymentTermsText;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final CheckBox termsCheck;

  @NonNull
  public final EditText usernameField;

  private NewAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText confirmPasswordField, @NonNull View contentLayout,
      @NonNull CheckBox emailOptInCheck, @NonNull View formFooter,
      @NonNull TextView generalTermsText, @NonNull PasswordHintEditText passwordField,
      @NonNull PasswordChecksBinding passwordPolicy, @NonNull TextView paymentTermsText,
      @NonNull Button submitButton, @NonNull CheckBox termsCheck, @NonNull EditText usernameField) {
    this.rootView = rootView;
    this.confirmPasswordField = confirmPasswordField;
    this.contentLayout = contentLayout;
    this.emailOptInCheck = emailOptInCheck;
    this.formFooter = formFooter;
    this.generalTermsText = generalTermsText;
    this.passwordField = passwordField;
    this.passwordPolicy = passwordPolicy;
    this.paymentTermsText = paymentTermsText;
    this.submitButton = submitButton;
    this.termsCheck = termsCheck;
    this.usernameField = usernameField;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.register_user_basic_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edt_confirm_password;
      EditText confirmPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordField == null) {
        break missingId;
      }

      id = R.id.ll_searching;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.cb_payment_terms_of_service;
      CheckBox emailOptInCheck = ViewBindings.findChildViewById(rootView, id);
      if (emailOptInCheck == null) {
        break missingId;
      }

      id = R.id.tv_creating_account;
      View formFooter = ViewBindings.findChildViewById(rootView, id);
      if (formFooter == null) {
        break missingId;
      }

      id = R.id.tv_general_terms_and_conditions;
      TextView generalTermsText = ViewBindings.findChildViewById(rootView, id);
      if (generalTermsText == null) {
        break missingId;
      }

      id = R.id.edt_password;
      PasswordHintEditText passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      id = R.id.ll_password_hint_layout;
      View passwordPolicy = ViewBindings.findChildViewById(rootView, id);
      if (passwordPolicy == null) {
        break missingId;
      }
      PasswordChecksBinding binding_passwordPolicy = PasswordChecksBinding.bind(passwordPolicy);

      id = R.id.tv_payment_terms_of_service;
      TextView paymentTermsText = ViewBindings.findChildViewById(rootView, id);
      if (paymentTermsText == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.cb_general_terms_and_conditions;
      CheckBox termsCheck = ViewBindings.findChildViewById(rootView, id);
      if (termsCheck == null) {
        break missingId;
      }

      id = R.id.edt_email;
      EditText usernameField = ViewBindings.findChildViewById(rootView, id);
      if (usernameField == null) {
        break missingId;
      }

      return new NewAccountBinding((RelativeLayout) rootView, confirmPasswordField, contentLayout,
          emailOptInCheck, formFooter, generalTermsText, passwordField, binding_passwordPolicy,
          paymentTermsText, submitButton, termsCheck, usernameField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
