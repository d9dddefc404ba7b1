/*
 * ListView whose height is capped by a max-height dimension read from its ListViewMaxHeight
 * styleable attributes.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.brisk.jpay.R;

public class ListViewMaxHeight extends ListView {

    private final int maxHeight;

    public ListViewMaxHeight(Context context) {
        this(context, null);
    }

    public ListViewMaxHeight(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListViewMaxHeight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray a =  getContext().obtainStyledAttributes(attrs, R.styleable.ListViewMaxHeight);
            // Reads index 0 of the styleable; when unset it falls back to Integer.MAX_VALUE, which
            // is never below the given height, so no cap applies.
            maxHeight = a.getDimensionPixelSize(0, Integer.MAX_VALUE);
            a.recycle();
        } else {
            // Without attributes the value is 0, which the positive check in onMeasure treats as
            // no cap.
            maxHeight = 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        // Cap the height only for a positive max that is smaller than the given height
        if (maxHeight > 0 && maxHeight < height) {
            // Keeps the parent's mode and only lowers the size; for example AT_MOST 1200 with a
            // max of 600 becomes AT_MOST 600.
            int newSpec = View.MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, newSpec);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
