/*
 * A NestedScrollView that caps its own measured height at a maximum, taken from the
 * ScrollViewMaxHeight styleable or from setMaxHeight; width is left unchanged and taller content
 * scrolls.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.brisk.jpay.R;

public class ScrollViewMaxHeight extends NestedScrollView {

    private int maxHeight;

    public ScrollViewMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public ScrollViewMaxHeight(Context context) {
        super(context);
        readAttributes(null);
    }

    public ScrollViewMaxHeight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs)
    {
        if(attrs != null)
        {
            TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.ScrollViewMaxHeight);
            // This reads index 0 of the styleable, and an absent attribute gives
            // Integer.MAX_VALUE, which never clamps; without attrs the field stays 0, which also
            // means no cap.
            maxHeight = t.getDimensionPixelSize(0, Integer.MAX_VALUE);
            t.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int h = getMeasuredHeight();
        // For example, a natural height of 800 px with a cap of 500 gives 500.
        if(maxHeight > 0 && maxHeight < h)
            h = maxHeight;
        int w = getMeasuredWidth();
        setMeasuredDimension(w, h);
    }

    public void setMaxHeight(int newMaxHeight)
    {
        // No relayout is requested here, so the new cap applies on the next measure pass.
        maxHeight = newMaxHeight;
    }
}
