package swipe;

import android.view.View;

/**
 * A swipeable list row: the view that slides with the finger, over the row's background.
 */
public interface BaseFragment {

    View getForegroundView();
}
