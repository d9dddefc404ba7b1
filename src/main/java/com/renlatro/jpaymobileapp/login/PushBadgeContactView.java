package com.renlatro.jpaymobileapp.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The count badge on a contact row (unread videograms): setNumber sets the count, showBadge and
 * hideBadge show or hide it, clearBadge empties and hides it.
 */
public class PushBadgeContactView extends AppCompatTextView {
    private int number;

    public PushBadgeContactView(Context context) {
        super(context);
    }

    public PushBadgeContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PushBadgeContactView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNumber(int number) {
        this.number = number;
        setText(String.valueOf(number));
    }

    public int getNumber() {
        return number;
    }

    public void showBadge() {
        setVisibility(View.VISIBLE);
    }

    public void hideBadge() {
        setVisibility(View.GONE);
    }

    public void clearBadge() {
        number = 0;
        setText("");
        setVisibility(View.GONE);
    }
}
