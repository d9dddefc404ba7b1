/*
 * Binds the forgot-password screen's views, whose root is a LinearLayout, into public final
 * fields. inflate builds the layout and hands the new root to bind. bind looks up each child by ID
 * in a fixed order, builds the nested password-checks binding from its container view, and only
 * then constructs the object through the private constructor. Any missing view stops the chain and
 * raises a NullPointerException naming that view's resource, so a returned binding has every field
 * set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.brisk.jpay.R;

/**
 * Binding for the forgot-password layout. The field llPasswordHintLayout holds a nested
 * PasswordChecksBinding binding, not a plain view.
 */
public final class ForgotPasswordBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final Button btnSignIn;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final LinearLayout llForgotPassView;

  @NonNull
  public final PasswordChecksBinding llPasswordHintLayout;

  @NonNull
  public final LinearLayout llSuccessView;

  @NonNull
  public final TextView tvForgotPasswordDesc3;

  @NonNull
  public final TextView tvForgotPasswordTitle;

  @NonNull
  public final TextView txtAccountCreated;

  @NonNull
  public final TextView txtFacilityTitle;

  /**
   * Only bind calls this, after every lookup succeeded, so each argument is non-null and the
   * binding never queries the hierarchy again.
   */
  private ForgotPasswordBinding(@NonNull LinearLayout rootView, @NonNull Button btnReset,
      @NonNull Button btnSignIn, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull EditText edtEmail, @NonNull LinearLayout llForgotPassView,
      @NonNull PasswordChecksBinding llPasswordHintLayout, @NonNull LinearLayout llSuccessView,
      @NonNull TextView tvForgotPasswordDesc3, @NonNull TextView tvForgotPasswordTitle,
      @NonNull TextView txtAccountCreated, @NonNull TextView txtFacilityTitle) {
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.btnSignIn = btnSignIn;
    this.coordinatorLayout = coordinatorLayout;
    this.edtEmail = edtEmail;
    this.llForgotPassView = llForgotPassView;
    this.llPasswordHintLayout = llPasswordHintLayout;
    this.llSuccessView = llSuccessView;
    this.tvForgotPasswordDesc3 = tvForgotPasswordDesc3;
    this.tvForgotPasswordTitle = tvForgotPasswordTitle;
    this.txtAccountCreated = txtAccountCreated;
    this.txtFacilityTitle = txtFacilityTitle;
  }

  /**
   * Returns the root view given to bind, cast to LinearLayout; when inflate ran with
   * attachToParent false, this is the view the caller still has to attach.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent supply layout parameters without adding the
    // view; it is added below only on request, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.forgot_password_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPasswordBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so its last assigned value survives the break and
    // identifies the missing view for the error message.
    int id;
    missingId: {
      id = R.id.btn_reset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_sign_in;
      Button btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.edt_email;
      EditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.ll_forgot_pass_view;
      LinearLayout llForgotPassView = ViewBindings.findChildViewById(rootView, id);
      if (llForgotPassView == null) {
        break missingId;
      }

      id = R.id.ll_password_hint_layout;
      // The password-hint container is fetched as a plain View because it is handed to
      // PasswordChecksBinding.bind, which resolves the views inside it; that call is not wrapped,
      // so whatever it throws propagates from here before the later lookups run.
      View llPasswordHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPasswordHintLayout == null) {
        break missingId;
      }
      PasswordChecksBinding binding_llPasswordHintLayout = PasswordChecksBinding.bind(llPasswordHintLayout);

      id = R.id.ll_success_view;
      LinearLayout llSuccessView = ViewBindings.findChildViewById(rootView, id);
      if (llSuccessView == null) {
        break missingId;
      }

      id = R.id.tv_forgot_password_desc_3;
      TextView tvForgotPasswordDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPasswordDesc3 == null) {
        break missingId;
      }

      id = R.id.tv_forgot_password_title;
      TextView tvForgotPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPasswordTitle == null) {
        break missingId;
      }

      id = R.id.txt_account_created;
      TextView txtAccountCreated = ViewBindings.findChildViewById(rootView, id);
      if (txtAccountCreated == null) {
        break missingId;
      }

      id = R.id.txt_facility_title;
      TextView txtFacilityTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtFacilityTitle == null) {
        break missingId;
      }

      // Lookup order decides which ID is reported: if both txt_account_created and
      // txt_facility_title are missing, only txt_account_created appears in the message.
      return new ForgotPasswordBinding((LinearLayout) rootView, btnReset, btnSignIn,
          coordinatorLayout, edtEmail, llForgotPassView, binding_llPasswordHintLayout,
          llSuccessView, tvForgotPasswordDesc3, tvForgotPasswordTitle, txtAccountCreated,
          txtFacilityTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
