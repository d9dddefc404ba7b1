/*
 * AppCompatSpinner subclass that adds no behavior; each constructor only passes its arguments to
 * the superclass.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.content.Context;
import android.util.AttributeSet;

public class NoOverrideSpinner extends androidx.appcompat.widget.AppCompatSpinner {
    public NoOverrideSpinner(Context context) {
        super(context);
    }

    public NoOverrideSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoOverrideSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
