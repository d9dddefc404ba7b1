/*
 * Frame layout that inflates a recurring-payment-saved notification layout in each constructor and
 * hides itself when that layout's OK button is tapped.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brisk.jpay.R;

public class NewRecurringSavedDialog extends FrameLayout {

    public NewRecurringSavedDialog(@NonNull Context context) {
        super(context);

        inflateLayout();
    }

    public NewRecurringSavedDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        inflateLayout();
    }

    public NewRecurringSavedDialog(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflateLayout();
    }

    private void inflateLayout() {
        // Inflated with a null parent and then added as a child, so the layout root's own layout_
        // parameters are not applied and addView uses default parameters.
        RelativeLayout recurringSavedDialog = (RelativeLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_notification_create_recurring, null);
        addView(recurringSavedDialog);

        ((Button) recurringSavedDialog.findViewById(R.id.btn_ok_notification_saved)).setOnClickListener(this::hideDialog);
    }

    /**
     * Sets this whole view to GONE; nothing here makes it visible again, so a caller must set it
     * back to VISIBLE to show it once more.
     */
    private void hideDialog(View v) {
        setVisibility(GONE);
    }

}
