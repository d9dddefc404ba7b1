/*
 * Password field that drives a panel of four check labels: upper and lower case, length, digit and
 * special character. init stores the panel and an overlapping view and then attaches listeners;
 * after that, each text change reruns all four AppUtils checks and colors each label by its
 * result. Focus shows or hides the panel, and the overlapping view is always toggled the opposite
 * way. The panel must be set before attachListeners or any set...HintState call, because those
 * dereference it without a null check.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brisk.jpay.R;

import app.util.AppUtils;

public class PasswordHintEditText extends androidx.appcompat.widget.AppCompatEditText {

    /**
     * Holds the four check labels looked up by id.
     */
    private View passwordHintLayout = null;
    /**
     * Shown while the hint panel is hidden and hidden while it is shown.
     */
    private View overlappingView = null;


    public PasswordHintEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PasswordHintEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasswordHintEditText(Context context) {
        super(context, null);
    }

    /**
     * Recomputes every check from the full input on each call, so a label can turn off again when
     * a character is deleted.
     */
    private void updateHints(String input) {
        updateUpperLowerHint(input);
        updateLengthHint(input);
        updateNumericHint(input);
        updateSpecialHint(input);
    }

    private void updateLengthHint(String input) {
        setLengthHintState(AppUtils.isLengthValid(input));
    }

    private void updateUpperLowerHint(String input) {
        setUpperLowerHintState(AppUtils.hasUpperCase(input) && AppUtils.hasLowerCase(input));
    }

    private void updateNumericHint(String input) {
        setNumericHintState(AppUtils.hasNumeric(input));
    }

    private void updateSpecialHint(String input) {
        setSpecialHintState(AppUtils.hasSpecialChar(input));
    }

    private void onFocusChangedHint(View v, boolean hasFocus) {
        setHintVisibility(hasFocus);
    }

    private void onHintClicked(View v) {
        setHintVisibility(false);
    }

    /**
     * Either view may be null and is then skipped.
     */
    private void applyHintVisibility(Boolean show) {
        if (this.passwordHintLayout != null) {
            this.passwordHintLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        if (this.overlappingView != null) {
            this.overlappingView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * A passing check gets the money_dark color and is enabled; a failing one gets admin_light and
     * is disabled.
     */
    private void applyHintColor(TextView label, Boolean value) {
        label.setTextColor(value ? ContextCompat.getColor(getContext(), R.color.money_dark) : ContextCompat.getColor(getContext(), R.color.admin_light));
        label.setEnabled(value);
    }

    private void applyHintColorOnUi(TextView label, Boolean value) {
        AppUtils.runOnUi(() -> {
            this.applyHintColor(label, value);
        });
    }

    public void attachListeners() {
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(
                    CharSequence s,
                    int start,
                    int count,
                    int after) {

                // Any edit shows the panel, even after it was dismissed by tapping it.
                setHintVisibility(true);
            }

            @Override
            public void onTextChanged(
                    CharSequence s,
                    int start,
                    int before,
                    int count) {

                // Checks the whole current text, not only the changed span.
                updateHints(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Setting this listener replaces any focus listener set earlier on this view.
        this.setOnFocusChangeListener((v, hasFocus) -> {
            onFocusChangedHint(v, hasFocus);
        });

        // Tapping the panel hides it until the next edit or focus gain.
        this.passwordHintLayout.setOnClickListener((v) -> {
            onHintClicked(v);
        });
    }

    public void setHintVisibility(Boolean show) {
        AppUtils.runOnUi(() -> {
            applyHintVisibility(show);
        });
    }

	/**
	 * Order matters: the panel must be stored before attachListeners uses it.
	 */
	public void init(View rootLayout, View overlappingView) {
        this.setPasswordHintLayout(rootLayout);
        this.setOverlappingValue(overlappingView);
        this.attachListeners();
    }

    /**
     * Looks up the label by id on each call.
     */
    public void setLengthHintState(Boolean value) {
        TextView label = this.passwordHintLayout.findViewById(R.id.password_length_check);

        this.applyHintColorOnUi(label, value);
    }

    public void setNumericHintState(Boolean value) {
        TextView label = this.passwordHintLayout.findViewById(R.id.password_numeric_check);

        this.applyHintColorOnUi(label, value);
    }

    public void setOverlappingValue(View overlapping) {
        this.overlappingView = overlapping;
    }

    public void setPasswordHintLayout(View passwordHintLayout) {
        this.passwordHintLayout = passwordHintLayout;
    }

    public void setSpecialHintState(Boolean value) {
        TextView label = this.passwordHintLayout.findViewById(R.id.password_special_check);

        this.applyHintColorOnUi(label, value);
    }

    public void setUpperLowerHintState(Boolean value) {
        TextView label = this.passwordHintLayout.findViewById(R.id.password_upper_lower_check);

        this.applyHintColorOnUi(label, value);
    }
}
