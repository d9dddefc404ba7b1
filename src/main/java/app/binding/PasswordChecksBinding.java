/*
 * Exposes the four TextViews of a password rule block under a LinearLayout root. There is no
 * inflate here, only bind, so the caller must already hold an inflated view whose descendants
 * carry the four password check ids. bind looks them up in a fixed order and throws on the first
 * one missing.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brisk.jpay.R;

import androidx.viewbinding.ViewBindings;

public final class PasswordChecksBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lengthCheck;

  @NonNull
  public final TextView numericCheck;

  @NonNull
  public final TextView specialCheck;

  @NonNull
  public final TextView upperLowerCheck;

  private PasswordChecksBinding(@NonNull LinearLayout rootView, @NonNull TextView lengthCheck,
      @NonNull TextView numericCheck, @NonNull TextView specialCheck,
      @NonNull TextView upperLowerCheck) {
    this.rootView = rootView;
    this.lengthCheck = lengthCheck;
    this.numericCheck = numericCheck;
    this.specialCheck = specialCheck;
    this.upperLowerCheck = upperLowerCheck;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordChecksBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The order is length, numeric, special, then upper/lower; if several are absent, the earliest
    // in this order is the one reported.
    missingId: {
      id = R.id.password_length_check;
      TextView lengthCheck = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lengthCheck == null) {
        break missingId;
      }

      id = R.id.password_numeric_check;
      TextView numericCheck = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (numericCheck == null) {
        break missingId;
      }

      id = R.id.password_special_check;
      TextView specialCheck = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (specialCheck == null) {
        break missingId;
      }

      id = R.id.password_upper_lower_check;
      TextView upperLowerCheck = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (upperLowerCheck == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all four checks, so a wrong root type surfaces here as
      // ClassCastException.
      return new PasswordChecksBinding((LinearLayout) rootView, lengthCheck, numericCheck,
          specialCheck, upperLowerCheck);
    }
    // Builds the message from the full resource name of the first absent check view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
