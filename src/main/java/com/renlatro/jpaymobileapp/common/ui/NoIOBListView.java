/*
 * ListView that catches IndexOutOfBoundsException thrown while drawing its children and reports
 * the exception message through AppUtils instead of letting it propagate.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ListView;

import app.util.AppUtils;

public class NoIOBListView extends ListView {
    public NoIOBListView(Context context) {
        super(context);
    }

    public NoIOBListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoIOBListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
        } catch (IndexOutOfBoundsException e) {
            AppUtils.reportError(getContext(), NoIOBListView.class.getSimpleName(), "dispatchDraw", e.getMessage());
        }
    }
}
