package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.brisk.jpay.R;

/**
 * View binding of activity_biometric_setting.
 */
public final class ActivityBiometricSettingBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SwitchCompat biometricSwitch;

  @NonNull
  public final LinearLayout container;

  private ActivityBiometricSettingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SwitchCompat biometricSwitch, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.biometricSwitch = biometricSwitch;
    this.container = container;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBiometricSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBiometricSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_biometric_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBiometricSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.biometric_switch;
      SwitchCompat biometricSwitch = ViewBindings.findChildViewById(rootView, id);
      if (biometricSwitch == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new ActivityBiometricSettingBinding((CoordinatorLayout) rootView, biometricSwitch,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
