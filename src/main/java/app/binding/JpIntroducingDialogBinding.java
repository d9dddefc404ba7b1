/*
 * Binds the dialog_jp5_introducing layout to three typed fields under a ScrollView root. inflate
 * creates the tree and calls bind, which looks up two Buttons and an ImageButton by id. bind
 * either returns a fully filled instance or throws naming the first absent id, so the fields are
 * always non-null once an instance exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.brisk.jpay.R;

public final class JpIntroducingDialogBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final Button btnBuyTwo;

  @NonNull
  public final ImageButton closeButton;

  private JpIntroducingDialogBinding(@NonNull ScrollView rootView, @NonNull Button btnBuy,
      @NonNull Button btnBuyTwo, @NonNull ImageButton closeButton) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.btnBuyTwo = btnBuyTwo;
    this.closeButton = closeButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static JpIntroducingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JpIntroducingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding happens on the next line and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_jp5_introducing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JpIntroducingDialogBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing id is reported below.
    int id;
    // The lookup order is btn_buy, btn_buy_2, img_btn_close; if both buttons are missing, btn_buy
    // is the one reported.
    missingId: {
      id = R.id.btn_buy;
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btn_buy_2;
      Button btnBuyTwo = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyTwo == null) {
        break missingId;
      }

      id = R.id.img_btn_close;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Casting to ScrollView throws ClassCastException when bind gets a root of another type,
      // after all three lookups pass.
      return new JpIntroducingDialogBinding((ScrollView) rootView, btnBuy, btnBuyTwo,
          closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
