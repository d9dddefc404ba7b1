/*
 * Binds the intro layout, a RelativeLayout holding three ImageViews and a version TextView, into
 * public fields. inflate builds the tree and delegates to bind, which checks the four children in
 * turn and throws a NullPointerException naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.brisk.jpay.R;

public final class IntroBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imgIntroLoad;

  @NonNull
  public final ImageView imgIntroLogo;

  @NonNull
  public final TextView versionNumber;

  private IntroBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull ImageView imgIntroLoad, @NonNull ImageView imgIntroLogo,
      @NonNull TextView versionNumber) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imgIntroLoad = imgIntroLoad;
    this.imgIntroLogo = imgIntroLogo;
    this.versionNumber = versionNumber;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout parameters here; addView runs on it only when attachToParent is
    // true, so null is acceptable only together with false.
    View root = inflater.inflate(R.layout.intro_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for all four failed lookups: a break skips the return
    // and reaches the throw with id set to the ID that was not found.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.img_intro_load;
      ImageView imgIntroLoad = ViewBindings.findChildViewById(rootView, id);
      if (imgIntroLoad == null) {
        break missingId;
      }

      id = R.id.img_intro_logo;
      ImageView imgIntroLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgIntroLogo == null) {
        break missingId;
      }

      id = R.id.versionNumber;
      TextView versionNumber = ViewBindings.findChildViewById(rootView, id);
      if (versionNumber == null) {
        break missingId;
      }

      return new IntroBinding((RelativeLayout) rootView, imageView, imgIntroLoad, imgIntroLogo,
          versionNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
