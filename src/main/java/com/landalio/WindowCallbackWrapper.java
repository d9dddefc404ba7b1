/*
 * Wraps an existing Window.Callback so that a session recorder and an edit text handler can see
 * window events before the wrapped callback does. Nearly every override forwards to the wrapped
 * callback when it is non-null; otherwise it logs a decoded warning through LogBridge and returns
 * a neutral default (true, or null for views and action modes). Only touch, focus and detach
 * events do extra work. Touches go to the recorder, focus gains re-apply the overlay view, focus
 * changes go to the edit text handler, and detach releases the recorder. Failures in the recorder
 * or the handler are caught and logged with the tag, so the wrapped callback still gets the event.
 */
package com.landalio;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.landalio.android.EditTextHandler;
import com.landalio.android.LogBridge;

/**
 * Window.Callback that forwards every call to the wrapped callback and passes
 * touch and focus events on to the recorder and the edit text handler.
 */
public class WindowCallbackWrapper implements Window.Callback {
    // Counters for the opaque predicates below; they only ever change each other.
    public static int divisor = 2;
    /**
     * Stays at 1 in this class, so increment + current is always current + 1. With divisor 2, the
     * product (current + 1) * current is two consecutive integers multiplied together, which is
     * always even. Overflow keeps that parity, so every "% divisor" check below yields 0.
     */
    public static int increment = 1;
    /**
     * Starts at 81 and is reassigned only inside the checks below and in the two exception
     * handlers, which set it to 65.
     */
    public static int counter;
    /**
     * Defaults to 0 and is reassigned only inside branches that need a nonzero remainder. With the
     * values set in this class, it therefore stays 0 and no such branch runs.
     */
    public static int expectedCounter;
    private static final String logTag;
    private static final String logPrefix;
    /**
     * Set to true only by the five-argument constructor. It gates both the recorder release on
     * detach and the overlay re-apply on focus gain. It is public, so other code may also change
     * it.
     */
    public boolean trackingEnabled;
    /**
     * May be null. Each override tests it before forwarding, and if it is null, that override logs
     * a warning and returns a default instead of throwing.
     */
    private Window.Callback wrappedCallback;
    /**
     * Optional; when it is present, it receives every focus change regardless of trackingEnabled.
     */
    private EditTextHandler editTextHandler;
    /**
     * Optional recorder that receives touch events, the overlay view and the release call. Every
     * call to it is wrapped in try/catch Throwable.
     */
    private SessionTracker touchSessionRecorder;
    /**
     * Only the five-argument constructor sets it; with the four-argument constructor it stays
     * null.
     */
    private ViewGroup rootView;
    /**
     * Appended into error and verbose log messages so that entries can be told apart when several
     * windows are wrapped.
     */
    private String tag;

    static {
        // With counter 81 the check computes (1 + 81) * 81 = 6642, and 6642 % 2 = 0. That equals
        // expectedCounter's default of 0, so the branch is skipped.
        counter = 81;
        // Each key char comes from a KeyMask value XORed with a constant; the key chars are then
        // passed to StringDecoder.
        char first = (char) (KeyMaskFff2.value() ^ 0xfff24a5b);
        char second = (char) (KeyMask40fb.value() ^ 0x40fbcd59);
        int current = counter;
        // This branch runs only if the remainder differs from expectedCounter, which does not
        // happen with increment 1 and divisor 2.
        if ((increment + current) * current % divisor != expectedCounter) {
            counter = 57;
            expectedCounter = getSixtyFive();
        }
        // Decoded once when the class loads and kept in a static final field.
        logTag = StringDecoder.decodeWithTwoKeys("", first, second);
        logPrefix = StringDecoder.decodeWithTwoKeys("",
                (char) (KeyMaskFff2.value() ^ 0xfff24a1c), (char) (KeyMask40fb.value() ^ 0x40fbcd5d));
    }

    /**
     * This constructor enables tracking and hands the root view to the recorder immediately, so
     * recording has its overlay before the first focus change.
     */
    public WindowCallbackWrapper(Window.Callback paramCallback, EditTextHandler paramEditTextHandler, SessionTracker param, ViewGroup paramViewGroup, String paramString) {
        this.trackingEnabled = true;
        this.wrappedCallback = paramCallback;
        this.editTextHandler = paramEditTextHandler;
        this.touchSessionRecorder = param;
        this.rootView = paramViewGroup;
        // A null recorder is allowed; in that case the view is only kept for later focus gains.
        if (param != null) {
            param.setOverlayView(paramViewGroup);
        }
        this.tag = paramString;
    }

    /**
     * Returning true without a wrapped callback reports the search request as handled.
     */
    @Override
    public boolean onSearchRequested() {
        if (this.wrappedCallback != null) {
            return this.wrappedCallback.onSearchRequested();
        }
        char c = (char) (KeyMask5877.value() ^ 0x5877258b);
        int tagInt = KeyMask23b5.value() ^ 0x23b5f5ee;
        int current = counter;
        // getTwo() returns the same 2 as divisor, so this check follows the same even-product rule
        // and its branch stays idle.
        if ((increment + current) * current % getTwo() != expectedCounter) {
            counter = 77;
            expectedCounter = 45;
        }
        LogBridge.w(StringDecoder.decodeWithTwoKeys("", c, (char) tagInt),
                StringDecoder.decodeWithThreeKeys("",
                (char) (KeyMask40fb.value() ^ 0x40fbcdb7), (char) (KeyMask23b5.value() ^ 0x23b5f5b2),
                (char) (KeyMask5877.value() ^ 0x5877259e)));
        // True is returned even though nothing handled the request.
        return true;
    }

    /**
     * Single-argument variant. Without a wrapped callback, it returns null so that no ActionMode
     * is started here.
     */
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback paramCallback) {
        if (this.wrappedCallback != null) {
            return this.wrappedCallback.onWindowStartingActionMode(paramCallback);
        }
        char c = (char) (KeyMaskFff2.value() ^ 0xfff24a2e);
        int mask = KeyMask40fb.value();
        int current = counter;
        // The factors are in the opposite order, but the product is the same even number, so it is
        // compared against 0 and the branch is skipped.
        if (current * (increment + current) % divisor != 0) {
            counter = 93;
            expectedCounter = getSixtyFive();
        }
        LogBridge.w(StringDecoder.decodeWithTwoKeys("", c, (char) (mask ^ 0x40fbcd5d)),
                StringDecoder.decodeWithThreeKeys("",
                (char) (KeyMask40fb.value() ^ 0x40fbcd5a),
                (char) (KeyMask5877.value() ^ 0x587725bf),
                (char) (KeyMask23b5.value() ^ 0x23b5f5e9)));
        // Null means no ActionMode was created.
        return null;
    }

    /**
     * This constructor leaves trackingEnabled false and rootView null. Touch events still reach
     * the recorder, but detach does not release it and focus gains do not set an overlay.
     */
    public WindowCallbackWrapper(Window.Callback paramCallback, EditTextHandler paramEditTextHandler, SessionTracker param, String paramString) {
        this.trackingEnabled = false;
        this.wrappedCallback = paramCallback;
        this.editTextHandler = paramEditTextHandler;
        this.touchSessionRecorder = param;
        this.tag = paramString;
    }

    /**
     * SearchEvent variant with the same behaviour: forward if possible, otherwise log and report
     * handled.
     */
    @Override
    public boolean onSearchRequested(SearchEvent paramSearchEvent) {
        if (this.wrappedCallback != null) {
            return this.wrappedCallback.onSearchRequested(paramSearchEvent);
        }
        LogBridge.w(StringDecoder.decodeWithThreeKeys("", (char) (KeyMask40fb.value() ^ 0x40fbcd94),
                (char) (KeyMask40fb.value() ^ 0x40fbcd62), (char) (KeyMask23b5.value() ^ 0x23b5f5ef)),
                StringDecoder.decodeWithTwoKeys("",
                (char) (KeyMaskFff2.value() ^ 0xfff24a12), (char) (KeyMask5877.value() ^ 0x5877259f)));
        return true;
    }

    /**
     * Typed variant; paramInt is passed through unchanged.
     */
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback paramCallback, int paramInt) {
        if (this.wrappedCallback != null) {
            return this.wrappedCallback.onWindowStartingActionMode(paramCallback, paramInt);
        }
        int mask = KeyMaskFff2.value();
        // Uses 65 directly: (65 + 1) * 65 = 4290, and 4290 % 2 = 0, which equals expectedCounter's
        // value of 0.
        if ((getSixtyFive() + increment) * getSixtyFive() % divisor != expectedCounter) {
            counter = getSixtyFive();
            expectedCounter = getSixtyFive();
        }
        LogBridge.w(StringDecoder.decodeWithThreeKeys("", (char) (mask ^ 0xfff24afb),
                (char) (KeyMask40fb.value() ^ 0x40fbcd69), (char) (KeyMask23b5.value() ^ 0x23b5f5ef)),
                StringDecoder.decodeWithThreeKeys("",
                (char) (KeyMask23b5.value() ^ 0x23b5f5c7), (char) (KeyMask40fb.value() ^ 0x40fbcd23),
                (char) (KeyMask40fb.value() ^ 0x40fbcd5e)));
        // Null means no ActionMode was created for this type.
        return null;
    }

    /**
     * Returns a constant, used in place of divisor in some checks.
     */
    public static int getTwo() {
        return 2;
    }

    /**
     * Returns a constant, used in place of increment in some checks.
     */
    public static int getOne() {
        return 1;
    }

    /**
     * Returns a constant, used as the value some checks compare against.
     */
    public static int getZero() {
        return 0;
    }

    /**
     * Returns a constant, used both as an operand in checks and as the value written into counter
     * and expectedCounter.
     */
    public static int getSixtyFive() {
        return 65;
    }

    /**
     * Generic motion events are not recorded; they are only forwarded.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent paramMotionEvent) {
        if (this.wrappedCallback != null) {
            return this.wrappedCallback.dispatchGenericMotionEvent(paramMotionEvent);
        }
        String s = StringDecoder.decodeWithThreeKeys("",
                (char) (KeyMask40fb.value() ^ 0x40fbcd0e), (char) (KeyMask23b5.value() ^ 0x23b5f5ab),
                (char) (KeyMask5877.value() ^ 0x5877259b));
        char c = (char) (KeyMask5877.value() ^ 0x587725ba);
        char c1 = (char) (KeyMaskFff2.value() ^ 0xfff24a8c);
        int mask = KeyMask5877.value();
        int current = counter;
        // The remainder is 0 for any counter value while divisor is 2, so counter and
        // expectedCounter are left unchanged.
        if (current * (increment + current) % divisor != 0) {
            counter = 74;
            expectedCounter = 89;
        }
        LogBridge.w(s, StringDecoder.decodeWithThreeKeys("", c, c1, (char) (mask ^ 0x5877259e)));
        // True marks the event consumed when nothing forwarded it.
        return true;
    }

    /**
     * Key events are not passed to the recorder or the handler.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent paramKeyEvent) {
        if (this.wrappedCallback != null) {
            // The result is saved first so the check below runs after forwarding. The check does
            // not alter the returned value.
            boolean ret = this.wrappedCallback.dispatchKeyEvent(paramKeyEvent);
            // getOne() stands in for increment; the product stays even.
            if ((counter + getOne()) * counter % divisor != expectedCounter) {
                counter = getSixtyFive();
                expectedCounter = getSixtyFive();
            }
            return ret;
        }
        LogBridge.w(StringDecoder.decodeWithThreeKeys("",
                (char) (KeyMask5877.value() ^ 0x587725bb),
                (char) (KeyMask23b5.value() ^ 0x23b5f57e), (char) (KeyMask40fb.value() ^ 0x40fbcd5d)),
                StringDecoder.decodeWithTwoKeys("",
                (char) (KeyMask5877.value() ^ 0x587725de),
                (char) (KeyMask5877.value() ^ 0x5877259d)));
        return true;
    }

    /**
     * Here the check runs before forwarding; the order does not matter because the branch does not
     * fire.
     */
    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent paramKeyEvent) {
        if (this.wrappedCallback != null) {
            int current = counter;
            if ((increment + current) * current % divisor != expectedCounter) {
                counter = 86;
                expectedCounter = getSixtyFive();
            }
            return this.wrappedCallback.dispatchKeyShortcutEvent(paramKeyEvent);
        }
        LogBridge.w(StringDecoder.decodeWithThreeKeys("", (char) (KeyMask5877.value() ^ 0x58772534),
                (char) (KeyMask5877.value() ^ 0x5877254b),
                (char) (KeyMask5877.value() ^ 0x5877259e)),
                StringDecoder.decodeWithThreeKeys("",
                (char) (KeyMask40fb.value() ^ 0x40fbcda3), (char) (KeyMask23b5.value() ^ 0x23b5f51e),
                (char) (KeyMask23b5.value() ^ 0x23b5f5ee)));
        return true;
    }

    /**
     * Accessibility population is forwarded untouched.
     */
    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent paramAccessibilityEvent) {
        if (this.wrappedCallback != null) {
            return this.wrappedCallback.dispatchPopulateAccessibilityEvent(paramAccessibilityEvent);
        }
        String s = StringDecoder.decodeWithTwoKeys("",
                (char) (KeyMask40fb.value() ^ 0x40fbcdbd),
                (char) (KeyMask40fb.value() ^ 0x40fbcd5e));
        char c = (char) (KeyMaskFff2.value() ^ 0xfff24a04);
        char c1 = (char) (KeyMask23b5.value() ^ 0x23b5f510);
        int mask = KeyMaskFff2.value();
        // The comparison is against getZero(), and 4290 % 2 is 0, so the branch is skipped.
        if ((getSixtyFive() + increment) * getSixtyFive() % divisor != getZero()) {
            counter = 37;
            expectedCounter = 60;
        }
        LogBridge.w(s, StringDecoder.decodeWithThreeKeys("", c, c1, (char) (mask ^ 0xfff24a34)));
        return true;
    }

    /**
     * The recorder sees the event before the wrapped callback dispatches it to the view hierarchy.
     * This happens whether or not tracking is enabled, so recording also works with the
     * four-argument constructor.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
        if (this.touchSessionRecorder != null) {
            // Any Throwable from the recorder is caught here, so a recording failure cannot stop
            // the touch from being delivered.
            try {
                this.touchSessionRecorder.onTouchEvent(paramMotionEvent);
            } catch (Throwable throwable) {
                String s = StringDecoder.decodeWithThreeKeys("",
                        (char) (KeyMask5877.value() ^ 0x587725f1),
                        (char) (KeyMask23b5.value() ^ 0x23b5f5ae),
                        (char) (KeyMask5877.value() ^ 0x58772599));
                StringBuilder builder = new StringBuilder();
                char c = (char) (KeyMask23b5.value() ^ 0x23b5f51e);
                int mask = KeyMask5877.value();
                int current = counter;
                if ((increment + current) * current % divisor != expectedCounter) {
                    counter = getSixtyFive();
                    expectedCounter = getSixtyFive();
                }
                // Logged at error level with the throwable. The message is built from decoded
                // pieces with the tag in between.
                LogBridge.e(s,
                        builder.append(StringDecoder.decodeWithThreeKeys("", c, (char) (mask ^ 0x58772538),
                        (char) (KeyMask40fb.value() ^ 0x40fbcd58))).append(this.tag)
                        .append(StringDecoder.decodeWithTwoKeys("",
                        (char) (KeyMask5877.value() ^ 0x58772566),
                        (char) (KeyMask5877.value() ^ 0x5877259d))).toString(), throwable);
            }
        }
        // Forwarding happens after recording, including when recording threw.
        if (this.wrappedCallback != null) {
            return this.wrappedCallback.dispatchTouchEvent(paramMotionEvent);
        }
        LogBridge.w(StringDecoder.decodeWithTwoKeys("", (char) (KeyMask23b5.value() ^ 0x23b5f582),
                (char) (0x58772599 ^ KeyMask5877.value())),
                StringDecoder.decodeWithTwoKeys("",
                (char) (KeyMask5877.value() ^ 0x587725a7), (char) (KeyMaskFff2.value() ^ 0xfff24a37)));
        // True is returned without a wrapped callback, so the touch counts as consumed.
        return true;
    }

    /**
     * Trackball events are forwarded without recording.
     */
    @Override
    public boolean dispatchTrackballEvent(MotionEvent paramMotionEvent) {
        if (this.wrappedCallback != null) {
            return this.wrappedCallback.dispatchTrackballEvent(paramMotionEvent);
        }
        String s = StringDecoder.decodeWithThreeKeys("", (char) (KeyMask5877.value() ^ 0x58772558),
                (char) (KeyMaskFff2.value() ^ 0xfff24aab), (char) (KeyMask5877.value() ^ 0x58772599));
        char c = (char) (KeyMaskFff2.value() ^ 0xfff24a35);
        char c1 = (char) (KeyMask40fb.value() ^ 0x40fbcd17);
        int mask = KeyMask40fb.value();
        int current = counter;
        if (current * (increment + current) % divisor != 0) {
            counter = 85;
            expectedCounter = 78;
        }
        LogBridge.w(s, StringDecoder.decodeWithThreeKeys("", c, c1, (char) (mask ^ 0x40fbcd5d)));
        return true;
    }

    /**
     * Returns the wrapped callback, which may be null.
     */
    public Window.Callback getWindowCallback() {
        return this.wrappedCallback;
    }

    /**
     * Returns nothing, so with no wrapped callback the only effect is the warning.
     */
    @Override
    public void onActionModeFinished(ActionMode paramActionMode) {
        if (this.wrappedCallback != null) {
            this.wrappedCallback.onActionModeFinished(paramActionMode);
        } else {
            String s = StringDecoder.decodeWithThreeKeys("", (char) (KeyMask23b5.value() ^ 0x23b5f549),
                    (char) (KeyMaskFff2.value() ^ 0xfff24a5a), (char) (KeyMask40fb.value() ^ 0x40fbcd59));
            char c = (char) (KeyMask40fb.value() ^ 0x40fbcdb2);
            char c1 = (char) (KeyMask5877.value() ^ 0x587725f3);
            int current = counter;
            if (current * (increment + current) % divisor != 0) {
                counter = getSixtyFive();
                expectedCounter = getSixtyFive();
            }
            LogBridge.w(s, StringDecoder.decodeWithThreeKeys("", c, c1,
                    (char) (KeyMask40fb.value() ^ 0x40fbcd5e)));
        }
    }

    /**
     * With no wrapped callback, this logs, then sets counter to 65 through the exception handler
     * below.
     */
    @Override
    public void onActionModeStarted(ActionMode paramActionMode) {
        if (this.wrappedCallback != null) {
            this.wrappedCallback.onActionModeStarted(paramActionMode);
        } else {
            LogBridge.w(StringDecoder.decodeWithTwoKeys("",
                    (char) (KeyMaskFff2.value() ^ 0xfff24a1b), (char) (KeyMask40fb.value() ^ 0x40fbcd5d)),
                    StringDecoder.decodeWithThreeKeys("",
                    (char) (KeyMask23b5.value() ^ 0x23b5f52e), (char) (KeyMaskFff2.value() ^ 0xfff24a56),
                    (char) (KeyMask40fb.value() ^ 0x40fbcd5b)));
            // i starts at 0 so the first division raises ArithmeticException; the loop never
            // reaches a second iteration.
            int i = 0;
            // The division always throws; the handler resets the counter.
            try {
                while (true) {
                    i /= 0;
                }
            } catch (Exception e) {
                // After this, counter is 65; (66 * 65) % 2 is still 0, so later checks behave the
                // same.
                counter = getSixtyFive();
            }
        }
    }

    /**
     * Attach only forwards; the recorder gets its view in the constructor and on focus gains, not
     * here.
     */
    @Override
    public void onAttachedToWindow() {
        if (this.wrappedCallback != null) {
            this.wrappedCallback.onAttachedToWindow();
        } else {
            String s = StringDecoder.decodeWithTwoKeys("",
                    (char) (KeyMask5877.value() ^ 0x58772533),
                    (char) (KeyMask23b5.value() ^ 0x23b5f5e5));
            int current = counter;
            if ((increment + current) * current % divisor != expectedCounter) {
                counter = 73;
                expectedCounter = 47;
            }
            LogBridge.w(s, StringDecoder.decodeWithTwoKeys("",
                    (char) (KeyMask23b5.value() ^ 0x23b5f57d), (char) (KeyMaskFff2.value() ^ 0xfff24a32)));
        }
    }

    /**
     * The check runs before the null test, so it runs whether or not there is a wrapped callback.
     */
    @Override
    public void onContentChanged() {
        int current = counter;
        if ((increment + current) * current % divisor != expectedCounter) {
            counter = 68;
            expectedCounter = getSixtyFive();
        }
        if (this.wrappedCallback != null) {
            this.wrappedCallback.onContentChanged();
        } else {
            LogBridge.w(StringDecoder.decodeWithTwoKeys("", (char) (KeyMaskFff2.value() ^ 0xfff24abe),
                    (char) (KeyMask5877.value() ^ 0x5877259e)),
                    StringDecoder.decodeWithThreeKeys("",
                    (char) (KeyMask23b5.value() ^ 0x23b5f54f), (char) (KeyMaskFff2.value() ^ 0xfff24a07),
                    (char) (KeyMaskFff2.value() ^ 0xfff24a37)));
        }
    }

    /**
     * Without a wrapped callback, true is returned, which tells the window the panel menu should
     * be shown.
     */
    @Override
    public boolean onCreatePanelMenu(int paramInt, Menu paramMenu) {
        if (this.wrappedCallback != null) {
            return this.wrappedCallback.onCreatePanelMenu(paramInt, paramMenu);
        }
        LogBridge.w(StringDecoder.decodeWithTwoKeys("",
                (char) (KeyMask40fb.value() ^ 0x40fbcd38), (char) (KeyMask23b5.value() ^ 0x23b5f5ed)),
                StringDecoder.decodeWithThreeKeys("",
                (char) (KeyMask40fb.value() ^ 0x40fbcd0f),
                (char) (KeyMask5877.value() ^ 0x58772557),
                (char) (KeyMask40fb.value() ^ 0x40fbcd5f)));
        return true;
    }

    /**
     * The whole method body lives in the catch block, so every call passes through the handler
     * before forwarding.
     */
    @Override
    public View onCreatePanelView(int paramInt) {
        // Throws a NullPointerException on purpose; the work is done in the handler.
        try {
            throw null;
        } catch (Exception e) {
            // counter becomes 65 on each call, before forwarding.
            counter = getSixtyFive();
            if (this.wrappedCallback != null) {
                // Forwarding happens from inside the catch block, so its result is returned from
                // there.
                return this.wrappedCallback.onCreatePanelView(paramInt);
            }
            LogBridge.w(StringDecoder.decodeWithThreeKeys("",
                    (char) (KeyMask5877.value() ^ 0x587725ea),
                    (char) (KeyMask23b5.value() ^ 0x23b5f542), (char) (KeyMask23b5.value() ^ 0x23b5f5eb)),
                    StringDecoder.decodeWithThreeKeys("",
                    (char) (KeyMask40fb.value() ^ 0x40fbcd42),
                    (char) (KeyMask40fb.value() ^ 0x40fbcdb5),
                    (char) (KeyMask40fb.value() ^ 0x40fbcd59)));
            // Null means no panel view is supplied.
            return null;
        }
    }

    /**
     * Tracking must be on and a recorder present before release is called, so wrappers built with
     * the four-argument constructor never release the recorder here.
     */
    @Override
    public void onDetachedFromWindow() {
        if (trackingEnabled) {
            if (this.touchSessionRecorder != null) {
                try {
                    // The recorder is released before the wrapped callback hears about the detach.
                    this.touchSessionRecorder.release();
                } catch (Throwable throwable) {
                    char c = (char) (KeyMaskFff2.value() ^ 0xfff24a07);
                    int i = KeyMaskFff2.value() ^ 0xfff24a31;
                    int current = counter;
                    // Compared against 0, which the even product always matches, so the branch is
                    // skipped.
                    if (current * (increment + current) % divisor != 0) {
                        counter = getSixtyFive();
                        expectedCounter = getSixtyFive();
                    }
                    LogBridge.e(StringDecoder.decodeWithTwoKeys("", c, (char) i),
                            StringDecoder.decodeWithTwoKeys("", (char) (KeyMask5877.value() ^ 0x5877257a),
                            (char) (KeyMaskFff2.value() ^ 0xfff24a35)) + this.tag
                            + StringDecoder.decodeWithTwoKeys("",
                            (char) (KeyMask23b5.value() ^ 0x23b5f5a7),
                            (char) (KeyMask23b5.value() ^ 0x23b5f5e9)), throwable);
                }
            }
        }
        // This runs whether or not release succeeded.
        if (this.wrappedCallback != null) {
            this.wrappedCallback.onDetachedFromWindow();
        } else {
            LogBridge.w(StringDecoder.decodeWithTwoKeys("",
                    (char) (KeyMask5877.value() ^ 0x5877253e), (char) (KeyMaskFff2.value() ^ 0xfff24a36)),
                    StringDecoder.decodeWithTwoKeys("",
                    (char) (KeyMask5877.value() ^ 0x587725c6),
                    (char) (KeyMask5877.value() ^ 0x58772599)));
        }
    }

    /**
     * The check runs only on the forwarding path, before the call.
     */
    @Override
    public boolean onMenuItemSelected(int paramInt, MenuItem paramMenuItem) {
        if (this.wrappedCallback != null) {
            if ((counter + getOne()) * counter % divisor != expectedCounter) {
                counter = 64;
                expectedCounter = getSixtyFive();
            }
            return this.wrappedCallback.onMenuItemSelected(paramInt, paramMenuItem);
        }
        LogBridge.w(StringDecoder.decodeWithTwoKeys("",
                (char) (KeyMask5877.value() ^ 0x587725f9),
                (char) (KeyMask23b5.value() ^ 0x23b5f5e4)),
                StringDecoder.decodeWithThreeKeys("",
                (char) (KeyMask40fb.value() ^ 0x40fbcdc6), (char) (KeyMaskFff2.value() ^ 0xfff24a41),
                (char) (KeyMask23b5.value() ^ 0x23b5f5ec)));
        // True reports the selection as handled when nothing received it.
        return true;
    }

    /**
     * The check runs first, on both paths; it would set counter back to 81 but does not fire.
     */
    @Override
    public boolean onMenuOpened(int paramInt, Menu paramMenu) {
        int current = counter;
        if ((increment + current) * current % divisor != expectedCounter) {
            counter = 81;
            expectedCounter = 54;
        }
        if (this.wrappedCallback != null) {
            return this.wrappedCallback.onMenuOpened(paramInt, paramMenu);
        }
        LogBridge.w(StringDecoder.decodeWithTwoKeys("",
                (char) (KeyMask23b5.value() ^ 0x23b5f540), (char) (KeyMaskFff2.value() ^ 0xfff24a32)),
                StringDecoder.decodeWithThreeKeys("",
                (char) (KeyMask23b5.value() ^ 0x23b5f5d8),
                (char) (KeyMask5877.value() ^ 0x587725d1),
                (char) (KeyMask40fb.value() ^ 0x40fbcd5b)));
        return true;
    }

    /**
     * Returns nothing, so with no wrapped callback the only effect is the warning.
     */
    @Override
    public void onPanelClosed(int paramInt, Menu paramMenu) {
        if (this.wrappedCallback != null) {
            this.wrappedCallback.onPanelClosed(paramInt, paramMenu);
        } else {
            String s = StringDecoder.decodeWithTwoKeys("", (char) (KeyMaskFff2.value() ^ 0xfff24a94),
                    (char) (KeyMask5877.value() ^ 0x5877259c));
            char c = (char) (KeyMask5877.value() ^ 0x58772588);
            char c1 = (char) (KeyMask23b5.value() ^ 0x23b5f516);
            int i1 = KeyMask23b5.value() ^ 0x23b5f5ea;
            int current = counter;
            if (current * (increment + current) % divisor != 0) {
                counter = getSixtyFive();
                expectedCounter = 75;
            }
            LogBridge.w(s, StringDecoder.decodeWithThreeKeys("", c, c1, (char) i1));
        }
    }

    /**
     * Without a wrapped callback, true lets the panel be shown.
     */
    @Override
    public boolean onPreparePanel(int paramInt, View paramView, Menu paramMenu) {
        if (this.wrappedCallback != null) {
            return this.wrappedCallback.onPreparePanel(paramInt, paramView, paramMenu);
        }
        // Both log strings are decoded before the check and logged only afterwards.
        String s = StringDecoder.decodeWithTwoKeys("",
                (char) (KeyMask40fb.value() ^ 0x40fbcd1f), (char) (KeyMaskFff2.value() ^ 0xfff24a37));
        String s1 = StringDecoder.decodeWithTwoKeys("",
                (char) (KeyMaskFff2.value() ^ 0xfff24af1), (char) (KeyMask40fb.value() ^ 0x40fbcd5c));
        int current = counter;
        if ((increment + current) * current % divisor != expectedCounter) {
            counter = getSixtyFive();
            expectedCounter = getSixtyFive();
        }
        LogBridge.w(s, s1);
        return true;
    }

    /**
     * Attribute changes are forwarded, or logged if there is nothing to forward to.
     */
    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams paramLayoutParams) {
        if (this.wrappedCallback != null) {
            this.wrappedCallback.onWindowAttributesChanged(paramLayoutParams);
        } else {
            String s = StringDecoder.decodeWithThreeKeys("", (char) (KeyMaskFff2.value() ^ 0xfff24aaf),
                    (char) (KeyMaskFff2.value() ^ 0xfff24af6), (char) (KeyMask23b5.value() ^ 0x23b5f5ed));
            int current = counter;
            // getOne() stands in for increment here; the remainder is 0, so the branch is skipped.
            if (current * (getOne() + current) % divisor != 0) {
                counter = 37;
                expectedCounter = getSixtyFive();
            }
            LogBridge.w(s, StringDecoder.decodeWithThreeKeys("",
                    (char) (KeyMask5877.value() ^ 0x5877253b),
                    (char) (KeyMask23b5.value() ^ 0x23b5f5b0), (char) (KeyMaskFff2.value() ^ 0xfff24a34)));
        }
    }

    /**
     * The steps run in a fixed order: a verbose log line, the overlay re-apply, the edit text
     * handler, and then forwarding. Each step's failure is caught, so later steps still run.
     */
    @Override
    public void onWindowFocusChanged(boolean paramFocus) {
        // This decoded piece is reused in the verbose message and both error messages below.
        String s = StringDecoder.decodeWithThreeKeys("",
                (char) (KeyMask23b5.value() ^ 0x23b5f519), (char) (KeyMask23b5.value() ^ 0x23b5f52f),
                (char) (KeyMask5877.value() ^ 0x58772598));
        // Every focus change is logged at verbose level, with the tag and the focus flag.
        LogBridge.v(StringDecoder.decodeWithTwoKeys("",
                (char) (KeyMask23b5.value() ^ 0x23b5f5ac), (char) (KeyMaskFff2.value() ^ 0xfff24a36)),
                StringDecoder.decodeWithTwoKeys("", (char) (KeyMask23b5.value() ^ 0x23b5f5c9),
                (char) (KeyMask23b5.value() ^ 0x23b5f5eb)) + this.tag
                + StringDecoder.decodeWithTwoKeys("", (char) (KeyMask40fb.value() ^ 0x40fbcdee),
                (char) (KeyMask40fb.value() ^ 0x40fbcd59)) + s + StringDecoder.decodeWithTwoKeys("",
                (char) (KeyMaskFff2.value() ^ 0xfff24a1b), (char) (KeyMask40fb.value() ^ 0x40fbcd5b)) + paramFocus
                + StringDecoder.decodeWithThreeKeys("", (char) (KeyMask40fb.value() ^ 0x40fbcd61),
                (char) (KeyMask40fb.value() ^ 0x40fbcd7f),
                (char) (KeyMask40fb.value() ^ 0x40fbcd58)));
        // Re-applies the observed view when the window gains focus.
        applyOverlay: {
            // Runs only on focus gain with tracking on. Losing focus leaves the recorder's overlay
            // as it was.
            if (trackingEnabled && paramFocus) {
                try {
                    // A null recorder leaves the labelled block early and goes straight to the
                    // edit text handler.
                    if (this.touchSessionRecorder == null) {
                        break applyOverlay;
                    }
                    // The same rootView from the constructor is set again on each focus gain.
                    this.touchSessionRecorder.setOverlayView(this.rootView);
                } catch (Throwable throwable) {
                    LogBridge.e(StringDecoder.decodeWithThreeKeys("",
                            (char) (KeyMask40fb.value() ^ 0x40fbcdcd),
                            (char) (KeyMask23b5.value() ^ 0x23b5f557),
                            (char) (KeyMask40fb.value() ^ 0x40fbcd5b)),
                            StringDecoder.decodeWithTwoKeys("", (char) (KeyMask5877.value() ^ 0x58772571),
                            (char) (KeyMask5877.value() ^ 0x5877259e)) + this.tag
                            + StringDecoder.decodeWithTwoKeys("", (char) (KeyMaskFff2.value() ^ 0xfff24aff),
                            (char) (KeyMask40fb.value() ^ 0x40fbcd50)) + s + StringDecoder.decodeWithTwoKeys("",
                            (char) (KeyMaskFff2.value() ^ 0xfff24af7), (char) (KeyMaskFff2.value() ^ 0xfff24a30)) + paramFocus
                            + StringDecoder.decodeWithThreeKeys("", (char) (KeyMask5877.value() ^ 0x5877251a),
                            (char) (KeyMask23b5.value() ^ 0x23b5f57b),
                            (char) (KeyMaskFff2.value() ^ 0xfff24a33)), throwable);
                    // After an error, this leaves the block so the check below is skipped.
                    break applyOverlay;
                }
                // (65 + 1) * 65 % 2 is 0, which matches expectedCounter's 0, so the branch is
                // skipped.
                if ((getSixtyFive() + increment) * getSixtyFive() % divisor != expectedCounter) {
                    counter = getSixtyFive();
                    expectedCounter = getSixtyFive();
                }
            }
        }
        // The handler receives both gains and losses, independent of trackingEnabled and of
        // whether the overlay step failed.
        if (this.editTextHandler != null) {
            try {
                this.editTextHandler.onWindowFocusChanged(paramFocus);
            } catch (Throwable throwable) {
                // The error message is built from the same parts as the verbose log, with the
                // throwable attached.
                LogBridge.e(StringDecoder.decodeWithTwoKeys("",
                        (char) (KeyMask5877.value() ^ 0x58772579),
                        (char) (KeyMaskFff2.value() ^ 0xfff24a31)),
                        StringDecoder.decodeWithThreeKeys("", (char) (KeyMask40fb.value() ^ 0x40fbcd92),
                        (char) (0x23b5f52f ^ KeyMask23b5.value()),
                        (char) (0x40fbcd59 ^ KeyMask40fb.value())) + this.tag
                        + StringDecoder.decodeWithTwoKeys("", (char) (KeyMask23b5.value() ^ 0x23b5f540),
                        (char) (KeyMask23b5.value() ^ 0x23b5f5ed)) + s + StringDecoder.decodeWithTwoKeys("",
                        (char) (KeyMask23b5.value() ^ 0x23b5f566),
                        (char) (KeyMask23b5.value() ^ 0x23b5f5e9)) + paramFocus + StringDecoder.decodeWithTwoKeys("",
                        (char) (KeyMaskFff2.value() ^ 0xfff24aa2), (char) (KeyMaskFff2.value() ^ 0xfff24a34)), throwable);
            }
        }
        // The wrapped callback is told last, after the recorder and the handler have reacted.
        if (this.wrappedCallback != null) {
            this.wrappedCallback.onWindowFocusChanged(paramFocus);
        } else {
            LogBridge.w(StringDecoder.decodeWithTwoKeys("",
                    (char) (KeyMask23b5.value() ^ 0x23b5f5c8), (char) (KeyMaskFff2.value() ^ 0xfff24a35)),
                    StringDecoder.decodeWithThreeKeys("",
                    (char) (KeyMask5877.value() ^ 0x58772504),
                    (char) (KeyMask40fb.value() ^ 0x40fbcdf8), (char) (KeyMaskFff2.value() ^ 0xfff24a32)));
        }
    }
}
