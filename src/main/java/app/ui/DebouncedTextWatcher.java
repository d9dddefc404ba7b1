package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a callback after the text has been unchanged for the delay; empty text calls onTextCleared
 * at once without a timer.
 */
public abstract class DebouncedTextWatcher implements TextWatcher {
    Timer timer = null;
    private long delayMillis;
    /**
     * The first afterTextChanged is ignored, such as the one from setting initial text.
     */
    boolean skipNextChange = true;

    public DebouncedTextWatcher(long delayMillis) {
        this.delayMillis = delayMillis; // Set the debounce delay time
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { /* do nothing */ }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each edit cancels the pending timer so only the last change within the delay fires.
        if (timer != null) {
            timer.cancel(); // Cancel any pending timer
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (skipNextChange) {
            // The first change is skipped
            skipNextChange = false;
            return;
        }else if (s.length() > 0) {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer thread, not the UI thread.
                onDelayedTextChanged(); // Callback if delay time has passed
            }
        }, delayMillis);
        } else{
        onTextCleared();
        }
    }

    // Abstract method: the caller will define what to do when text hasn't changed for delayMillis milliseconds
    public abstract void onDelayedTextChanged();
    public abstract void onTextCleared();
}
