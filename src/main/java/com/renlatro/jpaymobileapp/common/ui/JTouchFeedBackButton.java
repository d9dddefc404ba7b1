package com.renlatro.jpaymobileapp.common.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.brisk.jpay.R;

/**
 * Adds the touch feedback (Alpha + color text change) to a button
 */
@SuppressLint("ClickableViewAccessibility")
public class JTouchFeedBackButton extends AppCompatTextView {

    public JTouchFeedBackButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFeedback(context);
    }

    public JTouchFeedBackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFeedback(context);
    }

    public JTouchFeedBackButton(Context context) {
        super(context);
        initFeedback(context);
    }

    private void initFeedback(Context context) {
        int alphaPressed = ContextCompat.getColor(context, R.color.button_feedback_alpha_presses);
        int textColorDefault = ContextCompat.getColor(context, R.color.button_feedback_default_text_color);
        int textColorPressed = ContextCompat.getColor(context, R.color.button_feedback_text_color);
        // The three colors are read once and captured by the lambda; because a view keeps one
        // touch listener, a later setOnTouchListener by a caller replaces this one and the
        // feedback stops.
        setOnTouchListener((v, event) -> onFeedbackTouch(alphaPressed, textColorPressed, textColorDefault, v, event));
    }

    private boolean onFeedbackTouch(int alphaPressed, int textColorPressed, int textColorDefault, View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (getBackground() != null) {
                    // SRC_ATOP keeps the background's shape and transparency while covering its
                    // pixels with the pressed color.
                    getBackground().setColorFilter(alphaPressed, PorterDuff.Mode.SRC_ATOP);
                }
                setTextColor(textColorPressed);
                invalidate();

                break;
            case MotionEvent.ACTION_CANCEL:
            // Cancel is handled like up, so the tint and pressed text color do not stay when a
            // gesture is cancelled, for example when a parent takes over the touch.
            case MotionEvent.ACTION_UP:

                if (getBackground() != null) {
                    getBackground().clearColorFilter();
                }
                setTextColor(textColorDefault);
                invalidate();
                break;
        }
        // Returning false lets the normal pressed-state and click handling still run after the
        // feedback.
        return false;
    }
}
