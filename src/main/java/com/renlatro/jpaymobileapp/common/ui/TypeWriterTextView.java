/*
 * A TextView that reveals the text field one character at a time: typeRunnable shows a growing
 * prefix of it and reposts itself on the handler every 100 ms.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TypeWriterTextView extends AppCompatTextView {

    public interface AnimationEndListener
    {
    }

    private Handler handler = new Handler();
    private CharSequence text;
    private int index;

    private Runnable typeRunnable = new Runnable() {
        @Override
        public void run() {
            // For "abc" this shows "", "a", "ab", then "abc", and it stops once index reaches 4,
            // giving four frames over 300 ms.
            setText(text.subSequence(0, index++));
            if(index <= text.length()){
                handler.postDelayed(typeRunnable, 100);
            }
        }
    };

    public TypeWriterTextView(Context context) {
        super(context);
    }

    public TypeWriterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypeWriterTextView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    public void setAnimationEndListener(AnimationEndListener listener)
    {
    }
}
