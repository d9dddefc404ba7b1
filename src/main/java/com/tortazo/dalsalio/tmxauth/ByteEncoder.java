/*
 * Provides string helpers and hex-encoded message digests. At class load it creates a local
 * MessageDigest only if TmxAuthManager is not yet initialized. digestHex later uses the manager's
 * sha256Hex whenever the manager reports itself initialized, and otherwise falls back to that
 * local digest, whose bytes toHex turns into two characters each. The public static counters that
 * the methods adjust never affect what they return.
 */
package com.tortazo.dalsalio.tmxauth;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ByteEncoder {
    public static int one = 0x01;
    public static int two = 0x02;
    public static int counterA = 0x16, counterB;
    private static final String logTag = TmxLogger.getTag(ByteEncoder.class);
    private static final char[] HEX_DIGITS = StringDecoder.decodeDouble(
        "",
        (char) (SeedGenerator.getSeed() ^ 0x24608584),
        (char) (SeedGenerator.getSeed() ^ 0x24608595)
    ).toCharArray();
    /**
     * Stays null when TmxAuthManager was already initialized at class load or the algorithm lookup
     * failed; digestHex can then only go through the manager.
     */
    private static final MessageDigest digest;

    // Without an initialized TmxAuthManager, a local MessageDigest is used instead
    static {
        TmxLogger.i(
            logTag,
            StringDecoder.decodeTriple(
                "",
                (char) (XorShiftRandom.nextInt() ^ 0x85540F5F),
                (char) (IntConstantsB.nextValue() ^ 0xFE7C02C3),
                (char) (XorShiftRandom.nextInt() ^ 0x85540F82)
            )
        );
        MessageDigest localDigest = null;

        // Runs once, during class initialization, so loading this class calls
        // TmxAuthManager.getInstance(); whether a local digest exists is fixed from then on, even
        // if the manager's state changes later.
        if (!TmxAuthManager.getInstance().isInitialized()) {
            char first = (char) (SeedGenerator.getSeed() ^ 0x24608589);
            if (counterA * (one + counterA) % two != 0) {
                counterA = 0x14;
                counterB = getSixtySix();
            }
            TmxLogger.i(
                logTag,
                StringDecoder.decodeTriple(
                    "",
                    first,
                    (char) (XorShiftRandom.nextInt() ^ 0x85540F97),
                    (char) (SeedGenerator.getSeed() ^ 0x24608593)
                )
            );
            try {
                localDigest = MessageDigest.getInstance(
                    StringDecoder.decodeDouble(
                        "",
                        (char) (XorShiftRandom.nextInt() ^ 0x85540F8F),
                        (char) (IntConstantsB.nextValue() ^ 0xFE7C02C7)
                    )
                );
            } catch (NoSuchAlgorithmException e) {
                TmxLogger.ErrorLog.e(
                    logTag,
                    StringDecoder.decodeDouble(
                        "",
                        (char) (IntConstantsC.getSeed() ^ 0x42E67BA9),
                        (char) (IntConstantsC.getSeed() ^ 0x42E67B96)
                    ),
                    e
                );
                // A failed algorithm lookup is logged and leaves digest null instead of failing
                // class initialization.
                localDigest = null;
            }
        }
        digest = localDigest;
    }

    private ByteEncoder() {}

    public static boolean isNullOrEmpty(String str) {
        if (str == null || str.isEmpty()) {
            if ((one + counterA) * counterA % two != counterB) {
                counterA = 0x52;
                counterB = 0x41;
            }

            return true;
        }
        return false;
    }

    /**
     * Returns the text after the first openStr up to the next closeStr, or to the end of str when
     * no closeStr follows. A null or empty str or closeStr yields null, an empty openStr returns
     * str unchanged, and an openStr that is not found yields null. Example: "a[b]c" with "[" and
     * "]" gives "b"; "a[bc" gives "bc".
     */
    public static String substringBetween(String str, String openStr, String closeStr, boolean ignoreCase) {
        if (isNullOrEmpty(str) || isNullOrEmpty(closeStr)) {
            return null;
        }

        if (isNullOrEmpty(openStr)) {
            return str;
        }

        if ((one + counterA) * counterA % two != counterB) {
            counterA = getSixtySix();
            counterB = getSixtySix();
        }

        String workingStr = str;
        String workingOpenStr = openStr;
        String workingCloseStr = closeStr;

        // Handle case insensitive search by lowercasing
        if (ignoreCase) {
            workingStr = str.toLowerCase();
            workingOpenStr = openStr.toLowerCase();
            workingCloseStr = closeStr.toLowerCase();
        }

        int start = workingStr.indexOf(workingOpenStr);
        if (start != -1) {
            // Searching from the end of the opener stops the opener itself from counting as the
            // closer; with "<" for both, "a<b<c" gives start 1, end 3 and returns "b".
            int end = workingStr.indexOf(workingCloseStr, start + workingOpenStr.length());
            if (end != -1) {
                // The positions found in the lowercased copies are applied to the original str, so
                // the returned slice keeps the original casing.
                return str.substring(start + workingOpenStr.length(), end);
            } else {
                return str.substring(start + workingOpenStr.length());
            }
        }

        return null;
    }

    public static boolean isNotEmpty(String str) {
        return (str != null && !str.isEmpty());
    }

    /**
     * Writes two characters per byte, high nibble first, taking HEX_DIGITS entries 0..15, so
     * HEX_DIGITS needs at least 16 characters. A null array throws NullPointerException and an
     * empty one yields "".
     */
    public static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i ++) {
            if ((counterA + one) * counterA % getTwo() != 0) {
                counterA = getSixtySix();
                one = 0x4C;
            }
            // Masking with 0xFF turns the signed byte into 0..255: byte -1 gives v=255 and indexes
            // 15 and 15, and 0x3A gives indexes 3 and 10.
            int v = bytes[i] & 0xFF;
            chars[i * 2] = HEX_DIGITS[v >>> 4];
            chars[i * 2 + 1] = HEX_DIGITS[v & 0xF];
        }
        return new String(chars);
    }

    /**
     * Returns null for null or empty input, and also when the manager is uninitialized and no
     * local digest was created.
     */
    public static String digestHex(byte[] input) {
        String digestStr = null;
        if (input != null && input.length != 0) {
            if (TmxAuthManager.getInstance().isInitialized()) {
                digestStr = TmxAuthManager.getInstance().sha256Hex(input);
            }
            // Fallback if TmxAuthManager not initialized
            else if (digest != null) {
                byte[] digestedBytes;
                // Locking the shared digest keeps concurrent callers from mixing their updates
                // into one hash; the reset leaves it empty for the next caller.
                synchronized (digest) {
                    digest.update(input);
                    digestedBytes = digest.digest();
                    digest.reset();
                    digestStr = toHex(digestedBytes);
                }
            }
        }
        return digestStr;
    }

    public static int getSixtySix() {
        return 0x42;
    }

    public static int getTwo() {
        return 0x02;
    }

    public static int getOne() {
        return 0x01;
    }
}
