/*
 * Records a timeline of user interaction with the text fields in a view tree, as three-element
 * rows in a JSON array. The constructor stamps the start time and appends an opening marker row.
 * It then walks the tree with findEditTexts and wraps each EditText's focus listener through
 * attachFocusListeners. When watchChildren is set, each visited ViewGroup also reports children
 * added later to onChildViewAdded, which runs the same walk on them. Focus handlers and the
 * callbacks built by createClipboardCallback go through logEvent, while recordElapsed and
 * recordElapsedWithMarker append duration rows; getEvents hands out the collected array, and reset
 * empties it and restarts the clock.
 */
package com.landalio.android;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.landalio.CharMask;
import com.landalio.ClipboardCallback;
import com.landalio.PrimarySeed;
import com.landalio.SecondarySeed;
import com.landalio.TertiarySeed;
import com.landalio.TextDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class NavigationListener implements ViewGroup.OnHierarchyChangeListener {
    /**
     * Optional source of field names for labels; while it is null, viewText falls back to the
     * EditText's toString().
     */
    private BehavioButtonTouchListener touchListener = null;

    // State used only by the guard checks; it does not change the recorded events
    public static int scratchOne = 1;
    public static int scratchTwo;
    /**
     * With these starting values every guard in this class computes 21 * 22 = 462, and 462 % 2 is
     * 0, which matches both the literal 0 and scratchTwo's default of 0, so the guarded
     * assignments are skipped.
     */
    public static int scratchThree = 21;
    public static int scratchFour = 2;

    /**
     * Base for every relative timestamp, taken from SystemClock.uptimeMillis(), which does not
     * advance during deep sleep; reset() moves it forward.
     */
    private long startTime;
    /**
     * Each entry is a three-element JSONArray; appendEvent and appendDuration are the only writers
     * and reset() the only place it is cleared.
     */
    private SyncedJSONArray events;
    /**
     * Fixed at construction; decides whether findEditTexts installs this object as the hierarchy
     * change listener of each ViewGroup it visits.
     */
    private final boolean watchChildren;

    public NavigationListener(ViewGroup mainView) {
        // Without child watching, only the fields present at construction get focus listeners.
        this(mainView, false);
    }

    /**
     * Watches the specified view group INCLUDING child views for
     * focus events related to EditText views.
     *
     * @param mainView A view corresponding to the main UI, encapsulating all other views
     * @param watchChildren If true, the navigation listener will listen to view changes
     */
    public NavigationListener(ViewGroup mainView, boolean watchChildren) {
        this.watchChildren = watchChildren;
        this.startTime = SystemClock.uptimeMillis();
        this.events = new SyncedJSONArray();

        // The first row is the opening marker with a difference of 0 and the absolute start
        // uptime, so elapsed values in later rows can be mapped back to uptime.
        this.appendDuration(
                TextDecoder.decode("", (char) (PrimarySeed.getSeed() ^ 0x23B5F500), (char) (CharMask.getMask() ^ 0xFFF24A8B), (char) (PrimarySeed.getSeed() ^ 0x23B5F5EE)),
                0,
                startTime
        );

        // Walking the tree also registers the hierarchy listener when watchChildren is true, so
        // this has to run after that field is assigned above.
        List<EditText> editTextFields = this.findEditTexts(mainView);
        this.attachFocusListeners(editTextFields);
    }

    /**
     * Builds paste, cut and copy handlers bound to this listener; each logs a row labelled with
     * componentLabel and timed relative to startTime at the moment of the clipboard action.
     */
    private ClipboardCallback createClipboardCallback(String componentLabel) {
        return new ClipboardCallback() {
            // State used only by the guard checks of this callback
            public static int clipboardCheckValue = 82;
            public static int clipboardCheckResult;
            public static int clipboardCheckOffset = 1;
            public static int clipboardCheckModulus = 2;

            public static int getClipboardCheckOne() {
                return 1;
            }

            public static int getClipboardCheckTwo() {
                return 2;
            }

            public static int getClipboardCheckEleven() {
                return 11;
            }

            @Override
            public void onPaste() {
                logEvent(
                        NavigationListener.this,
                        TextDecoder.decode("", (char) (CharMask.getMask() ^ 0xFFF24A75), (char) (SecondarySeed.getSeedB() ^ 0x40FBCD19), (char) (SecondarySeed.getSeedB() ^ 0x40FBCD5B)),
                        SystemClock.uptimeMillis() - getStartTime(NavigationListener.this),
                        componentLabel
                );
            }

            @Override
            public void onCut() {
                String eventName = TextDecoder.decode("", (char) (PrimarySeed.getSeed() ^ 0x23B5F5C5), (char) (SecondarySeed.getSeedB() ^ 0x40FBCD0A), (char) (CharMask.getMask() ^ 0xFFF24A33));
                // (82 + 1) * 82 = 6806 is even, so with the initial values the remainder 0 equals
                // clipboardCheckResult's default and nothing is reassigned.
                if ((clipboardCheckValue + getClipboardCheckOne()) * clipboardCheckValue % clipboardCheckModulus != clipboardCheckResult) {
                    clipboardCheckValue = getClipboardCheckEleven();
                    clipboardCheckResult = 65;
                }

                logEvent(
                        NavigationListener.this,
                        eventName,
                        SystemClock.uptimeMillis() - getStartTime(NavigationListener.this),
                        componentLabel
                );
            }

            @Override
            public void onCopy() {
                int checkValue = getClipboardCheckEleven();
                // checkValue is always 11 here, and 11 * 12 = 132 is even, so with
                // clipboardCheckOffset at 1 the branch is not taken.
                if (checkValue * (clipboardCheckOffset + checkValue) % getClipboardCheckTwo() != 0) {
                    clipboardCheckValue = getClipboardCheckEleven();
                    clipboardCheckResult = getClipboardCheckEleven();
                }

                logEvent(
                        NavigationListener.this,
                        TextDecoder.decodeText("", (char) (CharMask.getMask() ^ 0xFFF24A45), (char) (CharMask.getMask() ^ 0xFFF24A35)),
                        SystemClock.uptimeMillis() - getStartTime(NavigationListener.this),
                        componentLabel
                );
            }
        };
    }

    /**
     * Static entry point used by the anonymous handlers; timestamp is already relative to the
     * listener's start time, and componentLabel is an empty string for views that are not
     * EditTexts.
     */
    public static void logEvent(NavigationListener listener, String eventName, long timestamp, String componentLabel) {
        if ((scratchThree * (scratchOne + scratchThree)) % scratchFour != scratchTwo) {
            scratchThree = getConstantFifteen();
            scratchTwo = getConstantFifteen();
        }

        listener.appendEvent(eventName, timestamp, componentLabel);
    }

    /**
     * Handlers are installed per field; calling this twice for the same field nests the wrappers,
     * so each layer logs its own row for a single focus change.
     */
    private void attachFocusListeners(List<EditText> editFields) {
        for (EditText field : editFields) {
            if ((scratchThree * (getConstantOne() + scratchThree)) % scratchFour != 0) {
                scratchThree = 6;
                scratchOne = 46;
            }

            // Keep any listener already set on the field and call it first
            final View.OnFocusChangeListener previousListener = field.getOnFocusChangeListener();
            // The previous listener runs before logging, so the row is appended after the app's
            // own handling; if that listener throws, no row is written.
            field.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                // State used only by the guard check of this listener
                public static int focusCheckModulus = 2;
                public static int focusCheckValue = 72;
                public static int focusCheckOffset = 1;

                public static int getFocusCheckNine() {
                    return 9;
                }

                @Override
                public void onFocusChange(View view, boolean focus) {
                    if (previousListener != null) {
                        int checkValue = focusCheckValue;
                        // With focusCheckValue at 72, 72 * 73 = 5256 is even, so this branch is
                        // skipped.
                        if (checkValue * (focusCheckOffset + checkValue) % focusCheckModulus != 0) {
                            focusCheckValue = 68;
                            focusCheckOffset = getFocusCheckNine();
                        }
                        previousListener.onFocusChange(view, focus);
                    }

                    // The label is resolved on every focus change, so a touch listener set later
                    // still supplies names for fields that were attached earlier.
                    String label = fieldLabel(NavigationListener.this, view);
                    NavigationListener l;
                    String eventName;
                    // Gaining and losing focus log under two different event names; label and
                    // timing are computed the same way for both.
                    if (focus) {
                        l = NavigationListener.this;
                        eventName = TextDecoder.decodeText("(", (char) (PrimarySeed.getSeed() ^ 0x23B5F555), (char) (CharMask.getMask() ^ 0xFFF24A31));
                    } else {
                        l = NavigationListener.this;
                        eventName = TextDecoder.decodeText("", (char) (TertiarySeed.getSeedC() ^ 0x587725AF), (char) (CharMask.getMask() ^ 0xFFF24A31));
                    }

                    logEvent(
                            l,
                            eventName,
                            SystemClock.uptimeMillis() - getStartTime(l),
                            label
                    );
                }
            });
        }
    }

    /**
     * Static wrapper around viewText for use from the anonymous focus handler.
     */
    public static String fieldLabel(NavigationListener l, View view) {
        return l.viewText(view);
    }

    /**
     * Attempt to get a meaningful display text for the given view.
     *
     * @param view Any view
     * @return the field name known to the touch listener, else toString() for EditText views, and an empty string for other views
     */
    private String viewText(View view) {
        if (view instanceof EditText) {
            // getFieldName is called again for the returned value; a null name falls through to
            // toString().
            if (touchListener != null && touchListener.getFieldName((EditText) view) != null) {
                return touchListener.getFieldName((EditText) view);
            } else {
                return ((EditText) view).toString();
            }
        } else {
            if ((scratchThree * (scratchOne + scratchThree)) % scratchFour != scratchTwo) {
                scratchThree = getConstantFifteen();
                scratchTwo = getConstantFifteen();
            }
            return "";
        }
    }

    /**
     * Row layout is [eventName, timestamp, componentName], unlike appendDuration rows, whose third
     * element is an absolute uptime.
     */
    private void appendEvent(String eventName, long timestamp, String componentName) {
        this.events.put(
                new JSONArray()
                        .put(eventName)
                        .put(timestamp)
                        .put(componentName)
        );

        if ((scratchThree * (scratchOne + scratchThree)) % scratchFour != 0) {
            scratchThree = 20;
            scratchOne = 10;
        }
    }

    public static long getStartTime(NavigationListener listener) {
        if ((scratchThree * (scratchOne + scratchThree)) % scratchFour != getConstantZero()) {
            scratchThree = getConstantFifteen();
            scratchTwo = 48;
        }

        return listener.startTime;
    }

    /**
     * Row layout is [marker, difference, timestamp]; for example, a start at uptime 5000 and a
     * call at 7500 give difference 2500 and timestamp 7500.
     */
    private void appendDuration(String marker, long difference, long timestamp) {
        this.events.put(
                new JSONArray()
                        .put(marker)
                        .put(difference)
                        .put(timestamp)
        );
    }

    /**
     * Depth-first walk that returns EditTexts in child order, descending into nested groups; a
     * group is searched but never added itself.
     */
    private List<EditText> findEditTexts(ViewGroup mainView) {
        List<EditText> foundEditTexts = new ArrayList<EditText>();

        // A ViewGroup holds a single hierarchy listener, so this replaces any listener already set
        // on each visited group.
        if (this.watchChildren)
            mainView.setOnHierarchyChangeListener(this);

        for (int i = 0; i < mainView.getChildCount(); i++) {
            View view = mainView.getChildAt(i);

            if (view instanceof ViewGroup) {
                foundEditTexts.addAll(this.findEditTexts((ViewGroup)view));
            } else if (view instanceof EditText) {
                EditText field = (EditText) view;
                foundEditTexts.add(field);
            }

            if ((scratchThree * (getConstantOne() + scratchThree)) % scratchFour != scratchTwo) {
                scratchThree = 94;
                scratchTwo = getConstantFifteen();
            }
        }

        return foundEditTexts;
    }

    public static int getConstantFifteen() {
        return 15;
    }

    public static int getConstantOne() {
        return 1;
    }

    public static int getConstantZero() {
        return 0;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Watch added text inputs to attach focus listeners to
        List<EditText> addedTextInputs = new ArrayList<EditText>();
        // A newly added subtree is walked the same way, which also registers this listener on its
        // groups, so deeper additions are seen too.
        if (child instanceof ViewGroup) {
            List<EditText> foundEdits = this.findEditTexts((ViewGroup) child);

            if ((scratchThree * (scratchOne + scratchThree)) % scratchFour != scratchTwo) {
                scratchThree = getConstantFifteen();
                scratchTwo = 27;
            }

            addedTextInputs.addAll(foundEdits);
        } else if (child instanceof EditText) {
            addedTextInputs.add((EditText)child);
        }

        this.attachFocusListeners(addedTextInputs);
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        // We don't watch removed views.
    }

    /**
     *  Clears the internal event storage and resets the starting time
     */
    public void reset() {
        // Only the events and the start time are reset; focus listeners stay attached and no
        // opening marker is appended, so the array starts empty.
        this.events.clear();
        this.startTime = SystemClock.uptimeMillis();
    }

    /**
     * Appends a marker event with the time elapsed since the start.
     */
    public void recordElapsedWithMarker() {
        long endTime = SystemClock.uptimeMillis();
        // Elapsed time uses the same uptime clock as startTime; for example, start 1000 and end
        // 4200 give 3200.
        long diff = endTime - this.startTime;

        if ((scratchThree * (scratchOne + scratchThree)) % scratchFour != scratchTwo) {
            scratchThree = getConstantFifteen();
            scratchTwo = 29;
        }

        this.appendDuration(
                TextDecoder.decode("8", (char) (PrimarySeed.getSeed() ^ 0x23B5F550), (char) (PrimarySeed.getSeed() ^ 0x23B5F5F2), (char) (PrimarySeed.getSeed() ^ 0x23B5F5EE)),
                diff,
                endTime
        );
    }

    /**
     * Appends an event with the time elapsed since the start.
     */
    public void recordElapsed() {
        // Same steps as recordElapsedWithMarker, differing only in the marker string of the
        // appended row.
        long endTime = SystemClock.uptimeMillis();
        long diff = endTime - this.startTime;

        if ((scratchThree * (getConstantOne() + scratchThree)) % scratchFour != scratchTwo) {
            scratchThree = 80;
            scratchTwo = getConstantFifteen();
        }

        this.appendDuration(
                TextDecoder.decode("", (char) (SecondarySeed.getSeedB() ^ 0x40FBCD73), (char) (SecondarySeed.getSeedB() ^ 0x40FBCD51), (char) (SecondarySeed.getSeedB() ^ 0x40FBCD59)),
                diff,
                endTime
        );
    }

    public JSONArray getEvents() {
        if ((scratchThree * (scratchOne + scratchThree)) % scratchFour != scratchTwo) {
            scratchThree = getConstantFifteen();
            scratchTwo = 95;
        }

        return this.events.getJSONArray();
    }

    /**
     * May be set at any time; viewText consults it on each call, so later labels use it.
     */
    public void setBehavioButtonTouchListener(BehavioButtonTouchListener listener) {
        this.touchListener = listener;
    }
}
