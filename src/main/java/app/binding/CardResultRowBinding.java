/*
 * Holds typed references to the views of one card row layout: a FrameLayout root plus nine
 * descendants, so callers reach them without repeated lookups. inflate builds the view tree and
 * hands it to bind. bind finds each required child in a fixed order and either returns a fully
 * populated binding or throws, naming the first id it could not find. Every field is final and set
 * once in the private constructor, so a binding exists only when all nine views were found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brisk.jpay.R;

import androidx.viewbinding.ViewBindings;

public final class CardResultRowBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cardExpiration;

  @NonNull
  public final TextView cardHoldersName;

  @NonNull
  public final LinearLayout cardLine1;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgAgreement;

  @NonNull
  public final RelativeLayout viewBackground;

  @NonNull
  public final RelativeLayout viewForeground;

  private CardResultRowBinding(@NonNull FrameLayout rootView, @NonNull TextView cardExpiration,
      @NonNull TextView cardHoldersName, @NonNull LinearLayout cardLine1,
      @NonNull TextView cardNumber, @NonNull ImageView deleteIcon, @NonNull View divider,
      @NonNull ImageView imgAgreement, @NonNull RelativeLayout viewBackground,
      @NonNull RelativeLayout viewForeground) {
    this.rootView = rootView;
    this.cardExpiration = cardExpiration;
    this.cardHoldersName = cardHoldersName;
    this.cardLine1 = cardLine1;
    this.cardNumber = cardNumber;
    this.deleteIcon = deleteIcon;
    this.divider = divider;
    this.imgAgreement = imgAgreement;
    this.viewBackground = viewBackground;
    this.viewForeground = viewForeground;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardResultRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToParent is false lets the parent supply layout parameters,
    // and attachment is left to the explicit addView below. When attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.listview_card_result_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardResultRowBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The label gives every failed lookup one exit: a break skips the return and falls through to
    // the exception below, carrying whichever id was last assigned.
    missingId: {
      id = R.id.card_expiration;
      TextView cardExpiration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardExpiration == null) {
        break missingId;
      }

      id = R.id.card_holders_name;
      TextView cardHoldersName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardHoldersName == null) {
        break missingId;
      }

      id = R.id.card_line1;
      LinearLayout cardLine1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardLine1 == null) {
        break missingId;
      }

      id = R.id.card_number;
      TextView cardNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is kept as a plain View, so this lookup has no cast and a view of any type with
      // this id satisfies it.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_agreement;
      ImageView imgAgreement = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgAgreement == null) {
        break missingId;
      }

      id = R.id.view_background;
      RelativeLayout viewBackground = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.view_foreground;
      RelativeLayout viewForeground = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewForeground == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the root cast happens here, after
      // the child checks.
      return new CardResultRowBinding((FrameLayout) rootView, cardExpiration, cardHoldersName,
          cardLine1, cardNumber, deleteIcon, divider, imgAgreement, viewBackground, viewForeground
          );
    }
    // getResourceName turns the numeric id into its full name, package:id/entry. For example, if
    // card_number and divider are both absent, the block stops at card_number and only that name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
