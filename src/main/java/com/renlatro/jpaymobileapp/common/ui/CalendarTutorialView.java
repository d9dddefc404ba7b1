/*
 * Overlay that inflates the calendar tutorial layout into itself and hides itself when OK is
 * pressed. If the don't-show-again box is checked at that moment, it first records the tutorial as
 * completed in CachePrefs.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cache.CachePrefs;

import com.brisk.jpay.R;

public class CalendarTutorialView extends FrameLayout {

    private CheckBox dontShowAgainBox;

    public CalendarTutorialView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public CalendarTutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CalendarTutorialView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        RelativeLayout transView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.calendar_tutorial_view, null);
        addView(transView);

        dontShowAgainBox = (CheckBox) transView.findViewById(R.id.cb_dont_show_again);

        Button ok = (Button) transView.findViewById(R.id.btn_ok);
        ok.setOnClickListener(v -> onOkClicked(v));
    }

    /**
     * GONE removes the overlay from layout but keeps it in its parent, so setting it visible again
     * shows the tutorial again.
     */
    private void onOkClicked(View v) {
        if(dontShowAgainBox.isChecked()) {
            CachePrefs.completeRecurringCalendarTutorial(getContext());
        }

        setVisibility(GONE);
    }

}
