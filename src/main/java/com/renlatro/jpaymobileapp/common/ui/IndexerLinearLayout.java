/*
 * Turns vertical drags over a layout of index children into a choice of the child under the
 * finger. On each move event, the y position is divided by a cached per-child band height, and the
 * matching child goes to the listener set by setIndexerListener, which must be set before any
 * drag.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class IndexerLinearLayout extends LinearLayout {
    public interface IndexerListener {
        void onIndexSelected(View v);
    }

    /**
     * Height of one child's touch band, worked out on the first move; 0 means not yet worked out.
     * The division is integer: a measured height of 260 with 26 children gives 10.
     */
    private double touchHeight = 0;
    private IndexerListener indexerListener;

    public IndexerLinearLayout(Context context) {
        super(context);
    }

    public IndexerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float yLocation = event.getY();
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (touchHeight == 0) {
                int textCount = getChildCount();
                touchHeight = getMeasuredHeight() / textCount;
            }
            // Truncates toward zero: y 57 with band 10 gives 5, y -3 gives 0, and y -15 gives -1,
            // which the range check drops.
            int index = (int) (yLocation / touchHeight);
            if (index >= 0 && index < getChildCount()) {
                indexerListener.onIndexSelected(getChildAt(index));
            }
        }
        // Always consumes the event so the layout keeps getting the move stream after ACTION_DOWN.
        return true;
    }

    public void setIndexerListener(IndexerListener listener) {
        indexerListener = listener;
    }
}
