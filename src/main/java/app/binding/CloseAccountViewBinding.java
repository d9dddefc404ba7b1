/*
 * Binds the close-account layout, whose root is a RelativeLayout, to typed fields: two buttons, a
 * password edit field with its TextInputLayout, four text views and a CoordinatorLayout. inflate
 * creates the tree and passes it to bind. bind checks nine child ids one after another and throws
 * on the first one absent, so a returned binding always has every field set. The root is stored
 * twice, as rootView and as rlCloseAccount.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.brisk.jpay.R;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

public final class CloseAccountViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancelCloseAccount;

  @NonNull
  public final Button btnCloseAccount;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final AppCompatEditText edtCloseAccountPassword;

  /**
   * Not a separate child view but the root itself, so changes made through it affect the whole
   * layout.
   */
  @NonNull
  public final RelativeLayout rlCloseAccount;

  @NonNull
  public final TextInputLayout tilCloseAccountPassword;

  @NonNull
  public final AppCompatTextView tvCloseAccount;

  @NonNull
  public final AppCompatTextView tvCloseAccountMessage;

  @NonNull
  public final AppCompatTextView tvCloseAccountPassword;

  @NonNull
  public final AppCompatTextView tvHintCloseAccountPassword;

  private CloseAccountViewBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCancelCloseAccount, @NonNull Button btnCloseAccount,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull AppCompatEditText edtCloseAccountPassword, @NonNull RelativeLayout rlCloseAccount,
      @NonNull TextInputLayout tilCloseAccountPassword, @NonNull AppCompatTextView tvCloseAccount,
      @NonNull AppCompatTextView tvCloseAccountMessage,
      @NonNull AppCompatTextView tvCloseAccountPassword,
      @NonNull AppCompatTextView tvHintCloseAccountPassword) {
    this.rootView = rootView;
    this.btnCancelCloseAccount = btnCancelCloseAccount;
    this.btnCloseAccount = btnCloseAccount;
    this.coordinatorLayout = coordinatorLayout;
    this.edtCloseAccountPassword = edtCloseAccountPassword;
    this.rlCloseAccount = rlCloseAccount;
    this.tilCloseAccountPassword = tilCloseAccountPassword;
    this.tvCloseAccount = tvCloseAccount;
    this.tvCloseAccountMessage = tvCloseAccountMessage;
    this.tvCloseAccountPassword = tvCloseAccountPassword;
    this.tvHintCloseAccountPassword = tvHintCloseAccountPassword;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloseAccountViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while attachment is deferred to the explicit addView
    // below. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_close_account_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloseAccountViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // A break out of this label skips the return, leaving id holding the last id assigned for the
    // exception message after the block.
    missingId: {
      id = R.id.btn_cancel_close_account;
      Button btnCancelCloseAccount = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCancelCloseAccount == null) {
        break missingId;
      }

      id = R.id.btn_close_account;
      Button btnCloseAccount = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCloseAccount == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      // Each lookup uses the id variable assigned just above it, so the exception always names the
      // view that failed rather than an earlier one.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.edt_close_account_password;
      AppCompatEditText edtCloseAccountPassword =
          (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (edtCloseAccountPassword == null) {
        break missingId;
      }

      // The root stands in for this view, so there is no lookup and no null check, and id still
      // holds the edit field's id. A root that is not a RelativeLayout fails here with
      // ClassCastException before the remaining lookups run, not with the missing-view exception.
      RelativeLayout rlCloseAccount = (RelativeLayout) rootView;

      id = R.id.til_close_account_password;
      TextInputLayout tilCloseAccountPassword =
          (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilCloseAccountPassword == null) {
        break missingId;
      }

      id = R.id.tv_close_account;
      AppCompatTextView tvCloseAccount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCloseAccount == null) {
        break missingId;
      }

      id = R.id.tv_close_account_message;
      AppCompatTextView tvCloseAccountMessage =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCloseAccountMessage == null) {
        break missingId;
      }

      id = R.id.tv_close_account_password;
      AppCompatTextView tvCloseAccountPassword =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCloseAccountPassword == null) {
        break missingId;
      }

      id = R.id.tv_hint_close_account_password;
      AppCompatTextView tvHintCloseAccountPassword =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHintCloseAccountPassword == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null; rootView and rlCloseAccount are
      // passed as the same object.
      return new CloseAccountViewBinding((RelativeLayout) rootView, btnCancelCloseAccount,
          btnCloseAccount, coordinatorLayout, edtCloseAccountPassword, rlCloseAccount,
          tilCloseAccountPassword, tvCloseAccount, tvCloseAccountMessage, tvCloseAccountPassword,
          tvHintCloseAccountPassword);
    }
    // Resolves the failing id to its full resource name, for example
    // package:id/til_close_account_password when that is the first child absent, and throws
    // NullPointerException rather than returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
