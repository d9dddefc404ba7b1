/*
 * Edit field that reports back-key presses while the soft keyboard is up. onKeyPreIme sees the key
 * before the input method, and on release of BACK it hands the current text to the registered
 * listener, then passes the event on through dispatchKeyEvent.
 */
package com.renlatro.jpaymobileapp.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText which provides an interface for accepting information about soft
 * keyboard related information.
 */
public class EditTextBackEvent extends AppCompatEditText {
	private OnImeBackListener backListener;

	public EditTextBackEvent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EditTextBackEvent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditTextBackEvent(Context context) {
		super(context);
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Only the release matches, so one back press calls the listener once rather than for both
		// down and up.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
				event.getAction() == KeyEvent.ACTION_UP) {

			if (backListener != null) {
				backListener.onImeBack(this, getText().toString());
			}
		}

		return super.dispatchKeyEvent(event);
	}

	public interface OnImeBackListener {
		public void onImeBack(EditTextBackEvent editText, String text);
	}

	public void setOnEditTextImeBackListener(OnImeBackListener listener) {
		backListener = listener;
	}
}
