/*
 * Holds the inflated menu-squares layout, whose FrameLayout root has no child views bound; inflate
 * builds the view and hands it to bind, which only null-checks and casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brisk.jpay.R;

/**
 * View binding for the activity_menu_squares layout.
 */
public final class MenuSquaresBinding {
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as rootView, since bind passes its one cast root into both
   * constructor arguments.
   */
  public final FrameLayout root;

  private MenuSquaresBinding(FrameLayout rootView, FrameLayout root) {
    this.rootView = rootView;
    this.root = root;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static MenuSquaresBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout root = (FrameLayout) rootView;

    return new MenuSquaresBinding((FrameLayout) rootView, root);
  }

  public static MenuSquaresBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_menu_squares, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
