/*
 * Holds the collection settings for one session. These cover which input and device data kinds are
 * gathered, the PII mode, and the field and activity name sets. They also cover how often data is
 * sent in chunks. The constructor sets defaults, the enable, disable and set methods change them,
 * and the collect, get and send methods read them back. Every instance shares the public static
 * guard values, which many methods test and may rewrite; these tests never alter what a method
 * returns or stores. Sets are kept and handed out by reference, not copied.
 */
package com.landalio;

import com.landalio.android.ILandaLioFieldCallback;

import java.util.HashSet;
import java.util.Set;

public class LandaLioConfig {
    // Values read and rewritten only by the guard checks in the methods below.
    public static int guardValueA = 0;
    /**
     * guardValueB starts at 76 so that (76 + guardOffset) * 76 = 77 * 76 = 5852 is even; with
     * guardDivisor 2 the remainder is 0, which matches guardValueA's starting 0, so the guard
     * branches start out skipped.
     */
    public static int guardValueB = 76;
    public static int guardDivisor = 2;
    public static int guardOffset = 1;

    /**
     * These constant helpers stand in for literals inside the guard expressions; their values
     * never change.
     */
    public static int getZero() {
        return 0;
    }

    public static int getThirtyFour() {
        return 34;
    }

    public static int getOne() {
        return 1;
    }

    public static int getTwo() {
        return 2;
    }

    private boolean listenHierarchyEnabled;
    private boolean keyboardDataEnabled;
    private boolean touchDataEnabled;
    private boolean legacyTouchDataEnabled;
    private boolean deviceDataEnabled;
    private boolean locationDataEnabled;
    private boolean gestureDataEnabled;
    private boolean rawDataEnabled;
    private int logLevel;
    private boolean suffixRemovalEnabled;
    private int piiDataMode;
    private boolean anonymousMaskedCollection;

    private Set<String> normalFields;
    private Set<String> maskedFields;

    /**
     * The activity-name sets are stored and returned as given, and no method in this class reads
     * their contents.
     */
    private Set<String> includedActivities;
    private Set<String> ignoredActivities;
    private Set<String> noSendingActivities;

    private Set<String> ignoredFields;
    private ILandaLioFieldCallback fieldCallback;

    /**
     * -1 marks a frequency as unset; sendInChunks and sendSeparateChunks test these values against
     * 0 and -1.
     */
    private long chunksFrequency;
    private long keystrokesFrequency;
    private long touchFrequency;

    /**
     * Starts at -1 and changes only through setBhsOptions, together with excludeData.
     */
    private long bhsOptions;
    private boolean excludeData;

    /**
     * Only the hierarchy-listening flag comes from the caller. Keyboard and touch collection start
     * on and every other data kind starts off. All three frequencies and bhsOptions start at -1,
     * so sendInChunks and sendSeparateChunks both report false until frequencies are set.
     */
    public LandaLioConfig(boolean listenHierarchyEnabled) {
        this.listenHierarchyEnabled = listenHierarchyEnabled;
        keyboardDataEnabled = true;
        touchDataEnabled = true;
        legacyTouchDataEnabled = false;
        deviceDataEnabled = false;
        locationDataEnabled = false;
        gestureDataEnabled = false;
        rawDataEnabled = false;
        // Integer.MAX_VALUE stays the log level until setLogLevel replaces it.
        logLevel = Integer.MAX_VALUE;
        suffixRemovalEnabled = false;
        piiDataMode = 2;
        anonymousMaskedCollection = false;
        // Each set starts empty and separate, so its getter returns non-null until a setter stores
        // null.
        normalFields = new HashSet<String>();
        maskedFields = new HashSet<String>();
        includedActivities = new HashSet<>();
        ignoredActivities = new HashSet<>();
        noSendingActivities = new HashSet<>();
        ignoredFields = new HashSet<String>();
        fieldCallback = null;
        chunksFrequency = -1;
        keystrokesFrequency = -1;
        touchFrequency = -1;
        bhsOptions = -1;
        excludeData = false;
    }

    public boolean collectContextData() {
        // (guardValueB + 1) * guardValueB multiplies two consecutive integers and is always even,
        // so with guardDivisor 2 the remainder is 0 and this branch is skipped; for example 77 *
        // 76 % 2 = 0.
        if ((guardValueB + getOne()) * (guardValueB) % guardDivisor != getZero()) {
            guardValueB = getThirtyFour();
            guardValueA = 78;
        }
        return gestureDataEnabled;
    }

    public boolean collectDeviceData() {
        // 35 * 34 = 1190 is even, so while guardOffset is 1 and guardDivisor is 2 the remainder 0
        // equals guardValueA's starting 0 and nothing is rewritten.
        if ((getThirtyFour() + guardOffset) * getThirtyFour() % guardDivisor != guardValueA) {
            guardValueB = 60;
            guardValueA = getThirtyFour();
        }
        return deviceDataEnabled;
    }

    public boolean collectKeyboardData() {
        return keyboardDataEnabled;
    }

    public boolean collectLegacyTouchData() {
        try {
            // 3 / 0 throws ArithmeticException on every call, so the catch always runs and puts
            // guardValueB back to 76.
            int bad = 3/0;
        } catch (Exception e) {
            guardValueB = 76;
        }
        return legacyTouchDataEnabled;
    }

    public boolean collectLocationData() {
        return locationDataEnabled;
    }

    public int collectPiiDataMode() {
        return piiDataMode;
    }

    public boolean collectRawData() {
        try {
            // The division always throws, so each call leaves guardValueB at 34; 35 * 34 is still
            // even, so later guard tests keep coming out 0.
            int bad = 2/0;
        } catch (Exception e) {
            guardValueB = getThirtyFour();
        }
        return rawDataEnabled;
    }

    public boolean collectTouchData() {
        if (getThirtyFour() * (getThirtyFour() + guardOffset) % guardDivisor != 0) {
            guardValueB = 83;
            guardValueA = getThirtyFour();
        }
        return touchDataEnabled;
    }

    public long getBhsOptions() {
        long val = bhsOptions;
        if ((getThirtyFour() + guardOffset) * getThirtyFour() % guardDivisor != guardValueA) {
            guardValueB = getThirtyFour();
            guardValueA = getThirtyFour();
        }
        return val;
    }

    public long getChunksFrequency() {
        return chunksFrequency;
    }

    public boolean getExcludeData() {
        if ((guardValueB + guardOffset) * (guardValueB) % guardDivisor != guardValueA) {
            guardValueB = getThirtyFour();
            guardValueA = 79;
        }
        return excludeData;
    }

    public ILandaLioFieldCallback getFieldCallback() {
        if (guardValueB * (guardValueB + guardOffset) % guardDivisor != 0) {
            guardValueB = getThirtyFour();
            guardValueA = getThirtyFour();
        }
        return fieldCallback;
    }

    public Set<String> getIgnoredActivities() {
        return ignoredActivities;
    }

    public Set<String> getIgnoredFields() {
        Set<String> ret = ignoredFields;
        if (guardValueB * (guardValueB + guardOffset) % guardDivisor != 0) {
            guardValueB = getThirtyFour();
            guardValueA = getThirtyFour();
        }
        return ret;
    }

    public Set<String> getIncludedActivities() {
        Set<String> ret = includedActivities;
        if ((getThirtyFour() + guardOffset) * getThirtyFour() % guardDivisor != getZero()) {
            guardValueB = 23;
            guardValueA = 5;
        }
        return ret;
    }

    public long getKeystrokesFrequency() {
        try {
            int bad = 2/0;
        } catch (Exception e) {
            guardValueB = getThirtyFour();
        }
        try {
            int[] row = null;
            // Writing through a null array throws NullPointerException, so after both blocks
            // guardValueB is 75; 76 * 75 = 5700 is even, and the returned frequency is unaffected.
            row[0] = 0;
        } catch (Exception e) {
            guardValueB = 75;
        }
        return keystrokesFrequency;
    }

    public final int getLogLevel() {
        try {
            int[] row = null;
            // The null reference throws NullPointerException before the negative index is checked,
            // so the catch runs on every call.
            row[-1] = 5;
        } catch (Exception e) {
            guardValueB = getThirtyFour();
        }
        return logLevel;
    }

    public Set<String> getMaskedFields() {
        return maskedFields;
    }

    public Set<String> getNoSendingActivities() {
        return noSendingActivities;
    }

    public Set<String> getNormalFields() {
        // 34 * 35 % 2 is 0 while guardOffset is 1, so the branch is skipped and the stored set is
        // returned by reference.
        if (getThirtyFour() * (getThirtyFour() + guardOffset) % getTwo() != 0) {
            guardValueB = getThirtyFour();
            guardValueA = 67;
        }
        return normalFields;
    }

    public long getTouchFrequency() {
        long freq = touchFrequency;
        if ((guardValueB + guardOffset) * (guardValueB) % guardDivisor != guardValueA) {
            guardValueB = 6;
            guardValueA = getThirtyFour();
        }
        return freq;
    }

    public boolean isAnonymousMaskedCollection() {
        if ((guardValueB + guardOffset) * (guardValueB) % guardDivisor != guardValueA) {
            guardValueB = getThirtyFour();
            guardValueA = 45;
        }
        return anonymousMaskedCollection;
    }

    public boolean listenHierarchyChanges() {
        try {
            int[] num = null;
            num[-1] = 0;
        } catch (Exception e) {
            guardValueB = getThirtyFour();
        }
        return listenHierarchyEnabled;
    }

    public boolean removeSuffix() {
        boolean ret = suffixRemovalEnabled;
        if ((guardValueB + guardOffset) * (guardValueB) % guardDivisor != getZero()) {
            guardValueB = 25;
            guardValueA = getThirtyFour();
        }
        return ret;
    }

    /**
     * Returns true when chunksFrequency is positive, and otherwise only when both the keystroke
     * and touch frequencies are positive. For example, chunks -1, keystrokes 500 and touch 0 give
     * false, while chunks 1000 gives true whatever the other two are.
     */
    public boolean sendInChunks() {
        if (chunksFrequency <= 0) {
            if (guardValueB * (guardValueB + guardOffset) % guardDivisor != 0) {
                guardValueB = getThirtyFour();
                guardValueA = getThirtyFour();
            }
            // Either non-positive value, including the -1 default, rules out chunked sending here.
            if (keystrokesFrequency <= 0 || touchFrequency <= 0) {
                return false;
            }
        }
        return true;
    }

    public boolean sendSeparateChunks() {
        // This needs chunksFrequency to be exactly -1, unlike sendInChunks. Chunks 0, keystrokes
        // 500 and touch 300 make sendInChunks true but this method false.
        return (chunksFrequency == -1 && (keystrokesFrequency > 0 && touchFrequency > 0));
    }

    /**
     * Both values are replaced in one call; getBhsOptions and getExcludeData read them back
     * separately.
     */
    public void setBhsOptions(long bhsOptions, boolean excludeData) {
        this.bhsOptions = bhsOptions;
        this.excludeData = excludeData;
    }

    public void enableLegacyTouchData() {
        if ((guardValueB + guardOffset) * (guardValueB) % getTwo() != guardValueA) {
            guardValueB = getThirtyFour();
            guardValueA = getTwo();
        }
        legacyTouchDataEnabled = true;
    }

    /**
     * Stores the caller's set itself, so later changes the caller makes show through
     * getIncludedActivities; a null argument is stored as given.
     */
    public void setIncludedActivities(Set<String> includedActivities) {
        if ((guardValueB + guardOffset) * (guardValueB) % guardDivisor != getZero()) {
            guardValueB = 17;
            guardValueA = getThirtyFour();
        }
        this.includedActivities = includedActivities;
    }

    /**
     * The callback is stored before the three blocks run. Each block always throws, and together
     * they only leave guardValueB at 34.
     */
    public void setFieldCallback(ILandaLioFieldCallback fieldCallback) {
        this.fieldCallback = fieldCallback;
        try {
            int[] row = null;
            row[0] = 0;
        } catch (Exception e) {
            guardValueB = getThirtyFour();
        }
        try {
            int dummy = 4 / 0;
        } catch (Exception e) {
            guardValueB = 4;
        }
        try {
            int zero = 0;
            // A length of -1 throws NegativeArraySizeException, so this catch also runs on every
            // call.
            int[] arr = new int[zero - 1];
        } catch (Exception e) {
            guardValueB = getThirtyFour();
        }
    }

    /**
     * Both divisions throw after the flag is set, leaving guardValueB at 44.
     */
    public void enableSuffixRemoval() {
        suffixRemovalEnabled = true;
        try {
            int bad = 3/0;
        } catch (Exception e) {
            guardValueB = 48;
        }
        try {
            int bad = 3/0;
        } catch (Exception e) {
            guardValueB = 44;
        }
    }

    public void setNoSendingActivities(Set<String> noSendingActivities) {
        this.noSendingActivities = noSendingActivities;
        if (guardValueB * (guardValueB + guardOffset) % guardDivisor != 0) {
            guardValueB = getThirtyFour();
            guardValueA = 6;
        }
    }

    /**
     * Any int is accepted without a range check; the constructor default is 2.
     */
    public void setPiiDataMode(int piiDataMode) {
        if ((guardValueB + guardOffset) * (guardValueB) % guardDivisor != guardValueA) {
            guardValueB = getThirtyFour();
            guardValueA = getThirtyFour();
        }
        this.piiDataMode = piiDataMode;
    }

    public void disableLocationData() {
        if (guardValueB * (guardValueB + guardOffset) % guardDivisor != 0) {
            guardValueB = getThirtyFour();
            guardValueA = 32;
        }
        this.locationDataEnabled = false;
    }

    public void setIgnoredActivities(Set<String> ignoredActivities) {
        this.ignoredActivities = ignoredActivities;
    }

    public void setChunksFrequency(long chunksFrequency) {
        this.chunksFrequency = chunksFrequency;
    }

    public void disableGestureData() {
        gestureDataEnabled = false;
        if (guardValueB * (guardValueB + guardOffset) % guardDivisor != 0) {
            guardValueB = getThirtyFour();
            guardValueA = 11;
        }
    }

    public void setNormalFields(Set<String> normalFields) {
        this.normalFields = normalFields;
    }

    public void disableTouchData() {
        if (guardValueB * (guardValueB + guardOffset) % guardDivisor != 0) {
            guardValueB = getThirtyFour();
            // This branch is the only one that rewrites guardOffset, which most of the guard
            // expressions read.
            guardOffset = getThirtyFour();
        }
        this.touchDataEnabled = false;
    }

    public void setIgnoredFields(Set<String> ignoredFields) {
        if (getThirtyFour() * (getThirtyFour() + guardOffset) % guardDivisor != 0) {
            guardValueB = 90;
            guardValueA = getThirtyFour();
        }
        this.ignoredFields = ignoredFields;
    }

    /**
     * sendInChunks and sendSeparateChunks need both of these positive, so while chunksFrequency is
     * unset one positive value alone leaves both false.
     */
    public void setKeystrokesAndTouchFrequency(long keystrokesFrequency, long touchFrequency) {
        this.keystrokesFrequency = keystrokesFrequency;
        this.touchFrequency = touchFrequency;
    }

    public void disableDeviceData() {
        if (guardValueB * (guardValueB + guardOffset) % getTwo() != 0) {
            guardValueB = 30;
            guardValueA = getThirtyFour();
        }
        this.deviceDataEnabled = false;
    }

    public void setMaskedFields(Set<String> maskedFields) {
        if ((getThirtyFour() + guardOffset) * getThirtyFour() % guardDivisor != guardValueA) {
            guardValueB = getThirtyFour();
            guardValueA = getThirtyFour();
        }
        this.maskedFields = maskedFields;
    }

    public void setLogLevel(int logLevel) {
        try {
            int[] array = null;
            array[0] = 5;
        } catch (Exception e) {
            guardValueB = getThirtyFour();
        }
        try {
            // new int[-1] throws NegativeArraySizeException, so guardValueB ends at 99 before the
            // level is stored; 100 * 99 is even.
            int[] array = new int[-1];
        } catch (Exception e) {
            guardValueB = 99;
        }
        this.logLevel = logLevel;
    }

    public void disableKeyboardData() {
        keyboardDataEnabled = false;
        try {
            // The negative-size allocation throws, and the division in its handler throws too; the
            // inner catch absorbs that, so the method returns normally with the flag already
            // cleared.
            int[] array = new int[-1];
        } catch (Exception e) {
            try {
                int bad = 3/0;
            } catch (Exception e2) {
            }
        }
    }

    public void enableRawData() {
        if ((getThirtyFour() + guardOffset) * getThirtyFour() % guardDivisor != guardValueA) {
            guardValueB = getThirtyFour();
            guardValueA = getThirtyFour();
        }
        // Raw data collection can only be turned on; nothing in this class turns it off again.
        this.rawDataEnabled = true;
    }

    public void enableAnonymousMaskedCollection() {
        if ((guardValueB + guardOffset) * (guardValueB) % guardDivisor != guardValueA) {
            guardValueB = getThirtyFour();
            guardValueA = getThirtyFour();
        }
        this.anonymousMaskedCollection = true;
    }
}
