/*
 * Collects distinct text pieces cut from the toString of SecurityExceptions into a static set
 * shared across threads. recordSecurityException filters by type, uses StringHelper to take the
 * text between two decoded markers, and adds it only when StringHelper.hasText accepts it.
 * copyReported returns a new HashSet snapshot. Both methods hold the same lock object, so adding
 * and copying never interleave.
 */
package com.tortazo.dalsalio.codec;

import java.util.HashSet;
import java.util.Set;

public final class SecurityExceptionRecorder {

    public static int state = 80;
    public static int step = 1;
    public static int modulus = 2;

    private static final String tag = StringDecoder.decodeWithThreeChars("",
            (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badc43),
            (char) (XorShiftRandom.nextInt() ^ 0x9704489e),
            (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badc0f));
    /**
     * Being a HashSet, it keeps each distinct extracted text once, however often it is recorded.
     */
    private static Set<String> reported = new HashSet<>();
    private static final Object lock;

    static {
        lock = new Object();
        // 80 * 81 % 2 is 0, so with the starting values the branch is skipped.
        if (state * (step + state) % modulus != 0) {
            state = stateValue();
            step = 46;
        }
    }

    // do not instantiate
    private SecurityExceptionRecorder() {
    }

    public static Set<String> copyReported() {
        // The copy is taken under the lock, so callers can iterate it freely while other threads
        // keep recording.
        final Set<String> toReturn = new HashSet<>();
        synchronized (lock) {
            if (!reported.isEmpty()) {
                toReturn.addAll(reported);
            }
        }
        return toReturn;
    }

    public static void recordSecurityException(final Exception e) {
        // Other exception types fail this test and are ignored, and so does null.
        if (e instanceof SecurityException) {
            final String sm = StringHelper.substringBetween(
                    e.toString(),
                    StringDecoder.decodeWithThreeChars("",
                            (char) (XorShiftRandom.nextInt() ^ 0x970448be),
                            (char) (XorShiftRandom.nextInt() ^ 0x97044889),
                            (char) (SeedRandom.nextValue() ^ 0x3c4be618)),
                    StringDecoder.decodeWithThreeChars("",
                            (char) (XorShiftRandom.nextInt() ^ 0x97044808),
                            (char) (PseudoRandomSource.getSeed() ^ 0x5abf1230),
                            (char) (SeedRandom.nextValue() ^ 0x3c4be61e)),
                    true);
            // Blank or missing extractions are not stored.
            if (StringHelper.hasText(sm)) {
                synchronized (lock) {
                    reported.add(sm);
                }
            }
        }
    }
    public static int stateValue() {
        return 9;
    }
}
