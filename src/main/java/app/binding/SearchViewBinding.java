/*
 * Binds the search bar layout. inflate creates it, and bind resolves the text input and the back
 * and clear icons by ID, throwing a NullPointerException that names the first one missing. The
 * RelativeLayout root is cast rather than looked up, and it serves as both rootView and
 * searchContainer.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brisk.jpay.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for the search_view_layout layout.
 */
public final class SearchViewBinding {
  private final RelativeLayout rootView;

  public final AutoCompleteTextView inputSearchDisplay;

  /**
   * Same object as rootView, because bind passes one cast root for both.
   */
  public final RelativeLayout searchContainer;

  public final ImageView searchBack;

  public final ImageView searchClear;

  private SearchViewBinding(RelativeLayout rootView,
      AutoCompleteTextView inputSearchDisplay, RelativeLayout searchContainer,
      ImageView searchBack, ImageView searchClear) {
    this.rootView = rootView;
    this.inputSearchDisplay = inputSearchDisplay;
    this.searchContainer = searchContainer;
    this.searchBack = searchBack;
    this.searchClear = searchClear;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SearchViewBinding bind(View rootView) {
    int id;
    // Lookups run in the order input, back, clear; the error names whichever is missing first.
    missingId: {
      id = R.id.input_search_display;
      AutoCompleteTextView inputSearchDisplay = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (inputSearchDisplay == null) {
        break missingId;
      }

      // The root layout doubles as the search container
      RelativeLayout searchContainer = (RelativeLayout) rootView;

      id = R.id.search_back;
      ImageView searchBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchBack == null) {
        break missingId;
      }

      id = R.id.search_clear;
      ImageView searchClear = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchClear == null) {
        break missingId;
      }

      return new SearchViewBinding(searchContainer, inputSearchDisplay, searchContainer,
          searchBack, searchClear);
    }
    // id still holds the ID of the failed lookup here; getResourceName turns it into readable text
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SearchViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView after inflation, so bind always receives the
    // search layout's own root.
    View root = inflater.inflate(R.layout.search_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
