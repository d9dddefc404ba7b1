/*
 * Finds the Activity behind a Context, turns off autofill for everything in that Activity's
 * window, and logs each step through LogBridge; it also finds a ViewGroup for a View. findActivity
 * unwraps nested ContextWrappers recursively, and logAutofillState calls it before it reaches the
 * Window and its decor view. findViewGroup returns a new FrameLayout when the given view is not a
 * group. The tag and message strings are assembled at runtime by TextDecoder from characters
 * derived from the seed classes.
 */
package com.landalio;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.landalio.android.LogBridge;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AutofillLogger {

    public static int divisorTwo;
    public static int unitOne;
    public static int stateCounter;
    public static int stateCheck;

    /**
     * Assigned exactly once, in the static initializer, from characters produced by SeedRegistry
     * and SeedVault.
     */
    private static final String TAG;

    static {
        stateCounter = 33;
        divisorTwo = 2;
        unitOne = 1;
        char first = (char) (SeedRegistry.seedValue() ^ 0x587725f4);
        if (stateCounter * (unitOne + stateCounter) % divisorTwo != 0) {
            stateCounter = 88;
            stateCheck = magicValue();
        }
        TAG = TextDecoder.decodeLong("", first, (char) (SeedVault.seedNumber() ^ 0x40fbcd65), (char) (SeedVault.seedNumber() ^ 0x40fbcd5a));
    }

    public static int magicValue() {
        return 78;
    }

    /**
     * A ClassCastException from the lookup or window steps is logged as a warning with the message
     * and swallowed; other exceptions reach the caller. A context with no Activity in its wrapper
     * chain produces only the first debug line.
     */
    public static final void logAutofillState(Context context) {
        // The message places context's toString between two decoded fragments and prefixes every
        // log line below.
        String msg = TextDecoder.decodeChars("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24ae2), (char) (Seeds.getSeed() ^ 0x23b5f5e8))
                + context
                + TextDecoder.decodeChars("", (char) (SeedVault.seedNumber() ^ 0x40fbcd7c), (char) (Seeds.getSeed() ^ 0x23b5f5ea));
        if (stateCounter * (unitOne + stateCounter) % divisorTwo != 0) {
            stateCounter = 91;
            unitOne = magicValue();
        }
        try {
            Activity activity = findActivity(context);
            LogBridge.d(TextDecoder.decodeChars("", (char) (Seeds.getSeed() ^ 0x23b5f554), (char) (SeedVault.seedNumber() ^ 0x40fbcd59)), msg + TextDecoder.decodeChars("", (char) (SeedVault.seedNumber() ^ 0x40fbcd0f), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a32)) + activity);
            if (activity != null) {
                Window window = activity.getWindow();
                LogBridge.d(TextDecoder.decodeChars("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24ac0), (char) (SeedRegistry.seedValue() ^ 0x5877259e)), msg + TextDecoder.decodeChars("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a02), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a30)) + window);
                if (window != null) {
                    // Marks the decor view and its whole subtree as excluded, so no view in this
                    // window is offered to autofill services.
                    window.getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
                }
            }
        } catch (ClassCastException e) {
            LogBridge.w(TextDecoder.decodeChars("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a07), (char) (Seeds.getSeed() ^ 0x23b5f5ed)), msg, e);
        }
    }

    /**
     * Follows getBaseContext through nested ContextWrappers and returns the first Activity, or
     * null when the chain reaches a null base or a context that is not a wrapper. For example, a
     * ContextThemeWrapper around an Activity yields that Activity after one recursive call.
     */
    public static Activity findActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if ((unitOne + stateCounter) * stateCounter % divisorTwo != stateCheck) {
            stateCounter = 48;
            stateCheck = magicValue();
        }
        if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * Returns view itself when it is a ViewGroup. Otherwise the queue holds only view and no
     * children are ever added, so the loop ends after one pass. Control then falls through to the
     * info log and a new FrameLayout. A null view also fails both instanceof tests and gets the
     * FrameLayout.
     */
    public static ViewGroup findViewGroup(View view, Context context) {
        if (view instanceof ViewGroup) {
            return (ViewGroup) view;
        }

        List<View> visited = new ArrayList<View>();
        LinkedList<View> unvisited = new LinkedList<View>();
        unvisited.add(view);
        if (stateCounter * (unitOne + stateCounter) % divisorTwo != 0) {
            stateCounter = magicValue();
            stateCheck = magicValue();
        }

        while (!unvisited.isEmpty()) {
            View vNext = unvisited.remove();
            visited.add(vNext);
            if (vNext instanceof ViewGroup) {
                return (ViewGroup) vNext;
            }
        }

        LogBridge.i(TextDecoder.decodeLong("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a2f), (char) (SeedRegistry.seedValue() ^ 0x587725c2), (char) (SeedRegistry.seedValue() ^ 0x5877259b)), TextDecoder.decodeChars("", (char) (SeedVault.seedNumber() ^ 0x40fbcdf5), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a34)));
        // The new layout is built on the given context and has no parent, so context must be able
        // to construct views.
        return new FrameLayout(context);
    }

    private AutofillLogger() {
    }
}
