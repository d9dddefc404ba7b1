package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.brisk.jpay.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of the register_search_inmate_view layout (the contact search of the register
 * screens), found once at bind time.
 */
public final class InmateLookupBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final View clearIndicator;

  @NonNull
  public final EditText inmateIdEditText;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final View resultsContainer;

  @NonNull
  public final TextView resultsDetail;

  @NonNull
  public final TextView resultsFooter;

  @NonNull
  public final TextView resultsName;

  @NonNull
  public final Button searchButton;

  @NonNull
  public final TextView secondaryButton;

  private InmateLookupBinding(@NonNull ScrollView rootView, @NonNull View clearIndicator,
      @NonNull EditText inmateIdEditText, @NonNull TextInputLayout inputLayout,
      @NonNull TextView nextButton, @NonNull View resultsContainer, @NonNull TextView resultsDetail,
      @NonNull TextView resultsFooter, @NonNull TextView resultsName, @NonNull Button searchButton,
      @NonNull TextView secondaryButton) {
    this.rootView = rootView;
    this.clearIndicator = clearIndicator;
    this.inmateIdEditText = inmateIdEditText;
    this.inputLayout = inputLayout;
    this.nextButton = nextButton;
    this.resultsContainer = resultsContainer;
    this.resultsDetail = resultsDetail;
    this.resultsFooter = resultsFooter;
    this.resultsName = resultsName;
    this.searchButton = searchButton;
    this.secondaryButton = secondaryButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static InmateLookupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.register_search_inmate_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InmateLookupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rl_search_not_found;
      View clearIndicator = ViewBindings.findChildViewById(rootView, id);
      if (clearIndicator == null) {
        break missingId;
      }

      id = R.id.edt_inmate_id;
      EditText inmateIdEditText = ViewBindings.findChildViewById(rootView, id);
      if (inmateIdEditText == null) {
        break missingId;
      }

      id = R.id.til_inmate_id;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.tv_inmate_not_found;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.ll_searching;
      View resultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultsContainer == null) {
        break missingId;
      }

      id = R.id.tv_search_inmate_state;
      TextView resultsDetail = ViewBindings.findChildViewById(rootView, id);
      if (resultsDetail == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView resultsFooter = ViewBindings.findChildViewById(rootView, id);
      if (resultsFooter == null) {
        break missingId;
      }

      id = R.id.tv_inmate_id;
      TextView resultsName = ViewBindings.findChildViewById(rootView, id);
      if (resultsName == null) {
        break missingId;
      }

      id = R.id.btn_search;
      Button searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.btn_select_contact_location_w_value;
      TextView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      return new InmateLookupBinding((ScrollView) rootView, clearIndicator, inmateIdEditText,
          inputLayout, nextButton, resultsContainer, resultsDetail, resultsFooter, resultsName,
          searchButton, secondaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
