/*
 * Image button with pressed feedback: its touch listener tints one drawable with a resource color
 * on press and clears the tint on release or cancel. The background is tinted when there is one;
 * the image drawable is tinted only when there is no background. The color is read from resources
 * once, when the listener is set up.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import com.brisk.jpay.R;

/**
 * Adds the touch feedback (Alpha change) to a imageButton
 */
@SuppressLint("ClickableViewAccessibility")
public class JTouchFeedBackImageButton extends AppCompatImageButton{

    public JTouchFeedBackImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFeedback(context);
    }

    public JTouchFeedBackImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFeedback(context);
    }

    public JTouchFeedBackImageButton(Context context) {
        super(context);
        initFeedback(context);
    }

    private void initFeedback(Context context) {
        int alphaPressed = ContextCompat.getColor(context, R.color.button_feedback_alpha_presses);
        // Because a view keeps one touch listener, a later setOnTouchListener by a caller replaces
        // this feedback.
        setOnTouchListener((v, event) -> onFeedbackTouch(alphaPressed, v, event));
    }

    private boolean onFeedbackTouch(int alphaPressed, View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Release makes the same background-else-image choice, so the tint is cleared from
                // the drawable that got it, as long as the background does not change during the
                // press.
                if(getBackground() != null){
                    getBackground().setColorFilter(alphaPressed, PorterDuff.Mode.SRC_ATOP);
                }
                else if(getDrawable() != null){
                    getDrawable().setColorFilter(alphaPressed, PorterDuff.Mode.SRC_ATOP);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if(getBackground() != null){
                    getBackground().clearColorFilter();
                }
                else if(getDrawable() != null){
                    getDrawable().clearColorFilter();
                }
                invalidate();
                break;
        }
        // False so the button's own press and click handling still runs.
        return false;
    }
}
