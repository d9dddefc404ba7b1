/*
 * Binds the sign-in layout, whose root is a ScrollView. inflate creates the view tree, and bind
 * resolves seven child views by ID in alphabetical order: the biometrics row, the login button,
 * the coordinator, two TextViews and two EditText inputs. The first missing ID ends the labeled
 * block and becomes a NullPointerException message; otherwise all seven are stored in public final
 * fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.brisk.jpay.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for the sign_in_view layout.
 */
public final class SignInViewBinding {
  private final ScrollView rootView;

  /**
   * Must exist in the layout regardless of its visibility, since bind only checks for null.
   */
  public final RelativeLayout biometricsLayout;

  public final Button btnLogin;

  public final CoordinatorLayout coordinatorLayout;

  public final TextView tvCreateNewAccount;

  public final TextView tvForgotPassword;

  public final EditText txtPassword;

  public final EditText txtUsername;

  private SignInViewBinding(ScrollView rootView,
      RelativeLayout biometricsLayout, Button btnLogin,
      CoordinatorLayout coordinatorLayout, TextView tvCreateNewAccount,
      TextView tvForgotPassword, EditText txtPassword,
      EditText txtUsername) {
    this.rootView = rootView;
    this.biometricsLayout = biometricsLayout;
    this.btnLogin = btnLogin;
    this.coordinatorLayout = coordinatorLayout;
    this.tvCreateNewAccount = tvCreateNewAccount;
    this.tvForgotPassword = tvForgotPassword;
    this.txtPassword = txtPassword;
    this.txtUsername = txtUsername;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static SignInViewBinding bind(View rootView) {
    // Tracks the ID being looked up, so the error after a break names the view that was not found.
    int id;
    missingId: {
      id = R.id.biometrics_layout;
      RelativeLayout biometricsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (biometricsLayout == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      // Resolved beneath rootView, so the ID must sit inside this layout's own tree.
      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.tv_create_new_account;
      TextView tvCreateNewAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCreateNewAccount == null) {
        break missingId;
      }

      id = R.id.tv_forgot_password;
      TextView tvForgotPassword = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.txt_password;
      // Both credential inputs must be EditText or a subclass of it, or the cast throws
      // ClassCastException.
      EditText txtPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      id = R.id.txt_username;
      EditText txtUsername = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (txtUsername == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ScrollView fails only after every child
      // was found.
      return new SignInViewBinding((ScrollView) rootView, biometricsLayout, btnLogin,
          coordinatorLayout, tvCreateNewAccount, tvForgotPassword, txtPassword, txtUsername);
    }
    // For example, a layout that lacks tv_forgot_password but holds the rest breaks out at that
    // lookup, and the message carries that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SignInViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and added by hand, so bind gets this layout's root;
    // passing true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.sign_in_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
